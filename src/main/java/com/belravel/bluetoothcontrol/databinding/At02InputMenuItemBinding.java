/*
 * Binds the at_02_input_menu_item layout, giving typed access to its ivSure image and tvMenuItem
 * text. Both inflate methods end in bind, which looks up the two views under the root and throws
 * if either is absent, so a returned binding never holds a null view. The root itself must be a
 * RelativeLayout, or the cast in bind fails.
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

public final class At02InputMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final TextView tvMenuItem;

  private At02InputMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSure,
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
  public static At02InputMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static At02InputMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root is returned rather than parent; attaching is
    // done explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.at_02_input_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static At02InputMenuItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_sure;
      ImageView ivSure = (ImageView) rootView.findViewById(id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.tv_menu_item;
      TextView tvMenuItem = (TextView) rootView.findViewById(id);
      if (tvMenuItem == null) {
        break missingId;
      }

      return new At02InputMenuItemBinding((RelativeLayout) rootView, ivSure, tvMenuItem);
    }
    // id still holds the id of the lookup that failed, so the message names that view by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
