/*
 * Binds tv_10_mode_menu, whose root is a MaterialRippleLayout wrapping the ImageView iv_sure and
 * the TextView tv_menu_item. bind resolves the two children by id and exposes the root twice,
 * through getRoot and as rippleView, so both point to the same object. The constructor is private,
 * so inflate and bind are the only ways to get an instance.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.belravel.bluetoothcontrol.R;

public final class Tv10ModeMenuBinding implements ViewBinding {
  @NonNull
  private final MaterialRippleLayout rootView;

  @NonNull
  public final ImageView ivSure;

  /**
   * Not looked up by id. bind assigns the cast root here, so this field is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final MaterialRippleLayout rippleView;

  @NonNull
  public final TextView tvMenuItem;

  private Tv10ModeMenuBinding(@NonNull MaterialRippleLayout rootView, @NonNull ImageView ivSure,
      @NonNull MaterialRippleLayout rippleView, @NonNull TextView tvMenuItem) {
    this.rootView = rootView;
    this.ivSure = ivSure;
    this.rippleView = rippleView;
    this.tvMenuItem = tvMenuItem;
  }

  @Override
  @NonNull
  public MaterialRippleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Tv10ModeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Tv10ModeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation time. The addView below attaches the view when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.tv_10_mode_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Tv10ModeMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      ImageView ivSure = rootView.findViewById(R.id.iv_sure);
      if (ivSure == null) {
        id = R.id.iv_sure;
        break missingId;
      }

      // No null check is needed, because rootView is the view being bound. A root of another class
      // throws ClassCastException here, before tv_menu_item is checked.
      MaterialRippleLayout rippleView = (MaterialRippleLayout) rootView;

      TextView tvMenuItem = rootView.findViewById(R.id.tv_menu_item);
      if (tvMenuItem == null) {
        id = R.id.tv_menu_item;
        break missingId;
      }

      return new Tv10ModeMenuBinding((MaterialRippleLayout) rootView, ivSure, rippleView,
          tvMenuItem);
    }
    // id is set by whichever lookup broke out first; iv_sure is checked before tv_menu_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
