/*
 * Robolectric tests that connect the app to a simulated speaker and put it into radio, line-in,
 * USB sound, record and alarm modes through the speaker's own mode change. Each test then uses the
 * screen that mode opens and checks both the views and what the simulated speaker recorded. Every
 * test starts with connect, which starts the app from a setting string and connects by the name
 * before the first '|'. It then calls enter, which changes the connected speaker's mode and idles
 * so the new screen is in place before the asserts.
 */
package com.belravel.bluetoothcontrol.tyb02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.fragment.AlarmClockFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.AlarmClockSettingFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.LineInFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.MainControlFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.RadioFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.RecordFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.USBSoundFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData.FuncMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The TY-B02 screens of the modes the speaker enters by itself (radio, line-in, USB sound,
 * record, alarm), over the ibluz managers MediaService holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeScreensTest {

    @Test
    public void radioScansSelectsAndMutesThenLeavesWithTheMode() {
        // After radio= the setting lists the two stored frequencies; the scan below is expected to
        // show exactly these two rows.
        AppRun run = connect("TY-B02 radio|F4:4E:FD:02:01:01|V1.0|radio=87500,98100");
        SimulatedSpeaker speaker = enter(FuncMode.RADIO);
        assertTrue(run.screen() instanceof RadioFragment);
        View view = run.screen().getView();
        ListView channels = view.findViewById(R.id.radiostore_list);

        view.findViewById(R.id.btn_seekforward).performClick();
        AppRun.idle(100);
        assertEquals(2, channels.getAdapter().getCount());
        AppRun.clickRow(channels, "98100");
        AppRun.idle(100);
        assertTrue(channel(channels, "98100").isChecked());
        assertFalse(channel(channels, "87500").isChecked());
        // With 98100 checked, btn_reduce moves the check back to 87500, the other row in the list.
        view.findViewById(R.id.btn_reduce).performClick();
        AppRun.idle(100);
        assertTrue(channel(channels, "87500").isChecked());

        // the radio is muted, not the speaker
        view.findViewById(R.id.radio_switch).performClick();
        AppRun.idle(100);
        // icon compares the resource id the drawable was created from, so the check depends on
        // which mipmap is shown and not on its pixels.
        assertEquals(R.mipmap.volume_close, icon(view, R.id.radio_switch));
        assertFalse(speaker.isMute());

        // the speaker back in Bluetooth mode: its pages again
        speaker.enterMode(FuncMode.A2DP);
        AppRun.idle(100);
        assertTrue(run.screen() instanceof MainControlFragment);
        run.finish();
    }

    @Test
    public void lineInAndUsbSoundShowTheirState() {
        AppRun run = connect("TY-B02 line|F4:4E:FD:02:01:02|V1.0|linein|usound");
        // USB sound at the start is the mode the app itself set for its PC page
        assertTrue(run.screen() instanceof MainControlFragment);

        enter(FuncMode.LINEIN);
        assertTrue(run.screen() instanceof LineInFragment);
        run.screen().getView().findViewById(R.id.lineinPlayStopButton).performClick();
        AppRun.idle(100);
        // One click on the play/stop button leaves the ic_music_play icon showing.
        assertEquals(R.mipmap.ic_music_play, icon(run.screen().getView(), R.id.lineinPlayStopButton));

        enter(FuncMode.USOUND);
        assertTrue(run.screen() instanceof USBSoundFragment);
        run.screen().getView().findViewById(R.id.btn_playAndPause).performClick();
        AppRun.idle(100);
        assertEquals(R.mipmap.ic_music_pause_focused, icon(run.screen().getView(), R.id.btn_playAndPause));
        run.finish();
    }

    @Test
    public void recordStartsCountsAndStops() {
        AppRun run = connect("TY-B02 record|F4:4E:FD:02:01:03|V1.0|card");
        enter(FuncMode.CRECORD);
        assertTrue(run.screen() instanceof RecordFragment);
        View view = run.screen().getView();
        TextView time = view.findViewById(R.id.rec_time);

        view.findViewById(R.id.rec_start).performClick();
        // Idling 2050 ms lets two whole seconds pass, so the counter reads 00:00:02; the extra 50
        // ms keeps the second tick from landing just past the idle.
        AppRun.idle(2050);
        assertEquals("00:00:02", time.getText().toString());
        assertFalse(view.findViewById(R.id.rec_start).isEnabled());
        assertTrue(view.findViewById(R.id.rec_stop).isEnabled());
        view.findViewById(R.id.rec_stop).performClick();
        AppRun.idle(100);
        // Stopping resets the counter to zero and swaps which of start and stop is enabled.
        assertEquals("00:00:00", time.getText().toString());
        assertTrue(view.findViewById(R.id.rec_start).isEnabled());
        assertFalse(view.findViewById(R.id.rec_stop).isEnabled());
        run.finish();
    }

    @Test
    public void alarmsAreAddedEditedSnoozedAndRemoved() {
        AppRun run = connect("TY-B02 alarm|F4:4E:FD:02:01:04|V1.0|rings=A,B");
        SimulatedSpeaker speaker = enter(FuncMode.ALARM);
        assertTrue(run.screen() instanceof AlarmClockFragment);

        // add: 07:30 on Mondays with ring B
        run.screen().getView().findViewById(R.id.add_alarm).performClick();
        AppRun.idle(100);
        assertTrue(run.screen() instanceof AlarmClockSettingFragment);
        View setting = run.screen().getView();
        Spinner rings = setting.findViewById(R.id.alarmclock_music);
        assertEquals(2, rings.getAdapter().getCount());
        // Index 1 is the second ring in the setting, B, which the speaker stores as ringId 1.
        rings.setSelection(1);
        ((EditText) setting.findViewById(R.id.alarmclock_edittext)).setText("Wake");
        ((TimePicker) setting.findViewById(R.id.alarmclock_time)).setHour(7);
        ((TimePicker) setting.findViewById(R.id.alarmclock_time)).setMinute(30);
        ((CheckBox) setting.findViewById(R.id.Monday)).setChecked(true);
        setting.findViewById(R.id.commit).performClick();
        AppRun.idle(100);
        List<BluzManagerData.AlarmEntry> alarms = speaker.getAlarms();
        assertEquals(1, alarms.size());
        BluzManagerData.AlarmEntry alarm = alarms.get(0);
        // Traced: hour 7, minute 30, title Wake and ringId 1 give "7:30 Wake ring 1"; " Monday" is
        // added only when repeat[1] is set and repeat[0] is not, so the Monday box must map to
        // index 1 alone.
        assertEquals("7:30 Wake ring 1 Monday", alarm.hour + ":" + alarm.minute + " " + alarm.title + " ring " + alarm.ringId
                + (alarm.repeat[1] && !alarm.repeat[0] ? " Monday" : ""));
        ListView list = run.screen().getView().findViewById(R.id.alarms_list);
        // The list row shows the time zero-padded as 07:30, unlike the raw hour 7 stored on the
        // speaker.
        assertTrue(AppRun.hasText(AppRun.row(list, "07:30"), "Wake"));

        // edit: 08:30, still one alarm
        AppRun.clickRow(list, "07:30");
        // Clicking the row opens the setting screen with that alarm's values; only the hour is
        // changed before commit.
        AppRun.idle(100);
        ((TimePicker) run.screen().getView().findViewById(R.id.alarmclock_time)).setHour(8);
        run.screen().getView().findViewById(R.id.commit).performClick();
        AppRun.idle(100);
        // A committed edit replaces the alarm, so the count stays at one.
        assertEquals(1, speaker.getAlarms().size());
        assertEquals(8, speaker.getAlarms().get(0).hour);

        // it rings: snooze
        speaker.ringAlarm(1);
        // ringAlarm(1) raises the alarm dialog; its positive button snoozes, and the toast names
        // alarm 1.
        AppRun.idle(100);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        assertEquals("Alarm 1 snoozed", ShadowToast.getTextOfLatestToast());

        // remove: long press, choose it, delete
        list = run.screen().getView().findViewById(R.id.alarms_list);
        // The long press goes straight to the listener at position 0 to enter selection; the click
        // that follows selects the row for tv_delete.
        list.getOnItemLongClickListener().onItemLongClick(list, AppRun.row(list, "08:30"), 0, 0);
        AppRun.clickRow(list, "08:30");
        run.screen().getView().findViewById(R.id.tv_delete).performClick();
        AppRun.idle(100);
        assertEquals(0, speaker.getAlarms().size());
        assertEquals(0, list.getAdapter().getCount());
        run.finish();
    }

    private static AppRun connect(String setting) {
        AppRun run = AppRun.start(setting);
        // For "TY-B02 radio|..." the name searched is "TY-B02 radio"; a setting without '|' makes
        // indexOf return -1 and substring throw.
        run.searchAndConnect(setting.substring(0, setting.indexOf('|')));
        return run;
    }

    /** The speaker's own mode key puts it in the mode. */
    private static SimulatedSpeaker enter(int mode) {
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        speaker.enterMode(mode);
        // 100 ms of idle lets the app react to the mode report before the caller checks which
        // screen is shown.
        AppRun.idle(100);
        return speaker;
    }

    private static CheckBox channel(ListView channels, String frequency) {
        // Finds the row whose text matches the frequency and returns its stored_select checkbox,
        // which marks the selected channel.
        return AppRun.row(channels, frequency).findViewById(R.id.stored_select);
    }

    private static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
