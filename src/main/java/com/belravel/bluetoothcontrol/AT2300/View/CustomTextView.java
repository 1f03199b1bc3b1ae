package com.belravel.bluetoothcontrol.AT2300.View;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Clickable row with a text on the left and an image on the right. A click on the row reports
 * OnTextViewClick, a click on the right image OnRightImgClick. The left text, its size and colour
 * and the right image come from android:text, android:textSize, android:textColor and android:src.
 */
public class CustomTextView extends RelativeLayout {
    /**
     * Framework attributes read from XML. obtainStyledAttributes needs them in ascending id order:
     * textSize, textColor, src, text.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.src, android.R.attr.text};

    private TextView leftTV;
    private ImageView rightIV;
    private OnTextViewClickListener mListener;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        int textSize = typedArray.getDimensionPixelSize(0, 0);
        ColorStateList textColor = typedArray.getColorStateList(1);
        Drawable rightDrawable = typedArray.getDrawable(2);
        CharSequence text = typedArray.getText(3);
        typedArray.recycle();

        leftTV = new TextView(context);
        leftTV.setText(text);
        if (textSize > 0) {
            leftTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textColor != null) {
            leftTV.setTextColor(textColor);
        }
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTV, leftParams);

        rightIV = new ImageView(context);
        rightIV.setImageDrawable(rightDrawable);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightIV, rightParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnTextViewClick();
                }
            }
        });
        rightIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnRightImgClick(true);
                }
            }
        });
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        this.mListener = listener;
    }

    public ImageView getRightIV() {
        return rightIV;
    }

    public void setLeftText(String text) {
        leftTV.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftTV.setTextColor(color);
    }

    /**
     * Click callbacks of a CustomTextView. Both methods do nothing here, so a listener overrides
     * only the clicks it handles.
     */
    public static class OnTextViewClickListener {
        public void OnTextViewClick() {
        }

        /**
         * @param RightImgClick true: the right image was clicked
         */
        public void OnRightImgClick(boolean RightImgClick) {
        }
    }
}
