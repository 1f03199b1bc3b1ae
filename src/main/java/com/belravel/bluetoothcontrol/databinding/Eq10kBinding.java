/*
 * Binds the eq_10k layout: a RelativeLayout root holding a VerticalSeekBar, eq10k, and a TextView,
 * tv10k. Callers get an instance through inflate, which passes the freshly inflated root to bind,
 * or through bind on an existing tree. bind resolves both children by ID before it constructs
 * anything.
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

public final class Eq10kBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq10k;

  @NonNull
  public final TextView tv10k;

  private Eq10kBinding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq10k,
      @NonNull TextView tv10k) {
    this.rootView = rootView;
    this.eq10k = eq10k;
    this.tv10k = tv10k;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq10kBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq10kBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here so the inflater only derives layout params from parent; the
    // explicit addView then attaches, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.eq_10k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq10kBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that a break leaves it on the failing view: if only
    // tv10k is missing, id equals R.id.tv10k.
    int id;
    missingId: {
      id = R.id.eq10k;
      VerticalSeekBar eq10k = rootView.findViewById(id);
      if (eq10k == null) {
        break missingId;
      }

      id = R.id.tv10k;
      TextView tv10k = rootView.findViewById(id);
      if (tv10k == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other type throws ClassCastException.
      return new Eq10kBinding((RelativeLayout) rootView, eq10k, tv10k);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
