/*
 * Binds the alarmclock_item layout: three TextViews and a CheckBox under a LinearLayout root, each
 * found once by bind and held in a final field. Both inflate overloads end in bind, and getRoot
 * returns the root that bind received.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class AlarmclockItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmDescriptionText;

  @NonNull
  public final TextView alarmRepeatText;

  @NonNull
  public final CheckBox alarmSwitchBox;

  @NonNull
  public final TextView alarmTimeText;

  private AlarmclockItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmDescriptionText, @NonNull TextView alarmRepeatText,
      @NonNull CheckBox alarmSwitchBox, @NonNull TextView alarmTimeText) {
    this.rootView = rootView;
    this.alarmDescriptionText = alarmDescriptionText;
    this.alarmRepeatText = alarmRepeatText;
    this.alarmSwitchBox = alarmSwitchBox;
    this.alarmTimeText = alarmTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmclockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmclockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView afterwards. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.alarmclock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmclockItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alarmDescriptionText;
      // The four lookups run in this order and the first null one ends the block. For example, if
      // alarmSwitchBox is missing, id equals R.id.alarmSwitchBox and alarmTimeText is never
      // searched.
      TextView alarmDescriptionText = rootView.findViewById(R.id.alarmDescriptionText);
      if (alarmDescriptionText == null) {
        break missingId;
      }

      id = R.id.alarmRepeatText;
      TextView alarmRepeatText = rootView.findViewById(R.id.alarmRepeatText);
      if (alarmRepeatText == null) {
        break missingId;
      }

      id = R.id.alarmSwitchBox;
      // A view with this id that is not a CheckBox fails the implicit cast with ClassCastException
      // rather than taking the missing-view path.
      CheckBox alarmSwitchBox = rootView.findViewById(R.id.alarmSwitchBox);
      if (alarmSwitchBox == null) {
        break missingId;
      }

      id = R.id.alarmTimeText;
      TextView alarmTimeText = rootView.findViewById(R.id.alarmTimeText);
      if (alarmTimeText == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, and that is checked only here, after all four
      // children have been found.
      return new AlarmclockItemBinding((LinearLayout) rootView, alarmDescriptionText,
          alarmRepeatText, alarmSwitchBox, alarmTimeText);
    }
    // The id left by the failed lookup is resolved to its resource name so the message says which
    // child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
