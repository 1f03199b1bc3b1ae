/*
 * Binds the music_apps_item layout, a LinearLayout root holding an image and a label. inflate
 * builds the tree and delegates to bind. bind finds both children by ID and throws for the first
 * one absent.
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

public final class MusicAppsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appsImage;

  @NonNull
  public final TextView appsTextview;

  /**
   * Private; bind calls it only after both children are found, so neither field is null.
   */
  private MusicAppsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView appsImage,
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
  public static MusicAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the LinearLayout itself. When
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.music_apps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing apps_image and apps_textview, or bind throws.
   */
  @NonNull
  public static MusicAppsItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // A view under this ID that is not an ImageView fails with ClassCastException at the
      // assignment rather than being reported as missing.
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

      return new MusicAppsItemBinding((LinearLayout) rootView, appsImage, appsTextview);
    }
    // id still holds the failed lookup, so the message names apps_image or apps_textview,
    // whichever was checked first and absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
