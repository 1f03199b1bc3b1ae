/*
 * Wraps the circle_menu_center layout, whose root view is itself the single ImageView exposed as
 * ivCenter, so getRoot and ivCenter return the same object. The inflate overloads load the layout
 * and pass it to bind, which needs no ID lookups.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class CircleMenuCenterBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivCenter;

  private CircleMenuCenterBinding(@NonNull ImageView rootView, @NonNull ImageView ivCenter) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleMenuCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleMenuCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_menu_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleMenuCenterBinding bind(@NonNull View rootView) {
    // Explicit null check, since the casts below would let a null root through without failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the view is the root; a root that is not an ImageView throws
    // ClassCastException here.
    ImageView ivCenter = (ImageView) rootView;

    return new CircleMenuCenterBinding((ImageView) rootView, ivCenter);
  }
}
