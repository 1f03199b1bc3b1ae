/*
 * Holds the views of the device_list_item layout: a LinearLayout root with two TextViews,
 * deviceName and deviceState, and a ProgressBar. Inflation calls bind, which finds the three
 * children in that order and throws a NullPointerException naming the first one it can't find. The
 * references are final, so one binding serves one inflated item view for its whole life.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class DeviceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceState;

  @NonNull
  public final ProgressBar progressBar;

  private DeviceListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull TextView deviceState, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.deviceState = deviceState;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout parameters suited to it, while attaching is
    // done only below and only when attachToParent is true.
    View root = inflater.inflate(R.layout.device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceState;
      TextView deviceState = rootView.findViewById(id);
      if (deviceState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // All three lookups succeeded; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new DeviceListItemBinding((LinearLayout) rootView, deviceName, deviceState,
          progressBar);
    }
    // If deviceName exists but deviceState does not, id is R.id.deviceState at the break, so the
    // message names deviceState and progressBar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
