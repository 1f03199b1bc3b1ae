package com.belravel.bluetoothcontrol.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * B6 the media notification's buttons, B7 phone calls and the screen going off and on: what
 * MediaService sends the connected speaker (EF-1000 plays its card; its module takes the player
 * commands, its MCU the light signal).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void notificationButtonsDriveTheSpeakerAndCloseEndsTheApp() {
        AppRun run = playCard("EF-1000 buttons", "F4:4E:FD:16:01:01");
        AppRun.assertValidOnTarget(shadowOf(run.service).getLastForegroundNotification().contentIntent);
        for (String button : new String[] {"com.belravel.music.pause.broadcast",
                "com.belravel.music.next.broadcast", "com.belravel.music.pre.broadcast",
                "com.belravel.notifi.cancel.broadcast"}) {
            // the service's own intent for the button is found only if it is immutable
            Intent intent = new Intent(button).setPackage(run.app.getPackageName());
            assertNotNull(button, PendingIntent.getBroadcast(run.app, 0, intent,
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        }
        assertEquals(module(0x05), tap(run, R.id.iv_next));
        assertEquals(module(0x04), tap(run, R.id.iv_previous));
        assertEquals(module(0x03), tap(run, R.id.iv_pause));

        tap(run, R.id.cancel);
        assertTrue(run.activity.isFinishing());
        assertEquals("0", SharedPreferencesUtil.getString(run.app, "Mac", ""));
        assertTrue(shadowOf(run.service).isForegroundStopped());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        run.finish();
    }

    @Test
    public void buttonsWithoutAPlayerOnlyTellTheUser() {
        AppRun run = AppRun.start("EF-1000 idle|F4:4E:FD:16:01:02|E1.0|card");
        Notification shown = shadowOf(run.service).getLastForegroundNotification();
        // no song yet: the play/pause slot shows the not-playing image all the same
        for (RemoteViews views : new RemoteViews[] {shown.bigContentView, shown.contentView}) {
            ImageView slot = views.apply(run.app, new FrameLayout(run.app)).findViewById(R.id.iv_pause);
            assertEquals(R.mipmap.notifil_pause, shadowOf(slot.getDrawable()).getCreatedFromResId());
        }
        assertEquals(Collections.emptyList(), tapIn(shown, run, R.id.iv_next));
        assertEquals(run.app.getString(R.string.connection_connect_fail), ShadowToast.getTextOfLatestToast());

        run.searchAndConnect("EF-1000 idle");
        TabLayout tabs = run.screen().getView().findViewById(R.id.tab_mainControl);
        tabs.getTabAt(3).select();
        AppRun.idle(100);
        SimulatedSpeaker.connected().getCommands().clear();
        assertEquals(Collections.emptyList(), tap(run, R.id.iv_pause));
        assertEquals(run.app.getString(R.string.isAvailable), ShadowToast.getTextOfLatestToast());
        run.finish();
    }

    @Test
    public void aCallPausesTheSpeakerAndTheScreenSwitchesItsLight() {
        AppRun run = playCard("EF-1000 call", "F4:4E:FD:16:01:03");
        assertEquals(module(0x13), call(run, TelephonyManager.CALL_STATE_RINGING));
        assertEquals(module(0x14), call(run, TelephonyManager.CALL_STATE_IDLE));

        assertEquals(Arrays.asList("0003615300"), broadcast(run, Intent.ACTION_SCREEN_OFF));
        assertEquals(Arrays.asList("0003615301"), broadcast(run, Intent.ACTION_SCREEN_ON));
        run.finish();
    }

    @Test
    public void aPausedSpeakerStaysPausedAndOtherModelsGetNoLightSignal() {
        AppRun run = playCard("EF-1000 paused", "F4:4E:FD:16:01:04");
        SimulatedSpeaker.reportModule(0x0C, (byte) 0x01);
        AppRun.idle(100);
        SimulatedSpeaker.connected().getCommands().clear();
        assertEquals(Collections.emptyList(), call(run, TelephonyManager.CALL_STATE_RINGING));
        assertEquals(Collections.emptyList(), call(run, TelephonyManager.CALL_STATE_IDLE));
        run.finish();

        run = AppRun.start("TY-B03 light|F4:4E:FD:16:01:05|Y1.0|card");
        run.searchAndConnect("TY-B03 light");
        AppRun.idle(6000);
        SimulatedSpeaker.connected().getCommands().clear();
        assertEquals(Collections.emptyList(), broadcast(run, Intent.ACTION_SCREEN_OFF));
        run.finish();
    }

    /** Connects the speaker and opens its card page: the speaker plays the card (mode 1). */
    private static AppRun playCard(String name, String address) {
        AppRun run = AppRun.start(name + "|" + address + "|E1.0|card");
        run.searchAndConnect(name);
        TabLayout tabs = run.screen().getView().findViewById(R.id.tab_mainControl);
        tabs.getTabAt(1).select();
        // the page's own requests to the speaker (current song, root folder) are done after 6 s
        AppRun.idle(6000);
        assertEquals(1, SimulatedSpeaker.connected().getMode());
        SimulatedSpeaker.connected().getCommands().clear();
        return run;
    }

    /** Taps a button of the notification's big view, as the notification shade shows it. */
    private static List<String> tap(AppRun run, int id) {
        return tapIn(shadowOf(run.service).getLastForegroundNotification(), run, id);
    }

    private static List<String> tapIn(Notification notification, AppRun run, int id) {
        View shown = notification.bigContentView.apply(run.app, new FrameLayout(run.app));
        shown.findViewById(id).performClick();
        AppRun.idle(100);
        return sent();
    }

    /** The phone's call state changes (the system tells the apps that may read it). */
    private static List<String> call(AppRun run, int state) {
        TelephonyManager phone = (TelephonyManager) run.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(state);
        return broadcast(run, TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    private static List<String> broadcast(AppRun run, String action) {
        run.app.sendBroadcast(new Intent(action));
        AppRun.idle(100);
        return sent();
    }

    /** What the app sent the speaker since the last call. */
    private static List<String> sent() {
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        if (speaker == null) {
            return Collections.emptyList();
        }
        List<String> frames = new ArrayList<>(AppRun.sent());
        speaker.getCommands().clear();
        return frames;
    }

    /** A player command to the speaker's Bluetooth module (5A 5A 03 00 value 01 + checksum). */
    private static List<String> module(int value) {
        return Arrays.asList(String.format("00085A5A0300%02X01%04X", value, 0xB8 + value));
    }
}
