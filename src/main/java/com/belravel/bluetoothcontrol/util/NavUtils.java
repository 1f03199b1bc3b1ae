/*
 * Reports whether the framework resource asks for an on-screen navigation bar; an id of 0 means
 * the resource is absent and yields false.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 虚拟导航栏
 */
public class NavUtils {

    /**
     * 系统是否显示虚拟导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }
}
