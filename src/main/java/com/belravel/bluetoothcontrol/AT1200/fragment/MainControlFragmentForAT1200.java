/*
 * Runs the main control screen for one speaker model. The screen has a bottom tab bar, a master
 * and a microphone volume control, a source label and a container, messageView, that shows one
 * child fragment at a time, picked by tag. The current source is kept in the shared preference
 * "currentMode_at" and sent to the device through MCUComm.sendDataToAt2300: command 1 selects the
 * source, and command 8 carries volume and mute. initContentView must run first, because it
 * registers with EventBus, finds the views, restores the saved source and installs the activity's
 * back-press and hotplug callbacks. The tab listener, the source popup and the hotplug callback
 * all switch views through showCurrentFragment, which also moves audio routing between Bluetooth
 * SCO and the speaker. onDestroy undoes the registrations and removes each tagged child.
 */
package com.belravel.bluetoothcontrol.AT1200.fragment;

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
import com.belravel.bluetoothcontrol.AT2300.fragment.KaraokeFragmentAt2300;
import com.belravel.bluetoothcontrol.AT2300.fragment.ModeChoiceFragmentAT2300;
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
 * State is split between fields and SharedPreferences keys read through SharedPreferencesUtil. The
 * keys "currentMode_at", "hasU", "hasSd", "hasPc", "isBT", "isInsertU", "isInsertSD" and
 * "currentModeFor2825" are read and written from several callbacks. A branch that changes the
 * source therefore has to update the saved mode, the label, the pane weights and the shown
 * fragment together, or later callbacks act on a mismatched state.
 */
public class MainControlFragmentForAT1200 extends BaseFragment {

    /**
     * Log tag shared by every Log.i call in this class.
     */
    private static final String TAG = "MainForAT1200";

    /**
     * Tab bar whose selection drives showCurrentFragment; the popup's dismiss listener also
     * selects a tab on it by position, which fires the tab listener again.
     */
    private BottomBar bottomBar;
    /**
     * Host activity, cast in initContentView. It supplies the fragment manager that holds all
     * child fragments, the media manager, the mode list, setMode, and the back-press and hotplug
     * hooks.
     */
    private BrowserActivity mActivity;
    /**
     * Row labels of the source popup, reloaded from R.array.at_1200_input_menu each time the popup
     * is built; a row's position is the key the click listener switches on.
     */
    private String[] inputItems;
    /**
     * Child fragment now visible in messageView. showCurrentFragment compares its tag to skip a
     * switch to the same view, and hides it before another one is shown.
     */
    private Fragment currentFragment;
    /**
     * Source-choice popup. It is null until showPopupWindowForOne first runs, which is why the
     * restore code and the reselect listener test it for null, and each opening replaces it with a
     * new instance.
     */
    private PopupWindow mPopupWindow;
    /**
     * Adapter of the most recently built popup; the click listener moves its highlighted row when
     * a new source is picked.
     */
    private InputOrModeMenuAdapter mAdapter;
    /**
     * Popup row currently marked as the source, -1 until the popup is first built. A click on this
     * same row takes the reselect branch, which sends nothing to the device, while a click on any
     * other row sends a source command.
     */
    private int mCurrentChoice = -1;
    /**
     * Label of the saved mode, computed in showPopupWindowForOne and compared with each row label
     * to find the row to highlight.
     */
    private String itemMode;
    /**
     * As the code uses it: the home tab and same-row popup clicks rebuild the current source's
     * view only while this is not 1, then set it to 1. The params, set, mode and karaoke tabs
     * reset it to 0, so the next home tap shows the source view again. Picking a new row sets it
     * to 1.
     */
    private int configOf = 0;//给最后一个切源是否走配置的标志   0 代表不用，1代表要用
    /**
     * Master mute state last chosen by the user in volumeStateChange; postEvent broadcasts it as
     * an OpenVolumeEvent.
     */
    private boolean isMuted = true;
    /**
     * System AudioManager, obtained in initContentView; changeToSpeaker and changeToBlueth use it,
     * so they must not run before that.
     */
    private AudioManager am;
    /**
     * Read from the "maxVolume" preference with a default of 31 in initContentView.
     */
    private int maxVolume;
    /**
     * Container for the child fragments. Its layout weight is always set together with
     * menu_show_ll's: 0.7 against 0.3 for split views, and 1.0 against 0.0 when a media fragment
     * takes the whole area.
     */
    private FrameLayout messageView;
    /**
     * Tab position to return to when the popup closes without a source change. Each tab handler
     * records its own position; the set tab records 5 or 4, depending on whether versionName
     * contains "C".
     */
    private int olderSelectIndex = 0;
    /**
     * Mode list from the activity. initContentView reads it to set the media presence flags, and
     * the hotplug callback removes the value of a medium that was unplugged.
     */
    private List<Integer> mListMode;
    /**
     * Microphone volume slider, set up in initMicVolume and updated by the MaxMicVolEvent handler.
     */
    private MicVolumeView mMicVolumeView;
    /**
     * Master volume slider. The user's moves are sent to the device, and device-reported volume
     * and mute events update it.
     */
    private MasterVolumeView mVolumeView;
    /**
     * Source name shown on screen; branches that switch source set it alongside "currentMode_at".
     */
    private TextView tv_modeshow;
    /**
     * Handler bound to the looper of the thread that builds the fragment. It runs the PC-unplug
     * fallback, the delayed pauseForLove calls and the popup auto-dismiss.
     */
    private Handler mHandler = new Handler();
    /**
     * Delayed fallback for a PC unplug: posted 2500 ms after the PC is removed, and cancelled by a
     * USB insertion or by onDestroy.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {

            // Runs after a delay, so the fragment may already be detached; isAdded guards the
            // view, preference and resource calls below.
            if (mActivity != null && isAdded()) {
                // A missing saved mode reads as -1, which never equals 5, so nothing happens.
                int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                //如果当前模式是5 且 无法检测到U盘（u盘无线重新插入后，此处不能执行）
                if (currentMode == 5 && !SharedPreferencesUtil.getBoolean(mActivity, "hasU", true)) {
                    // Falls back to Bluetooth: restores the 0.3/0.7 split, shows btFragment, saves
                    // mode 0 and sends source byte 0 with command 1 so the device follows the app.
                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                    messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                    params[0] = (byte) (0);
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                    // A 2000 ms alert tells the user why the source changed.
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
     * Upper pane whose weight is set opposite to messageView's: 0.0 when a media fragment fills
     * the screen, 0.3 otherwise.
     */
    private LinearLayout menu_show_ll;
    private boolean isOpenMicVolume = true;
    /**
     * Link passed to every MCUComm.sendDataToAt2300 call and used for pauseForLove. It is fetched
     * from the activity in initContentView, and only if it is still null.
     */
    private MediaServiceManager mediaManager;
    /**
     * Set to false each time the popup opens, and to true when a row click reaches the end of the
     * click handler. The dismiss listener reads it to choose between the home tab and
     * olderSelectIndex.
     */
    private boolean isChangeSource;
    private ProgressDialog mUsbProgress;
    /**
     * One-byte payload buffer shared by the restore path, the hotplug callback, the fallback
     * runnable and the volume listeners. Each sender writes params[0] just before its send, so the
     * value only holds at that call. The popup click listener uses its own array instead.
     */
    private byte[] params = new byte[1];


