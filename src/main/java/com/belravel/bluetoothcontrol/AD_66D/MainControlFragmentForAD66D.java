/*
 * Drives the main control screen for a connected audio unit: a bottom bar, a popup for choosing a
 * source or input, a volume strip with a mute toggle, and a content area that swaps child pages.
 * The SharedPreferences key currentMode_ty_b03 holds the stored mode that nearly every path reads
 * or writes: initContentView restores it, popup clicks, hotplug callbacks and pointer-switch
 * events rewrite it, and showCurrentFragment shows the matching page and picks the audio route.
 * Commands reach the unit through MCUComm using mediaManager, so it must be fetched before any
 * send. EventBus carries volume, mute and pointer-switch results in and out, and the flags hasU,
 * hasSd and hasPc decide which sources may be entered. Whether the stored versionName contains H1
 * selects the popup list, its click handler and several labels.
 */
package com.belravel.bluetoothcontrol.AD_66D;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.tapadoo.alerter.Alerter;
import com.solnebex.common.view.utils.AppGlobals;
import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.AT_02.fragment.AudioAt01bFragment;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainMenuFragment;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY50.CDFragment;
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
import com.belravel.bluetoothcontrol.util.ToastUtil;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainControlFragmentForAD66D extends BaseFragment {

    /**
     * Label naming the active mode. Most paths that switch source or input set it next to
     * currentMode_ty_b03, and initContentView fills it from the stored value at start.
     */
    private TextView tv_modeshow;
    /**
     * Host activity, cast in initContentView. It supplies the media manager, the list of present
     * devices, setMode, the side-menu toggle and the FragmentManager used for every child page.
     * Delayed callbacks check it against null, together with isAdded(), before touching views or
     * resources.
     */
    private BrowserActivity mActivity;
    /**
     * Container whose id is the parent of every child page added, shown or hidden by
     * showCurrentFragment. Its layout weight is 1.0 when a source page takes the full height and
     * 0.7 when the menu strip above it is visible.
     */
    private FrameLayout messageView_ty_b03;
    /**
     * Stored mode read once in initContentView to pick the label and restore the page. Later code
     * re-reads the preference instead of this field, so it is not kept up to date.
     */
    private int currentMode;
    private BottomBar bottomBar;
    /**
     * Guard flag for re-showing a source page. It is set to 1 whenever a new popup row is chosen
     * and by the paths that show a source page, and back to 0 when the function tab, the home
     * tab's main page or a restored input mode puts the main or function page up. The home tab and
     * the popup's re-tap branches act only while it is not 1.
     */
    private int configOf = 0;
    /**
     * Menu strip above the content. Both views get height 0 so their weights alone split the
     * height: 0.3 against 0.7 gives the strip 30% and the content 70%, while 0.0 against 1.0 hides
     * the strip and gives the content everything.
     */
    private LinearLayout menu_show_ll;
    /**
     * Time in milliseconds of the last volume command sent while dragging. It starts at 0, so the
     * first drag event after creation always passes the 100 ms check.
     */
    private long exitTime_tyb03;
    /**
     * Transport for every MCUComm command and for pauseForLove. initContentView takes it from the
     * activity before the restore switch, whose fallback paths already send input-mode commands.
     */
    private MediaServiceManager mediaManager;
    /**
     * The source/input popup. showPopupWindowForOne creates a new one on each open; it stays null
     * until the first open, which is why hotplug, restore and reselect paths check it for null.
     */
    private PopupWindow mPopupWindow;
    private TextView mVolumeShow;
    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    private IndicatorSeekBar mSeekBar;
    /**
     * Mute toggle icon. Its image is switched between volume_open and volume_close whenever
     * isOpenVolume changes.
     */
    private ImageView iv_volume;
    /**
     * Mute state, where true means sound is on. It starts from ismute_ty (1 means muted) and is
     * then kept by the toggle, by every volume change that lifts mute, and by incoming MuteEvents.
     */
    private boolean isOpenVolume = true;
    /**
     * Child page last shown. showCurrentFragment hides it before showing the next page, so it must
     * always name the visible page for the hide to work.
     */
    private Fragment currentFragment;
    /**
     * AudioManager used to switch between Bluetooth SCO and the loudspeaker when pages change.
     */
    private AudioManager am;
    /**
     * Posted 2500 ms after a PC is removed. When it runs, it falls back to BT only if the stored
     * mode is still 5 and hasU reads false; the default used for hasU is true, so an absent key
     * keeps the PC page. A USB insertion before it runs removes it from the handler.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable fires later on the main looper, when the fragment may already be
            // detached; getResources() on a detached fragment throws, so both checks come before
            // any view or resource work.
            if (mActivity != null && isAdded()) {
                int currentMode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                if (currentMode1 == 5 && !SharedPreferencesUtil.getBoolean(mActivity, "hasU", true)) {
                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                    SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                    showCurrentFragment("btFragment");
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                    // Input code 0x00 is the same command the BT rows of both popup lists send.
                    // Unlike mRunnable_usb, this fallback does not call setMode(0).
                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                    tv_modeshow.setText(getResources().getString(R.string.orig1));
                }
            }
        }
    };
    /**
     * Posted 3000 ms after a USB drive is removed while USB (2) is the stored mode. It falls back
     * to BT only if USB is still the stored mode and no PC is present by then. A PC insertion
     * cancels it.
     */
    private Runnable mRunnable_usb = new Runnable() {
        @Override
        public void run() {
            // Both conditions are read again at run time because up to 3000 ms have passed: a new
            // mode choice or a PC insertion in that window leaves the current page alone.
            if (mActivity != null && isAdded()
                    && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2
                    && !SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)) {
                // Activity mode 0 is set first, then the same BT steps as myRunnable: strip shown,
                // isBT set, BT page, stored mode 0, input code 0x00 and label.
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
     * Set to 1 when the user picks the PC search row. A later PC insertion while an input mode
     * (stored value above 5) is active switches to PC only when it is 1, then clears it; with a
     * stored mode of 0 to 5 the insertion switches regardless of it.
     */
    private int ischocie_by_use = 0;
    /**
     * Click handler for the popup list used when isAd86dDevice() is true. A tap on a row other
     * than mCurrentChoice runs the first switch: rows 0-7 select input codes, 8 and 12 start a USB
     * or PC search, 9 to 11 enter TF, love or BT. A tap on the row already marked runs the second
     * switch, which re-enters a source page only while configOf is not 1. Either way the popup
     * closes 500 ms later if still open.
     */
    private final AdapterView.OnItemClickListener ad66dOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A click can arrive while the fragment is detaching; without this check
            // getResources() and the preference calls below could run against a missing activity.
            if (mActivity == null || !isAdded()) {
                return;
            }
            // Any selection lifts mute first: 0x60 with argument 0x00 is the same command the mute
            // toggle sends to unmute. The icon, the flag, ismute_ty (read by the source pages) and
            // the OpenVolumeEvent are updated to match.
            if (!isOpenVolume) {
                MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                iv_volume.setBackgroundResource(R.mipmap.volume_open);
                isOpenVolume = true;
                SharedPreferencesUtil.putInt(mActivity, "ismute_ty", 0);
                postEvent(isOpenVolume);
            }
            // The mark moves and configOf becomes 1 before the action runs, so even a TF or love
            // tap that only shows the no-card alert leaves this row marked, and a second tap on it
            // goes to the re-tap branch below.
            if (position != mCurrentChoice) {
                configOf = 1;
                mCurrentChoice = position;
                mAdapter.setmCurrentChoice(mCurrentChoice);
                mAdapter.notifyDataSetChanged();
                switch (position) {
                    // Each input row sends its code, asks the media manager to pause 100 ms later,
                    // stores the same code as the mode and sets the label. The stored code is what
                    // initContentView and the popup later match: row 0 stores 0x21, which is case
                    // 33 in the label switch and case 0x21 in the popup mapping.
                    case 0:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x21);
                        // The pause runs on mHandler 100 ms after the input command has been sent,
                        // not in the same call, so the two steps reach the media manager in that
                        // order.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x21);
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

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x38);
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

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x30);
                        tv_modeshow.setText(getResources().getString(R.string.orig11));
                        break;
                    case 3:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x31);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x31);
                        tv_modeshow.setText(getResources().getString(R.string.orig14));
                        break;
                    case 4:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x32);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x32);
                        tv_modeshow.setText(getResources().getString(R.string.orig15));
                        break;
                    case 5:

                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x06);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x06);
                        tv_modeshow.setText(getResources().getString(R.string.orig23));
                        break;
                    case 6:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x07);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x07);
                        tv_modeshow.setText(getResources().getString(R.string.orig24));
                        break;

                    case 7:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x08);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x08);
                        tv_modeshow.setText(getResources().getString(R.string.orig25));
                        break;

                    // Asks the unit to switch pointer 2 and shows the scanning dialog. Nothing is
                    // stored here; the stored mode changes only when the matching
                    // SwichPointerEvent arrives and its case 2 either enters the USB page or
                    // starts the no-drive countdown.
                    case 8:
                        MCUComm.switchPointer_TYb03(mediaManager, (byte) 2);
                        openDialog();
                        break;

                    case 9:
                        // TF is entered only when hasSd is set, otherwise only a one-second alert
                        // appears. isInsertSD_ty_b03 is set to 1 when the stored mode is 3 or
                        // currentmode_ty_2825 is 1, and setMode(1) is skipped when
                        // currentmode_ty_2825 already reads 1. This row sends no input command.
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3
                                    || SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                            }
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1) {
                                mActivity.setMode(1);
                            }
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            // Dismissing here runs the popup's dismiss listener, which sets the
                            // window alpha back to 1 before the page changes.
                            mPopupWindow.dismiss();
                            showCurrentFragment("tfFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                            tv_modeshow.setText(getResources().getString(R.string.orig2));
                        } else {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000).show();
                        }
                        break;
                    case 10:
                        // Love mode needs an SD card too. It pauses playback at once, sets
                        // activity mode 1, shows the love page full height, stores 3 and sends
                        // input code 0x01.
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                            mediaManager.pauseForLove();
                            mActivity.setMode(1);
                            mPopupWindow.dismiss();
                            showCurrentFragment("loveFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            tv_modeshow.setText(getResources().getString(R.string.orig4));
                        } else {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000).show();
                        }
                        break;
                    case 11:
                        // Code 0x00 goes out first; setMode(0) is skipped when currentmode_ty_2825
                        // already reads 0. The BT page is shown with the strip visible and mode 0
                        // stored.
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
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
                    // Same as the USB search but with pointer 5; ischocie_by_use=1 lets a later PC
                    // insertion switch to PC even while an input mode is stored.
                    case 12:
                        MCUComm.switchPointer_TYb03(mediaManager, (byte) 5);
                        ischocie_by_use = 1;
                        openDialog();
                        break;
                    default:
                        break;
                }

                // Rows 0-7 each stored a code of 6 or more, so the weight check below holds for
                // each of them and the strip is restored before the main page is shown.
                if (position < 8) {
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1).intValue() >= 6) {
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                    }
                    showCurrentFragment("mainFragment");

                    // isCreate_main is 2 after a source mode was restored at startup. In that case
                    // showCurrentFragment runs again: it hides the main page it just showed and
                    // then finds and shows the same tagged page once more.
                    if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2 && currentFragment.isAdded()) {
                        showCurrentFragment("mainFragment");
                    }
                }


            } else {
                // Re-tap branch: the row tapped is already marked. Input rows do nothing here;
                // source rows act only while configOf is not 1, and each sets it to 1 so a further
                // re-tap does nothing.
                switch (position) {
                    // A re-tap of the USB search row goes straight to the USB page, with no search
                    // and no check of hasU.
                    case 8:
                        if (configOf != 1) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                            }
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 2) {
                                mActivity.setMode(2);
                            }

                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            mPopupWindow.dismiss();
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                            showCurrentFragment("usbFragment");
                            tv_modeshow.setText(getResources().getString(R.string.orig3));
                            configOf = 1;
                        }

                        break;
                    case 9:
                        // Re-entering TF here checks neither hasSd nor sets the label;
                        // isInsertSD_ty_b03 is set only when currentmode_ty_2825 is already 1,
                        // otherwise setMode(1) is called.
                        if (configOf != 1) {

                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                            }
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1) {
                                mActivity.setMode(1);
                            }

                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                            showCurrentFragment("tfFragment");
                            configOf = 1;
                        }
                        break;
                    // Re-entering love sets iSmyLove and calls setMode(1) unless
                    // currentmode_ty_2825 already reads 1, then stores 3 and shows the love page
                    // full height.
                    case 10:
                        if (configOf != 1) {
                            SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);

                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1) {
                                mActivity.setMode(1);
                            }
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                            showCurrentFragment("loveFragment");
                            configOf = 1;
                        }

                        break;

                    case 11:
                        // Re-entering BT calls setMode(0) unless currentmode_ty_2825 already reads
                        // 0, sets isBT, shows the strip and the BT page, stores 0 and sets the
                        // label, but sends no input command.
                        if (configOf != 1) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 0) {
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

                    case 12:
                        // Re-entering PC calls setMode(5) unless currentmode_ty_2825 already reads
                        // 5, sets isPcMode, shows the PC page full height and stores 5.
                        if (configOf != 1) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 5) {
                                mActivity.setMode(5);
                            }
                            SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);

                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            showCurrentFragment("pcFragment");
                            tv_modeshow.setText(getResources().getString(R.string.orig13));
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                            configOf = 1;
                        }
                        break;
                }
            }
            // Runs for every click, ignored ones included: the popup closes 500 ms later if still
            // open. The isShowing check matters because rows such as TF, love and BT have already
            // dismissed it.
            if (null != mHandler) {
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
    };

    /**
     * Device types the activity reports as present: 1 maps to hasSd, 2 to hasU and 5 to hasPc.
     * Hotplug removals delete the matching value from this list.
     */
    private List<Integer> mListMode;
    /**
     * Created with the no-argument constructor during field setup, so it uses the looper of the
     * thread that builds the fragment. The delayed fallbacks, the popup close and the timer's
     * alerts all post here so their view work runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Scratch value for the volume buttons; each press first reloads it from the seek bar.
     */
    private int showVolume;
    private int maxVolume;

    /**
     * Layout resource for the BaseFragment override.
     */
    @Override
    public int getContentView() {
        return R.layout.ad_66_mainmenu;
    }

    /**
     * Builds the screen and restores state in a fixed order: register with EventBus, bind views
     * and the mute icon, fetch mediaManager, clear the device flags, set up the volume controls
     * and mode label, rebuild the device flags from the activity's list, restore the stored mode,
     * then attach the back-press, hotplug and bottom-bar listeners. The flags must be rebuilt
     * before the restore switch, because it reads them to decide whether a stored TF, USB, love or
     * PC mode can be kept.
     */
    @Override
    public void initContentView(View view) {
        mActivity = (BrowserActivity) getActivity();
        // EventBus throws when the same subscriber registers twice, so the check keeps a second
        // pass through this method from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        messageView_ty_b03 = view.findViewById(R.id.messageView_ty);
        menu_show_ll = view.findViewById(R.id.menu_show_ty);
        bottomBar = view.findViewById(R.id.bottomBar_ty);
        iv_volume = view.findViewById(R.id.iv_volume_ty);
        // ismute_ty equal to 1 means muted; any other value, including none stored, starts with
        // sound on.
        if (SharedPreferencesUtil.getint(mActivity, "ismute_ty", 0) == 1) {
            iv_volume.setBackgroundResource(R.mipmap.volume_close);
            isOpenVolume = false;
        } else {
            iv_volume.setBackgroundResource(R.mipmap.volume_open);
            isOpenVolume = true;
        }
        // Ignored while the stored mode is 0, 1 or 2. Otherwise it flips the state: muting sends
        // 0x60 with 0x01, unmuting sends 0x60 with 0x00, and both post OpenVolumeEvent. This
        // toggle does not write ismute_ty, so the icon at the next start comes from whichever path
        // last wrote that key.
        iv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 0
                        || SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 1
                        || SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) {
                    return;
                }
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
        currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        // Fetched only when still null, so the instance kept from an earlier view of this same
        // fragment is reused.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // The device flags are cleared here and set again from mListMode below, so they reflect
        // only what the activity reports now, not values left from a previous session.
        SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
        SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
        mVolumeShow = view.findViewById(R.id.volume_show);
        mVolumeReduce = view.findViewById(R.id.reduce_volume);
        mVolumePlus = view.findViewById(R.id.plus_volume);
        mSeekBar = view.findViewById(R.id.seekBar_ty);
        // The start volume comes from sysVomlue_ty_b03, 40 when absent, and is copied to
        // musicVolumeValue so both keys start equal; the seek bar and label take the same value
        // further down.
        int volum = SharedPreferencesUtil.getint(mActivity, "sysVomlue_ty_b03", 40);
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", volum);
        // Each press steps from the seek bar's current position, not from showVolume, so a drag in
        // between is respected; at 0 nothing happens. Example: at 40 a press gives 39, shows
        // Volume:39, writes 39 to musicVolumeValue and clock_init_vol, posts HomeVolumeEvent(39),
        // sends 39 with a maximum of 80, and lifts mute if it was on.
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume = mSeekBar.getProgress();
                if (showVolume > 0) {
                    showVolume--;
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
        });
        // Mirror of the minus button with 80 as the ceiling, matching the maximum passed to
        // sendMusicVolume; at 80 a press does nothing. Example: 79 becomes 80, which is sent and
        // stored, and the next press is ignored.
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume = mSeekBar.getProgress();
                if (showVolume < 80) {
                    showVolume++;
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
        });

        // The seek bar and label are set before the seek listener is attached below, so this
        // initial value sends no command.
        mSeekBar.setProgress(volum);
        mVolumeShow.setText("Volume:" + volum);

        // Label for the stored mode. Values are written in decimal here while the popup code
        // writes the same values in hex: 16 is 0x10, 33 is 0x21, 48 to 50 are 0x30 to 0x32 and 56
        // is 0x38. For 6 and 33 the text depends on isAd86dDevice().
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
                tv_modeshow.setText(getResources().getString(R.string.orig4));
                break;

            case 6:

                if (isAd86dDevice()) {
                    tv_modeshow.setText(getResources().getString(R.string.orig12));
                } else {
                    tv_modeshow.setText(getResources().getString(R.string.orig34));
                }
                break;
            case 7:
                tv_modeshow.setText(getResources().getString(R.string.orig24));
                break;
            case 8:
                tv_modeshow.setText(getResources().getString(R.string.orig25));
                break;
            case 9:
                tv_modeshow.setText(getResources().getString(R.string.orig35));
                break;
            case 16:
                tv_modeshow.setText(getResources().getString(R.string.orig36));
                break;
            case 33:
                if (isAd86dDevice()) {
                    tv_modeshow.setText(getResources().getString(R.string.orig5));
                } else {
                    tv_modeshow.setText(getResources().getString(R.string.orig89d_5));
                }
                break;
            case 48:
                tv_modeshow.setText(getResources().getString(R.string.orig11));
                break;
            case 49:
                tv_modeshow.setText(getResources().getString(R.string.orig14));
                break;
            case 50:
                tv_modeshow.setText(getResources().getString(R.string.orig15));
                break;
            case 56:
                tv_modeshow.setText(getResources().getString(R.string.orig10));
                break;
        }

        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int thumbPosOnTick) {

            }

            // Sends the final position whatever the throttle did, since onProgressChanged may have
            // skipped the last values of the drag. It stores the value as both systemVolumeValue
            // and musicVolumeValue and posts HomeVolumeEvent, but unlike the buttons it neither
            // writes clock_init_vol nor lifts mute.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                // Read once and used for the stored values and the event, while the label and
                // command read the bar again; both reads give the same position within this call.
                int progress = mSeekBar.getProgress();
                mVolumeShow.setText("Volume:" + indicatorSeekBar.getProgress());
                MCUComm.sendMusicVolume(mediaManager, indicatorSeekBar.getProgress(), 80);
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", progress);
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", progress);
                HomeVolumeEvent event = new HomeVolumeEvent();
                event.setVolume(progress);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only changes reported as from a user touch send anything. Example of the
                // throttle: with the last send at 1000 ms, a move at 1080 ms is skipped (80 is not
                // above 100), and one at 1101 ms sends and resets the time to 1101.
                if (fromUserTouch) {
                    // throttle volume commands to one per 100 ms while dragging
                    if (System.currentTimeMillis() - exitTime_tyb03 > 100) {
                        MCUComm.sendMusicVolume(mediaManager, indicatorSeekBar.getProgress(), 80);
                        mVolumeShow.setText("Volume:" + indicatorSeekBar.getProgress());
                        exitTime_tyb03 = System.currentTimeMillis();
                        // Dragging while muted lifts mute, but only on the events that pass the
                        // throttle.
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
        // Types 1, 2 and 5 set hasSd, hasU and hasPc; any other value leaves the flags as cleared
        // above. An empty list leaves all three false.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            int size_type = mListMode.size();
            for (int i = 0; i < size_type; i++) {
                int type = mListMode.get(i);
                switch (type) {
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

        // A stored -1 (nothing saved) skips the restore, so no child page appears until a tab or
        // popup choice. Values 0 to 5 are source modes, each kept only when its device flag is set
        // and currentmode_ty_2825 agrees; otherwise the unit is sent back to BT. Larger values are
        // input codes and show the main page, or the CD page for 7 when isAd86dDevice() is false.
        // A stored 4 matches no case and shows nothing.
        if (currentMode != -1) {
            if (currentMode <= 5) {
                switch (currentMode) {
                    case 0://BT
                        configOf = 1;
                        SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                        showCurrentFragment("btFragment");
                        // isCreate_main=2 records that a source mode was restored; both popup
                        // handlers read it after choosing an input row.
                        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
                        break;
                    case 1://TF
                        // TF is kept only when an SD card is listed and currentmode_ty_2825 is 1.
                        // If either check fails, the unit gets input code 0x00, the activity goes
                        // to mode 0, the stored mode becomes 0 and the BT page is shown.
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                configOf = 1;
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                showCurrentFragment("tfFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            } else {
                                configOf = 1;
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                mActivity.setMode(0);
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                showCurrentFragment("btFragment");
                            }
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
                    // Same rule as TF with hasU and currentmode_ty_2825 equal to 2;
                    // isInsertU_ty_b03 is set to 1 when the USB page is kept.
                    case 2://USB
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasU", false)) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                                configOf = 1;
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            } else {
                                configOf = 1;
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                mActivity.setMode(0);
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                showCurrentFragment("btFragment");
                            }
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
                    // Love needs hasSd and currentmode_ty_2825 equal to 1. When kept, iSmyLove is
                    // set, any open popup is dismissed (it is normally still null this early) and
                    // mode 3 is written again.
                    case 3://LOVE
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                configOf = 1;
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                if (mPopupWindow != null) {
                                    mPopupWindow.dismiss();
                                }
                                showCurrentFragment("loveFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                tv_modeshow.setText(getResources().getString(R.string.orig4));
                            } else {
                                configOf = 1;
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                mActivity.setMode(0);
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                showCurrentFragment("btFragment");
                            }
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
                    // PC needs hasPc and currentmode_ty_2825 equal to 5. The kept-PC path leaves
                    // configOf at its initial 0, unlike the other restored source pages.
                    case 5://PC
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false)) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 5) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);

                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                            } else {
                                configOf = 1;
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
                                mActivity.setMode(0);
                                SharedPreferencesUtil.putBoolean(mActivity, "isBT", true);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0);
                                tv_modeshow.setText(getResources().getString(R.string.orig1));
                                showCurrentFragment("btFragment");
                            }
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
                }
            } else {
                // Input codes start with configOf at 0, so the first home-tab press re-evaluates
                // the page. Example: stored 56 (0x38) shows the main page with the strip; stored 7
                // on a unit whose versionName lacks H1 shows the CD page full height.
                configOf = 0;
                if (isAd86dDevice()) {
                    showCurrentFragment("mainFragment");
                } else {
                    if (currentMode == 7) {
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                        showCurrentFragment("cdFragment");
                    } else {
                        showCurrentFragment("mainFragment");
                    }
                }
            }
        }
        // While the side menu is hidden, the back key opens it and the press is consumed by
        // returning true; while the menu shows, the method returns false.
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

        // Reacts to device presence changes. Type 1 concerns the USB drive (hasU), type 3 the SD
        // card (hasSd) and type 4 the PC (hasPc); isVisibility() false means removed and true
        // means inserted. Other types are ignored.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                if (mActivity == null || !isAdded()) {
                    return;
                }
                if (!event.isVisibility()) {//移走
                    int type = event.getType();
                    switch (type) {
                        case 1:
                            // Integer.valueOf makes List.remove delete the element equal to 2;
                            // remove(2) with a plain int would delete the item at index 2 instead,
                            // or throw when the list is shorter.
                            mListMode.remove(Integer.valueOf(2));
                            SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
                            // Removing the drive while in USB mode does not fall back at once:
                            // mRunnable_usb waits 3000 ms, so a PC insertion in between can cancel
                            // it and take over.
                            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) {
                                mHandler.postDelayed(mRunnable_usb, 3000);
                            }
                            break;
                        case 3:
                            mListMode.remove(Integer.valueOf(1));
                            SharedPreferencesUtil.putBoolean(mActivity, "hasSd", false);
                            // SD removal while in TF (1) or love (3) falls back to BT at once,
                            // without delay and without setMode, and shows a two-second alert. In
                            // any other mode only the flag and list change.
                            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 1
                                    || SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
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
                                        .setDuration(2000).show();
                            }
                            break;
                        case 4:
                            // isPcMode and hasPc are cleared and the fallback is posted whatever
                            // the stored mode is; myRunnable itself checks for mode 5 and for hasU
                            // being false when it runs.
                            mListMode.remove(Integer.valueOf(5));
                            SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", false);
                            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", false);
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);
                            mHandler.postDelayed(myRunnable, 2500);
                            break;
                    }
                } else {//接入
                    int type = event.getType();
                    switch (type) {
                        case 1:
                            // A USB insertion cancels a pending PC-removal fallback, sets
                            // isdetectionU_ty_b03 and clears isdetectionPC_ty_b03; the search
                            // countdowns read these two keys to decide whether to warn.
                            mHandler.removeCallbacks(myRunnable);
                            SharedPreferencesUtil.putBoolean(mActivity, "hasU", true);
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 1);
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);
                            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                            // With no stored mode nothing changes. During an input mode (above 5)
                            // the drive is only recorded through isInsertU_ty_b03=1; from any mode
                            // 0 to 5, PC included, the view switches to USB at once with
                            // isInsertU_ty_b03=0 and stored mode 2.
                            if (currentMode != -1) {
                                if (currentMode > 5) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                } else {
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 0);
                                    mActivity.setMode(2);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                    showCurrentFragment("usbFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                    tv_modeshow.setText(getResources().getString(R.string.orig3));
                                }
                            }

                            break;
                        case 3:
                            // SD insertion follows the same rule: above 5 it only sets
                            // isInsertSD_ty_b03 to 1, from 0 to 5 it closes the popup, sets
                            // activity mode 1 and shows the TF page with stored mode 1.
                            SharedPreferencesUtil.putBoolean(mActivity, "hasSd", true);
                            int currentMode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                            if (currentMode1 != -1) {
                                if (currentMode1 > 5) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                                } else {
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 0);
                                    mActivity.setMode(1);
                                    menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                    messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                    showCurrentFragment("tfFragment");
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                                    tv_modeshow.setText(getResources().getString(R.string.orig2));
                                }
                            }
                            break;
                        case 4:
                            // A PC insertion cancels a pending USB-removal fallback, so a drive
                            // swapped for a PC within 3000 ms goes straight to PC. hasU and
                            // isdetectionU_ty_b03 are cleared here even though no USB removal was
                            // reported.
                            if (null != mRunnable_usb) {
                                mHandler.removeCallbacks(mRunnable_usb);
                            }
                            SharedPreferencesUtil.putBoolean(mActivity, "hasPc", true);
                            SharedPreferencesUtil.putBoolean(mActivity, "hasU", false);
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 1);
                            int currentMode2 = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
                            // Example: stored 0x21 with ischocie_by_use 0 leaves the page and mode
                            // unchanged; the same mode with ischocie_by_use 1 switches to PC and
                            // clears the flag; stored 2 switches to PC whatever the flag. Both
                            // switching paths send input code 0x05 and set activity mode 5.
                            if (currentMode2 > 5 && currentMode2 != -1 && ischocie_by_use == 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                mActivity.setMode(5);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);

                                ischocie_by_use = 0 ;
                            } else if (currentMode2 < 6 && currentMode2 != -1){
                                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                }
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                mActivity.setMode(5);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                            }

                            break;
                    }
                }
            }
        });
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_home:
                        // The home tab re-shows the view for the stored mode. Modes 0-3, and 7 when
                        // isAd86dDevice() is false, get their own fragment once (guarded by
                        // configOf). Any other value shows the main fragment with the menu strip
                        // and sets configOf to 0.
                        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 0) {                                        /////蓝牙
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
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 2) {                     ////U盘
                            if (configOf != 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                showCurrentFragment("usbFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {                     ////My Love
                            if (configOf != 1) {
                                SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                                showCurrentFragment("loveFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                configOf = 1;
                            }
                        } else if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 7 && !isAd86dDevice()) {
                            if (configOf != 1) {
                                showCurrentFragment("cdFragment");
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                configOf = 1;
                            }
                        } else {
                            configOf = 0;
                            showCurrentFragment("mainFragment");
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        }
                        break;
                    // The function tab shows FunSetFragmentAD66 with the strip and resets configOf
                    // to 0, so the next home press rebuilds the source page. showCurrentFragment
                    // leaves the audio route as it is for this tag.
                    case R.id.tab_function:
                        configOf = 0;
                        showCurrentFragment("funcFragment");
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        break;
                    // The recents tab opens the popup; its contents and marked row are rebuilt
                    // from the stored mode on each open.
                    case R.id.tab_recents:
                        showPopupWindowForOne(bottomBar);
                        break;
                }
            }
        });
        // A reselect of the recents tab reopens the popup when one exists and is closed; while
        // mPopupWindow is still null nothing happens.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_recents:
                        if (null != mPopupWindow) {
                            if (!mPopupWindow.isShowing())
                                showPopupWindowForOne(bottomBar);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 判断是否是AD66D机器
     */
    private boolean isAd86dDevice() {
        // Reads versionName through the application context, so it works even when mActivity is
        // null, and returns true only when that text contains H1. It is called at each decision
        // rather than cached, so it follows the stored value if that changes.
        String version = SharedPreferencesUtil.getString(AppGlobals.getInstance().getApplication(), "versionName", "");
        if (version.contains("H1")) {
            return true;
        }
        return false;
    }

    /**
     * Adapter of the currently open popup; replaced on every open. The click handlers move its
     * marked row.
     */
    private InputOrModeMenuAdapter mAdapter;
    private List<ChoiceItem> mList;
    /**
     * Index of the marked popup row, -1 until a popup has been opened or when no row matched. The
     * click handlers compare the tapped position with it to tell a new choice from a re-tap.
     */
    private int mCurrentChoice = -1;
    /**
     * Row labels loaded from the string array for the current unit type on each open.
     */
    private String[] inputItems;
    /**
     * Label expected for the stored mode. It is a field, so a stored mode without a case leaves
     * the label from the previous open in place.
     */
    private String itemMode;

    /**
     * Builds and shows the source/input popup anchored to the bottom bar. Rows come from
     * ad66_input_menu or ad89d_input_menu, and the marked row is the one whose text equals the
     * label for the stored mode, compared with equals, so label and array entry must match
     * exactly. Example: stored 0x30 on a unit whose versionName contains H1 gives orig11, and the
     * row with that text becomes mCurrentChoice. The window is half the screen wide and dims the
     * activity to 0.5 alpha until dismissed.
     */
    private void showPopupWindowForOne(View view) {
        View menuView = LayoutInflater.from(mActivity)
                .inflate(R.layout.input_or_mode_choice_menu, null);
        ListView menuList = menuView.findViewById(R.id.lv_input_menu);
        List<ChoiceItem> list = new ArrayList<ChoiceItem>();
        if (isAd86dDevice()) {
            inputItems = getResources().getStringArray(R.array.ad66_input_menu);
        } else {
            inputItems = getResources().getStringArray(R.array.ad89d_input_menu);
        }
        ChoiceItem choiceItem = null;
        // When no label matches, current stays -1 and no row is taken as the current one.
        int current = -1;
        // On a unit whose versionName contains H1 the mapping is inline; otherwise
        // getAD89DItemModeStr fills itemMode with the labels of the other list.
        int mCurrentModeFF = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        if (isAd86dDevice()) {
            switch (mCurrentModeFF) {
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
                case 0x06:
                    if (isAd86dDevice()) {
                        itemMode = getResources().getString(R.string.orig23);
                    } else {
                        itemMode = getResources().getString(R.string.orig34);
                    }
                    break;
                case 0x07:
                    itemMode = getResources().getString(R.string.orig24);
                    break;
                case 0x08:
                    itemMode = getResources().getString(R.string.orig25);
                    break;
                case 0x09:
                    itemMode = getResources().getString(R.string.orig35);
                    break;
                case 0x10:
                    itemMode = getResources().getString(R.string.orig36);
                    break;
                case 0x21:
                    if (isAd86dDevice()) {
                        itemMode = getResources().getString(R.string.orig5);
                    } else {
                        itemMode = getResources().getString(R.string.orig89d_5);
                    }
                    break;
                case 0x30:
                    itemMode = getResources().getString(R.string.orig11);
                    break;
                case 0x31:
                    itemMode = getResources().getString(R.string.orig14);
                    break;
                case 0x32:
                    itemMode = getResources().getString(R.string.orig15);
                    break;
                case 0x38:
                    itemMode = getResources().getString(R.string.orig10);
                    break;
                case 5:
                    itemMode = getResources().getString(R.string.orig13);
                    break;
            }
        } else {
            getAD89DItemModeStr(mCurrentModeFF);
        }
        // Each row gets a fresh ChoiceItem; only rows equal to itemMode are flagged current, and
        // current keeps the last matching index.
        for (int i = 0; i < inputItems.length; i++) {
            choiceItem = new ChoiceItem();
            choiceItem.setName(inputItems[i]);
            if (inputItems[i].equals(itemMode)) {
                choiceItem.setCurrentChoice(true);
                current = i;
            } else {
                choiceItem.setCurrentChoice(false);
            }
            list.add(choiceItem);
        }
        mList = list;
        mAdapter = new InputOrModeMenuAdapter(mActivity, list);
        mAdapter.setType(0);
        menuList.setAdapter(mAdapter);
        mCurrentChoice = current;
        mAdapter.setmCurrentChoice(mCurrentChoice);
        // The handler must match the list: row positions mean different actions in the two arrays,
        // for example BT is row 11 in one and row 9 in the other.
        if (isAd86dDevice()) {
            menuList.setOnItemClickListener(ad66dOnItemClickListener);
        } else {
            menuList.setOnItemClickListener(ad89dOnItemClickListener);
        }
        if (mActivity != null) {
            // The third argument makes the window focusable, and an empty ColorDrawable gives it a
            // transparent background.
            mPopupWindow = new PopupWindow(menuView, ScreenUtils.getScreenWidth(mActivity) / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            // calculatePopWindowPos returns a position for menuView next to the anchor; the x
            // value is then moved 1000 pixels to the left before showAtLocation places the window
            // from its top-left corner.
            int[] tLocation = PopupWindowUtil.calculatePopWindowPos(view, menuView);
            tLocation[0] = tLocation[0] - 1000;
            // The dim is undone only by the dismiss listener below, so every way of closing the
            // popup must go through dismiss().
            setBackgroundAlpha(0.5f, mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f, mActivity);
                }
            });
            mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, tLocation[0], tLocation[1]);

        }
    }

    /**
     * Click handler for the popup list used when isAd86dDevice() is false. New rows: 0-8 select
     * input codes (row 3, code 0x07, also shows the CD page full height), 9 BT, 10 TF, 11 love, 12
     * USB search, 13 PC search. Re-tapped rows 9 to 13 re-enter BT, TF, love, USB or PC while
     * configOf is not 1. Unmuting first and closing the popup 500 ms later work as in the other
     * handler.
     */
    private final AdapterView.OnItemClickListener ad89dOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
            if (mActivity == null || !isAdded()) {
                return;
            }
            // A mode choice lifts mute first and writes ismute_ty=0, so the next start shows the
            // sound-on icon.
            if (!isOpenVolume) {
                MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                iv_volume.setBackgroundResource(R.mipmap.volume_open);
                isOpenVolume = true;
                SharedPreferencesUtil.putInt(mActivity, "ismute_ty", 0);
                postEvent(isOpenVolume);
            }
            if (position != mCurrentChoice) {
                configOf = 1;
                mCurrentChoice = position;
                mAdapter.setmCurrentChoice(mCurrentChoice);
                mAdapter.notifyDataSetChanged();
                switch (position) {
                    case 0:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x06);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x06);
                        tv_modeshow.setText(getResources().getString(R.string.orig34));
                        break;
                    case 1:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x09);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x09);
                        tv_modeshow.setText(getResources().getString(R.string.orig35));
                        break;
                    case 2:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x10);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x10);
                        tv_modeshow.setText(getResources().getString(R.string.orig36));
                        break;
                    case 3:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x07);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);
                        // The CD input hides the strip and shows the CD page; the stored 0x07
                        // makes a restart show the CD page again through initContentView's case
                        // for 7.
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                        showCurrentFragment("cdFragment");
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x07);
                        tv_modeshow.setText(getResources().getString(R.string.orig24));
                        break;
                    case 4:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x30);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x30);
                        tv_modeshow.setText(getResources().getString(R.string.orig11));
                        break;
                    case 5:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x31);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x31);
                        tv_modeshow.setText(getResources().getString(R.string.orig14));
                        break;
                    case 6:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x32);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x32);
                        tv_modeshow.setText(getResources().getString(R.string.orig15));
                        break;
                    case 7:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x38);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x38);
                        tv_modeshow.setText(getResources().getString(R.string.orig30));
                        break;
                    case 8:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x21);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaManager.pauseForLove();
                            }
                        }, 100);

                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 0x21);
                        tv_modeshow.setText(getResources().getString(R.string.orig89d_5));
                        break;
                    // Unlike the TF row of the other list, this one sends input code 0x01 after
                    // showing the TF page.
                    case 10:
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3
                                    || SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                            }
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1) {
                                mActivity.setMode(1);
                            }
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            mPopupWindow.dismiss();
                            showCurrentFragment("tfFragment");
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                            tv_modeshow.setText(getResources().getString(R.string.orig2));
                        } else {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000).show();
                        }
                        break;
                    case 11:
                        if (SharedPreferencesUtil.getBoolean(mActivity, "hasSd", false)) {
                            mediaManager.pauseForLove();
                            mActivity.setMode(1);
                            mPopupWindow.dismiss();
                            showCurrentFragment("loveFragment");
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                            MCUComm.senMusicInputMode(mediaManager, (byte) 0x01);
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            tv_modeshow.setText(getResources().getString(R.string.orig4));
                        } else {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSdOfAt))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000).show();
                        }
                        break;
                    // Row 12 searches for a USB drive (pointer 2) and row 13 for a PC (pointer 5);
                    // the results come back as SwichPointerEvents.
                    case 12:
                        MCUComm.switchPointer_TYb03(mediaManager, (byte) 2);
                        openDialog();
                        break;
                    case 13:
                        MCUComm.switchPointer_TYb03(mediaManager, (byte) 5);
                        ischocie_by_use = 1;
                        openDialog();
                        break;
                    // BT sends code 0x00 first, calls setMode(0) unless currentmode_ty_2825
                    // already reads 0, and shows the BT page with the strip.
                    case 9:
                        MCUComm.senMusicInputMode(mediaManager, (byte) 0x00);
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
                    default:
                        break;
                }
                // Runs for input rows other than 3, so the CD page from row 3 is not replaced by
                // the main page. Row 0 stores 6, which fails the threshold of 9, but the else
                // branch below sets the same 0.3/0.7 weights anyway.
                if ((position < 9 && position != 3)) {
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1).intValue() >= 9) {
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                    }

                    if (!isAd86dDevice() && position == 3) {
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                        showCurrentFragment("cdFragment");
                    } else {
                        menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                        messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                        showCurrentFragment("mainFragment");
                    }

                    // As in the other handler, a restored source mode (isCreate_main 2) causes a
                    // second showCurrentFragment call that hides and shows the main page again.
                    if (SharedPreferencesUtil.getint(mActivity, "isCreate_main", 0) == 2 && !isAd86dDevice() && currentFragment.isAdded()) {
                        showCurrentFragment("mainFragment");
                    }
                }


            } else {
                // Re-tap branch for this list: rows 9 to 13 act only while configOf is not 1;
                // input rows 0 to 8 do nothing.
                switch (position) {
                    case 9:
                        if (configOf != 1) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 0) {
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
                    case 10:
                        if (configOf != 1) {

                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 1);
                            }
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1) {
                                mActivity.setMode(1);
                            }
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 1);
                            showCurrentFragment("tfFragment");
                            configOf = 1;
                        }
                        break;
                    case 11:
                        if (configOf != 1) {
                            SharedPreferencesUtil.putBoolean(mActivity, "iSmyLove", true);
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 1) {
                                mActivity.setMode(1);
                            }
                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 3);
                            showCurrentFragment("loveFragment");
                            configOf = 1;
                        }
                        break;
                    // A re-tap of the USB search row goes straight to the USB page, with no search
                    // and no hasU check.
                    case 12:
                        if (configOf != 1) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                                SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                            }
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 2) {
                                mActivity.setMode(2);
                            }

                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            mPopupWindow.dismiss();
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                            showCurrentFragment("usbFragment");
                            tv_modeshow.setText(getResources().getString(R.string.orig3));
                            configOf = 1;
                        }

                        break;
                    case 13:
                        if (configOf != 1) {
                            if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 5) {
                                mActivity.setMode(5);
                            }
                            SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);

                            menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                            messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            showCurrentFragment("pcFragment");
                            tv_modeshow.setText(getResources().getString(R.string.orig13));
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                            configOf = 1;
                        }
                        break;
                }
            }
            // Same delayed close as the other handler; the check covers rows that have already
            // dismissed the popup.
            if (null != mHandler) {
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
    };

    /**
     * Sets itemMode to the label the non-H1 list uses for a stored mode, so showPopupWindowForOne
     * can mark that row. Input codes map to their own labels, for example 0x38 to orig30 and 0x21
     * to orig89d_5; source modes 0 to 3 and 5 map to the same labels as on the other unit type. A
     * stored mode without a case leaves itemMode unchanged.
     */
    private void getAD89DItemModeStr(int mCurrentModeFF) {
        switch (mCurrentModeFF) {
            case 0:
                itemMode = getResources().getString(R.string.orig1);
                break;
            case 1:
                itemMode = getResources().getString(R.string.orig2);
                break;
            case 2:
                itemMode = getResources().getString(R.string.orig3);
                break;
            case 0x30:
                itemMode = getResources().getString(R.string.orig37);
                break;
            case 0x31:
                itemMode = getResources().getString(R.string.orig38);
                break;
            case 0x32:
                itemMode = getResources().getString(R.string.orig40);
                break;
            case 0x38:
                itemMode = getResources().getString(R.string.orig30);
                break;
            case 0x06:
                itemMode = getResources().getString(R.string.orig34);
                break;
            case 0x09:
                itemMode = getResources().getString(R.string.orig35);
                break;
            case 0x07:
                itemMode = getResources().getString(R.string.orig24);
                break;
            case 0x21:
                itemMode = getResources().getString(R.string.orig89d_5);
                break;
            case 0x10:
                itemMode = getResources().getString(R.string.orig36);
                break;

            case 5:
                itemMode = getResources().getString(R.string.orig13);
                break;
            case 3:
                itemMode = getResources().getString(R.string.orig4);
                break;

        }
    }


    /**
     * Sets the alpha of the whole activity window: 0.5 while the popup is open and 1 once it is
     * dismissed. The Context must be an Activity, since it is cast to one to reach its Window.
     */
    public void setBackgroundAlpha(float bgAlpha, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * No data setup is needed; initContentView does all the work.
     */
    @Override
    public void initData() {

    }

    /**
     * Tears down in order: detach the activity callbacks so hotplug and back events stop reaching
     * this instance, drop the pending USB fallback, cancel the search timer, remove the child
     * pages by tag, then unregister from EventBus. The CD page is removed in onDestroyView
     * instead.
     */
    @Override
    public void onDestroy() {
        if (mActivity != null) {
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
        }
        mHandler.removeCallbacks(mRunnable_usb);
        // Cancelling stops any countdown still running, and nulling lets a new Timer be made if
        // searches start again, since a cancelled Timer takes no new tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        removeFragment("usbFragment");
        removeFragment("mainFragment");
        removeFragment("funcFragment");
        removeFragment("tfFragment");
        removeFragment("loveFragment");
        removeFragment("pcFragment");
        removeFragment("btFragment");
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Replaces everything in the messageView_ty container with the given fragment in one
     * transaction, using the open transition; a null fragment is ignored. Unlike the tag-based
     * overload it does not update currentFragment, change the audio route or remove other pages.
     */
    public void showCurrentFragment(Fragment mainMenuFragment, String tag) {
        if (null == mainMenuFragment) {
            return;
        }
        FragmentTransaction trx = mActivity.getSupportFragmentManager().beginTransaction();
        trx.replace(R.id.messageView_ty, mainMenuFragment);
        trx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        trx.commit();
    }

    /**
     * Shows the child page for a tag: hides the previous page, looks the tag up, and adds a new
     * instance under that tag only when none exists, otherwise shows the existing one. Creating a
     * source page (USB, TF, love, BT or PC) first removes the other four. Main and CD pages also
     * remove the USB, TF and love pages. Finally the tag picks the audio route. Each step is a
     * separate commit, and FragmentManager applies them in commit order.
     */
    private void showCurrentFragment(String type) {
        if (currentFragment != null) {
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            fragmentManager.beginTransaction().hide(currentFragment).commit();
        }

        // The lookup uses the activity's FragmentManager, so tags are shared with anything else
        // the activity adds under the same names.
        currentFragment = mActivity.getSupportFragmentManager().findFragmentByTag(type);
        if (currentFragment == null) {
            switch (type) {
                case "mainFragment":
                    currentFragment = new MainMenuFragment();
                    break;
                case "usbFragment":
                    // Removing the other source pages before creating this one means a newly
                    // created source page does not sit alongside another one in the container.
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
                case "funcFragment":
                    currentFragment = new FunSetFragmentAD66();
                    break;
                case "pcFragment":
                    removeFragment("tfFragment");
                    removeFragment("loveFragment");
                    removeFragment("usbFragment");
                    removeFragment("btFragment");
                    currentFragment = new AudioAt01bFragment();
                    break;
                case "cdFragment":
                    currentFragment = new CDFragment();
                    break;
            }
            // The page is added under its tag so later calls find it and show it instead of
            // creating a second instance.
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.messageView_ty, currentFragment, type).commit();
        } else {
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            fragmentManager.beginTransaction().show(currentFragment).commit();
        }
        // Leaving for the main or CD page drops the USB, TF and love pages; BT and PC pages stay
        // until another source page is created.
        if (type.equals("mainFragment") || type.equals("cdFragment")) {
            removeFragment("usbFragment");
            removeFragment("tfFragment");
            removeFragment("loveFragment");
        }
        // The BT page routes audio over Bluetooth SCO; the other listed pages use the loudspeaker,
        // and funcFragment leaves the route unchanged.
        if (type.equals("btFragment")) {
            changeToBlueth();
        } else if (type.equals("mainFragment") || type.equals("usbFragment") || type.equals("tfFragment") ||
                type.equals("loveFragment") || type.equals("pcFragment") || type.equals("cdFragment")) {
            changeToSpeaker();
        }
    }

    /**
     * Removes the page with the given tag if there is one; an absent tag is ignored.
     * commitAllowingStateLoss lets it run from onDestroy and onDestroyView, after the activity
     * state may have been saved, where commit() would throw.
     */
    private void removeFragment(String type) {
        Fragment fragmentByTag = mActivity.getSupportFragmentManager().findFragmentByTag(type);
        if (fragmentByTag != null) {
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(fragmentByTag).commitAllowingStateLoss();
        }
    }

    /**
     * Applies a volume reported elsewhere: stores it as musicVolumeValue, moves the seek bar and
     * label, and lifts mute as the local controls do. It sends no volume command; only the unmute
     * command goes out, and only when muted. ThreadMode.MAIN delivers it on the main thread, so
     * the view updates are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        int currentVomlue = event.getCurrentVomlue();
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

    /**
     * Scanning dialog, created once by openDialog and shown again for later searches.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Count of back-key presses on the scanning dialog; nothing in this class resets it.
     */
    private int isPoint;
    /**
     * Shared Timer for the no-device countdowns; created on first need, and each search schedules
     * one more task on it.
     */
    private Timer timer;

    /**
     * Handles the unit's reply to a pointer switch started by the search rows (2 for USB, 5 for
     * PC). Both branches close the scanning dialog first. When isSwichOver() is true and the
     * device is not flagged present, an alert appears and a countdown warns again if no insertion
     * is seen; when it is present, the PC or USB page is entered directly. The branch for units
     * whose versionName lacks H1 also logs and shows a toast for any other mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwichPointerEventLiseter(SwichPointerEvent event) {
        if (isAd86dDevice()) {
            closeDialog();
            if (event.isSwichOver()) {
                int swichMode = event.getSwichMode();
                switch (swichMode) {
                    case 5:
                        if (mActivity != null && !SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) && isAdded()) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000).show();
                            // Cleared so that only a PC insertion after this point, which sets the
                            // key to 1, can suppress the later warning.
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);
                            // after about three seconds, report if no PC was detected
                            TimerTask timerTask = new TimerTask() {
                                // The task first runs 1000 ms after scheduling, then every 1000
                                // ms: count goes 3 to 2 at 1 s, 2 to 1 at 2 s, 1 to 0 at 3 s, and
                                // the fourth run at 4 s posts the check and cancels the task.
                                int count = 3;

                                @Override
                                public void run() {
                                    if (count > 0) {
                                        count--;
                                    } else {
                                        // TimerTask runs on the Timer's own thread, so the alert
                                        // is posted to mHandler to run on the main thread.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // By the time the check runs the fragment may be
                                                // gone, and getResources() would throw; the key is 1
                                                // only if a PC was inserted after the search began.
                                                if (isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionPC_ty_b03", 0) == 0) {
                                                    Alerter.create(mActivity)
                                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                                            .setText(getResources().getString(R.string.modeOfNoPCOfAt))
                                                            .setBackgroundColorRes(R.color.colorPrimary)
                                                            .setDuration(2000).show();
                                                }
                                            }
                                        });
                                        cancel();
                                    }
                                }
                            };
                            // A new Timer is made only when none exists; a task cancelling itself
                            // does not cancel the Timer, so later searches reuse it.
                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.scheduleAtFixedRate(timerTask, 1000, 1000);

                        } else {

                            // A present PC is entered directly: isPcMode set, input code 0x05
                            // sent, activity mode 5, PC page full height and stored mode 5.
                            if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) & isAdded()) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                mActivity.setMode(5);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                            }
                        }
                        break;
                    case 2:
                        // USB search without a drive: same alert and countdown as the PC case,
                        // keyed on isdetectionU_ty_b03, which a USB insertion sets to 1.
                        if (mActivity != null && !SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && isAdded()) {

                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000).show();
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
                            // after about three seconds, report if no USB drive was detected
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
                                                if (isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionU_ty_b03", 0) == 0) {
                                                    Alerter.create(mActivity)
                                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                                            .setText(getResources().getString(R.string.modeOfNoUOfAt))
                                                            .setBackgroundColorRes(R.color.colorPrimary)
                                                            .setDuration(2000).show();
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

                        } else {
                            // With a drive present: if currentmode_ty_2825 already reads 2 it
                            // marks isInsertU_ty_b03 and sends input code 0x02, otherwise it calls
                            // setMode(2). Both paths then close the popup, show the USB page full
                            // height and store 2.
                            if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && isAdded()) {
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x02);
                                }
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 2) {
                                    mActivity.setMode(2);
                                }
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                mPopupWindow.dismiss();
                                showCurrentFragment("usbFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                tv_modeshow.setText(getResources().getString(R.string.orig3));

                            }
                        }
                        break;
                }
            }
        } else {
            // Logs the USB flag and the reported mode before handling; the steps below match the
            // other branch case by case.
            Log.i("Pointer", "hasU:" + SharedPreferencesUtil.getBoolean(mActivity, "hasU", false));
            Log.i("Pointer", "switchMode: " + event.getSwichMode());
            closeDialog();
            if (event.isSwichOver()) {
                int swichMode = event.getSwichMode();
                switch (swichMode) {
                    case 5:
                        if (mActivity != null && !SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) && isAdded()) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000).show();
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC_ty_b03", 0);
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
                                                if (isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionPC_ty_b03", 0) == 0) {
                                                    Alerter.create(mActivity)
                                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                                            .setText(getResources().getString(R.string.modeOfNoPCOfAt))
                                                            .setBackgroundColorRes(R.color.colorPrimary)
                                                            .setDuration(2000).show();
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

                        } else {

                            if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasPc", false) & isAdded()) {
                                SharedPreferencesUtil.putBoolean(mActivity, "isPcMode", true);
                                MCUComm.senMusicInputMode(mediaManager, (byte) 0x05);
                                mActivity.setMode(5);
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                showCurrentFragment("pcFragment");
                                tv_modeshow.setText(getResources().getString(R.string.orig13));
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 5);
                            }
                        }
                        break;
                    case 2:
                        if (mActivity != null && !SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && isAdded()) {

                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000).show();
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU_ty_b03", 0);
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
                                                if (isAdded() && SharedPreferencesUtil.getint(mActivity, "isdetectionU_ty_b03", 0) == 0) {
                                                    Alerter.create(mActivity)
                                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                                            .setText(getResources().getString(R.string.modeOfNoUOfAt))
                                                            .setBackgroundColorRes(R.color.colorPrimary)
                                                            .setDuration(2000).show();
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

                        } else {
                            if (mActivity != null && SharedPreferencesUtil.getBoolean(mActivity, "hasU", false) && isAdded()) {
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
                                    SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 1);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0x02);
                                }
                                if (SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) != 2) {
                                    mActivity.setMode(2);
                                }
                                menu_show_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                                messageView_ty_b03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                                mPopupWindow.dismiss();
                                showCurrentFragment("usbFragment");
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty_b03", 2);
                                tv_modeshow.setText(getResources().getString(R.string.orig3));

                            }
                        }
                        break;
                    // Any other reported mode shows the modeOfNoU toast in this branch; the branch
                    // for H1 units ignores such modes.
                    default:
                        ToastUtil.show(AppGlobals.getInstance().getApplication(), R.string.modeOfNoU);
                        break;
                }
            }
        }
    }

    /**
     * Moves the seek bar and label to an externally reported volume without storing it, sending a
     * command or changing mute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicVolumeEventLister(MusicVolumeEvent event) {
        int musicVolume = event.getMusicVolume();
        mSeekBar.setProgress(musicVolume);
        mVolumeShow.setText("Volume:" + musicVolume);
    }

    /**
     * Routes audio to the loudspeaker: communication mode, Bluetooth SCO stopped and flagged off,
     * speakerphone on. showCurrentFragment calls it for every page except BT and function.
     */
    public void changeToSpeaker() {
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(true);

    }

    /**
     * Reverse of changeToSpeaker: normal mode, SCO started, speakerphone off, SCO flagged on.
     * Called only when the BT page is shown.
     */
    public void changeToBlueth() {
        am.setMode(AudioManager.MODE_NORMAL);
        am.startBluetoothSco();
        am.setSpeakerphoneOn(false);
        am.setBluetoothScoOn(true);
    }

    /**
     * Broadcasts the mute toggle state on EventBus: true means muted.
     */
    public void postEvent(boolean isOpen) {
        OpenVolumeEvent event = new OpenVolumeEvent();
        // Inverted because callers pass isOpenVolume, where true means sound on, while the event's
        // flag means muted.
        event.setMuted(!isOpen);
        EventBus.getDefault().post(event);
    }

    /**
     * Mirrors a mute state reported by another part of the app onto the icon and flag. It sends
     * nothing and posts no OpenVolumeEvent, so it does not echo the state back, and the icon
     * changes only when the state actually differs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEventListener(MuteEvent event) {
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

    /**
     * Shows the scanning dialog used while a search runs. It is built once and only shown again
     * afterwards; outside taps and normal cancel are off, so it closes through closeDialog when a
     * SwichPointerEvent arrives or through the back-key count.
     */
    private void openDialog() {
        if (null == mProgressDialog) {
            mProgressDialog = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe),
                    getResources().getString(R.string.scanning));
            // Both settings keep the dialog up so the search result, not a stray touch or the
            // default back handling, decides when it closes.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            // the dialog closes only after the back key has been pressed three times
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-down of a press counts (no key-up, no auto-repeat). isPoint
                    // is a field, so the count carries over between searches.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getRepeatCount() == 0) {
                        // Example: on the first search, presses 1 and 2 leave the dialog open and
                        // press 3 makes isPoint 3 and closes it. A later search starts from 3, so
                        // its first press (4) closes the dialog at once.
                        isPoint++;
                        if (isPoint > 2) {
                            closeDialog();
                        }
                    }
                    // Returning true consumes every key, so none reaches the dialog's default
                    // handling; back presses are counted above instead.
                    return true;
                }
            });

        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    /**
     * Dismisses the scanning dialog when it is showing; called at the start of each
     * SwichPointerEvent and from the back-key count.
     */
    public void closeDialog() {
        if (null != mProgressDialog || !isAdded()) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
    /**
     * Removes the CD page when the view goes away; onDestroy removes the main, function and source
     * pages but not this one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeFragment("cdFragment");
    }
}
