/*
 * Exposes the two TextViews of the my_devices_list1 layout, found as tv_device_name and
 * tv_isconnect, under a RelativeLayout root. inflate produces the view tree, and bind checks both
 * IDs in order, so an instance never holds a null field. A missing view ends in a
 * NullPointerException carrying its resource name.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MyDevicesList1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvIsconnect;

  private MyDevicesList1Binding(@NonNull RelativeLayout rootView, @NonNull TextView tvDeviceName,
      @NonNull TextView tvIsconnect) {
    this.rootView = rootView;
    this.tvDeviceName = tvDeviceName;
    this.tvIsconnect = tvIsconnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDevicesList1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not turned into layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDevicesList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.my_devices_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDevicesList1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when tv_device_name exists, so when both views are missing the error names
      // tv_device_name.
      id = R.id.tv_isconnect;
      TextView tvIsconnect = rootView.findViewById(id);
      if (tvIsconnect == null) {
        break missingId;
      }

      return new MyDevicesList1Binding((RelativeLayout) rootView, tvDeviceName, tvIsconnect);
    }
    // Converts the stored int ID to its resource name. This lookup can itself throw
    // Resources.NotFoundException if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
