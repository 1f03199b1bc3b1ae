/*
 * Holds typed references to the views of the file_selector layout: a LinearLayout root plus ten
 * named children, among them a title, a ListView, a bar named file_hit_bar with an icon and a
 * text, and confirm and cancel buttons. inflate builds the view tree and hands it to bind. bind
 * resolves every child by ID and only then calls the private constructor, so a caller gets either
 * a binding whose fields are all non-null or an exception.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FileSelectorBinding implements ViewBinding {
  /**
   * The root LinearLayout returned by getRoot; it is private, so callers reach it only through
   * that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileBottom;

  @NonNull
  public final Button fileCancelBtn;

  @NonNull
  public final Button fileConfirmBtn;

  @NonNull
  public final LinearLayout fileHitBar;

  @NonNull
  public final ImageButton fileHitBarIcon;

  @NonNull
  public final TextView fileHitBarText;

  @NonNull
  public final ListView fileListView;

  @NonNull
  public final TextView fileTitle;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout zhouFileHead;

  private FileSelectorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fileBottom,
      @NonNull Button fileCancelBtn, @NonNull Button fileConfirmBtn,
      @NonNull LinearLayout fileHitBar, @NonNull ImageButton fileHitBarIcon,
      @NonNull TextView fileHitBarText, @NonNull ListView fileListView,
      @NonNull TextView fileTitle, @NonNull LinearLayout listContainer,
      @NonNull LinearLayout zhouFileHead) {
    this.rootView = rootView;
    this.fileBottom = fileBottom;
    this.fileCancelBtn = fileCancelBtn;
    this.fileConfirmBtn = fileConfirmBtn;
    this.fileHitBar = fileHitBar;
    this.fileHitBarIcon = fileHitBarIcon;
    this.fileHitBarText = fileHitBarText;
    this.fileListView = fileListView;
    this.fileTitle = fileTitle;
    this.listContainer = listContainer;
    this.zhouFileHead = zhouFileHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root comes back unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because addView below does the attaching; a
    // true attachToParent with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.file_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSelectorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block is left by break as soon as a lookup returns null, and id then still holds
    // that lookup's ID, which the code after the block turns into the message. Control never falls
    // off the end of the block, because it ends in a return.
    missingId: {
      id = R.id.file_bottom;
      LinearLayout fileBottom = rootView.findViewById(id);
      if (fileBottom == null) {
        break missingId;
      }

      id = R.id.file_cancel_btn;
      Button fileCancelBtn = rootView.findViewById(id);
      if (fileCancelBtn == null) {
        break missingId;
      }

      id = R.id.file_confirm_btn;
      Button fileConfirmBtn = rootView.findViewById(id);
      if (fileConfirmBtn == null) {
        break missingId;
      }

      id = R.id.file_hit_bar;
      LinearLayout fileHitBar = rootView.findViewById(id);
      if (fileHitBar == null) {
        break missingId;
      }

      id = R.id.file_hit_bar_icon;
      ImageButton fileHitBarIcon = rootView.findViewById(id);
      if (fileHitBarIcon == null) {
        break missingId;
      }

      id = R.id.file_hit_bar_text;
      TextView fileHitBarText = rootView.findViewById(id);
      if (fileHitBarText == null) {
        break missingId;
      }

      id = R.id.file_listView;
      ListView fileListView = rootView.findViewById(id);
      if (fileListView == null) {
        break missingId;
      }

      id = R.id.file_title;
      TextView fileTitle = rootView.findViewById(id);
      if (fileTitle == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.zhou_file_head;
      LinearLayout zhouFileHead = rootView.findViewById(id);
      if (zhouFileHead == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast here, so a root that is not
      // a LinearLayout raises ClassCastException rather than the missing-ID error.
      return new FileSelectorBinding((LinearLayout) rootView, fileBottom, fileCancelBtn,
          fileConfirmBtn, fileHitBar, fileHitBarIcon, fileHitBarText, fileListView, fileTitle,
          listContainer, zhouFileHead);
    }
    // getResourceName yields the full "package:id/entry" form, so a missing file_title gives a
    // message ending in ":id/file_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
