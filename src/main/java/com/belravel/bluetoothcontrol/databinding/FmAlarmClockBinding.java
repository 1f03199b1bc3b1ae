/*
 * Holds the views of the fm_alarm_clock layout: a LinearLayout root, three action ImageViews, a
 * title TextView, a LinearLayout named alarm_clock_empty and a RecyclerView. inflate produces the
 * tree and bind fills every field before the private constructor runs, so no field of a returned
 * binding is null.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FmAlarmClockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionAccept;

  @NonNull
  public final ImageView actionEdit;

  @NonNull
  public final ImageView actionNew;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final LinearLayout alarmClockEmpty;

  /**
   * Refers to the root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout alockLl;

  /**
   * An androidx RecyclerView, not a ListView, despite the field name.
   */
  @NonNull
  public final RecyclerView listView;

  private FmAlarmClockBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionAccept,
      @NonNull ImageView actionEdit, @NonNull ImageView actionNew, @NonNull TextView actionTitle,
      @NonNull LinearLayout alarmClockEmpty, @NonNull LinearLayout alockLl,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.actionAccept = actionAccept;
    this.actionEdit = actionEdit;
    this.actionNew = actionNew;
    this.actionTitle = actionTitle;
    this.alarmClockEmpty = alarmClockEmpty;
    this.alockLl = alockLl;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; addView below attaches the root if
    // requested, and requesting it with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fm_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmAlarmClockBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the lookup that failed; the block's final return means the code
    // after it runs only when a view is missing.
    missingId: {
      id = R.id.action_accept;
      ImageView actionAccept = rootView.findViewById(id);
      if (actionAccept == null) {
        break missingId;
      }

      id = R.id.action_edit;
      ImageView actionEdit = rootView.findViewById(id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.action_new;
      ImageView actionNew = rootView.findViewById(id);
      if (actionNew == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.alarm_clock_empty;
      LinearLayout alarmClockEmpty = rootView.findViewById(id);
      if (alarmClockEmpty == null) {
        break missingId;
      }

      // No lookup and no change to id here, since the root is taken directly; a root that is not a
      // LinearLayout throws ClassCastException at this cast.
      LinearLayout alockLl = (LinearLayout) rootView;

      // Checked after the root cast, so a missing list_view is reported only when every earlier
      // view exists; with both action_new and list_view absent, the message names action_new.
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new FmAlarmClockBinding((LinearLayout) rootView, actionAccept, actionEdit, actionNew,
          actionTitle, alarmClockEmpty, alockLl, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
