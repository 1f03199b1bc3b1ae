/*
 * Provides the screen for creating a new alarm. It builds one AlarmClock in onCreate, then fills
 * it from the widgets the view sets up: the time picker, seven weekday toggles, a switch stored as
 * respopen, a sound spinner, and a volume control that is either held down to step or dragged.
 * Each day toggle rebuilds the repeat label, the weeks string and the countdown text. Accept
 * refuses to close while the repeat text still equals the repeat_once resource. Otherwise it saves
 * the chosen hour and minute as the next default, returns the alarm as the "alarm_clock" extra
 * with RESULT_OK, and finishes the host activity.
 */
package com.belravel.bluetoothcontrol.TY_B03.clockfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belravel.bluetoothcontrol.AT_02.adapter.MySpinnerAdapter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B03.bean.AlarmClock;
import com.belravel.bluetoothcontrol.TY_B03.utils.MyUtil;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.ToastUtil;

import java.util.Locale;
import java.util.TreeMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Listens for its own cancel and accept clicks and for the weekday toggles, so onClick and
 * onCheckedChanged tell sources apart by view id.
 */
public class AlarmClockNewFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Taken in onCreate and used as the Context for volume preference reads.
     */
    private FragmentActivity mActivity;
    private TextView mTimePickerTv;
    private TextView mRepeatDescribe;
    /**
     * Reused buffer: setRepeatDescribe first builds the visible label in it, then clears it and
     * builds the weeks string.
     */
    private StringBuilder mRepeatStr;

    /**
     * Day number (1 = Monday … 7 = Sunday) to short label for each checked day; the TreeMap's key
     * order makes labels list Monday-first whatever order they were checked in.
     */
    private TreeMap<Integer, String> mMap;
    /**
     * The alarm being edited; created with onOff true before the view exists and returned whole on
     * accept.
     */
    private AlarmClock mAlarmClock;

    private static final int REQUEST_RING_SELECT = 1;
    private static final int REQUEST_NAP_EDIT = 2;

    /**
     * Holds whichever countdown format string displayCountDown picked last.
     */
    private String countDown;

    /**
     * Per-day checked flags that setRepeatDescribe tests together; they mirror mMap's keys.
     */
    private Boolean isMondayChecked = false,
            isTuesdayChecked = false,
            isWednesdayChecked = false,
            isThursdayChecked = false,
            isFridayChecked = false,
            isSaturdayChecked = false,
            isSundayChecked = false;
    private ToggleButton mToggleButton_resp;
    private LinearLayout repeat_ll;
    /**
     * Version name from shared preferences; setRepeatDescribe reads it, so initRespect must run
     * first.
     */
    private String version;
    private Spinner mclock_choice_time;
    private String[] mlistForlcd_bright;
    private MySpinnerAdapter mySpinnerAdapter;
    private TextView clock_volume_tv;
    /**
     * Created with the fragment on the thread that builds it, and used to post and repeat volume
     * steps.
     */
    private Handler handler=new Handler();
    /**
     * One runnable shared by the plus and minus buttons, created on the first press of either;
     * isAdd chooses the direction.
     */
    private VolRunnable clockRunnable;
    /**
     * Step direction for VolRunnable: true on any plus touch event, false on any minus touch
     * event.
     */
    private boolean isAdd;
    private int clock_volume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();

        mAlarmClock = new AlarmClock();
        mAlarmClock.setOnOff(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters: initRepeat creates mRepeatDescribe and mMap, and initRespect loads
        // version, both before setRepeatDescribe reads them. The final displayCountDown recomputes
        // once the weeks value is set.
        View view = inflater.inflate(R.layout.fm_alarm_clock_new_edit, container, false);
        setBackground(view);
        initActionBar(view);
        initTimeSelect(view);
        initRepeat(view);
        initTag(view);
        initRespect(view);
        initRing(view);
        initVolume(view);
        setRepeatDescribe();
        displayCountDown();

        return view;
    }

    private void setBounce(View view) {
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) view.findViewById(R.id.scrollView1));
    }

    private void initVolume(View view) {
        // Starting volume comes from the "clock_init_vol" preference, 40 if absent. It seeds the
        // label, the seek bar and the alarm.
        int vol = SharedPreferencesUtil.getint(mActivity, "clock_init_vol", 40);

        clock_volume_tv = view.findViewById(R.id.value);
        clock_volume_tv.setText(String.valueOf(String.valueOf(vol)));
        ImageView clock_plus = view.findViewById(R.id.value_plus);
        clock_plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Direction is set on every event, so the shared runnable steps up while this
                // button is held.
                isAdd=true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Created lazily on the first press and then reused by both buttons.
                        if(clockRunnable==null){
                            clockRunnable=new VolRunnable(clock_volume_tv);
                        }
                        // Posts the first step at once; VolRunnable reposts itself every 200 ms
                        // until stopTime removes it on ACTION_UP or ACTION_CANCEL.
                        startTime(clockRunnable);
                        v.setBackgroundResource(R.mipmap.add_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopTime(clockRunnable);
                        v.setBackgroundResource(R.mipmap.add_nomal);

                        break;
                }
                // Returning true consumes the gesture so that ACTION_UP and ACTION_CANCEL reach
                // this listener and stop the repeat.
                return true;
            }

        });
        ImageView clock_minus = view.findViewById(R.id.value_minus);
        clock_minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isAdd = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (clockRunnable == null) {
                            clockRunnable = new VolRunnable(clock_volume_tv);
                        }
                        startTime(clockRunnable);
                        v.setBackgroundResource(R.mipmap.minus_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopTime(clockRunnable);
                        v.setBackgroundResource(R.mipmap.minus_nomal);
                        break;
                }
                return true;
            }

        });
        SeekBar seekbar = (SeekBar) view.findViewById(R.id.volumn_sk);
        seekbar.setProgress(vol);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The dragged value reaches the alarm only when the drag ends; moves during the
                // drag do not change it.
                mAlarmClock.setVolume(seekBar.getProgress());
            }
        });
        mAlarmClock.setVolume(vol);
    }

    private void setBackground(View view) {
        ViewGroup fragment = (ViewGroup) view.findViewById(R.id.new_alarm_clock_llyt);
        MyUtil.setBackground(fragment, getActivity());
    }

    private void initActionBar(View view) {
        ImageView mActionCancel = (ImageView) view.findViewById(R.id.action_cancel);
        ImageView mActionAccept = (ImageView) view.findViewById(R.id.action_accept);
        TextView mTitle = (TextView) view.findViewById(R.id.action_title);

        mActionCancel.setOnClickListener(this);
        mActionAccept.setOnClickListener(this);
        mTitle.setText(getString(R.string.new_alarm_clock));
    }

    private void initTimeSelect(View view) {
        mTimePickerTv = (TextView) view.findViewById(R.id.time_picker_tv);
        countDown = getResources().getString(R.string.countdown_day_hour_minute);
        TimePicker mTimePicker = (TimePicker) view.findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(true);
        // Starting time is the last accepted alarm time stored by saveDefaultAlarmTime, or the
        // picker's current time if none is stored.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("extra_weac_shared_preferences_file", Context.MODE_PRIVATE);
        int hour = sharedPreferences.getInt("default_alarm_hour", mTimePicker.getCurrentHour());
        int minute = sharedPreferences.getInt("default_alarm_minute", mTimePicker.getCurrentMinute());
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
        mAlarmClock.setHour(hour);
        mAlarmClock.setMinute(minute);
        displayCountDown();
        // Every picker change updates the alarm's hour and minute and refreshes the countdown at
        // once.
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                mAlarmClock.setHour(i);
                mAlarmClock.setMinute(i1);
                displayCountDown();
            }
        });
    }

    private void initRepeat(View view) {
        // The alarm starts as ring-once with no weeks string until a day is toggled; accept checks
        // this same text.
        mAlarmClock.setRepeat(getString(R.string.repeat_once));
        mAlarmClock.setWeeks(null);

        mRepeatDescribe = (TextView) view.findViewById(R.id.repeat_describe);
        mRepeatStr = new StringBuilder();
        mMap = new TreeMap<>();

        ToggleButton monday = (ToggleButton) view.findViewById(R.id.tog_btn_monday);
        ToggleButton tuesday = (ToggleButton) view.findViewById(R.id.tog_btn_tuesday);
        ToggleButton wednesday = (ToggleButton) view.findViewById(R.id.tog_btn_wednesday);
        ToggleButton thursday = (ToggleButton) view.findViewById(R.id.tog_btn_thursday);
        ToggleButton friday = (ToggleButton) view.findViewById(R.id.tog_btn_friday);
        ToggleButton saturday = (ToggleButton) view.findViewById(R.id.tog_btn_saturday);
        ToggleButton sunday = (ToggleButton) view.findViewById(R.id.tog_btn_sunday);

        // All seven toggles share this fragment's onCheckedChanged, which tells them apart by view
        // id.
        monday.setOnCheckedChangeListener(this);
        tuesday.setOnCheckedChangeListener(this);
        wednesday.setOnCheckedChangeListener(this);
        thursday.setOnCheckedChangeListener(this);
        friday.setOnCheckedChangeListener(this);
        saturday.setOnCheckedChangeListener(this);
        sunday.setOnCheckedChangeListener(this);
    }

    private void initTag(View view) {
        mAlarmClock.setTag(getString(R.string.alarm_clock));
    }

    private void initRespect(View view) {
        // The default is on, matching the toggle's checked state set below.
        mAlarmClock.setRespopen(true);
        mToggleButton_resp = (ToggleButton) view.findViewById(R.id.resp_btn);
        repeat_ll = view.findViewById(R.id.repeat_ll);
        version = SharedPreferencesUtil.getString(getContext(), "versionName", "");
        // For version "Y1.1" the repeat_ll row is hidden; setRepeatDescribe also treats "no day
        // checked" differently for that version.
        if (version.equals("Y1.1")) {
            repeat_ll.setVisibility(View.GONE);
        }
        // Checked before the listener is attached, so this initial state does not fire the
        // listener.
        mToggleButton_resp.setChecked(true);
        mToggleButton_resp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAlarmClock.setRespopen(true);
                } else {
                    mAlarmClock.setRespopen(false);
                }
            }
        });
    }

    private void initRing(View view) {
        mclock_choice_time = (Spinner) view.findViewById(R.id.clock_choice_time);
        mlistForlcd_bright = getActivity().getResources().getStringArray(R.array.ty_b03_alarm_time_music);
        mySpinnerAdapter = new MySpinnerAdapter(getContext(), mlistForlcd_bright);
        mclock_choice_time.setAdapter(mySpinnerAdapter);


        //  设置时钟模式  初始是默认模式
        mAlarmClock.setClocktime(0);
        // Passing false selects the first item without animation, before the listener is attached,
        // so clocktime stays 0 until the user picks.
        mclock_choice_time.setSelection(0, false);
        mclock_choice_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the item's position, not its text, so the order of the
                // ty_b03_alarm_time_music array fixes what each number means.
                mAlarmClock.setClocktime(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_cancel:
                drawAnimation();
                break;

            case R.id.action_accept:
                // Blocks saving while the repeat text equals repeat_once, which happens when no
                // day is checked (except for "Y1.1", where the text is once instead).
                if (mAlarmClock.getRepeat().equals(getString(R.string.repeat_once))){
                    ToastUtil.show(getContext(),getResources().getString(R.string.choose_please));
                    return;
                }
                // Stores this time so the next new alarm opens with it, through initTimeSelect.
                saveDefaultAlarmTime();
                Intent intent = new Intent();
                // The whole AlarmClock object goes back to the caller under "alarm_clock".
                intent.putExtra("alarm_clock", mAlarmClock);
                getActivity().setResult(Activity.RESULT_OK, intent);
                drawAnimation();
                break;

            default:
                break;
        }
    }

    private void saveDefaultAlarmTime() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("extra_weac_shared_preferences_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("default_alarm_hour", mAlarmClock.getHour());
        editor.putInt("default_alarm_minute", mAlarmClock.getMinute());
        editor.apply();
    }

    /**
     * Closes the host activity and plays the zoomout exit animation, with no enter animation.
     */
    private void drawAnimation() {
        getActivity().finish();
        getActivity().overridePendingTransition(0, R.anim.zoomout);
    }

    @Override
    public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
        switch (toggleButton.getId()) {
            case R.id.tog_btn_monday:
                if (isChecked) {
                    isMondayChecked = true;
                    mMap.put(1, getString(R.string.one_h));
                    setRepeatDescribe();
                    displayCountDown();
                } else {
                    isMondayChecked = false;
                    mMap.remove(1);
                    setRepeatDescribe();
                    displayCountDown();
                }
                break;

            case R.id.tog_btn_tuesday:
                if (isChecked) {
                    isTuesdayChecked = true;
                    mMap.put(2, getString(R.string.two_h));
                    setRepeatDescribe();
                    displayCountDown();
                } else {
                    isTuesdayChecked = false;
                    mMap.remove(2);
                    setRepeatDescribe();
                    displayCountDown();
                }
                break;

            case R.id.tog_btn_wednesday:
                if (isChecked) {
                    isWednesdayChecked = true;
                    mMap.put(3, getString(R.string.three_h));
                    setRepeatDescribe();
                    displayCountDown();
                } else {
                    isWednesdayChecked = false;
                    mMap.remove(3);
                    setRepeatDescribe();
                    displayCountDown();
                }
                break;

            case R.id.tog_btn_thursday:
                if (isChecked) {
                    isThursdayChecked = true;
                    mMap.put(4, getString(R.string.four_h));
                    setRepeatDescribe();
                    displayCountDown();
                } else {
                    isThursdayChecked = false;
                    mMap.remove(4);
                    setRepeatDescribe();
                    displayCountDown();
                }
                break;

            case R.id.tog_btn_friday:
                if (isChecked) {
                    isFridayChecked = true;
                    mMap.put(5, getString(R.string.five_h));
                    setRepeatDescribe();
                    displayCountDown();
                } else {
                    isFridayChecked = false;
                    mMap.remove(5);
                    setRepeatDescribe();
                    displayCountDown();
                }
                break;

            case R.id.tog_btn_saturday:
                if (isChecked) {
                    isSaturdayChecked = true;
                    mMap.put(6, getString(R.string.six_h));
                    setRepeatDescribe();
                    displayCountDown();
                } else {
                    isSaturdayChecked = false;
                    mMap.remove(6);
                    setRepeatDescribe();
                    displayCountDown();
                }
                break;

            case R.id.tog_btn_sunday:
                if (isChecked) {
                    isSundayChecked = true;
                    mMap.put(7, getString(R.string.day));
                    setRepeatDescribe();
                    displayCountDown();
                } else {
                    isSundayChecked = false;
                    mMap.remove(7);
                    setRepeatDescribe();
                    displayCountDown();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Picks a label and a seven-field weeks string from the day flags. All days, Monday–Friday
     * only, and Saturday–Sunday only get named labels with fixed strings. No day gives ring-once.
     * Any other mix lists the checked days. Non-short-circuit & is used, so every flag is read
     * each time.
     */
    private void setRepeatDescribe() {
        if (isMondayChecked & isTuesdayChecked & isWednesdayChecked & isThursdayChecked
                & isFridayChecked & isSaturdayChecked & isSundayChecked) {
            mRepeatDescribe.setText(getResources().getString(R.string.every_day));
            mAlarmClock.setRepeat(getString(R.string.every_day));
            mAlarmClock.setWeeks("1,2,3,4,5,6,7");
        } else if (isMondayChecked & isTuesdayChecked & isWednesdayChecked & isThursdayChecked
                & isFridayChecked & !isSaturdayChecked & !isSundayChecked) {
            mRepeatDescribe.setText(getString(R.string.week_day));
            mAlarmClock.setRepeat(getString(R.string.week_day));
            mAlarmClock.setWeeks("1,2,3,4,5,0,0");
        } else if (!isMondayChecked & !isTuesdayChecked & !isWednesdayChecked & !isThursdayChecked
                & !isFridayChecked & isSaturdayChecked & isSundayChecked) {
            mRepeatDescribe.setText(getString(R.string.week_end));
            mAlarmClock.setRepeat(getString(R.string.week_end));
            mAlarmClock.setWeeks("0,0,0,0,0,6,7");
        } else if (!isMondayChecked & !isTuesdayChecked & !isWednesdayChecked & !isThursdayChecked
                & !isFridayChecked & !isSaturdayChecked & !isSundayChecked) {
            mRepeatDescribe.setText(getString(R.string.repeat_once));
            mAlarmClock.setRepeat(getResources().getString(R.string.repeat_once));
            mAlarmClock.setWeeks(null);
            // For "Y1.1", no checked day becomes the once label and an all-zero weeks string
            // instead of null. This lets accept pass the repeat_once check.
            if (version.equals("Y1.1")) {//只响一次
                mRepeatDescribe.setText(getString(R.string.once));
                mAlarmClock.setRepeat(getResources().getString(R.string.once));
                mAlarmClock.setWeeks("0,0,0,0,0,0,0");
            }
        } else {
            mRepeatStr.setLength(0);
            String languageToLoad = Locale.getDefault().getLanguage();
            // English word order is used when the system language is "en" or the "isEn" preference
            // equals 2; otherwise the week resource is put before the list.
            if (languageToLoad.equals("en") || SharedPreferencesUtil.getint(getActivity(), "isEn", 0) == 2) {
                for (String value : mMap.values()) {
                    mRepeatStr.append(value).append(getResources().getString(R.string.caesura));
                }
                // Drops the last character, which removes the trailing separator only if the
                // caesura resource is one character long.
                mRepeatStr.setLength(mRepeatStr.length() - 1);
                mRepeatDescribe.setText(mRepeatStr.toString());
            } else {
                mRepeatStr.append(getString(R.string.week));
                for (String value : mMap.values()) {
                    mRepeatStr.append(value).append(getResources().getString(R.string.caesura));
                }
                mRepeatStr.setLength(mRepeatStr.length() - 1);
                mRepeatDescribe.setText(mRepeatStr.toString());
            }

            // The repeat text is the label just built; the buffer is then cleared and reused for
            // the weeks string.
            mAlarmClock.setRepeat(mRepeatStr.toString());
            mRepeatStr.setLength(0);
            if (isMondayChecked) {
                mRepeatStr.append("1,");
            }
            if (isTuesdayChecked) {
                mRepeatStr.append("2,");
            }
            if (isWednesdayChecked) {
                mRepeatStr.append("3,");
            }
            if (isThursdayChecked) {
                mRepeatStr.append("4,");
            }
            if (isFridayChecked) {
                mRepeatStr.append("5,");
            }
            if (isSaturdayChecked) {
                mRepeatStr.append("6,");
            }
            if (isSundayChecked) {
                mRepeatStr.append("7,");
            }
            // Each checked day adds two characters ("n,"), so the length is twice the count, and
            // the switch pads the string to seven fields. Example: Monday and Wednesday give
            // "1,3," (length 4), then "0,0,0,0,0" is added, giving "1,3,0,0,0,0,0". The zeros go
            // at the end, not in the day positions.
            if (mRepeatStr.length() >= 1) {
                int len = mRepeatStr.length();
                switch (len) {
                    case 12:
                        mRepeatStr.append("0");
                        break;
                    case 10:
                        mRepeatStr.append("0,0");
                        break;
                    case 8:
                        mRepeatStr.append("0,0,0");
                        break;
                    case 6:
                        mRepeatStr.append("0,0,0,0");
                        break;
                    case 4:
                        mRepeatStr.append("0,0,0,0,0");
                        break;
                    case 2:
                        mRepeatStr.append("0,0,0,0,0,0");
                        break;
                }
            } else {
                mRepeatStr.append("0,0,0,0,0,0,0");
            }
            mAlarmClock.setWeeks(mRepeatStr.toString());
        }

    }

    /**
     * 计算第下次响铃的倒计时
     */
    private void displayCountDown() {
        // Milliseconds until the next ring, using the alarm's hour, minute and weeks through
        // MyUtil.calculateNextTime.
        long countdown = MyUtil.calculateNextTime(mAlarmClock.getHour(),
                mAlarmClock.getMinute(), mAlarmClock.getWeeks()) - System.currentTimeMillis();

        // Adding one minute makes the floor divisions below round up to the next whole minute.
        // Example: 2 h 30 min 20 s becomes 2 h 31 min 20 s, shown as 2 hours 31 minutes.
        countdown = countdown + 60000;

        long days = countdown / (1000 * 60 * 60 * 24);
        countdown = countdown - days * (1000 * 60 * 60 * 24);

        long hours = countdown / (1000 * 60 * 60);
        countdown = countdown - hours * (1000 * 60 * 60);

        long minutes = countdown / (1000 * 60);

        // The most compact format that fits is used: days with hours and minutes, else hours and
        // minutes, else minutes alone.
        if (days > 0) {
            countDown = getString(R.string.countdown_day_hour_minute);
            mTimePickerTv.setText(String.format(countDown, days, hours, minutes));
        } else if (hours > 0) {
            countDown = getResources().getString(R.string.countdown_hour_minute);
            mTimePickerTv.setText(String.format(countDown, hours, minutes));
        } else {
            if (minutes != 0) {
                countDown = getString(R.string.countdown_minute);
                mTimePickerTv.setText(String.format(countDown, minutes));
            } else {
                // When days, hours and minutes all come out zero, the text uses the day format
                // with 1, 0, 0.
                countDown = getString(R.string.countdown_day_hour_minute);
                mTimePickerTv.setText(String.format(countDown, 1, 0, 0));
            }
        }

    }

    private void startTime(Runnable runnable) {
        // Runs the runnable on the next pass of the handler's looper, with no delay.
        handler.post(runnable);
    }

    private void stopTime(Runnable runnable) {
        // Removes any pending post of this runnable, ending the repeat stepping.
        handler.removeCallbacks(runnable);
    }

    /**
     * One volume step per run. It reads the current number from the label, moves it by one in the
     * isAdd direction, clamps it to 0–80, and writes it to both the alarm and the label. Then it
     * schedules itself again. Example: label 80 with plus held stays 80 on every step.
     */
    private class VolRunnable implements Runnable {

        private TextView clock_volume_tv;

        public VolRunnable(TextView clock_volume_tv) {
            this.clock_volume_tv = clock_volume_tv;
        }

        @Override
        public void run() {
            // The label text is the source of the current value, so it must always hold a plain
            // integer.
            clock_volume = Integer.valueOf(clock_volume_tv.getText().toString());
            if (isAdd) {
                clock_volume = clock_volume + 1;
            } else {
                clock_volume = clock_volume - 1;
            }

            if (clock_volume <= 0) {
                clock_volume = 0;
            } else if (clock_volume >= 80) {
                clock_volume = 80;
            }

            mAlarmClock.setVolume(clock_volume);
            clock_volume_tv.setText(String.valueOf(clock_volume));
            // Removing before posting keeps at most one pending step, so a repeat press cannot
            // stack two loops.
            handler.removeCallbacks(clockRunnable);
            handler.postDelayed(clockRunnable, 200l);
        }
    }
}
