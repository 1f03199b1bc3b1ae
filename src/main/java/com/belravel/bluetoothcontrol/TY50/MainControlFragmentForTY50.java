/*
 * Drives a source-selection screen. The active input is kept as an integer code under the
 * preference key currentMode_ty_b03, child pages are swapped inside the messageView_ty container
 * by tag, and the chosen input is sent to the device through MCUComm. Pages change at three
 * points: initContentView restores the page for the stored code, the hotplug listener reacts when
 * storage or a PC is added or removed, and the bottom-bar popup lets the user pick a row. Each of
 * these paths calls the private showCurrentFragment(String), which hides the previous page, adds
 * or shows the tagged one, drops pages that cannot stay alongside it and switches audio between
 * Bluetooth SCO and the speaker. Shared state lives in preferences (hasU, hasSd, hasPc, isBT and
 * the insert flags) and in the fields configOf and mCurrentChoice. The layout weights of
 * menu_show_ty and messageView_ty decide whether the menu strip is visible.
 */
package com.belravel.bluetoothcontrol.TY50;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainMenuFragment;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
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
 * Views and listeners are set up once in initContentView and torn down in onDestroy. Between those
 * calls, the two Runnables below reach the same views later through mHandler.
 */
public class MainControlFragmentForTY50 extends BaseFragment{

/**
 * Page last passed through showCurrentFragment(String). It is hidden before the next page is
 * looked up, and it is null until the first call.
 */
private Fragment currentFragment;
private BottomBar bottomBar;
private PopupWindow mPopupWindow;
/**
 * Rows of the popup menu, rebuilt each time the popup opens. Positions match the string array
 * ty50_input_menu, and the click handler switches on those positions.
 */
private List<ChoiceItem> mList;
/**
 * Index of the highlighted popup row, or -1 when no row text matches the stored mode's label. A
 * click on this same index takes the reselect branch instead of switching input.
 */
private int mCurrentChoice = -1;
private AudioManager mAudioManager;
    /**
     * Mode code read from preferences once in initContentView, or -1 when nothing was stored yet.
     * Later handlers read the preference again instead of this field, and two handlers declare
     * locals with the same name.
     */
    private int currentMode;
    /**
     * Content container and menu strip share the height of their parent by weight: 0.3/0.7 keeps
     * the strip visible, and 0/1 gives the page the whole height.
     */
    private FrameLayout messageView_ty_b03;
    private LinearLayout menu_show_ll;
    /**
     * 1 once a source page has been set up, 0 while the main menu is shown. The home tab and the
     * popup's reselect branch rebuild a page only when this is not 1. Any click on a new popup row
     * sets it to 1.
     */
    private int configOf = 0;
    /**
     * Fetched from the activity on first init. It is passed to every MCUComm call and to the
     * delayed pauseForLove posts.
     */
    private MediaServiceManager mediaManager;
    private BrowserActivity mActivity;
    /**
     * Mode codes reported by the activity. The hotplug listener removes values from this same list
     * object when media or a PC goes away.
     */
    private List<Integer> mListMode;
    private InputOrModeMenuAdapter mAdapter;
    private String[] inputItems;
    private String itemMode;
    private TextView tv_modeshow;
    private AudioManager am;
    private int maxVolume;
    private boolean isOpenVolume = true;
    /**
     * Read when a PC connects while the stored mode is above 5. In that case the PC page opens
     * only if this is 1, and the field is then set back to 0.
     */
    private int ischocie_by_use = 0;

