/*
 * Sets the global context and the lyric and firmware directories, all held in statics, before
 * handing over to BaseApplication's onCreate. con_state is plain shared state, which
 * BrowserActivity updates when a speaker disconnects.
 */
package com.belravel.bluetoothcontrol.app;

import android.content.Context;

import com.belravel.pdao.application.BaseApplication;

import java.io.File;

/**
 * 应用入口：数据库（BaseApplication）、全局 context 和文件目录
 */
public class MyApplication extends BaseApplication {

    /**
     * 自动连接状态：3 = 可以自动连接上次的音箱一次，2 = 已尝试过/不自动连接（见 BluetoothDeviceAddFragment），
     * 1 = 用户自己要断开连接（断开后为 2，不自动重连）。
     * 每次启动应用从 3 开始。
     */
    public static int con_state = 3;

    /**
     * 下载的歌词（.lrc）所在目录
     */
    public static String lrcPath;

    /**
     * 固件升级文件（tweUpdate.upg）所在目录
     */
    public static String upgPath;

    /**
     * Null until onCreate runs. It holds the application context, not an Activity, so it outlives
     * every screen.
     */
    private static Context context;

    @Override
    public void onCreate() {
        context = getApplicationContext();
        lrcPath = appDir("lrc");
        upgPath = appDir("upgrade");
        super.onCreate();
    }

    /**
     * 应用的 context（Utils.displayToast 等没有 context 参数的地方使用）
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 应用专属的外部目录，外部存储不可用时用内部 files 目录
     */
    private String appDir(String name) {
        // getExternalFilesDir creates the directory when needed and returns null when shared
        // storage is unavailable.
        File dir = getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(getFilesDir(), name);
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
