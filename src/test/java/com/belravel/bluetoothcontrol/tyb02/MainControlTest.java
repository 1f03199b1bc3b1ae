package com.belravel.bluetoothcontrol.tyb02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.fragment.AudioFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.MainControlFragment;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.fragment.RemoteMusicFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TY-B02 / EF-1000 control screen: its tabs, the pointer switch (0x44), the modes the
 * speaker asks for (0x49, answered 0x48), hot-plug, absent sources and the restored mode (0x34).
 */
@RunWith(RobolectricTestRunner.class)
public class MainControlTest {
    @Test
    public void tabsOpenTheirPagesAndTheSpeakerSwitchesThem() {
        AppRun run = AppRun.start("TY-B02 tabs|F4:4E:FD:02:00:01|V1.0|card|usb");
        run.searchAndConnect("TY-B02 tabs");
        assertTrue(run.screen() instanceof MainControlFragment);
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        TabLayout tabs = run.screen().getView().findViewById(R.id.tab_mainControl);

        assertEquals(Arrays.asList("0003615101", "00026147"), select(tabs, 1));
        assertPage(run, 1, RemoteMusicFragment.class);
        assertEquals(1, speaker.getMode());
        assertEquals(Arrays.asList("0003615101", "00026147", "0003613406"), select(tabs, 2));
        assertPage(run, 2, RemoteMusicFragment.class);
        assertEquals(Arrays.asList("00026147"), select(tabs, 3));
        assertPage(run, 3, A2DPThirdMusicFragment.class);
        assertEquals(0, speaker.getMode());
        assertEquals(Arrays.asList("0003614404"), select(tabs, 4));
        assertPage(run, 4, AudioFragment.class);
        assertEquals(Arrays.asList("0003614401"), select(tabs, 0));
        assertPage(run, 0, RemoteMusicFragment.class);

        // the speaker has switched its pointer to the USB stick: the app plays it
        assertEquals(Arrays.asList("0003615101"), report(0x44, 1, 1));
        assertEquals(2, speaker.getMode());
        // the speaker asks for the SD card: acknowledged, the SD page is selected
        assertEquals(Arrays.asList("00026148", "0003615101", "00026147"), report(0x49, 1));
        assertPage(run, 1, RemoteMusicFragment.class);
        assertEquals(1, speaker.getMode());
        // asking for the page that shows already is not acknowledged
        assertEquals(new ArrayList<String>(), report(0x49, 1));
        run.finish();
    }

