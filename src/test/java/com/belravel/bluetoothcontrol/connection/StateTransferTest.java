/*
 * Each test starts the app with one simulated speaker, described as name|address|version|inputs.
 * It uses the speaker's own side to set volume 30, mute and a mode, connects, and then checks that
 * the screen picked for that family shows the same state. The speaker state is set before
 * `searchAndConnect`, so the values can only reach the screen through the state answer read during
 * connection. `choose` opens a tab's input popup, clicks a row and returns the MCU frames that
 * click produced. `tyScreenShows` and `muted` hold the checks shared by the TY-style screens.
 */
package com.belravel.bluetoothcontrol.connection;

import static com.belravel.bluetoothcontrol.AppRun.mcu;
import static com.belravel.bluetoothcontrol.AppRun.page;
import static com.belravel.bluetoothcontrol.AppRun.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AT2300.View.MasterVolumeView;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * B3: after the version answer the app asks the speaker's MCU for its family's state and opens the
 * screen on the parsed answer, so the screen shows the speaker's volume, mute and input (here set
 * by the speaker's own keys before the app connects).
 */
@RunWith(RobolectricTestRunner.class)
public class StateTransferTest {

    @Test
    public void at02() {
        // Mode 2 is the one the USB-input speakers here are put in; the screen is expected to name
        // it "USB".
        AppRun run = connect("AT-02|F4:4E:FD:00:19:01|A1.0|usb", 2);
        View v = run.screen().getView();
        assertEquals("Volume:30", text(v, R.id.volume_show));
        assertEquals("USB", text(v, R.id.modeshow));
        v.findViewById(R.id.tab_favorites).performClick();
        // The 100 ms idle lets the tab's fragment change run before `page` looks the fragment up
        // by tag.
        AppRun.idle(100);
        assertNotNull(page(run, "paramFragment"));
        // the popup's first row is not the speaker's input: it is taken
        assertEquals(Arrays.asList("0003613421"), choose(run, R.id.tab_recents, "HDMI ARC"));
        run.finish();
    }

    @Test
    public void tv10() {
        AppRun run = connect("TV-10|F4:4E:FD:00:19:02|T1.0|usb", 2);
        View v = run.screen().getView();
        assertEquals("Volume:30", text(v, R.id.volume_show));
        assertTrue(((CompoundButton) v.findViewById(R.id.switch_tv_mute)).isChecked());
        assertEquals("USB", text(v, R.id.modeshow_tv));
        run.finish();
    }

    @Test
    public void adK01() {
        AppRun run = connect("AD-K01|F4:4E:FD:00:19:03|K1.0|usound", 5);
        View v = run.screen().getView();
        assertEquals("Volume:30", text(v, R.id.volume_show));
        assertTrue(((CompoundButton) v.findViewById(R.id.switch_tv_mute)).isChecked());
        assertEquals("PC", text(v, R.id.modeshow_tv));
        run.finish();
    }

    @Test
    public void tyB03() {
        AppRun run = connect("TY-B03|F4:4E:FD:00:19:04|Y1.0|usb|card", 2);
        tyScreenShows(run, "USB");
        choose(run, R.id.tab_recents, "TF card");
        // Picking "TF card" must leave the speaker in mode 1, the same mode ad86d passes to
        // `connect` to get "TF card" shown.
        assertEquals(1, SimulatedSpeaker.connected().getMode());
        run.finish();
    }

    @Test
    public void tv20() {
        AppRun run = connect("TV-20|F4:4E:FD:00:19:05|F1.0|usound", 5);
        tyScreenShows(run, "PC");
        run.finish();
    }

    @Test
    public void ty50() {
        AppRun run = connect("TY-50|F4:4E:FD:00:19:06|I1.0|usb", 2);
        assertEquals("USB", text(run.screen().getView(), R.id.modeshow_ty));
        // Only membership is checked here, so other frames sent by the same click do not fail the
        // test.
        assertTrue(choose(run, R.id.tab_recents, "Optical").contains("0003613438"));
        run.finish();
    }

    @Test
    public void tyB04() {
        AppRun run = connect("TY-B04|F4:4E:FD:00:19:07|X1.0|usound|card", 5);
        tyScreenShows(run, "PC");
        choose(run, R.id.tab_recents, "TF card");
        assertEquals(1, SimulatedSpeaker.connected().getMode());
        run.finish();
    }

    @Test
    public void adK02() {
        AppRun run = connect("AD-K02|F4:4E:FD:00:19:08|L1.0|usb", 2);
        tyScreenShows(run, "USB");
        run.finish();
    }

