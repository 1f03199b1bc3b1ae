/*
 * Robolectric tests for the AD-K01 control screen, which picks PC through a switch request (0x3C)
 * and waits for the speaker's answer before changing page. sync feeds a 0x71 status, and
 * inputPopup opens the input menu. searchAnswer replays the speaker's 0x3C reply. The first test
 * starts with the usound flag, so the reply switches at once; the second starts without it. In the
 * second test the screen shows search and not-found messages and switches only when a computer
 * later appears.
 */
package com.belravel.bluetoothcontrol.tvk01;

import static com.belravel.bluetoothcontrol.AppRun.since;
import static com.belravel.bluetoothcontrol.AppRun.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TV_K01.MainControlFragmentForTVK01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** AD-K01 control screen: as TV-10 plus PC, and the USB/PC search 0x3C. */
@RunWith(RobolectricTestRunner.class)
public class TvK01Test {

    /** 0x71 sync: payload[2] volume, [3] mic, [4] mix, [5] sound mode, [7] input, [8] mute. */
    static void sync(int volume, int input, int mute) {
        // A 36-byte payload where only volume, input and mute are set; mic, mix and sound mode
        // stay 0.
        byte[] p = new byte[36];
        p[2] = (byte) volume;
        p[7] = (byte) input;
        p[8] = (byte) mute;
        SimulatedSpeaker.report(0x71, p);
        AppRun.idle(0);
    }

    static ListView inputPopup(AppRun run) {
        // This screen's input tab is tab_recents_tv; the list comes from Robolectric's latest
        // popup, so it must be read right after the click.
        run.screen().getView().findViewById(R.id.tab_recents_tv).performClick();
        AppRun.idle(0);
        return shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_input_menu);
    }

    /** The speaker's answer to the switch request 0x3C: switched (1) to the medium. */
    static void searchAnswer(int medium) {
        // First byte 1 means switched, second is the medium; 5 is PC here, matching mode 5 below.
        SimulatedSpeaker.report(0x3C, (byte) 1, (byte) medium);
        AppRun.idle(0);
    }

    static String label(View v) {
        return ((TextView) v.findViewById(R.id.modeshow_tv)).getText().toString();
    }

    @Test
    public void controlScreenAndPcSearch() {
        // Starts with the usound flag, unlike searchWaitsForTheMedium, so the PC answer can switch
        // at once.
        AppRun run = AppRun.start("AD-K01|F4:4E:FD:00:0A:30|K1.0|usound");
        try {
            run.searchAndConnect("AD-K01");
            assertTrue(run.screen() instanceof MainControlFragmentForTVK01);
            View v = run.screen().getView();
            // Volume 20, input 0x30 (the Coaxial row is ticked below), unmuted.
            sync(20, 0x30, 0);
            assertEquals("Volume:20", ((TextView) v.findViewById(R.id.volume_show)).getText().toString());
            int n = AppRun.sent().size();
            assertEquals(View.VISIBLE, v.findViewById(R.id.seekBar_mic).getVisibility());
            AppRun.dragToEnd(v.findViewById(R.id.seekBar_mic));   // ends at the 60 its + stops at
            v.findViewById(R.id.plus_volume).performClick();
            v.findViewById(R.id.switch_tv_mute).performClick();
            // Three commands in order: mic bar end, volume +, mute.
            assertEquals(List.of("00046170013C", "0006613000150050", "0003616001"), since(n));

            ListView list = inputPopup(run);
            assertEquals(View.VISIBLE, AppRun.row(list, "Coaxial").findViewById(R.id.iv_sure).getVisibility());
            n = AppRun.sent().size();
            AppRun.clickRow(list, "PC");
            AppRun.idle(300);
            assertTrue("un-muted", since(n).contains("0003616000"));
            // Choosing PC ends with the 0x3C request for medium 05, and the speaker is not in mode
            // 5 until it answers.
            assertEquals("0003613C05", AppRun.sent().get(AppRun.sent().size() - 1));
            assertFalse(SimulatedSpeaker.connected().getMode() == 5);

            n = AppRun.sent().size();
            searchAnswer(5);
            // The answer alone triggers the single mode command, after which the speaker is in
            // mode 5.
            assertEquals(List.of("0003613405"), since(n));
            assertEquals(5, SimulatedSpeaker.connected().getMode());
            assertNotNull(page(run, "pcFragment"));
            assertEquals("PC", label(v));

            // Unplugged with no USB stick: back to Bluetooth after 3.5 s.
            n = AppRun.sent().size();
            SimulatedSpeaker.connected().setUsbSound(false);
            // 3600 ms runs just past the 3.5 s fallback.
            AppRun.idle(3600);
            assertEquals(List.of("0003613400"), since(n));
            assertEquals(0, SimulatedSpeaker.connected().getMode());
            assertNotNull(page(run, "btFragment"));
            assertEquals("Bluetooth", label(v));
        } finally {
            run.finish();
        }
    }

    @Test
    public void searchWaitsForTheMedium() throws InterruptedException {
        AppRun run = AppRun.start("AD-K01|F4:4E:FD:00:0A:31|K1.0");
        try {
            run.searchAndConnect("AD-K01");
            View v = run.screen().getView();
            // CD (0x07) has no row on this speaker's menu: the popup still opens.
            sync(20, 0x07, 0);
            AppRun.clickRow(inputPopup(run), "PC");
            AppRun.idle(300);
            int n = AppRun.sent().size();
            searchAnswer(5);
            // Started without the usound flag, so the answer switches nothing yet.
            assertEquals("nothing to switch to yet", List.of(), since(n));
            View content = run.activity.findViewById(android.R.id.content);
            assertTrue(AppRun.hasText(content, "Searching for the input source"));
            // The speaker's answer starts a 4 s check on a timer thread (real time).
            Thread.sleep(4500);
            AppRun.idle(0);
            assertTrue(AppRun.hasText(content, "No computer detected"));

            // The PC the user asked for turns up later.
            SimulatedSpeaker.connected().setUsbSound(true);
            AppRun.idle(100);
            // n was taken before the answer, so this proves exactly one command over the whole
            // wait, sent only once the PC appears.
            assertEquals(List.of("0003613405"), since(n));
            assertNotNull(page(run, "pcFragment"));
            assertEquals("PC", label(v));
        } finally {
            run.finish();
        }
    }
}
