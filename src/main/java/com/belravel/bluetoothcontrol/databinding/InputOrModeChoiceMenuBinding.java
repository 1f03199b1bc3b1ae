/*
 * Binds the input_or_mode_choice_menu layout, which has the same shape as the b04 variant: a
 * RelativeLayout root that is also exposed as rlMenu, plus a required ListView. inflate creates
 * the tree and bind checks only the list.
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

public final class InputOrModeChoiceMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvInputMenu;

  /**
   * Holds the root view itself, so it is identical to what getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlMenu;

  private InputOrModeChoiceMenuBinding(@NonNull RelativeLayout rootView,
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
  public static InputOrModeChoiceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputOrModeChoiceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach. With attachToParent true and
    // a null parent, the add below throws NullPointerException.
    View root = inflater.inflate(R.layout.input_or_mode_choice_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputOrModeChoiceMenuBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Only the list lookup can break out, so a failure always reports lv_input_menu.
    missingId: {
      id = R.id.lv_input_menu;
      ListView lvInputMenu = rootView.findViewById(id);
      if (lvInputMenu == null) {
        break missingId;
      }

      // No search is needed because rl_menu is the root. A root of another type fails this cast
      // with ClassCastException.
      RelativeLayout rlMenu = (RelativeLayout) rootView;

      return new InputOrModeChoiceMenuBinding((RelativeLayout) rootView, lvInputMenu, rlMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
