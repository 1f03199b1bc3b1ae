/*
 * Runs the main playback screen as a five-page tab pager (USB disk, SD card, favourites,
 * Bluetooth, PC audio) and keeps the shown page, the activity's playback mode and the MCU commands
 * in step. Three inputs drive it: hotplug callbacks from BrowserActivity, page selections, and
 * EventBus events. Those events are pointer-switch completions and change-mode requests. All of
 * them read and write the same state: each child fragment's mMode (-1 meaning the source is
 * absent), the activity's mode list and many SharedPreferences flags such as currentMode_ty, isU,
 * BT, BTtoNopc, ispC and isLoveMode. initData relies on the views found in initContentView. When a
 * chosen source is absent, a timer task later moves the pager to another page, chosen from those
 * flags.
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
import com.belravel.bluetoothcontrol.fragment.RemoteMusicFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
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
 * Page indices are fixed by the order in which initData adds fragments: 0 USB disk, 1 SD card, 2
 * favourites, 3 Bluetooth, 4 PC. Every setCurrentItem call, every getCurrentItem comparison and
 * every position switch below depends on that order, so reordering pages means updating all of
 * them together.
 */
public class MainControlFragment extends BaseFragment {

    private TabLayout tab_mainControl;
    private CustomViewPager vp_mainControl;
    /**
     * Three instances of the same fragment class. initData tells them apart by flags: the SD page
     * gets setiSSd(true) and the favourites page gets setiSmyLove(true). The favourites page has
     * no presence mode of its own; its availability is judged by sdFragment.getmMode().
     */
    private RemoteMusicFragment uFragment, sdFragment, myLoveFragment;
    private MediaServiceManager mediaManager;
    private BrowserActivity mActivity;
    /**
     * The PC page at index 4. Its mMode is 5 when the PC source is present and -1 otherwise.
     */
    private AudioFragment computeFragment;
    private boolean isHidden = false;
    /**
     * Set to true in onResume. Combined with a child's public isVisibleOfhide flag, it chooses
     * between only clearing that flag and reloading the child's list.
     */
    private boolean isVisible = false;
    /**
     * Position of the most recently selected tab; -1 until the first selection.
     */
    private int mPositionForIv_roto = -1;
    /**
     * Remembers a tab position for the left-jump check in the tab listener. A stored value of -1
     * is treated as "no selection seen yet".
     */
    private IvrotoPosEvent mEventOfIvrotoPos = new IvrotoPosEvent();
    /**
     * Assigned in initData from the activity's list of present source modes (2 USB, 1 SD, 5 PC).
     * The hotplug handlers use remove(Integer.valueOf(n)), which removes the value n rather than
     * index n, and simply returns false when the value is absent.
     */
    private List<Integer> mListMode;
    /**
     * Guards for onPageSelected. Code sets one to false just before a programmatic setCurrentItem
     * and back to true right after. ViewPager calls onPageSelected synchronously inside
     * setCurrentItem when the page changes, so the listener's reload block for that page is
     * skipped during the restore in initData.
     */
    private boolean isChangeOfSd = true, isChangeOfLove = true, isChangeOfcp = true;
    /**
     * Set to true when a PC is plugged in while page 4 is already shown and the PC list was loaded
     * directly. While it is true, the pointer-switch handler's PC case does not load again.
     * Selecting pages 0–2 or unplugging the PC clears it.
     */
    private boolean isUSBcPinto = false;
    /**
     * Posts delayed page switches. It also carries the timer tasks' work onto this handler's
     * looper thread, where the views and fragment state are touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Shared by every scan task scheduled in onSwichPointerEventLiseter and cancelled in
     * onDestroy, which also drops any pending checks. Once cancelled, a java.util.Timer throws
     * IllegalStateException if asked to schedule again.
     */
    private Timer timer = new Timer();

    @Override
    public int getContentView() {
        return R.layout.fragment_maincontrol;
    }

