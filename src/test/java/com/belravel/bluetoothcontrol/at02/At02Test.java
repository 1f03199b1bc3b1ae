package com.belravel.bluetoothcontrol.at02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.SimulatedSpeaker;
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

/** D6: the AT-02 / AT-03 / AT-01B control screen (MainControlFragmentForAT02 and its pages). */
@RunWith(RobolectricTestRunner.class)
public class At02Test {
    private static final String AT02 = "AT-02|F4:4E:FD:00:00:02|A1.0|usb|card";

    @Test
    public void volumeAndMuteReachTheSpeakerAndItsVolumeIsShown() {
        AppRun run = connect(AT02, "AT-02");
        View v = run.screen().getView();
        v.findViewById(R.id.plus_volume).performClick();
        v.findViewById(R.id.iv_volume).performClick();
        assertEquals(Arrays.asList("0006613000290050", "0003616001"), mcu());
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

    private static AppRun connect(String speaker, String name) {
        AppRun run = AppRun.start(speaker);
        run.searchAndConnect(name);
        SimulatedSpeaker.connected().getCommands().clear();
        return run;
    }

    /** The MCU frames (marker 0x61) sent since the last call. */
    private static List<String> mcu() {
        AppRun.idle(0);
        List<String> out = new ArrayList<>();
        for (String s : AppRun.sent()) {
            if (s.startsWith("61", 4)) {
                out.add(s);
            }
        }
        SimulatedSpeaker.connected().getCommands().clear();
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 1, 0));
        AppRun.idle(0);
    }
}
