/*
 * Binds R.layout.fragment_slideoutmenu, whose root is a FrameLayout, and exposes that root through
 * two references. bind does no child lookup, so it succeeds for any FrameLayout root.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FragmentSlideoutmenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentSlideoutmenu;

  private FragmentSlideoutmenuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentSlideoutmenu) {
    this.rootView = rootView;
    this.fragmentSlideoutmenu = fragmentSlideoutmenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideoutmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideoutmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_slideoutmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideoutmenuBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and the root are the same object: the layout's only named view is its top view.
    FrameLayout fragmentSlideoutmenu = (FrameLayout) rootView;

    // A root that is not a FrameLayout raises ClassCastException at this cast.
    return new FragmentSlideoutmenuBinding((FrameLayout) rootView, fragmentSlideoutmenu);
  }
}
