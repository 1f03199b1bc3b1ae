/*
 * Runs the main control screen for one device model. On startup it restores the stored input mode,
 * then swaps tagged child fragments inside one container and sends volume, mute and input commands
 * through MCUComm. The shared state is the mode stored under currentMode_ty_b03: initContentView
 * reads it to pick a fragment, and the input popup, the hotplug listener and the SwichPointerEvent
 * handler rewrite it, while showCurrentFragment maps each fragment tag to a layout split and an
 * audio route. The presence flags hasU, hasSd and hasPc are cleared and rebuilt from the
 * activity's mode list on each view setup, then kept current by hotplug events, with delayed
 * runnables falling back to Bluetooth after a removal. Volume and mute state are mirrored in both
 * directions between the seek bar, the buttons and EventBus events, and initContentView must run
 * first because it assigns mActivity, mAudioManager and the views every other method uses.
 */
package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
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
import com.belravel.bluetoothcontrol.TY_B02.bean.SwichPointerEvent;
import com.belravel.bluetoothcontrol.TY_B03.clockfragment.AlarmClockFragment;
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
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainControlFragmentForTYB03 extends BaseFragment {
    /**
     * Index of the highlighted popup row, or -1 when no row matched the stored mode.
     * showPopupWindowForOne resets it on every build, and the row click handler compares against
     * it to tell a new choice from a repeated tap on the current row.
     */
    private int mCurrentChoice = -1;
    private PopupWindow mPopupWindow;
    private BottomBar bottomBar;
    private TextView tv_modeshow;
    private Switch mVolmue_Switch;
    private AudioManager mAudioManager;
    private AudioManager am;
    /**
     * Set to 1 once the source view for the stored mode is on screen, and to 0 by the clock and
     * function tabs and by the home tab's main-menu branch. The home tab, and repeated taps on
     * popup rows 4 to 8, rebuild the source view only while this is not 1.
     */
    private int configOf = 0;
    private int maxVolume, showVolume;
    /**
     * Time in milliseconds of the last volume sent during a drag. It starts at 0, so the first
     * drag event is always far enough from it to be sent.
     */
    private long exitTime_tyb03;
    private TextView mVolumeShow;
    private ImageView mVolumeReduce, mVolumePlus,iv_volume;
    private BrowserActivity mActivity;
    private int currentMode;
    private List<ChoiceItem> mList;
    private String itemMode;
    private String[] inputItems;
    private List<Integer> mListMode;
    private InputOrModeMenuAdapter mAdapter;
    private MediaServiceManager mediaManager;
    private IndicatorSeekBar mSeekBar;
    private Fragment currentFragment;
    private LinearLayout menu_show_ll;
    private FrameLayout messageView_ty_b03;
    /**
     * Created on first need and shared by the USB and PC detection countdowns. Each countdown
     * cancels only its own task, so the timer thread stays alive until onDestroy cancels the timer
     * itself.
     */
    private Timer timer;
    /**
     * True while sound is on. Any volume change from the buttons, the slider, the popup or a
     * CurrentVolumeEvent turns it back to true and sends command 0x60 with value 0, so changing
     * the volume always ends a mute.
     */
    private boolean isOpenVolume=true;
    /**
     * The layout must hold every view looked up in initContentView: the menu row, the fragment
     * container, the bottom bar, the switch, the volume icon, buttons, label and seek bar.
     */
    @Override
    public int getContentView() {
        return R.layout.ty_b03_mainmenu;
    }

    @Override
    public void initData() {

    }

    /**
     * Created with the fragment and used to run the delayed Bluetooth fallbacks and the countdown
     * results on the thread that owns the views; onDestroy clears every callback still pending on
     * it.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted 2.5 s after a PC is removed. It falls back to Bluetooth only while the stored mode is
     * still 5 and hasU reads false, and a USB insertion during the wait removes it from the
     * handler. Unlike mRunnable_usb it does not call setMode(0), so only the input command and the
     * stored mode change.
     */
    private Runnable myRunnable = new Runnable() {
        public void run() {
            // The fragment can be detached during the delay, so both the activity reference and
            // isAdded are checked before any view, preference or resource is touched.
            if (mActivity != null && isAdded()) {
                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 5) {
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", true) == false) {
                        // Weights 0.3 and 0.7 give the menu row 30% and the content area 70% of
                        // the parent height; a height of 0 lets the weight alone decide the size.
                        // The browser views use weights 0 and 1 instead, which hides the menu row.
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        showCurrentFragment("btFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        // The device is switched to input 0 in the same step as the stored mode,
                        // so the hardware and the stored value agree after the fallback.
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                    }
                }
            }
        }
    };
    /**
     * Runs 3 s after a USB drive is removed in USB mode. It falls back to Bluetooth only if the
     * stored mode is still 2 and no PC connection has been recorded in hasPc.
     */
    private Runnable mRunnable_usb = new Runnable() {
        public void run() {
            // The stored mode is re-read when the runnable fires rather than captured when it was
            // posted, so switching to another input during the 3 s leaves the new choice alone. A
            // PC insertion also removes this runnable outright.
            if (mActivity != null && isAdded() && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2 && SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)==false){
                mActivity.setMode(0);
                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                showCurrentFragment("btFragment");
                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                tv_modeshow.setText(getResources().getString(R.string.orig1));
            }

        }
    };

    /**
     * Set to 1 when popup row 8 asks for the PC input. The next PC insertion event then switches
     * to PC even from a device input (stored mode above 5) and resets this back to 0; without the
     * request such an insertion leaves a device input untouched.
     */
    private int ischocie_by_use = 0;
    @Override
    public void initContentView(View view) {
        // The cast assumes the host is BrowserActivity. Registering only when not already
        // registered keeps EventBus from throwing if the view is rebuilt while this fragment
        // instance is still registered.
        mActivity = (BrowserActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mAudioManager is the instance used by changeToSpeaker and changeToBlueth, so it must be
        // assigned before the first showCurrentFragment call further down.
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        messageView_ty_b03 = (FrameLayout) view.findViewById(R.id.messageView_ty);
        menu_show_ll = (LinearLayout) view.findViewById(R.id.menu_show_ty);
        bottomBar = (BottomBar) view.findViewById(R.id.bottomBar_ty);
        mVolmue_Switch= view.findViewById(R.id.switch_ty);
        iv_volume=view.findViewById(R.id.iv_volume_ty);
        // Only a stored isokOpen_ty of 1 checks the switch; any other value, including a missing
        // key, leaves it off. The listener is attached after setChecked, so restoring the state
        // here sends no command.
        if (SharedPreferencesUtil.getint(mActivity,"isokOpen_ty",-1)==1){
            mVolmue_Switch.setChecked(true);
        }else {
            mVolmue_Switch.setChecked(false);
        }
        mVolmue_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Command 0x3f carries 1 when checked and 0 when not. mediaManager is read at tap
                // time, so its assignment later in this method is already in place when the user
                // can tap.
                if (isChecked){
                    MCUComm.sendToAt(mediaManager,(byte)0x3f,(byte)1);
                }else {
                    MCUComm.sendToAt(mediaManager,(byte)0x3f,(byte)0);
                }
            }
        });
       // ismute_ty picks the starting icon and isOpenVolume. Within this class it is written only
       // by the popup row handler, so the icon tap, buttons, slider and events change isOpenVolume
       // without storing it under this key.
       if (SharedPreferencesUtil.getint(mActivity,"ismute_ty",0)==1){
           iv_volume.setBackgroundResource(R.mipmap.volume_close);
           isOpenVolume=false;
       }else {
           iv_volume.setBackgroundResource(R.mipmap.volume_open);
           isOpenVolume=true;
       }
       iv_volume.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Each tap inverts the state: sound on sends 0x60 with 1 and shows volume_close,
               // sound off sends 0x60 with 0 and shows volume_open. postEvent then broadcasts the
               // new state so other listeners can follow.
               if (isOpenVolume==true){
                   MCUComm.sendToAt(mediaManager,(byte)0x60,(byte)1);
                   iv_volume.setBackgroundResource(R.mipmap.volume_close);
                   isOpenVolume=false;
                   postEvent(isOpenVolume);
               }else {
                   MCUComm.sendToAt(mediaManager,(byte)0x60,(byte)0);
                   iv_volume.setBackgroundResource(R.mipmap.volume_open);
                   isOpenVolume=true;
                   postEvent(isOpenVolume);
               }
           }
       });
        tv_modeshow = (TextView) view.findViewById(R.id.modeshow_ty);
        // Read once to choose the startup view. Later handlers re-read the preference each time
        // instead of using this field, so the field only reflects the value at view creation.
        currentMode = SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b03", -1);
        // Fetched only when still null, so an instance that already holds a manager keeps it.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // The three presence flags are cleared before the activity's mode list is scanned below,
        // so a device missing from that list reads false here whatever an earlier session stored.
        SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
        mSeekBar=view.findViewById(R.id.seekBar_ty);
        // The saved system volume, 40 when missing, seeds musicVolumeValue, clock_init_vol and the
        // slider, so all three start equal.
        int currentVolume=SharedPreferencesUtil.getint(mActivity, "sysVomlue_ty_b03",40);
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVolume);
        mVolumeShow=(TextView)view.findViewById(R.id.volume_show);
        mVolumeReduce=(ImageView)view.findViewById(R.id.reduce_volume);
        mVolumePlus=(ImageView)view.findViewById(R.id.plus_volume);
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seek bar is the source of truth: starting from its progress picks up values
                // set by events instead of a stale showVolume. At 0 the tap does nothing; at 5 it
                // sends 4 to the device, stores 4 under musicVolumeValue and clock_init_vol, and
                // posts a HomeVolumeEvent carrying 4.
                showVolume = mSeekBar.getProgress();
                if (showVolume >0){
                    showVolume--;
                    mVolumeShow.setText("Volume:"+showVolume);
                    mSeekBar.setProgress(showVolume);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent volumeEvent = new HomeVolumeEvent();
                    volumeEvent.setVolume(showVolume);
                    EventBus.getDefault().post(volumeEvent);
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                    // 80 is passed as the third argument, the same ceiling the plus button
                    // enforces.
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                    if (isOpenVolume==false){
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume=true;
                        postEvent(isOpenVolume);
                    }
                }
            }
        });

        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume = mSeekBar.getProgress();
                // The upper bound is 80: at 79 a tap sends 80, and at 80 nothing happens. The
                // remaining steps mirror the minus button, including ending a mute.
                if (showVolume < 80){
                    showVolume++;
                    mVolumeShow.setText("Volume:"+showVolume);
                    mSeekBar.setProgress(showVolume);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent volumeEvent = new HomeVolumeEvent();
                    volumeEvent.setVolume(showVolume);
                    EventBus.getDefault().post(volumeEvent);
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                    if (isOpenVolume==false){
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume=true;
                        postEvent(isOpenVolume);
                    }
                }

            }
        });
        SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", currentVolume);
        mSeekBar.setProgress(currentVolume);
        mVolumeShow.setText("Volume:"+currentVolume);
        // Sets the mode label from the stored value. A value of -1, or any value not listed,
        // leaves the label as the layout defined it. Values 33, 48, 56 and 6 are the ones stored
        // by the popup's first four rows.
        switch (currentMode) {
            case 0:
                tv_modeshow.setText(getResources().getString(R.string.orig1));
                break;//蓝牙
            case 1:
                tv_modeshow.setText(getResources().getString(R.string.orig2));
                break;//内置sd
            case 2:
                tv_modeshow.setText(getResources().getString(R.string.orig3));
                break;//外置u盘
            case 3:
                tv_modeshow.setText(getResources().getString(R.string.orig4));
                break;//mylove
            case 33:
                tv_modeshow.setText(getResources().getString(R.string.orig5));
                break;
            case 5:
                tv_modeshow.setText(getResources().getString(R.string.orig13));
                tv_modeshow.setText(getResources().getString(R.string.orig4));
                break;//pc
            case 48:
                tv_modeshow.setText(getResources().getString(R.string.orig11));
                break;
            case 56:
                tv_modeshow.setText(getResources().getString(R.string.orig10));
                break;
            case 6:
                tv_modeshow.setText(getResources().getString(R.string.orig23));
                break;
        }
        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only touch-driven changes are forwarded. During a drag a value reaches the
                // device at most once per 100 ms: with events at 0, 40, 90 and 130 ms, the ones at
                // 0 and 130 are sent. Preferences and the HomeVolumeEvent wait for
                // onStopTrackingTouch.
                if (fromUserTouch){
                    if ((System.currentTimeMillis() - exitTime_tyb03) > 100) {
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(),80);
                        mVolumeShow.setText("Volume:" + seekBar.getProgress());
                        exitTime_tyb03 = System.currentTimeMillis();
                        if (isOpenVolume==false){
                            MCUComm.sendToAt(mediaManager,(byte) 0x60, (byte) 0);
                            iv_volume.setBackgroundResource(R.mipmap.volume_open);
                            isOpenVolume=true;
                            postEvent(isOpenVolume);
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Runs on release and sends the final position without the throttle, so a value
                // skipped during the drag still reaches the device. It then stores and posts the
                // value the same way the buttons do.
                int progress=mSeekBar.getProgress();
                mVolumeShow.setText("Volume:"+progress);
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(),80);
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", progress);
                HomeVolumeEvent volumeEvent = new HomeVolumeEvent();
                volumeEvent.setVolume(progress);
                EventBus.getDefault().post(volumeEvent);
                SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", progress);
            }
        });
        // The activity's list holds the present inputs as codes: 1 sets hasSd, 2 sets hasU and 5
        // sets hasPc, and other codes are ignored. The hotplug handler later removes codes from
        // the list held in mListMode when a device is taken out.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            int size = mListMode.size();
            for (int i = 0; i < size; i++) {
                switch (mListMode.get(i)) {
                    case 1://SD 卡
                        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                        break;
                    case 2://u 盘
                        SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                        break;
                    case 5:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                        break;
                }
            }
        }
        // Startup restore. A value of -1 shows nothing and leaves configOf at 0. Values above 5,
        // the device inputs, show the main menu. Mode 0 shows Bluetooth. Modes 1, 2, 3 and 5 need
        // their presence flag and a matching currentmode_ty_2825 (1 for SD and favourites, 2 for
        // USB, 5 for PC); otherwise the device gets input 0, setMode(0) is called and mode 0 is
        // stored. A value of 4 matches no case and shows nothing.
        if (currentMode != -1) {
            if (currentMode <= 5) {
                switch (currentMode) {
                    case 0:
                        configOf = 1;
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        showCurrentFragment("btFragment");
                        // isCreate_main becomes 2 for restored modes 0, 1, 2, 3 and 5. The popup's
                        // device-input rows test it to decide whether to flush pending
                        // transactions and show the main menu a second time.
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                    case 1:
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false) && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                            configOf = 1;
                            // On restore the SD browser is entered with isInsertSD_ty_b03 set to
                            // 1, whereas an SD insertion in modes 0 to 5 enters it with 0.
                            SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03",1);
                            showCurrentFragment("tfFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        } else {
                            configOf = 1;
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                            mActivity.setMode(0);
                            SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            showCurrentFragment("btFragment");
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                    case 2:
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                            configOf = 1;
                            SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03",1);
                            showCurrentFragment("usbFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        } else {
                            configOf = 1;
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                            mActivity.setMode(0);
                            SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            showCurrentFragment("btFragment");
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                    case 3:
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false) && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                            configOf = 1;
                            // Favourites are restored under the same conditions as SD: hasSd must
                            // be set and currentmode_ty_2825 must hold 1. An open popup is closed
                            // before the browser is shown.
                            SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove",true);
                            if (mPopupWindow != null) {
                                mPopupWindow.dismiss();
                            }
                            showCurrentFragment("loveFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03",3);
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                            tv_modeshow.setText(getResources().getString(R.string.orig4));
                        } else {
                            configOf = 1;
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                            mActivity.setMode(0);
                            SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            showCurrentFragment("btFragment");
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                    case 5:
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 5) {
                            SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                            showCurrentFragment("pcFragment");
                            tv_modeshow.setText(getResources().getString(R.string.orig13));
                        } else {
                            configOf = 1;
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                            mActivity.setMode(0);
                            SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            showCurrentFragment("btFragment");
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                }
            } else {
                configOf = 0;
                showCurrentFragment("mainFragment");
            }
        }
        // When the side menu is hidden, back opens it and consumes the press; when it is already
        // showing, returning false leaves the press to the activity.
        mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
            @Override
            public boolean onBackPressed() {
                if (mActivity.isMenuShowing() == false) {
                    mActivity.toggle();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                // isVisibility false means removal and true means insertion. Type 1 is USB (list
                // code 2), type 3 is SD (code 1) and type 4 is PC (code 5); other types do
                // nothing.
                if (mActivity != null && isAdded()) {
                    if (!event.isVisibility()) {
                        switch (event.getType()) {
                            case 1:
                                // The Integer cast selects List.remove(Object); without it the int
                                // would be taken as an index and remove whatever sits at position
                                // 2.
                                mListMode.remove((Integer) 2);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03",0);
                                // USB removal does not switch at once: mRunnable_usb runs 3 s
                                // later, which gives a PC insertion time to cancel the fallback.
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) {
                                    mHandler.postDelayed(mRunnable_usb,3000);
                                }
                                break;
                            case 3:
                                mListMode.remove((Integer) 1);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
                                // SD removal while in SD (1) or favourites (3) falls back to
                                // Bluetooth immediately and shows a 2 s alert; in any other mode
                                // only the list and the flag change.
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1)==1 || SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1)==3) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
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
                                mListMode.remove((Integer) 5);
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03",0);
                                // Posted whatever the current mode is; myRunnable checks for mode
                                // 5 itself when it runs.
                                mHandler.postDelayed(myRunnable, 2500);
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (event.getType()) {
                            case 1:
                                // A USB insertion cancels a pending PC-removal fallback and clears
                                // the PC detection mark, then records the drive as detected, which
                                // keeps a running USB countdown from showing its no-drive alert.
                                mHandler.removeCallbacks(myRunnable);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03",1);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03",0);
                                int modeCurrent = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                // With no stored mode nothing changes. On a device input (above 5)
                                // the drive is only marked with isInsertU_ty_b03 set to 1. In
                                // modes 0 to 5 the view switches straight to the USB browser with
                                // isInsertU_ty_b03 set to 0, setMode(2) is called and mode 2 is
                                // stored; no input command is sent on this path.
                                if (modeCurrent != -1) {
                                    if (modeCurrent > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03",1);
                                    } else {
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03",0);
                                        mActivity.setMode(2);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("usbFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                        tv_modeshow.setText(getResources().getString(R.string.orig3));
                                    }
                                }
                                break;
                            case 3:
                                // SD insertion follows the USB rules, using isInsertSD_ty_b03,
                                // setMode(1), the SD browser and mode 1. It does not touch the
                                // pending fallback runnables.
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                                int modecurrent1 = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                if (modecurrent1 != -1) {
                                    if (modecurrent1 > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03",1);
                                    } else {
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03",0);
                                        mActivity.setMode(1);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("tfFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                        tv_modeshow.setText(getResources().getString(R.string.orig2));
                                    }
                                }
                                break;
                            case 4:
                                // A PC insertion cancels the pending USB-removal fallback, clears
                                // hasU and the USB detection mark, and records the PC as detected,
                                // which silences a running PC countdown.
                                if (mRunnable_usb!=null){
                                    mHandler.removeCallbacks(mRunnable_usb);
                                }
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03",0);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03",1);
                                int modecurrent = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                // In modes 0 to 5 the PC input is taken at once: input 0x05 is
                                // sent, setMode(5) is called and mode 5 is stored. On a device
                                // input the switch happens only when popup row 8 asked for it, and
                                // that request is consumed. A stored mode of -1 changes nothing.
                                if (modecurrent <=5 && modecurrent!=-1){
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                    mActivity.setMode(5);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                }else if (modecurrent >5 && modecurrent!=-1) {
                                    if (ischocie_by_use==1) {
                                        SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                        mActivity.setMode(5);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("pcFragment");
                                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                        ischocie_by_use = 0;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        // Clock gives the fragment the full height; function keeps the 30/70 split. Both set
        // configOf to 0, so selecting home again rebuilds the source view.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_clock:
                        configOf = 0;
                        showCurrentFragment("alarmFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        break;
                    case R.id.tab_function:
                        configOf = 0;
                        showCurrentFragment("funcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        break;
                    case R.id.tab_home:
                        // Home re-shows the view for the stored mode only while configOf is not 1.
                        // Mode 5 and the device inputs fall through to the last branch, which
                        // shows the main menu and resets configOf to 0.
                        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 0) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 1) {
                            if (configOf != 1) {
                               SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03",1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03",1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) ==3) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove",true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else {
                            configOf = 0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        }
                        break;
                    case R.id.tab_recents:
                        // The popup opens on selection; the reselect listener reopens it only when
                        // it already exists and is hidden, since tapping the selected tab again
                        // reaches only the reselect listener.
                        showPopupWindowForOne(bottomBar);
                        break;
                }
            }
        });
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                if (tabId == R.id.tab_recents) {
                    if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                        showPopupWindowForOne(bottomBar);
                    }
                }
            }
        });
    }
    /**
     * Builds and shows the input popup from R.array.ty_b03_input_menu. Row order is fixed: 0 to 3
     * device inputs, 4 USB, 5 SD, 6 favourites, 7 Bluetooth, 8 PC. A row is highlighted when its
     * text equals the label string for the stored mode. If no row matches, positionScan stays -1
     * and no row is highlighted.
     */
    private void showPopupWindowForOne(View parent) {
        // Inflated with no parent because the PopupWindow, not a layout, hosts this view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> items = new ArrayList<>();
        inputItems = getResources().getStringArray(R.array.ty_b03_input_menu);
        int positionScan = -1;
        for (int i = 0, lenght = inputItems.length; i < lenght; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setName(inputItems[i]);
            // The stored mode is read again for every row. itemMode is a field, so a stored mode
            // outside the listed cases, such as -1, keeps the label left by the previous build,
            // and a row carrying that label is highlighted.
            int modecurrent = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
            switch (modecurrent) {
                case 0:
                    itemMode = getResources().getString(R.string.orig1);
                    break;
                case 1:
                    itemMode = getResources().getString(R.string.orig2);
                    break;
                case 2:
                    itemMode = getResources().getString(R.string.orig3);
                    break;
                case 3:
                    itemMode = getResources().getString(R.string.orig4);
                    break;
                case 33:
                    itemMode = getResources().getString(R.string.orig5);
                    break;
                case 5:
                    itemMode = getResources().getString(R.string.orig13);
                    break;
                case 48:
                    itemMode = getResources().getString(R.string.orig11);
                    break;
                case 56:
                    itemMode = getResources().getString(R.string.orig10);
                    break;
                case 6:
                    itemMode = getResources().getString(R.string.orig23);
                    break;
            }
            // Matching is by display text, so the highlight works only when an orig string equals
            // an entry of ty_b03_input_menu. Example: stored mode 2 gives orig3, which highlights
            // row 4 when that entry carries the same text.
            if (inputItems[i].equals(itemMode)) {
                item.setCurrentChoice(true);
                positionScan = i;
            } else {
                item.setCurrentChoice(false);
            }
            items.add(item);
        }
        mList = items;
        mAdapter = new InputOrModeMenuAdapter(mActivity, items);
        mAdapter.setType(0);
        listView.setAdapter(mAdapter);
        // The choice is reset to the fresh highlight each time the popup opens, so a choice left
        // by a dismissed popup is not reused.
        mCurrentChoice = positionScan;
        mAdapter.setmCurrentChoice(positionScan);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Every row first ends a mute: command 0x60 with 0, the open icon, ismute_ty set
                // to 0 and an OpenVolumeEvent.
                if (mActivity != null && isAdded()) {
                    if (isOpenVolume==false){
                        MCUComm.sendToAt(mediaManager,(byte) 0x60, (byte) 0);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume=true;
                        SharedPreferencesUtil.putInt(mActivity,"ismute_ty",0);
                        postEvent(isOpenVolume);
                    }
                // A row other than the highlighted one is a new choice. configOf becomes 1 and the
                // highlight moves before the action runs, even for rows 4, 5, 6 and 8, whose
                // action may end with an alert or wait for a later event.
                if (i != mCurrentChoice) {
                    configOf = 1;
                    mCurrentChoice = i;
                    mAdapter.setmCurrentChoice(mCurrentChoice);
                    mAdapter.notifyDataSetChanged();
                    switch (i) {
                        case 0:
                            // Rows 0 to 3 store the same number they send: 0x21 is 33, 0x38 is 56,
                            // 0x30 is 48 and 0x06 is 6. In each case pauseForLove runs 100 ms
                            // after the command, through the handler.
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x21);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 33);
                            tv_modeshow.setText(getResources().getString(R.string.orig5));
                            break;
                        case 1:
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x38);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 56);
                            tv_modeshow.setText(getResources().getString(R.string.orig10));
                            break;
                        case 2:
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x30);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 48);
                            tv_modeshow.setText(getResources().getString(R.string.orig11));
                            break;
                        case 3:
                            MCUComm.senMusicInputMode(mediaManager, (byte)0x06);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 6);
                            tv_modeshow.setText(getResources().getString(R.string.orig23));
                            break;
                        case 4:
                            // Rows 4 and 8 only ask the device to switch through
                            // switchPointer_TYb03. The view changes later, in
                            // onSwichPointerEventLiseter or, for row 8, in the PC insertion
                            // handler that checks ischocie_by_use.
                            MCUComm.switchPointer_TYb03(mediaManager,(byte)0x02);
                            break;
                        case 5:
                            // Needs hasSd; otherwise a 1 s alert is the only effect.
                            // isInsertSD_ty_b03 is set to 1 when coming from favourites or when
                            // currentmode_ty_2825 already holds 1, and setMode(1) runs only when
                            // currentmode_ty_2825 does not hold 1.
                            if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) ==3 || SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) ==1) {
                                   SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03",1);

                                }
                               if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) !=1){
                                   mActivity.setMode(1);
                               }
                                mPopupWindow.dismiss();
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                mPopupWindow.dismiss();
                                showCurrentFragment("tfFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                tv_modeshow.setText(getResources().getString(R.string.orig2));
                            } else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(1000)
                                        .show();
                            }
                            break;
                        case 6:
                            if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                // Favourites also need hasSd. They pause playback, call setMode(1)
                                // whatever currentmode_ty_2825 holds, send input 1 and store mode
                                // 3.
                                mediaManager.pauseForLove();
                                mActivity.setMode(1);
                                mPopupWindow.dismiss();
                                showCurrentFragment("loveFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03",3);
                                MCUComm.senMusicInputMode(mediaManager, (byte)1);//myLove
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                tv_modeshow.setText(getResources().getString(R.string.orig4));
                            } else {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(1000)
                                        .show();
                            }
                            break;
                        case 7:
                            // Bluetooth always sends input 0, while setMode(0) is skipped when
                            // currentmode_ty_2825 already holds 0. The 30/70 split is restored
                            // because the Bluetooth view keeps the menu row.
                            MCUComm.senMusicInputMode(mediaManager, (byte)0x0);
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 0) {
                                mActivity.setMode(0);
                            }
                            mPopupWindow.dismiss();
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            break;
                        case 8:
                            MCUComm.switchPointer_TYb03(mediaManager,(byte)0x05);
                            ischocie_by_use = 1;
                            break;
                    }
                    // For rows 0 to 3 the stored mode is now 33, 56, 48 or 6, all at least 6, so
                    // the 30/70 split is always restored before the main menu shows. When
                    // isCreate_main is 2, executePendingTransactions commits the queued hide and
                    // add, and the second call hides and re-shows the main menu fragment, now
                    // found by its tag.
                    if (i<4){
                        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1)>=6){
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        showCurrentFragment("mainFragment");
                        if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2) {
                            mActivity.getSupportFragmentManager().executePendingTransactions();
                            showCurrentFragment("mainFragment");
                        }
                    }

                } else {
                    // A tap on the row that is already highlighted rebuilds the view only while
                    // configOf is not 1, for example after the clock or function tab reset it.
                    // Rows 0 to 3 have no case here, so tapping the current device input only ends
                    // a mute and closes the popup.
                    switch (i) {
                        case 4:
                            if (configOf != 1) {
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1)==2){
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03",1);
                                }
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) !=2){
                                    mActivity.setMode(2);
                                }
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                mPopupWindow.dismiss();
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                showCurrentFragment("usbFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig3));
                                configOf = 1;
                            }
                            break;
                        case 5:
                            if (configOf != 1) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1)==1){
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03",1);
                                }
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) !=1){
                                    mActivity.setMode(1);
                                }
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03",1);
                                showCurrentFragment("tfFragment");
                                configOf = 1;
                            }
                            break;
                        case 6:
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove",true);
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) !=1){
                                    mActivity.setMode(1);
                                }
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03",3);
                                showCurrentFragment("loveFragment");
                                configOf = 1;
                            }
                            break;
                        case 7:
                            if (configOf != 1) {
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) !=0){
                                    mActivity.setMode(0);//蓝牙
                                }
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                showCurrentFragment("btFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                configOf = 1;
                            }
                            break;
                        case 8:
                            if (configOf != 1) {
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) !=5){
                                    mActivity.setMode(5);
                                }
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                configOf = 1;
                            }
                            break;
                    }
                }

                // Each tap on an attached fragment ends with a dismiss delayed by 500 ms, so the
                // popup closes even after rows that do not close it themselves, such as 0 to 4 and
                // 8.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPopupWindow.isShowing()) {
                                mPopupWindow.dismiss();
                            }
                        }
                    }, 500);
                }
            }
            }
        });
        // The popup is half the screen wide and focusable. Setting a background drawable lets
        // touches outside it dismiss it.
        if (mActivity != null) {
            mPopupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(mActivity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            int[] location = PopupWindowUtil.calculatePopWindowPos(parent, view);
            location[0] = location[0] - 1000;
            // The whole window is dimmed to 0.5 while the popup is open. The dismiss listener
            // restores 1, so every way of closing the popup, including the delayed dismiss, undoes
            // the dimming.
            setBackgroundAlpha(0.5f, mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f, mActivity);
                }
            });
            mPopupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP,
                    location[0], location[1]);
        }
    }
    /**
     * Changes the alpha of the whole activity window through its layout attributes. The context
     * must be an Activity or the cast throws ClassCastException; every caller here passes
     * mActivity.
     */
    public void setBackgroundAlpha(float bgAlpha, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
    @Override
    public void onDestroy() {
        // Teardown order: release device control, stop the countdown timer, drop every pending
        // handler callback (a null token matches all), detach the activity listeners so they no
        // longer call into this fragment, close the popup, remove the eight tagged children, and
        // unregister from EventBus before the superclass call.
        MCUComm.sendReleaseControl(mediaManager);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mActivity != null) {
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // removeFragment commits with state loss allowed, so these removals do not throw when the
        // activity has already saved its state.
        removeFragment("usbFragment");
        removeFragment("tfFragment");
        removeFragment("mainFragment");
        removeFragment("loveFragment");
        removeFragment("btFragment");
        removeFragment("pcFragment");
        removeFragment("alarmFragment");
        removeFragment("funcFragment");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Replaces everything in the messageView_ty container with the given fragment in one
     * transaction, and does nothing for null. Unlike the String overload, it does not hide and
     * re-show tagged children, and it leaves the audio route unchanged.
     */
    public void showCurrentFragment(Fragment fragment, String tag) {
        if (fragment == null) return;
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.messageView_ty, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
    /**
     * Hides the fragment shown last, then looks up the tag: an existing fragment is shown again,
     * otherwise a new one is created and added under that tag. Hide, add or show, and the later
     * removals are separate commits, applied in the order they are made.
     */
    private void showCurrentFragment(String tag) {
        if (currentFragment != null)
            mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment == null) {
            switch (tag) {
                case "mainFragment":
                    currentFragment = new MainMenuFragment();
                    break;
                // Creating any of the five browser views (USB, SD, favourites, Bluetooth, PC)
                // first removes the other four tags, so a freshly created browser never sits
                // beside another one. MusicLoadFragment takes 1 for USB and 2 for SD.
                case "usbFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(1);
                    break;
                case "tfFragment":
                    removeFragment("usbFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(2);
                    break;
                case "loveFragment":
                    removeFragment("tfFragment");
                    removeFragment("usbFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    currentFragment = LoveMusicFragment.newInstance(3);
                    break;
                case "btFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("usbFragment");
                    currentFragment = new A2DPThirdMusicFragment();
                    break;
                case "pcFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    removeFragment("btFragment");
                    currentFragment = new AudioAt01bFragment();
                    break;
                case "alarmFragment":
                    currentFragment = new AlarmClockFragment();
                    break;
                case "funcFragment":
                    currentFragment = new Function_seting_Fragment();
                    break;
            }
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.messageView_ty, currentFragment, tag)
                    .commit();
        } else {
            mActivity.getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
        // Showing the main menu also drops USB, SD and favourites, so returning to one of them
        // later builds a fresh browser.
        if (tag.equals("mainFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }
        // The audio route follows the tag: Bluetooth goes through SCO, while the main menu and the
        // USB, SD, favourites and PC views use the speaker. Clock and function leave the route as
        // it was.
        if (tag.equals("btFragment")){
            changeToBlueth();
        }else if (tag.equals("mainFragment") || tag.equals("usbFragment")||tag.equals("tfFragment")||tag.equals("loveFragment")||tag.equals("pcFragment")){
            changeToSpeaker();
        }
    }

    /**
     * Looks the tag up in the activity's fragment manager and removes the fragment if one is
     * found; an unknown tag does nothing.
     */
    private void removeFragment(String tag) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null)
            mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Delivered on the main thread. It stores the new volume under both systemVolumeValue and
     * musicVolumeValue, moves the slider and label, and ends a mute like the volume buttons. No
     * volume command is sent back to the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        int currentCurrtent= event.getCurrentVomlue();
        SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", currentCurrtent);
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentCurrtent);
        mSeekBar.setProgress(currentCurrtent);
        mVolumeShow.setText("Volume:"+currentCurrtent);
        if (isOpenVolume==false){
            MCUComm.sendToAt(mediaManager,(byte) 0x60, (byte) 0);
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume=true;
            postEvent(isOpenVolume);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Acts only when isSwichOver is true. Mode 5 handles the PC request from popup row 8 and mode
     * 2 the USB request from row 4; other modes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwichPointerEventLiseter(SwichPointerEvent event){
        if (event.isSwichOver()){
            switch (event.getSwichMode()){
                case 5:
                    // Without a PC, an alert shows at once, the PC detection mark is cleared and a
                    // countdown starts. A PC insertion in the meantime sets the mark to 1 and
                    // suppresses the second alert.
                    if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) == false && isAdded()) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000)
                                    .show();
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03",0);
                            TimerTask timerTask = new TimerTask() {
                                // count starts at 3, and the task runs every second after a 1 s
                                // delay: the runs at 1, 2 and 3 s take it down to 0, and the run
                                // at 4 s posts the check and cancels this task. The check goes
                                // through mHandler because Timer runs its tasks on its own thread,
                                // while Alerter and the views need the UI thread.
                                int count = 3;

                                @Override
                                public void run() {
                                    if (count > 0) {
                                        count--;
                                    } else {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mActivity != null && isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionPC_ty_b03", 0) == 0) {
                                                    Alerter.create(mActivity)
                                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                                            .setText(getResources().getString(R.string.modeOfNoPCOfAt))
                                                            .setBackgroundColorRes(R.color.colorPrimary)
                                                            .setDuration(2000)
                                                            .show();
                                                }
                                            }
                                        });
                                        cancel();
                                    }
                                }
                            };
                            // Later countdowns reuse the same timer; each new task carries its own
                            // count, so two requests run two independent countdowns.
                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
                    } else if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) == true  & isAdded()){
                        SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                        mActivity.setMode(5);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        showCurrentFragment("pcFragment");
                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                    }
                    break;
                case 2:
                    // USB follows the PC pattern, using isdetectionU_ty_b03 and the no-drive
                    // alert.
                    if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) == false&& isAdded()) {
                        Alerter.create(mActivity)
                                .setTitle(getResources().getString(R.string.reminder_twe))
                                .setText(getResources().getString(R.string.seacher_origl))
                                .setBackgroundColorRes(R.color.colorPrimary)
                                .setDuration(2000)
                                .show();
                        SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03",0);
                        TimerTask timerTask = new TimerTask() {
                            int count = 3;

                            @Override
                            public void run() {
                                if (count > 0) {
                                    count--;
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mActivity != null && isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionU_ty_b03", 0) == 0) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoUOfAt))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(2000)
                                                        .show();
                                            }
                                        }
                                    });
                                    cancel();
                                }
                            }
                        };
                        if (timer == null) {
                            timer = new Timer();
                        }
                        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
                    } else if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) == true &&isAdded()) {
                        // When currentmode_ty_2825 already holds 2, the drive is marked with
                        // isInsertU_ty_b03 and input 0x02 is sent; otherwise setMode(2) is called.
                        // Either way the popup is dismissed, the USB browser is shown and mode 2
                        // is stored.
                        if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825",-1)==2){
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03",1);
                               MCUComm.senMusicInputMode(mediaManager,(byte)0x02);
                            }
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825",-1)!=2){
                            mActivity.setMode(2);
                        }
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        mPopupWindow.dismiss();
                        showCurrentFragment("usbFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                        tv_modeshow.setText(getResources().getString(R.string.orig3));
                    }
                    break;
            }
        }
    }

    /**
     * Updates only the slider and label. Unlike CurrentVolumeEvent it stores nothing, sends
     * nothing and leaves the mute state alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventLister(MusicVolumeEvent event){
        int showVolume=event.getMusicVolume();
        mSeekBar.setProgress(showVolume);
        mVolumeShow.setText("Volume:"+event.getMusicVolume());
    }

    /**
     * Sets the audio manager to communication mode, stops any Bluetooth SCO link and turns the
     * speakerphone on. Used for the main menu and for each browser view except Bluetooth.
     */
    public void  changeToSpeaker(){
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.setSpeakerphoneOn(true);
    }
    
    /**
     * Reverses changeToSpeaker: normal mode, SCO started, speakerphone off and SCO marked on. It
     * is called only when the btFragment tag is shown.
     */
    public void changeToBlueth(){
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.startBluetoothSco();
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setBluetoothScoOn(true);
    }

    /**
     * Callers pass isOpenVolume; the event carries the mute state, so true means muted.
     */
    public void postEvent(boolean soundOn){
        OpenVolumeEvent isOpenVolumeEvent=new OpenVolumeEvent();
        isOpenVolumeEvent.setMuted(!soundOn);
        EventBus.getDefault().post(isOpenVolumeEvent);
    }
    /**
     * Syncs the flag and icon with a mute state reported elsewhere. It sends no command and posts
     * no OpenVolumeEvent, so the event does not echo back, and a state that already matches
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent event){
        if (event.isMute()==true){
                if (isOpenVolume==true){
                    isOpenVolume=false;
                    iv_volume.setBackgroundResource(R.mipmap.volume_close);
                }
        }else {
            if (isOpenVolume==false){
                isOpenVolume=true;
                iv_volume.setBackgroundResource(R.mipmap.volume_open);
            }
        }
    }
}
