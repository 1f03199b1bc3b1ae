package com.belravel.bluetoothcontrol.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.lyric.LyricView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import open189.server.LyricServer;

/** C3: the lyric page of TY-B02's music pager, fetched from the lyric server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LyricsTest {
    @Rule
    public TemporaryFolder lyrics = new TemporaryFolder();
    private AppRun run;

    /** The lines the lyric view draws, in order; the highlighted (current) one marked with "*". */
    static List<String> drawn(LyricView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            ShadowLegacyCanvas.TextHistoryEvent e = shadow.getDrawnTextEvent(i);
            lines.add((e.paint.getColor() == 0xFFFF9800 ? "*" : "") + e.text);
        }
        return lines;
    }

    /** Runs the main looper until the condition holds (the lyric comes over HTTP on another thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            AppRun.idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A TY-B02 with a card, its SD tab, the speaker playing the song (by Singer, 200 s), the music
     * pager on the lyric page; the lyric view.
     */
    private LyricView playOnLyricPage(String song) {
        run = AppRun.start("TY-B02|F4:4E:FD:00:00:02|V1.0|card");
        run.searchAndConnect("TY-B02");
        Fragment sd = RemoteMusicTest.openTab(run, 1);
        SpeakerMedia.flag(0x0B);
        AppRun.idle(200);
        SpeakerMedia.song(song, "Singer", 200, 0);
        ((ViewPager) sd.getView().findViewById(R.id.advancedViewPager)).setCurrentItem(2);
        AppRun.idle(0);
        return sd.getView().findViewById(R.id.musicLyricView);
    }

    @Test
    public void lyricPageFollowsTheSong() throws Exception {
        Files.write(new File(lyrics.getRoot(), "Song1.lrc").toPath(),
                "[ti:Song1]\n[00:00.00]Line one\n[00:10.00]Line two\n[00:20.50]Line three\n".getBytes(StandardCharsets.UTF_8));
        try (LyricServer server = new LyricServer(lyrics.getRoot(), "YOUR_APP_ID", "YOUR_APP_SECRET").useAsProxy()) {
            LyricView view = playOnLyricPage("Song1");
            waitFor(() -> !drawn(view).isEmpty());
            assertEquals(Arrays.asList("*Line one", "Line two", "Line three"), drawn(view));
            Map<String, String> asked = server.requests().get(0);
            assertEquals("YOUR_APP_ID", asked.get("app_id"));
            assertEquals("Song1", asked.get("music_name"));
            assertEquals("Singer", asked.get("actor_name"));
            assertTrue(new File(MyApplication.lrcPath, "Song1.lrc").isFile());

            // the speaker plays on: at 12 s the second line is the current one
            SpeakerMedia.time(12);
            AppRun.idle(10000);
            assertEquals(Arrays.asList("Line one", "*Line two", "Line three"), drawn(view));

            // the next song has no lyric on the server: the page empties
            SpeakerMedia.song("Song2", "Singer", 180, 0);
            waitFor(() -> server.requests().size() == 2);
            Thread.sleep(200);
            AppRun.idle(0);
            assertEquals(Arrays.asList(), drawn(view));
            run.finish();
        }
    }

    /** The next song's lyric starts at its own time, and each time report moves the line. */
    @Test
    public void nextSongsLyricFollowsItsTime() throws Exception {
        Files.write(new File(lyrics.getRoot(), "Song1.lrc").toPath(), "[00:00.00]One\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(lyrics.getRoot(), "Song2.lrc").toPath(),
                "[00:00.00]Two one\n[00:10.00]Two two\n".getBytes(StandardCharsets.UTF_8));
        try (LyricServer server = new LyricServer(lyrics.getRoot(), "YOUR_APP_ID", "YOUR_APP_SECRET").useAsProxy()) {
            LyricView view = playOnLyricPage("Song1");
            waitFor(() -> !drawn(view).isEmpty());
            SpeakerMedia.time(150);
            SpeakerMedia.song("Song2", "Singer", 180, 0);
            waitFor(() -> drawn(view).size() == 2);
            assertEquals(Arrays.asList("*Two one", "Two two"), drawn(view));
            SpeakerMedia.time(12);
            assertEquals(Arrays.asList("Two one", "*Two two"), drawn(view));
            run.finish();
        }
    }

    /** A song whose name holds "&" gets its lyric. */
    @Test
    public void nameWithAmpersand() throws Exception {
        Files.write(new File(lyrics.getRoot(), "Salt & Pepper.lrc").toPath(), "[00:00.00]Salty\n".getBytes(StandardCharsets.UTF_8));
        try (LyricServer server = new LyricServer(lyrics.getRoot(), "YOUR_APP_ID", "YOUR_APP_SECRET").useAsProxy()) {
            LyricView view = playOnLyricPage("Salt & Pepper");
            waitFor(() -> !drawn(view).isEmpty());
            assertEquals(Arrays.asList("*Salty"), drawn(view));
            run.finish();
        }
    }
}
