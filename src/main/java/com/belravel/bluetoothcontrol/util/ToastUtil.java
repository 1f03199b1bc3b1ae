/*
 * Shows short toasts through one shared Toast that is reused, so a new message replaces the text
 * of the one already shown rather than queueing another. Both overloads build it from the
 * application context on first use, then look up and cache the id of the framework's message
 * TextView.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Created on the first show and kept afterwards; building it from the application context
     * means it never holds the caller's activity.
     */
    private static Toast toast = null;
    private static int textview_id = 0;

    public static void show(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        // Zero means the id is not cached yet; getIdentifier also returns zero when no match
        // exists, and then the lookup repeats on each call.
        if (textview_id == 0) {
            textview_id = Resources.getSystem().getIdentifier("message", "id", "android");
        }
        // A text toast has no view from API 30 on for an app that targets it (the system draws
        // it), so it is centred only on older releases.
        if (toast.getView() != null) {
            TextView textView = toast.getView().findViewById(textview_id);
            textView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    public static void show(Context context, int strId) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(strId);
        }
        if (textview_id == 0) {
            textview_id = Resources.getSystem().getIdentifier("message", "id", "android");
        }
        if (toast.getView() != null) {
            TextView textView = toast.getView().findViewById(textview_id);
            textView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }
}
