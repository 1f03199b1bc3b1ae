/*
 * Binds the hdmi_options_include layout: a LinearLayout root holding four TextAndSpinnerView
 * children. inflate builds the tree and passes it to bind. bind looks up the four children in a
 * fixed order and stops at the first one that is missing. All four fields are final and non-null
 * once construction succeeds.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;

public final class HdmiOptionsIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextAndSpinnerView outputSelectSpinner;

  @NonNull
  public final TextAndSpinnerView singleSwitchSpinner;

  @NonNull
  public final TextAndSpinnerView standbySpinner;

  @NonNull
  public final TextAndSpinnerView syncTvPower;

  /**
   * Only bind calls this, after every child has been found.
   */
  private HdmiOptionsIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull TextAndSpinnerView outputSelectSpinner,
      @NonNull TextAndSpinnerView singleSwitchSpinner, @NonNull TextAndSpinnerView standbySpinner,
      @NonNull TextAndSpinnerView syncTvPower) {
    this.rootView = rootView;
    this.outputSelectSpinner = outputSelectSpinner;
    this.singleSwitchSpinner = singleSwitchSpinner;
    this.standbySpinner = standbySpinner;
    this.syncTvPower = syncTvPower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdmiOptionsIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdmiOptionsIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hdmi_options_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdmiOptionsIncludeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Lookups run in field order and each one sets id first. If standby_spinner is absent, for
    // example, id holds R.id.standby_spinner at the break, the message names it, and sync_tv_power
    // is never checked.
    missingId: {
      id = R.id.output_select_spinner;
      // findViewById searches the root and its descendants. A match of some other view type throws
      // ClassCastException on this assignment.
      TextAndSpinnerView outputSelectSpinner = rootView.findViewById(id);
      if (outputSelectSpinner == null) {
        break missingId;
      }

      id = R.id.single_switch_spinner;
      TextAndSpinnerView singleSwitchSpinner = rootView.findViewById(id);
      if (singleSwitchSpinner == null) {
        break missingId;
      }

      id = R.id.standby_spinner;
      TextAndSpinnerView standbySpinner = rootView.findViewById(id);
      if (standbySpinner == null) {
        break missingId;
      }

      id = R.id.sync_tv_power;
      TextAndSpinnerView syncTvPower = rootView.findViewById(id);
      if (syncTvPower == null) {
        break missingId;
      }

      return new HdmiOptionsIncludeBinding((LinearLayout) rootView, outputSelectSpinner,
          singleSwitchSpinner, standbySpinner, syncTvPower);
    }
    // id is always the last ID tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
