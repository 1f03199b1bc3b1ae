/*
 * Binds the eq_16k layout: a RelativeLayout root containing a VerticalSeekBar, eq16k, and a
 * TextView, tv16k. Both inflate forms end in bind, which looks up the two children by ID. bind
 * either returns an immutable binding or throws an exception naming the first missing view.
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

public final class Eq16kBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq16k;

  @NonNull
  public final TextView tv16k;

  private Eq16kBinding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq16k,
      @NonNull TextView tv16k) {
    this.rootView = rootView;
    this.eq16k = eq16k;
    this.tv16k = tv16k;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq16kBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq16kBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to generate layout params for the root. Attachment is done by addView,
    // so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.eq_16k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq16kBinding bind(@NonNull View rootView) {
    // id is reassigned before each findViewById. If eq16k is missing, the break happens with id
    // equal to R.id.eq16k and tv16k is never looked up.
    int id;
    missingId: {
      id = R.id.eq16k;
      VerticalSeekBar eq16k = rootView.findViewById(id);
      if (eq16k == null) {
        break missingId;
      }

      id = R.id.tv16k;
      TextView tv16k = rootView.findViewById(id);
      if (tv16k == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException if the layout's root
      // is another type.
      return new Eq16kBinding((RelativeLayout) rootView, eq16k, tv16k);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
