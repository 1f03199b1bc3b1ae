/*
 * Binds the eq_1k layout: a RelativeLayout root holding a VerticalSeekBar, eq1k, and a TextView,
 * tv1k. inflate inflates the layout and passes its root to bind. bind resolves both children by ID
 * and builds the binding only when both exist; otherwise it throws with the missing view's
 * resource name.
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

public final class Eq1kBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq1k;

  @NonNull
  public final TextView tv1k;

  private Eq1kBinding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq1k,
      @NonNull TextView tv1k) {
    this.rootView = rootView;
    this.eq1k = eq1k;
    this.tv1k = tv1k;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq1kBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq1kBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses parent only for layout params; the addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.eq_1k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq1kBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still set to that view's ID, so the error names exactly
    // the first missing child.
    int id;
    missingId: {
      id = R.id.eq1k;
      VerticalSeekBar eq1k = rootView.findViewById(id);
      if (eq1k == null) {
        break missingId;
      }

      id = R.id.tv1k;
      TextView tv1k = rootView.findViewById(id);
      if (tv1k == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; other types throw ClassCastException.
      return new Eq1kBinding((RelativeLayout) rootView, eq1k, tv1k);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
