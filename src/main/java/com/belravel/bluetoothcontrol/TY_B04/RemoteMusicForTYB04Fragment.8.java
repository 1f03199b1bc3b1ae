package com.belravel.bluetoothcontrol.TY_B04;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants  {

	private LinearLayout mll_nofile;
	private ListView mListView;
	private TextView mMusicNameText;

	private MusicLvAdapter mMusicListAdapter;//歌曲列表适配器
	private MusicLvAdapterForLove mMusicLvAdapterForLove;//我的喜爱


	private MediaServiceManager mediaManager;

	private BrowserActivity mActivity;


	private int mFileCount;//全部的目录数
	private int mFileDownLoadedSum = 0;//下载目录的总数
	private int count=0;//全部的目录数+文件数
	private int mMusicCount;//全部的文件数；
	private int mMusicLoadedSum = 0;//下载文件的总数

	private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();//所有的音乐集合
	private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();//下载同步列表数据
	private ProgressDialog mProgressDialog;//获取列表进度对话框
	private ProgressDialog mProgressDialogForSyn;//同步我的喜爱列表进度对话框
	private int isPoint =0;
	private boolean isOpen=false;
	private CurrentPathDataEvent currentPathDataEvent;
	private MCUMusicData.MusicEntry mCurrentMusicEntry;//当前播放的歌曲
	private boolean isNext = false;//下一首
	private boolean isPreviousong=false;//上一首
	private boolean isItemsongClick=false;//列表歌曲点击
	private boolean isPlayEnd=false;//歌曲播放结束
	private boolean isFirst = true;//是否是第一次进入
	private int mCurrentPostion = -1;//当前position
	private boolean isGetCount=true;
	private boolean isUp = false;
	Handler handler_at =new Handler();//定时器
	private Handler handler_nodatabackat = new Handler();//无歌曲返回定时器
	private void openDialog() {
		// The dialog and its key listener are created once and reused on later calls.
		if(mProgressDialog==null){
			mProgressDialog= ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.scanning));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
			/**
			 * 设置进度条对话框监听事件
			 */
			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Auto-repeat presses are ignored. The dialog closes once more than 2 presses
					// have been counted, and returning true consumes every key, so back alone
					// cannot dismiss it.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						showToast(getResources().getString(R.string.message_progress_quit));
						isPoint++;
						if(isPoint>2){
							closeDialog();
						}

					}
					return true;
				}
			});
		}else {
			if(!mProgressDialog.isShowing()){
				mProgressDialog.show();
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void EmptyDataEventlistener(EmptyDataEvent emptyDataEvent){
		if(emptyDataEvent.isDataEmpty()){
			closeDialogForSyn();
			// The alert is shown only while the fragment is attached, because getResources needs
			// an attached fragment.
			if(mActivity!=null&&this.isAdded()){
				Alerter.create(mActivity)
						.setTitle(getResources().getString(R.string.reminder_twe))
						.setText(getResources().getString(R.string.no_love_song))
						.setBackgroundColorRes(R.color.colorPrimary)
						.setDuration(2000)
						.show();
			}
		}
	}


	/**
	 * 打开同步我的喜爱列表进度条对话框
	 */
	private void openDialogForSyn() {
		if(mProgressDialogForSyn==null){
			mProgressDialogForSyn = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.syn));
			// Unlike the scanning dialog, this one can be dismissed with back.
			mProgressDialogForSyn.setCancelable(true);
			mProgressDialogForSyn.setCanceledOnTouchOutside(false);
		}
		mProgressDialogForSyn.show();

	}


	public void closeDialogForSyn() {
		if(mProgressDialogForSyn ==null){
			return;
		}
		if(mProgressDialogForSyn.isShowing()){
			mProgressDialogForSyn.dismiss();
		}
	}

	public void closeDialog() {
		if(mProgressDialog==null){
			return;
		}
		if(mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		isOpen=false;
	}

	private void recycleCount(){// 重新统计数目,避免重复添加
		mFileCount = 0;
		mFileDownLoadedSum = 0;
		count = 0;//首次默认目录数+文件数为0
		mMusicCount = 0;
		mMusicLoadedSum = 0;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetCountListener(FileAndMusicCountEvent FileAndMusicCountEvent) {
		// The counters are reset before the event is read, so a null event leaves every count at
		// zero.
		recycleCount();//重置
		if(FileAndMusicCountEvent==null){
			isGetCount = true;
		}else {
			// Records that the device answered and cancels both pending timeouts. Without this,
			// the no-data handlers would still fire after the counts have arrived.
			SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 1);
			handler_at.removeCallbacks(myRunnableForAt);
			SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 1);
			handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);
			isUp = false;
			mFileCount = FileAndMusicCountEvent.getFileCount();
			mMusicCount =FileAndMusicCountEvent.getMusicCount();
			count =mMusicCount+mFileCount;
			// With no directories and no songs, the empty view replaces the list and any old
			// entries are dropped.
			if(count==0){
				closeDialog();
				mListView.setVisibility(View.GONE);
				mll_nofile.setVisibility(View.VISIBLE);
				mMusicPlayDataList.clear();
				mMusicListAdapter.notifyDataSetChanged();
			}else {
				// Type 1 asks for directories and type 2 for songs. Each request asks for at most
				// 3 entries, so 5 directories gives a request for 3 and 2 directories gives a
				// request for 2. Songs are requested here only when there are no directories.
				if (mFileCount > 0) {
					if(mFileCount>6){
						sendRequestDevice((byte) 1,(byte)3);
					}else if(mFileCount>=3&&mFileCount<=6){
						sendRequestDevice((byte) 1,(byte)3);
					}else if(mFileCount<3){
						sendRequestDevice((byte) 1,(byte)mFileCount);
					}
				}
				if(mFileCount==0&&mMusicCount>0){
					if(mMusicCount>6){
						sendRequestDevice((byte) 2,(byte)3);
					}else if(mMusicCount>3&&mMusicCount<=6){
						sendRequestDevice((byte) 2,(byte)3);
					}else if(mMusicCount<=3){
						sendRequestDevice((byte) 2,(byte)mMusicCount);
					}
				}
			}

		}

		// Cleared on every count event. This means the one-time positioning by device index
		// happens only before the first count arrives.
		isFirst=false;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void IsSupportEventLiseter(IsSupportEvent IsSupportEvent){
		if(IsSupportEvent.isSupport()){
			if(mActivity!=null&&this.isAdded()){
				Alerter.create(mActivity)
						.setTitle(getResources().getString(R.string.reminder_twe))
						.setText(getResources().getString(R.string.Song_not_support))
						.setBackgroundColorRes(R.color.colorPrimary)
						.setDuration(1000)
						.show();
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetCurrentPathListener(CurrentPathDataEvent CurrentPathDataEvent){

		if(CurrentPathDataEvent!=null){
			currentPathDataEvent = CurrentPathDataEvent;
			if(mCurrentMusicEntry.name!=null){
				if(mCurrentMusicEntry.name.equals("")&&mCurrentPostion!=-1&&SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)!=3) {
					// These branches run only when the device reports an empty song name, a
					// position is already known and mode 3 (the favourites list) is not active.
					// The first two cover a fully loaded list, the next two a list still being
					// fetched.
					if (isNext & mMusicPlayDataList.size() == (mFileCount + mMusicCount) && mCurrentPostion != (mFileCount + mMusicCount) - 1) {
						mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
						mMusicListAdapter.notifyDataSetChanged();
						mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
						mCurrentPostion++;
						setSelection(mCurrentPostion);
						isNext = false;
					} else if (isNext & mMusicPlayDataList.size() == (mFileCount + mMusicCount) && mCurrentPostion == (mFileCount + mMusicCount) - 1) {//最后一首时的下一首,回到第一首歌曲
						// Wrapping goes to index mFileCount, because directories fill positions 0
						// to mFileCount-1. For example, 2 directories and 5 songs give a last
						// position of 6, and the wrap lands on 2.
						mMusicListAdapter.setSelectItem(mFileCount);
						mMusicListAdapter.notifyDataSetChanged();
						mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
						mCurrentPostion = mFileCount;
						setSelection(mCurrentPostion);
						isNext = false;
					} else if (isNext & mMusicPlayDataList.size() != (mFileCount + mMusicCount) && mCurrentPostion != (mMusicPlayDataList.size() - 1)) {//请求数据过程中的下一首
						mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
						mMusicListAdapter.notifyDataSetChanged();
						mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
						mCurrentPostion++;
						setSelection(mCurrentPostion);
						isNext = false;
					} else if (isNext & mMusicPlayDataList.size() != (mFileCount + mMusicCount) && mCurrentPostion == (mMusicPlayDataList.size() - 1)) {//请求数据过程中的下一首
						if(mediaManager!=null) {
							ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
						}
						if(mHandler!=null){
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
									mMusicListAdapter.notifyDataSetChanged();
									mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
									mCurrentPostion++;
									setSelection(mCurrentPostion);
									isNext = false;
								}
							}, 800);
						}

					} else if (isPreviousong) {//上一首
						mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
						mMusicListAdapter.notifyDataSetChanged();
						mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
						mCurrentPostion--;
						isPreviousong = false;
					} else if (isItemsongClick) {//列表歌曲点击
						mMusicListAdapter.setSelectItem(mCurrentPostion);
						mMusicListAdapter.notifyDataSetChanged();
						mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
						isItemsongClick = false;
					} else if (isPlayEnd) {//歌曲播完播放下一首
						// Waits 800 ms, then moves to the next song, or wraps to the first song
						// (index mFileCount) after the last one.
						if(mHandler!=null){
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mCurrentPostion != (mFileCount + mMusicCount) - 1) {
										mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
										mMusicListAdapter.notifyDataSetChanged();
										mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
										mCurrentPostion++;
										setSelection(mCurrentPostion);
									} else {
										mMusicListAdapter.setSelectItem(mFileCount);
										mMusicListAdapter.notifyDataSetChanged();
										mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
										mCurrentPostion = mFileCount;
										setSelection(mCurrentPostion);
									}
									isPlayEnd = false;
								}
							}, 800);
						}
					}
				}else{
					// A non-empty name means the device named the track itself, so all pending
					// navigation flags are dropped.
					isNext=false;
					isPreviousong=false;
					isItemsongClick=false;
					isPlayEnd=false;
					if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)!=3){
						if(isFirst){
							if(mListView!=null&&mMusicListAdapter!=null){
								//只读一次进行列表定位
								mListView.setSelection(mCurrentMusicEntry.index-1);
								mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index-1);
								mMusicListAdapter.notifyDataSetChanged();
							}
						}else {
							// Names are matched only while the list shows the device's current
							// path, and the first name that matches is used.
							if(mMusicPlayDataList.size()>0&&getCurrentPath().equals(currentPathDataEvent.getPath())){
								for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
									if(mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)){
											mCurrentPostion = i;
											mMusicListAdapter.setSelectItem(i);
											mMusicListAdapter.notifyDataSetChanged();
											setSelection(mCurrentPostion);
										break;
									}
								}
							}

							// When the playing song is the last loaded entry and the list is
							// incomplete, the next batch is fetched early and the selection is
							// restored after 800 ms.
							if((mCurrentPostion == mMusicPlayDataList.size()-1)&&mCurrentPostion!=-1&&mMusicPlayDataList.size()!=(mFileCount + mMusicCount)){//缓存
								if(mediaManager!=null) {
									ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
								}
								if(mHandler!=null){
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											setSelection(mCurrentPostion);
										}
									}, 800);
								}

							}
							// When no entry has matched, -1 is passed to the adapter.
							if(mCurrentPostion==-1){
								mMusicListAdapter.setSelectItem(mCurrentPostion);
								mMusicListAdapter.notifyDataSetChanged();
							}
						}
					}else {
						//选择我的喜爱
						if(mMusicPlayDataListForLove.size()>0&&getCurrentPath().equals(currentPathDataEvent.getPath())){
							for (int i = 0, size = mMusicPlayDataListForLove.size(); i < size; i++) {
								if(mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)){
									mCurrentPostion = i;
									mMusicLvAdapterForLove.setSelectItem(i);
									mMusicLvAdapterForLove.notifyDataSetChanged();
									break;
								}else {
									// Every entry that does not match resets the position to -1,
									// and the loop stops at a match, so -1 after the loop means no
									// match was found.
									mCurrentPostion = -1;
								}
							}
							if(mCurrentPostion==-1){
								mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
								mMusicLvAdapterForLove.notifyDataSetChanged();
							}
						}else {
							// Returns if the favourites list is empty or shows a different path.
							return;
						}
					}
				}
			}

		}

	}


}
