/*
 * Holds two process-wide static ints that start at 0; nothing here sets or resets them.
 */
package com.belravel.bluetoothcontrol.bean;

public class FileCounts {
    public static int lastFileNum;
    public static int clickFileNum;
}
