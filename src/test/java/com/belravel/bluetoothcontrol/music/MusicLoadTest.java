/*
 * Drives the TY-B03 and AT-1200 screens against a simulated speaker under Robolectric, checking
 * both the frames the app sends and what its SD or USB page then shows. Each test starts a run,
 * connects, opens a page, then alternates speaker replies built by SpeakerMedia with taps. Before
 * most steps it takes a mark from AppRun.sent(), so sentSince returns only that step's frames.
 * openSd is shared by the SD tests and must come after searchAndConnect.
 */
package com.belravel.bluetoothcontrol.music;

import static com.belravel.bluetoothcontrol.music.SpeakerMedia.counts;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.page;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.path;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.pathRequest;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.request;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.rows;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.sentSince;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.shortMsg;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** C1 on a model screen that uses MusicLoadFragment (TY-B03): the SD card's folders and player. */
@RunWith(RobolectricTestRunner.class)
public class MusicLoadTest {

    /** On the TY-B03 screen, the input popup's SD row picked: the SD page asks for the current song. */
    static Fragment openSd(AppRun run) {
        // Row 5 of the TY-B03 input popup is the SD entry; folderWithSubfoldersAndSongsOnUsb picks
        // row 4 for USB.
        SpeakerMedia.pickTyB03Input(run, 5);
        Fragment sd = run.activity.getSupportFragmentManager().findFragmentByTag("tfFragment");
        assertEquals(MusicLoadFragment.class, sd.getClass());
        // Idling 1600 ms lets the page's opening requests go out before the caller compares
        // frames; browseAndPlaySdCard takes its mark before openSd, so it sees them.
        AppRun.idle(1600);
        return sd;
    }

