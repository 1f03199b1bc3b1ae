package com.belravel.bluetoothcontrol.at02;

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

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainMenuFragment;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The AT-02 / AT-03 / AT-01B control screen (MainControlFragmentForAT02 and its pages). */
@RunWith(RobolectricTestRunner.class)
public class At02Test {
    private static final String AT02 = "AT-02|F4:4E:FD:00:00:02|A1.0|usb|card";

    @Test
    public void volumeAndMuteReachTheSpeakerAndItsVolumeIsShown() {
        AppRun run = connect(AT02, "AT-02");
        View v = run.screen().getView();
        // the sound-on icon from the start, before any tap
        assertEquals(R.mipmap.volume_open, shadowOf(v.findViewById(R.id.iv_volume).getBackground()).getCreatedFromResId());
        // one step up from the speaker's volume 0
        v.findViewById(R.id.plus_volume).performClick();
        v.findViewById(R.id.iv_volume).performClick();
        assertEquals(Arrays.asList("0006613000010050", "0003616001"), mcu());
        SimulatedSpeaker.report(0x30, (byte) 25);
        AppRun.idle(0);
        assertEquals("Volume:25", text(v, R.id.volume_show));
        // the speaker's volume lifts the mute
        assertEquals(Arrays.asList("0003616000"), mcu());
        // the bar ends at the 80 the code sends as the maximum
        View bar = v.findViewById(R.id.seekBar);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth());
        List<String> sent = mcu();
        assertEquals("0006613000500050", sent.get(sent.size() - 1));
        run.finish();
    }

    @Test
    public void sourcePopupSwitchesInputAndTheSourceIsRestoredOnReconnect() {
        AppRun run = connect(AT02, "AT-02");
        View v = run.screen().getView();
        // an HDMI input: 0x34 with its code, then the main menu with the shop banner
        v.findViewById(R.id.tab_recents).performClick();
        AppRun.clickRow(popupList(run), "HDMI1");
        AppRun.idle(300);
        assertEquals(Arrays.asList("0003613450"), mcu());
        assertEquals("HDMI1", text(v, R.id.modeshow));
        Fragment main = run.activity.getSupportFragmentManager().findFragmentByTag("mainFragment");
        assertTrue(main instanceof MainMenuFragment && main.isVisible());
        clickable(main.getView().findViewById(R.id.banner)).performClick();
        assertEquals("http://www.shop.example/mobile/goods.php?id=835",
                shadowOf(run.app).getNextStartedActivity().getDataString());
        // the TF card: the speaker's mode is set to the card, its music page opens
        v.findViewById(R.id.tab_home).performClick();
        v.findViewById(R.id.tab_recents).performClick();
        AppRun.clickRow(popupList(run), "TF card");
        AppRun.idle(300);
        assertEquals(1, SimulatedSpeaker.connected().getMode());
        assertTrue(run.activity.getSupportFragmentManager().findFragmentByTag("tfFragment") instanceof MusicLoadFragment);
        // the link drops, the speaker is tapped again: the new screen reopens the card page, with
        // no fall back to Bluetooth
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(0);
        AppRun.allowNextTap();
        AppRun.clickRow((ListView) run.screen().getView().findViewById(R.id.deviceListView1), "AT-02");
        AppRun.idle(1000);
        View again = run.screen().getView();
        assertTrue(again != v);
        assertEquals("TF card", text(again, R.id.modeshow));
        assertTrue(run.activity.getSupportFragmentManager().findFragmentByTag("tfFragment").isVisible());
        assertFalse(mcu().contains("0003613400"));
        run.finish();
    }

    /** The first view under the given one that answers a tap. */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = clickable(g.getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static ListView popupList(AppRun run) {
        PopupWindow p = shadowOf(run.app).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(R.id.lv_input_menu);
    }

    @Test
    public void hotPlugFollowsTheMediaAndAbsentSourcesAreRefused() {
        AppRun run = connect("AT-02|F4:4E:FD:00:00:02|A1.0|card", "AT-02");
        View v = run.screen().getView();
        // the source the speaker reported
        assertEquals("Bluetooth", text(v, R.id.modeshow));
        // no USB stick: refused with a note, nothing sent; the last row is Bluetooth, as the PC
        // row acts on an AT-01B only
        v.findViewById(R.id.tab_recents).performClick();
        ListView inputs = popupList(run);
        assertEquals("Bluetooth", ((ChoiceItem) inputs.getAdapter().getItem(inputs.getAdapter().getCount() - 1)).getName());
        AppRun.clickRow(inputs, "USB");
        assertTrue(alert(run, R.string.modeOfNoUOfAt));
        AppRun.idle(300);
        assertEquals(0, mcu().size());
        // the card, then the card pulled out: back to Bluetooth
        v.findViewById(R.id.tab_recents).performClick();
        AppRun.clickRow(popupList(run), "TF card");
        AppRun.idle(300);
        SimulatedSpeaker.connected().setCard(false);
        AppRun.idle(100);
        assertEquals(Arrays.asList("0003613400"), mcu());
        assertEquals("Bluetooth", text(v, R.id.modeshow));
        assertTrue(alert(run, R.string.modeOfNSDToBt));
        // a USB stick plugged in: its page opens
        SimulatedSpeaker.connected().setUhost(true);
        AppRun.idle(100);
        assertEquals("USB", text(v, R.id.modeshow));
        assertEquals(2, SimulatedSpeaker.connected().getMode());
        run.finish();
    }

    @Test
    public void usbStickPulledOnAVersionBAndTheLinkLostWithinTheWaitIsNoCrash() {
        AppRun run = connect("AT-02|F4:4E:FD:00:00:02|B 10|usb", "AT-02");
        Fragment screen = run.screen();
        screen.getView().findViewById(R.id.tab_recents).performClick();
        AppRun.clickRow(popupList(run), "USB");
        AppRun.idle(300);
        // a version "B " waits 3 s for a PC before it falls back to Bluetooth; the screen is gone
        // by then
        SimulatedSpeaker.connected().setUhost(false);
        AppRun.idle(100);
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(3100);
        assertFalse(screen.isAdded());
        run.finish();
    }

    private static boolean alert(AppRun run, int text) {
        return AppRun.hasText(run.activity.findViewById(android.R.id.content), run.app.getString(text));
    }

    @Test
    public void eqModeAndTheElevenBandEditor() {
        AppRun run = connect(AT02, "AT-02");
        View v = run.screen().getView();
        byte[] sync = settings();
        sync[63] = 30; // EQ4 (news) 30 Hz band +3.0 dB
        SimulatedSpeaker.report(0x67, sync);
        AppRun.idle(0);
        v.findViewById(R.id.tab_nearby).performClick();
        AppRun.idle(100);
        ListView modes = run.activity.getSupportFragmentManager().findFragmentByTag("modeFragment")
                .getView().findViewById(R.id.lv_input_menu);
        // the last mode, news: 0x57 03; a second tap opens its row
        int last = modes.getAdapter().getCount() - 1;
        modes.performItemClick(null, last, last);
        modes.performItemClick(null, last, last);
        View row = AppRun.row(modes, "News mode");
        assertTrue(row.findViewById(R.id.iv_on_off).isShown());
        assertFalse(AppRun.row(modes, "Music mode").findViewById(R.id.iv_on_off).isShown());
        // its sound effect, reported off, is switched on
        row.findViewById(R.id.iv_on_off).performClick();
        assertEquals(Arrays.asList("0003615703", "0003615901"), mcu());
        // its tone pen: the editor shows the band the speaker reported; + raises it by 0.1 dB and
        // sends all 11 bands
        row.findViewById(R.id.iv_pen).performClick();
        View eq = shadowOf(run.app).getLatestPopupWindow().getContentView();
        assertEquals("3.0", text(eq, R.id.tv_eq_value));
        press(eq.findViewById(R.id.iv_add_eq));
        assertEquals(Arrays.asList("00106169F0010B1F00000000000000000000"), mcu());
        // another band, 1 kHz, lowered to -0.1 dB
        AppRun.clickRow((ListView) eq.findViewById(R.id.lv_eq), "1kHz");
        AppRun.idle(200);
        pause(110); // the editor sends at most once per 100 ms of the phone's clock
        press(eq.findViewById(R.id.iv_minus_eq));
        assertEquals(Arrays.asList("00106169F0010B1F0000000000FF00000000"), mcu());
        run.finish();
    }

    @Test
    public void eqEditorSendsTheLastOfTwoQuickSteps() {
        AppRun run = connect(AT02, "AT-02");
        run.screen().getView().findViewById(R.id.tab_nearby).performClick();
        AppRun.idle(100);
        ListView modes = run.activity.getSupportFragmentManager().findFragmentByTag("modeFragment")
                .getView().findViewById(R.id.lv_input_menu);
        int last = modes.getAdapter().getCount() - 1;
        modes.performItemClick(null, last, last);
        modes.performItemClick(null, last, last);
        AppRun.row(modes, "News mode").findViewById(R.id.iv_pen).performClick();
        View eq = shadowOf(run.app).getLatestPopupWindow().getContentView();
        // 30 Hz raised twice within 100 ms: the second step reaches the speaker too
        press(eq.findViewById(R.id.iv_add_eq));
        press(eq.findViewById(R.id.iv_add_eq));
        AppRun.idle(200);
        List<String> sent = mcu();
        assertEquals("00106169F0010B0200000000000000000000", sent.get(sent.size() - 1));
        run.finish();
    }

    /** The settings the AT-02 reports (0x67) as its payload, all 0 and volume 30. */
    private static byte[] settings() {
        byte[] p = new byte[74];
        p[15] = 30;
        return p;
    }

    @Test
    public void channelParametersShowTheReportedValuesAndStepWithinTheirLimits() {
        AppRun run = connect(AT02, "AT-02");
        View v = run.screen().getView();
        byte[] sync = settings();
        sync[1] = 5; // center
        sync[2] = -3; // surround
        sync[6] = 1; // DRC
        SimulatedSpeaker.report(0x67, sync);
        AppRun.idle(0);
        assertEquals("Volume:30", text(v, R.id.volume_show));
        v.findViewById(R.id.tab_favorites).performClick();
        AppRun.idle(100);
        ListView params = run.activity.getSupportFragmentManager().findFragmentByTag("paramFragment")
                .getView().findViewById(R.id.lv_param_menu);
        // the rows the page gives a kind: five levels and DRC
        assertEquals(6, params.getAdapter().getCount());
        View center = AppRun.row(params, "Center volume");
        assertEquals("5", text(center, R.id.tv_vol_value));
        // center goes up to 6 and no further
        press(center.findViewById(R.id.iv_add));
        press(center.findViewById(R.id.iv_add));
        assertEquals(Arrays.asList("000461560006", "000461560006"), mcu());
        assertEquals("6", text(center, R.id.tv_vol_value));
        View surround = AppRun.row(params, "Surround volume");
        press(surround.findViewById(R.id.iv_minus));
        assertEquals(Arrays.asList("0004615601FC"), mcu());
        assertEquals("-4", text(surround, R.id.tv_vol_value));
        android.widget.Spinner drc = AppRun.row(params, "DRC").findViewById(R.id.speaker_choice);
        assertEquals(1, drc.getSelectedItemPosition());
        select(drc, 0);
        assertEquals(Arrays.asList("000461560500"), mcu());
        run.finish();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void press(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 1);
        touch(v, MotionEvent.ACTION_UP, 1);
    }

    @Test
    public void functionSettingsShowTheReportedSettingsAndSendChanges() {
        AppRun run = connect(AT02, "AT-02");
        View v = run.screen().getView();
        byte[] sync = settings();
        sync[7] = 1; // brightness 1 (the first entry)
        sync[8] = 3; // screen time-out entry 3
        sync[9] = 0x50; // source after power-on: HDMI1
        sync[10] = 0; // CEC power off
        sync[11] = 1; // CEC source on
        sync[12] = 0; // HDMI pass-through off
        sync[13] = 30; // power-on volume
        sync[14] = 10; // stand-by minutes
        SimulatedSpeaker.report(0x67, sync);
        AppRun.idle(0);
        v.findViewById(R.id.tab_friends).performClick();
        AppRun.idle(100);
        View page = run.activity.getSupportFragmentManager().findFragmentByTag("funcFragment").getView();
        // each control in a row with its own label, no karaoke label, the last row scrolled into view
        assertTrue(beside(page, R.id.karaoke_source_spinner, R.id.screen_time_out));
        assertTrue(beside(page, R.id.tv_time_value, R.id.tv_standBy));
        assertTrue(beside(page, R.id.karaoke_volume_next, R.id.karaoke_trim_volume));
        assertEquals(run.app.getString(R.string.lbl_origal), text(page, R.id.karaoke_trim_volume));
        for (int s : new int[] {R.string.lbl_karaoke_trim_volume, R.string.lbl_karaoke_effect, R.string.lbl_karaoke_mic_mode}) {
            assertFalse(AppRun.hasText(page, run.app.getString(s)));
        }
        View last = page.findViewById(R.id.rl_function);
        ((ViewGroup) page).getChildAt(0).scrollTo(0, last.getBottom());
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(((ViewGroup) page).getChildAt(0).getScrollY() > 0 && last.getLocalVisibleRect(seen));
        assertEquals(last.getHeight(), seen.height());
        assertEquals(0, spinner(page, R.id.lcd_bright_value_editor).getSelectedItemPosition());
        assertEquals(3, spinner(page, R.id.karaoke_source_spinner).getSelectedItemPosition());
        assertEquals("HDMI1", spinner(page, R.id.karaoke_volume_next).getSelectedItem());
        assertEquals("30", text(page, R.id.tv_vol_value));
        // CEC power and HDMI pass-through, reported off, are switched on; CEC source goes off
        assertEquals(run.app.getString(R.string.title_cec_source), text(page, R.id.karaoke_mic_param));
        assertEquals(run.app.getString(R.string.title_hdmi_standby), text(page, R.id.karaoke_tone_adjust));
        page.findViewById(R.id.power_iv_on_off).performClick();
        page.findViewById(R.id.karaoke_tone_adjust_next).performClick();
        page.findViewById(R.id.karaoke_mic_param_next).performClick();
        assertEquals(Arrays.asList("000461550301", "000461550501", "000461550400"), mcu());
        select(spinner(page, R.id.lcd_bright_value_editor), 2);
        assertEquals(Arrays.asList("000461550003"), mcu());
        // stand-by one minute longer, power-on volume one lower, each sent on release
        press(page.findViewById(R.id.iv_add1));
        press(page.findViewById(R.id.iv_minus));
        assertEquals(Arrays.asList("00046155070B", "00046155061D"), mcu());
        assertEquals("11" + run.app.getString(R.string.mins), text(page, R.id.tv_time_value));
        // factory settings after the confirmation
        page.findViewById(R.id.Restore).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(Arrays.asList("00026162"), mcu());
        assertTrue(alert(run, R.string.restoring));
        run.finish();
    }

    @Test
    public void versionBSourceAfterPowerOnLastUsedIsSent() {
        AppRun run = connect("AT-02|F4:4E:FD:00:00:02|B 10", "AT-02");
        run.screen().getView().findViewById(R.id.tab_friends).performClick();
        AppRun.idle(100);
        View page = run.activity.getSupportFragmentManager().findFragmentByTag("funcFragment").getView();
        mcu();
        // the last entry, "Last used": 0xFF
        select(spinner(page, R.id.karaoke_volume_next), 12);
        assertEquals(Arrays.asList("0004615502FF"), mcu());
        run.finish();
    }

    /** A pick in a spinner (Robolectric's setSelection(int) would tell the listener twice). */
    private static void select(android.widget.Spinner spinner, int position) {
        spinner.setSelection(position, true);
        AppRun.idle(0);
    }

    /** Whether the label shows in the control's row, level with it. */
    private static boolean beside(View page, int control, int label) {
        View c = page.findViewById(control);
        View l = page.findViewById(label);
        return l.isShown() && c.getParent() == l.getParent()
                && Math.abs(c.getTop() + c.getBottom() - l.getTop() - l.getBottom()) <= 1;
    }

    private static android.widget.Spinner spinner(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void at01bComputerPlugOpensThePcPageAndItsRemovalFallsBackToBluetooth() {
        AppRun run = connect("AT-01B|F4:4E:FD:00:00:04|B1.0", "AT-01B");
        View v = run.screen().getView();
        v.findViewById(R.id.tab_recents).performClick();
        AppRun.clickRow(popupList(run), "Bluetooth");
        AppRun.idle(300);
        mcu();
        SimulatedSpeaker.connected().setUsbSound(true);
        AppRun.idle(100);
        assertEquals(Arrays.asList("0003613405"), mcu());
        assertEquals(5, SimulatedSpeaker.connected().getMode());
        assertEquals("PC", text(v, R.id.modeshow));
        // the PC page (its turning disc makes Robolectric move the clock on by itself)
        assertTrue(run.activity.getSupportFragmentManager().findFragmentByTag("pcFragment") instanceof AudioAt01bFragment);
        // unplugged: Bluetooth after 2.5 s
        SimulatedSpeaker.connected().setUsbSound(false);
        AppRun.idle(0);
        AppRun.idle(2600);
        assertEquals(Arrays.asList("0003613400"), mcu());
        assertEquals("Bluetooth", text(v, R.id.modeshow));
        assertTrue(alert(run, R.string.modeOfNoUToBt));
        run.finish();
    }

    private static AppRun connect(String speaker, String name) {
        AppRun run = AppRun.start(speaker);
        run.searchAndConnect(name);
        SimulatedSpeaker.connected().getCommands().clear();
        return run;
    }

    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 1, 0));
        AppRun.idle(0);
    }
}
