/*
 * Runs the main control screen: volume sliders, a bottom tab bar, a mode label and a messageView
 * container where showCurrentFragment keeps one child fragment visible, found or created by tag.
 * The chosen input is stored as "currentMode_at": 0, 1, 2, 3 and 5 go with the btFragment,
 * tfFragment, usbFragment, loveFragment and pcFragment tags, and values above 5 go with
 * mainFragment. initContentView must run first, since it sets mActivity, the audio manager, the
 * views and mediaManager that the handlers use. Popup clicks, hotplug events and tab picks rewrite
 * the mode, send one-byte payloads through MCUComm and retune panel weights and audio routing,
 * while EventBus subscribers feed volume reports to the sliders.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.tapadoo.alerter.Alerter;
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

/**
 * State is split between fields and shared preferences. The fields hold views and popup
 * bookkeeping. The mode, the presence flags "hasSd", "hasU" and "hasPc", and the insertion markers
 * "isInsertSD" and "isInsertU" are kept in preferences, so they outlive this fragment instance and
 * are read back by the restore switch in initContentView.
 */
public class MainControlFragmentForAT2300 extends BaseFragment {
    private static final String TAG="MainForAT2300";

    private BottomBar bottomBar;
    private ProgressDialog mUsbProgress;
    /**
     * Built anew on each call to showPopupWindowForOne and stays null until the first one, so the
     * restore switch and the hotplug handlers check for null before dismissing it. The click
     * listeners call dismiss on it without a check, which is sound only because they are attached
     * to a list that lives inside this popup.
     */
    private PopupWindow mPopupWindow;
    private MediaServiceManager mediaManager;

    /**
     * Labels of the rows in the latest popup. Row positions in the three click listeners follow
     * this array's order, so reordering an array resource shifts which payload a row sends.
     */
    private String[] inputItems;
    private InputOrModeMenuAdapter mAdapter;
    /**
     * Label of the stored mode as given by initItemModel. It is compared by text with each row
     * label to find the row that is currently selected.
     */
    private String itemMode;
    /**
     * Cleared when the popup opens and set after a row click. The popup's dismiss listener reads
     * it to choose between tab 0 and olderSelectIndex.
     */
    private boolean isChangeSource;

    private BrowserActivity mActivity;
    private FrameLayout messageView;

    /**
     * Row position of the current source in the popup, or -1 when no row label matched the stored
     * mode. A click on this same row takes the branch that sends no payload and only re-shows the
     * source fragment.
     */
    private int mCurrentChoice=-1;

    /**
     * 1 while messageView is meant to hold the playback fragment for the current source, and 0
     * after a tab fragment or mainFragment replaces it. The home tab and repeat clicks on a source
     * row re-show that fragment only while this is not 1, which avoids redundant transactions.
     */
    private int configOf=0;
    /**
     * Starts true and is overwritten by volumeStateChange. It is kept only so postEvent can pass
     * on the latest state.
     */
    private boolean isMuted=true;

    /**
     * Mode codes from the activity's getmListMode. Hotplug removals delete entries from it by
     * value, so any other holder of the same list object sees them too.
     */
    private List<Integer> mListMode;
    /**
     * Tab position the bottom bar returns to when the popup closes without a source change. Tab
     * picks set it to 0, 2, 3, 4 or 5, and each row click resets it to 0.
     */
    private int olderSelectIndex=0;

    /**
     * Handler created with the no-argument constructor, so it posts to the looper of the thread
     * that constructs this fragment. It runs the PC fallback, the delayed pauses and the popup
     * dismissals.
     */
    private Handler mHandler=new Handler();

    private LinearLayout menu_show_ll;
    private TextView tv_modeshow;

