/*
 * Robolectric tests of the TY-B04 control screen, run through AppRun and SimulatedSpeaker. Each
 * test starts the app with its own speaker from connect. It then acts through clicks, touches on a
 * seek bar or reports from the speaker, and checks two things: the hex frames that sentBy collects
 * for that one action, and which page sits in the screen's content area. Every frame shown starts
 * with two bytes that count the bytes after it, so "0003616001" is 3 bytes: 61 60 01. The helpers
 * keep no state of their own; the tests share only the app's sent list, which sentBy reads by
 * position.
 */
package com.belravel.bluetoothcontrol.tyb04;

import static com.belravel.bluetoothcontrol.AppRun.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B04.Funciton_seting_B04_Fragment;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.LoveMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The TY-B04 control screen and its function settings. */
@RunWith(RobolectricTestRunner.class)
public class TyB04Test {

    @Test
    public void mainScreenSendsItsControlsAndItsFourRowMenu() {
        // The media part "|card|usound" lets every row of the input menu be chosen; test 3, with
        // "|card" alone, shows PC being refused.
        AppRun run = connect(1, "|card|usound");
        View v = run.screen().getView();
        // The speaker's status 0x3D: volume 33, not muted, Bluetooth.
        SimulatedSpeaker.report(0x3D, (byte) 33, (byte) 0, (byte) 0);
        // Lets the report reach the screen before the label is read.
        AppRun.idle(0);
        assertEquals("Volume:33", text(v, R.id.volume_show));
        // One step down from the reported 33 gives 32, the 0x20 in the frame's fourth and fifth
        // bytes.
        assertEquals(Arrays.asList("0006613000200050"), sentBy(() -> v.findViewById(R.id.reduce_volume).performClick()));
        // The mute icon toggles, so two clicks in a row send 60 01 and then 60 00, and the second
        // click undoes the first.
        assertEquals(Arrays.asList("0003616001"), sentBy(() -> v.findViewById(R.id.iv_volume_ty).performClick()));
        assertEquals(Arrays.asList("0003616000"), sentBy(() -> v.findViewById(R.id.iv_volume_ty).performClick()));

        // Each change of row first turns the PC output off (5F 00).
        assertEquals(Arrays.asList("0003615F00", "0003613405"), sentBy(() -> chooseInput(run, "PC")));
        assertTrue(page(run) instanceof AudioAt01bFragment);
        assertEquals("PC", text(v, R.id.modeshow_ty));
        assertEquals(Arrays.asList("0003615F00", "0003613400"), sentBy(() -> chooseInput(run, "Bluetooth")));
        assertTrue(page(run) instanceof A2DPThirdMusicFragment);
        assertEquals("Bluetooth", text(v, R.id.modeshow_ty));
        // The TF card row sends no 34 frame, so the switch is checked on the speaker's side
        // through getMode() instead.
        assertEquals(Arrays.asList("0003615F00"), sentBy(() -> chooseInput(run, "TF card")));
        assertTrue(page(run) instanceof MusicLoadFragment);
        assertEquals(1, SimulatedSpeaker.connected().getMode());
        // Favorites sends more frames between these two, so only the first and the last are
        // checked.
        List<String> sent = sentBy(() -> chooseInput(run, "Favorites"));
        assertEquals("0003615F00", sent.get(0));
        assertEquals("0003613401", sent.get(sent.size() - 1));
        assertTrue(page(run) instanceof LoveMusicFragment);
        assertEquals("Favorites", text(v, R.id.modeshow_ty));
        run.finish();
    }

