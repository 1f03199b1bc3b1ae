/*
 * Wraps the dialogcontent layout, whose root is itself the only bound view, a ListView. inflate
 * inflates the layout and passes it to bind, which casts the root instead of searching by ID, so
 * lvDialog and getRoot return the same object.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class DialogcontentBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView lvDialog;

  private DialogcontentBinding(@NonNull ListView rootView, @NonNull ListView lvDialog) {
    this.rootView = rootView;
    this.lvDialog = lvDialog;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogcontentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogcontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialogcontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogcontentBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no findViewById call would fail first; a null root is
    // reported with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no ID lookup because the root is the list itself, so a root of any other type fails
    // here with ClassCastException.
    ListView lvDialog = (ListView) rootView;

    return new DialogcontentBinding((ListView) rootView, lvDialog);
  }
}
