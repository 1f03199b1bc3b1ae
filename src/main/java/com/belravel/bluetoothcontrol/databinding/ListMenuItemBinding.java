/*
 * Binds the list_menu_item layout: a RelativeLayout root with two ImageViews and a TextView.
 * inflate creates the tree and bind resolves the three children in field order. The first one
 * missing is reported by resource name in a NullPointerException.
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

public final class ListMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCirculation;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final TextView tvCirculation;

  private ListMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCirculation,
      @NonNull ImageView ivSure, @NonNull TextView tvCirculation) {
    this.rootView = rootView;
    this.ivCirculation = ivCirculation;
    this.ivSure = ivSure;
    this.tvCirculation = tvCirculation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without the view being attached. The add below runs only
    // when attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMenuItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Lookups run as iv_circulation, iv_sure, tv_circulation. If iv_sure is absent, id is
    // R.id.iv_sure at the break and tv_circulation is skipped.
    missingId: {
      id = R.id.iv_circulation;
      // A view with this ID of another type throws ClassCastException instead of breaking out.
      ImageView ivCirculation = rootView.findViewById(id);
      if (ivCirculation == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = rootView.findViewById(id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.tv_circulation;
      TextView tvCirculation = rootView.findViewById(id);
      if (tvCirculation == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout top element; any other type throws
      // ClassCastException.
      return new ListMenuItemBinding((RelativeLayout) rootView, ivCirculation, ivSure,
          tvCirculation);
    }
    // Only reached after a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
