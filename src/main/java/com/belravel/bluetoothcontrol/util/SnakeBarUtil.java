/*
 * Builds a Snackbar whose background colour follows a numeric type and whose text is white; the
 * caller must show it.
 */
package com.belravel.bluetoothcontrol.util;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar 工具
 */
public class SnakeBarUtil {

    /**
     * Type codes accepted by IndefiniteSnackbar, each mapped to one colour constant below.
     */
    private static final int Info = 1;
    private static final int Confirm = 2;
    private static final int Warning = 3;
    private static final int Alert = 4;

    /**
     * ARGB values with full alpha in the top byte.
     */
    private static final int blue = 0xff2195f3;
    private static final int green = 0xff4caf50;
    private static final int orange = 0xffffc107;
    private static final int red = 0xfff44336;

    /**
     * 自定义显示时长的 Snackbar
     *
     * @param view     所在的 View
     * @param message  文字
     * @param duration 显示时长（毫秒）
     * @param type     背景颜色：1 Info 蓝，2 Confirm 绿，3 Warning 橙，4 Alert 红
     */
    public static Snackbar IndefiniteSnackbar(View view, String message, int duration, int type) {
        // Starting as indefinite and then setting a duration makes it hide after that many
        // milliseconds, e.g. 2000 hides it after two seconds.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setDuration(duration);
        switchType(snackbar, type);
        return snackbar;
    }

    private static void switchType(Snackbar snackbar, int type) {
        // A type outside 1 to 4 leaves both the theme background and the text colour unchanged.
        switch (type) {
            case Info:
                setSnackbarColor(snackbar, blue);
                break;
            case Confirm:
                setSnackbarColor(snackbar, green);
                break;
            case Warning:
                setSnackbarColor(snackbar, orange);
                break;
            case Alert:
                setSnackbarColor(snackbar, red);
                break;
        }
    }

    private static void setSnackbarColor(Snackbar snackbar, int backgroundColor) {
        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        snackbar.setTextColor(Color.WHITE);
    }
}
