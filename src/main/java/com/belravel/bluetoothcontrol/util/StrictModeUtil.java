/*
 * Its init method has an empty body, so calling it does nothing.
 */
package com.belravel.bluetoothcontrol.util;

public class StrictModeUtil {
    private static boolean isShow = false;

    public static void init() {
    }
}
