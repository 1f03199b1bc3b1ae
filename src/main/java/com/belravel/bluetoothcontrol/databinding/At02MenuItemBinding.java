/*
 * Binds the at_02_menu_item layout, whose LinearLayout root holds one required TextView,
 * tvMenuItem. inflate builds the root without attaching it, optionally adds it to parent, and
 * passes it to bind. bind returns a binding only if tv_menu_item is found, and otherwise throws
 * with that id's resource name.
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

public final class At02MenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenuItem;

  private At02MenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMenuItem) {
    this.rootView = rootView;
    this.tvMenuItem = tvMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static At02MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static At02MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the root itself; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.at_02_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static At02MenuItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_menu_item;
      TextView tvMenuItem = (TextView) rootView.findViewById(id);
      if (tvMenuItem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup, so a root of another type fails
      // with ClassCastException at this point.
      return new At02MenuItemBinding((LinearLayout) rootView, tvMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
