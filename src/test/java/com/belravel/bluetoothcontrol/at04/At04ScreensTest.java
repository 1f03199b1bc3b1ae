package com.belravel.bluetoothcontrol.at04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The AT-04 screen (version M) and its pages, run from the start with a simulated AT-04. The
 * speaker's 0x67 sync and 0xA1 EQ reports are delivered in the frames ModleMusicManger parses.
 */
@RunWith(RobolectricTestRunner.class)
public class At04ScreensTest {
    private AppRun run;

    /** Main screen and listening mode: the mode from the sync is marked, a tap sends 75 0E row. */
    @Test
    public void volumeAndListeningMode() {
        connect(1);
        sync(23, 2);
        int mark = AppRun.sent().size();
        view(R.id.master_volume).findViewById(R.id.plus_volume).performClick();
        view(R.id.master_volume).findViewById(R.id.iv_volume).performClick();
        tab(R.id.tab_mode);
        RecyclerView modes = page("modeFragment").getView().findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, row(modes, "Multichannel").findViewById(R.id.image).getVisibility());
        row(modes, "Night").performClick();
        assertEquals(List.of(frame(0x30, 0, 1, 0, 100), frame(0x80, 4, 8, 2, 1, 0), frame(0x75, 0x0E, 4)),
                sentSince(mark));
        assertEquals(View.VISIBLE, row(modes, "Night").findViewById(R.id.image).getVisibility());
        run.finish();
    }

    /** Settings page: switches, bass management, DRC, dialog gain, and the output format report. */
    @Test
    public void settingsPage() {
        connect(2);
        // bass management on at 100 Hz, DRC 1, dialog gain 5
        sync(20, 1, 21, 100, 27, 1, 37, 5);
        tab(R.id.tab_function);
        int mark = AppRun.sent().size();
        view(R.id.dts_direct_mode).findViewById(R.id.fun_sw).performClick();
        view(R.id.upmix).findViewById(R.id.fun_sw).performClick();
        ((Spinner) view(R.id.base_fre).findViewById(R.id.spinner)).setSelection(3);
        ((Spinner) view(R.id.drc_model).findViewById(R.id.spinner)).setSelection(2);
        AppRun.idle(0);
        press(view(R.id.dts_dialog_gain_btn).findViewById(R.id.value_plus));
        List<String> sent = sentSince(mark);
        assertTrue(sent.toString(), sent.containsAll(List.of(frame(0x81, 1), frame(0x75, 0x11, 1),
                frame(0x72, 1, 140), frame(0x75, 0x12, 2), frame(0x85, 6))));
        report(0x75, 0x14, 0, 7);
        assertEquals("DTS", ((TextView) view(R.id.output_mode)).getText().toString());
        run.finish();
    }

    /** Parameters page and the 9-band EQ pop-up with its curve. */
    @Test
    public void parametersAndEqPopup() {
        connect(3);
        // left -2, right 0, bass 5 (each sent +10)
        sync(1, 8, 2, 10, 4, 15);
        byte[] eq = new byte[36];
        for (int band = 0; band < 9; band++) {
            eq[band * 4] = 0;                        // PEQ
            eq[band * 4 + 1] = 20;                   // Q index
            eq[band * 4 + 2] = (byte) (100 + band * 10); // gain +band dB
            eq[band * 4 + 3] = (byte) (20 + band * 25); // frequency index
        }
        report(0xA1, eq);
        tab(R.id.tab_params);
        View left = view(R.id.left);
        assertEquals("-2.0", ((TextView) left.findViewById(R.id.value)).getText().toString());
        int mark = AppRun.sent().size();
        press(left.findViewById(R.id.value_minus));
        assertTrue(sentSince(mark).contains(frame(0x56, 1, 7)));

        left.findViewById(R.id.function_option).performClick();
        AppRun.idle(0);
        View window = popup().getContentView();
        assertEquals(PixelFormat.OPAQUE, window.getBackground().getOpacity());   // the page does not show through
        RecyclerView bands = window.findViewById(R.id.recycler);
        ViewGroup second = (ViewGroup) row(bands, "第二段");
        // the band row spans the list, its gain value lies whole inside it and its + is tapped there
        assertEquals(bands.getWidth(), second.getWidth());
        TextView gain = second.findViewById(R.id.value);
        assertTrue(rectIn(second, gain).right <= second.getWidth());
        mark = AppRun.sent().size();
        Rect plus = rectIn(second, second.findViewById(R.id.value_plus));
        press(second, plus.centerX(), plus.centerY());
        assertEquals("1.1", gain.getText().toString());
        assertTrue(sentSince(mark).contains(frame(0x69, 0, 1, 0, 20, 111, 45)));
        // the response curves are computed and drawn
        View curve = window.findViewById(R.id.eq_view);
        curve.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, 480, 300);
        curve.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
        run.finish();
    }

    /** Rules: the pop-up marks the current input, the current row keeps its page, a PC plug-in. */
    @Test
    public void inputPopupAndPcPlugIn() {
        connect(4);                  // the speaker reports source 0: Bluetooth
        tab(R.id.tab_recents);
        ListView inputs = popup().getContentView().findViewById(R.id.lv_input_menu);
        assertEquals(View.VISIBLE, AppRun.row(inputs, "Bluetooth").findViewById(R.id.iv_sure).getVisibility());
        assertEquals(View.GONE, AppRun.row(inputs, "USB").findViewById(R.id.iv_sure).getVisibility());
        int mark = AppRun.sent().size();
        AppRun.clickRow(inputs, "USB");
        AppRun.idle(300);
        assertTrue(sentSince(mark).contains(frame(0x34, 4)));
        assertEquals("USB", ((TextView) view(R.id.modeshow)).getText().toString());
        tab(R.id.tab_params);
        tab(R.id.tab_recents);
        AppRun.clickRow(popup().getContentView().findViewById(R.id.lv_input_menu), "USB");
        AppRun.idle(300);
        assertFalse(page("usbFragment").isHidden());
        assertEquals("USB", ((TextView) view(R.id.modeshow)).getText().toString());
        mark = AppRun.sent().size();
        SimulatedSpeaker.connected().setUsbSound(true);
        AppRun.idle(300);
        assertTrue(page("pcFragment") instanceof AudioAt01bFragment);
        assertEquals("PC", ((TextView) view(R.id.modeshow)).getText().toString());
        assertTrue(sentSince(mark).contains(frame(0x80, 4, 1, 0, 1, 5)));
        run.finish();
    }

    /** Back on the device list, the side menu opens the connected AT-04's screen again. */
    @Test
    public void sideMenuOpensTheScreen() {
        connect(5);
        view(R.id.addDeviceBtnLayout).performClick();
        AppRun.idle(100);
        view(R.id.iv_menu_image).performClick();
        AppRun.clickRow((ListView) view(R.id.lv_device), "AT-04-5");
        AppRun.idle(100);
        assertTrue(run.screen() instanceof MainFragmentAT_04);
        run.finish();
    }

    /** A configuration change (language, font size) recreates the activity over a page. */
    @Test
    public void activityRecreatedWhileTheScreenIsShown() {
        connect(6);
        tab(R.id.tab_params);
        Fragment screen = run.screen();
        run.activity.recreate();
        AppRun.idle(100);
        assertFalse(screen.isAdded());
        run.finish();
    }

    // ------------------------------------------------------------------ helpers

    private void connect(int n) {
        run = AppRun.start("AT-04-" + n + "|F4:4E:FD:00:04:0" + n + "|M1.0|usb");
        run.searchAndConnect("AT-04-" + n);
        assertTrue(run.screen() instanceof MainFragmentAT_04);
    }

    /** The AT-04 sync report 0x67: 39 payload bytes, the given (index, value) pairs set. */
    private static void sync(int... pairs) {
        byte[] p = new byte[39];
        for (int i = 0; i < pairs.length; i += 2) {
            p[pairs[i]] = (byte) pairs[i + 1];
        }
        report(0x67, p);
    }

    private static void report(int cmd, int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) payload[i];
        }
        report(cmd, p);
    }

    private static void report(int cmd, byte[] payload) {
        SimulatedSpeaker.report(cmd, payload);
        AppRun.idle(0);
    }

    /** An MCU frame: length (2 bytes), 0x61, the payload. */
    private static String frame(int... payload) {
        byte[] f = new byte[payload.length + 3];
        f[1] = (byte) (payload.length + 1);
        f[2] = 0x61;
        for (int i = 0; i < payload.length; i++) {
            f[i + 3] = (byte) payload[i];
        }
        return AppRun.hex(f);
    }

    private static List<String> sentSince(int mark) {
        List<String> s = AppRun.sent();
        return s.subList(mark, s.size());
    }

    private View view(int id) {
        return run.activity.findViewById(id);
    }

    private void tab(int id) {
        view(id).performClick();
        AppRun.idle(100);
    }

    private Fragment page(String tag) {
        return run.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(run.app).getLatestPopupWindow();
        assertNotNull(p);
        return p;
    }

    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Where a view is drawn in the row that holds it. */
    private static Rect rectIn(ViewGroup row, View v) {
        Rect r = new Rect();
        v.getDrawingRect(r);
        row.offsetDescendantRectToMyCoords(v, r);
        return r;
    }

    /** A tap on a hold-to-repeat button: down, one step, up. */
    private static void press(View v) {
        press(v, 0, 0);
    }

    /** The same tap at (x, y) of v, which hands it to the child there. */
    private static void press(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        AppRun.idle(0);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(0);
    }
}