    @Test
    public void functionSettingsSendTheirValues() {
        // Card only, so the PC row is not usable in this test.
        AppRun run = connect(2, "|card");
        // the bar holds the two tabs the screen acts on: input and functions
        assertEquals(2, ((ViewGroup) run.screen().getView().findViewById(R.id.bottomBar_ty)).getChildCount());
        // The function tab replaces the page in the content area with the settings page; idle lets
        // the fragment transaction run.
        run.screen().getView().findViewById(R.id.tab_function).performClick();
        AppRun.idle(0);
        assertTrue(page(run) instanceof Funciton_seting_B04_Fragment);
        View f = page(run).getView();
        SeekBar sw = f.findViewById(R.id.volumn_sw);
        // The bar starts at 20, and a drag to the right end sends 4B with 0x28, which is 40.
        assertEquals(20, sw.getProgress());
        assertEquals(Arrays.asList("0003614B28"), sentBy(() -> drag(sw, 1f)));

        // Restore only opens a confirmation dialog; the frame 61 62 goes out only on its button2.
        f.findViewById(R.id.restore_tyb03).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("00026162"), sentBy(() -> confirm.findViewById(R.id.button2).performClick()));
        f.findViewById(R.id.version_info_tyb03).performClick();
        // The title ends with the firmware version "X1.0" that connect gave the speaker.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertTitle).endsWith("X1.0"));

