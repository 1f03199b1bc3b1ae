/*
 * Binds the eq_500 layout's vertical seek bar and text view to typed fields. Callers either
 * inflate the layout or bind an existing root. In both cases bind resolves the two children by ID
 * first and only then builds the object through the private constructor.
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

public final class Eq500Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the very view that bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq500;

  @NonNull
  public final TextView tv500;

  private Eq500Binding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq500,
      @NonNull TextView tv500) {
    this.rootView = rootView;
    this.eq500 = eq500;
    this.tv500 = tv500;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq500Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq500Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it while still
    // returning the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.eq_500, parent, false);
    // When this is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq500Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.eq500;
      VerticalSeekBar eq500 = rootView.findViewById(id);
      if (eq500 == null) {
        break missingId;
      }

      id = R.id.tv500;
      TextView tv500 = rootView.findViewById(id);
      if (tv500 == null) {
        break missingId;
      }

      return new Eq500Binding((RelativeLayout) rootView, eq500, tv500);
    }
    // Only reached through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