    /**
     * Created with the fragment. The delayed fallbacks, pauses and menu close all run on its
     * thread, and the two fallback Runnables check isAdded() before they touch any view.
     */
    private Handler mHandler = new Handler();
    // Falls back to Bluetooth mode when PC mode is left without a USB stick present
    private Runnable myRunnable = new Runnable()
    {
        @Override
        public void run() {
            // The fragment may be gone by the time this runs. Its views and getResources() must
            // not be used then, as getResources() needs an attached fragment.
            if(mActivity==null || !isAdded()){
                return;
            }
            int currentmode = SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b03",-1);
            // hasU defaults to true, so a missing key keeps the current mode. Example: PC removed,
            // no stick, stored 5 → Bluetooth page, label orig1 and stored code 0. Stored 2 →
            // nothing happens.
            if(currentmode==5 && !SharedPreferencesUtil.getBoolean(mActivity,"hasU",true)){
                // Weights 0.3/0.7 bring the menu strip back. The Bluetooth page is shown with the
                // strip, while storage and PC pages use 0/1.
                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                showCurrentFragment("btFragment");
                SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 0);

                // Sends input 0 to the device. Unlike the USB fallback below, this path does not
                // call mActivity.setMode(0).
                MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                tv_modeshow.setText(getResources().getString(R.string.orig1));
            }
        }
    };

    // Falls back to Bluetooth mode after the USB stick was removed and no PC is connected
    private Runnable mRunnable_usb = new Runnable() {

        @Override
        public void run() {
            // Posted 3 s after the USB stick is removed while the stored mode is 2. The guard
            // skips the work once the fragment is detached.
            if(mActivity==null || !isAdded()){
                return;
            }
            // Read at run time, so a PC that connected or a source the user picked during the
            // 3 s delay keeps the current mode.
            boolean hasPc = SharedPreferencesUtil.getBoolean(mActivity,"hasPc",false);
            // Example: stick pulled at mode 2 and no PC within 3 s → mode 0 and the Bluetooth
            // page. If the user picked SD (mode 1) in the meantime, nothing happens.
            if(!hasPc && SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b03",-1)==2){
                // The activity's mode is set to 0 first. The layout, page, preferences and device
                // input then follow the same steps as the PC fallback.
                mActivity.setMode(0);
                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                showCurrentFragment("btFragment");
                SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 0);

                MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                tv_modeshow.setText(getResources().getString(R.string.orig1));
            }
        }
    }
            ;
@Override
public int getContentView() {
    return R.layout.ty_50_mainmenu;
}

/**
 * Builds the screen in a fixed order: views and the media manager, then the presence flags, then
 * the page for the stored code, then the back, hotplug and bottom-bar listeners. The restore step
 * reads hasU and hasSd, so the flags must be rebuilt before it runs.
 */
