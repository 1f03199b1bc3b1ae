/*
 * Hosts a control screen with three volume bars, each with plus and minus buttons, plus a mute
 * switch, a bottom tab bar and a content frame. The frame shows one child screen at a time, by
 * tag: btFragment, tfFragment, usbFragment, loveFragment, pcFragment, mainFragment or
 * modeFragment. Taps, menu rows and hotplug callbacks from BrowserActivity write the chosen mode
 * to the currentMode_tv preference, send a matching MCUComm command, swap the child through
 * showCurrentFragment and resize the menu and content areas by layout weight. Volume and mute
 * changes go to the MCU and out over EventBus, and EventBus events from elsewhere move the bars
 * and the switch back. initContentView must run before any handler, since it fills every view
 * field and registers the listeners and subscriptions that onDestroy removes.
 */
package com.belravel.bluetoothcontrol.TV_K01;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.belravel.bluetoothcontrol.TV_10.ModeChoiceFragment;
import com.belravel.bluetoothcontrol.TV_10.bean.CurrentModeTV10Event;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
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

/**
 * State is split between these fields and shared preferences; keys such as currentMode_tv,
 * hasU_tv, hasSd_tv, hasPc_tv and currentmode_tv_2825 are reread by each handler instead of
 * cached, so a write in one handler is what the next handler sees.
 */
public class MainControlFragmentForTVK01 extends BaseFragment {


    /**
     * Set from getActivity() in initContentView. The cast means this fragment only works inside
     * BrowserActivity, which supplies the media manager, the media list, setMode and the hotplug
     * and back-press hooks used below.
     */
    private BrowserActivity mActivity;
    /**
     * Used only by changeToSpeaker and changeToBlueth to move audio between the loudspeaker and a
     * Bluetooth SCO link when the child screen changes.
     */
    private AudioManager am;
    private Toast mToast;
    private BottomBar tv_bottomBar;
    private TextView tv_modeshow_tv;
    private TextView tv_mic_tv, tv_mic_sound_tv;
    private FrameLayout messageView_tv;
    /**
     * 1 after startup, the home tab or a menu row has put a source screen in the frame or taken a
     * different menu row; 0 after the mode tab, the home tab's main-menu branch or a startup into
     * the main menu. The home tab and a reselected menu row re-show their screen only while it is
     * not 1, so a repeated tap does not redo the switch.
     */
    private int configOf = 0;
    /**
     * The activity's list of attached media codes, read once at startup: 1 sets hasSd_tv, 2 sets
     * hasU_tv and 5 sets hasPc_tv. Removal events delete the matching value from it.
     */
    private List<Integer> mListMode;
    /**
     * Label for the stored mode, rebuilt in showPopupWindowForOne and compared with each menu
     * entry; when the stored mode has no case there it keeps its previous value.
     */
    private String itemMode;
    /**
     * Input menu popup, built anew on each showPopupWindowForOne call; hotplug and pointer
     * handlers close it before switching screens.
     */
    private PopupWindow mPopupWindow;
    /**
     * Time of the last value each drag sent to the MCU (effect bar, music bar, mic bar); a drag
     * step within 100 ms of it is held back.
     */
    private long exitTime, exitTime_music, exitTime_mic;
    // Set while a bar's last drag step was held back by its 100 ms limit; the release sends it.
    private boolean skipped, skipped_music, skipped_mic;
    /**
     * Row index of the current menu entry, -1 when no entry matches the stored mode. A click on
     * another row runs that row's switch; a click on this row only restores its screen.
     */
    private int mCurrentChoice = -1;
    private Switch mVolmue_Switch, mMute_Switch;
    private IndicatorSeekBar mSeekBar_music, mSeekBar_mic, mSeekBar_mic_sound;
    private TextView mVolumeShow, mMicVolumeShow, mEffectVolumeShow;
    private ImageView mVolumeReduce, mVolumePlus, mMicReduce, mMicPlus, mEffectReduce, mEffectPlus;
    /**
     * Taken once from the activity and passed to every MCUComm call; also used for pauseForLove.
     */
    private MediaServiceManager mediaManager;
    private int mode_choice_mcu, showVolume, mMicVolume, maxVolume, mEffectVolume;

    private InputOrModeMenuAdapter mAdapter;

    /**
     * Bound to the looper of the thread that constructs the fragment; carries the delayed
     * fallbacks, the 200 ms popup dismissal, the 100 ms pauseForLove calls and the results of the
     * timer countdowns.
     */
    private Handler mHandler = new Handler();
    /**
     * Snapshot of the stored currentMode_tv taken in initContentView and read only by the two
     * startup switches; every later handler rereads the preference.
     */
    private int currentMode_tv;
    /**
     * Shares its parent with messageView_tv, and every screen change sets both weights together:
     * 0.5 and 0.5 split the height, 0 and 1 give the content frame all of it.
     */
    private LinearLayout menu_show_ll_tv;
    /**
     * Menu row 8 sets it to 1. A PC insertion while the stored mode is above 5 switches to the PC
     * screen only when it is 1, then resets it to 0.
     */
    private int ischocie_by_use = 0;// 用户选择 pc 选项的模式

