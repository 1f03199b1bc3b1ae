/*
 * Binds the my_devices_list layout. Under a RelativeLayout root sit a LinearLayout found as
 * device, two TextViews found as deviceName and deviceState, and an ImageView found as
 * connectionStateImage. Both inflate overloads hand the new root to bind, which checks the four
 * IDs in declaration order and stops at the first absent one. A returned binding has all four
 * fields non-null, while a failed bind throws a NullPointerException whose message carries the
 * missing resource name.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MyDevicesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectionStateImage;

  @NonNull
  public final LinearLayout device;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceState;

  private MyDevicesListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView connectionStateImage, @NonNull LinearLayout device,
      @NonNull TextView deviceName, @NonNull TextView deviceState) {
    this.rootView = rootView;
    this.connectionStateImage = connectionStateImage;
    this.device = device;
    this.deviceName = deviceName;
    this.deviceState = deviceState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the inflater from attaching, so bind receives the layout root. Attaching, if asked
    // for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.my_devices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDevicesListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      id = R.id.connectionStateImage;
      ImageView connectionStateImage = rootView.findViewById(id);
      if (connectionStateImage == null) {
        break missingId;
      }

      id = R.id.device;
      // findViewById is generic, so the result is typed by the assignment. A view with this ID
      // that is not a LinearLayout throws ClassCastException rather than yielding null.
      LinearLayout device = rootView.findViewById(id);
      if (device == null) {
        break missingId;
      }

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

      // The root must be a RelativeLayout, or this cast throws.
      return new MyDevicesListBinding((RelativeLayout) rootView, connectionStateImage, device,
          deviceName, deviceState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
