/*
 * Binds the input_or_mode_choice_menu_b04 layout, whose RelativeLayout root holds a ListView. bind
 * needs only the list to be present. rlMenu is not looked up: it is the root itself, so rootView
 * and rlMenu always refer to the same object.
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

public final class InputOrModeChoiceMenuB04Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvInputMenu;

  /**
   * Same object as rootView, so getRoot() and rlMenu can be used interchangeably.
   */
  @NonNull
  public final RelativeLayout rlMenu;

  private InputOrModeChoiceMenuB04Binding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvInputMenu, @NonNull RelativeLayout rlMenu) {
    this.rootView = rootView;
    this.lvInputMenu = lvInputMenu;
    this.rlMenu = rlMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputOrModeChoiceMenuB04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputOrModeChoiceMenuB04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; the add below runs only if attachToParent
    // is true, and throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.input_or_mode_choice_menu_b04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputOrModeChoiceMenuB04Binding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // lv_input_menu is the only lookup that can fail, so the error path can only name that ID.
    missingId: {
      id = R.id.lv_input_menu;
      ListView lvInputMenu = rootView.findViewById(id);
      if (lvInputMenu == null) {
        break missingId;
      }

      // The root carries the rl_menu role, so it is cast directly instead of searched for. A
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rlMenu = (RelativeLayout) rootView;

      return new InputOrModeChoiceMenuB04Binding((RelativeLayout) rootView, lvInputMenu, rlMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
