/*
 * Wipes this app's stored data by emptying, in turn, the internal cache, external cache,
 * databases, shared preference files and files directory. Each cleaner gets its directory from the
 * Context. Apart from databases and preferences, each passes that directory to one recursive
 * helper, which removes the directory's contents but keeps the directory itself.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的数据：缓存、数据库、SharedPreferences、files 目录
 */
public class DataCleanManager {

    /**
     * 清除本应用所有的数据
     */
    public static void cleanApplicationData(Context context) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        // Databases are removed through the Context rather than by deleting files, so each
        // database is looked up by name from databaseList.
        cleanDatabases(context);
        cleanSharedPreference(context);
        cleanFiles(context);
    }

    /**
     * 清除本应用内部缓存 (/data/data/包名/cache)
     */
    private static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除外部 cache 下的内容 (/mnt/sdcard/android/data/包名/cache)
     */
    private static void cleanExternalCache(Context context) {
        // The external cache is only touched while storage is mounted; getExternalCacheDir can
        // still return null, and the helper's null check absorbs that.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除本应用所有数据库 (/data/data/包名/databases)
     */
    private static void cleanDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    /**
     * 清除本应用的 SharedPreferences (/data/data/包名/shared_prefs)。
     * 先清空每个文件（也清掉进程里缓存的值，免得下一次写入又把旧值写回），再删除文件。
     */
    private static void cleanSharedPreference(Context context) {
        File dir = new File(context.getFilesDir().getParentFile(), "shared_prefs");
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, as on an install
        // that never saved a preference.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".xml")) {
                // Stripping the four-character suffix turns "settings.xml" into the preference
                // name "settings". Files without the suffix, such as backups, are deleted without
                // being cleared first.
                context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                        .edit().clear().commit();
            }
            file.delete();
        }
    }

    /**
     * 清除 /data/data/包名/files 下的内容
     */
    private static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 删除目录下的所有文件和子目录，保留目录本身
     */
    private static void deleteFilesByDirectory(File directory) {
        // Children go before their parent because File.delete fails on a non-empty directory; the
        // directory passed in is never removed.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File item : files) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                item.delete();
            }
        }
    }
}
