/*
 * Binds the function_setting_tyb04 layout to three typed fields: a SeekBar and two LinearLayout
 * rows. inflate reads the layout and passes the root to bind, which looks up each id in turn and
 * either builds the binding or throws naming the first missing id.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FunctionSettingTyb04Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout restoreTyb03;

  @NonNull
  public final LinearLayout versionInfoTyb03;

  /**
   * Unlike FunctionSettingTyb03Binding, where volumn_sw is an included layout, here the view with
   * that id must be a SeekBar or bind fails with ClassCastException.
   */
  @NonNull
  public final SeekBar volumnSw;

  private FunctionSettingTyb04Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout restoreTyb03, @NonNull LinearLayout versionInfoTyb03,
      @NonNull SeekBar volumnSw) {
    this.rootView = rootView;
    this.restoreTyb03 = restoreTyb03;
    this.versionInfoTyb03 = versionInfoTyb03;
    this.volumnSw = volumnSw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionSettingTyb04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionSettingTyb04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's own root; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.function_setting_tyb04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionSettingTyb04Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.volumn_sw;
      SeekBar volumnSw = rootView.findViewById(id);
      if (volumnSw == null) {
        break missingId;
      }

      return new FunctionSettingTyb04Binding((LinearLayout) rootView, restoreTyb03,
          versionInfoTyb03, volumnSw);
    }
    // Reached only by break, with id naming the missing view; for example a layout with no
    // volumn_sw gives a message ending in id/volumn_sw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
