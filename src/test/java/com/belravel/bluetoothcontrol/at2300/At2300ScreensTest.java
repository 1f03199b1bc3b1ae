package com.belravel.bluetoothcontrol.at2300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AT2300.View.MasterVolumeView;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The AT-2300 family's control screen and its pages, run from the start with a simulated
 * AT-2300 (version C). Frames are AT-2300 commands: 00 LL 61 80 04 action sub len data.
 */
@RunWith(RobolectricTestRunner.class)
public class At2300ScreensTest {
    /** Each test its own speaker (saved speakers of an earlier test in this JVM stay listed). */
    private static String speaker(int n) {
        return "AT-2300-" + n + "|F4:4E:FD:00:23:0" + n + "|C1.0|usb";
    }
    private AppRun run;

    /** Main screen: volume, mute and mic from the speaker's dump, restoring the source on reconnect. */
    @Test
    public void mainVolumeMuteMicAndRestore() {
        connect(speaker(1));
        chooseInput("USB");
        assertTrue(sentSince(0).contains(at(1, 0, 2)));
        int before = AppRun.sent().size();
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(500);
        reconnect("AT-2300-1");
        // The USB source the speaker reports is restored: its page, and no fall-back to Bluetooth sent.
        assertTrue(page("usbFragment"));
        assertEquals(List.of(), sources(before));
        // A dump: volume 40/2, mic 6, mute byte 1 (muted), mic max 10; the screen opened anew
        // reads it.
        dump(8, 3, 40, 6, 1, 34, 2, 3, 10);
        run.openFromSideMenu("AT-2300-1");
        int mark = AppRun.sent().size();
        assertEquals("Music VOL:20", text(R.id.master_volume, R.id.volume_show));
        assertTrue(((MasterVolumeView) view(R.id.master_volume)).isMute());
        assertEquals("MIC VOL:6", text(R.id.mic_volume_view, R.id.volume_show));

        view(R.id.master_volume).findViewById(R.id.iv_volume).performClick();
        view(R.id.master_volume).findViewById(R.id.plus_volume).performClick();
        for (int i = 0; i < 5; i++) {
            view(R.id.mic_volume_view).findViewById(R.id.plus_volume).performClick();
        }
        AppRun.idle(0);
        assertEquals(List.of(at(8, 2, 1), at(8, 0, 42), at(8, 1, 7), at(8, 1, 8), at(8, 1, 9),
                at(8, 1, 10), at(8, 1, 10)), sentSince(mark));
        // the bar ends at the 80 its + stops at (sent doubled)
        AppRun.dragToEnd(view(R.id.master_volume).findViewById(R.id.seekBar));
        assertEquals(at(8, 0, 160), AppRun.sent().get(AppRun.sent().size() - 1));
        // A 0x93 report (volume*2, output mode, karaoke source, mute) refreshes the master volume.
        report(0x93, b(0, 0, 50, 0, 1, 1, 0, 0));
        assertEquals("Music VOL:25", text(R.id.master_volume, R.id.volume_show));
        run.finish();
    }

    /** A 0x93 report of the speaker muted shows the USB page's mute icon closed; its taps send as the main screen's. */
    @Test
    public void reportedMuteOnTheUsbPage() {
        connect(speaker(9));
        chooseInput("USB");
        report(0x93, b(0, 0, 50, 0, 1, 1, 0, 1));
        View icon = run.activity.getSupportFragmentManager().findFragmentByTag("usbFragment").getView()
                .findViewById(R.id.volume_image);
        assertEquals(R.mipmap.volume_close, shadowOf(icon.getBackground()).getCreatedFromResId());
        int mark = AppRun.sent().size();
        icon.performClick();
        icon.performClick();
        assertEquals(List.of(at(8, 2, 1), at(8, 2, 0)), sentSince(mark));
        assertTrue(SimulatedSpeaker.connected().isMute());
        run.finish();
    }

