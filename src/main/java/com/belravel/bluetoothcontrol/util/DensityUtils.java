/*
 * Converts a density-independent length to whole pixels by truncation, e.g. 10 dp at density 2.5
 * gives 25 px.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 与 px 的换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
