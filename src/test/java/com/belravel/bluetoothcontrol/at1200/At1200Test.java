/*
 * Robolectric tests that drive the AT-1200 control screen against a simulated speaker and check
 * both the MCU frames sent and what the screen shows. Each test starts the app from a speaker
 * descriptor and connects through the `connect` helper. Speaker reports (0x81 state, 0x93 volume,
 * 0x82) are injected and followed by `AppRun.idle` so the main looper handles them before anything
 * is asserted. Every frame check compares hex strings from `mcu()`. Each `mcu()` call yields only
 * the frames sent since the previous call, so a stray call drains frames a test does not want.
 * Each test ends with `run.finish()`.
 */
package com.belravel.bluetoothcontrol.at1200;

import static com.belravel.bluetoothcontrol.AppRun.text;
import static com.belravel.bluetoothcontrol.AppRun.mcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AT2300.View.MasterVolumeView;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The AT-1200 control screen (MainControlFragmentForAT1200 and its pages). */
@RunWith(RobolectricTestRunner.class)
public class At1200Test {
    /**
     * Descriptor fields split by '|': name, address, version and a trailing `usb`. The refusal
     * test uses the same descriptor without `usb`.
     */
    private static final String AT1200 = "AT-1200|F4:4E:FD:00:00:12|J1.0|usb";

    @Test
    public void masterAndMicVolumeAndMuteReachTheSpeakerAndItsStateIsShown() {
        // When this returns, the screen already shows the `state()` report and the speaker's
        // command log is empty.
        AppRun run = connect(AT1200, "AT-1200");
        View v = run.screen().getView();
        View master = v.findViewById(R.id.master_volume);
        View mic = v.findViewById(R.id.mic_volume_view);
        // The volume value 30 comes from item 8 of `state()`.
        assertEquals("Music VOL:30", text(master, R.id.volume_show));
        assertFalse(((MasterVolumeView) master).isMute());
        master.findViewById(R.id.plus_volume).performClick();
        master.findViewById(R.id.iv_volume).performClick();
        mic.findViewById(R.id.plus_volume).performClick();
        // master 8/0, mute 8/2 (0 for mute), mic 8/1
        assertEquals(Arrays.asList("00076180040800011F", "000761800408020100", "00076180040801010B"), mcu());
        // the speaker reports volume 25 (sent doubled) and mute (0x93)
        SimulatedSpeaker.report(0x93, (byte) 0, (byte) 0, (byte) 50, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 1);
        AppRun.idle(0);
        assertEquals("Music VOL:25", text(master, R.id.volume_show));
        assertTrue(((MasterVolumeView) master).isMute());
        // minus while muted turns the sound on (8/2 01)
        master.findViewById(R.id.reduce_volume).performClick();
        // 25 minus one is 0x18 = 24, and the mute item then gets 01 to turn the sound back on.
        assertEquals(Arrays.asList("000761800408000118", "000761800408020101"), mcu());
        assertFalse(((MasterVolumeView) master).isMute());
        run.finish();
    }

    @Test
    public void sourcePopupSwitchesInputAndTheUsbStick() {
        AppRun run = connect(AT1200, "AT-1200");
        View v = run.screen().getView();
        // the source the speaker reported is the title
        assertEquals("HDMI1", text(v, R.id.modeshow));
        v.findViewById(R.id.tab_cut).performClick();
        AppRun.clickRow(popupList(run), "ARC");
        AppRun.idle(300);
        // The ARC source is value 0x21 of item 1. USB, below, is value 02.
        assertEquals(Arrays.asList("000761800401000121"), mcu());
        assertEquals("ARC", text(v, R.id.modeshow));
        v.findViewById(R.id.tab_cut).performClick();
        AppRun.clickRow(popupList(run), "USB");
        AppRun.idle(300);
        assertEquals(Arrays.asList("000761800401000102"), mcu());
        // After the USB pick, the simulated speaker's mode is 2, matching the value sent.
        assertEquals(2, SimulatedSpeaker.connected().getMode());
        assertTrue(run.activity.getSupportFragmentManager().findFragmentByTag("usbFragment").isVisible());
        run.finish();
    }

