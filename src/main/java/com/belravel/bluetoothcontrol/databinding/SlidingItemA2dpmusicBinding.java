/*
 * Wraps the sliding_item_a2dpmusic layout, a RelativeLayout row with an image view and a title
 * text view. The two inflate overloads build the row and funnel into bind. bind resolves both
 * children and either returns a fully filled binding or throws naming the first missing ID.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class SlidingItemA2dpmusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bluetoothpushImage;

  @NonNull
  public final TextView toolboxTitle;

  private SlidingItemA2dpmusicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bluetoothpushImage, @NonNull TextView toolboxTitle) {
    this.rootView = rootView;
    this.bluetoothpushImage = bluetoothpushImage;
    this.toolboxTitle = toolboxTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingItemA2dpmusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingItemA2dpmusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the row joins the parent on the following
    // line, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.sliding_item_a2dpmusic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingItemA2dpmusicBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share the id variable, so a break out of this block leaves the failing ID in it
    // for getResourceName. If toolbox_title is the missing one, the message names toolbox_title.
    missingId: {
      id = R.id.bluetoothpush_image;
      ImageView bluetoothpushImage = rootView.findViewById(id);
      if (bluetoothpushImage == null) {
        break missingId;
      }

      id = R.id.toolbox_title;
      TextView toolboxTitle = rootView.findViewById(id);
      if (toolboxTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which is the type getRoot declares.
      return new SlidingItemA2dpmusicBinding((RelativeLayout) rootView, bluetoothpushImage,
          toolboxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
