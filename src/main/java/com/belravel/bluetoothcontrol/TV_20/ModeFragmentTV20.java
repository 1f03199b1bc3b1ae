/*
 * Builds the mode list for a RecyclerView from a string array resource and marks the current mode.
 * initMode creates one item per string and flags the index derived from the output mode.
 * initContentView then clears every flag and flags the index given by listeningMode instead, so
 * the adapter's starting highlight comes from listeningMode alone.
 */
package com.belravel.bluetoothcontrol.TV_20;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT2300.Model.ModelChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.at04.BtDataForAt04;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;

public class ModeFragmentTV20 extends BaseFragment {
    private ModeAdapterTV20 mAdapter;
    private RecyclerView recyclerView;
    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return com.belravel.bluetoothcontrol.R.layout.fragment_mode_choice_at2300;
    }

    @Override
    public void initContentView(View view) {
        // The activity must be a BrowserActivity, and the media manager is fetched only once, then
        // passed on to the adapter.
        mActivity = (BrowserActivity) getActivity();
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        recyclerView = view.findViewById(com.belravel.bluetoothcontrol.R.id.recycler);
        initRecyclerView();


        String[] strings = getResources().getStringArray(R.array.mode_choice_tv20);

        ArrayList<ModelChoiceItem> items = initMode(strings);

        for (ModelChoiceItem item : items) {
            item.setSelect(false);
        }
        int listeningMode = BtDataForAt04.getInstance().listeningMode;
        Log.i("TAG", "setModelsInfo: " + listeningMode);
        // listeningMode must be a valid index into the string array, otherwise get throws
        // IndexOutOfBoundsException.
        items.get(listeningMode).setSelect(true);
        mAdapter = new ModeAdapterTV20(mActivity, items, mediaManager);
        recyclerView.setAdapter(mAdapter);

    }

    private ArrayList<ModelChoiceItem> initMode(String[] stringArray) {
        ArrayList<ModelChoiceItem> mModelsInfo = new ArrayList<>();
        int mode = BtDataForAt2300.getmInstance().getOutputMode();

        // Maps the output mode to a list index. 3 gives 1 and 0 stays 0. Other values up to 2 go
        // up by one, so 2 gives 3. 0x62 gives 4 and 0x90 gives 5. Any other value passes through
        // unchanged, so a value with no matching index flags no item.
        if (mode == 3)
            mode = 1;
        else if (mode == 0)
            mode = 0;
        else if (mode <= 2)
            mode++;
        else if (mode == 0x62)
            mode = 4;
        else if (mode == 0x90)
            mode = 5;

        ModelChoiceItem modelChoiceItem;
        for (int i = 0; i < stringArray.length; i++) {
            modelChoiceItem = new ModelChoiceItem(stringArray[i], false);

            if (i == mode) {
                modelChoiceItem.setSelect(true);
            }

            mModelsInfo.add(modelChoiceItem);
        }
        return mModelsInfo;
    }

    /**
     * Sets up a fixed-size vertical list with dividers. It runs before initContentView attaches
     * the adapter.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
    }


}
