/*
 * Binds the sliding_item_mydevice layout, which holds a pull-down image, a device ListView, a
 * notification image, a content RelativeLayout and a title text view under a LinearLayout root.
 * inflate creates the tree, attaches it only on request, and returns whatever bind produces. bind
 * walks five lookups in a fixed order and stops at the first one that is absent. That means either
 * every field is set or a NullPointerException names the missing view. Callers fill lvDevice
 * through its own adapter; this class only holds the reference.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class SlidingItemMydeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPulldown;

  @NonNull
  public final ListView lvDevice;

  @NonNull
  public final ImageView notificationIndicator;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView toolboxTitle;

  private SlidingItemMydeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPulldown, @NonNull ListView lvDevice,
      @NonNull ImageView notificationIndicator, @NonNull RelativeLayout rlContent,
      @NonNull TextView toolboxTitle) {
    this.rootView = rootView;
    this.ivPulldown = ivPulldown;
    this.lvDevice = lvDevice;
    this.notificationIndicator = notificationIndicator;
    this.rlContent = rlContent;
    this.toolboxTitle = toolboxTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingItemMydeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingItemMydeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can compute the root's layout parameters;
    // attachment happens below, when attachToParent is true.
    View root = inflater.inflate(R.layout.sliding_item_mydevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingItemMydeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each of the five steps sets id before calling findViewById. A break leaves the block with id
    // naming the first failing view. For example, if rl_content is absent, the id shows rl_content
    // and toolbox_title is never checked.
    missingId: {
      id = R.id.iv_pulldown;
      ImageView ivPulldown = rootView.findViewById(id);
      if (ivPulldown == null) {
        break missingId;
      }

      // The result is assigned straight to a ListView, so a view with this ID that is not a
      // ListView fails with a ClassCastException rather than with the missing-view message.
      id = R.id.lv_device;
      ListView lvDevice = rootView.findViewById(id);
      if (lvDevice == null) {
        break missingId;
      }

      id = R.id.notification_indicator;
      ImageView notificationIndicator = rootView.findViewById(id);
      if (notificationIndicator == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.toolbox_title;
      TextView toolboxTitle = rootView.findViewById(id);
      if (toolboxTitle == null) {
        break missingId;
      }

      // This line is reached only when all five children were found. The outer view is cast to
      // LinearLayout because it is not looked up.
      return new SlidingItemMydeviceBinding((LinearLayout) rootView, ivPulldown, lvDevice,
          notificationIndicator, rlContent, toolboxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
