/*
 * Binds the device_list_item_tmp layout: a RelativeLayout root with a Button, an ImageView, a
 * LinearLayout named device and a TextView. The inflate overloads load the layout and hand it to
 * bind, which resolves the four children by ID in turn and builds the binding only when all are
 * present. The deviceName lookup uses R.id.deviceName, the same ID the device_list_item binding
 * uses.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class DeviceListItemTmpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final ImageView connectionStateImage;

  /**
   * A LinearLayout child, distinct from the RelativeLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout device;

  @NonNull
  public final TextView deviceName;

  private DeviceListItemTmpBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddDevice,
      @NonNull ImageView connectionStateImage, @NonNull LinearLayout device,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.connectionStateImage = connectionStateImage;
    this.device = device;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListItemTmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListItemTmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches the root; a true attachToParent calls addView on the parent,
    // which then must not be null.
    View root = inflater.inflate(R.layout.device_list_item_tmp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListItemTmpBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_add_device;
      Button btnAddDevice = rootView.findViewById(id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.connectionStateImage;
      ImageView connectionStateImage = rootView.findViewById(id);
      if (connectionStateImage == null) {
        break missingId;
      }

      id = R.id.device;
      // Assignment casts the found view to LinearLayout; a view with this ID but of another type
      // throws ClassCastException instead of reaching the null check.
      LinearLayout device = rootView.findViewById(id);
      if (device == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      return new DeviceListItemTmpBinding((RelativeLayout) rootView, btnAddDevice,
          connectionStateImage, device, deviceName);
    }
    // Example: with btn_add_device and connectionStateImage found but device missing, id holds
    // R.id.device and deviceName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
