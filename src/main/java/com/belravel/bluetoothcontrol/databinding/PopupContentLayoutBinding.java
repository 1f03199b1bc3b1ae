/*
 * Binds the popup_content_layout layout, a LinearLayout root with one TextView, menuItem1. inflate
 * creates the view and passes it to bind, which looks up menu_item1 and throws if it is absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class PopupContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuItem1;

  private PopupContentLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView menuItem1) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static PopupContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static PopupContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; the view is added to parent afterwards,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static PopupContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_item1;
      // A view with this id that is not a TextView throws ClassCastException here.
      TextView menuItem1 = (TextView) rootView.findViewById(id);
      if (menuItem1 == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout with another top element fails here.
      return new PopupContentLayoutBinding((LinearLayout) rootView, menuItem1);
    }
    // With a single lookup, id can only be R.id.menu_item1 when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
