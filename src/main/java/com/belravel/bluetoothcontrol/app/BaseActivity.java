/*
 * Builds the shared screen frame that subclasses inherit: a toolbar with a separate title text, a
 * menu icon that toggles a sliding menu, a status bar tinted to match the toolbar on Android 4.4
 * and up, and a context wrapped with the stored language. onCreate calls the abstract
 * setContentView first, because every later lookup expects the subclass layout to contain the
 * toolbar, title, menu icon, remote icon and sliding menu views. The sliding menu's open and close
 * listeners start two rotation animators on the menu icon. Subclasses control the menu through
 * toggle, showContent, isAgreeSlidingOpen and setDeviceName.
 */
package com.belravel.bluetoothcontrol.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.fragment.SlidingMenuFragment;
import com.belravel.bluetoothcontrol.util.LanguageUtils;

public abstract class BaseActivity extends AppCompatActivity{
    private static final String TAG = "BaseActivity";
    /**
     * Turns the menu icon from 0 to 90 degrees over 800 ms; started by the sliding menu's open
     * listener.
     */
    private ObjectAnimator mCircleAnimator;
    /**
     * Reverse turn from 90 back to 0 degrees; started by the close listener, so an open then close
     * leaves the icon where it began.
     */
    private ObjectAnimator mCircleAnimator1;
    private SlidingMenu mSlidingMenu;

    /**
     * Stays null until addSlideMenu runs at the end of onCreate; setDeviceName checks for that
     * before forwarding.
     */
    protected SlidingMenuFragment mSlidingMenuFragment = null;
    private Toolbar toolbar;
    private TextView tvTitle;
    public ImageView iv_MenuImage;
    protected ImageView ivRemote;

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The wrap happens before super stores the base context, so later uses of this activity's
     * context go through the wrapper built for the saved language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        //获取到当前的语言
        String mLanguag = LanguageUtils.getSetLocale(newBase);
        //重新封装context
        super.attachBaseContext(Mycontextwrapper.wrap(newBase, mLanguag));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, since the ids are looked up in the layout the
        // subclass sets here.
        setContentView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the toolbar's own title so only tvTitle, set through setToolbarTitle, shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tvTitle = (TextView) findViewById(R.id.title);
        iv_MenuImage = (ImageView) findViewById(R.id.iv_menu_image);
        ivRemote = (ImageView) findViewById(R.id.iv_remote);
        mCircleAnimator = ObjectAnimator.ofFloat(iv_MenuImage, "rotation", new float[] {0f, 90f});
        mCircleAnimator.setDuration(800L);
        mCircleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        mCircleAnimator1 = ObjectAnimator.ofFloat(iv_MenuImage, "rotation", new float[] {90f, 0});
        mCircleAnimator1.setDuration(800L);
        mCircleAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        //点击菜单图标，滑出slidingMenu
        iv_MenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // API 21 and up lets the window draw the status bar background; 19 and 20 use a
        // translucent status bar plus a coloured spacer view; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            setStatusBarUpperAPI21();
        } else if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarUpperAPI19();
        }
        // Runs last because it looks up the sliding menu in the content view set above.
        addSlideMenu();
    }

    protected abstract void setContentView();

    /**
     * android 5.0以上更改状态栏，设置toolbar和状态栏背景相同
     */
    private void setStatusBarUpperAPI21(){
        Window window = getWindow();
        // Translucent status has to be cleared for the window to paint the status bar background
        // itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            // Makes the first content child pad itself below the status bar instead of drawing
            // under it.
            ViewCompat.setFitsSystemWindows(mChildView, true);
        }
    }

    /**
     * android 4.4以上更改状态栏，设置toolbar和状态栏背景相同
     */
    private void setStatusBarUpperAPI19() {
        // With a translucent status bar the content starts at the top of the screen, so the code
        // below supplies a coloured block of the bar's height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        int statusBarHeight = getStatusBarHeight();
        int color = getResources().getColor(R.color.colorPrimary);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            LayoutParams lp = mChildView.getLayoutParams();
            // A first child exactly as tall as the status bar is treated as a spacer added by an
            // earlier call, so it is only recoloured and no second spacer is inserted.
            if (lp != null && lp.height == statusBarHeight) {
                mChildView.setBackgroundColor(color);
                return;
            }
        }
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, true);
        }
        View statusBarView = new View(this);
        LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusBarView.setBackgroundColor(color);
        // Index 0 puts the spacer above the subclass layout; when the height lookup fails this
        // spacer is 0 pixels tall.
        mContentView.addView(statusBarView, 0, lp);
    }

    /**
     * 获取状态栏高度
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system dimension isn't found, leaving result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭窗体动画显示
        this.overridePendingTransition(R.anim.anim_none, R.anim.trans_center_2_right);
    }

    /**
     * 设置标题
     * @param text 标题内容
     */
    public void setToolbarTitle(String text){
        if(tvTitle!=null)
            tvTitle.setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void addSlideMenu() {
        mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingmenulayout);
        mSlidingMenu.setOffsetFadeDegree(0.6F);
        mSlidingMenu.setMode(0);
        // mSlidingMenu is already assigned here, so this call isn't skipped by its null check.
        isAgreeSlidingOpen(true);
        DisplayMetrics vDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(vDisplayMetrics);
        // Menu width is four fifths of the screen width; for 1080 pixels, 4 * 1080 = 4320 and 4320
        // / 5 = 864 pixels.
        mSlidingMenu.setBehindWidth(4 * vDisplayMetrics.widthPixels / 5);
        mSlidingMenu.setFadeDegree(0.6F);
        mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            public void onOpen() {
                if (mCircleAnimator != null) {
                    mCircleAnimator.start();
                }
            }
        });
        mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            public void onClose() {
                if (mCircleAnimator1 != null) {
                    mCircleAnimator1.start();
                }
            }
        });
        // The menu layout must contain fragment_slideoutmenu, which the transaction below fills.
        mSlidingMenu.setMenu(R.layout.fragment_slideoutmenu);
        FragmentManager vFragmentManager = getSupportFragmentManager();
        FragmentTransaction vFragmentTransaction = vFragmentManager.beginTransaction();
        mSlidingMenuFragment = SlidingMenuFragment.getInstance();
        vFragmentTransaction.replace(R.id.fragment_slideoutmenu, mSlidingMenuFragment);
        vFragmentTransaction.commit();
    }
    /**
     * Passes touch mode 1 for true and 0 for false; before addSlideMenu has run it does nothing.
     */
    public void isAgreeSlidingOpen(boolean paramBoolean) {
        if (mSlidingMenu == null) {
            return;
        }
        if (paramBoolean) {
            mSlidingMenu.setTouchModeAbove(1);
        }
        else {
            mSlidingMenu.setTouchModeAbove(0);
        }
    }

    public void setDeviceName(String device) {
        if (mSlidingMenuFragment != null) {
            mSlidingMenuFragment.setDeviceName(device);
        }
    }

    public void toggle() {
        if (mSlidingMenu != null) {
            mSlidingMenu.toggle();
        }
    }

    public void showContent() {
        if (mSlidingMenu != null) {
            mSlidingMenu.showContent();
        }
    }

    public boolean isMenuShowing() {
        return mSlidingMenu.isMenuShowing();
    }
}
