/*
 * Shows an integer between two images and changes it by one while either image is held. Pressing
 * an image posts a shared task on the view's handler. The task steps the value in the direction
 * set by the touch listener, clamps it to the bounds from the XML attributes, and shows it divided
 * by the display step. It then reports the value to the listener and reposts itself every 200 ms
 * until the finger lifts or the touch is cancelled.
 */
package com.solnebex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnebex.common.R;

/**
 * @Description: 加减控件
 */

public class PlusAndMinusButton extends LinearLayout {

    private int minValue;//最小值
    private int maxValue;//最大值
    private int currentValue;//当前值
    /**
     * Direction read by the repeating task, written by each touch listener just before the press
     * starts it.
     */
    private boolean isAdd;
    private TextView valueText;
    /**
     * When false, the images change nothing, but the listener still receives the unchanged value
     * and the touch is not consumed.
     */
    private boolean isTouch=true;
    private ValueChangedListener mListener;
    /**
     * Divides only the shown text, never the stored value: a value of 25 with a step of 10 reads
     * 2.5.
     */
    private float showStep=1.0f;//显示值 = 当前值 / showStep
    /**
     * One shared instance, so removing its callbacks stops the repeat whichever image started it.
     */
    private ValueRunnable valueRunnable=new ValueRunnable();
    private Handler handler=new Handler();

    public PlusAndMinusButton(Context context) {
        super(context);
        init(context, null);
    }

    public PlusAndMinusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlusAndMinusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setValueChangedListener(ValueChangedListener listener){
        mListener=listener;
    }
    public void setShowStep(float showStep){
        this.showStep=showStep;
    }
    public void setTouch(boolean isTouch){
        this.isTouch=isTouch;
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.plus_minus_button,this,false);

        ImageView plus_view=  view.findViewById(R.id.value_plus);
        ImageView minus_view= view.findViewById(R.id.value_minus);
        valueText = view.findViewById(R.id.value);
        addView(view);

        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.PlusAndMinusButton);
        minValue=typedArray.getInt(R.styleable.PlusAndMinusButton_min_value,0);
        maxValue=typedArray.getInt(R.styleable.PlusAndMinusButton_max_value,10);
        currentValue=typedArray.getInt(R.styleable.PlusAndMinusButton_current_value,0);
        typedArray.recycle();

        // An int divided by a float gives float text, so with the default step a value of 3 shows
        // as 3.0.
        valueText.setText(currentValue/showStep+"");
        plus_view.setOnTouchListener((v, event) -> {
            if (!isTouch){
                if (mListener != null) {
                    mListener.valueChange(currentValue);
                }
                return false;
            }
            isAdd = true;
            performTouch(v, event, true);
            // Consuming the down event makes the move, up and cancel events of the same press come
            // back to this listener.
            return true;
        });
        minus_view.setOnTouchListener((v, event) -> {
            if (!isTouch){
                if (mListener != null) {
                    mListener.valueChange(currentValue);
                }
                return false;
            }
            isAdd = false;
            performTouch(v, event, false);
            return true;
        });

    }

    /**
     * Down starts the repeat at once, so a quick tap still changes the value by one. Up or cancel
     * stops it and restores the normal image. Move is ignored, so sliding off the image keeps
     * counting until release.
     */
    public void performTouch(View v, MotionEvent event, boolean isAdd) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (valueRunnable==null){
                    valueRunnable=new ValueRunnable();
                }
               startTime(valueRunnable);
               v.setBackgroundResource(isAdd?R.mipmap.plus_press:R.mipmap.minus_press);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopTime(valueRunnable);
                v.setBackgroundResource(isAdd?R.mipmap.plus_nomal:R.mipmap.minus_nomal);
                break;
        }
    }


    public interface ValueChangedListener {
        void valueChange(int currentValue);
    }

    /**
     * New bounds take effect at the next step of the repeating task; the current value is not
     * adjusted here.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Only the text updates; the value is neither clamped nor reported to the listener.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        valueText.setText(currentValue/showStep+"");
    }

    private class ValueRunnable implements Runnable{

        @Override
        public void run() {
           if (isAdd){
               currentValue++;
           }else {
               currentValue--;
           }
            // Clamps after stepping: with max 10 and value 10, plus gives 11 and then 10, so
            // holding at a bound reports the bound on every tick.
            if (currentValue<=minValue){
                currentValue=minValue;
            }else if (currentValue>=maxValue){
                currentValue=maxValue;
            }
            valueText.setText(currentValue/showStep+"");
            if (mListener!=null)
                mListener.valueChange(currentValue);
            // Clearing pending posts first keeps exactly one repeat of this task queued.
            handler.removeCallbacks(valueRunnable);
            handler.postDelayed(valueRunnable,200);
        }
    }
    private void startTime(Runnable runnable) {
        handler.post(runnable);
    }

    private void stopTime(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

}