@Override
public void initContentView(View view) {

        // Requires the host to be a BrowserActivity, otherwise the cast throws. Every later step
        // uses this field.
        mActivity = ((BrowserActivity) getActivity());
        // EventBus rejects a second registration of the same subscriber, hence the check. The
        // subscription delivers blueConnectedListener and is dropped in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            }
        mAudioManager = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE));
        messageView_ty_b03 = ((FrameLayout) view.findViewById(R.id.messageView_ty));
        menu_show_ll = ((LinearLayout) view.findViewById(R.id.menu_show_ty));
        bottomBar = ((BottomBar) view.findViewById(R.id.bottomBar_ty));
        tv_modeshow = ((TextView) view.findViewById(R.id.modeshow_ty));

        currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        // Kept across re-creation of the view: it is fetched only while still null.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // The three presence flags are cleared and then rebuilt from the activity's mode list, so
        // values left over from an earlier session do not survive.
        SharedPreferencesUtil.putBoolean(mActivity,"hasU",false);
        SharedPreferencesUtil.putBoolean(mActivity,"hasSd",false);
        SharedPreferencesUtil.putBoolean(mActivity,"hasPc",false);

         // Sets the mode label from the stored code. Codes not listed here, such as -1, 4 or 5,
         // leave the label as the layout defines it.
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
             case 48:
             tv_modeshow.setText(getResources().getString(R.string.orig11));
            break;
            case 56:
            tv_modeshow.setText(getResources().getString(R.string.orig10));
            break;
            case 7:
            tv_modeshow.setText(getResources().getString(R.string.orig24));
            break;
         }



        // Codes 1, 2 and 5 in the list set hasSd, hasU and hasPc. Other codes are ignored, and a
        // duplicate just writes the same flag again.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            for (int i = 0; i < mListMode.size(); i++) {

                switch (mListMode.get(i)) {
                    case 1:
                        SharedPreferencesUtil.putBoolean(mActivity,"hasSd",true);
                        break;
                    case 2:
                        SharedPreferencesUtil.putBoolean(mActivity,"hasU",true);
                        break;

                    case 5:SharedPreferencesUtil.putBoolean(mActivity,"hasPc",true);break;

                }
            }
        }


        // -1 means no mode was ever stored, and then no page is chosen here.
        if(currentMode!=-1) {
                // Codes 0 to 5 go through the switch, where 4 and 5 have no case and change
                // nothing. Code 7 opens the CD page. Any other code, such as 48 or 56, shows the
                // main menu with configOf set to 0.
                if (currentMode <= 5) {
                        switch (currentMode) {
                        case 1:
                        // The TF page is restored only when an SD card is present and
                        // currentmode_ty_2825 is 1; otherwise the device goes back to input 0 and
                        // the Bluetooth page. Example: stored 1, hasSd true, currentmode_ty_2825
                        // equal to 2 → Bluetooth fallback, and the stored code becomes 0.
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false) && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                        configOf = 1;

                                            SharedPreferencesUtil.putInt(mActivity,"isInsertSD_ty_b03",1);
                                            showCurrentFragment("tfFragment");
                                            // Weights 0/1 hide the menu strip so the source page
                                            // fills the height.
                                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                        } else {
                        // The fallback sends the input command and sets the activity's mode, then
                        // stores code 0, so later handlers and the home tab see Bluetooth.
                        configOf = 1;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                        mActivity.setMode(0);
                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        }
                        // Marks that a source page was restored. The menu click handler reads this
                        // back, and a value of 2 makes it show mainFragment, once added, a second
                        // time.
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                case 2:
                        // Same rule for USB: the USB page opens only when a stick is present and
                        // currentmode_ty_2825 is 2; otherwise the Bluetooth fallback runs.
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                        configOf = 1;

                                            SharedPreferencesUtil.putInt(mActivity,"isInsertU_ty_b03",1);

                                            showCurrentFragment("usbFragment");
                                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                        } else {
                        configOf = 1;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                        mActivity.setMode(0);
                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                case 0:
                        // Bluetooth needs no media check. The layout weights are left as the
                        // layout defines them.
                        configOf = 1;
                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                        showCurrentFragment("btFragment");
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                case 3:
                        // The love page also depends on the SD card. It is checked against the
                        // same two conditions as case 1 and falls back the same way.
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false) && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                        configOf = 1;
                                            SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                            // The popup may not exist yet on first init, so it is
                                            // closed only when present.
                                            if (mPopupWindow != null) {
                                                mPopupWindow.dismiss();
                                            }
                                            showCurrentFragment("loveFragment");
                                            SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03",3);
                                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                            tv_modeshow.setText(getResources().getString(R.string.orig4));

                        } else {
                        configOf = 1;
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                        mActivity.setMode(0);
                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                        tv_modeshow.setText(getResources().getString(R.string.orig1));
                        showCurrentFragment("btFragment");
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                }
                } else if (currentMode == 7) {
                        showCurrentFragment("cdFragment");
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                }else {
                        configOf = 0;
                        showCurrentFragment("mainFragment");

         }

                }


        // When the activity's menu is not showing, toggle() is called and true reports the back
        // press as handled. Otherwise false leaves the press to the activity.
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
        // isVisibility() true means the medium or PC was added, false that it was removed. Types
        // 1, 3 and 4 drive hasU, hasSd and hasPc, and any other type is ignored.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent onHotplugChangedListenerEvent) {
                if(mActivity==null || !isAdded()){
                    return;
                }
                if(onHotplugChangedListenerEvent.isVisibility()) {
                    switch (onHotplugChangedListenerEvent.getType()) {
                        case 1:
                            // A stick arriving cancels a pending PC-unplug fallback before hasU is
                            // set to true.
                            mHandler.removeCallbacks(myRunnable);
                            SharedPreferencesUtil.putBoolean(mActivity,"hasU",true);
                            // The USB and PC detection flags are kept opposite: 1/0 here, 0/1 when
                            // a PC connects.
                            SharedPreferencesUtil.putInt(mActivity,"isdetectionU_ty_b03",1);
                            SharedPreferencesUtil.putInt(mActivity,"isdetectionPC_ty_b03",0);
                            int NowMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1);
                            if(NowMode!=-1) {
                                // Codes above 5, such as 7, 48 or 56, only record isInsertU_ty_b03
                                // as 1 and keep the page. Codes 0 to 5, including 5, switch to the
                                // USB page at once. Example: mode 0 → USB page and code 2; mode 56
                                // → unchanged.
                                if (NowMode > 5) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                } else {

                                    // The open menu is closed before the page changes. Its dismiss
                                    // listener restores the window alpha and selects tab position
                                    // 0.
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    // On this path the activity's setMode(2) is called and the
                                    // insert flag is written as 0. The restore paths, which do not
                                    // call setMode, write 1.
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 0);
                                    mActivity.setMode(2);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                    showCurrentFragment("usbFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                    tv_modeshow.setText(getResources().getString(R.string.orig3));
                                }
                            }
                            break;
                        case 3:
                            // SD arrival follows the same rule as USB arrival, with code 1, the TF
                            // page and isInsertSD_ty_b03. It cancels no pending fallback.
                            SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                            int NowModes = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                            if (NowModes != -1) {
                                if (NowModes > 5) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                } else {
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 0);
                                    mActivity.setMode(1);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                    showCurrentFragment("tfFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                    tv_modeshow.setText(getResources().getString(R.string.orig2));
                                }
                            }
                            break;
                        case 4:
                            // A PC connecting cancels a pending USB-unplug fallback and marks the
                            // stick absent.
                            if(mRunnable_usb!=null){
                                mHandler.removeCallbacks(mRunnable_usb);
                            }
                            SharedPreferencesUtil.putBoolean(mActivity,"hasPc",true);
                            SharedPreferencesUtil.putBoolean(mActivity,"hasU",false);
                            SharedPreferencesUtil.putInt(mActivity,"isdetectionU_ty_b03",0);
                            SharedPreferencesUtil.putInt(mActivity,"isdetectionPC_ty_b03",1);
                            int NowModee = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1);
                            // Codes above 5 switch to PC only when ischocie_by_use is 1. Codes 0
                            // to 5 always switch, sending input 5 and storing code 5, and -1 does
                            // nothing. Example: mode 2 → PC page and code 5; mode 7 with the flag
                            // at 0 → stays on the CD page.
                            if (NowModee > 5 && NowModee!=-1) {
                                    if(ischocie_by_use==1){
                                        SharedPreferencesUtil.putBoolean(mActivity,"isPcMode",true);
                                        MCUComm.senMusicInputMode(mediaManager, (byte)5);
                                        mActivity.setMode(5);
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                        showCurrentFragment("pcFragment");
                                        tv_modeshow.setText(getResources().getString(R.string.orig13));
                                        SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 5);
                                        ischocie_by_use=0;
                                       }
                                } else if(NowModee< 6 && NowModee!=-1){
                                    if (((mPopupWindow != null) && (mPopupWindow.isShowing()))) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putBoolean(mActivity,"isPcMode",true);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 5);
                                    mActivity.setMode(5);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                    showCurrentFragment("pcFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig13));
                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 5);
                                }
                            break;
                    }
                }
                else{
                    switch (onHotplugChangedListenerEvent.getType()) {
                        case 1:
                            // Integer.valueOf selects List.remove(Object), which drops the value
                            // 2. Called as remove(2) with an int, it would drop the element at
                            // index 2 instead.
                            mListMode.remove(Integer.valueOf(2));
                            SharedPreferencesUtil.putBoolean(mActivity,"hasU",false);
                            SharedPreferencesUtil.putInt(mActivity,"isdetectionU_ty_b03",0);
                            // This local shadows the field of the same name and is read fresh from
                            // preferences.
                            int currentMode = SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b03",-1);
                            if(currentMode==2){
                                // A second removal within 3 s queues the Runnable again. The later
                                // run then finds code 0 and does nothing.
                                mHandler.postDelayed(mRunnable_usb, 3000);
                            }

                            break;
                        case 3:
                            // Drops the value 1, the code that set hasSd in initContentView.
                            mListMode.remove(Integer.valueOf(1));
                            SharedPreferencesUtil.putBoolean(mActivity,"hasSd",false);
                            int Mode = SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b03",-1);
                            // The TF page (1) and the love page (3) both need the card, so either
                            // falls back to Bluetooth at once, without delay, and shows a 2 s
                            // alert.
                            if(Mode==1 ||Mode==3){
                                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                                SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                                                showCurrentFragment("btFragment");
                                                SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 0);

                                                MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.modeOfNoUToBt)).setBackgroundColorRes(R.color.colorPrimary).setDuration(2000L).show();
                            }

                            break;
                        case 4:
                            // PC removal clears both PC flags and schedules the fallback 2.5 s
                            // later. That Runnable decides from the stored mode and hasU at the
                            // moment it runs.
                            mListMode.remove(Integer.valueOf(5));
                            SharedPreferencesUtil.putBoolean(mActivity,"isPcMode",false);
                            SharedPreferencesUtil.putBoolean(mActivity,"hasPc",false);
                            SharedPreferencesUtil.putInt(mActivity,"isdetectionPC_ty_b03",0);
                            mHandler.postDelayed(myRunnable, 2500);
                            break;
                    }
                }
            }
        });


        // tab_recents opens the input menu, and tab_home rebuilds the page for the stored code.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
