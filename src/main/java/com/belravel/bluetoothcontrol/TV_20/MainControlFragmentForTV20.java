/*
 * Runs the main control screen: a volume row, a mode label, a bottom tab bar and a container
 * (messageView_ty) that shows one source screen at a time. Volume and mute changes from the
 * buttons, the seek bar and EventBus events are kept in step across the bar, the label, shared
 * preferences and MCUComm commands sent through the activity's MediaServiceManager. The chosen
 * input is stored under "currentMode_ty_b03"; startup, the input popup, the home tab and the
 * activity's hotplug callbacks all read it and call showCurrentFragment, which swaps tagged
 * fragments in the activity's fragment manager and switches the audio route. initContentView must
 * run before anything else, because it registers with EventBus, finds every view and installs the
 * listeners that everything else relies on; onDestroy removes the registration and the listeners.
 */
package com.belravel.bluetoothcontrol.TV_20;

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
import com.belravel.bluetoothcontrol.AT_02.fragment.MainMenuFragment;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedEvent;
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
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State lives in plain fields and in shared-preference keys that several handlers read and write.
 * Every source decision goes through "currentMode_ty_b03": 0, 1, 2, 3 and 5 go with btFragment,
 * tfFragment, usbFragment, loveFragment and pcFragment, and values above 5 go with the main
 * screen. "currentmode_ty_2825" is only read here and is compared against the same numbers before
 * deciding whether mActivity.setMode must be called.
 */
public class MainControlFragmentForTV20 extends BaseFragment {

    /**
     * Holds the input-choice popup. It is null until showPopupWindowForOne first runs, and each
     * later call replaces it with a new window. The reselect listener and several hotplug branches
     * check it for null and for isShowing before they dismiss or reopen it.
     */
    private PopupWindow mPopupWindow;
    private BrowserActivity mActivity;
    private List<ChoiceItem> mList;
    private InputOrModeMenuAdapter mAdapter;
    /**
     * Row index of the active input in the popup, or -1 when no row's text matched the stored
     * mode. A click on this same index takes the "already chosen" branch, not the switching
     * branch.
     */
    private int mCurrentChoice = -1;
    /**
     * The fragment last shown in messageView_ty. showCurrentFragment hides it before showing the
     * next one, so it has to point at whatever is currently visible; otherwise two screens would
     * stay shown at the same time.
     */
    private Fragment currentFragment;
    private FrameLayout messageView_ty_b03;
    private Switch mVolmue_Switch;

    /**
     * menu_show_ll and messageView_ty_b03 get new LinearLayout weights on every screen change. A
     * height of 0 with weights 0 and 1 gives all the space to the message container, so source
     * screens fill the area, while 0.3 and 0.7 bring back the menu row above a smaller container.
     */
    private LinearLayout menu_show_ll;
    private Timer timer;
    private BottomBar bottomBar;
     private TextView mVolumeShow, tv_modeshow;
    private int maxVolume;
     /**
      * Tab position that the popup's dismiss listener returns to when no source was changed: 0
      * after the home tab and 2 after the function tab.
      */
     private int oldSelectIndex = 0;
    /**
     * configOf is 1 while the container shows the current source's own screen and 0 while it shows
     * the main or function screen. The home tab and the popup's same-row branch rebuild the source
     * screen only when it is not 1. currentMode is the stored mode, read once at startup.
     */
    private int configOf = 0, currentMode;
    private String[] inputItems;
    private String itemMode;
    private AudioManager mAudioManager;

    /**
     * true while sound is on. It is mirrored by the volume icon and announced through postEvent.
     * Each volume path checks it and sends the unmute command when it is false, so changing the
     * level always leaves sound on.
     */
    private boolean isOpenVolume = true;
    private IndicatorSeekBar mSeekBar;
    private ImageView iv_volume, mVolumeReduce, mVolumePlus;
    /**
     * Time of the last volume command sent while dragging. It starts at 0, so the first drag event
     * always passes the 100 ms gate in onProgressChanged.
     */
    private long exitTime_tyb03;
    /**
     * Input modes the activity reports as present; the scan below reads 1 as SD, 2 as USB and 5 as
     * PC. Hotplug removals take entries out of this list by value.
     */
    private List<Integer> mListMode;
    /**
     * Set by any popup row click and read by the dismiss listener, which then selects tab 0 and
     * clears it. Without a click the previous tab is restored instead.
     */
    private boolean isChangeSource;
    private MediaServiceManager mediaManager;
    private AudioManager am;

    private LinearLayout l1, l2;
    /**
     * Working copy of the seek bar's progress for the plus and minus buttons; each click reloads
     * it from the bar first.
     */
    private int showVolume;

    @Override
    public int getContentView() {
        return R.layout.tv_20_mainmenu;
    }

    @Override
    public void initData() {
    }

