/*
 * Wraps the snooze-setting dialog layout, holding its LinearLayout root and three Spinner children
 * so callers reach them without repeated lookups. Callers get an instance from inflate, which
 * inflates the layout and passes the new root to bind, or call bind directly on a view tree that
 * is already inflated. bind finds each child by ID and either builds the binding or throws. The
 * fields are final, so an instance never changes after construction.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class DialogSnoozesettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner countSpinner;

  @NonNull
  public final Spinner overtimeSpinner;

  @NonNull
  public final Spinner timeSpinner;

  /**
   * Private, so every instance comes from bind, which has already checked that all three spinners
   * exist.
   */
  private DialogSnoozesettingBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner countSpinner, @NonNull Spinner overtimeSpinner,
      @NonNull Spinner timeSpinner) {
    this.rootView = rootView;
    this.countSpinner = countSpinner;
    this.overtimeSpinner = overtimeSpinner;
    this.timeSpinner = timeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSnoozesettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSnoozesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_snoozesetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSnoozesettingBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so a break leaves it on the first missing view for
    // the error message. Lookups run in the order count, overtime, time.
    int id;
    missingId: {
      id = R.id.count_Spinner;
      Spinner countSpinner = rootView.findViewById(id);
      if (countSpinner == null) {
        break missingId;
      }

      id = R.id.overtime_Spinner;
      Spinner overtimeSpinner = rootView.findViewById(id);
      if (overtimeSpinner == null) {
        break missingId;
      }

      id = R.id.time_Spinner;
      Spinner timeSpinner = rootView.findViewById(id);
      if (timeSpinner == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogSnoozesettingBinding((LinearLayout) rootView, countSpinner, overtimeSpinner,
          timeSpinner);
    }
    // getResourceName turns the numeric ID into its full name, such as an entry ending in
    // "id/time_Spinner", so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
