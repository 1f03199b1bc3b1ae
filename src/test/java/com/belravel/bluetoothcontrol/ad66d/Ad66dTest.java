package com.belravel.bluetoothcontrol.ad66d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belravel.bluetoothcontrol.ad66d.Screen.b;
import static com.belravel.bluetoothcontrol.ad66d.Screen.child;
import static com.belravel.bluetoothcontrol.ad66d.Screen.clickText;
import static com.belravel.bluetoothcontrol.ad66d.Screen.current;
import static com.belravel.bluetoothcontrol.ad66d.Screen.lay;
import static com.belravel.bluetoothcontrol.ad66d.Screen.mcu;
import static com.belravel.bluetoothcontrol.ad66d.Screen.openInputs;
import static com.belravel.bluetoothcontrol.ad66d.Screen.tap;
import static com.belravel.bluetoothcontrol.ad66d.Screen.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AD_66D.FunSetFragmentAD66;
import com.belravel.bluetoothcontrol.AD_66D.MainControlFragmentForAD66D;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY50.CDFragment;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The AD-66D / AD-86D screen (MainControlFragmentForAD66D), its function page and CD page. */
@RunWith(RobolectricTestRunner.class)
public class Ad66dTest {

    /**
     * The 0x5A sync shows, volume, the H1 input pop-up, mute, the function rows (through
     * FunSetFragmentAD66) and factory restore reach the speaker.
     */
    @Test
    public void ad66dScreenSendsWhatTheUserDoes() {
        AppRun run = AppRun.start("AD-66D|F4:4E:FD:00:00:05|H1.0");
        run.searchAndConnect("AD-66D");
        assertTrue(run.screen() instanceof MainControlFragmentForAD66D);
        View v = run.screen().getView();
        // sync: volume 30, sound on, input optical (0x38), L 12, brightness 1, CB 5, H 14
        SimulatedSpeaker.report(0x5A, b(30, 0, 0x38, 0, 12, 1, 5, 14));
        AppRun.idle(0);
        assertEquals("Volume:30", text(v, R.id.volume_show));

        int n = AppRun.sent().size();
        v.findViewById(R.id.plus_volume).performClick();
        ListView inputs = openInputs(run, v);
        assertEquals(run.app.getString(R.string.orig10), current(inputs));
        AppRun.clickRow(inputs, run.app.getString(R.string.orig14));
        AppRun.idle(600);
        v.findViewById(R.id.iv_volume_ty).performClick();
        assertEquals(Arrays.asList("00066130001F0050", "0003613431", "0003616001"), mcu(n));
        assertEquals(run.app.getString(R.string.orig14), text(v, R.id.modeshow_ty));

        v.findViewById(R.id.tab_function).performClick();
        AppRun.idle(0);
        RecyclerView rows = run.activity.getSupportFragmentManager().findFragmentByTag("funcFragment")
                .getView().findViewById(R.id.recycler);
        lay(rows);
        assertEquals("2.0", text(rows.getChildAt(0), R.id.value));   // L 12 shown as 2
        assertEquals("4.0", text(rows.getChildAt(1), R.id.value));   // H 14
        assertEquals("-5.0", text(rows.getChildAt(2), R.id.value));  // CB 5
        assertEquals("1.0", text(rows.getChildAt(3), R.id.value));   // brightness
        n = AppRun.sent().size();
        tap(rows.getChildAt(0).findViewById(R.id.value_plus));
        tap(rows.getChildAt(3).findViewById(R.id.value_plus));
        tap(rows.getChildAt(3).findViewById(R.id.value_plus));      // H1: brightness stops at 2
        assertEquals("3.0", text(rows.getChildAt(0), R.id.value));
        assertEquals("2.0", text(rows.getChildAt(3), R.id.value));
        rows.getChildAt(4).performClick();                          // factory restore
        AppRun.idle(0);
        clickText(ShadowDialog.getLatestDialog(), run.app.getString(R.string.action_submit));
        assertEquals(Arrays.asList("0003615D0D", "0003615C02", "0003615C02", "00026162"), mcu(n));
        run.finish();
    }