    @Test
    public void browseAndPlaySdCard() {
        AppRun run = AppRun.start("TY-B03|F4:4E:FD:00:00:01|Y1.0|card");
        run.searchAndConnect("TY-B03");
        int mark = AppRun.sent().size();
        Fragment sd = openSd(run);
        // The page's opening frames are one literal frame, then shortMsg(0x02), whose last four
        // hex digits are 0xB8 + 2 = 00BA.
        assertEquals(Arrays.asList("0003613401", shortMsg(0x02)), sentSince(mark));
        // the play/pause button shows the not-playing image, not a blank square
        View play = sd.getView().findViewById(R.id.musicPlayPauseButton);
        assertEquals(R.mipmap.ic_music_pause_focused, shadowOf(play.getBackground()).getCreatedFromResId());

        SpeakerMedia.song("Song1", "Singer", 200, 5);
        SpeakerMedia.pathRoot();
        assertEquals("Song1", text(sd, R.id.musicNameText));
        // A 200-second duration shows as 3 minutes 20 seconds; the current time of 5 is not
        // checked here.
        assertEquals("03:20", text(sd, R.id.musicDurationText));
        mark = AppRun.sent().size();
        counts(1, 2);
        page(3, 0, "MUSIC");
        page(4, 0, "Song1", "Song2");
        // Only the first two frames are compared: one folder request with data byte 1 and one song
        // request with data byte 2, matching counts(1, 2).
        assertEquals(Arrays.asList(request(0x01, (byte) 1), request(0x04, (byte) 2)), sentSince(mark).subList(0, 2));
        RecyclerView list = sd.getView().findViewById(R.id.music_list);
        assertEquals(Arrays.asList("MUSIC", "Song1", "Song2"), rows(list));
        // icon, name and heart side by side, not stacked
        View song = SpeakerMedia.row(list, 2);
        // A stacked row would be at least two icons tall, so a height under twice the icon's
        // height means they share a line.
        assertTrue(song.getHeight() < 2 * song.findViewById(R.id.iv_icon).getHeight());
        assertEquals("/Storage", text(sd, R.id.tv_path));

        // play a song, then the transport
        mark = AppRun.sent().size();
        // Row 2 is Song2. This page frames a song's path with 88 66 before the first name
        // (path(true, ...)), unlike the folder path below.
        SpeakerMedia.row(list, 2).performClick();
        SpeakerMedia.state(true);
        // tap calls AppRun.allowNextTap first, so three taps in a row each send a frame:
        // play/pause 0x03, next 0x05, previous 0x04.
        SpeakerMedia.tap(sd.getView().findViewById(R.id.musicPlayPauseButton));
        SpeakerMedia.tap(sd.getView().findViewById(R.id.musicNextButton));
        SpeakerMedia.tap(sd.getView().findViewById(R.id.musicPreviousButton));
        View forward = sd.getView().findViewById(R.id.musicForwardButton);
        // Forward is driven by touch: the press sends shortMsg(0x0D) and the release
        // shortMsg(0x0F), with a 100 s time report in between that sets the seek bar and shows
        // 01:40.
        SpeakerMedia.touch(forward, MotionEvent.ACTION_DOWN);
        SpeakerMedia.time(100);
        SpeakerMedia.touch(forward, MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList(pathRequest(0x08, path(true, "Song2")), shortMsg(0x03), shortMsg(0x05),
                shortMsg(0x04), shortMsg(0x0D), shortMsg(0x0F)), sentSince(mark));
        assertEquals(100, ((SeekBar) sd.getView().findViewById(R.id.musicSeekBar)).getProgress());
        assertEquals("01:40", text(sd, R.id.musicCurrentText));

        // volume and mute
        mark = AppRun.sent().size();
        // The stored volume is used, or 31 if none is stored, plus one step; for 32 the format
        // gives "0006613000200050".
        int volume = SharedPreferencesUtil.getint(run.activity, "musicVolumeValue", 31) + 1;
        sd.getView().findViewById(R.id.plus_volume).performClick();
        sd.getView().findViewById(R.id.volume_image).performClick();
        assertEquals(Arrays.asList(String.format("000661300%03X0050", volume), "0003616001"), sentSince(mark));
        assertEquals("Volume:" + volume, text(sd, R.id.volume_show_tv));

        // into the folder, which is empty, and back up to the root (kept from before)
        mark = AppRun.sent().size();
        // Row 0 is MUSIC, and entering it sends path(false, "MUSIC"), without the leading 88 66
        // used for songs.
        SpeakerMedia.row(list, 0).performClick();
        AppRun.idle(0);
        // Zero folders and zero songs bring up the empty view with the no_file text, and no page
        // request follows.
        counts(0, 0);
        assertEquals("/Storage/MUSIC", text(sd, R.id.tv_path));
        assertEquals(View.VISIBLE, sd.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(run.activity.getString(R.string.no_file), text(sd, R.id.tv_content));
        // Going back sends request(0x00, 0). After counts(1, 2) no pages are requested or replied,
        // yet the list shows the root's three rows again, taken from the earlier listing.
        sd.getView().findViewById(R.id.tv_back).performClick();
        counts(1, 2);
        // The 500 ms idle lets any delayed request appear, so the exact two-frame list also shows
        // nothing else was sent.
        AppRun.idle(500);
        assertEquals(Arrays.asList(pathRequest(0x00, path(false, "MUSIC")), request(0x00, (byte) 0)), sentSince(mark));
        assertEquals("/Storage", text(sd, R.id.tv_path));
        assertEquals(Arrays.asList("MUSIC", "Song1", "Song2"), rows(list));
        run.finish();
    }

    /** Muted on the SD page, a volume report unmutes the speaker: the page shows sound on, one tap mutes. */
    @Test
    public void volumeReportAfterMuteOnTyB03() {
        AppRun run = AppRun.start("TY-B03|F4:4E:FD:00:00:01|Y1.0|card");
        run.searchAndConnect("TY-B03");
        View mute = openSd(run).getView().findViewById(R.id.volume_image);
        // The first tap mutes and the 0x30 report then arrives. The second tap sending the same
        // frame as the mute in browseAndPlaySdCard shows the report turned the page back to sound
        // on.
        mute.performClick();
        SimulatedSpeaker.report(0x30, (byte) 20);
        AppRun.idle(0);
        int mark = AppRun.sent().size();
        mute.performClick();
        assertEquals(Arrays.asList("0003616001"), sentSince(mark));
        run.finish();
    }

    /** Muted on the AT-1200's USB page (a J build, mute 8/2), a volume step turns the sound on with 8/2 01. */
    @Test
    public void volumeStepAfterMuteOnAt1200() {
        AppRun run = AppRun.start("AT-1200|F4:4E:FD:00:00:12|J1.0|usb");
        run.searchAndConnect("AT-1200");
        // On this screen the input popup opens from tab_cut rather than tab_recents, so the USB
        // row is picked by name.
        run.screen().getView().findViewById(R.id.tab_cut).performClick();
        AppRun.clickRow(shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_input_menu), "USB");
        AppRun.idle(1600);
        View usb = run.activity.getSupportFragmentManager().findFragmentByTag("usbFragment").getView();
        // Its result is dropped here; the assertion below expects only the three frames from the
        // two taps.
        AppRun.mcu();
        usb.findViewById(R.id.volume_image).performClick();
        usb.findViewById(R.id.plus_volume).performClick();
        // mute 8/2 00, volume 8/0, sound on 8/2 01
        assertEquals(Arrays.asList("000761800408020100", "000761800408000101", "000761800408020101"), AppRun.mcu());
        run.finish();
    }

