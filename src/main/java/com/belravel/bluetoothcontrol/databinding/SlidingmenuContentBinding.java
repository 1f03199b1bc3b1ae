/*
 * Binds the slidingmenu_content layout, whose LinearLayout root wraps a SlidingMenu from the
 * sliding-menu library. inflate builds the tree and passes it to bind. bind exposes the root
 * twice, as getRoot and as idDrawerLayout, and looks up only the slidingmenulayout child.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belravel.bluetoothcontrol.R;

public final class SlidingmenuContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idDrawerLayout;

  @NonNull
  public final SlidingMenu slidingmenulayout;

  private SlidingmenuContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idDrawerLayout, @NonNull SlidingMenu slidingmenulayout) {
    this.rootView = rootView;
    this.idDrawerLayout = idDrawerLayout;
    this.slidingmenulayout = slidingmenulayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingmenuContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingmenuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent here only for layout parameters; the root is added to the
    // parent on the next line, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.slidingmenu_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingmenuContentBinding bind(@NonNull View rootView) {
    // idDrawerLayout is the root view cast directly, not a looked-up child. It therefore cannot be
    // missing, and it is the same object that getRoot returns.
    LinearLayout idDrawerLayout = (LinearLayout) rootView;

    // Only one ID is required, so the check throws inline instead of breaking out of a labeled
    // block as the multi-view bindings do.
    int id = R.id.slidingmenulayout;
    SlidingMenu slidingmenulayout = rootView.findViewById(id);
    if (slidingmenulayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SlidingmenuContentBinding((LinearLayout) rootView, idDrawerLayout, slidingmenulayout);
  }
}
