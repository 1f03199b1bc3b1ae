/*
 * Maps the eq_8k layout's VerticalSeekBar and TextView onto typed fields. inflate produces the
 * view tree and passes the root to bind, which resolves both children by ID first and calls the
 * private constructor only on success.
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

public final class Eq8kBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq8k;

  @NonNull
  public final TextView tv8k;

  private Eq8kBinding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq8k,
      @NonNull TextView tv8k) {
    this.rootView = rootView;
    this.eq8k = eq8k;
    this.tv8k = tv8k;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq8kBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the layout's root are not turned into layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq8kBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false the inflater hands back the layout's root, not the parent. The manual addView
    // below needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.eq_8k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq8kBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.eq8k;
      VerticalSeekBar eq8k = rootView.findViewById(id);
      if (eq8k == null) {
        break missingId;
      }

      id = R.id.tv8k;
      TextView tv8k = rootView.findViewById(id);
      if (tv8k == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws otherwise.
      return new Eq8kBinding((RelativeLayout) rootView, eq8k, tv8k);
    }
    // id names the first view not found; later views were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
