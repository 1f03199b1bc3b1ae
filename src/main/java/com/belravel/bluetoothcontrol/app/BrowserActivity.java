package com.belravel.bluetoothcontrol.app;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belravel.bluetoothcontrol.AD_66D.MainControlFragmentForAD66D;
import com.belravel.bluetoothcontrol.AD_K02.MainControlForADK02;
import com.belravel.bluetoothcontrol.AT1200.fragment.MainControlFragmentForAT1200;
import com.belravel.bluetoothcontrol.AT2300.fragment.MainControlFragmentForAT2300;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeFromATEvent;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainControlFragmentForAT02;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TV_10.MainControlFragmentForTv10;
import com.belravel.bluetoothcontrol.TV_10.bean.CurrentVolumeFromTVEvent;
import com.belravel.bluetoothcontrol.TV_20.MainControlFragmentForTV20;
import com.belravel.bluetoothcontrol.TV_K01.MainControlFragmentForTVK01;
import com.belravel.bluetoothcontrol.TY50.MainControlFragmentForTY50;
import com.belravel.bluetoothcontrol.TY_B02.bean.AppEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedForSeachEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedForSideMenuEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueIsConnectedEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentVersionEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataForActivityEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MainCtrolEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MyloveModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnGlobalUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMessageListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ParseOverEvent;
import com.belravel.bluetoothcontrol.TY_B02.fragment.AlarmClockFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.LineInFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.MainControlFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.RadioFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.RecordFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.USBSoundFragment;
import com.belravel.bluetoothcontrol.TY_B03.bean.DateSendisOKEvent;
import com.belravel.bluetoothcontrol.TY_B03.mainfragment.MainControlFragmentForTYB03;
import com.belravel.bluetoothcontrol.TY_B04.MainControlFragmentForTYB04;
import com.belravel.bluetoothcontrol.at04.MainFragmentAT_04;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.databinding.FragmentMainBinding;
import com.belravel.bluetoothcontrol.databinding.SlidingmenuContentBinding;
import com.belravel.bluetoothcontrol.fragment.BluetoothDeviceAddFragment;
import com.belravel.bluetoothcontrol.fragment.SlidingMenuFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.BluetoothNotSupportedException;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's hub: toolbar, sliding menu and the main_fragment container for the device list and
 * the model screens. It binds MediaService, follows the speaker connection and opens the
 * connected model's screen once the speaker has told its version and its state.
 */
public class BrowserActivity extends BaseActivity {
    private static final String TAG = "BrowserActivity";
    /** Back-stack tag of the screen of a TY-B02 mode (radio, line-in, USB sound, alarm, record). */
    private static final String TAG_MODE_SCREEN = "modeScreen";

