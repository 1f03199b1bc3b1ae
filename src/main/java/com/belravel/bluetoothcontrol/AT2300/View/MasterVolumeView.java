/*
 * Composite volume control inflated from a layout: a mute icon, minus and plus buttons and a seek
 * bar all edit the shared fields value and isMute, and report through one optional listener. Any
 * volume change from the buttons or the bar also clears mute, but only the icon click reports mute
 * through volumeStateChange. After the first change, the title is replaced by "Music VOL:" and the
 * level. setValue and setMute update the view without calling the listener.
 */
package com.belravel.bluetoothcontrol.AT2300.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public class MasterVolumeView extends FrameLayout {

    private Context mContext;
    private String titleName;
    private TextView tv_title;
    private ImageView iv_volume, iv_minus, iv_plus;
    private boolean isMute;
    private int value;
    private long exitTime;
    private IndicatorSeekBar mIndicatorSeekBar;

    private VolumeValueAndStateChangeListener mListener;

    public void setVolumeValueAndStateChangeListener(VolumeValueAndStateChangeListener listener) {
        this.mListener = listener;
    }


    public MasterVolumeView(Context context) {
        this(context, null);
    }

    public MasterVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MasterVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // init must precede initView, because initView displays titleName, which init reads from
        // attribute index 0.
        init(context, attrs);
        initView(context);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MasterVolumeView);
        titleName = mTypedArray.getString(0);
        mTypedArray.recycle();

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.master_volume_change, this);
        tv_title = findViewById(R.id.volume_show);
        tv_title.setText(titleName);

        iv_volume = findViewById(R.id.iv_volume);
        iv_volume.setOnClickListener(v -> {
                    isMute = !isMute;
                    setIvImageBackground(isMute);
                    if (mListener != null) {
                        mListener.volumeStateChange(isMute);
                    }
                }
        );
        iv_minus = findViewById(R.id.reduce_volume);
        iv_minus.setOnClickListener(v -> {
            // Clamps at 0, so a click at 0 still reports volumeValueChange(0) again.
            value = --value;
            if (value <= 0) {
                value = 0;
            }
            // mIndicatorSeekBar is assigned further down in initView, but clicks only run after
            // the constructor returns, so it is set by then.
            mIndicatorSeekBar.setProgress(value);
            if (mListener != null) {
                mListener.volumeValueChange(value);
            }
            // Unmuting here only swaps the icon; the listener hears the new value, not a mute
            // change.
            if (isMute) {
                isMute = !isMute;
                setIvImageBackground(isMute);
            }
            tv_title.setText("Music VOL:" + value);

        });
        iv_plus = findViewById(R.id.plus_volume);
        iv_plus.setOnClickListener(v -> {
            value = ++value;
            // The upper limit of 80 is fixed here, the same as the seek bar's max.
            if (value >= 80) {
                value = 80;
            }
            if (isMute) {
                isMute = !isMute;
                setIvImageBackground(isMute);
            }
            mIndicatorSeekBar.setProgress(value);
            if (mListener != null) {
                mListener.volumeValueChange(value);
            }
            tv_title.setText("Music VOL:" + value);

        });


        mIndicatorSeekBar = findViewById(R.id.seekBar);
        mIndicatorSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only drags are handled here, because setProgress calls from the buttons or
                // setValue arrive with fromUserTouch false and are not reported twice.
                if (fromUserTouch) {

                    // Throttles reports during a drag to one per 200 ms: with exitTime starting at
                    // 0 the first event passes, then events 100 ms and 250 ms after it are dropped
                    // and passed respectively.
                    if (System.currentTimeMillis() - exitTime > 200) {
                        tv_title.setText("Music VOL:" + seekBar.getProgress());
                        if (isMute) {
                            isMute = !isMute;
                            setIvImageBackground(isMute);
                        }
                        if (mListener != null) {
                            mListener.volumeValueChange(seekBar.getProgress());
                        }
                        exitTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The final position is always reported on release, so a level dropped by the
                // throttle still reaches the listener; only here does a drag update the value
                // field.
                value = seekBar.getProgress();
                tv_title.setText("Music VOL:" + seekBar.getProgress());
                if (mListener != null) {
                    mListener.volumeValueChange(seekBar.getProgress());
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch) {

            }
        });
    }

    /**
     * Changes the state and the icon without calling the listener.
     */
    public void setMute(boolean value) {
        this.isMute = value;
        setIvImageBackground(value);
    }

    private void setIvImageBackground(boolean bool) {
        // true shows the volume_close image and false shows volume_open.
        iv_volume.setBackground(bool
                ? mContext.getResources().getDrawable(R.mipmap.volume_close)
                : mContext.getResources().getDrawable(R.mipmap.volume_open));
    }


    /**
     * No clamping and no listener call; the bar and text take the value exactly as given.
     */
    public void setValue(int value) {
        this.value = value;
        mIndicatorSeekBar.setProgress(value);
        tv_title.setText("Music VOL:" + value);
    }

    public int getValue() {
        return this.value;
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * volumeStateChange receives the new mute state and volumeValueChange the new level, each only
     * after a user action in this view.
     */
    public interface VolumeValueAndStateChangeListener {
        void volumeStateChange(boolean isMute);

        void volumeValueChange(int value);
    }

}