    /**
     * Fallback run 2500 ms after a PC-removal event. If the stored mode is still 5 and USB is
     * reported absent, it switches to mode 0 (btFragment), sends source byte 0 and shows an alert.
     * A USB insertion within the delay cancels it through removeCallbacks.
     */
    private Runnable myRunnable=new Runnable() {
        @Override
        public void run() {
            // The runnable can fire after the fragment has been detached, so it does nothing
            // unless the activity reference exists and the fragment is still added.
            if(mActivity!=null&&isAdded()){
                // "hasU" is read with default true, so the fallback needs the key to have been
                // written as false. An unset key counts as present and leaves mode 5 in place.
                if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==5&&!SharedPreferencesUtil.getBoolean(mActivity,"hasU",true)){
                    // With zero height, weight 0.3 for menu_show and 0.7 for messageView share the
                    // parent's space 30/70. The same pair of calls is used throughout to restore
                    // the normal split.
                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                    messageView.setLayoutParams(new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                    SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                    // params is the shared one-byte buffer. Byte 0 is sent with the same header
                    // (1, 0) that the popup's first source row uses, and "currentMode_at" is set
                    // to 0 just before, so the device and the stored mode stay in step.
                    params[0]=0;
                    MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,params);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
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
    private boolean isOpenMicVolume=true;
    /**
     * One-byte payload buffer shared by every send made from fields and listeners of this fragment
     * (volume, mute, mic, hotplug and restore). The popup click listeners use their own local
     * array instead. Whatever byte 0 holds is overwritten just before each send.
     */
    private byte[] params=new byte[1];
    private MicVolumeView mMicVolumeView;
    private MasterVolumeView mVolumeView;
    /**
     * System AudioManager, fetched in initContentView. changeToSpeaker and changeToBlueth use it,
     * so showCurrentFragment must not run before initContentView has set it.
     */
    private AudioManager am;
    /**
     * Read from preferences with default 31 at start-up.
     */
    private int maxVolume;

    @Override
    public int getContentView() {
        return R.layout.fragment_at_2300_main;
    }

    /**
     * Wires the screen in a fixed order. Activity and EventBus come first, then the volume views,
     * which already need mActivity. Next come the layout lookups and mediaManager, then the bottom
     * bar, then the presence flags, the restore of the saved mode and the two activity listeners.
     * The restore calls showCurrentFragment, which needs am, the views and mediaManager to be set
     * already.
     */
    @Override
    public void initContentView(View view) {
        // The host is cast to BrowserActivity. Attaching this fragment to any other activity fails
        // here with ClassCastException.
        mActivity = (BrowserActivity) getActivity();

        // EventBus throws when one subscriber registers twice. The check lets initContentView run
        // again on the same instance without failing.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        am=(AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);

        // Read once here. Nothing else in this class reads the field.
        maxVolume=SharedPreferencesUtil.getint(mActivity,"maxVolume",31);
        initMasterVolume(view);

        initMicVolume(view);

        messageView=view.findViewById(R.id.messageView);
        menu_show_ll=view.findViewById(R.id.menu_show);
        tv_modeshow=view.findViewById(R.id.modeshow);

        // Fetched only when still null, so an instance whose view is rebuilt keeps the manager it
        // already had.
        if(mediaManager==null) mediaManager = mActivity.getMediaManager();

        // The bottom bar is set up after the audio manager and the layout lookups above.
        initBottomBar(view);

        // Translates the activity's mode list into presence flags: code 1 sets "hasSd", 2 sets
        // "hasU" and 5 sets "hasPc". Codes that are missing leave their flag as it was; this loop
        // never writes false.
        mListMode = mActivity.getmListMode();
        if(mListMode.size()>0){
            int size = mListMode.size();
            for(int i=0;i<size;i++){
                switch (mListMode.get(i)){
                    case 1:
                        SharedPreferencesUtil.putBoolean(mActivity,"hasSd",true);
                        break;
                    case 2:
                        SharedPreferencesUtil.putBoolean(mActivity,"hasU",true);
                        break;
                    case 5:
                        Log.i(TAG, "initContentView: hasPC = true");
                        SharedPreferencesUtil.putBoolean(mActivity,"hasPc",true);
                        break;
                }
            }
        }

        // Overwrites "hasPc" from the BtDataForAt2300 singleton whatever the list said, so a list
        // containing 5 with pc_state 0 still ends with "hasPc" false.
        if(BtDataForAt2300.getmInstance().getPc_state()==1){
            SharedPreferencesUtil.putBoolean(mActivity,"hasPc",true);
            Log.i(TAG, "initContentView: hasPc = true");
        }else {
            SharedPreferencesUtil.putBoolean(mActivity,"hasPc",false);
            Log.i(TAG, "initContentView: hasPC = false");
        }

        // -1 is the default for a key that was never written. setCurrentModeText runs before the
        // switch, so the label shows the stored mode first. The fallback branches then overwrite
        // both the label and the mode with 0.
        int currentModeForAt = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
        setCurrentModeText(currentModeForAt);
        if(currentModeForAt!=-1){
            switch (currentModeForAt){
                // Mode 0 needs no presence check and goes straight to btFragment. Unlike the other
                // source cases it leaves the panel weights as the layout set them.
                case 0:
                    mActivity.setMode(0);
                    configOf=1;
                    SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                    showCurrentFragment("btFragment");
                    // "isCreate_main" = 2 is written by every source case of this switch. The
                    // popup listeners test it before their second mainFragment call.
                    SharedPreferencesUtil.putInt(mActivity,"isCreate_main",2);

                    break;
                case 1:
                    // Mode 1 is restored only if an SD card is flagged and "currentModeFor2825"
                    // also reads 1. Otherwise the else branch falls back to mode 0, for example
                    // when the card was removed while the app was closed.
                    if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)
                            &&SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1){
                        configOf=1;
                        // Marks the card as already inserted before tfFragment is created. The
                        // hotplug insert path writes 0 here instead.
                        SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                        showCurrentFragment("tfFragment");
                        // Weight 0 hides the menu strip and weight 1 gives messageView all the
                        // space. This full-height layout is used for the tfFragment, usbFragment
                        // and loveFragment players.
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                    }else {
                        // Fallback to mode 0: source byte 0 goes to the device, "isBT" and
                        // "currentMode_at" are rewritten, the label is reset and btFragment is
                        // shown, so the device, the preferences and the screen agree again.
                        configOf=1;
                        params[0] = 0;
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                        SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        mActivity.setMode(0);
                    }
                    SharedPreferencesUtil.putInt(mActivity,"isCreate_main",2);

                    break;
                case 2:
                    // Same pattern as mode 1, keyed on "hasU" and "currentModeFor2825" equal to 2,
                    // with "isInsertU" marked before usbFragment is shown.
                    if(SharedPreferencesUtil.getBoolean(mActivity,"hasU",false)
                            &&SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2){
                        configOf=1;
                        SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                        showCurrentFragment("usbFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                    }else {
                        configOf=1;
                        params[0] = 0;
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                        SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                        mActivity.setMode(0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity,"isCreate_main",2);

                    break;
                case 3:
                    // loveFragment is tied to the SD card: it needs "hasSd" and
                    // "currentModeFor2825" equal to 1, the same test as mode 1.
                    if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)
                            &&SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1){
                        configOf=1;
                        SharedPreferencesUtil.putBoolean(mActivity,"iSmyLove",true);
                        // The popup is normally still null at start-up, so this check keeps the
                        // dismiss from throwing.
                        if(mPopupWindow!=null)
                            mPopupWindow.dismiss();
                        showCurrentFragment("loveFragment");
                        SharedPreferencesUtil.putInt(mActivity,"currentMode_at",3);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                        tv_modeshow.setText(getResources().getString(R.string.orig4));
                    }else {
                        configOf=1;
                        params[0] = 0;
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                        SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        mActivity.setMode(0);
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity,"isCreate_main",2);
                    break;
                // Also reached for mode 4 and for negative values other than -1. Those leave
                // configOf at its field value and messageView empty until a tab or popup choice
                // fills it.
                default:
                    // any mode above 5 is a signal input shown on the main menu
                    if(currentModeForAt>5){
                        configOf=0;
                        showCurrentFragment("mainFragment");
                    }
                    break;
                case 5:
                    // Mode 5 is restored when "hasPc" is set and "currentModeFor2825" is 5.
                    // pcFragment keeps the 30/70 split, and configOf stays 0 unlike the other
                    // sources, so a later home tap shows pcFragment again.
                    if(SharedPreferencesUtil.getBoolean(mActivity,"hasPc",false)
                            &&SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==5){
                        configOf=0;
                        SharedPreferencesUtil.putBoolean(mActivity,"isPcMode",true);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        showCurrentFragment("pcFragment");
                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                    }else {
                        configOf=1;
                        params[0] = 0;
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                        SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        mActivity.setMode(0);
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity,"isCreate_main",2);
                    break;
            }
        }

        // Back presses go to the activity's toggle while isMenuShowing reports false, and are
        // reported as handled. Once it reports true, false is returned so the activity's own
        // handling runs.
        mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
            @Override
            public boolean onBackPressed() {
                if(!mActivity.isMenuShowing()){
                    mActivity.toggle();
                    return true;
                }
                return false;
            }
        });

