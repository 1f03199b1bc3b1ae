/*
 * Runs a five-page, swipe-disabled ViewPager with tabs that switches the device's music source,
 * and keeps that choice in SharedPreferences flags that other screens also read. Page selections,
 * hotplug callbacks from BrowserActivity and EventBus events all lead to the same kinds of action:
 * MCUComm commands sent through the MediaServiceManager, a mode set on the activity or the media
 * manager, and often a further setCurrentItem. When a chosen source is unavailable, a fallback
 * picked from flags written by earlier page selections moves the pager to another page after a
 * short delay. initContentView must run before initData, because initData uses the activity, the
 * media manager and the views it fills.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.adapter.MainControlAdapter;
import com.belravel.bluetoothcontrol.TY_B02.bean.IvrotoPosEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.RequestChangeModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.SwichPointerEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.u_sd_load.LoveMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page indexes used throughout are fixed by the list order in initData: 0 and 1 are the two
 * MusicLoadFragment pages, 2 is LoveMusicFragment, 3 is A2DPThirdMusicFragment and 4 is
 * AudioFragment.
 */
public class MainControlFragment1 extends BaseFragment {
    /**
     * The page fragments are kept in fields so the hotplug callback and page handlers can check
     * them for null before acting; each is created in initData.
     */
    private MusicLoadFragment uFragment;
    private MusicLoadFragment sdFragment;
    private LoveMusicFragment myLoveFragment;
    /**
     * The page 4 fragment's mMode is read by several branches: 5 is set when the hotplug callback
     * reports that source, and -1 when it is removed or when the page 0 source appears.
     */
    private AudioFragment computeFragment;
    private BrowserActivity mActivity;
    private CustomViewPager vp_mainControl;
    private TabLayout tab_mainControl;
    /**
     * Mode values from the activity; the hotplug callback removes values from this list, and the
     * restore step in initData checks membership to decide whether a saved page can be reopened.
     */
    private List<Integer> mListMode;
    /**
     * isChangeOfSd, isChangeOfLove and isChangeOfcp gate the setup blocks for pages 1, 2 and 4 in
     * onPageSelected; the restore step in initData clears the last two around a setCurrentItem
     * call, which dispatches onPageSelected synchronously, so that setup is skipped for that one
     * switch.
     */
    private boolean isChangeOfSd = true;
    private boolean isChangeOfLove = true;
    private boolean isChangeOfcp = true;
    private boolean isHidden = false;
    private boolean isVisible = false;
    private MediaServiceManager mediaManager;
    /**
     * Handler for the delayed fallback switches; the no-argument constructor binds it to the
     * looper of the thread that constructs the fragment, so posted runnables run there.
     */
    private Handler mHandler = new Handler();
    /**
     * A single Timer thread runs every detection countdown started by the pointer event handler;
     * onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * True after the hotplug callback loaded the page 4 source directly while page 4 was already
     * showing; the pointer handler then skips its own load for swichMode 5. Selecting page 0, 1 or
     * 2, or removing the page 4 source, clears it.
     */
    private boolean isUSBcPinto = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_maincontrol;
    }

    @Override
    public void initContentView(View ContentView) {
        // The cast throws if the host activity is not a BrowserActivity.
        mActivity = (BrowserActivity) getActivity();
        tab_mainControl = ContentView.findViewById(R.id.tab_mainControl);
        tab_mainControl.setBackgroundResource(R.drawable.bofangbg);
        vp_mainControl = (CustomViewPager) ContentView.findViewById(R.id.vp_mainControl);
        // With swiping turned off, pages change through tab taps and the setCurrentItem calls in
        // this class.
        vp_mainControl.setCanScroll(false);
        /**注册事件总线
         * **/
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Fetched once from the activity; every MCUComm command in this class is sent through this
        // manager.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        tab_mainControl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                /**每切换position就记录一下
                 * **/
                mPositionForIv_roto = tab.getPosition();

                // The stored position is replaced when it is still -1 or when the new tab lies
                // fewer than two places before it; a jump back of two or more keeps the old value.
                // Example: stored 4 and tab 1 selected gives move 3, so 4 stays; stored 4 and tab
                // 3 gives move 1, so 3 is stored. Moving forward gives a negative move and always
                // updates.
                if (mEventOfIvrotoPos.getmPositionForIv_roto() != -1) {
                    int move = mEventOfIvrotoPos.getmPositionForIv_roto() -
                            mPositionForIv_roto;
                    if (move >= 2) {
                        if (uFragment != null && mPositionForIv_roto == 0) {

                        } else if (sdFragment != null && mPositionForIv_roto == 1) {

                        } else if (myLoveFragment != null) {

                        }
                    } else {
                        mEventOfIvrotoPos
                                .setmPositionForIv_roto(mPositionForIv_roto);
                    }
                } else {
                    mEventOfIvrotoPos
                            .setmPositionForIv_roto(mPositionForIv_roto);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //记录主界面返回的position
    private int mPositionForIv_roto = -1;//initial number
    /**
     * Holds the last tab position accepted by the rule in onTabSelected; its position reads -1
     * until the first selection.
     */
    private IvrotoPosEvent mEventOfIvrotoPos = new
            IvrotoPosEvent();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Marks the fragment as stopped; while this flag is 1, RequestChangeModeEvent resets the
        // shared flags and finishes the app instead of switching pages. onResume and onDestroy set
        // it back to 0.
        SharedPreferencesUtil.putInt(mActivity, "isHiddenForef", 1);
    }

    @Override
    public void initData() {
        // The order in which fragments are added fixes the page indexes used by every handler
        // below; tab titles come from the string array in the same order.
        List<Fragment> list = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.ty_b02_maincontrol);
        uFragment = MusicLoadFragment.newInstance(1);
        sdFragment = MusicLoadFragment.newInstance(2);
        myLoveFragment = LoveMusicFragment
                .newInstance(3);
        list.add(uFragment);
        list.add(sdFragment);
        list.add(myLoveFragment);
        list.add(new A2DPThirdMusicFragment());
        computeFragment = new AudioFragment();
        list.add(computeFragment);
        MainControlAdapter mainControlAdapter = new MainControlAdapter(
                getFragmentManager(), Arrays.asList(stringArray), list);
        vp_mainControl.setAdapter(mainControlAdapter);
        tab_mainControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so icons can only be set after
        // this call; the null checks cover an adapter with fewer than five pages.
        tab_mainControl.setupWithViewPager(vp_mainControl);

        TabLayout.Tab tabAt0 = tab_mainControl.getTabAt(0);
        TabLayout.Tab tabAt1 = tab_mainControl.getTabAt(1);
        TabLayout.Tab tabAt2 = tab_mainControl.getTabAt(2);
        TabLayout.Tab tabAt3 = tab_mainControl.getTabAt(3);
        TabLayout.Tab tabAt4 = tab_mainControl.getTabAt(4);

        if (tabAt0 != null) {
            tabAt0.setIcon(R.mipmap.usb);
        }
        if (tabAt1 != null) {
            tabAt1.setIcon(R.mipmap.sd);
        }
        if (tabAt2 != null) {
            tabAt2.setIcon(R.mipmap.love);
        }
        if (tabAt3 != null) {
            tabAt3.setIcon(R.mipmap.bt);
        }
        if (tabAt4 != null) {
            tabAt4.setIcon(R.mipmap.pc);
        }

        // From here on, each page selection runs the source-switching logic in
        // mOnPageChangeListener.
        vp_mainControl.addOnPageChangeListener(mOnPageChangeListener);

        // Back is consumed to open the activity's menu when it is closed; when the menu is already
        // showing, returning false lets the activity handle the press.
        mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
            @Override
            public boolean onBackPressed() {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 2000);
                }
                if (!mActivity.isMenuShowing()) {
                    mActivity.toggle();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Hotplug callbacks: when a source appears, types 1, 3 and 4 move the pager to pages 0, 1
        // and 4; when it disappears, the matching mode value is removed and the pager leaves that
        // page for page 3. Other types are ignored.
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent ev) {
                if (ev.isVisibility()) {
                    switch (ev.getType()) {
                        case 1:
                            // Marks the page 0 source as detected, which the swichMode 2 countdown
                            // reads, and clears the page 4 detection flag.
                            if (uFragment != null) {
                                SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                                SharedPreferencesUtil.putInt(mActivity,
                                        "isdetectionU", 1);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC", 0);
                                // The page 4 fragment's mode goes to -1, so a later selection of
                                // page 4 shows its not-found alert.
                                computeFragment.setmMode(-1);
                                mActivity.setMode(2);
                                int currentItem = vp_mainControl.getCurrentItem();
                                // setCurrentItem to the page already shown fires no
                                // onPageSelected, so this path clears currentMode_ty itself;
                                // otherwise the switch to page 0 runs the page 0 handler.
                                if (currentItem == 0) {
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                                } else {
                                    vp_mainControl.setCurrentItem(0);
                                }
                            }
                            break;
                        case 3:
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                            if (sdFragment != null) {
                                if (SharedPreferencesUtil
                                        .getString(mActivity, "versionName", "").contains("E")) {

                                } else {

                                }
                                // The pager moves only when page 1 is not already shown; the
                                // switch runs the page 1 handler.
                                int currentItem = vp_mainControl.getCurrentItem();
                                if (currentItem != 1) {
                                    vp_mainControl.setCurrentItem(1);
                                }
                            }
                            break;
                        case 4:
                            if (computeFragment != null) {
                                // Marks the page 4 source as detected for the swichMode 5
                                // countdown, and sets mode 5 on both the activity and the page 4
                                // fragment before any page switch, so onPageSelected(4) skips its
                                // not-found alert.
                                SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU", 0);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC", 1);
                                mActivity.setMode(5);
                                computeFragment.setmMode(5);
                                // The (Integer) cast selects List.remove(Object), so the value 2
                                // is removed rather than the element at index 2; if the value is
                                // absent the list is unchanged.
                                mListMode.remove((Integer) 2);
                                int currentItem = vp_mainControl.getCurrentItem();
                                // When page 4 is already shown no onPageSelected will fire, so the
                                // load and sendToEF 0 happen here, and isUSBcPinto tells the
                                // swichMode 5 handler not to repeat them.
                                if (currentItem == 4) {
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                                    computeFragment.load();
                                    MCUComm.sendToEF(mediaManager,
                                            (byte) 0);
                                    isUSBcPinto = true;
                                } else {
                                    // Switching to page 4 runs onPageSelected(4), which now sees
                                    // mode 5 and sends pointer 4 without the alert; a later
                                    // swichMode 5 event finds isUSBcPinto false and does the load.
                                    vp_mainControl.setCurrentItem(4);
                                }
                            }
                            break;
                    }
                } else {
                    switch (ev.getType()) {
                        case 1:
                            // Removes the mode value for the page 0 source and clears its
                            // detection flag; page 3 is the fallback only when page 0 is the page
                            // being shown.
                            mListMode.remove((Integer) 2);
                            int currentItem1 = vp_mainControl.getCurrentItem();
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU", 0);
                            if (vp_mainControl.getCurrentItem() == 0) {
                                vp_mainControl.setCurrentItem(3);
                            }

                            break;
                        case 3:
                            // Page 2's setup also sets mode 1, so removing mode 1 moves the pager
                            // from either page 1 or page 2 to page 3.
                            mListMode.remove((Integer) 1);
                            int currentItem2 = vp_mainControl.getCurrentItem();

                            if (vp_mainControl.getCurrentItem() == 1 || vp_mainControl.getCurrentItem() == 2) {
                                vp_mainControl.setCurrentItem(3);
                            }
                            break;
                        case 4:

                            mListMode.remove((Integer) 5);
                            // The page 4 fragment's mode is reset to -1 before any reload, so
                            // load() is called with the mode already -1; only when page 4 is shown
                            // is it reloaded and the pager moved to page 3.
                            computeFragment.setmMode(-1);
                            isUSBcPinto = false;
                            if (vp_mainControl.getCurrentItem() == 4) {
                                computeFragment.load();
                                vp_mainControl.setCurrentItem(3);
                            }
                            break;
                    }

                }
            }
        });

        // Mode values from the activity; the restore step below checks them.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            int size = mListMode.size();
            for (int i = 0; i < size; i++) {
                int type = mListMode.get(i);
            }
        }
        // Restores the page saved in currentMode_ty unless it is -1 or fromBlueFor is 1. Saved
        // values map as 1 to page 1, 2 to page 0, 3 to page 3, 4 to page 4 and 5 to page 2; when
        // the matching source is unavailable the pager goes to page 3.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty", -1) != -1
                && SharedPreferencesUtil.getint(mActivity, "fromBlueFor", 0) != 1) {
            SharedPreferencesUtil.putInt(mActivity, "isinto", 1);
            int in_item = SharedPreferencesUtil.getint(mActivity, "currentMode_ty", -1);
            // The dialog is closed for every saved value except 3.
            if (in_item != 3) {
                mActivity.closeDialog();
            }
            switch (in_item) {
                case 1:
                    if (mListMode.contains(1)) {
                        if (mActivity.getmMode() != 1) {
                            mActivity.setMode(1);
                        }
                        vp_mainControl.setCurrentItem(1);
                    } else {
                        vp_mainControl.setCurrentItem(3);
                    }
                    break;
                case 2:
                    // Saved mode 2 stays on page 0, which the pager shows at start, so only isU
                    // and the media manager's mode are set, and no page handler runs.
                    if (mListMode.contains(2)) {
                        SharedPreferencesUtil.putInt(mActivity, "isU", 1);
                        if (mediaManager.getMode() != 2) {
                            mediaManager.setMode(2);
                        }
                    } else {
                        vp_mainControl.setCurrentItem(3);
                    }
                    break;
                case 3:
                    vp_mainControl.setCurrentItem(3);
                    break;
                case 4:
                    // setiSPreloadOfcp(true) is passed to the fragment first, and isChangeOfcp is
                    // false during the switch so onPageSelected(4) skips its alert and pointer 4
                    // command.
                    if (computeFragment.getmMode() == 5) {
                        computeFragment.setiSPreloadOfcp(true);
                        isChangeOfcp = false;
                        vp_mainControl.setCurrentItem(4);
                        isChangeOfcp = true;
                    } else {
                        vp_mainControl.setCurrentItem(3);
                    }

                    break;
                case 5:

                    if (mListMode.contains(1)) {
                        // With isChangeOfLove false, onPageSelected(2) skips the favourites setup,
                        // though its first part, with sendToEF 1 and the fallback checks, still
                        // runs; currentMode_ty is then written back as 5 here, because the skipped
                        // setup would have set it.
                        isChangeOfLove = false;
                        vp_mainControl.setCurrentItem(2);
                        isChangeOfLove = true;
                        SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", 5);

                    } else {
                        vp_mainControl.setCurrentItem(3);
                    }

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so its thread and any pending tasks end with this fragment.
        timer.cancel();
        // Everything else here depends on initContentView having set mActivity. The activity callbacks
        // are cleared so they cannot reach this fragment after it is destroyed. The stored flags
        // are reset so the next instance starts without a saved mode.
        if (mActivity != null) {
            mActivity.setOnHotplugChangedLisener(null);
            mActivity.setFragmentBackPressListener(null);
            SharedPreferencesUtil.putInt(mActivity, "fromBlueFor", 0);
            SharedPreferencesUtil.putInt(mActivity, "isLoveMode", -1);
            SharedPreferencesUtil.putInt(mActivity, "BTtoNopc", 0);
            SharedPreferencesUtil.putInt(mActivity, "ispC", 0);
            SharedPreferencesUtil.putInt(mActivity, "isPcTOuSB", -1);
            SharedPreferencesUtil.putInt(mActivity, "BT", -1);
            SharedPreferencesUtil.putInt(mActivity, "isU", -1);
            SharedPreferencesUtil.putInt(mActivity, "isdetectionU", 0);
            SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
            SharedPreferencesUtil.putInt(mActivity, "isHiddenForef", 0);
            SharedPreferencesUtil.putInt(mActivity, "isdetectionPC", 0);
            SharedPreferencesUtil.putInt(mActivity, "isOldVersion", 0);
            // Unregistering pairs with the register call in initContentView, which also sets
            // mActivity.
            EventBus.getDefault().unregister(this);
            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);

        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Clears the stopped marker written by onStop, so mode change requests switch pages again.
        SharedPreferencesUtil.putInt(mActivity, "isHiddenForef", 0);
        isVisible = true;
        isHidden = false;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        isHidden = true;
        super.onDestroyView();
    }

    /**
     * Runs whenever the shown page changes, whether from a tab tap or from a setCurrentItem call
     * in this class.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // The activity's sliding menu is allowed only while page 0 is shown.
            if (i == 0) {
                mActivity.isAgreeSlidingOpen(true);
            } else {
                mActivity.isAgreeSlidingOpen(false);
            }
            switch (i) {
                case 0:
                    computeFragment.stopRotatoAnimation();
                    // isU 1 records a visit to page 0; the page 1 and page 2 handlers and the
                    // swichMode 5 countdown read it when choosing page 0 as a fallback.
                    SharedPreferencesUtil.putInt(mActivity, "isU", 1);
                    isUSBcPinto = false;
                    // The alert is built only while the fragment is attached, because it reads
                    // string resources through getResources.
                    if (mActivity != null && isAdded()) {
                        Alerter.create(mActivity)
                                .setTitle(getResources().getString(R.string.reminder_twe))
                                .setText(getResources().getString(R.string.seacher_origl))
                                .setBackgroundColorRes(R.color.colorPrimary)
                                .setDuration(2000).show();
                    }

                    // Sends pointer byte 1 for page 0; page 4 sends 4.
                    MCUComm.switchPointer(mediaManager,
                            (byte) 1);
                    break;
                case 1:
                    // isLoveMode 0 marks page 1 rather than page 2; the pointer countdowns read it
                    // to choose between pages 1 and 2 as fallbacks.
                    SharedPreferencesUtil.putInt(mActivity, "isLoveMode", 0);
                    MCUComm.sendToEF(mediaManager, (byte) 1);
                    if (mediaManager != null) {
                        mediaManager.pauseForLove();
                    }
                    if (mActivity != null && isAdded()) {
                        // Fallback order for page 1: media mode 2 with isU 1 returns to page 0
                        // after 2 s and restores play or pause from isPlaying; otherwise BTtoNopc
                        // 1 with BT not 0 returns to page 3 after 1 s; otherwise ispC 1 returns to
                        // page 4 after 1 s. Page 3 is the handler that sets BT and BTtoNopc to 1,
                        // and page 4 sets ispC to 1 and BT to 0.
                        if (mediaManager.getMode() == 2 && SharedPreferencesUtil.getint(mActivity,
                                "isU", 0) == 1) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000).show();
                            // Going back to page 0 runs page 0's handler again, which resends
                            // pointer 1 and shows its own alert.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    vp_mainControl.setCurrentItem(0);
                                    // The input mode byte sent before each fallback switch matches
                                    // the target page: 2 for page 0, 0 for page 3, 5 for page 4,
                                    // and 1 for pages 1 and 2 in the pointer countdowns.
                                    MCUComm.senMusicInputMode(mediaManager,
                                            (byte) 2);
                                    boolean isPlaying = SharedPreferencesUtil.getBoolean(mActivity,
                                            "isPlaying", false);
                                    if (!isPlaying) {
                                        mediaManager.pauseForLove();
                                    } else {
                                        mediaManager.playForRing();
                                    }
                                }
                            }, 2000);
                        } else if (SharedPreferencesUtil.getint(mActivity,
                                "BTtoNopc", 0) == 1
                                && SharedPreferencesUtil.getint(mActivity,
                                "BT", 0) != 0) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000).show();
                            // sendToEF 0 is sent at once; the input mode and page change follow
                            // after the 1 s alert.
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager,
                                            (byte) 0);
                                    vp_mainControl.setCurrentItem(3);
                                }
                            }, 1000);
                        } else if (SharedPreferencesUtil.getint(mActivity, "ispC", 0) == 1) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000).show();
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager,
                                            (byte) 5);
                                    vp_mainControl.setCurrentItem(4);
                                }
                            }, 1000);
                        }
                    }
                    // This setup runs whether or not a fallback was scheduled; when one was, the
                    // delayed page switch later runs that page's own handler.
                    computeFragment.stopRotatoAnimation();
                    isUSBcPinto = false;
                    if (mActivity != null && isChangeOfSd && isAdded()) {
                        SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                        // Requests data with byte 71, as the page 2 setup and page 3 also do.
                        MCUComm.sendObtainData(mediaManager, (byte) 71);
                        // Mode 1 is applied only when the media manager reports a different mode.
                        if (mediaManager.getMode() != 1) {
                            mActivity.setMode(1);
                        }
                        if (sdFragment != null) {
                            SharedPreferencesUtil.putInt(mActivity,
                                    "isPcTOuSB", 0);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                        }
                    }
                    break;
                // Page 2 repeats page 1's fallback checks, then, when isChangeOfLove allows,
                // applies mode 1 and input mode 6 and marks favourites with isLoveMode 1 and
                // currentMode_ty 5, which initData restores to page 2.
                case 2:
                    MCUComm.sendToEF(mediaManager,
                            (byte) 1);
                    computeFragment.stopRotatoAnimation();
                    isUSBcPinto = false;
                    if (mActivity != null && isAdded()) {
                        if (mediaManager.getMode() == 2 && SharedPreferencesUtil.getint(mActivity,
                                "isU", 0) == 1) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000).show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager,
                                            (byte) 2);
                                    vp_mainControl.setCurrentItem(0);
                                    boolean isPlaying = SharedPreferencesUtil.getBoolean(mActivity,
                                            "isPlaying", false);
                                    if (!isPlaying) {
                                        mediaManager.pauseForLove();
                                    } else {
                                        mediaManager.playForRing();
                                    }
                                }
                            }, 2000);
                        } else if (SharedPreferencesUtil.getint(mActivity,
                                "BTtoNopc", 0) == 1
                                && SharedPreferencesUtil.getint(mActivity,
                                "BT", 0) != 0) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000).show();
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager,
                                            (byte) 0);
                                    vp_mainControl.setCurrentItem(3);
                                }
                            }, 1000);
                        } else if (SharedPreferencesUtil.getint(mActivity,
                                "ispC", 0) == 1) {

                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000).show();
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager,
                                            (byte) 5);
                                    vp_mainControl.setCurrentItem(4);
                                }
                            }, 1000);
                        }
                    }
                    if (mActivity != null && isChangeOfLove && isAdded()) {
                        SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                        MCUComm.sendObtainData(mediaManager, (byte) 71);
                        if (mediaManager.getMode() != 1) {
                            mActivity.setMode(1);
                        }
                        // Input mode 6 is sent only by this favourites setup.
                        MCUComm.senMusicInputMode(mediaManager,
                                (byte) 6);
                        if (myLoveFragment != null) {
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", 5);
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isLoveMode", 1);
                        SharedPreferencesUtil.putInt(mActivity,
                                "isPcTOuSB", 0);
                    }
                    break;
                // Page 3 runs no availability check; it writes the flags that later fallbacks read
                // (BT and BTtoNopc 1, istoBTforEF 1) and sets activity mode 0.
                case 3:
                    computeFragment.stopRotatoAnimation();
                    SharedPreferencesUtil.putInt(mActivity,
                            "istoBTforEF", 1);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                    MCUComm.sendObtainData(mediaManager, (byte) 71);

                    SharedPreferencesUtil.putInt(mActivity,
                            "BT", 1);
                    SharedPreferencesUtil.putInt(mActivity,
                            "BTtoNopc", 1);
                    SharedPreferencesUtil.putInt(mActivity,
                            "isPcTOuSB", 0);
                    if (mActivity != null) {
                        mActivity.setMode(0);
                    }
                    break;
                case 4:
                    // BT 0 makes the page 3 fallback in the page 1 and page 2 handlers fail its BT
                    // check, so after this those handlers fall back to page 4 through ispC, unless
                    // their page 0 check matches first.
                    SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                    SharedPreferencesUtil.putInt(mActivity, "ispC", 1);
                    SharedPreferencesUtil.putInt(mActivity, "BT", 0);
                    SharedPreferencesUtil.putInt(mActivity,
                            "isPcTOuSB", 0);


                    // Skipped when the restore step in initData switched here; otherwise an alert
                    // shows while the page 4 fragment's mode is -1, and pointer 4 is sent either
                    // way.
                    if (mActivity != null && isChangeOfcp) {
                        if (mActivity != null) {
                            if (computeFragment.getmMode() == -1 && isAdded()) {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.seacher_origl))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(1000).show();

                            }
                        }
                        MCUComm.switchPointer(mediaManager,
                                (byte) 4);
                    }
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Runs on the main thread through EventBus; only events with isSwichOver set are handled, and
     * each of those first sends sendToEF 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwichPointerEventLiseter(SwichPointerEvent ev) {
        if (ev.isSwichOver()) {
            MCUComm.sendToEF(mediaManager, (byte) 1);
            int swichMode = ev.getSwichMode();
            switch (swichMode) {
                // swichMode 5: when the page 4 fragment's mode is -1, a countdown later checks
                // whether the hotplug callback has marked that source as detected.
                case 5:
                    if (mActivity != null && computeFragment.getmMode() == -1) {
                        if (isAdded()) {
                            // The task runs on the Timer's thread. With count 3, a 1 s delay and a
                            // 1 s period, the runs at 1, 2 and 3 s bring count to 0, and the
                            // detection check happens at about 4 s.
                            TimerTask timerTask = new TimerTask() {
                                int count = 3;

                                @Override
                                public void run() {
                                    if (count > 0) {
                                        count--;
                                    } else {
                                        int isdetectionOfPC = SharedPreferencesUtil.getint(
                                                mActivity, "isdetectionPC", 0);
                                        // Still undetected: the first match picks the fallback.
                                        // Media mode 1 outside favourites goes to page 1 after 2
                                        // s, media mode 1 in favourites to page 2 after 1 s,
                                        // BTtoNopc 1 to page 3 with sendToEF 0, and media mode 0
                                        // with isU 1 to page 0; if none match, no switch is made.
                                        if (isdetectionOfPC == 0) {
                                            if (mediaManager.getMode() == 1 && SharedPreferencesUtil.getint(mActivity, "isLoveMode", 0) != 1) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoPC))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(2000).show();
                                                // The page switch is posted to mHandler rather than
                                                // done on the Timer thread.
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MCUComm.senMusicInputMode(
                                                                mediaManager, (byte) 1);
                                                        vp_mainControl.setCurrentItem(1);
                                                    }
                                                }, 2000);
                                            } else if (mediaManager.getMode() == 1 && SharedPreferencesUtil.getint(mActivity, "isLoveMode", 0) == 1) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoPC))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(1000).show();
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MCUComm.senMusicInputMode(
                                                                mediaManager, (byte) 1);
                                                        vp_mainControl.setCurrentItem(2);
                                                    }
                                                }, 1000);
                                            } else if (SharedPreferencesUtil.getint(
                                                    mActivity, "BTtoNopc", 0) == 1) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoPCForBt))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(1000).show();
                                                MCUComm.sendToEF(mediaManager,
                                                        (byte) 0);
                                                SharedPreferencesUtil.putInt(mActivity,
                                                        "isPcTOuSB", 0);

                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MCUComm.senMusicInputMode(
                                                                mediaManager, (byte) 0);
                                                        vp_mainControl.setCurrentItem(3);
                                                    }
                                                }, 1000);
                                            } else if (mediaManager.getMode() == 0 && SharedPreferencesUtil.getint(mActivity, "isU", 0) == 1) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoPC))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(2000).show();
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MCUComm.senMusicInputMode(
                                                                mediaManager, (byte) 2);
                                                        vp_mainControl.setCurrentItem(0);
                                                    }
                                                }, 1000);
                                            }
                                        }
                                        // cancel() follows the check whether or not the source was
                                        // found, so each event checks only once.
                                        cancel();
                                    }
                                }
                            };
                            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
                        }
                    }
                    // Excludes the countdown above, since both read getmMode() at the same moment:
                    // with mode already set and no direct load by the hotplug callback, mode 5 is
                    // applied, preload is cleared on the fragment, and the fragment is loaded
                    // here.
                    if (mActivity != null && computeFragment.getmMode() != -1 && !isUSBcPinto) {
                        if (isAdded()) {
                            SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                            if (mediaManager.getMode() != 5) {
                                mActivity.setMode(5);
                            }
                            if (computeFragment != null) {
                                computeFragment.setiSPreloadOfcp(false);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                                computeFragment.load();
                                MCUComm.sendToEF(mediaManager,
                                        (byte) 0);
                            }
                        }
                    }
                    break;
                // swichMode 2: a shorter countdown with count 2 checks isdetectionU about 3 s
                // after the event; the hotplug callback sets that flag to 1 for type 1 and to 0 on
                // its removal.
                case 2:
                    if (mActivity != null) {
                        if (isAdded()) {
                            TimerTask timerTask = new TimerTask() {
                                int count = 2;

                                @Override
                                public void run() {
                                    if (count > 0) {
                                        count--;
                                    } else {
                                        int isdetectionOfU = SharedPreferencesUtil.getint(
                                                mActivity,
                                                "isdetectionU", 0);
                                        if (isdetectionOfU == 0) {
                                            // Fallback order: media mode 1 outside favourites goes
                                            // to page 1 after 2 s and restores play or pause,
                                            // media mode 1 in favourites goes to page 2, BT 1 goes
                                            // to page 3 with sendToEF 0, and ispC 1 goes to page 4
                                            // after setting isPcTOuSB.
                                            if (mediaManager.getMode() == 1 && SharedPreferencesUtil.getint(mActivity, "isLoveMode", 0) != 1) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoU))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(2000).show();
                                                if (mHandler != null) {
                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            MCUComm.senMusicInputMode(
                                                                    mediaManager, (byte) 1);
                                                            vp_mainControl.setCurrentItem(1);
                                                            boolean isPlaying = SharedPreferencesUtil.getBoolean(
                                                                    mActivity, "isPlaying", false);
                                                            if (!isPlaying) {
                                                                mediaManager.pauseForLove();
                                                            } else {
                                                                mediaManager.playForRing();
                                                            }
                                                        }
                                                    }, 2000);
                                                }
                                            } else if (mediaManager.getMode() == 1 && SharedPreferencesUtil.getint(mActivity, "isLoveMode", 0) == 1) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoU))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(1000).show();
                                                if (mHandler != null) {
                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            MCUComm.senMusicInputMode(
                                                                    mediaManager, (byte) 1);
                                                            vp_mainControl.setCurrentItem(2);
                                                        }
                                                    }, 1000);
                                                }
                                            } else if (SharedPreferencesUtil
                                                    .getint(mActivity, "BT", 0) == 1) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoU))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(1000).show();
                                                MCUComm.sendToEF(mediaManager,
                                                        (byte) 0);
                                                if (mHandler != null) {
                                                    mHandler.postDelayed(new
                                                            Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    MCUComm.senMusicInputMode
                                                                            (mediaManager, (byte) 0);
                                                                    vp_mainControl
                                                                            .setCurrentItem(3);

                                                                }
                                                            }, 1000);
                                                }
                                            } else if (SharedPreferencesUtil.getint(
                                                    mActivity, "ispC", 0) == 1) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.modeOfNoU))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(2000).show();
                                                MCUComm.sendToEF(mediaManager,
                                                        (byte) 0);
                                                if (mHandler != null) {
                                                    mHandler.postDelayed(new
                                                            Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    MCUComm.senMusicInputMode
                                                                            (mediaManager,
                                                                                    (byte) 5);
                                                                    // isPcTOuSB 1 is written only on this fallback from
                                                                    // the page 0 source to page 4; selecting page 2, 3
                                                                    // or 4 resets it to 0.
                                                                    SharedPreferencesUtil
                                                                            .putInt(mActivity,
                                                                                    "isPcTOuSB",
                                                                                    1);

                                                                    vp_mainControl
                                                                            .setCurrentItem(4);
                                                                }
                                                            }, 2000);
                                                }
                                            }
                                        }
                                        cancel();
                                    }
                                }
                            };
                            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
                        }
                    }
                    // Runs at once, whatever the countdown later finds: mode 2 is applied when the
                    // media manager reports another mode, and currentMode_ty is cleared.
                    if (mActivity != null) {
                        if (isAdded()) {
                            SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                            if (mediaManager.getMode() != 2) {
                                mActivity.setMode(2);
                            }
                            if (uFragment != null) {
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                            }
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Mode change requests switch pages only while the fragment is resumed and the screen is on;
     * when onStop has marked it hidden, or the screen is off, the shared flags go back to their
     * start values and the app is finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RequestChangeModeEvent(RequestChangeModeEvent ev) {
        int isHiddenForef = SharedPreferencesUtil.getint(mActivity, "isHiddenForef", 0);
        if (isHiddenForef == 1) {
            SharedPreferencesUtil.putInt(mActivity, "fromBlueFor", 0);
            // Both reset lists write the same keys, including the saved address strings set to "0"
            // and the search and delete booleans set to false.
            SharedPreferencesUtil.putString(mActivity,
                    "Mac", "0");
            SharedPreferencesUtil.putString(mActivity,
                    "deviceadress", "0");
            SharedPreferencesUtil.putInt(mActivity,
                    "currentMode_ty", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "isStop", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "fromBlueFor", 0);
            SharedPreferencesUtil
                    .putInt(mActivity, "isLoveMode", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "BTtoNopc", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "ispC", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "isPcTOuSB", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "BT", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "isU", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "isdetectionU", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "istoBTforEF", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "isHiddenForef", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "isdetectionPC", 0);
            SharedPreferencesUtil.putBoolean(mActivity,
                    "isSeacherOver", false);
            SharedPreferencesUtil.putBoolean(mActivity,
                    "isDeleteOk", false);
            SharedPreferencesUtil.putInt(mActivity, "isOldVersion", 0);
            mActivity.finishAPP();
            return;
        }
        // PowerManager.isScreenOn tells whether the screen is on; this decides between switching
        // pages and shutting down.
        PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        if (isScreenOn) {
            // changeMode maps 2 to page 0, 3 to page 3, 1 to page 1 and 4 to page 4; other values
            // do nothing. recevieSuccess 72 is sent only when the page actually changes, and the
            // switch then runs that page's handler.
            int changeMode = ev.getChangeMode();
            int currentItem;
            switch (changeMode) {
                case 2:
                    currentItem = vp_mainControl.getCurrentItem();
                    if (currentItem != 0) {
                        MCUComm.recevieSuccess(mediaManager,
                                (byte) 72);
                        vp_mainControl.setCurrentItem(0);
                    }

                    break;
                case 3:
                    currentItem = vp_mainControl.getCurrentItem();
                    if (currentItem != 3) {
                        MCUComm.recevieSuccess(mediaManager,
                                (byte) 72);
                        vp_mainControl.setCurrentItem(3);
                    }
                    break;
                case 1:
                    currentItem = vp_mainControl.getCurrentItem();
                    if (currentItem != 1) {
                        // A fromBlueOFef of 3 suppresses the acknowledgement and is left in place;
                        // any other value is acknowledged and reset to 0.
                        int isFromBlueOFef = SharedPreferencesUtil.getint(mActivity, "fromBlueOFef", 0);
                        if (isFromBlueOFef != 3) {
                            MCUComm.recevieSuccess(mediaManager,
                                    (byte) 72);
                            SharedPreferencesUtil.putInt(mActivity, "fromBlueOFef", 0);
                        }

                        vp_mainControl.setCurrentItem(1);
                    }
                    break;
                case 4:
                    currentItem = vp_mainControl.getCurrentItem();
                    if (currentItem != 4) {
                        MCUComm.recevieSuccess(mediaManager,
                                (byte) 72);
                        // Setting isChangeOfcp makes onPageSelected(4) run its alert check and
                        // send pointer 4.
                        isChangeOfcp = true;

                        vp_mainControl.setCurrentItem(4);
                    }
                    break;
            }
        } else {
            // Screen off: the same reset as in the hidden case, followed by finishing the app.
            SharedPreferencesUtil.putInt(mActivity, "fromBlueFor", 0);
            SharedPreferencesUtil.putString(mActivity,
                    "Mac", "0");
            SharedPreferencesUtil.putString(mActivity,
                    "deviceadress", "0");
            SharedPreferencesUtil.putInt(mActivity,
                    "currentMode_ty", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "isStop", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "fromBlueFor", 0);
            SharedPreferencesUtil
                    .putInt(mActivity, "isLoveMode", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "BTtoNopc", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "ispC", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "isPcTOuSB", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "BT", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "isU", -1);
            SharedPreferencesUtil.putInt(mActivity,
                    "isdetectionU", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "istoBTforEF", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "isHiddenForef", 0);
            SharedPreferencesUtil.putInt(mActivity,
                    "isdetectionPC", 0);
            SharedPreferencesUtil.putBoolean(mActivity,
                    "isSeacherOver", false);
            SharedPreferencesUtil.putBoolean(mActivity,
                    "isDeleteOk", false);
            SharedPreferencesUtil.putInt(mActivity, "isOldVersion", 0);


            mActivity.finishAPP();
        }
    }
}
