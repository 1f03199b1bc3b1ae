/*
 * Starts an update check as a CheckUpdateTask, prompting either with a dialog or with a
 * notification. Each entry point logs an error and starts nothing when given a null context.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.util.Log;

/**
 * 应用自动更新检测封装类
 */

public class UpdateChecker {

    /**
     * 检测有新版本，通过 {@link android.app.Dialog} 的方式来提示用户
     *
     * @param context 上下文
     */
    public static void checkForDialog(Context context) {
        if (context != null) {
            // Differs from checkForNotification only in the integer and boolean passed to
            // CheckUpdateTask.
            new CheckUpdateTask(context, 1, true).execute();
        } else {
            Log.e("UpdateChecker", "The arg context is null");
        }
    }

    /**
     * 检测有新版本，通过 {@link android.app.Notification} 的方式来提示用户
     *
     * @param context 上下文
     */
    public static void checkForNotification(Context context) {
        if (context != null) {
            new CheckUpdateTask(context, 2, false).execute();
        } else {
            Log.e("UpdateChecker", "The arg context is null");
        }
    }

}
