/*
 * Drives a device control screen: a circular key menu steps a displayed volume level, and a
 * slide-in list menu opens a chain of popups. Pressing key 0 or 3 starts a handler runnable that
 * adds or subtracts one every 200 ms until the key is released. The runnable, the seek bar
 * listener and the mute toggle all share volumeValue, systemCurrentvolume and isOpenVolume, and
 * the seek bar label mirrors every change. initContentView must run before initData, because
 * initData uses the views it looks up. onBackPressed unwinds the open popups deepest first, and
 * onDestroy closes all of them.
 */
package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.AT_02.MenuPop.EQPop;
import com.belravel.bluetoothcontrol.AT_02.MenuPop.FunctionSettingPop;
import com.belravel.bluetoothcontrol.AT_02.MenuPop.InputOrModeChoiceMenuPop;
import com.belravel.bluetoothcontrol.AT_02.MenuPop.ParamsAdjustMenuPop;
import com.belravel.bluetoothcontrol.AT_02.MenuPop.TrumpetTestPop;
import com.belravel.bluetoothcontrol.AT_02.adapter.MenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.bean.ParamItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.widget.CircleMenu;
import com.belravel.bluetoothcontrol.widget.MenuFrameLayout;
import com.belravel.bluetoothcontrol.widget.adapter.CircleMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * AT_02
 */

public class DeviceControlFragment extends BaseFragment implements View.OnClickListener, BrowserActivity.FragmentBackPressListener {
    /**
     * Container of the first-level list menu; its visibility and mIsShowMainMenu are changed
     * together by showMenu/hideMenu, and onBackPressed reads the flag.
     */
    private MenuFrameLayout mFl_menu;
    private boolean mIsShowMainMenu; // 主菜单是否显示
    private ListView mLv_menu;
    private MenuAdapter mMenuAdapter;
    private InputOrModeChoiceMenuPop mInputChoiceMenuPop;
    private EQPop mEqPop;
    private TrumpetTestPop mTrumpetTestPop;
    private ParamsAdjustMenuPop mParamsAdjustMenuPop;
    private FunctionSettingPop mFunctionSettingPop;
    private BrowserActivity mActivity;
    Button mIv_menu;
    private CircleMenuAdapter mCircleMenuAdapter;
    private String[] mList;
    private CircleMenu mCircleMenu;
    private View mRl_layout;
    LinearLayout ll_remote_control;
    RelativeLayout rl_menu;
    ImageView mIvCenter;
    LinearLayout ll_main_control;
    /**
     * Seek bar maximum and the ceiling that the repeating runnable clamps volumeValue to.
     */
    private int systemMaxValue;
    /**
     * Level restored by the unmute branch; onProgressChanged overwrites it on every seek bar
     * change.
     */
    private int systemCurrentvolume;
    /**
     * Level shown in the label and stepped by the runnable; clamped to 0..systemMaxValue.
     */
    private int volumeValue;
    ImageView iv_minus_volume;
    ImageView iv_add_volume;
    private int volumeIdentification;
    private View mViewContent;
    private AlertDialog dialog;
    /**
     * True while the open-volume icon is shown; flipped by both the iv_volume listener and the
     * iv_center click.
     */
    private boolean isOpenVolume = true;
    private SeekBar menu_seekbar;
    private TextView tv_mainvolmue_value;
    private ImageView iv_volume;

    private TextView mMorigal;
    private TextView mMorigalchose;
    private TextView mModeinput;
    private TextView mModeshow;
    AudioManager mAudioManager;
    private int currentVolume;
    private int maxVolume;

    @Override
    public void initContentView(View parent) {
        // Kept because every popup below is opened anchored to this root view.
        mViewContent = parent;
        // The cast requires the host to be a BrowserActivity; the back-press listener registration
        // in initData depends on it.
        mActivity = (BrowserActivity) getActivity();
        mRl_layout = parent.findViewById(R.id.rl_layout);
        iv_volume = parent.findViewById(R.id.iv_volume);
        menu_seekbar = parent.findViewById(R.id.menu_seekbar);
        mModeinput = parent.findViewById(R.id.modeinput);
        mModeshow = parent.findViewById(R.id.modeshow);
        mMorigal = parent.findViewById(R.id.origal);
        mMorigalchose = parent.findViewById(R.id.origalchose);
        mCircleMenu = parent.findViewById(R.id.circleMenu);
        mIvCenter = parent.findViewById(R.id.iv_center);
        mIv_menu = (Button) parent.findViewById(R.id.iv_menu);
        mIv_menu.setOnClickListener(this);  // 主菜单按钮图标
        mFl_menu = ((MenuFrameLayout) parent.findViewById(R.id.fl_menu));
        mLv_menu = (ListView) parent.findViewById(R.id.lv_menu);
        tv_mainvolmue_value = parent.findViewById(R.id.tv_mainvolmue_value);
    }

