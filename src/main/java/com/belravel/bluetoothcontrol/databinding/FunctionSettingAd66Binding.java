/*
 * Binds the function_setting_ad66 layout: two LinearLayout rows and four included blocks that
 * share one layout type, each wrapped in its own VolumeSwitchBinding. inflate creates the layout
 * and passes its root to bind. bind looks up the six ids in order, builds a nested binding from
 * each include's root view, and throws a NullPointerException naming the first id that has no
 * view.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FunctionSettingAd66Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout restoreTyb03;

  /**
   * Four fields share the VolumeSwitchBinding type. Each is built from a different include root,
   * found by its own id, so one layout type can appear four times without the outer lookups mixing
   * them up.
   */
  @NonNull
  public final VolumeSwitchBinding standbyLight;

  @NonNull
  public final LinearLayout versionInfoTyb03;

  @NonNull
  public final VolumeSwitchBinding volumnHg;

  @NonNull
  public final VolumeSwitchBinding volumnSw;

  @NonNull
  public final VolumeSwitchBinding workLight;

  private FunctionSettingAd66Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout restoreTyb03, @NonNull VolumeSwitchBinding standbyLight,
      @NonNull LinearLayout versionInfoTyb03, @NonNull VolumeSwitchBinding volumnHg,
      @NonNull VolumeSwitchBinding volumnSw, @NonNull VolumeSwitchBinding workLight) {
    this.rootView = rootView;
    this.restoreTyb03 = restoreTyb03;
    this.standbyLight = standbyLight;
    this.versionInfoTyb03 = versionInfoTyb03;
    this.volumnHg = volumnHg;
    this.volumnSw = volumnSw;
    this.workLight = workLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionSettingAd66Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionSettingAd66Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below so that bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.function_setting_ad66, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionSettingAd66Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws below.
    int id;
    missingId: {
      id = R.id.restore_tyb03;
      LinearLayout restoreTyb03 = rootView.findViewById(id);
      if (restoreTyb03 == null) {
        break missingId;
      }

      id = R.id.standby_light;
      // Found as a plain View because it is an include root; VolumeSwitchBinding.bind works out
      // the typed views inside it.
      View standbyLight = rootView.findViewById(id);
      if (standbyLight == null) {
        break missingId;
      }
      // The same nested bind is repeated for volumn_hg, volumn_sw and work_light, each on its own
      // include root.
      VolumeSwitchBinding binding_standbyLight = VolumeSwitchBinding.bind(standbyLight);

      id = R.id.version_info_tyb03;
      LinearLayout versionInfoTyb03 = rootView.findViewById(id);
      if (versionInfoTyb03 == null) {
        break missingId;
      }

      id = R.id.volumn_hg;
      View volumnHg = rootView.findViewById(id);
      if (volumnHg == null) {
        break missingId;
      }
      VolumeSwitchBinding binding_volumnHg = VolumeSwitchBinding.bind(volumnHg);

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

      // The cast requires the root to be a LinearLayout, or a ClassCastException follows after all
      // six lookups.
      return new FunctionSettingAd66Binding((LinearLayout) rootView, restoreTyb03,
          binding_standbyLight, versionInfoTyb03, binding_volumnHg, binding_volumnSw,
          binding_workLight);
    }
    // Reached only through a break, with id left at the lookup that found nothing; for example, a
    // missing volumn_sw names volumn_sw even though work_light was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
