/*
 * Runs a control screen that sends volume, mic, effect, mute and input-mode commands through
 * MCUComm and swaps music pages inside the messageViewTv container. initContentView wires every
 * control and restores saved state. After that, the bottom bar, the popup menu from
 * showPopupWindowForOne, hotplug callbacks from BrowserActivity and EventBus events change what is
 * shown and played. Handlers share state mostly through SharedPreferencesUtil keys: currentMode_tv
 * holds the active mode and hasU_tv/hasSd_tv hold which media are present. They also share the
 * configOf flag and the currentFragment field. Every page change goes through showCurrentFragment,
 * which hides the old page, reuses or creates the new one by tag and then picks the audio route.
 * getContentView must run before initContentView because it alone sets mActivity, and onDestroy
 * undoes the callbacks, EventBus registration and child pages that setup created.
 */
package com.belravel.bluetoothcontrol.TV_10;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.belravel.bluetoothcontrol.TV_10.bean.CurrentModeTV10Event;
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

/**
 * Mode numbers used by this class: -1 means none saved, 0 shows btFragment, 1 shows tfFragment
 * (needs hasSd_tv), 2 shows usbFragment (needs hasU_tv) and 3 shows loveFragment (needs hasSd_tv).
 * The values above 5 that the menu stores (6, 7, 8, 33, 48, 56) are configuration inputs shown on
 * mainFragment. No handler in this class stores 4 or 5, and the start-up restore shows no page for
 * them.
 */
public class MainControlFragmentForTv10 extends BaseFragment {

    /**
     * Host activity, cast from getActivity in getContentView. That is its only assignment, so
     * every other method here depends on getContentView having run first.
     */
    private BrowserActivity mActivity;
    /**
     * Channel for every MCUComm command and for pauseForLove. It is taken from the host activity
     * once in initContentView and kept if already set.
     */
    private MediaServiceManager mediaManager;
    /**
     * Menu popup, built anew by each showPopupWindowForOne call. Menu click handlers and hotplug
     * handlers close it. It stays null until the menu has been opened once.
     */
    private PopupWindow mPopupWindow;
    /**
     * Audio service handle. Only changeToSpeaker and changeToBlueth use it, each time
     * showCurrentFragment shows a page.
     */
    private AudioManager am;
    private TextView tv_modeshow_tv, tv_mic_tv, tv_mic_sound_tv;
    private BottomBar tv_bottomBar;
    /**
     * Saved mode, read once during setup. Later handlers read and write the currentMode_tv
     * preference directly and never update this field, so after the first change it can differ
     * from the stored value.
     */
    private int currentMode_tv;
    private FrameLayout messageView_tv;
    private LinearLayout menu_show_ll_tv;
    /**
     * Gate for re-showing a mode's own page. The home tab and a reselected menu row show that page
     * only while this is not 1, and then set it to 1. mainFragment and modeFragment set it to 0,
     * and a click on any new menu row sets it to 1 before the mode is applied.
     */
    private int configOf = 0;
    private Toast mToast;

    /**
     * Media entry list from the host activity. During setup, entry 1 sets hasSd_tv and entry 2
     * sets hasU_tv. Unplug events remove those entries by value.
     */
    private List<Integer> mListMode;
    /**
     * Page now shown in messageViewTv. showCurrentFragment hides it before switching and then
     * points it at the page it shows. The menu handlers check isAdded on it.
     */
    private Fragment currentFragment;
    private Switch mVolmue_Switch, mMute_Switch;
    private InputOrModeMenuAdapter mAdapter;
    /**
     * Index of the menu row that matches the saved mode, or -1 when none does. A click on this row
     * takes the reselect branches instead of switching modes.
     */
    private int mCurrentChoice = -1;
    /**
     * The plus and minus buttons keep music within 0 to 80, mic within 0 to 60 (0 to 80 when
     * versionName contains "T") and effect within 0 to 30. Drag limits come from the bars' own
     * settings.
     */
    private IndicatorSeekBar mSeekBar_music, mSeekBar_mic, mSeekBar_mic_sound;
    private int showVolume;
    private int mMicVolume, mEffectVolume;
    private ImageView mVolumeReduce, mVolumePlus, mMicReduce, mMicPlus, mEffectReduce, mEffectPlus;
    private TextView mVolumeShow, mMicVolumeShow, mEffectVolumeShow;
    /**
     * Time of the last drag value actually sent for the effect, mic and music bars. Each starts at
     * 0, so the first drag step of a bar is always sent, and after that each bar sends at most one
     * value per 100 ms of dragging.
     */
    private long exitTime, exitTime_mic, exitTime_music;
    // Set while a bar's last drag step was held back by its 100 ms limit; the release sends it.
    private boolean skipped, skipped_mic, skipped_music;

    /**
     * Menu labels loaded by showPopupWindowForOne. A row's index is the position the click
     * handlers switch on, so the order of the string array must match their cases.
     */
    private String[] inputItems;
    /**
     * Label of the saved mode, compared with each menu row to find the current one. It is a field,
     * so it keeps its value between menu builds.
     */
    private String itemMode;
    private int maxVolume;
    /**
     * Runs the delayed pauseForLove calls and the delayed menu dismiss. The no-argument
     * constructor binds it to the looper of the thread that built the fragment.
     */
    private Handler mHandler = new Handler();

    @Override
    public void initData() {
    }

    /**
     * Picks the layout from the stored versionName and sets mActivity as a side effect.
     * initContentView looks up the same view ids with no null checks whichever layout is chosen,
     * so both layouts must define all of them.
     */
    @Override
    public int getContentView() {
        mActivity = (BrowserActivity) getActivity();
        String versionName = SharedPreferencesUtil.getString(mActivity, "versionName", "");
        if (versionName.contains("T")) {
            return R.layout.ad_300kmainmenu;
        }
        return R.layout.tv_10_mainmenu;
    }

