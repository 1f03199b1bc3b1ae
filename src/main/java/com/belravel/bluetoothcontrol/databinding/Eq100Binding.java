/*
 * Binds the eq_100 layout: a RelativeLayout root holding a VerticalSeekBar, eq100, and a TextView,
 * tv100. inflate inflates the layout and passes the root to bind, which finds both children by ID.
 * bind then builds an immutable binding, or throws an exception naming whichever view is missing.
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

public final class Eq100Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq100;

  @NonNull
  public final TextView tv100;

  private Eq100Binding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq100,
      @NonNull TextView tv100) {
    this.rootView = rootView;
    this.eq100 = eq100;
    this.tv100 = tv100;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq100Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params for the root; attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.eq_100, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq100Binding bind(@NonNull View rootView) {
    // The seek bar is looked up first. If it is absent, id still equals R.id.eq100 and the
    // TextView is never searched, so the error names the seek bar.
    int id;
    missingId: {
      id = R.id.eq100;
      VerticalSeekBar eq100 = rootView.findViewById(id);
      if (eq100 == null) {
        break missingId;
      }

      id = R.id.tv100;
      TextView tv100 = rootView.findViewById(id);
      if (tv100 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new Eq100Binding((RelativeLayout) rootView, eq100, tv100);
    }
    // Converts the numeric ID into its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