@Override
public void onTabSelected(@IdRes int tabId) {
        switch (tabId) {
        case R.id.tab_recents:
                        showPopupWindowForOne(bottomBar);break;

        case R.id.tab_home:
        // For codes 0 to 3, the page is rebuilt only while configOf is not 1, after which configOf
        // becomes 1, so selecting the tab again does not re-add it. Code 7 always shows the CD
        // page again. Any other code, including -1 and 5, shows the main menu and resets configOf
        // to 0.
        int modePairs = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                if (modePairs == 0) {
                                if (configOf != 1) {
                                        SharedPreferencesUtil.putBoolean(mActivity,"isBT",true);
                                        showCurrentFragment("btFragment");
                                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                        configOf = 1;
                            }
                                } else if (modePairs == 1) {
                                if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity,"isInsertSD_ty_b03",1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                configOf = 1;
                                }
                                } else if (modePairs == 2) {
                                if (configOf != 1) {

                                SharedPreferencesUtil.putInt(mActivity,"isInsertU_ty_b03",1);
                                    showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                configOf = 1;
                                                }
                        } else if (modePairs == 3) {
                        if (configOf != 1) {
                        SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                        showCurrentFragment("loveFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                        configOf = 1;
                                        }
                        } else if (modePairs == 7) {
                        showCurrentFragment("cdFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                        } else {
                        configOf = 0;
                        showCurrentFragment("mainFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        break;
        }
        }
        });

        // Reselecting tab_recents reopens the menu only when a popup was created before and is now
        // closed. Before the first open, mPopupWindow is null and nothing happens.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
@Override
public void onTabReSelected(@IdRes int tabId) {
                switch (tabId) {
                case R.id.tab_recents:
                if((mPopupWindow==null) || (mPopupWindow.isShowing())) {
                return ;}
                showPopupWindowForOne(bottomBar);
                break;

        }
        }
        });

    }








    /**
     * Builds and shows the input menu anchored to v. The row whose text equals the stored mode's
     * label is marked current, and rows for absent media get other names. A click switches input,
     * or, for the highlighted row, only rebuilds its page, and the popup then closes after 500 ms
     * if still open.
     */
    private void showPopupWindowForOne(View v) {


        // Inflated with a null parent, as the PopupWindow supplies its own window for the content.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.input_or_mode_choice_menu,null);
        ListView listView = contentView.findViewById(R.id.lv_input_menu);

        // A fresh list and adapter on every open, so presence changes since the last open show up.
        mList = new ArrayList<>();
        inputItems = getResources().getStringArray(R.array.ty50_input_menu);
        int size = inputItems.length;
        int choice = -1;
        for (int i = 0,modepair=-1; i < size; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setName(inputItems[i]);
                                // The stored mode is read with the previous iteration's value as
                                // the default, so every iteration sees the same code. A code
                                // outside the switch, such as 5 or -1, leaves itemMode at whatever
                                // it last held. If no entry matches, choice stays -1 and no
                                // entry is current.
                                modepair = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", modepair);
                        switch (modepair) {
            case 0:
                itemMode =getResources().getString(R.string.orig1);
                          break;
                case 1:
                  itemMode =getResources().getString(R.string.orig2);
                    break;
                case 2:
                itemMode =getResources().getString(R.string.orig3);
                    break;
                case 3:
                itemMode =getResources().getString(R.string.orig4);
                break;
                         case 48:
                         itemMode =getResources().getString(R.string.orig11);
                break;
                case 56:
                 itemMode =getResources().getString(R.string.orig10);
                  break;
                case 7:
                 itemMode =getResources().getString(R.string.orig24);
                              break;
                         }

            // Matching uses displayed text, so a label missing from the array marks no row. The
            // renaming below runs after this loop and leaves the marked index as it is.
            if (inputItems[i].equals(itemMode)) {
            item.setCurrentChoice(true);
                choice = i;
            } else {
            item.setCurrentChoice(false);
            }
            mList.add(item);
            }
                            // With seven rows, length-4, length-3 and length-2 are positions 3, 4
                            // and 5, the USB, TF and love rows of the click switch. Only their
                            // names change, so the click handler still tells them apart by
                            // position.
                            if(!SharedPreferencesUtil.getBoolean(mActivity,"hasU",false)){
                                mList.get(inputItems.length-4).setName(getResources().getString(R.string.usb_nowire));
                            }
                            if(!SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                mList.get(inputItems.length-2).setName(getResources().getString(R.string.love_nowire));
                                mList.get(inputItems.length-3).setName(getResources().getString(R.string.tf_nowire));
                            }
            mAdapter = new InputOrModeMenuAdapter(mActivity, mList);
            mAdapter.setType(0);
            listView.setAdapter(mAdapter);
            mCurrentChoice = choice;
            // The adapter receives the same index that the click handler later compares with the
            // clicked position.
            mAdapter.setmCurrentChoice(mCurrentChoice);
            // The listener reads mPopupWindow at click time, so it closes the popup created at the
            // end of this method.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click arriving after detachment is ignored, since resources and preferences
                // need the activity.
                if(mActivity==null || !isAdded()){
                    return;
                }
               // On a new row, configOf becomes 1 and the highlight moves before the switch runs.
               // An absent-media alert below therefore still leaves the new row highlighted.
               if(position!=mCurrentChoice) {
                   configOf = 1;
                                     mCurrentChoice = position;
                                     mAdapter.setmCurrentChoice(mCurrentChoice);
                                       mAdapter.notifyDataSetChanged();
                              switch (position) {
                                    // The byte sent equals the stored code: 0X38 is 56 and 0X30 is
                                    // 48. Playback is paused 100 ms after the command through a
                                    // posted Runnable.
                                    case 0: MCUComm.senMusicInputMode(mediaManager,(byte)0X38);

                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mediaManager.pauseForLove();
                                                        }
                                                    }, 100);
                                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 56);
                                                     tv_modeshow.setText(getResources().getString(R.string.orig10));
                                                    break;
                                 case 1: MCUComm.senMusicInputMode(mediaManager,(byte)0X30);

                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mediaManager.pauseForLove();
                                                        }
                                                    }, 100);

                                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 48);
                                                    tv_modeshow.setText(getResources().getString(R.string.orig11));
                                                    break;

                                        // Row 2 sends input 7, stores code 7 and shows the CD page
                                        // at full height. The popup stays open until the delayed
                                        // close below.
                                        case 2: MCUComm.senMusicInputMode(mediaManager,(byte)7);

                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mediaManager.pauseForLove();
                                                        }
                                                    }, 100);

                                            SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 7);
                                                    tv_modeshow.setText(getResources().getString(R.string.orig24));
                                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                                    showCurrentFragment("cdFragment");
                                                    tv_modeshow.setText(getResources().getString(R.string.orig24));
                                                    break;
                                        case 3:
                                                // The USB row opens the page only when a stick is
                                                // present. When currentmode_ty_2825 is already 2,
                                                // the input command is sent directly and
                                                // isInsertU_ty_b03 becomes 1. Otherwise the
                                                // activity's setMode(2) is called instead.
                                                if(SharedPreferencesUtil.getBoolean(mActivity,"hasU",false)){
                                                    int Currentmode = SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1);
                                                    if(Currentmode==2){
                                                        SharedPreferencesUtil.putInt(mActivity,"isInsertU_ty_b03",1);
                                                        MCUComm.senMusicInputMode(mediaManager, (byte) 2);
                                                    }
                                                        if(Currentmode!=2){
                                                            mActivity.setMode(2);
                                                    }
                                                    mPopupWindow.dismiss();
                                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                                    showCurrentFragment("usbFragment");
                                                                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 2);
                                                    tv_modeshow.setText(getResources().getString(R.string.orig3));
                                                }else{
                                                    // Without a stick, a 1 s alert is shown and the
                                                    // stored mode and page stay unchanged.
                                                    Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.modeOfNoUOfAt)).setBackgroundColorRes(R.color.colorPrimary).setDuration(1000L).show();

                                                }
                                                    break;
                                        case 4:
                                                // Input 1 is sent when the stored page is love (3)
                                                // or currentmode_ty_2825 is 1. setMode(1) runs
                                                // whenever currentmode_ty_2825 is not 1, so both can
                                                // happen. Example: stored 3 and the other key 0 →
                                                // command and setMode.
                                                if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                                    int Currentmode = SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b03",-1);
                                                    int isCurrentmodeLove = SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1);
                                                    if((Currentmode==3 || isCurrentmodeLove == 1)){
                                                        SharedPreferencesUtil.putInt(mActivity,"isInsertSD_ty_b03",1);
                                                        MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                                                    }
                                                    if(isCurrentmodeLove!=1){
                                                        mActivity.setMode(1);
                                                    }
                                                    mPopupWindow.dismiss();
                                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                                    showCurrentFragment("tfFragment");
                                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 1);
                                                    tv_modeshow.setText(getResources().getString(R.string.orig2));
                                                }else{
                                                    Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.modeOfNoSdOfAt)).setBackgroundColorRes(R.color.colorPrimary).setDuration(1000L).show();

                                                }
                                                        break;
                                        // The love row pauses playback at once instead of after
                                        // 100 ms. It then issues both setMode(1) and input 1 and
                                        // stores code 3.
                                        case 5:if(SharedPreferencesUtil.getBoolean(mActivity,"hasSd",false)){
                                                    mediaManager.pauseForLove();
                                                    mActivity.setMode(1);
                                                    mPopupWindow.dismiss();
                                                    showCurrentFragment("loveFragment");
                                                    SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 3);
                                                    MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                                    tv_modeshow.setText(getResources().getString(R.string.orig4));

                                                }else{
                                                    Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.modeOfNoSdOfAt)).setBackgroundColorRes(R.color.colorPrimary).setDuration(1000L).show();
                                                }
                                            break;
                                        case 6:
                                                 // The Bluetooth row always sends input 0. It calls
                                                 // setMode(0) only when currentmode_ty_2825 is not
                                                 // already 0.
                                                 MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                                                int Currentmode = SharedPreferencesUtil.getint(mActivity,"currentmode_ty_2825",-1);
                                                                if(Currentmode!=0) {
                                                                    mActivity.setMode(0);
                                                                }
                                                                mPopupWindow.dismiss();
                                                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                                                showCurrentFragment("btFragment");
                                                                SharedPreferencesUtil.putInt(mActivity,"currentMode_ty_b03", 0);
                                                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                                               break;
                                }

                                // Rows 0 and 1 return to the main menu. Their stored codes, 56 and
                                // 48, are at least 6, so the menu strip gets its 0.3/0.7 weights
                                // back.
                                if(position<2) {
                                int currentmode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                                                            if (currentmode >= 6) {
                                                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                                                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                                                            }
                                                                showCurrentFragment("mainFragment");
                                                                // isAdded() holds when mainFragment was found by tag
                                                                // and not newly created, because commit() only
                                                                // schedules the add. In that case the second call
                                                                // hides the page and shows it again.
                                                                if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2 && currentFragment.isAdded()) {
                                                                    showCurrentFragment("mainFragment");
                                                                }
                                }

               }  else{
                   // Clicking the highlighted row sends no input command and checks no presence
                   // flag. Rows 3 to 6 rebuild their page only while configOf is not 1, which
                   // holds after init or the home tab has shown the main menu. Rows 0 to 2 do
                   // nothing here.
                   switch (position) {
                       case 3:
                           if (configOf != 1) {
                                    // Same split as in the new-row USB case: the insert flag is
                                    // set when the device mode is already 2, and setMode(2) is
                                    // called otherwise.
                                    int currentmode = SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1);
                                    if (currentmode == 2) {
                                        SharedPreferencesUtil.putInt(mActivity,"isInsertU_ty_b03",1);
                                    }
                                    if (currentmode != 2) {
                                        mActivity.setMode(2);
                                    }
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                    mPopupWindow.dismiss();
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                    showCurrentFragment("usbFragment");
                                    tv_modeshow.setText(getResources().getString(R.string.orig3));
                                    configOf = 1;
                            }

                           break;
                       case 4:
                           if (configOf != 1) {
                                int currentmode = SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1);
                                if (currentmode == 1) {
                                    SharedPreferencesUtil.putInt(mActivity,"isInsertSD_ty_b03",1);
                                }
                                if (currentmode != 1) {
                                    mActivity.setMode(1);
                                }
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                showCurrentFragment("tfFragment");
                                configOf = 1;
                            }
                                   break;
                       case 5:
                           if (configOf != 1) {
                               SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                               int currentmode = SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1);
                               if (currentmode != 1) {
                                   mActivity.setMode(1);
                               }
                               menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0F));
                               messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
                               SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                               showCurrentFragment("loveFragment");
                               configOf = 1;
                            }
                                    break;
                       case 6:
                           if (configOf != 1) {
                               int currentmode = SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1);
                               if (currentmode != 0) {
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
                        }
                    }
                // Close the menu shortly after a choice was made
                if(mHandler!=null){
                    // The close is posted even when the row's case already closed the popup, and
                    // isShowing() turns that second close into a no-op. Rows that leave the popup
                    // open, such as 0 to 2, close here after 500 ms.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mPopupWindow.isShowing()){
                                mPopupWindow.dismiss();
                            }
                        }
                    },500);

                }


                }
        });
        if (mActivity != null){
        // Half the screen wide and as tall as its rows. Focusable, so it takes key and touch
        // input, and the background drawable lets a touch outside close it.
        mPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(mActivity)/2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] locations = PopupWindowUtil.calculatePopWindowPos(v, contentView);
        locations[0] = locations[0] - 1000;
        // The activity window is dimmed to half alpha while the menu shows. The dismiss listener
        // sets it back to 1 and selects tab position 0.
        setBackgroundAlpha(0.5f, mActivity);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
