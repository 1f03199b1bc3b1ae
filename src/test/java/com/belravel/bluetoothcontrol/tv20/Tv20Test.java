/*
 * Robolectric tests that drive the TV-20 control screen against a simulated speaker. They check
 * what the screen shows and which command strings it sends. Each test starts an AppRun from a
 * device description and connects through the search screen. It then feeds speaker reports through
 * sync or SimulatedSpeaker and lets the app idle before asserting. Sent commands are checked with
 * since(n), which returns only the commands sent after a remembered log length n. The F1.0 test
 * covers volume, mute, the function page and the input popup. The F1.1 test covers its capped
 * volume, card and PC hot-plug, and a dropped link; the last test leaves the screen while a USB
 * fallback is pending.
 */
package com.belravel.bluetoothcontrol.tv20;

import static com.belravel.bluetoothcontrol.AppRun.text;
import static com.belravel.bluetoothcontrol.AppRun.since;
import static com.belravel.bluetoothcontrol.AppRun.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TV_20.MainControlFragmentForTV20;
import com.belravel.bluetoothcontrol.fragment.BluetoothDeviceAddFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** TV-20 control screen: volume, mute, input popup, hot-plug, function settings. */
@RunWith(RobolectricTestRunner.class)
public class Tv20Test {

    /** 0x3B sync of an "F" speaker: volume, mute, input, -, SW volume + 10, work light, product mode. */
    static void sync(int volume, int mute, int input, int sw, int light, int mode) {
        // Eight payload bytes in the order of the doc comment, with the fourth and last left 0;
        // each int is cast to byte, so only its low 8 bits reach the report.
        SimulatedSpeaker.report(0x3B, (byte) volume, (byte) mute, (byte) input, (byte) 0, (byte) sw,
                (byte) light, (byte) mode, (byte) 0);
        // Lets the app handle the report before the caller reads the screen.
        AppRun.idle(0);
    }

    /** Presses and releases a button that acts on touch (one step). */
    static void press(View v) {
        // Both events share one timestamp, and the idle between DOWN and UP lets the touch action
        // run once, so the button steps once instead of repeating as a long hold would.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRun.idle(0);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void confirmDialog() {
        // Clicks button2 of the most recent dialog as the confirming button, so call it right
        // after the click that opens a confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        AppRun.idle(0);
    }

