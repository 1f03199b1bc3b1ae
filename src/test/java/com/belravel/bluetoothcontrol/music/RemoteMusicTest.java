/*
 * Runs card browsing and playback on TY-B02, whose pages sit in a ViewPager and list MusicPlayData
 * items in a ListView. openTab selects a tab and finds its page by the pager's fragment tag, and
 * names reads the list from its adapter. The noLyrics rule wraps every test so the lyric lookup
 * for each reported song is answered locally.
 */
package com.belravel.bluetoothcontrol.music;

import static com.belravel.bluetoothcontrol.music.SpeakerMedia.counts;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.page;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.path;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.pathRequest;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.request;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.sentSince;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.shortMsg;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** C1 on TY-B02, whose tabs are RemoteMusicFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMusicTest {
    @Rule
    public TestRule lyrics = SpeakerMedia.noLyrics();

    /** Taps the TY-B02 screen's tab and returns its page. */
    static Fragment openTab(AppRun run, int tab) {
        TabLayout tabs = run.screen().getView().findViewById(R.id.tab_mainControl);
        tabs.getTabAt(tab).select();
        AppRun.idle(0);
        ViewPager pager = run.screen().getView().findViewById(R.id.vp_mainControl);
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this finds the tab's page, or null if none is added.
        return run.screen().getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
    }

    /** The names a list of the page shows. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The names come from the adapter's items, not from row views, so no layout pass is
            // needed; any item that is not a MusicPlayData fails the cast.
            names.add(((MusicPlayData) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void browseAndPlaySdCard() {
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:02|V1.0|card");
        run.searchAndConnect("TY-B02");
        Fragment sd = openTab(run, 1);
        // no Sync icon here: it acts on the favourites page only
        assertEquals(View.GONE, sd.getView().findViewById(R.id.iv_loading).getVisibility());
        // the speaker has switched to its card and scanned it
        int mark = AppRun.sent().size();
        // This page waits for the 0x0B report and then, within 2 s, sends two frames plus
        // request(0x00, 0), the frame the TY-B03 page sends when going back to the root.
        SpeakerMedia.flag(0x0B);
        AppRun.idle(2000);
        assertEquals(Arrays.asList("0003613401", shortMsg(0x02), request(0x00, (byte) 0)), sentSince(mark));
        SpeakerMedia.song("Song1", "Singer", 200, 5);
        SpeakerMedia.pathRoot();
        mark = AppRun.sent().size();
        counts(1, 2);
        page(3, 0, "MUSIC");
        page(4, 0, "Song1", "Song2");
        // After the folder and song requests comes a third literal frame, one the TY-B03 page does
        // not send.
        assertEquals(Arrays.asList(request(0x01, (byte) 1), request(0x04, (byte) 2), "0003615100"), sentSince(mark));
        ListView list = sd.getView().findViewById(R.id.music_list);
        assertEquals(Arrays.asList("MUSIC", "Song1", "Song2"), names(list));
        assertEquals("/Storage", text(sd, R.id.tv_filePath));
        assertEquals("Song1", text(sd, R.id.musicNameText));

        // the name and artist have the player's whole width, the transport under them still
        // inside the player's 90 dp; play a song, then the transport
        View player = sd.getView().findViewById(R.id.include_music);
        assertEquals("Singer", text(sd, R.id.artistNameText));
        assertEquals(player.getWidth(), player.findViewById(R.id.ll_music_name).getWidth());
        assertTrue(player.findViewById(R.id.list_miniplayLayout).getBottom() <= player.getHeight());
        mark = AppRun.sent().size();
        // Song2 is played by path(false, ...), without the leading 88 66 the TY-B03 page puts
        // before the first name.
        AppRun.clickRow(list, "Song2");
        SpeakerMedia.state(true);
        SpeakerMedia.tap(sd.getView().findViewById(R.id.musicPlayPauseButton));
        SpeakerMedia.tap(sd.getView().findViewById(R.id.musicNextButton));
        SpeakerMedia.tap(sd.getView().findViewById(R.id.musicPreviousButton));
        View forward = sd.getView().findViewById(R.id.musicForwardButton);
        SpeakerMedia.touch(forward, MotionEvent.ACTION_DOWN);
        SpeakerMedia.time(100);
        SpeakerMedia.touch(forward, MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList(pathRequest(0x08, path(false, "Song2")), shortMsg(0x03), shortMsg(0x05),
                shortMsg(0x04), shortMsg(0x0D), shortMsg(0x0F)), sentSince(mark));
        // The 100 s time report puts the seek bar at 100 and the clock at 100 / 60 = 1 minute 40
        // seconds.
        assertEquals(100, ((SeekBar) sd.getView().findViewById(R.id.musicSeekBar)).getProgress());
        assertEquals("01:40", text(sd, R.id.musicCurrentText));

        // into the folder, which is empty, and back up to the root kept from before
        mark = AppRun.sent().size();
        AppRun.clickRow(list, "MUSIC");
        counts(0, 0);
        assertEquals("/Storage/MUSIC", text(sd, R.id.tv_filePath));
        assertEquals(View.VISIBLE, sd.getView().findViewById(R.id.ll_nofile).getVisibility());
        // Going back sends 0x16 with path(false), the bytes 2F 00 00 for the root. No counts or
        // pages come back, yet the root's three names return from the earlier listing.
        sd.getView().findViewById(R.id.iv_return).performClick();
        AppRun.idle(0);
        assertEquals(Arrays.asList(pathRequest(0x00, path(false, "MUSIC")), pathRequest(0x16, path(false))),
                sentSince(mark));
        assertEquals("/Storage", text(sd, R.id.tv_filePath));
        assertEquals(Arrays.asList("MUSIC", "Song1", "Song2"), names(list));
        run.finish();
    }

    /** Next on the last song loaded so far, and the speaker sends no further page within 800 ms. */
    @Test
    public void nextPastTheLoadedSongsWithNoPageComing() {
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:02|V1.0|card");
        run.searchAndConnect("TY-B02");
        Fragment sd = openTab(run, 1);
        SpeakerMedia.flag(0x0B);
        AppRun.idle(2000);
        // Seven songs are reported but only three are paged in, so Song3 is the last loaded song
        // and next goes past the list.
        counts(0, 7);
        page(4, 0, "Song1", "Song2", "Song3");
        ListView list = sd.getView().findViewById(R.id.music_list);
        AppRun.clickRow(list, "Song3");
        SpeakerMedia.tap(sd.getView().findViewById(R.id.musicNextButton));
        // the speaker names no song while it changes track; the page asks for the next songs
        SpeakerMedia.song("", "Singer", 200, 0);
        int mark = AppRun.sent().size();
        SpeakerMedia.pathRoot();
        // The empty-named song report followed by the path report draws exactly one frame, a 0x12
        // request.
        assertEquals(Arrays.asList(request(0x12, (byte) 3, (byte) 0, (byte) 3)), sentSince(mark));
        // With no page arriving within 800 ms, the list keeps its three songs, neither growing nor
        // cleared.
        AppRun.idle(800);
        assertEquals(Arrays.asList("Song1", "Song2", "Song3"), names(list));
        run.finish();
    }
}
