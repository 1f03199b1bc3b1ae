/*
 * Binds the eq_2k layout: a RelativeLayout root with a VerticalSeekBar, eq2k, and a TextView,
 * tv2k. inflate inflates the layout and gives the root to bind. bind resolves both children by ID
 * and returns a binding with final fields, or throws an exception naming the first missing view.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;

public final class Eq2kBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq2k;

  @NonNull
  public final TextView tv2k;

  private Eq2kBinding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq2k,
      @NonNull TextView tv2k) {
    this.rootView = rootView;
    this.eq2k = eq2k;
    this.tv2k = tv2k;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq2kBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq2kBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is only a source of layout params here; attaching is left to addView, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.eq_2k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq2kBinding bind(@NonNull View rootView) {
    // Lookups are sequential, and a break skips the rest. If eq2k is missing, tv2k is never
    // searched and id still names eq2k.
    int id;
    missingId: {
      id = R.id.eq2k;
      VerticalSeekBar eq2k = rootView.findViewById(id);
      if (eq2k == null) {
        break missingId;
      }

      id = R.id.tv2k;
      TextView tv2k = rootView.findViewById(id);
      if (tv2k == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new Eq2kBinding((RelativeLayout) rootView, eq2k, tv2k);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
