/*
 * Static helpers let a Robolectric test drive a model screen like a user and read back what it
 * shows or sends. Frames are filtered from AppRun's sent log, and the input pop-up is opened and
 * its current choice read. Each touch or dialog click is followed by AppRun.idle(0), so posted
 * work runs before the caller asserts.
 */
package com.belravel.bluetoothcontrol.ad66d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;

import java.util.ArrayList;
import java.util.List;

/** What the AD-66D and AD-K02 tests do on a model screen (input pop-up, rows, dialogs). */
public final class Screen {
    private Screen() {
    }

    public static byte[] b(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low 8 bits, so 255 becomes -1 and 0x3C stays 60.
            out[i] = (byte) values[i];
        }
        return out;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The MCU frames (0x61) sent since the n-th command; module frames are left out. */
    public static List<String> mcu(int n) {
        List<String> out = new ArrayList<>();
        List<String> all = AppRun.sent();
        // n is the sent-log size taken before the action, so subList(n, size) holds only the
        // frames sent since; an n above the size throws.
        for (String f : all.subList(n, all.size())) {
            // Characters 4 and 5 hold the frame's kind: in "0003616001" they are "61", so that
            // frame is kept.
            if (f.startsWith("61", 4)) {
                out.add(f);
            }
        }
        return out;
    }

    public static ListView openInputs(AppRun run, View screen) {
        screen.findViewById(R.id.tab_recents).performClick();
        // Idling first lets the tap show the pop-up before the latest one is fetched.
        AppRun.idle(0);
        return shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_input_menu);
    }

    public static String current(ListView menu) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            ChoiceItem item = (ChoiceItem) menu.getAdapter().getItem(i);
            if (item.isCurrentChoice()) {
                return item.getName();
            }
        }
        // No row marked as the current choice gives null.
        return null;
    }

    public static Fragment child(AppRun run, String tag) {
        return run.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static void lay(View list) {
        // An exact 480 width and at most 2000 of height give the list room to lay out its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
    }

    /** A short press on a PlusAndMinusButton's button (one step). */
    public static void tap(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRun.idle(0);
        // The up event comes 100 ms after the down, which the test treats as a short press.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.idle(0);
    }

    public static void clickText(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        // If no view shows the text, found is null and the click throws.
        found.performClick();
        AppRun.idle(0);
    }

    private static View find(View v, String text) {
        // The search is depth-first and returns the first match in child order; contentEquals
        // compares the characters, so a styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
