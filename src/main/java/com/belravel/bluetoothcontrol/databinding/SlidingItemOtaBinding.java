/*
 * Wraps the sliding_item_ota layout, a RelativeLayout row with a notification_indicator image and
 * a toolbox_title text. The inflate overloads create the row and delegate to bind. bind checks
 * both children by ID before building the binding.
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

public final class SlidingItemOtaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notificationIndicator;

  @NonNull
  public final TextView toolboxTitle;

  private SlidingItemOtaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notificationIndicator, @NonNull TextView toolboxTitle) {
    this.rootView = rootView;
    this.notificationIndicator = notificationIndicator;
    this.toolboxTitle = toolboxTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingItemOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingItemOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sliding_item_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingItemOtaBinding bind(@NonNull View rootView) {
    int id;
    // notification_indicator is checked before toolbox_title. Because id is updated before each
    // search, the exception below names whichever view was missing first.
    missingId: {
      id = R.id.notification_indicator;
      ImageView notificationIndicator = rootView.findViewById(id);
      if (notificationIndicator == null) {
        break missingId;
      }

      id = R.id.toolbox_title;
      TextView toolboxTitle = rootView.findViewById(id);
      if (toolboxTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout and stored next to the two children, so getRoot hands
      // back the same instance that was inflated or passed in.
      return new SlidingItemOtaBinding((RelativeLayout) rootView, notificationIndicator,
          toolboxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
