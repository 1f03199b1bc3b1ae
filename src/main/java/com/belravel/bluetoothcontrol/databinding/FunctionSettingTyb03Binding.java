/*
 * Binds the function_setting_tyb03 layout, where three of the children are included sub-layouts
 * held as VolumeSwitchBinding objects rather than views. inflate reads the layout and passes the
 * root to bind. bind finds each child by id in order, throwing with the first missing id, and
 * calls VolumeSwitchBinding.bind on each of the three included roots before moving on. Callers
 * reach the inner views through those nested bindings.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FunctionSettingTyb03Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout restoreTyb03;

  /**
   * Holds the nested binding built from the view with id standby_light; volumnSw and workLight
   * have the same type, and each wraps a different view found by its own id.
   */
  @NonNull
  public final VolumeSwitchBinding standbyLight;

  @NonNull
  public final ToggleButton timeShowBtnStandby;

  @NonNull
  public final LinearLayout versionInfoTyb03;

  @NonNull
  public final VolumeSwitchBinding volumnSw;

  @NonNull
  public final VolumeSwitchBinding workLight;

  private FunctionSettingTyb03Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout restoreTyb03, @NonNull VolumeSwitchBinding standbyLight,
      @NonNull ToggleButton timeShowBtnStandby, @NonNull LinearLayout versionInfoTyb03,
      @NonNull VolumeSwitchBinding volumnSw, @NonNull VolumeSwitchBinding workLight) {
    this.rootView = rootView;
    this.restoreTyb03 = restoreTyb03;
    this.standbyLight = standbyLight;
    this.timeShowBtnStandby = timeShowBtnStandby;
    this.versionInfoTyb03 = versionInfoTyb03;
    this.volumnSw = volumnSw;
    this.workLight = workLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionSettingTyb03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionSettingTyb03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; the optional attach follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.function_setting_tyb03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionSettingTyb03Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.restore_tyb03;
      LinearLayout restoreTyb03 = rootView.findViewById(id);
      if (restoreTyb03 == null) {
        break missingId;
      }

      // Found as plain View and checked for null before the nested bind, so a missing include is
      // reported by this id.
      id = R.id.standby_light;
      View standbyLight = rootView.findViewById(id);
      if (standbyLight == null) {
        break missingId;
      }
      // The nested binding is made while later lookups are still pending; if one of those fails,
      // it is dropped along with the exception.
      VolumeSwitchBinding binding_standbyLight = VolumeSwitchBinding.bind(standbyLight);

      id = R.id.time_show_btn_standby;
      ToggleButton timeShowBtnStandby = rootView.findViewById(id);
      if (timeShowBtnStandby == null) {
        break missingId;
      }

      id = R.id.version_info_tyb03;
      LinearLayout versionInfoTyb03 = rootView.findViewById(id);
      if (versionInfoTyb03 == null) {
        break missingId;
      }

      id = R.id.volumn_sw;
      View volumnSw = rootView.findViewById(id);
      if (volumnSw == null) {
        break missingId;
      }
      VolumeSwitchBinding binding_volumnSw = VolumeSwitchBinding.bind(volumnSw);

      id = R.id.work_light;
      View workLight = rootView.findViewById(id);
      if (workLight == null) {
        break missingId;
      }
      VolumeSwitchBinding binding_workLight = VolumeSwitchBinding.bind(workLight);

      // Stores the nested bindings, not the raw views found for standby_light, volumn_sw and
      // work_light.
      return new FunctionSettingTyb03Binding((LinearLayout) rootView, restoreTyb03,
          binding_standbyLight, timeShowBtnStandby, versionInfoTyb03, binding_volumnSw,
          binding_workLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