    @Override
    public void initData() {
        // A local AudioManager is used only to read the system stream's range once; nothing here
        // writes the volume back to the system.
        AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        systemMaxValue = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // Example: system max 7 and current 5 give a label of "5" and a seek bar at 5 of 7.
        systemCurrentvolume = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        volumeValue = systemCurrentvolume;
        tv_mainvolmue_value.setText(volumeValue + "");
        // Progress is set while the bar still has its default max; the following setMax clamps
        // progress down if it exceeds the new max.
        menu_seekbar.setProgress(systemCurrentvolume);
        menu_seekbar.setMax(systemMaxValue);
        mIvCenter.setOnClickListener(this);
        // Mute toggle; iv_center repeats the same branches in onClick. Muting swaps both icons to
        // the closed image and re-applies volumeValue to the bar, and unmuting swaps them back and
        // applies systemCurrentvolume.
        iv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpenVolume) {
                    iv_volume.setBackgroundResource(R.mipmap.volume_close);
                    mIvCenter.setBackgroundResource(R.mipmap.volume_close);
                    int v = volumeValue;
                    menu_seekbar.setProgress(v);
                    isOpenVolume = false;
                } else {
                    iv_volume.setBackgroundResource(R.mipmap.volume_open);
                    mIvCenter.setBackgroundResource(R.mipmap.volume_open);
                    isOpenVolume = true;
                    menu_seekbar.setProgress(systemCurrentvolume);
                }
            }
        });
        menu_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from a drag, the runnable or the toggle, lands
                // here, so volumeValue, systemCurrentvolume and the label stay equal after it.
                volumeValue = progress;
                systemCurrentvolume = progress;
                tv_mainvolmue_value.setText("" + volumeValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Lets the activity route back presses to onBackPressed; onDestroy clears it again.
        mActivity.setFragmentBackPressListener(this);
        mList = getResources().getStringArray(R.array.keys);
        mCircleMenuAdapter = new CircleMenuAdapter(getActivity(), mList);
        mCircleMenu.setAdapter(mCircleMenuAdapter);
        // Item clicks are ignored; a center click is forwarded to onClick with mIvCenter so it
        // takes the iv_center branch.
        mCircleMenu.setOnItemClickListener(new CircleMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onCenterClick() {
                onClick(mIvCenter);
            }
        });
        // Only children 0 (step up) and 3 (step down) react; releasing either one cancels the
        // repeat, and the other positions do nothing.
        mCircleMenu.setOnChildTouchListener(new CircleMenu.OnChildTouchListener() {
            @Override
            public void onTouchDown(int position) {
                switch (position) {
                    case 0:
                        // The direction must be set before startTime, because the runnable is
                        // posted at once and reads isAdd on its first run.
                        isAdd = true;
                        startTime();
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        isAdd = false;
                        startTime();
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    case 6:
                        break;
                    case 7:
                        break;

                }
            }

            @Override
            public void onTouchUp(int position) {
                switch (position) {
                    case 0:
                    case 3:
                        stopTime();
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    case 6:
                        break;
                    case 7:
                        break;
                }
            }
        });
        // Positions 0 to 4 of at_02_menu map to the cases below, and the same array indexed by
        // position gives each popup its title.
        mMenuAdapter = new MenuAdapter(getActivity(), getResources().getStringArray(R.array.at_02_menu));
        mLv_menu.setAdapter(mMenuAdapter);
        // 设置一级菜单条目的点击事件
        mLv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                switch (position) {
                    case 0:
                        // Popups are created lazily and reused; onBackPressed nulls some of them
                        // so they are rebuilt on the next open.
                        if (mInputChoiceMenuPop == null) {
                            mInputChoiceMenuPop = new InputOrModeChoiceMenuPop(getActivity());
                        }
                        List<ChoiceItem> choiceItems = new ArrayList<>();
                        String[] choices = getResources().getStringArray(R.array.at_02_input_menu);
                        int currentIndex = 0;
                        // Only the entry equal to "HDMI1" is marked current; if no entry matches,
                        // currentIndex stays 0 and no item is marked.
                        for (int i = 0, length = choices.length; i < length; i++) { // 将数组转换成集合
                            ChoiceItem choiceItem = new ChoiceItem();
                            choiceItem.setName(choices[i]);
                            if ("HDMI1".equals(choices[i])) { // 记录当前选中的位置
                                choiceItem.setCurrentChoice(true);
                                currentIndex = i;
                            } else {
                                choiceItem.setCurrentChoice(false);
                            }
                            choiceItems.add(choiceItem);
                        }
                        // This popup instance is shared with the mode branch, which installs the
                        // item listener; this branch sets none, so one installed earlier stays
                        // attached.
                        mInputChoiceMenuPop.openPop(mViewContent, 0, choiceItems, currentIndex, getResources().getStringArray(R.array.at_02_menu)[position], null);
                        break;
                    case 1:
                        if (mParamsAdjustMenuPop == null) {
                            mParamsAdjustMenuPop = new ParamsAdjustMenuPop(getActivity());
                        }
                        // The listener is replaced on each open. Choosing any parameter closes
                        // this popup and opens the speaker test.
                        mParamsAdjustMenuPop.setOnItemClickListner(new ParamsAdjustMenuPop.OnItemClickListner() {
                            @Override
                            public void onItemClick(int posititon, List<ParamItem> list) {
                                if (mParamsAdjustMenuPop == null) return;
                                mParamsAdjustMenuPop.closePop();

                                if (mTrumpetTestPop == null) {
                                    mTrumpetTestPop = new TrumpetTestPop(getActivity());
                                }
                                //打开测试后的界面
                                float[] models = new float[10];
                                // Fills the ten test values with 0 to 9.
                                for (int i = 0; i < models.length; i++) {
                                    models[i] = i;
                                }
                                // Item 6 decides the test: a value of 0 opens the at_01s title
                                // with mode 0, and anything else opens the at_10s title with mode
                                // 1. The clicked position is not consulted.
                                if (list.get(6).getValue() == 0) {
                                    mTrumpetTestPop.openLePop(mViewContent, models, getResources().getString(R.string.speaker_at_01s_test), 0);
                                } else {
                                    mTrumpetTestPop.openLePop(mViewContent, models, getResources().getString(R.string.speaker_at_10s_test), 1);
                                }


                                // The return button reopens the adjust popup, which matches the
                                // back-press path for the speaker test.
                                mTrumpetTestPop.setOnReturnClickListener(new TrumpetTestPop.OnReturnClickListener() {
                                    //左侧返回键
                                    @Override
                                    public void onReturnClick() {
                                        if (mParamsAdjustMenuPop != null)
                                            mParamsAdjustMenuPop.openPop(mViewContent);
                                    }
                                });
                            }
                        });
                        mParamsAdjustMenuPop.setOnSpeakerChangedListener(new ParamsAdjustMenuPop.OnSpeakerChangedListener() {

                            @Override
                            public void onchanged(List<ParamItem> list, int p) {
                                // p 0 sets item 6 to 0, and any other p sets item p+5 to 1; for
                                // example p 1 sets item 6 to 1 and p 2 sets item 7 to 1. Items 6
                                // and up must exist for the index used.
                                if (p == 0) {
                                    list.get(p + 6).setValue(0);
                                } else {
                                    list.get(p + 5).setValue(1);
                                }

                            }
                        });
                        // The parameter list needs at least seven entries, because the test branch
                        // reads list.get(6).
                        String[] params = getResources().getStringArray(R.array.at_02_param_menu);
                        List<ParamItem> paramItems = new ArrayList<>();
                        for (int i = 0, length = params.length; i < length; i++) {
                            ParamItem paramItem = new ParamItem();
                            paramItem.setName(params[i]);
                            // Example with nine names: values become 5,5,5,5,5,0,0,-1,-1 and types
                            // 0,0,0,0,0,1,2,2,2. Index 5 is the single type-1 item, and index 6 is
                            // the only type-2 item that starts at 0.
                            if (i < 5) {
                                paramItem.setType(0);
                                paramItem.setValue(5);
                            }
                            if (5 == i) {
                                paramItem.setType(1);
                                paramItem.setValue(0);
                            }
                            if (5 < i) {
                                paramItem.setType(2);
                                if (6 == i) {
                                    paramItem.setValue(0);
                                } else {
                                    paramItem.setValue(-1);
                                }
                            }
                            paramItems.add(paramItem);
                        }

                        mParamsAdjustMenuPop.openPop(mViewContent, paramItems, getResources().getStringArray(R.array.at_02_menu)[position]);
                        break;
                    case 2:
                        if (mInputChoiceMenuPop == null) {
                            mInputChoiceMenuPop = new InputOrModeChoiceMenuPop(getActivity());
                        }
                        //进入均衡界面
                        mInputChoiceMenuPop.setOnItemClickListner(new InputOrModeChoiceMenuPop.OnItemClickListner() {
                            @Override
                            public void onItemClick(int position, List<ChoiceItem> list) {

                                if (mInputChoiceMenuPop == null) return;
                                mInputChoiceMenuPop.closePop();

                                float[] models = new float[10];
                                // Ten EQ values 0 to 9.
                                for (int i = 0; i < models.length; i++) {
                                    models[i] = i;
                                }
                                //进入均衡模式
                                if (mEqPop == null) {
                                    // Rebuilt after onBackPressed sets mEqPop to null.
                                    mEqPop = new EQPop(getActivity());
                                }
                                mEqPop.openPop(mViewContent, models, list.get(position).getName(), 0, null);
                                mEqPop.setOnReturnClickListener(new EQPop.OnReturnClickListener() {


                                    @Override
                                    public void onReturnClick() {
                                        // Return reopens the mode list, which matches the
                                        // back-press path for the EQ popup.
                                        if (mInputChoiceMenuPop != null)
                                            mInputChoiceMenuPop.openPop(mViewContent);
                                    }
                                });
                            }

                        });

                        List<ChoiceItem> list = new ArrayList<>();
                        String[] menus = getResources().getStringArray(R.array.at_02_mode_menu);
                        int currentSelectIndex = 0;
                        // Marks the custom-mode entry as current and gives it a default channel;
                        // every item gets showContent false.
                        for (int i = 0, length = menus.length; i < length; i++) {
                            ChoiceItem item = new ChoiceItem();
                            item.setName(menus[i]);
                            if ("自定义模式".equals(menus[i])) {//默认选中自定义模式
                                currentSelectIndex = i;
                                item.setCurrentChoice(true);
                                item.setCurrentChannel("双声道输出");//默认为双声道输出
                            } else {
                                item.setCurrentChoice(false);
                            }
                            item.setShowContent(false);
                            list.add(item);
                        }


                        // Mode 1 here versus 0 in the input branch, on the same popup instance.
                        mInputChoiceMenuPop.openPop(mViewContent, 1, list, currentSelectIndex, getResources().getStringArray(R.array.at_02_menu)[position], null);
                        break;
                    case 3:
                        if (mFunctionSettingPop == null) {
                            mFunctionSettingPop = new FunctionSettingPop(getActivity());
                        }
                        // Function settings is a single-level popup with no listener wiring.
                        mFunctionSettingPop.openPop(mViewContent, 0, getResources().getStringArray(R.array.at_02_menu)[position]);
                        break;
                    case 4:
                        //显示关于我们
                        showDialog();
                        break;
                }
            }
        });
    }

    private void startTime() {
        // The runnable is posted with no delay, so a press changes the level once right away and
        // then every 200 ms.
        handler.post(runnable);
    }

    private void stopTime() {
        // The runnable re-posts itself, so the repeat runs until this removal.
        handler.removeCallbacks(runnable);
    }

    /**
     * Step direction read by the runnable: true adds one, false subtracts one.
     */
    private boolean isAdd = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment, and the runnable touches views on that thread.
     */
    Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isAdd) {
                volumeValue = volumeValue + 1;
            } else {
                volumeValue = volumeValue - 1;
            }
            // Clamp after stepping; with a max of 7, stepping up from 7 gives 8, which is pulled
            // back to 7, and stepping down from 0 gives -1, which becomes 0.
            if (volumeValue >= systemMaxValue) {
                volumeValue = systemMaxValue;
            } else if (volumeValue <= 0) {
                volumeValue = 0;
            }
            tv_mainvolmue_value.setText(volumeValue + "");
            // When the value changes, this calls onProgressChanged, which also copies it into
            // systemCurrentvolume.
            menu_seekbar.setProgress(volumeValue);
            //启动间隔执行程序
            handler.removeCallbacks(this);
            handler.postDelayed(this, 200);
        }
    };

    public void showDialog() {
        // Inflated with no parent, because the dialog supplies the container through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.at_02_about_me, null);
        //创建一个AlertDialog.Builder
        dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setView(view)
                .create();
        // Kept in a field so onDestroy can dismiss it.
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first so the activity stops routing back presses here while the popups are
        // closed.
        mActivity.setFragmentBackPressListener(null);
        if (mInputChoiceMenuPop != null) mInputChoiceMenuPop.closePop();
        if (mParamsAdjustMenuPop != null) mParamsAdjustMenuPop.closePop();
        if (mEqPop != null) mEqPop.closePop();
        if (mTrumpetTestPop != null) mTrumpetTestPop.closePop();
        if (mFunctionSettingPop != null) mFunctionSettingPop.closePop();
        if (dialog != null) dialog.dismiss();
    }

    // 按钮点击事件监听
    @Override
    public void onClick(View v) {
        // Handles the menu button and the center image; the center click also arrives here from
        // CircleMenu.onCenterClick.
        switch (v.getId()) {
            case R.id.iv_menu:
                // The button spins on every press, whether the menu opens or closes.
                rotate(v);//旋转动画
                if (mIsShowMainMenu) {
                    hideMenu();
                } else {
                    showMenu();
                }
                break;
            case R.id.iv_center:
                if (isOpenVolume) {
                    iv_volume.setBackgroundResource(R.mipmap.volume_close);
                    mIvCenter.setBackgroundResource(R.mipmap.volume_close);
                    int v1 = volumeValue;
                    menu_seekbar.setProgress(v1);
                    isOpenVolume = false;
                } else {
                    iv_volume.setBackgroundResource(R.mipmap.volume_open);
                    mIvCenter.setBackgroundResource(R.mipmap.volume_open);
                    isOpenVolume = true;
                    menu_seekbar.setProgress(systemCurrentvolume);
                }
                break;
        }
    }



    /**
     * Shows the menu at once; list rows slide in one after another, each delayed by 0.3 of the
     * animation's duration.
     */
    private void showMenu() {
        mFl_menu.setVisibility(View.VISIBLE);
        mIsShowMainMenu = true;
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.list_into_anim);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setDelay(0.3f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);// 顺序执行
        mLv_menu.setLayoutAnimation(controller);
    }

    private void hideMenu() {
        // INVISIBLE rather than GONE, so the container keeps its layout space.
        mFl_menu.setVisibility(View.INVISIBLE);
        mIsShowMainMenu = false;
    }

    /* 切换按钮的旋转动画 */
    private void rotate(View iv_menu) {
        // 从0度开始顺时针转360度
        RotateAnimation roteAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Half a second turn about the view's center; a full 360 degrees ends looking the same as
        // the start.
        roteAnimation.setDuration(500);
        // The rotation persists after the animation ends.
        roteAnimation.setFillAfter(true); // 保持动画的结束状态
        // 动画插值器
        roteAnimation.setInterpolator(new AccelerateInterpolator());

        iv_menu.startAnimation(roteAnimation); // 启动动画
    }

    // 缩放
    private void animStart(View view) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 2);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 2);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(oa1, oa2);
        set.start();
    }

    /* 圆形显示菜单 */
    private void showMenu(int cx, int cy, float startR, float endR) {
        // 让物体在开始时出现 并且直到动画播放结束时都可见
        mFl_menu.setVisibility(View.VISIBLE);
        // Unlike hideMenu with radii, the flag and visibility are set before the reveal starts, so
        // the container is drawn during the grow.
        mIsShowMainMenu = true;
        // 启动列表的布局动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.list_into_anim);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setDelay(0.3f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);// 顺序执行
        mLv_menu.setLayoutAnimation(controller);

        // 圆形从小变大
        Animator anim = createCircularReveal(mFl_menu, cx, cy, startR, endR);
        // A 200 ms ease-in-out circle that grows from startR to endR around (cx, cy).
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(200);
        anim.start();
    }

    private void hideMenu(int cx, int cy, float startR, float endR) {
        // Shrink counterpart; it stays visible and keeps mIsShowMainMenu true until the animation
        // ends.
        Animator anim = createCircularReveal(mFl_menu, cx, cy, startR, endR);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(200);
        // The listener is added after start(), but it still gets the end callback, because the
        // animation finishes on later frames.
        anim.start();
        // 当隐藏操作结束时  将layout设置为隐藏状态 INVISIBLE
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The container is hidden only once the circle has shrunk, so the clip can still
                // be seen.
                mFl_menu.setVisibility(View.INVISIBLE);
                mIsShowMainMenu = false;
            }
        });
    }

    /**
     * @param v           做动画的view
     * @param cx          动画圆心x
     * @param cy          动画圆心y
     * @param startRadius 起始半径
     * @param endRadius   终点半径
     */
    private Animator createCircularReveal(final MenuFrameLayout v, int cx, int cy, float startRadius, final float endRadius) {
        // Chooses how to animate a circle on the menu container depending on the platform level.
        Animator anim;
        // >=5.0 采用 ViewAnimationUtils 创建圆形动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, the framework reveal clips the view to a circle of changing
            // radius.
            anim = ViewAnimationUtils.createCircularReveal(v, cx, cy, startRadius, endRadius);
        } else {
            // 5.0以下用画布裁剪加属性动画实现
            // 该开关可以让画布裁剪
            v.setClipOutLines(true);
            // 画布裁剪中心
            v.setClipCenter(cx, cy);
            // 属性ClipRadius对应MenuFrameLayout的setClipRadius
            anim = ObjectAnimator.ofFloat(v, "ClipRadius", startRadius, endRadius);
            // Below API 21, ObjectAnimator turns the "ClipRadius" name into calls to setClipRadius
            // on MenuFrameLayout. Clipping is switched off at the end so the layout then draws
            // unclipped.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 当动画结束的时候取消该裁剪
                    v.setClipOutLines(false);
                }
            });
        }
        return anim;
    }

    @Override
    public boolean onBackPressed() {
        // With no choice popup ever made and the main menu hidden, false lets the activity handle
        // the back press.
        if (mInputChoiceMenuPop == null && !mIsShowMainMenu) return false;

        // 关于均衡-返回音频菜单
        if (mEqPop != null && mEqPop.isShowing()) {
            mEqPop.closePop();
            mInputChoiceMenuPop.openPop(mViewContent);
            // Dropped so the next mode selection builds a new EQ popup.
            mEqPop = null;
            return true;
        }
        // 音频测试-返回音频调节菜单
        if (mTrumpetTestPop != null && mTrumpetTestPop.isShowing()) {
            mTrumpetTestPop.closePop();
            mParamsAdjustMenuPop.openPop(mViewContent);
            // Dropped so the next parameter selection builds a new test popup.
            mTrumpetTestPop = null;
            return true;
        }
        // 二级/三级菜单关闭
        if ((mInputChoiceMenuPop != null && mInputChoiceMenuPop.isShowing()) || (mParamsAdjustMenuPop != null && mParamsAdjustMenuPop.isShowing()) || (mFunctionSettingPop != null && mFunctionSettingPop.isShowing())) {
            // Only the first showing pop in this order is closed and dropped.
            if (mInputChoiceMenuPop != null && mInputChoiceMenuPop.isShowing()) {
                mInputChoiceMenuPop.closePop();
                mInputChoiceMenuPop = null;
            } else if (mParamsAdjustMenuPop != null && mParamsAdjustMenuPop.isShowing()) {
                mParamsAdjustMenuPop.closePop();
                mParamsAdjustMenuPop = null;
            } else if (mFunctionSettingPop != null && mFunctionSettingPop.isShowing()) {
                mFunctionSettingPop.closePop();
                mFunctionSettingPop = null;
            }

            // Consumed so the back press does not also close the main menu in the same step.
            return true;
        }

        // 关闭一级菜单
        if (mIsShowMainMenu) {
            // hideMenu already clears mIsShowMainMenu; the next assignment repeats it.
            hideMenu();
            mIsShowMainMenu = false;
            return true;
        }

        // Nothing open: the activity handles the back press as usual.
        return false;
    }

    private void openChildMenu() {


    }

    @Override
    public int getContentView() {
        // This layout must contain every id looked up in initContentView, because those views are
        // used without null checks.
        return R.layout.fragment_device_control;
    }


}
