/*
 * Supplies a pager with one page per title, each page a new RemoteMusicFragment whatever its
 * position, and labels each page with the title at that position.
 */
package com.belravel.bluetoothcontrol.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belravel.bluetoothcontrol.fragment.RemoteMusicFragment;

import java.util.List;

public class MusicPlayAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles;
    public MusicPlayAdapter(FragmentManager fm, List<String> titles){
        super(fm);
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position){
        // Every position gets an identical new fragment, so pages differ only in their titles.
        return new RemoteMusicFragment();
    }

    @Override
    public int getCount(){
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position){
        return mTitles.get(position);
    }
}
