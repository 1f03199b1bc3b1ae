/*
 * Wraps the spinner_item_dropdown_stytle layout, whose root is itself a TextView, so getRoot and
 * tvSpinner refer to the same object. inflate hands the new view to bind, which does no id lookup:
 * it only rejects a null root and casts it.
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

public final class SpinnerItemDropdownStytleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinner;

  private SpinnerItemDropdownStytleBinding(@NonNull TextView rootView,
      @NonNull TextView tvSpinner) {
    this.rootView = rootView;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemDropdownStytleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemDropdownStytleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_dropdown_stytle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemDropdownStytleBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at run time, so this explicit check does.
    // The exception message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById here, because the root is the only view. Both fields are set from
    // the same object, and a root that is not a TextView fails with ClassCastException.
    TextView tvSpinner = (TextView) rootView;

    return new SpinnerItemDropdownStytleBinding((TextView) rootView, tvSpinner);
  }
}