        // Back to the source through the input menu.
        chooseInput(run, "TF card");
        assertTrue(page(run) instanceof MusicLoadFragment);
        run.finish();
    }

    /** A quick drag: its last step, within 100 ms of the one sent, goes out when the finger lifts. */
    @Test
    public void aQuickDragSendsItsLastValue() {
        // Card only, and no report is needed, since the bar's start value is not checked here.
        AppRun run = connect(4, "|card");
        run.screen().getView().findViewById(R.id.tab_function).performClick();
        AppRun.idle(0);
        SeekBar sw = page(run).getView().findViewById(R.id.volumn_sw);
        // The move to 0.25 goes out at once as 4B 09. The move to 1 comes within 100 ms and is
        // held, and the ACTION_UP then sends it as 4B 28.
        assertEquals(Arrays.asList("0003614B09", "0003614B28"), sentBy(() -> drag(sw, 0.25f, 1f)));
        run.finish();
    }

    /** A quick drag of the volume bar: its last step, held back by the 100 ms limit, goes out on release. */
    @Test
    public void aQuickVolumeDragSendsWhereItStops() {
        AppRun run = connect(5, "");
        // This bar is not measured by the test, so its positions are fractions of the width the
        // layout gave it.
        View bar = run.screen().getView().findViewById(R.id.seekBar_ty);
        // All three events carry the same time t, which puts the move inside the 100 ms of the
        // step before it. Only the last frame is checked, since that is the one released by
        // ACTION_UP.
        List<String> sent = sentBy(() -> {
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 1, 0));
        });
        // The released value is 0x28, 40, in the same volume frame the minus button sends.
        assertEquals("0006613000280050", sent.get(sent.size() - 1));
        run.finish();
    }

    @Test
    public void absentAndRemovedSourcesFallBackToBluetoothAndAClosedScreenKeepsOut() {
        // No "usound", so the PC row is refused on this speaker.
        AppRun run = connect(3, "|card");
        View content = run.activity.findViewById(android.R.id.content);
        View v = run.screen().getView();
        // Moves to the card page first, so the refused PC row can be seen to leave it in place.
        chooseInput(run, "TF card");
        // The refused row still sends the PC-off frame, but no 34 frame, and the page does not
        // change.
        assertEquals(Arrays.asList("0003615F00"), sentBy(() -> chooseInput(run, "PC")));
        assertTrue(AppRun.hasText(content, "No computer detected"));
        assertTrue(page(run) instanceof MusicLoadFragment);
        // Taking the card out switches the speaker to Bluetooth (34 00) without any click.
        assertEquals(Arrays.asList("0003613400"), sentBy(() -> SimulatedSpeaker.connected().setCard(false)));
        assertTrue(page(run) instanceof A2DPThirdMusicFragment);
        assertEquals("Bluetooth", text(v, R.id.modeshow_ty));
        assertTrue(AppRun.hasText(content, "The SD card was removed"));

        // A computer plugged in takes over; unplugged, the screen goes back to Bluetooth.
        assertEquals("0003613405", sentBy(() -> SimulatedSpeaker.connected().setUsbSound(true)).get(0));
        assertTrue(page(run) instanceof AudioAt01bFragment);
        assertEquals(Arrays.asList("0003613400"), sentBy(() -> SimulatedSpeaker.connected().setUsbSound(false)));
        assertTrue(page(run) instanceof A2DPThirdMusicFragment);
        assertTrue(AppRun.hasText(content, "The computer was unplugged"));

        // Muted when the link drops: the next connection's screen shows the speaker muted, and a
        // volume report unmutes it once, from that screen only (the closed one keeps out).
        v.findViewById(R.id.iv_volume_ty).performClick();
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        speaker.dropConnection();
        // After the drop the screen shows the list of saved speakers again.
        AppRun.idle(100);
        ListView saved = run.screen().getView().findViewById(R.id.deviceListView1);
        // Reconnects by clicking the saved row that carries the same speaker name.
        View row = AppRun.row(saved, "TY-B04-3");
        saved.performItemClick(row, saved.indexOfChild(row), 0);
        AppRun.idle(1000);
        // The report has the muted flag set to 1. Exactly one 60 00 frame is expected; a second
        // copy would come from the closed screen reacting as well.
        assertEquals(Arrays.asList("0003616000"), sentBy(() -> SimulatedSpeaker.report(0x3D, (byte) 20, (byte) 1, (byte) 0)));
        run.finish();
    }

    // ------------------------------------------------------------------ helpers

    /** The test's own speaker, named after the model with the test's number. */
    private static AppRun connect(int n, String media) {
        // The speaker descriptor is name|address|version|media. The address ends in the test's
        // number, so each test's speaker differs from the others.
        AppRun run = AppRun.start("TY-B04-" + n + "|F4:4E:FD:04:00:0" + n + "|X1.0" + media);
        run.searchAndConnect("TY-B04-" + n);
        return run;
    }

    /**
     * The count taken before the action lets a test see only the frames sent by that action.
     */
    private static List<String> sentBy(Runnable action) {
        int before = AppRun.sent().size();
        action.run();
        // Runs what the action posted to the main looper, so frames sent on the next loop turn are
        // caught too.
        AppRun.idle(0);
        List<String> all = AppRun.sent();
        // subList is a view of the app's list, so it is copied to stop later sends from changing
        // what the test sees.
        return new ArrayList<>(all.subList(before, all.size()));
    }

    private static void chooseInput(AppRun run, String row) {
        // The recents tab opens a popup window that holds the input menu; the latest popup is read
        // from the application's shadow.
        run.screen().getView().findViewById(R.id.tab_recents).performClick();
        AppRun.idle(0);
        ListView menu = shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_input_menu);
        AppRun.clickRow(menu, row);
        // The 400 ms let the page switch that follows the row click finish before the test checks
        // the page.
        AppRun.idle(400);
    }

    /** The page in the screen's content area. */
    private static Fragment page(AppRun run) {
        // Returns null while nothing has been placed in messageView_ty.
        return run.activity.getSupportFragmentManager().findFragmentById(R.id.messageView_ty);
    }

    /** The user drags the bar's thumb from the first fraction of its width through the others. */
    private static void drag(SeekBar bar, float... to) {
        // A fixed 400×60 layout turns fractions into pixels: 0.25 is x = 100, and 1 is x = 400,
        // the right end.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 60);
        long t = SystemClock.uptimeMillis();
        float last = to[to.length - 1];
        // The down starts at the first fraction, so a one-value drag such as drag(sw, 1f) touches
        // down and moves at the same point.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400 * to[0], 30, 0));
        for (float x : to) {
            // Every move is stamped t + 50 and the up t + 100, all within 100 ms of the down,
            // which is what makes the drag count as quick.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400 * x, 30, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400 * last, 30, 0));
    }
}