    /**
     * The input pop-up on a first connection, and a source that is absent: TF without a card only
     * warns and sends nothing.
     */
    @Test
    public void inputsBeforeAnySyncAndWithoutCard() {
        AppRun run = AppRun.start("AD-66D|F4:4E:FD:00:00:05|H1.0");
        run.searchAndConnect("AD-66D");
        View v = run.screen().getView();
        int n = AppRun.sent().size();
        ListView inputs = openInputs(run, v);
        AppRun.clickRow(inputs, run.app.getString(R.string.orig2));
        AppRun.idle(600);
        assertTrue(AppRun.hasText(run.activity.findViewById(android.R.id.content),
                run.app.getString(R.string.modeOfNoSdOfAt)));
        assertEquals(new ArrayList<String>(), mcu(n));
        assertEquals(0, SimulatedSpeaker.connected().getMode());
        run.finish();
    }

    /**
     * USB search from the pop-up on a muted speaker: sound on (60 00), 0x3C 02, a waiting dialog,
     * the speaker's 0x3C answer switches to the USB page, which shows sound on.
     */
    @Test
    public void usbSearchSwitchesWhenTheSpeakerAnswers() {
        AppRun run = AppRun.start("AD-66D|F4:4E:FD:00:00:05|H1.0|usb");
        SimulatedSpeaker.get("F4:4E:FD:00:00:05").setVolume(30, true);
        run.searchAndConnect("AD-66D");
        View v = run.screen().getView();
        int n = AppRun.sent().size();
        AppRun.clickRow(openInputs(run, v), run.app.getString(R.string.orig3));
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertEquals(Arrays.asList("0003616000", "0003613C02"), mcu(n));
        SimulatedSpeaker.report(0x3C, b(1, 2));
        AppRun.idle(600);
        assertFalse(waiting.isShowing());
        assertEquals(2, SimulatedSpeaker.connected().getMode());
        assertTrue(child(run, "usbFragment") instanceof MusicLoadFragment);
        assertEquals(R.mipmap.volume_open, shadowOf(child(run, "usbFragment").getView()
                .findViewById(R.id.volume_image).getBackground()).getCreatedFromResId());
        assertEquals(run.app.getString(R.string.orig3), text(v, R.id.modeshow_ty));
        run.finish();
    }

    /** Hot-plug: a USB stick put in switches to it; taken out, the screen falls back to BT after 3 s. */
    @Test
    public void hotplugSwitchesToUsbAndBack() {
        AppRun run = AppRun.start("AD-66D|F4:4E:FD:00:00:05|H1.0");
        run.searchAndConnect("AD-66D");
        View v = run.screen().getView();
        SimulatedSpeaker.report(0x5A, b(30, 0, 0x00, 0, 10, 0, 10, 10));
        AppRun.idle(0);
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        speaker.setUhost(true);
        AppRun.idle(0);
        assertEquals(2, speaker.getMode());
        assertTrue(child(run, "usbFragment") instanceof MusicLoadFragment);
        assertEquals(run.app.getString(R.string.orig3), text(v, R.id.modeshow_ty));
        int n = AppRun.sent().size();
        speaker.setUhost(false);
        AppRun.idle(3100);
        assertEquals(Arrays.asList("0003613400"), mcu(n));
        assertTrue(child(run, "btFragment") instanceof A2DPThirdMusicFragment);
        assertEquals(run.app.getString(R.string.orig1), text(v, R.id.modeshow_ty));
        run.finish();
    }