@Override
public void onDismiss() {
        setBackgroundAlpha(1, mActivity);
                                bottomBar.selectTabAtPosition(0);
        }
        });

        mPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, locations[0], locations[1]);
        }

        }

        /**
         * Sets the alpha of the whole activity window through its layout attributes, so the
         * context must be an Activity. The parameter shadows the field of the same name.
         */
        public void setBackgroundAlpha(float bgAlpha, Context mContext) {
        Activity mActivity = (Activity) mContext;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
        }

@Override
public void onDestroy() {
        // The device is told to release control. Then the activity's back and hotplug listeners
        // are detached so no later event reaches this fragment, and an open popup is closed with
        // its dismiss listener cleared first, so the alpha is restored here by hand and the bottom
        // bar is left alone.
        MCUComm.sendReleaseControl(mediaManager);
        if (mActivity != null) {
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow.dismiss();
                setBackgroundAlpha(1, mActivity);
            }
        }
        super.onDestroy();
        // Child pages are removed by tag with commitAllowingStateLoss, which still works after the
        // activity saved its state. Of these tags, alarmFragment and funcFragment are never shown
        // by this file.
        removeFragment("usbFragment");
        removeFragment("tfFragment");
        removeFragment("mainFragment");
        removeFragment("loveFragment");
        removeFragment("btFragment");
        removeFragment("cdFragment");
        removeFragment("pcFragment");
        removeFragment("alarmFragment");
        removeFragment("funcFragment");

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