    /** Input pop-up: a signal input row sends its code, shows the main menu and is marked next time. */
    @Test
    public void inputPopupChoosesSignalInput() {
        connect(speaker(2));
        chooseInput("HDMI3");
        AppRun.idle(300);
        assertTrue(AppRun.sent().contains(at(1, 0, 0x52)));
        assertEquals("HDMI3", ((TextView) view(R.id.modeshow)).getText().toString());
        assertTrue(page("mainFragment"));
        tab(R.id.tab_cut);
        ListView list = popup().getContentView().findViewById(R.id.lv_input_menu);
        assertEquals(View.VISIBLE, AppRun.row(list, "HDMI3").findViewById(R.id.iv_sure).getVisibility());
        assertEquals(View.GONE, AppRun.row(list, "HDMI1").findViewById(R.id.iv_sure).getVisibility());
        run.finish();
    }

    /** AT-300 (version G): no mic volume, the 20-row input list with Analog 4 (code 0x11). */
    @Test
    public void at300Variant() {
        run = AppRun.start("AT-300|F4:4E:FD:00:23:08|G1.0|usb");
        run.searchAndConnect("AT-300");
        assertEquals(View.INVISIBLE, view(R.id.mic_volume_view).getVisibility());
        assertNull(view(R.id.tab_karaoke));
        chooseInput("Analog 4");
        assertEquals(20, ((ListView) popup().getContentView().findViewById(R.id.lv_input_menu)).getCount());
        assertTrue(AppRun.sent().contains(at(1, 0, 0x11)));
        assertEquals("Analog 4", ((TextView) view(R.id.modeshow)).getText().toString());
        run.finish();
    }

    /** Output mode list: marked from the dump, a tap sends the mode code, a 0x93 report moves the mark. */
    @Test
    public void outputModeList() {
        connect(speaker(3));
        dump(2, 1, 3);
        tab(R.id.tab_mode);
        RecyclerView list = findRecycler("modeFragment");
        assertEquals(View.VISIBLE, modeRow(list, "DTS").findViewById(R.id.image).getVisibility());
        int mark = AppRun.sent().size();
        modeRow(list, "Auro").performClick();
        modeRow(list, "PCM").performClick();
        assertEquals(List.of(at(2, 0, 2), at(2, 0, 0x62)), sentSince(mark));
        report(0x93, b(0, 0, 50, 0, 1, 1, 0, 0));
        assertEquals(View.VISIBLE, modeRow(list, "Dolby").findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, modeRow(list, "PCM").findViewById(R.id.image).getVisibility());
        // reported as the rows send them: 3 is DTS, 0 is Auto
        report(0x93, b(0, 0, 50, 0, 3, 1, 0, 0));
        assertEquals(View.VISIBLE, modeRow(list, "DTS").findViewById(R.id.image).getVisibility());
        report(0x93, b(0, 0, 50, 0, 0, 1, 0, 0));
        assertEquals(View.VISIBLE, modeRow(list, "Auto").findViewById(R.id.image).getVisibility());
        run.finish();
    }

    /** Parameters page: rows from the dump (2.1 layout), steppers, DTS control, DRC and AV sync. */
    @Test
    public void parametersPage() {
        connect(speaker(4));
        // 2.1 system: rows read trim slots 0, 2 and 7; DTS control 3, DRC 1, AV sync 200 ms. The
        // speaker's later dump replaces the trims of the first.
        dump(0, 8, 9, 9, 9, 9, 9, 9, 9, 9);
        dump(1, 5, 2, 0, 1, 0, 0, 0, 8, 2, 0, 0xFC, 0, 0, 0, 0, 6, 5, 1, 3, 7, 1, 1, 6, 2, 0x00, 0xC8);
        tab(R.id.tab_params);
        RecyclerView list = findRecycler("paramFragment");
        layout(list);
        assertEquals("1.0", paramValue(list, "Front L"));
        assertEquals("-2.0", paramValue(list, "Front R"));
        assertEquals("3.0", paramValue(list, "Subwoofer"));
        assertEquals("3", paramValue(list, "DTS dialog control"));
        assertEquals("200 ms", spinnerText(paramRow(list, "AV sync")));
        int mark = AppRun.sent().size();
        press(paramRow(list, "Front R").findViewById(R.id.iv_add));
        press(paramRow(list, "DTS dialog control").findViewById(R.id.iv_minus));
        ((Spinner) paramRow(list, "DRC").findViewById(R.id.speaker_choice)).setSelection(2);
        ((Spinner) paramRow(list, "AV sync").findViewById(R.id.speaker_choice)).setSelection(101);
        AppRun.idle(0);
        List<String> sent = sentSince(mark);
        assertTrue(sent.toString(), sent.containsAll(List.of(at(0, 2, 0xFD), at(5, 0, 2), at(7, 0, 2), at(6, 0, 0xFF, 0xFF))));
        assertEquals("-1.5", paramValue(list, "Front R"));
        run.finish();
    }

