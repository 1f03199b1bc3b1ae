/*
 * Binds the activity_default layout, whose FrameLayout root is exposed both through getRoot and as
 * container, to its search view and toolbar frame. inflate produces the tree and passes it to
 * bind, which checks the two looked-up children and throws if either is missing.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.belravel.bluetoothcontrol.R;

public final class ActivityDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialSearchView searchView;

  @NonNull
  public final FrameLayout toolbarContainer;

  private ActivityDefaultBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull MaterialSearchView searchView, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.container = container;
    this.searchView = searchView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; adding to it is left to the attachToParent
    // branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, so it needs no lookup and can never be the missing view; the
      // cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.search_view;
      MaterialSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new ActivityDefaultBinding((FrameLayout) rootView, container, searchView,
          toolbarContainer);
    }
    // id holds search_view or toolbar_container, whichever failed first, and the exception reports
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