/**
 * Replaces every fragment in messageView_ty with the given one and adds it without a tag, so the
 * tag lookups in the private overload do not find it. A null fragment does nothing.
 */
public void showCurrentFragment(Fragment fragment, String Tag) {
        if (fragment == null) {
        return;
        }
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.messageView_ty, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
}

/**
 * Hides the current page, reuses the fragment carrying the tag or creates one and adds it, removes
 * pages that cannot stay alongside it, then sets the audio route. Callers here pass only the seven
 * tags listed below. Each step is a separate commit, and the commits run later in call order.
 */
private void showCurrentFragment(String index) {
        // Hiding comes before the lookup, so asking for the page already shown hides it and then
        // shows it again.
        if (currentFragment != null) {
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(currentFragment).commit();
        }

        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(index);
        if (currentFragment == null) {
        // Creating a USB, TF, love or Bluetooth page first removes the other three of these and
        // the PC page. The main, CD and PC pages are created without any removals.
        int i = -1;
        switch (index) {
        case "mainFragment":
        i = 0;
                            break;
        case "usbFragment":
        i = 1;
                            break;
        case "tfFragment":
        i = 2;
                            break;
        case "loveFragment":
        i = 3;
                            break;
        case "btFragment":
        i = 4;
                            break;
        case "cdFragment":
        i = 5;
                            break;
        case "pcFragment":
        i = 6;
                            break;
        }

        switch (i) {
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
                        currentFragment = new CDFragment();
                        break;
                        case 6:
                        currentFragment = new AudioAt01bFragment();
                        break;
                        }
        // The new page is added under its tag, so the next lookup finds it once the commit has
        // run.
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.messageView_ty, currentFragment, index).commit();
        } else {
        mActivity.getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
        // Switching to the main or CD page drops the USB, TF and love pages, so returning to them
        // creates new instances. The Bluetooth and PC pages are kept.
        if (index.equals("mainFragment")||index.equals("cdFragment")) {
        removeFragment("usbFragment");
        removeFragment("tfFragment");
        removeFragment("loveFragment");
        }
        // Route audio over Bluetooth SCO for the Bluetooth page, otherwise over the speaker
        if (index.equals("btFragment")) {
                    changeToBlueth();
                } else if (index.equals("mainFragment") || index.equals("usbFragment") || index.equals("tfFragment") || index.equals("loveFragment")) {
        // The main, USB, TF and love pages use the speaker. The CD and PC pages leave the route as
        // it was.
        changeToSpeaker();
        }
}

