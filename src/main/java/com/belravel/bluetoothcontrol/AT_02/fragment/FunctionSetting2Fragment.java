/*
 * Settings screen that restores each control from stored preferences, then on every user change
 * saves the new value through SharedPreferencesUtil and sends it to the device through MCUComm
 * using the shared mediaManager. Which layout and which list of signal sources is used depends on
 * whether the stored versionName contains "B", or else "A" or "C". The two steppers share one
 * press-and-hold pattern. Touch-down posts a Runnable on the shared handler that reads the
 * displayed text, steps it by one, clamps it, writes it back and saves it, then reposts itself
 * every 200 ms; touch-up removes it and sends the final value. getContentView must run before
 * initContentView, because it is the only place mActivity is assigned.
 */
package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

public class FunctionSetting2Fragment extends BaseFragment {
    /**
     * Mirrors the on/off image of cec_power_iv_on_off. It starts false and becomes true at setup
     * only when the stored preference is 1; each click flips it.
     */
    private boolean on_off = false;
    private ImageView cec_power_iv_on_off;
    private ImageView source_iv_on_off;
    private ImageView hdmi_source_iv_on_off;
    private ImageView iv_sw_iv_on_off;
    /**
     * Same role as on_off for source_iv_on_off and hdmi_source_iv_on_off. Unlike on_off, both are
     * set explicitly in both branches at setup.
     */
    private boolean on_off1 = false;
    private boolean on_off2 = false;
    private Spinner lcd_bright_value_editor;
    private Spinner screen_time_out_value;
    private Spinner signal_value_editor;
    private TextView signal_value;
    private ImageView iv_add_standBy;

    private AlertDialog dialog;

