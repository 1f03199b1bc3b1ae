/*
 * Connects the app to a simulated TV-10 or AD-300K speaker, feeds it 0x71 sync reports built by
 * sync(), and checks both the control screen and the frames the app sends. A frame check takes the
 * size of AppRun.sent() before an action and compares since(n), the frames sent after that point.
 * inputPopup opens the input list, reconnect drops the link and waits for the automatic
 * reconnection, and touch sends a single press or release. Each test ends its run in a finally
 * block, so a failed assertion still ends the run.
 */
package com.belravel.bluetoothcontrol.tv10;

import static com.belravel.bluetoothcontrol.AppRun.text;
import static com.belravel.bluetoothcontrol.AppRun.since;
import static com.belravel.bluetoothcontrol.AppRun.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TV_10.MainControlFragmentForTv10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** TV-10 / AD-300K control screen: volumes, mute, inputs, sound mode, EQ, sync 0x71. */
@RunWith(RobolectricTestRunner.class)
public class Tv10Test {

    /** 0x71 sync as ModleMusicManger reads it: payload[2] volume .. [5] sound mode, [7] input, [8] mute, [12..35] EQ. */
    static byte[] sync(int volume, int mic, int mix, int mode, int input, int mute) {
        // 36 bytes, since the highest index written is 35; bytes 0, 1, 6 and 9 to 11 stay zero.
        byte[] p = new byte[36];
        p[2] = (byte) volume;
        p[3] = (byte) mic;
        p[4] = (byte) mix;
        p[5] = (byte) mode;
        p[7] = (byte) input;
        p[8] = (byte) mute;
        for (int i = 0; i < 24; i++) {
            // p[12 + i] = 2i - 20: i = 0 to 5 give -20 to -10, i = 12 to 17 give 4 to 14, and i =
            // 23 gives 26. Negative values are stored as two's-complement bytes.
            p[12 + i] = (byte) (2 * i - 20);   // EQ1 (karaoke) bands: -20 .. -10, EQ3 (movie): 4 .. 14
        }
        return p;
    }

    static ListView inputPopup(AppRun run) {
        // idle(0) runs what the tap posted, so the popup is showing when it is read.
        run.screen().getView().findViewById(R.id.tab_recents_tv).performClick();
        AppRun.idle(0);
        PopupWindow popup = shadowOf(run.app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.lv_input_menu);
    }

    /** The speaker drops the link; the device list connects the last speaker again by itself. */
    static View reconnect(AppRun run) {
        SimulatedSpeaker.connected().dropConnection();
        // Four seconds let the automatic reconnect finish. The screen must still be the TV-10
        // control fragment, and its current view is returned for later checks.
        AppRun.idle(4000);
        assertNotNull("connected again", SimulatedSpeaker.connected());
        assertTrue(run.screen() instanceof MainControlFragmentForTv10);
        return run.screen().getView();
    }

    @Test
    public void volumeMuteInputAndSync() {
        AppRun run = AppRun.start("TV-10|F4:4E:FD:00:0A:10|T1.0|usb");
        try {
            run.searchAndConnect("TV-10");
            assertTrue(run.screen() instanceof MainControlFragmentForTv10);
            View v = run.screen().getView();
            // The input the speaker reported is marked.
            ListView list = inputPopup(run);
            // Before any sync, the input list marks Bluetooth.
            assertEquals(View.VISIBLE, AppRun.row(list, "Bluetooth").findViewById(R.id.iv_sure).getVisibility());
            shadowOf(run.app).getLatestPopupWindow().dismiss();

            // Sync: volume 50, mic 30, mix 10, sound mode 0, input 0x38, not muted.
            SimulatedSpeaker.report(0x71, sync(50, 30, 10, 0, 0x38, 0));
            AppRun.idle(0);
            assertEquals("Volume:50", text(v, R.id.volume_show));
            assertEquals("Mute", text(v, R.id.switch_tv_mute));
            // A plus tap and a mute tap each send exactly one frame.
            int n = AppRun.sent().size();
            v.findViewById(R.id.plus_volume).performClick();
            v.findViewById(R.id.switch_tv_mute).performClick();
            assertEquals(List.of("0006613000330050", "0003616001"), since(n));

            list = inputPopup(run);
            // Input 0x38 from the sync is the one marked Optical.
            assertEquals(View.VISIBLE, AppRun.row(list, "Optical").findViewById(R.id.iv_sure).getVisibility());
            n = AppRun.sent().size();
            // The mute tap above left the switch checked. Picking USB sends only the un-mute frame
            // and unchecks the switch, and the speaker's mode becomes 2 with the USB page and
            // label shown.
            AppRun.clickRow(list, "USB");
            AppRun.idle(500);
            assertEquals("picking an input un-mutes", List.of("0003616000"), since(n));
            assertFalse(((CompoundButton) v.findViewById(R.id.switch_tv_mute)).isChecked());
            assertEquals(2, SimulatedSpeaker.connected().getMode());
            assertNotNull(page(run, "usbFragment"));
            assertEquals("USB", text(v, R.id.modeshow_tv));
        } finally {
            run.finish();
        }
    }