    /**
     * Setup runs in a fixed order: register for events, find views, restore volumes and wire the
     * buttons and bars. Then it restores mute before attaching the mute listener, sets the mode
     * label and rebuilds the media flags from mListMode. Only then does it restore the mode's
     * page, because that restore reads the flags. Last it hooks the activity callbacks and the
     * bottom bar.
     */
    @Override
    public void initContentView(View view) {
        // EventBus throws when the same subscriber registers twice, so registration is guarded in
        // case the view is built again for this fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        messageView_tv = view.findViewById(R.id.messageViewTv);
        menu_show_ll_tv = view.findViewById(R.id.menu_show_tv);
        tv_bottomBar = view.findViewById(R.id.bottomBar_tv);
        tv_modeshow_tv = view.findViewById(R.id.modeshow_tv);
        tv_mic_tv = view.findViewById(R.id.tv_mic);
        tv_mic_sound_tv = view.findViewById(R.id.tv_mic_sound);
        // Read once here. The label switch and the start-up restore below both use this value.
        currentMode_tv = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // Both media flags are cleared first and set again from mListMode further down. A flag
        // left over from an earlier run therefore cannot send the start-up restore to a page whose
        // medium is not listed now.
        SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasSd_tv", false);
        mSeekBar_music = view.findViewById(R.id.seekBar_music);
        mSeekBar_mic = view.findViewById(R.id.seekBar_mic);
        mSeekBar_mic_sound = view.findViewById(R.id.seekBar_mic_sound);
        mVolumeShow = view.findViewById(R.id.volume_show);
        mVolumeReduce = view.findViewById(R.id.reduce_volume);
        mVolumePlus = view.findViewById(R.id.plus_volume);

        mMicVolumeShow = view.findViewById(R.id.mic_volume_show);
        mMicReduce = view.findViewById(R.id.reduce_mic_volume);
        mMicPlus = view.findViewById(R.id.plus_mic_volume);
        mEffectVolumeShow = view.findViewById(R.id.effect_volume_show);
        mEffectReduce = view.findViewById(R.id.effect_reduce_volume);
        mEffectPlus = view.findViewById(R.id.effect_plus_volume);


        // Music volume is restored from sysVomlue_tv, with 40 when never saved, and copied into
        // musicVolumeValue. Every later music change in this class writes that same key.
        int sysVomlue = SharedPreferencesUtil.getint(mActivity, "sysVomlue_tv", 40);
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", sysVomlue);
        int micVomlue = SharedPreferencesUtil.getint(mActivity, "micVomlue_tv", 40);
        int micSoundVomlue = SharedPreferencesUtil.getint(mActivity, "mic_sound_Vomlue_tv", 15);
        // The music bar's listener is attached further down, so restoring its value here sends
        // nothing to the device.
        mSeekBar_music.setProgress(sysVomlue);
        mVolumeShow.setText("Volume:" + sysVomlue);
        // Steps music down by one from the bar's current value and stops at 0. setProgress is not
        // a user change, so the bar listener will not send it. This handler therefore stores,
        // posts a HomeVolumeEvent and sends sendMusicVolume(value, 80) itself. Example: a bar at
        // 25 shows 24, saves 24 under musicVolumeValue and clock_init_vol, and sends 24.
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume = mSeekBar_music.getProgress();
                if (showVolume > 0) {
                    showVolume--;
                    mVolumeShow.setText("Volume:" + showVolume);
                    mSeekBar_music.setProgress(showVolume);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent homeVolumeEvent = new HomeVolumeEvent();
                    homeVolumeEvent.setVolume(showVolume);
                    EventBus.getDefault().post(homeVolumeEvent);
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                    // mMute_Switch is assigned further down in this method, but a click can only
                    // come after setup, so it is set by then. Unchecking it also fires the switch
                    // listener, which sends the same 0x60/0x00 command and posts the same event a
                    // second time.
                    if (mMute_Switch.isChecked()) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                        mMute_Switch.setChecked(false);
                        postMuteEvent(false);
                    }
                }
            }
        });
        // Mirrors the minus button with an upper stop of 80, the same number passed as
        // sendMusicVolume's second argument. At 80 a tap does nothing at all: no send, no event,
        // no unmute.
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume = mSeekBar_music.getProgress();
                if (showVolume < 80) {
                    showVolume++;
                    mVolumeShow.setText("Volume:" + showVolume);
                    mSeekBar_music.setProgress(showVolume);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent homeVolumeEvent = new HomeVolumeEvent();
                    homeVolumeEvent.setVolume(showVolume);
                    EventBus.getDefault().post(homeVolumeEvent);
                    SharedPreferencesUtil.putInt(mActivity, "clock_init_vol", showVolume);
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                    if (mMute_Switch.isChecked()) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                        mMute_Switch.setChecked(false);
                        postMuteEvent(false);
                    }
                }
            }
        });
        // Mic defaults to 40 and effect to 15 when never saved. Only the bars and labels are set,
        // and nothing goes to the device during setup.
        mSeekBar_mic.setProgress(micVomlue);
        mMicVolumeShow.setText("Volume:" + micVomlue);

        mSeekBar_mic_sound.setProgress(micSoundVomlue);
        mEffectVolumeShow.setText("Volume:" + micSoundVomlue);
        // Found here, after the volume buttons' listeners that use it were created. Those
        // listeners read it only when clicked.
        mMute_Switch = view.findViewById(R.id.switch_tv_mute);

        // The mic and effect rows are visible only when mode_choice_tv is 0. Any other value,
        // including -1 when never saved, hides them. CurrentModeTV10Event toggles the same ten
        // views at run time, so both lists must change together.
        int currentModel = SharedPreferencesUtil.getint(mActivity, "mode_choice_tv", -1);
        if (currentModel == 0) {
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

        // The saved mute state is applied before the change listener is attached, so restoring it
        // sends no command and posts no event.
        int mute_state = SharedPreferencesUtil.getint(mActivity, "mute_state", 0);
        if (mute_state == 1) {
            mMute_Switch.setChecked(true);
        } else {
            mMute_Switch.setChecked(false);
        }
        // Every state change of the switch, whether by the user or by setChecked anywhere in this
        // class, sends 0x60 with 0x01 when checked or 0x00 when unchecked, then posts an
        // OpenVolumeEvent through postMuteEvent. This listener never writes mute_state; only the
        // "T" menu click handler does.
        mMute_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x01);
                    postMuteEvent(true);
                } else {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                    postMuteEvent(false);
                }
            }
        });

        // Music bar: drag steps are throttled to one send per 100 ms and the release sends a held
        // last step. Unlike the buttons, drag steps post no HomeVolumeEvent; the release posts
        // one.
        mSeekBar_music.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {
            }

            // On release this always refreshes the label, posts a HomeVolumeEvent and saves the
            // value under musicVolumeValue and systemVolumeValue. It sends to the device only when
            // the last drag step was held back; otherwise that value has already been sent.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int volume = mSeekBar_music.getProgress();

                mVolumeShow.setText("Volume:" + seekBar.getProgress());
                HomeVolumeEvent homeVolumeEvent = new HomeVolumeEvent();
                homeVolumeEvent.setVolume(volume);
                EventBus.getDefault().post(homeVolumeEvent);
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", volume);
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", volume);
                if (skipped_music) {
                    skipped_music = false;
                    MCUComm.sendMusicVolume(mediaManager, volume, 80);
                }


            }

            // A user step that comes more than 100 ms after the last send goes out and restarts
            // the window; a closer step only sets skipped_music. Example: steps 60 ms and 130 ms
            // after a send: the first is held and the second is sent. Changes with i false, such
            // as setProgress from the event handlers, do nothing here, so device-driven updates
            // are not echoed back.
            @Override
            public void onProgressChanged(IndicatorSeekBar bar, int value, float thumbPositionOnTickFloat, boolean i) {

                if (i) {
                    long currentTimeMillis = System.currentTimeMillis() - exitTime_music;
                    // The flag is rewritten on every user step, so it describes only the latest
                    // one. A held step followed by a sent step leaves nothing for the release to
                    // send.
                    skipped_music = currentTimeMillis <= 100;
                    if (currentTimeMillis > 100) {
                        MCUComm.sendMusicVolume(mediaManager, bar.getProgress(), 80);
                        mVolumeShow.setText("Volume:" + bar.getProgress());
                        exitTime_music = System.currentTimeMillis();
                        // Each sent drag step also unmutes, as the buttons do. Held steps do not,
                        // and the label only updates on sent steps.
                        if (mMute_Switch.isChecked()) {
                            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                            mMute_Switch.setChecked(false);
                            postMuteEvent(false);
                        }
                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPos, String textBelowTick, boolean fromUserTouch) {

            }
        });
        // Mic steps write no preference and post no event. The value goes straight to the device
        // through sendTV10Vomlue with first byte 0x01, then the bar is moved. The minus button
        // stops at 0.
        mMicReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMicVolume = mSeekBar_mic.getProgress();
                if (mMicVolume > 0) {
                    mMicVolume--;
                    mMicVolumeShow.setText("Volume:" + mMicVolume);
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x01, (byte) mMicVolume);
                    mSeekBar_mic.setProgress(mMicVolume);
                    // No postMuteEvent follows here; the switch listener fired by setChecked sends
                    // the command and posts the event.
                    if (mMute_Switch.isChecked()) {
                        MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                        mMute_Switch.setChecked(false);
                    }
                }
            }
        });
        // Increments first and clamps afterwards, so at the ceiling a tap still resends the
        // ceiling and still unmutes. Example: a version without "T" at 60 goes to 61, is clamped
        // back to 60, and 60 is sent. The version name is read again on every tap.
        mMicPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMicVolume = mSeekBar_mic.getProgress();
                mMicVolume++;
                String versionName = SharedPreferencesUtil.getString(mActivity, "versionName", "");
                if (versionName.contains("T")) {
                    if (mMicVolume >= 80) {
                        mMicVolume = 80;
                    }
                } else {
                    if (mMicVolume >= 60) {
                        mMicVolume = 60;
                    }
                }
                mMicVolumeShow.setText("Volume:" + mMicVolume);
                MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x01, (byte) mMicVolume);
                mSeekBar_mic.setProgress(mMicVolume);
                if (mMute_Switch.isChecked()) {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                    mMute_Switch.setChecked(false);
                }
            }

        });
        // Uses the same 100 ms drag throttle as the music bar, with exitTime_mic and skipped_mic.
        // On release it stores nothing and only sends a held last step.
        mSeekBar_mic.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (skipped_mic) {
                    skipped_mic = false;
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x01, (byte) seekBar.getProgress());
                    mMicVolumeShow.setText("Volume:" + seekBar.getProgress());
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPos, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar bar, int value, float thumbPositionOnTickFloat, boolean i) {
                if (i) {
                    long currentTimeMillis = System.currentTimeMillis() - exitTime_mic;
                    skipped_mic = currentTimeMillis <= 100;
                    if (currentTimeMillis > 100) {
                        MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x01, (byte) bar.getProgress());
                        mMicVolumeShow.setText("Volume:" + bar.getProgress());
                        exitTime_mic = System.currentTimeMillis();
                        if (mMute_Switch.isChecked()) {
                            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                            mMute_Switch.setChecked(false);
                        }
                    }
                }
            }
        });
        // Effect steps use first byte 0x02 and never touch mute. The label reads the bar back
        // after setProgress, so it shows whatever value the bar accepted.
        mEffectReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEffectVolume = mSeekBar_mic_sound.getProgress();
                if (mEffectVolume > 0) {
                    mEffectVolume--;
                    mSeekBar_mic_sound.setProgress(mEffectVolume);
                    mEffectVolumeShow.setText("Volume:" + mSeekBar_mic_sound.getProgress());
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x02, (byte) mEffectVolume);
                }
            }
        });
        // Stops at 30. At 30 a tap changes nothing and sends nothing.
        mEffectPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEffectVolume = mSeekBar_mic_sound.getProgress();
                if (mEffectVolume < 30) {
                    mEffectVolume++;
                    mSeekBar_mic_sound.setProgress(mEffectVolume);
                    mEffectVolumeShow.setText("Volume:" + mSeekBar_mic_sound.getProgress());
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x02, (byte) mEffectVolume);
                }
            }
        });
        // Throttled like the other bars, using exitTime and skipped. Unlike music and mic, sent
        // effect steps never unmute.
        mSeekBar_mic_sound.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (skipped) {
                    skipped = false;
                    MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x02, (byte) seekBar.getProgress());
                    mEffectVolumeShow.setText("Volume:" + seekBar.getProgress());
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPos, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar bar, int value, float thumbPositionOnTickFloat, boolean i) {
                if (i) {
                    long currentTimeMillis = System.currentTimeMillis() - exitTime;
                    skipped = currentTimeMillis <= 100;
                    if (currentTimeMillis > 100) {
                        MCUComm.sendTV10Vomlue(mediaManager, (byte) 0x02, (byte) bar.getProgress());
                        mEffectVolumeShow.setText("Volume:" + bar.getProgress());
                        exitTime = System.currentTimeMillis();
                    }
                }
            }
        });

        // Sets the label for the saved mode. -1 and 3 have no case here and keep the layout's
        // text; mode 3 gets its label in the restore below. 0x30 is 48 and (byte) 0x38 is 56, the
        // numbers the menu stores for those inputs.
        switch (currentMode_tv) {
            case 0:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                break;
            case 1:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig2));
                break;
            case 2:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig3));
                break;
            case 33:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig5));
                break;
            case 6:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig23));
                break;
            case 7:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig24));
                break;
            case 8:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig25));
                break;
            case 0x30:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig11));
                break;
            case (byte) 0x38:
                tv_modeshow_tv.setText(getResources().getString(R.string.orig10));
                break;
        }
        // Entry 1 sets hasSd_tv and entry 2 sets hasU_tv, and other entries are ignored. An empty
        // list leaves both flags false from the reset above.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            int size = mListMode.size();
            for (int i = 0; i < size; i++) {
                int mode = mListMode.get(i);
                switch (mode) {
                    case 1:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasSd_tv", true);
                        break;
                    case 2:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", true);
                        break;

                }
            }
        }
        // Restores the page of the saved mode. -1 restores nothing and leaves the container empty.
        // Values above 5 show mainFragment with configOf 0. Modes 0 to 3 show a page with configOf
        // 1 and set isCreate_main to 2. Modes 4 and 5 match no case and show nothing.
        if (currentMode_tv != -1) {//没有模式不显示
            if (currentMode_tv > 5) {
                configOf = 0;
                showCurrentFragment("mainFragment");
            } else {
                switch (currentMode_tv) {
                    case 0:
                        configOf = 1;
                        showCurrentFragment("btFragment");
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                    // tfFragment comes back only when hasSd_tv was just set true and
                    // currentmode_tv_2825 reads 1. Otherwise the mode falls back to 0: input byte
                    // 0x00, setMode(0), label orig1, btFragment, and 0 saved. Example: saved mode
                    // 1 with no entry 1 in mListMode ends on btFragment with mode 0 stored.
                    case 1:
                        configOf = 1;
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)) {
                            int mode = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);

                            if (mode == 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                showCurrentFragment("tfFragment");
                                // Height 0 with weight 0 collapses the menu area, and weight 1
                                // gives messageViewTv the whole height. The 0.5/0.5 pairs used
                                // elsewhere split the height evenly between the two.
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));

                            } else {
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                mActivity.setMode(0);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                            }
                        } else {
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                            mActivity.setMode(0);
                            tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                    // Same pattern as mode 1, using hasU_tv and requiring currentmode_tv_2825 to
                    // read 2 before usbFragment is shown.
                    case 2:
                        configOf = 1;
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", false)) {
                            int mode = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);
                            if (mode == 2) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                            } else {
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                mActivity.setMode(0);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                            }
                        } else {
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                            mActivity.setMode(0);
                            tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                    // loveFragment needs the same conditions as mode 1, hasSd_tv and
                    // currentmode_tv_2825 of 1. It saves 3 again and sets the orig4 label that the
                    // label switch above has no case for.
                    case 3:
                        configOf = 1;
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)) {
                            int mode = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);
                            if (mode == 1) {
                                if (mPopupWindow != null) {
                                    mPopupWindow.dismiss();
                                }
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 3);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig4));
                                showCurrentFragment("loveFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                            } else {
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                mActivity.setMode(0);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                            }
                        } else {
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                            mActivity.setMode(0);
                            tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;

                }

            }
        }


        // While isMenuShowing is false, back calls toggle and the press counts as handled. While
        // it is true this returns false and the activity handles back itself. onDestroy clears
        // this callback.
        mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
            @Override
            public boolean onBackPressed() {
                boolean menuShowing = mActivity.isMenuShowing();
                if (!menuShowing) {
                    mActivity.toggle();
                    return true;
                }
                return false;
            }
        });
        // Type 1 events drive the hasU_tv / usbFragment path and type 3 events the hasSd_tv /
        // tfFragment path; other types are ignored. Insertion always sets the flag. Removal clears
        // the flag and removes the matching value from mListMode.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                // Hotplug can arrive while the fragment is detached. getResources and the page
                // switches below need it attached, so the event is dropped then.
                if (mActivity == null || !isAdded()) {
                    return;
                }
                if (event.isVisibility()) {
                    switch (event.getType()) {
                        case 1:
                            SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", true);
                            // This local reads the preference and hides the field of the same
                            // name; the field is not updated here. With no saved mode, only
                            // hasU_tv changes.
                            int currentMode_tv = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                            if (currentMode_tv != -1) {
                                // While a configuration input is active the page stays, and
                                // isInsertU_tv = 1 records the insertion instead.
                                if (currentMode_tv > 5) {//配置模式
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                } else {
                                    // In modes 0 to 5 the screen jumps to the inserted medium at
                                    // once: any open menu closes, isInsertU_tv is set to 0,
                                    // setMode(2) is called, the full-height layout applies and
                                    // mode 2 is saved.
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 0);
                                    mActivity.setMode(2);
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                    showCurrentFragment("usbFragment");
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig3));
                                }
                            }
                            break;
                        case 3:
                            SharedPreferencesUtil.putBoolean(mActivity, "hasSd_tv", true);
                            // Same flow as the type 1 case, using hasSd_tv, isInsertSD_tv,
                            // setMode(1), tfFragment and mode 1.
                            int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                            if (mode != -1) {//没有模式
                                if (mode > 5) {//配置模式
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                } else {
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 0);
                                    mActivity.setMode(1);
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                    showCurrentFragment("tfFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 1);
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig2));
                                }
                            }
                            break;
                    }
                } else {
                    switch (event.getType()) {
                        case 1:
                            // Integer.valueOf makes this remove(Object), which deletes the value
                            // 2. remove(2) with an int would delete the entry at index 2 instead.
                            mListMode.remove(Integer.valueOf(2));
                            SharedPreferencesUtil.putBoolean(mActivity, "hasU_tv", false);
                            int currentMode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                            // Only an active usbFragment mode (2) falls back, to btFragment with
                            // the split layout, input byte 0x00 and a 2-second alert. In any other
                            // mode the unplug just clears the flag.
                            if (currentMode1 == 2) {
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                mActivity.setMode(0);
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.modeOfNoUToBt))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(2000)
                                        .show();
                            }
                            break;
                        case 3:
                            mListMode.remove(Integer.valueOf(1));
                            SharedPreferencesUtil.putBoolean(mActivity, "hasSd_tv", false);
                            int currentMode3 = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                            // Modes 1 and 3 both depend on hasSd_tv, so either one falls back: to
                            // usbFragment (mode 2) when hasU_tv is set, otherwise to btFragment
                            // with input byte 0x00. Each way shows a 2-second alert.
                            if (currentMode3 == 1 || currentMode3 == 3) {
                                boolean hasU_tv = SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", false);
                                if (hasU_tv) {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNSDToUSB))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();

                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 0);
                                    mActivity.setMode(2);
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                    showCurrentFragment("usbFragment");
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig3));
                                } else {
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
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
                    }
                }
            }
        });
        // Tapping the tab that is already selected goes to this listener, not the select listener.
        // So the recents tab opens the menu on every tap, and other tabs do nothing when tapped
        // again.
        tv_bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_recents_tv:
                        showPopupWindowForOne(tv_bottomBar);
                        break;
                }
            }
        });
        // The home tab restores the page for the saved mode, recents opens the mode menu, and the
        // mode tab shows modeFragment.
        tv_bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_home_tv:
                        // For modes 0 to 3 the page is shown only while configOf is not 1, so
                        // coming back from the mode tab restores it, while a tap on home with the
                        // page already up changes nothing. Any other saved value, such as a
                        // configuration input or -1, always shows mainFragment and sets configOf
                        // to 0.
                        int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                        if (mode == 0) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                configOf = 1;
                            }
                        } else if (mode == 1) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                configOf = 1;
                            }
                        } else if (mode == 2) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                configOf = 1;
                            }
                        } else if (mode == 3) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                configOf = 1;
                            }
                        } else {
                            configOf = 0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                        }
                        break;
                    case R.id.tab_recents_tv:
                        showPopupWindowForOne(tv_bottomBar);
                        break;
                    // modeFragment sets configOf to 0, so a later home tap shows the mode's page
                    // again.
                    case R.id.tab_mode:
                        configOf = 0;
                        showCurrentFragment("modeFragment");
                        menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                        messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                        break;
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. It toggles the same views as the setup code,
     * driven by the event's mode value instead of the mode_choice_tv preference.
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
     * Builds the menu on every call: loads labels by version, marks the row of the saved mode,
     * installs that version's click handler, then shows the popup at half the screen width and
     * dims the window until it is dismissed.
     */
    private void showPopupWindowForOne(View view) {
        View menuView = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView mChoiceListView = menuView.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> itemList = new ArrayList<>();
        String versionName = SharedPreferencesUtil.getString(mActivity, "versionName", "");
        if (versionName.contains("T")){
            inputItems = getResources().getStringArray(R.array.tv_10_input_menu);
        }else if (versionName.contains("D")){
            inputItems = getResources().getStringArray(R.array.ad_300k_input_menu);
        }
        // Requires versionName to contain "T" or "D". Otherwise inputItems keeps whatever an
        // earlier call loaded, and with none loaded yet no menu is shown. "T" is checked first,
        // both here and at 839, so a name with both letters gets the first menu.
        if (inputItems == null) {
            return;
        }
        int mItemsLength = inputItems.length;
        int mCurrentModel = -1;
        for (int i = 0; i < mItemsLength; i++) {
            ChoiceItem mChoiceItem = new ChoiceItem();
            mChoiceItem.setName(inputItems[i]);
            // The saved mode is read again for each row, but nothing in the loop changes it, so
            // every row is compared with the same label.
            int currentModel = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
            // -1, 4, 5 and unknown values have no case, so itemMode keeps its value from an
            // earlier build, or null on the first. equals(null) is false for every row.
            switch (currentModel) {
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
                case 8:
                    itemMode = getResources().getString(R.string.orig25);
                    break;
                case 7:
                    itemMode = getResources().getString(R.string.orig24);
                    break;
                case 6:
                    itemMode = getResources().getString(R.string.orig23);
                    break;
                case 33:
                    itemMode = getResources().getString(R.string.orig5);
                    break;
                case (byte) 0x30:
                    itemMode = getResources().getString(R.string.orig11);
                    break;
                case (byte) 0x38:
                    itemMode = getResources().getString(R.string.orig10);
                    break;
            }
            // A row is marked current only when its text equals the saved mode's label exactly.
            // When nothing matches, mCurrentModel stays -1 and no row is marked. Mode 1 uses
            // orig21 and mode 3 uses orig22 here, not the orig2 and orig4 shown at 419 and 531.
            if (inputItems[i].equals(itemMode)) {
                mChoiceItem.setCurrentChoice(true);
                mCurrentModel = i;
            } else {
                mChoiceItem.setCurrentChoice(false);
            }
            itemList.add(mChoiceItem);
        }
        // Type 0 is set on the adapter, and the marked row index is passed to it before the list
        // is shown.
        mAdapter = new InputOrModeMenuAdapter(mActivity, itemList);
        mAdapter.setType(0);
        mChoiceListView.setAdapter(mAdapter);
        // Copied into the field so a later click on this row is seen as a reselect.
        mCurrentChoice = mCurrentModel;
        mAdapter.setmCurrentChoice(mCurrentModel);
        String versionName1 = SharedPreferencesUtil.getString(mActivity, "versionName", "");
        // A "T" version gets a handler for eight rows (0 to 7) and a "D" version for nine (0 to
        // 8). Any other name gets no click handler at all.
        if (versionName1.contains("T")) {
            mChoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The menu can outlive its fragment, and getResources below throws once the
                    // fragment is detached, so clicks are ignored then.
                    if (mActivity == null || !isAdded()) {
                        return;
                    }

                    // Any row click in this menu unmutes first and saves mute_state 0. The switch
                    // listener then sends 0x60/0x00 and posts the event.
                    boolean checked = mMute_Switch.isChecked();
                    if (checked) {
                        mMute_Switch.setChecked(false);
                        SharedPreferencesUtil.putInt(mActivity, "mute_state", 0);
                    }
                    // On a new row, configOf, mCurrentChoice and the adapter's mark move to that
                    // row before the mode is applied.
                    if (position != mCurrentChoice) {
                        configOf = 1;
                        mCurrentChoice = position;
                        mAdapter.setmCurrentChoice(mCurrentChoice);
                        mAdapter.notifyDataSetChanged();
                        switch (position) {
                            // Rows 0 to 3 send an input byte and store the same number as the mode
                            // (0x21 is 33, 0x38 is 56, 0x30 is 48). pauseForLove runs 100 ms later
                            // on mHandler, and the menu closes through the delayed dismiss at the
                            // end.
                            case 0:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x21);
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
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0x38);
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
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0x30);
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
                            // Needs hasU_tv. When currentmode_tv_2825 already reads 2,
                            // isInsertU_tv is set to 1 and setMode is skipped; otherwise
                            // setMode(2) is called. Without hasU_tv a 200 ms alert shows and the
                            // stored mode stays as it was.
                            case 4:
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", false)) {
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 2) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) != 2) {
                                        mActivity.setMode(2);
                                    }
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                    // mPopupWindow is the menu that received this click, so it is
                                    // set here.
                                    mPopupWindow.dismiss();
                                    showCurrentFragment("usbFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig3));
                                } else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoUOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(200)
                                            .show();
                                }
                                break;
                            // Needs hasSd_tv. isInsertSD_tv is set to 1 when the saved mode is 3
                            // or currentmode_tv_2825 reads 1. setMode(1) is skipped only when
                            // currentmode_tv_2825 already reads 1. The label is orig21, the same
                            // string the menu uses to mark mode 1.
                            case 5:
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)) {
                                    int mode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                    int mode2 = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);
                                    if (mode1 == 3 || mode2 == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) != 1) {
                                        mActivity.setMode(1);
                                    }
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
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
                            // Unlike rows 0 to 3, this pauses at once, not after a delay. It
                            // always calls setMode(1), then saves mode 3 and sends input byte
                            // 0x01.
                            case 6:
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)) {
                                    mediaManager.pauseForLove();
                                    mActivity.setMode(1);
                                    mPopupWindow.dismiss();
                                    showCurrentFragment("loveFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 3);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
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
                            // Sends input byte 0x00 and calls setMode(0) unless
                            // currentmode_tv_2825 already reads 0. btFragment gets the split
                            // layout, unlike the full-height media pages.
                            case 7:
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) != 0) {
                                    mActivity.setMode(0);
                                }
                                mPopupWindow.dismiss();
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                showCurrentFragment("btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                                tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                                break;
                        }
                        // Positions 0–3 store config modes (33, 56, 48, 6), all at least 6, so the
                        // split layout always applies here. isCreate_main is 2 only after the
                        // start-up restore at 459 handled a mode from 0 to 3, and then the main
                        // page, once added, is shown a second time.
                        if (position < 4) {
                            int mode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                            if (mode1 >= 6) {
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                            }
                            showCurrentFragment("mainFragment");
                            int isCreate_main = SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0);
                            if (isCreate_main == 2 && currentFragment.isAdded()) {
                                showCurrentFragment("mainFragment");
                            }
                        }
                    } else if (position == 4) {
                        // Same entry chosen again: only restore its page if it is not shown yet
                        if (configOf != 1) {
                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 2) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                            }
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                            showCurrentFragment("usbFragment");
                            configOf = 1;
                        }
                    } else if (position == 5) {
                        if (configOf != 1) {
                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                            }
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 1);
                            showCurrentFragment("tfFragment");
                            configOf = 1;
                        }
                    } else if (position == 6) {
                        if (configOf != 1) {
                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 3);
                            showCurrentFragment("loveFragment");
                            configOf = 1;
                        }
                    } else if (position == 7 && configOf != 1) {
                        menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                        messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                        showCurrentFragment("btFragment");
                        configOf = 1;
                    }
                    // Closes the menu 200 ms after every click, including refused and reselected
                    // rows, unless a case already dismissed it. Dismissing runs the listener that
                    // puts the window alpha back to 1.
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
            });
        } else {
            // Same flow as the "T" menu but with one more configuration row. Rows 0 to 4 send
            // 0x38, 0x30, 0x06, 0x07 and 0x08 and store 56, 48, 6, 7 and 8. Rows 5 to 8 are the
            // usbFragment, tfFragment, loveFragment and btFragment entries. This menu leaves the
            // mute switch alone.
            String versionName2 = SharedPreferencesUtil.getString(mActivity, "versionName", "");
            if (versionName2.contains("D")){
                mChoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mActivity == null || !isAdded()) {
                            return;
                        }
                        // As in the "T" menu, a new row moves configOf, mCurrentChoice and the
                        // adapter's mark first. The same-row branches below restore only rows 5 to
                        // 8.
                        if (position != mCurrentChoice) {
                            configOf = 1;
                            mCurrentChoice = position;
                            mAdapter.setmCurrentChoice(mCurrentChoice);
                            mAdapter.notifyDataSetChanged();

                            switch (position) {
                                case 0:
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x38);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mediaManager.pauseForLove();
                                        }
                                    }, 100);
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0x38);
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig10));
                                    break;
                                case 1:
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x30);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mediaManager.pauseForLove();
                                        }
                                    }, 100);
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0x30);
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig11));
                                    break;
                                case 2:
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
                                case 3:
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x07);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mediaManager.pauseForLove();
                                        }
                                    }, 100);
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 7);
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig24));
                                    break;
                                case 4:
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x08);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mediaManager.pauseForLove();
                                        }
                                    }, 100);
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 8);
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig25));
                                    break;
                                case 5:
                                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasU_tv", false)) {
                                        if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 2) {
                                            SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                        }
                                        if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) != 2) {
                                            mActivity.setMode(2);
                                        }
                                        menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                        messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                        mPopupWindow.dismiss();
                                        showCurrentFragment("usbFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                        tv_modeshow_tv.setText(getResources().getString(R.string.orig3));
                                    } else {
                                        Alerter.create(mActivity)
                                                .setTitle(getResources().getString(R.string.reminder_twe))
                                                .setText(getResources().getString(R.string.modeOfNoUOfAt))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(200)
                                                .show();
                                    }
                                    break;
                                case 6:
                                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)) {
                                        int mode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                        int mode2 = SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1);
                                        if (mode1 == 3 || mode2 == 1) {
                                            SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                        }
                                        if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) != 1) {
                                            mActivity.setMode(1);
                                        }
                                        menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                        messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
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
                                case 7:
                                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd_tv", false)) {
                                        mediaManager.pauseForLove();
                                        mActivity.setMode(1);
                                        mPopupWindow.dismiss();
                                        showCurrentFragment("loveFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 3);
                                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                                        menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                        messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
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
                                case 8:
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                    if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) != 0) {
                                        mActivity.setMode(0);
                                    }
                                    mPopupWindow.dismiss();
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                                    tv_modeshow_tv.setText(getResources().getString(R.string.orig1));
                                    break;
                            }
                            // The bound is 5 here, one more than in the "T" menu, because
                            // configuration rows run up to 4 in this list.
                            if (position < 5) {
                                int mode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
                                if (mode1 >= 6) {
                                    menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                    messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                                }
                                showCurrentFragment("mainFragment");
                                int isCreate_main = SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0);
                                if (isCreate_main == 2 && currentFragment.isAdded()) {
                                    showCurrentFragment("mainFragment");
                                }
                            }
                        } else if (position == 5) {
                            // Same entry chosen again: only restore its page if it is not shown yet
                            if (configOf != 1) {
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 2) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 1);
                                }
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 2);
                                showCurrentFragment("usbFragment");
                                configOf = 1;
                            }
                        } else if (position == 6) {
                            if (configOf != 1) {
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 1) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 1);
                                }
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 1);
                                showCurrentFragment("tfFragment");
                                configOf = 1;
                            }
                        } else if (position == 7) {
                            if (configOf != 1) {
                                menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0f));
                                messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 3);
                                showCurrentFragment("loveFragment");
                                configOf = 1;
                            }
                        } else if (position == 8 && configOf != 1) {
                            menu_show_ll_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                            messageView_tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_tv", 0);
                            showCurrentFragment("btFragment");
                            configOf = 1;
                        }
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
                });
            }
        }

        // Focusable, half the screen wide and as tall as its content. The x from PopupWindowUtil
        // is moved 1000 pixels left before the popup is shown at START|TOP over the given view.
        mPopupWindow = new PopupWindow(menuView, ScreenUtils.getScreenWidth(mActivity) / 2, WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] popWindowPos = PopupWindowUtil.calculatePopWindowPos(view, menuView);
        int offset = -1000;
        popWindowPos[0] = popWindowPos[0] + offset;
        // The window is dimmed to 0.5 now and set back to 1 by the dismiss listener, so every path
        // that closes the menu must go through dismiss().
        setBackgroundAlpha(0.5f, mActivity);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, mActivity);
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, popWindowPos[0], popWindowPos[1]);
    }

    /**
     * context must be an Activity because it is cast. lp.alpha sets the opacity of the whole
     * activity window: 0.5 while the menu is open, 1 otherwise.
     */
    public void setBackgroundAlpha(float f, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Clears the activity callbacks first so hotplug and back-press events stop reaching this
     * fragment, then removes every child page by tag. removeFragment commits allowing state loss,
     * because a plain commit after the state has been saved throws IllegalStateException.
     */
    @Override
    public void onDestroy() {
        if (mActivity != null) {
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
        }
        SharedPreferencesUtil.putInt(mActivity, "isHiddenFortv", 0);
        removeFragment("tfFragment");
        removeFragment("loveFragment");
        removeFragment("pcFragment");
        removeFragment("btFragment");
        removeFragment("usbFragment");
        removeFragment("modeFragment");
        removeFragment("mainFragment");
        super.onDestroy();
        // EventBus registration lasts until after super.onDestroy, so the subscribers stay
        // callable through the whole removal sequence.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * isHiddenFortv is 0 from resume on and 1 after onStop; onDestroy resets it to 0.
     */
    @Override
    public void onResume() {
        SharedPreferencesUtil.putInt(mActivity, "isHiddenFortv", 0);
        super.onResume();
    }

    /**
     * Replaces everything in messageViewTv, tagged pages included, with the given fragment, and
     * ignores null. The tag argument is not given to the transaction, so findFragmentByTag cannot
     * find this fragment and later tag switches build their pages anew.
     */
    public void showCurrentFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.messageViewTv, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Switches the page in messageViewTv by tag. The old page is hidden, not removed, and a page
     * that already has this tag is shown again rather than rebuilt. Each step is its own
     * asynchronous commit, run in the order committed, so the hide takes effect before the add or
     * show.
     */
    private void showCurrentFragment(String tag) {
        if (currentFragment != null) {
            //如果当前的Fragment不为空就隐藏当前的Fragment
            mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }

        //通过tag标签找到tag对应的Fragment
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        // A tag not found gets a new instance. Building usbFragment, tfFragment, loveFragment,
        // btFragment or pcFragment first removes the other four of that group, so at most one of
        // them stays attached.
        if (currentFragment == null) {
            //----------------------------根据标签对号入座对应的Fragment-------------------------//
            switch (tag) {
                case "mainFragment":
                    currentFragment = new MainMenuFragment();
                    break;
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
                case "modeFragment":
                    currentFragment = new ModeChoiceFragment();
                    break;
            }
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.messageViewTv, currentFragment, tag).commit();
        } else {
            mActivity.getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
        // The main page removes usbFragment, tfFragment and loveFragment even when they were only
        // hidden, so going back to one of those modes builds its page again. btFragment and
        // pcFragment are kept.
        if (tag.equals("mainFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }

        // btFragment routes audio through changeToBlueth, mainFragment and the other media pages
        // through changeToSpeaker, and modeFragment leaves the route as it was.
        if (tag.equals("btFragment")) {
            changeToBlueth();
        } else if (tag.equals("mainFragment") || tag.equals("usbFragment") || tag.equals("tfFragment") || tag.equals("loveFragment") || tag.equals("pcFragment")) {
            changeToSpeaker();
        }
    }

    /**
     * Switches to communication mode, stops the Bluetooth SCO link and turns SCO off, then enables
     * the speakerphone.
     */
    public void changeToSpeaker() {
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(true);
    }

    /**
     * Returns to normal mode and starts Bluetooth SCO, then turns the speakerphone off and SCO on.
     */
    public void changeToBlueth() {
        am.setMode(AudioManager.MODE_NORMAL);
        am.startBluetoothSco();
        am.setSpeakerphoneOn(false);
        am.setBluetoothScoOn(true);
    }

    /**
     * The local variable hides the field of the same name, so removing a page never resets the
     * currentFragment field, which may still point at the removed page. A missing tag is ignored.
     */
    private void removeFragment(String tag) {
        Fragment currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Copies a volume from elsewhere onto the music bar and both volume keys. setProgress is not a
     * user change, so nothing is sent back. The mute switch is still cleared, and its listener
     * then sends 0x60/0x00 and posts OpenVolumeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        int currentVomlue = event.getCurrentVomlue();
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);
        SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", currentVomlue);
        mSeekBar_music.setProgress(currentVomlue);
        mVolumeShow.setText("Volume:" + currentVomlue);
        if (mMute_Switch.isChecked()) {
            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
            mMute_Switch.setChecked(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferencesUtil.putInt(mActivity, "isHiddenFortv", 1);

    }

    /**
     * Like the CurrentVolumeEvent handler but saves no preference, so the stored volume keeps its
     * old value until the user moves the bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventLister(MusicVolumeEvent event) {
        int musicVolume = event.getMusicVolume();
        mSeekBar_music.setProgress(musicVolume);
        mVolumeShow.setText("Volume:" + musicVolume);
        if (mMute_Switch.isChecked()) {
            MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
            mMute_Switch.setChecked(false);
        }

    }

    /**
     * Applies a mute state from elsewhere to the switch. A real change fires the switch listener,
     * so the device gets the 0x60 command and an OpenVolumeEvent goes out. A matching state does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent event) {
        boolean mute = event.isMute();
        if (mute) {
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
     * Broadcasts the mute state as an OpenVolumeEvent. This class has no subscriber method for
     * that type.
     */
    public void postMuteEvent(boolean mute) {

        OpenVolumeEvent openVolumeEvent = new OpenVolumeEvent();
        openVolumeEvent.setMuted(mute);
        EventBus.getDefault().post(openVolumeEvent);
    }


}
