/*
 * Main page for AT04 devices: it inflates its layout and keeps the host activity cast to
 * BrowserActivity, and initData loads nothing.
 */
package com.belravel.bluetoothcontrol.at04;

import android.view.View;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;

public class MainFragmentForAt04 extends BaseFragment {

    private BrowserActivity mActivity;

    @Override
    public int getContentView() {
        return R.layout.main_fragment_for_at04;
    }

    @Override
    public void initContentView(View view) {
        mActivity = (BrowserActivity) getActivity();
    }

    @Override
    public void initData() {

    }

}
