/*
 * Binds one row of the file_selector_list_item layout: a LinearLayout root holding a CheckBox, an
 * ImageView and a TextView. bind looks up the three children by ID and reuses the root itself for
 * zhouFileItem, so that field and getRoot return the same object.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FileSelectorListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox fileItemCheck;

  @NonNull
  public final ImageView fileItemIcon;

  @NonNull
  public final TextView fileItemName;

  /**
   * Same object as rootView; it is not found by ID, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout zhouFileItem;

  private FileSelectorListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox fileItemCheck, @NonNull ImageView fileItemIcon,
      @NonNull TextView fileItemName, @NonNull LinearLayout zhouFileItem) {
    this.rootView = rootView;
    this.fileItemCheck = fileItemCheck;
    this.fileItemIcon = fileItemIcon;
    this.fileItemName = fileItemName;
    this.zhouFileItem = zhouFileItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSelectorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSelectorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters; the row is added to parent
    // afterwards only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.file_selector_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSelectorListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id keeps the value of the last lookup tried, so breaking out leaves it naming the view that
    // came back null.
    missingId: {
      id = R.id.file_item_check;
      CheckBox fileItemCheck = rootView.findViewById(id);
      if (fileItemCheck == null) {
        break missingId;
      }

      id = R.id.file_item_icon;
      ImageView fileItemIcon = rootView.findViewById(id);
      if (fileItemIcon == null) {
        break missingId;
      }

      id = R.id.file_item_name;
      TextView fileItemName = rootView.findViewById(id);
      if (fileItemName == null) {
        break missingId;
      }

      // This cast runs before the constructor call; if the root is not a LinearLayout it throws
      // ClassCastException instead of the missing-view error.
      LinearLayout zhouFileItem = (LinearLayout) rootView;

      return new FileSelectorListItemBinding((LinearLayout) rootView, fileItemCheck, fileItemIcon,
          fileItemName, zhouFileItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
