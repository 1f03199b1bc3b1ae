package com.belravel.bluetoothcontrol.music;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import open189.server.LyricServer;

/**
 * The card / USB stick of the simulated speaker as its Bluetooth module reports it (5A 5A frames
 * that ModleMusicManger parses), and the taps the music tests share.
 */
final class SpeakerMedia {
    private SpeakerMedia() {
    }

    /** A name as the speaker stores it (a long file name): FF FE, UTF-16LE, 00 00. */
    static byte[] name(String name) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0xFF);
        o.write(0xFE);
        o.writeBytes(name.getBytes(StandardCharsets.UTF_16LE));
        o.write(0);
        o.write(0);
        return o.toByteArray();
    }

    /** One listed entry: 29 07, index (2 bytes), the name, 29 08. */
    static byte[] entry(int index, String name) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x29);
        o.write(0x07);
        o.write(index >> 8);
        o.write(index);
        o.writeBytes(name(name));
        o.write(0x29);
        o.write(0x08);
        return o.toByteArray();
    }

    /** Reply 0x03 (folders) or 0x04 (songs): a page of entries, numbered from first. */
    static void page(int type, int first, String... names) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < names.length; i++) {
            o.writeBytes(entry(first + i, names[i]));
        }
        SimulatedSpeaker.reportModule(type, o.toByteArray());
        AppRun.idle(0);
    }

    /** Reply 0x05: folders and songs of the directory entered. */
    static void counts(int folders, int songs) {
        SimulatedSpeaker.reportModule(0x05, (byte) (folders >> 8), (byte) folders, (byte) (songs >> 8), (byte) songs);
        AppRun.idle(0);
    }

    /** Reply 0x02: the current song (seconds, little-endian; name, artist, album in GBK fields). */
    static void song(String name, String artist, int duration, int time) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(duration);
        o.write(duration >> 8);
        o.write(time);
        o.write(time >> 8);
        for (String field : new String[]{name, artist, "Album"}) {
            o.write(0x29);
            o.write(0x07);
            o.write(0);
            o.writeBytes(field.getBytes(StandardCharsets.US_ASCII));
            o.write(0);
            o.write(0x29);
            o.write(0x08);
        }
        SimulatedSpeaker.reportModule(0x02, o.toByteArray());
        AppRun.idle(0);
    }

    /** Reply 0x08: the playing song is in the root directory. */
    static void pathRoot() {
        SimulatedSpeaker.reportModule(0x08, (byte) 0, (byte) 0, (byte) 0x2F, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        AppRun.idle(0);
    }

    /** Reply 0x08: the playing song is in this folder (levels from the root), 88 66 before each. */
    static void pathIn(String... folders) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0);
        o.write(0);
        for (String folder : folders) {
            o.write(0x88);
            o.write(0x66);
            o.writeBytes(name(folder));
        }
        o.write(0);
        o.write(0);
        SimulatedSpeaker.reportModule(0x08, o.toByteArray());
        AppRun.idle(0);
    }

    /** Reply 0x0C: playing or not. */
    static void state(boolean playing) {
        SimulatedSpeaker.reportModule(0x0C, (byte) (playing ? 2 : 1), (byte) 0);
        AppRun.idle(0);
    }

    /** Reply 0x12: the playing time in seconds (little-endian). */
    static void time(int seconds) {
        SimulatedSpeaker.reportModule(0x12, (byte) seconds, (byte) (seconds >> 8));
        AppRun.idle(0);
    }

    /** An 8-byte module report without data (0x0B scan over, 0x11 file missing). */
    static void flag(int type) {
        SimulatedSpeaker.reportModule(type);
        AppRun.idle(0);
    }

    /** The frame the app sends for a module request: length, 5A 5A 03 F0 07 00, LEN, CMD, data, CK. */
    static String request(int cmd, byte... data) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes(new byte[]{0x5A, 0x5A, 0x03, (byte) 0xF0, 0x07, 0x00, 0, (byte) (data.length + 1), (byte) cmd});
        o.writeBytes(data);
        int sum = 0;
        for (byte b : o.toByteArray()) {
            sum += b & 0xFF;
        }
        o.write(sum >> 8);
        o.write(sum);
        byte[] frame = o.toByteArray();
        return String.format("%04X", frame.length) + AppRun.hex(frame);
    }

    /** A file's path as the app frames it: 2F, the names joined by 88 66 (also before the first if separatorFirst), 00 00. */
    static byte[] path(boolean separatorFirst, String... levels) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x2F);
        for (int i = 0; i < levels.length; i++) {
            if (i > 0 || separatorFirst) {
                o.write(0x88);
                o.write(0x66);
            }
            o.writeBytes(name(levels[i]));
        }
        o.write(0);
        o.write(0);
        return o.toByteArray();
    }

    /** The frame of a request with a path (play 0x08, enter 0x00, inform 0x16): CMD 00 path. */
    static String pathRequest(int cmd, byte[] path) {
        byte[] data = new byte[path.length + 1];
        System.arraycopy(path, 0, data, 1, path.length);
        return request(cmd, data);
    }

    /** A short module message (10 bytes): 00 08 5A 5A 03 00 VAL 01, then the sum of 5A .. 01. */
    static String shortMsg(int val) {
        return String.format("00085A5A0300%02X01%04X", val, 0xB8 + val);
    }

    /** The commands sent since the given count. */
    static List<String> sentSince(int from) {
        List<String> all = AppRun.sent();
        return new ArrayList<>(all.subList(from, all.size()));
    }

    /** Opens the input popup of a TY-B03 screen and picks its row. */
    static void pickTyB03Input(AppRun run, int row) {
        run.screen().getView().findViewById(R.id.tab_recents).performClick();
        AppRun.idle(0);
        PopupWindow popup = Shadows.shadowOf(run.app).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_input_menu);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppRun.idle(0);
    }

    /** The rows of a RecyclerView as laid out on a tall screen, their names in order. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.musicName)).getText().toString());
        }
        return names;
    }

    /** The laid-out row of a RecyclerView at the position. */
    static View row(RecyclerView list, int position) {
        rows(list);
        return list.getChildAt(position);
    }

    /** Holds a view down (touch) or lifts it. */
    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 5, 5, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        AppRun.idle(0);
    }

    /** Taps a transport button, a while after the last tap (see AppRun.allowNextTap). */
    static void tap(View v) {
        AppRun.allowNextTap();
        v.performClick();
        AppRun.idle(0);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * TY-B02's music pages fetch the lyric of each song the speaker reports: this rule has the lyric
     * server's stand-in (with no lyrics) answer them, so no run asks a server outside.
     */
    static TestRule noLyrics() {
        return new ExternalResource() {
            private LyricServer server;

            @Override
            protected void before() throws Throwable {
                server = new LyricServer(java.nio.file.Files.createTempDirectory("lyrics").toFile(), "YOUR_APP_ID", "YOUR_APP_SECRET").useAsProxy();
            }

            @Override
            protected void after() {
                server.close();
            }
        };
    }
}
