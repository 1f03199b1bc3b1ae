package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 存储的工具类
 */

public class SharedPreferencesUtil {

    /**
     * 文件名
     */
    private static final String spFileName = "welcomePage";

    /**
     * 是否第一次打开
     */
    public static final String FIRST_OPEN = "first_open";


    /**
     * 取得boolean值
     *
     * @param ctx 上下文
     * @param key 键值名
     * @return 返回的boolean值
     */
    public static Boolean getBoolean(Context ctx, String key,
                                     Boolean defaultValue) {
        // Mode 0 is Context.MODE_PRIVATE. Every method here uses the same "welcomePage" file, so
        // all callers share one key namespace.
        SharedPreferences sp = ctx.getSharedPreferences(spFileName, 0);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 保存boolean值
     *
     * @param ctx      上下文
     * @param key      键值名
     * @param defvalue 键值
     */
    public static void putBoolean(Context ctx, String key, Boolean defvalue) {
        SharedPreferences sp = ctx.getSharedPreferences(spFileName, 0);
        SharedPreferences.Editor editor = sp.edit();
        // A null Boolean is unboxed here and throws NullPointerException.
        editor.putBoolean(key, defvalue);
        // commit() writes to disk synchronously and blocks the calling thread. Its success result
        // is ignored.
        editor.commit();
    }

    /**
     * 保存Int值
     *
     * @param ctx      上下文
     * @param key      键值名
     * @param defvalue 键值
     */
    public static void putInt(Context ctx, String key, int defvalue) {
        SharedPreferences sp = ctx.getSharedPreferences(spFileName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, defvalue);
        editor.commit();
    }

    /**
     * 获取int类型的值
     *
     * @param ctx      上下文
     * @param key      键名
     * @param defValue 默认值
     * @return 返回的int值
     */
    public static Integer getint(Context ctx, String key, Integer defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(spFileName, 0);
        // A null default, or a key stored with another type, makes getInt throw instead of
        // returning the default.
        return sp.getInt(key, defValue);
    }

    /**
     * 保存float值
     *
     * @param ctx      上下文
     * @param key      键值名
     * @param defvalue 键值
     */
    public static void putFloat(Context ctx, String key, float defvalue) {
        SharedPreferences sp = ctx.getSharedPreferences(spFileName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, defvalue);
        editor.commit();
    }

    /**
     * 取得float值
     *
     * @param ctx      上下文
     * @param key      键值名
     * @param defValue 键值默认值
     * @return 返回的float值
     */
    public static Float getfloat(Context ctx, String key, float defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(spFileName, 0);
        return sp.getFloat(key, defValue);
    }

    /**
     * 保存String类型的值
     *
     * @param ctx      上下文
     * @param key      键值名
     * @param defvalue 键值
     */
    public static void putString(Context ctx, String key, String defvalue) {
        SharedPreferences sp = ctx.getSharedPreferences(spFileName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, defvalue);
        editor.commit();
    }

    /**
     * 取得String类型的值
     *
     * @param ctx      上下文
     * @param key      键值名
     * @param defValue 键值默认值
     * @return 返回的值
     */
    public static String getString(Context ctx, String key, String defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(spFileName, 0);
        return sp.getString(key, defValue);
    }

    /**
     * 保存非基本数据类型
     *
     * @param context    上下文
     * @param key        唯一标识
     * @param obj        需要保存的对象
     */
    public static void saveToShared(Context context, String key, Object obj) {
        // obj and everything it references must implement Serializable. Otherwise writeObject
        // throws an IOException, which is caught, and nothing is stored.
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();
        SharedPreferences spFile = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        try {
            //将对象转换位字符数组
            ObjectOutputStream objOut = new ObjectOutputStream(baOut);
            objOut.writeObject(obj);
            //对字符数组进行Base64编码
            String objStr = new String(Base64.encode(baOut.toByteArray(), Base64.DEFAULT));
            //在SharedPreferences文件中存储对象
            SharedPreferences.Editor edit = spFile.edit();
            edit.putString(key, objStr);
            // Unlike the put methods above, apply() writes asynchronously. A later read in the
            // same process still sees the new value.
            edit.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从SharedPreferences中获取对象
     *
     * @param key     唯一标识
     * @param context 上下文
     * @return 返回对象，不存在或读取失败时返回null
     */
    public static Object queryForSharedToObject(String key, Context context) {
        SharedPreferences spFile
                = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A null default marks the key as absent, so no decoding is attempted.
        String objStr = spFile.getString(key, null);
        if (objStr != null) {
            byte[] objByte = Base64.decode(objStr, Base64.DEFAULT);
            ByteArrayInputStream baIn = new ByteArrayInputStream(objByte);
            try {
                ObjectInputStream objIn = new ObjectInputStream(baIn);
                // A changed class or corrupt bytes also return null, so callers cannot tell a
                // missing object from an unreadable one.
                return objIn.readObject();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 根据对应的Key删除数据
     *
     * @param key     键值名
     * @param context 上下文
     */
    public static void removeKeyData(String key, Context context) {
        Preferences.removePreferences(context, key);
    }
}
