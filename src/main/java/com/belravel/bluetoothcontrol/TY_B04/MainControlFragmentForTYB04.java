/*
 * Hosts the TY-B04 main screen: volume controls at the top and a container that shows one
 * audio-source view at a time (Bluetooth, SD list, LoveMusicFragment, PC audio or function
 * settings). initContentView restores the saved mode from the "currentMode_ty_b04" preference and
 * wires the buttons, seek bar, input popup and the activity's hotplug and back-press callbacks.
 * Volume changes go to the module through MCUComm, are saved in SharedPreferences and are posted
 * on EventBus, while EventBus subscribers keep the slider and mute icon in step with other
 * screens. Every source switch goes through showCurrentFragment, which also moves the AudioManager
 * route between Bluetooth SCO and the speakerphone.
 */
package com.belravel.bluetoothcontrol.TY_B04;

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
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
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

/**
 * TY_B04主菜单界面Fragment
 */
public class MainControlFragmentForTYB04 extends BaseFragment {

    /**
     * 音频输入列表对话框选中的项目
     */
    private int mCurrentChoice = -1;

    /**
     * Host activity, cast once in initContentView; it supplies the media manager, the list of
     * present inputs, setMode and the hotplug and back-press hooks, and the cast throws
     * ClassCastException if the host is not a BrowserActivity.
     */
    private BrowserActivity mActivity;
    /**
     * Container that showCurrentFragment replaces into; its layout weight is set together with
     * menu_show_ll, either 0 and 1.0 so the child view takes the full height, or 0.3 and 0.7 so
     * the volume menu stays visible.
     */
    private FrameLayout messageView_ty_b03;

    private TextView mVolumeShow;
    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    /**
     * Its progress is the volume value itself; the plus and minus buttons keep it within 0..80,
     * the same top that every sendMusicVolume call passes.
     */
    private IndicatorSeekBar mSeekBar;
    private BottomBar bottomBar;
    /**
     * Input codes reported by the activity, where 1 marks an SD card and 5 marks a PC; hotplug
     * removal deletes entries by value.
     */
    private List<Integer> mListMode;
    private List<ChoiceItem> mList;
    private String[] inputItems;
    /**
     * Rebuilt on every showPopupWindowForOne call and null until the first one; the item click
     * handler reads it only after it has been assigned and shown.
     */
    private PopupWindow mPopupWindow;
    /**
     * Used only to close the input popup 300 ms after an item click.
     */
    private Handler mHandler = new Handler();
    /**
     * Read from the "maxVolume" preference, falling back to 31 when nothing is saved.
     */
    private int maxVolume;
    /**
     * Mode saved by the module link, read once at startup; later switches write the preference,
     * not this field.
     */
    private int currentMode;
    private AudioManager am;
    /**
     * While it is 0, choosing the already-highlighted row in the input popup rebuilds that row's
     * view once; once it is 1, such a click only closes the popup. It stays 0 at startup when the
     * saved mode is -1 or unhandled, or when PC mode is restored with a PC present, and the
     * function tab sets it back to 0.
     */
    private int configOf = 0;// 是否用来判断是否为配置文件来模式切换的fragment
    /**
     * Mirrors the icon on iv_volume; local changes also post OpenVolumeEvent, while MuteEvent
     * updates it without posting anything back.
     */
    private boolean isOpenVolume = true;// 声音是否打开，默认打开，也即状态不为静音
    private Switch mVolmue_Switch;
    /**
     * Starts at 0, so the first drag movement after creation always passes the 100 ms check.
     */
    private long exitTime_tyb03; // 为了解决快速拖动seekbar卡顿的问题
    /**
     * Scratch value for the plus and minus handlers, reloaded from the seek bar on each click.
     */
    private int showVolume;
    private LinearLayout menu_show_ll;
    /**
     * Label of the saved mode used to pick the highlighted popup row; an unhandled mode leaves the
     * previous label in place, and while it is still null no row matches.
     */
    private String itemMode;
    private TextView tv_modeshow;
    private ImageView iv_volume;//音量开关图片
    /**
     * Passed to every MCUComm call; set in initContentView before any listener that sends commands
     * can fire.
     */
    private MediaServiceManager mediaManager;
    private InputOrModeMenuAdapter mAdapter;

