/*
 * Binds the param_adjust_layout layout, whose RelativeLayout root is exposed twice, through
 * getRoot and as rlMenu, next to the ListView lvParamMenu. inflate builds the tree and passes it
 * to bind, which requires the list to be present before it creates the instance.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class ParamAdjustLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvParamMenu;

  /**
   * Not a separate child: bind fills rlMenu with the root itself, so rlMenu and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout rlMenu;

  private ParamAdjustLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvParamMenu, @NonNull RelativeLayout rlMenu) {
    this.rootView = rootView;
    this.lvParamMenu = lvParamMenu;
    this.rlMenu = rlMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamAdjustLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs; attaching to parent is a separate step done only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.param_adjust_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lv_param_menu;
      ListView lvParamMenu = rootView.findViewById(id);
      if (lvParamMenu == null) {
        break missingId;
      }

      // The cast happens only after the list is found, so a root of another type with the list
      // present fails here with ClassCastException.
      RelativeLayout rlMenu = (RelativeLayout) rootView;

      return new ParamAdjustLayoutBinding((RelativeLayout) rootView, lvParamMenu, rlMenu);
    }
    // Reached only when lv_param_menu is absent, since it is the one id this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
