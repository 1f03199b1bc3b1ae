/*
 * A spinner that calls its item-selected listener on every setSelection call, including when the
 * position is already selected, where the base spinner would not call back. Both overloads record
 * whether the position is unchanged before delegating, then call the listener themselves only in
 * that case.
 */
package com.belravel.bluetoothcontrol.AT2300.spinner;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MySpinner extends AppCompatSpinner {

    private static final String TAG = "MySpinner";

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
        // The comparison has to be made before super.setSelection, because afterwards the current
        // position always equals the argument. For a change from 2 to 5, only the base class
        // notifies; for a repeat of 5, the forced call below does, with a null view and id 0.
        boolean same = getSelectedItemPosition() == position;
        super.setSelection(position);
        if (same && getOnItemSelectedListener() != null) {
            // 强制触发回调
            getOnItemSelectedListener().onItemSelected(this, null, position, 0);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Uses the same pre-call check as the one-argument overload; the animate flag is only
        // passed to the base class and does not affect whether the callback is forced.
        boolean same = getSelectedItemPosition() == position;
        super.setSelection(position, animate);
        if (same && getOnItemSelectedListener() != null) {
            // 强制触发回调
            getOnItemSelectedListener().onItemSelected(this, null, position, 0);
        }
    }
}