    @Override
    public int getContentView() {
        // The layout must contain every id that initContentView looks up, or those findViewById
        // calls return null.
        return R.layout.ty_b04_mainmenu;
    }

    /**
     * Runs the whole setup in order: restore mute state, fetch the media manager and AudioManager,
     * restore volume, record which inputs are present, show the saved mode, then install the
     * back-press, hotplug and bottom-bar listeners. The presence flags must be rebuilt before the
     * mode switch, because the SD and PC cases depend on them.
     */
    @Override
    public void initContentView(View convertView) {
        mActivity = (BrowserActivity)getActivity();
        // EventBus throws when the same subscriber registers twice, and the matching unregister
        // only happens in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Needed by changeToSpeaker and changeToBlueth, which the startup switch can already reach
        // through showCurrentFragment.
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = SharedPreferencesUtil.getint(mActivity,"maxVolume",31);//获取模块传过来的最大音量值
        messageView_ty_b03 = (FrameLayout) convertView.findViewById(R.id.messageView_ty);
        menu_show_ll = (LinearLayout) convertView.findViewById(R.id.menu_show_ty);//菜单和volume内容
        bottomBar = (BottomBar) convertView.findViewById(R.id.bottomBar_ty);//底部菜单输入列表
        mVolmue_Switch = (Switch) convertView.findViewById(R.id.switch_ty);
        //初始化音量开关
        iv_volume = (ImageView)convertView.findViewById(R.id.iv_volume_ty);
        // Only the value 1 counts as muted; the default 0 or any other value shows the open icon.
        int ismute = SharedPreferencesUtil.getint(mActivity,"ismute_ty",Integer.valueOf(0));
        //判断是否静音，设置音量开关背景图，默认为打开状态
        if(ismute == 1){
            iv_volume.setBackgroundResource(R.mipmap.volume_close);
            isOpenVolume = false;
        }else {
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume = true;
        }
        //音量开关设置
        iv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOpenVolume){
                    MCUComm.sendToAt(mediaManager,(byte) 0x60,(byte) 0x01);
                    iv_volume.setBackgroundResource(R.mipmap.volume_close);
                    isOpenVolume = false;
                    postEvent(isOpenVolume);
                }else {
                    MCUComm.sendToAt(mediaManager,(byte) 0x60,(byte) 0x00);
                    iv_volume.setBackgroundResource(R.mipmap.volume_open);
                    isOpenVolume = true;
                    postEvent(isOpenVolume);
                }
            }
        });
        tv_modeshow = (TextView) convertView.findViewById(R.id.modeshow_ty);
        // -1 when nothing is saved; only 0, 1 and 5 get a label below and a view in the restore
        // switch further down.
        currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);//得到模块回传的当前输入模式
        // Kept when the fragment instance outlives its view, so a later initContentView reuses the
        // same manager.
        if (mediaManager == null) {
            this.mediaManager = mActivity.getMediaManager();
        }
        // Both presence flags are cleared here so that only the activity's current mode list,
        // scanned below, can set them again.
        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
        mSeekBar = (IndicatorSeekBar) convertView.findViewById(R.id.seekBar_ty);
        //获取seekbar的进度,默认值为40
        int sysVolume = SharedPreferencesUtil.getint(mActivity,"sysVomlue_ty_b04",40);
        SharedPreferencesUtil.putInt(mActivity,"musicVolumeValue",sysVolume);//初始化音乐的当前音量，后续蓝牙使用
        SharedPreferencesUtil.putInt(mActivity,"clock_init_vol",sysVolume);//定时器的音量，和musicvolumevalue一致
        mSeekBar.setProgress(sysVolume);
        mVolumeShow = (TextView) convertView.findViewById(R.id.volume_show);
        mVolumeReduce = (ImageView) convertView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) convertView.findViewById(R.id.plus_volume);
        mVolumeShow.setText("Volume:" + sysVolume + "");
        // Mode 3 has no case here, so the label keeps its layout text when the saved mode is 3 or
        // -1.
        switch (currentMode) {
            case 0:
                tv_modeshow.setText(mActivity.getResources().getString(R.string.orig1));
                break;
            case 1:
                tv_modeshow.setText(mActivity.getResources().getString(R.string.orig2));
                break;
            case 5:
                tv_modeshow.setText(mActivity.getResources().getString(R.string.orig13));
                break;

        }
        // 音量减操作
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seek bar is the source of truth, so the buttons and a drag never drift
                // apart. For example, 1 becomes 0, and a click at 0 does nothing.
                showVolume = mSeekBar.getProgress();
                if (showVolume > 0) {
                    showVolume--;
                    mVolumeShow.setText("Volume:" + showVolume + "");
                    mSeekBar.setProgress(showVolume);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent event = new HomeVolumeEvent();
                    event.setVolume(showVolume);
                    EventBus.getDefault().post(event);//向蓝牙音频界面发送当前音量值
                    SharedPreferencesUtil.putInt(mActivity,"clock_init_vol",showVolume);//传递到定时器中音量
                    // The value is sent with 80 as the top of its scale, matching the range the
                    // buttons enforce.
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                    // Any volume change re-opens sound: the module gets 0x60/0x00, the icon and
                    // flag flip, and OpenVolumeEvent reports false (not muted).
                    if(!isOpenVolume){
                        MCUComm.sendToAt(mediaManager,(byte) 0x60,(byte) 0x00);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume = true;
                        postEvent(isOpenVolume);
                    }
                }

            }
        });
        // 音量加操作
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume = mSeekBar.getProgress();
                // Caps at 80: a click at 79 sends 80, and a click at 80 does nothing.
                if (showVolume < 80) {
                    showVolume++;
                    mVolumeShow.setText("Volume:" + showVolume + "");
                    mSeekBar.setProgress(showVolume);
                    SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", showVolume);
                    HomeVolumeEvent event = new HomeVolumeEvent();
                    event.setVolume(showVolume);
                    EventBus.getDefault().post(event);//向蓝牙音频界面发送当前音量值
                    SharedPreferencesUtil.putInt(mActivity,"clock_init_vol",showVolume);//传递到定时器中音量
                    MCUComm.sendMusicVolume(mediaManager, showVolume, 80);
                    if(!isOpenVolume){
                        MCUComm.sendToAt(mediaManager,(byte) 0x60,(byte) 0x00);
                        iv_volume.setBackgroundResource(R.mipmap.volume_open);
                        isOpenVolume = true;
                        postEvent(isOpenVolume);
                    }
                }
            }
        });
        /**
         * 触摸音量seekbar
         */
        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Changes not flagged as coming from the user's touch, such as setProgress from
                // the buttons or the EventBus handlers, send nothing here.
                if (fromUserTouch) {
                    // Throttle: at most one volume command per 100 ms while dragging, so a 300 ms
                    // drag sends about three values. The final position is sent, saved and broadcast
                    // in onStopTrackingTouch.
                    if(System.currentTimeMillis() - exitTime_tyb03 > 100) {
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                        mVolumeShow.setText("Volume:" + seekBar.getProgress() + "");
                        // The time is stored only after a send, so skipped moves do not push the
                        // 100 ms window forward.
                        exitTime_tyb03 = System.currentTimeMillis();
                        if(!isOpenVolume){
                            MCUComm.sendToAt(mediaManager,(byte) 0x60,(byte) 0x00);
                            iv_volume.setBackgroundResource(R.mipmap.volume_open);
                            isOpenVolume = true;
                            postEvent(isOpenVolume);
                        }
                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = mSeekBar.getProgress();
                mVolumeShow.setText("Volume:" + seekBar.getProgress() + "");
                MCUComm.sendMusicVolume(mediaManager, progress, 80);
                HomeVolumeEvent event = new HomeVolumeEvent();
                event.setVolume(progress);
                EventBus.getDefault().post(event);//向蓝牙音频界面发送当前音量值
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", progress);//系统音量
                SharedPreferencesUtil.putInt(mActivity,"clock_init_vol",progress);//传递到定时器中音量
            }
        });

        /**
         * 如果获取到了SD卡、USB、PC等有效信号，获取当前输入设备是什么，
         * 蓝牙模式不用设置显示，默认就是蓝牙模式
         */
        mListMode = mActivity.getmListMode();
        // An empty list leaves both hasSd and hasPc false; duplicate codes just set the same flag
        // again, and codes other than 1 and 5 are ignored.
        int size = mListMode.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                switch (mListMode.get(i)) {
                    case 1:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                        break;
                    case 5:
                        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 根据当前的输入模式显示对应的界面
         */
        switch (currentMode) {
            case 0:
                configOf = 1;
                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                showCurrentFragment(new A2DPThirdMusicFragment(), "btFragment");
                break;
            case 1:
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false) && (SharedPreferencesUtil.getint
                        (mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) == 1)) {
                    configOf = 1;
                    // Restoring the SD view writes 1 to this key, while a hotplug SD insertion
                    // writes 0.
                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b04", 1);// 判断是否插入SD
                    showCurrentFragment(MusicLoadFragment.newInstance(2), "sd");
                    //界面显示和隐藏设置
                    LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            0, 0);
                    menu_show_ll.setLayoutParams(menuParams);
                    LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            0, 1.0f);
                    messageView_ty_b03.setLayoutParams(messageViewParams);
                } else {
                    configOf = 1;
                    //如果没有SD卡的情况下，模式直接切到蓝牙模式
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                    mActivity.setMode(0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 0);
                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig1));
                    showCurrentFragment(new A2DPThirdMusicFragment(), "btFragment");
                }
                break;
            case 5:
                // Unlike the other cases, a successful PC restore leaves configOf at 0 and keeps
                // the volume menu visible with a 0.3/0.7 split.
                if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) && SharedPreferencesUtil.getint
                        (mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) == 5) {
                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                    //界面显示和隐藏设置
                    LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            0, 0.3f);
                    menu_show_ll.setLayoutParams(menuParams);
                    LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            0, 0.7f);
                    messageView_ty_b03.setLayoutParams(messageViewParams);
                    showCurrentFragment(new AudioAt01bFragment(), "pc");
                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig13));
                } else {
                    configOf = 1;
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                    mActivity.setMode(0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 0);
                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig1));
                    showCurrentFragment(new A2DPThirdMusicFragment(), "btFragment");
                }
                break;
            default:
                break;
        }
        /**
         * fragment返回键的监听
         */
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

        /**
         * USB、PC等热插拔消息广播
         */
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                // Events that arrive after the fragment is detached are dropped, since the layout
                // and preference calls below need a live activity.
                if (mActivity != null && isAdded()) {
                    // 判断设备是否拔出
                    if (!event.isVisibility()) {
                        switch (event.getType()) {
                            case 3: // 判断SD卡拔出
                                // The cast selects List.remove(Object), which deletes the first
                                // entry equal to 1; without it, remove(int) would delete by index
                                // instead.
                                mListMode.remove((Integer) 1);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
                                // Falls back to Bluetooth only when an SD-based view (mode 1 or 3)
                                // was active; in Bluetooth or PC mode, removing the card only
                                // clears the flag. Showing the A2DP fragment also moves the audio
                                // route to Bluetooth SCO.
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) == 1
                                        || SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) == 3) {
                                    //界面显示和隐藏设置
                                    LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0.3f);
                                    menu_show_ll.setLayoutParams(menuParams);
                                    LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0.7f);
                                    messageView_ty_b03.setLayoutParams(messageViewParams);
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment(new A2DPThirdMusicFragment(), "bt");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 0);
                                    //模块输入切到蓝牙模式
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig1));
                                    //提醒
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNSDToBt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                }
                                break;
                            case 4:// 判断是否Pc拔出
                                // Both PC flags are cleared on every removal, but the view falls
                                // back to Bluetooth only if PC mode (5) was active.
                                mListMode.remove((Integer) 5);
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) == 5) {
                                    //界面显示和隐藏设置
                                    LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0.3f);
                                    menu_show_ll.setLayoutParams(menuParams);
                                    LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0.7f);
                                    messageView_ty_b03.setLayoutParams(messageViewParams);
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment(new A2DPThirdMusicFragment(), "bt");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 0);
                                    //模块输入切到蓝牙模式
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig1));
                                    //提醒
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNPCToBt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                }
                                break;
                        }
                    } else {
                        switch (event.getType()) {
                            case 3: // 判断SD卡插入
                                // Closing an open popup also runs its dismiss listener, which
                                // restores the window alpha and reselects the first tab.
                                if (mPopupWindow != null) {
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                }
                                // Insertion switches straight to the SD list whatever the current
                                // mode; mListMode is not changed here, so hasSd carries the state.
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b04", 0);// 判断是否插入
                                mActivity.setMode(1);
                                //界面显示和隐藏设置
                                LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        0, 0);
                                menu_show_ll.setLayoutParams(menuParams);
                                LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        0, 1.0f);
                                messageView_ty_b03.setLayoutParams(messageViewParams);
                                showCurrentFragment(MusicLoadFragment.newInstance(2), "sd");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 1);
                                tv_modeshow.setText(mActivity.getResources().getString(R.string.orig2));
                                break;
                            case 4: // 判断PC插入
                                if (mPopupWindow != null) {
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                }
                                // PC insertion always switches the module to input 0x05 and shows
                                // the PC view; hotplug types other than 3 and 4 fall through both
                                // switches unhandled.
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                //模块切换到pc模式
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                mActivity.setMode(5);
                                //界面显示和隐藏设置
                                LinearLayout.LayoutParams menuParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        0, 0);
                                menu_show_ll.setLayoutParams(menuParams2);
                                LinearLayout.LayoutParams messageViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        0, 0.1f);
                                messageView_ty_b03.setLayoutParams(messageViewParams2);
                                tv_modeshow.setText(mActivity.getResources().getString(R.string.orig13));
                                showCurrentFragment(new AudioAt01bFragment(), "pc");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 5);
                                break;
                        }
                    }
                }
            }
        });

        // The input tab opens the source popup. The function tab replaces the container directly,
        // without going through showCurrentFragment, and resets configOf so the next click on the
        // highlighted popup row rebuilds that view.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_recents:// 音频输入源菜单列表
                        showPopupWindowForOne(bottomBar);
                        break;
                    case R.id.tab_function:
                        configOf = 0;
                        // As on TY-B03, the function page leaves the audio route as it is.
                        mActivity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.messageView_ty, new Funciton_seting_B04_Fragment()).commit();
                        break;
                }
            }
        });

        // 当选择图标重复的时候执行的动作
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_recents:
                        // The input tab is the first, selected from the start, so its first tap
                        // comes here before any popup has been built.
                        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                            showPopupWindowForOne(bottomBar);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 加载音频输入源菜单的PopupWindow
     *
     * @param anchor
     */
    @SuppressWarnings("deprecation")
    private void showPopupWindowForOne(View anchor) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu_b04, null);
        ListView inputMenu = (ListView) contentView.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> list = new ArrayList<ChoiceItem>();
        // The list is rebuilt on every open. The highlighted row is found by comparing each entry
        // of ty_b04_input_menu with the label of the saved mode, so those entries must match
        // orig2, orig4, orig1 and orig13 exactly. With no match, index stays -1 and no row is
        // highlighted.
        inputItems = getResources().getStringArray(R.array.ty_b04_input_menu);
        int index = -1;
        for (int i = 0, len = inputItems.length; i < len; ++i) {
            ChoiceItem choiceItems = new ChoiceItem();
            choiceItems.setName(inputItems[i]);
            // The saved mode is read on every pass, but nothing in the loop changes it, so each
            // row is compared with the same label. For example, a saved 3 yields orig4, and only
            // the row with that exact text is highlighted.
            int modeOfInputMenu = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            switch (modeOfInputMenu) {
                case 0:
                    itemMode = this.getResources().getString(R.string.orig1);
                    break;
                case 1:
                    itemMode = this.getResources().getString(R.string.orig2);
                    break;
                case 3:
                    itemMode = this.getResources().getString(R.string.orig4);
                    break;
                case 5:
                    itemMode = this.getResources().getString(R.string.orig13);
                    break;
                default:
                    break;
            }
            if (inputItems[i].equals(itemMode)) {
                choiceItems.setCurrentChoice(true);
                index = i;
            } else {
                choiceItems.setCurrentChoice(false);
            }
            list.add(choiceItems);
        }
        mList = list;
        mAdapter = new InputOrModeMenuAdapter(mActivity, list);
        mAdapter.setType(0);
        inputMenu.setAdapter(mAdapter);
        // The field and the adapter hold the same index; the click handler uses it to tell a new
        // choice from a repeat of the highlighted row.
        mCurrentChoice = index;
        mAdapter.setmCurrentChoice(index);
        inputMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mActivity != null && isAdded()) {
                    // A new row moves the highlight and sends 0x5F with 0x00 before any presence
                    // check, so a row rejected with an alert still sends that command and keeps
                    // the moved highlight until the popup is rebuilt from the saved mode on its
                    // next opening.
                    if (i != mCurrentChoice) {
                        configOf = 1;
                        mCurrentChoice = i;
                        //通过adapter更新Item项的选择状态
                        mAdapter.setmCurrentChoice(mCurrentChoice);
                        mAdapter.notifyDataSetChanged();
                        MCUComm.sendToAt(mediaManager,(byte) 0x5F,(byte) 0x00);//pc输出默认设置为关闭
                        switch (i) {
                            case 0:
                                // SD needs hasSd. isInsertSD_ty_b04 is set to 1 only when coming
                                // from mode 1 or 3, and setMode(1) is skipped if the mode is
                                // already 1. The popup is closed at once, and the delayed close
                                // below finds it no longer showing.
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) == 3
                                            || SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b04", 1);// 判断是否插入
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) != 1) {
                                        mActivity.setMode(1);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 1.0f));
                                    mPopupWindow.dismiss();
                                    showCurrentFragment(MusicLoadFragment.newInstance(2), "sd");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 1);
                                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig2));
                                } else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(3000)
                                            .show();
                                }
                                break;

                            case 1:
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                    // pauseForLove runs before the activity mode and the view
                                    // change; this case always calls setMode(1), saves mode 3 and
                                    // sends input 0x01 to the module.
                                    mediaManager.pauseForLove();
                                    mActivity.setMode(1);
                                    // 如果有SD,模块切换到SD模式
                                    mPopupWindow.dismiss();
                                    showCurrentFragment(LoveMusicFragment.newInstance(3), "love");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 3);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 1.0f));
                                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig4));
                                } else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(3000)
                                            .show();
                                }
                                break;

                            case 2:
                                // 当时蓝牙模式时
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) != 0) {
                                    mActivity.setMode(0);
                                }
                                mPopupWindow.dismiss();
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        0, 0.3f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        0, 0.7f));
                                showCurrentFragment(new A2DPThirdMusicFragment(), "btFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 0);
                                tv_modeshow.setText(mActivity.getResources().getString(R.string.orig1));
                                break;

                            case 3:
                                // PC needs hasPc; it sends input 0x05, saves mode 5 and sets
                                // isPcMode before the PC view is shown.
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)) {
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);//发送指令给模块
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) != 5) {
                                        mActivity.setMode(5);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 1.0f));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 5);
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    showCurrentFragment(new AudioAt01bFragment(), "pc");
                                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig13));
                                } else {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoPCOfAt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                }
                                break;
                        }
                    } else {
                        // 再次选择当前项时，仅在未经配置切换的情况下显示对应界面
                        switch (i) {
                            // The repeat branch sends no MCUComm command. While configOf is 0 it
                            // re-applies the layout, the saved mode and the view, then sets
                            // configOf to 1, so a second identical click only closes the popup.
                            case 0:
                                if (configOf != 1) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 1.0f));
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) == 1) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b04", 1);// 判断是否插入
                                    }
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) != 1) {
                                        mActivity.setMode(1);
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 1);
                                    showCurrentFragment(MusicLoadFragment.newInstance(2), "sd");
                                    configOf = 1;
                                }
                                break;

                            case 1:
                                if (configOf != 1) {
                                    // A repeated click on this row sets iSmyLove and saves mode 3,
                                    // but does not call pauseForLove as the new-row branch does.
                                    SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) != 1) {
                                        mActivity.setMode(1);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 1.0f));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 3);
                                    showCurrentFragment(LoveMusicFragment.newInstance(3), "love");
                                    configOf = 1;
                                }
                                break;

                            case 2:
                                if (configOf != 1) {
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) != 0) {
                                        mActivity.setMode(0);
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0.3f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0.7f));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 0);
                                    showCurrentFragment(new A2DPThirdMusicFragment(), "btFragment");
                                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig1));
                                    configOf = 1;
                                }
                                break;

                            case 3:
                                if (configOf != 1) {
                                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", Integer.valueOf(-1)) != 5) {
                                        mActivity.setMode(5);
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 0));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            0, 1.0f));
                                    showCurrentFragment(new AudioAt01bFragment(), "pc");
                                    tv_modeshow.setText(mActivity.getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b04", 5);
                                    configOf = 1;
                                }
                                break;
                        }
                    }
                    // Every click that passes the guard schedules this close, including rejected
                    // rows. The isShowing check avoids a second dismiss after a branch has already
                    // closed the window.
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                }
                            }
                        }, 300);
                    }
                }
            }
        });
        if (mActivity != null) {
            // The window is half the screen width and as tall as its content. It is focusable,
            // which, together with the background drawable below, lets a touch outside close it.
            mPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(mActivity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable()); // 加上这一行，控制点击窗口的时候，窗口会自动消失
            int[] location = PopupWindowUtil.calculatePopWindowPos(anchor, contentView);
            // The position from calculatePopWindowPos is shifted on x by 1000 before
            // showAtLocation applies it with END|TOP gravity.
            location[0] = location[0] - 1000;
            //当窗口弹出之后背景变为半透明
            setBackgroundAlpha(0.5f, mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //设置背景颜色变化为1
                    setBackgroundAlpha(1f, mActivity);
                    // Keeps the first (input) tab selected after the popup closes, so the next tap
                    // on it arrives through the reselect listener.
                    bottomBar.selectTabAtPosition(0);
                }
            });
            mPopupWindow.showAtLocation(anchor, Gravity.END | Gravity.TOP, location[0], location[1]);
        }
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; the alpha applies to
     * the whole host window, not to the popup.
     */
    public void setBackgroundAlpha(float bgAlpha, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Clears the activity's hotplug and back-press callbacks so the activity stops calling into
     * this fragment, and balances the EventBus registration made in initContentView.
     */
    @Override
    public void onDestroy() {
        // 先清除引用, 再调用父类的方法
        if (mActivity != null) {
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
    }

    /**
     * 定义FragmentManager对象管理器切换显示Fragment
     *
     * @param fragment
     */
    public void showCurrentFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            // Uses the activity's fragment manager with the container id from this fragment's
            // layout, the same as the function tab does.
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.messageView_ty, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            if (fragment instanceof A2DPThirdMusicFragment) {
                changeToBlueth();
            } else {
                changeToSpeaker();
            }
        }
    }

    /**
     * 切换到 扬声器模式
     */
    public void changeToSpeaker() {
        // Sets the communication mode, stops SCO and turns its flag off before enabling the
        // speakerphone, so both routes are never requested together.
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(true);
    }

    /**
     * 切换到 蓝牙模式
     */
    public void changeToBlueth() {
        // The reverse of changeToSpeaker: normal mode, start SCO, turn the speakerphone off, then
        // mark SCO on.
        am.setMode(AudioManager.MODE_NORMAL);
        am.startBluetoothSco();
        am.setSpeakerphoneOn(false);
        am.setBluetoothScoOn(true);
    }

    /**
     * 音频保存的音量值变化监听
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event){
        int volume = event.getCurrentVomlue();
        mVolumeShow.setText("Volume:" + volume + "");
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", volume);
        mSeekBar.setProgress(volume);
        if(!isOpenVolume){
            MCUComm.sendToAt(mediaManager,(byte) 0x60,(byte) 0x00);
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume = true;
            postEvent(isOpenVolume);
        }
    }

    /**
     * 音量变化监听
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventLister(MusicVolumeEvent event){
        int volume = event.getMusicVolume();
        mSeekBar.setProgress(volume);
        mVolumeShow.setText("Volume:" + volume + "");
    }

    //发送事件
    public void postEvent(boolean isOpenVolume){
        OpenVolumeEvent event = new OpenVolumeEvent();
        event.setMuted(!isOpenVolume);
        EventBus.getDefault().post(event);
    }

    /**
     * 音量图标监听，同步频率切换界面音量开关图标的变化
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent event){
        if(event.isMute()){
            if(isOpenVolume){
                isOpenVolume = false;
                iv_volume.setBackgroundResource(R.mipmap.volume_close);
            }
        }else {
            if(!isOpenVolume){
                isOpenVolume = true;
                iv_volume.setBackgroundResource(R.mipmap.volume_open);
            }
        }
    }
}