    @Test
    public void ad66d() {
        AppRun run = connect("AD-66D|F4:4E:FD:00:19:09|H1.0|usb", 2);
        tyScreenShows(run, "USB");
        run.finish();
    }

    @Test
    public void ad86d() {
        AppRun run = connect("AD-86D|F4:4E:FD:00:19:0A|H2.0|card", 1);
        tyScreenShows(run, "TF card");
        run.finish();
    }

    @Test
    public void at2300() {
        AppRun run = connect("AT-2300|F4:4E:FD:00:19:0B|C1.0|usb", 2);
        View v = run.screen().getView();
        // the AT-2300 family reports its volume doubled
        assertEquals("Music VOL:15", text(v.findViewById(R.id.master_volume), R.id.volume_show));
        assertTrue(((MasterVolumeView) v.findViewById(R.id.master_volume)).isMute());
        assertEquals("USB", text(v, R.id.modeshow));
        v.findViewById(R.id.tab_params).performClick();
        AppRun.idle(100);
        assertNotNull(page(run, "paramFragment"));
        run.finish();
    }

    @Test
    public void at1200() {
        AppRun run = connect("AT-1200|F4:4E:FD:00:19:0C|J1.0|usb", 2);
        View v = run.screen().getView();
        // Unlike AT-2300, the same speaker volume of 30 is shown as 30 here.
        assertEquals("Music VOL:30", text(v.findViewById(R.id.master_volume), R.id.volume_show));
        assertTrue(((MasterVolumeView) v.findViewById(R.id.master_volume)).isMute());
        assertEquals("USB", text(v, R.id.modeshow));
        // below the speaker's volume maximum, + raises it
        v.findViewById(R.id.master_volume).findViewById(R.id.plus_volume).performClick();
        AppRun.idle(0);
        // One press from the speaker's volume of 30 must reach the speaker as 31.
        assertEquals(31, SimulatedSpeaker.connected().getVolume());
        run.finish();
    }

    @Test
    public void at04() {
        AppRun run = connect("AT-04|F4:4E:FD:00:19:0D|M1.0|usb", 2);
        View v = run.screen().getView();
        assertEquals("Music VOL:30", text(v.findViewById(R.id.master_volume), R.id.volume_show));
        assertEquals("USB", text(v, R.id.modeshow));
        v.findViewById(R.id.tab_params).performClick();
        AppRun.idle(100);
        // The EQ option is looked up under the activity's left pane, not the screen fragment's
        // view.
        run.activity.findViewById(R.id.left).findViewById(R.id.function_option).performClick();
        AppRun.idle(0);
        assertTrue("the EQ popup", shadowOf(run.app).getLatestPopupWindow().isShowing());
        run.finish();
    }

    /**
     * The app started with the speaker, whose keys set volume 30 and mute and put it in the mode;
     * the speaker connected.
     */
    private static AppRun connect(String speaker, int mode) {
        AppRun run = AppRun.start(speaker);
        // The speaker is index 0 because `AppRun.start` was given exactly one speaker.
        SimulatedSpeaker.all().get(0).setVolume(30, true);
        SimulatedSpeaker.all().get(0).enterMode(mode);
        // The name is the text before the first '|', e.g. "AT-02|F4:4E:FD:00:19:01|A1.0|usb" gives
        // "AT-02".
        run.searchAndConnect(speaker.substring(0, speaker.indexOf('|')));
        return run;
    }

    /** The TY-style screen shows the speaker's volume 30, muted, and its input. */
    private static void tyScreenShows(AppRun run, String input) {
        View v = run.screen().getView();
        assertEquals("Volume:30", text(v, R.id.volume_show));
        assertTrue(muted(v.findViewById(R.id.iv_volume_ty)));
        assertEquals(input, text(v, R.id.modeshow_ty));
    }

    /** Whether the mute icon shows the sound off. */
    private static boolean muted(View icon) {
        // The mute state is read from the resource the icon's background was created from,
        // compared with `volume_close`.
        return shadowOf(icon.getBackground()).getCreatedFromResId() == R.mipmap.volume_close;
    }

    /** The MCU frames a row of the screen's input popup (opened by the tab) sends. */
    private static List<String> choose(AppRun run, int tab, String row) {
        // The result is dropped; at02 expects exactly one frame back, so the later call must
        // return only frames sent after this point.
        mcu();
        run.screen().getView().findViewById(tab).performClick();
        AppRun.idle(0);
        AppRun.clickRow((ListView) shadowOf(run.app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_input_menu), row);
        // The 300 ms idle gives the popup row's sends time to run before the frames are collected.
        AppRun.idle(300);
        return mcu();
    }
}
