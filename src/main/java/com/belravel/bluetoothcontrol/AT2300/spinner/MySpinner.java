package com.belravel.bluetoothcontrol.AT2300.spinner;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that also reports a repeated selection. The stock setSelection stays silent when the
 * position does not change, so the listener is called here by hand.
 */
public class MySpinner extends AppCompatSpinner {

    private static final String TAG = "MySpinner";

    /**
     * Holds only positions passed to setSelection, not ones the user picks in the dropdown. It
     * starts at 0, so a first setSelection(0) fires the listener.
     */
    private int lastPosition = 0;

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, int mode) {
        super(context, mode);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // The manual call passes a null view and id 0, so listeners must not rely on either.
        if (lastPosition == position && getOnItemSelectedListener() != null) {
            // 强制触发回调
            getOnItemSelectedListener().onItemSelected(this, null, position, 0);
        }
        // Set after the check so the comparison sees the previous call's position.
        lastPosition = position;
    }

    @Override
    public void setSelection(int position, boolean animate) {
        super.setSelection(position, animate);
        if (lastPosition == position && getOnItemSelectedListener() != null) {
            // 强制触发回调
            getOnItemSelectedListener().onItemSelected(this, null, position, 0);
        }
        lastPosition = position;
    }
}