    /**
     * Sets everything up in a fixed order: EventBus registration, maximum volume, the volume row,
     * mute state, the media manager, the presence flags, volume listeners, the mode label, the
     * startup screen restore, and finally the activity and tab-bar listeners. The hotplug and
     * back-press listeners are installed on the activity here and cleared in onDestroy.
     */
    @Override
    public void initContentView(View view) {
        // The cast requires the host activity to be a BrowserActivity. The media manager, the mode
        // list, setMode and the listener setters used below all come from that type.
        mActivity = (BrowserActivity) getActivity();
        // The isRegistered check keeps a second run of this method from registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mAudioManager is the instance that changeToSpeaker and changeToBlueth use to switch
        // between the speaker and Bluetooth SCO.
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // The stored value is replaced by the version check: 60 when "versionName" is "F1.1", and
        // 80 for any other value, including a missing one. This bounds the plus button; each row's
        // bar has the same maximum in its layout.
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        if (!SharedPreferencesUtil.getString(requireContext(),"versionName","").equals("F1.1")) {
            maxVolume = 80;
        }else {
            maxVolume = 60;
        }
        messageView_ty_b03 = view.findViewById(R.id.messageView_ty);
        menu_show_ll = view.findViewById(R.id.menu_show_ty);
        bottomBar = (BottomBar) view.findViewById(R.id.bottomBar_ty);
        mVolmue_Switch = view.findViewById(R.id.switch_ty);

        l1 = view.findViewById(R.id.ll_volume_ty);
        l2 = view.findViewById(R.id.ll_volume_ty_1);

        // The same version check picks which of the two volume rows is visible and binds
        // iv_volume, mSeekBar and both buttons to that row's views. All later volume code uses
        // only these fields, so it works with either row.
        if (!SharedPreferencesUtil.getString(requireContext(),"versionName","").equals("F1.1")) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.GONE);
            iv_volume = view.findViewById(R.id.iv_volume_ty);
            mSeekBar = view.findViewById(R.id.seekBar_ty);
            mVolumeReduce = view.findViewById(R.id.reduce_volume);
            mVolumePlus = view.findViewById(R.id.plus_volume);
        }else {
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.VISIBLE);
            iv_volume = view.findViewById(R.id.iv_volume_ty_1);
            mSeekBar = view.findViewById(R.id.seekBar_ty_1);
            mVolumeReduce = view.findViewById(R.id.reduce_volume_1);
            mVolumePlus = view.findViewById(R.id.plus_volume_1);
        }

        // A stored "ismute_ty" of 1 starts the screen muted, with the closed icon; any other
        // value, including a missing key (default 0), starts it unmuted.
        if (SharedPreferencesUtil.getint(mActivity, "ismute_ty", 0) == 1) {
            iv_volume.setBackgroundResource(R.mipmap.volume_close);
            isOpenVolume = false;
        } else {
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume = true;
        }
        // The toggle sends command 0x60 with argument 1 when going to muted and 0 when unmuting,
        // then flips the icon and posts the new state. mediaManager is assigned further down in
        // this same method, before any click can arrive.
        iv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpenVolume) {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 1);
                    iv_volume.setBackgroundResource(R.mipmap.volume_close);
                    isOpenVolume = false;
                    postEvent(isOpenVolume);
                } else {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                    iv_volume.setBackgroundResource(R.mipmap.volume_open);
                    isOpenVolume = true;
                    postEvent(isOpenVolume);
                }
            }
        });


        tv_modeshow = view.findViewById(R.id.modeshow_ty);
        // -1 means no mode has been stored yet; in that case the restore switch further down is
        // skipped entirely.
        currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        // Every MCUComm call in this class is given mediaManager, so it is fetched from the
        // activity before any listener is installed.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // The three presence flags are reset here and set again from mListMode further down.
        // Without the reset, a flag left true by an earlier session would survive for a device
        // that is no longer reported.
        SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
        // The stored level (default 40) seeds "musicVolumeValue" here and, after the listeners are
        // set, "clock_init_vol", the seek bar and the label, so all four start from the same
        // number.
        int sysVolume = SharedPreferencesUtil.getint(mActivity, "sysVomlue_ty_b03", 40);
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", sysVolume);

        mVolumeShow = (TextView) view.findViewById(R.id.volume_show);
        // Steps the volume down by one. It updates the label, the bar and two preference keys,
        // posts a HomeVolumeEvent for other screens, sends the level to the device and unmutes if
        // needed. At progress 0 the click does nothing.
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar, not showVolume, is the source of truth, because a drag or an EventBus
                // update may have moved it since the last click.
                showVolume = mSeekBar.getProgress();
                if (showVolume > 0) {
                    showVolume--;
                    mVolumeShow.setText("Volume:" + showVolume);
                    mSeekBar.setProgress(showVolume);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent homeVolumeEvent = new HomeVolumeEvent();
                    homeVolumeEvent.setVolume(showVolume);
                    EventBus.getDefault().post(homeVolumeEvent);
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);

                    // All three volume paths pass 80 as the second argument, whatever maxVolume
                    // is.
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);

                    // When muted, a volume step also sends the unmute command, shows the open icon
                    // and posts the new state. It does not rewrite "ismute_ty".
                    if (!isOpenVolume) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume = true;
                        postEvent(isOpenVolume);
                    }
                }
            }
        });

        // Steps the volume up by one, with the same side effects as the minus button. The cap is
        // maxVolume, not the constant 80 sent to the device.
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVolume = mSeekBar.getProgress();
                // Example: with maxVolume 60, progress 59 becomes 60 and is sent; at progress 60
                // the click does nothing.
                if (showVolume < maxVolume) {
                    showVolume++;
                    mVolumeShow.setText("Volume:" + showVolume);
                    mSeekBar.setProgress(showVolume);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent homeVolumeEvent = new HomeVolumeEvent();
                    homeVolumeEvent.setVolume(showVolume);
                    EventBus.getDefault().post(homeVolumeEvent);
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                    if (!isOpenVolume) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume = true;
                        postEvent(isOpenVolume);
                    }
                }
            }
        });
        // Done after both buttons are set up, but before the seek listener exists, so setProgress
        // here triggers no volume command.
        SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", sysVolume);
        mSeekBar.setProgress(sysVolume);
        mVolumeShow.setText("Volume:" + sysVolume);
        // Shows the label for the stored mode. A mode not listed, such as -1 or 4, leaves the
        // label's layout text unchanged.
        switch (currentMode) {
            case 0:
                tv_modeshow.setText(getResources().getString(R.string.orig1));
                break;
            case 1:
                tv_modeshow.setText(getResources().getString(R.string.orig2));
                break;
            case 2:
                tv_modeshow.setText(getResources().getString(R.string.orig3));
                break;
            case 3:
                tv_modeshow.setText(getResources().getString(R.string.orig4));
                break;
            case 33:
                tv_modeshow.setText(getResources().getString(R.string.orig5));
                break;
            case 6:
                tv_modeshow.setText(getResources().getString(R.string.orig12));
                break;
            case 48:
                tv_modeshow.setText(getResources().getString(R.string.orig11));
                break;
            case 56:
                tv_modeshow.setText(getResources().getString(R.string.orig10));
                break;
            case 5:
                tv_modeshow.setText(getResources().getString(R.string.orig13));
                break;
        }
        // During a drag, onProgressChanged sends throttled commands. onStopTrackingTouch then
        // sends the final level without the throttle and is the only drag path that stores it and
        // posts a HomeVolumeEvent.
        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // This final send makes sure the resting position reaches the device even when the
                // last move fell inside the 100 ms gate.
                final int sysVolume = mSeekBar.getProgress();
                mVolumeShow.setText("Volume:" + sysVolume);
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", sysVolume);
                HomeVolumeEvent homeVolumeEvent = new HomeVolumeEvent();
                homeVolumeEvent.setVolume(sysVolume);
                EventBus.getDefault().post(homeVolumeEvent);
                SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", sysVolume);
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only user touches count; programmatic setProgress calls from the buttons and
                // EventBus handlers fall through without sending anything.
                if (fromUserTouch) {
                    // Example: events at 0, 60 and 130 ms after a send at time 0 send only at 130
                    // ms, because 60 is not over 100. The gap is measured from the last send, not
                    // from the last event.
                    if (System.currentTimeMillis() - exitTime_tyb03 > 100) {
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                        mVolumeShow.setText("Volume:" + seekBar.getProgress());

                        exitTime_tyb03 = System.currentTimeMillis();
                        if (!isOpenVolume) {
                            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                            iv_volume.setBackgroundResource(R.mipmap.volume_open);
                            isOpenVolume = true;
                            postEvent(isOpenVolume);
                        }
                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        // Turns the activity's list of present modes into the three presence flags that the
        // restore switch and the popup read.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            int size = mListMode.size();
            for (int i = 0; i < size; i++) {
                int mode = mListMode.get(i);
                switch (mode) {
                    case 1:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                        break;
                    case 2:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                        break;
                    case 5://PC检测
                        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                        break;
                }
            }
        }
           // Restores the screen for the stored mode. Each storage-based mode is shown only if its
           // medium is present and "currentmode_ty_2825" agrees with it; otherwise the code falls
           // back to Bluetooth by sending input mode 0, calling setMode(0) and storing 0.
           if(currentMode != -1){
               switch (currentMode) {
                   case 0: //蓝牙
                       SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                       configOf = 1;
                       showCurrentFragment("btFragment");
                       SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                       break;
                   case 1:
                       // Example: a stored 1 with hasSd true but "currentmode_ty_2825" equal to 0
                       // takes the else branch and ends on btFragment with the label set to orig1.
                       boolean hasSd = SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false);
                       int SDMode = SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1);
                       if (hasSd && SDMode == 1) { //存在sd卡，切换sd，显示sd列表
                           SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                           configOf = 1;
                           showCurrentFragment("tfFragment");
                           // The source list gets the whole area: the menu row is collapsed and
                           // the container takes weight 1.
                           menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                           messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                       } else {  //不存在SD卡，切换蓝牙，显示BT
                           configOf = 1;
                           MCUComm.senMusicInputMode(mediaManager, (byte) 00);
                           mActivity.setMode(0);
                           SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                           SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                           tv_modeshow.setText(getResources().getString(R.string.orig1));
                           showCurrentFragment("btFragment");
                       }
                       // "isCreate_main" is set to 2 for modes 0 to 3. The popup later checks it
                       // before showing the main screen a second time.
                       SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                       break;
                   case 2: //USB
                       boolean hasU = SharedPreferencesUtil.getBoolean(mActivity, "hasU", false);
                       int UMode = SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1);
                       if (hasU && UMode == 2) { //存在U盘，切换U盘，显示U盘列表
                           SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                           configOf = 1;
                           showCurrentFragment("usbFragment");
                           menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                           messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                       } else {  //不存在U盘，切换蓝牙，显示BT
                           configOf = 1;
                           MCUComm.senMusicInputMode(mediaManager, (byte) 00);
                           mActivity.setMode(0);
                           SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                           SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                           tv_modeshow.setText(getResources().getString(R.string.orig1));
                           showCurrentFragment("btFragment");
                       }
                       SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                       break;
                   case 3:
                       // The love screen needs the SD flag and "currentmode_ty_2825" equal to 1,
                       // the same test used for mode 1.
                       if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)
                               && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                           configOf = 1;
                           SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                           // At startup no popup has normally been created, so the null check
                           // keeps the dismiss from throwing.
                           if (mPopupWindow != null) {
                               mPopupWindow.dismiss();
                           }
                           showCurrentFragment("loveFragment");
                           SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                           menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                           messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                           tv_modeshow.setText(getResources().getString(R.string.orig4));
                       } else {
                           configOf = 1;
                           MCUComm.senMusicInputMode(mediaManager, (byte) 00);
                           mActivity.setMode(0);
                           SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                           SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                           tv_modeshow.setText(getResources().getString(R.string.orig1));
                           showCurrentFragment("btFragment");
                       }
                       SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                       break;
                   // Only modes above 5 show the main screen here; a stored 4 or 5 selects no
                   // fragment in this switch.
                   default:
                       if (currentMode > 5) { //主页
                           configOf = 0;
                           showCurrentFragment("mainFragment");
                       }
                       break;
               }
           }

       // Back is consumed to open the activity's menu when it is closed; returning false when the
       // menu is already open leaves the press to the activity.
       mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
            @Override
            public boolean onBackPressed() {
                if (!mActivity.isMenuShowing()) {
                    mActivity.toggle();
                    return true;
                }
                return false;
            }
        });
        // Receives insert and remove notices for the storage and PC inputs. Types 3, 1 and 4 are
        // treated as SD, USB and PC because of the flags and mode values each branch changes. SD
        // removal falls back at once, USB removal after 3 s and PC removal after 2.5 s through
        // mHandler. A later insert cancels the other input's pending fallback.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(final OnHotplugChangedListenerEvent event) {

                // The callback can arrive while the fragment is detached; the isAdded check keeps
                // getResources and the fragment transactions below from running then.
                if(mActivity!=null && isAdded()){
                    if (!event.isVisibility()) {
                        switch (event.getType()) {
                            case 3:
                                // The Integer cast makes this remove(Object), which deletes the
                                // value 1; remove(1) with an int would delete whatever sits at
                                // index 1.
                                mListMode.remove((Integer) 1);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
                                // The fallback happens only when SD or love is the stored input;
                                // removing the card while another input plays only clears the
                                // flags.
                                if ((SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 1 //当前为SD卡
                                        || SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3)) { //当前为我的喜爱
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 00);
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
                                mListMode.remove((Integer) 2);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) { //当前为U盘
                                    // The 3 s delay lets a PC insert (type 4) that arrives soon
                                    // after cancel the switch through removeCallbacks.
                                    mHandler.postDelayed(mRunnable_usb,3000);
                                }
                                break;
                            case 4:
                                // The value 5 is removed from the list and the PC flags are
                                // cleared at once. myRunnable then decides after 2.5 s whether to
                                // leave the PC input.
                                mListMode.remove((Integer) 5);
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);

                                mHandler.postDelayed(myRunnable, 2500);
                                break;
                        }
                    } else {
                        switch (event.getType()) {
                            case 3:
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                                int currentmode_sd = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                // For a stored mode above 5 (a main-screen input) the insert is
                                // only recorded in "isInsertSD_ty_b03". For modes 0 to 5 the app
                                // switches to SD right away; with no stored mode it does neither.
                                if (currentmode_sd != -1) {
                                    if (currentmode_sd > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                    } else {
                                        // The popup is closed first so it does not stay open over
                                        // the newly shown source screen.
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 0);
                                        mActivity.setMode(1);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("tfFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                        tv_modeshow.setText(getResources().getString(R.string.orig2));
                                    }
                                }
                                break;
                            case 1:
                                // A USB insert cancels a pending PC-removal fallback.
                                mHandler.removeCallbacks(myRunnable);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 1);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);
                                // Same rule as the SD insert: modes above 5 only record the
                                // insert, modes 0 to 5 switch to USB and store 2.
                                int currentmode_u = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                if (currentmode_u != -1) {
                                    if (currentmode_u > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                    } else {
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 0);
                                        mActivity.setMode(2);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("usbFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                        tv_modeshow.setText(getResources().getString(R.string.orig3));
                                    }
                                }
                                break;
                            case 4:
                                // Cancels a pending USB-removal fallback, so a PC connect within 3
                                // s of a USB removal is handled by the branches below and not by
                                // the Bluetooth switch.
                                if(mRunnable_usb != null){
                                    mHandler.removeCallbacks(mRunnable_usb);
                                }
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                                // A PC connect also clears the USB flag and its detection key, so
                                // the USB and PC inputs are never both flagged after this event.
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 1);

                                int currentmode_pc = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                // Switches to PC from a main-screen mode only when ischocie_by_use
                                // is 1, and resets the flag once used.
                                if(currentmode_pc > 5 && currentmode_pc != -1 && ischocie_by_use == 1 ){
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 5);
                                    mActivity.setMode(5);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                    ischocie_by_use=0;
                                }else if (currentmode_pc < 6 && currentmode_pc != -1) {
                                    //收到PC连上事件时切换到PC源
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 5);
                                    mActivity.setMode(5);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                }

                                break;
                        }
                    }
                }
            }
        });

        // The home tab rebuilds the current source's screen, the function tab shows the settings
        // screen, and the input tab opens the popup. The input tab changes neither oldSelectIndex
        // nor configOf, so the dismiss listener can go back to the earlier tab.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_home:  //主页
                        oldSelectIndex = 0;
                        // For modes 0 to 3 the screen is rebuilt only when configOf is not 1, so
                        // selecting home while the source screen is already shown adds no
                        // transaction.
                        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 0) {   //当前蓝牙
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 1) {//SD
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) { //U盘
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) { //我的喜爱
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else {
                            configOf = 0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        break;
                    case R.id.tab_function:  //fucfragment
                        oldSelectIndex = 2;
                        // Setting configOf to 0 means the next home-tab selection will rebuild the
                        // source screen.
                        configOf = 0;
                        showCurrentFragment("funcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                    case R.id.tab_recents:  //输入源切换
                        showPopupWindowForOne(bottomBar);
                        break;
                }
            }
        });
        // Reselecting the input tab reopens the popup only if one was built before and is not
        // showing; before the first popup this does nothing.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_recents:
                        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                            showPopupWindowForOne(bottomBar);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Read by the PC-insert handler's first branch, which resets it to 0 after use.
     */
    private int ischocie_by_use = 0;

    /**
     * Builds a new popup list from the tv20_input_menu array, marks the row whose text equals the
     * label for the stored mode, and shows it over the dimmed window. Row clicks switch the input,
     * update the label and screen, and close the popup; dismissal restores the tab and the window
     * brightness.
     */
    private void showPopupWindowForOne(View v) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView lv_input_menu = (ListView) contentView.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> list = new ArrayList<>();
        inputItems = getResources().getStringArray(R.array.tv20_input_menu);
        int tag = -1;
        for (int i = 0; i < inputItems.length; i++) {
            ChoiceItem choiceItem = new ChoiceItem();
            choiceItem.setName(inputItems[i]);
            // The stored mode is read on every pass of the loop, but it does not change during the
            // loop, so each row is compared with the same itemMode.
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
            switch (currentMode) {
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
                case 56:
                    itemMode = getResources().getString(R.string.orig10);
                    break;
                case 48:
                    itemMode = getResources().getString(R.string.orig11);
                    break;
                case 6:
                    itemMode = getResources().getString(R.string.orig23);
                    break;
                // For mode 5 the label is taken from the array's entry at index 8, which is the
                // row the same-row branch handles as PC.
                case 5:
                    itemMode = inputItems[8];
                    break;
            }
            // Matching is by display text, so the array entries must equal these string resources
            // exactly. If no entry matches, tag stays -1 and no row is the adapter's current
            // choice.
            if (itemMode != null && itemMode.equals(inputItems[i])) {
                tag = i;
                choiceItem.setCurrentChoice(true);
            } else {
                choiceItem.setCurrentChoice(false);
            }
            list.add(choiceItem);
        }
        mList = list;
        mAdapter = new InputOrModeMenuAdapter(mActivity, list);
        mAdapter.setType(0);
        lv_input_menu.setAdapter(mAdapter);
        // The adapter and mCurrentChoice start from the same index, so the first click on the
        // marked row takes the same-row branch.
        mCurrentChoice = tag;
        mAdapter.setmCurrentChoice(tag);
        lv_input_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // A click can still arrive after the fragment has been detached; the guard skips
                // everything in that case.
                if(mActivity!=null && isAdded()) {
                    isChangeSource = true;
                    // Choosing any row unmutes first and, unlike the volume buttons, also writes
                    // "ismute_ty" as 0.
                    if (!isOpenVolume) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume = true;
                        SharedPreferencesUtil.putInt(mActivity, "ismute_ty", 0);
                        postEvent(isOpenVolume);
                    }
                    // A different row switches the input; the else branch for the same row only
                    // rebuilds that input's screen when configOf shows the user has moved away
                    // from it.
                    if (pos != mCurrentChoice) {
                        configOf = 1;
                        mCurrentChoice = pos;
                        mAdapter.setmCurrentChoice(mCurrentChoice);
                        mAdapter.notifyDataSetChanged();
                        // Rows 0 to 3 send input codes 33, 56, 48 and 6 and store the same
                        // numbers, so the startup label switch and the popup can map them back.
                        switch (pos) {
                            case 0:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 33);
                                // pauseForLove runs 100 ms after the input command, not at the
                                // same moment.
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
                                MCUComm.senMusicInputMode(mediaManager, (byte) 56);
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
                                MCUComm.senMusicInputMode(mediaManager, (byte) 48);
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
                                MCUComm.senMusicInputMode(mediaManager, (byte) 6);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 6);
                                tv_modeshow.setText(getResources().getString(R.string.orig23));
                                break;
                            // USB is chosen only when the USB flag is set; otherwise a 1 s alert
                            // is shown and nothing else changes, though mCurrentChoice already
                            // points at this row.
                            case 4: //U盘
                                if(SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)){
                                    // The two reads of "currentmode_ty_2825" split the work: when
                                    // it is already 2, the insert flag is set and command 2 is
                                    // sent; otherwise setMode(2) is called.
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)==2){
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                        MCUComm.senMusicInputMode(mediaManager, (byte) 2);
                                    }
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)!=2){
                                        mActivity.setMode(2);
                                    }
                                    mPopupWindow.dismiss();
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("usbFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                    tv_modeshow.setText(getResources().getString(R.string.orig3));
                                }else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoUOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(1000)
                                            .show();
                                }
                                break;
                            case 5: //sd卡
                                if(SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)){
                                    // The insert flag is set when the stored mode is love (3) or
                                    // "currentmode_ty_2825" is 1, so leaving love for the plain SD
                                    // list also sets it.
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3
                                            || SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                    }
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)!=1){
                                        mActivity.setMode(1);
                                    }
                                    mPopupWindow.dismiss();
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("tfFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                    tv_modeshow.setText(getResources().getString(R.string.orig2));
                                }else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(1000)
                                            .show();
                                }
                                break;
                            // Love uses the SD card, so it needs the SD flag, calls setMode(1) and
                            // sends input 1, but stores mode 3 to tell it apart from the plain SD
                            // list.
                            case 6:  //我的爱好
                                if(SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)){
                                    mediaManager.pauseForLove();
                                    mActivity.setMode(1);
                                    mPopupWindow.dismiss();
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("loveFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig4));
                                }else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(1000)
                                            .show();
                                }
                                break;
                            // Bluetooth needs no presence check; command 0 is always sent, while
                            // setMode(0) is skipped when "currentmode_ty_2825" is already 0.
                            case 7: //蓝牙
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0);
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
                        }
                        // The mode stored for rows 0 to 3 is always 6 or more, so this path always
                        // brings back the split layout before showing the main screen.
                        if (pos < 4) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) >= 6) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                            }
                            showCurrentFragment("mainFragment");
                            // When "isCreate_main" is 2 and the fragment just picked is added,
                            // showCurrentFragment("mainFragment") runs a second time.
                            if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2 && currentFragment.isAdded()) {
                                showCurrentFragment("mainFragment");
                            }
                        }
                    } else {
                        // Same row clicked again: each case rebuilds that input's screen and
                        // stores its mode only when configOf is not 1. Position 8 is the PC input
                        // in this branch.
                        switch (pos) {
                            case 4:
                                if (configOf != 1) {
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)==2){
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                    }
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)!=2){
                                        mActivity.setMode(2);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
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
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)==1){
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                    }
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)!=1){
                                        mActivity.setMode(1);
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                    showCurrentFragment("tfFragment");
                                    configOf = 1;
                                }
                                break;
                            case 6:
                                if (configOf != 1) {
                                    SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)!=1){
                                        mActivity.setMode(1);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                                    showCurrentFragment("loveFragment");
                                    configOf = 1;
                                }
                                break;
                            case 7:
                                if (configOf != 1) {
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)!=0){
                                        mActivity.setMode(0);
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
                                    if(SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1)!=5){
                                        mActivity.setMode(5);
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                    configOf = 1;
                                }
                                break;
                        }
                    }
                    // The popup closes 500 ms after any accepted click; the isShowing check covers
                    // branches that have already dismissed it.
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

        // The popup is half the screen wide and focusable. The empty ColorDrawable background lets
        // touches outside the popup and the back key close it.
        if (mActivity != null) {
            mPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(mActivity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            int[] windowPos = PopupWindowUtil.calculatePopWindowPos(v, contentView);
            // The computed x position is moved 1000 px toward the start edge; y stays as
            // calculated.
            int[] addPos = new int[]{windowPos[0] - 1000, windowPos[1]};
            setBackgroundAlpha(0.5f, mActivity);
            // Every way of closing the popup ends here, so the window brightness is always reset
            // to 1.0 and a tab is always reselected.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (isChangeSource) {
                        bottomBar.selectTabAtPosition(0);
                        isChangeSource = false;
                    } else {
                        bottomBar.selectTabAtPosition(oldSelectIndex);
                    }

                    setBackgroundAlpha(1.0f, mActivity);
                }
            });
            mPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, addPos[0], addPos[1]);
        }
    }

    /**
     * Dims or restores the whole host window by changing its alpha; 0.5 while the popup is open
     * and 1.0 after. The Context must be an Activity, otherwise the cast throws.
     */
    public void setBackgroundAlpha(float bgAlpha, Context mContext) {
        Activity context = (Activity) mContext;
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /************************Runnable***************************/
    private Handler mHandler = new Handler();
    /**
     * Runs 2.5 s after a PC removal. It falls back to Bluetooth only if the stored mode is still 5
     * and the USB flag is false (a missing key counts as true). A USB insert in the meantime
     * cancels it.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            if(mActivity!=null && isAdded()){
                int storedMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                if ((storedMode == 5 && !SharedPreferencesUtil.getBoolean(mActivity, "hasU", true))) {
                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                    MCUComm.senMusicInputMode(mediaManager, (byte) 00);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                }
            }
        }
    };
    /**
     * Falls back to Bluetooth after a USB removal unless another input was stored or a PC
     * connection was recorded during the wait.
     */
    private Runnable mRunnable_usb = new Runnable() {
        @Override
        public void run() {
            // isAdded is checked first, so preferences and views are not touched after detach,
            // even though the runnable can still be pending in mHandler.
            if(isAdded() && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2 && !SharedPreferencesUtil.getBoolean(mActivity,"hasPc",false)){
                mActivity.setMode(0);
                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                showCurrentFragment("btFragment");
                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                MCUComm.senMusicInputMode(mediaManager, (byte) 00);
                tv_modeshow.setText(getResources().getString(R.string.orig1));
            }
        }
    };

    /*****************fragment 切换********************/
    public void showCurrentFragment(Fragment fragment, String tag) {
        // This overload replaces the whole content of messageView_ty with the given fragment in
        // one transaction; the tag argument is not passed to the transaction, and a null fragment
        // does nothing.
        if (fragment == null) {
            return;
        }
        FragmentTransaction mTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.messageView_ty, fragment);
        mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mTransaction.commit();
    }

    /**
     * Hides the previous screen, then shows the tagged fragment if the manager has it, or creates
     * and adds it. Creating a source screen removes the other source screens first, so at most one
     * stays in the manager. The tag must be one of the seven listed below.
     */
    private void showCurrentFragment(String tag) {
        //先隐藏当前正在显示的Fragment
        if (currentFragment != null) {
            // Hiding, adding and showing are separate transactions committed one after another;
            // they run in that order on the main thread.
            mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }
        // The lookup by tag is how a screen is reused: a hidden fragment is shown again with its
        // old state instead of being recreated.
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        //查看目标Fragment是否已经被加载，如果已加载，则直接显示，否则添加
        if (currentFragment == null) {
            // Example: "usbFragment" maps to 1, which removes the SD, love, PC and Bluetooth
            // screens and creates MusicLoadFragment.newInstance(1); "mainFragment" (0) and
            // "funcFragment" (5) remove nothing when they are created.
            int currentModeFg = -1;
            switch (tag) {
                case "mainFragment":
                    currentModeFg = 0;
                    break;
                case "usbFragment":
                    currentModeFg = 1;
                    break;
                case "tfFragment":
                    currentModeFg = 2;
                    break;
                case "loveFragment":
                    currentModeFg = 3;
                    break;
                case "btFragment":
                    currentModeFg = 4;
                    break;
                case "funcFragment":
                    currentModeFg = 5;
                    break;
                case "pcFragment":
                    currentModeFg = 6;
                    break;
            }
            switch (currentModeFg) {
                case 0:
                    currentFragment = new MainMenuFragment();
                    break;
                case 1:
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(1);

                    break;
                case 2:
                    removeFragment("usbFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(2);
                    break;
                case 3:
                    removeFragment("tfFragment");
                    removeFragment("usbFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    currentFragment = LoveMusicFragment.newInstance(3);
                    break;
                case 4:
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("usbFragment");
                    currentFragment = new A2DPThirdMusicFragment();
                    break;
                case 5:
                    currentFragment = new AT20_Function_seting_Fragment();
                    break;
                case 6:
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    removeFragment("btFragment");
                    currentFragment = new AudioAt01bFragment();
                    break;
            }
            //添加Fragment
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.messageView_ty, currentFragment, tag).commit();
        } else {
            // Showing an existing fragment keeps its state; only the hide of the previous screen
            // runs before it.
            mActivity.getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
        // The main screen also drops the SD, USB and love screens every time, so going back to a
        // storage source always rebuilds its list.
        if (tag.equals("mainFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }
        // Bluetooth turns on the SCO route; main, USB, SD and love switch to the speaker. Function
        // and PC screens leave the audio route unchanged.
        if (tag.equals("btFragment")) {
            changeToBlueth();
        } else if (tag.equals("mainFragment")
                || tag.equals("usbFragment")
                || tag.equals("tfFragment")
                || tag.equals("loveFragment")) {
            changeToSpeaker();
        }
    }

    /**
     * commitAllowingStateLoss lets removals run from onDestroy and from the event handlers even
     * after the activity has saved its state; the transaction is not applied when no fragment has
     * the tag.
     */
    private void removeFragment(String tag) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 当音量改变时候触发此监听，然后显示seekBar上
     *
     * @param currentVolumeEvent 音量改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent currentVolumeEvent) {
        // Device-reported volume is stored under both the system and music keys and shown on the
        // bar. Nothing is sent back to the device here, but a muted state is turned off and
        // announced.
        int sysVolume = currentVolumeEvent.getCurrentVomlue();
        SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", sysVolume);
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", sysVolume);
        mSeekBar.setProgress(sysVolume);
        mVolumeShow.setText("Volume:" + sysVolume);
        if (!isOpenVolume) {
            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume = true;
            postEvent(isOpenVolume);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 音量改变
     *
     * @param musicVolumeEvent 音量改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventLister(MusicVolumeEvent musicVolumeEvent) {
        // Only the bar and label follow this event; nothing is stored, sent, or unmuted.
        int musicVolume = musicVolumeEvent.getMusicVolume();
        mSeekBar.setProgress(musicVolume);
        mVolumeShow.setText("Volume:" + musicVolumeEvent.getMusicVolume());
    }



    /**
     * Leaves Bluetooth SCO, then turns on the speakerphone and switches to communication mode.
     */
    public void changeToSpeaker() {
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);//关闭蓝牙sco
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
    /**
     * Switches to normal mode, starts SCO, turns off the speakerphone and marks SCO on.
     */
    public void changeToBlueth(){
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.startBluetoothSco();
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setBluetoothScoOn(true);
    }

    /**
     * Other screens read the mute state from this event. true means muted.
     */
    public void postEvent(boolean isopenvolume) {
        // The event carries muted, the inverse of the argument: postEvent(true) posts muted false.
        OpenVolumeEvent openVolumeEvent = new OpenVolumeEvent();
        openVolumeEvent.setMuted(!isopenvolume);
        EventBus.getDefault().post(openVolumeEvent);
    }

    /**
     * Only local state and the icon follow the event; nothing is sent to the device and no
     * OpenVolumeEvent is posted. The checks skip the icon change when the state already matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent muteEvent) {
        if (muteEvent.isMute()) {
            if (isOpenVolume) {
                isOpenVolume = false;
                iv_volume.setBackgroundResource(R.mipmap.volume_close);
            }
        } else {
            if (!isOpenVolume) {
                isOpenVolume = true;
                iv_volume.setBackgroundResource(R.mipmap.volume_open);
            }
        }
    }




    /**
     * A Bluetooth disconnect removes the listed screens, but currentFragment keeps its reference.
     * "pcFragment" is not in this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueConnectedListener(BlueConnectedEvent blueConnectedEvent) {
        boolean isConnected = blueConnectedEvent.isConnected();
        if (!isConnected) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("mainFragment");
            removeFragment("loveFragment");
            removeFragment("btFragment");
            removeFragment("alarmFragment");
            removeFragment("funcFragment");
        }
    }


    /**
     * Releases device control, detaches the two activity listeners so no more callbacks reach this
     * fragment, then cancels the USB fallback, removes the tagged screens and unregisters from
     * EventBus.
     */
    @Override
    public void onDestroy() {
        MCUComm.sendReleaseControl(mediaManager);
        // The null check protects against a destroy when mActivity was never set, because
        // initContentView did not run.
        if(mActivity!=null){
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
        }
        super.onDestroy();
        // Only mRunnable_usb is removed here; the fallback runnables check isAdded before touching
        // the views.
        mHandler.removeCallbacks(mRunnable_usb);
        removeFragment("usbFragment");
        removeFragment("tfFragment");
        removeFragment("mainFragment");
        removeFragment("loveFragment");
        removeFragment("btFragment");
        removeFragment("alarmFragment");
        removeFragment("funcFragment");
        removeFragment("pcFragment");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
