/*
 * Binds the function_setting_tv20 layout to six typed fields. inflate reads the layout and passes
 * its root to bind, which looks up each child by id and builds the binding, or throws naming the
 * first id it could not find. Two fields are PlusAndMinusButton and one a TextAndSpinnerView,
 * views from another package; the binding only holds references to them.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;

public final class FunctionSettingTv20Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextAndSpinnerView modeChoice;

  @NonNull
  public final LinearLayout offTv20;

  @NonNull
  public final LinearLayout restoreTyb03;

  @NonNull
  public final LinearLayout versionInfoTyb03;

  /**
   * volumnBtn and workLight share the PlusAndMinusButton type, so bind's cast accepts either view
   * for either id; only the id tells them apart.
   */
  @NonNull
  public final PlusAndMinusButton volumnBtn;

  @NonNull
  public final PlusAndMinusButton workLight;

  private FunctionSettingTv20Binding(@NonNull LinearLayout rootView,
      @NonNull TextAndSpinnerView modeChoice, @NonNull LinearLayout offTv20,
      @NonNull LinearLayout restoreTyb03, @NonNull LinearLayout versionInfoTyb03,
      @NonNull PlusAndMinusButton volumnBtn, @NonNull PlusAndMinusButton workLight) {
    this.rootView = rootView;
    this.modeChoice = modeChoice;
    this.offTv20 = offTv20;
    this.restoreTyb03 = restoreTyb03;
    this.versionInfoTyb03 = versionInfoTyb03;
    this.volumnBtn = volumnBtn;
    this.workLight = workLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionSettingTv20Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionSettingTv20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root, not the parent, reaches bind;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.function_setting_tv20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionSettingTv20Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order; the first null result leaves the block with id still set, so a
    // layout lacking off_tv20 gets a message naming off_tv20 even if later ids are also missing.
    missingId: {
      id = R.id.mode_choice;
      TextAndSpinnerView modeChoice = rootView.findViewById(id);
      if (modeChoice == null) {
        break missingId;
      }

      id = R.id.off_tv20;
      LinearLayout offTv20 = rootView.findViewById(id);
      if (offTv20 == null) {
        break missingId;
      }

      id = R.id.restore_tyb03;
      LinearLayout restoreTyb03 = rootView.findViewById(id);
      if (restoreTyb03 == null) {
        break missingId;
      }

      id = R.id.version_info_tyb03;
      LinearLayout versionInfoTyb03 = rootView.findViewById(id);
      if (versionInfoTyb03 == null) {
        break missingId;
      }

      id = R.id.volumn_btn;
      PlusAndMinusButton volumnBtn = rootView.findViewById(id);
      if (volumnBtn == null) {
        break missingId;
      }

      id = R.id.work_light;
      PlusAndMinusButton workLight = rootView.findViewById(id);
      if (workLight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout with another root type fails with
      // ClassCastException only after all six lookups passed.
      return new FunctionSettingTv20Binding((LinearLayout) rootView, modeChoice, offTv20,
          restoreTyb03, versionInfoTyb03, volumnBtn, workLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
