/*
 * Binds the snooze_spinner_item layout, whose whole content is a single TextView root with no
 * children to look up. inflate creates it, and bind simply wraps whatever root it is given.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class SnoozeSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SnoozeSpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SnoozeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnoozeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snooze_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnoozeSpinnerItemBinding bind(@NonNull View rootView) {
    // Nothing in this method calls a method on rootView, so without this check a null root would
    // produce a binding holding null. This check throws at once instead, with the parameter's name
    // as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to TextView, so passing any other view type throws a ClassCastException
    // here.
    return new SnoozeSpinnerItemBinding((TextView) rootView);
  }
}
