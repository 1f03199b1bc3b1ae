/*
 * Shows a full-screen popup for editing microphone effect settings and sends each change to the
 * device through MCUComm. The constructor sizes the window to the display, inflates the layout and
 * calls initView, which seeds the text fields and spinners from the MicParams held by the
 * BtDataForAt2300 singleton and attaches the listeners. Spinner choices are written back to
 * MicParams and sent at once. Pressing a plus or minus button posts a VolRuunable that steps the
 * value, stores it, sends it and reposts itself every 200 ms until release. mCurrentPosion, isAdd,
 * value and params are fields shared by the listeners and the runnable.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.belravel.bluetoothcontrol.AT2300.Model.ParamsModel;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

public class MicParamsWindow extends PopupWindow {
    private Context mContext;
    /**
     * Chooses which value the runnable steps and is also the sub-index passed to sendDataToAt2300:
     * 0 frequency, 1 effect volume, 4 echo, 5 reverb; -1 until the first touch.
     */
    private int mCurrentPosion=-1;
    /**
     * The single repeating step task; it is non-null only between a touch-down and the next
     * stopTime.
     */
    private VolRuunable volRuunable;
    private int value;//当前调节值
    private boolean isAdd=false;
    private MediaServiceManager mediaManager;

    /**
     * One-byte payload reused for every send; it is overwritten just before each MCUComm call by
     * either the spinner listener or the runnable.
     */
    private byte[] params=new byte[1];

    private AppCompatSpinner delayAS,phaseAS;
    private ImageView iv_add_move_fre,iv_minus_move_fre,iv_minus_effect_vol,iv_add_effect_vol;
    private TextView tv_value_fre,tv_effect_vol,tv_reverb,tv_echo;
    private ImageView iv_echo_minus,iv_echo_add,iv_reverb_minus,iv_reverb_add;//回声===混响
    private ImageView iv_back;

    public MicParamsWindow(Context mContext, MediaServiceManager mediaManager) {
        this.mContext = mContext;
        this.mediaManager = mediaManager;
        // Size comes from the default display, so the popup covers the whole screen; the
        // transparent background lets the layout draw its own.
        this.setHeight(getScreenHeight(mContext));
        this.setWidth(getScreenWidth(mContext));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(mContext).inflate(R.layout.mic_param_set, null, false);
        initData();
        initView(view);
        this.setContentView(view);
    }

    private void initView(View view){
        iv_back = view.findViewById(R.id.iv_return);
        iv_back.setOnClickListener(v ->{
            dismiss();
        });

        //获取话筒参数
        ParamsModel.MicParams micParams=BtDataForAt2300.getmInstance().getMicParams();
       //频率
        iv_minus_move_fre=view.findViewById(R.id.iv_minus_fre);
        iv_minus_move_fre.setOnTouchListener(listenerToucher);
        iv_add_move_fre=view.findViewById(R.id.iv_add_fre);
        iv_add_move_fre.setOnTouchListener(listenerToucher);
        tv_value_fre=view.findViewById(R.id.tv_value_fre);
        // The runnable later parses this text with Integer.valueOf, so the field must always hold
        // a plain integer.
        tv_value_fre.setText(micParams.getNoise_suppression()+"");
        //音量
        iv_minus_effect_vol=view.findViewById(R.id.iv_minus_effect_vol);
        iv_minus_effect_vol.setOnTouchListener(listenerToucher);
        iv_add_effect_vol=view.findViewById(R.id.iv_add_effect_vol);
        iv_add_effect_vol.setOnTouchListener(listenerToucher);
        tv_effect_vol=view.findViewById(R.id.tv_value_effect_vol);
        tv_effect_vol.setText(micParams.getEffect_vol()+"");

        //延时
        delayAS=view.findViewById(R.id.karaoke_delay_sp);
        int index=micParams.getDelay();
        // Only delay levels 0 to 3 are accepted; any other stored value, such as 5, falls back to
        // item 0.
        if (index<0 || index>3){index=0;}
        delayAS.setSelection(index);//默认等级
        delayAS.setOnItemSelectedListener(listener);
        //相位
        phaseAS=view.findViewById(R.id.karaoke_effect_next);
        phaseAS.setOnItemSelectedListener(listener);
        int phase=micParams.getPhase();
        // Phase has only two items, so anything but 0 or 1 resets to 0.
        if (phase<0 || phase>1){phase=0;}
        phaseAS.setSelection(phase);

        //回声
        iv_echo_minus=view.findViewById(R.id.iv_minus_alpha);
        iv_echo_minus.setOnTouchListener(listenerToucher);
        iv_echo_add=view.findViewById(R.id.iv_add_echo);
        iv_echo_add.setOnTouchListener(listenerToucher);
        //混响
        iv_reverb_minus=view.findViewById(R.id.ivminus_);
        iv_reverb_minus.setOnTouchListener(listenerToucher);
        iv_reverb_add=view.findViewById(R.id.iv_add_reverb);
        iv_reverb_add.setOnTouchListener(listenerToucher);
        tv_echo=view.findViewById(R.id.tv_vol_value_echo);
        tv_echo.setText(micParams.getEcho_intensity()+"");
        tv_reverb=view.findViewById(R.id.tv_vol_value_reverb);
        tv_reverb.setText(micParams.getReverb_vol()+"");

    }

    private void initData() {

    }


    private AdapterView.OnItemSelectedListener listener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The item position is the payload for both spinners; the switch only picks the
            // sub-index, 2 for delay and 3 for phase.
            params[0]=(byte)position;
            switch (parent.getId()){
                case R.id.karaoke_delay_sp://延迟
                    BtDataForAt2300.getmInstance().getMicParams().setDelay(position);
                    MCUComm.sendDataToAt2300(mediaManager,(byte)36,2,params);//数据发送至mcu

                    break;
                case R.id.karaoke_effect_next://相位
                    BtDataForAt2300.getmInstance().getMicParams().setPhase(position);
                    MCUComm.sendDataToAt2300(mediaManager,(byte)36,3,params);//数据发送至mcu
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    //加减按钮
    View.OnTouchListener listenerToucher=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each button sets mCurrentPosion and isAdd before the action starts, so a running
            // step reads whichever button was touched last.
            switch (v.getId()){
                case R.id.iv_minus_fre://减
                    mCurrentPosion = 0;
                    isAdd=false;
                    startMinusAction(event,tv_value_fre,v);
                    break;
                case R.id.iv_add_fre://加
                    mCurrentPosion = 0;
                    isAdd=true;
                    startAddAction(event,tv_value_fre,v);
                    break;
                case R.id.iv_minus_effect_vol://减
                    mCurrentPosion = 1;
                    isAdd=false;
                    startMinusAction(event,tv_effect_vol,v);
                    break;
                case R.id.iv_add_effect_vol://加
                    mCurrentPosion = 1;
                    isAdd=true;
                    startAddAction(event,tv_effect_vol,v);
                    break;
                case R.id.iv_minus_alpha://减
                    mCurrentPosion = 4;
                    isAdd=false;
                    startMinusAction(event,tv_echo,v);
                    break;
                case R.id.iv_add_echo://加
                    mCurrentPosion = 4;
                    isAdd=true;
                    startAddAction(event,tv_echo,v);
                    break;
                case R.id.ivminus_:
                    mCurrentPosion = 5;
                    isAdd=false;
                    startMinusAction(event,tv_reverb,v);
                    break;
                case R.id.iv_add_reverb:
                    mCurrentPosion = 5;
                   isAdd=true;
                   startAddAction(event,tv_reverb,v);
                   break;



            }
            // Consuming every event keeps ACTION_UP and ACTION_CANCEL coming to this listener,
            // which is what stops the repeat.
            return true;
        }
    };


    private void startMinusAction(MotionEvent event,TextView tv_vol_volume,View view){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A runnable is made only when none exists, and it stays bound to the TextView
                // given here until stopTime clears it.
                if(volRuunable == null){
                    volRuunable = new VolRuunable(tv_vol_volume);
                }
                // Posting without delay makes the first step happen on press; later steps come
                // from the runnable reposting itself.
                startTime();
                view.setBackgroundResource(R.mipmap.minus_press);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel removes the pending step and drops the runnable, so the next
                // press builds a new one for its own field.
                stopTime();
                view.setBackgroundResource(R.mipmap.minus_nomal);
                break;
        }
    }

    private void startAddAction(MotionEvent event,TextView tv_vol_volume,View view){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(volRuunable == null){
                    volRuunable = new VolRuunable(tv_vol_volume);
                }
                startTime();
                view.setBackgroundResource(R.mipmap.plus_press);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTime();
                view.setBackgroundResource(R.mipmap.plus_nomal);

                break;
        }
    }

    private void startTime(){
        if(volRuunable != null){
            handler.post(volRuunable);
        }
    }

    private Handler handler = new Handler();
    private class VolRuunable implements Runnable {
        public VolRuunable(TextView tv_vol_volume){
            this.tv_vol_volume = tv_vol_volume;
        }

        private TextView tv_vol_volume;
        @Override
        public void run() {
            // The popup's window is gone, so no further step is taken or scheduled.
            if (tv_vol_volume.getWindowToken() == null) {
                stopTime();
                return;
            }
            // The current value is read back from the TextView each tick, so the displayed number
            // is the only running state between steps.
            value =Integer.valueOf(tv_vol_volume.getText().toString());
            // Frequency moves through the nine listed values: ±3 across the 0 gap, ±2 elsewhere.
            // Up from -3 gives 0, 3, 5, 7, 9, then 11 clamped to 9; down from 3 gives 0, then -3.
            if (mCurrentPosion==0){//频率{-9，-7，-5，-3，0，3，5，7，9}
                if(isAdd){
                    if (value==0 || value==-3){value+=3;}
                    else {value+=2;}

                }else{
                    if (value==0 || value==3){value-=3;}
                    else {value-=2;}
                }
                if(value <= -9){
                    value = -9;
                }else if(value >= 9){
                    value = 9;
                }
                BtDataForAt2300.getmInstance().getMicParams().setNoise_suppression(value);
                params[0]=(byte)value;
                // The payload is the value's index in the list rather than the value itself; for
                // example 5 becomes 6 and -9 becomes 0.
                if (value==-9){params[0]=0;}
                else if (value==-7){params[0]=1;}
                else if (value==-5){params[0]=2;}
                else if (value==-3){params[0]=3;}
                else if (value==0){params[0]=4;}
                else if (value==3){params[0]=5;}
                else if (value==5){params[0]=6;}
                else if (value==7){params[0]=7;}
                else if (value==9){params[0]=8;}

                MCUComm.sendDataToAt2300(mediaManager,(byte)36,mCurrentPosion,params);//数据发送至mcu


            }else {
                // The other three settings step by one per tick, then are clamped by the branch
                // for their position.
                if(isAdd){
                    value++;
                }else{
                    value--;
                }

                if(mCurrentPosion == 1){
                    // Effect volume is held to 0 to 30 before it is stored and sent.
                    if(value <= 0){
                        value = 0;
                    }else if(value >= 30){
                        value = 30;
                    }
                    BtDataForAt2300.getmInstance().getMicParams().setEffect_vol(value);
                }else if(mCurrentPosion == 4){
                    // Echo intensity is held to 0 to 10.
                    if (value<=0){value=0;}
                    else if (value>=10){value=10;}
                    BtDataForAt2300.getmInstance().getMicParams().setEcho_intensity(value);
                }else if(mCurrentPosion == 5){
                    // Reverb volume uses the same 0 to 10 range as echo.
                    if (value<=0){value=0;}
                    else if (value>=10){value=10;}
                    BtDataForAt2300.getmInstance().getMicParams().setReverb_vol(value);
                }

                // Values here fit in 0 to 30, so the byte cast keeps them unchanged.
                params[0]=(byte)value;
                MCUComm.sendDataToAt2300(mediaManager,(byte)36,mCurrentPosion,params);//数据发送至mcu

            }

            // Writing the result back lets the next tick start from the new value.
            tv_vol_volume.setText(String.valueOf(value));

            // Removing first keeps at most one pending step, which then repeats every 200 ms while
            // the button is held.
            handler.removeCallbacks(volRuunable);
            handler.postDelayed(volRuunable,200);
        }
    }

    /**
     * Cancels any pending step and clears the runnable; calling it when nothing runs does nothing.
     */
    private void stopTime(){
        if(volRuunable != null){
            handler.removeCallbacks(volRuunable);
            volRuunable = null;
        }
    }

    //获取屏幕宽度
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's width in pixels, which the constructor uses as the popup
        // width.
        return wm.getDefaultDisplay().getWidth();
    }

    //获取屏幕高度
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's height in pixels, used as the popup height.
        return wm.getDefaultDisplay().getHeight();
    }
}