    @Test
    public void theModeTheSpeakerToldIsRestoredWhenTheScreenOpens() {
        AppRun run = AppRun.start("TY-B02 restore|F4:4E:FD:02:00:02|V1.0|card|usb");
        View root = run.screen().getView();
        root.findViewById(R.id.ll_seacher).performClick();
        AppRun.idle(500);
        AppRun.row(root.findViewById(R.id.deviceListView), "TY-B02 restore").findViewById(R.id.btn_add_device).performClick();
        AppRun.idle(100);
        ListView saved = root.findViewById(R.id.deviceListView1);
        View row = AppRun.row(saved, "TY-B02 restore");
        saved.performItemClick(row, saved.indexOfChild(row), 0);
        // the speaker tells its mode (0x34 02: the SD card) right after the app asked its version
        SimulatedSpeaker speaker = SimulatedSpeaker.get("F4:4E:FD:02:00:02");
        for (int i = 0; i < 500 && speaker.getCommands().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        SimulatedSpeaker.report(0x34, (byte) 2);
        AppRun.idle(1000);

        assertTrue(run.screen() instanceof MainControlFragment);
        assertPage(run, 1, RemoteMusicFragment.class);
        assertEquals(1, speaker.getMode());
        run.finish();
    }

    @Test
    public void absentSourcesHotplugAndRequestsInTheBackground() {
        AppRun run = AppRun.start("EF-1000|F4:4E:FD:02:00:03|E1.0|usb");
        run.searchAndConnect("EF-1000");
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        TabLayout tabs = run.screen().getView().findViewById(R.id.tab_mainControl);
        select(tabs, 3);

        // no SD card: a warning, then back to Bluetooth
        assertEquals(Arrays.asList("0003615101", "0003615100"), select(tabs, 1));
        assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content), "No SD card inserted"));
        speaker.getCommands().clear();
        AppRun.idle(1000);
        assertEquals(Arrays.asList("0003613400", "00026147"), mcu());
        assertPage(run, 3, A2DPThirdMusicFragment.class);

        // a card inserted opens its page, removing it returns to Bluetooth
        speaker.getCommands().clear();
        speaker.setCard(true);
        AppRun.idle(100);
        assertPage(run, 1, RemoteMusicFragment.class);
        assertEquals(1, speaker.getMode());
        speaker.setCard(false);
        AppRun.idle(100);
        assertPage(run, 3, A2DPThirdMusicFragment.class);

        // a PC plugged in opens the PC page (USB sound, the mode the app sets: no other screen)
        speaker.getCommands().clear();
        speaker.setUsbSound(true);
        AppRun.idle(100);
        assertEquals(Arrays.asList("0003614404"), mcu());
        assertPage(run, 4, AudioFragment.class);
        assertEquals(5, speaker.getMode());
        assertTrue(run.screen() instanceof MainControlFragment);
        speaker.setUsbSound(false);
        AppRun.idle(100);
        assertPage(run, 3, A2DPThirdMusicFragment.class);

        // with the screen off a mode request closes the app
        PowerManager power = (PowerManager) run.app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsScreenOn(false);
        report(0x49, 2);
        assertTrue(run.activity.isFinishing());
        run.finish();
    }

    /** The user leaves the screen within 3 s of a switch to USB: its USB check does not run on. */
    @Test
    public void leavingRightAfterASwitchToUsb() throws Exception {
        AppRun run = AppRun.start("TY-B02 leave|F4:4E:FD:02:00:04|V1.0|card");
        run.searchAndConnect("TY-B02 leave");
        select(run.screen().getView().findViewById(R.id.tab_mainControl), 1);
        report(0x3C, 1, 2);
        run.activity.onBackPressed();
        run.activity.onBackPressed();
        AppRun.idle(0);
        assertFalse(run.screen() instanceof MainControlFragment);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Thread.sleep(3500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
        run.finish();
    }

    /** Back to the device list, the side menu opens the screen again: its pages show and follow the speaker. */
    @Test
    public void reopenedFromTheSideMenu() {
        AppRun run = AppRun.start("TY-B02 again|F4:4E:FD:02:00:05|V1.0|card|usb");
        run.searchAndConnect("TY-B02 again");
        run.activity.onBackPressed();
        run.activity.onBackPressed();
        run.openFromSideMenu("TY-B02 again");
        assertPage(run, 0, RemoteMusicFragment.class);
        assertEquals(Arrays.asList("00026148", "00026147"), report(0x49, 3));
        assertPage(run, 3, A2DPThirdMusicFragment.class);
        assertEquals(Arrays.asList("0003615101"), report(0x44, 1, 1));
        assertEquals(2, SimulatedSpeaker.connected().getMode());
        run.activity.onBackPressed();
        assertTrue(run.activity.isMenuShowing() && run.screen() instanceof MainControlFragment);
        run.finish();
    }

    /** No PC is plugged in when the user picks the PC page while the USB stick plays: back to USB. */
    @Test
    public void aMissingPcFallsBackToThePlayingUsbStick() throws Exception {
        AppRun run = AppRun.start("TY-B02 nopc|F4:4E:FD:02:00:06|V1.0|card|usb");
        run.searchAndConnect("TY-B02 nopc");
        TabLayout tabs = run.screen().getView().findViewById(R.id.tab_mainControl);
        select(tabs, 1);
        select(tabs, 0);
        report(0x44, 1, 1);
        assertEquals(2, SimulatedSpeaker.connected().getMode());
        select(tabs, 4);
        report(0x44, 1, 4);
        Thread.sleep(4500);
        SimulatedSpeaker.connected().getCommands().clear();
        AppRun.idle(1500);
        assertEquals(Arrays.asList("0003613402", "0003614401"), mcu());
        assertPage(run, 0, RemoteMusicFragment.class);
        run.finish();
    }

    /** Taps a tab; the MCU frames it sent. */
    private static List<String> select(TabLayout tabs, int index) {
        SimulatedSpeaker.connected().getCommands().clear();
        tabs.getTabAt(index).select();
        AppRun.idle(100);
        return mcu();
    }

    /** A report of the speaker; the MCU frames the app sent in answer. */
    private static List<String> report(int command, int... payload) {
        SimulatedSpeaker.connected().getCommands().clear();
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        SimulatedSpeaker.report(command, bytes);
        AppRun.idle(100);
        return mcu();
    }

    /** The MCU frames (marker 0x61) the app sent; the music pages' module frames are left out. */
    private static List<String> mcu() {
        List<String> frames = new ArrayList<>();
        for (String frame : AppRun.sent()) {
            if (frame.startsWith("61", 4)) {
                frames.add(frame);
            }
        }
        return frames;
    }

    private static void assertPage(AppRun run, int index, Class<? extends Fragment> type) {
        ViewPager pager = run.screen().getView().findViewById(R.id.vp_mainControl);
        assertEquals(index, pager.getCurrentItem());
        Fragment page = run.screen().getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        assertTrue(type.getSimpleName() + " at " + index, type.isInstance(page) && page.isAdded() && page.getView().getParent() == pager);
    }
}
