/*
 * Binds the eq_250 layout: a RelativeLayout root with a VerticalSeekBar, eq250, and a TextView,
 * tv250. inflate inflates the layout and hands the root to bind, which finds both children by ID.
 * bind then constructs the binding, or throws an exception identifying the view it could not find.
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

public final class Eq250Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq250;

  @NonNull
  public final TextView tv250;

  private Eq250Binding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq250,
      @NonNull TextView tv250) {
    this.rootView = rootView;
    this.eq250 = eq250;
    this.tv250 = tv250;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq250Binding inflate(@NonNull LayoutInflater inflater) {
    // Parentless convenience form: the root is left detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq250Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params while attach is held false. The explicit addView then
    // attaches, so a true attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.eq_250, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq250Binding bind(@NonNull View rootView) {
    // Lookups go seek bar first, then text view. Because id changes before each one, a break
    // carries the ID of the view that was not found into the message below.
    int id;
    missingId: {
      id = R.id.eq250;
      VerticalSeekBar eq250 = rootView.findViewById(id);
      if (eq250 == null) {
        break missingId;
      }

      id = R.id.tv250;
      TextView tv250 = rootView.findViewById(id);
      if (tv250 == null) {
        break missingId;
      }

      // Only reached when both views exist; the root must be a RelativeLayout or the cast throws.
      return new Eq250Binding((RelativeLayout) rootView, eq250, tv250);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
