/*
 * Binds the bluetooth_connection_dialog layout, exposing its device ListView and search
 * ProgressBar under a RelativeLayout root. inflate builds the layout without attaching it, adds it
 * to parent only when asked, and passes the root to bind. bind finds both views by id and throws a
 * NullPointerException naming the first id that is absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class BluetoothConnectionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView deviceListView;

  @NonNull
  public final ProgressBar searchProgressBar;

  private BluetoothConnectionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView deviceListView, @NonNull ProgressBar searchProgressBar) {
    this.rootView = rootView;
    this.deviceListView = deviceListView;
    this.searchProgressBar = searchProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothConnectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothConnectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the dialog root; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.bluetooth_connection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothConnectionDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.deviceListView;
      ListView deviceListView = (ListView) rootView.findViewById(id);
      if (deviceListView == null) {
        break missingId;
      }

      id = R.id.searchProgressBar;
      ProgressBar searchProgressBar = (ProgressBar) rootView.findViewById(id);
      if (searchProgressBar == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the RelativeLayout cast on the root happens last,
      // so a wrong root type shows up as ClassCastException here.
      return new BluetoothConnectionDialogBinding((RelativeLayout) rootView, deviceListView,
          searchProgressBar);
    }
    // Resolves the numeric id of the failed lookup to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