    /** The playing song is in a folder that holds both subfolders and songs, more than a page of each. */
    @Test
    public void folderWithSubfoldersAndSongsOnUsb() {
        AppRun run = AppRun.start("TY-B03|F4:4E:FD:00:00:01|Y1.0|usb");
        run.searchAndConnect("TY-B03");
        int mark = AppRun.sent().size();
        SpeakerMedia.pickTyB03Input(run, 4);
        SimulatedSpeaker.report(0x3C, (byte) 1, (byte) 2);
        AppRun.idle(0);
        Fragment usb = run.activity.getSupportFragmentManager().findFragmentByTag("usbFragment");
        AppRun.idle(1600);
        assertEquals(Arrays.asList("0003613C02", "0003613402", shortMsg(0x02)), sentSince(mark));

        mark = AppRun.sent().size();
        SpeakerMedia.song("Track5", "Singer", 200, 5);
        // The playing song is in /MUSIC, so the page lists that folder rather than the root.
        SpeakerMedia.pathIn("MUSIC");
        assertEquals("/Storage/MUSIC", text(usb, R.id.tv_path));
        // Four folders and four songs come in pages of at most three. Folders are requested by
        // 0x01, then 0x03; songs by 0x04 both times. Each data byte matches the page that follows:
        // 3, then 1.
        counts(4, 4);
        page(3, 0, "A", "B", "C");
        page(3, 3, "D");
        page(4, 0, "T1", "T2", "T3");
        page(4, 3, "Track5");
        assertEquals(Arrays.asList(pathRequest(0x00, path(false, "MUSIC")), request(0x01, (byte) 3), request(0x03, (byte) 1),
                request(0x04, (byte) 3), request(0x04, (byte) 1)), sentSince(mark));
        RecyclerView list = usb.getView().findViewById(R.id.music_list);
        assertEquals(Arrays.asList("A", "B", "C", "D", "T1", "T2", "T3", "Track5"), rows(list));
        // Row 7, Track5, is the playing song: its name gets the 0xFF0090DD highlight and its heart
        // is hidden.
        assertEquals(0xFF0090DD, ((TextView) SpeakerMedia.row(list, 7).findViewById(R.id.musicName)).getCurrentTextColor());
        assertEquals(View.GONE, SpeakerMedia.row(list, 7).findViewById(R.id.mylove).getVisibility());

        // up to the root: its folder on the way to the playing song is the one marked
        mark = AppRun.sent().size();
        usb.getView().findViewById(R.id.tv_back).performClick();
        counts(1, 0);
        page(3, 0, "MUSIC");
        // With one folder and no songs at the root, only a single folder request follows the
        // return request.
        assertEquals(Arrays.asList(request(0x00, (byte) 0), request(0x01, (byte) 1)), sentSince(mark));
        assertEquals("/Storage", text(usb, R.id.tv_path));
        assertEquals(Arrays.asList("MUSIC"), rows(list));
        // The song itself is not listed at the root, so the highlight goes to MUSIC, the folder on
        // its path.
        assertEquals(0xFF0090DD, ((TextView) SpeakerMedia.row(list, 0).findViewById(R.id.musicName)).getCurrentTextColor());
        run.finish();
    }
}
