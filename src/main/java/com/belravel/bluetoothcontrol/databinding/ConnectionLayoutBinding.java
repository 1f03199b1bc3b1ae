/*
 * Gives typed access to the connection_layout view tree: a RelativeLayout root holding one
 * ListView, deviceListView. The inflate overloads load the layout and call bind, which looks up
 * the ListView by ID and throws if it is absent. A binding that is built therefore always has both
 * references set.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class ConnectionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView deviceListView;

  private ConnectionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView deviceListView) {
    this.rootView = rootView;
    this.deviceListView = deviceListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent requires a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.connection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.deviceListView;
      ListView deviceListView = rootView.findViewById(id);
      if (deviceListView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout's top view is a
      // RelativeLayout.
      return new ConnectionLayoutBinding((RelativeLayout) rootView, deviceListView);
    }
    // With a single required child, the message here can only name deviceListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
