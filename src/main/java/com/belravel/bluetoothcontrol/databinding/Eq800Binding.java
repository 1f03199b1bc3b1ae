/*
 * Collects the vertical seek bar and text view of the eq_800 layout into final fields. Both
 * inflate overloads end in bind, which finds each child by ID and builds the object through the
 * private constructor only once both have been found.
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

public final class Eq800Binding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as the same RelativeLayout that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq800;

  @NonNull
  public final TextView tv800;

  private Eq800Binding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq800,
      @NonNull TextView tv800) {
    this.rootView = rootView;
    this.eq800 = eq800;
    this.tv800 = tv800;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq800Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq800Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout's root instead of the parent, so bind can cast it.
    // Any parent given only shapes the layout params.
    View root = inflater.inflate(R.layout.eq_800, parent, false);
    // This step calls addView on the parent, so a null parent is not allowed when the flag is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq800Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.eq800;
      VerticalSeekBar eq800 = rootView.findViewById(id);
      if (eq800 == null) {
        break missingId;
      }

      id = R.id.tv800;
      TextView tv800 = rootView.findViewById(id);
      if (tv800 == null) {
        break missingId;
      }

      // Requires the bound root to be a RelativeLayout; any other type throws ClassCastException.
      return new Eq800Binding((RelativeLayout) rootView, eq800, tv800);
    }
    // Here id is the ID of the lookup that failed, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
