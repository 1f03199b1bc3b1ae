/*
 * Robolectric tests check that the app's database holds the tables its forms declare, and that the
 * generic DAO reads and writes their rows. The first test starts the app with one speaker in
 * range, given as name|address|version. It checks the database file name and the columns of the
 * device and lovemusic tables. It then adds that speaker and deletes it through the screen,
 * reading the device table after each step. The second test works the lovemusic DAO directly
 * through DBInterface, and two helpers read the schema and the rows with raw SQL.
 */
package com.belravel.pdao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.dao.LoveMusicDao;
import com.belravel.pdao.config.DBConfig;
import com.belravel.pdao.db.UserDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The assets' forms make the app's tables (BaseApplication, DBConfig, Form, BaseDatabaseHelper)
 * and the generic BaseDao stores, finds, changes and deletes rows in them.
 */
@RunWith(RobolectricTestRunner.class)
public class PdaoTest {
    @Test
    public void theFormsMakeTheTablesTheAppKeepsItsSpeakersIn() {
        AppRun run = AppRun.start("TY-B04|F4:4E:FD:00:00:0B|X1.0");
        SQLiteDatabase db = UserDatabaseHelper.getInstance(run.app, DBConfig.forms).getReadableDatabase();
        assertEquals("bluetoothcontrol1", new File(db.getPath()).getName());
        // The column lists are compared in order, so a column moved or renamed in the form breaks
        // this check just as a missing one does.
        assertEquals(Arrays.asList("device_id", "device_name", "mac_adress", "model", "connect_way", "connect_sum",
                "connect_last_time", "connect_total_time"), columns(db, "device"));
        assertEquals(Arrays.asList("music_id", "music_name", "bytes_path"), columns(db, "lovemusic"));

        // a found speaker added to the saved ones is a row of the device table (insert, count, select)
        View root = run.screen().getView();
        root.findViewById(R.id.ll_seacher).performClick();
        // The wait gives the simulated discovery time to report the speaker before its row is
        // looked up in the found list.
        AppRun.idle(500);
        AppRun.row(root.findViewById(R.id.deviceListView), "TY-B04").findViewById(R.id.btn_add_device).performClick();
        AppRun.idle(100);
        // The saved name is expected to carry the address's last byte as a suffix (_0B from
        // F4:4E:FD:00:00:0B), while the address is stored unchanged.
        assertEquals("TY-B04_0B F4:4E:FD:00:00:0B", rows(db));
        ListView saved = root.findViewById(R.id.deviceListView1);
        View row = AppRun.row(saved, "TY-B04_0B");
        // a long press and submit delete it
        saved.getOnItemLongClickListener().onItemLongClick(saved, row, saved.indexOfChild(row), 0);
        ShadowDialog.getLatestDialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        AppRun.idle(100);
        // An empty string means no rows, because rows() only adds text for each row it reads.
        assertEquals("", rows(db));
        run.finish();
    }

    @Test
    public void baseDaoFindsChangesAndDeletes() {
        AppRun run = AppRun.prepare("");
        DBInterface dao = LoveMusicDao.getLoveMusicDao(run.app);
        List<ContentValues> songs = new ArrayList<>();
        for (String name : new String[]{"Blue Moon", "Moonlight", "Sunrise"}) {
            ContentValues values = new ContentValues();
            values.put("music_name", name);
            values.put("bytes_path", name.getBytes());
            songs.add(values);
        }
        dao.inserts(songs);
        assertEquals(3, dao.getDataCount());
        // "oon" matches "Blue Moon" and "Moonlight" but not "Sunrise", so the test expects select
        // to match part of a name: 2 rows.
        assertEquals(2, dao.select(Arrays.asList("music_name"), "oon").size());
        assertArrayEquals("Moonlight".getBytes(), (byte[]) dao.select(Arrays.asList("music_name", "bytes_path"), "light").get(0).get("bytes_path"));

        Map<String, Object> set = new HashMap<>();
        set.put("music_name", "Sunset");
        Map<String, String> where = new HashMap<>();
        where.put("music_name", "Sunrise");
        assertEquals(1, dao.update(set, where));
        // This renames "Moonlight" to "Moon", so the exact-match delete on the next line finds 1
        // row and leaves "Blue Moon" and "Sunset".
        assertEquals(1, dao.update(new String[]{"music_name"}, new Object[]{"Moon"}, new String[]{"music_name"}, new String[]{"Moonlight"}));
        assertEquals(1, dao.delete(new String[]{"music_name"}, new String[]{"Moon"}));
        List<String> names = new ArrayList<>();
        for (Map song : dao.selectAll()) {
            names.add((String) song.get("music_name"));
        }
        // The expected order is the insertion order, minus the deleted row.
        assertEquals(Arrays.asList("Blue Moon", "Sunset"), names);
        run.finish();
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    private static String rows(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT device_name, mac_adress FROM device", null)) {
            while (c.moveToNext()) {
                // Rows are joined by ";" and each row is written as name, space, address. For
                // example, two rows would give "A a;B b".
                sb.append(sb.length() > 0 ? ";" : "").append(c.getString(0)).append(' ').append(c.getString(1));
            }
        }
        return sb.toString();
    }
}