    /**
     * Layout for this fragment; initContentView finds bottomBar2300, master_volume,
     * mic_volume_view, messageView, menu_show and modeshow in it.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_at_2300_main;
    }


    /**
     * Nothing is loaded here; all setup happens in initContentView.
     */
    @Override
    public void initData() {

    }


    /**
     * Startup sequence: register for events, build the tab bar and sliders, find the panes, set
     * the media flags, restore the saved source, then install the activity hooks. The restore step
     * needs menu_show_ll, messageView, tv_modeshow and mediaManager, so those lookups must stay
     * above it.
     */
    @Override
    public void initContentView(View view) {
        // Every later step depends on mActivity, so this cast comes first; a host of another type
        // would throw ClassCastException here.
        mActivity = (BrowserActivity) getActivity();
        //EventBus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initBottomBar(view);
        // Needed before any showCurrentFragment call, since that method routes audio through am.
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        initMasterVolume(view);
        initMicVolume(view);
        messageView = view.findViewById(R.id.messageView);
        menu_show_ll = view.findViewById(R.id.menu_show);
        tv_modeshow = view.findViewById(R.id.modeshow);
        // Only the first manager is kept; later initContentView calls reuse it.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // Sets presence flags from the activity's list: value 1 sets "hasSd", 2 sets "hasU" and 5
        // sets "hasPc". The loop only ever writes true, so a flag that is already true stays true
        // until the hotplug callback clears it.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            int listNum = mListMode.size();
            for (int i = 0; i < listNum; i++) {
                switch (mListMode.get(i)) {
                    case 1://SD卡插入
                        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                        break;
                    case 2://U盘插入
                        SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                        break;
                    case 5:
                        Log.i(TAG, "initContentView: hasPC = true");
                        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                        break;

                }
            }
        }
        // The shared BtDataForAt2300 PC state overrides whatever the loop wrote for "hasPc": 1
        // gives true and any other value gives false. For example, a list holding 5 with pc_state
        // 0 ends with hasPc false.
        if (BtDataForAt2300.getmInstance().getPc_state() == 1) {
            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
            Log.i(TAG, "initContentView: hasPc = true");
        } else {
            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
            Log.i(TAG, "initContentView: hasPC = false");
        }
        // Restores the saved source. Modes 1, 2, 3 and 5 are kept only if their media flag is set
        // and "currentModeFor2825" reports the same medium (mode 3 needs it to report 1).
        // Otherwise the code sends source byte 0, saves mode 0 and shows Bluetooth. For example, a
        // saved 2 with hasU false ends on btFragment.
        int currentPlay_Mode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
        // The label is set from the saved mode first; fallback branches overwrite it with the
        // Bluetooth name. A mode with no mapping, such as 4, leaves the label empty.
        setCurrentModeText(currentPlay_Mode);
        if (currentPlay_Mode != -1) {
            switch (currentPlay_Mode) {

                // Bluetooth has no medium to check, so it is restored directly, with configOf set
                // to 1 so an immediate home tap does not rebuild it.
                case 0:
                    configOf = 1;
                    mActivity.setMode(0);
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    showCurrentFragment("btFragment");
                    // Written as 2 by each restore case except default; the popup click listener
                    // checks this value before it shows mainFragment.
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                    break;
                case 1:
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false) && SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                        configOf = 1;
                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                        showCurrentFragment("tfFragment");
                        // Card and drive players take the whole area: the upper pane gets weight 0
                        // and the container weight 1.
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    } else {
                        configOf = 1;
                        // Fallback to Bluetooth: command 1 with byte 0 tells the device to leave
                        // the unavailable medium.
                        params[0] = (byte) (0);
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        mActivity.setMode(0);
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                    break;
                case 2:
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 2) {
                        configOf = 1;
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                        showCurrentFragment("usbFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    } else {
                        configOf = 1;
                        params[0] = (byte) (0);
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        mActivity.setMode(0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                    break;
                case 3:
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false) && SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                        configOf = 1;
                        SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                        // On first start the popup has not been built yet, so it may be null here.
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        showCurrentFragment("loveFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                        tv_modeshow.setText(getResources().getString(R.string.orig4));
                    } else {
                        configOf = 1;
                        params[0] = (byte) (0);
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        mActivity.setMode(0);
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                    break;
                case 5:
                    // Unlike the other restored sources, the PC branch leaves configOf at 0, so
                    // the next home tap still runs the PC branch of the tab listener and applies
                    // the split layout.
                    if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) && SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 5) {
                        configOf = 0;
                        SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        showCurrentFragment("pcFragment");
                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                    } else {
                        configOf = 1;
                        params[0] = (byte) (0);
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        mActivity.setMode(0);
                        showCurrentFragment("btFragment");
                    }
                    SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                    break;
                // Saved codes above 5 come from the popup's device-code rows and show the main
                // menu. A saved 4, or any negative value other than -1, shows no child fragment.
                default:
                    if (currentPlay_Mode > 5) {
                        configOf = 0;
                        showCurrentFragment("mainFragment");
                    }
                    break;
            }
        }

        // While the activity's menu is not showing, back toggles it and the press is consumed;
        // once isMenuShowing returns true, this returns false so the activity handles back itself.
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
        // The activity calls this on media changes. isVisibility false means removal and true
        // means insertion; getType 1, 3 and 4 stand for USB, TF and PC, as the case comments say.
        // A removal clears the medium's flag and falls back to Bluetooth only if that medium was
        // playing; an insertion switches to it unless the saved mode is above 5.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                if (mActivity != null && isAdded()) {
                    if (!event.isVisibility()) {
                        // Prepares source byte 0 for the Bluetooth fallbacks in the removal cases
                        // below.
                        params[0] = (byte) (0);
                        switch (event.getType()) {
                            case 1://usb拔出
                                Log.i(TAG, "setVisibility: USB拔出");
                                // Boxing the value makes Java call List.remove(Object) and delete
                                // the entry equal to 2; remove(2) with an int would drop the
                                // element at index 2 instead.
                                mListMode.remove(Integer.valueOf(2));
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                // Only a running USB source (mode 2) is switched away; any other
                                // source keeps playing when the drive is pulled.
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 2) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                    MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNoUToBt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                }
                                break;
                            case 3://SD卡拔掉
                                Log.i(TAG, "setVisibility: TF拔出");
                                mListMode.remove(Integer.valueOf(1));
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);

                                // TF playback (mode 1) and the love list (mode 3) both read the
                                // card, so pulling it ends either one.
                                if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 1 || SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                    messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                    showCurrentFragment("btFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                    MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.modeOfNSDToBt))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                }
                                break;
                            case 4://PC拔出
                                Log.i(TAG, "setVisibility: PC拔出");
                                // PC removal does not switch right away. If a USB drive arrives
                                // within 2500 ms, the USB insertion case cancels the fallback;
                                // otherwise myRunnable switches to Bluetooth when the mode is
                                // still 5 and no drive is flagged.
                                mListMode.remove(Integer.valueOf(5));
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                                mHandler.postDelayed(myRunnable, 2500);

                                break;
                        }

                    } else {
                        switch (event.getType()) {
                            case 1://U盘插入
                                // This has to come before the mode checks, so that the pending PC
                                // fallback cannot later undo the switch to USB.
                                mHandler.removeCallbacks(myRunnable);//重新插入，取消之前执行的
                                Log.i(TAG, "setVisibility: 插入U盘");
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                                // USB and PC are tracked as mutually exclusive here: a USB
                                // insertion clears "hasPc", and a PC insertion below clears
                                // "hasU".
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                                int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                                if (currentMode != -1) {
                                    // For saved codes above 5 the current source stays: isInsertU
                                    // is set to 1 and mediaManager.pauseForLove is called instead
                                    // of switching views.
                                    if (currentMode > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                        mediaManager.pauseForLove();
                                    } else {
                                        // The popup is dismissed before the automatic switch; its
                                        // dismiss listener then selects a tab, based on
                                        // isChangeSource and olderSelectIndex.
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        // A fresh insertion writes 0, while the restore and
                                        // reselect paths write 1 when the device already reports
                                        // the medium.
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertU", 0);
                                        // USB insertion changes only the activity mode and the
                                        // view; no command 1 is sent from this branch.
                                        mActivity.setMode(2);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("usbFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                                        tv_modeshow.setText(getResources().getString(R.string.orig3));
                                    }
                                }
                                break;
                            case 3://SD卡插入
                                Log.i(TAG, "setVisibility: 插入TF卡");
                                SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                                // Same pattern as the USB insertion, but for the card. It does not
                                // cancel a pending PC fallback.
                                int currentModeForSd = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                                if (currentModeForSd != -1) {
                                    if (currentModeForSd > 5) {
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                        mediaManager.pauseForLove();
                                    } else {
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 0);
                                        mActivity.setMode(1);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                                        showCurrentFragment("tfFragment");
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 1);
                                        tv_modeshow.setText(getResources().getString(R.string.orig2));
                                    }
                                }

                                break;
                            case 4://插入PC
                                Log.i(TAG, "setVisibility: 插入PC");
                                SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                                SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                                int currentModeForUsb = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                                if (currentModeForUsb != -1) {
                                    // Equivalent to the "> 5" test in the other insertion cases;
                                    // the return leaves the callback without switching.
                                    if (currentModeForUsb >= 6) {
                                        return;
                                    } else {
                                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                        SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                        // PC insertion is the only insertion case that also sends
                                        // command 1. The byte is written into the shared buffer
                                        // just before the send.
                                        params[0] = (byte) (5);
                                        MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, params);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                        showCurrentFragment("pcFragment");
                                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                                        //播放  向MCU 发送5 进入PC模式
                                        SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 5);
                                    }
                                }

                                break;

                        }
                    }
                }
            }
        });

    }

    /**
     * Loads the master slider from the shared BtDataForAt2300 state and installs the listener that
     * turns slider moves and mute taps into command 8 messages, along with preference writes and
     * EventBus posts for other screens.
     */
    private void initMasterVolume(View view) {
        mVolumeView = view.findViewById(R.id.master_volume);
        mVolumeView.setMute(BtDataForAt2300.getmInstance().isMute());
        int value = BtDataForAt2300.getmInstance().getVolume();
        // Caches the starting volume under "musicVolumeValue", the same key the listener writes on
        // each change.
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", value);
        mVolumeView.setValue(value);
        mVolumeView.setVolumeValueAndStateChangeListener(new MasterVolumeView.VolumeValueAndStateChangeListener() {
            @Override
            public void volumeValueChange(int currentValue) {
                Log.i(TAG, "volumeValueChange: ");
                // Clamps to the device's reported maximum and resets the slider. For example, with
                // a maximum of 25, dragging to 28 sends and stores 25 and shows a toast.
                if (currentValue > BtDataForAt2300.getmInstance().getVolumeSelect().getMaxVolume()) {
                    currentValue = BtDataForAt2300.getmInstance().getVolumeSelect().getMaxVolume();
                    mVolumeView.setValue(currentValue);
                    Toast.makeText(getContext(), "已达最大音量设置", Toast.LENGTH_SHORT).show();
                }
                //当前值变动，发给主页面
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", currentValue);//第三方音乐界面
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentValue);//第三方音乐界面
                // A HomeVolumeEvent carries the new value to other EventBus subscribers before the
                // device command goes out.
                HomeVolumeEvent event = new HomeVolumeEvent();
                event.setVolume(currentValue);
                EventBus.getDefault().post(event);
                //发蓝牙
                params[0] = (byte) (currentValue);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 0, params);
                //判断是否i静音状态，静音后进来value发生改变，关闭静音，同时发消息给蓝牙
                if (mVolumeView.isMute()) {
                    // Index 2 is the mute switch, and byte 1 means sound on, matching
                    // volumeStateChange, where an unmuted state maps to 1.
                    params[0] = (byte) (1);//关闭静音
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 2, params);
                    mVolumeView.setMute(false);
                }
                //再保存更改的值
                BtDataForAt2300.getmInstance().setVolume(currentValue);

            }

            @Override
            public void volumeStateChange(boolean isClose) {
                Log.i(TAG, "volumeStateChange: ");
                // Stores the mute state as 1 or 0 under "ismute_ty", then sends the inverse to the
                // device: isClose true gives byte 0 and false gives byte 1.
                SharedPreferencesUtil.putInt(mActivity, "ismute_ty", isClose == true ? 1 : 0);
                params[0] = !isClose ? (byte) (1) : (byte) (0);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 2, params);
                // The field keeps the last user choice, and postEvent sends it out as an
                // OpenVolumeEvent.
                isMuted = isClose;
                postEvent(isMuted);

            }
        });
    }

    /**
     * Sets up the mic slider. It is made INVISIBLE, so it still takes its space, when versionName
     * contains "G". Its range and start value come from BtDataForAt2300. Moves send command 8
     * index 1 with the value byte; mute taps only log and send nothing.
     */
    private void initMicVolume(View view) {
        mMicVolumeView = view.findViewById(R.id.mic_volume_view);
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G")) {
            mMicVolumeView.setVisibility(View.INVISIBLE);
        }
        mMicVolumeView.setMaxValue(BtDataForAt2300.getmInstance().getKaraoke_maxVolume());
        int getKaraoke_volume = BtDataForAt2300.getmInstance().getKaraoke_volume();
        mMicVolumeView.setValue(getKaraoke_volume);
        Log.i(TAG, "initMicVolume: " + getKaraoke_volume);
        mMicVolumeView.setMute(false);//默认是有声音的，点击右下角小喇叭，才变无声
        mMicVolumeView.setMicVolumeValueAndStateChangeListener(new MicVolumeView.MicVolumeValueAndStateChangeListener() {
            @Override
            public void volumeValueChange(int value) {
                params[0] = (byte) (value);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 1, params);
            }

            @Override
            public void volumeStateChange(boolean isClose) {
                Log.i(TAG, "volumeStateChange: 话筒静音状态改变");
            }
        });

    }


    /**
     * Turns a mode code into its label through initItemModel; a code with no mapping gives an
     * empty label.
     */
    private void setCurrentModeText(int currentPlay_Mode) {
        String currentModeText = initItemModel(currentPlay_Mode);

        tv_modeshow.setText(currentModeText);
    }

    /**
     * Chooses the tab set from versionName. "C" is checked first, so a name containing both
     * letters gets the at2300 tabs; a name with neither letter keeps the items the layout gave the
     * bar.
     */
    private void initBottomBar(View view) {
        bottomBar = view.findViewById(R.id.bottomBar2300);
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C")) {
            bottomBar.setItems(R.xml.bottombar_tabs_at2300);
        } else if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G")) {
            bottomBar.setItems(R.xml.bottombar_tabs_at300);
        }
        // The listener reads the saved mode on each tap, so it always follows the latest source
        // written by the popup or the hotplug callback.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    // Home shows the playback view of the saved source. Each source branch runs
                    // only while configOf is not 1, so repeated home taps do nothing. Saved codes
                    // outside 0-3 and 5 always show the main menu and reset configOf to 0.
                    case R.id.tab_home:
                        olderSelectIndex = 0;
                        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 0) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                showCurrentFragment("btFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                configOf = 1;
                            }


                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 1) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                configOf = 1;
                            }

                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 2) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                configOf = 1;
                            }

                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 5) {
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                showCurrentFragment("pcFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                configOf = 1;
                            }
                        } else {
                            configOf = 0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        break;
                    // Each non-source tab records its own position in olderSelectIndex and clears
                    // configOf, so a later home tap rebuilds the source view.
                    case R.id.tab_params:
                        configOf = 0;
                        olderSelectIndex = 3;
                        showCurrentFragment("paramFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                    case R.id.tab_set:
                        configOf = 0;
                        // The position stored for the set tab depends on versionName, like the tab
                        // set chosen in initBottomBar.
                        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C")) {
                            olderSelectIndex = 5;
                        } else {
                            olderSelectIndex = 4;
                        }
                        showCurrentFragment("funcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                    // The cut tab only opens the popup and leaves olderSelectIndex alone, so a
                    // dismiss without a change can return to the tab that was selected before.
                    case R.id.tab_cut:
                        showPopupWindowForOne(bottomBar);
                        break;
                    case R.id.tab_mode:
                        olderSelectIndex = 2;
                        configOf = 0;
                        showCurrentFragment("modeFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                    case R.id.tab_karaoke:
                        configOf = 0;
                        olderSelectIndex = 4;
                        showCurrentFragment("karaokeFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                }
            }
        });
        // Tapping the cut tab again while it is still selected opens the popup only if it was
        // built before and is now closed; a popup that is showing is left alone, and a null one
        // opens nothing.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {

            @Override
            public void onTabReSelected(int tabId) {
                if (tabId == R.id.tab_cut) {
                    if (mPopupWindow != null) {
                        if (mPopupWindow.isShowing()) {
                            return;
                        } else {
                            showPopupWindowForOne(bottomBar);
                        }
                    }

                }
            }
        });
    }

    /**
     * Maps a mode code to a label. Codes 0-3 and 5 are the media sources; the others are the
     * device codes the popup listener saves. Any code not listed, such as 4 or -1, returns an
     * empty string. The popup highlights a row by comparing label text, so these strings and the
     * array labels have to stay the same for a row to be found.
     */
    private String initItemModel(int currentPlay_Mode) {
        String currentModeText = "";
        switch (currentPlay_Mode) {
            case 0:
                currentModeText = getResources().getString(R.string.orig1);
                break;
            case 1:
                currentModeText = getResources().getString(R.string.orig2);
                break;
            case 2:
                currentModeText = getResources().getString(R.string.orig3);
                break;
            case 3:
                currentModeText = getResources().getString(R.string.orig4);
                break;
            case 5:
                currentModeText = getResources().getString(R.string.orig13);
                break;
            case 6:
                currentModeText = getResources().getString(R.string.orig34);
                break;
            case 9:
                currentModeText = getResources().getString(R.string.orig35);
                break;
            case 16:
                currentModeText = getResources().getString(R.string.orig36);
                break;
            case 17:
                currentModeText = getResources().getString(R.string.orig39);
                break;
            case 33:
                currentModeText = getResources().getString(R.string.orig29);
                break;
            case 48:
                currentModeText = getResources().getString(R.string.orig37);
                break;
            case 49:
                currentModeText = getResources().getString(R.string.orig38);
                break;
            case 56:
                currentModeText = getResources().getString(R.string.orig30);
                break;
            case 57:
                currentModeText = getResources().getString(R.string.orig31);
                break;
            case 80:
                currentModeText = getResources().getString(R.string.orig6);
                break;
            case 81:
                currentModeText = getResources().getString(R.string.orig7);
                break;
            case 82:
                currentModeText = getResources().getString(R.string.orig8);
                break;
            case 83:
                currentModeText = getResources().getString(R.string.orig9);
                break;
            case 84:
                currentModeText = getResources().getString(R.string.orig27);
                break;
            case 85:
                currentModeText = getResources().getString(R.string.orig28);
                break;
        }
        return currentModeText;
    }


    //底部切源菜单选择BottomBar
    private void showPopupWindowForOne(View anchorView) {
        // Builds the popup from scratch each time: one ChoiceItem for each label in
        // R.array.at_1200_input_menu, with the row whose label equals the saved mode's label
        // marked as current. If no row matches, row 0 is used as the choice because i starts at 0.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView lvInputMenu = contentView.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> itemList = new ArrayList<>();
        /*------ 设置Choice,默认蓝牙-------*/
        inputItems = getResources().getStringArray(R.array.at_1200_input_menu);
        int i = 0;
        int length = inputItems.length;
        for (int inputIndex = 0; inputIndex < length; inputIndex++) {
            ChoiceItem item1 = new ChoiceItem();
            item1.setName(inputItems[inputIndex]);
            // Here a missing "currentMode_at" defaults to 0, the Bluetooth label, unlike the -1
            // default used elsewhere.
            itemMode = initItemModel(SharedPreferencesUtil.getint(mActivity, "currentMode_at", 0));
            if (itemMode.equals(inputItems[inputIndex])) {
                i = inputIndex;
                item1.setCurrentChoice(true);
            } else {
                item1.setCurrentChoice(false);
            }
            itemList.add(item1);
        }
        // Unavailable media rows are renamed by their place from the end: third from last for USB,
        // second from last for TF, last for the love list, and both of the last two depend on
        // "hasSd". This lines up with the click listener's rows 12, 13 and 14 only when the array
        // has 15 entries.
        if (!SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)) {
            itemList.get(inputItems.length - 3).setName(getResources().getString(R.string.usb_nowire));
        }
        if (!SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
            itemList.get(inputItems.length - 1).setName(getResources().getString(R.string.love_nowire));
            itemList.get(inputItems.length - 2).setName(getResources().getString(R.string.tf_nowire));
        }

        // Type 0 is passed to the shared adapter before the list is attached.
        mAdapter = new InputOrModeMenuAdapter(mActivity, itemList);
        mAdapter.setType(0);
        lvInputMenu.setAdapter(mAdapter);
        // The highlighted row is stored before any click can arrive, so the click listener can
        // tell a reselect from a new choice.
        mCurrentChoice = i;
        mAdapter.setmCurrentChoice(mCurrentChoice);
        // Reset so that closing the popup without a row click returns to the previous tab.
        isChangeSource = false;
        lvInputMenu.setOnItemClickListener(onItemClickListenerForAT1200);
        if (mActivity != null) {
            // Half the screen wide and focusable; the background drawable, although empty, lets
            // touches outside the popup dismiss it.
            mPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(mActivity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            int[] location = PopupWindowUtil.calculatePopWindowPos(anchorView, contentView);
            location[0] -= 1000;
            // Dims the whole activity window to 0.5 alpha while the popup is up; the dismiss
            // listener sets it back to 1.
            setBackgroundAlpha(0.5f, mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // selectTabAtPosition fires the tab listener, so after a switch the home
                    // branch runs and brings back the source's view.
                    if (isChangeSource) {
                        bottomBar.selectTabAtPosition(0);//切换源，手动切换到主页
                    } else {
                        bottomBar.selectTabAtPosition(olderSelectIndex);//没切换源，返回原来的界面
                    }
                    setBackgroundAlpha(1f, mActivity);
                }
            });
            mPopupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, location[0], location[1]);
        }
    }

    /**
     * Handles a popup row. Clicking the highlighted row again sends nothing, and only rows 11-14
     * react to it. Any other row sends a command 1 source byte, then updates the saved mode and
     * the label. Rows 0-10 send device codes 80, 81, 82, 83, 33, 6, 9, 16, 17, 56 and 48. Row 11
     * sends Bluetooth (0), row 12 USB (2), row 13 TF (1), and row 14 the love list (sends 1 but
     * saves 3).
     */
    private AdapterView.OnItemClickListener onItemClickListenerForAT1200 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Set first, so that even the early return in row 8 leaves a later dismiss on the home
            // tab.
            olderSelectIndex = 0;

            if (mActivity != null && isAdded()) {
                //设置当前点击的item为对应的Mode
                //1. 更改数据
                if (position == mCurrentChoice) {
                    switch (position) {
                        case 11:
                            // Same row again: the Bluetooth view is rebuilt only when configOf
                            // says it is not already shown, and no command goes to the device.
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                                showCurrentFragment("btFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                configOf = 1;
                            }
                            break;
                        case 12:
                            if (configOf != 1) {
                                // USB reselect sets isInsertU to 1 only when the device reports
                                // mode 2, then shows usbFragment at full height without a command
                                // and without changing the label.
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f));
                                int currentModeForU = SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1);
                                if (currentModeForU == 2) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                }
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                                showCurrentFragment("usbFragment");

                                configOf = 1;
                            }

                            break;
                        case 13:
                            if (configOf != 1) {
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f));
                                // TF reselect follows the USB pattern, checking for device mode 1
                                // before setting isInsertSD.
                                int currentModeForSd = SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1);
                                if (currentModeForSd == 1) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                }
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 1);
                                showCurrentFragment("tfFragment");
                                configOf = 1;
                            }

                            break;
                        case 14:
                            if (configOf != 1) {
                                // Love list reselect saves mode 3 and shows loveFragment without
                                // sending a command.
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);
                                showCurrentFragment("loveFragment");
                                configOf = 1;
                            }

                            break;
                    }
                } else {
                    //2 设置当前Choice
                    configOf = 1;
                    mCurrentChoice = position;
                    mAdapter.setmCurrentChoice(mCurrentChoice);
                    mAdapter.notifyDataSetChanged();
                    // A separate array keeps these sends apart from the shared params buffer.
                    byte[] sourceParams = new byte[1];
                    switch (position) {
                        case 0:
                            // Device-code rows share one pattern: send command 1 with the code,
                            // call pauseForLove 100 ms later on mHandler, then save the code as
                            // the mode and show its label. initItemModel must map the same code
                            // for this row to be highlighted next time. For example, row 0 sends
                            // and saves 80.
                            sourceParams[0] = (byte) (80);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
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
                            sourceParams[0] = (byte) (81);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 81);
                            tv_modeshow.setText(getResources().getString(R.string.orig7));
                            break;
                        case 2:
                            sourceParams[0] = (byte) (82);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 82);
                            tv_modeshow.setText(getResources().getString(R.string.orig8));
                            break;
                        case 3:
                            sourceParams[0] = (byte) (83);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 83);
                            tv_modeshow.setText(getResources().getString(R.string.orig9));
                            break;
                        case 4:
                            sourceParams[0] = (byte) (33);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 33);
                            tv_modeshow.setText(getResources().getString(R.string.orig29));
                            break;
                        case 5:
                            sourceParams[0] = (byte) (6);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 6);
                            tv_modeshow.setText(getResources().getString(R.string.orig34));
                            break;
                        case 6:
                            sourceParams[0] = (byte) (9);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 9);
                            tv_modeshow.setText(getResources().getString(R.string.orig35));
                            break;
                        case 7:
                            sourceParams[0] = (byte) (16);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 16);
                            tv_modeshow.setText(getResources().getString(R.string.orig36));
                            break;
                        case 8:
                            // Row 8 depends on BtDataForAt2300.isEnableAnalog. When that is false
                            // it shows a toast and returns, so no command is sent, isChangeSource
                            // stays false and the 200 ms auto-dismiss is never posted; the
                            // highlight and configOf have already changed by then.
                            if (BtDataForAt2300.getmInstance().isEnableAnalog()) {
                                sourceParams[0] = (byte) (17);

                                MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.pauseForLove();
                                    }
                                }, 100);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 17);
                                tv_modeshow.setText(getResources().getString(R.string.orig39));
                            } else {
                                Toast.makeText(mActivity, "需要打开一个功能", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            break;
                        case 9:
                            sourceParams[0] = (byte) (56);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 56);
                            tv_modeshow.setText(getResources().getString(R.string.orig30));
                            break;
                        case 10:
                            sourceParams[0] = (byte) (48);

                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaManager.pauseForLove();
                                }
                            }, 100);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 48);
                            tv_modeshow.setText(getResources().getString(R.string.orig37));
                            break;
                        case 11://蓝牙模式
                            // Bluetooth row: sends source 0, then calls setMode(0) only when the
                            // device does not already report mode 0, then shows btFragment in the
                            // split layout.
                            sourceParams[0] = (byte) (0);
                            MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                            // 这里判断是不是自己发出的是，然后，发送蓝牙给下位机控制下位机状态
                            if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 0) {
                                mActivity.setMode(0);
                            }
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                            // This dismiss fires the listener while isChangeSource is still false,
                            // so it selects olderSelectIndex, which was already reset to 0.
                            mPopupWindow.dismiss();
                            SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                            showCurrentFragment("btFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 0);
                            tv_modeshow.setText(getResources().getString(R.string.orig1));
                            break;
                        case 12://U盘在播放，不发指令给U盘，播放U盘
                            // The USB row needs "hasU". When the device already reports mode 2, it
                            // sets isInsertU to 1 and skips setMode(2); otherwise setMode(2) is
                            // called. Either way, source byte 2 is sent.
                            if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)) {
                                int currentModeForU = SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1);
                                if (currentModeForU == 2) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU", 1);
                                }
                                if (currentModeForU != 2) {
                                    mActivity.setMode(2);
                                }

                                sourceParams[0] = (byte) (2);
                                MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                                mPopupWindow.dismiss();
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f));

                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 2);
                                tv_modeshow.setText(getResources().getString(R.string.orig3));
                            } else {
                                // With no drive, the alert text depends on "hasPc": a PC
                                // connection gets its own message, since USB and PC are tracked as
                                // exclusive.
                                String message = "";
                                if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)) {
                                    message = getResources().getString(R.string.pullOutPC);
                                } else {
                                    message = getResources().getString(R.string.modeOfNoUOfAt);
                                }
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(message)
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(200)
                                        .show();
                            }
                            break;
                        case 13:
                            if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1);
                                // isInsertSD is set to 1 when coming from the love list (mode 3)
                                // or when the device already reports mode 1.
                                if (currentMode == 3 || SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) == 1) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD", 1);
                                }
                                sourceParams[0] = (byte) (1);
                                MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);
                                if (SharedPreferencesUtil.getint(mActivity, "currentModeFor2825", -1) != 1) {
                                    mActivity.setMode(1);
                                }
                                mPopupWindow.dismiss();
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f));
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
                        case 14:
                            if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                                // Love list row: calls pauseForLove, sets the activity to mode 1
                                // and sends source byte 1 like the TF row, but saves mode 3, so
                                // restore and hotplug treat it as the love list.
                                mediaManager.pauseForLove();
                                mActivity.setMode(1);
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                mPopupWindow.dismiss();
                                showCurrentFragment("loveFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_at", 3);

                                sourceParams[0] = (byte) (1);
                                MCUComm.sendDataToAt2300(mediaManager, (byte) 1, 0, sourceParams);

                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.f));
                                messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f));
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
                    }
                    // Every code saved by rows 0-10 is at least 6, so once one of them has run,
                    // the split layout is applied here before the main menu is shown.
                    if (position < 11) {
                        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) >= 6) {
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }

                        showCurrentFragment("mainFragment");
                        if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2) {
                            showCurrentFragment("mainFragment");
                        }

                    }
                }

                // Marks a switch so the dismiss listener selects the home tab; the popup closes
                // itself 200 ms later unless a branch above already dismissed it.
                isChangeSource = true;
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

    };

    /**
     * Undoes what initContentView set up: unregisters from EventBus, clears both activity hooks,
     * cancels the pending PC fallback, then removes every tagged child. The children were added to
     * the activity's fragment manager rather than a child manager, so without this they would stay
     * in the activity after this fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared so the activity stops calling back into a destroyed fragment.
        mActivity.setFragmentBackPressListener(null);
        mActivity.setOnHotplugChangedLisener(null);
        mHandler.removeCallbacks(myRunnable);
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
     * Broadcasts the master mute state as an OpenVolumeEvent for other EventBus subscribers.
     */
    public void postEvent(boolean muted) {
        OpenVolumeEvent event = new OpenVolumeEvent();
        event.setMuted(muted);
        EventBus.getDefault().post(event);
    }

    /**
     * Changes the alpha of the whole activity window. The local variable hides the field, so the
     * context passed in is used, and it must be an Activity or the cast throws.
     */
    public void setBackgroundAlpha(float bgAlpha, Context act) {
        Activity mActivity = (Activity) act;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Switches the visible child. It returns at once if the tag is already current; otherwise it
     * hides the current child, looks up the tag in the activity's fragment manager and shows that
     * fragment, or creates it and adds it into messageView. The media views (usb, tf, love, bt,
     * pc) remove one another when created, so only one player exists at a time.
     */
    private void showCurrentFragment(String tag) {
        if (currentFragment != null) {
            // Tags are always set when children are added here, so getTag is never null for
            // currentFragment.
            if (currentFragment.getTag().equals(tag)) {
                return;
            }
            // Commits run asynchronously, so the hide and the following show or add are applied in
            // the order they were committed.
            mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment == null) {
            // Callers must pass one of the listed tags; the default branch creates nothing and
            // leaves currentFragment null.
            switch (tag) {
                case "mainFragment":
                    currentFragment = new MainMenuFragment();
                    break;
                case "usbFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("btFragment");
                    // MusicLoadFragment's argument is not the mode code: USB passes 1 here
                    // although its saved mode is 2, and TF passes 2 although its mode is 1.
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
                case "pcFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    removeFragment("btFragment");
                    currentFragment = new AudioAt01bFragment();
                    break;
                case "paramFragment": //音量
                    currentFragment = new VolParamsFragment();
                    break;
                case "modeFragment": //模式
                    currentFragment = new ModeChoiceFragmentAT2300();
                    break;
                case "funcFragment": //设置界面
                    currentFragment = new SetParamsFragment();
                    break;
                case "karaokeFragment": //卡拉OK
                    currentFragment = new KaraokeFragmentAt2300();
                    break;
                default:
                    break;
            }
            // The new child is added under its tag, so later findFragmentByTag calls reuse it
            // instead of creating another.
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.messageView, currentFragment, tag)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        } else {
            mActivity.getSupportFragmentManager().beginTransaction()
                    .show(currentFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
        // Showing the main menu removes the USB, TF and love-list views, even when the menu itself
        // was only shown again.
        if (tag.equals("mainFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }
        // btFragment routes audio to Bluetooth SCO; main, usb, tf and love route it to the
        // speaker; other tags leave routing unchanged. The early return for an unchanged tag also
        // skips this step.
        if (tag.equals("btFragment")) {
            changeToBlueth();
        } else if (tag.equals("mainFragment") || tag.equals("usbFragment") || tag.equals("tfFragment") || tag.equals("loveFragment")) {
            changeToSpeaker();
        }
    }

    /**
     * commitAllowingStateLoss lets removal run from onDestroy after the activity has saved its
     * state, where commit would throw IllegalStateException.
     */
    private void removeFragment(String tag) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Sets communication mode, stops SCO and turns SCO off before enabling the speakerphone.
     */
    public void changeToSpeaker() {
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(true);
    }

    /**
     * Sets normal mode and starts SCO, then turns the speakerphone off and SCO on.
     */
    public void changeToBlueth() {
        am.setMode(AudioManager.MODE_NORMAL);
        am.startBluetoothSco();
        am.setSpeakerphoneOn(false);
        am.setBluetoothScoOn(true);
    }

    /**
     * Device-reported volume. ThreadMode.MAIN delivers it on the main thread, so views can be
     * updated even when the post comes from a background thread. The value is also stored in
     * BtDataForAt2300 for the source-change handler to read back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent currentVomlue) {
        //根据实时获取的当前音量值，显示
        mVolumeView.setValue(currentVomlue.getCurrentVomlue());
        mVolumeView.setMute(false);
        BtDataForAt2300.getmInstance().setVolume(currentVomlue.getCurrentVomlue());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaxVolEventListener(MaxVolEvent volValue) {
    }

    /**
     * New mic maximum from the device: narrows the slider range and clamps a value above it, so a
     * value of 20 with a maximum of 15 becomes 15. Otherwise the value is reset from the stored
     * karaoke volume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventListener(MaxMicVolEvent volValue) {
        //话筒读取最大值
        mMicVolumeView.setMaxValue(volValue.getMicVolume());
        if (mMicVolumeView.getValue() > volValue.getMicVolume()) {
            mMicVolumeView.setValue(volValue.getMicVolume());
        } else {
            mMicVolumeView.setValue(BtDataForAt2300.getmInstance().getKaraoke_volume());
        }
        Log.i(TAG, "onMaxMicVolumeEventListener: " + volValue.getMicVolume());
    }

    /**
     * Same method name as the handler above; EventBus tells them apart by parameter type, so this
     * one receives only MusicVolumeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventListener(MusicVolumeEvent volValue) {
        //主音量当前值
        mVolumeView.setMute(false);
        mVolumeView.setValue(volValue.getMusicVolume());
        BtDataForAt2300.getmInstance().setVolume(volValue.getMusicVolume());
    }

    /**
     * Shows the device-reported master mute state without sending anything back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent isMute) {
        //主音量静音
        mVolumeView.setMute(isMute.isMute());
    }


    /**
     * After a successful source change, reloads volume and mute from the shared BtDataForAt2300
     * state; a failed change leaves the slider as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sourceTypeChangeEventListener(SourceTypeChangeEvent sourceTypeChangeEvent) {
        if (sourceTypeChangeEvent.isSucess()) {
            mVolumeView.setValue(BtDataForAt2300.getmInstance().getVolume());
            mVolumeView.setMute(BtDataForAt2300.getmInstance().isMute());
        }
    }


}