    /**
     * Runs 3 s after the U disk is removed while in U disk mode. Without a PC, and while the screen
     * is attached and U disk is still the stored mode, it falls back to Bluetooth: mode 0 on the
     * activity and the MCU, half-height layout, bt view and label. Otherwise it does nothing.
     */
    private Runnable mRunnable_usb = new Runnable() {//U 盘拔出后若没有 PC，切回蓝牙模式
        @Override
        public void run() {
            // The mode and the PC flag are reread when the runnable fires, so a mode change or a
            // PC insertion during the 3 s wait stops the fallback; a missing hasPc_tv key counts
            // as no PC.
            if (isAdded() && SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 2
                    && !SharedPreferencesUtil.getBoolean(mActivity, "hasPc_tv", false)) {


                mActivity.setMode(0);
                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                showCurrentFragment("btFragment");
                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);//发送信息给 MCU
                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));

            }
        }
    };


    /**
     * Posted 3.5 s after every PC removal. It falls back to the bt screen, exactly as
     * mRunnable_usb does, only if the fragment is still attached, the stored mode is still 5 and
     * hasU_tv is false. A U disk insertion within the delay removes it from mHandler. A missing
     * hasU_tv key defaults to true, which leaves the mode unchanged.
     */
    private Runnable myRunnable = new Runnable() {//PC 拔出后仍处于 pc 模式且没有 U 盘时，自动跳到蓝牙模式
        @Override
        public void run() {
            if (mActivity != null) {
                if (isAdded()) {
                    int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                    if (mode == 5) {
                        if (!SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", true)) {
                            mActivity.setMode(0);
                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                            SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);//发送信息给 MCU
                            tv_modeshow_tv.setText(getResources().getString(R.string.orig1));

                        }
                    }
                }

            }
        }
    };

    @Override
    public int getContentView() {
        // Layout that supplies every view id looked up in initContentView.
        return R.layout.tv_10_mainmenu;
    }

    @Override
    public void initData() {

    }

    /**
     * Wires the screen in this order: EventBus registration, views and stored volumes, button and
     * bar listeners, mic-row visibility, mute state, mode label, media flags from the activity,
     * the startup screen, then the back-press, hotplug and tab listeners.
     */
    @Override
    public void initContentView(View view) {
        mActivity = (BrowserActivity) getActivity();
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        /**获取最大音量*/
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        messageView_tv = (FrameLayout) view.findViewById(R.id.messageViewTv);
        menu_show_ll_tv = (LinearLayout) view.findViewById(R.id.menu_show_tv);
        tv_bottomBar = (BottomBar) view.findViewById(R.id.bottomBar_tv);
        tv_modeshow_tv = (TextView) view.findViewById(R.id.modeshow_tv);
        tv_mic_tv = (TextView) view.findViewById(R.id.tv_mic);
        tv_mic_sound_tv = (TextView) view.findViewById(R.id.tv_mic_sound);
        currentMode_tv = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // The three presence flags are cleared before mListMode rebuilds them below, so values
        // from an earlier run do not carry over; a medium missing from the list leaves its flag
        // false.
        SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", false);// 用于判断 u盘是否插入
        SharedPreferencesUtil.putBoolean(mActivity, "hasSd_tv", false);//用于判断tf卡是否插入
        SharedPreferencesUtil.putBoolean(mActivity, "hasPc_tv", false);// 用于判断 pc 是否插入
        mode_choice_mcu = SharedPreferencesUtil.getint(mActivity, "mode_choice_tv", 0);// 获取保存的 MCU 的模式
        mSeekBar_music = (IndicatorSeekBar) view.findViewById(R.id.seekBar_music);// 主音量
        mSeekBar_mic = (IndicatorSeekBar) view.findViewById(R.id.seekBar_mic);// 麦克风音量
        mSeekBar_mic_sound = (IndicatorSeekBar) view.findViewById(R.id.seekBar_mic_sound);//混合音量
        // The stored main volume defaults to 40 and is copied to musicVolumeValue, so that key
        // matches the bar from the start.
        int sysvomlue = SharedPreferencesUtil.getint(mActivity, "sysVomlue_tv", 40);//获取保存的主音量
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", sysvomlue);//保存主音量
        mVolumeShow = (TextView) view.findViewById(R.id.volume_show);//主音量的显示 text
        mVolumeReduce = (ImageView) view.findViewById(R.id.reduce_volume);// 主音量的减号
        mVolumePlus = (ImageView) view.findViewById(R.id.plus_volume);//主音量的加号
        mMicVolumeShow = (TextView) view.findViewById(R.id.mic_volume_show);//麦克风音量的显示 text
        mMicReduce = (ImageView) view.findViewById(R.id.reduce_mic_volume);//麦克风音量的减号
        mMicPlus = (ImageView) view.findViewById(R.id.plus_mic_volume);// 麦克风音量的加号
        mEffectVolumeShow = (TextView) view.findViewById(R.id.effect_volume_show);//混合音量的显示 text
        mEffectReduce = (ImageView) view.findViewById(R.id.effect_reduce_volume);//混合音量的减号
        mEffectPlus = (ImageView) view.findViewById(R.id.effect_plus_volume);// 混合音量的加号
        // The mic level defaults to 40 and the mixed level to 15 when nothing is stored yet.
        int micvolume = SharedPreferencesUtil.getint(mActivity, "micVomlue_tv", 40);//获取保存的麦克风音量
        int micSoundvolume = SharedPreferencesUtil.getint(mActivity, "mic_sound_Vomlue_tv", 15);//获取保存的混合音量
        mSeekBar_music.setProgress(sysvomlue);// 设置主音量
        mVolumeShow.setText("Volume:" + sysvomlue);
        // Steps the main volume down by 1 with a floor of 0. The bar's listener acts only on
        // changes flagged fromUserTouch, so this handler sends to the MCU itself with 80 as the
        // top. It also saves musicVolumeValue and clock_init_vol, posts HomeVolumeEvent and
        // unmutes. Example: a bar at 1 goes to 0; a bar at 0 makes the tap do nothing.
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is read from the bar rather than kept in a field, so the step starts
                // from wherever a drag or an event last left the bar.
                showVolume = mSeekBar_music.getProgress();
                if (showVolume > 0) {
                    showVolume = showVolume - 1;
                    mVolumeShow.setText("Volume:" + showVolume);
                    mSeekBar_music.setProgress(showVolume);
                    /**保存最新音量值*/
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent event = new HomeVolumeEvent();
                    event.setVolume(showVolume);
                    EventBus.getDefault().post(event);
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);//向MCU发送音量信息
                    // Any main-volume change clears mute: the MCU gets 0x60 with 0 and the switch
                    // is unchecked. Unchecking runs the switch listener too, which sends 0x60 with
                    // 0 again and posts the unmuted event a second time.
                    if (mMute_Switch.isChecked()) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        mMute_Switch.setChecked(false);
                        postMuteEvent(false);
                    }
                }
            }
        });
        // Same as the minus button but steps up by 1 with a ceiling of 80, the same 80 passed as
        // the top to sendMusicVolume. Example: 79 becomes 80; at 80 a tap changes nothing and
        // sends nothing.
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVolume = mSeekBar_music.getProgress();
                if (showVolume < 80) {
                    showVolume = showVolume + 1;
                    mVolumeShow.setText("Volume:" + showVolume);
                    mSeekBar_music.setProgress(showVolume);
                    /**保存最新音量值*/
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent event = new HomeVolumeEvent();
                    event.setVolume(showVolume);
                    EventBus.getDefault().post(event);
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);//向MCU发送音量信息
                    if (mMute_Switch.isChecked()) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        mMute_Switch.setChecked(false);
                        postMuteEvent(false);
                    }
                }
            }
        });

        mSeekBar_mic.setProgress(micvolume);// 设置麦克风音量

        mMicVolumeShow.setText("Volume:" + micvolume);


        mSeekBar_mic_sound.setProgress(micSoundvolume);// 设置混合音量
        mEffectVolumeShow.setText("Volume:" + micSoundvolume);

        // Looked up after the button listeners above are set; those listeners read mMute_Switch
        // only when clicked, which happens after initContentView returns.
        mMute_Switch = (Switch) view.findViewById(R.id.switch_tv_mute);

        // mode_choice_tv 0 shows the mic and mixed rows. Any other value, including the -1 used
        // for a missing key, hides them with INVISIBLE, which keeps their space in the layout.
        // CurrentModeTV10Event applies the same rule later.
        int mode_obtain = SharedPreferencesUtil.getint(mActivity, "mode_choice_tv", -1);
        if (mode_obtain == 0) {
            mSeekBar_mic.setVisibility(View.VISIBLE);
            mSeekBar_mic_sound.setVisibility(View.VISIBLE);
            tv_mic_tv.setVisibility(View.VISIBLE);
            tv_mic_sound_tv.setVisibility(View.VISIBLE);
            mMicVolumeShow.setVisibility(View.VISIBLE);
            mMicReduce.setVisibility(View.VISIBLE);
            mMicPlus.setVisibility(View.VISIBLE);
            mEffectVolumeShow.setVisibility(View.VISIBLE);
            mEffectReduce.setVisibility(View.VISIBLE);
            mEffectPlus.setVisibility(View.VISIBLE);


        } else {

            mSeekBar_mic.setVisibility(View.INVISIBLE);
            mSeekBar_mic_sound.setVisibility(View.INVISIBLE);
            tv_mic_sound_tv.setVisibility(View.INVISIBLE);
            tv_mic_tv.setVisibility(View.INVISIBLE);
            mMicVolumeShow.setVisibility(View.INVISIBLE);
            mMicReduce.setVisibility(View.INVISIBLE);
            mMicPlus.setVisibility(View.INVISIBLE);
            mEffectVolumeShow.setVisibility(View.INVISIBLE);
            mEffectReduce.setVisibility(View.INVISIBLE);
            mEffectPlus.setVisibility(View.INVISIBLE);

        }
        // The stored state is applied before the listener below is attached, so restoring a
        // checked switch here sends nothing to the MCU.
        if (SharedPreferencesUtil.getint(mActivity, "mute_state", 0) == 1) {//判断静音状态，并设置开关状态

            mMute_Switch.setChecked(true);
        } else {

            mMute_Switch.setChecked(false); //默认是不静音的

        }
        // Runs whenever the checked state really changes, from a tap or from any setChecked call
        // in this class. Each run sends 0x60 with 1 or 0 to the MCU and posts OpenVolumeEvent. A
        // setChecked call with the state the switch already has does not run it.
        mMute_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//静音按钮的开关事件
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 1);
                    postMuteEvent(true);

                } else {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                    postMuteEvent(false);

                }
            }
        });


        mSeekBar_music.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {//主音量的滑动事件
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Changes not flagged fromUserTouch are ignored here; code that moves the bar
                // sends its own value.
                if (fromUserTouch) {
                    // Throttles the drag: a step is sent only if more than 100 ms have passed
                    // since the last sent step. Example: a step is sent at t=0, a step at t=60 is
                    // held back and sets skipped_music, and a step at t=130 is sent and restamps
                    // exitTime_music. The text updates only on sent steps.
                    skipped_music = System.currentTimeMillis() - exitTime_music <= 100;
                    if (!skipped_music) {
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                        mVolumeShow.setText("Volume:" + seekBar.getProgress());
                        exitTime_music = System.currentTimeMillis();
                        if (mMute_Switch.isChecked()) {
                            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                            mMute_Switch.setChecked(false);
                            postMuteEvent(false);
                        }

                    }
                }
            }

            // On release the value is posted as HomeVolumeEvent and saved as both musicVolumeValue
            // and systemVolumeValue, and sent when the drag's last step was held back.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicator) {
                int progress = mSeekBar_music.getProgress();
                HomeVolumeEvent event = new HomeVolumeEvent();
                event.setVolume(progress);
                EventBus.getDefault().post(event);
                mVolumeShow.setText("Volume:" + indicator.getProgress());
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", progress);
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", progress);
                // Example: after a send at t=0, the last step at t=40 was held back. Without this
                // send the MCU would keep the t=0 value while the bar shows the new one.
                if (skipped_music) {
                    skipped_music = false;
                    MCUComm.sendMusicVolume(mediaManager, progress, 80);
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }
        });
        // Steps the mic level down by 1 with a floor of 0 and sends it through sendTV10Vomlue with
        // first byte 0x01, the same byte the mic bar uses. Unlike the main volume it is neither
        // saved nor posted. If muted, it unmutes through the switch, whose listener posts the
        // unmuted event.
        mMicReduce.setOnClickListener(new View.OnClickListener() {// 麦克风音量的减号
            @Override
            public void onClick(View view) {
                mMicVolume = mSeekBar_mic.getProgress();
                if (mMicVolume > 0) {
                    mMicVolume = mMicVolume - 1;
                    mMicVolumeShow.setText("Volume:" + mMicVolume);
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x01, (byte) mMicVolume);//向mcu发送当前音量
                    mSeekBar_mic.setProgress(mMicVolume);
                    if (mMute_Switch.isChecked()) {

                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        mMute_Switch.setChecked(false);

                    }
                }

            }
        });
        // Steps up by 1 and then clamps at 60, so a tap at 60 still resends 60 and still clears
        // mute. Example: 59 gives 60; at 60 the step gives 61, which is clamped back to 60.
        mMicPlus.setOnClickListener(new View.OnClickListener() {//麦克风音量的加号
            @Override
            public void onClick(View view) {
                mMicVolume = mSeekBar_mic.getProgress();
                mMicVolume = mMicVolume + 1;
                if (mMicVolume >= 60) {
                    mMicVolume = 60;
                }
                mMicVolumeShow.setText("Volume:" + mMicVolume);
                MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x01, (byte) mMicVolume);
                mSeekBar_mic.setProgress(mMicVolume);
                if (mMute_Switch.isChecked()) {

                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                    mMute_Switch.setChecked(false);

                }

            }
        });
        mSeekBar_mic.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {//麦克风音量的滑动事件
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                if (fromUserTouch) {
                    // Same 100 ms throttle as the music bar, using exitTime_mic and skipped_mic;
                    // sent steps also clear mute through the switch.
                    skipped_mic = System.currentTimeMillis() - exitTime_mic <= 100;
                    if (!skipped_mic) {
                        MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x01, (byte) seekBar.getProgress());
                        mMicVolumeShow.setText("Volume:" + seekBar.getProgress());
                        exitTime_mic = System.currentTimeMillis();

                        if (mMute_Switch.isChecked()) {

                            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                            mMute_Switch.setChecked(false);

                        }

                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicator) {
                // The final value is sent only when the last drag step was held back; otherwise
                // the MCU already has it. Nothing is saved on release.
                if (skipped_mic) {
                    skipped_mic = false;
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x01, (byte) indicator.getProgress());
                    mMicVolumeShow.setText("Volume:" + indicator.getProgress());
                }
            }
        });
        // The mixed level uses first byte 0x02 and a range of 0 to 30. Its buttons and bar never
        // touch mute, unlike the main and mic controls.
        mEffectReduce.setOnClickListener(new View.OnClickListener() {// 混合音量的减号
            @Override
            public void onClick(View view) {
                mEffectVolume = mSeekBar_mic_sound.getProgress();
                if (mEffectVolume > 0) {
                    mEffectVolume = mEffectVolume - 1;
                    mSeekBar_mic_sound.setProgress(mEffectVolume);
                    mEffectVolumeShow.setText("Volume:" + mEffectVolume);
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x02, (byte) mEffectVolume);

                }
            }
        });
        // Top is 30: a bar at 29 goes to 30, and a tap at 30 sends nothing.
        mEffectPlus.setOnClickListener(new View.OnClickListener() {//混合音量的加号
            @Override
            public void onClick(View view) {
                mEffectVolume = mSeekBar_mic_sound.getProgress();
                if (mEffectVolume < 30) {
                    mEffectVolume = mEffectVolume + 1;
                    mSeekBar_mic_sound.setProgress(mEffectVolume);
                    mEffectVolumeShow.setText("Volume:" + mEffectVolume);
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x02, (byte) mEffectVolume);
                }
            }
        });
        mSeekBar_mic_sound.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {//混合音量的滑动事件
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                if (fromUserTouch) {
                    // Same 100 ms throttle, using the shared-named fields exitTime and skipped.
                    skipped = System.currentTimeMillis() - exitTime <= 100;
                    if (!skipped) {
                        MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x02, (byte) seekBar.getProgress());
                        exitTime = System.currentTimeMillis();
                        mEffectVolumeShow.setText("Volume:" + seekBar.getProgress());
                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicator) {
                // Sends the released value only when the last drag step was held back.
                if (skipped) {
                    skipped = false;
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x02, (byte) indicator.getProgress());
                    mEffectVolumeShow.setText("Volume:" + indicator.getProgress());
                }
            }
        });


        /**显示当前模式*/
        switch (currentMode_tv) {
            // Modes without a case here, such as 3 or -1, leave whatever label the layout set;
            // mode 3 gets its label in the startup switch below when its screen is restored.
            case 0:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                break;
            case 1:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig2));
                break;
            case 2:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig3));
                break;
            case 5:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig13));
                break;
            case 6:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig23));
                break;
            case 33:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig5));
                break;
            case 48:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig11));
                break;
            case 56:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig10));
                break;
        }
        // Rebuilds the presence flags from the activity's media list. Codes other than 1, 2 and 5
        // are ignored, and an empty list leaves all three flags false.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            for (int i = 0, size = mListMode.size(); i < size; i++) {
                int mMode = mListMode.get(i);
                switch (mMode) {
                    case 1:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasSd_tv", true);
                        break;
                    case 2:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", true);
                        break;
                    case 5:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasPc_tv", true);
                        break;
                }
            }
        }
        // Restores a source mode only when its medium is present and currentmode_tv_2825 names the
        // same source. Otherwise it falls back to bt: input byte 0x00, setMode(0) and stored mode
        // 0. Example: mode 2 is stored and hasU_tv is true, but currentmode_tv_2825 is 0, so the
        // bt screen is shown and the mode becomes 0.
        switch (currentMode_tv) {
            case 0:
                configOf = 1;
                showCurrentFragment("btFragment");
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                break;
            case 1:
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)
                        && ((SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1)) == 1)) {//如果存在 TF 卡并且还在这个界面，直接进入这个界面，保持主机界面和界面 Fragment 一致
                    configOf = 1;
                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                    showCurrentFragment("tfFragment");
                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                } else {
                    configOf = 1;
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);//发送信息给 MCU
                    mActivity.setMode(0);
                    tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);

                }
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                break;
            case 2:
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", false)
                        && ((SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1)) == 2)) {//如果存在 u 盘切界面未变，直接进入 U 盘界面
                    configOf = 1;
                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                    showCurrentFragment("usbFragment");
                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                } else {
                    configOf = 1;

                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);//发送信息给 MCU
                    mActivity.setMode(0);
                    tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);

                }
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                break;
            // Mode 3 is restored under the same test as mode 1, hasSd_tv and currentmode_tv_2825
            // equal to 1, which matches menu row 6: that row also needs hasSd_tv and calls
            // setMode(1) for loveFragment.
            case 3:
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)
                        && ((SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1)) == 1)) {
                    configOf = 1;

                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    showCurrentFragment("loveFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 3);
                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                    tv_modeshow_tv.setText(getResources().getString(R.string.orig4));
                } else {
                    configOf = 1;
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);//发送信息给 MCU
                    mActivity.setMode(0);
                    tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);

                }
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                break;
            // On success the PC branch marks isPcMode and leaves configOf as it was, 0 on a first
            // start. The fallback matches the other cases but also sets isBT.
            case 5:
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc_tv", false)
                        && ((SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1)) == 5)) {
                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

                    showCurrentFragment("pcFragment");
                    tv_modeshow_tv.setText(getResources().getString(R.string.orig13));

                } else {
                    configOf = 1;
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);//发送信息给 MCU
                    mActivity.setMode(0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                    tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                    showCurrentFragment("btFragment");

                }
                SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                break;
            // Values above 5, the modes stored by menu rows 0 to 3, open the main menu with
            // configOf 0. Mode 4, -1 or any other value at or below 5 not handled above shows no
            // child screen.
            default:
                if (currentMode_tv > 5) {// 其余音效模式进入主菜单
                    configOf = 0;
                    showCurrentFragment("mainFragment");
                }
                break;

        }


        // While this fragment is alive, a back press opens the activity's side menu and reports
        // the press handled. With the menu already open it returns false and leaves the press to
        // the activity. onDestroy clears this listener.
        mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {

            @Override
            public boolean onBackPressed() {
                //如果菜单已经展开就不展开，如果没有展开，则展开
                if (!mActivity.isMenuShowing()) {
                    mActivity.toggle();//弹出左面的侧边滑动栏
                    return true;
                }
                return false;
            }
        });
        // Receives media changes from the activity. Types 1, 3 and 4 change the U disk, TF card
        // and PC flags; isVisibility false is a removal and true an insertion. Events that arrive
        // once the fragment is detached are dropped by the isAdded check.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {//各信息点
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                if (mActivity != null) {
                    if (isAdded()) {
                        if (!event.isVisibility()) {
                            int eventType = event.getType();
                            switch (eventType) {
                                case 1:
                                    // Integer.valueOf makes this remove(Object), which deletes the
                                    // value 2; remove(2) with an int would delete the element at
                                    // index 2.
                                    mListMode.remove(Integer.valueOf(2));
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", false);
                                    SharedPreferencesUtil.putInt(mActivity, "isdetectionU_tv", 0);
                                    int mode_u = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                    if (mode_u == 2) {
                                        // A PC insertion within the 3 s window removes this
                                        // pending runnable. A U removal in any mode other than 2
                                        // schedules nothing.
                                        mHandler.postDelayed(mRunnable_usb, 3000);//延时后再判断 PC 端是否存在
                                    }
                                    break;
                                case 3:
                                    mListMode.remove(Integer.valueOf(1));
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasSd_tv", false);
                                    int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                    // Acts only when the TF card was in use (mode 1, or mode 3 for
                                    // loveFragment). It moves to the U disk screen if hasU_tv,
                                    // else to bt, each with a 2 s alert. The U branch calls
                                    // setMode(2) without sending an input byte, while the bt
                                    // branch sends 0x00.
                                    if (mode == 1 || mode == 3) {
                                        boolean hasU = SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", false);
                                        if (hasU) {
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNSDToUSB))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(2000)
                                                    .show();
                                            SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 0);
                                            mActivity.setMode(2);
                                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                            showCurrentFragment("usbFragment");
                                            tv_modeshow_tv.setText(getResources().getString(R.string.orig3));


                                        } else {
                                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                            mActivity.setMode(0);
                                            showCurrentFragment("btFragment");
                                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                            tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNSDToBt))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(2000)
                                                    .show();

                                        }
                                    }

                                    break;
                                case 4:
                                    mListMode.remove(Integer.valueOf(5));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasPc_tv", false);
                                    SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_tv", 0);
                                    // Always schedules myRunnable 3.5 s later; that runnable
                                    // decides then, from the stored mode and hasU_tv, whether to
                                    // fall back to bt.
                                    mHandler.postDelayed(myRunnable, 3500);
                                    break;
                            }
                        } else {
                            int type = event.getType();
                            switch (type) {
                                case 1:
                                    // Cancels any pending PC-removal fallback. Stored mode -1
                                    // changes nothing. Modes above 5 only set isInsertU_tv to 1
                                    // and keep the current screen. Modes 0 to 5 switch at once to
                                    // the U disk screen with setMode(2), stored mode 2 and
                                    // isInsertU_tv 0. isdetectionU_tv 1 also stops the pending
                                    // no-U alert.
                                    if (myRunnable != null) {
                                        mHandler.removeCallbacks(myRunnable);
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", true);
                                    SharedPreferencesUtil.putInt(mActivity, "isdetectionU_tv", 1);
                                    SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_tv", 0);
                                    int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                    if (mode != -1) {
                                        if (mode > 5) {
                                            SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                        } else {
                                            if (mPopupWindow != null) {
                                                if (mPopupWindow.isShowing()) {
                                                    mPopupWindow.dismiss();
                                                }
                                            }
                                            SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 0);
                                            mActivity.setMode(2);
                                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                            showCurrentFragment("usbFragment");
                                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                            tv_modeshow_tv.setText(getResources().getString(R.string.orig3));
                                        }
                                    }
                                    break;
                                case 3:
                                    // Same rule as the U insertion, with stored mode 1,
                                    // setMode(1), tfFragment and isInsertSD_tv.
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasSd_tv", true);
                                    int mmode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                    if (mmode != -1) {
                                        if (mmode > 5) {
                                            SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                        } else {
                                            if (mPopupWindow != null) {
                                                if (mPopupWindow.isShowing()) {
                                                    mPopupWindow.dismiss();
                                                }
                                            }
                                            SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 0);
                                            mActivity.setMode(1);
                                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                            showCurrentFragment("tfFragment");
                                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 1);
                                            tv_modeshow_tv.setText(getResources().getString(R.string.orig2));
                                        }
                                    }
                                    break;
                                case 4:
                                    // Cancels the pending U-removal fallback, sets hasPc_tv and
                                    // clears hasU_tv. isdetectionPC_tv 1 stops the pending no-PC
                                    // alert. From modes 0 to 5 it switches at once with input byte
                                    // 0x05, setMode(5) and stored mode 5. From modes above 5 it
                                    // switches only if menu row 8 set ischocie_by_use, then clears
                                    // that flag; otherwise only the flags change.
                                    if (mRunnable_usb != null) {
                                        mHandler.removeCallbacks(mRunnable_usb);
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasPc_tv", true);
                                    SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", false);
                                    SharedPreferencesUtil.putInt(mActivity, "isdetectionU_tv", 0);
                                    SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_tv", 1);
                                    int mode_pc = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                    if (mode_pc > 5 && mode_pc != -1) {
                                        if (ischocie_by_use == 1) {
                                            SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                            mActivity.setMode(5);
                                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                            showCurrentFragment("pcFragment");
                                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 5);
                                            ischocie_by_use = 0;
                                            tv_modeshow_tv.setText(getResources().getString(R.string.orig13));

                                        }
                                    } else if (mode_pc < 6 && mode_pc != -1) {
                                        if (mPopupWindow != null) {
                                            if (mPopupWindow.isShowing()) {
                                                mPopupWindow.dismiss();
                                            }
                                        }
                                        SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                        mActivity.setMode(5);
                                        menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                        messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("pcFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 5);
                                        tv_modeshow_tv.setText(getResources().getString(R.string.orig13));
                                    }
                                    break;
                            }


                        }
                    }

                }

            }
        });
        /**将 tv_k01 有三个选项设置出来*/
        tv_bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                // Tapping the already selected third tab opens the input menu again; the select
                // listener handles the first tap on it.
                if (tabId == R.id.tab_recents_tv) {
                    showPopupWindowForOne(tv_bottomBar);
                }

            }
        });
        tv_bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // The home tab re-shows the source screen for stored modes 0 to 3 unless configOf
                // is already 1. Every other stored mode, 5 included, shows the main menu at half
                // height with configOf 0. Example: stored mode 2 with configOf 0 sets isInsertU_tv
                // to 1 and shows usbFragment at full height. The mode tab always shows
                // modeFragment at half height.
                switch (tabId) {
                    case R.id.tab_home_tv:
                        int mode_l = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                        if (mode_l == 0) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                configOf = 1;
                            }
                        } else if (mode_l == 1) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (mode_l == 2) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else if (mode_l == 3) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                configOf = 1;
                            }
                        } else {
                            configOf = 0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));

                        }
                        break;
                    case R.id.tab_mode:

                        configOf = 0;
                        showCurrentFragment("modeFragment");
                        menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                        messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                        break;
                    case R.id.tab_recents_tv:
                        showPopupWindowForOne(tv_bottomBar);
                        break;
                }
            }
        });

    }


    /**
     * Applies the startup mode_choice_tv rule at runtime: 0 shows the mic and mixed rows, any
     * other value hides them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CurrentModeTV10Event(CurrentModeTV10Event event) {
        if (event.getCurrentMode_tv() != 0) {
            mSeekBar_mic.setVisibility(View.INVISIBLE);
            mSeekBar_mic_sound.setVisibility(View.INVISIBLE);
            tv_mic_sound_tv.setVisibility(View.INVISIBLE);
            tv_mic_tv.setVisibility(View.INVISIBLE);
            mMicVolumeShow.setVisibility(View.INVISIBLE);
            mMicReduce.setVisibility(View.INVISIBLE);
            mMicPlus.setVisibility(View.INVISIBLE);
            mEffectVolumeShow.setVisibility(View.INVISIBLE);
            mEffectReduce.setVisibility(View.INVISIBLE);
            mEffectPlus.setVisibility(View.INVISIBLE);
        } else if (event.getCurrentMode_tv() == 0) {
            mSeekBar_mic.setVisibility(View.VISIBLE);
            mSeekBar_mic_sound.setVisibility(View.VISIBLE);
            tv_mic_sound_tv.setVisibility(View.VISIBLE);
            tv_mic_tv.setVisibility(View.VISIBLE);
            mMicVolumeShow.setVisibility(View.VISIBLE);
            mMicReduce.setVisibility(View.VISIBLE);
            mMicPlus.setVisibility(View.VISIBLE);
            mEffectVolumeShow.setVisibility(View.VISIBLE);
            mEffectReduce.setVisibility(View.VISIBLE);
            mEffectPlus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the input menu from tv_k01_input_menu each time it opens, marks the row whose text
     * equals the stored mode's label, and shows it half the screen wide while the window is dimmed
     * to 0.5. Row actions: rows 0 to 3 send 0x21, 0x38, 0x30 or 0x06 and store that byte as the
     * mode (33, 56, 48, 6). Row 4 sends pointer 0x02, row 5 opens tfFragment, row 6 loveFragment,
     * row 7 bt, and row 8 sends pointer 0x05.
     */
    private void showPopupWindowForOne(View parent) {//点击 extra 弹出listview

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View contentView = layoutInflater.inflate(R.layout.input_or_mode_choice_menu, null);
        ListView listView = contentView.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> lists = new ArrayList<>();
        int currentChoice = -1;
        String[] aListMcu = getResources().getStringArray(R.array.tv_k01_input_menu);
        int length = aListMcu.length;
        for (int i = 0; i < length; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setName(aListMcu[i]);
            // The stored mode is read on each pass but cannot change inside the loop, so itemMode
            // is the same for every row. If two entries share that label, both are marked and
            // currentChoice keeps the later index.
            int currentMode_tv = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
            switch (currentMode_tv) {
                case 0:
                    itemMode = getResources().getString(R.string.orig1);
                    break;
                case 1:
                    itemMode = getResources().getString(R.string.orig21);
                    break;
                case 2:
                    itemMode = getResources().getString(R.string.orig3);
                    break;
                case 3:
                    itemMode = getResources().getString(R.string.orig22);
                    break;
                case 5:
                    itemMode = getResources().getString(R.string.orig13);
                    break;
                case 6:
                    itemMode = getResources().getString(R.string.orig23);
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
            }
            // The current row is found by exact text match, so the labels chosen above must equal
            // entries of tv_k01_input_menu. If none matches, currentChoice stays -1 and no row
            // is taken as the current one.
            if (aListMcu[i].equals(itemMode)) {
                item.setCurrentChoice(true);
                currentChoice = i;
            } else {
                item.setCurrentChoice(false);
            }
            lists.add(item);

        }
        mAdapter = new InputOrModeMenuAdapter(mActivity, lists);
        mAdapter.setType(0);
        listView.setAdapter(mAdapter);
        // Reset from the stored mode on each open. Rows 4 and 8 do not write currentMode_tv
        // themselves, so after clicking one of them the row counts as current next time only if a
        // later handler stored the matching mode.
        mCurrentChoice = currentChoice;
        mAdapter.setmCurrentChoice(currentChoice);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // A click that lands after the fragment is detached does nothing.
                if (mActivity != null && isAdded()) {

                    // Every row click clears mute first, including a click on the current row.
                    if (mMute_Switch.isChecked()) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
                        mMute_Switch.setChecked(false);
                        postMuteEvent(false);
                    }
                    // On a different row, configOf becomes 1 and the adapter highlight moves to
                    // the clicked row before the row's own action runs.
                    if (postion != mCurrentChoice) {
                        configOf = 1;
                        mCurrentChoice = postion;
                        mAdapter.setmCurrentChoice(mCurrentChoice);
                        mAdapter.notifyDataSetChanged();
                        switch (postion) {
                            case 0:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x21);
                                // pauseForLove runs 100 ms after the input byte is sent, on
                                // mHandler's thread.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 33);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig5));


                                break;
                            case 1:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x38);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 56);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig10));

                                break;
                            case 2:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x30);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 48);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig11));

                                break;
                            case 3:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x06);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 6);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig23));

                                break;
                            case 4:
                                // Row 4 stores no mode here. It sends switchPointer_TYb03 with
                                // 0x02, and the U disk screen is opened only by
                                // onSwichPointerEventLiseter when a finished SwichPointerEvent for
                                // mode 2 arrives.
                                MCUComm.switchPointer_TYb03(mediaManager, (byte) 0x02);
                                break;
                            case 5:
                                // Needs hasSd_tv. isInsertSD_tv becomes 1 when loveFragment's mode
                                // 3 was stored or currentmode_tv_2825 is already 1, and setMode(1)
                                // is skipped when currentmode_tv_2825 is already 1. No input byte
                                // is sent. Without a card only a 200 ms alert appears.
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)) {
                                    int ssdstore = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                    if (ssdstore == 3 || SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                    }
                                    if ((SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1)) != 1) {
                                        mActivity.setMode(1);
                                    }
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                    mPopupWindow.dismiss();
                                    showCurrentFragment("tfFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 1);
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig21));
                                } else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(200)
                                            .show();

                                }

                                break;
                            case 6:
                                // Also needs hasSd_tv: pauses playback, calls setMode(1), shows
                                // loveFragment, stores mode 3 and sends input byte 0x01.
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)) {
                                    mediaManager.pauseForLove();
                                    mActivity.setMode(1);
                                    mPopupWindow.dismiss();
                                    showCurrentFragment("loveFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 3);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig22));
                                } else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(200)
                                            .show();
                                }

                                break;
                            case 7:
                                // Always sends input byte 0x00, but calls setMode(0) only when
                                // currentmode_tv_2825 is not already 0.
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                int mode_obtain = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);
                                if (mode_obtain != 0) {
                                    mActivity.setMode(0);

                                }
                                mPopupWindow.dismiss();
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                                break;
                            case 8://点击pc 模式的时候
                                // Like row 4, no screen changes here; the PC screen comes from the
                                // pointer event handler, or from a PC insertion, which checks the
                                // flag set next.
                                MCUComm.switchPointer_TYb03(mediaManager, (byte) 0x05);
                                ischocie_by_use = 1;
                                break;
                        }
                        // Rows 0 to 3 store modes 33, 56, 48 and 6, all at least 6, so the height
                        // is always split in half here before the main menu is shown. When
                        // isCreate_main is 2 and the fragment is added, the second call hides the
                        // same main fragment and shows it again.
                        if (postion < 4) {
                            int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                            if (mode >= 6) {
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                            }
                            showCurrentFragment("mainFragment");
                            if ((SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0)) == 2 && currentFragment.isAdded()) {
                                showCurrentFragment("mainFragment");

                            }

                        }


                    } else {// 再次点击当前选项时，回到对应界面
                        // A click on the current row, matched by index, restores that row's screen
                        // while configOf is not 1; rows 0 to 3 do nothing here. Rows 4 to 8 store
                        // modes 2, 1, 3, 0 and 5 and send no input byte; only row 8 calls
                        // setMode(5), and only when currentmode_tv_2825 is not 5.
                        switch (postion) {
                            case 4:
                                if (configOf != 1) {
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                    int smode = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);
                                    if (smode == 2) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                    showCurrentFragment("usbFragment");
                                    configOf = 1;
                                }
                                break;
                            case 5:
                                if (configOf != 1) {
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                    int smdcardmode = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);
                                    if (smdcardmode == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 1);
                                    showCurrentFragment("tfFragment");
                                    configOf = 1;
                                }
                                break;
                            case 6:
                                if (configOf != 1) {
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 3);
                                    showCurrentFragment("loveFragment");
                                    configOf = 1;
                                }
                                break;
                            case 7:
                                if (configOf != 1) {
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                                    showCurrentFragment("btFragment");
                                    configOf = 1;
                                }
                                break;
                            case 8:
                                if (configOf != 1) {
                                    int smode = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);
                                    if (smode != 5) {
                                        mActivity.setMode(5);
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 5);
                                    configOf = 1;
                                }
                                break;
                        }
                    }
                    // The popup closes 200 ms after any click. mPopupWindow is read when the
                    // runnable runs, and the isShowing check skips a popup a row handler already
                    // closed.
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
        // Width is half the screen. Focusable true lets a tap outside or back close it, and that
        // runs the dismiss listener that restores full alpha.
        int width = ScreenUtils.getScreenWidth(mActivity);

        mPopupWindow = new PopupWindow(contentView,
                width / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // The position from PopupWindowUtil is moved 1000 px left. With START and TOP gravity,
        // showAtLocation treats the pair as an offset from the window's top-left corner.
        int[] position = PopupWindowUtil.calculatePopWindowPos(parent, contentView);
        position[0] = position[0] - 1000;
        // The host window is dimmed to 0.5 here and set back to 1 by the dismiss listener, so
        // every way of closing the popup undoes the dimming.
        setBackgroundAlpha(0.5f, mActivity);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                setBackgroundAlpha(1, mActivity);
            }
        });

        mPopupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, position[0], position[1]);

    }

    /**
     * Sets the host window's alpha, 1 for opaque and 0.5 for half. The context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public void setBackgroundAlpha(float bgAlpha, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void onDestroy() {
        if (mActivity != null) {
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // isHiddenFortv is written 1 in onStop and 0 here and in onResume.
        SharedPreferencesUtil.putInt(mActivity, "isHiddenFortv", 0);
        mHandler.removeCallbacks(mRunnable_usb);
        removeFragment("tfFragment");
        removeFragment("loveFragment");
        removeFragment("pcFragment");
        removeFragment("btFragment");
        removeFragment("usbFragment");
        removeFragment("modeFragment");
        removeFragment("mainFragment");
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        SharedPreferencesUtil.putInt(mActivity, "isHiddenFortv", 0);
        super.onResume();
    }

    /**
     * Replaces everything in messageViewTv with the given fragment in one commit. Unlike the
     * tag-based overload it does not update currentFragment, remove siblings or change audio
     * routing. A null fragment is ignored.
     */
    public void showCurrentFragment(Fragment fragment, String tag) {
        if (fragment == null) return;
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        //开启一个事物
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.messageViewTv, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Child screen last shown in messageViewTv, null before the first showCurrentFragment(String).
     * It is hidden, not removed, when another tag is shown.
     */
    private Fragment currentFragment;

    /**
     * Hides the current child, then shows the fragment already registered under the tag or creates
     * one. Creating a source screen (tf, usb, love, bt, pc) first removes the other four, so a new
     * source screen never joins an old one. Showing mainFragment then drops usb, tf and love.
     * Last, bt routes audio through changeToBlueth, main, usb, tf, love and pc route to the
     * speaker, and modeFragment leaves routing as it is.
     */
    private void showCurrentFragment(String tag) {

        if (currentFragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment == null) {
            switch (tag) {
                case "mainFragment":
                    currentFragment = new MainMenuFragment();

                    break;
                case "tfFragment":
                    removeFragment("usbFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(2);
                    break;
                case "usbFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("pcFragment");
                    removeFragment("btFragment");
                    currentFragment = MusicLoadFragment.newInstance(1);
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
                case "modeFragment":
                    currentFragment = new ModeChoiceFragment();

            }
            // The tag given to add is what later findFragmentByTag lookups and removeFragment
            // calls rely on.
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.messageViewTv, currentFragment, tag).commit();
        } else {
            mActivity.getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
        if (tag.equals("mainFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }
        if (tag.equals("btFragment")) {
            changeToBlueth();
        } else if (tag.equals("mainFragment") ||
                tag.equals("usbFragment") || tag.equals("tfFragment") || tag.equals("loveFragment") || tag.equals("pcFragment")) {
            changeToSpeaker();
        }

    }

    /**
     * Routes audio to the loudspeaker: communication mode, SCO stopped and off, speakerphone on.
     * Runs each time a non-bt source or the main menu is shown.
     */
    public void changeToSpeaker() {
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(true);
    }

    /**
     * Normal mode with a Bluetooth SCO link started and marked on, speakerphone off; runs each
     * time the bt screen is shown.
     */
    public void changeToBlueth() {
        am.setMode(AudioManager.MODE_NORMAL);
        am.startBluetoothSco();
        am.setSpeakerphoneOn(false);
        am.setBluetoothScoOn(true);
    }


    /**
     * Removes the fragment registered under the tag, and does nothing when none is.
     * commitAllowingStateLoss lets this run after the activity's state is saved, as from
     * onDestroy, without throwing.
     */
    private void removeFragment(String tag) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {

        int mVolumeCurrent = event.getCurrentVomlue();
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", mVolumeCurrent);
        mSeekBar_music.setProgress(mVolumeCurrent);
        mVolumeShow.setText("Volume:" + mVolumeCurrent);

    }

    @Override
    public void onStop() {
        super.onStop();

        SharedPreferencesUtil.putInt(mActivity, "isHiddenFortv", 1);
    }

    /**
     * Shared by both pointer countdowns and created on first use. Each countdown adds another task
     * to it, and onDestroy cancels it together with all its tasks.
     */
    private Timer timer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwichPointerEventLiseter(SwichPointerEvent event) {
        if (event.isSwichOver()) {
            int mode = event.getSwichMode();
            switch (mode) {
                case 2:
                    if (mActivity != null) {
                        // Both operands of & are evaluated, and the result is the same as with &&.
                        if (!SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", false) & isAdded()) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000)
                                    .show();
                            // isdetectionU_tv 0 means no U disk seen yet; a U insertion sets it to
                            // 1, which stops the second alert.
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU_tv", 0);
                            // i starts at 3. The timer fires first after 1 s and then every
                            // second, so the runs at 1, 2 and 3 s count i down to 0. The run at
                            // about 4 s posts the check to mHandler and cancels the task. The
                            // modeOfNoUOfAt alert shows only if the fragment is still attached and
                            // no insertion set the flag.
                            TimerTask timerTask = new TimerTask() {
                                int i = 3;

                                @Override
                                public void run() {
                                    if (i > 0) {
                                        i--;
                                    } else {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionU_tv", 0) == 0) {
                                                    Alerter.create(mActivity)
                                                            .setTitle(mActivity.getResources().getString(R.string.reminder_twe))
                                                            .setText(mActivity.getResources().getString(R.string.modeOfNoUOfAt))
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

                        } else if (mActivity != null) {
                            if ((SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", false)) & isAdded()) {

                                // When currentmode_tv_2825 is already 2, isInsertU_tv becomes 1
                                // and input byte 0x02 is sent. Otherwise setMode(2) is called
                                // instead and no byte is sent here.
                                if ((SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1)) == 2) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x02);
                                }
                                if ((SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1)) != 2) {
                                    mActivity.setMode(2);
                                }


                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                mPopupWindow.dismiss();
                                showCurrentFragment("usbFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig3));
                            }
                        }
                    }

                    break;
                case 5:
                    if (mActivity != null) {
                        // With hasPc_tv the PC screen opens at once, with isPcMode, input byte
                        // 0x05, setMode(5) and stored mode 5. Without it the same alert and
                        // four-second countdown run, this time checking isdetectionPC_tv, which a
                        // PC insertion sets to 1.
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc_tv", false)) {
                            if (isAdded()) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                mActivity.setMode(5);
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                showCurrentFragment("pcFragment");
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig13));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 5);
                            }
                        } else if (!SharedPreferencesUtil.getBoolean(mActivity, "hasPc_tv", false) & isAdded()) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000)
                                    .show();
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_tv", 0);
                            TimerTask timerTask = new TimerTask() {
                                int i = 3;

                                @Override
                                public void run() {
                                    if (i > 0) {
                                        i--;
                                    } else {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionPC_tv", 0) == 0) {
                                                    Alerter.create(mActivity)
                                                            .setTitle(mActivity.getResources().getString(R.string.reminder_twe))
                                                            .setText(mActivity.getResources().getString(R.string.modeOfNoPCOfAt))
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
                        }
                    }
                    break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventLister(MusicVolumeEvent event) {
        int mHomeCurrentVomlue = event.getMusicVolume();
        mSeekBar_music.setProgress(mHomeCurrentVomlue);
        mVolumeShow.setText("Volume:" + mHomeCurrentVomlue);
        if (mMute_Switch.isChecked()) {
            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0);
            mMute_Switch.setChecked(false);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent event) {
        if (event.isMute()) {
            if (!mMute_Switch.isChecked()) {
                mMute_Switch.setChecked(true);
            }
        } else {
            if (mMute_Switch.isChecked()) {
                mMute_Switch.setChecked(false);
            }
        }
    }

    /**
     * Publishes the mute state as OpenVolumeEvent, with isPost as the event's muted flag. Called
     * by the switch listener and by the unmute steps in the volume and menu handlers.
     */
    public void postMuteEvent(boolean isPost) {
        OpenVolumeEvent event = new OpenVolumeEvent();
        event.setMuted(isPost);
        EventBus.getDefault().post(event);
    }
}
