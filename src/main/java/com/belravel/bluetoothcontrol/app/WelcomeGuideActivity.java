/*
 * Shows a three-page intro in a ViewPager, with a row of dots that follows the current page. The
 * three page views are inflated once in onCreate and kept in mViews, and the adapter attaches and
 * detaches those same views as the user swipes. The last page's enter button records that the
 * guide was seen, starts the main screen and closes this one.
 */
package com.belravel.bluetoothcontrol.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.databinding.ActivityGuideBinding;
import com.belravel.bluetoothcontrol.databinding.GuideView1Binding;
import com.belravel.bluetoothcontrol.databinding.GuideView2Binding;
import com.belravel.bluetoothcontrol.databinding.GuideView3Binding;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次打开应用时的引导页：三页可滑动的介绍，最后一页的进入按钮结束首次打开并进入主界面
 */
public class WelcomeGuideActivity extends AppCompatActivity {
    private ActivityGuideBinding mBinding;
    /**
     * Page order is list order, and both the adapter and the dot strip index by this position.
     */
    private List<View> mViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        LayoutInflater inflater = getLayoutInflater();
        // Kept as a binding rather than only its root, so its btnEnter can be reached below.
        GuideView3Binding lastPage = GuideView3Binding.inflate(inflater);
        mViews = new ArrayList<>();
        mViews.add(GuideView1Binding.inflate(inflater).getRoot());
        mViews.add(GuideView2Binding.inflate(inflater).getRoot());
        mViews.add(lastPage.getRoot());

        lastPage.btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });

        // One dot per page in the ll strip; the dot of the current page is shown pressed.
        for (int i = 0; i < mViews.size(); i++) {
            View pointView = new View(this);
            // LinearLayout.LayoutParams take pixels, so each dot is 10 by 10 px with an 8 px gap
            // on its right, whatever the screen density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
            lp.setMargins(0, 0, 8, 0);
            pointView.setBackgroundResource(R.mipmap.indicator_normal);
            pointView.setLayoutParams(lp);
            mBinding.ll.addView(pointView);
        }
        mBinding.vpGuide.setAdapter(new GuidePagerAdapter(mViews));
        mBinding.vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots were added one per page in page order, so child i is the dot of page i. For
                // example, selecting page 2 presses the third dot and resets the other two.
                for (int i = 0; i < mBinding.ll.getChildCount(); i++) {
                    mBinding.ll.getChildAt(i).setBackgroundResource(
                            i == position ? R.mipmap.indicator_press : R.mipmap.indicator_normal);
                }
            }
        });
        mBinding.vpGuide.setCurrentItem(0);
        // Page 0 is already current, so setCurrentItem(0) fires no onPageSelected, and the first
        // dot is pressed by hand.
        mBinding.ll.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);
    }

    /**
     * first_open is the key LaunchActivity reads; false sends later launches straight to the main
     * screen.
     */
    private void enter() {
        SharedPreferencesUtil.putBoolean(getApplicationContext(), SharedPreferencesUtil.FIRST_OPEN, false);
        startActivity(new Intent(WelcomeGuideActivity.this, BrowserActivity.class));
        // Finishing takes the guide off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    private static class GuidePagerAdapter extends PagerAdapter {
        private final List<View> mViewList;

        GuidePagerAdapter(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a view matches only its
            // own page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view can have only one parent at a time, and destroyItem detaches it
            // before the pager adds it again.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
