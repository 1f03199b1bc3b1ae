/*
 * Binds the fm_alarm_clock_new_edit layout, which holds accept and cancel actions, a title, a
 * spinner, a TimePicker with a text view, a tag EditText, seven weekday ToggleButtons, a repeat
 * section, a SeekBar and a nested layout wrapped in its own VolumeSwitchBinding. inflate creates
 * the tree and passes it to bind. bind resolves twenty-two children by ID in a fixed order, reuses
 * the root for newAlarmClockLlyt, and builds the binding only once all are present. Callers
 * therefore get either a complete set of final references or an exception.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FmAlarmClockNewEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionAccept;

  @NonNull
  public final ImageView actionCancel;

  @NonNull
  public final TextView actionTitle;

  /**
   * An appcompat spinner, found and stored here with no adapter attached.
   */
  @NonNull
  public final AppCompatSpinner clockChoiceTime;

  /**
   * Not a View but a nested binding built from the clock_volume view, so its children are reached
   * through this object.
   */
  @NonNull
  public final VolumeSwitchBinding clockVolume;

  /**
   * Same object as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final LinearLayout newAlarmClockLlyt;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View repeatDLl;

  @NonNull
  public final TextView repeatDescribe;

  @NonNull
  public final LinearLayout repeatLl;

  @NonNull
  public final ToggleButton respBtn;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final EditText tagEditText;

  @NonNull
  public final LinearLayout timeLlyt;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView timePickerTv;

  /**
   * One of seven day toggles; both the fields and their lookups run alphabetically by day name,
   * not in week order.
   */
  @NonNull
  public final ToggleButton togBtnFriday;

  @NonNull
  public final ToggleButton togBtnMonday;

  @NonNull
  public final ToggleButton togBtnSaturday;

  @NonNull
  public final ToggleButton togBtnSunday;

  @NonNull
  public final ToggleButton togBtnThursday;

  @NonNull
  public final ToggleButton togBtnTuesday;

  @NonNull
  public final ToggleButton togBtnWednesday;

  @NonNull
  public final SeekBar volumnSk;

  private FmAlarmClockNewEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionAccept, @NonNull ImageView actionCancel,
      @NonNull TextView actionTitle, @NonNull AppCompatSpinner clockChoiceTime,
      @NonNull VolumeSwitchBinding clockVolume, @NonNull LinearLayout newAlarmClockLlyt,
      @NonNull View repeatDLl, @NonNull TextView repeatDescribe, @NonNull LinearLayout repeatLl,
      @NonNull ToggleButton respBtn, @NonNull ScrollView scrollView1, @NonNull EditText tagEditText,
      @NonNull LinearLayout timeLlyt, @NonNull TimePicker timePicker,
      @NonNull TextView timePickerTv, @NonNull ToggleButton togBtnFriday,
      @NonNull ToggleButton togBtnMonday, @NonNull ToggleButton togBtnSaturday,
      @NonNull ToggleButton togBtnSunday, @NonNull ToggleButton togBtnThursday,
      @NonNull ToggleButton togBtnTuesday, @NonNull ToggleButton togBtnWednesday,
      @NonNull SeekBar volumnSk) {
    this.rootView = rootView;
    this.actionAccept = actionAccept;
    this.actionCancel = actionCancel;
    this.actionTitle = actionTitle;
    this.clockChoiceTime = clockChoiceTime;
    this.clockVolume = clockVolume;
    this.newAlarmClockLlyt = newAlarmClockLlyt;
    this.repeatDLl = repeatDLl;
    this.repeatDescribe = repeatDescribe;
    this.repeatLl = repeatLl;
    this.respBtn = respBtn;
    this.scrollView1 = scrollView1;
    this.tagEditText = tagEditText;
    this.timeLlyt = timeLlyt;
    this.timePicker = timePicker;
    this.timePickerTv = timePickerTv;
    this.togBtnFriday = togBtnFriday;
    this.togBtnMonday = togBtnMonday;
    this.togBtnSaturday = togBtnSaturday;
    this.togBtnSunday = togBtnSunday;
    this.togBtnThursday = togBtnThursday;
    this.togBtnTuesday = togBtnTuesday;
    this.togBtnWednesday = togBtnWednesday;
    this.volumnSk = volumnSk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmAlarmClockNewEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmAlarmClockNewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; parent supplies only layout parameters, and addView below
    // attaches the root when asked, which throws if parent is null.
    View root = inflater.inflate(R.layout.fm_alarm_clock_new_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmAlarmClockNewEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id holding the ID whose lookup returned null; since the block always ends
    // in return, the code below it runs only for a missing view.
    missingId: {
      id = R.id.action_accept;
      ImageView actionAccept = rootView.findViewById(id);
      if (actionAccept == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      ImageView actionCancel = rootView.findViewById(id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.clock_choice_time;
      AppCompatSpinner clockChoiceTime = rootView.findViewById(id);
      if (clockChoiceTime == null) {
        break missingId;
      }

      id = R.id.clock_volume;
      // Looked up as a plain View because its children are bound separately; the null check keeps
      // null from reaching the nested bind call.
      View clockVolume = rootView.findViewById(id);
      if (clockVolume == null) {
        break missingId;
      }
      // Wraps the found view in its own binding; this happens before the remaining lookups, so it
      // runs even if a later view turns out to be missing.
      VolumeSwitchBinding binding_clockVolume = VolumeSwitchBinding.bind(clockVolume);

      // The root is reused rather than found by ID, so id is not updated; a root that is not a
      // LinearLayout throws ClassCastException here, before any later lookup runs.
      LinearLayout newAlarmClockLlyt = (LinearLayout) rootView;

      id = R.id.repeat_d_ll;
      View repeatDLl = rootView.findViewById(id);
      if (repeatDLl == null) {
        break missingId;
      }

      id = R.id.repeat_describe;
      TextView repeatDescribe = rootView.findViewById(id);
      if (repeatDescribe == null) {
        break missingId;
      }

      id = R.id.repeat_ll;
      LinearLayout repeatLl = rootView.findViewById(id);
      if (repeatLl == null) {
        break missingId;
      }

      id = R.id.resp_btn;
      ToggleButton respBtn = rootView.findViewById(id);
      if (respBtn == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.tag_edit_text;
      EditText tagEditText = rootView.findViewById(id);
      if (tagEditText == null) {
        break missingId;
      }

      id = R.id.time_llyt;
      LinearLayout timeLlyt = rootView.findViewById(id);
      if (timeLlyt == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.time_picker_tv;
      TextView timePickerTv = rootView.findViewById(id);
      if (timePickerTv == null) {
        break missingId;
      }

      // Day lookups run in alphabetical order, friday first, so with both tog_btn_monday and
      // tog_btn_sunday absent the message names tog_btn_monday.
      id = R.id.tog_btn_friday;
      ToggleButton togBtnFriday = rootView.findViewById(id);
      if (togBtnFriday == null) {
        break missingId;
      }

      id = R.id.tog_btn_monday;
      ToggleButton togBtnMonday = rootView.findViewById(id);
      if (togBtnMonday == null) {
        break missingId;
      }

      id = R.id.tog_btn_saturday;
      ToggleButton togBtnSaturday = rootView.findViewById(id);
      if (togBtnSaturday == null) {
        break missingId;
      }

      id = R.id.tog_btn_sunday;
      ToggleButton togBtnSunday = rootView.findViewById(id);
      if (togBtnSunday == null) {
        break missingId;
      }

      id = R.id.tog_btn_thursday;
      ToggleButton togBtnThursday = rootView.findViewById(id);
      if (togBtnThursday == null) {
        break missingId;
      }

      id = R.id.tog_btn_tuesday;
      ToggleButton togBtnTuesday = rootView.findViewById(id);
      if (togBtnTuesday == null) {
        break missingId;
      }

      id = R.id.tog_btn_wednesday;
      ToggleButton togBtnWednesday = rootView.findViewById(id);
      if (togBtnWednesday == null) {
        break missingId;
      }

      id = R.id.volumn_sk;
      SeekBar volumnSk = rootView.findViewById(id);
      if (volumnSk == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the argument order must match the
      // constructor's parameter list, which pairs each view with its field.
      return new FmAlarmClockNewEditBinding((LinearLayout) rootView, actionAccept, actionCancel,
          actionTitle, clockChoiceTime, binding_clockVolume, newAlarmClockLlyt, repeatDLl,
          repeatDescribe, repeatLl, respBtn, scrollView1, tagEditText, timeLlyt, timePicker,
          timePickerTv, togBtnFriday, togBtnMonday, togBtnSaturday, togBtnSunday, togBtnThursday,
          togBtnTuesday, togBtnWednesday, volumnSk);
    }
    // getResourceName returns the qualified "package:id/entry" name, so a missing volumn_sk yields
    // a message ending in ":id/volumn_sk".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
