/*
 * Supplies the fragment_tv20_eq layout to the base fragment and nothing else; both its data and
 * its view setup hooks are empty.
 */
package com.belravel.bluetoothcontrol.TV_20;

import android.view.View;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;

public class EQFragment extends BaseFragment {
    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_tv20_eq;
    }

    @Override
    public void initContentView(View view) {

    }
}
