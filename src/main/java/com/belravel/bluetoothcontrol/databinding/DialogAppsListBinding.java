/*
 * Binds the dialog_apps_list layout, whose FrameLayout root contains a GridView. The root is also
 * exposed as mainlayout, so getRoot and mainlayout return one object, and only the GridView needs
 * an ID lookup in bind.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class DialogAppsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final FrameLayout mainlayout;

  private DialogAppsListBinding(@NonNull FrameLayout rootView, @NonNull GridView gridview,
      @NonNull FrameLayout mainlayout) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.mainlayout = mainlayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_apps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppsListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gridview;
      GridView gridview = rootView.findViewById(id);
      if (gridview == null) {
        break missingId;
      }

      // No lookup: mainlayout is the root view itself, so a root that is not a FrameLayout throws
      // ClassCastException here rather than being reported as missing.
      FrameLayout mainlayout = (FrameLayout) rootView;

      return new DialogAppsListBinding((FrameLayout) rootView, gridview, mainlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only gridview can be reported, as it is the one child looked up by ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
