/*
 * Builds the parameter-adjust list, one ParamItem per entry of R.array.at_02_param_menu. Values
 * come from a ParamsAdjustEvent stored in preferences and from the stored DrcValue integer. The
 * rows and the media manager are then handed to ParamAdjustAdapter. All of this happens in
 * initContentView; the other overrides only call the base class.
 */
package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belravel.bluetoothcontrol.AT_02.adapter.ParamAdjustAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.ParamItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.ParamsAdjustEvent;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ParamsAdjustMenuFragment extends BaseFragment {

	private BrowserActivity mActivity;
	private List<ParamItem> mList;
	private ParamAdjustAdapter adjustAdapter;
	private View mViewContent;
	private MediaServiceManager mediaManager;
	/**
	 * Rows 0 to 4 read their values from this object, so an object must be stored under
	 * "paramsAdjustValue" when the view is built.
	 */
	private ParamsAdjustEvent paramsAdjustEvent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initContentView(View ContentView) {
		mActivity = (BrowserActivity) getActivity();
		mViewContent = ContentView;
		// Kept across calls, so the manager is fetched from the activity only once per instance.
		if (mediaManager == null) {
			mediaManager = mActivity.getMediaManager();
		}
		
		paramsAdjustEvent = (ParamsAdjustEvent) SharedPreferencesUtil.queryForSharedToObject("paramsAdjustValue", mActivity);
		
		ListView lv_menu = (ListView) ContentView.findViewById(R.id.lv_param_menu);
		String[] temp = getResources().getStringArray(R.array.at_02_param_menu);
		mList = new ArrayList<ParamItem>();
		ParamItem itemModel;
		for (int i = 0, len = temp.length; i < len; i++) {
			itemModel = new ParamItem();
			itemModel.setName(temp[i]);
			// Rows 0–4 are type 0 and take, in order, getMidVolume, getSurdVolume, getSkyVolume,
			// getSwolVolume and getDtx from the stored event; any row past index 5 gets only its
			// name.
			if(i<5){
				itemModel.setType(0);
				switch (i) {
				case 0:
					itemModel.setValue(paramsAdjustEvent.getMidVolume());
					break;
				case 1:
					itemModel.setValue(paramsAdjustEvent.getSurdVolume());
					break;
				case 2:
					itemModel.setValue(paramsAdjustEvent.getSkyVolume());
					break;
				case 3:
					itemModel.setValue(paramsAdjustEvent.getSwolVolume());
					break;
				case 4:
					itemModel.setValue(paramsAdjustEvent.getDtx());
					break;
				}
			}
			// Row 5, the last, is type 3 and shows DrcValue, 0 when unset.
			if(5 == i) {
				itemModel.setType(3);
				int drc = SharedPreferencesUtil.getint(mActivity, "DrcValue", 0);
				itemModel.setValue(drc);
			}

			mList.add(itemModel);
		}
		// The adapter gets the media manager together with the rows it displays.
		adjustAdapter = new ParamAdjustAdapter(mActivity, mList, mediaManager);
		lv_menu.setAdapter(adjustAdapter);
		
	}

	@Override
	public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
		super.setOnBackPressListener(onBackPressListener);
	}

	@Override
	public int getContentView() {
		// Layout that holds the lv_param_menu list filled in initContentView.
		return R.layout.param_adjust_layout;
	}

}