    public Context mContext;
    private MediaServiceManager mMediaManager;
    /**
     * Chip mode (FuncMode) of the speaker: 0 A2DP, 1 card, 2 USB, 3 line-in, 5 USB sound; -1 while
     * nothing is connected.
     */
    private int mMode = -1;
    /**
     * Sources present on the speaker: 1 SD, 2 USB, 5 PC. The screens keep this same list and
     * remove entries themselves, so it is changed in place, never replaced.
     */
    private List<Integer> mListMode = new ArrayList<>();
    private boolean isRemove;
    private boolean isBlueSupport = true;
    private BluetoothDevice mConnectedDevice;
    private ProgressDialog mProgressDialog;
    private AlertDialog mDisconnectDialog;
    private FragmentBackPressListener mFragmentBackPressListener;
    private OnHotplugChangedLisener mOnHotplugChangedLisener;
    /** The connected speaker's screen, shown once the parser has parsed the speaker's state. */
    private Fragment mControlScreen;
    /** The request for the state of the connected speaker's family; 0 while none is awaited. */
    private byte mStateRequest;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Asks the MCU for its state (MCUComm.sendObtainData), and again every second until the
     * answer has been parsed.
     */
    private final Runnable mObtainState = new Runnable() {
        @Override
        public void run() {
            if (mStateRequest != 0 && mConnectedDevice != null) {
                if (mStateRequest == IConstants.syncAt2300) {
                    MCUComm.sendObtainData(mMediaManager, IConstants.syncAt2300, IConstants.requestOriginState);
                } else {
                    MCUComm.sendObtainData(mMediaManager, mStateRequest);
                }
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mMediaManager = new MediaServiceManager(this);
        mMediaManager.setServiceListener(new MediaServiceManager.ServiceConnectionListener() {
            @Override
            public void connected() {
                // The only place the service starts listening for connections.
                mMediaManager.retryConfig(true);
                // The device list talks to the service as soon as it starts, so it is shown only
                // once the binder is there.
                if (isBlueSupport && getSupportFragmentManager().findFragmentById(R.id.main_fragment) == null) {
                    showDeviceList();
                }
            }

            @Override
            public void disConnected() {
            }
        });
        mMediaManager.connectService();
    }

    /**
     * slidingmenu_content holds the SlidingMenu; fragment_main (toolbar, title, menu icons and the
     * main_fragment container) is its content.
     */
    @Override
    protected void setContentView() {
        SlidingmenuContentBinding contentBinding = SlidingmenuContentBinding.inflate(getLayoutInflater());
        FragmentMainBinding.inflate(getLayoutInflater(), contentBinding.slidingmenulayout, true);
        setContentView(contentBinding.getRoot());
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHandler.removeCallbacks(mObtainState);
        closeDialog();
        hideDisconnectDialog();
        // Unbinding the last client ends MediaService, and with it the app.
        mMediaManager.disConnectService();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mFragmentBackPressListener != null && mFragmentBackPressListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public MediaServiceManager getMediaManager() {
        return mMediaManager;
    }

    public void setMode(int mode) {
        mMediaManager.setMode(mode);
        mMode = mode;
    }

    public int getmMode() {
        return mMode;
    }

    public List<Integer> getmListMode() {
        return mListMode;
    }

    /**
     * Shows the fragment in main_fragment under the tag (the speaker's MAC for model screens);
     * Back returns to the screen before it.
     */
    public void addFragmentToStack(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        showContent();
    }

    public void menuItemSelected(Menu menu, int itemId) {
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public void finishAPP() {
        finish();
    }

    public void setFragmentBackPressListener(FragmentBackPressListener listener) {
        mFragmentBackPressListener = listener;
    }

    public void setOnHotplugChangedLisener(OnHotplugChangedLisener listener) {
        mOnHotplugChangedLisener = listener;
    }

    private void showDeviceList() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment, new BluetoothDeviceAddFragment(), SlidingMenuFragment.FRAGMENT_TAG_ADDDEVICE);
        transaction.commitAllowingStateLoss();
        setToolbarTitle(getResources().getString(R.string.my_device));
    }

    /**
     * The device list is the bottom screen, so emptying the back stack returns to it.
     */
    private void backToDeviceList() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        setToolbarTitle(getResources().getString(R.string.my_device));
    }

    private void openDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, getResources().getString(R.string.reminder_twe),
                    getResources().getString(R.string.connecting), true, true);
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * Closes the loading dialog shown while the speaker's version is read.
     */
    public void closeDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void showDisconnectDialog() {
        if (mDisconnectDialog == null) {
            mDisconnectDialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setMessage(getResources().getString(R.string.isDisconnected))
                    .setPositiveButton(getResources().getString(R.string.isKonw), null)
                    .create();
        }
        if (!isFinishing() && !mDisconnectDialog.isShowing()) {
            mDisconnectDialog.show();
        }
    }

    public void hideDisconnectDialog() {
        if (mDisconnectDialog != null && mDisconnectDialog.isShowing()) {
            mDisconnectDialog.dismiss();
        }
    }