    @Test
    public void absentSourcesAnalogWithoutItsFunctionAndTheMaximumVolumeAreRefused() {
        AppRun run = connect("AT-1200|F4:4E:FD:00:00:12|J1.0", "AT-1200");
        View v = run.screen().getView();
        v.findViewById(R.id.tab_cut).performClick();
        // This row is refused with the no-card message shown in the content view.
        AppRun.clickRow(popupList(run), run.app.getString(R.string.tf_nowire));
        assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content),
                run.app.getString(R.string.modeOfNoSdOfAt)));
        // The idle lets the refusal settle before the popup is opened again.
        AppRun.idle(300);
        v.findViewById(R.id.tab_cut).performClick();
        AppRun.clickRow(popupList(run), "Analog 4");
        // The toast text is compared exactly as the app writes it.
        assertEquals("需要打开一个功能", ShadowToast.getTextOfLatestToast());
        AppRun.idle(300);
        // Neither refused pick may send a frame.
        assertEquals(0, mcu().size());
        // the speaker's maximum is 60: a louder setting is held at 60
        SimulatedSpeaker.report(0x93, (byte) 0, (byte) 0, (byte) 120, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        AppRun.idle(0);
        View master = v.findViewById(R.id.master_volume);
        master.findViewById(R.id.plus_volume).performClick();
        assertEquals(Arrays.asList("00076180040800013C"), mcu());
        assertEquals("Music VOL:60", text(master, R.id.volume_show));
        run.finish();
    }

    @Test
    public void channelVolumesShowTheLatestReportAndSendChanges() {
        AppRun run = connect(AT1200, "AT-1200");
        View list = page(run, R.id.tab_params, "paramFragment");
        View left = row(list, "Front left");
        // Channel values are sent offset by 10: the reported 13 shows as 3.0.
        assertEquals("3.0", text(left, R.id.value));
        press(left.findViewById(R.id.value_plus));
        press(row(list, "Front right").findViewById(R.id.value_minus));
        // sent as 0..20: front left (0) 4 + 10, front right (1) -1 + 10
        assertEquals(Arrays.asList("00076180040000010E", "000761800400010109"), mcu());
        // connected again, the speaker reports other levels: the page shows those
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(0);
        AppRun.allowNextTap();
        // After the drop, the screen shown is the device list, and its row reconnects.
        AppRun.clickRow((ListView) run.screen().getView().findViewById(R.id.deviceListView1), "AT-1200");
        AppRun.idle(1000);
        byte[] state = state();
        // `state[4]` is the front-left byte, after the 2 header bytes and item 0's id and length.
        // So 15 shows as 15 - 10 = 5.0.
        state[4] = 15;
        SimulatedSpeaker.report(0x81, state);
        AppRun.idle(0);
        // The page must be reopened from the side menu to pick up the report sent after the
        // reconnect.
        run.openFromSideMenu("AT-1200");
        assertEquals("5.0", text(row(page(run, R.id.tab_params, "paramFragment"), "Front left"), R.id.value));
        run.finish();
    }

    @Test
    public void deviceSettingsShowTheReportedSettingsAndSendChanges() {
        AppRun run = connect(AT1200, "AT-1200");
        View page = page(run, R.id.tab_set, "funcFragment");
        android.widget.Spinner language = row(page, "Language").findViewById(R.id.spinner);
        // Position 1 comes from item 39's value 1 in `state()`.
        assertEquals(1, language.getSelectedItemPosition());
        View power = row(page, "Power-on volume");
        View max = row(page, "Maximum volume");
        assertEquals("20.0", text(power, R.id.value));
        assertEquals("60.0", text(max, R.id.value));
        // This call only drains the duplicate frame, so the assertion below lists the user's
        // changes alone.
        mcu(); // Robolectric's Spinner tells its first pick twice; the row swallows only one
        language.setSelection(0, true);
        AppRun.idle(0);
        press(power.findViewById(R.id.value_plus));
        press(max.findViewById(R.id.value_minus));
        // language 39, power-on volume 41/0, maximum 41/2
        assertEquals(Arrays.asList("000761800427000100", "000761800429000115", "00076180042902013B"), mcu());
        // the master volume now stops at the new maximum
        SimulatedSpeaker.report(0x93, (byte) 0, (byte) 0, (byte) 118, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        AppRun.idle(0);
        run.screen().getView().findViewById(R.id.master_volume).findViewById(R.id.plus_volume).performClick();
        assertEquals(Arrays.asList("00076180040800013B"), mcu());
        // factory settings after the confirmation, then the app closes
        row(page, "Restore factory settings").findViewById(R.id.restore).performClick();
        // Only the confirming dialog button sends the reset frame, item 0x2C.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(Arrays.asList("00076180042C010101"), mcu());
        // The activity finishes only after this delay.
        AppRun.idle(2000);
        assertTrue(run.activity.isFinishing());
        run.finish();
    }

    /** The screen gone with its speaker, Back on the device list is no longer the screen's (side menu). */
    @Test
    public void backOnTheListAfterTheScreenLeavesTheApp() {
        AppRun run = connect(AT1200, "AT-1200");
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(100);
        // With the screen gone, Back is handled by the activity itself, not by the side menu.
        run.activity.onBackPressed();
        AppRun.idle(100);
        assertFalse(run.activity.isMenuShowing());
        assertTrue(run.activity.isFinishing());
        run.finish();
    }

    /** Factory settings confirmed, the speaker restarts and the screen goes: the app still closes. */
    @Test
    public void factoryResetClosesTheAppWhenTheSpeakerLeaves() {
        AppRun run = connect(AT1200, "AT-1200");
        View page = page(run, R.id.tab_set, "funcFragment");
        row(page, "Restore factory settings").findViewById(R.id.restore).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(2000);
        assertTrue(run.activity.isFinishing());
        run.finish();
    }

    /** Connected again with the PC plugged in, the PC page shows in the new screen. */
    @Test
    public void pcPageShowsAfterReconnecting() {
        AppRun run = AppRun.start(AT1200);
        run.searchAndConnect("AT-1200");
        // A 0x82 report with value 1 brings up the PC page. The test repeats it after reconnecting
        // to check that the new screen shows that page too.
        SimulatedSpeaker.report(0x82, (byte) 1);
        AppRun.idle(300);
        assertTrue(AppRun.page(run, "pcFragment").getView().isShown());
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(500);
        AppRun.allowNextTap();
        AppRun.clickRow((ListView) run.screen().getView().findViewById(R.id.deviceListView1), "AT-1200");
        AppRun.idle(1000);
        SimulatedSpeaker.report(0x82, (byte) 1);
        AppRun.idle(300);
        assertTrue(AppRun.page(run, "pcFragment").getView().isShown());
        run.finish();
    }

    /** Opens a tab of the screen; its page. */
    private static View page(AppRun run, int tab, String tag) {
        // Clicking the tab creates or shows the page, and the idle lets the fragment transaction
        // run before the tag is looked up.
        run.screen().getView().findViewById(tab).performClick();
        AppRun.idle(100);
        return run.activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The row of a page's list that shows the text. */
    private static View row(View page, String text) {
        // Only rows the list has already laid out are searched. A row whose text is not shown ends
        // in an `AssertionError`.
        ViewGroup list = page.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void press(View v) {
        // Down and up share one timestamp, so a hold-to-repeat button registers a single step.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling between the events lets any handler posts from the down event run before the up
        // event arrives.
        AppRun.idle(0);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.idle(0);
    }

    private static ListView popupList(AppRun run) {
        PopupWindow p = shadowOf(run.app).getLatestPopupWindow();
        // This fails if the last popup was already dismissed, which catches a tab click that
        // opened nothing.
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(R.id.lv_input_menu);
    }

    /**
     * Connects, then the speaker reports the state below (0x81) and the user opens it from the side
     * menu: the screen reads that state when it is made (the one it opened with is the new
     * speaker's own).
     */
    private static AppRun connect(String speaker, String name) {
        AppRun run = AppRun.start(speaker);
        run.searchAndConnect(name);
        SimulatedSpeaker.report(0x81, state());
        AppRun.idle(0);
        run.openFromSideMenu(name);
        // Clearing the log here means the test's first `mcu()` holds only frames caused by the
        // test itself.
        SimulatedSpeaker.connected().getCommands().clear();
        return run;
    }

    /**
     * One part of state: channel volumes, source HDMI1, volume 30 / mic 10 / mute byte 0 (not
     * muted), mic max 20, English, power-on 20 / max 60.
     */
    private static byte[] state() {
        // Each entry is an item id, a length, then that many value bytes. For example, 8, 3, 30,
        // 10, 0 is item 8 carrying volume 30, mic 10 and mute 0.
        byte[] items = {
                0, 8, 13, 10, 10, 5, 10, 10, 10, 10,
                1, 5, 0x50, 0, 27, 0, 0,
                8, 3, 30, 10, 0,
                34, 2, 5, 20,
                39, 1, 1,
                41, 4, 20, 1, 60, 0};
        byte[] p = new byte[2 + items.length];
        // The header is 0x11 and the byte count of the items. Values above 127 could not fit in
        // this byte array, and none are used.
        p[0] = 0x11;
        p[1] = (byte) items.length;
        System.arraycopy(items, 0, p, 2, items.length);
        return p;
    }

}
