/*
 * Subclass of AppCompatSeekBar that adds no behaviour of its own; each of its three constructors
 * passes its arguments unchanged to the matching AppCompatSeekBar constructor, so it behaves as
 * that seek bar.
 */
package com.belravel.bluetoothcontrol.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Horizontal volume seek bar of the volume pop layouts.
 */
public class VolumeSeekBar extends AppCompatSeekBar {

    public VolumeSeekBar(Context context) {
        super(context);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
