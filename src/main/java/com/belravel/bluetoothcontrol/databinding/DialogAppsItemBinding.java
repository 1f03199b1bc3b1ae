/*
 * Binds the dialog_apps_item layout, a LinearLayout root holding an ImageView and a TextView.
 * Inflation leads to bind, which finds apps_image and then apps_textview and returns the binding
 * only if both exist.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class DialogAppsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appsImage;

  @NonNull
  public final TextView appsTextview;

  private DialogAppsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView appsImage,
      @NonNull TextView appsTextview) {
    this.rootView = rootView;
    this.appsImage = appsImage;
    this.appsTextview = appsTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the root is not attached there; the addView below runs only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_apps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppsItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.apps_image;
      ImageView appsImage = rootView.findViewById(id);
      if (appsImage == null) {
        break missingId;
      }

      id = R.id.apps_textview;
      TextView appsTextview = rootView.findViewById(id);
      if (appsTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new DialogAppsItemBinding((LinearLayout) rootView, appsImage, appsTextview);
    }
    // If apps_image is missing, bind fails before apps_textview is searched, so each call reports
    // only the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
