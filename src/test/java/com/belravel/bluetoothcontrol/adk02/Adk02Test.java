package com.belravel.bluetoothcontrol.adk02;

import static com.belravel.bluetoothcontrol.ad66d.Screen.b;
import static com.belravel.bluetoothcontrol.ad66d.Screen.child;
import static com.belravel.bluetoothcontrol.ad66d.Screen.current;
import static com.belravel.bluetoothcontrol.ad66d.Screen.mcu;
import static com.belravel.bluetoothcontrol.ad66d.Screen.openInputs;
import static com.belravel.bluetoothcontrol.ad66d.Screen.tap;
import static com.belravel.bluetoothcontrol.ad66d.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AD_K02.MainControlForADK02;
import com.belravel.bluetoothcontrol.AD_K02.MicSettingFragment;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.fragment.BluetoothDeviceAddFragment;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The AD-K02 screen (MainControlForADK02) and its mic settings (MicSettingFragment). */
@RunWith(RobolectricTestRunner.class)
public class Adk02Test {

    /**
     * The 0x3B sync shows, volume and mute reach the speaker, the input pop-up's USB search
     * (any pick lifts mute first) switches when the speaker answers 0x3C.
     */
    @Test
    public void adk02ScreenSendsWhatTheUserDoes() {
        AppRun run = AppRun.start("AD-K02|F4:4E:FD:00:00:07|L1.0|usb");
        run.searchAndConnect("AD-K02");
        assertTrue(run.screen() instanceof MainControlForADK02);
        View v = run.screen().getView();
        // sync: volume 30, sound on, input BT, mic volume 7, mic switch off
        SimulatedSpeaker.report(0x3B, b(30, 0, 0x00, 0, 7, 0));
        AppRun.idle(0);
        assertEquals("Volume:30", text(v, R.id.volume_show));
        int n = AppRun.sent().size();
        v.findViewById(R.id.reduce_volume).performClick();
        v.findViewById(R.id.iv_volume_ty).performClick();
        ListView inputs = openInputs(run, v);
        assertEquals(run.app.getString(R.string.orig1), current(inputs));
        AppRun.clickRow(inputs, run.app.getString(R.string.orig3));
        AppRun.idle(0);
        assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content),
                run.app.getString(R.string.seacher_origl)));
        SimulatedSpeaker.report(0x3C, b(1, 2));
        AppRun.idle(600);
        assertEquals(Arrays.asList("00066130001D0050", "0003616001", "0003616000", "0003613C02", "0003613402"),
                mcu(n));
        assertEquals(2, SimulatedSpeaker.connected().getMode());
        assertTrue(child(run, "usbFragment") instanceof MusicLoadFragment);
        assertEquals(run.app.getString(R.string.orig3), text(v, R.id.modeshow_ty));
        run.finish();
    }

    /**
     * Mic settings: the stepper works only with the mic switched on (0x80 0x20 state, then 0x30)
     * and goes on past 10, the main volume is held while the mic is on, and stays within 0..80.
     */
    @Test
    public void micSwitchHoldsTheMainVolume() {
        AppRun run = AppRun.start("AD-K02|F4:4E:FD:00:00:07|L1.0");
        run.searchAndConnect("AD-K02");
        View v = run.screen().getView();
        SimulatedSpeaker.report(0x3B, b(80, 0, 0x00, 0, 10, 0));
        AppRun.idle(0);
        v.findViewById(R.id.tab_karaoke).performClick();
        AppRun.idle(0);
        assertTrue(child(run, "funcFragment") instanceof MicSettingFragment);
        View mic = child(run, "funcFragment").getView();
        assertEquals("10.0", text(mic, R.id.value));
        int n = AppRun.sent().size();
        tap(mic.findViewById(R.id.value_plus));
        assertEquals(run.app.getString(R.string.open_mic_sw), ShadowToast.getTextOfLatestToast());
        mic.findViewById(R.id.mic_sw).performClick();
        tap(mic.findViewById(R.id.value_plus));
        assertEquals("11.0", text(mic, R.id.value));
        v.findViewById(R.id.plus_volume).performClick();
        assertEquals("Please close mic sw", ShadowToast.getTextOfLatestToast());
        mic.findViewById(R.id.mic_sw).performClick();
        v.findViewById(R.id.plus_volume).performClick();      // already at 80
        v.findViewById(R.id.reduce_volume).performClick();
        assertEquals(Arrays.asList("000461802001", "00066130000B0050", "000461802000", "00066130004F0050"),
                mcu(n));
        run.finish();
    }

    /** The USB stick is taken out and the user leaves the screen (Back twice) before the 3 s fallback. */
    @Test
    public void leavingAfterUsbRemoval() {
        AppRun run = AppRun.start("AD-K02|F4:4E:FD:00:00:07|L1.0");
        run.searchAndConnect("AD-K02");
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        speaker.setUhost(true);
        AppRun.idle(100);
        assertTrue(child(run, "usbFragment") instanceof MusicLoadFragment);
        speaker.setUhost(false);
        AppRun.idle(100);
        run.activity.onBackPressed();           // opens the side menu
        AppRun.idle(0);
        run.activity.onBackPressed();           // leaves the screen
        AppRun.idle(3100);
        assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        run.finish();
    }

    /** Restore on reconnect: the speaker's PC source comes back with its page and label; unplugged, BT. */
    @Test
    public void restoresPcOnReconnectAndFallsBackWhenUnplugged() {
        AppRun run = AppRun.start("AD-K02|F4:4E:FD:00:00:07|L1.0|usound");
        run.searchAndConnect("AD-K02");
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        speaker.enterMode(5);                   // the speaker's own key: PC
        AppRun.idle(0);
        speaker.dropConnection();
        AppRun.idle(3000);                      // the app connects the last speaker again
        View v = run.screen().getView();
        assertTrue(run.screen() instanceof MainControlForADK02);
        assertTrue(child(run, "pcFragment") instanceof AudioAt01bFragment);
        assertEquals(run.app.getString(R.string.orig13), text(v, R.id.modeshow_ty));
        int n = AppRun.sent().size();
        speaker.setUsbSound(false);
        AppRun.idle(2600);
        assertEquals(Arrays.asList("0003613400"), mcu(n));
        assertTrue(child(run, "btFragment") instanceof A2DPThirdMusicFragment);
        assertEquals(run.app.getString(R.string.orig1), text(v, R.id.modeshow_ty));
        run.finish();
    }
}
