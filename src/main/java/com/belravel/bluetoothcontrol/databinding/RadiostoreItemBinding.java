/*
 * Binds the radiostore_item layout, a LinearLayout root holding a TextView and a CheckBox, to the
 * fields storedName and storedSelect. inflate builds the view and hands its root to bind; bind
 * finds both children by id and throws if either is absent, naming the first missing one.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class RadiostoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView storedName;

  @NonNull
  public final CheckBox storedSelect;

  private RadiostoreItemBinding(@NonNull LinearLayout rootView, @NonNull TextView storedName,
      @NonNull CheckBox storedSelect) {
    this.rootView = rootView;
    this.storedName = storedName;
    this.storedSelect = storedSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static RadiostoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static RadiostoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand below, so a true attachToParent requires a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.radiostore_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static RadiostoreItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the message after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.stored_name;
      TextView storedName = (TextView) rootView.findViewById(id);
      if (storedName == null) {
        break missingId;
      }

      id = R.id.stored_select;
      // A view with this id that is not a CheckBox throws ClassCastException instead of being
      // reported as missing.
      CheckBox storedSelect = (CheckBox) rootView.findViewById(id);
      if (storedSelect == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; the children found above are not checked against it
      // beyond lying somewhere in its subtree.
      return new RadiostoreItemBinding((LinearLayout) rootView, storedName, storedSelect);
    }
    // Example: if stored_name is found but stored_select is not, id equals R.id.stored_select and
    // its full resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
