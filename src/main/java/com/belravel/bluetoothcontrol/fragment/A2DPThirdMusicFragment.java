/*
 * Shows a grid of the apps returned by GetAllApps.getVideoPlayer and launches whichever one is
 * tapped. Each onStart calls showList, which loads the package list on a background thread and
 * then builds the grid on the UI thread. The fragment also writes lifecycle markers to shared
 * preferences: isCreate becomes 1 in onCreate and 2 in onDestroy, and isBT is reset to false on
 * each start. An EventBus subscriber rescales incoming volume levels by 80 over the stored maximum
 * and saves the result as musicVolumeValue.
 */
package com.belravel.bluetoothcontrol.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.adapter.AppAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.util.AppsItemInfo;
import com.belravel.bluetoothcontrol.util.GetAllApps;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class A2DPThirdMusicFragment extends Fragment {
	private GridView gv_appList;
	private AppAdapter adapter;
	private PackageManager pManager;
	private List<PackageInfo> appList;
	private boolean isClick = true;
	private BrowserActivity mActivity;
	private GetAllApps allApps;
	private RelativeLayout mMainview;
	private TextView noThirdApp_tv;
	/**
	 * Filtered items backing the adapter; the click listener looks up the tapped entry here by
	 * position, so it must match the adapter's data order.
	 */
	List<AppsItemInfo> list = null;
	private boolean isPredOgBt = false;

	public void setPredOgBt(boolean isPredOgBt) {
		this.isPredOgBt = isPredOgBt;
	}

	public boolean isPredOgBt() {
		return isPredOgBt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach has normally set this already; the cast throws ClassCastException unless the
		// host is a BrowserActivity.
		mActivity = ((BrowserActivity)getActivity());
		SharedPreferencesUtil.putInt(mActivity, "isCreate", 1);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mMainview = (RelativeLayout) inflater.inflate(R.layout.a2p_fragment,
				container, false);
		gv_appList = (GridView) mMainview.findViewById(R.id.gv_app);
		noThirdApp_tv = (TextView) mMainview.findViewById(R.id.noThirdAPP);
		return mMainview;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
			// showList runs on every start, so the grid is rebuilt each time the fragment becomes
			// visible, not only the first time.
			showList();
		SharedPreferencesUtil.putBoolean(mActivity,
				"isBT", false);
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SharedPreferencesUtil.putInt(mActivity, "isCreate", 2);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BrowserActivity) activity;
	}

	/**
	 * 显示应用列表
	 */
	public void showList() {
		// Both a host activity (for its PackageManager and runOnUiThread) and an attached fragment
		// are required; otherwise only an error toast is shown, and only if the activity reference
		// exists.
		if (mActivity != null && isAdded()) {
			pManager = mActivity.getPackageManager();
			new Thread(new Runnable() {
				@Override
				public void run() {
					allApps = new GetAllApps(mActivity);
					// isAdded is checked again because the fragment may detach while this thread
					// runs.
					if (isAdded())
						appList = allApps.getVideoPlayer();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Checked once more on the UI thread, since detachment can happen
							// between posting and running this block.
							if (isAdded()) {
								if (appList.size() > 0) {
									gv_appList.setNumColumns(3);
									list = new ArrayList<AppsItemInfo>();
									for (int i = 0; i < appList.size(); i++) {
										PackageInfo pInfo = appList.get(i);
										AppsItemInfo aii = new AppsItemInfo();
										aii.setIcon(pManager
												.getApplicationIcon(pInfo.applicationInfo));
										aii.setLabel(pManager
												.getApplicationLabel(pInfo.applicationInfo)
												.toString());
										aii.setPackageName(pInfo.applicationInfo.packageName);
										// Entries whose label equals the local_setting string or
										// contains the allKey string are left out, so list can be
										// shorter than appList.
										if (!aii.getLabel()
												.equals(getResources()
														.getString(R.string.local_setting))
												&& !aii.getLabel().contains(getResources().getString(R.string.allKey)))
											list.add(aii);
									}
									adapter = new AppAdapter(list, mActivity);
									// The dialog is closed only when the stored versionName
									// contains "E" or "V"; with no stored value the default empty
									// string matches neither.
									if (SharedPreferencesUtil.getString(
											mActivity, "versionName", "").contains("E")||
											SharedPreferencesUtil.getString(
													mActivity, "versionName", "").contains("V")
									) {
										mActivity.closeDialog();
									}
									gv_appList.setAdapter(adapter);
									gv_appList
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												public void onItemClick(
														AdapterView<?> parent,
														View view,
														int position, long id) {
													// The tapped position is marked in the adapter and
													// redrawn before launching the package's launch
													// intent, and the launch happens only while the
													// fragment is still attached.
													adapter.setCurrentPos(position);
													adapter.notifyDataSetChanged();
													Intent myintent = mActivity
															.getPackageManager()
															.getLaunchIntentForPackage(
																	list.get(position)
																			.getPackageName());
													if (isAdded())
														mActivity
																.startActivity(myintent);
												}
											});
								}else{
									noThirdApp_tv.setVisibility(View.VISIBLE);
								}
							}
						}
					});

				}
			}).start();
			SharedPreferencesUtil.putBoolean(mActivity, "isBT",
					false);
		}else{
			if(mActivity!=null)
			ToastUtil.show(mActivity,"系统异常:界面未绑定主活动界面");
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent currentVoumeEvent) {
		// The level is multiplied by 80 and divided by the stored maximum (default 31); e.g. 15 of
		// 31 gives 38.7, which the int cast stores as 38.
		float music = (float) 80 * currentVoumeEvent.getCurrentVomlue() / SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
		SharedPreferencesUtil.putInt(
				mActivity,
				"musicVolumeValue",
				(int) music);
	}
}
