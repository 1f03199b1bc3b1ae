/*
 * Shows the AT04 listening-mode list and keeps its selection in step with the device.
 * initContentView reads a string-array resource and hands it to a ModelChoicePresenter that holds
 * this fragment as its view. setModelsInfo receives the items, marks the one at BtDataForAt04's
 * listeningMode index, and builds the adapter. From onCreate to onDestroy the fragment is
 * registered on EventBus. On a successful SourceTypeChangeEvent it turns the output mode in
 * BtDataForAt2300 into a list position and redraws the adapter.
 */
package com.belravel.bluetoothcontrol.at04.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT2300.Model.ModelChoiceItem;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT2300.fragment.model_choice.LoadPresenter;
import com.belravel.bluetoothcontrol.AT2300.fragment.model_choice.ModelChoicePresenter;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.at04.BtDataForAt04;
import com.belravel.bluetoothcontrol.at04.mode.ModeChoiceAdapterForAT04;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeChoiceFragmentAT04 extends BaseFragment implements LoadPresenter.ModelChoiceView {
	private static final String TAG = "ModeChoiceFragmentAT04";
	private ModeChoiceAdapterForAT04 mAdapter;
	private MediaServiceManager mediaManager;
	private ModelChoicePresenter mPresenter;
	private RecyclerView recyclerView;
	private BrowserActivity mActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created here so it exists before initContentView asks it for the choice
		// items.
		mPresenter = new ModelChoicePresenter(this);
		// The isRegistered check stops a second registration, which EventBus rejects with an
		// exception.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
    public void initData() {

    }

    @Override
	public int getContentView() {
		return R.layout.fragment_mode_choice_at2300;
	}

	@Override
	public void initContentView(View view) {
		// The cast requires the host activity to be a BrowserActivity.
		mActivity = (BrowserActivity) getActivity();
		// The manager is fetched only once and reused, including by every adapter built in
		// setModelsInfo.
		if (mediaManager == null)
			mediaManager = mActivity.getMediaManager();
		recyclerView = view.findViewById(R.id.recycler);
		// The layout manager and divider are set up before any items are loaded.
		initRecyclerView();
		String arrayStr[] = getResources().getStringArray(R.array.model_choice_at04);
		mPresenter.getChoiceModel(arrayStr);
	}

	private void initRecyclerView() {

		//设置recyclerView为固定大小
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
		//设置为纵向显示
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		DividerItemDecoration itemDecorationLeft = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
		//添加分割线
		recyclerView.addItemDecoration(itemDecorationLeft);
		//设置布局管理器
		recyclerView.setLayoutManager(layoutManager);
	}

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void setModelsInfo(ArrayList<ModelChoiceItem> arrayList) {

		// Clears every selection flag so that only the entry chosen below is shown as selected.
		for(ModelChoiceItem item:arrayList){
			item.setSelect(false);
		}
		int listeningMode = BtDataForAt04.getInstance().listeningMode;

		Log.i(TAG, "setModelsInfo: "+listeningMode);

		// listeningMode is used directly as a list index, so it must lie within 0 to size-1; for
		// example, 2 selects the third entry.
		arrayList.get(listeningMode).setSelect(true);

		// Each call creates a new adapter, and sourceTypeChangeEventListener later updates
		// whichever adapter was created last.
		mAdapter = new ModeChoiceAdapterForAT04(mActivity, arrayList,mediaManager);
		recyclerView.setAdapter(mAdapter);

    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	/**
	 *获取数据后对用户界面进行更新
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sourceTypeChangeEventListener(SourceTypeChangeEvent event) {
		// Only successful events move the selection; failed ones leave the list unchanged.
		if (event.isSucess()) {
			int outputMode = BtDataForAt2300.getmInstance().getOutputMode();
			Log.i("model", "sourceTypeChangeEventListener: " + outputMode);
			int objPosition;
			// Maps the output mode to a position: 0x62 gives 4, 0x90 gives 5 and 5 gives 0. Any
			// other non-negative value moves up by one (3 gives 4), and a negative value such as
			// -1 stays as it is. Because 5 is tested before the >= 0 branch, it gives 0 rather
			// than 6.
			if (outputMode == 0x62) {
				objPosition = 4;
			} else if (outputMode == 0x90) {
				objPosition = 5;
			} else if (outputMode == 5) {
				objPosition = 0;
			} else if (outputMode >= 0) {
				objPosition = outputMode + 1;
			} else {
				objPosition = outputMode;
			}
			Log.i("mode", "sourceTypeChangeEventListener: " + outputMode);
			// Relies on mAdapter having already been built by setModelsInfo.
			mAdapter.setmPosition(objPosition);
			mAdapter.notifyDataSetChanged();
		}
	}

}
