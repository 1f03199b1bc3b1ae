package com.belravel.bluetoothcontrol.tyb03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B03.clockfragment.AlarmClockFragment;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The TY-B03 control screen, its function settings and its alarm clocks. */
@RunWith(RobolectricTestRunner.class)
public class TyB03Test {
    /** The test's own speaker, named after the model with the test's number. */
    private static String speaker(int n, String media) {
        return "TY-B03-" + n + "|F4:4E:FD:03:00:0" + n + "|Y1.0" + media;
    }

    @Test
    public void mainScreenSendsItsControlsAndShowsTheSpeakersReports() {
        AppRun run = connect(speaker(1, "|card|usb"));
        View v = run.screen().getView();
        // The speaker's status: volume 30, switch on, not muted, on HDMI ARC, no alarm.
        status(30, 1, 0, 0x21, null);
        assertEquals("Volume:30", text(v, R.id.volume_show));

        assertEquals(Arrays.asList("00066130001F0050"), sentBy(() -> v.findViewById(R.id.plus_volume).performClick()));
        assertEquals(Arrays.asList("0003616001"), sentBy(() -> v.findViewById(R.id.iv_volume_ty).performClick()));
        assertEquals(Arrays.asList("0003613F01"), sentBy(() -> v.findViewById(R.id.switch_ty).performClick()));

        // A choice of input unmutes first.
        assertEquals(Arrays.asList("0003616000", "0003613400"), sentBy(() -> chooseInput(run, "Bluetooth")));
        assertTrue(shown(run, "btFragment") instanceof A2DPThirdMusicFragment);
        assertEquals("Bluetooth", text(v, R.id.modeshow_ty));

        // USB asks the speaker to switch its pointer; the page follows its answer.
        assertEquals(Arrays.asList("0003613C02"), sentBy(() -> chooseInput(run, "USB")));
        SimulatedSpeaker.report(0x3C, (byte) 1, (byte) 2);
        AppRun.idle(0);
        assertTrue(shown(run, "usbFragment") instanceof MusicLoadFragment);
        assertEquals("USB", text(v, R.id.modeshow_ty));
        assertEquals(2, SimulatedSpeaker.connected().getMode());
        run.finish();
    }

