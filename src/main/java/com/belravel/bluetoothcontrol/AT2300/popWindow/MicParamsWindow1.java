/*
 * Pop-up window for the microphone effect settings. It fills its controls from the mic parameter
 * snapshot held by BtDataForAt2300, then sends every change to the device with MCUComm command
 * 0x24 and a parameter index. The two spinners send their selected position at once, as index 2
 * (delay) or 3 (phase). The +/- buttons instead start a repeating runnable on a Handler, which
 * steps the number shown in a TextView, clamps it, sends it and reposts itself every 200 ms until
 * the finger lifts. The runnable reads the shared fields mCurrentPosion and isAdd on every step,
 * and the text view is the only working copy of each value.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.belravel.bluetoothcontrol.AT2300.Model.ParamsModel;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

public class MicParamsWindow1 extends BasePopWindow {
    private AppCompatSpinner delayAS;
    /**
     * Scratch value for VolRuunable; it is overwritten from the text view at the start of every
     * step, so it carries nothing from one press to the next.
     */
    private int value = 0;
    private AppCompatSpinner phaseAS;
    private ImageView iv_echo_minus, iv_echo_add, iv_reverb_minus, iv_reverb_add;
    private TextView tv_echo, tv_reverb;
    /**
     * Parameter index sent as the command argument for the +/- buttons (0, 1, 4 or 5). It is -1
     * until the first touch, which matches none of the clamp cases.
     */
    private int mCurrentPosion = -1;
    /**
     * Step direction read by VolRuunable on each step: true counts up, false counts down.
     */
    private boolean isAdd = false;
    private TextView tv_effect_vol;
    private ImageView iv_add_move_fre, iv_minus_move_fre, iv_add_effect_vol, iv_minus_effect_vol;
    private ImageView iv_back;
    /**
     * One listener serves both spinners and tells them apart by view id. The selected position is
     * sent as the value, so the order of each spinner's entries defines the device value.
     */
    private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            byte[] params = new byte[1];
            params[0] = (byte) position;
            switch (parent.getId()) {
                case R.id.karaoke_delay_sp:
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 0x24, 2, params);
                    break;
                case R.id.karaoke_effect_next:
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 0x24, 3, params);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private TextView tv_value_fre;

    public MicParamsWindow1(Context context, int itemLayoutId, MediaServiceManager manager) {
        super(context, itemLayoutId, manager);
    }

    /**
     * Wires every control and seeds it from a single read of the mic parameters when the view is
     * built.
     */
    private void initView(View view) {
        iv_back = view.findViewById(R.id.iv_return);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ParamsModel.MicParams micParams = BtDataForAt2300.getmInstance().getMicParams();
        iv_minus_move_fre = view.findViewById(R.id.iv_minus_fre);
        iv_minus_move_fre.setOnTouchListener(listenerToucher);
        iv_add_move_fre = view.findViewById(R.id.iv_add_fre);
        iv_add_move_fre.setOnTouchListener(listenerToucher);
        tv_value_fre = view.findViewById(R.id.tv_value_fre);
        // The text views keep the working values: VolRuunable parses them back on every step, so
        // they must always hold a plain integer string.
        tv_value_fre.setText(micParams.getNoise_suppression() + "");

        iv_minus_effect_vol = view.findViewById(R.id.iv_minus_effect_vol);
        iv_minus_effect_vol.setOnTouchListener(listenerToucher);
        iv_add_effect_vol = view.findViewById(R.id.iv_add_effect_vol);
        iv_add_effect_vol.setOnTouchListener(listenerToucher);
        tv_effect_vol = view.findViewById(R.id.tv_value_effect_vol);
        tv_effect_vol.setText(micParams.getEffect_vol() + "");

        delayAS = view.findViewById(R.id.karaoke_delay_sp);
        int delay = micParams.getDelay();
        // Stored delays outside 0..3 fall back to the first spinner entry; for example, a stored 5
        // selects position 0.
        if (delay < 0 || delay > 3) {
            delay = 0;
        }
        delayAS.setSelection(delay);
        delayAS.setOnItemSelectedListener(listener);
        phaseAS = view.findViewById(R.id.karaoke_effect_next);
        phaseAS.setOnItemSelectedListener(listener);
        int phase = micParams.getPhase();
        // Phase has two entries, so anything other than 0 or 1 selects position 0.
        if (phase < 0 || phase > 1) {
            phase = 0;
        }
        phaseAS.setSelection(phase);
        iv_echo_minus = view.findViewById(R.id.iv_minus_alpha);
        iv_echo_minus.setOnTouchListener(listenerToucher);
        iv_echo_add = view.findViewById(R.id.iv_add_echo);
        iv_echo_add.setOnTouchListener(listenerToucher);
        iv_reverb_minus = view.findViewById(R.id.ivminus_);
        iv_reverb_minus.setOnTouchListener(listenerToucher);
        iv_reverb_add = view.findViewById(R.id.iv_add_reverb);
        iv_reverb_add.setOnTouchListener(listenerToucher);
        tv_echo = view.findViewById(R.id.tv_vol_value_echo);
        tv_echo.setText(micParams.getEcho_intensity() + "");
        tv_reverb = view.findViewById(R.id.tv_vol_value_reverb);
        tv_reverb.setText(micParams.getReverb_vol() + "");
    }

    private void initData() {
    }

    /**
     * Records the parameter (0 noise suppression, 1 effect volume, 4 echo, 5 reverb) and the
     * direction, then hands the event to the press handler. VolRuunable reads both fields on every
     * step, so they must be set before the press handler posts it.
     */
    View.OnTouchListener listenerToucher = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.iv_minus_fre:
                    mCurrentPosion = 0;
                    isAdd = false;
                    startMinusAction(event, tv_value_fre, v);
                    break;
                case R.id.iv_add_fre:
                    mCurrentPosion = 0;
                    isAdd = true;
                    startAddAction(event, tv_value_fre, v);
                    break;
                case R.id.iv_minus_effect_vol:
                    isAdd = false;
                    mCurrentPosion = 1;
                    startMinusAction(event, tv_effect_vol, v);
                    break;
                case R.id.iv_add_effect_vol:
                    isAdd = true;
                    mCurrentPosion = 1;
                    startAddAction(event, tv_effect_vol, v);
                    break;
                case R.id.iv_minus_alpha:
                    mCurrentPosion = 4;
                    isAdd = false;
                    startMinusAction(event, tv_echo, v);
                    break;
                case R.id.iv_add_echo:
                    mCurrentPosion = 4;
                    isAdd = true;
                    startAddAction(event, tv_echo, v);
                    break;
                case R.id.ivminus_:
                    mCurrentPosion = 5;
                    isAdd = false;
                    startMinusAction(event, tv_reverb, v);
                    break;
                case R.id.iv_add_reverb:
                    mCurrentPosion = 5;
                    isAdd = true;
                    startAddAction(event, tv_reverb, v);
                    break;
            }
            // Returning true consumes the gesture, so this view keeps receiving the MOVE, UP and
            // CANCEL events that stop the repeat; with false only ACTION_DOWN would arrive.
            return true;
        }
    };

    /**
     * On down, binds a runnable to the given text view and posts it, so the first step happens on
     * the next loop pass; on up or cancel, stops it and restores the normal icon. Move events are
     * ignored here, so sliding the finger keeps the value stepping.
     */
    private void startMinusAction(MotionEvent event, TextView tv_effect_vol, View v) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // stopTime clears the field on release, so each new press builds a fresh runnable
                // bound to the text view of the button just pressed.
                if (volRuunable == null) {
                    volRuunable = new VolRuunable(tv_effect_vol);
                }
                startTime();
                v.setBackgroundResource(R.mipmap.minus_press);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopTime();
                v.setBackgroundResource(R.mipmap.minus_nomal);
                break;
        }
    }

    /**
     * Same flow as the minus path, except that ACTION_MOVE also stops the repeat, so any finger
     * movement during a hold ends the stepping.
     */
    private void startAddAction(MotionEvent event, TextView tv_effect_vol, View v) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (volRuunable == null) {
                    volRuunable = new VolRuunable(tv_effect_vol);
                }
                startTime();
                v.setBackgroundResource(R.mipmap.plus_press);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                stopTime();
                v.setBackgroundResource(R.mipmap.plus_nomal);
                break;
        }
    }

    /**
     * The step that is currently repeating; null while no button is held.
     */
    private VolRuunable volRuunable;
    /**
     * Created with no looper argument, so it runs the steps on the looper of the thread that built
     * the window.
     */
    private Handler handler = new Handler();


    private void startTime() {
        if (volRuunable != null) {
            handler.post(volRuunable);
        }
    }

    /**
     * Removing the callback before dropping the reference cancels the pending delayed step, so no
     * further step runs after release.
     */
    private void stopTime() {
        if (volRuunable != null) {
            handler.removeCallbacks(volRuunable);
            volRuunable = null;
        }
    }

    @Override
    public View initContentView(int itemLayoutId) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mic_param_set, null, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    @Override
    public int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Holds only its target text view; the direction and parameter index come from the window's
     * shared fields.
     */
    private class VolRuunable implements Runnable {
        private TextView tv_vol_volume;

        public VolRuunable(TextView tv_vol_volume) {
            this.tv_vol_volume = tv_vol_volume;
        }

        // Steps the value once, clamps it to the range of the current parameter,
        // sends it and repeats every 200 ms while the button is held.
        @Override
        public void run() {
            // Integer.valueOf throws on text that is not an integer, which is why the labels are
            // only ever set from int values.
            value = Integer.valueOf(tv_vol_volume.getText().toString());
            if (isAdd) {
                value++;
            } else {
                value--;
            }
            // Ranges per parameter: 0 is -9..9, 1 is 0..30, 4 and 5 are 0..10. At a limit the
            // value is still sent. For example, 30 plus one gives 31, which is clamped back to 30.
            switch (mCurrentPosion) {
                case 0:
                    if (value <= -9) {
                        value = -9;
                    } else if (value >= 9) {
                        value = 9;
                    }
                    break;
                case 1:
                    if (value <= 0) {
                        value = 0;
                    } else if (value >= 30) {
                        value = 30;
                    }
                    break;
                case 4:
                    if (value <= 0) {
                        value = 0;
                    } else if (value >= 10) {
                        value = 10;
                    }
                    break;
                case 5:
                    if (value <= 0) {
                        value = 0;
                    } else if (value >= 10) {
                        value = 10;
                    }
                    break;

            }
            tv_vol_volume.setText(String.valueOf(value));
            byte param[] = new byte[1];
            // Every clamp range fits in a signed byte; negative noise-suppression values go out in
            // two's complement, for example -9 as 0xF7.
            param[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 0x24, mCurrentPosion, param);
            // Removing first keeps at most one step pending. Holding "+" for one second on reverb
            // 5 gives an immediate step to 6, then steps at 200, 400, 600 and 800 ms reaching 10,
            // and at 1000 ms it stays clamped at 10 but is sent again.
            handler.removeCallbacks(volRuunable);
            handler.postDelayed(volRuunable, 200);
        }
    }
}