    /**
     * Chooses the connected speaker's screen by name or by version as the side menu does, and the
     * request for its family's state: the screen opens once that state is parsed, or at once where
     * the family is not asked (TY-B02 asks for its own).
     */
    private void openControlScreen() {
        String name = mConnectedDevice.getName().toLowerCase();
        String versionName = SharedPreferencesUtil.getString(mContext, "versionName", "");
        Fragment fragment = null;
        mStateRequest = 0;
        if (name.contains("ty-b02") || name.contains("ef-1000")) {
            fragment = new MainControlFragment();
        } else if (name.contains("at-02") || name.contains("at-03") || name.contains("at-01b")) {
            fragment = new MainControlFragmentForAT02();
            mStateRequest = IConstants.sysDataForFirst;
        } else if (name.contains("tv-10") || name.contains("ad-300k")) {
            fragment = new MainControlFragmentForTv10();
            mStateRequest = IConstants.sysDataForTV10First;
        } else if (name.contains("ty-b03")) {
            fragment = new MainControlFragmentForTYB03();
            mStateRequest = IConstants.sysTY_B03_data_test;
        } else if (name.contains("tv-20")) {
            fragment = new MainControlFragmentForTV20();
            mStateRequest = IConstants.sysTY_B03_data_test;
        } else if (name.contains("ty-50")) {
            fragment = new MainControlFragmentForTY50();
            mStateRequest = IConstants.sysTY_B03_data_test;
        } else if (name.contains("ty-b04")) {
            fragment = new MainControlFragmentForTYB04();
            mStateRequest = IConstants.sysTY_B04_data;
        } else if (name.contains("ad-k01")) {
            fragment = new MainControlFragmentForTVK01();
            mStateRequest = IConstants.sysDataForTV10First;
        } else if (name.contains("ad-66") || name.contains("ad-86") || versionName.contains("H")) {
            fragment = new MainControlFragmentForAD66D();
            // The two kinds the screen tells apart by "H1" report their state differently.
            mStateRequest = versionName.contains("H1") ? IConstants.syAD_66D_data : IConstants.sysTY_B03_data_test;
        } else if (name.contains("at-2300") || name.contains("at-300") || versionName.contains("C")
                || versionName.contains("G") || versionName.contains("N")) {
            fragment = new MainControlFragmentForAT2300();
            mStateRequest = IConstants.syncAt2300;
        } else if (name.contains("at-1200") || versionName.contains("J")) {
            fragment = new MainControlFragmentForAT1200();
            mStateRequest = IConstants.syncAt2300;
        } else if (name.contains("ad-k02") || versionName.contains("L")) {
            fragment = new MainControlForADK02();
            mStateRequest = IConstants.sysTY_B03_data_test;
        } else if (versionName.contains("M") || versionName.contains("sumi")) {
            // AT-04 is known by its version only (see ModleMusicManger's 0x67 reply).
            fragment = new MainFragmentAT_04();
            // Its EQ popup reads the three channels' EQ reports.
            MCUComm.sendObtainData(mMediaManager, IConstants.eq_a1);
            MCUComm.sendObtainData(mMediaManager, IConstants.eq_a2);
            MCUComm.sendObtainData(mMediaManager, IConstants.eq_a3);
            mStateRequest = IConstants.sysDataForFirst;
        }
        mControlScreen = fragment;
        if (mStateRequest == 0) {
            showControlScreen();
        } else {
            mHandler.removeCallbacks(mObtainState);
            mObtainState.run();
        }
    }

    /** Shows the screen chosen for the connected speaker; no state is awaited any more. */
    private void showControlScreen() {
        mStateRequest = 0;
        if (mControlScreen != null) {
            addFragmentToStack(mControlScreen, mConnectedDevice.getAddress());
        }
        setToolbarTitle(SharedPreferencesUtil.getString(mContext, "deviceNameForToolBar", getResources().getString(R.string.company)));
    }