    @Test
    public void controlScreenAndSettings() {
        // Pipe-separated description: the name that searchAndConnect looks for, an address, a
        // firmware tag (F1.0 here, F1.1 in the next test) and a media flag.
        AppRun run = AppRun.start("TV-20|F4:4E:FD:00:0A:20|F1.0|usb");
        try {
            run.searchAndConnect("TV-20");
            assertTrue(run.screen() instanceof MainControlFragmentForTV20);
            View v = run.screen().getView();
            // Volume 33, unmuted, input 0x00, subwoofer 14, work light 1, mode 2; given sync's +10
            // offset, subwoofer 14 should read "4.0" on the function page below.
            sync(33, 0, 0x00, 14, 1, 2);
            assertEquals("Volume:33", text(v, R.id.volume_show));
            // Remembers the log length so that since(n) returns only what the next two clicks
            // send.
            int n = AppRun.sent().size();
            v.findViewById(R.id.plus_volume).performClick();
            v.findViewById(R.id.iv_volume_ty).performClick();
            // Exactly two commands, in click order: one from +, one from the mute icon.
            assertEquals(List.of("0006613000220050", "0003616001"), since(n));

            v.findViewById(R.id.tab_function).performClick();
            // A 100 ms idle lets the function page attach before page() looks it up by its tag.
            AppRun.idle(100);
            View f = page(run, "funcFragment").getView();
            View sw = f.findViewById(R.id.volumn_btn);
            View light = f.findViewById(R.id.work_light);
            assertEquals("4.0", text(sw, R.id.value));
            assertEquals("1.0", text(light, R.id.value));
            // On F1.0 mode_choice is gone; hotPlugAndF11 expects it visible on F1.1.
            assertEquals("product mode only on F1.1", View.GONE, f.findViewById(R.id.mode_choice).getVisibility());
            assertTrue(AppRun.hasText(f.findViewById(R.id.off_tv20), run.app.getString(R.string.off_TV20)));
            assertTrue(AppRun.hasText(f.findViewById(R.id.restore_tyb03), run.app.getString(R.string.restore_first)));
            assertTrue(AppRun.hasText(f.findViewById(R.id.version_info_tyb03), run.app.getString(R.string.version_info)));
            assertTrue(AppRun.hasText(f, run.app.getString(R.string.sw_t)) && AppRun.hasText(f, run.app.getString(R.string.lbl_work_light)));
            n = AppRun.sent().size();
            // press, not performClick, because these value buttons act on touch.
            press(sw.findViewById(R.id.value_plus));
            press(light.findViewById(R.id.value_plus));
            f.findViewById(R.id.off_tv20).performClick();
            confirmDialog();
            f.findViewById(R.id.restore_tyb03).performClick();
            confirmDialog();
            // Four commands in order: subwoofer +, light +, the confirmed turn-off and the
            // confirmed restore.
            assertEquals(List.of("0003614B0F", "0003614C02", "00026163", "00026162"), since(n));

            v.findViewById(R.id.tab_recents).performClick();
            AppRun.idle(0);
            // The popup is read as Robolectric's latest PopupWindow, so this lookup must come
            // right after the tab click that opens it.
            ListView list = shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_input_menu);
            // Input 0x00 from the earlier sync puts the tick on the Bluetooth row.
            assertEquals(View.VISIBLE, AppRun.row(list, "Bluetooth").findViewById(R.id.iv_sure).getVisibility());
            n = AppRun.sent().size();
            AppRun.clickRow(list, "USB");
            AppRun.idle(600);
            // The mute click above left the speaker muted, so the first command after choosing an
            // input is the un-mute.
            assertEquals("picking an input un-mutes", "0003616000", since(n).get(0));
            // Mode 2 is the USB mode, as in the TY-50 test.
            assertEquals(2, SimulatedSpeaker.connected().getMode());
            assertNotNull(page(run, "usbFragment"));
            assertEquals("USB", text(v, R.id.modeshow_ty));
            assertTrue("back on the home tab", v.findViewById(R.id.tab_home).isSelected());
            // Dragging the bar to its end sends the end value last; it must equal what + sends
            // when it stops.
            AppRun.dragToEnd(v.findViewById(R.id.seekBar_ty));
            assertEquals("the bar ends where + stops", "0006613000500050", AppRun.sent().get(AppRun.sent().size() - 1));
        } finally {
            run.finish();
        }
    }

    @Test
    public void hotPlugAndF11() {
        // F1.1 firmware with no media flag.
        AppRun run = AppRun.start("TV-20|F4:4E:FD:00:0A:21|F1.1");
        try {
            run.searchAndConnect("TV-20");
            View v = run.screen().getView();
            // Volume 60, unmuted, input 0x00, subwoofer 10, light 2, mode 1.
            sync(60, 0, 0x00, 10, 2, 1);
            assertTrue("F1.1 shows its volume too", v.findViewById(R.id.volume_show).isShown());
            assertEquals("Volume:60", text(v, R.id.volume_show));
            int n = AppRun.sent().size();
            v.findViewById(R.id.plus_volume_1).performClick();
            // At the synced 60, + sends nothing at all on F1.1.
            assertEquals("F1.1 stops at 60", List.of(), since(n));
            AppRun.dragToEnd(v.findViewById(R.id.seekBar_ty_1));
            assertEquals("and so does its bar", "00066130003C0050", AppRun.sent().get(AppRun.sent().size() - 1));
            n = AppRun.sent().size();
            v.findViewById(R.id.reduce_volume_1).performClick();
            v.findViewById(R.id.plus_volume_1).performClick();
            // − then + from the maximum: + returns to the same value the bar drag ended on.
            assertEquals("- and + send the same maximum", List.of("00066130003B0050", "00066130003C0050"), since(n));

            v.findViewById(R.id.tab_function).performClick();
            AppRun.idle(100);
            View f = page(run, "funcFragment").getView();
            assertEquals(View.VISIBLE, f.findViewById(R.id.mode_choice).getVisibility());
            n = AppRun.sent().size();
            press(f.findViewById(R.id.volumn_btn).findViewById(R.id.value_minus));
            // From the synced raw value 10, one − press still sends a command.
            assertEquals("the subwoofer goes below the synced 10", List.of("0003614B09"), since(n));
            // A 0x02 report carrying 2 is expected to set the spinner to position 2.
            SimulatedSpeaker.report(0x02, (byte) 2);
            AppRun.idle(0);
            assertEquals(2, ((Spinner) f.findViewById(R.id.spinner)).getSelectedItemPosition());

            // A card inserted while on Bluetooth takes over; pulled, Bluetooth is back.
            SimulatedSpeaker.connected().setCard(true);
            AppRun.idle(100);
            assertEquals(1, SimulatedSpeaker.connected().getMode());
            assertNotNull(page(run, "tfFragment"));
            assertEquals("TF card", text(v, R.id.modeshow_ty));
            n = AppRun.sent().size();
            SimulatedSpeaker.connected().setCard(false);
            AppRun.idle(100);
            // Pulling the card sends exactly one command and brings back the Bluetooth page with a
            // removal message.
            assertEquals(List.of("0003613400"), since(n));
            assertNotNull(page(run, "btFragment"));
            assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content), "The SD card was removed"));

            // A PC plugged in while on Bluetooth takes over.
            n = AppRun.sent().size();
            SimulatedSpeaker.connected().setUsbSound(true);
            AppRun.idle(100);
            // Checked with contains, so other commands sent during the switch do not fail the
            // test.
            assertTrue(since(n).contains("0003613405"));
            assertEquals(5, SimulatedSpeaker.connected().getMode());
            assertNotNull(page(run, "pcFragment"));
            assertEquals("PC", text(v, R.id.modeshow_ty));

            SimulatedSpeaker.connected().dropConnection();
            // 4000 ms lets the app make the link again; v is then read again because the screen
            // after reconnecting is a new one.
            AppRun.idle(4000);
            v = run.screen().getView();
            // The PC label is still shown after the reconnect.
            assertEquals("PC", text(v, R.id.modeshow_ty));

            n = AppRun.sent().size();
            SimulatedSpeaker.connected().setUsbSound(false);
            // 3000 ms covers the 3 s fallback before Bluetooth is chosen again.
            AppRun.idle(3000);
            assertEquals(List.of("0003613400"), since(n));
            assertNotNull(page(run, "btFragment"));
            assertEquals("Bluetooth", text(v, R.id.modeshow_ty));
        } finally {
            run.finish();
        }
    }

    /** The USB stick is taken out and the user leaves the screen (Back twice) before the 3 s fallback. */
    @Test
    public void leavingAfterUsbRemoval() {
        AppRun run = AppRun.start("TV-20|F4:4E:FD:00:0A:22|F1.0");
        try {
            run.searchAndConnect("TV-20");
            // Inserting a USB stick switches to the USB page by itself.
            SimulatedSpeaker.connected().setUhost(true);
            AppRun.idle(100);
            assertNotNull(page(run, "usbFragment"));
            SimulatedSpeaker.connected().setUhost(false);
            AppRun.idle(100);
            run.activity.onBackPressed();       // opens the side menu
            AppRun.idle(0);
            run.activity.onBackPressed();       // leaves the screen
            // 3100 ms runs past the 3 s fallback; the device-add screen must still be shown, so
            // the fallback did not reopen the control screen.
            AppRun.idle(3100);
            assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        } finally {
            run.finish();
        }
    }
}
