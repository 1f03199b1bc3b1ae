/*
 * Binds tv_10_input_menu_item, a RelativeLayout root containing the ImageView iv_sure and the
 * TextView tv_menu_item. Both inflate overloads funnel into bind, which checks iv_sure and then
 * tv_menu_item, and builds the binding only if both are found. Tv10ModeMenuBinding uses the same
 * two R.id constants, and each binding searches only its own view tree.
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

public final class Tv10InputMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final TextView tvMenuItem;

  private Tv10InputMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSure,
      @NonNull TextView tvMenuItem) {
    this.rootView = rootView;
    this.ivSure = ivSure;
    this.tvMenuItem = tvMenuItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Tv10InputMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so LayoutInflater does not turn the root's layout_ attributes
    // into LayoutParams. Use the three-argument form when a container is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Tv10InputMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The addView below does that, and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_10_input_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Tv10InputMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      ImageView ivSure = rootView.findViewById(R.id.iv_sure);
      if (ivSure == null) {
        id = R.id.iv_sure;
        break missingId;
      }

      TextView tvMenuItem = rootView.findViewById(R.id.tv_menu_item);
      if (tvMenuItem == null) {
        id = R.id.tv_menu_item;
        break missingId;
      }

      // Both children are confirmed non-null at this point. The root must be a RelativeLayout for
      // the cast to succeed.
      return new Tv10InputMenuItemBinding((RelativeLayout) rootView, ivSure, tvMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
