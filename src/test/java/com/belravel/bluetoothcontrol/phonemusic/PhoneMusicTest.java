/*
 * Drives the app under Robolectric against a fake MediaStore audio provider and a
 * ShadowMediaPlayer that knows one file per song. It then checks the phone music screen, the
 * service's foreground notification and the play state the activity's media manager reports. Each
 * test that uses songs calls library() before AppRun.start, which fills the static song table
 * MediaLibrary answers from and registers the track for each file. Single files can be made to
 * fail at setDataSource or during play, to check how songs are skipped. The Bluetooth-page tests
 * instead install a fake player package and poll the page until its app list, built off the main
 * thread, appears.
 */
package com.belravel.bluetoothcontrol.phonemusic;

import static com.belravel.bluetoothcontrol.AppRun.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.fragment.A2DPMusicFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * C4: the phone's own songs (the media library) played by MediaService's MusicControl from the
 * phone music screen; the music apps of the Bluetooth page, one of which is started.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneMusicTest {
    /**
     * Two songs give two rows, and opening the screen has already asked for audio focus with
     * AUDIOFOCUS_GAIN. The asserts below read play state 2 as playing and 3 as paused.
     */
    @Test
    public void thePhonesSongsPlayFromThePhoneMusicScreen() {
        library(new String[] {"11", "First song", "Anna"}, new String[] {"12", "Second song", "Ben"});
        AppRun run = AppRun.start("");
        View screen = openPhoneMusic(run);
        ListView songs = screen.findViewById(R.id.music_list);
        assertEquals(2, songs.getAdapter().getCount());
        AudioManager audio = (AudioManager) run.app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).getLastAudioFocusRequest().durationHint);

        // Picking a row plays that song: the name and artist fields, the notification title and
        // play state 2 all follow the choice.
        AppRun.clickRow(songs, "Second song");
        AppRun.idle(100);
        assertEquals("Second song", text(screen, R.id.list_music_name));
        assertEquals("Ben", text(screen, R.id.list_music_author));
        assertEquals("Second song", notificationTitle(run));
        assertEquals(2, run.activity.getMediaManager().getPlayState());

        // With two songs, next from Second (index 1) wraps to First (index 0), and previous from
        // First wraps back to Second, so both ends of the list are crossed.
        assertEquals("First song", tap(screen, R.id.list_music_btn_playNext));
        assertEquals("Second song", tap(screen, R.id.list_music_btn_playPre));
        // Play/pause toggles: the first tap pauses (3) and the second resumes (2).
        screen.findViewById(R.id.list_music_btn_playAndPause).performClick();
        AppRun.idle(100);
        assertEquals(3, run.activity.getMediaManager().getPlayState());
        screen.findViewById(R.id.list_music_btn_playAndPause).performClick();
        AppRun.idle(100);
        assertEquals(2, run.activity.getMediaManager().getPlayState());
        run.finish();
    }

    /** Unplayable songs (first and last) are stepped over, across either end of the list. */
    @Test
    public void unplayableSongsAreSkipped() {
        library(new String[] {"31", "A", "Ann"}, new String[] {"32", "B", "Ben"}, new String[] {"33", "C", "Cy"},
                new String[] {"34", "D", "Dee"});
        // Files 31 and 34, songs A and D, throw IOException when set as the data source; B and C
        // stay playable.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/31.mp3"), new IOException());
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/34.mp3"), new IOException());
        AppRun run = AppRun.start("");
        View screen = openPhoneMusic(run);
        // Picking A fails, so the service moves on to B.
        AppRun.clickRow(screen.findViewById(R.id.music_list), "A");
        AppRun.idle(100);
        assertEquals("B", text(screen, R.id.list_music_name));
        // Previous from B tries A, wraps to D, fails again and lands on C. Next from C tries D,
        // wraps to A and lands on B.
        assertEquals("C", tap(screen, R.id.list_music_btn_playPre));
        assertEquals("B", tap(screen, R.id.list_music_btn_playNext));
        run.finish();
    }

    /** A library whose only song cannot be played: nothing plays, and the app goes on. */
    @Test
    public void anUnplayableOnlySongPlaysNothing() {
        library(new String[] {"35", "A", "Ann"});
        // The only song throws at setDataSource. After the click the play state must be 0, not the
        // playing 2, and the run still finishes normally.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/35.mp3"), new IOException());
        AppRun run = AppRun.start("");
        View screen = openPhoneMusic(run);
        AppRun.clickRow(screen.findViewById(R.id.music_list), "A");
        AppRun.idle(100);
        assertEquals(0, run.activity.getMediaManager().getPlayState());
        run.finish();
    }

    /** A song that fails while it plays gives way to the next one, not the one after. */
    @Test
    public void aSongFailingWhileItPlaysGivesWayToTheNext() {
        library(new String[] {"36", "A", "Ann"}, new String[] {"37", "B", "Ben"}, new String[] {"38", "C", "Cy"});
        // A 180000 ms track with no preparation delay and an error scheduled at 1000 ms of play.
        // It is registered after library(), so it replaces the plain info library() gave that
        // path.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(180000, 0);
        failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/36.mp3"), failing);
        AppRun run = AppRun.start("");
        View screen = openPhoneMusic(run);
        AppRun.clickRow(screen.findViewById(R.id.music_list), "A");
        // Two seconds carry A past its error at one second. The screen must then show B, so the
        // error moves on exactly one song.
        AppRun.idle(2000);
        assertEquals("B", text(screen, R.id.list_music_name));
        run.finish();
    }

    @Test
    public void anEmptyLibraryPlaysNothing() {
        // With no songs the provider returns an empty cursor.
        library();
        AppRun run = AppRun.start("");
        View screen = openPhoneMusic(run);
        assertEquals(0, ((ListView) screen.findViewById(R.id.music_list)).getAdapter().getCount());
        // Every control is pressed with nothing to play. The play state must read -1, unlike the 0
        // of a failed song, and the name field stays empty.
        screen.findViewById(R.id.list_music_btn_playAndPause).performClick();
        screen.findViewById(R.id.list_music_btn_playNext).performClick();
        screen.findViewById(R.id.list_music_btn_playPre).performClick();
        AppRun.idle(100);
        assertEquals(-1, run.activity.getMediaManager().getPlayState());
        assertEquals("", text(screen, R.id.list_music_name));
        run.finish();
    }

    @Test
    public void losingTheSpeakerPausesThePhonesMusic() {
        library(new String[] {"21", "Song", "Cleo"});
        AppRun run = AppRun.start("TY-B03 lost|F4:4E:FD:16:02:03|Y1.0");
        run.searchAndConnect("TY-B03 lost");
        View screen = openPhoneMusic(run);
        AppRun.clickRow((ListView) screen.findViewById(R.id.music_list), "Song");
        AppRun.idle(100);
        assertEquals(2, run.activity.getMediaManager().getPlayState());
        // Dropping the link of the connected simulated speaker must pause the phone's song, so
        // state 2 becomes 3.
        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(100);
        assertEquals(3, run.activity.getMediaManager().getPlayState());
        run.finish();
    }

    @Test
    public void aMusicAppOfTheBluetoothPageIsStarted() {
        // The fake player goes into the package manager before the app starts, so it is present
        // when the Bluetooth page lists apps.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        install(packages, "com.example.player", "Player", "audio/*");
        AppRun run = AppRun.start("TY-B02 apps|F4:4E:FD:16:02:01|V1.0|card|usb");
        run.searchAndConnect("TY-B02 apps");
        View page = bluetoothPage(run);
        GridView apps = page.findViewById(R.id.gv_app);
        // The no-apps label being GONE means at least one app was listed.
        assertEquals(View.GONE, page.findViewById(R.id.noThirdAPP).getVisibility());

        // Clicking the row with the package's label must start an activity of that package;
        // getNextStartedActivity takes the next recorded start.
        AppRun.clickRow(apps, "Player");
        Intent started = shadowOf(run.app).getNextStartedActivity();
        assertEquals("com.example.player", started.getComponent().getPackageName());
        run.finish();
    }

    @Test
    public void withoutMusicAppsTheBluetoothPageSaysSo() {
        // No player package is installed, so the page must show its no-apps label instead of a
        // list.
        AppRun run = AppRun.start("TY-B02 none|F4:4E:FD:16:02:02|V1.0|card|usb");
        run.searchAndConnect("TY-B02 none");
        View page = bluetoothPage(run);
        assertEquals(View.VISIBLE, page.findViewById(R.id.noThirdAPP).getVisibility());
        run.finish();
    }

    /** The side menu's phone music row. */
    private static View openPhoneMusic(AppRun run) {
        // Opens the side menu, checks the row by its text, clicks it, and expects an
        // A2DPMusicFragment as the shown screen. Returns that fragment's view for lookups.
        run.activity.findViewById(R.id.iv_menu_image).performClick();
        AppRun.idle(100);
        View row = run.activity.findViewById(R.id.phoneMusicBtnLayout);
        assertTrue(AppRun.hasText(row, "Phone music"));
        row.performClick();
        AppRun.idle(100);
        assertTrue(run.screen() instanceof A2DPMusicFragment);
        return run.screen().getView();
    }

    /** A tap on a button of the phone music screen: the song it shows then. */
    private static String tap(View screen, int button) {
        screen.findViewById(button).performClick();
        // The 100 ms idle lets the song change land before its name is read.
        AppRun.idle(100);
        return text(screen, R.id.list_music_name);
    }

    /** The Bluetooth tab of the TY-B02 screen, once its list of apps is read (a worker thread). */
    private static View bluetoothPage(AppRun run) {
        TabLayout tabs = run.screen().getView().findViewById(R.id.tab_mainControl);
        // Tab 3 is the Bluetooth page; selecting it starts the app listing.
        tabs.getTabAt(3).select();
        View page = null;
        // Polls up to 200 times: it idles the main looper 10 ms, looks for the page, and accepts
        // it once the grid has an adapter or the no-apps label shows. The real 10 ms sleep gives
        // the worker thread time to run; after about two seconds of sleeping the test fails.
        for (int i = 0; i < 200; i++) {
            AppRun.idle(10);
            // page stays null until the tab's layout is in the activity, hence the null check.
            page = run.activity.findViewById(R.id.ll_music_bt);
            if (page != null && (((GridView) page.findViewById(R.id.gv_app)).getAdapter() != null
                    || page.findViewById(R.id.noThirdAPP).getVisibility() == View.VISIBLE)) {
                return page;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the apps were not listed");
    }

    /** The phone's media library holds these songs (id, title, artist), each a playable file. */
    private static void library(String[]... songs) {
        // The song table is set before the provider is set up, because MediaLibrary reads this
        // static field on every query. The provider is registered under MediaStore's authority, so
        // the app's MediaStore queries reach it.
        MediaLibrary.songs = songs;
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        for (String[] song : songs) {
            // Each song's path gets a 180000 ms track with no preparation delay, so setDataSource
            // succeeds unless a test registers an exception for that path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(song)),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
    }

    /**
     * Song "11" gives /sdcard/Music/11.mp3. The provider's DATA column uses the same function, so
     * the app plays exactly the paths registered with the shadow player.
     */
    private static String path(String[] song) {
        return "/sdcard/Music/" + song[0] + ".mp3";
    }

    /** A player app: it opens files of the type and is started from the launcher. */
    private static void install(ShadowPackageManager packages, String name, String label, String type) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // This label is the text the test later clicks on the Bluetooth page.
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        // One activity, Main, carries both filters: VIEW with DEFAULT for the MIME type, and MAIN
        // with LAUNCHER.
        ComponentName main = new ComponentName(name, name + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            view.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A malformed type fails the test instead of leaving the app without its VIEW filter.
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(main, view);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    private static String notificationTitle(AppRun run) {
        // Inflates the RemoteViews of the service's last foreground notification into a throwaway
        // FrameLayout, then reads the title view from the result.
        View shown = shadowOf(run.service).getLastForegroundNotification().contentView
                .apply(run.app, new FrameLayout(run.app));
        return text(shown, R.id.title);
    }

    /** The phone's media library (MediaStore audio): the rows the app's query asks for. */
    public static final class MediaLibrary extends ContentProvider {
        /**
         * Shared with library(). It starts empty, so a provider queried before any library() call
         * returns no rows.
         */
        static String[][] songs = new String[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns. The uri, selection, arguments and
            // order are ignored, so every query returns all songs in table order.
            MatrixCursor rows = new MatrixCursor(projection);
            for (String[] song : songs) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the switch does not know is filled with null.
                    row[i] = column(song, projection[i]);
                }
                rows.addRow(row);
            }
            return rows;
        }

        /**
         * _ID is song[0] parsed as an int, so ids must be digits ("11" gives 11). TITLE and ARTIST
         * are song[1] and song[2], and DATA is path(song). Duration, MIME type, size and album id
         * are the same for every song; the duration matches the 180000 ms track library()
         * registers.
         */
        private static Object column(String[] song, String name) {
            switch (name) {
                case MediaStore.Audio.Media._ID:
                    return Integer.parseInt(song[0]);
                case MediaStore.Audio.Media.DISPLAY_NAME:
                    return song[0] + ".mp3";
                case MediaStore.Audio.Media.TITLE:
                    return song[1];
                case MediaStore.Audio.Media.ARTIST:
                    return song[2];
                case MediaStore.Audio.Media.DURATION:
                    return 180000;
                case MediaStore.Audio.Media.MIME_TYPE:
                    return "audio/mpeg";
                case MediaStore.Audio.Media.SIZE:
                    return 3000000;
                case MediaStore.Audio.Media.DATA:
                    return path(song);
                case MediaStore.Audio.Media.ALBUM_ID:
                    return 1;
                default:
                    return null;
            }
        }

        /**
         * The provider only answers queries: these calls change nothing and report no type, uri or
         * rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
