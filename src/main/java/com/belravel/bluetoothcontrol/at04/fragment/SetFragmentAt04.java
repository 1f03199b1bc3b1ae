/*
 * Settings screen for an audio device that keeps its state in the BtDataForAt04 singleton.
 * initContentView first reads the singleton to set the starting look of each widget: switch
 * images, stepper buttons, spinners, the delay seek bar and the output text. It then installs
 * listeners that write each user change back into the singleton and send a command through
 * MCUComm, using the media manager of the host BrowserActivity. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy. While registered, output-format events update
 * the output label on the main thread.
 */
package com.belravel.bluetoothcontrol.at04.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.at04.BtDataForAt04;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetFragmentAt04 extends BaseFragment {
    /**
     * Command bytes for the DTS:X controls. Each is passed to sendToAt as the command, followed by
     * a single value byte.
     */
    private static final byte DTSX_DIRECT_MODE = (byte) 0x81;
    private static final byte DTSX_IMAX_MODE = (byte) 0x84;
    private static final byte DTSX_DIALOG_NORM = (byte) 0x86;
    private static final byte DTSX_DRC_PERCENT = (byte) 0x82;
    private static final byte DTSX_DIALOG_GAIN = (byte) 0x85;

    private ImageView dolby_surround, speaker_virtualizer, bass_management_switch;
    private ImageView dts_direct_mode, dts_imax_mode, dts_dialog_norm;
    private PlusAndMinusButton dts_drc_percent, dts_dialog_gain;
    private TextAndSpinnerView drc, bass_management_freq;

    private TextView outputTv;
    private IndicatorSeekBar mSeekBar;
    private TextView delayTv;
    /**
     * Time in milliseconds of the last delay command sent while dragging. The seek bar listener
     * compares against it to send at most one command every 200 ms.
     */
    private long exitTime;


    @Override
    public int getContentView() {
        return R.layout.fragment_set_at04;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**注册订阅者*/
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initContentView(View rootView) {
        ((TextView) (rootView.findViewById(R.id.upmix).findViewById(R.id.title))).setText("Dolby Surround");
        ((TextView) (rootView.findViewById(R.id.speaker_virtualizer).findViewById(R.id.title))).setText("Speaker Virtualizer");
        ((TextView) (rootView.findViewById(R.id.bass_management).findViewById(R.id.title))).setText("Bass Management");

        // Each row layout reuses the ids title and fun_sw, so the lookup goes through the row view
        // first to get the right one.
        dolby_surround = rootView.findViewById(R.id.upmix).findViewById(R.id.fun_sw);
        speaker_virtualizer = rootView.findViewById(R.id.speaker_virtualizer).findViewById(R.id.fun_sw);
        bass_management_switch = rootView.findViewById(R.id.bass_management).findViewById(R.id.fun_sw);


        dts_direct_mode = rootView.findViewById(R.id.dts_direct_mode).findViewById(R.id.fun_sw);
        ((TextView) (rootView.findViewById(R.id.dts_direct_mode).findViewById(R.id.title))).setText("DTSX_DIRECT_MODE");

        dts_imax_mode = rootView.findViewById(R.id.dts_imax_mode).findViewById(R.id.fun_sw);
        ((TextView) (rootView.findViewById(R.id.dts_imax_mode).findViewById(R.id.title))).setText("DTSX_IMAX_MODE");

        dts_dialog_norm = rootView.findViewById(R.id.dts_dialog_norm).findViewById(R.id.fun_sw);
        ((TextView) (rootView.findViewById(R.id.dts_dialog_norm).findViewById(R.id.title))).setText("DTSX_DIALOG_NORM");

        // For the DTS switches, a stored 0 shows the off image and any other value shows the on
        // image.
        dts_direct_mode.setBackgroundResource(BtDataForAt04.getInstance().dtsDirectMode == 0 ? R.mipmap.off : R.mipmap.on);
        dts_direct_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the stored flag between 0 and 1 and sends the new value. The image is
                // then redrawn from the singleton, so it always matches the stored state.
                if (BtDataForAt04.getInstance().dtsDirectMode == 0)  {
                    BtDataForAt04.getInstance().dtsDirectMode = 1;
                    MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), DTSX_DIRECT_MODE, (byte) 0x01);
                } else {
                    BtDataForAt04.getInstance().dtsDirectMode = 0;
                    MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), DTSX_DIRECT_MODE, (byte) 0x00);
                }
                dts_direct_mode.setBackgroundResource(BtDataForAt04.getInstance().dtsDirectMode == 0 ? R.mipmap.off : R.mipmap.on);
            }
        });

        dts_imax_mode.setBackgroundResource(BtDataForAt04.getInstance().dtsImaxMode == 0 ? R.mipmap.off : R.mipmap.on);
        dts_imax_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtDataForAt04.getInstance().dtsImaxMode == 0)  {
                    BtDataForAt04.getInstance().dtsImaxMode = 1;
                    MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), DTSX_IMAX_MODE, (byte) 0x01);
                } else {
                    BtDataForAt04.getInstance().dtsImaxMode = 0;
                    MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), DTSX_IMAX_MODE, (byte) 0x00);
                }
                dts_imax_mode.setBackgroundResource(BtDataForAt04.getInstance().dtsImaxMode == 0 ? R.mipmap.off : R.mipmap.on);
            }
        });
        dts_dialog_norm.setBackgroundResource(BtDataForAt04.getInstance().dtsDialogNorm == 0 ? R.mipmap.off : R.mipmap.on);

        dts_dialog_norm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtDataForAt04.getInstance().dtsDialogNorm == 0)  {
                    BtDataForAt04.getInstance().dtsDialogNorm = 1;
                    MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), DTSX_DIALOG_NORM, (byte) 0x01);
                } else {
                    BtDataForAt04.getInstance().dtsDialogNorm = 0;
                    MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), DTSX_DIALOG_NORM, (byte) 0x00);
                }
                dts_dialog_norm.setBackgroundResource(BtDataForAt04.getInstance().dtsDialogNorm == 0 ? R.mipmap.off : R.mipmap.on);
            }
        });

        // The stepper is limited to 0..100, so casting the value to byte never exceeds 127 and the
        // number is sent unchanged.
        dts_drc_percent = rootView.findViewById(R.id.dts_drc_percent_btn);
        dts_drc_percent.setMinValue(0);
        dts_drc_percent.setMaxValue(100);
        dts_drc_percent.setCurrentValue(BtDataForAt04.getInstance().dtsDrcPercent);
        dts_drc_percent.setValueChangedListener(new PlusAndMinusButton.ValueChangedListener() {
            @Override
            public void valueChange(int value) {
                BtDataForAt04.getInstance().dtsDrcPercent = value;
                MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), DTSX_DRC_PERCENT, (byte) value);
            }
        });

        // The stepper is limited to 0..10. The value is stored, then sent as one byte.
        dts_dialog_gain = rootView.findViewById(R.id.dts_dialog_gain_btn);
        dts_dialog_gain.setMinValue(0);
        dts_dialog_gain.setMaxValue(10);
        dts_dialog_gain.setCurrentValue(BtDataForAt04.getInstance().dtsDialogGain);
        dts_dialog_gain.setValueChangedListener(new PlusAndMinusButton.ValueChangedListener() {
            @Override
            public void valueChange(int value) {
                BtDataForAt04.getInstance().dtsDialogGain = value;
                MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), DTSX_DIALOG_GAIN, (byte) value);
            }
        });


        bass_management_freq = rootView.findViewById(R.id.base_fre);
        drc = rootView.findViewById(R.id.drc_model);
        mSeekBar = rootView.findViewById(R.id.delay);
        delayTv = rootView.findViewById(R.id.delay_tv);


        // This switch uses the reverse image mapping of the others: a stored 0 shows the on image.
        // Trace: stored 0 shows on; a click stores 1, shows off and sends 1.
        dolby_surround.setBackgroundResource(BtDataForAt04.getInstance().dolbySurround == 0 ? R.mipmap.on : R.mipmap.off);
        dolby_surround.setOnClickListener(v -> {
            int sw = BtDataForAt04.getInstance().dolbySurround;
            int swReverse = reversOneOrZero(sw);
            dolby_surround.setBackgroundResource(swReverse == 0 ? R.mipmap.on : R.mipmap.off);
            BtDataForAt04.getInstance().dolbySurround = swReverse;
            // reversOneOrZero only returns 0 or 1, so this line leaves sw equal to swReverse.
            sw = swReverse == 0 ? 0 : 1;
            MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), (byte) 0x75, (byte) 0x11, (byte) sw);
        });

        // Speaker virtualizer uses the usual mapping, where a stored 1 shows the on image. Each
        // click flips the value and sends it under sub-command 0x0f.
        speaker_virtualizer.setBackgroundResource(BtDataForAt04.getInstance().sepakerVirtualizer == 1 ? R.mipmap.on : R.mipmap.off);
        speaker_virtualizer.setOnClickListener(v -> {
            int sw = BtDataForAt04.getInstance().sepakerVirtualizer;
            int swReverse = reversOneOrZero(sw);
            speaker_virtualizer.setBackgroundResource(swReverse == 1 ? R.mipmap.on : R.mipmap.off);
            BtDataForAt04.getInstance().sepakerVirtualizer = swReverse;
            sw = swReverse == 0 ? 0 : 1;
            MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), (byte) 0x75, (byte) 0x0f, (byte) sw);
        });

        bass_management_switch.setBackgroundResource(BtDataForAt04.getInstance().baseManageSw == 1 ? R.mipmap.on : R.mipmap.off);
        bass_management_switch.setOnClickListener(v -> {
            // Toggling bass management also resends the stored frequency in the same 0x72 command.
            // The crossover value reaches the device along with the switch state.
            int sw = BtDataForAt04.getInstance().baseManageSw;
            int swReverse = reversOneOrZero(sw);
            bass_management_switch.setBackgroundResource(swReverse == 1 ? R.mipmap.on : R.mipmap.off);
            BtDataForAt04.getInstance().baseManageSw = swReverse;
            sw = swReverse == 0 ? 0 : 1;
            if (sw == 0) {
                MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), (byte) 0x72, (byte) 0x00, (byte) BtDataForAt04.getInstance().baseManageFreq);
            } else {
                MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), (byte) 0x72, (byte) 0x01, (byte) BtDataForAt04.getInstance().baseManageFreq);
            }
        });


        // Turns the stored frequency into a spinner position. A value other than 80, 100, 120 or
        // 140 falls back to position 0.
        int freq = BtDataForAt04.getInstance().baseManageFreq;
        int pos = getBassFreqPos(freq);
        bass_management_freq.setSelection(pos);
        // Picking a frequency also turns bass management on, updating both the image and the
        // stored flag. That is why the command below always sends 0x01.
        bass_management_freq.setOnItemSelectedListener((position) -> {
            bass_management_switch.setBackgroundResource(R.mipmap.on);
            BtDataForAt04.getInstance().baseManageSw = 1;
            int sendFreq;
            switch (position) {
                case 0:
                    BtDataForAt04.getInstance().baseManageFreq = 80;
                    sendFreq = 80;
                    break;
                case 1:
                    BtDataForAt04.getInstance().baseManageFreq = 100;
                    sendFreq = 100;
                    break;
                case 2:
                    BtDataForAt04.getInstance().baseManageFreq = 120;
                    sendFreq = 120;
                    break;
                case 3:
                    BtDataForAt04.getInstance().baseManageFreq = 140;
                    sendFreq = 140;
                    break;
                // A position above 3 sends 80 but leaves the stored frequency as it was.
                default:
                    sendFreq = 80;
                    break;
            }
            // Casting 140 to byte gives -116, but the eight bits are the same (0x8C), so the
            // device gets the full 80..140 range.
            MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), (byte) 0x72, (byte) 0x01, (byte) sendFreq);

        });
        // The DRC spinner position is stored as is and sent as the value byte of sub-command 0x12.
        drc.setSelection(BtDataForAt04.getInstance().drc);
        drc.setOnItemSelectedListener((int drcVersion) -> {
            BtDataForAt04.getInstance().drc = drcVersion;
            MCUComm.sendToAt(((BrowserActivity) requireActivity()).getMediaManager(), (byte) 0x75, (byte) 0x12, (byte) drcVersion);
        });

        // The stored delay sets both the seek bar and its label before the listener is attached.
        int time = BtDataForAt04.getInstance().delay;
        mSeekBar.setProgress(time);
        delayTv.setText(String.valueOf(time));
        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int i, String s, boolean b) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only user drags are forwarded, and at most once per 200 ms. For example, after a
                // send at t=1000, an event at 1150 is skipped and one at 1250 is sent. The label
                // updates only when a command goes out.
                if (fromUserTouch && System.currentTimeMillis() - exitTime > 200) {
                    MCUComm.sendDelayTime(((BrowserActivity) requireActivity()).getMediaManager(), progress, 1024);
                    delayTv.setText(String.valueOf(progress));
                    exitTime = System.currentTimeMillis();
                }

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // On release, the final position is sent without the throttle, so the last value
                // reaches the device even if the last drag event was skipped. Only here is the
                // delay saved to the singleton.
                MCUComm.sendDelayTime(((BrowserActivity) requireActivity()).getMediaManager(), seekBar.getProgress(), 50);
                delayTv.setText(String.valueOf(seekBar.getProgress()));
                BtDataForAt04.getInstance().delay = seekBar.getProgress();
            }
        });

        outputTv = (TextView) rootView.findViewById(R.id.output_mode);
        int output = BtDataForAt04.getInstance().output;
        // Shows the stored output format as text through OutPutEvent.getContent, the same
        // conversion the event handler uses.
        outputTv.setText(OutPutEvent.getContent(output));
    }

    @Override
    public void initData() {

    }


    /**
     * Runs on the main thread so it can set the label directly. It updates only the text, not the
     * output value stored in the singleton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outputContentEventListener(OutPutEvent event) {
        int format = event.outputFormat;
        outputTv.setText(OutPutEvent.getContent(format));
    }


    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so EventBus stops delivering
        // to this fragment after it is destroyed.
        super.onDestroy();
        /**解除订阅*/
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Inverse of the spinner's position-to-frequency switch. Any unlisted frequency maps to
     * position 0, the 80 Hz entry.
     */
    private int getBassFreqPos(int freq) {
        if (freq == 80) {
            return 0;
        } else if (freq == 100) {
            return 1;
        } else if (freq == 120) {
            return 2;
        } else if (freq == 140) {
            return 3;
        }
        return 0;

    }

    /**
     * Any non-zero input gives 0, so a stored 2 toggles to 0 and then to 1.
     */
    private int reversOneOrZero(int num) {
        return num == 0 ? 1 : 0;
    }


}
