/*
 * Feeds a ViewPager from two parallel lists: the fragment at an index is the page, and the string
 * at the same index is its tab title. The page count comes from the fragment list, so the title
 * list needs at least as many entries or getPageTitle throws.
 */
package com.belravel.bluetoothcontrol.TY_B02.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主控页面的ViewPager适配器: the fragments, with the titles the tabs show.
 */
public class MainControlAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public MainControlAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
