/*
 * Wraps the custom_view_layout layout, whose root is a single CustomTextView that is also exposed
 * as restore, so getRoot and restore refer to one object. Inflation goes through bind, which
 * checks the root for null and casts it without any ID lookups.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.AT2300.View.CustomTextView;
import com.belravel.bluetoothcontrol.R;

public final class CustomViewLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView restore;

  private CustomViewLayoutBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView restore) {
    this.rootView = rootView;
    this.restore = restore;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters; the view is attached
    // below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.custom_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a CustomTextView; any other view type throws
    // ClassCastException.
    CustomTextView restore = (CustomTextView) rootView;

    return new CustomViewLayoutBinding((CustomTextView) rootView, restore);
  }
}
