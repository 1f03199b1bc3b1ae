/*
 * Runs the main control screen for one device model. The screen holds a master volume slider, a
 * mic volume slider, a mode label, a bottom tab bar and a container (messageView) whose child page
 * is swapped by tag through showCurrentFragment. The stored integer "currentMode_at", together
 * with presence flags such as "hasU", "hasSd" and "hasPc", decides which page shows. That decision
 * is made in three places: at start-up, when a hotplug callback arrives, and when the user picks a
 * tab or a popup entry. Mode changes go to the device through MCUComm, mostly through the shared
 * one-byte params buffer. EventBus is registered in initContentView and unregistered in onDestroy,
 * so the volume and mute subscribers only run in between.
 */
package com.belravel.bluetoothcontrol.at04;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.AT1200.fragment.MaxVolEvent;
import com.belravel.bluetoothcontrol.AT2300.View.MasterVolumeView;
import com.belravel.bluetoothcontrol.AT2300.View.MicVolumeView;
import com.belravel.bluetoothcontrol.AT2300.event.MaxMicVolEvent;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainMenuFragment;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.at04.fragment.ModeChoiceFragmentAT04;
import com.belravel.bluetoothcontrol.at04.fragment.ParamsFragmentForAt04;
import com.belravel.bluetoothcontrol.at04.fragment.SetFragmentAt04;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.u_sd_load.LoveMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;
import com.belravel.bluetoothcontrol.util.PopupWindowUtil;
import com.belravel.bluetoothcontrol.util.ScreenUtils;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentAT_04 extends BaseFragment {
    private static final String TAG = "MainForAT1200";
    private MasterVolumeView mVolumeView;
    private MicVolumeView mMicVolumeView;
    private AudioManager am;
    private Fragment currentFragment;
    /**
     * Host activity, set at the start of initContentView; every preference call, fragment
     * transaction and listener in this class goes through it, so nothing may run before that
     * assignment.
     */
    private BrowserActivity mActivity;
    private boolean isOpenMicVolume = true;
    /**
     * Row above the child container; its layout weight is toggled between 0.3 (row visible,
     * container 0.7) and 0.0 (row collapsed, container takes the full 1.0).
     */
    private LinearLayout menu_show_ll;
    /**
     * Container that every child page is added to (R.id.messageView); its weight is always set as
     * the complement of menu_show_ll's weight.
     */
    private FrameLayout messageView;
    private MediaServiceManager mediaManager;
    /**
     * Input-choice popup, created anew on each showPopupWindowForOne call and null until the first
     * one, which is why every use outside the click handler checks it for null first.
     */
    private PopupWindow mPopupWindow;
    private ProgressDialog mUsbProgress;
    /**
     * Mode codes reported by the host activity; the start-up loop turns them into presence flags,
     * and the hotplug callback removes a code when its source goes away.
     */
    private List<Integer> mListMode;
    /**
     * Popup row currently marked as chosen, or -1 when no row's label matched the current mode;
     * the click handler compares against it to tell a new choice from a repeat click.
     */
    private int mCurrentChoice = -1;
    private String[] inputItems;
    private InputOrModeMenuAdapter mAdapter;
    private String itemMode;
    /**
     * False while the popup is open and set to true by any row click; the popup's dismiss listener
     * reads it to choose between the home tab and the tab selected before.
     */
    private boolean isChangeSource;
    private TextView tv_modeshow;
    private int maxVolume;
    /**
     * Set to 1 once a source page (Bluetooth, TF, USB or favourites) is showing and to 0 when any
     * other page is shown; the home tab and repeat-click handlers skip re-showing a source page
     * while it is 1.
     */
    private int configOf = 0;
    private boolean isOpenVolume = true;
    /**
     * One-byte payload reused by most MCUComm sends in this class; each sender writes params[0]
     * immediately before its own call, because the previous value is whatever the last sender
     * left.
     */
    private byte[] params = new byte[1];
    private BottomBar bottomBar;
    /**
     * Bottom-bar position to return to when the popup closes without a change: 0 for home, 2 for
     * mode, 3 for params, and 4 or 5 for function depending on versionName.
     */
    private int olderSelectIndex = 0;
    /**
     * Main-thread handler for the delayed PC-removal check and for the short delays after popup
     * clicks.
     */
    private Handler mHandler = new Handler();
    /**
     * Deferred fallback to Bluetooth mode, posted 2500 ms after the PC source goes away and
     * cancelled if a U disk arrives in that window.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // The fragment may have been detached during the delay, and the view and resource
            // calls below need it to be attached.
            if (mActivity == null || !isAdded()) {
                return;
            }
            // Example: PC removed while "currentMode_at" is 5 and "hasU" is false. After 2.5 s the
            // mode becomes 0, the value 0 is sent with command 0x01, the label changes to orig1
            // and an alert is shown.
            int curMode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
            if (curMode == 5) {
                // The default here is true, so a "hasU" key that was never written counts as
                // present and the fallback does not happen.
                if (!SharedPreferencesUtil.getBoolean(mActivity, "hasU", true)) {
                    // Bluetooth is a page that keeps the menu row, so the 0.3/0.7 split is
                    // restored before the page is swapped.
                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                    messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                    params[0] = 0x00;
                    // Sends the same command and zero value that every other fallback to Bluetooth
                    // mode in this class sends.
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                    // The alert uses the no-U-disk-to-Bluetooth message for this PC case as well.
                    Alerter.create(mActivity)
                            .setTitle(getResources().getString(R.string.reminder_twe))
                            .setText(getResources().getString(R.string.modeOfNoUToBt))
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .setDuration(2000)
                            .show();
                }
            }
        }
    };

    /**
     * Builds the whole screen. It wires the bottom bar and both sliders, then derives the presence
     * flags, then restores the page for the stored mode (or falls back to Bluetooth), and last
     * installs the back-press and hotplug listeners on the host.
     */
    @Override
    public void initContentView(View bindObject) {
        // Casting here requires the host to be a BrowserActivity; any other activity makes this
        // line throw.
        mActivity = (BrowserActivity) getActivity();
        // The isRegistered check keeps a second call from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initBottomBar(bindObject);
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Falls back to 31 when no "maxVolume" has been stored.
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        initMasterVolume(bindObject);
        initMicVolume(bindObject);
        messageView = bindObject.findViewById(R.id.messageView);
        menu_show_ll = bindObject.findViewById(R.id.menu_show);
        tv_modeshow = bindObject.findViewById(R.id.modeshow);

        // Only fetched if still null, so a manager obtained earlier is kept when the view is
        // rebuilt.
        if (mediaManager == null)
            mediaManager = mActivity.getMediaManager();

        mListMode = mActivity.getmListMode();
        // Codes 0x01, 0x02 and 0x05 set "hasSd", "hasU" and "hasPc" to true; other codes are
        // ignored, and this loop never sets a flag to false.
        if (mListMode.size() > 0) {
            int size = mListMode.size();
            for (int i = 0; i < size; i++) {
                switch (mListMode.get(i)) {
                    case 0x01:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                        break;
                    case 0x02:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                        break;
                    case 0x05:
                        Log.i(TAG, "initContentView: hasPC = true");
                        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                        break;
                }
            }
        }
        // "hasPc" is rewritten from pc_state in both branches, so the value the loop above set for
        // code 0x05 never survives this step.
        if (BtDataForAt2300.getmInstance().getPc_state() == 1) {
            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
            Log.i(TAG, "initContentView: hasPc = true");
        } else {
            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
            Log.i(TAG, "initContentView: hasPC = false");
        }
        // A value of -1 means no mode was stored, and then no child page is shown here. Stored
        // mode 4 also matches no branch below, so it shows no page either.
        int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);

        // initItemModel returns an empty string for codes it does not list, so the label is blank
        // for -1 or 4.
        setCurrentModeText(currentMode);

        if (currentMode != -1) {
            // Values above 5 are the input codes the popup stores, such as 80 or 56; they get the
            // main menu page and configOf 0.
            if (currentMode > 5) {
                configOf = 0;
                showCurrentFragment("mainFragment");
            } else {
                // Each stored source mode below is restored only if its presence flag is set and
                // "currentModeFor2825" agrees with it. Otherwise the screen falls back to
                // Bluetooth. Example: stored 2 with "hasU" true but "currentModeFor2825" equal to
                // 1 ends in mode 0.
                if (currentMode == 3) {
                    // The favourites mode depends on the SD card, so it checks "hasSd" and expects
                    // "currentModeFor2825" to be 1, exactly as mode 1 does.
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)
                            && SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                        configOf = 1;
                        SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        showCurrentFragment("loveFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);
                        // Source pages other than Bluetooth collapse the menu row so the child
                        // page gets the whole area.
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                        tv_modeshow.setText(getResources().getString(R.string.orig4));
                    } else {
                        configOf = 1;
                        // Fallback to Bluetooth: send 0 to the device, store mode 0, set the label
                        // and switch the host to mode 0 before showing the page.
                        params[0] = 0x00;
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        mActivity.setMode(0);
                        showCurrentFragment("btFragment");
                    }
                    // Every handled branch for modes 0 to 5 stores 2 under "isCreate_main"; the
                    // popup click handler reads this key later.
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                } else if (currentMode == 1) {
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)
                            && SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                        configOf = 1;
                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                        showCurrentFragment("tfFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                    } else {
                        configOf = 1;
                        params[0] = 0x00;
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        mActivity.setMode(0);
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                } else if (currentMode == 0) {
                    configOf = 1;
                    mActivity.setMode(0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                } else if (currentMode == 2) {
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)
                            && SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 2) {
                        configOf = 1;
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                        showCurrentFragment("usbFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                    } else {
                        configOf = 1;
                        params[0] = 0x00;
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        mActivity.setMode(0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                } else if (currentMode == 5) {
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)
                            && SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 5) {
                        configOf = 0;
                        SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        showCurrentFragment("pcFragment");
                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                    } else {
                        configOf = 1;
                        params[0] = 0x00;
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        mActivity.setMode(0);
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                }
            }
        }

        // On back press, a hidden side menu is opened and the event is consumed by returning true.
        // If the menu is already showing, false lets the activity handle the press.
        mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
            @Override
            public boolean onBackPressed() {
                if (!mActivity.isMenuShowing()) {
                    mActivity.toggle();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Hotplug callback from the host. event.isVisibility() true marks a source as present and
        // false as gone. Types 1, 3 and 4 map to the "hasU", "hasSd" and "hasPc" flags.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {

            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                // Same detach guard as myRunnable, because the host can deliver the event after
                // this fragment has left its activity.
                if (mActivity == null || !isAdded()) {
                    return;
                }
                if (event.isVisibility()) {
                    switch (event.getType()) {
                        case 1:
                            // A U disk arriving cancels a pending PC-removal fallback so that it
                            // cannot switch the screen back to Bluetooth afterwards.
                            mHandler.removeCallbacks(myRunnable);
                            Log.i(TAG, "setVisibility: 插入U盘");
                            SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                            // The U disk and PC flags are kept mutually exclusive here; the PC
                            // branch below does the reverse.
                            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                            int curmode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                            if (curmode != -1) {
                                // While an input code above 5 is active, the screen stays put: it
                                // only records the insertion in "isInsertU" and pauses playback.
                                // For modes 0 to 5 it switches to the USB page. When the mode is
                                // -1, only the flags change.
                                if (curmode > 5) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                    mediaManager.pauseForLove();
                                } else {
                                    // The popup's list was built from the old flags, so it is
                                    // closed before the page changes.
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU", 0);
                                    mActivity.setMode(2);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                    showCurrentFragment("usbFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                                    tv_modeshow.setText(getResources().getString(R.string.orig3));
                                }
                            }
                            break;
                        case 3:
                            Log.i(TAG, "setVisibility: 插入TF卡");
                            SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                            int curmode2 = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                            if (curmode2 != -1) {
                                // Same split as the U disk case: above 5 it records "isInsertSD"
                                // and pauses, while modes 0 to 5 switch to the TF page and store
                                // mode 1.
                                if (curmode2 > 5) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                    mediaManager.pauseForLove();
                                } else {
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 0);
                                    mActivity.setMode(1);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                    showCurrentFragment("tfFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 1);
                                    tv_modeshow.setText(getResources().getString(R.string.orig2));
                                }
                            }
                            break;
                        case 4:
                            Log.i(TAG, "setVisibility: 插入PC");
                            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                            SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                            int cuemode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                            if (cuemode != -1) {
                                // Only modes 0 to 5 switch to the PC page; with an input code
                                // above 5 active, just the flags change.
                                if (cuemode < 6) {
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }

                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    //pc模式为5
                                    params[0] = 0x05;
                                    // Unlike the U disk and TF cases, this branch tells the device
                                    // to switch mode itself and does not call mActivity.setMode.
                                    MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 5);
                                }
                            }
                            break;
                    }

                } else {
                    // Zeroed once before the switch, so both removal branches that send anything
                    // send 0.
                    params[0] = 0x00;
                    switch (event.getType()) {
                        case 1:
                            Log.i(TAG, "setVisibility: USB拔出");
                            // The (Integer) cast selects List.remove(Object), so the value 2 is
                            // removed and not the element at index 2.
                            mListMode.remove((Integer) 0x02);
                            SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                            //如果当前处于U盘模式，则调用方法提醒
                            int curMode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                            // Only an active USB mode forces the fallback; with any other mode,
                            // the flag and list are updated and the page stays.
                            if (curMode == 2) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoUToBt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(2000)
                                        .show();
                            }
                            break;
                        case 3:
                            Log.i(TAG, "setVisibility: TF拔出");
                            mListMode.remove((Integer) 0x01);
                            SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
                            int curPos = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                            // Favourites (3) depends on the SD card too, so losing the card moves
                            // either mode 1 or mode 3 back to Bluetooth.
                            if (curPos == 1 || curPos == 3) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNSDToBt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(2000)
                                        .show();
                            }
                            break;
                        case 4:
                            Log.i(TAG, "setVisibility: PC拔出");
                            mListMode.remove((Integer) 0x05);
                            SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                            // The PC decision is deferred 2500 ms to myRunnable, which acts only
                            // if the mode is still 5 and no U disk was reported in the meantime.
                            mHandler.postDelayed(myRunnable, 2500);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fills the master slider from stored device state and turns its callbacks into preference
     * writes, an EventBus post and MCUComm sends.
     */
    private void initMasterVolume(View view) {
        mVolumeView = view.findViewById(R.id.master_volume);
        // The mute state comes from BtDataForAt2300, while the level comes from BtDataForAt04's
        // musicVolume field.
        boolean mute = BtDataForAt2300.getmInstance().isMute();
        mVolumeView.setMute(mute);

        int musicVolume = BtDataForAt04.getInstance().musicVolume;
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
        mVolumeView.setValue(musicVolume);

        // The listener's two callbacks split the work: a level change goes out through
        // sendMusicVolume, and a mute toggle goes out as command 0x08/0x02.
        mVolumeView.setVolumeValueAndStateChangeListener(new MasterVolumeView.VolumeValueAndStateChangeListener() {
            @Override
            public void volumeValueChange(int currProgress) {
                Log.i(TAG, "volumeValueChange: ");
                // The same level is stored under both "systemVolumeValue" and "musicVolumeValue"
                // so that either reader sees it.
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", currProgress);
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currProgress);
                HomeVolumeEvent volumeEvent = new HomeVolumeEvent();
                volumeEvent.setVolume(currProgress);
                EventBus.getDefault().post(volumeEvent);
                params[0] = (byte) currProgress;
                // The level is passed as an int together with 100, not through the params buffer.
                MCUComm.sendMusicVolume(mediaManager, currProgress, 100);
                // Moving the slider always shows it unmuted, whatever the previous mute state was.
                mVolumeView.setMute(false);
                BtDataForAt04.getInstance().musicVolume = currProgress;
            }

            @Override
            public void volumeStateChange(boolean isOpenVolume) {
                Log.i(TAG, "volumeStateChange: ");
                // Stores 1 under "ismute_ty" when the callback argument is true and 0 otherwise.
                SharedPreferencesUtil.putInt(mActivity, "ismute_ty", isOpenVolume ? 1 : 0);
                // The device byte is inverted against the stored flag: true sends 0x00 and false
                // sends 0x01.
                params[0] = isOpenVolume ? (byte) 0x00 : (byte) 0x01;
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x02, params);
                MainFragmentAT_04.this.isOpenVolume = isOpenVolume;
                postEvent(MainFragmentAT_04.this.isOpenVolume);
            }

        });
    }

    /**
     * Sets up the mic slider from the karaoke values in BtDataForAt2300; moving it sends only to
     * the device and stores nothing.
     */
    private void initMicVolume(View view) {

        mMicVolumeView = view.findViewById(R.id.mic_volume_view);
        // INVISIBLE hides the slider but keeps its layout space, so the rest of the layout does
        // not shift for these versions.
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G")) {
            mMicVolumeView.setVisibility(View.INVISIBLE);
        }
        // The maximum must be set before the value so the initial value is measured against the
        // right range; onMusicVolumeEventListener(MaxMicVolEvent) updates it later.
        mMicVolumeView.setMaxValue(BtDataForAt2300.getmInstance().getKaraoke_maxVolume());
        int micVolume = BtDataForAt2300.getmInstance().getKaraoke_volume();

        mMicVolumeView.setValue(micVolume);
        Log.i(TAG, "initMicVolume: " + micVolume);
        mMicVolumeView.setMute(false);
        mMicVolumeView.setMicVolumeValueAndStateChangeListener(new MicVolumeView.MicVolumeValueAndStateChangeListener() {
            @Override
            public void volumeValueChange(int currProgress) {
                // The cast keeps the low eight bits. For example, 200 is sent as the bit pattern
                // 0xC8, which reads -56 as a signed byte.
                params[0] = (byte) currProgress;
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x01, params);
            }

            @Override
            public void volumeStateChange(boolean isOpenVolume) {
                Log.i(TAG, "volumeStateChange: 话筒静音状态改变");
            }
        });
    }

    /**
     * Keeps the label consistent with the code table in initItemModel.
     */
    private void setCurrentModeText(int currentMode) {
        String modeText = initItemModel(currentMode);
        tv_modeshow.setText(modeText);
    }

    /**
     * 打开底部导航
     */
    private void initBottomBar(View bindObject) {
        // Tab selection drives which child page shows; reselecting the cut tab reopens the input
        // popup.
        bottomBar = bindObject.findViewById(R.id.bottomBar2300);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Each branch records the tab position for the popup's dismiss listener and sets
                // the layout split for the page it shows.
                switch (tabId) {
                    case R.id.tab_home:
                        olderSelectIndex = 0;
                        // The home tab shows the page for the stored mode: 0 Bluetooth, 1 TF, 2
                        // USB, 3 favourites, and anything else the main menu.
                        int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                        if (currentMode == 0) {
                            // A source page already set up (configOf 1) is left alone, so
                            // re-selecting home does not re-show or rebuild it.
                            if (configOf == 1) {
                                break;
                            }
                            SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                            showCurrentFragment("btFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                            configOf = 1;
                        } else if (currentMode == 1) {
                            if (configOf == 1) {
                                break;
                            }
                            SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                            showCurrentFragment("tfFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                            configOf = 1;
                        } else if (currentMode == 2) {
                            if (configOf == 1) {
                                break;
                            }
                            SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                            showCurrentFragment("usbFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                            configOf = 1;
                        } else if (currentMode == 3) {
                            if (configOf == 1) {
                                break;
                            }
                            SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                            showCurrentFragment("loveFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                            configOf = 1;
                        } else {
                            // Modes outside 0 to 3, including -1, 5 and the input codes, land on
                            // the main menu.
                            configOf = 0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        }

                        break;
                    case R.id.tab_mode:
                        olderSelectIndex = 2;
                        configOf = 0;
                        showCurrentFragment("modeFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        break;
                    case R.id.tab_function:
                        configOf = 0;
                        // The function tab's bar position depends on the "versionName" string
                        // containing "C", so the dismiss listener returns to the right tab.
                        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C")) {
                            olderSelectIndex = 5;
                        } else {
                            olderSelectIndex = 4;
                        }
                        showCurrentFragment("funcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        break;
                    // This tab does not update olderSelectIndex, so dismissing the popup without a
                    // choice goes back to the previously selected tab.
                    case R.id.tab_recents:
                        showPopupWindowForOne(bottomBar);
                        break;
                    case R.id.tab_params:
                        olderSelectIndex = 3;
                        configOf = 0;
                        showCurrentFragment("paramFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        break;
                }
            }
        });

        // mPopupWindow is null until the first popup was built, so reselecting the cut tab before
        // then does nothing.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                if (tabId == R.id.tab_cut) {
                    if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                        showPopupWindowForOne(bottomBar);
                    }
                }
            }
        });
    }

    /**
     * Maps a mode code to its label string; the popup also relies on this to find the current row
     * by comparing labels, so each code's label must equal the matching entry in the
     * at_04_input_menu array.
     */
    private String initItemModel(int position) {
        String itemString = "";
        switch (position) {
            case 0://A2DP模式
                itemString = getResources().getString(R.string.orig1);
                break;
            case 1://SD模式
                itemString = getResources().getString(R.string.orig2);
                break;
            case 2://U盘模式
                itemString = getResources().getString(R.string.orig3);
                break;
            case 3://我的收藏模式
                itemString = getResources().getString(R.string.orig4);
                break;
            case 5://pc模式
                itemString = getResources().getString(R.string.orig13);
                break;
            case 6:
                itemString = getResources().getString(R.string.orig34);
                break;
            case 9:
                itemString = getResources().getString(R.string.orig35);
                break;
            case 16:
                itemString = getResources().getString(R.string.orig36);
                break;
            case 17:
                itemString = getResources().getString(R.string.orig39);
                break;
            case 33:
                itemString = getResources().getString(R.string.orig29);
                break;
            case 48:
                itemString = getResources().getString(R.string.orig37);
                break;
            case 49:
                itemString = getResources().getString(R.string.orig38);
                break;
            case 56:
                itemString = getResources().getString(R.string.orig30);
                break;
            case 57:
                itemString = getResources().getString(R.string.orig31);
                break;
            case 80:
                itemString = getResources().getString(R.string.orig6);
                break;
            case 81:
                itemString = getResources().getString(R.string.orig7);
                break;
            case 82:
                itemString = getResources().getString(R.string.orig8);
                break;
            case 83:
                itemString = getResources().getString(R.string.orig9);
                break;
            case 84:
                itemString = getResources().getString(R.string.orig27);
                break;
            case 85:
                itemString = getResources().getString(R.string.orig28);
                break;
            // Unlisted codes, such as -1 or 4, return an empty string.
            default:
                break;
        }
        return itemString;
    }

    /**
     * Builds and shows the input popup. It creates one row per at_04_input_menu entry, ticks the
     * row whose label equals the current mode's label, relabels rows for missing media, dims the
     * window and, on dismiss, reselects a bottom tab.
     */
    private void showPopupWindowForOne(View view) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView listView = contentView.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> mDatas = new ArrayList<>();
        // The string array is re-read on every call, so a locale change is picked up the next time
        // the popup opens.
        inputItems = getResources().getStringArray(R.array.at_04_input_menu);
        int length = inputItems.length;
        int tempChoice = -1;
        for (int i = 0; i < length; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setName(inputItems[i]);
            // Default 0 here, unlike -1 elsewhere, so with no stored mode the Bluetooth label
            // (orig1) is the one matched.
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", 0);
            itemMode = initItemModel(currentMode);

            // Example: stored mode 1 gives label orig2, so the row with that text is ticked and
            // tempChoice holds its index. If no row matches, tempChoice stays -1.
            if (itemMode.equals(inputItems[i])) {
                item.setCurrentChoice(true);
                tempChoice = i;
            } else {
                item.setCurrentChoice(false);
            }
            mDatas.add(item);
        }
        // The last three rows are addressed from the end of the array, which needs at least three
        // entries. The click handler treats positions 3, 4 and 5 as USB, TF and favourites, so the
        // two line up when the array has six entries.
        if (!SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)) {
            mDatas.get(inputItems.length - 3).setName(getResources().getString(R.string.usb_nowire));
        }
        if (!SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
            // Favourites and TF both depend on the SD card, so both rows are relabelled when
            // "hasSd" is false.
            mDatas.get(inputItems.length - 1).setName(getResources().getString(R.string.love_nowire));
            mDatas.get(inputItems.length - 2).setName(getResources().getString(R.string.tf_nowire));
        }
        mAdapter = new InputOrModeMenuAdapter(this.mActivity, mDatas);
        mAdapter.setType(0);
        listView.setAdapter(mAdapter);
        // mCurrentChoice must be synced here, because the click handler compares the clicked
        // position against it.
        mCurrentChoice = tempChoice;
        mAdapter.setmCurrentChoice(mCurrentChoice);
        // Reset on each open so that only a click made in this popup sends the bar back to the
        // home tab on dismiss.
        isChangeSource = false;
        listView.setOnItemClickListener(onItemClickListenerForAT04);
        if (mActivity != null) {
            // The popup is half the screen width and focusable (the fourth argument), so it takes
            // input while open.
            mPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(mActivity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            // The position comes from PopupWindowUtil and is offset horizontally before use.
            int[] location = PopupWindowUtil.calculatePopWindowPos(view, contentView);
            location[0] = location[0] - 1000;

            // Dims the whole activity window to half alpha while the popup is open; the dismiss
            // listener restores 1.
            setBackgroundAlpha(0.5F, this.mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // After any row click the home tab is selected; otherwise the bar returns to
                    // the tab recorded in olderSelectIndex.
                    if (isChangeSource) {
                        bottomBar.selectTabAtPosition(0);
                    } else {
                        bottomBar.selectTabAtPosition(olderSelectIndex);
                    }
                    setBackgroundAlpha(1f, MainFragmentAT_04.this.mActivity);
                }
            });
            mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
        }
    }

    /**
     * Handles a popup row click. A new position switches the input and the page. A repeat click on
     * an already-chosen row only restores its page when configOf is 0. Either way, the popup
     * closes 200 ms later.
     */
    private AdapterView.OnItemClickListener onItemClickListenerForAT04 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Set before the guard, so even an ignored click makes the home tab the return target.
            olderSelectIndex = 0;
            if (mActivity == null || !isAdded()) {
                return;
            }
            if (position != mCurrentChoice) {
                // mCurrentChoice and the adapter move to the clicked row before the switch runs,
                // including for the USB, TF and favourites rows whose alert path changes no mode.
                configOf = 1;
                mCurrentChoice = position;
                mAdapter.setmCurrentChoice(mCurrentChoice);
                mAdapter.notifyDataSetChanged();
                // This local array shadows the params field, so the sends in this handler never
                // disturb the shared buffer.
                byte[] params = new byte[1];
                switch (position) {
                    case 0:
                        // Rows 0 and 1 store the input codes 80 and 56, which are above 5. The
                        // start-up and hotplug code treat such codes as not being a source mode.
                        params[0] = (byte) 80;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                        // Playback is paused 100 ms after the input switch is sent rather than at
                        // the same time.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 80);
                        tv_modeshow.setText(getResources().getString(R.string.orig6));
                        break;
                    case 1:
                        params[0] = (byte) 56;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x02);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 56);
                        tv_modeshow.setText(getResources().getString(R.string.orig30));
                        break;
                    case 2:
                        params[0] = (byte) 0;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x03);
                        // setMode(0) is skipped when "currentModeFor2825" already reads 0.
                        if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 0) {
                            mActivity.setMode(0);
                        }
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        // The popup is closed at once here; the delayed dismiss at the end then
                        // finds it already closed.
                        mPopupWindow.dismiss();
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        showCurrentFragment("btFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        break;
                    case 3:
                        // USB needs "hasU". The isInsertU mark is set only when
                        // "currentModeFor2825" is already 2, and setMode(2) is called only when it
                        // is not.
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 2) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                            }
                            if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 2) {
                                mActivity.setMode(2);
                            }
                            params[0] = (byte) 0x02;
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x04);
                            mPopupWindow.dismiss();
                            showCurrentFragment("usbFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                            tv_modeshow.setText(getResources().getString(R.string.orig3));
                        } else {

                            // The alert says which case applies: a PC is connected, or no U disk
                            // is present. Both alerts last 200 ms.
                            if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false))
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.pullOutPC))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            else
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoUOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                        }
                        break;
                    case 4:
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                            // The "isInsertSD" mark is set when leaving favourites (mode 3) or
                            // when "currentModeFor2825" already reads 1.
                            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3
                                    || SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                            }
                            params[0] = (byte) 0x01;
                            // Unlike the USB row, TF is switched with command 0x01 and value 0x01
                            // instead of senMusicInputMode.
                            MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                            if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 1) {
                                mActivity.setMode(1);
                            }
                            mPopupWindow.dismiss();
                            showCurrentFragment("tfFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 1);
                            tv_modeshow.setText(getResources().getString(R.string.orig2));
                        } else {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(200)
                                    .show();
                        }
                        break;
                    case 5:
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                            // Favourites reuses the SD source. It pauses, forces host mode 1
                            // without checking "currentModeFor2825", and stores mode 3.
                            mediaManager.pauseForLove();
                            mActivity.setMode(1);
                            SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                            mPopupWindow.dismiss();
                            showCurrentFragment("loveFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);
                            params[0] = (byte) 0x01;
                            MCUComm.sendDataToAt2300(mediaManager, (byte) 0x01, 0x00, params);
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                            tv_modeshow.setText(getResources().getString(R.string.orig4));
                        } else {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(200)
                                    .show();
                        }
                        break;
                    default:
                        break;
                }

                // Rows 0 to 2 end on the main menu page. For row 2 this replaces the Bluetooth
                // page shown a moment before, and showCurrentFragment("mainFragment") removes the
                // USB, TF and favourites pages.
                if (position < 3) {
                    int curPos = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                    // For rows 0 and 1 the stored mode is now 80 or 56, so the 0.3/0.7 split is
                    // restored; for row 2 it is 0 and the split set in that case stays.
                    if (curPos >= 6) {
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                    }
                    showCurrentFragment("mainFragment");
                    // When "isCreate_main" is 2 the call is repeated; because currentFragment is
                    // already tagged "mainFragment", showCurrentFragment returns at once.
                    if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2)
                        showCurrentFragment("mainFragment");
                }
            } else {
                // 已选中的项再次点击时只恢复对应页面
                switch (position) {
                    case 2:
                        // Each repeat-click case acts only when configOf is 0, that is, when a
                        // non-source page is showing. It brings back that source page and sets
                        // configOf to 1. Rows 0 and 1 do nothing here.
                        if (configOf == 1) {
                            break;
                        }
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        showCurrentFragment("btFragment");
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        configOf = 1;
                        break;
                    case 3:
                        if (configOf == 1) {
                            break;
                        }
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                        if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 2) {
                            SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                        }
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                        showCurrentFragment("usbFragment");
                        configOf = 1;
                        break;
                    case 4:
                        if (configOf == 1) {
                            break;
                        }
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                        if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                            SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                        }
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 1);
                        showCurrentFragment("tfFragment");
                        configOf = 1;
                        break;
                    case 5:
                        if (configOf == 1) {
                            break;
                        }
                        SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);
                        showCurrentFragment("loveFragment");
                        configOf = 1;
                        break;
                    default:
                        break;
                }
            }
            // Any click, new or repeat, counts as a source change, so the dismiss listener selects
            // the home tab.
            isChangeSource = true;
            if (mHandler != null) {
                // The popup is closed 200 ms after the click; the isShowing check covers the cases
                // that already closed it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
                    }
                }, 200);
            }
        }
    };


    /**
     * Tears down the links this fragment made: its EventBus registration, the host's hotplug
     * listener, and every child page tag it may have added to the activity's fragment manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Clearing the listener stops the host from calling the callbacks above after this
        // fragment is destroyed.
        mActivity.setOnHotplugChangedLisener(null);
        // The pages were added to the activity's support fragment manager and not to a child
        // manager, so they would outlive this fragment unless removed by tag.
        removeFragment("mainFragment");
        removeFragment("tfFragment");
        removeFragment("loveFragment");
        removeFragment("usbFragment");
        removeFragment("paramFragment");
        removeFragment("funcFragment");
        removeFragment("karaokeFragment");
        removeFragment("modeFragment");
        removeFragment("btFragment");
        removeFragment("pcFragment");
    }

    /**
     * The argument is the mute state passed from volumeStateChange: true means muted.
     */
    public void postEvent(boolean close) {
        // The boolean is passed through to setMuted unchanged.
        OpenVolumeEvent volumeEvent = new OpenVolumeEvent();
        volumeEvent.setMuted(close);
        EventBus.getDefault().post(volumeEvent);

    }

    /**
     * 设置窗口的alpha
     */
    public void setBackgroundAlpha(float bgAlpha, Context context) {
        // The context is cast to Activity, so callers must pass an activity; this class always
        // passes mActivity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Makes the page with the given tag the only visible page in messageView. It hides the current
     * page, then shows an existing page with that tag or creates and adds a new one. Creating the
     * USB, TF, favourites or Bluetooth page first removes the other three.
     */
    private void showCurrentFragment(String fragmentName) {
        if (currentFragment != null) {
            // Asking for the page already showing does nothing, so repeated calls are cheap. Every
            // page is added with a tag, so getTag has a value here.
            if (currentFragment.getTag().equals(fragmentName))
                return;
            else
                mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }

        // Tags are looked up in the activity's fragment manager, so they share one namespace with
        // any other fragment the activity holds.
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (currentFragment == null) {
            switch (fragmentName) {
                case "mainFragment":
                    currentFragment = new MainMenuFragment();
                    break;
                case "usbFragment":
                    // The USB and TF pages are both MusicLoadFragment, built with arguments 1 and
                    // 2, and favourites uses argument 3; removing the siblings keeps only one
                    // media page alive at a time.
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(1);
                    break;
                case "tfFragment":
                    removeFragment("usbFragment");
                    removeFragment("loveFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(2);
                    break;
                case "loveFragment":
                    removeFragment("tfFragment");
                    removeFragment("usbFragment");
                    removeFragment("btFragment");
                    currentFragment = LoveMusicFragment.newInstance(3);
                    break;
                case "btFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    currentFragment = new A2DPThirdMusicFragment();
                    break;
                case "paramFragment":
                    currentFragment = new ParamsFragmentForAt04();
                    break;
                case "modeFragment":
                    currentFragment = new ModeChoiceFragmentAT04();
                    break;
                case "funcFragment":
                    currentFragment = new SetFragmentAt04();
                    break;
                case "pcFragment":
                    currentFragment = new AudioAt01bFragment();
                    break;
                default:
                    break;
            }

            // A new page is added to messageView under its tag, which is what later
            // findFragmentByTag and removeFragment calls rely on.
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.messageView, currentFragment, fragmentName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();

        } else {
            // An existing page is shown again instead of re-added, so its state is kept.
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(currentFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
        // The main menu has no media page under it, so all three media pages are dropped when it
        // is shown.
        if (fragmentName.equals("mainFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }
    }

    /**
     * Removes the page with this tag if one exists. commitAllowingStateLoss lets the removal run
     * even after the activity's state has been saved, as can happen in onDestroy.
     */
    private void removeFragment(String fragmentTag) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (fragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Routes audio to the speaker: communication mode, Bluetooth SCO stopped and switched off,
     * then speakerphone on.
     */
    public void changeToSpeaker() {
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco(); //关闭蓝牙SCO
        am.setBluetoothScoOn(false); //关闭蓝牙SCO，使用speaker
        am.setSpeakerphoneOn(true); //使用speaker播放声音
    }

    /**
     * The reverse of changeToSpeaker: normal mode, SCO started, speakerphone off, then SCO routing
     * on.
     */
    public void changeToBlueth() {
        am.setMode(AudioManager.MODE_NORMAL);
        am.startBluetoothSco();
        am.setSpeakerphoneOn(false);//关闭扬声器播放
        am.setBluetoothScoOn(true);
    }

    /**
     * Layout resource for this screen; it holds the views that initContentView looks up by id.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_at_04_main;
    }

    /**
     * 主音量值改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        // Subscribers run on the main thread (ThreadMode.MAIN), so they can touch the sliders
        // directly. A volume report from elsewhere also clears the slider's mute display.
        mVolumeView.setValue(event.getCurrentVomlue());
        mVolumeView.setMute(false);
        // The stored device volume in BtDataForAt2300 is kept in step with the displayed value.
        BtDataForAt2300.getmInstance().setVolume(event.getCurrentVomlue());
    }

    /**
     * 最大主音量值改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaxVolEventListener(MaxVolEvent event) {
    }

    /**
     * 最大话筒音量值改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventListener(MaxMicVolEvent event) {
        // The new maximum clamps the current value. Example: maximum 20 with the slider at 25 sets
        // 20; otherwise the slider is reset to the stored karaoke volume.
        mMicVolumeView.setMaxValue(event.getMicVolume());
        if (mMicVolumeView.getValue() > event.getMicVolume()) {
            mMicVolumeView.setValue(event.getMicVolume());
        } else {
            mMicVolumeView.setValue(BtDataForAt2300.getmInstance().getKaraoke_volume());

        }

        Log.i(TAG, "onMaxMicVolumeEventListener: " + event.getMicVolume());
    }

    /**
     * 主音量数值变动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventListener(MusicVolumeEvent event) {
        // Same effect as onCurrentVolumeEventtLiseter: an incoming level clears the mute display
        // and is written to BtDataForAt2300.
        mVolumeView.setMute(false);
        mVolumeView.setValue(event.getMusicVolume());
        BtDataForAt2300.getmInstance().setVolume(event.getMusicVolume());
    }


    /**
     * Only the mute display changes; the level and the stored values stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent event) {
        mVolumeView.setMute(event.isMute());

    }

    /**
     * After a successful source change, the master slider reloads both level and mute from
     * BtDataForAt2300; a failed change leaves the slider as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sourceTypeChangeEventListener(SourceTypeChangeEvent event) {
        if (event.isSucess()) {
            mVolumeView.setValue(BtDataForAt2300.getmInstance().getVolume());
            mVolumeView.setMute(BtDataForAt2300.getmInstance().isMute());
        }
    }

    /**
     * Empty; all set-up is done in initContentView.
     */
    @Override
    public void initData() {

    }

}