    private ImageView iv_add;
    private ImageView iv_minus;
    private TextView tv_vol_value;
    /**
     * Last boot volume computed by VolRunnabel: 20 to 60, or 61 for the volume_memory state. The
     * touch-up handlers read it to decide what to send.
     */
    private int value;
    /**
     * Last standby time computed by VolRunnabelForStandBy, in the range 0 to 60, where 0 means the
     * no_use state. It is read on touch-up and sent as the final value.
     */
    private int valueForStandBy;
    /**
     * Step direction for VolRunnabel. It is written on every touch event by whichever of iv_add or
     * iv_minus fired last, and read on each tick.
     */
    private boolean isAdd = false;
    private boolean isAddOfStandBy = false;
    private BrowserActivity mActivity;
    private ImageView iv_minus_standBy;
    private TextView tv_time_value;
    private boolean on_off3 = false;
    private int mCurrentChoiceForOrigl;
    private View view_input;
    private MediaServiceManager mediaManager;
    private VolRunnabel volRunnabel;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. Both
     * stepper runnables are posted here and update views, so that thread must be the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Recreated on each press of a standby button, because stopTimeForStandBy sets it back to null
     * on release.
     */
    private FunctionSetting2Fragment.VolRunnabelForStandBy mVolRunnabelForStandBy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Drops every pending stepper tick. A runnable still reposting itself after destruction
        // would call getResources on a detached fragment, which throws IllegalStateException.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initData() {


    }

    @Override
    public int getContentView() {
        // The only assignment of mActivity. initContentView calls mActivity.getMediaManager() and
        // reads preferences with it, so this method has to run before initContentView.
        mActivity = (BrowserActivity) getActivity();
        String versionName = SharedPreferencesUtil.getString(mActivity, "versionName", "");
        // A versionName containing "B" gets the alternative layout; any other value, including the
        // empty default, gets function_setting_at02.
        if (versionName.contains("B")) {
            return R.layout.function_setting_test;
        } else {
            return R.layout.function_setting_at02;
        }
    }

    @Override
    public void initContentView(View v) {
        // Keeps an already obtained manager when the view is rebuilt, so every listener in one
        // fragment instance talks through the same mediaManager.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        view_input = v;
        lcd_bright_value_editor = (Spinner) v.findViewById(R.id.lcd_bright_value_editor);
        // The stored value is a spinner position, not a device value. It defaults to position 2
        // when nothing has been saved.
        int lcdIndex = SharedPreferencesUtil.getint(mActivity, "LcdBrightValue", 2);
        lcd_bright_value_editor.setSelection(lcdIndex, false);
        lcd_bright_value_editor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Saves the position so the next setup can restore it.
                SharedPreferencesUtil.putInt(mActivity, "LcdBrightValue", position);
                // Function 0 is sent one above the position. For example, position 0 sends 1 and
                // the default position 2 sends 3.
                MCUComm.sendFunctionValue(mediaManager, (byte) 0, (byte) (position + 1));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        screen_time_out_value = (Spinner) view_input.findViewById(R.id.karaoke_source_spinner);
        int screenTimeIndex = SharedPreferencesUtil.getint(mActivity, "ScreenTimeOutValue", 2);

        screen_time_out_value.setSelection(screenTimeIndex, false);
        screen_time_out_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // As with brightness, the position is what gets saved.
                SharedPreferencesUtil.putInt(mActivity, "ScreenTimeOutValue", position);
                // Unlike brightness, function 1 receives the position unchanged, so position 0
                // sends 0.
                MCUComm.sendFunctionValue(mediaManager, (byte) 1, (byte) (position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        signal_value_editor = (Spinner) view_input.findViewById(R.id.karaoke_volume_next);
        // Read again here, because getContentView keeps its copy local.
        String versionName = SharedPreferencesUtil.getString(mActivity, "versionName", "");
        // Map the stored source code back to its spinner position; -1 selects the last entry
        if (versionName.contains("B")) {
            // For B builds, each case is the inverse of the B listener table below. A stored code
            // with no case leaves the spinner's selection unchanged.
            if (SharedPreferencesUtil.getint(mActivity, "OrigalValue", 0) != -1) {
                int origal_value = SharedPreferencesUtil.getint(mActivity, "OrigalValue", 0);
                // The saved value is a device code, not a position. For example, a stored 0x38
                // restores position 5, and position 5 sends 0x38 again.
                switch (origal_value) {
                    case 0:
                        signal_value_editor.setSelection(10, false);
                        break;
                    case 1:
                        signal_value_editor.setSelection(9, false);
                        break;
                    case 2:
                        signal_value_editor.setSelection(8, false);
                        break;
                    case 5:
                        signal_value_editor.setSelection(11, false);
                        break;
                    case 6:
                        signal_value_editor.setSelection(7, false);
                        break;
                    case 0x21:
                        signal_value_editor.setSelection(0, false);
                        break;
                    case 0x30:
                        signal_value_editor.setSelection(6, false);
                        break;
                    case 0x38:
                        signal_value_editor.setSelection(5, false);
                        break;
                    case 0x50:
                        signal_value_editor.setSelection(1, false);
                        break;
                    case 0x51:
                        signal_value_editor.setSelection(2, false);
                        break;
                    case 0x52:
                        signal_value_editor.setSelection(3, false);
                        break;
                    case 0x53:
                        signal_value_editor.setSelection(4, false);
                        break;

                }

            } else {
                // Position 12 is the extra last entry of the B list and stands for the -1
                // sentinel.
                signal_value_editor.setSelection(12, false);
            }
        } else if (versionName.contains("A") || versionName.contains("C")) {
            // The A/C table has no case for 0x05, so a stored 0x05 leaves the selection unchanged
            // here. The sentinel entry sits one position earlier, at 11.
            if (SharedPreferencesUtil.getint(mActivity, "OrigalValue", 0) != -1) {
                int origal_value = SharedPreferencesUtil.getint(mActivity, "OrigalValue", 0);
                switch (origal_value) {
                    case 0:
                        signal_value_editor.setSelection(10, false);
                        break;
                    case 1:
                        signal_value_editor.setSelection(9, false);
                        break;
                    case 2:
                        signal_value_editor.setSelection(8, false);
                        break;
                    case 6:
                        signal_value_editor.setSelection(7, false);
                        break;
                    case 0x21:
                        signal_value_editor.setSelection(0, false);
                        break;
                    case 0x30:
                        signal_value_editor.setSelection(6, false);
                        break;
                    case 0x38:
                        signal_value_editor.setSelection(5, false);
                        break;
                    case 0x50:
                        signal_value_editor.setSelection(1, false);
                        break;
                    case 0x51:
                        signal_value_editor.setSelection(2, false);
                        break;
                    case 0x52:
                        signal_value_editor.setSelection(3, false);
                        break;
                    case 0x53:
                        signal_value_editor.setSelection(4, false);
                        break;
                }

            } else {
                // Position 11 is the sentinel entry in the A/C list, which has one code fewer than
                // the B list.
                signal_value_editor.setSelection(11, false);
            }
        }

        // If versionName contains none of "A", "B" or "C", the signal spinner gets neither a
        // restored selection nor a listener.
        if (versionName.contains("B")) {
            signal_value_editor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 11 each send one fixed code as function 2 and save that same
                    // code. Anything from 12 on saves -1 and sends 0xFF, and -1 is what the
                    // restore block turns back into position 12.
                    if (position < 12) {
                        switch (position) {
                            case 0:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x21);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x21);
                                break;
                            case 1:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x50);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x50);
                                break;
                            case 2:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x51);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x51);
                                break;
                            case 3:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x52);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x52);
                                break;
                            case 4:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x53);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x53);
                                break;
                            case 5:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x38);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x38);
                                break;
                            case 6:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x30);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x30);
                                break;
                            case 7:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x06);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x06);
                                break;
                            case 8:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x02);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x02);
                                break;
                            case 9:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x01);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x01);
                                break;
                            case 10:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x00);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x00);
                                break;
                            case 11:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x05);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x05);
                                break;

                        }

                    } else {
                        // The -1 sentinel is what the restore block checks before its switch.
                        SharedPreferencesUtil.putInt(mActivity, "OrigalValue", -1);
                        MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0xFF);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else if (versionName.contains("A") || versionName.contains("C")) {
            signal_value_editor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same table as the B listener for positions 0 to 10. There is no 0x05 entry,
                    // so the sentinel starts at position 11.
                    if (position < 11) {
                        switch (position) {
                            case 0:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x21);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x21);
                                break;
                            case 1:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x50);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x50);
                                break;
                            case 2:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x51);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x51);
                                break;
                            case 3:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x52);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x52);
                                break;
                            case 4:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x53);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x53);
                                break;
                            case 5:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x38);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x38);
                                break;
                            case 6:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x30);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x30);
                                break;
                            case 7:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x06);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x06);
                                break;
                            case 8:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x02);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x02);
                                break;
                            case 9:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x01);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x01);
                                break;
                            case 10:
                                MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0x00);
                                SharedPreferencesUtil.putInt(mActivity, "OrigalValue", 0x00);
                                break;

                        }

                    } else {
                        // Saves -1 and sends 0xFF, matching the restore branch that selects
                        // position 11.
                        SharedPreferencesUtil.putInt(mActivity, "OrigalValue", -1);
                        MCUComm.sendFunctionValue(mediaManager, (byte) 2, (byte) 0xFF);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        cec_power_iv_on_off = (ImageView) view_input.findViewById(R.id.power_iv_on_off);
        // There is no else branch here: when the stored value is not 1, on_off stays false and the
        // image keeps whatever background the layout gives it.
        if (SharedPreferencesUtil.getint(mActivity, "cec_power_iv_on_off", 1) == 1) {
            cec_power_iv_on_off.setBackgroundResource(R.mipmap.on);
            on_off = true;
        }
        source_iv_on_off = (ImageView) view_input.findViewById(R.id.karaoke_mic_param_next);
        // Defaults to 1, so the toggle shows as on until the user first turns it off.
        if (SharedPreferencesUtil.getint(mActivity, "source_iv_on_off", 1) == 1) {
            source_iv_on_off.setBackgroundResource(R.mipmap.on);
            on_off1 = true;
        } else {
            source_iv_on_off.setBackgroundResource(R.mipmap.off);
            on_off1 = false;
        }

        hdmi_source_iv_on_off = (ImageView) view_input.findViewById(R.id.karaoke_tone_adjust_next);
        if (SharedPreferencesUtil.getint(mActivity, "hdmi_source_iv_on_off", 1) == 1) {
            hdmi_source_iv_on_off.setBackgroundResource(R.mipmap.on);
            on_off2 = true;
        } else {
            hdmi_source_iv_on_off.setBackgroundResource(R.mipmap.off);
            on_off2 = false;
        }
        iv_sw_iv_on_off = (ImageView) view_input.findViewById(R.id.karaoke_mic_mode_next);
        if (SharedPreferencesUtil.getint(mActivity, "sw_iv_on_off", 1) == 1) {
            iv_sw_iv_on_off.setBackgroundResource(R.mipmap.on);
            on_off3 = true;
        } else {
            iv_sw_iv_on_off.setBackgroundResource(R.mipmap.off);
            on_off3 = false;
        }
        // This toggle sends through MCUComm.sendToAt with command byte 114, not through
        // sendFunctionValue. Its state is saved under the key "sw_iv_on_off", which differs from
        // the field name.
        iv_sw_iv_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order per click: send the new state, swap the image, save 1 or 0, then flip the
                // flag. The flag therefore always matches the last value sent.
                if (!on_off3) {
                    MCUComm.sendToAt(mediaManager, (byte) 114, (byte) 0x01);
                    iv_sw_iv_on_off.setBackgroundResource(R.mipmap.on);
                    SharedPreferencesUtil.putInt(mActivity, "sw_iv_on_off", 1);
                    on_off3 = true;
                } else {

                    MCUComm.sendToAt(mediaManager, (byte) 114, (byte) 0x00);
                    iv_sw_iv_on_off.setBackgroundResource(R.mipmap.off);
                    SharedPreferencesUtil.putInt(mActivity, "sw_iv_on_off", 0);
                    on_off3 = false;
                }
            }
        });
        RelativeLayout Restore = (RelativeLayout) view_input.findViewById(R.id.Restore);
        // Opens a confirmation dialog. The device restore is sent only from the confirm button,
        // never from the tap itself.
        Restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder comes from a getInstance factory, and the button listeners dismiss
                // that same instance they captured.
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
                dialogBuilder
                        .withTitle(getResources().getString(R.string.reminder_twe))
                        .withTitleColor("#FFFFFF")
                        .withDividerColor(getResources().getColor(R.color.gainsboro))
                        .withMessage(getResources().getString(R.string.isSure_restorefactory_setting))
                        .withMessageColor("#FFFFFFFF")
                        .withDialogColor("#00bff3")
                        .withIcon(getResources().getDrawable(R.mipmap.icon))
                        .isCancelableOnTouchOutside(true)
                        .withDuration(700)
                        .withEffect(Effectstype.Fall)
                        .withButton1Text(getResources().getString(R.string.action_cancel))
                        .withButton2Text(getResources().getString(R.string.action_submit))
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then sends the restore request. A notice built
                                // with Alerter follows; it is given 5000L as its duration, and
                                // nothing here waits for the device to answer.
                                dialogBuilder.dismiss();
                                MCUComm.sendToRestore(mediaManager);
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.restoring))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(5000L)
                                        .show();

                            }
                        })
                        .setButton1Click(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog; nothing is sent or saved.
                                dialogBuilder.dismiss();
                            }
                        })
                        .show();

            }
        });
        iv_minus = (ImageView) v.findViewById(R.id.iv_minus);
        tv_vol_value = (TextView) v.findViewById(R.id.tv_vol_value);

        iv_add = (ImageView) v.findViewById(R.id.iv_add);

        // A stored -1 means the volume_memory state. Any other value is shown as a number of at
        // least 20.
        if (SharedPreferencesUtil.getint(mActivity, "BootVolumeValue", 1) != -1) {
            // The default of 1 makes a first launch fall into this branch: 1 is below 20, so 20 is
            // saved and then shown by the next line.
            if (SharedPreferencesUtil.getint(mActivity, "BootVolumeValue", 1) < 20) {
                tv_vol_value.setText(String.valueOf(20));
                SharedPreferencesUtil.putInt(mActivity, "BootVolumeValue", 20);
            }

            // Reads the value again, after a possible clamp, so the text always matches what is
            // saved.
            tv_vol_value.setText(String.valueOf(SharedPreferencesUtil.getint(mActivity, "BootVolumeValue", 20)));

        } else {
            // The label text itself marks memory mode. VolRunnabel compares against this exact
            // string to recognise the state.
            tv_vol_value.setText(getResources().getString(R.string.volume_memory));
        }

        iv_minus_standBy = (ImageView) v.findViewById(R.id.iv_minus1);
        tv_time_value = (TextView) v.findViewById(R.id.tv_time_value);

        iv_add_standBy = (ImageView) v.findViewById(R.id.iv_add1);

        // A stored 0 shows no_use. Otherwise the minutes suffix from R.string.mins is appended,
        // and with nothing saved yet the default of 10 is shown.
        if (SharedPreferencesUtil.getint(mActivity, "tv_time_value", 10) != 0) {
            tv_time_value.setText(SharedPreferencesUtil.getint(mActivity, "tv_time_value", 10) + getResources().getString(R.string.mins));
        } else {
            tv_time_value.setText(getResources().getString(R.string.no_use));
        }
        // isAddOfStandBy is set before the switch on every event, so a move or release on this
        // button also points the shared direction downward.
        iv_minus_standBy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isAddOfStandBy = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下
                        if (mVolRunnabelForStandBy == null) {
                            // Binds the runnable to the label it parses and rewrites on each tick.
                            mVolRunnabelForStandBy = new VolRunnabelForStandBy(tv_time_value);
                        }
                        // post runs one step at once, so a single tap moves the value by exactly
                        // one, and holding keeps stepping every 200 ms.
                        startTimeForStandBy();
                        v.setBackgroundResource(R.mipmap.minus_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 手指松开
                        stopTimeForStandBy();

                        // Sends the value left by the last tick as function 7; 0 is sent for the
                        // no_use state.
                        if (valueForStandBy > 0) {
                            MCUComm.sendFunctionValue(mediaManager, (byte) 7, (byte) valueForStandBy);
                        } else {
                            MCUComm.sendFunctionValue(mediaManager, (byte) 7, (byte) 0);
                        }

                        v.setBackgroundResource(R.mipmap.minus_nomal);
                        break;
                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is needed for the matching ACTION_UP
                // or ACTION_CANCEL to reach this listener and stop the repeat.
                return true;
            }
        });
        iv_add_standBy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sets the shared direction to upward for the ticks started by this press.
                isAddOfStandBy = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下
                        if (mVolRunnabelForStandBy == null) {
                            mVolRunnabelForStandBy = new VolRunnabelForStandBy(tv_time_value);
                        }
                        startTimeForStandBy();
                        v.setBackgroundResource(R.mipmap.plus_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:


                        // 手指松开
                        stopTimeForStandBy();


                            // Same final send as the minus button, since both share
                            // valueForStandBy.
                            if (valueForStandBy > 0) {
                                MCUComm.sendFunctionValue(mediaManager, (byte) 7, (byte) valueForStandBy);
                            } else {

                                MCUComm.sendFunctionValue(mediaManager, (byte) 7, (byte) 0);
                            }



                        v.setBackgroundResource(R.mipmap.plus_nomal);
                        break;
                    default:
                        break;
                }
                return true;

            }
        });
        // Same press-and-hold pattern as the standby buttons, but driving the boot volume through
        // volRunnabel and isAdd.
        iv_minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Written on every event; VolRunnabel reads it on each tick to decide whether to
                // subtract.
                isAdd = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下
                        if (volRunnabel == null) {
                            volRunnabel = new VolRunnabel(tv_vol_value);
                        }
                        // An immediate first step, so a tap changes the volume by one.
                        startTime();
                        v.setBackgroundResource(R.mipmap.minus_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 手指松开
                        stopTime();
                        // Values 20 to 60 are sent as-is as function 6; the memory state, 61, goes
                        // out as 0xFF instead.
                        if (value < 61)
                            MCUComm.sendFunctionValue(mediaManager, (byte) 6, (byte) value);
                        else {
                            MCUComm.sendFunctionValue(mediaManager, (byte) 6, (byte) 0xFF);
                        }
                        v.setBackgroundResource(R.mipmap.minus_nomal);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        iv_add.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Upward direction for this press's ticks.
                isAdd = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // 手指按下
                        if (volRunnabel == null) {
                            volRunnabel = new VolRunnabel(tv_vol_value);
                        }
                        startTime();
                        v.setBackgroundResource(R.mipmap.plus_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        // 手指松开
                        stopTime();
                        // Same rule as the minus release: 61 becomes 0xFF, and anything lower is
                        // sent directly.
                        if (value < 61)
                            MCUComm.sendFunctionValue(mediaManager, (byte) 6, (byte) value);
                        else {
                            MCUComm.sendFunctionValue(mediaManager, (byte) 6, (byte) 0xFF);
                        }
                        v.setBackgroundResource(R.mipmap.plus_nomal);

                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Same flip-send-save pattern as the other toggles, using function 3.
        cec_power_iv_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!on_off) {
                    // 0x01 turns the setting on and 0x00 turns it off, and the same 1 or 0 is
                    // saved.
                    MCUComm.sendFunctionValue(mediaManager, (byte) 3, (byte) 0x01);
                    cec_power_iv_on_off.setBackgroundResource(R.mipmap.on);
                    SharedPreferencesUtil.putInt(mActivity, "cec_power_iv_on_off", 1);
                    on_off = true;
                } else {
                    MCUComm.sendFunctionValue(mediaManager, (byte) 3, (byte) 0x00);
                    cec_power_iv_on_off.setBackgroundResource(R.mipmap.off);
                    SharedPreferencesUtil.putInt(mActivity, "cec_power_iv_on_off", 0);
                    on_off = false;
                }
            }
        });

        source_iv_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!on_off1) {
                    // Function 4, saved under "source_iv_on_off".
                    MCUComm.sendFunctionValue(mediaManager, (byte) 4, (byte) 0x01);
                    source_iv_on_off.setBackgroundResource(R.mipmap.on);

                    SharedPreferencesUtil.putInt(mActivity, "source_iv_on_off", 1);
                    on_off1 = true;
                } else {
                    MCUComm.sendFunctionValue(mediaManager, (byte) 4, (byte) 0x00);
                    source_iv_on_off.setBackgroundResource(R.mipmap.off);
                    SharedPreferencesUtil.putInt(mActivity, "source_iv_on_off", 0);
                    on_off1 = false;
                }
            }
        });

        hdmi_source_iv_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!on_off2) {
                    // Function 5, saved under "hdmi_source_iv_on_off".
                    MCUComm.sendFunctionValue(mediaManager, (byte) 5, (byte) 0x01);
                    hdmi_source_iv_on_off.setBackgroundResource(R.mipmap.on);
                    SharedPreferencesUtil.putInt(mActivity, "hdmi_source_iv_on_off", 1);
                    on_off2 = true;
                } else {
                    MCUComm.sendFunctionValue(mediaManager, (byte) 5, (byte) 0x00);
                    hdmi_source_iv_on_off.setBackgroundResource(R.mipmap.off);
                    SharedPreferencesUtil.putInt(mActivity, "hdmi_source_iv_on_off", 0);
                    on_off2 = false;
                }
            }
        });


    }

    /**
     * Posts the current volRunnabel, which must already exist; the touch handlers create it just
     * before this call.
     */
    private void startTime() {
        handler.post(volRunnabel);
    }

    private void stopTime() {
        // Removes any pending tick, then drops the instance so the next press builds a fresh one.
        handler.removeCallbacks(volRunnabel);
        volRunnabel = null;
    }

    /**
     * Same as startTime, but for the standby stepper.
     */
    private void startTimeForStandBy() {
        handler.post(mVolRunnabelForStandBy);
    }

    private void stopTimeForStandBy() {
        // Nulling the field ends the repeat: run reposts through this field, and its pending copy
        // has just been removed.
        handler.removeCallbacks(mVolRunnabelForStandBy);
        mVolRunnabelForStandBy = null;
    }

    /**
     * Only delegates to BaseFragment.
     */
    @Override
    public void
    setOnBackPressListener(OnBackPressListener onBackPressListener) {
        super.setOnBackPressListener(onBackPressListener);
    }

    /**
     * One tick of the boot-volume stepper. The current value is taken from the label text rather
     * than from the value field, so the displayed text is the source of truth between ticks.
     */
    class VolRunnabel implements Runnable {

        private TextView tv_vol_volume;

        private VolRunnabel(TextView tv_vol_value) {
            this.tv_vol_volume = tv_vol_value;
        }

        @Override
        public void run() {


            // Any text other than the volume_memory label is parsed as an integer, so the label
            // must hold plain digits in that state.
            if (!tv_vol_volume.getText().toString().equals(getResources().getString(R.string.volume_memory))) {
                value = Integer.parseInt(tv_vol_volume.getText().toString());
            } else {
                // Treating memory mode as 61 makes a minus step land on 60, and a plus step stay
                // in memory mode.
                value = 61;
            }
            if (isAdd) {
                value = value + 1;
            } else {
                value = value - 1;
            }

            // Clamping trace: 20 minus one gives 19, which is raised back to 20; 59 plus one gives
            // 60, which is shown; 60 plus one gives 61, which switches the label to volume_memory.
            if (value <= 20) {
                value = 20;
                tv_vol_volume.setText(String.valueOf(value));
            } else if (value < 60) {
                tv_vol_volume.setText(String.valueOf(value));
            } else if (value == 60) {
                tv_vol_volume.setText(String.valueOf(value));
            } else if (value > 60) {
                // Holding value at 61 keeps later plus ticks in memory mode and gives the release
                // handler its 0xFF case.
                value = 61;
                tv_vol_volume.setText(getResources().getString(R.string.volume_memory));
            }
            // Saves -1 for memory mode, the same sentinel that initContentView checks when it next
            // builds the view.
            if (value < 61) {
                SharedPreferencesUtil.putInt(mActivity, "BootVolumeValue", value);
            } else {
                SharedPreferencesUtil.putInt(mActivity, "BootVolumeValue", -1);
            }
            // Removing before reposting keeps at most one pending tick. Holding for one second
            // therefore moves the value by about five steps after the first.
            handler.removeCallbacks(volRunnabel);
            handler.postDelayed(volRunnabel, 200);
        }
    }

    /**
     * Standby-time counterpart of VolRunnabel, stepping in whole minutes from 0 to 60 and keeping
     * the displayed label as its state.
     */
    class VolRunnabelForStandBy implements Runnable {

        private TextView tv_time_value;

        private VolRunnabelForStandBy(TextView tv_time_value) {
            this.tv_time_value = tv_time_value;
        }

        @Override
        public void run() {


            // Any text other than the no_use label is expected to be a number followed by the
            // minutes suffix.
            if (!tv_time_value.getText().toString().equals(getResources().getString(R.string.no_use))) {
                String tv_time_volume = tv_time_value.getText().toString();
                if (tv_time_volume.contains("min")) {
                    // If the text contains "min", the last three characters are cut off; for
                    // example "15min" leaves "15". Otherwise the last two characters are cut off.
                    valueForStandBy = Integer.parseInt(tv_time_volume.substring(0, tv_time_volume.length() - 3));
                } else {
                    valueForStandBy = Integer.parseInt(tv_time_volume.substring(0, tv_time_volume.length() - 2));
                }
            } else {
                // The no_use state counts as 0, so a plus step moves to 1 minute.
                valueForStandBy = 0;
            }
            if (isAddOfStandBy) {
                valueForStandBy = valueForStandBy + 1;
            } else {
                valueForStandBy = valueForStandBy - 1;
            }

        // Below 1 becomes 0 and shows no_use. 1 to 60 is shown with the suffix, and above 60 is
        // held at 60; for example, 60 plus one stays 60.
        if (valueForStandBy<1) {
            valueForStandBy=0;
            tv_time_value.setText(getResources().getString(R.string.no_use));
        }
        else if (valueForStandBy<=60) {
            tv_time_value.setText(valueForStandBy+getResources().getString(R.string.mins));
        }
        else if (valueForStandBy > 60) {
                valueForStandBy = 60;
                tv_time_value.setText(valueForStandBy+getResources().getString(R.string.mins));
            }

            // Saves the minutes, or 0 for no_use, which is the value the setup code checks to
            // choose between the two labels.
            if (valueForStandBy > 0) {
                SharedPreferencesUtil.putInt(mActivity, "tv_time_value", valueForStandBy);
            } else {
                SharedPreferencesUtil.putInt(mActivity, "tv_time_value", 0);
            }
            // Reposts itself every 200 ms through the field until stopTimeForStandBy removes it
            // and nulls the field.
            handler.removeCallbacks(mVolRunnabelForStandBy);
            handler.postDelayed(mVolRunnabelForStandBy, 200);
        }
    }
}
