/*
 * Wraps the spinner_item layout so callers get its root LinearLayout and the TextView
 * spinner_item_tv as typed fields, with no lookups by id of their own. Both inflate overloads end
 * in bind. bind looks up the one required child and throws if it is absent; otherwise it calls the
 * private constructor, so an instance exists only after that lookup succeeds.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spinnerItemTv;

  private SpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView spinnerItemTv) {
    this.rootView = rootView;
    this.spinnerItemTv = spinnerItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view itself below, so parent can still supply
    // layout params when present. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      TextView spinnerItemTv = rootView.findViewById(R.id.spinner_item_tv);
      if (spinnerItemTv == null) {
        id = R.id.spinner_item_tv;
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SpinnerItemBinding((LinearLayout) rootView, spinnerItemTv);
    }
    // Converts the numeric id into its resource name, so the exception names the missing view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