    @Test
    public void soundModeMicAndEq() {
        AppRun run = AppRun.start("TV-10|F4:4E:FD:00:0A:11|T1.0");
        try {
            run.searchAndConnect("TV-10");
            // Sound mode 2 in this sync is the Movie row below.
            SimulatedSpeaker.report(0x71, sync(50, 30, 10, 2, 0x00, 0));
            AppRun.idle(0);
            run.openFromSideMenu("TV-10");   // the screen reads the synced levels when it is built
            View v = run.screen().getView();
            // With Movie mode current, the mic bar is hidden.
            assertEquals(View.INVISIBLE, v.findViewById(R.id.seekBar_mic).getVisibility());

            v.findViewById(R.id.tab_mode).performClick();
            AppRun.idle(100);
            ListView modes = page(run, "modeFragment").getView().findViewById(R.id.lv_input_menu);
            // The current mode's row text is white (0xFFFFFFFF).
            assertEquals(0xFFFFFFFF, ((TextView) AppRun.row(modes, "Movie mode").findViewById(R.id.tv_menu_item))
                    .getCurrentTextColor());
            // the EQ pen shows on the current mode's row only
            assertEquals(View.VISIBLE, AppRun.row(modes, "Movie mode").findViewById(R.id.iv_sure).getVisibility());
            assertEquals(View.GONE, AppRun.row(modes, "Karaoke mode").findViewById(R.id.iv_sure).getVisibility());
            int n = AppRun.sent().size();
            // Picking Karaoke sends one frame and shows the mic bar; the plus taps then send mic
            // 0x1F (31) and mix 0x0B (11).
            AppRun.clickRow(modes, "Karaoke mode");
            AppRun.idle(0);
            assertEquals(View.VISIBLE, v.findViewById(R.id.seekBar_mic).getVisibility());
            v.findViewById(R.id.plus_mic_volume).performClick();
            v.findViewById(R.id.effect_plus_volume).performClick();
            // mic 30 and mix 10 of the sync, one step up each
            assertEquals(List.of("0003615700", "0004617001" + "1F", "0004617002" + "0B"), since(n));
            n = AppRun.sent().size();
            // Dragging the mic bar to its end sends 0x50 (80).
            AppRun.dragToEnd(v.findViewById(R.id.seekBar_mic));
            assertEquals("the T version's mic bar ends at the 80 its + stops at", List.of("0004617001" + "50"), since(n));

            // The pen moved to the picked mode; it opens that mode's EQ editor.
            assertEquals(View.GONE, AppRun.row(modes, "Movie mode").findViewById(R.id.iv_sure).getVisibility());
            View pen = AppRun.row(modes, "Karaoke mode").findViewById(R.id.iv_sure);
            assertTrue(pen.isShown());
            pen.performClick();
            AppRun.idle(0);
            View eq = shadowOf(run.app).getLatestPopupWindow().getContentView();
            assertEquals("Karaoke mode-Tone settings", text(eq, R.id.tv_title));
            assertEquals("-2.0", text(eq, R.id.tv_eq_value));
            TextView band = eq.findViewById(R.id.tv40);
            // The band label must be tall enough for one line plus its padding, so its text is not
            // clipped.
            assertTrue("band label whole",
                    band.getHeight() >= band.getPaddingTop() + band.getLineHeight() + band.getPaddingBottom());
            n = AppRun.sent().size();
            View plus = eq.findViewById(R.id.iv_add_eq);
            // Press and release are sent separately, with idle(0) between them to run what the
            // press posted; only one step results.
            touch(plus, MotionEvent.ACTION_DOWN);
            AppRun.idle(0);
            touch(plus, MotionEvent.ACTION_UP);
            assertEquals("-1.9", text(eq, R.id.tv_eq_value));
            // The frame ends with six bytes: the EQ1 bands of the sync with the first one step up.
            // 0xED is -19 where the sync has -20, and 0xEE to 0xF6 are the unchanged -18 to -10.
            assertEquals(List.of("000B6169F00106" + "EDEEF0F2F4F6"), since(n));
        } finally {
            run.finish();
        }
    }