    /** The USB stick is taken out and optical picked before the 3 s fallback: optical stays. */
    @Test
    public void inputPickedAfterUsbRemovalStays() {
        AppRun run = AppRun.start("AD-66D|F4:4E:FD:00:00:05|H1.0");
        run.searchAndConnect("AD-66D");
        View v = run.screen().getView();
        SimulatedSpeaker.report(0x5A, b(30, 0, 0x00, 0, 10, 0, 10, 10));
        AppRun.idle(0);
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        speaker.setUhost(true);
        AppRun.idle(0);
        speaker.setUhost(false);
        AppRun.idle(500);
        int n = AppRun.sent().size();
        AppRun.clickRow(openInputs(run, v), run.app.getString(R.string.orig10));
        AppRun.idle(3100);
        assertEquals(Arrays.asList("0003613438"), mcu(n));
        assertEquals(run.app.getString(R.string.orig10), text(v, R.id.modeshow_ty));
        run.finish();
    }

    /** Reconnect: the TF source is gone (card taken out meanwhile), so the speaker reports BT. */
    @Test
    public void restoreFallsBackToBtWhenTheCardIsGone() {
        AppRun run = AppRun.start("AD-66D|F4:4E:FD:00:00:05|H1.0|card");
        run.searchAndConnect("AD-66D");
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        speaker.enterMode(1);                   // the speaker's own key: TF
        AppRun.idle(0);
        speaker.dropConnection();
        speaker.setCard(false);
        AppRun.idle(3000);                      // the app connects the last speaker again
        assertTrue(run.screen() instanceof MainControlFragmentForAD66D);
        assertEquals(0, speaker.getMode());
        assertTrue(child(run, "btFragment") instanceof A2DPThirdMusicFragment);
        assertEquals(run.app.getString(R.string.orig1), text(run.screen().getView(), R.id.modeshow_ty));
        run.finish();
    }

    /**
     * AD-86D (H2): the 0x3B sync, the second pop-up variant (its current row found by label), the
     * CD page showing the synced disc, brightness 0..10 and the TV power-off row.
     */
    @Test
    public void ad86dVariantCdPageAndPowerOff() {
        AppRun run = AppRun.start("AD-86D|F4:4E:FD:00:00:06|H2.0");
        run.searchAndConnect("AD-86D");
        View v = run.screen().getView();
        // 0x3B: volume 25, input coaxial (0x30), brightness 6, disc 200 s at 50 s, 12 songs at 3,
        // repeat 1, playing, door closed, L 13, CB 4, H 16
        SimulatedSpeaker.report(0x3B, b(25, 0, 0x30, 0, 0, 6, 0, 200, 0, 50, 0, 12, 0, 3, 1, 0, 3, 0, 13, 4, 16));
        AppRun.idle(0);
        int n = AppRun.sent().size();
        ListView inputs = openInputs(run, v);
        assertEquals(run.app.getString(R.string.orig37), current(inputs));
        AppRun.clickRow(inputs, run.app.getString(R.string.orig24));
        AppRun.idle(600);
        assertEquals("0003613407", mcu(n).get(0));
        View cd = child(run, "cdFragment").getView();
        assertTrue(child(run, "cdFragment") instanceof CDFragment);
        assertEquals("03/12", text(cd, R.id.musicNameText));
        assertEquals("03:20", text(cd, R.id.musicDurationText));

        v.findViewById(R.id.tab_function).performClick();
        AppRun.idle(100);
        assertTrue(child(run, "funcFragment") instanceof FunSetFragmentAD66);
        RecyclerView rows = child(run, "funcFragment").getView().findViewById(R.id.recycler);
        lay(rows);
        n = AppRun.sent().size();
        tap(rows.getChildAt(3).findViewById(R.id.value_plus));
        assertEquals("7.0", text(rows.getChildAt(3), R.id.value));
        rows.getChildAt(6).performClick();
        AppRun.idle(0);
        clickText(ShadowDialog.getLatestDialog(), run.app.getString(R.string.action_submit));
        assertEquals(Arrays.asList("0003615C07", "00026163"), mcu(n));
        run.finish();
    }
}
