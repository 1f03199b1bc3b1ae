/*
 * Gives typed access to the VerticalSeekBar and TextView in the eq_4k layout. inflate builds the
 * tree and hands its root to bind. bind looks up both children by ID before it calls the private
 * constructor, so the public fields are assigned once and stay final.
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

public final class Eq4kBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq4k;

  @NonNull
  public final TextView tv4k;

  private Eq4kBinding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq4k,
      @NonNull TextView tv4k) {
    this.rootView = rootView;
    this.eq4k = eq4k;
    this.tv4k = tv4k;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq4kBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so layout_
    // attributes on the root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq4kBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the return value as the inflated root itself. Attaching is done by hand below,
    // and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.eq_4k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq4kBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.eq4k;
      VerticalSeekBar eq4k = rootView.findViewById(id);
      if (eq4k == null) {
        break missingId;
      }

      id = R.id.tv4k;
      TextView tv4k = rootView.findViewById(id);
      if (tv4k == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the root is a RelativeLayout.
      return new Eq4kBinding((RelativeLayout) rootView, eq4k, tv4k);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
