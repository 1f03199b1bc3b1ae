/*
 * Wraps the dialog_origl layout, whose root is itself the single ListView exposed as
 * startOriglDialog, so getRoot and startOriglDialog return the same object. bind needs no ID
 * lookup; it only checks the root for null and casts it.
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

public final class DialogOriglBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView startOriglDialog;

  private DialogOriglBinding(@NonNull ListView rootView, @NonNull ListView startOriglDialog) {
    this.rootView = rootView;
    this.startOriglDialog = startOriglDialog;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOriglBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOriglBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_origl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOriglBinding bind(@NonNull View rootView) {
    // Explicit check, since the cast below would let a null root through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView throws ClassCastException here.
    ListView startOriglDialog = (ListView) rootView;

    return new DialogOriglBinding((ListView) rootView, startOriglDialog);
  }
}
