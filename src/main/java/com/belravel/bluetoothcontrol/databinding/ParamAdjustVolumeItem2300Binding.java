/*
 * Binds the param_adjust_volume_item_2300 layout, a CardView root with two ImageViews, a
 * RelativeLayout and two TextViews, and exposes them as final fields. The root is exposed twice,
 * through getRoot and as llParam. Both inflate overloads hand the new tree to bind, which checks
 * five child ids in a fixed order, casts the root partway through, and builds the binding only
 * when every check passes.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class ParamAdjustVolumeItem2300Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMinus;

  /**
   * Not a separate child: bind fills llParam with the root itself, so llParam and getRoot() return
   * the same CardView.
   */
  @NonNull
  public final CardView llParam;

  @NonNull
  public final RelativeLayout rlVol;

  @NonNull
  public final TextView tvVol;

  @NonNull
  public final TextView tvVolValue;

  private ParamAdjustVolumeItem2300Binding(@NonNull CardView rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivMinus, @NonNull CardView llParam, @NonNull RelativeLayout rlVol,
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
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamAdjustVolumeItem2300Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root is left unattached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustVolumeItem2300Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card itself for bind; the manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.param_adjust_volume_item_2300, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustVolumeItem2300Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The five lookups run in the order iv_add, iv_minus, rl_vol, tv_vol, tv_vol_value; with
      // rl_vol and tv_vol both absent, the break happens at rl_vol and only that id is reported.
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a non-CardView root that has iv_add and iv_minus
      // fails here with ClassCastException before rl_vol, tv_vol and tv_vol_value are checked.
      CardView llParam = (CardView) rootView;

      id = R.id.rl_vol;
      RelativeLayout rlVol = rootView.findViewById(id);
      if (rlVol == null) {
        break missingId;
      }

      id = R.id.tv_vol;
      TextView tvVol = rootView.findViewById(id);
      if (tvVol == null) {
        break missingId;
      }

      id = R.id.tv_vol_value;
      TextView tvVolValue = rootView.findViewById(id);
      if (tvVolValue == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; it is the same object already
      // stored as llParam.
      return new ParamAdjustVolumeItem2300Binding((CardView) rootView, ivAdd, ivMinus, llParam,
          rlVol, tvVol, tvVolValue);
    }
    // The message carries the resource name of the first id that failed, not a list of every
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
