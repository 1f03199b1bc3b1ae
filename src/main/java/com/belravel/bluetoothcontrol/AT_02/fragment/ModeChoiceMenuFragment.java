/*
 * Shows the list of EQ modes and marks the one saved under "currentEqMode" as selected. Tapping a
 * different row sends that mode to the device through MCUComm and saves it; tapping the selected
 * row again toggles its expanded content. A pen click on a mode row loads that mode's eleven
 * stored band gains into an EQPop. A channel pen click opens a dialog whose choice is written back
 * to the last row of the list. The fields set in initContentView are shared by every listener it
 * installs and by showChannelDialog.
 */
package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belravel.bluetoothcontrol.AT_02.MenuPop.EQPop;
import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.adapter.ModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeChoiceMenuFragment extends BaseFragment {

	private BrowserActivity mActivity;
	private MediaServiceManager mediaManager;
	/**
	 * Holds one ChoiceItem per entry of R.array.at_02_mode_menu, in array order, so a list
	 * position is also the mode byte sent to the device and picks the EQ key prefix.
	 */
	private List<ChoiceItem> mList;
	/**
	 * Index into mList of the selected mode; it starts at the row matching the saved mode and
	 * changes only in the item click listener.
	 */
	private int mCurrentChoice;
	/**
	 * Display name of the saved mode, compared by equality with the menu strings to find the row
	 * to select.
	 */
	private String tv_currentEqMode;
	private ModeMenuAdapter mAdapter;
	/**
	 * One popup reused across pen clicks; it is also closed by Back and by a connect event.
	 */
	private EQPop mEqPop;
	private View mViewContent;
	/**
	 * Eleven band gains handed to the popup, rebuilt on each pen click.
	 */
	private float[] eqs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void BlueStateEvent(BlueStateEvent blueStateEvent) {
		if(!blueStateEvent.isDisconnect) {
			if(mEqPop != null) {
				mEqPop.closePop();
				EventBus.getDefault().unregister(this);
			}
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initContentView(View ContentView) {
		EventBus.getDefault().register(this);
		mActivity = (BrowserActivity) getActivity();
		// Kept across calls, so the manager is fetched from the activity only once per fragment
		// instance.
		if (mediaManager == null) {
			mediaManager = mActivity.getMediaManager();
		}
		mViewContent = ContentView;
		ListView lv_menu = (ListView) ContentView.findViewById(R.id.lv_input_menu);

		if (mEqPop == null){
			mEqPop = new EQPop(mActivity);
		}

		// Back is consumed (true) only while the EQ popup is showing, and it closes the popup;
		// otherwise false lets the activity handle Back.
		mActivity.setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
			@Override
			public boolean onBackPressed() {
				if(mEqPop!=null){
					if(mEqPop.isShowing()){
						mEqPop.closePop();
						return true;
					}else{
						return false;
					}
				}
				return false;
			}
		});

		/**
		 * 0 默认模式
		 * 1 音乐模式
		 * 2 影院模式
		 * 3 新闻模式
		 */
		int currentEq = SharedPreferencesUtil.getint(mActivity, "currentEqMode", 0);
		//根据currentEq的值设定默认选中的EQ模式
		switch (currentEq) {
			case 0:
				tv_currentEqMode = getResources().getString(R.string.puer_mode);
				break;
			case 1:
				tv_currentEqMode = getResources().getString(R.string.music_mode);
				break;
			case 2:
				tv_currentEqMode = getResources().getString(R.string.movie_mode);
				break;
			case 3:
				tv_currentEqMode = getResources().getString(R.string.news_mode);
				break;
		}
		
		// Row i is named temp[i]; the row equal to tv_currentEqMode is flagged and its index kept
		// in multichannel, which stays 0 if nothing matches. For example, saved mode 2 yields the
		// movie_mode string, and if that is the third array entry, row 2 is selected.
		mList = new ArrayList<ChoiceItem>();
		String[] temp = getResources().getStringArray(R.array.at_02_mode_menu);
		int multichannel = 0;
		for (int i = 0, length = temp.length; i < length; i++) {
			ChoiceItem itemModel = new ChoiceItem();
			itemModel.setName(temp[i]);
			if (tv_currentEqMode.equals(temp[i])) {
				itemModel.setCurrentChoice(true);
				multichannel = i;
			} else {
				itemModel.setCurrentChoice(false);
			}
			itemModel.setShowContent(false);
			mList.add(itemModel);
		}
		mAdapter = new ModeMenuAdapter(mActivity, mList , mediaManager);
		mAdapter.setType(1);
		//设置当前选中的EQ模式
		mCurrentChoice = multichannel;
		mAdapter.setmCurrentChoice(mCurrentChoice);
		lv_menu.setAdapter(mAdapter);
		lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with mode 1 selected, tapping row 3 sends byte 3, saves 3, clears row
				// 1's flags and makes 3 current; tapping row 1 instead flips row 1's showContent
				// flag.
				if (position != mCurrentChoice) {
					// 切换EQ模式
					MCUComm.sendEqInputMode(mediaManager, (byte)position);
					//存储选中的 Eq 模式
					SharedPreferencesUtil.putInt(mActivity, "currentEqMode", position);
					// The old row's flags are cleared before mCurrentChoice moves on, while it
					// still points at that row.
					mList.get(mCurrentChoice).setCurrentChoice(false);
					mList.get(mCurrentChoice).setShowContent(false);
					mCurrentChoice = position;
					mAdapter.setmCurrentChoice(mCurrentChoice);
					mList.get(position).setShowContent(false);
					// Notifying after all list edits redraws the list once, with both rows
					// updated.
					mAdapter.notifyDataSetChanged();
				} else {
					if (mList.get(mCurrentChoice).isShowContent()) {
						mList.get(mCurrentChoice).setShowContent(false);
					} else {
						mList.get(mCurrentChoice).setShowContent(true);
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		//EQ弹窗
		mAdapter.setOnPenClickListener(new ModeMenuAdapter.OnPenClickListener() {
			@Override
			public void onTonePenClick(int position) {
				// A fresh array starts at all zeros, so a position outside 0–3 reaches the popup
				// with all eleven bands at 0.0f.
				eqs = new float[11];
				switch (position) {
					// Position p reads the keys prefixed EQ(p+1)_, one per band from 30 to 16k,
					// each defaulting to 0.0f; position 0 reads EQ1_30 into eqs[0] through EQ1_16k
					// into eqs[10].
					case 0:
						eqs[0] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_30", 0.0f);
						eqs[1] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_60", 0.0f);
						eqs[2] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_130", 0.0f);
						eqs[3] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_260", 0.0f);
						eqs[4] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_500", 0.0f);
						eqs[5] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_800", 0.0f);
						eqs[6] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_1k", 0.0f);
						eqs[7] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_2k", 0.0f);
						eqs[8] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_4k", 0.0f);
						eqs[9] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_8k", 0.0f);
						eqs[10] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_16k", 0.0f);
						break;
					case 1:
						eqs[0] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_30", 0.0f);
						eqs[1] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_60", 0.0f);
						eqs[2] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_130", 0.0f);
						eqs[3] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_260", 0.0f);
						eqs[4] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_500", 0.0f);
						eqs[5] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_800", 0.0f);
						eqs[6] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_1k", 0.0f);
						eqs[7] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_2k", 0.0f);
						eqs[8] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_4k", 0.0f);
						eqs[9] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_8k", 0.0f);
						eqs[10] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_16k", 0.0f);
						break;
					case 2:
						eqs[0] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_30", 0.0f);
						eqs[1] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_60", 0.0f);
						eqs[2] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_130", 0.0f);
						eqs[3] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_260", 0.0f);
						eqs[4] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_500", 0.0f);
						eqs[5] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_800", 0.0f);
						eqs[6] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_1k", 0.0f);
						eqs[7] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_2k", 0.0f);
						eqs[8] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_4k", 0.0f);
						eqs[9] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_8k", 0.0f);
						eqs[10] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_16k", 0.0f);
						break;
					case 3:
						eqs[0] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_30", 0.0f);
						eqs[1] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_60", 0.0f);
						eqs[2] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_130", 0.0f);
						eqs[3] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_260", 0.0f);
						eqs[4] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_500", 0.0f);
						eqs[5] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_800", 0.0f);
						eqs[6] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_1k", 0.0f);
						eqs[7] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_2k", 0.0f);
						eqs[8] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_4k", 0.0f);
						eqs[9] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_8k", 0.0f);
						eqs[10] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_16k", 0.0f);
						break;
				}
				// The popup gets the content view, the gains, the row's name, the mode index and
				// the media manager.
				mEqPop.openPop(mViewContent, eqs, mList.get(position).getName() ,position,mediaManager);
			}

			@Override
			public void onChannelPenClick() {
				showChannelDialog();
			}
		});
	}

	/**
	 * Builds a choice dialog from R.array.channel_singal_sp and flags the entry equal to the
	 * channel stored on the last row of mList. If no entry matches, index 0 is still handed to the
	 * adapter as the choice, but no item is flagged.
	 */
	public void showChannelDialog() {
		List<ChoiceItem> tempList;
		View view_dialog = LayoutInflater.from(mActivity).inflate(R.layout.dialogcontent, null);
		final AlertDialog channellDialog = new AlertDialog.Builder(mActivity).setIcon(null).setView(view_dialog).create();
		ListView lv_subwoofer = (ListView) view_dialog.findViewById(R.id.lv_dialog);
		String[] temp = mActivity.getResources().getStringArray(R.array.channel_singal_sp);

		tempList = new ArrayList<ChoiceItem>();
		int multichannel = 0;
		for (int i = 0, length = temp.length; i < length; i++) {
			ChoiceItem itemModel = new ChoiceItem();
			itemModel.setName(temp[i]);
			if (mList.get(mList.size() - 1).getCurrentChannel().equals(temp[i])) {
				itemModel.setCurrentChoice(true);
				multichannel = i;
			}
			tempList.add(itemModel);
		}
		final InputOrModeMenuAdapter choiceAdapter = new InputOrModeMenuAdapter(mActivity, tempList);
		choiceAdapter.setType(0);
		lv_subwoofer.setAdapter(choiceAdapter);

		choiceAdapter.setmCurrentChoice(multichannel);
		lv_subwoofer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking an entry closes the dialog and stores its name on the last mode row,
				// then redraws the mode list.
				channellDialog.cancel();
				mList.get(mList.size() - 1).setCurrentChannel(tempList.get(position).getName());
				mAdapter.notifyDataSetChanged();
			}
		});
		channellDialog.show();
	}

	@Override
	public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
		super.setOnBackPressListener(onBackPressListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// BlueStateEvent may already have unregistered this fragment, so the check avoids a second
		// unregister.
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public int getContentView() {
		// Layout that supplies the lv_input_menu list used in initContentView.
		return R.layout.mode_choice_menu;
	}


}
