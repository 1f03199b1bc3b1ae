/*
 * Binds the mode_choice_menu layout, a RelativeLayout root containing a divider view and a
 * ListView. bind looks up the two children by ID and throws if either is absent. The rlMenu field
 * is the root itself rather than a separate child. inflate creates the tree and routes it through
 * bind.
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

public final class ModeChoiceMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final ListView lvInputMenu;

  /**
   * Refers to the same object that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlMenu;

  private ModeChoiceMenuBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull ListView lvInputMenu, @NonNull RelativeLayout rlMenu) {
    this.rootView = rootView;
    this.line = line;
    this.lvInputMenu = lvInputMenu;
    this.rlMenu = rlMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeChoiceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeChoiceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the inflated RelativeLayout itself, not the parent, is passed to
    // bind.
    View root = inflater.inflate(R.layout.mode_choice_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; otherwise the casts throw ClassCastException before
   * construction.
   */
  @NonNull
  public static ModeChoiceMenuBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // line is typed as plain View, so any widget class under that ID is accepted.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lv_input_menu;
      ListView lvInputMenu = rootView.findViewById(id);
      if (lvInputMenu == null) {
        break missingId;
      }

      // No lookup is made for rlMenu: the root view is reused, so this step cannot fail on a
      // missing ID.
      RelativeLayout rlMenu = (RelativeLayout) rootView;

      return new ModeChoiceMenuBinding((RelativeLayout) rootView, line, lvInputMenu, rlMenu);
    }
    // id holds whichever of the two lookups failed, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