    /** Karaoke page: source, mic volume, channel trims, mic parameters, mic mode, effect save, reset. */
    @Test
    public void karaokePage() {
        connect(speaker(5));
        dump(33, 1, 0, 34, 2, 3, 10);
        tab(R.id.tab_karaoke);
        int mark = AppRun.sent().size();
        // Without a karaoke source the rows only ask for one.
        view(R.id.volume1).performClick();
        assertEquals("Please choose a karaoke source first", ShadowToast.getTextOfLatestToast());
        ((Spinner) view(R.id.source).findViewById(R.id.spinner)).setSelection(2);
        AppRun.idle(0);
        view(R.id.volume1).performClick();
        assertEquals("10", ((TextView) popup().getContentView().findViewById(R.id.max_vol_label)).getText().toString());
        popup().dismiss();
        view(R.id.trim).performClick();
        RecyclerView trims = popup().getContentView().findViewById(R.id.recycler);
        press(row(trims, "Bass").findViewById(R.id.iv_minus));
        popup().dismiss();
        view(R.id.mic).performClick();
        assertEquals(PixelFormat.OPAQUE, popup().getContentView().getBackground().getOpacity());
        press(popup().getContentView().findViewById(R.id.iv_add_echo));
        popup().dismiss();
        view(R.id.effect).performClick();
        popup().getContentView().findViewById(R.id.user3).performClick();
        AppRun.idle(0);
        List<String> sent = sentSince(mark);
        assertTrue(sent.toString(), sent.containsAll(List.of(at(33, 0, 2), at(35, 1, 0xFF), at(36, 4, 1), at(38, 1, 23))));
        view(R.id.restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertTrue(AppRun.sent().contains(at(44, 0, 1)));
        AppRun.idle(2100);
        assertTrue(run.activity.isFinishing());
        run.finish();
    }

    /** Function page: options pop-up, power off, restore factory settings. */
    @Test
    public void functionPage() {
        connect(speaker(6));
        tab(R.id.tab_set);
        view(R.id.function_option).performClick();
        AppRun.idle(0);
        int mark = AppRun.sent().size();
        View options = popup().getContentView();
        ((Spinner) options.findViewById(R.id.language_set).findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) options.findViewById(R.id.volume_max_inflate).findViewById(R.id.spinner)).setSelection(5);
        AppRun.idle(0);
        List<String> sent = sentSince(mark);
        assertTrue(sent.toString(), sent.containsAll(List.of(at(39, 0, 1), at(41, 2, 50))));
        popup().dismiss();
        mark = AppRun.sent().size();
        view(R.id.power).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        view(R.id.restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(List.of(at(45, 1, 1), at(44, 1, 1)), sentSince(mark));
        AppRun.idle(2100);
        assertTrue(run.activity.isFinishing());
        run.finish();
    }

    /** Rules: absent media, hot-plug of card and PC (0x82), the PC fallback after 2.5 s. */
    @Test
    public void absentSourcesAndHotplug() {
        connect(speaker(7));
        chooseInput("Bluetooth");
        int mark = AppRun.sent().size();
        chooseInput("TF card (not inserted)");
        assertEquals(List.of(), sources(mark));
        assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content), "No TF card inserted"));
        SimulatedSpeaker.connected().setCard(true);
        AppRun.idle(300);
        assertTrue(page("tfFragment"));
        SimulatedSpeaker.connected().setCard(false);
        AppRun.idle(300);
        assertTrue(page("btFragment"));
        assertEquals(List.of(at(1, 0, 0)), sources(mark));
        report(0x82, b(1));
        assertTrue(page("pcFragment"));
        assertEquals("PC", ((TextView) view(R.id.modeshow)).getText().toString());
        report(0x82, b(0));
        AppRun.idle(2600);
        assertTrue(page("btFragment"));
        assertEquals(List.of(at(1, 0, 0), at(1, 0, 5), at(1, 0, 0)), sources(mark));
        run.finish();
    }

    /** The link lost and made again: the PC page comes up on the new screen (not the old one's). */
    @Test
    public void pcPageAfterALostLink() {
        connect("AT-2300-P|F4:4E:FD:00:B2:01|C1.0|usb");
        report(0x82, b(1));
        assertTrue(page("pcFragment"));
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(500);
        reconnect("AT-2300-P");
        report(0x82, b(1));
        assertTrue(run.activity.getSupportFragmentManager().findFragmentByTag("pcFragment").isVisible());
        run.finish();
    }

    /** 9.1.4 system: the front wide rows show and step their own trims (slots 14 and 15). */
    @Test
    public void frontWideTrimsOf914() {
        connect("AT-2300-W|F4:4E:FD:00:B2:02|C1.0|usb");
        // system 29 (9.1.4); trims: top middle L/R (slots 12, 13) 1.0, front wide L/R (14, 15) 3.0
        dump(1, 3, 2, 0, 29, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 6, 6);
        tab(R.id.tab_params);
        RecyclerView list = findRecycler("paramFragment");
        assertEquals("3.0", paramValue(list, "Front wide L"));
        int mark = AppRun.sent().size();
        press(paramRow(list, "Front wide R").findViewById(R.id.iv_add));
        assertTrue(sentSince(mark).contains(at(0, 15, 7)));
        run.finish();
    }

    /** A trim held while its pop-up is closed: the stepping stops with the pop-up. */
    @Test
    public void trimPopupClosedWhileHeld() {
        connect("AT-2300-T|F4:4E:FD:00:B2:03|C1.0|usb");
        tab(R.id.tab_karaoke);
        ((Spinner) view(R.id.source).findViewById(R.id.spinner)).setSelection(2);
        AppRun.idle(0);
        view(R.id.trim).performClick();
        View minus = row(popup().getContentView().findViewById(R.id.recycler), "Bass").findViewById(R.id.iv_minus);
        minus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppRun.idle(0);
        popup().dismiss();
        int mark = AppRun.sent().size();
        AppRun.idle(1000);
        assertEquals(List.of(), sentSince(mark));
        run.finish();
    }

    /** A configuration change (language, font size) recreates the activity over a page. */
    @Test
    public void activityRecreatedWhileTheScreenIsShown() {
        connect("AT-2300-R|F4:4E:FD:00:B2:04|C1.0|usb");
        tab(R.id.tab_params);
        Fragment screen = run.screen();
        run.activity.recreate();
        AppRun.idle(100);
        assertFalse(screen.isAdded());
        run.finish();
    }

    // ------------------------------------------------------------------ helpers

    private void connect(String speaker) {
        run = AppRun.start(speaker);
        run.searchAndConnect(speaker.substring(0, speaker.indexOf('|')));
    }

    private void reconnect(String name) {
        ListView saved = run.screen().getView().findViewById(R.id.deviceListView1);
        View row = AppRun.row(saved, name);
        saved.performItemClick(row, saved.indexOfChild(row), 0);
        AppRun.idle(1000);
    }

    /** The speaker's 0x81 dump in one packet (1 of 1): [id, len, bytes]... */
    static void dump(int... tlvs) {
        byte[] payload = new byte[tlvs.length + 2];
        payload[0] = 0x11;
        payload[1] = (byte) tlvs.length;
        for (int i = 0; i < tlvs.length; i++) {
            payload[i + 2] = (byte) tlvs[i];
        }
        report(0x81, payload);
    }

    /** A report of the speaker, handled. */
    static void report(int cmd, byte... payload) {
        SimulatedSpeaker.report(cmd, payload);
        AppRun.idle(0);
    }

    static byte[] b(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            r[i] = (byte) v[i];
        }
        return r;
    }

    /** The AT-2300 command frame MCUComm.sendDataToAt2300 builds. */
    static String at(int action, int sub, int... data) {
        byte[] f = new byte[8 + data.length];
        f[1] = (byte) (f.length - 2);
        f[2] = 0x61;
        f[3] = (byte) 0x80;
        f[4] = 0x04;
        f[5] = (byte) action;
        f[6] = (byte) sub;
        f[7] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            f[8 + i] = (byte) data[i];
        }
        return AppRun.hex(f);
    }

    static List<String> sentSince(int mark) {
        List<String> s = AppRun.sent();
        return s.subList(mark, s.size());
    }

    /** The source changes (action 1) sent since the mark. */
    static List<String> sources(int mark) {
        List<String> out = new java.util.ArrayList<>();
        for (String f : sentSince(mark)) {
            if (f.startsWith("0007618004010001")) {
                out.add(f);
            }
        }
        return out;
    }

    private View view(int id) {
        return run.activity.findViewById(id);
    }

    private String text(int parent, int id) {
        return ((TextView) view(parent).findViewById(id)).getText().toString();
    }

    private void tab(int id) {
        view(id).performClick();
        AppRun.idle(100);
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(run.app).getLatestPopupWindow();
        assertNotNull(p);
        return p;
    }

    private void chooseInput(String row) {
        tab(R.id.tab_cut);
        AppRun.clickRow(popup().getContentView().findViewById(R.id.lv_input_menu), row);
        AppRun.idle(0);
    }

    /** Whether the page with this tag is the one shown in the screen's messageView. */
    private boolean page(String tag) {
        Fragment f = run.activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    private RecyclerView findRecycler(String tag) {
        Fragment f = run.activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView().findViewById(R.id.recycler);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
    }

    /** The row of a list (laid out tall enough for all rows) that shows the text. */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static View modeRow(RecyclerView list, String name) {
        return row(list, name);
    }

    private static View paramRow(RecyclerView list, String name) {
        return row(list, name);
    }

    private static String paramValue(RecyclerView list, String name) {
        return ((TextView) paramRow(list, name).findViewById(R.id.tv_vol_value)).getText().toString();
    }

    private static String spinnerText(View row) {
        Spinner s = row.findViewById(R.id.speaker_choice);
        return s.getSelectedItem().toString();
    }

    /** A tap on a hold-to-repeat button: down, one step, up. */
    private static void press(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppRun.idle(0);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRun.idle(0);
    }

    /** The parameters page opened on the speaker's settings sends nothing until a row is changed. */
    @Test
    public void parametersPageOpensWithoutSending() {
        connect("AT-2300-Params|F4:4E:FD:00:B1:01|C1.0|usb");
        int mark = AppRun.sent().size();
        tab(R.id.tab_params);
        layout(findRecycler("paramFragment"));
        AppRun.idle(0);
        assertEquals(List.of(), sentSince(mark));
        run.finish();
    }

    /** Factory settings confirmed, the speaker restarts and the screen goes: the app still closes. */
    @Test
    public void functionPageResetThenTheSpeakerLeaves() {
        resetThenTheSpeakerLeaves("AT-2300-FunctionReset|F4:4E:FD:00:B1:02|C1.0|usb", R.id.tab_set);
    }

    @Test
    public void karaokePageResetThenTheSpeakerLeaves() {
        resetThenTheSpeakerLeaves("AT-2300-KaraokeReset|F4:4E:FD:00:B1:03|C1.0|usb", R.id.tab_karaoke);
    }

    private void resetThenTheSpeakerLeaves(String speaker, int page) {
        connect(speaker);
        tab(page);
        view(R.id.restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(2100);
        assertTrue(run.activity.isFinishing());
        run.finish();
    }
}
