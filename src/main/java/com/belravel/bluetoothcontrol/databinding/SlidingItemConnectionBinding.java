/*
 * Wraps the sliding_item_connection layout: a RelativeLayout with a notification_indicator image
 * and a toolbox_title text. inflate builds the view tree and passes it to bind. bind confirms that
 * both children exist before constructing the binding. The fields are final and assigned only
 * after every lookup has succeeded.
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

public final class SlidingItemConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notificationIndicator;

  @NonNull
  public final TextView toolboxTitle;

  private SlidingItemConnectionBinding(@NonNull RelativeLayout rootView,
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
  public static SlidingItemConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingItemConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sliding_item_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingItemConnectionBinding bind(@NonNull View rootView) {
    int id;
    // notification_indicator is looked up first. If it is absent, toolbox_title is never searched
    // for, and the message names notification_indicator.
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

      // The constructor is private, so this return and the exception below are the only two
      // outcomes of bind. The root's cast to RelativeLayout matches the type of getRoot.
      return new SlidingItemConnectionBinding((RelativeLayout) rootView, notificationIndicator,
          toolboxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
