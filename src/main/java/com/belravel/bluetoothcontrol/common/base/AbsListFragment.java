/*
 * Base fragment that shows a vertical list. It inflates a layout holding a RecyclerView, then
 * attaches a linear layout manager, divider lines and a new HiAdapter, and leaves the view and
 * adapter in protected fields.
 */
package com.belravel.bluetoothcontrol.common.base;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.common.view.recyclerview.HiAdapter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;

public abstract class AbsListFragment extends BaseFragment {
    protected RecyclerView mRecyclerView;
    protected HiAdapter mAdapter;
    public BrowserActivity mActivity;

    @Override
    public int getContentView() {
        return R.layout.fragment_set_params;
    }

    @Override
    public void initContentView(View rootView) {
        // The cast requires the hosting activity to be a BrowserActivity, otherwise it throws
        // ClassCastException.
        mActivity = (BrowserActivity) getActivity();
        mRecyclerView = rootView.findViewById(R.id.recycler);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HiAdapter(getContext());


        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

    }
}
