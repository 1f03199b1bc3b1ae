/*
 * Hosts a control screen that switches an audio device between playback sources and drives its
 * music volume and mute through MCUComm commands. The active source lives in the shared-preference
 * key currentMode_ty_b03, which takes the values 0, 1, 2, 3, 5 or 6. Presence flags hasU, hasSd
 * and hasPc are rebuilt from the activity's mode list at start and then kept current by hotplug
 * callbacks. Source changes come from the bottom-bar popup, hotplug events and SwichPointerEvent
 * replies, and each path ends in showCurrentFragment, which swaps the messageView_ty fragment and
 * reroutes audio. initContentView must run first, because every handler depends on the views,
 * mediaManager and listeners it sets up.
 */
package com.belravel.bluetoothcontrol.AD_K02;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.SwichPointerEvent;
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

public class MainControlForADK02 extends BaseFragment {
    private BottomBar bottomBar;
    private ImageView mVolumePlus;
    private ImageView mVolumeReduce;
    private Switch mVolmue_Switch;
    private ImageView iv_volume;
    private IndicatorSeekBar mSeekBar;
    private int maxVolume;
    private BrowserActivity mActivity;
    private Fragment currentFragment;
    private MediaServiceManager mediaManager;
    /**
     * Snapshot of the stored mode, taken once at start for the restore switch in initContentView;
     * every later decision rereads currentMode_ty_b03 from preferences rather than this field.
     */
    private int currentMode;
    private LinearLayout menu_show_ll;
    private FrameLayout messageView_ty_b03;
    private TextView tv_modeshow;
    /**
     * Last volume committed by the plus or minus buttons or by the end of a drag;
     * onStopTrackingTouch puts the seek bar back to this value when the mic switch blocks a
     * change.
     */
    private int showVolume;
    private PopupWindow mPopupWindow;
    private List<ChoiceItem> mList;
    private String[] inputItems;
    private InputOrModeMenuAdapter mAdapter;
    /**
     * Popup row currently marked as chosen, or -1 when no row matched; a click on this same row
     * takes the restore-only branch instead of sending new source commands.
     */
    private int mCurrentChoice = -1;
    /**
     * Single Timer shared by the U and PC detection tasks; it is created on first need in
     * onSwichPointerEventLiseter and cancelled in onDestroy.
     */
    private Timer timer;
    private AudioManager am;
    /**
     * Time of the last volume command sent while dragging; it starts at 0, so the first drag event
     * always passes the 100 ms throttle.
     */
    private long exitTime_tyb03;
    /**
     * Set by every popup row click so that the dismiss listener selects tab 0 rather than going
     * back to oldSelectIndex.
     */
    private boolean isChangeSource;
    private TextView mVolumeShow;
    /**
     * Tab to reselect when the popup closes without a row click: 0 after the home tab was used, 2
     * after the karaoke tab.
     */
    private int oldSelectIndex = 0;
    /**
     * 1 while a source fragment is on screen (or the karaoke tab was opened in mode 6), 0 while
     * the main menu or karaoke view is; the home tab and the same-row popup branch rebuild the
     * screen only when this is not 1.
     */
    private int configOf = 0;
    /**
     * true means unmuted; each volume change made while muted first sends 0x60 with 0x00, flips
     * this back to true and broadcasts the new state.
     */
    private boolean isOpenVolume = true;
    private AudioManager mAudioManager;
    private ProgressDialog mProgressDialog;
    /**
     * Runs the delayed BT fallbacks, the 100 ms pause after choosing row 5 and the 500 ms popup
     * auto-dismiss, and receives the alert work posted from the Timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Fallback to BT, posted 2500 ms after a PC removal. It acts only if the stored mode is still
     * 5 and hasU reads false (a missing key reads true); it then restores the 0.3/0.7 split,
     * stores mode 0, sends input mode 0x00 and shows btFragment. A U insertion within the 2500 ms
     * removes it from mHandler.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null && isAdded()) {
                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 5) {
                    if (!SharedPreferencesUtil.getBoolean(mActivity, "hasU", true)) {
                        // Both views get height 0 with a weight, so the parent splits its height
                        // by weight: 0.3 and 0.7 give the menu 30% and messageView 70%, while the
                        // 0 and 1 pair used elsewhere collapses the menu and gives messageView the
                        // full height.
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        showCurrentFragment("btFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                    }
                }
            }
        }
    };

    /**
     * Fallback to BT, posted 3000 ms after a U removal while in mode 2. It is skipped if the
     * stored mode is no longer 2 or "hasPc" has become true by the time it runs.
     */
    private Runnable mRunnable_usb = new Runnable() {
        @Override
        public void run() {
            // isAdded is checked because the callback can run 3000 ms after it was posted, when
            // the fragment may no longer be attached and getResources would throw.
            if (isAdded() && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2
                    && !SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)) {
                // Unlike myRunnable, this path also calls mActivity.setMode(0) before switching
                // the layout and fragment.
                mActivity.setMode(0);
                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                showCurrentFragment("btFragment");
                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                tv_modeshow.setText(getResources().getString(R.string.orig1));
            }

        }
    };
    /**
     * Modes the activity reports as present: entries 1, 2 and 5 set hasSd, hasU and hasPc at
     * start, and hotplug removals delete values from this same list object.
     */
    private List<Integer> mListMode;
    /**
     * Set to 1 when the user picks popup row 4; a later PC insertion while the stored mode is
     * above 5 switches to PC only when this is 1, and then clears it.
     */
    private int ischocie_by_use = 0;
    /**
     * Label of the current mode used to mark a popup row; being a field, it keeps the last
     * computed label when the stored mode matches none of the listed cases.
     */
    private String itemMode;

    @Override
    public int getContentView() {
        return R.layout.fragment_main_adk02;
    }

    @Override
    public void initContentView(View view) {
        // The cast requires the host to be BrowserActivity; mediaManager, the mode list and both
        // listener hooks all come from it.
        mActivity = (BrowserActivity) getActivity();
        // EventBus throws when the same subscriber is registered twice, so registration is guarded
        // in case the view is set up again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        messageView_ty_b03 = view.findViewById(R.id.messageView_ty);
        menu_show_ll = view.findViewById(R.id.menu_show_ty);
        bottomBar = view.findViewById(R.id.bottomBar_ty);
        mVolmue_Switch = view.findViewById(R.id.switch_ty);
        iv_volume = view.findViewById(R.id.iv_volume_ty);
        // The mute icon and isOpenVolume start from the stored ismute_ty value: 1 shows
        // volume_close and treats the device as muted, any other value or a missing key as
        // unmuted.
        if (SharedPreferencesUtil.getint(mActivity, "ismute_ty", 0) == 1) {
            iv_volume.setBackgroundResource(R.mipmap.volume_close);
            isOpenVolume = false;
        } else {
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume = true;
        }
        iv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: going to muted sends 0x60 with 0x01 and going to unmuted sends 0x60 with
                // 0x00; in both cases the icon is swapped and the new state goes out through
                // postEvent as an OpenVolumeEvent.
                if (isOpenVolume) {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x01);
                    iv_volume.setBackgroundResource(R.mipmap.volume_close);
                    isOpenVolume = false;
                    postEvent(isOpenVolume);
                } else {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                    iv_volume.setBackgroundResource(R.mipmap.volume_open);
                    isOpenVolume = true;
                    postEvent(isOpenVolume);
                }
            }
        });
        tv_modeshow = view.findViewById(R.id.modeshow_ty);
        // currentMode is read before the presence flags are rebuilt, and the restore switch
        // further down works from this snapshot.
        currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        // mediaManager is fetched once from the activity; every MCUComm call in this class passes
        // it.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }

        // Presence flags are cleared before the mode-list loop below, so a source absent from the
        // list reads false instead of keeping a value from an earlier run.
        SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);

        mSeekBar = view.findViewById(R.id.seekBar_ty);
        // The starting volume comes from sysVomlue_ty_b03, or 40 when unset, and is copied into
        // musicVolumeValue here and clock_init_vol below before the seek bar is set to it.
        int sysVomlue = SharedPreferencesUtil.getint(mActivity, "sysVomlue_ty_b03", 40);

        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", sysVomlue);

        mVolumeShow = view.findViewById(R.id.volume_show);
        mVolumeReduce = view.findViewById(R.id.reduce_volume);
        mVolumePlus = view.findViewById(R.id.plus_volume);
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {//减小音量
            @Override
            public void onClick(View v) {
                // A non-zero micVolume_state blocks every volume path in this class; the buttons
                // then only show a toast.
                if (SharedPreferencesUtil.getint(mActivity.mContext, "micVolume_state", 0) != 0) {
                    Toast.makeText(mActivity.mContext, "Please close mic sw", Toast.LENGTH_SHORT).show();
                } else {
                    showVolume = mSeekBar.getProgress();
                    // Steps down by one only above 0. Example: progress 1 becomes 0, is stored in
                    // musicVolumeValue and clock_init_vol, posted as a HomeVolumeEvent and sent
                    // with the limit 80; a press at 0 does nothing.
                    if (showVolume > 0) {
                        showVolume = showVolume - 1;
                        mVolumeShow.setText("Volume:" + showVolume);
                        mSeekBar.setProgress(showVolume);
                        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                        HomeVolumeEvent event = new HomeVolumeEvent();
                        event.setVolume(showVolume);
                        EventBus.getDefault().post(event);
                        SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                        MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                        // Changing the volume while muted also unmutes, so the device, the icon
                        // and isOpenVolume agree with the new level.
                        if (!isOpenVolume) {
                            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                            iv_volume.setBackgroundResource(R.mipmap.volume_open);
                            isOpenVolume = true;
                            postEvent(isOpenVolume);
                        }
                    }
                }
            }
        });
        mVolumePlus.setOnClickListener(new View.OnClickListener() {//增加音量
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getint(mActivity.mContext, "micVolume_state", 0) != 0) {
                    Toast.makeText(mActivity.mContext, "Please close mic sw", Toast.LENGTH_SHORT).show();
                } else {
                    showVolume = mSeekBar.getProgress();
                    // Steps up by one only below 80, the same limit passed to sendMusicVolume.
                    // Example: 79 becomes 80 and is sent; a further press at 80 does nothing.
                    if (showVolume < 80) {
                        showVolume = showVolume + 1;
                        mVolumeShow.setText("Volume:" + showVolume);
                        mSeekBar.setProgress(showVolume);
                        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                        HomeVolumeEvent event = new HomeVolumeEvent();
                        event.setVolume(showVolume);
                        EventBus.getDefault().post(event);
                        SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                        MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                        if (!isOpenVolume) {
                            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                            iv_volume.setBackgroundResource(R.mipmap.volume_open);
                            isOpenVolume = true;
                            postEvent(isOpenVolume);
                        }
                    }

                }

            }
        });

        // Initial sync: the stored copy, the seek bar, showVolume and the label all take the same
        // starting value, so the first button press steps from it.
        SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", sysVomlue);
        mSeekBar.setProgress(sysVomlue);
        showVolume = sysVomlue;
        mVolumeShow.setText("Volume:" + sysVomlue);

        // Mode-to-label mapping used across the class: 0 orig1, 1 orig2, 2 orig3, 3 orig4, 5
        // orig13, 6 orig26; any other value, including -1 and 4, leaves the label as it is.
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
            case 5:
                tv_modeshow.setText(getResources().getString(R.string.orig13));
                break;
            case 6:
                tv_modeshow.setText(getResources().getString(R.string.orig26));
                break;

        }

        // Seek bar listener: sends throttled commands while the user drags and commits, stores and
        // broadcasts the value when the drag ends.
        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // During a drag the mic block returns silently; the reset to showVolume and the
                // toast happen only in onStopTrackingTouch.
                if (SharedPreferencesUtil.getint(mActivity.mContext, "micVolume_state", 0) != 0) {
                    return;
                }
                // throttle volume commands while dragging
                if (fromUserTouch && System.currentTimeMillis() - exitTime_tyb03 > 100) {
                    // Example: touch events 0, 60 and 130 ms after a send produce one more command
                    // at 130 ms. Only events flagged fromUserTouch count, and nothing is stored or
                    // posted until the drag ends.
                    MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                    mVolumeShow.setText("Volume:" + seekBar.getProgress());
                    exitTime_tyb03 = System.currentTimeMillis();
                    // Only this unmute branch updates showVolume during a drag; otherwise
                    // showVolume is refreshed in onStopTrackingTouch.
                    if (!isOpenVolume) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume = true;
                        showVolume = seekBar.getProgress();
                        postEvent(isOpenVolume);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // With the mic switch on, the thumb snaps back to the last committed showVolume
                // instead of keeping the dragged value.
                if (SharedPreferencesUtil.getint(mActivity.mContext, "micVolume_state", 0) != 0) {
                    mSeekBar.setProgress(showVolume);
                    Toast.makeText(mActivity, "Please close mic sw", Toast.LENGTH_SHORT).show();
                } else {
                    // The end of a drag always sends the final value, since the throttle may have
                    // skipped the last intermediate ones, and it is the only drag step that stores
                    // the value and posts a HomeVolumeEvent.
                    int progress = mSeekBar.getProgress();
                    mVolumeShow.setText("Volume:" + progress);
                    MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", progress);
                    HomeVolumeEvent event = new HomeVolumeEvent();
                    event.setVolume(progress);
                    EventBus.getDefault().post(event);
                    showVolume = seekBar.getProgress();
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", progress);
                }
            }


            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch) {

            }
        });
        // Each entry marks a present source: 1 sets hasSd, 2 hasU, 5 hasPc, and other values are
        // ignored. Example: a list of 2 and 5 leaves hasSd false and sets hasU and hasPc to true.
        mListMode = mActivity.getmListMode();

        if (mListMode.size() > 0) {
            int size = mListMode.size();
            for (int i = 0; i < size; i++) {
                switch (mListMode.get(i)) {
                    case 1:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                        break;
                    case 2:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                        break;
                    case 5:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                        break;
                }
            }
        }
        // Restores the stored mode when a present source still backs it; otherwise falls back to
        // BT by sending input mode 0x00, calling setMode(0), storing mode 0 and showing
        // btFragment. Each listed case ends with isCreate_main set to 2, and -1 skips the whole
        // block.
        if (currentMode != -1) {
            switch (currentMode) {
                case 0:
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    showCurrentFragment("btFragment");
                    configOf = 1;
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                    break;
                case 1:
                    // The tf view is restored only if the mode list set hasSd; the second
                    // condition rereads the same key that currentMode came from.
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)
                            && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 1) {
                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                        showCurrentFragment("tfFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        configOf = 1;
                    } else {
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                        mActivity.setMode(0);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));

                        showCurrentFragment("btFragment");
                        configOf = 1;
                    }

                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);


                    break;
                case 2:
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)
                            && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) {
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                        showCurrentFragment("usbFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        configOf = 1;
                    } else {
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                        mActivity.setMode(0);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        configOf = 1;
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);

                    break;
                case 3:
                    // The love view is restored only if hasSd is true and the separate key
                    // currentmode_ty_2825 holds 1, not merely because the stored mode is 3.
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)
                            && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                        SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        showCurrentFragment("loveFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                        configOf = 1;
                        tv_modeshow.setText(getResources().getString(R.string.orig4));
                    } else {
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                        mActivity.setMode(0);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        configOf = 1;
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);

                    break;
                case 5:
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)
                            && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 5) {
                        configOf = 1;
                        showCurrentFragment("pcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                    } else {
                        configOf = 1;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                        mActivity.setMode(0);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);

                    break;
                default:
                    // only modes above 5 fall back to the main menu
                    if (currentMode > 5) {
                        configOf = 0;
                        showCurrentFragment("mainFragment");
                    }
                    break;
            }


        }

        // Back press opens the activity menu when it is closed and consumes the event; with the
        // menu already open it returns false so the activity handles the press itself.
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

        // Hotplug callbacks: type 1 pairs with hasU, list entry 2 and mode 2; type 3 with hasSd,
        // entry 1 and modes 1 and 3; type 4 with hasPc, entry 5 and mode 5. isVisibility false
        // means removed, true means inserted.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                // isAdded is checked because the activity keeps this listener until onDestroy
                // clears it, so callbacks can arrive while the fragment is detached.
                if (mActivity != null && isAdded()) {
                    if (!event.isVisibility()) {
                        switch (event.getType()) {
                            case 1:
                                // The cast to Integer selects List.remove(Object), so the value 2
                                // is removed rather than the element at index 2.
                                mListMode.remove((Integer) 2);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) {
                                    // The move to BT waits 3000 ms in mRunnable_usb; a PC
                                    // insertion within that time removes the callback and switches
                                    // to PC instead.
                                    mHandler.postDelayed(mRunnable_usb, 3000);
                                }
                                break;
                            case 4:
                                mListMode.remove((Integer) 5);
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);
                                // Posted whatever the current mode is, because myRunnable itself
                                // checks for mode 5; a U insertion within 2500 ms removes it.
                                mHandler.postDelayed(myRunnable, 2500);
                                break;
                            case 3:
                                mListMode.remove((Integer) 1);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
                                // A removal here switches to BT at once, with no delay, when the
                                // stored mode is 1 or 3, and then shows the modeOfNoUToBt alert
                                // for 2000 ms.
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 1 ||
                                        SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoUToBt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                }
                                break;

                        }

                    } else {
                        // Insertions switch to the new source only when the stored mode is 0 to 5;
                        // above 5 they only set an isInsert flag to 1, and with mode -1 nothing
                        // changes beyond the presence flags.
                        switch (event.getType()) {
                            case 1:
                                mHandler.removeCallbacks(myRunnable);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 1);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);
                                int currentmode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                if (currentmode != -1) {
                                    // Above 5 the screen stays and isInsertU_ty_b03 becomes 1;
                                    // otherwise it becomes 0, an open popup is closed and the
                                    // screen moves to usbFragment with mode 2 stored. No
                                    // input-mode command is sent on this path.
                                    if (currentmode > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                    } else {
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 0);
                                        mActivity.setMode(2);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("usbFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                        tv_modeshow.setText(getResources().getString(R.string.orig3));
                                    }
                                }

                                break;
                            case 4:
                                if (mRunnable_usb != null) {
                                    mHandler.removeCallbacks(mRunnable_usb);
                                }
                                // A PC insertion also sets hasU to false and clears
                                // isdetectionU_ty_b03, besides recording the PC as present.
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 1);
                                int current_mode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                // Above mode 5 the switch to PC happens only if the user asked for
                                // it through popup row 4, and that request is then cleared.
                                // Example: mode 6 with ischocie_by_use at 0 changes nothing on
                                // screen. Modes 0 to 5 always switch.
                                if (current_mode > 5 && current_mode != -1 && ischocie_by_use == 1) {
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                    mActivity.setMode(5);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                    ischocie_by_use = 0;
                                } else if (current_mode < 6 && current_mode != -1) {
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                    mActivity.setMode(5);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                }
                                break;
                            case 3:
                                // Same pattern as the type 1 insertion, but with
                                // isInsertSD_ty_b03, activity mode 1, tfFragment and mode 1
                                // stored.
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                                int current_mode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                if (current_mode1 != -1) {
                                    if (current_mode1 > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                    } else {
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 0);
                                        mActivity.setMode(1);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("tfFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                        tv_modeshow.setText(getResources().getString(R.string.orig2));
                                    }
                                }
                                break;

                        }
                    }

                }

            }

        });


        // Tabs: home rebuilds the fragment for the stored mode, karaoke shows funcFragment with
        // the 0.3/0.7 split, and recents opens the source popup.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_home:
                        Log.i("index", "configOf =  " + configOf);
                        oldSelectIndex = 0;
                        // When configOf is 1 the matching fragment is treated as already on
                        // screen, so tapping home changes nothing; modes not listed here, such as
                        // 6 or -1, show the main menu and clear configOf.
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
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 5) {
                            if (configOf != 1) {
                                showCurrentFragment("pcFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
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
                    // configOf becomes 1 only when the stored mode is 6; in any other mode it is
                    // 0, so the next home tap rebuilds that mode's source fragment.
                    case R.id.tab_karaoke:
                        oldSelectIndex = 2;
                        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 6) {
                            configOf = 1;
                        } else {
                            configOf = 0;
                        }
                        showCurrentFragment("funcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;

                    case R.id.tab_recents:
                        showPopupWindowForOne(bottomBar);
                        break;
                }
            }
        });
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                // Only the recents tab reacts to reselection, and only once the popup exists and
                // is hidden; its first opening always comes from onTabSelected.
                if (tabId == R.id.tab_recents) {
                    if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                        showPopupWindowForOne(bottomBar);
                    }
                }

            }
        });

    }

    /**
     * Builds the input popup from R.array.adk02_input_menu. The row whose text equals the current
     * mode's label is marked as chosen. selectIndex stays -1 if no row text matches. Row handlers,
     * by position: 0 requests U, 1 TF, 2 love, 3 BT, 4 requests PC, 5 mode 6.
     */
    private void showPopupWindowForOne(View v) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView listView = view.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> list = new ArrayList<>();
        inputItems = getResources().getStringArray(R.array.adk02_input_menu);//加载input源数据
        // selectIndex ends as the last row whose text equals the current mode's label, or -1 when
        // none matches.
        int selectIndex = -1;
        int inputLinth = inputItems.length;
        for (int i = 0; i < inputLinth; i++) {
            ChoiceItem resultItem = new ChoiceItem();
            resultItem.setName(inputItems[i]);
            int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
            Log.i("mode", "showPopupWindowForOne: " + mode);
            switch (mode) {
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
                case 5:
                    itemMode = getResources().getString(R.string.orig13);
                    break;
                case 6:
                    itemMode = getResources().getString(R.string.orig26);
                    break;

            }
            // Rows are matched by displayed text, so an array entry must equal one of the orig
            // strings to be marked. Example: stored mode 2 gives orig3, and the row holding that
            // text is marked as chosen.
            if (inputItems[i].equals(itemMode)) {
                resultItem.setCurrentChoice(true);
                selectIndex = i;
            } else {
                resultItem.setCurrentChoice(false);
            }
            list.add(resultItem);
        }

        mList = list;
        mAdapter = new InputOrModeMenuAdapter(mActivity, list);
        mAdapter.setType(0);
        listView.setAdapter(mAdapter);

        // mCurrentChoice is reset on every opening from the stored mode, so the click handler
        // compares against the source that was active when the popup appeared.
        mCurrentChoice = selectIndex;
        mAdapter.setmCurrentChoice(mCurrentChoice);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any click first unmutes, also storing ismute_ty as 0, and sets isChangeSource
                // before the row itself is handled.
                if (mActivity != null && isAdded()) {
                    isChangeSource = true;
                    if (!isOpenVolume) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume = true;
                        SharedPreferencesUtil.putInt(mActivity, "ismute_ty", 0);
                        postEvent(isOpenVolume);
                    }
                    // A different row changes the source and sets configOf to 1; clicking the
                    // already-marked row takes the else branch below, which only rebuilds the
                    // screen when configOf is not 1.
                    if (position != mCurrentChoice) {
                        configOf = 1;
                        mCurrentChoice = position;
                        mAdapter.setmCurrentChoice(mCurrentChoice);
                        mAdapter.notifyDataSetChanged();

                        switch (position) {
                            // Row 0 does not switch yet: it asks the device through
                            // switchPointer_TYb03 with 2, and the switch is completed when a
                            // SwichPointerEvent with mode 2 arrives.
                            case 0:
                                MCUComm.switchPointer_TYb03(mediaManager, (byte) 2);
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.seacher_origl))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(2000)
                                        .show();
                                break;
                            case 1:
                                // Without hasSd the row only shows an alert; mCurrentChoice
                                // already points at it, so a second click on it lands in the
                                // same-row branch.
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3
                                            || SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1) {
                                        mActivity.setMode(1);
                                    }
                                    mPopupWindow.dismiss();
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                                    showCurrentFragment("tfFragment");
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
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
                            // The love row stores mode 3 but sends input mode 0x01 and calls
                            // setMode(1), the same input as the tf row, after pausing playback
                            // through pauseForLove.
                            case 2:
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                    mediaManager.pauseForLove();
                                    mActivity.setMode(1);
                                    mPopupWindow.dismiss();
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("loveFragment");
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
                            case 3:
                                // BT row: input mode 0x00, activity mode 0, the 0.3/0.7 split,
                                // btFragment and mode 0 are applied at once without waiting for a
                                // device reply.
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 0) {
                                    mActivity.setMode(0);
                                }
                                mActivity.setMode(0);
                                mPopupWindow.dismiss();
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                break;
                            case 4:
                                // Like row 0, the PC row only sends switchPointer_TYb03 with 5 and
                                // records ischocie_by_use; a PC hotplug insertion or a
                                // SwichPointerEvent with mode 5 completes the switch.
                                MCUComm.switchPointer_TYb03(mediaManager, (byte) 5);
                                ischocie_by_use = 1;
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.seacher_origl))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(3000)
                                        .show();
                                break;
                            case 5:
                                // Row 5 sends input mode 0x06, stores mode 6 and pauses playback
                                // 100 ms later through mHandler; the screen change follows after
                                // this switch.
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x06);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 6);
                                tv_modeshow.setText(getResources().getString(R.string.orig26));
                                break;
                        }
                        // Mode 6 shows the main menu with the 0.3/0.7 split. Example: after row 5
                        // the stored mode is 6, so the layout is reset and mainFragment is shown;
                        // the second show applies when isCreate_main is 2 and currentFragment is
                        // added.
                        if (position == 5) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) >= 6) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                            }
                            showCurrentFragment("mainFragment");
                            if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2 && currentFragment.isAdded()) {
                                showCurrentFragment("mainFragment");
                            }
                        }
                    } else {
                        // Same-row branch: the screen for that row is rebuilt only when configOf
                        // is not 1, for example after the main menu or karaoke tab cleared it, and
                        // no input-mode command is sent here.
                        switch (position) {
                            case 0:
                                if (configOf != 1) {
                                    // Decisions here compare against currentmode_ty_2825: when it
                                    // already equals the row's mode the isInsert flag is set,
                                    // otherwise setMode is called for the row's mode.
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 2) {
                                        mActivity.setMode(2);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    mPopupWindow.dismiss();
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                    showCurrentFragment("usbFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig3));
                                    configOf = 1;
                                }
                                break;
                            case 1://TF
                                if (configOf != 1) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1){
                                        mActivity.setMode(1);
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                    showCurrentFragment("tfFragment");
                                    configOf = 1;
                                }
                                break;
                            case 2:
                                if (configOf != 1) {
                                    SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1) {
                                        mActivity.setMode(1);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                                    configOf = 1;
                                    showCurrentFragment("loveFragment");
                                }
                                break;
                            case 3://BT
                                if (configOf != 1) {
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 0) {
                                        mActivity.setMode(0);
                                    }
                                    mActivity.setMode(0);
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                    showCurrentFragment("btFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                                    configOf = 1;
                                }
                                break;
                            case 4://Pc

                                if (configOf != 1) {
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 5) {
                                        mActivity.setMode(5);
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                                    configOf = 1;
                                }


                                break;

                        }
                    }
                    // Every click also schedules a dismiss 500 ms later in case the chosen branch
                    // left the popup open; onDismiss then picks the tab.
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


        if (mActivity != null) {
            // The popup is half the screen wide, sized to its content in height, and focusable so
            // it takes input while open.
            mPopupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(mActivity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            int[] calculateLocation = PopupWindowUtil.calculatePopWindowPos(v, view);
            // The calculated x is shifted left by 1000 pixels before showing; START|TOP makes
            // showAtLocation treat the pair as offsets from the top-left.
            calculateLocation[0] -= 1000;
            // Dims the activity window to alpha 0.5 while the popup is open; the dismiss listener
            // sets it back to 1.
            setBackgroundAlpha((float) 0.5, mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // After a row click the home tab is selected and isChangeSource is cleared for
                    // the next opening; otherwise the tab that was active before recents is
                    // reselected.
                    if (isChangeSource) {
                        bottomBar.selectTabAtPosition(0);
                        isChangeSource = false;
                    } else {
                        bottomBar.selectTabAtPosition(oldSelectIndex);
                    }
                    setBackgroundAlpha((float) 1, mActivity);
                }
            });
            mPopupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, calculateLocation[0],
                    calculateLocation[1]);
        }
    }

    /**
     * Changes the alpha in the host window's attributes, so the whole activity fades; context must
     * be an Activity or the cast throws.
     */
    public void setBackgroundAlpha(float alpha, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;// 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onDestroy() {
        // The release command is sent first, while mediaManager is still set and before anything
        // is detached.
        MCUComm.sendReleaseControl(mediaManager);
        if (mActivity != null) {
            // Clearing the activity hooks stops hotplug and back-press callbacks from reaching
            // this fragment after it is destroyed.
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
        }
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable_usb);
        // Cancelling the shared Timer drops any pending U or PC detection alert.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Every tag this screen may have added is removed through removeFragment, which commits
        // with state loss allowed and so does not throw after the activity state is saved.
        removeFragment("usbFragment");
        removeFragment("pcFragment");
        removeFragment("tfFragment");
        removeFragment("mainFragment");
        removeFragment("loveFragment");
        removeFragment("btFragment");
        removeFragment("alarmFragment");
        removeFragment("funcFragment");

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //显示选中的fragment
    public void showCurrentFragment(Fragment fragment, String tag) {
        // Replaces whatever is in messageView_ty with the given fragment; a null fragment is
        // ignored and tag is not used.
        if (fragment == null) {
            return;
        }

        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.messageView_ty, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Hides the previous fragment, then shows the fragment with tag, creating it only when the
     * manager has none. Creating usb, tf, love, pc or bt first removes the other four of those
     * tags, while main and func are only hidden and so keep their state.
     */
    private void showCurrentFragment(String tag) {
        if (currentFragment != null) {
            // Each step is its own committed transaction; commit runs later on the main thread, so
            // the hide, removals and add take effect in the order they were posted.
            mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        // A tagged fragment still held by the manager is reused with its state; only a missing one
        // is created.
        if (currentFragment == null) {
            switch (tag) {
                case "mainFragment":
                    currentFragment = new MainMenuFragment();
                    break;
                case "usbFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    // usb and tf share MusicLoadFragment, told apart by the newInstance argument 1
                    // or 2; the love view uses LoveMusicFragment with 3.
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

                case "funcFragment":
                    currentFragment = new MicSettingFragment();
                    break;
                case "pcFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    removeFragment("btFragment");
                    currentFragment = new AudioAt01bFragment();
                    break;

            }
            // The fragment is added to messageView_ty under tag, so later findFragmentByTag calls
            // find it for reuse or removal.
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.messageView_ty, currentFragment, tag).commit();
        } else {
            mActivity.getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
        // Returning to the main menu also drops usb, tf and love, so the next selection of one of
        // them builds it fresh.
        if (tag.equals("mainFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }
        // Audio routing follows the tag: bt goes to Bluetooth SCO, main, usb, tf and love go to
        // the speaker, and pc and func leave routing as it was.
        if (tag.equals("btFragment")) {

            changeToBlueth();
        } else if (tag.equals("mainFragment") || tag.equals("usbFragment") || tag.equals("tfFragment") || tag.equals("loveFragment")) {
            changeToSpeaker();
        }
    }

    private void removeFragment(String tag) {
        // A missing tag does nothing; removals commit with state loss allowed so they still go
        // through late in the lifecycle, for example from onDestroy.
        Fragment sysFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (sysFragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(sysFragment).commitAllowingStateLoss();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        // A volume reported by the device is stored as both systemVolumeValue and musicVolumeValue
        // and mirrored on the seek bar and label; when muted, it also sends 0x60 with 0x00 and
        // broadcasts the unmute.
        int currentVomlue = event.getCurrentVomlue();
        SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", currentVomlue);
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);
        mSeekBar.setProgress(currentVomlue);
        mVolumeShow.setText("Volume:" + currentVomlue);
        if (!isOpenVolume) {
            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume = true;
            postEvent(isOpenVolume);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwichPointerEventLiseter(SwichPointerEvent event) {
        Log.i("SwichPointer", "event: " + event.getSwichMode());
        // Handles the device's answer to switchPointer_TYb03; only events with isSwichOver true
        // are acted on, and only for modes 2 and 5.
        if (event.isSwichOver()) {
            int swichMode = event.getSwichMode();
            switch (swichMode) {
                case 2://切换到U成功获失败
                    if (mActivity != null) {
                        // If hasU is still false when the switch finishes, a timed check waits for
                        // a hotplug insertion before warning the user.
                        if (!SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && isAdded()) {
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
                            // Timing: the first run is at 1000 ms and then every 1000 ms; count
                            // goes from 3 down to 0 at 1, 2 and 3 s, so the alert check runs at 4
                            // s and the task cancels itself. A U insertion sets
                            // isdetectionU_ty_b03 to 1 and suppresses the alert.
                            TimerTask task = new TimerTask() {
                                int count = 3;

                                @Override
                                public void run() {
                                    if (count > 0) {
                                        count--;
                                    } else {

                                        // The TimerTask runs on the Timer's own thread, so the
                                        // alert is posted through mHandler; isAdded is checked
                                        // again there because the fragment may have gone in the
                                        // meantime.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionU_ty_b03", 0) == 0) {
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
                            // One Timer instance carries both kinds of task; cancel inside a
                            // TimerTask stops only that task, not the Timer.
                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.scheduleAtFixedRate(task, 1000, 1000);
                        } else {
                            // With hasU true, the screen moves to usbFragment, input mode 0x02 is
                            // sent and mode 2 is stored.
                            if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && isAdded()) {
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                    Log.i("K02", "切换到了U盘: ");
                                }
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 2){
                                    mActivity.setMode(2);
                                }
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                mPopupWindow.dismiss();
                                showCurrentFragment("usbFragment");
                                Log.i("K02", "发送切换到U盘: ");
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x02);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                tv_modeshow.setText(getResources().getString(R.string.orig3));
                            }


                        }
                    }

                    break;
                case 5://切换到PC成功或失败
                    if (mActivity != null) {
                        // PC case: an immediate seacher_origl alert, then the same 4 s detection
                        // timer against isdetectionPC_ty_b03, which a PC hotplug insertion sets to
                        // 1.
                        if (!SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) && isAdded()) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000)
                                    .show();
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);
                            TimerTask task = new TimerTask() {
                                int count = 3;

                                @Override
                                public void run() {
                                    if (count > 0) {
                                        count--;
                                    } else {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionPC_ty_b03", 0) == 0) {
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
                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.scheduleAtFixedRate(task, 1000, 1000);
                        } else {
                            // With hasPc true, switches to PC: isPcMode true, input mode 0x05,
                            // activity mode 5, pcFragment shown and mode 5 stored.
                            if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) & isAdded()) {
                                Log.i("SwichPointer", "hasPc: true");
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                mActivity.setMode(5);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                                showCurrentFragment("pcFragment");
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                            }


                        }
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventLister(MusicVolumeEvent event) {
        // Mirrors a volume onto the seek bar and label only; nothing is stored or sent from this
        // handler.
        int musicVolume = event.getMusicVolume();
        mSeekBar.setProgress(musicVolume);
        mVolumeShow.setText("Volume:" + event.getMusicVolume());
    }

    public void changeToSpeaker() {
        // Routes audio to the loudspeaker: SCO is stopped and switched off before speakerphone is
        // enabled and the mode is set to MODE_IN_COMMUNICATION; called for main, usb, tf and love.
        mAudioManager.stopBluetoothSco();//断开Sco
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public void changeToBlueth() {
        // Called only for btFragment; it undoes changeToSpeaker by returning to MODE_NORMAL,
        // starting SCO, turning speakerphone off and switching SCO routing on.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.startBluetoothSco();
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setBluetoothScoOn(true);
    }

    /**
     * The event carries the mute state: true means muted.
     */
    public void postEvent(boolean isOpenVolume) {
        // Example: after a mute click isOpenVolume is false, so the posted event carries muted as
        // true.
        OpenVolumeEvent openVolumeEvent = new OpenVolumeEvent();
        openVolumeEvent.setMuted(!isOpenVolume);
        EventBus.getDefault().post(openVolumeEvent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent event) {
        // Mirrors a mute report into the icon and isOpenVolume only; no MCUComm command is sent
        // and no OpenVolumeEvent is posted, so the report is not echoed back.
        if (event.isMute()) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueConnectedListener(BlueConnectedEvent event) {
        // On a lost connection every tracked fragment except pcFragment is removed; a connected
        // event changes nothing.
        if (!event.isConnected()) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("mainFragment");
            removeFragment("loveFragment");
            removeFragment("btFragment");
            removeFragment("alarmFragment");
            removeFragment("funcFragment");
        }

    }

    private void openDialogForSyn() {
        // The dialog is created once and then reused; closeDialogForSyn dismisses it only while it
        // is showing.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.reminder_twe), getResources().getString(R.string.syn_love));
        }
        mProgressDialog.show();
    }

    public void closeDialogForSyn() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent event) {
        // Only logs the end of a scan; no state or view changes here.
        Log.i("K02", "扫描结束");
    }
}
