/*
 * Binds the eq_130 layout: a RelativeLayout root with a VerticalSeekBar, eq130, and a TextView,
 * tv130. inflate inflates and hands the root to bind. bind checks both children by ID, returns a
 * binding whose fields are final, and otherwise throws an exception naming the first absent view.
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

public final class Eq130Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq130;

  @NonNull
  public final TextView tv130;

  private Eq130Binding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq130,
      @NonNull TextView tv130) {
    this.rootView = rootView;
    this.eq130 = eq130;
    this.tv130 = tv130;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq130Binding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the view is created detached, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq130Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it;
    // addView below does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.eq_130, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq130Binding bind(@NonNull View rootView) {
    // The lookup order is seek bar, then text. id keeps the ID of the lookup in progress so that
    // the message after a break names that view.
    int id;
    missingId: {
      id = R.id.eq130;
      VerticalSeekBar eq130 = rootView.findViewById(id);
      if (eq130 == null) {
        break missingId;
      }

      id = R.id.tv130;
      TextView tv130 = rootView.findViewById(id);
      if (tv130 == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded; the root must still be a RelativeLayout
      // or the cast throws.
      return new Eq130Binding((RelativeLayout) rootView, eq130, tv130);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