    @Test
    public void restoresInputAndFollowsHotPlug() {
        AppRun run = AppRun.start("TV-10|F4:4E:FD:00:0A:12|T1.0");
        try {
            run.searchAndConnect("TV-10");
            // Sync input 0x00 leaves the speaker on Bluetooth, so a USB host appearing must switch
            // to the USB page and mode 2.
            SimulatedSpeaker.report(0x71, sync(50, 30, 10, 0, 0x00, 0));
            AppRun.idle(0);
            SimulatedSpeaker.connected().setUhost(true);
            AppRun.idle(100);
            assertNotNull("a stick inserted while on Bluetooth is switched to", page(run, "usbFragment"));
            assertEquals(2, SimulatedSpeaker.connected().getMode());

            // n is taken before the reconnect, so the later since(n) checks cover both the
            // reconnect and the stick removal.
            int n = AppRun.sent().size();
            View v = reconnect(run);
            assertNotNull("USB page restored", page(run, "usbFragment"));
            // The frame the stick removal sends below is absent here, so the reconnect kept USB.
            assertFalse(since(n).contains("0003613400"));

            // Removing the stick while connected returns to Bluetooth, sends that frame and shows
            // a removal notice.
            SimulatedSpeaker.connected().setUhost(false);
            AppRun.idle(100);
            assertNotNull(page(run, "btFragment"));
            assertEquals("Bluetooth", text(v, R.id.modeshow_tv));
            assertTrue(since(n).contains("0003613400"));
            assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content), "The USB drive was removed"));

            SimulatedSpeaker.connected().setUhost(true);
            AppRun.idle(100);
            assertNotNull(page(run, "usbFragment"));

            // The stick is pulled while the speaker is away: it reports Bluetooth, which is shown.
            SimulatedSpeaker speaker = SimulatedSpeaker.connected();
            // The stick is removed while the link is down. After the reconnect the speaker reports
            // mode 0, and the page and label follow that report rather than the USB state seen
            // last.
            speaker.dropConnection();
            speaker.setUhost(false);
            AppRun.idle(4000);
            v = run.screen().getView();
            assertNotNull(page(run, "btFragment"));
            assertEquals("Bluetooth", text(v, R.id.modeshow_tv));
            assertEquals(0, SimulatedSpeaker.connected().getMode());
        } finally {
            run.finish();
        }
    }

    @Test
    public void ad300kInputsAndLimits() {
        AppRun run = AppRun.start("AD-300K|F4:4E:FD:00:0A:13|D1.0");
        try {
            run.searchAndConnect("AD-300K");
            // Sync: volume 80, mic 59, mix 30, sound mode 0, input 0x07, muted.
            SimulatedSpeaker.report(0x71, sync(80, 59, 30, 0, 0x07, 1));
            AppRun.idle(0);
            run.openFromSideMenu("AD-300K");   // the screen reads the synced levels when it is built
            View v = run.screen().getView();
            assertEquals("CD", text(v, R.id.modeshow_tv));
            // Muted shows as a checked switch whose text stays Mute.
            assertTrue(((CompoundButton) v.findViewById(R.id.switch_tv_mute)).isChecked());
            assertEquals("Mute", text(v, R.id.switch_tv_mute));

            int n = AppRun.sent().size();
            v.findViewById(R.id.plus_volume).performClick();
            v.findViewById(R.id.effect_plus_volume).performClick();
            assertEquals("music 80 and mix 30 are the tops", List.of(), since(n));
            // Mic 59 goes to 60 (0x3C), and the second tap, already at 60, sends 60 again. The
            // filter keeps only the mic frames.
            v.findViewById(R.id.plus_mic_volume).performClick();
            v.findViewById(R.id.plus_mic_volume).performClick();
            assertEquals("mic stops at 60 without a T version", List.of("00046170013C", "00046170013C"),
                    since(n).stream().filter(f -> f.startsWith("00046170")).collect(Collectors.toList()));
            n = AppRun.sent().size();
            // Each bar already sits at its top, so dragging it to the end sends nothing.
            for (int bar : new int[] {R.id.seekBar_music, R.id.seekBar_mic, R.id.seekBar_mic_sound}) {
                AppRun.dragToEnd(v.findViewById(bar));
            }
            assertEquals("each bar ends where its + stops", List.of(), since(n));

            ListView list = inputPopup(run);
            assertEquals(View.VISIBLE, AppRun.row(list, "CD").findViewById(R.id.iv_sure).getVisibility());
            n = AppRun.sent().size();
            // Picking DVD sends 0003613408 as its first frame, relabels the input and keeps the
            // main page.
            AppRun.clickRow(list, "DVD");
            AppRun.idle(500);
            assertEquals("0003613408", since(n).get(0));
            assertEquals("DVD", text(v, R.id.modeshow_tv));
            assertNotNull(page(run, "mainFragment"));
        } finally {
            run.finish();
        }
    }

    @Test
    public void quickDragSendsWhereItStops() {
        AppRun run = AppRun.start("TV-10|F4:4E:FD:00:0A:14|T1.0");
        try {
            run.searchAndConnect("TV-10");
            View bar = run.screen().getView().findViewById(R.id.seekBar_music);
            int n = AppRun.sent().size();
            // The move comes within 100 ms of the first send, so it is held back until the release.
            long t = SystemClock.uptimeMillis();
            // All three events carry the same time t. The press at a quarter of the width and the
            // release at half the width each give one frame, and the move between them gives none.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 1, 0));
            AppRun.idle(0);
            assertEquals(List.of("0006613000120050", "0006613000280050"), since(n));
        } finally {
            run.finish();
        }
    }

    static void touch(View v, int action) {
        // One point at (1, 1), with down time and event time both set to the current uptime.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }
}