        // Hotplug reports arrive with a type (3, 1 or 4, matching the "hasSd", "hasU" and "hasPc"
        // flags they update) and a visibility flag: false for removal, true for insertion.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent e) {
                // The activity holds the listener until onDestroy clears it; it acts only
                // while this fragment is added.
                if(mActivity!=null&&isAdded()) {
                    // Removal paths switch to mode 0 only when the removed medium is the one in
                    // use. Insertion paths switch to it only when the stored mode is a playback
                    // source (0 to 5).
                    boolean visibility = e.isVisibility();
                    if (!visibility) {
                        // Payload 0 is loaded once for the removal branches. Only the SD and USB
                        // branches send it, when they fall back to mode 0.
                        params[0]=0;
                        switch (e.getType()){
                            case 3:
                                Log.i(TAG, "setVisibility: TF拔出");
                                // The cast to Object makes List.remove delete the element equal to
                                // 1. Without it, remove(int) would delete the entry at index 1.
                                mListMode.remove((Object) 1);
                                SharedPreferencesUtil.putBoolean(mActivity,"hasSd",false);
                                // Both mode 1 (tfFragment) and mode 3 (loveFragment) depend on the
                                // card, so either one falls back to mode 0 when it is pulled.
                                if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==1
                                    ||SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3){
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                                    MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0, params);
                                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNSDToBt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                }
                                break;
                            case 1:
                                Log.i(TAG, "setVisibility: USB拔出");
                                // Removes code 2 by value, as for the SD card. Only mode 2 depends
                                // on USB, so other modes keep running.
                                mListMode.remove((Object) 2);
                                SharedPreferencesUtil.putBoolean(mActivity,"hasU",false);
                                if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==2){
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                                    MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0, params);
                                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoUToBt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                }
                                break;
                            // PC removal does not switch at once. It clears the PC flags and lets
                            // myRunnable decide 2500 ms later, after any USB insertion has had a
                            // chance to cancel it.
                            case 4:
                                Log.i(TAG, "setVisibility: PC拔出");
                                mListMode.remove((Object) 5);
                                SharedPreferencesUtil.putBoolean(mActivity,"isPcMode",false);
                                SharedPreferencesUtil.putBoolean(mActivity,"hasPc",false);
                                mHandler.postDelayed(myRunnable,2500);
                                break;
                        }
                    } else {
                        switch (e.getType()){
                            // Insertion of the SD card. The "hasSd" flag is set in every case; the
                            // mode decides whether the screen switches.
                            case 3:
                                Log.i(TAG, "setVisibility: 插入TF卡");
                                SharedPreferencesUtil.putBoolean(mActivity,"hasSd",true);
                                int tf_mode=SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1);
                                // With no stored mode (-1) only the flag changes.
                                if(tf_mode!=-1){
                                    // A signal input stays selected: "isInsertSD" is set to 1 and
                                    // mediaManager.pauseForLove is called, while the screen and
                                    // mode are untouched.
                                    if(tf_mode>5){
                                        SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                                        mediaManager.pauseForLove();
                                    }else {
                                        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity,"isInsertSD",0);
                                        mActivity.setMode(1);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                        showCurrentFragment("tfFragment");
                                        SharedPreferencesUtil.putInt(mActivity,"currentMode_at",1);
                                        tv_modeshow.setText(getResources().getString(R.string.orig2));
                                    }
                                }
                                break;
                            case 1:
                                // Cancels a pending PC fallback. The USB insertion takes over, and
                                // "hasPc" is cleared just below.
                                mHandler.removeCallbacks(myRunnable);
                                Log.i(TAG, "setVisibility: 插入U盘");
                                SharedPreferencesUtil.putBoolean(mActivity,"hasU",true);
                                SharedPreferencesUtil.putBoolean(mActivity,"hasPc",false);
                                int usb_mode=SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1);
                                if(usb_mode!=-1){
                                    // Same split as the SD case. Signal inputs only mark
                                    // "isInsertU" = 1 and pause, while playback sources switch to
                                    // mode 2 and usbFragment with "isInsertU" = 0.
                                    if(usb_mode>5){
                                        SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                                        mediaManager.pauseForLove();
                                    }else {
                                        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity,"isInsertU",0);
                                        mActivity.setMode(2);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                        showCurrentFragment("usbFragment");
                                        SharedPreferencesUtil.putInt(mActivity,"currentMode_at",2);
                                        tv_modeshow.setText(getResources().getString(R.string.orig3));
                                    }
                                }
                                break;
                            case 4:
                                Log.i(TAG, "setVisibility: 插入PC");
                                SharedPreferencesUtil.putBoolean(mActivity,"hasPc",true);
                                // Inserting the PC clears "hasU", the reverse of the USB case, so
                                // at most one of the two flags is set after either event.
                                SharedPreferencesUtil.putBoolean(mActivity,"hasU",false);
                                int pc_mode=SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1);
                                // Any playback mode from 0 to 5 switches to PC. Values above 5 and
                                // the unset value -1 only update the flags.
                                if(pc_mode<6&&pc_mode!=-1){
                                    if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity,"isPcMode",true);
                                    // Unlike the SD and USB insert paths, this one sends source
                                    // byte 5 through the shared buffer before showing pcFragment.
                                    params[0]=5;
                                    MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0, params);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_at",5);
                                }
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the mute flag and volume from the BtDataForAt2300 singleton into the master slider,
     * and mirrors the volume into "musicVolumeValue" before any user change. The listener then
     * turns slider moves into device commands and events.
     */
    private void initMasterVolume(View view) {
        mVolumeView = view.findViewById(R.id.master_volume);
        mVolumeView.setMute(BtDataForAt2300.getmInstance().isMute());
        int volume = BtDataForAt2300.getmInstance().getVolume();
        SharedPreferencesUtil.putInt(mActivity,"musicVolumeValue",volume);
        mVolumeView.setValue(volume);

        mVolumeView.setVolumeValueAndStateChangeListener(new MasterVolumeView.VolumeValueAndStateChangeListener() {
            @Override
            public void volumeValueChange(int currentValue) {
                Log.i(TAG, "volumeValueChange: ");
                SharedPreferencesUtil.putInt(mActivity,"systemVolumeValue",currentValue);
                SharedPreferencesUtil.putInt(mActivity ,"musicVolumeValue",currentValue);
                HomeVolumeEvent e = new HomeVolumeEvent();
                e.setVolume(currentValue);
                EventBus.getDefault().post(e);

                // The device value is twice the slider value, for example 20 becomes 40. The cast
                // keeps only the low 8 bits, so products above 127 wrap to negative bytes: 70
                // gives 140, sent as -116.
                params[0]=(byte)(currentValue*2);

                MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 0, params);
                // Moving the slider unmutes the display. No unmute command is sent here; only the
                // volume is sent.
                mVolumeView.setMute(false);
                BtDataForAt2300.getmInstance().setVolume(currentValue);
            }

            @Override
            public void volumeStateChange(boolean currentState) {
                Log.i(TAG, "volumeStateChange: ");
                SharedPreferencesUtil.putInt(mActivity,"ismute_ty",currentState?1:0);
                // The byte is inverted relative to the flag: muted true is sent as 0 and unmuted
                // as 1.
                params[0]=currentState?(byte) 0:1;
                MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 2, params);
                isMuted=currentState;
                // isMuted keeps the latest state, and an OpenVolumeEvent passes it on to
                // other subscribers.
                postEvent(isMuted);
            }
        });
    }

    /**
     * Sets the mic slider's maximum and value from the singleton.
     * onMusicVolumeEventListener(MaxMicVolEvent) may later lower the maximum.
     */
    private void initMicVolume(View view) {
        mMicVolumeView = view.findViewById(R.id.mic_volume_view);
        // Hidden when "versionName" contains "G" or "N". INVISIBLE still takes up layout space,
        // and the listener below is attached either way.
        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("G")
                ||SharedPreferencesUtil.getString(mActivity,"versionName","").contains("N"))
            mMicVolumeView.setVisibility(View.INVISIBLE);
        // The maximum is set before the value, so an initial value above the old maximum is judged
        // against the new one.
        mMicVolumeView.setMaxValue(BtDataForAt2300.getmInstance().getKaraoke_maxVolume());
        int value=BtDataForAt2300.getmInstance().getKaraoke_volume();
        mMicVolumeView.setValue(value);
        Log.i(TAG, "initMicVolume: "+value);
        mMicVolumeView.setMute(false);
        mMicVolumeView.setMicVolumeValueAndStateChangeListener(new MicVolumeView.MicVolumeValueAndStateChangeListener() {
            @Override
            public void volumeValueChange(int currentValue) {
                // The mic value is sent unscaled with the same first byte 8 as the master volume,
                // but with 1 as the second argument. Values above 127 wrap when cast to byte.
                params[0]=(byte)currentValue;
                MCUComm.sendDataToAt2300(mediaManager,(byte) 8,1,params);
            }

            @Override
            public void volumeStateChange(boolean currentState) {
                Log.i(TAG, "volumeStateChange: 话筒静音状态改变");
            }
        });
    }

    /**
     * Chooses the tab set from "versionName" and routes tab picks to child fragments. A name
     * without "C", "G" or "N" keeps the tabs declared in the layout.
     */
    private void initBottomBar(View view) {
        bottomBar = view.findViewById(R.id.bottomBar2300);
        // "C" is tested first, so a name containing both "C" and "G" gets the "C" tab set.
        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("C"))
            bottomBar.setItems(R.xml.bottombar_tabs_at2300);
        else if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("G")
                ||SharedPreferencesUtil.getString(mActivity,"versionName","").contains("N"))
            bottomBar.setItems(R.xml.bottombar_tabs_at300);
        // Each tab except the source picker sets olderSelectIndex and configOf, shows its fragment
        // and resets the 30/70 split. The home tab shows the player for the stored mode.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId){
                    case R.id.tab_home:
                        // Tab 0 is home, which the popup's dismiss listener also falls back to.
                        olderSelectIndex=0;
                        // The stored mode picks which player to re-show. configOf guards each
                        // branch, so a home tap while the player is already up does nothing.
                        if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==0){
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                                showCurrentFragment("btFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                configOf=1;
                            }

                        }else if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==1){
                            if(configOf!=1){
                                SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                configOf=1;
                            }

                        }else if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==2){
                            if(configOf!=1){
                                SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                configOf=1;
                            }

                        }else if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3){
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"iSmyLove",true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                configOf=1;
                            }

                        }else if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==5){
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"isPcMode",true);
                                showCurrentFragment("pcFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                configOf=1;
                            }
                        }else {
                            configOf=0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        break;
                    // The source picker tab does not change olderSelectIndex, so closing the popup
                    // without a choice returns to the previously selected tab.
                    case R.id.tab_cut:
                        showPopupWindowForOne(bottomBar);
                        break;
                    case R.id.tab_karaoke:
                        // Karaoke is recorded as tab position 4.
                        configOf=0;
                        olderSelectIndex = 4;
                        showCurrentFragment("karaokeFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                    case R.id.tab_set:
                        configOf=0;
                        // The settings tab sits at position 5 in the "C" tab set and at 4
                        // otherwise, so restoring it needs this version check.
                        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("C"))
                            olderSelectIndex=5;
                        else
                            olderSelectIndex = 4;
                        showCurrentFragment("funcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                    case R.id.tab_mode:
                        olderSelectIndex = 2;
                        configOf=0;
                        showCurrentFragment("modeFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                    case R.id.tab_params:
                        olderSelectIndex = 3;
                        configOf=0;
                        showCurrentFragment("paramFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                }
            }
        });
        // Tapping the source tab again reopens the popup when it was closed, since a reselect does
        // not fire onTabSelected. Before the first popup exists nothing happens.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                switch (tabId){
                    case R.id.tab_cut:
                        if(mPopupWindow!=null&&!mPopupWindow.isShowing()){
                            showPopupWindowForOne(bottomBar);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Label for the stored mode, via initItemModel.
     */
    private void setCurrentModeText(int current_mode) {
        String text = initItemModel(current_mode);
        tv_modeshow.setText(text);
    }

    /**
     * Maps a mode code to its label string. It serves both the mode label and the popup's row
     * matching, so these labels must equal the array entries exactly. Codes without a case, such
     * as 4 or -1, give an empty string.
     */
    private String initItemModel(int type) {
        String name;
        switch (type){
            case 0:
                name=getResources().getString(R.string.orig1);
                break;
            case 1:
                name=getResources().getString(R.string.orig2);
                break;
            case 2:
                name=getResources().getString(R.string.orig3);
                break;
            case 3:
                name=getResources().getString(R.string.orig4);
                break;
            case 5:
                name=getResources().getString(R.string.orig13);
                break;
            case 6:
                name=getResources().getString(R.string.orig34);
                break;
            case 9:
                name=getResources().getString(R.string.orig35);
                break;
            case 16:
                name=getResources().getString(R.string.orig36);
                break;
            case 80:
                name=getResources().getString(R.string.orig6);
                break;
            case 81:
                name=getResources().getString(R.string.orig7);
                break;
            case 82:
                name=getResources().getString(R.string.orig8);
                break;
            case 83:
                name=getResources().getString(R.string.orig9);
                break;
            case 84:
                name=getResources().getString(R.string.orig27);
                break;
            case 85:
                name=getResources().getString(R.string.orig28);
                break;
            case 33:
                name=getResources().getString(R.string.orig29);
                break;
            case 56:
                name=getResources().getString(R.string.orig30);
                break;
            case 57:
                name= getResources().getString(R.string.orig31);
                break;
            case 48:
                name= getResources().getString(R.string.orig37);
                break;
            case 49:
                name= getResources().getString(R.string.orig38);
                break;
            case 17:
                name= getResources().getString(R.string.orig39);
                break;
            default:
                name="";
                break;
        }
        return name;
    }

    /**
     * Builds and shows the source list. It loads the labels for the "versionName" variant, marks
     * the row whose label equals the stored mode's label, then renames rows for absent or blocked
     * media. It picks the variant's click listener and shows the popup at half the screen width
     * while the window is dimmed.
     */
    private void showPopupWindowForOne(View view) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView listView = inflate.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> data=new ArrayList<>();
        // -1 means no row matched.
        int index=-1;
        // The label array depends on the variant and must line up with the positions hard-coded in
        // the matching click listener.
        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("C"))
            inputItems=getResources().getStringArray(R.array.at_2300_input_menu);
        else if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("G")){
            BtDataForAt2300.getmInstance().setEnableAnalog(true);
            if(BtDataForAt2300.getmInstance().isEnableAnalog()){
                inputItems=getResources().getStringArray(R.array.at_300_input_menu);
            }else {
                inputItems=getResources().getStringArray(R.array.at_300_input_menu_only_analog1);
            }
        }
        else if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("N"))
            inputItems=getResources().getStringArray(R.array.at_2700_input_menu);
        for (int i=0, length=inputItems.length; i<length; i++){
            ChoiceItem item=new ChoiceItem();
            item.setName(inputItems[i]);
            // currentMode_at defaults to 0 here (not -1), so an unset mode marks the row whose
            // label equals orig1.
            int current_mode = SharedPreferencesUtil.getint(mActivity,"currentMode_at",0);
            itemMode = initItemModel(current_mode);
            // The row is matched on label text. If no label matches, index stays -1, and so
            // no row is current.
            if(itemMode.equals(inputItems[i])){
                item.setCurrentChoice(true);
                index=i;
            }else {
                item.setCurrentChoice(false);
            }
            data.add(item);
        }

        // The N list ends with the USB, TF and love rows. For a 14-entry list, USB is at 11, TF at
        // 12 and love at 13, matching cases 11 to 13 of onItemClickListenerForAT2700. These
        // renames come after the matching loop, so they never change which row counts as current.
        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("N")){
            if(!SharedPreferencesUtil.getBoolean(mActivity, "hasU",false))
                data.get(inputItems.length-3).setName(getResources().getString(R.string.usb_nowire));
            if(!SharedPreferencesUtil.getBoolean(mActivity, "hasSd",false)) {
                data.get(inputItems.length - 1).setName(getResources().getString(R.string.love_nowire));
                data.get(inputItems.length - 2).setName(getResources().getString(R.string.tf_nowire));
            }
        }else {
            // The other lists end with USB, TF, love and PC. For the 19-entry list, positions 15
            // to 18 match cases 15 to 18 of onItemClickListenerForAT2300.
            if(!SharedPreferencesUtil.getBoolean(mActivity, "hasPc",false)){
                data.get(inputItems.length-1).setName(getResources().getString(R.string.pc_nowire));
                if(!SharedPreferencesUtil.getBoolean(mActivity,"hasU",false))
                    data.get(inputItems.length-4).setName(getResources().getString(R.string.usb_nowire));
            }else {
                // With a PC connected the USB row gets the usb_nouse label whatever "hasU" says,
                // which matches the hotplug handler clearing "hasU" when a PC is plugged in.
                data.get(inputItems.length-4).setName(getResources().getString(R.string.usb_nouse));
            }
            if(!SharedPreferencesUtil.getBoolean(mActivity, "hasSd",false)) {
                data.get(inputItems.length - 2).setName(getResources().getString(R.string.love_nowire));
                data.get(inputItems.length - 3).setName(getResources().getString(R.string.tf_nowire));
            }
        }
        // setType(0) and setmCurrentChoice give the adapter its display mode and highlighted row.
        // mCurrentChoice is copied first so the click listener can spot repeat clicks.
        mAdapter=new InputOrModeMenuAdapter(mActivity,data);
        mAdapter.setType(0);
        listView.setAdapter(mAdapter);
        mCurrentChoice = index;
        mAdapter.setmCurrentChoice(index);
        // Reset per opening, so only a click during this opening makes the dismiss listener choose
        // tab 0.
        isChangeSource=false;
        // Only "C", "G" and "N" get a listener. A list shown for another name ignores clicks.
        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("C"))
            listView.setOnItemClickListener(onItemClickListenerForAT2300);
        else if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("G"))
            listView.setOnItemClickListener(onItemClickListenerForAT300);
        else if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("N"))
            listView.setOnItemClickListener(onItemClickListenerForAT2700);

        if(mActivity!=null){
            // Width is half the screen and height wraps the list. The last argument makes the
            // popup focusable, so it takes touch and key input.
            mPopupWindow = new PopupWindow(inflate, ScreenUtils.getScreenWidth(mActivity)/2, WindowManager.LayoutParams.WRAP_CONTENT,true);

            mPopupWindow.setBackgroundDrawable(new ColorDrawable());

            // calculatePopWindowPos returns the x and y of the popup against the anchor view, and
            // x is then moved left before use.
            int[] location = PopupWindowUtil.calculatePopWindowPos(view, inflate);

            location[0] -= 1000;

            // Dims the activity window to half opacity while the popup is open. The dismiss
            // listener sets it back to 1.
            setBackgroundAlpha(0.5f,mActivity);//设置屏幕透明度

            // On close, a changed source selects tab 0 and otherwise the tab from before the
            // popup. Branches that call dismiss directly do so before isChangeSource is set, so
            // they reach the else arm, which also selects tab 0 because the click reset
            // olderSelectIndex.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(isChangeSource){
                        bottomBar.selectTabAtPosition(0);
                    }else {
                        bottomBar.selectTabAtPosition(olderSelectIndex);
                    }

                    setBackgroundAlpha(1f,mActivity);
                }
            });
            mPopupWindow.showAtLocation(view, Gravity.START|Gravity.TOP,location[0], location[1]);
        }
    }

    /**
     * Row layout for "C": rows 0 to 13 are signal inputs, row 14 BT, 15 USB, 16 TF, 17 love and 18
     * PC. A new row sends its source byte, records the mode and updates the label and fragment. A
     * repeat click only re-shows the player when configOf is not 1.
     */
    private AdapterView.OnItemClickListener onItemClickListenerForAT2300 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reset before any branch, so whatever path the click takes, closing the popup lands
            // on tab 0.
            olderSelectIndex = 0;
            if(mActivity!=null&&isAdded()){
                // A repeat click on the current row skips the send and runs the re-show switch in
                // the else branch.
                if(position!=mCurrentChoice){
                    // Set before the switch, so a signal row also leaves configOf at 1 while
                    // mainFragment is shown.
                    configOf=1;

                    mCurrentChoice = position;
                    mAdapter.setmCurrentChoice(mCurrentChoice);
                    mAdapter.notifyDataSetChanged();
                    // A fresh array per click, so the delayed pause runnables cannot see a later
                    // write to the shared params buffer.
                    byte[] datas=new byte[1];
                    switch (position){
                        case 0:
                            // For signal rows the byte sent equals the mode stored afterwards:
                            // 0x50 is 80, stored as "currentMode_at" 80 with label orig6. Rows 1
                            // to 5 follow on with 0x51 to 0x55, which are 81 to 85.
                            datas[0]=(byte) 0x50;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            // mediaManager.pauseForLove runs 100 ms after the send, through
                            // mHandler and not inline.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",80);
                            tv_modeshow.setText(getResources().getString(R.string.orig6));
                            break;
                        case 1:
                            datas[0]=(byte)0x51;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",81);
                            tv_modeshow.setText(getResources().getString(R.string.orig7));
                            break;
                        case 2:
                            datas[0]=(byte) 0x52;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",82);
                            tv_modeshow.setText(getResources().getString(R.string.orig8));
                            break;
                        case 3:
                            datas[0]=(byte)0x53;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",83);
                            tv_modeshow.setText(getResources().getString(R.string.orig9));
                            break;
                        case 4:
                            datas[0]=(byte)0x54;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",84);
                            tv_modeshow.setText(getResources().getString(R.string.orig27));
                            break;
                        case 5:
                            datas[0]=(byte)0x55;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",85);
                            tv_modeshow.setText(getResources().getString(R.string.orig28));
                            break;
                        case 6:
                            // 0x21 is 33, the mode stored below with label orig29.
                            datas[0]=(byte)0x21;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",33);
                            tv_modeshow.setText(getResources().getString(R.string.orig29));
                            break;

                        case 7:
                            // 0x38 and 0x39 (rows 7 and 8) are 56 and 57 in decimal, the modes
                            // stored with orig30 and orig31.
                            datas[0]=(byte)0x38;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",56);
                            tv_modeshow.setText(getResources().getString(R.string.orig30));
                            break;
                        case 8:
                            datas[0]=(byte)0x39;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",57);
                            tv_modeshow.setText(getResources().getString(R.string.orig31));
                            break;
                        case 9:
                            // 0x30 and 0x31 (rows 9 and 10) are 48 and 49, stored with orig37 and
                            // orig38.
                            datas[0]=(byte)0x30;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",48);
                            tv_modeshow.setText(getResources().getString(R.string.orig37));
                            break;
                        case 10:
                            datas[0]=(byte)0x31;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",49);
                            tv_modeshow.setText(getResources().getString(R.string.orig38));
                            break;
                        case 11:
                            // Rows 11 to 13 send 6, 9 and 16, and the same values are stored as
                            // the mode.
                            datas[0]=(byte)6;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",6);
                            tv_modeshow.setText(getResources().getString(R.string.orig34));
                            break;
                        case 12:
                            datas[0]=(byte)9;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",9);
                            tv_modeshow.setText(getResources().getString(R.string.orig35));
                            break;
                        case 13:
                            datas[0]=(byte)16;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",16);
                            tv_modeshow.setText(getResources().getString(R.string.orig36));
                            break;
                        case 14:
                            // BT sends source byte 0. setMode(0) is skipped when
                            // "currentModeFor2825" already reads 0.
                            datas[0]=(byte) 0;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=0)
                                mActivity.setMode(0);
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                            0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                            0.7f));
                            // Closed at once, before isChangeSource is set, so the dismiss
                            // listener takes its else arm with olderSelectIndex 0.
                            mPopupWindow.dismiss();
                            SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            break;
                        case 15:
                            // Without "hasU" nothing is sent and the mode is unchanged, but
                            // mCurrentChoice already points at this row, so a second tap counts as
                            // a repeat click and shows usbFragment without a send.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasU",false)){
                                // "isInsertU" is marked 1 when the device side already reports
                                // mode 2. setMode(2) runs only when it does not.
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=2){
                                    mActivity.setMode(2);
                                }
                                datas[0]=(byte)2;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                mPopupWindow.dismiss();
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",2);
                                tv_modeshow.setText(getResources().getString(R.string.orig3));
                            }else {
                                // When USB is missing the alert names the PC if one is connected,
                                // since a PC clears "hasU" on insertion. This alert lasts 200 ms,
                                // while the PC alert uses 2000.
                                String show_text;
                                if(SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false))
                                    show_text = getResources().getString(R.string.pullOutPC);
                                else
                                    show_text=getResources().getString(R.string.modeOfNoUOfAt);
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(show_text)
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 16:
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                // "isInsertSD" is marked when leaving mode 3 or when
                                // "currentModeFor2825" already reads 1.
                                if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3
                                        ||SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                                datas[0]=(byte)1;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=1){
                                    mActivity.setMode(1);
                                }
                                mPopupWindow.dismiss();
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",1);
                                tv_modeshow.setText(getResources().getString(R.string.orig2));
                            }else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 17:
                            // The love row needs the SD card and sends the same source byte 1 as
                            // the TF row. It calls pauseForLove and setMode(1) unconditionally,
                            // then stores mode 3.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                mediaManager.pauseForLove();
                                mActivity.setMode(1);
                                SharedPreferencesUtil.putBoolean(mActivity,"iSmyLove",true);
                                mPopupWindow.dismiss();
                                showCurrentFragment("loveFragment");
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",3);
                                datas[0]=(byte)1;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                tv_modeshow.setText(getResources().getString(R.string.orig4));
                            }else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 18:
                            // PC sends source byte 5, stores mode 5 and keeps the 30/70 split.
                            // Unlike the USB, TF and love rows it does not dismiss the popup here,
                            // leaving that to the delayed runnable.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasPc",false)){
                                datas[0]=(byte)5;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                int currentModeFor2825 = SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",5);
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                            }else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoPCOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(2000)
                                        .show();
                            }
                            break;

                    }

                    // Positions below 14 are the signal rows, and every one of them stores a mode
                    // of 6 or more, so this block resets the 30/70 split and shows mainFragment.
                    if(position<14){
                        if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)>=6){
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        showCurrentFragment("mainFragment");
                        // The repeat call is gated by the "isCreate_main" marker written by the
                        // restore switch.
                        if(SharedPreferencesUtil.getint(mActivity,"isCreate_main",0)==2)
                            showCurrentFragment("mainFragment");
                    }

                }else {
                    // Repeat click on the current row. No payload is sent; the player for that row
                    // is shown again only if configOf says it was replaced. Signal rows have no
                    // case here.
                    switch (position){
                        case 14:
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                                0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                                0.7f));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                                showCurrentFragment("btFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                configOf=1;
                            }
                            break;
                        // Unlike the first-click path, these re-show branches do not check "hasU",
                        // "hasSd" or "hasPc", and they leave setMode untouched.
                        case 15:
                            if(configOf!=1){
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",2);
                                showCurrentFragment("usbFragment");
                                configOf=1;
                            }
                            break;
                        case 16:
                            if(configOf!=1){
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",1);
                                showCurrentFragment("tfFragment");
                                configOf=1;
                            }
                            break;
                        case 17:
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"iSmyLove",true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",3);
                                showCurrentFragment("loveFragment");
                                configOf=1;
                            }
                            break;
                        // The re-shown pcFragment gets the full-height weights, while the
                        // first-click path gives it 30/70.
                        case 18:
                            if(configOf!=1) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 5);
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                                configOf = 1;
                            }
                            break;
                    }
                }

                // Reached for both new and repeat clicks, so the dismiss listener selects tab 0.
                isChangeSource = true;
                if(mHandler!=null){
                    // Closes the popup 200 ms later. The isShowing check covers branches that
                    // already dismissed it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mPopupWindow.isShowing()){
                                mPopupWindow.dismiss();
                            }
                        }
                    },200);
                }
            }
        }
    };

    /**
     * Listener for "G" lists. It follows the "C" listener with one extra signal row 14 that sends
     * 17, so BT, USB, TF, love and PC move to rows 15 to 19.
     */
    private AdapterView.OnItemClickListener onItemClickListenerForAT300 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            olderSelectIndex = 0;
            // Same guards and bookkeeping as the "C" listener.
            if(mActivity!=null&&isAdded()){
                if(position!=mCurrentChoice){
                    configOf=1;

                    mCurrentChoice = position;
                    mAdapter.setmCurrentChoice(mCurrentChoice);
                    mAdapter.notifyDataSetChanged();
                    byte[] datas=new byte[1];
                    switch (position){
                        case 0:
                            datas[0]=(byte) 0x50;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",80);
                            tv_modeshow.setText(getResources().getString(R.string.orig6));
                            break;
                        case 1:
                            datas[0]=(byte)0x51;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",81);
                            tv_modeshow.setText(getResources().getString(R.string.orig7));
                            break;
                        case 2:
                            datas[0]=(byte) 0x52;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",82);
                            tv_modeshow.setText(getResources().getString(R.string.orig8));
                            break;
                        case 3:
                            datas[0]=(byte)0x53;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",83);
                            tv_modeshow.setText(getResources().getString(R.string.orig9));
                            break;
                        case 4:
                            datas[0]=(byte)0x54;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",84);
                            tv_modeshow.setText(getResources().getString(R.string.orig27));
                            break;
                        case 5:
                            datas[0]=(byte)0x55;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",85);
                            tv_modeshow.setText(getResources().getString(R.string.orig28));
                            break;
                        case 6:
                            datas[0]=(byte)0x21;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",33);
                            tv_modeshow.setText(getResources().getString(R.string.orig29));
                            break;

                        case 7:
                            datas[0]=(byte)0x38;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",56);
                            tv_modeshow.setText(getResources().getString(R.string.orig30));
                            break;
                        case 8:
                            datas[0]=(byte)0x39;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",57);
                            tv_modeshow.setText(getResources().getString(R.string.orig31));
                            break;
                        case 9:
                            datas[0]=(byte)0x30;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",48);
                            tv_modeshow.setText(getResources().getString(R.string.orig37));
                            break;
                        case 10:
                            datas[0]=(byte)0x31;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",49);
                            tv_modeshow.setText(getResources().getString(R.string.orig38));
                            break;
                        case 11:
                            datas[0]=(byte)6;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",6);
                            tv_modeshow.setText(getResources().getString(R.string.orig34));
                            break;
                        case 12:
                            // Rows 12 to 14 need the analog flag from the singleton. Without it a
                            // toast is shown and the method returns before isChangeSource and the
                            // delayed dismissal are set, so the popup stays open, while
                            // mCurrentChoice and configOf were already updated.
                            if(!BtDataForAt2300.getmInstance().isEnableAnalog()){
                                Toast.makeText(mActivity,"需要打开一个功能",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            datas[0]=(byte)9;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",9);
                            tv_modeshow.setText(getResources().getString(R.string.orig35));
                            break;
                        case 13:
                            if(!BtDataForAt2300.getmInstance().isEnableAnalog()){
                                Toast.makeText(mActivity,"需要打开一个功能",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            datas[0]=(byte)16;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",16);
                            tv_modeshow.setText(getResources().getString(R.string.orig36));
                            break;
                        case 14:
                            if(!BtDataForAt2300.getmInstance().isEnableAnalog()){
                                Toast.makeText(mActivity,"需要打开一个功能",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 17 is both the byte sent and the stored mode, labelled orig39 by
                            // initItemModel.
                            datas[0]=(byte)17;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",17);
                            tv_modeshow.setText(getResources().getString(R.string.orig39));
                            break;
                        case 15:
                            // BT on this list is row 15. It behaves like row 14 of the "C"
                            // listener.
                            datas[0]=(byte) 0;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=0)
                                mActivity.setMode(0);
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                            0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                            0.7f));
                            mPopupWindow.dismiss();
                            SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            break;
                        case 16:
                            // The USB branch mirrors the "C" listener's row 15, including the
                            // PC-aware alert text.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasU",false)){
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=2){
                                    mActivity.setMode(2);
                                }
                                datas[0]=(byte)2;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                mPopupWindow.dismiss();
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",2);
                                tv_modeshow.setText(getResources().getString(R.string.orig3));
                            }else {
                                String show_text;
                                if(SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false))
                                    show_text = getResources().getString(R.string.pullOutPC);
                                else
                                    show_text=getResources().getString(R.string.modeOfNoUOfAt);
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(show_text)
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 17:
                            // The TF branch mirrors the "C" listener's row 16.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3
                                        ||SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=1){
                                    mActivity.setMode(1);
                                }
                                datas[0]=(byte)1;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                mPopupWindow.dismiss();
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",1);
                                tv_modeshow.setText(getResources().getString(R.string.orig2));
                            }else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 18:
                            // The love branch mirrors the "C" listener's row 17: it sends source
                            // byte 1 and stores mode 3.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                mediaManager.pauseForLove();
                                mActivity.setMode(1);
                                SharedPreferencesUtil.putBoolean(mActivity,"iSmyLove",true);
                                mPopupWindow.dismiss();
                                showCurrentFragment("loveFragment");
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",3);
                                datas[0]=(byte)1;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                tv_modeshow.setText(getResources().getString(R.string.orig4));
                            }else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 19:
                            // The PC branch mirrors the "C" listener's row 18.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasPc",false)){
                                datas[0]=(byte)5;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                int currentModeFor2825 = SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",5);
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                            }else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoPCOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(2000)
                                        .show();
                            }
                            break;

                    }

                    // The signal rows here are 0 to 14, one more than in the "C" listener.
                    if(position<15){
                        if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)>=6){
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        showCurrentFragment("mainFragment");
                        if(SharedPreferencesUtil.getint(mActivity,"isCreate_main",0)==2)
                            showCurrentFragment("mainFragment");
                    }

                }else {
                    // Repeat-click re-show, with row numbers shifted by one from the "C" listener.
                    switch (position){
                        case 15:
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                                0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                                0.7f));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                                showCurrentFragment("btFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                configOf=1;
                            }
                            break;
                        case 16:
                            if(configOf!=1){
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",2);
                                showCurrentFragment("usbFragment");
                                configOf=1;
                            }
                            break;
                        case 17:
                            if(configOf!=1){
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",1);
                                showCurrentFragment("tfFragment");
                                configOf=1;
                            }
                            break;
                        case 18:
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"iSmyLove",true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",3);
                                showCurrentFragment("loveFragment");
                                configOf=1;
                            }
                            break;
                        case 19:
                            if(configOf!=1) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 5);
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                                configOf = 1;
                            }
                            break;
                    }
                }

                // Same delayed dismissal as in the "C" listener.
                isChangeSource = true;
                if(mHandler!=null){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mPopupWindow.isShowing()){
                                mPopupWindow.dismiss();
                            }
                        }
                    },200);
                }
            }
        }
    };

    /**
     * Listener for "N" lists: ten signal rows (0 to 9) and then BT at 10, USB at 11, TF at 12 and
     * love at 13. There is no PC row, which matches the N branch of the label renaming.
     */
    private final AdapterView.OnItemClickListener onItemClickListenerForAT2700 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            olderSelectIndex = 0;
            // Same guards and bookkeeping as the other two listeners.
            if(mActivity!=null&&isAdded()){
                if(position!=mCurrentChoice){
                    configOf=1;

                    mCurrentChoice = position;
                    mAdapter.setmCurrentChoice(mCurrentChoice);
                    mAdapter.notifyDataSetChanged();
                    byte[] datas=new byte[1];
                    switch (position){
                        case 0:
                            datas[0]=(byte) 0x50;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",80);
                            tv_modeshow.setText(getResources().getString(R.string.orig6));
                            break;
                        case 1:
                            datas[0]=(byte)0x51;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",81);
                            tv_modeshow.setText(getResources().getString(R.string.orig7));
                            break;
                        case 2:
                            datas[0]=(byte) 0x52;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",82);
                            tv_modeshow.setText(getResources().getString(R.string.orig8));
                            break;
                        case 3:
                            datas[0]=(byte)0x53;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",83);
                            tv_modeshow.setText(getResources().getString(R.string.orig9));
                            break;
                        case 4:
                            // Row 4 here sends 0x21 (33), which is row 6 in the other lists. The
                            // byte values, not the positions, tie a row to its mode label.
                            datas[0]=(byte)0x21;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",33);
                            tv_modeshow.setText(getResources().getString(R.string.orig29));
                            break;

                        case 5:
                            datas[0]=(byte)0x38;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",56);
                            tv_modeshow.setText(getResources().getString(R.string.orig30));
                            break;
                        case 6:
                            // Row 6 sends 0x30, which is 48, stored with orig37.
                            datas[0]=(byte)0x30;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",48);
                            tv_modeshow.setText(getResources().getString(R.string.orig37));
                            break;
                        case 7:
                            // Rows 7 to 9 send 6, 9 and 16 and store the same values as the mode.
                            datas[0]=(byte)6;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",6);
                            tv_modeshow.setText(getResources().getString(R.string.orig34));
                            break;
                        case 8:
                            datas[0]=(byte)9;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",9);
                            tv_modeshow.setText(getResources().getString(R.string.orig35));
                            break;
                        case 9:
                            datas[0]=(byte)16;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            },100);
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",16);
                            tv_modeshow.setText(getResources().getString(R.string.orig36));
                            break;
                        case 10:
                            // BT on this list is row 10.
                            datas[0]=(byte) 0;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                            if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=0)
                                mActivity.setMode(0);
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                            0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                            0.7f));
                            mPopupWindow.dismiss();
                            SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            break;
                        case 11:
                            // USB on this list is row 11. It behaves like the "C" listener's USB
                            // row.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasU",false)){
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=2){
                                    mActivity.setMode(2);
                                }
                                datas[0]=(byte)2;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                mPopupWindow.dismiss();
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",2);
                                tv_modeshow.setText(getResources().getString(R.string.orig3));
                            }else {
                                String show_text;
                                if(SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false))
                                    show_text = getResources().getString(R.string.pullOutPC);
                                else
                                    show_text=getResources().getString(R.string.modeOfNoUOfAt);
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(show_text)
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 12:
                            // TF on this list is row 12.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3
                                        ||SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)!=1){
                                    mActivity.setMode(1);
                                }
                                datas[0]=(byte)1;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                mPopupWindow.dismiss();
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",1);
                                tv_modeshow.setText(getResources().getString(R.string.orig2));
                            }else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 13:
                            // Love on this list is row 13, the last row.
                            if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                mediaManager.pauseForLove();
                                mActivity.setMode(1);
                                SharedPreferencesUtil.putBoolean(mActivity,"iSmyLove",true);
                                mPopupWindow.dismiss();
                                showCurrentFragment("loveFragment");
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",3);
                                datas[0]=(byte)1;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 1,0,datas);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                tv_modeshow.setText(getResources().getString(R.string.orig4));
                            }else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                    }

                    // Positions 0 to 9 are this list's signal rows.
                    if(position<10){
                        if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)>=6){
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        showCurrentFragment("mainFragment");
                        if(SharedPreferencesUtil.getint(mActivity,"isCreate_main",0)==2)
                            showCurrentFragment("mainFragment");
                    }

                }else {
                    // Repeat-click re-show for rows 10 to 13, with the same configOf guard as the
                    // other listeners.
                    switch (position){
                        case 10:
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                                0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                                0.7f));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",0);
                                showCurrentFragment("btFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                configOf=1;
                            }
                            break;
                        case 11:
                            if(configOf!=1){
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertU",1);
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",2);
                                showCurrentFragment("usbFragment");
                                configOf=1;
                            }
                            break;
                        case 12:
                            if(configOf!=1){
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                if(SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1)
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertSD",1);
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",1);
                                showCurrentFragment("tfFragment");
                                configOf=1;
                            }
                            break;
                        case 13:
                            if(configOf!=1){
                                SharedPreferencesUtil.putBoolean(mActivity,"iSmyLove",true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity,"currentMode_at",3);
                                showCurrentFragment("loveFragment");
                                configOf=1;
                            }
                            break;
                    }
                }

                // Same delayed dismissal as in the other listeners.
                isChangeSource = true;
                if(mHandler!=null){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mPopupWindow.isShowing()){
                                mPopupWindow.dismiss();
                            }
                        }
                    },200);
                }
            }
        }
    };

    /**
     * Drops the EventBus registration and the activity's hotplug listener so neither reaches this
     * destroyed fragment. It then removes the ten child tags from the activity's fragment manager;
     * they were added there, not to a child manager, so they would outlive this fragment.
     */
    @Override
    public void onDestroy() {
        // super.onDestroy runs first; the unregister, the hotplug listener's release and the
        // removals follow.
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Needs mActivity, which initContentView set.
        mActivity.setOnHotplugChangedLisener(null);

        // removeFragment commits with state loss allowed, which keeps these removals from throwing
        // once the activity has saved its state.
        removeFragment("mainFragment");
        removeFragment("tfFragment");
        removeFragment("loveFragment");
        removeFragment("usbFragment");
        removeFragment("pcFragment");
        removeFragment("paramFragment");
        removeFragment("funcFragment");
        removeFragment("karaokeFragment");
        removeFragment("modeFragment");
        removeFragment("btFragment");
    }

    @Override
    public void initData() {

    }

    /**
     * Tells other subscribers whether the master volume is muted.
     */
    public void postEvent(boolean muted) {
        OpenVolumeEvent e = new OpenVolumeEvent();
        e.setMuted(muted);
        EventBus.getDefault().post(e);
    }

    /**
     * The context is cast to Activity, so a non-activity context throws ClassCastException. The
     * alpha is applied to the whole window through its layout attributes.
     */
    public void setBackgroundAlpha(float alpha,Context context){
        Activity activity = (Activity) context;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha=alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Last fragment shown in messageView. Its tag is compared first, so showing the same tag twice
     * in a row does nothing.
     */
    private Fragment currentFragment;
    /**
     * Hides the current child, then shows the fragment with this tag or creates and adds it.
     * Creating a player removes the other players first. Showing mainFragment removes the USB, TF
     * and love players. Last, audio routing is set: Bluetooth SCO for btFragment, speaker for
     * mainFragment and the three file players, unchanged for the rest.
     */
    private void showCurrentFragment(String name) {
        if(currentFragment!=null){
            // The early return also skips the audio routing at the end, so asking again for the
            // shown tag leaves audio as it was.
            if(currentFragment.getTag().equals(name)){
                return;
            }else {
                mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
            }
        }

        // Looked up in the activity's fragment manager, which is also where removeFragment works,
        // so a removed tag is rebuilt here.
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(name);

        // An unknown tag leaves currentFragment null, and the add below would then fail.
        if(currentFragment ==null){
            switch (name){
                case "mainFragment":
                    currentFragment = new MainMenuFragment();
                    break;
                // Creating btFragment removes the love, USB and TF players so only one player
                // exists.
                case "btFragment":
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    removeFragment("tfFragment");
                    currentFragment = new A2DPThirdMusicFragment();
                    break;
                // pcFragment also removes btFragment. Creating btFragment does not remove
                // pcFragment.
                case "pcFragment":
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    removeFragment("tfFragment");
                    removeFragment("btFragment");
                    currentFragment = new AudioAt01bFragment();
                    break;
                case "tfFragment":
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    removeFragment("btFragment");
                    // tfFragment and usbFragment both use MusicLoadFragment, with arguments 2 and
                    // 1; loveFragment uses LoveMusicFragment with 3.
                    currentFragment = MusicLoadFragment.newInstance(2);
                    break;
                case "loveFragment":
                    removeFragment("tfFragment");
                    removeFragment("usbFragment");
                    removeFragment("btFragment");
                    currentFragment = LoveMusicFragment.newInstance(3);
                    break;
                case "usbFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(1);
                    break;
                case "paramFragment":
                    currentFragment=new ParamsFragmentAt2300();
                    break;
                case "funcFragment":
                    currentFragment = new FunctionFragmentAt2300();
                    break;
                case "karaokeFragment":
                    currentFragment = new KaraokeFragmentAt2300();
                    break;
                case "modeFragment":
                    currentFragment = new ModeChoiceFragmentAT2300();
                    break;
            }

            // The fragment is added with its name as tag, which is what findFragmentByTag and
            // removeFragment look for later.
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.messageView, currentFragment, name).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }else {
            mActivity.getSupportFragmentManager().beginTransaction().show(currentFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
        // Switching to the main menu drops the file players, even when mainFragment was only shown
        // again rather than created.
        if(name.equals("mainFragment")){
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }

        if(name.equals("btFragment")){
            changeToBlueth();
        }else if(name.equals("mainFragment")||name.equals("usbFragment")
                ||name.equals("tfFragment")||name.equals("loveFragment"))
            changeToSpeaker();
    }

    /**
     * Removes the fragment with this tag from the activity's fragment manager, if one exists.
     */
    private void removeFragment(String fragmentName) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(fragmentName);
        if(fragment != null){
            // commitAllowingStateLoss does not throw after the activity has saved its state,
            // unlike commit, so this can run from onDestroy.
            mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Routes audio to the loudspeaker: communication mode, SCO stopped and off, speakerphone on.
     */
    public void changeToSpeaker(){
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(true);
    }

    /**
     * Routes audio over Bluetooth SCO: normal mode, SCO started, speakerphone off, SCO on.
     */
    public void changeToBlueth(){
        am.setMode(AudioManager.MODE_NORMAL);
        am.startBluetoothSco();
        am.setSpeakerphoneOn(false);
        am.setBluetoothScoOn(true);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread so the slider can be updated. A reported volume
     * clears the mute display and is stored in the singleton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent e){
        mVolumeView.setValue(e.getCurrentVomlue());
        mVolumeView.setMute(false);
        BtDataForAt2300.getmInstance().setVolume(e.getCurrentVomlue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventListener(MaxMicVolEvent e){
        mMicVolumeView.setMaxValue(e.getMicVolume());
        // Values above the new maximum are clamped to it, and the clamped value is sent.
        if(mMicVolumeView.getValue()>e.getMicVolume()) {
            mMicVolumeView.setValue(e.getMicVolume());
            params[0]=(byte)e.getMicVolume();
            MCUComm.sendDataToAt2300(mediaManager,(byte) 8,1,params);
        } else
            mMicVolumeView.setValue(BtDataForAt2300.getmInstance().getKaraoke_volume());
        Log.i(TAG, "onMaxMicVolumeEventListener: "+e.getMicVolume());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventListener(MusicVolumeEvent e){
        mVolumeView.setMute(false);
        mVolumeView.setValue(e.getMusicVolume());
        BtDataForAt2300.getmInstance().setVolume(e.getMusicVolume());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent e){
        mVolumeView.setMute(e.isMute());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sourceTypeChangeEventListener(SourceTypeChangeEvent event){
        if(event.isSucess()){
            mVolumeView.setValue(BtDataForAt2300.getmInstance().getVolume());
            mVolumeView.setMute(BtDataForAt2300.getmInstance().isMute());
        }
    }

}
