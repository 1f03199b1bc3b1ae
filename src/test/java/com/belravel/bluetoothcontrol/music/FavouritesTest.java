/*
 * These tests exercise favourites, read back through `LoveMusic_TY_Bis` and compared as
 * name=hex-path strings. On TY-B03, songs are starred in the SD list and the favourites fragment
 * appears after an input switch; the tests then play a favourite, long-press to delete one, and
 * drop a favourite flagged missing. On TY-B02, the sync button sends a request, and
 * `speakerFavourites` or a 0x43 report answers it. The tests check that the table merges the
 * speaker's list with what is already stored. Each test takes a mark of `AppRun.sent().size()`
 * before an action, so `sentSince` checks only the frames that action produced.
 */
package com.belravel.bluetoothcontrol.music;

import static com.belravel.bluetoothcontrol.music.SpeakerMedia.counts;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.page;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.path;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.pathRequest;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.rows;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.sentSince;
import static com.belravel.bluetoothcontrol.music.SpeakerMedia.shortMsg;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.u_sd_load.LoveMusicFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** C2: favourites, kept in table lovemusic. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * The rule is taken from `SpeakerMedia` and wraps every test in this class.
     */
    @Rule
    public TestRule lyrics = SpeakerMedia.noLyrics();

    /** The table's favourites as name=path (hex). */
    static List<String> stored(AppRun run) {
        List<String> names = new ArrayList<>();
        // The list keeps the table's order, which the tests assert, e.g. Beta before Alpha after a
        // sync.
        for (MusicPlayData d : LoveMusic_TY_Bis.getInstance(run.app).getAllMusic()) {
            names.add(d.getName() + "=" + AppRun.hex(d.getNamePath()));
        }
        return names;
    }

    /** A favourite in the root directory as name=path. */
    static String fav(String name) {
        // This uses the same path helper as `speakerFavourites`, so a stored entry and a synced
        // entry for one name compare equal.
        return name + "=" + AppRun.hex(path(false, name));
    }

    /** The speaker's answer to 0x41: one chunk (total 1, index 0) of the favourites' paths. */
    static void speakerFavourites(String... names) {
        // The payload starts with a chunk total of 1 and an index of 0, then each path is enclosed
        // between the byte pairs 0x29 0x07 and 0x29 0x08.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(1);
        o.write(0);
        for (String name : names) {
            o.write(0x29);
            o.write(0x07);
            o.writeBytes(path(false, name));
            o.write(0x29);
            o.write(0x08);
        }
        // The idle lets the app handle the report before the caller inspects the table or the
        // list.
        SimulatedSpeaker.report(0x42, o.toByteArray());
        AppRun.idle(0);
    }

    /** The favourites tab of TY-B02: its sync button, confirmed. */
    static void sync(Fragment love) {
        love.getView().findViewById(R.id.iv_loading).performClick();
        AppRun.idle(0);
        // `button1` of the dialog the sync button opens confirms the sync; nothing is sent without
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        AppRun.idle(0);
    }

    @Test
    public void addPlayAndDeleteOnTyB03() {
        AppRun run = AppRun.start("TY-B03|F4:4E:FD:00:00:01|Y1.0|card");
        run.searchAndConnect("TY-B03");
        Fragment sd = MusicLoadTest.openSd(run);
        SpeakerMedia.song("Song1", "Singer", 200, 5);
        SpeakerMedia.pathRoot();
        counts(0, 2);
        page(4, 0, "Song1", "Song2");
        RecyclerView list = sd.getView().findViewById(R.id.music_list);
        // Row 1 (Song2) is starred, then row 0 (Song1) twice, so Song1 is added and removed and
        // only Song2 is left.
        SpeakerMedia.row(list, 1).findViewById(R.id.mylove).performClick();
        SpeakerMedia.row(list, 0).findViewById(R.id.mylove).performClick();
        SpeakerMedia.row(list, 0).findViewById(R.id.mylove).performClick();
        assertEquals(Arrays.asList(fav("Song2")), stored(run));

        SpeakerMedia.pickTyB03Input(run, 6);
        Fragment love = run.activity.getSupportFragmentManager().findFragmentByTag("loveFragment");
        assertEquals(LoveMusicFragment.class, love.getClass());
        RecyclerView loves = love.getView().findViewById(R.id.music_list);
        assertEquals(Arrays.asList("Song2"), rows(loves));
        // The mark excludes frames sent during connection and listing, so only the click's frame
        // is compared.
        int mark = AppRun.sent().size();
        SpeakerMedia.row(loves, 0).performClick();
        AppRun.idle(0);
        assertEquals(Arrays.asList(pathRequest(0x08, path(false, "Song2"))), sentSince(mark));

        // a long press asks to delete it, and plays nothing
        mark = AppRun.sent().size();
        View row = SpeakerMedia.row(loves, 0);
        // Holding the row down across 1000 ms of looper time makes this a long press rather than a
        // click.
        SpeakerMedia.touch(row, MotionEvent.ACTION_DOWN);
        AppRun.idle(1000);
        SpeakerMedia.touch(row, MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList(), sentSince(mark));
        // `button2` of the delete dialog confirms it; afterwards the table is empty and the empty
        // view is shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        AppRun.idle(0);
        assertEquals(Arrays.asList(), stored(run));
        assertEquals(View.VISIBLE, love.getView().findViewById(R.id.empty_view).getVisibility());
        run.finish();
    }

    /** The playing favourite is missing on the card: it leaves the list and the next one plays. */
    @Test
    public void missingFavouriteOnTyB03() {
        AppRun run = AppRun.start("TY-B03|F4:4E:FD:00:00:01|Y1.0|card");
        run.searchAndConnect("TY-B03");
        Fragment sd = MusicLoadTest.openSd(run);
        counts(0, 2);
        page(4, 0, "Song1", "Song2");
        RecyclerView list = sd.getView().findViewById(R.id.music_list);
        SpeakerMedia.row(list, 0).findViewById(R.id.mylove).performClick();
        SpeakerMedia.row(list, 1).findViewById(R.id.mylove).performClick();
        SpeakerMedia.pickTyB03Input(run, 6);
        RecyclerView loves = run.activity.getSupportFragmentManager().findFragmentByTag("loveFragment")
                .getView().findViewById(R.id.music_list);
        SpeakerMedia.row(loves, 0).performClick();
        int mark = AppRun.sent().size();
        // After Song1 from row 0 is played, flag 0x11 must make the app request Song2 and drop
        // Song1 from the favourites list.
        SpeakerMedia.flag(0x11);
        assertEquals(Arrays.asList(pathRequest(0x08, path(false, "Song2"))), sentSince(mark));
        assertEquals(Arrays.asList("Song2"), rows(loves));
        run.finish();
    }

    @Test
    public void syncAndPlayOnTyB02() {
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:02|V1.0|card");
        run.searchAndConnect("TY-B02");
        // Beta is already a favourite, starred in the SD tab
        Fragment sd = RemoteMusicTest.openTab(run, 1);
        // The 0x0B flag and the 2000 ms idle come before the listing answers, so the SD tab is
        // ready to take them.
        SpeakerMedia.flag(0x0B);
        AppRun.idle(2000);
        counts(0, 2);
        page(4, 0, "Alpha", "Beta");
        ListView songs = sd.getView().findViewById(R.id.music_list);
        // Starring Beta here puts it in the table before the speaker's list arrives.
        AppRun.row(songs, "Beta").findViewById(R.id.mylove).performClick();
        assertEquals(Arrays.asList(fav("Beta")), stored(run));

        Fragment love = RemoteMusicTest.openTab(run, 2);
        int mark = AppRun.sent().size();
        sync(love);
        // The sync sends exactly this one frame and nothing else.
        assertEquals(Arrays.asList("00026141"), sentSince(mark));
        speakerFavourites("Alpha", "Beta");
        // Beta was already stored and stays first; only Alpha is added, so Beta does not appear
        // twice.
        assertEquals(Arrays.asList(fav("Beta"), fav("Alpha")), stored(run));
        ListView list = love.getView().findViewById(R.id.music_list);
        assertEquals(Arrays.asList("Beta", "Alpha"), RemoteMusicTest.names(list));

        mark = AppRun.sent().size();
        AppRun.clickRow(list, "Alpha");
        AppRun.idle(0);
        assertEquals(Arrays.asList(pathRequest(0x08, path(false, "Alpha"))), sentSince(mark));
        run.finish();
    }

    @Test
    public void speakerWithoutFavourites() {
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:02|V1.0|card");
        run.searchAndConnect("TY-B02");
        Fragment love = RemoteMusicTest.openTab(run, 2);
        sync(love);
        // The 0x43 report carries no payload; the app must show the no-favourites text and the
        // `ll_nofile` view.
        SimulatedSpeaker.report(0x43);
        AppRun.idle(0);
        assertEquals(true, AppRun.hasText(run.activity.findViewById(android.R.id.content),
                run.activity.getString(R.string.no_love_song)));
        assertEquals(View.VISIBLE, love.getView().findViewById(R.id.ll_nofile).getVisibility());
        run.finish();
    }

    /** Auto-advance in the favourites reaches a song the card no longer has: that one is dropped. */
    @Test
    public void missingFileOnTheSpeaker() {
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:02|V1.0|card");
        run.searchAndConnect("TY-B02");
        Fragment love = RemoteMusicTest.openTab(run, 2);
        sync(love);
        speakerFavourites("A", "B", "C");
        ListView list = love.getView().findViewById(R.id.music_list);
        AppRun.clickRow(list, "A");
        SpeakerMedia.song("A", "Singer", 200, 0);
        int mark = AppRun.sent().size();
        // Time 199 of a 200 s song together with flag 0x11 sends a short 0x13 message, then
        // requests for B and then C.
        SpeakerMedia.time(199);
        SpeakerMedia.flag(0x11);
        assertEquals(Arrays.asList(shortMsg(0x13), pathRequest(0x08, path(false, "B")), pathRequest(0x08, path(false, "C"))),
                sentSince(mark));
        // Only B leaves the table, matching the playback skipping on from B to C.
        assertEquals(Arrays.asList(fav("A"), fav("C")), stored(run));
        run.finish();
    }
}
