/*
 * Reads and writes single values in one private preference file, choosing the typed accessor from
 * the runtime type of the default or stored value. Writes commit synchronously before returning.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务与本地播放器的存储（自己的文件 "preferences"，与 SharedPreferencesUtil 的 "welcomePage" 分开）。
 * 值的类型由默认值或要保存的值决定：String、Integer、Boolean、Float、Long。
 */
public class Preferences {

    private static final String FILE_NAME = "preferences";

    /**
     * 取得 key 的值，类型与 defValue 相同；没有保存过时返回 defValue
     */
    public static Object getPreferences(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Reading a key saved under a different type throws ClassCastException, so the default's
        // type must match what was stored.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // Any other default type falls through to a string lookup, e.g. a Double 1.5 becomes the
        // default "1.5". A null default returns null when the key is absent.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * 按值的类型保存
     */
    public static void setPreferences(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A Double or any other object is saved as its text. A null value becomes
            // putString(key, null), which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    public static void removePreferences(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }
}