/**
 * Removes every fragment that carries the tag: a page shown twice in a row is added twice, as the
 * first add's commit() has not run when the second looks it up. Does nothing when none carries it.
 */
private void removeFragment(String tag) {
        // commitAllowingStateLoss lets this run from onDestroy and from the Bluetooth event even
        // after the activity saved its state.
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
        if (tag.equals(fragment.getTag())) {
        mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        }
}

@Override
public void onStop() {
        super.onStop();
}

/**
 * Called for the main, USB, TF and love pages. It stops the SCO link before turning the
 * speakerphone on.
 */
public void changeToSpeaker() {
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.setSpeakerphoneOn(true);
}

/**
 * Called only for the Bluetooth page. startBluetoothSco() requests the SCO link, and
 * setBluetoothScoOn(true) routes audio to it.
 */
public void changeToBlueth() {
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.startBluetoothSco();
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setBluetoothScoOn(true);
}

/**
 * EventBus delivers this on the main thread while the fragment is registered. On a disconnect the
 * listed pages are removed by tag, while the CD and PC pages stay. A connect changes nothing, and
 * currentFragment keeps pointing at the removed page until the next showCurrentFragment.
 */
@Subscribe(threadMode = ThreadMode.MAIN)
public void blueConnectedListener(BlueConnectedEvent event) {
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

/**
 * Left empty; all setup happens in initContentView.
 */
@Override
public void initData() {

}

}
