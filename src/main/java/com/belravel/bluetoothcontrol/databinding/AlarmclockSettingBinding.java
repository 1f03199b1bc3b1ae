/*
 * Binds the alarmclock_setting layout: seven day CheckBoxes, an EditText, two Spinners, the app's
 * AlarmClockTimePicker, and two TextViews named cancel and commit, all under a LinearLayout root.
 * Each inflate overload inflates the layout and hands it to bind. bind resolves all thirteen
 * children by id before calling the private constructor. The binding keeps no state beyond these
 * view references.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.AlarmClockTimePicker;

public final class AlarmclockSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The day boxes are separate fields with no array or index. Code that needs them in week order
   * must list them itself, because field and lookup order here is Friday, Monday, Saturday,
   * Sunday, Thursday, Tuesday, Wednesday.
   */
  @NonNull
  public final CheckBox Friday;

  @NonNull
  public final CheckBox Monday;

  @NonNull
  public final CheckBox Saturday;

  @NonNull
  public final CheckBox Sunday;

  @NonNull
  public final CheckBox Thursday;

  @NonNull
  public final CheckBox Tuesday;

  @NonNull
  public final CheckBox Wednesday;

  @NonNull
  public final EditText alarmclockEdittext;

  @NonNull
  public final Spinner alarmclockMusic;

  /**
   * Typed as the app's AlarmClockTimePicker, so the view under alarmclock_time must be that class
   * or a subclass.
   */
  @NonNull
  public final AlarmClockTimePicker alarmclockTime;

  @NonNull
  public final Spinner alarmclockType;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView commit;

  /**
   * Assigns the views unchecked; it is reachable only through bind, which has already rejected
   * nulls.
   */
  private AlarmclockSettingBinding(@NonNull LinearLayout rootView, @NonNull CheckBox Friday,
      @NonNull CheckBox Monday, @NonNull CheckBox Saturday, @NonNull CheckBox Sunday,
      @NonNull CheckBox Thursday, @NonNull CheckBox Tuesday, @NonNull CheckBox Wednesday,
      @NonNull EditText alarmclockEdittext, @NonNull Spinner alarmclockMusic,
      @NonNull AlarmClockTimePicker alarmclockTime, @NonNull Spinner alarmclockType,
      @NonNull TextView cancel, @NonNull TextView commit) {
    this.rootView = rootView;
    this.Friday = Friday;
    this.Monday = Monday;
    this.Saturday = Saturday;
    this.Sunday = Sunday;
    this.Thursday = Thursday;
    this.Tuesday = Tuesday;
    this.Wednesday = Wednesday;
    this.alarmclockEdittext = alarmclockEdittext;
    this.alarmclockMusic = alarmclockMusic;
    this.alarmclockTime = alarmclockTime;
    this.alarmclockType = alarmclockType;
    this.cancel = cancel;
    this.commit = commit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmclockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach, so root layout params from XML are dropped and
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmclockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand afterwards, so a null parent combined with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.alarmclock_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child leaves the root already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static AlarmclockSettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.Friday;
      // Lookup order follows the fields, not the week. If both Monday and Sunday are absent,
      // Monday is found missing first and is the one named in the exception.
      CheckBox Friday = rootView.findViewById(R.id.Friday);
      if (Friday == null) {
        break missingId;
      }

      id = R.id.Monday;
      CheckBox Monday = rootView.findViewById(R.id.Monday);
      if (Monday == null) {
        break missingId;
      }

      id = R.id.Saturday;
      CheckBox Saturday = rootView.findViewById(R.id.Saturday);
      if (Saturday == null) {
        break missingId;
      }

      id = R.id.Sunday;
      CheckBox Sunday = rootView.findViewById(R.id.Sunday);
      if (Sunday == null) {
        break missingId;
      }

      id = R.id.Thursday;
      CheckBox Thursday = rootView.findViewById(R.id.Thursday);
      if (Thursday == null) {
        break missingId;
      }

      id = R.id.Tuesday;
      CheckBox Tuesday = rootView.findViewById(R.id.Tuesday);
      if (Tuesday == null) {
        break missingId;
      }

      id = R.id.Wednesday;
      CheckBox Wednesday = rootView.findViewById(R.id.Wednesday);
      if (Wednesday == null) {
        break missingId;
      }

      id = R.id.alarmclock_edittext;
      EditText alarmclockEdittext = rootView.findViewById(R.id.alarmclock_edittext);
      if (alarmclockEdittext == null) {
        break missingId;
      }

      id = R.id.alarmclock_music;
      Spinner alarmclockMusic = rootView.findViewById(R.id.alarmclock_music);
      if (alarmclockMusic == null) {
        break missingId;
      }

      id = R.id.alarmclock_time;
      // The result of findViewById is cast to AlarmClockTimePicker on assignment. A different view
      // type under this id throws ClassCastException instead of reaching the missing-view message.
      AlarmClockTimePicker alarmclockTime = rootView.findViewById(R.id.alarmclock_time);
      if (alarmclockTime == null) {
        break missingId;
      }

      id = R.id.alarmclock_type;
      Spinner alarmclockType = rootView.findViewById(R.id.alarmclock_type);
      if (alarmclockType == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = rootView.findViewById(R.id.commit);
      if (commit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups return non-null; the cast of the root to
      // LinearLayout is checked last.
      return new AlarmclockSettingBinding((LinearLayout) rootView, Friday, Monday, Saturday, Sunday,
          Thursday, Tuesday, Wednesday, alarmclockEdittext, alarmclockMusic, alarmclockTime,
          alarmclockType, cancel, commit);
    }
    // The id kept by the failed lookup is turned into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
