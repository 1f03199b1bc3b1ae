/*
 * Subclass of AppCompatSpinner that adds no behaviour of its own; its three constructors forward
 * their arguments unchanged to the matching AppCompatSpinner constructors.
 */
package com.belravel.bluetoothcontrol.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner for the long song-number list of the CD page.
 */
public class MaxSpinner extends AppCompatSpinner {

    public MaxSpinner(Context context) {
        super(context);
    }

    public MaxSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
