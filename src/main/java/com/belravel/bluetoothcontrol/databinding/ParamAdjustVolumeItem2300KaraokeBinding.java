/*
 * Holds typed references to the views of the param_adjust_volume_item_2300_karaoke layout: a
 * LinearLayout root, two ImageViews, a RelativeLayout and two TextViews. Callers either inflate
 * the layout, which then hands the new root to bind, or call bind on a root they already have.
 * bind looks up every view once, so later code reads the public fields instead of searching the
 * view tree again.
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

public final class ParamAdjustVolumeItem2300KaraokeBinding implements ViewBinding {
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
   * Private, so within this class only bind creates instances, and only after every lookup has
   * succeeded.
   */
  private ParamAdjustVolumeItem2300KaraokeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivMinus, @NonNull LinearLayout llParam,
      @NonNull RelativeLayout rlVol, @NonNull TextView tvVol, @NonNull TextView tvVolValue) {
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
  public static ParamAdjustVolumeItem2300KaraokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static ParamAdjustVolumeItem2300KaraokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters from it, but attaching is
    // left to the next lines; a true attachToParent with a null parent therefore fails at
    // parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.param_adjust_volume_item_2300_karaoke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static ParamAdjustVolumeItem2300KaraokeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = (ImageView) rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = (ImageView) rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      // llParam is the root itself, not a child, so it and rootView are the same object; a root
      // that is not a LinearLayout throws ClassCastException here.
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

      return new ParamAdjustVolumeItem2300KaraokeBinding((LinearLayout) rootView, ivAdd, ivMinus,
          llParam, rlVol, tvVol, tvVolValue);
    }
    // Example: if iv_add is found but iv_minus is not, id still equals R.id.iv_minus and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
