/*
 * Binds the param_adjust_volume_item layout to typed fields: a LinearLayout root holding two
 * ImageViews, a RelativeLayout and two TextViews. Both inflate overloads end in bind, which
 * resolves each view by id and either builds the binding or throws naming the first id it could
 * not find. Code that already has an inflated root can call bind directly.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class ParamAdjustVolumeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final LinearLayout llParam;

  @NonNull
  public final RelativeLayout rlVol;

  @NonNull
  public final TextView tvVol;

  @NonNull
  public final TextView tvVolValue;

  /**
   * Reached only from bind, so every field it sets is known to be non-null.
   */
  private ParamAdjustVolumeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivMinus, @NonNull LinearLayout llParam, @NonNull RelativeLayout rlVol,
      @NonNull TextView tvVol, @NonNull TextView tvVolValue) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivMinus = ivMinus;
    this.llParam = llParam;
    this.rlVol = rlVol;
    this.tvVol = tvVol;
    this.tvVolValue = tvVolValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static ParamAdjustVolumeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static ParamAdjustVolumeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added by hand afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.param_adjust_volume_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static ParamAdjustVolumeItemBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path can report which lookup broke out.
    int id;
    missingId: {
      id = R.id.iv_add;
      // findViewById searches rootView and its descendants; a view with this id but a type other
      // than ImageView throws ClassCastException instead of being treated as missing.
      ImageView ivAdd = (ImageView) rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = (ImageView) rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      // No lookup here: llParam names the root LinearLayout itself, so there is no id to check.
      LinearLayout llParam = (LinearLayout) rootView;

      id = R.id.rl_vol;
      RelativeLayout rlVol = (RelativeLayout) rootView.findViewById(id);
      if (rlVol == null) {
        break missingId;
      }

      id = R.id.tv_vol;
      TextView tvVol = (TextView) rootView.findViewById(id);
      if (tvVol == null) {
        break missingId;
      }

      id = R.id.tv_vol_value;
      TextView tvVolValue = (TextView) rootView.findViewById(id);
      if (tvVolValue == null) {
        break missingId;
      }

      return new ParamAdjustVolumeItemBinding((LinearLayout) rootView, ivAdd, ivMinus, llParam,
          rlVol, tvVol, tvVolValue);
    }
    // Lookups run in field order and stop at the first null, so if tv_vol and tv_vol_value are
    // both absent only tv_vol is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
