/*
 * Subclass of TimePicker that adds no behaviour of its own; each of its three constructors passes
 * its arguments unchanged to the matching TimePicker constructor, so it acts as a TimePicker.
 */
package com.belravel.bluetoothcontrol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * Time picker of the alarm clock setting layout.
 */
public class AlarmClockTimePicker extends TimePicker {

    public AlarmClockTimePicker(Context context) {
        super(context);
    }

    public AlarmClockTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmClockTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
