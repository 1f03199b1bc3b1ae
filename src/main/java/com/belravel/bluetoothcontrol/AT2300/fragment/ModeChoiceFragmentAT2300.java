/*
 * Screen listing the AT2300 output modes. onCreate creates the presenter and registers on
 * EventBus, and initContentView then picks a mode-name array by firmware version and hands it to
 * the presenter. setModelsInfo receives the built items and attaches a ModeChoiceAdapter that
 * holds the media manager. A successful SourceTypeChangeEvent turns the singleton's output mode
 * into a row position and tells the adapter to redraw with it.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT2300.Adapter.ModeChoiceAdapter;
import com.belravel.bluetoothcontrol.AT2300.Model.ModelChoiceItem;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT2300.fragment.model_choice.LoadPresenter;
import com.belravel.bluetoothcontrol.AT2300.fragment.model_choice.ModelChoicePresenter;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeChoiceFragmentAT2300 extends BaseFragment implements LoadPresenter.ModelChoiceView {
    private RecyclerView recyclerView;
    private ModeChoiceAdapter mAdapter;
    private ModelChoicePresenter mPresenter;
    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The presenter must exist before initContentView calls getChoiceModel, so it is created
         // in onCreate, which runs before the view is built.
         mPresenter=new ModelChoicePresenter(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Only delegates to the base fragment, which presumably inflates the layout returned by
     * getContentView.
     */
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mode_choice_at2300;
    }

    @Override
    public void initContentView(View view) {
       mActivity = (BrowserActivity) getActivity();
        if (mediaManager == null)
            mediaManager = mActivity.getMediaManager();

        recyclerView=view.findViewById(R.id.recycler);
        initRecyclerView();
        String mModels[] ;
        String version=SharedPreferencesUtil.getString(mActivity,"versionName","");
        // A stored version name containing "J" selects the at1200 mode menu; any other value,
        // including the empty default, selects the standard mode_choice list.
        if (version.contains("J")){
            mModels=getResources().getStringArray(R.array.at_1200_mode_menu);
        }else mModels=getResources().getStringArray(R.array.mode_choice);
        mPresenter.getChoiceModel(mModels);

    }

    @Override
    public void initData() {

    }

    private void initRecyclerView() {
        // Fixed size lets RecyclerView skip a relayout of the list itself when item contents
        // change.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 垂直方向
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL));//设置分隔线
        recyclerView.setLayoutManager(layoutManager);

    }


    @Override
    public void setModelsInfo(ArrayList<ModelChoiceItem> modelsInfo) {
        // A new adapter replaces any previous one on each call. Until the first call, mAdapter
        // stays null, which the event handler checks for.
        mAdapter = new ModeChoiceAdapter(mActivity, modelsInfo,mediaManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void sourceTypeChangeEventListener(SourceTypeChangeEvent event) {
        if (event.isSucess()){
            int mOutputMode= BtDataForAt2300.getmInstance().getOutputMode();
            int position;

            Log.i("model", "sourceTypeChangeEventListener: "+mOutputMode);
            //将输出模式映射为列表位置
            if (mOutputMode == 98) {
                position=4;
            } else if (mOutputMode == 144) {
                position=5;
            } else if (mOutputMode == 5 || mOutputMode == 0) {
                position=0;
            } else if (mOutputMode == 3) {
                position=1;
            } else if (mOutputMode >= 0) {
                position=mOutputMode+1;
            } else {
                position=mOutputMode;
            }
            Log.i("mode", "sourceTypeChangeEventListener: "+mOutputMode);

         // If the list has not been built yet, the computed position is discarded and no row is
         // marked.
         if (mAdapter == null) return;
         mAdapter.setmPosition(position);
            // A full data-set refresh rebinds every row so the newly selected position is drawn.
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Reports this view as always active to its caller, whatever the fragment's lifecycle state.
     */
    @Override
    public boolean isActive() {
        return true;
    }

}
