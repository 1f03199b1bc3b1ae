/*
 * Hosts three tabs in a CustomViewPager set with setCanScroll(false), and each tab is an
 * EqFragment for list index 0, 1 or 2. Tab i shows page i, so the title order pairs with eq_one,
 * eq_two and eq_three. The state adapter rebuilds pages from their index through newInstance.
 */
package com.belravel.bluetoothcontrol.at04;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.widget.CustomViewPager;

public class EqPagerFragment extends BaseFragment {
    private CustomViewPager mViewPager;
    private EqPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private String[] titles = {"左声道", "右声道", "低音"};

    @Override
    public void initContentView(View view) {
        mViewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        mPagerAdapter = new EqPagerAdapter(getChildFragmentManager());
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            mTabLayout.addTab(tab);
        }
        // Titles are set after setupWithViewPager because that call rebuilds the tab list from the
        // adapter, and this adapter supplies no page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.eq_pager_fragment;
    }

    @Override
    public void initData() {

    }

    private class EqPagerAdapter extends FragmentStatePagerAdapter {
        public EqPagerAdapter(FragmentManager fragmentManager) {
            // Only the visible page is resumed; the other pages stop at the started state.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return EqFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must match titles.length and the three index cases in EqFragment.setData.
            return 3;
        }
    }
}
