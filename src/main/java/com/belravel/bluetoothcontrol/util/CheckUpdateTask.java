/*
 * Runs one update check as an AsyncTask. onPreExecute may show a waiting dialog, doInBackground
 * fetches the JSON text with get, and onPostExecute, back on the UI thread, dismisses that dialog,
 * parses the fields and compares versionCode with the installed one. Any network failure becomes
 * an empty result, and the check then ends quietly. mType picks the dialog or the notification
 * path; when no newer version exists, only a dialog-type check reports it with a toast.
 */
package com.belravel.bluetoothcontrol.util;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.belravel.bluetoothcontrol.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 检查应用的新版本：读取 Constants.UPDATE_URL_APP 的 JSON（versionCode、url、updateMessage、updateMessage_en），
 * versionCode 大于本应用的 versionCode 时，以对话框（TYPE_DIALOG）或通知（TYPE_NOTIFICATION）提示，
 * 确认后用浏览器打开 url 下载新的安装包。
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, String> {

    /**
     * The notification channel is created under this ID on every notice; creating a channel that
     * already exists leaves it in place.
     */
    private static final String CHANNEL_ID = "update_id";
    /**
     * A fixed ID, so a later notice replaces the previous one instead of adding a second.
     */
    private static final int NOTIFICATION_ID = 0x5570;

    /**
     * Stays null when mShowProgressDialog is false, which is why onPostExecute checks for null.
     */
    private ProgressDialog dialog;
    private Context mContext;
    private int mType;
    private boolean mShowProgressDialog;

    /**
     * @param context            上下文（显示对话框时须为 Activity）
     * @param type               Constants.TYPE_DIALOG 或 Constants.TYPE_NOTIFICATION
     * @param showProgressDialog 检查期间是否显示等待对话框
     */
    CheckUpdateTask(Context context, int type, boolean showProgressDialog) {
        this.mContext = context;
        this.mType = type;
        this.mShowProgressDialog = showProgressDialog;
    }

    @Override
    protected void onPreExecute() {
        if (mShowProgressDialog) {
            // A ProgressDialog needs an Activity context to show.
            dialog = new ProgressDialog(mContext);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... args) {
        try {
            // Runs off the UI thread and blocks for at most the connect and read timeouts set in
            // get.
            return get(Constants.UPDATE_URL_APP);
        } catch (IOException e) {
            Log.e(Constants.TAG, "check update: ", e);
            // An empty string marks failure, and onPostExecute returns on it before parsing.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissed before any early return, so failed checks do not leave the dialog up.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (result == null || result.isEmpty()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            // getInt and getString throw JSONException when the field is missing, which is logged
            // and ends without a prompt; optString gives an empty message instead.
            int versionCode = obj.getInt(Constants.APK_VERSION_CODE);
            String url = obj.getString(Constants.APK_DOWNLOAD_URL);
            String message = isChinese(mContext) ? obj.optString(Constants.APK_UPDATE_CONTENT)
                    : obj.optString(Constants.APK_UPDATE_CONTENT_EN);
            // A server value of 12 against an installed 11 gives a prompt; an equal or lower value
            // gives the toast, but only for TYPE_DIALOG.
            if (versionCode > getVersionCode(mContext)) {
                if (mType == Constants.TYPE_NOTIFICATION) {
                    showNotification(mContext, message, url);
                } else if (mType == Constants.TYPE_DIALOG) {
                    showDialog(mContext, message, url);
                }
            } else if (mType == Constants.TYPE_DIALOG) {
                Toast.makeText(mContext, R.string.version_info_new, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e(Constants.TAG, "parse json error", e);
        }
    }

    private void showDialog(final Context context, String content, final String apkUrl) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.versioninformation))
                .setMessage(content)
                .setPositiveButton(context.getString(R.string.action_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
                        // FLAG_ACTIVITY_NEW_TASK lets the browser start when the context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(context.getString(R.string.action_cancel), null)
                .show();
    }

    private void showNotification(Context context, String content, String apkUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on earlier versions the builder ignores
        // the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "update_name", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.versioninformation))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // setAutoCancel removes the notice once it is tapped and the url opens.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language code is compared, so every Chinese region counts as Chinese.
        return "zh".equals(locale.getLanguage());
    }

    static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Constants.TAG, "getVersionCode: ", e);
            // A result of 0 makes any positive server versionCode count as newer.
            return 0;
        }
    }

    /**
     * GET 请求，返回响应的文本（UTF-8）；响应码不是 200 时抛出 IOException
     */
    static String get(String urlStr) throws IOException {
        // openConnection does not connect yet; the request goes out at getResponseCode.
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        try {
            conn.setRequestMethod("GET");
            // Connect and read each wait up to 10 s before throwing.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200, such as 404, throws; doInBackground logs it and returns
            // an empty result.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + urlStr);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            // The text is decoded only after every byte is read, so a multi-byte character that
            // spans two buffer reads stays whole.
            return baos.toString("UTF-8");
        } finally {
            // Runs on every path, including a thrown IOException, so the connection is always
            // released.
            conn.disconnect();
        }
    }
}
