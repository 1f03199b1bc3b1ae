/*
 * Binds the fragment_alarmclock layout to five typed view fields plus its root, created through
 * inflate or bind. Both inflate overloads funnel into bind, which checks each required ID in turn
 * and throws a NullPointerException naming the first missing one. Every field here is a child
 * found by findViewById, and the root is only cast to LinearLayout when the holder is built.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

@SuppressWarnings("UnusedDeclaration")
public final class FragmentAlarmclockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAlarm;

  @NonNull
  public final ListView alarmsList;

  @NonNull
  public final LinearLayout llEditor;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  private FragmentAlarmclockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAlarm, @NonNull ListView alarmsList,
      @NonNull LinearLayout llEditor, @NonNull TextView tvCancel, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.addAlarm = addAlarm;
    this.alarmsList = alarmsList;
    this.llEditor = llEditor;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmclockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated tree gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmclockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root; attachment, if asked
    // for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_alarmclock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmclockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so these IDs only need to be
      // present somewhere in the inflated tree.
      id = R.id.add_alarm;
      LinearLayout addAlarm = rootView.findViewById(id);
      if (addAlarm == null) {
        break missingId;
      }

      id = R.id.alarms_list;
      ListView alarmsList = rootView.findViewById(id);
      if (alarmsList == null) {
        break missingId;
      }

      id = R.id.ll_editor;
      LinearLayout llEditor = rootView.findViewById(id);
      if (llEditor == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a LinearLayout
      // but has all IDs present fails with ClassCastException rather than the missing-view error.
      return new FragmentAlarmclockBinding((LinearLayout) rootView, addAlarm, alarmsList, llEditor,
          tvCancel, tvDelete);
    }
    // id still holds the last ID tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