    @Test
    public void functionSettingsSendTheirValues() {
        AppRun run = connect(speaker(2, "|card|usb"));
        status(40, 0, 0, 0x00, null);   // sw 20 (shown 0), work light 2, standby light 3, clock off
        run.screen().getView().findViewById(R.id.tab_function).performClick();
        AppRun.idle(0);
        View f = run.activity.getSupportFragmentManager().findFragmentByTag("funcFragment").getView();
        View sw = f.findViewById(R.id.volumn_sw);
        assertEquals("0", text(sw, R.id.value));
        assertEquals(Arrays.asList("0003614B15"), sentBy(() -> press(sw.findViewById(R.id.value_plus))));
        assertEquals("1", text(sw, R.id.value));
        assertEquals(Arrays.asList("0003614C03"), sentBy(() -> press(f.findViewById(R.id.work_light).findViewById(R.id.value_plus))));
        assertEquals(Arrays.asList("0003614D02"), sentBy(() -> press(f.findViewById(R.id.standby_light).findViewById(R.id.value_minus))));
        View clock = f.findViewById(R.id.time_show_btn_standby);
        assertEquals(Arrays.asList("0003614F01"), sentBy(clock::performClick));
        assertEquals(Arrays.asList("0003614F00"), sentBy(clock::performClick));

        f.findViewById(R.id.restore_tyb03).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("00026162"), sentBy(() -> confirm.findViewById(R.id.button2).performClick()));
        f.findViewById(R.id.version_info_tyb03).performClick();
        assertTrue(AppRun.hasText(ShadowDialog.getLatestDialog().findViewById(R.id.message), "App"));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().contains("Y1.0"));
        run.finish();
    }

    /** A press whose gesture is cancelled (a parent takes the touch) stops stepping as a lift does. */
    @Test
    public void aCancelledPressStopsStepping() {
        AppRun run = connect(speaker(7, "|card|usb"));
        status(40, 0, 0, 0x00, null);
        run.screen().getView().findViewById(R.id.tab_function).performClick();
        AppRun.idle(0);
        View plus = shown(run, "funcFragment").getView().findViewById(R.id.volumn_sw).findViewById(R.id.value_plus);
        long t = SystemClock.uptimeMillis();
        assertEquals(Arrays.asList("0003614B15"), sentBy(() -> {
            plus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            AppRun.idle(0);
            plus.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            AppRun.idle(1000);
        }));
        run.finish();
    }

    @Test
    public void alarmClocksAreStoredAndSentToTheSpeaker() {
        AppRun run = connect(speaker(3, "|card|usb"));
        run.screen().getView().findViewById(R.id.tab_clock).performClick();
        AppRun.idle(0);
        AlarmClockFragment list = (AlarmClockFragment) shown(run, "alarmFragment");
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.alarm_clock_empty).getVisibility());

        // New alarm: 07:30 on weekdays at the main screen's volume (the speaker's 0), ring 0, snooze on.
        list.getView().findViewById(R.id.action_new).performClick();
        List<String> sent = sentBy(() -> edit(run, editor -> {
            TimePicker time = editor.findViewById(R.id.time_picker);
            time.setHour(7);
            time.setMinute(30);
            for (int day : new int[]{R.id.tog_btn_monday, R.id.tog_btn_tuesday, R.id.tog_btn_wednesday,
                    R.id.tog_btn_thursday, R.id.tog_btn_friday}) {
                editor.findViewById(day).performClick();
            }
        }));
        assertEquals(Arrays.asList("0015614A071E" + ascii("1,2,3,4,5,0,0") + "00000201"), sent);
        View row = rows(list).get(0);
        assertEquals("07:30", text(row, R.id.tv_time));
        assertEquals("Weekday", text(row, R.id.tv_repeat));

        // Switching it off clears it on the speaker; the list keeps it, switched off.
        assertEquals(Arrays.asList("0002614E"), sentBy(() -> row.findViewById(R.id.toggle_btn).performClick()));
        assertFalse(((android.widget.CompoundButton) rows(list).get(0).findViewById(R.id.toggle_btn)).isChecked());

        // Edit mode, then delete: gone from the list and from the speaker.
        list.getView().findViewById(R.id.action_edit).performClick();
        assertEquals(Arrays.asList("0002614E"),
                sentBy(() -> rows(list).get(0).findViewById(R.id.alarm_list_delete_btn).performClick()));
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.alarm_clock_empty).getVisibility());

        // The speaker's own alarm (in its status report) shows when the list is shown again.
        status(40, 0, 0, 0x00, new byte[]{1, 6, 45});
        run.screen().getView().findViewById(R.id.tab_home).performClick();
        run.screen().getView().findViewById(R.id.tab_clock).performClick();
        AppRun.idle(0);
        assertEquals(1, rows(list).size());
        assertEquals("06:45", text(rows(list).get(0), R.id.tv_time));
        assertEquals("Everyday", text(rows(list).get(0), R.id.tv_repeat));
        run.finish();
    }

    @Test
    public void anAbsentSourceIsRefusedAndARemovedOneFallsBackToBluetooth() {
        AppRun run = connect(speaker(6, "|usb"));
        View v = run.screen().getView();
        // No card: TF is refused with an alert and nothing is sent.
        assertEquals(new ArrayList<String>(), sentBy(() -> chooseInput(run, "TF card")));
        assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content), "No TF card inserted"));

        chooseInput(run, "USB");
        SimulatedSpeaker.report(0x3C, (byte) 1, (byte) 2);
        AppRun.idle(0);
        assertEquals("USB", text(v, R.id.modeshow_ty));
        // The stick is pulled: after 3 s the screen and the speaker go back to Bluetooth.
        List<String> sent = sentBy(() -> {
            SimulatedSpeaker.connected().setUhost(false);
            AppRun.idle(3100);
        });
        assertTrue(sent.toString(), sent.contains("0003613400"));
        assertEquals("Bluetooth", text(v, R.id.modeshow_ty));
        assertTrue(shown(run, "btFragment") instanceof A2DPThirdMusicFragment);

        // A TF card pulled while it plays: back to Bluetooth at once, with the card's alert.
        SimulatedSpeaker.connected().setCard(true);
        chooseInput(run, "TF card");
        SimulatedSpeaker.connected().setCard(false);
        AppRun.idle(0);
        assertEquals("Bluetooth", text(v, R.id.modeshow_ty));
        assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content), "The SD card was removed"));
        run.finish();
    }

    /** The stick pulled, the user picks the TF card within the 3 s: the card stays, no fall back. */
    @Test
    public void aSourcePickedRightAfterTheStickIsPulledStays() {
        AppRun run = connect(speaker(8, "|card|usb"));
        View v = run.screen().getView();
        chooseInput(run, "USB");
        SimulatedSpeaker.report(0x3C, (byte) 1, (byte) 2);
        AppRun.idle(0);
        List<String> sent = sentBy(() -> {
            SimulatedSpeaker.connected().setUhost(false);
            AppRun.idle(1000);
            chooseInput(run, "TF card");
            AppRun.idle(3000);
        });
        assertFalse(sent.toString(), sent.contains("0003613400"));
        assertEquals("TF card", text(v, R.id.modeshow_ty));
        assertTrue(shown(run, "tfFragment") instanceof MusicLoadFragment);
        run.finish();
    }

    @Test
    public void volumeStaysWithin0To80AndOnlyTheOpenScreenUnmutes() {
        AppRun run = connect(speaker(4, "|card|usb"));
        View v = run.screen().getView();
        status(80, 0, 0, 0x00, null);
        assertEquals(new ArrayList<String>(), sentBy(() -> v.findViewById(R.id.plus_volume).performClick()));
        status(0, 0, 0, 0x00, null);
        assertEquals(new ArrayList<String>(), sentBy(() -> v.findViewById(R.id.reduce_volume).performClick()));
        // Muted from the icon, then a step up sends the volume and unmutes.
        v.findViewById(R.id.iv_volume_ty).performClick();
        assertEquals(Arrays.asList("0006613000010050", "0003616000"),
                sentBy(() -> v.findViewById(R.id.plus_volume).performClick()));

        // Muted again when the link drops: the next connection's screen shows the speaker muted,
        // and a volume report unmutes it once, from that screen only (the closed one takes no part).
        v.findViewById(R.id.iv_volume_ty).performClick();
        reconnect(run, "TY-B03-4");
        assertEquals(Arrays.asList("0003616000"), sentBy(() -> status(20, 0, 1, 0x00, null)));
        run.finish();
    }

    @Test
    public void theLastSourceIsRestoredOnReconnect() {
        AppRun run = connect(speaker(5, "|card|usb"));
        chooseInput(run, "TF card");
        assertEquals(1, SimulatedSpeaker.connected().getMode());
        List<String> sent = reconnect(run, "TY-B03-5");
        assertFalse(sent.toString(), sent.contains("0003613400"));
        assertEquals("TF card", text(run.screen().getView(), R.id.modeshow_ty));
        assertTrue(shown(run, "tfFragment") instanceof MusicLoadFragment);
        assertEquals(1, SimulatedSpeaker.connected().getMode());
        run.finish();
    }

    // ------------------------------------------------------------------ helpers

    private static AppRun connect(String speaker) {
        AppRun run = AppRun.start(speaker);
        run.searchAndConnect(speaker.substring(0, speaker.indexOf('|')));
        return run;
    }

    /**
     * The speaker drops the link; back on the device list its saved entry is tapped again. Returns
     * what the app sent on the new connection.
     */
    private static List<String> reconnect(AppRun run, String name) {
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        speaker.dropConnection();
        AppRun.idle(100);
        ListView saved = run.screen().getView().findViewById(R.id.deviceListView1);
        View row = AppRun.row(saved, name);
        int before = speaker.getCommands().size();
        saved.performItemClick(row, saved.indexOfChild(row), 0);
        AppRun.idle(1000);
        List<String> all = AppRun.sent();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    /**
     * MCU report 0x3B: volume, switch, mute, source; an alarm {on, hour, minute} every day at
     * volume 40; sw 20, work light 2, standby light 3, clock on standby off.
     */
    private static void status(int volume, int switchOn, int mute, int source, byte[] alarm) {
        byte[] p = new byte[30];
        p[0] = (byte) volume;
        p[1] = (byte) switchOn;
        p[2] = (byte) mute;
        p[3] = (byte) source;
        if (alarm != null) {
            p[5] = 1;
            p[6] = alarm[0];
            p[7] = alarm[1];
            p[8] = alarm[2];
            System.arraycopy("1,2,3,4,5,6,7".getBytes(), 0, p, 9, 13);
            p[23] = 40;
            p[24] = 0;
            p[25] = 1;
        }
        p[26] = 20;
        p[27] = 2;
        p[28] = 3;
        SimulatedSpeaker.report(0x3B, p);
        AppRun.idle(0);
    }

    /** The frames the app sends to the speaker while the action runs. */
    static List<String> sentBy(Runnable action) {
        int before = AppRun.sent().size();
        action.run();
        AppRun.idle(0);
        List<String> all = AppRun.sent();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    static void chooseInput(AppRun run, String row) {
        run.screen().getView().findViewById(R.id.tab_recents).performClick();
        AppRun.idle(0);
        ListView menu = shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_input_menu);
        AppRun.clickRow(menu, row);
        AppRun.idle(600);
    }

    /** The page shown under the tag in the screen's content area. */
    static Fragment shown(AppRun run, String tag) {
        Fragment f = run.activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " shown", f != null && f.isVisible());
        return f;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A hold-to-repeat button pressed for one step. */
    static void press(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppRun.idle(0);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String ascii(String s) {
        return AppRun.hex(s.getBytes());
    }

    interface Editing {
        void on(View editor);
    }

    /** The editor the list started: filled in, accepted, and its result handed back. */
    private static void edit(AppRun run, Editing editing) {
        ShadowActivity browser = shadowOf(run.activity);
        Intent started = browser.getNextStartedActivityForResult().intent;
        ActivityController<AlarmClockFragment.AlarmClockNewActivity> c =
                Robolectric.buildActivity(AlarmClockFragment.AlarmClockNewActivity.class, started).setup();
        Activity editor = c.get();
        editing.on(editor.getWindow().getDecorView());
        editor.findViewById(R.id.action_accept).performClick();
        assertTrue(editor.isFinishing());
        browser.receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        c.pause().stop().destroy();
        AppRun.idle(0);
    }

    private static List<View> rows(AlarmClockFragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.list_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }
}
