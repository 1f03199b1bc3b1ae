/*
 * Robolectric tests for the TY-50 control screen. Each test connects its own speaker, named
 * TY-50-n with a matching address, so the tests do not share a device. chooseInput opens the input
 * popup and picks a row by label. sentBy returns the commands one action sent, and shown finds a
 * page by tag and requires it to be visible. The tests cover input switching and page changes, the
 * CD player's controls and reports, missing media, PC hot-plug, leaving during a fallback, and a
 * lost link. status builds the 0x3B report that the CD page reads.
 */
package com.belravel.bluetoothcontrol.ty50;

import static com.belravel.bluetoothcontrol.AppRun.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainMenuFragment;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY50.CDFragment;
import com.belravel.bluetoothcontrol.TY50.MainControlFragmentForTY50;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.LoveMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The TY-50 control screen, its input menu and its CD player. */
@RunWith(RobolectricTestRunner.class)
public class Ty50Test {

    @Test
    public void inputMenuSwitchesTheSpeakerAndThePage() {
        // The card and usb flags make both media present, so their rows switch without a
        // not-inserted alert.
        AppRun run = connect(1, "|card|usb");
        View v = run.screen().getView();
        // sentBy captures what one menu choice sends; the first command is the switch.
        assertEquals("0003613430", sentBy(() -> chooseInput(run, "Coaxial")).get(0));
        assertTrue(shown(run, "mainFragment") instanceof MainMenuFragment);
        assertEquals("Coaxial", text(v, R.id.modeshow_ty));
        assertEquals("0003613438", sentBy(() -> chooseInput(run, "Optical")).get(0));
        assertEquals("Optical", text(v, R.id.modeshow_ty));

        chooseInput(run, "USB");
        assertTrue(shown(run, "usbFragment") instanceof MusicLoadFragment);
        assertEquals(2, SimulatedSpeaker.connected().getMode());
        chooseInput(run, "TF card");
        assertTrue(shown(run, "tfFragment") instanceof MusicLoadFragment);
        assertEquals(1, SimulatedSpeaker.connected().getMode());
        // Favorites sends more than one command, so only the last one is checked.
        List<String> sent = sentBy(() -> chooseInput(run, "Favorites"));
        assertEquals("0003613401", sent.get(sent.size() - 1));
        assertTrue(shown(run, "loveFragment") instanceof LoveMusicFragment);
        assertEquals("0003613400", sentBy(() -> chooseInput(run, "Bluetooth")).get(0));
        assertTrue(shown(run, "btFragment") instanceof A2DPThirdMusicFragment);
        assertEquals("Bluetooth", text(v, R.id.modeshow_ty));
        run.finish();
    }

