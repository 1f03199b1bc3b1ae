/*
 * Runs the control screen: a bottom tab bar, a volume row and a frame whose child pages are
 * swapped by string tag. The source mode is kept in shared preferences under currentMode_at.
 * initContentView restores the page for it, while the input popup, the tabs and the activity's
 * hotplug callback change it, send the matching input byte through MCUComm and call
 * showCurrentFragment. That method hides the last page, finds or creates the tagged one and
 * switches audio between Bluetooth SCO and the speaker. Volume and mute changes go to the device
 * through MCUComm and out over EventBus, and incoming volume and mute events update the bar and
 * icon.
 */
package com.belravel.bluetoothcontrol.AT_02.fragment;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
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
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainControlFragmentForAT02 extends BaseFragment {
    /**
     * Frame that holds every child page. Its weight and that of menu_show_ll are always rewritten
     * together. A split of 0.3 and 0.7 keeps the menu row at three tenths of the space. A split of
     * 0 and 1.0 collapses the row and gives the whole space to the page.
     */
    private FrameLayout messageView;
    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private AudioManager am;
    /**
     * Page most recently passed through showCurrentFragment. That method hides it before showing
     * the next one, so only the newest page stays visible in the frame.
     */
    private Fragment currentFragment;
    /**
     * Source codes reported by the activity. initContentView turns them into the hasSd, hasU and
     * hasPc flags, and hotplug removals delete codes from this list by value.
     */
    private List<Integer> mListMode;

    private BottomBar bottomBar;
    /**
     * Popup entry texts. They are taken from one of two string arrays, chosen by versionName each
     * time the popup is built.
     */
    private String[] inputItems;
    /**
     * Input popup. It is null until tab_recents is first selected, and every showPopupWindowForOne
     * call replaces it with a new window.
     */
    private PopupWindow mPopupWindow;
    /**
     * Adapter of the latest popup. The click handler moves its highlighted row before switching
     * modes.
     */
    private InputOrModeMenuAdapter mAdapter;
    /**
     * Index of the popup entry treated as current, copied from the match found when the popup is
     * built. It is -1 when no entry matches. A tap on this same index takes the re-select branch
     * instead of switching modes.
     */
    private int mCurrentChoice = -1;//选中第几个
    /**
     * Title string for the stored mode. It is computed while building the popup and compared with
     * each entry text to find the current one.
     */
    private String itemMode = "";//暂存当前
    private TextView mVolumeShow;
    private IndicatorSeekBar mSeekBar;

    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    /**
     * Volume last set by the minus or plus button, read back from the seek bar before each step.
     */
    private int showVolume;
    /**
     * Time in milliseconds of the last volume sent while dragging the seek bar. Starting at 0 lets
     * the first drag event through the 200 ms throttle.
     */
    private long exitTime;

    /**
     * Set to 1 whenever a source page or a popup choice is applied. It goes back to 0 through the
     * mode, parameter and function tabs, through tab_home's main-menu branch and at startup with a
     * stored mode above 5. tab_home and re-tapping the current popup entry rebuild the source page
     * only while this is not 1.
     */
    private int configOf = 0;

    /**
     * Menu row above the page frame. Source pages that need the full height collapse it to weight
     * 0, and every other page gives it 0.3.
     */
    private LinearLayout menu_show_ll;
    /**
     * True while the speaker icon shows volume_open. Every path that flips it also swaps the icon.
     * All of them except the MuteEvent handler send the 0x60 command and post an OpenVolumeEvent.
     */
    private boolean isOpenVolume = true;
    private ImageView iv_volume;
    private TextView tv_modeshow;
    /**
     * Runs the delayed work on the thread that built the fragment: the PC-removal fallback, the
     * delayed U-removal fallback, the 100 ms pauses after popup choices and the 200 ms popup
     * close.
     */
    private Handler mHandler = new Handler();
    /**
     * Fallback posted 2500 ms after a PC removal on B versions. It acts only if the fragment is
     * still attached, the stored mode is still 5 and hasU is false. It then moves to the Bluetooth
     * page, stores mode 0, sends input byte 0 and shows a reminder. A hotplug insert of type 1
     * removes it from the handler before it runs.
     */
    private Runnable myRunnable = () -> {
        if (mActivity != null && isAdded()) {
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 5) {
                if (!SharedPreferencesUtil.getBoolean(mActivity, "hasU", true)) {
                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));

                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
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

    @Override
    public int getContentView() {
        return R.layout.activity_custom_color_and_font;
    }

    /**
     * Wires the screen once the layout is inflated, in this order: volume controls, then the hasU,
     * hasSd and hasPc flags rebuilt from the activity's source list, then the page for the stored
     * mode, and last the activity callbacks and tab listeners. The flags must be rebuilt before
     * the restore step, because it reads them.
     */
    @Override
    public void initContentView(View v) {
        // The host must be a BrowserActivity, or this cast throws ClassCastException. The media
        // manager, the mode list and both callbacks below all come from it.
        mActivity = (BrowserActivity) getActivity();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Audio service used by changeToSpeaker and changeToBlueth. It must be set before the
        // first showCurrentFragment call below.
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        messageView = (FrameLayout) v.findViewById(R.id.messageView);
        menu_show_ll = (LinearLayout) v.findViewById(R.id.menu_show);
        bottomBar = (BottomBar) v.findViewById(R.id.bottomBar);
        iv_volume = (ImageView) v.findViewById(R.id.iv_volume);

        // Toggles the volume state. Closing sends 0x60 with 1 and shows volume_close. Opening
        // sends 0x60 with 0 and shows volume_open. Each toggle posts an OpenVolumeEvent so that
        // subscribers elsewhere follow.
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
        tv_modeshow = (TextView) v.findViewById(R.id.modeshow);

        // Snapshot of the stored mode, taken before the restore step below may overwrite the
        // preference with 0. Both the title switch and the restore branches read this copy, not
        // the preference.
        int currentMode_at = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);

        // Fetched from the activity only when none is held yet, so a rebuilt view keeps the
        // earlier manager.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // All three presence flags start false. They are set true below only for sources the
        // activity lists, so a flag stored by an earlier run cannot make the restore step open a
        // source that is gone.
        SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);

        // Start volume: the stored sysVomlue, or 40 when none is stored. It is copied to
        // musicVolumeValue and shown on the bar and the label.
        int sysVomlue = SharedPreferencesUtil.getint(mActivity, "sysVomlue", 40);

        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", sysVomlue);
        mVolumeShow = v.findViewById(R.id.volume_show);
        mVolumeReduce = v.findViewById(R.id.reduce_volume);
        mVolumePlus = v.findViewById(R.id.plus_volume);
        mSeekBar = (IndicatorSeekBar) v.findViewById(R.id.seekBar);
        mSeekBar.setProgress(SharedPreferencesUtil.getint(mActivity, "sysVomlue", 40));
        mVolumeShow.setText("Volume:" + SharedPreferencesUtil.getint(mActivity, "sysVomlue", 40));
        // Lowers the volume by one step, stopping at 0. The new value is stored, posted and sent,
        // and a step also reopens the sound if it was closed.
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume = mSeekBar.getProgress();
                // At 0 the click does nothing, so the value never goes below zero.
                if (showVolume > 0) {
                    showVolume--;
                    mVolumeShow.setText("Volume:" + showVolume);
                    mSeekBar.setProgress(showVolume);
                    // The new value is written to musicVolumeValue and clock_init_vol and posted
                    // as a HomeVolumeEvent. It is then sent to the device together with 80, the
                    // same limit at which the plus button stops.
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
        // Mirror of the minus button that raises by one up to 80. For example, 40 becomes 41 and
        // is stored, posted and sent, while at 80 a click does nothing.
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume = mSeekBar.getProgress();
                if (showVolume < 80) {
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

        // Sets the title for the stored mode. Any value not listed, including -1 and 4, leaves the
        // layout's own text.
        switch (currentMode_at) {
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
                tv_modeshow.setText(getResources().getString(R.string.orig4));
                break;
            case 6:
                tv_modeshow.setText(getResources().getString(R.string.orig26));
                break;
            case 33:
                tv_modeshow.setText(getResources().getString(R.string.orig5));
                break;
            case 48:
                tv_modeshow.setText(getResources().getString(R.string.orig11));
                break;
            case 56:
                tv_modeshow.setText(getResources().getString(R.string.orig10));
                break;
            case 80:
                tv_modeshow.setText(getResources().getString(R.string.orig6));
                break;

            case 81:
                tv_modeshow.setText(getResources().getString(R.string.orig7));
                break;
            case 82:
                tv_modeshow.setText(getResources().getString(R.string.orig8));
                break;
            case 83:
                tv_modeshow.setText(getResources().getString(R.string.orig9));
                break;
            default:
                break;
        }
        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                // Throttles drag updates: only user moves more than 200 ms after the last send
                // reach the device. With exitTime at 1000 ms, a move at 1100 ms is skipped (100
                // ms). A move at 1250 ms is sent (250 ms) and becomes the new exitTime. Moves not
                // flagged fromUser are ignored.
                if (fromUser && (System.currentTimeMillis() - exitTime) > 200) {
                    MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                    mVolumeShow.setText("Volume:" + seekBar.getProgress());
                    if (!isOpenVolume) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume = true;
                        postEvent(isOpenVolume);
                    }
                    // Only a sent value moves the window, and skipped moves do not, so steady
                    // dragging sends at most once per 200 ms.
                    exitTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            // Releasing the bar always stores and sends the final position, so a value skipped by
            // the throttle is not lost. It also writes systemVolumeValue and posts a
            // HomeVolumeEvent, which drag updates do not.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                int progress = mSeekBar.getProgress();
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", progress);
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", progress);

                HomeVolumeEvent homeVolumeEvent = new HomeVolumeEvent();
                homeVolumeEvent.setVolume(progress);
                EventBus.getDefault().post(homeVolumeEvent);
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
            }
        });
        // Turns the activity's source codes into flags: 1 sets hasSd, 2 sets hasU and 5 sets
        // hasPc. Other codes are ignored, and an empty list leaves all three false.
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

        // Restores the page for the stored mode. Modes above 5 show the main menu. Modes 1, 2, 3
        // and 5 reopen their source page only when its flag is set and currentModeFor2825 matches:
        // 2 for mode 2, 1 for modes 1 and 3, 5 for mode 5. Otherwise they fall back to Bluetooth,
        // storing mode 0 and sending input byte 0. A value of -1 or 4 shows no page here.
        if (currentMode_at != -1) {
            if (currentMode_at > 5) {
                configOf = 0;
                showCurrentFragment("mainFragment");
            } else if (currentMode_at == 2) {

                // Example: stored mode 2 with hasU set and currentModeFor2825 at 2 opens the usb
                // page at full height and sets isInsertU to 1. With currentModeFor2825 at 0, the
                // same start moves to Bluetooth instead and calls setMode(0).
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)) {
                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 2) {
                        configOf = 1;
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                        showCurrentFragment("usbFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                    } else {
                        configOf = 1;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        mActivity.setMode(0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                    }
                } else {
                    configOf = 1;
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                    mActivity.setMode(0);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                    showCurrentFragment("btFragment");
                }
                // Read by the popup click handler. After entries 0-7, a value of 2 makes it call
                // showCurrentFragment("mainFragment") a second time once the page is added.
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
            } else if (currentMode_at == 3) {
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                        configOf = 1;
                        SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                        // A popup is present here only if one was built earlier by this instance;
                        // it is closed before the page changes.
                        if (mPopupWindow != null)
                            mPopupWindow.dismiss();
                        showCurrentFragment("loveFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                        tv_modeshow.setText(getResources().getString(R.string.orig4));
                    } else {
                        configOf = 1;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        mActivity.setMode(0);
                    }
                } else {
                    configOf = 1;
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                    showCurrentFragment("btFragment");
                    mActivity.setMode(0);
                }
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
            } else if (currentMode_at == 1) {
                // Mode 1 follows the same pattern as mode 2, with hasSd, isInsertSD and the tf
                // page. Mode 3 above checks the same hasSd flag and the same currentModeFor2825
                // value of 1.
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                        configOf = 1;
                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                        showCurrentFragment("tfFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                    } else {
                        configOf = 1;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        mActivity.setMode(0);
                    }
                } else {
                    configOf = 1;
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                    showCurrentFragment("btFragment");
                    mActivity.setMode(0);
                }
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
            } else if (currentMode_at == 5) {
                // The successful PC branch leaves configOf unchanged and keeps the menu row at
                // 0.3. The card and disk pages collapse the row instead.
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)) {
                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 5) {
                        SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        showCurrentFragment("pcFragment");
                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                    } else {
                        configOf = 1;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        mActivity.setMode(0);
                        showCurrentFragment("btFragment");
                    }
                } else {
                    configOf = 1;
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                    mActivity.setMode(0);
                    showCurrentFragment("btFragment");
                }
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
            } else if (currentMode_at == 0) {
                // Mode 0 needs no fallback: the title was already set by the switch above, and no
                // input byte is sent.
                configOf = 1;
                mActivity.setMode(0);
                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                showCurrentFragment("btFragment");
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
            }
        }
        // Back handling. While the activity's menu is not showing, back toggles it and the press
        // is consumed. Once the menu is showing, returning false leaves the press to the activity.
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
        // Hotplug events. A false visibility is handled as a removal and true as an insert. Type 1
        // updates hasU, type 3 updates hasSd and type 4 updates hasPc, and any other type is
        // ignored.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                // Events that arrive after the fragment is detached are dropped, because every
                // branch touches resources, preferences or views.
                if (mActivity != null && isAdded()) {
                    if (!event.isVisibility()) {
                        switch (event.getType()) {
                            /**
                             * U退出 0x02
                             *
                             */
                            case 1:
                                // Integer.valueOf makes this remove the element equal to 2.
                                // remove(2) with an int would delete the third element by index
                                // instead.
                                mListMode.remove(Integer.valueOf(2));
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                // While the stored mode is 2 on a version name containing A or C,
                                // removal falls back to Bluetooth at once. Names containing "B "
                                // take the delayed path below.
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 2 &&
                                        (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("A") ||
                                                SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C"))) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                    tv_modeshow.setText(getResources().getString(R.string.orig1));

                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoUToBt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 2 &&
                                        SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("B ")) {
                                    // For version names containing "B " (with the space), the
                                    // fallback waits 3000 ms. It then runs only if the fragment is
                                    // still attached and hasPc is false, so a PC insert within
                                    // that window keeps the screen where the insert put it.
                                    if (mHandler != null)
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mActivity != null && isAdded() && !SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)) {
                                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                                    showCurrentFragment("btFragment");
                                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                                    tv_modeshow.setText(getResources().getString(R.string.orig1));

                                                    Alerter.create(mActivity)
                                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                                            .setText(getResources().getString(R.string.modeOfNoUToBt))
                                                            .setBackgroundColorRes(R.color.colorPrimary)
                                                            .setDuration(2000)
                                                            .show();
                                                }
                                            }
                                        }, 3000);

                                }
                                break;

                            /**
                             * SD 退出
                             */
                            case 3:
                                // An SD removal ends both modes that depend on hasSd, 1 and 3.
                                // Either one falls back to Bluetooth and shows the SD reminder
                                // text.
                                mListMode.remove(Integer.valueOf(1));
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 1 ||
                                        SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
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

                            /**
                             * PC 退出
                             */
                            case 4:
                                // PC removal is handled only for version names containing B. The
                                // flags are cleared at once, but the page change waits 2500 ms in
                                // myRunnable, which rechecks the mode and hasU first.
                                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("B")) {
                                    mListMode.remove(Integer.valueOf(5));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                                    mHandler.postDelayed(myRunnable, 2500);
                                }
                                break;
                        }
                    } else {
                        switch (event.getType()) {
                            /**
                             * U插入 0x02
                             */
                            case 1:
                                // Cancels a pending PC-removal fallback so that it cannot pull the
                                // screen to Bluetooth after this insert.
                                mHandler.removeCallbacks(myRunnable);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                                // Despite its name, this reads currentMode_at. At -1 the insert
                                // only records hasU. Above 5 it sets isInsertU to 1 and pauses
                                // playback, keeping the current page. From 0 to 5 it switches to
                                // the usb page and stores mode 2.
                                int currentModeFor2825 = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                                if (currentModeFor2825 != -1) {
                                    if (currentModeFor2825 > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                        mediaManager.pauseForLove();
                                    } else {


                                        if (mPopupWindow != null && mPopupWindow.isShowing())
                                            mPopupWindow.dismiss();


                                        // An insert that opens the usb page itself stores 0 here.
                                        // Paths that show the page without an insert, and inserts
                                        // during a mode above 5, store 1 instead.
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 0);
                                        mActivity.setMode(2);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                        showCurrentFragment("usbFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                                        tv_modeshow.setText(getResources().getString(R.string.orig3));
                                    }
                                }
                                break;

                            /**
                             * SD 插入
                             */
                            case 3:
                                // Same pattern as the type 1 insert, using hasSd, isInsertSD,
                                // setMode(1), the tf page and mode 1. Unlike that insert, it
                                // leaves any pending myRunnable in place.
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                                int currentModeFor2826 = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                                if (currentModeFor2826 != -1) {
                                    if (currentModeFor2826 > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                        mediaManager.pauseForLove();
                                    } else {

                                        if (mPopupWindow != null && mPopupWindow.isShowing())
                                            mPopupWindow.dismiss();


                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 0);
                                        mActivity.setMode(1);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                        showCurrentFragment("tfFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 1);
                                        tv_modeshow.setText(getResources().getString(R.string.orig2));
                                    }
                                }
                                break;

                            /**
                             * PC 插入
                             */
                            case 4:
                                // PC inserts count only for version names containing B, and hasU
                                // is cleared at the same time. Any stored mode below 6 except -1
                                // moves to the PC page, with input byte 5 and stored mode 5.
                                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("B")) {
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                    int currentModeFor2827 = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);

                                    if (currentModeFor2827 < 6 && currentModeFor2827 != -1) {
                                        if (mPopupWindow != null && mPopupWindow.isShowing())
                                            mPopupWindow.dismiss();
                                        SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                        MCUComm.senMusicInputMode(mediaManager, (byte) 5);
                                        mActivity.setMode(5);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                        showCurrentFragment("pcFragment");
                                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 5);
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        });

        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    // Home returns to the page for the stored mode. For 0, 1, 2, 3 and 5, the
                    // source page is rebuilt only while configOf is not 1, so tapping home while
                    // that page is up does nothing. Any other mode shows the main menu on every
                    // tap.
                    case R.id.tab_home:
                        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 0) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                configOf = 1;

                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 1) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 2) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 5) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                showCurrentFragment("pcFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                configOf = 1;
                            }
                        } else {
                            configOf = 0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        }

                        break;
                    // The mode, parameter and function tabs each clear configOf, so a later home
                    // tap rebuilds the source page.
                    case R.id.tab_nearby:
                        configOf = 0;
                        showCurrentFragment("modeFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        break;

                    case R.id.tab_favorites:
                        configOf = 0;
                        showCurrentFragment("paramFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        break;
                    // This tab opens the input popup instead of a page, leaving configOf and the
                    // frame as they are.
                    case R.id.tab_recents:
                        showPopupWindowForOne(bottomBar);
                        break;

                    case R.id.tab_friends:
                        configOf = 0;
                        showCurrentFragment("funcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));

                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                        break;
                }
            }
        });

        /**
         * 控件的reselect事件监听
         */
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            // Tapping tab_recents again reopens the popup once it has closed. Before any popup
            // exists, this does nothing.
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
     * Builds and shows the input popup anchored to the bottom bar. Each call inflates a new list,
     * picks the entry array by versionName and marks the entry whose text equals the current
     * mode's title. It then installs the click handler and creates the PopupWindow, dimming the
     * activity until the popup is dismissed.
     */
    private void showPopupWindowForOne(View view) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView lv = (ListView) contentView.findViewById(R.id.lv_input_menu);

        List<ChoiceItem> itemList = new ArrayList<>();

        // A or C is checked before B, so a version name containing both A and B gets the
        // at_02_input_menu list.
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("A") ||
                SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C")) {
            inputItems = getResources().getStringArray(R.array.at_02_input_menu);
        } else if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("B")) {
            inputItems = getResources().getStringArray(R.array.at_01b_input_menu);
        }

        // If no entry text matches the current title, configId stays -1 and no entry is current.
        int configId = -1;
        for (int i = 0, len = inputItems.length; i < len; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setName(inputItems[i]);

            // The title depends only on the stored mode, so it is the same on every pass of the
            // loop. A mode not listed here, such as -1 or 4, leaves itemMode at its previous
            // value, which is "" (matching no entry) before any listed mode has been seen.
            switch (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1)) {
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
                case 33:
                    itemMode = getResources().getString(R.string.orig5);
                    break;
                case 48:
                    itemMode = getResources().getString(R.string.orig11);
                    break;
                case 56:
                    itemMode = getResources().getString(R.string.orig10);
                    break;
                case 80:
                    itemMode = getResources().getString(R.string.orig6);
                    break;
                case 81:
                    itemMode = getResources().getString(R.string.orig7);
                    break;
                case 82:
                    itemMode = getResources().getString(R.string.orig8);
                    break;
                case 83:
                    itemMode = getResources().getString(R.string.orig9);
                    break;
            }
            // Example: stored mode 0 gives itemMode orig1. If entry 11 carries that same text,
            // configId becomes 11 and only that row is marked as current.
            if (itemMode.equals(inputItems[i])) {
                configId = i;
                item.setCurrentChoice(true);
            } else {
                item.setCurrentChoice(false);
            }
            itemList.add(item);
        }
        mAdapter = new InputOrModeMenuAdapter(mActivity, itemList);
        mAdapter.setType(0);
        lv.setAdapter(mAdapter);
        // Refreshed on every build, so a mode changed elsewhere, through hotplug or the tabs, is
        // reflected the next time the popup opens.
        mCurrentChoice = configId;
        mAdapter.setmCurrentChoice(mCurrentChoice);

        // Handles a row tap. A different row switches the mode and sets configOf to 1. The row
        // already marked only restores its page, and only while configOf is not 1. Both paths then
        // close the popup 200 ms later if it is still showing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mActivity != null && isAdded()) {
                    if (position != mCurrentChoice) {
                        configOf = 1;
                        mCurrentChoice = position;
                        mAdapter.setmCurrentChoice(mCurrentChoice);
                        mAdapter.notifyDataSetChanged();
                        // Entries 0 to 7 each send an input byte, store the same number as
                        // currentMode_at and set the matching title. Entry 0 uses 33, 1 uses 80, 2
                        // uses 81, 3 uses 82, 4 uses 83, 5 uses 56, 6 uses 48 and 7 uses 6. Each
                        // also queues pauseForLove to run 100 ms after the send.
                        switch (position) {
                            case 0:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 33);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 33);
                                tv_modeshow.setText(getResources().getString(R.string.orig5));
                                break;

                            case 1:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 80);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 80);
                                tv_modeshow.setText(getResources().getString(R.string.orig6));
                                break;

                            case 2:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 81);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 81);
                                tv_modeshow.setText(getResources().getString(R.string.orig7));
                                break;

                            case 3:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 82);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 82);
                                tv_modeshow.setText(getResources().getString(R.string.orig8));
                                break;

                            case 4:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 83);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 83);
                                tv_modeshow.setText(getResources().getString(R.string.orig9));
                                break;
                            case 5:

                                MCUComm.senMusicInputMode(mediaManager, (byte) 56);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 56);
                                tv_modeshow.setText(getResources().getString(R.string.orig10));
                                break;
                            case 6:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 48);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 48);
                                tv_modeshow.setText(getResources().getString(R.string.orig11));
                                break;
                            case 7:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 6);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 6);
                                tv_modeshow.setText(getResources().getString(R.string.orig26));
                                break;
                            case 8:
                                // Entry 8 needs hasU. Without it, only a 200 ms reminder is shown,
                                // while the marked row and configOf have already changed above.
                                // When currentModeFor2825 is 2, the page is flagged with isInsertU
                                // 1; otherwise setMode(2) is called first.
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)) {
                                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 2) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 2) {
                                        mActivity.setMode(2);
                                    }

                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                    // Entries 8, 9, 10 and 11 close the popup immediately before
                                    // changing pages. The delayed close below still runs and finds
                                    // it closed.
                                    mPopupWindow.dismiss();
                                    showCurrentFragment("usbFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                                    tv_modeshow.setText(getResources().getString(R.string.orig3));
                                } else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoUOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(200)
                                            .show();
                                }
                                break;
                            case 9:
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                    // isInsertSD is set when the stored mode is 3 or
                                    // currentModeFor2825 is 1. setMode(1) is called only when
                                    // currentModeFor2825 is not 1.
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3 ||
                                            SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 1) {
                                        mActivity.setMode(1);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                    mPopupWindow.dismiss();
                                    showCurrentFragment("tfFragment");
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
                            case 10:
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {

                                    // Entry 10 stores mode 3 and needs hasSd. It pauses playback
                                    // and calls setMode(1). It then sends input byte 3 on versions
                                    // containing B and 1 on all others, while storing 3 in both
                                    // cases.
                                    mediaManager.pauseForLove();
                                    mActivity.setMode(1);
                                    SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                    mPopupWindow.dismiss();
                                    showCurrentFragment("loveFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);
                                    if (SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("B")) {
                                        MCUComm.senMusicInputMode(mediaManager, (byte) 3);
                                    } else {
                                        MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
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
                            case 11:
                                // Entry 11 needs no flag. It always sends input byte 0, stores
                                // mode 0 and shows the Bluetooth page, calling setMode(0) only
                                // when currentModeFor2825 is not already 0.
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 0) {
                                    mActivity.setMode(0);
                                }
                                mPopupWindow.dismiss();
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                tv_modeshow.setText(getResources().getString(R.string.orig1));

                                break;

                            case 12:
                                // Only the B versions' list (at_01b_input_menu) has entry 12.
                                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("B")) {
                                    // With hasPc set, entry 12 sends input byte 5, stores mode 5
                                    // and shows the PC page, calling setMode(5) only if
                                    // currentModeFor2825 is not 5. Without hasPc, a 2000 ms
                                    // reminder is shown.
                                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)) {
                                        MCUComm.senMusicInputMode(mediaManager, (byte) 5);
                                        if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 5) {
                                            mActivity.setMode(5);
                                        }
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 5);
                                        showCurrentFragment("pcFragment");
                                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    } else {
                                        Alerter.create(mActivity)
                                                .setTitle(getResources().getString(R.string.reminder_twe))
                                                .setText(getResources().getString(R.string.modeOfNoPCOfAt))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(2000)
                                                .show();
                                    }
                                }

                                break;
                        }
                        // Entries 0 to 7 all store a mode of 6 or more, so after any of them the
                        // menu row is restored to 0.3 and the main menu is shown. Entries 8 to 12
                        // have already set their own layout.
                        if (position < 8) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) >= 6) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                            }
                            showCurrentFragment("mainFragment");

                            // commit() is queued rather than run at once. A MainMenuFragment just
                            // created by the call above is therefore not added yet, and the repeat
                            // happens only when that page already existed.
                            if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2 && currentFragment.isAdded()) {
                                showCurrentFragment("mainFragment");
                            }

                        }


                    } else {
                        // Re-selecting the current entry only restores its page when it is not shown yet
                        switch (position) {
                            case 8:
                                // Each case rebuilds its page and layout as the switch above does,
                                // but sends no input byte. Entries 0 to 7 have no case here, so
                                // re-tapping them changes nothing apart from the delayed close.
                                if (configOf != 1) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 2) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                                    showCurrentFragment("usbFragment");
                                    configOf = 1;
                                }
                                break;
                            case 9:
                                if (configOf != 1) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                    if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 1);
                                    showCurrentFragment("tfFragment");
                                    configOf = 1;
                                }
                                break;
                            case 10:
                                if (configOf != 1) {
                                    SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);
                                    showCurrentFragment("loveFragment");
                                    configOf = 1;
                                }
                                break;
                            case 11:
                                if (configOf != 1) {
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                    showCurrentFragment("btFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                                    configOf = 1;
                                }
                                break;
                            case 12:
                                if (configOf != 1) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3F));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7F));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 5);
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    configOf = 1;
                                }
                                break;
                        }
                    }
                    // The delayed close covers the paths that do not dismiss the popup themselves:
                    // entries 0 to 7, entry 12, every reminder and the re-select branch.
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                }
                            }
                        }, 200);
                    }

                }

            }
        });
        if (mActivity != null) {
            // The popup is half the screen wide and as tall as its list. Being focusable, it takes
            // key and touch focus from the activity while open.
            mPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(mActivity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // An empty ColorDrawable background is set because PopupWindow needs one to close on
            // outside touches on older releases.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            int[] poss = PopupWindowUtil.calculatePopWindowPos(view, contentView);
            poss[0] = poss[0] - 1000;
            // The activity window is dimmed to half opacity while the popup is open. The dismiss
            // listener restores full opacity however the popup closes.
            setBackgroundAlpha(0.5f, mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f, mActivity);
                }
            });
            mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, poss[0], poss[1]);
        }
    }

    /**
     * 设置窗口透明度
     */
    public void setBackgroundAlpha(float bgAlpha, Context context) {
        // Sets the alpha of the whole activity window, not of a single view. The context must be
        // an Activity, or the cast throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void initData() {

    }

    /**
     * Teardown clears both activity callbacks so they stop reaching this fragment's views. It then
     * unregisters from EventBus, resets isHiddenForat and removes every tagged page before the
     * superclass runs.
     */
    @Override
    public void onDestroy() {
        if (mActivity != null) {
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);

        }
        EventBus.getDefault().unregister(this);
        SharedPreferencesUtil.putInt(mActivity, "isHiddenForat", 0);
        // The pages live in the activity's fragment manager rather than a child manager, so they
        // are removed here; otherwise they would remain with the activity after this fragment is
        // gone.
        removeFragment("tfFragment");
        removeFragment("loveFragment");
        removeFragment("pcFragment");
        removeFragment("btFragment");
        removeFragment("usbFragment");
        removeFragment("paramFragment");
        removeFragment("funcFragment");
        removeFragment("modeFragment");
        removeFragment("mainFragment");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * isHiddenForat is 0 while the screen is resumed and 1 after onStop; onDestroy also resets it
     * to 0.
     */
    @Override
    public void onResume() {
        SharedPreferencesUtil.putInt(mActivity, "isHiddenForat", 0);
        super.onResume();
    }

    /**
     * Replaces whatever the frame holds with the given fragment in one transaction, using the open
     * transition. A null fragment does nothing. currentFragment is not updated and no tag is set,
     * so the tag-based helpers below cannot find a page shown this way.
     */
    public void showCurrentFragment(Fragment fragment, String s) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.messageView, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Shows the page registered under the given tag. Each step is its own transaction: hide the
     * previous page, then either add a new instance under the tag or show the existing one.
     * Creating any of the usb, tf, love, bt or pc pages first removes the other four. Because of
     * this, at most one of those source pages exists at a time.
     */
    private void showCurrentFragment(String tag) {
        if (currentFragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }
        // Looks the page up by tag in the activity's fragment manager. A page hidden earlier is
        // found again and shown rather than rebuilt.
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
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
                    // MusicLoadFragment serves both the usb page, built with argument 1, and the
                    // tf page, built with argument 2.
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
                case "paramFragment":
                    currentFragment = new ParamsAdjustMenuFragment();
                    break;
                case "modeFragment":
                    currentFragment = new ModeChoiceMenuFragment();
                    break;
                case "funcFragment":
                    currentFragment = new FunctionSetting2Fragment();
                    break;

            }
            // The tag passed to add is what later findFragmentByTag and removeFragment calls
            // match.
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.messageView, currentFragment, tag).commit();
        } else {
            mActivity.getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
        // Showing the main menu discards the usb, tf and love pages, whether the main page was
        // just created or reused. The bt and pc pages are kept.
        if (tag.equals("mainFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }
        // Audio routing follows the page. The Bluetooth page starts SCO, while the main menu and
        // the other source pages use the speaker. The param, mode and func pages leave routing as
        // it was.
        if (tag.equals("btFragment")) {
            changeToBlueth();
        } else if (tag.equals("mainFragment") || tag.equals("usbFragment") || tag.equals("tfFragment")
                || tag.equals("loveFragment") || tag.equals("pcFragment")) {
            changeToSpeaker();
        }
    }

    /**
     * Removes the page with this tag if the activity's manager holds one; a tag with no page is
     * ignored.
     */
    private void removeFragment(String tag) {
        Fragment findFragmentByTag = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (findFragmentByTag != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, as can happen during onDestroy, where commit() would throw
            // IllegalStateException.
            mActivity.getSupportFragmentManager().beginTransaction().remove(findFragmentByTag).commitAllowingStateLoss();
        }
    }

    /**
     * Applies the volume from a CurrentVolumeEvent. It is stored under sysVomlue,
     * systemVolumeValue and musicVolumeValue and shown on the bar and label. If the sound was
     * closed, it is reopened with the same 0x60 command that the icon uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        int currentVomlue = event.getCurrentVomlue();
        SharedPreferencesUtil.putInt(mActivity, "sysVomlue", currentVomlue);
        SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", currentVomlue);
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);
        mSeekBar.setProgress(currentVomlue);
        mVolumeShow.setText("Volume:" + currentVomlue);
        if (!isOpenVolume) {
            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume = true;
            postEvent(isOpenVolume);
        }
    }

    /**
     * Closes the popup when the event's isDisconnect is false. A disconnect leaves the popup open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent event) {
        if (!event.isDisconnect) {
            if (mPopupWindow != null)
                mPopupWindow.dismiss();
        }
    }


    /**
     * Marks the screen as stopped by storing 1 under isHiddenForat after the superclass stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferencesUtil.putInt(mActivity, "isHiddenForat", 1);
    }

    /**
     * Updates only the bar and label. Unlike CurrentVolumeEvent, it stores nothing and does not
     * touch the sound state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventLister(MusicVolumeEvent event) {
        int musicVolume = event.getMusicVolume();
        mSeekBar.setProgress(musicVolume);
        mVolumeShow.setText("Volume:" + musicVolume);
    }

    /**
     * Routes audio to the speaker: communication mode, SCO stopped and turned off, speakerphone
     * on. Used for the main menu and for the non-Bluetooth source pages.
     */
    public void changeToSpeaker() {
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(true);
    }

    /**
     * Routes audio over Bluetooth SCO: normal mode, SCO started, speakerphone off and the SCO flag
     * on. AudioManager starts SCO asynchronously, so the link may come up after this returns.
     */
    public void changeToBlueth() {
        am.setMode(AudioManager.MODE_NORMAL);
        am.startBluetoothSco();
        am.setSpeakerphoneOn(false);
        am.setBluetoothScoOn(true);
    }

    /**
     * Posts an OpenVolumeEvent whose muted flag is the inverse of the argument: passing true
     * (sound open) posts muted false.
     */
    public void postEvent(boolean isOpenVolume) {
        OpenVolumeEvent openVolumeEvent = new OpenVolumeEvent();
        openVolumeEvent.setMuted(!isOpenVolume);
        EventBus.getDefault().post(openVolumeEvent);
    }

    /**
     * Syncs the flag and icon to a MuteEvent without sending the 0x60 command or posting an
     * OpenVolumeEvent. An event that matches the current state changes nothing.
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
}
