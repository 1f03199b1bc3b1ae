/*
 * Binds the eq_setting_tv layout's ten views to typed fields, using the same IDs and view types
 * that EqSettingBinding uses for eq_setting. Both inflate overloads pass the inflated root to
 * bind. bind checks each ID in order and builds the object through the private constructor only
 * once all ten views are found.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class EqSettingTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved with findViewById, which also matches the root, so this may be any LinearLayout in
   * the tree with that ID.
   */
  @NonNull
  public final LinearLayout eqSettingLayout;

  @NonNull
  public final ImageView ivAddEq;

  @NonNull
  public final ImageView ivMinusEq;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final ListView lvEq;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEq;

  @NonNull
  public final TextView tvEqValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView yv;

  private EqSettingTvBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout eqSettingLayout,
      @NonNull ImageView ivAddEq, @NonNull ImageView ivMinusEq, @NonNull ImageView ivReturn,
      @NonNull ListView lvEq, @NonNull Toolbar toolbar, @NonNull TextView tvEq,
      @NonNull TextView tvEqValue, @NonNull TextView tvTitle, @NonNull TextView yv) {
    this.rootView = rootView;
    this.eqSettingLayout = eqSettingLayout;
    this.ivAddEq = ivAddEq;
    this.ivMinusEq = ivMinusEq;
    this.ivReturn = ivReturn;
    this.lvEq = lvEq;
    this.toolbar = toolbar;
    this.tvEq = tvEq;
    this.tvEqValue = tvEqValue;
    this.tvTitle = tvTitle;
    this.yv = yv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqSettingTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are ignored and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqSettingTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout's root rather than the parent, and the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.eq_setting_tv, parent, false);
    // addView is called on parent here, so parent must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqSettingTvBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The lookups stop at the first absent ID. For example, if only tv_title is missing, the eight
    // views before it are found and yv is never looked up.
    missingId: {
      id = R.id.eqSettingLayout;
      LinearLayout eqSettingLayout = rootView.findViewById(id);
      if (eqSettingLayout == null) {
        break missingId;
      }

      id = R.id.iv_add_eq;
      ImageView ivAddEq = rootView.findViewById(id);
      if (ivAddEq == null) {
        break missingId;
      }

      id = R.id.iv_minus_eq;
      ImageView ivMinusEq = rootView.findViewById(id);
      if (ivMinusEq == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.lv_eq;
      ListView lvEq = rootView.findViewById(id);
      if (lvEq == null) {
        break missingId;
      }

      // Has to be an appcompat Toolbar, because the result is assigned to that type.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_eq;
      TextView tvEq = rootView.findViewById(id);
      if (tvEq == null) {
        break missingId;
      }

      id = R.id.tv_eq_value;
      TextView tvEqValue = rootView.findViewById(id);
      if (tvEqValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.yv;
      TextView yv = rootView.findViewById(id);
      if (yv == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other type throws.
      return new EqSettingTvBinding((LinearLayout) rootView, eqSettingLayout, ivAddEq, ivMinusEq,
          ivReturn, lvEq, toolbar, tvEq, tvEqValue, tvTitle, yv);
    }
    // id names the view whose lookup failed, in full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
