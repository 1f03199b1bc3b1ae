/*
 * Binds the eq_30 layout: a RelativeLayout root containing a VerticalSeekBar, eq30, and a
 * TextView, tv30. Both inflate forms funnel into bind, which finds the two children by ID. bind
 * either constructs the binding or throws with the resource name of whichever child is absent.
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

public final class Eq30Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq30;

  @NonNull
  public final TextView tv30;

  private Eq30Binding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq30,
      @NonNull TextView tv30) {
    this.rootView = rootView;
    this.eq30 = eq30;
    this.tv30 = tv30;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq30Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq30Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false so that parent only shapes the root's layout params. addView below does
    // the attaching and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.eq_30, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq30Binding bind(@NonNull View rootView) {
    // id is set before each lookup so that a break keeps the failing ID. The seek bar is checked
    // before the text view.
    int id;
    missingId: {
      id = R.id.eq30;
      VerticalSeekBar eq30 = rootView.findViewById(id);
      if (eq30 == null) {
        break missingId;
      }

      id = R.id.tv30;
      TextView tv30 = rootView.findViewById(id);
      if (tv30 == null) {
        break missingId;
      }

      // Both views were found; the root must still be a RelativeLayout or the cast throws
      // ClassCastException.
      return new Eq30Binding((RelativeLayout) rootView, eq30, tv30);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