    /**
     * The parser has parsed an answer (its end events): the screen that waits for the speaker's
     * state opens.
     */
    private void onStateParsed() {
        if (mStateRequest != 0 && mConnectedDevice != null) {
            showControlScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueConnectedListener(BlueConnectedEvent event) {
        BluetoothDevice device = event.getDevice();
        if (event.isConnected()) {
            mConnectedDevice = device;
            mListMode.clear();
            // Installs the parser of the speaker's replies on the new connection's manager.
            mMediaManager.getMusicManager(true);
            SharedPreferencesUtil.putString(mContext, "Mac", device.getAddress());
            SharedPreferencesUtil.putString(mContext, "deviceadress", device.getAddress());
            SharedPreferencesUtil.putString(mContext, "device_last", device.getAddress());
            SharedPreferencesUtil.putString(mContext, "deviceNameForToolBar", device.getName());
            setDeviceName(device.getName());
            EventBus.getDefault().post(new BlueConnectedForSeachEvent(true, device));
            EventBus.getDefault().post(new BlueConnectedForSideMenuEvent(true, device));
            EventBus.getDefault().post(new BlueIsConnectedEvent(true));
            openDialog();
            // The reply (CurrentVersionEvent) decides which screen opens and what state it needs.
            MCUComm.sendObtainData(mMediaManager, IConstants.obtainversion);
        } else {
            mConnectedDevice = null;
            mStateRequest = 0;
            mControlScreen = null;
            mHandler.removeCallbacks(mObtainState);
            mMode = -1;
            mListMode.clear();
            SharedPreferencesUtil.putString(mContext, "Mac", "0");
            SharedPreferencesUtil.putString(mContext, "deviceadress", "0");
            setDeviceName("");
            // Back on the device list, the last speaker is connected again once, unless the user
            // asked for this disconnect (con_state 1).
            MyApplication.con_state = MyApplication.con_state == 1 ? 2 : 3;
            // The screens close their popups and loading dialogs on a BlueStateEvent whose
            // isDisconnect is false.
            EventBus.getDefault().post(new BlueStateEvent(false));
            EventBus.getDefault().post(new BlueConnectedForSeachEvent(false, device));
            EventBus.getDefault().post(new BlueConnectedForSideMenuEvent(false, device));
            EventBus.getDefault().post(new BlueIsConnectedEvent(false));
            closeDialog();
            showDisconnectDialog();
            backToDeviceList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CurrentVersionEvent(CurrentVersionEvent event) {
        if (event.isRecive() && mConnectedDevice != null) {
            openControlScreen();
        }
        if (mStateRequest == 0) {
            closeDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCurrentVolumeFromATEvent(CurrentVolumeFromATEvent event) {
        CurrentVolumeEvent currentVolumeEvent = new CurrentVolumeEvent();
        currentVolumeEvent.setCurrentVomlue(event.getCurrentVomlue());
        EventBus.getDefault().post(currentVolumeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCurrentVolumeFromTVEvent(CurrentVolumeFromTVEvent event) {
        CurrentVolumeEvent currentVolumeEvent = new CurrentVolumeEvent();
        currentVolumeEvent.setCurrentVomlue(event.getCurrentVomlue());
        EventBus.getDefault().post(currentVolumeEvent);
    }

    /**
     * Hotplug types: 1 USB host, 2 line-in, 3 card, 4 USB sound. They are kept in mListMode as the
     * source numbers 2, -, 1, 5 before the open screen hears of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotplugChangedListenerEvent(OnHotplugChangedListenerEvent event) {
        int source = -1;
        switch (event.getType()) {
            case 1:
                source = 2;
                break;
            case 3:
                source = 1;
                break;
            case 4:
                source = 5;
                break;
        }
        if (source != -1) {
            if (event.isVisibility()) {
                if (!mListMode.contains(Integer.valueOf(source))) {
                    mListMode.add(source);
                }
            } else {
                mListMode.remove(Integer.valueOf(source));
            }
        }
        if (mOnHotplugChangedLisener != null) {
            mOnHotplugChangedLisener.setVisibility(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModeChangedEvent(OnGlobalUIChangedListenerEvent.OnModeChangedEvent event) {
        SharedPreferencesUtil.putInt(mContext, "currentmode_tv_2825", event.getMode());
        boolean changed = mMode != event.getMode();
        mMode = event.getMode();
        SharedPreferencesUtil.putInt(mContext, "currentModeFor2825", event.getMode());
        // The TY/AD and TV screens read the same chip mode under these names.
        SharedPreferencesUtil.putInt(mContext, "currentmode_ty_2825", event.getMode());
        SharedPreferencesUtil.putInt(mContext, "currentmode_tv_2825", event.getMode());
        // TY-B02 / EF-1000: a mode the speaker enters by itself (not one the app set) that has no
        // page on MainControlFragment brings up its own screen over it; leaving it returns there.
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean modeScreenShown = fragmentManager.findFragmentByTag(TAG_MODE_SCREEN) != null;
        if (changed && !fragmentManager.isStateSaved()
                && (modeScreenShown || fragmentManager.findFragmentById(R.id.main_fragment) instanceof MainControlFragment)) {
            if (modeScreenShown) {
                fragmentManager.popBackStack(TAG_MODE_SCREEN, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            Fragment modeScreen = getModeScreen(mMode);
            if (modeScreen != null) {
                addFragmentToStack(modeScreen, TAG_MODE_SCREEN);
            }
        }
    }

    private Fragment getModeScreen(int mode) {
        switch (mode) {
            case MCUMusicData.FuncMode.LINEIN:
                return new LineInFragment();
            case MCUMusicData.FuncMode.RADIO:
                return new RadioFragment();
            case MCUMusicData.FuncMode.USOUND:
                return new USBSoundFragment();
            case MCUMusicData.FuncMode.ALARM:
                return new AlarmClockFragment();
            case MCUMusicData.FuncMode.URECORD:
            case MCUMusicData.FuncMode.CRECORD:
                return new RecordFragment();
            default:
                return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CurrentModeEvent(CurrentModeEvent event) {
        closeDialog();
        onStateParsed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ParseOverEventlistener(ParseOverEvent event) {
        closeDialog();
        onStateParsed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataForActivityEventlistener(EmptyDataForActivityEvent event) {
        closeDialog();
        onStateParsed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appEvent(AppEvent event) {
        if (event.isFinish()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotSupportedDialog(BlueSupportEvent event) {
        // The service reports it on creation and again on retryConfig; one dialog is enough.
        if (!event.isSupport() && isBlueSupport) {
            isBlueSupport = false;
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setMessage(new BluetoothNotSupportedException().getMessage())
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.isKonw), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishAPP();
                        }
                    })
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DateSendisOKEvent(DateSendisOKEvent event) {
        Log.i(TAG, "DateSendisOKEvent: " + event.isSendOK());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMyloveModeEvent(MyloveModeEvent event) {
        Log.i(TAG, "OnMyloveModeEvent: " + event.isMyLoveModeOfCurrent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainctrlListener(MainCtrolEvent event) {
        Log.i(TAG, "mainctrlListener: " + event.isFromMcu() + " " + event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageListenerEvent(OnMessageListenerEvent event) {
        Log.i(TAG, "onMessageListenerEvent: " + event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEQChanged(OnGlobalUIChangedListenerEvent.OnEQChangedEvent event) {
        Log.i(TAG, "onEQChanged: " + event.getEq());
    }

    /**
     * Set by a screen for as long as it wants Back first; true means it used the press.
     */
    public interface FragmentBackPressListener {
        boolean onBackPressed();
    }

    /**
     * Set by the open model screen to hear media (card, USB, line-in, PC) come and go.
     */
    public interface OnHotplugChangedLisener {
        void setVisibility(OnHotplugChangedListenerEvent event);
    }
}
