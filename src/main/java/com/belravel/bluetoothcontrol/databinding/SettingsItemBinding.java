/*
 * Binds the settings_item layout: a RelativeLayout with a deviceNameOfUpdate text view and a
 * value_editor image view. The root is also exposed as rlFunctionSetting. inflate creates the row
 * and then delegates to bind. bind checks the two child views by ID, and the exception it throws
 * names the first one that is missing. Because of this, callers can use every field without a null
 * check.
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

public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceNameOfUpdate;

  @NonNull
  public final RelativeLayout rlFunctionSetting;

  @NonNull
  public final ImageView valueEditor;

  private SettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceNameOfUpdate, @NonNull RelativeLayout rlFunctionSetting,
      @NonNull ImageView valueEditor) {
    this.rootView = rootView;
    this.deviceNameOfUpdate = deviceNameOfUpdate;
    this.rlFunctionSetting = rlFunctionSetting;
    this.valueEditor = valueEditor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so whichever lookup fails, the message below reports
    // that view's name.
    missingId: {
      id = R.id.deviceNameOfUpdate;
      TextView deviceNameOfUpdate = rootView.findViewById(id);
      if (deviceNameOfUpdate == null) {
        break missingId;
      }

      // rlFunctionSetting is the root view itself rather than a child found by ID. It cannot be
      // missing, and it refers to the same RelativeLayout that getRoot returns.
      RelativeLayout rlFunctionSetting = (RelativeLayout) rootView;

      id = R.id.value_editor;
      ImageView valueEditor = rootView.findViewById(id);
      if (valueEditor == null) {
        break missingId;
      }

      return new SettingsItemBinding((RelativeLayout) rootView, deviceNameOfUpdate,
          rlFunctionSetting, valueEditor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
