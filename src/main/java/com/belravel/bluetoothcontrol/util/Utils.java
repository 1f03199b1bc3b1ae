/*
 * Helpers for the frame byte format, plus toasts, time text, random picks and device and app info.
 * getByte/getIntH and getBytes/getInts are inverse pairs for big-endian two- and four-byte fields,
 * while getInt(byte[]) reads little-endian two-byte fields. checkSum builds on getInt(byte) and
 * getIntH.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.belravel.bluetoothcontrol.app.MyApplication;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 通用工具类：帧数据的字节转换、校验和、Toast、屏幕与版本信息
 *
 * 字节序：两字节的长度和校验和都是高字节在前（getByte / getIntH），与 ModleMusicManger 读回长度和校验和的方式一致；
 * getInt(byte[]) 是低字节在前（歌曲时长、播放时间）。四字节的值（getBytes / getBytesFromLong / getInts）也是高字节在前。
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * 无符号字节值，0..255
     */
    public static int getInt(byte a) {
        // Masking drops sign extension, e.g. (byte) 0xF0 gives 240 rather than -16.
        return a & 0xff;
    }

    /**
     * 两字节，低字节在前：buffer[0] 低位，buffer[1] 高位
     */
    public static int getInt(byte[] buffer) {
        // Example: {0x34, 0x12} gives 0x1234 = 4660. Needs at least two elements.
        return (getInt(buffer[1]) << 8) + getInt(buffer[0]);
    }

    /**
     * 两字节，高字节在前：buffer[0] 高位，buffer[1] 低位
     */
    public static int getIntH(byte[] buffer) {
        return (getInt(buffer[0]) << 8) + getInt(buffer[1]);
    }

    /**
     * 四字节，高字节在前
     */
    public static int getInts(byte[] buffer) {
        // A first byte of 0x80 or more makes the result negative, e.g. {0x80, 0, 0, 0} gives
        // Integer.MIN_VALUE.
        return (getInt(buffer[0]) << 24) + (getInt(buffer[1]) << 16)
                + (getInt(buffer[2]) << 8) + getInt(buffer[3]);
    }

    /**
     * int 的低 16 位转成两字节，高字节在前
     */
    public static byte[] getByte(int value) {
        byte[] bytes = new byte[2];
        // Bits above 16 are dropped: 300 gives {0x01, 0x2C}, and 65,836 gives the same bytes.
        bytes[0] = (byte) ((value >> 8) & 0xff);
        bytes[1] = (byte) (value & 0xff);
        return bytes;
    }

    /**
     * int 转成四字节，高字节在前
     */
    public static byte[] getBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((value >> 24) & 0xff);
        bytes[1] = (byte) ((value >> 16) & 0xff);
        bytes[2] = (byte) ((value >> 8) & 0xff);
        bytes[3] = (byte) (value & 0xff);
        return bytes;
    }

    /**
     * long 的低 32 位转成四字节，高字节在前（TV10 OTA 用它填写四字节的字段）
     */
    public static byte[] getBytesFromLong(long value) {
        // The cast keeps only the low 32 bits, so values above 4,294,967,295 wrap.
        return getBytes((int) value);
    }

    /**
     * 校验：除最后两字节外所有字节（无符号）之和，等于最后两字节（高字节在前）
     */
    public static boolean checkSum(byte[] data) {
        // Needs at least two bytes. Example: {0x01, 0x02, 0xFF, 0x01, 0x02} sums 1 + 2 + 255 = 258
        // = 0x0102, which matches the tail, so it returns true. The sum is not cut to 16 bits, so
        // a sum above 65,535 never matches.
        int len = data.length;
        byte[] lastData = {data[len - 2], data[len - 1]};

        int sum = 0;
        for (int i = 0; i < len - 2; i++) {
            sum += getInt(data[i]);
        }
        return sum == getIntH(lastData);
    }

    /**
     * 一个字节的两位十六进制字符串，例如 0x0A -> "0A"
     */
    public static String toHex(byte b) {
        return String.format("%02X", b & 0xff);
    }

    /**
     * 以十六进制打印字节数组
     *
     * @param b    字节数组
     * @param flag 日志标签
     */
    public static void toHexString(byte[] b, String flag) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, len = b.length; i < len; ++i) {
            buffer.append(toHex(b[i]) + " ");
        }
        // Logged at error level under the caller's tag, as one "XX " group per byte.
        Log.e(flag, buffer.toString());
    }

    /**
     * 字符串转成 Unicode（UTF-16，低字节在前，不带 BOM）的字节
     */
    public static List<Byte> utf8ToUnicode(String str) {
        List<Byte> list = new ArrayList<>();
        // Two bytes per UTF-16 unit, low byte first: "A" gives 0x41, 0x00, and a character outside
        // the Basic Multilingual Plane takes four bytes.
        byte[] bytes = str.getBytes(Charset.forName("UTF-16LE"));
        for (byte b : bytes) {
            list.add(b);
        }
        return list;
    }

    public static byte[] toBytes(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // A null element throws on unboxing.
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    /**
     * 显示 duration 毫秒的 Toast
     */
    public static void makeToast(Context context, String text, int duration) {
        // The toast is shown with the long length and cancelled after duration, so duration can
        // only shorten it.
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    /**
     * 用应用的 context 显示一个字符串资源（可在任意线程调用）
     */
    public static void displayToast(final int resId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 是否有可用网络
     */
    public static boolean checkNet(Context context) {
        return NetWorkUtil.isNetWorkConnected(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 0..max 之间的随机数，不等于 except（max 为 0 时只能返回 0）
     */
    public static int generateRandom(int max, int except) {
        if (max <= 0) {
            return 0;
        }
        Random random = new Random();
        // The bound is max + 1 so max itself can be returned; with max 1 and except 0 it loops
        // until it draws 1. If except is outside 0 to max, the first draw is kept. A max of
        // Integer.MAX_VALUE overflows the bound, and nextInt throws.
        int value = random.nextInt(max + 1);
        while (value == except) {
            value = random.nextInt(max + 1);
        }
        return value;
    }

    /**
     * 秒 -> "mm:ss"
     */
    public static String showMusicTime(int seconds) {
        // Minutes are not capped at 59: 125 seconds gives "02:05", and 3,725 gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒 -> "mm:ss"
     */
    public static String showTime(int millis) {
        // Truncates to whole seconds: 65,500 ms gives "01:05".
        return showMusicTime(millis / 1000);
    }

    /**
     * 状态栏高度：全屏弹窗的标题栏以它作为上边距
     */
    public static int getTitleTop(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the framework has no such dimension, so no top margin is applied.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 应用的版本名
     */
    public static String getApplicationVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getApplicationVersion: ", e);
            // Returns an empty string on failure rather than null.
            return "";
        }
    }

    public static void setAlphaForView(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
