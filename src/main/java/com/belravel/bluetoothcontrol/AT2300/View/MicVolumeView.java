/*
 * Mic volume control with the same mute icon, minus/plus buttons and throttled seek-bar handling
 * as MasterVolumeView, but the seek bar is built in code so that its maximum can change. The
 * layout is inflated in the constructor, while the bar exists only after setMaxValue. setMaxValue
 * must therefore run before setValue or any button click, since both call setProgress on the bar.
 * The plus button clamps to maxValue, which stays 0 until setMaxValue sets it, and the handlers
 * share value, isMute, exitTime and the listener field.
 */
package com.belravel.bluetoothcontrol.AT2300.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public class MicVolumeView extends FrameLayout {
    private Context mContext;
    private TextView tv_titleName;
    private ImageView iv_volume, iv_minus, iv_plus;
    private boolean isMute;
    private int value;
    private int maxValue;
    private IndicatorSeekBar mIndicatorSeekBar;
    private FrameLayout frameLayout;
    private long exitTime;
    private MicVolumeValueAndStateChangeListener mListener;
    public void setMicVolumeValueAndStateChangeListener(MicVolumeValueAndStateChangeListener listener){
        this.mListener = listener;
    }

    public MicVolumeView(Context context) {
        this(context,null);
    }

    public MicVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MicVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No attributes are read; whatever text the layout gives volume_show stays until the first
        // volume change writes "MIC VOL:".
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // inflate with this view as root returns this view, so lookups through mView and plain
        // findViewById search the same tree.
        View mView =  layoutInflater.inflate(R.layout.mic_volume_change, this);
        // frameLayout is the container that setMaxValue later inserts the seek bar into.
        frameLayout = mView.findViewById(R.id.frame_layout);

        tv_titleName = findViewById(R.id.volume_show);
        iv_volume = mView.findViewById(R.id.iv_volume);
        iv_volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isMute = !isMute;
                setIvImageBackground(isMute);
                if (mListener!= null )
                    mListener.volumeStateChange(isMute);
            }
        });
        iv_minus = mView.findViewById(R.id.reduce_volume);
        iv_minus.setOnClickListener(v -> {
            // Clamped at 0, and setProgress below needs the bar already created by setMaxValue.
            value = --value;
            if (value <= 0){
                value = 0;
            }
            mIndicatorSeekBar.setProgress(value);
            if (mListener!=null)
                mListener.volumeValueChange(value);
            if (isMute){
                isMute = !isMute;
                setIvImageBackground(isMute);
            }
            tv_titleName.setText("MIC VOL:" + value);
        });
        iv_plus = mView.findViewById(R.id.plus_volume);
        iv_plus.setOnClickListener(v -> {
            value = ++value;
            // The upper bound is the current maxValue: with maxValue 15, a click at 15 stays at 15
            // and reports 15 again; before setMaxValue it is 0.
            if (value >= maxValue){
                value = maxValue;
            }
            if (isMute){
                isMute = !isMute;
                setIvImageBackground(isMute);
            }
            mIndicatorSeekBar.setProgress(value);
            if (mListener!=null)
                mListener.volumeValueChange(value);
            tv_titleName.setText("MIC VOL:" + value);
        });

    }

    private IndicatorSeekBar createIndicatorSeekBar(Context context,int max) {

        // Range is 0 to max with whole-number progress; the bar starts at 30 regardless of value,
        // so setValue is needed afterwards to make them match.
        IndicatorSeekBar seekBar = new IndicatorSeekBar.Builder(context)
                .setMin(0.00f)
                .setMax(max)
                .setProgress(30f)
                .showIndicator(true)
                .setThumbColor(getResources().getColor(R.color.color_blue))
                .thumbProgressStay(false)
                .isFloatProgress(false)

                .setBackgroundTrackColor(getResources().getColor(R.color.color_gray))
                .setProgressTrackColor(getResources().getColor(R.color.color_blue))
                .setProgressTrackSize(4)
                .setIndicatorTextSize(20)
                .isRoundedTrackCorner(false)
                .build();
        return seekBar;
    }

    public void setMaxValue(int maxValue){
        this.maxValue = maxValue;
        // Removing the old bar first keeps a single bar in frameLayout when the maximum changes
        // more than once.
        if ((mIndicatorSeekBar) != null){
            frameLayout.removeView(mIndicatorSeekBar);
            mIndicatorSeekBar = null;
        }
        // value is not clamped to the new maximum here.
        mIndicatorSeekBar = createIndicatorSeekBar(mContext,maxValue);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the bar first in frameLayout's child order, so it is drawn beneath the
        // other children of that container.
        frameLayout.addView(mIndicatorSeekBar,0,layoutParams);
        // The shared listener field is reattached to each new bar; as a field initializer it is
        // assigned before the constructor body runs, so it is already set here.
        mIndicatorSeekBar.setOnSeekChangeListener(listener);
    }
    private void setIvImageBackground(boolean bool){
        iv_volume.setBackground(bool
                ? mContext.getResources().getDrawable(R.mipmap.volume_close)
                : mContext.getResources().getDrawable(R.mipmap.volume_open));
    }

    /**
     * Requires the bar from setMaxValue; no clamping and no listener call.
     */
    public void setValue(int value){
        this.value = value;
        mIndicatorSeekBar.setProgress(value);
        tv_titleName.setText("MIC VOL:" + value);
    }
    public int getValue(){
        return this.value;
    }
    /**
     * Changes the state and the icon without notifying the listener.
     */
    public void setMute(boolean value){
        this.isMute = value;
        setIvImageBackground(value);
    }
    /**
     * volumeStateChange receives the new mute state and volumeValueChange the new level.
     */
    public interface MicVolumeValueAndStateChangeListener{
        void volumeStateChange(boolean isMute);
        void volumeValueChange(int value);
    }
    /**
     * Drag events are reported only when fromUserTouch is true and at most once per 200 ms, while
     * release always reports the final progress.
     */
    private IndicatorSeekBar.OnSeekBarChangeListener listener = new IndicatorSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
            if (fromUserTouch){
                if (System.currentTimeMillis() - exitTime > 200){
                    tv_titleName.setText("MIC VOL:" + seekBar.getProgress());
                    if (isMute){
                        isMute = !isMute;
                        setIvImageBackground(isMute);
                    }
                    if (mListener!=null)
                        mListener.volumeValueChange(seekBar.getProgress());
                    exitTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            // Only release copies the bar's progress into value, so throttled drag events leave
            // value behind until the touch ends.
            value = seekBar.getProgress();
            tv_titleName.setText("MIC VOL:" + seekBar.getProgress());
            if (mListener!=null)
                mListener.volumeValueChange(seekBar.getProgress());
        }

        @Override
        public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch) {

        }
    };


}
