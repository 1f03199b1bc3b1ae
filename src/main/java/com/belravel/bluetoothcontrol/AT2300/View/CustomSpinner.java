/*
 * Builds a row in code from XML attributes: an optional label pinned to the left and an optional
 * spinner pinned to the right, both centred vertically. The constructor first reads every
 * attribute into fields and then creates the children from those fields, so the order of the two
 * calls matters. A label is added only for non-empty text, and a spinner only when an entries
 * array resource is given.
 */
package com.belravel.bluetoothcontrol.AT2300.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.belravel.bluetoothcontrol.R;

public class CustomSpinner extends RelativeLayout {
    private Context mContext;

    //LeftTextView相关
    private String csLeftText;
    private int csLeftTextColor;
    private int csLeftTextSize;
    private int csLeftTextViewMargin;
    private int defaultTvColor = 0xFF373737;

    //spinner相关
    private AppCompatSpinner mSpinner;
    private int entriesId;
    private int csRightMargin;
    private String[] entries;
    private int mode;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run first because it sets mContext and every field that initLayout reads.
        initAttrs(context,attrs);
        initLayout();
    }

    private void initLayout() {
        //左边文字
        if (!TextUtils.isEmpty(csLeftText)){
            TextView textView;
            textView = new TextView(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
            layoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            layoutParams.setMargins(csLeftTextViewMargin, 0, 0, 0);

            textView.setLayoutParams(layoutParams);
            textView.setText(csLeftText);
            // csLeftTextSize is already in pixels from getDimensionPixelSize, so the unit here is
            // PX; for example, the 16sp default at a scaled density of 2.0 becomes 32 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, csLeftTextSize);
            textView.setTextColor(csLeftTextColor);
            addView(textView);
        }
        //下拉选项
        if (entries != null){
            // mode is passed as the spinner's display mode; its default of 1 equals
            // Spinner.MODE_DROPDOWN, and 0 would be MODE_DIALOG.
            mSpinner = new AppCompatSpinner(mContext, mode);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
            layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            layoutParams.setMargins(0,0,csRightMargin,0);
            mSpinner.setLayoutParams(layoutParams);
            addView(mSpinner);
        }

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        mContext = context;
        // The fixed indices 0 to 6 read below must match the attribute order of
        // R.styleable.CustomSpinner, or values land in the wrong fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSpinner);
        try {
            csLeftText = typedArray.getString(0);
            csLeftTextColor = typedArray.getColor(1, defaultTvColor);
            // Defaults apply only when an attribute is absent: colour 0xFF373737, size 16sp,
            // margins 0, mode 1.
            csLeftTextSize = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
            csLeftTextViewMargin = typedArray.getDimensionPixelOffset(3, 0);
            entriesId = typedArray.getResourceId(4, 0);
            if (entriesId != 0) {
                entries = context.getResources().getStringArray(entriesId);
            }

            mode = typedArray.getInteger(5, 1);
            csRightMargin = typedArray.getDimensionPixelOffset(6, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws, for example when
            // getStringArray cannot resolve entriesId.
            typedArray.recycle();
        }
    }



}