    @Test
    public void cdPlayerSendsItsControlsAndShowsTheSpeakersReports() {
        // Only a card is present, and CD still appears in the menu.
        AppRun run = connect(2, "|card");
        // The speaker's status 0x3B: Bluetooth, CD of 12 tracks at track 3, 00:10 of 03:20,
        // repeat all, playing, door closed.
        status(0x00, 200, 10, 12, 3, 3, 3, 1);
        List<String> sent = sentBy(() -> chooseInput(run, "CD"));
        assertEquals("0003613407", sent.get(0));
        CDFragment cd = (CDFragment) shown(run, "cdFragment");
        View c = cd.getView();
        assertEquals("03/12", text(c, R.id.musicNameText));
        assertEquals("00:10", text(c, R.id.musicCurrentText));
        assertEquals("03:20", text(c, R.id.musicDurationText));
        assertEquals(2, ((Spinner) c.findViewById(R.id.play_mode)).getSelectedItemPosition());
        assertFalse(((CompoundButton) c.findViewById(R.id.tog)).isChecked());
        // the Prev picture is the button's face, its word readable
        assertEquals(R.drawable.ui_prev,
                shadowOf(c.findViewById(R.id.musicPreviousButton).getBackground()).getCreatedFromResId());

        // A hold sends a start command on press and a stop command on release.
        assertEquals(Arrays.asList("0003619801", "0003619800"), sentBy(() -> hold(c.findViewById(R.id.musicForwardButton))));
        assertEquals(Arrays.asList("0003619701", "0003619700"), sentBy(() -> hold(c.findViewById(R.id.musicBackButton))));
        assertEquals(Arrays.asList("0002619A"), sentBy(() -> c.findViewById(R.id.musicPlayPauseButton).performClick()));
        assertEquals(Arrays.asList("00026196"), sentBy(() -> c.findViewById(R.id.musicNextButton).performClick()));
        assertEquals(Arrays.asList("00026195"), sentBy(() -> c.findViewById(R.id.musicPreviousButton).performClick()));
        // (Robolectric's spinner reports a selection twice, hence the sets.)
        assertEquals(Collections.singleton("000461990006"),
                new HashSet<>(sentBy(() -> ((Spinner) c.findViewById(R.id.spinner)).setSelection(5))));
        // Play-mode position 1 sends one distinct command; the set removes the spinner's duplicate
        // report.
        assertEquals(Collections.singleton("0003619401"),
                new HashSet<>(sentBy(() -> ((Spinner) c.findViewById(R.id.play_mode)).setSelection(1))));
        assertEquals(Arrays.asList("0003619201"), sentBy(() -> c.findViewById(R.id.tog).performClick()));

        // 0x90: track 4 of 12 at 00:32 of 04:16.
        SimulatedSpeaker.report(0x90, (byte) 1, (byte) 0, (byte) 0, (byte) 32, (byte) 0, (byte) 12, (byte) 0, (byte) 4);
        AppRun.idle(0);
        assertEquals("04/12", text(c, R.id.musicNameText));
        assertEquals("00:32", text(c, R.id.musicCurrentText));
        assertEquals("04:16", text(c, R.id.musicDurationText));
        // The seek bar's progress is the current time in seconds: 00:32 gives 32.
        assertEquals(32, ((SeekBar) c.findViewById(R.id.musicSeekBar)).getProgress());
        // 0x91: loading shows a wait until the speaker plays again.
        SimulatedSpeaker.report(0x91, (byte) 4);
        AppRun.idle(0);
        // The latest dialog after the 0x91 report with 4 is the loading wait; a later 0x91 with 3
        // must close it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        SimulatedSpeaker.report(0x91, (byte) 3);
        AppRun.idle(0);
        assertFalse(loading.isShowing());
        run.finish();
    }

    @Test
    public void absentMediaAreRefusedAndAComputerTakesOverUntilUnplugged() {
        // No media flags, so the USB and TF rows carry "(not inserted)".
        AppRun run = connect(3, "");
        View v = run.screen().getView();
        View content = run.activity.findViewById(android.R.id.content);
        // No stick and no card: their rows say so and choosing one only alerts.
        assertEquals(new ArrayList<String>(), sentBy(() -> chooseInput(run, "USB (not inserted)")));
        assertTrue(AppRun.hasText(content, "No USB drive inserted"));
        assertEquals(new ArrayList<String>(), sentBy(() -> chooseInput(run, "TF card (not inserted)")));
        assertTrue(AppRun.hasText(content, "No TF card inserted"));

        assertEquals("0003613405", sentBy(() -> SimulatedSpeaker.connected().setUsbSound(true)).get(0));
        assertTrue(shown(run, "pcFragment") instanceof AudioAt01bFragment);
        assertEquals("PC", text(v, R.id.modeshow_ty));
        List<String> sent = sentBy(() -> {
            SimulatedSpeaker.connected().setUsbSound(false);
            // 2600 ms is idled inside sentBy, so the fallback's commands are included in the list.
            AppRun.idle(2600);
        });
        // The sent list is the failure message, to show what was sent instead.
        assertTrue(sent.toString(), sent.contains("0003613400"));
        assertTrue(shown(run, "btFragment") instanceof A2DPThirdMusicFragment);
        assertEquals("Bluetooth", text(v, R.id.modeshow_ty));
        run.finish();
    }

