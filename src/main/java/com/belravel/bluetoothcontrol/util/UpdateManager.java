/*
 * Fetches a remote JSON version file and, when it lists something newer, offers to install a new
 * app build or new speaker firmware. checkUpdate fetches on a worker thread and posts parsing,
 * dialogs and toasts to the main-looper Handler. The app path queues a DownloadManager request and
 * installs from mDownloadReceiver, which stays registered until unregisterRecever is called. The
 * firmware path downloads and unpacks a zip on another worker thread, reporting progress through
 * the same Handler. It then records the pending version and sends the OTA command through
 * mMediaManager.
 */
package com.belravel.bluetoothcontrol.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.constants.Constant;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 升级管理（OTAFragment2）：
 * checkUpdate(0) 检查应用：读 Constants.UPDATE_URL_APP，versionCode 比本应用新时提示，确认后用 DownloadManager
 * 下载安装包，下载完成（广播）后打开安装界面；unregisterRecever() 注销这个下载完成的广播。
 * checkUpdate(1) 检查音箱固件：读连接的音箱那一型的版本文件（mcuUrl()，没有时提示已是最新版本），versionCode 比音箱的 "versionName" 新时提示，
 * 确认后下载升级包（JSON 的 url，没有时用 Constant.OTATY_B02Pparams.OTAZIPFILEADRESS），解压到 MyApplication.upgPath
 * （其中的 tweUpdate.upg 由 OTAFragment2 发送），把新版本号存为 "versionTempName"，再发 OTA 子命令 1 让音箱进入升级模式。
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private Context mContext;
    private MediaServiceManager mMediaManager;
    /**
     * Bound to the main looper so worker threads can hand back UI work. Every dialog, toast and
     * progress update goes through it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private DownloadManager mDownloadManager;
    /**
     * Id of the latest queued app download; -1 means none. The receiver ignores completion
     * broadcasts for any other id.
     */
    private long mDownloadId = -1;
    /**
     * Keeps the receiver registered once across repeated downloads, and lets unregisterRecever
     * skip the call when nothing is registered.
     */
    private boolean isRegistered = false;

    /**
     * 安装包下载完成
     */
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // ACTION_DOWNLOAD_COMPLETE arrives for every finished download, including other apps'
            // and earlier ones, so only the id just queued triggers an install.
            if (id != mDownloadId) {
                return;
            }
            // DownloadManager returns null here when the download did not finish successfully.
            Uri apkUri = mDownloadManager.getUriForDownloadedFile(id);
            if (apkUri == null) {
                Toast.makeText(mContext, R.string.download_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start from a Context that may not be an Activity, and
            // the read grant lets it open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(install);
        }
    };

    public UpdateManager(Context context, MediaServiceManager mediaManager) {
        this.mContext = context;
        this.mMediaManager = mediaManager;
    }

    /**
     * @param type 0 检查应用，1 检查音箱固件
     */
    public void checkUpdate(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Type 0 uses the fixed app URL and any other type resolves a firmware URL. No
                // URL, meaning no connected speaker or an unknown model, is reported as already up
                // to date.
                String url = type == 0 ? Constants.UPDATE_URL_APP : mcuUrl();
                if (url == null) {
                    showToast(R.string.version_info_new);
                    return;
                }
                final String result;
                try {
                    // A blocking network read, which is why the whole check runs off the main
                    // thread. Any IOException is shown as a missing network.
                    result = CheckUpdateTask.get(url);
                } catch (IOException e) {
                    Log.e(TAG, "checkUpdate: ", e);
                    showToast(R.string.noNet);
                    return;
                }
                // Parsing is posted because onAppInfo and onMcuInfo show toasts and dialogs. A
                // malformed response or missing required key is only logged, with nothing shown to
                // the user.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (type == 0) {
                                onAppInfo(new JSONObject(result));
                            } else {
                                onMcuInfo(new JSONObject(result));
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "parse json error", e);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 连接的音箱（"deviceNameForToolBar"）那一型在 Constants 里的固件版本文件；没有连接音箱（"Mac" 为 "0"）
     * 或没有该文件时为 null
     */
    private String mcuUrl() {
        // "0" is also the default, so a Mac entry that was never saved counts as not connected.
        if (SharedPreferencesUtil.getString(mContext, "Mac", "0").equals("0")) {
            return null;
        }
        // The name is lower-cased before substring matching, and the tests run in this order, so
        // the first model string found wins, e.g. "TY-B03 Speaker" becomes "ty-b03 speaker" and
        // matches the second test.
        String name = SharedPreferencesUtil.getString(mContext, "deviceNameForToolBar", "").toLowerCase();
        if (name.contains("at-01b")) {
            return Constants.UPDATE_URL_MCU_AT01B;
        } else if (name.contains("ty-b03")) {
            return Constants.UPDATE_URL_MCU_TYB03;
        } else if (name.contains("at-02")) {
            return Constants.UPDATE_URL_MCU_AT02;
        } else if (name.contains("at-03")) {
            return Constants.UPDATE_URL_MCU_AT03;
        } else if (name.contains("ty-b02")) {
            return Constants.UPDATE_URL_MCU_TYB02;
        } else if (name.contains("tv-10")) {
            return Constants.UPDATE_URL_MCU_TV_10;
        }
        return null;
    }

    /**
     * 注销安装包下载完成的广播（没有注册时什么也不做）
     */
    public void unregisterRecever() {
        if (isRegistered) {
            mContext.unregisterReceiver(mDownloadReceiver);
            isRegistered = false;
        }
    }

    private void onAppInfo(JSONObject obj) throws JSONException {
        int versionCode = obj.getInt(Constants.APK_VERSION_CODE);
        final String apkUrl = obj.getString(Constants.APK_DOWNLOAD_URL);
        String message = CheckUpdateTask.isChinese(mContext) ? obj.optString(Constants.APK_UPDATE_CONTENT)
                : obj.optString(Constants.APK_UPDATE_CONTENT_EN);
        // Example: remote versionCode 12 against installed 12 gives the up-to-date toast, while 13
        // opens the dialog.
        if (versionCode <= CheckUpdateTask.getVersionCode(mContext)) {
            Toast.makeText(mContext, R.string.version_info_new, Toast.LENGTH_SHORT).show();
            return;
        }
        showUpdateDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk(apkUrl);
            }
        });
    }

    private void onMcuInfo(JSONObject obj) throws JSONException {
        final String versionCode = obj.getString(Constants.MCU_VERSION_CODE);
        // A response without the url key falls back to the fixed archive address.
        final String zipUrl = obj.optString(Constants.MCU_DOWNLOAD_URL, Constant.OTATY_B02Pparams.OTAZIPFILEADRESS);
        String message = CheckUpdateTask.isChinese(mContext) ? obj.optString(Constants.MCU_UPDATE_CONTENT)
                : obj.optString(Constants.MCU_UPDATE_CONTENT_EN);
        // The speaker's reported version; when it is empty, any remote version containing digits
        // compares as newer.
        String current = SharedPreferencesUtil.getString(mContext, "versionName", "");
        if (compareVersion(versionCode, current) <= 0) {
            Toast.makeText(mContext, R.string.version_info_new, Toast.LENGTH_SHORT).show();
            return;
        }
        showUpdateDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadFirmware(zipUrl, versionCode);
            }
        });
    }

    /**
     * Compares versions part by part: it splits on runs of non-digits and trims leading zeros, so
     * a longer number wins on length first. For "1.2.10" against "1.2.9" the third parts have
     * lengths 2 and 1, so the result is positive. Missing parts count as empty, so "1.2" is lower
     * than "1.2.1". When every numeric part matches, plain string order decides, so the result is
     * 0 only for identical strings.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\D+");
        String[] pb = b.split("\\D+");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String x = i < pa.length ? pa[i].replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            int c = x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return a.compareTo(b);
    }

    private void showUpdateDialog(String message, DialogInterface.OnClickListener onSubmit) {
        // Cancel has no listener and only dismisses; the positive button alone starts the
        // download.
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.versioninformation))
                .setMessage(message)
                .setPositiveButton(mContext.getString(R.string.action_submit), onSubmit)
                .setNegativeButton(mContext.getString(R.string.action_cancel), null)
                .show();
    }

    /**
     * 用 DownloadManager 下载安装包到应用专属的下载目录，完成后由 mDownloadReceiver 打开安装界面
     */
    private void downloadApk(String apkUrl) {
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named after the URL's last path segment, e.g. ".../app-release.apk" is saved
        // as "app-release.apk".
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,
                Uri.parse(apkUrl).getLastPathSegment());
        // Overwriting the id means only the newest queued download gets installed.
        mDownloadId = mDownloadManager.enqueue(request);
        if (!isRegistered) {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // 33 is Android 13, where the export flag can be passed. The completion broadcast
            // comes from the system download service, so the receiver is registered as exported.
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(mDownloadReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mDownloadReceiver, filter);
            }
            isRegistered = true;
        }
    }

    /**
     * 下载固件升级包并解压到 MyApplication.upgPath，完成后让音箱进入升级模式
     */
    private void downloadFirmware(final String zipUrl, final String versionCode) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle(mContext.getString(R.string.device_ota));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        // Not cancelable, so the dialog cannot be dismissed while the archive is written and
        // unpacked.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the dialog is touched only through runnables posted
                // to the Handler.
                final boolean ok = downloadAndUnzip(zipUrl, new File(MyApplication.upgPath), progressDialog);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (!ok) {
                            Toast.makeText(mContext, R.string.download_fail, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Stored only after a successful unpack, so a failed download never
                        // records a pending version. Sub-command 1 then asks the speaker to enter
                        // upgrade mode.
                        SharedPreferencesUtil.putString(mContext, "versionTempName", versionCode);
                        MCUComm.sendOTAMessage(mMediaManager, (byte) 1);
                    }
                });
            }
        }).start();
    }

    /**
     * 下载 zip 并把其中的文件解压到 dir（只取文件名，不建子目录）
     */
    private boolean downloadAndUnzip(String zipUrl, File dir, final ProgressDialog progressDialog) {
        HttpURLConnection conn = null;
        try {
            // The mkdirs result is not checked; if the directory cannot be made, the file write
            // below throws and the method returns false.
            dir.mkdirs();
            conn = (HttpURLConnection) new URL(zipUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any final status other than 200 counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "download: HTTP " + conn.getResponseCode());
                return false;
            }
            // This is -1 when the server sends no length, and progress is then never updated.
            final int total = conn.getContentLength();
            File zipFile = new File(dir, "update.zip");
            InputStream in = conn.getInputStream();
            OutputStream out = null;
            byte[] buffer = new byte[4096];
            int len;
            int count = 0;
            try {
                out = new FileOutputStream(zipFile);
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    count += len;
                    if (total > 0) {
                        // The count is widened to long so count * 100 cannot overflow for files
                        // past about 21 MB, e.g. 5,000 of 20,000 bytes gives 25.
                        final int percent = (int) (count * 100L / total);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(percent);
                            }
                        });
                    }
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                // Both streams close even when a write fails, and the IOException still reaches
                // the outer catch.
                in.close();
            }

            ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
            try {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Only the last name component is kept, so "fw/tweUpdate.upg" lands as
                    // tweUpdate.upg directly in dir. Entries with the same name in different
                    // folders overwrite each other.
                    File target = new File(dir, new File(entry.getName()).getName());
                    OutputStream fos = new FileOutputStream(target);
                    try {
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive.
                        while ((len = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                }
            } finally {
                zis.close();
            }
            // The archive is removed only after a full unpack; on failure it stays in dir.
            zipFile.delete();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "downloadAndUnzip: ", e);
            return false;
        } finally {
            // disconnect runs on every path, including the early HTTP failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Callable from the worker thread; the toast is created on the main looper.
     */
    private void showToast(final int resId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
