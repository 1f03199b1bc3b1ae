/*
 * Builds a stepper control in code, with a minus image pinned left, a plus image pinned right and
 * a centred text showing an integer counter. Holding either image posts ValueRunnable on the
 * shared Handler. Each run steps the counter, clamps it to the min and max read from XML
 * attributes, writes it into the text and re-posts itself until the finger lifts. Both images
 * share the counter and the isAdd flag. Every text change is parsed back to an int and handed to
 * the OnMPButtonTouchListener, if one is set.
 */
package com.belravel.bluetoothcontrol.AT2300.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;

/**
 * 复合控件
 * 左边-按钮和右边+按钮 ********标题******
 */
public class MinusAndPlusView extends RelativeLayout {
    private Drawable leftResource;
    private Drawable leftResourcePress;
    private Drawable rightResource;
    private Drawable rightResourcePress;
    private ImageView leftImageView, rightImageView;
    private TextView tvTitle;
    private int max;
    private int min;
    private int value;
    private boolean isAdd;//是否是加
    private MinusAndPlusView.OnMPButtonTouchListener listener;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view; both touch listeners and ValueRunnable schedule through this one instance.
     */
    private Handler handler = new Handler();
    /**
     * A single shared instance is what lets removeCallbacks stop exactly the loop that ACTION_DOWN
     * started, whichever image started it.
     */
    private ValueRunnable valueRunnable = new ValueRunnable();

    public MinusAndPlusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取复合控件的属性值
     */
    public MinusAndPlusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
//        获取属性的引用
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MinusAndPlusView);
        // Attributes are read by index into R.styleable.MinusAndPlusView: indices 0 and 1 are the
        // minus image's normal and pressed drawables, 4 and 5 the plus image's.
        leftResource = typedArray.getDrawable(0);
        leftResourcePress = typedArray.getDrawable(1);
        rightResource = typedArray.getDrawable(4);
        rightResourcePress = typedArray.getDrawable(5);

        // Bounds default to 10 and -10 when the attributes are absent; no check orders them.
        max = typedArray.getInt(2, 10);
        min = typedArray.getInt(3, -10);

        String title = typedArray.getString(6);
        float size = typedArray.getDimension(8, 18);
        int textColor = typedArray.getColor(7, 0);
        value = typedArray.getInt(9, 0);
        //        typedArray回收
        typedArray.recycle();

        leftImageView = new ImageView(context);
        leftImageView.setImageDrawable(leftResource);

        rightImageView = new ImageView(context);
        rightImageView.setImageDrawable(rightResource);

        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(size);
        tvTitle.setTextColor(textColor);
//定位左侧减号
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);

        addView(leftImageView,leftParams);
//定位右侧加号
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);

        addView(rightImageView,rightParams);

        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_HORIZONTAL);
        centerParams.addRule(CENTER_VERTICAL);
        addView(tvTitle,centerParams);

        // The counter starts from the number shown in the title, replacing the value read from
        // index 9; the title must be an integer string, or Integer.valueOf throws
        // NumberFormatException and construction fails.
        value=Integer.valueOf(tvTitle.getText().toString());

        leftImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The direction is written before the switch, so ValueRunnable, which runs only
                // after this handler returns, reads false and steps down.
                isAdd = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // post rather than postDelayed makes the first step happen on the next
                        // looper turn, so a quick tap changes the value by one and holding repeats
                        // every 200 ms.
                        handler.post(valueRunnable);
                        // The pressed look is applied as the view background, while the image
                        // itself stays as set by setImageDrawable.
                        v.setBackground(leftResourcePress);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(valueRunnable);
                        v.setBackground(leftResource);
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets this view receive the
                // later ACTION_UP or ACTION_CANCEL that stops the loop.
                return true;
            }
        });

        rightImageView.setOnTouchListener((v, event) -> {
            isAdd = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handler.post(valueRunnable);
                    v.setBackground(rightResourcePress);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Only the plus image calls performClick, and only on a real lift, so a
                        // listener set through setAddListener fires once per release and a
                        // cancelled gesture does not count.
                        v.performClick();
                    }
                    handler.removeCallbacks(valueRunnable);
                    v.setBackground(rightResource);
                    break;
            }
            return true;
        });
//        当监听到控件内容变化时发送事件
        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every setText, including repeats at a bound: with max 10, holding plus
                // from 9 gives 10, then 11 clamped back to 10, and the listener receives 10 on
                // each 200 ms tick. The constructor's title is set before this watcher is added,
                // so it sends no event.
                int  value = Integer.valueOf(String.valueOf(s));
//                当接口存在的时候，再将接口转交给调用的对象使用
                if (listener != null) {
                    listener.titleTextChanged(value);
                }

            }

        });

    }

    public void setOnMPButtonTouchListener(OnMPButtonTouchListener listener) {
        this.listener = listener;
    }

    public MinusAndPlusView(Context context) {
        this(context, null);
    }

    /**
     * Replaces the plus image's click listener, which is reached through performClick on
     * ACTION_UP.
     */
    public void setAddListener(OnClickListener onClickListener) {
        rightImageView.setOnClickListener(onClickListener);
    }
    /**
     * 接口回调文字发生变化时
     */
    public interface OnMPButtonTouchListener {
        void titleTextChanged(int value);
    }

    //      循环添加自增
    private class ValueRunnable implements Runnable{

        @Override
        public void run() {
            // The direction is read at run time, so it is whatever the most recently touched image
            // wrote.
            if (isAdd){
//                为真则执行加
                value++;
                if (value >= max) {
                    value=max;
                }
            }else {
//                为假则执行减
                value--;
                if (value<=min){
                    value=min;
                }
            }
            tvTitle.setText(String.valueOf(value));
            // Re-posts itself every 200 ms. Only removeCallbacks on ACTION_UP or ACTION_CANCEL ends
            // the loop, even while the value sits at a bound.
            handler.postDelayed( valueRunnable,200);
        }
    }

}