    /** The user leaves the screen within 3 s of pulling the stick: its fall back does not run on. */
    @Test
    public void leavingRightAfterTheStickIsPulled() {
        AppRun run = connect(5, "|usb");
        chooseInput(run, "USB");
        // Pulling the stick starts the 3 s fallback, and the two Back presses leave the screen
        // before it fires.
        SimulatedSpeaker.connected().setUhost(false);
        AppRun.idle(100);
        run.activity.onBackPressed();
        run.activity.onBackPressed();
        AppRun.idle(3100);
        // Passes only if the fallback did not bring back the TY-50 control screen.
        assertFalse(run.screen() instanceof MainControlFragmentForTY50);
        run.finish();
    }

    /** The link lost and made again by the app: the new screen shows the pages chosen. */
    @Test
    public void afterALostLinkTheInputsShowTheirPages() {
        AppRun run = connect(4, "|card");
        chooseInput(run, "Optical");
        chooseInput(run, "CD");
        SimulatedSpeaker.connected().dropConnection();
        // 3000 ms lets the app make the link again and build a new control screen; chooseInput
        // reads the current screen, so it works on the new one.
        AppRun.idle(3000);
        chooseInput(run, "CD");
        assertTrue(shown(run, "cdFragment") instanceof CDFragment);
        chooseInput(run, "Optical");
        assertTrue(shown(run, "mainFragment") instanceof MainMenuFragment);
        run.finish();
    }

    // ------------------------------------------------------------------ helpers

    /** The test's own speaker, named after the model with the test's number. */
    private static AppRun connect(int n, String media) {
        // n is expected to be one digit to keep the last address octet two digits; n = 4 with
        // "|card" gives "TY-50-4|F4:4E:FD:50:00:04|I1.0|card".
        AppRun run = AppRun.start("TY-50-" + n + "|F4:4E:FD:50:00:0" + n + "|I1.0" + media);
        run.searchAndConnect("TY-50-" + n);
        return run;
    }

    /** MCU report 0x3B of the TY-50: source, CD times (s), track count and track, mode, state, door. */
    private static void status(int source, int total, int current, int tracks, int track, int mode, int state, int door) {
        // 18-byte payload; each 16-bit value is split high byte then low, so total 200 gives p[6]
        // = 0 and p[7] = (byte) 200 = -56, which is 0xC8 on the wire. Bytes 0–1, 3–5 and 15 stay
        // 0.
        byte[] p = new byte[18];
        p[2] = (byte) source;
        p[6] = (byte) (total >> 8);
        p[7] = (byte) total;
        p[8] = (byte) (current >> 8);
        p[9] = (byte) current;
        p[10] = (byte) (tracks >> 8);
        p[11] = (byte) tracks;
        p[12] = (byte) (track >> 8);
        p[13] = (byte) track;
        p[14] = (byte) mode;
        p[16] = (byte) state;
        p[17] = (byte) door;
        SimulatedSpeaker.report(0x3B, p);
        AppRun.idle(0);
    }

    /**
     * The log length is taken before the action, then the app idles so queued sends happen. The
     * copy is taken from that index, which returns only this action's commands and detaches them
     * from later entries.
     */
    private static List<String> sentBy(Runnable action) {
        int before = AppRun.sent().size();
        action.run();
        AppRun.idle(0);
        List<String> all = AppRun.sent();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    private static void chooseInput(AppRun run, String row) {
        // TY-50 uses tab_recents, where AD-K01 uses tab_recents_tv.
        run.screen().getView().findViewById(R.id.tab_recents).performClick();
        AppRun.idle(0);
        ListView menu = shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_input_menu);
        AppRun.clickRow(menu, row);
        // 600 ms lets the switch and page change finish before the caller asserts.
        AppRun.idle(600);
    }

    private static Fragment shown(AppRun run, String tag) {
        Fragment f = run.activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag in its message if no fragment has that tag or if it is not visible.
        assertTrue(tag + " shown", f != null && f.isVisible());
        return f;
    }

    private static void hold(View button) {
        long t = SystemClock.uptimeMillis();
        // The UP event is dated 800 ms after DOWN, with no idle between them, so the button sees a
        // long hold and sends its start/stop pair.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
