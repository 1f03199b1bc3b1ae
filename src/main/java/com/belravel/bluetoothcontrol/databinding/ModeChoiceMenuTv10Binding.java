/*
 * Binds the mode_choice_menu_tv10 layout: a RelativeLayout root and one ListView child. bind
 * requires only the lv_input_menu lookup to succeed. It reuses the root as rlMenu, then constructs
 * the binding. inflate builds the tree unattached and then calls bind.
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

public final class ModeChoiceMenuTv10Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvInputMenu;

  /**
   * Same object as getRoot(); set from the root, not found by ID.
   */
  @NonNull
  public final RelativeLayout rlMenu;

  private ModeChoiceMenuTv10Binding(@NonNull RelativeLayout rootView,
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
  public static ModeChoiceMenuTv10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeChoiceMenuTv10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the RelativeLayout root that bind casts; addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.mode_choice_menu_tv10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeChoiceMenuTv10Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Only one ID is checked, so any exception from this block names lv_input_menu.
    missingId: {
      id = R.id.lv_input_menu;
      ListView lvInputMenu = rootView.findViewById(id);
      if (lvInputMenu == null) {
        break missingId;
      }

      // rlMenu is the root itself, so no lookup is needed and nothing here can be missing. A root
      // that is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout rlMenu = (RelativeLayout) rootView;

      return new ModeChoiceMenuTv10Binding((RelativeLayout) rootView, lvInputMenu, rlMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
