/*
 * Builds a screen with an auto-playing image banner whose pages open shop links, the app version,
 * a no-network dialog driven by connectivity broadcasts, and buttons that check for updates or
 * send an upgrade file to the device through MCUComm. The upgrade is driven by
 * OTAUpdateResponseEvent messages delivered on the main thread. alredyIntoUpdating resets the
 * counters and sends the file size. receiveFileSize starts a worker thread, each allowReceive
 * releases one more chunk, and the success, failure, restart and error events clear begin to stop
 * it. The main thread and the worker share begin, mIsReSume, mOffset, sum, len and progress.
 * initContentView registers the receiver and EventBus, and onDestroy unregisters both.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.abby.xbanner.XBanner;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.OTAUpdateResponseEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.constants.Constant;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.NetWorkUtil;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.ToastUtil;
import com.belravel.bluetoothcontrol.util.UpdateManager;
import com.belravel.bluetoothcontrol.util.Utils;
import com.belravel.bluetoothcontrol.widget.NumberProgressBar;

import java.io.File;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OTAFragment2 extends BaseFragment implements View.OnClickListener, IConstants {
    /**
     * Directory that makeRootDir creates when ensureStorageReady finds external storage mounted.
     */
    public static final String ROOT_DIR = "/mnt/sdcard/mythroad";
    private final String TAG = OTAFragment2.class.getSimpleName();
    private MediaServiceManager mediaManager;
    private BrowserActivity mActivity;
    private Button btnUpgrade;
    private Button btn_check_up;
    private Button btn_check_apk;
    private Context context;
    /**
     * Outer-loop flag for the transfer thread; it is written on the main thread by the event
     * handler, and volatile makes that write visible to the worker.
     */
    private volatile boolean begin = true;
    private boolean isRunning;
    private RelativeLayout mUpdateInfoWrapper;
    private TextView tvProgressVersion;
    private NumberProgressBar pbProgress;
    private BroadcastReceiver netStateReceiver;
    private UpdateManager managerForApkUpdate;
    private MaterialDialog noNetWorkDialog;
    private boolean beginForTV10 = true;
    private Dialog dialog;
    /**
     * Send permit for the worker, which clears it after each chunk; an allowReceive event sets it
     * again, so at most one chunk is outstanding per acknowledgement.
     */
    private volatile boolean mIsReSume = true;
    public XBanner banner;
    /**
     * Milliseconds between automatic page advances in mHandler.
     */
    private static final int delay = 3000;
    private boolean mIsReSumeForTV10 = true;
    private AlertDialog.Builder builder;
    private Uri uri;


    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1,true);
                    if (isRunning){
                        mHandler.sendEmptyMessageDelayed(0,delay);
                    }
                    break;
            }

        }
    };

    public ViewPager mViewPager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set by sendFileSize and read by the transfer thread, so alredyIntoUpdating has to arrive
     * before receiveFileSize.
     */
    File upgFile;


    @Override
    public int getContentView() {
        return R.layout.fragment_ota;
    }

    @Override
    public void initData() {

    }

    /**
     * Banner images in display order; onBannerClick maps indexes 0 to 3 to these four pages.
     */
    public int[] res= new int[]{
            R.drawable.at2300_advise,
            R.drawable.at01b_advise,
            R.drawable.hd7300hd_advise,
            R.drawable.ad_1_advise
};

    private void initView(View rootView) {
        mUpdateInfoWrapper = (RelativeLayout) rootView.findViewById(R.id.update_info_wrapper);
        btnUpgrade = (Button) rootView.findViewById(R.id.btn_upgrade);
        btnUpgrade.setVisibility(View.INVISIBLE);
        btn_check_up = (Button) rootView.findViewById(R.id.btn_check);
        btn_check_apk = (Button) rootView.findViewById(R.id.btn_update_apk);
        builder = new AlertDialog.Builder(mActivity);
        btnUpgrade.setOnClickListener(this);
        // Hides the check button when the stored versionName contains any of these letters, or "C"
        // followed by a space. For example, "A1.2" hides it, while an empty or missing value shows
        // it.
        if (SharedPreferencesUtil.getString(mActivity,"versionName","").contains("E") ||
                SharedPreferencesUtil.getString(mActivity,"versionName","").contains("A") ||
                SharedPreferencesUtil.getString(mActivity,"versionName","").contains("B") ||
                SharedPreferencesUtil.getString(mActivity,"versionName","").contains("T") ||
                SharedPreferencesUtil.getString(mActivity,"versionName","").contains("Y") ||
                SharedPreferencesUtil.getString(mActivity,"versionName","").contains("K") ||
                SharedPreferencesUtil.getString(mActivity,"versionName","").contains("D") ||
                SharedPreferencesUtil.getString(mActivity,"versionName","").contains("C ")) {
            btn_check_up.setVisibility(View.INVISIBLE);
        }
        btn_check_up.setOnClickListener(this);
        btn_check_apk.setOnClickListener(this);

        tvProgressVersion = (TextView)rootView.findViewById(R.id.tv_progress_version);
        pbProgress = (NumberProgressBar) rootView.findViewById(R.id.pb_ota);


        rootView.findViewById(R.id.icp_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address in whatever app handles ACTION_VIEW.
                Uri uri = Uri.parse("https://beian.miit.gov.cn");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        banner = (XBanner) rootView.findViewById(R.id.banner);
        banner.setBannerTypes(0)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setImageRes(res)
                .setUpIndicators(R.drawable.ic_selected,R.drawable.ic_unselected)
                .setUpIndicatorSize(20,20)
                .setEllipsizeType(1)
                .isAutoPlay(true)
                .setDelay(3000)
                .setBannerPageListener(new XBanner.BannerPageListener() {
                    @Override
                    public void onBannerClick(int index) {
                        // An index outside 0 to 3 leaves uri as it was, so the previous link opens
                        // again, or nothing opens if none was set yet.
                        switch (index){
                            case 0:
                                uri = Uri.parse("http://shop.example/mobile/goods.php?id=835");
                                break;
                            case 1:
                                uri = Uri.parse("http://shop.example/mobile/goods.php?id=792");
                                break;
                            case 2:
                                uri = Uri.parse("http://shop.example/mobile/goods.php?id=844");
                                break;
                            case 3:
                                uri = Uri.parse("http://shop.example/mobile/goods.php?id=755");
                                break;
                        }
                        // Fragment.startActivity needs the fragment to be attached, which isAdded
                        // checks.
                        if (uri!=null && isAdded()){
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onBannerDragging(int state) {

                    }

                    @Override
                    public void onBannerIdle(int index) {

                    }
                })
                .start();


        // Dismisses the no-network dialog when connectivity returns and shows it when connectivity
        // is lost. It is registered on the host activity and unregistered in onDestroy.
        netStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (NetWorkUtil.isNetWorkConnected(context)) {
                        if (noNetWorkDialog != null)
                            noNetWorkDialog.dismiss();
                    } else {
                        showNoNetWork();
                    }
                }
            }
        };
        getActivity().registerReceiver(netStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        TextView app_version = (TextView)rootView.findViewById(R.id.app_version);
        String applicationVersion = Utils.getApplicationVersion(getContext());
        app_version.setText("Version " + applicationVersion);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks connectivity on every resume, so the dialog matches the current state even
        // without a broadcast.
        if (NetWorkUtil.isNetWorkConnected(context)) {
            if (noNetWorkDialog != null) {
                noNetWorkDialog.dismiss();
            }
        } else {
            showNoNetWork();
        }
    }

    private void showNoNetWork() {
        // getResources below needs an attached fragment.
        if (!isAdded())
            return;
        // Builds the dialog only once and reuses it afterwards; the isShowing check keeps repeated
        // broadcasts from showing it twice.
        if (noNetWorkDialog == null) {
            noNetWorkDialog = new MaterialDialog.Builder(mActivity)
                    .title(getResources().getString(R.string.noNet))
                    .titleColor(getResources().getColor(R.color.horizontal_line))
                    .content(getResources().getString(R.string.requestNet))
                    .positiveText(getResources().getString(R.string.togo))
                    .positiveColor(getResources().getColor(R.color.red))
                    .backgroundColor(getResources().getColor(R.color.antiquewhite1))
                    .contentColor(getResources().getColor(R.color.horizontal_line))
                    .icon(getResources().getDrawable(R.mipmap.logo))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                        }
                    })
                    .cancelable(true)
                    .build();
            // Touching outside does not close the dialog, but because cancelable is true the back
            // key still does.
            noNetWorkDialog.setCanceledOnTouchOutside(false);
        }
        if (!noNetWorkDialog.isShowing()) {
            noNetWorkDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // managerForApkUpdate is created in onStart, so it may be null if the fragment never
        // started.
        if (managerForApkUpdate != null)
            managerForApkUpdate.unregisterRecever();
        mActivity.unregisterReceiver(netStateReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initContentView(View rootView) {
        // mActivity has to be set before initView, which uses it for the dialog builder,
        // preferences and the banner.
        mActivity = (BrowserActivity) getActivity();
        initView(rootView);
        // Registered after the views exist, so upgrade events can update btnUpgrade and
        // pbProgress.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        super.setOnBackPressListener(onBackPressListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used by onResume and onStart for network checks and the UpdateManager.
        context = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the media manager only once, on the first start, and creates the APK update
        // manager with it.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
            managerForApkUpdate = new UpdateManager(context, mediaManager);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops mHandler from rescheduling its page-advance message.
        isRunning = false;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // A new UpdateManager is created for each firmware check, while the APK check
                // reuses managerForApkUpdate.
                UpdateManager manager1 = new UpdateManager(context, mediaManager);
                manager1.checkUpdate(1);
                break;


            case R.id.btn_upgrade:
                // Asks the device to enter upgrade mode; the device answers with an
                // alredyIntoUpdating event, which starts the sequence in onOTAdataResponseEvent.
                MCUComm.sendOTAMessage(mediaManager, startUpdate);
                break;
            case R.id.btn_update_apk:
                managerForApkUpdate.checkUpdate(0);
                break;
        }
    }

    /**
     * Length in bytes of the upgrade file; it is the progress maximum and the end point of the
     * transfer.
     */
    long size;
    /**
     * Written by the worker thread and read by the UI runnable it posts.
     */
    private long progress;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTAdataResponseEvent(OTAUpdateResponseEvent event) {
        switch (event.getKey()) {
            case alredyIntoUpdating://确认进入升级模式
                begin = true;
                // Resets the offset and counters so a new attempt starts from byte 0.
                mOffset = 0;
                sum = 0;
                progress = 0;
                sendFileSize();
                break;
            case receiveFileSize:
                //升级包传输成功后才进行真正的升级
                if (event.getSize() < size) {
                    break;
                }
                beginUpdate();
                Log.e(TAG, "receiveFileSize: " + event.getSize());
                break;

            case allowReceive:
                // Moves forward by the full buffer length even after a shorter final chunk, which
                // places the next read at or past the end of the file.
                mOffset += len;
                mIsReSume =true;

                break;

            case sucessUpdate:
                // Clearing begin ends the worker's outer loop.
                begin = false;
                btnUpgrade.setEnabled(true);
                pbProgress.setVisibility(View.GONE);

                // Copies versionTempName into versionName unless it still holds the default "0";
                // initView reads versionName to decide whether to show the check button.
                String s = SharedPreferencesUtil.getString(mActivity, "versionTempName", "0");
                if (!s.equals("0")) {
                    SharedPreferencesUtil.putString(mActivity, "versionName", s);
                }
                break;

            case failUpdate:
                begin = false;
                btnUpgrade.setEnabled(true);

                // Failure and error reset the offset, so a retry resends from byte 0.
                mOffset = 0;
                break;

            case restarting:
                begin = false;
                break;

            case error:
                begin = false;

                mOffset = 0;
                btnUpgrade.setEnabled(true);

                break;
        }
    }

    private void sendFileSize() {
        // File.length() returns 0 for a missing file, so the device is then told 0 and beginUpdate
        // later returns without sending.
        upgFile = new File(MyApplication.upgPath + File.separator + "tweUpdate.upg");
        size = upgFile.length();
        MCUComm.sendOTAMessage(mediaManager, upgFileSize, (int) size);
    }

    /**
     * Chunk length, set by the worker from the buffer size and read by allowReceive on the main
     * thread.
     */
    private int len;
    /**
     * File offset of the next chunk, advanced only by allowReceive.
     */
    private int mOffset = 0;
    /**
     * Bytes counted as sent, in steps of len, so it can run past size on the last chunk.
     */
    private int sum = 0;

    private void beginUpdate() {
        // The outer loop keeps running while begin is true, and the inner loop sends one chunk
        // each time mIsReSume is set. Between acknowledgements the thread loops without sleeping.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!upgFile.exists()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUpdateInfoWrapper.setVisibility(View.VISIBLE);
                        pbProgress.setVisibility(View.VISIBLE);
                        pbProgress.setMax(size);
                    }
                });
                int count = 0;
                byte[] buffer = new byte[Constant.OTATY_B02Pparams.SENDDATABUFSIZE];
                len = buffer.length;
                try {
                    final RandomAccessFile randomFile = new RandomAccessFile(upgFile, "r");
                    try {

                    // Sends one 128-byte chunk per acknowledgement from the device
                    while (begin) {
                        while (mIsReSume) {
                            // Seeks to mOffset on every chunk, so the position comes from the
                            // acknowledged offset rather than the file pointer.
                            randomFile.seek(mOffset);
                            // Shrinks the buffer for a partial last chunk. For example, with size
                            // 300 and len 128, at sum 256 the buffer becomes 44 bytes and progress
                            // is pinned to 300. If size is an exact multiple, such as 256, the
                            // next read at 256 returns -1 instead.
                            if (sum + len > size && sum < size) {
                                progress = size;
                                buffer = new byte[(int) (size - sum)];
                            }
                            count = randomFile.read(buffer);

                            // Reading past the end of the file ends the thread; the finally block
                            // still closes the file.
                            if (count == -1) {
                                return;
                            }
                            MCUComm.sendOTAMessage(mediaManager, startSendUpgDate, mOffset, buffer);
                            sum += len;

                            // Once progress has been pinned to size, it is not overwritten by sum,
                            // which may now be larger.
                            if (progress != size) {
                                progress = sum;
                            }

                            Log.e(TAG, "Progress = " + progress);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pbProgress.setProgress(progress);
                                    // When progress reaches size, this runnable sleeps for a
                                    // second on the main thread and then sends sendFinish.
                                    if (size == progress) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        MCUComm.sendOTAMessage(mediaManager, sendFinish);
                                    }
                                }
                            });
                            // Makes the thread wait for the next allowReceive before reading
                            // again.
                            mIsReSume =false;
                        }
                    }

                    } finally {
                        randomFile.close();
                    }
                } catch (Exception e) {
                    // Any I/O or send exception is only printed, and the thread ends.
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private boolean ensureStorageReady() {
        // Shows a toast and returns false when external storage is not mounted; otherwise it makes
        // sure ROOT_DIR exists.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断sdcard是否存在
            ToastUtil.show(getActivity(), getResources().getString(R.string.noSDinPhone));
            return false;
        }
        makeRootDir();
        return true;
    }

    private void makeRootDir() {
        File file = new File(ROOT_DIR);// 创建本地文件夹
        // mkdirs also creates missing parent directories; its boolean result is ignored.
        if (!file.exists())
            file.mkdirs();
    }
}