    /**
     * Finds the tab strip and pager, registers for EventBus events and takes the media manager
     * from the host activity. It also installs the tab listener that flags a child fragment when
     * the user jumps two or more tabs to the left.
     */
    @Override
    public void initContentView(View viewGroup) {
        mActivity = (BrowserActivity) getActivity();
        tab_mainControl = (TabLayout) viewGroup.findViewById(R.id.tab_mainControl);
        tab_mainControl.setBackgroundResource(R.drawable.bofangbg);
        vp_mainControl = (CustomViewPager) viewGroup.findViewById(R.id.vp_mainControl);
        vp_mainControl.setCanScroll(false);
        // EventBus throws if the same subscriber registers twice, so the check lets this method
        // run again, for example when the view is rebuilt, without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only fetched once. Later calls keep the instance already held, and every MCUComm call in
        // this class goes through it.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        tab_mainControl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Compares the new position with the remembered one. If the remembered position
                // minus the new one is at least 2, the target fragment gets setPosForswitch(true);
                // otherwise the remembered position moves. Example: remembered 3, user taps 0 → 3
                // - 0 = 3 ≥ 2, so uFragment is flagged and 3 stays stored. A later tap on 4 gives
                // -1, so 4 is stored.
                mPositionForIv_roto = tab.getPosition();
                if (mEventOfIvrotoPos.getmPositionForIv_roto() != -1)
                    if (mEventOfIvrotoPos.getmPositionForIv_roto() - mPositionForIv_roto >= 2) {
                        //左切换
                        if (uFragment != null && mPositionForIv_roto == 0) {
                            // Only pages 0–2 are flagged. The USB page also gets setUsb(true). The
                            // favourites page is the only one given setPostoLove(true), and the
                            // other two get false.
                            uFragment.setPosForswitch(true);
                            uFragment.setUsb(true);
                            uFragment.setPostoLove(false);
                        } else if (sdFragment != null && mPositionForIv_roto == 1) {
                            sdFragment.setPosForswitch(true);
                            sdFragment.setPostoLove(false);
                        } else if (myLoveFragment != null && mPositionForIv_roto == 2) {
                            myLoveFragment.setPosForswitch(true);
                            myLoveFragment.setPostoLove(true);
                        }
                    } else {
                        // A small move or a move to the right just updates the remembered
                        // position. After a left jump the stored value is left unchanged.
                        mEventOfIvrotoPos.setmPositionForIv_roto(mPositionForIv_roto);
                    }
                else {
                    mEventOfIvrotoPos.setmPositionForIv_roto(mPositionForIv_roto);//第一次进来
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Writes isHiddenForef = 1 while stopped. RequestChangeModeEvent reads this flag and, when it
     * is 1, resets the stored state and finishes the app instead of switching pages. onResume
     * writes it back to 0.
     */
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferencesUtil.putInt(mActivity, "isHiddenForef", 1);
    }

    /**
     * Builds the five pages, wires the tab strip, the page listener and the activity callbacks,
     * then restores the page saved in currentMode_ty. The page and activity callbacks must be
     * attached before the restore, because the restore's setCurrentItem calls run
     * mOnPageChangeListener.
     */
    @Override
    public void initData() {
        List<Fragment> listFragments = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.ty_b02_maincontrol);
        // The three remote-music pages share one class. The flags set on the next lines turn one
        // into the SD source and one into the favourites list; uFragment keeps the defaults.
        uFragment = new RemoteMusicFragment();
        sdFragment = new RemoteMusicFragment();
        sdFragment.setiSSd(true);
        myLoveFragment = new RemoteMusicFragment();
        myLoveFragment.setiSmyLove(true);
        listFragments.add(uFragment);
        listFragments.add(sdFragment);
        listFragments.add(myLoveFragment);
        // The Bluetooth page at index 3 is not kept in a field. Nothing in this class calls into
        // it; it is only a pager destination.
        listFragments.add(new A2DPThirdMusicFragment());
        computeFragment = new AudioFragment();
        listFragments.add(computeFragment);

        MainControlAdapter mainControlAdapter = new MainControlAdapter(getChildFragmentManager(), Arrays.asList(stringArray), listFragments);
        vp_mainControl.setAdapter(mainControlAdapter);
        tab_mainControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // setupWithViewPager creates one tab per adapter page. getTabAt returns null for an index
        // with no tab, so each icon below is set only if that tab exists.
        tab_mainControl.setupWithViewPager(vp_mainControl);
        TabLayout.Tab usb_Tab = tab_mainControl.getTabAt(0);
        TabLayout.Tab sd_Tab = tab_mainControl.getTabAt(1);
        TabLayout.Tab love_Tab = tab_mainControl.getTabAt(2);
        TabLayout.Tab bt_Tab = tab_mainControl.getTabAt(3);
        TabLayout.Tab pc_tab = tab_mainControl.getTabAt(4);
        if (usb_Tab != null) {
            usb_Tab.setIcon(R.mipmap.usb);
        }
        if (sd_Tab != null) {
            sd_Tab.setIcon(R.mipmap.sd);
        }
        if (love_Tab != null) {
            love_Tab.setIcon(R.mipmap.love);
        }
        if (bt_Tab != null) {
            bt_Tab.setIcon(R.mipmap.bt);
        }
        if (pc_tab != null) {
            pc_tab.setIcon(R.mipmap.pc);
        }
        // Added after setAdapter, so the initial selection of page 0 never reaches this listener.
        // Only the later setCurrentItem calls to a different page do. A setCurrentItem to the page
        // already shown does not fire onPageSelected.
        vp_mainControl.addOnPageChangeListener(mOnPageChangeListener);
        /**
         * Fragment监听返回按钮事件
         */
        mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
            @Override
            public boolean onBackPressed() {
                // Closes the USB and SD dialogs two seconds after every back press, whichever
                // branch below runs.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    }, 2000);
                }
                // If the activity's menu is closed, the back press opens it via toggle and is
                // consumed by returning true. If the menu is already showing, false hands the
                // press back to the activity.
                if (!mActivity.isMenuShowing()) {
                    mActivity.toggle();
                    return true;
                } else {
                    return false;
                }
            }
        });
        /**
         * USB发生变化回调
         */
        mActivity.setOnHotplugChangedLisener(new BrowserActivity.OnHotplugChangedLisener() {
            @Override
            public void setVisibility(OnHotplugChangedListenerEvent event) {
                // Insert events carry types 1 (USB disk), 3 (SD card) and 4 (PC). Any other type
                // falls through both switches without effect.
                if (event.isVisibility()) {//插入
                    switch (event.getType()) {
                        case 1://u盘插入
                            if (uFragment != null) {
                                // Records USB as detected and PC as not detected. isdetectionU = 1
                                // stops a pending USB scan task from falling back to another page.
                                // The USB page gets mode 2, the PC page mode -1 and the activity
                                // mode 2.
                                SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU", 1);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC", 0);
                                uFragment.setmMode(2);
                                computeFragment.setmMode(-1);
                                uFragment.setInsert(true);
                                uFragment.setFirst(true);
                                uFragment.setOK(true);
                                uFragment.setOb(false);
                                uFragment.setUserChangeMode(false);
                                uFragment.setUSBexsixt(false);
                                mActivity.setMode(2);
                                // If page 0 is already shown, setCurrentItem(0) would not fire
                                // onPageSelected, so the list is reloaded here. Otherwise the page
                                // switch below triggers onPageSelected case 0, which sends the
                                // pointer switch instead.
                                if (vp_mainControl.getCurrentItem() == 0) {
                                    uFragment.setVisibleOfhide(false);//设置没有隐藏
                                    uFragment.setFirst(true);
                                    if (isVisible && uFragment.isVisibleOfhide) {
                                        uFragment.setVisibleOfhide(!isVisible);
                                    } else {
                                        if (uFragment != null) {
                                            // currentMode_ty is reset to -1 before each list load
                                            // here and in the listener, so a later initData will
                                            // not restore a page from stale state.
                                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                                            uFragment.loadData();
                                        }
                                    }
                                } else {
                                    uFragment.setVisibleOfhide(false);//设置没有隐藏
                                    vp_mainControl.setCurrentItem(0);
                                }
                            }
                            break;
                        case 3://sd卡插入
                            // Clears any saved page first. If the stored versionName lacks "E",
                            // the favourites page shows its sync logo.
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                            if (sdFragment != null) {
                                String versionName = SharedPreferencesUtil.getString(mActivity, "versionName", "");
                                if (!versionName.contains("E")) {
                                    myLoveFragment.showSynLogo();
                                }
                                sdFragment.setmMode(1);
                                sdFragment.setInsert(true);
                                sdFragment.setFirst(true);
                                sdFragment.setOK(true);
                                sdFragment.setUserChangeMode(true);
                                // Unlike the USB case, the SD page is marked hidden (true) before
                                // switching to it. The listener's case 1 then takes the branch
                                // that clears that flag and calls setForHide(true) rather than
                                // loadData.
                                if (vp_mainControl.getCurrentItem() == 1) {//如果当前是插入的SD卡，刷新列表
                                    sdFragment.setVisibleOfhide(false);//设置没有隐藏
                                    sdFragment.setFirst(true);
                                    if (isVisible && sdFragment.isVisibleOfhide) {
                                        sdFragment.setVisibleOfhide(!isVisible);
                                    } else {
                                        if (sdFragment != null) {
                                            sdFragment.loadData();
                                        }
                                    }
                                } else {
                                    sdFragment.setVisibleOfhide(true);
                                    vp_mainControl.setCurrentItem(1);
                                }
                            }
                            break;
                        case 4://pc插入
                            // Records PC as detected and sets mode 5 on both the activity and the
                            // PC page. It also takes USB out of the present-mode list and sets
                            // uFragment to -1, so a USB disk no longer counts as available while a
                            // PC is attached.
                            if (computeFragment != null) {
                                SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionU", 0);
                                SharedPreferencesUtil.putInt(mActivity, "isdetectionPC", 1);
                                mActivity.setMode(5);
                                computeFragment.setmMode(5);
                                mListMode.remove(Integer.valueOf(2));
                                uFragment.setmMode(-1);//退避U盘
                                // When page 4 is already shown no page event will come, so the PC
                                // list is loaded and sendToEF(0) is sent here. isUSBcPinto then
                                // stops the pointer-switch handler from loading again. Otherwise
                                // setCurrentItem(4) leads to onPageSelected case 4.
                                if (vp_mainControl.getCurrentItem() == 4) {//如果无界面没有变化，手动重连
                                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                                    computeFragment.load();
                                    MCUComm.sendToEF(mediaManager, (byte) 0);
                                    isUSBcPinto = true;
                                } else {
                                    vp_mainControl.setCurrentItem(4);
                                }
                                // Runs in both branches, so the USB page updates for the PC attach
                                // whichever page is shown.
                                uFragment.loadDataForcp();
                            }
                            break;
                    }
                } else {
                    //拔出处理
                    switch (event.getType()) {
                        // USB removal takes mode 2 out of the list, clears isdetectionU and marks
                        // the USB page absent. If it was shown, the pager moves to the Bluetooth
                        // page 3.
                        case 1://u盘拔出
                            mListMode.remove(Integer.valueOf(2));
                            if (vp_mainControl.getCurrentItem() == 0) {
                                dismissDialog();
                            }
                            SharedPreferencesUtil.putInt(mActivity, "isdetectionU", 0);
                            uFragment.setmMode(-1);
                            uFragment.loadData1();
                            dismissDialog();

                            if (vp_mainControl.getCurrentItem() == 0) {
                                vp_mainControl.setCurrentItem(3);
                            }
                            break;
                        case 3://sd卡拔出
                            // SD removal also affects the favourites page, which depends on the SD
                            // fragment's mode. That is why page 2 is refreshed and pages 1 and 2
                            // both fall back to page 3.
                            mListMode.remove(Integer.valueOf(1));
                            sdFragment.setmMode(-1);
                            if (vp_mainControl.getCurrentItem() == 1) {
                                dismissDialog();
                            }
                            sdFragment.loadData1();
                            if (vp_mainControl.getCurrentItem() == 2) {
                                myLoveFragment.loadDataOfLove();
                            }
                            dismissDialog();
                            if (vp_mainControl.getCurrentItem() == 1 || vp_mainControl.getCurrentItem() == 2) {
                                vp_mainControl.setCurrentItem(3);
                            }
                            break;
                        case 4://PC拔出
                            // PC removal clears isUSBcPinto so a later PC attach can load through
                            // the pointer-switch path again. If page 4 was shown, its list is
                            // reloaded before moving to page 3.
                            mListMode.remove(Integer.valueOf(5));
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
        // Seeds each child's mode from the activity's list of present sources. Values other than
        // 2, 1 and 5 are ignored, and with an empty list no child mode is set here.
        mListMode = mActivity.getmListMode();
        if (mListMode.size() > 0) {
            int size = mListMode.size();
            for (int i = 0; i < size; i++) {
                int mode = mListMode.get(i);
                switch (mode) {
                    case 2://U盘
                        uFragment.setmMode(2);
                        break;
                    case 1:// SD卡
                        sdFragment.setmMode(1);
                        break;
                    case 5:// PC
                        computeFragment.setmMode(5);
                        break;
                }
            }
        }
        // currentMode_ty names the page to restore: 1 SD → page 1, 2 USB → page 0, 3 Bluetooth →
        // page 3, 4 PC → page 4, 5 favourites → page 2. Note that 4 means PC here, while the mode
        // list and mMode use 5 for PC. -1 means nothing to restore, and the pager stays on page 0.
        int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty", -1);
        if (currentMode != -1) {
            int fromOF = SharedPreferencesUtil.getint(mActivity, "fromBlueFor", 0);
            // With fromBlueFor == 1 the restore is skipped entirely and the pager stays on page 0.
            // onDestroy and RequestChangeModeEvent reset this flag to 0.
            if (fromOF == 1) {
                return;
            } else {
                SharedPreferencesUtil.putInt(mActivity, "isinto", 1);
                // The activity's dialog is closed for every restored mode except Bluetooth (3).
                if (currentMode != 3) {
                    mActivity.closeDialog();
                }
                switch (currentMode) {
                    case 1://SD卡
                        // Each case first checks that its source is still present and otherwise
                        // falls back to Bluetooth page 3. Example: currentMode_ty = 1 but the SD
                        // card is gone (mode -1), so the pager goes to page 3.
                        if (sdFragment.getmMode() == 1) {
                            sdFragment.setiSPreload(true);
                            sdFragment.setiSSd(true);
                            // With isChangeOfSd false, onPageSelected case 1 still sends
                            // sendToEF(1) and pauses, but skips its reload block. This case then
                            // sets the activity mode and flags itself, and the flag is restored
                            // right after.
                            isChangeOfSd = false;
                            if (mActivity.getmMode() != 1) {
                                mActivity.setMode(1);
                                sdFragment.setUserChangeMode(true);
                                sdFragment.setInsert(true);
                            } else {
                                sdFragment.setUserChangeMode(false);
                                sdFragment.setInsert(false);
                            }
                            vp_mainControl.setCurrentItem(1);
                            isChangeOfSd = true;
                        } else {
                            vp_mainControl.setCurrentItem(3);
                        }
                        break;
                    case 2://u盘播放
                        // No setCurrentItem here because page 0 is already current. The USB page
                        // is marked for preload, isU = 1 is recorded, and the media manager is
                        // switched to mode 2 only if it is not already there.
                        if (uFragment.getmMode() == 2) {
                            SharedPreferencesUtil.putInt(mActivity, "isU", 1);
                            uFragment.setiSPreload(true);
                            if (mediaManager.getMode() != 2) {
                                uFragment.setUserChangeMode(true);
                                mediaManager.setMode(2);
                            }
                        } else {
                            vp_mainControl.setCurrentItem(3);
                        }
                        break;
                    case 3://蓝牙，返回去还是蓝牙
                        vp_mainControl.setCurrentItem(3);
                        break;
                    case 4://第三方电脑
                        // The PC source counts as present when computeFragment's mode is 5.
                        // isChangeOfcp is cleared around the switch, so onPageSelected case 4
                        // neither shows its alert nor sends switchPointer(4).
                        if (computeFragment.getmMode() == 5) {
                            computeFragment.setiSPreloadOfcp(true);
                            isChangeOfcp = false;
                            vp_mainControl.setCurrentItem(4);
                            isChangeOfcp = true;
                        } else {
                            vp_mainControl.setCurrentItem(3);
                        }
                        break;
                    case 5://最爱
                        // Favourites are available only when the SD source is present. The page is
                        // switched with isChangeOfLove false, so the listener's loading block is
                        // skipped. The favourites page is then configured here, and currentMode_ty
                        // is written back to 5.
                        if (sdFragment.getmMode() == 1) {
                            isChangeOfLove = false;
                            vp_mainControl.setCurrentItem(2);
                            isChangeOfLove = true;
                            myLoveFragment.setUserChangeMode(true);
                            myLoveFragment.setmMode(1);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", 5);
                            myLoveFragment.setiSPreloadOfLove(true);
                        } else {
                            vp_mainControl.setCurrentItem(3);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Detaches both activity callbacks so the activity stops calling into this fragment, and
     * resets the shared flags to their idle values. It also unregisters from EventBus and
     * unregisters the three remote-music pages. The pref and EventBus work happens only when
     * mActivity was set; the child unregistering and the timer cancel run regardless.
     */
    @Override
    public void onDestroy() {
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
            EventBus.getDefault().unregister(this);
            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
        }
        uFragment.unRegister();
        sdFragment.unRegister();
        myLoveFragment.unRegister();
        uFragment.setFirst(true);
        // The pending USB/PC checks must not run once the fragment has gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Pairs with onStop: while resumed, isHiddenForef is 0, so RequestChangeModeEvent switches
        // pages instead of finishing the app.
        SharedPreferencesUtil.putInt(mActivity, "isHiddenForef", 0);
        isVisible = true;
        isHidden = false;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closes the USB and SD dialogs before the view goes away.
        dismissDialog();
        isHidden = true;
        super.onDestroyView();
    }

    /**
     * Only the USB and SD pages have dialogs closed here. The null checks let it run before
     * initData has created them, for example from the delayed back-press task.
     */
    private void dismissDialog() {
        if (uFragment != null) {
            uFragment.closeDialog();
        }
        if (sdFragment != null) {
            sdFragment.closeDialog();
        }
    }

    /**
     * Reacts to each page change by telling the MCU and media manager which source is now active
     * and storing the flags that later fallbacks read. When the source is absent it shows an alert
     * and, depending on those flags, schedules a return to another page.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The activity's sliding menu may be opened only while the USB page is shown.
            if (position == 0) {
                mActivity.isAgreeSlidingOpen(true);
            } else {
                mActivity.isAgreeSlidingOpen(false);
            }
            switch (position) {
                case 0://U盘播放
                    // Leaving the PC page stops its rotation animation. This page's list load is
                    // not done here; it happens in onSwichPointerEventLiseter case 2 when the
                    // pointer-switch completion event arrives.
                    computeFragment.stopRotatoAnimation();
                    SharedPreferencesUtil.putInt(mActivity, "isU", 1);
                    isUSBcPinto = false;
                    // Alerts when no USB disk is present. The pointer switch is still sent, and
                    // the fallback for the absent disk comes from the scan task in
                    // onSwichPointerEventLiseter.
                    if (mActivity != null && (uFragment.getmMode() == -1) && isAdded()) {
                        Alerter.create(mActivity)
                                .setTitle(getResources().getString(R.string.reminder_twe))
                                .setText(getResources().getString(R.string.seacher_origl))
                                .setBackgroundColorRes(R.color.colorPrimary)
                                .setDuration(2000)
                                .show();
                    }
                    MCUComm.switchPointer(mediaManager, (byte) 1);
                    break;
                case 1://SD卡播放
                    // Entering the SD page clears isLoveMode, sends sendToEF(1) and pauses
                    // playback before deciding whether an SD card is available.
                    SharedPreferencesUtil.putInt(mActivity, "isLoveMode", 0);
                    MCUComm.sendToEF(mediaManager, (byte) 1);
                    if (mediaManager != null) {
                        mediaManager.pauseForLove();
                    }
                    // With no SD card, the first matching flag picks the return page. If USB is
                    // active (media mode 2 and isU 1), the pager goes back to page 0 after 2 s,
                    // playing or pausing per isPlaying. If Bluetooth was last (BTtoNopc 1 and BT ≠
                    // 0), it goes to page 3 after 1 s. If PC (ispC 1), it goes to page 4 after 1
                    // s. With no match the empty page stays.
                    if (mActivity != null && (sdFragment.getmMode() == -1) && isAdded()) {
                        if (mediaManager.getMode() == 2 && SharedPreferencesUtil.getint(mActivity, "isU", 0) == 1) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000)
                                    .show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    vp_mainControl.setCurrentItem(0);
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 2);
                                    if (!SharedPreferencesUtil.getBoolean(mActivity, "isPlaying", false)) {
                                        mediaManager.pauseForLove();
                                    } else {
                                        mediaManager.playForRing();
                                    }
                                }
                            }, 2000);
                        } else if (SharedPreferencesUtil.getint(mActivity, "BTtoNopc", 0) == 1 && SharedPreferencesUtil.getint(mActivity, "BT", 0) != 0) {
                            // Example: the user was on Bluetooth (BT = 1, BTtoNopc = 1) and taps
                            // SD with no card and the media manager not in mode 2. This branch
                            // matches. After a visit to PC, case 4 has set BT = 0 while BTtoNopc
                            // stays 1, so this branch fails and the ispC branch takes the pager to
                            // page 4.
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000)
                                    .show();
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                    vp_mainControl.setCurrentItem(3);

                                }
                            }, 1000);
                        } else if (SharedPreferencesUtil.getint(mActivity, "ispC", 0) == 1) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000)
                                    .show();
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 5);
                                    vp_mainControl.setCurrentItem(4);
                                }
                            }, 1000);
                        }
                    }
                    // The loading block below runs only when the SD card is present and
                    // isChangeOfSd is true, that is, for any selection except the restore in
                    // initData.
                    computeFragment.stopRotatoAnimation();
                    isUSBcPinto = false;
                    if (mActivity != null && (sdFragment.getmMode() != -1) && isChangeOfSd && isAdded()) {
                        sdFragment.setOK(true);
                        SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                        MCUComm.sendObtainData(mediaManager, (byte) 71);
                        // If the media manager is not already in mode 1, the activity is switched
                        // and the page is told the user changed mode. Otherwise both user-change
                        // and insert flags are cleared, so the page treats it as a plain return.
                        if (mediaManager.getMode() != 1) {
                            mActivity.setMode(1);
                            sdFragment.setUserChangeMode(true);
                        } else {
                            sdFragment.setUserChangeMode(false);
                            sdFragment.setInsert(false);
                        }
                        // If the page was marked hidden, only that mark is cleared and
                        // setForHide(true) is set. Otherwise the saved page is cleared and the
                        // list is loaded, as on hotplug.
                        if (isVisible && sdFragment.isVisibleOfhide) {
                            sdFragment.setVisibleOfhide(!isVisible);
                            sdFragment.setForHide(true);
                        } else {
                            if (sdFragment != null) {
                                SharedPreferencesUtil.putInt(mActivity, "isPcTOuSB", 0);
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                                sdFragment.loadData();
                            }
                        }
                    }
                    break;
                case 2://最爱播放
                    // Favourites use the same sendToEF(1) and the same SD-based availability test
                    // as the SD page.
                    MCUComm.sendToEF(mediaManager, (byte) 1);
                    computeFragment.stopRotatoAnimation();
                    isUSBcPinto = false;
                    if (mActivity != null && (sdFragment.getmMode() == -1) && isAdded()) {
                        // With no SD card, the favourites page loads its fallback list and the USB
                        // page is flagged via setIslovetoUsb(true) before the same USB → Bluetooth
                        // → PC fallback order as the SD case is tried.
                        myLoveFragment.loadDataOfLoveForUnKnow();
                        uFragment.setIslovetoUsb(true);
                        if (mediaManager.getMode() == 2 && SharedPreferencesUtil.getint(mActivity, "isU", 0) == 1) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(2000)
                                    .show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 2);
                                    vp_mainControl.setCurrentItem(0);
                                    if (!SharedPreferencesUtil.getBoolean(mActivity, "isPlaying", false)) {
                                        mediaManager.pauseForLove();
                                    } else {
                                        mediaManager.playForRing();
                                    }
                                }
                            }, 2000);
                        } else if (SharedPreferencesUtil.getint(mActivity, "BTtoNopc", 0) == 1 && SharedPreferencesUtil.getint(mActivity, "BT", 0) != 0) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000)
                                    .show();
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                    vp_mainControl.setCurrentItem(3);
                                }
                            }, 1000);
                        } else if (SharedPreferencesUtil.getint(mActivity, "ispC", 0) == 1) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.modeOfNoSD))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000)
                                    .show();
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MCUComm.senMusicInputMode(mediaManager, (byte) 5);
                                    vp_mainControl.setCurrentItem(4);
                                }
                            }, 1000);
                        }
                    }
                    // With the SD card present, the favourites page is switched to mode 1 and
                    // loaded. The activity moves to mode 1 if needed, then senMusicInputMode(6) is
                    // sent. currentMode_ty = 5 and isLoveMode = 1 are stored so a restore returns
                    // here and later fallbacks treat mode 1 as favourites.
                    if (mActivity != null && (sdFragment.getmMode() != -1) && isChangeOfLove && isAdded()) {
                        SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                        MCUComm.sendObtainData(mediaManager, (byte) 71);
                        myLoveFragment.setUserChangeMode(true);
                        myLoveFragment.setmMode(1);
                        if (mediaManager.getMode() != 1) {
                            mActivity.setMode(1);
                        }
                        MCUComm.senMusicInputMode(mediaManager, (byte) 6);
                        if (myLoveFragment != null) {
                            myLoveFragment.loadLoveData();
                            myLoveFragment.setMcurrentPosChange(false);
                            myLoveFragment.setOver(false);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", 5);
                        }
                        SharedPreferencesUtil.putInt(mActivity, "isLoveMode", 1);
                        SharedPreferencesUtil.putInt(mActivity, "isPcTOuSB", 0);
                    }
                    break;
                case 3://蓝牙
                    // The Bluetooth page needs no source check. It sets BT and BTtoNopc to 1,
                    // which the SD, favourites and USB fallbacks read, and clears the saved page.
                    // The activity goes to mode 0.
                    computeFragment.stopRotatoAnimation();
                    dismissDialog();
                    SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 1);
                    SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                    MCUComm.sendObtainData(mediaManager, (byte) 71);
                    SharedPreferencesUtil.putInt(mActivity, "BT", 1);
                    SharedPreferencesUtil.putInt(mActivity, "BTtoNopc", 1);
                    SharedPreferencesUtil.putInt(mActivity, "isPcTOuSB", 0);
                    if (mActivity != null) {
                        mActivity.setMode(0);
                    }
                    break;
                case 4://PC播放
                    // Entering PC records ispC = 1 and BT = 0, so later fallbacks prefer the PC
                    // page over Bluetooth. BTtoNopc is left as it was.
                    SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                    SharedPreferencesUtil.putInt(mActivity, "ispC", 1);
                    SharedPreferencesUtil.putInt(mActivity, "BT", 0);
                    SharedPreferencesUtil.putInt(mActivity, "isPcTOuSB", 0);
                    // Skipped while isChangeOfcp is false, during the restore in initData.
                    // Otherwise it alerts when no PC is attached and always sends
                    // switchPointer(4). The PC list load happens in onSwichPointerEventLiseter
                    // case 5.
                    if (mActivity != null && isChangeOfcp) {
                        if (mActivity != null && computeFragment.getmMode() == -1 && isAdded()) {
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.seacher_origl))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000)
                                    .show();
                        }
                        MCUComm.switchPointer(mediaManager, (byte) 4);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 切换指针负责通知对应模式里面的改变状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwichPointerEventLiseter(SwichPointerEvent event) {
        // Ignores events whose switch is not over. For finished switches it sends sendToEF(1)
        // first; the PC branch sends sendToEF(0) later when it loads. Only modes 2 (USB) and 5
        // (PC) are handled.
        boolean isSwichOver = event.isSwichOver();
        if (isSwichOver) {
            MCUComm.sendToEF(mediaManager, (byte) 1);
            switch (event.getSwichMode()) {
                case 2://UDISK
                    // The USB page's insert and user-change flags are cleared before the presence
                    // check, so both branches below start from the same state.
                    uFragment.setInsert(false);
                    uFragment.setUserChangeMode(false);
                    // With no USB disk, a task is scheduled instead of acting at once. This gives
                    // a disk that is being inserted time to report through the hotplug callback,
                    // which writes isdetectionU = 1.
                    if (mActivity != null && (uFragment.getmMode() == -1) && isAdded()) {
                        TimerTask scanTask = new TimerTask() {
                            // Timing: the first run is 1 s after scheduling, then one every
                            // second. With count 2, the runs at 1 s and 2 s only decrement, and
                            // the run at about 3 s does the check once and cancels itself. The PC
                            // task below starts at 3, so its check comes at about 4 s.
                            int count = 2;

                            @Override
                            public void run() {
                                if (count > 0) {
                                    count--;
                                } else {
                                    // TimerTask runs on the Timer's own thread, so the check is
                                    // posted to mHandler before touching views, prefs-driven UI or
                                    // the pager.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                    // The fragment may have been detached during the wait; then
                                    // nothing is done.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Falls back only if no USB disk was detected meanwhile.
                                    // Order: SD (media mode 1, not favourites) → page 1 after 2 s,
                                    // playing or pausing per isPlaying. Favourites (mode 1,
                                    // isLoveMode 1) → page 2 after 1 s. Bluetooth (BT 1) → page 3
                                    // after 1 s. PC (ispC 1) → page 4 after 2 s. With no match,
                                    // page 0 stays.
                                    if (SharedPreferencesUtil.getint(mActivity, "isdetectionU", 0) == 0) {
                                        if (mediaManager.getMode() == 1 && SharedPreferencesUtil.getint(mActivity, "isLoveMode", 0) != 1) {
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNoU))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(2000)
                                                    .show();
                                            if (mHandler != null) {
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                                                        vp_mainControl.setCurrentItem(1);
                                                        if (!SharedPreferencesUtil.getBoolean(mActivity, "isPlaying", false)) {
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
                                                    .setDuration(1000)
                                                    .show();
                                            if (mHandler != null) {
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                                                        vp_mainControl.setCurrentItem(2);
                                                    }
                                                }, 1000);
                                            }
                                        } else if (SharedPreferencesUtil.getint(mActivity, "BT", 0) == 1) {
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNoU))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(1000)
                                                    .show();
                                            MCUComm.sendToEF(mediaManager, (byte) 0);
                                            if (mHandler != null) {
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                                        vp_mainControl.setCurrentItem(3);
                                                    }
                                                }, 1000);
                                            }
                                        } else if (SharedPreferencesUtil.getint(mActivity, "ispC", 0) == 1) {
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNoU))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(2000)
                                                    .show();
                                            MCUComm.sendToEF(mediaManager, (byte) 0);
                                            if (mHandler != null) {
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MCUComm.senMusicInputMode(mediaManager, (byte) 5);
                                                        // isPcTOuSB = 1 records that the PC page was reached
                                                        // as the fallback from an absent USB disk. The other
                                                        // paths reset it to 0, or to -1 on full reset.
                                                        SharedPreferencesUtil.putInt(mActivity, "isPcTOuSB", 1);
                                                        vp_mainControl.setCurrentItem(4);
                                                    }
                                                }, 2000);
                                            }
                                        }
                                    }
                                        }
                                    });
                                    // Cancels only this task after its single check; the shared
                                    // timer keeps serving tasks scheduled later.
                                    this.cancel();
                                }
                            }
                        };
                        timer.scheduleAtFixedRate(scanTask, 1000, 1000);
                    }
                    // With the disk present, the activity is moved to mode 2 if needed. The USB
                    // page is then loaded, or, if it was marked hidden, only unmarked with
                    // setForHide(true). These are the same two outcomes as in the SD selection.
                    if (mActivity != null && (uFragment.getmMode() != -1) && isAdded()) {
                        uFragment.setOK(true);
                        SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                        if (mediaManager.getMode() != 2) {
                            mActivity.setMode(2);
                            uFragment.setUserChangeMode(true);
                        } else {
                            uFragment.setUserChangeMode(false);
                            uFragment.setInsert(false);
                            // When the media manager was already in USB mode, the page is told the
                            // disk exists without a user-triggered mode change.
                            uFragment.setUSBexsixt(true);
                        }
                        if (isVisible && uFragment.isVisibleOfhide) {
                            uFragment.setVisibleOfhide(!isVisible);
                            uFragment.setForHide(true);
                        } else {
                            if (uFragment != null) {
                                SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                                uFragment.loadData();
                            }
                        }
                    }
                    break;
                case 5://PC
                    // Same delayed-check scheme as the USB case, gated on isdetectionPC, which the
                    // PC hotplug insert sets to 1. The count of 3 gives about 4 s before the
                    // fallback.
                    if (mActivity != null && (computeFragment.getmMode() == -1) && isAdded()) {
                        TimerTask scanTask = new TimerTask() {
                            int count = 3;

                            @Override
                            public void run() {
                                if (count > 0) {
                                    count--;
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // The PC fallbacks run in this order: SD, favourites,
                                    // Bluetooth (here judged by BTtoNopc rather than BT), then USB
                                    // (mediaManager mode 2 with isU == 1). If none match, the
                                    // pager stays on the empty PC page.
                                    if (SharedPreferencesUtil.getint(mActivity, "isdetectionPC", 0) == 0) {
                                        if (mediaManager.getMode() == 1 && SharedPreferencesUtil.getint(mActivity, "isLoveMode", 0) != 1) {
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNoPC))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(2000)
                                                    .show();
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                                                    vp_mainControl.setCurrentItem(1);
                                                }
                                            }, 2000);

                                        } else if (mediaManager.getMode() == 1 && SharedPreferencesUtil.getint(mActivity, "isLoveMode", 0) == 1) {
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNoPC))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(1000)
                                                    .show();
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                                                    vp_mainControl.setCurrentItem(2);
                                                }
                                            }, 1000);
                                        } else if (SharedPreferencesUtil.getint(mActivity, "BTtoNopc", 0) == 1) {
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNoPCForBt))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(1000)
                                                    .show();
                                            MCUComm.sendToEF(mediaManager, (byte) 0);
                                            SharedPreferencesUtil.putInt(mActivity, "isPcTOuSB", 0);
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MCUComm.senMusicInputMode(mediaManager, (byte) 0);
                                                    vp_mainControl.setCurrentItem(3);
                                                }
                                            }, 1000);

                                        } else if (mediaManager.getMode() == 2 && SharedPreferencesUtil.getint(mActivity, "isU", 0) == 1) {
                                            // For the USB fallback the USB page is marked OK
                                            // before the alert, then the pager returns to page 0
                                            // after 1 s.
                                            uFragment.setOK(true);
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.modeOfNoPC))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(2000)
                                                    .show();
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MCUComm.senMusicInputMode(mediaManager, (byte) 2);
                                                    vp_mainControl.setCurrentItem(0);
                                                }
                                            }, 1000);

                                        }
                                    }
                                        }
                                    });
                                    this.cancel();
                                }
                            }
                        };
                        timer.scheduleAtFixedRate(scanTask, 1000, 1000);
                    }
                    // Loads the PC list only when the PC is present and the hotplug handler has
                    // not already loaded it (isUSBcPinto false). The activity goes to mode 5 if
                    // needed, the saved page is cleared, and sendToEF(0) follows the load.
                    if (mActivity != null && (computeFragment.getmMode() != -1) && !isUSBcPinto && isAdded()) {
                        SharedPreferencesUtil.putInt(mActivity, "istoBTforEF", 0);
                        if (mediaManager.getMode() != 5) {
                            mActivity.setMode(5);
                            myLoveFragment.setUserChangeMode(true);
                        }
                        if (computeFragment != null) {
                            computeFragment.setiSPreloadOfcp(false);
                            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
                            computeFragment.load();
                            MCUComm.sendToEF(mediaManager, (byte) 0);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 请求切换主页界面事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RequestChangeModeEvent(RequestChangeModeEvent event) {
        // While the fragment is stopped (isHiddenForef = 1 from onStop), any change request resets
        // the stored connection and mode flags and finishes the app, with no page switch.
        int isHiddenForef = SharedPreferencesUtil.getint(mActivity, "isHiddenForef", 0);
        if (isHiddenForef == 1) {
            SharedPreferencesUtil.putInt(mActivity, "fromBlueFor", 0);
            SharedPreferencesUtil.putString(mActivity, "Mac", "0");
            SharedPreferencesUtil.putString(mActivity, "deviceadress", "0");
            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
            SharedPreferencesUtil.putInt(mActivity, "isStop", 0);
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
            SharedPreferencesUtil.putBoolean(mActivity, "isSeacherOver", false);
            SharedPreferencesUtil.putBoolean(mActivity, "isDeleteOk", false);
            SharedPreferencesUtil.putInt(mActivity, "isOldVersion", 0);
            mActivity.finishAPP();
            return;
        }
        // The same reset-and-finish also happens when the screen is off. Page switches are
        // honoured only while PowerManager reports the screen on.
        PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        boolean flag = pm.isScreenOn();//判断底光是否亮
        if (flag) {
            // Requested modes map to pages: 1 → SD page 1, 2 → USB page 0, 3 → Bluetooth page 3, 4
            // → PC page 4. Other values are ignored. Each case sends recevieSuccess(72) and
            // switches only when that page is not already shown, so a repeated request neither
            // sends it nor changes pages.
            switch (event.getChangeMode()) {
                case 1:
                    if (vp_mainControl.getCurrentItem() != 1) {
                        // For SD, recevieSuccess(72) is not sent when fromBlueOFef is 3. Otherwise
                        // it is sent and fromBlueOFef is reset to 0, so only one request is passed
                        // over per time the flag is set to 3.
                        if (SharedPreferencesUtil.getint(mActivity, "fromBlueOFef", 0) != 3) {
                            MCUComm.recevieSuccess(mediaManager, (byte) 72);//ACK
                            SharedPreferencesUtil.putInt(mActivity, "fromBlueOFef", 0);
                        }
                        vp_mainControl.setCurrentItem(1);
                    }
                    break;
                case 2:
                    if (vp_mainControl.getCurrentItem() != 0) {
                        MCUComm.recevieSuccess(mediaManager, (byte) 72);//ACK
                        vp_mainControl.setCurrentItem(0);
                    }
                    break;
                case 3:
                    if (vp_mainControl.getCurrentItem() != 3) {
                        MCUComm.recevieSuccess(mediaManager, (byte) 72);//ACK
                        vp_mainControl.setCurrentItem(3);
                    }

                    break;
                case 4:
                    if (vp_mainControl.getCurrentItem() != 4) {
                        MCUComm.recevieSuccess(mediaManager, (byte) 72);//ACK
                        // isChangeOfcp is forced to true so the coming onPageSelected case 4 does
                        // not skip its alert and switchPointer(4).
                        isChangeOfcp = true;
                        vp_mainControl.setCurrentItem(4);
                    }
                    break;
            }
        } else {
            // Same reset as the stopped case above: Mac and deviceadress become "0",
            // currentMode_ty -1, and the fallback flags go back to their idle values before
            // finishAPP.
            SharedPreferencesUtil.putInt(mActivity, "fromBlueFor", 0);
            SharedPreferencesUtil.putString(mActivity, "Mac", "0");
            SharedPreferencesUtil.putString(mActivity, "deviceadress", "0");
            SharedPreferencesUtil.putInt(mActivity, "currentMode_ty", -1);
            SharedPreferencesUtil.putInt(mActivity, "isStop", 0);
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
            SharedPreferencesUtil.putBoolean(mActivity, "isSeacherOver", false);
            SharedPreferencesUtil.putBoolean(mActivity, "isDeleteOk", false);
            SharedPreferencesUtil.putInt(mActivity, "isOldVersion", 0);
            mActivity.finishAPP();
        }
    }
}
