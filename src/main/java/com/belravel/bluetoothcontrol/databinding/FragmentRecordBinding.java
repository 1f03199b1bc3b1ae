/*
 * Wraps the fragment_record layout, rooted at a LinearLayout, so its five child views are
 * reachable as typed final fields. inflate builds the view tree and hands its root to bind. bind
 * finds each view by ID in order and throws NullPointerException naming the first one that is
 * absent. Otherwise it casts the root and builds the binding through the private constructor.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout listMiniplayLayout;

  @NonNull
  public final ImageButton recPause;

  @NonNull
  public final ImageButton recStart;

  @NonNull
  public final ImageButton recStop;

  @NonNull
  public final TextView recTime;

  private FragmentRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout listMiniplayLayout, @NonNull ImageButton recPause,
      @NonNull ImageButton recStart, @NonNull ImageButton recStop, @NonNull TextView recTime) {
    this.rootView = rootView;
    this.listMiniplayLayout = listMiniplayLayout;
    this.recPause = recPause;
    this.recStart = recStart;
    this.recStop = recStop;
    this.recTime = recTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; the caller must add getRoot to a container.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the layout's root for bind; the manual
    // attachment that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookup stops at the first missing ID, which stays in id for the message. With rec_stop
    // missing, for example, three lookups pass, rec_stop is reported, and rec_time is never looked
    // up.
    missingId: {
      id = R.id.list_miniplayLayout;
      RelativeLayout listMiniplayLayout = rootView.findViewById(id);
      if (listMiniplayLayout == null) {
        break missingId;
      }

      id = R.id.rec_pause;
      ImageButton recPause = rootView.findViewById(id);
      if (recPause == null) {
        break missingId;
      }

      id = R.id.rec_start;
      ImageButton recStart = rootView.findViewById(id);
      if (recStart == null) {
        break missingId;
      }

      id = R.id.rec_stop;
      ImageButton recStop = rootView.findViewById(id);
      if (recStop == null) {
        break missingId;
      }

      id = R.id.rec_time;
      TextView recTime = rootView.findViewById(id);
      if (recTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new FragmentRecordBinding((LinearLayout) rootView, listMiniplayLayout, recPause,
          recStart, recStop, recTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
