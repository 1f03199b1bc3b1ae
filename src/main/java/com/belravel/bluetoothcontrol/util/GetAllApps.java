/*
 * Lists installed packages that the user can open. It resolves an intent through the
 * PackageManager held since construction, then reduces the matching activities to one PackageInfo
 * per package that has a launch intent. Launcher apps and audio/video players share that reduction
 * step and differ only in the query intents.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 取得手机上的应用
 */
public class GetAllApps {

    private PackageManager pManager;

    public GetAllApps(Context context) {
        pManager = context.getPackageManager();
    }

    /**
     * 所有能从桌面启动的应用
     *
     * @param flags 传给 PackageManager.getPackageInfo 的标志
     */
    public List<PackageInfo> getAllApps(int flags) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return toPackages(pManager.queryIntentActivities(intent, 0), flags);
    }

    /**
     * 能打开音视频文件的播放器应用
     */
    public List<PackageInfo> getVideoPlayer() {
        List<ResolveInfo> resolveInfos = new ArrayList<>();
        Intent video = new Intent(Intent.ACTION_VIEW);
        // The sample file URIs only give the intent a scheme and type to match, and no file is
        // read. An app that handles both audio and video comes back from both queries but is kept
        // once.
        video.setDataAndType(Uri.parse("file:///sdcard/test.mp4"), "video/*");
        resolveInfos.addAll(pManager.queryIntentActivities(video, 0));
        Intent audio = new Intent(Intent.ACTION_VIEW);
        audio.setDataAndType(Uri.parse("file:///sdcard/test.mp3"), "audio/*");
        resolveInfos.addAll(pManager.queryIntentActivities(audio, 0));
        return toPackages(resolveInfos, 0);
    }

    /**
     * 每个包只取一次；调用者用 getLaunchIntentForPackage 打开选中的应用，所以只留能启动的包
     */
    private List<PackageInfo> toPackages(List<ResolveInfo> resolveInfos, int flags) {
        List<PackageInfo> apps = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            // names guards against duplicates, since one package can expose several matching
            // activities. A package with no launch intent is dropped because callers start apps
            // through that intent.
            if (names.contains(packageName) || pManager.getLaunchIntentForPackage(packageName) == null) {
                continue;
            }
            try {
                apps.add(pManager.getPackageInfo(packageName, flags));
                names.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return apps;
    }
}
