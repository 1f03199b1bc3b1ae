package com.belravel.bluetoothcontrol.TY50;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMusicEntryChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.StopMusicEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Playback UI driven by main-thread EventBus events. Stored mode 3 ("currentMode_ty_b03") plays
 * the local love list. Other modes forward commands to the device through the media manager.
 */
public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {
	private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();

	/**
	 * -1 means no mode has been read from the activity yet.
	 */
	private int mMode = -1;

	private LinearLayout mll_nofile;

	private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

	private int mFileCount;

	private int mMusicCount;

	private int mMusicLoadedSum;

	private TextView mCurrentText;

	/**
	 * -1 means no love entry is selected.
	 */
	private int mPositionForLove = -1;

	private boolean iSmyLove = false;

	private Handler handler_nodatabackat = new Handler();

	private boolean isPlaying;

	private boolean isSucess;
	private BrowserActivity mActivity;
	private MediaServiceManager mediaManager;
	private ListView mListView;
	private MusicLvAdapter mMusicListAdapter;
	private SeekBar mSeekBar;
	private ImageButton mPlayPauseButton;
	private ImageButton mNextButton;
	private ImageButton mPreviousButton;

	private MusicLvAdapterForLove mMusicLvAdapterForLove;

	private ImageButton mBackButton;
	private ImageButton mForwardButton;

	private long currentTime = 0L;
	private boolean isPrevious = false;
	private boolean isFirstSongNotExsist = false;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void isExistEventLiseter(IsExistEvent event) {
		boolean isExist = event.isExist();
		if (isExist) {
			int ty_b03mode = SharedPreferencesUtil.getint(mActivity,
					"currentMode_ty_b03", -1);
			if (ty_b03mode == 3) {
				showToast(getResources().getString(R.string.song_no_exsit));
				// mPositionForLove must still index the missing entry here, because the list is
				// reloaded only after the delete.
				mLoveMusic_TY_Bis
						.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
				List<MusicPlayData> allMusic = mLoveMusic_TY_Bis
						.getAllMusic();
				if (allMusic.size() > 0) {
					mMusicPlayDataListForLove.clear();
					mMusicPlayDataListForLove.addAll(allMusic);
					mListView.setAdapter(mMusicLvAdapterForLove);
					mMusicLvAdapterForLove.notifyDataSetChanged();
					// Going back from a missing first song wraps to the last entry. Otherwise,
					// going back steps one before the deleted position.
					if(isFirstSongNotExsist && isPrevious){
						mPositionForLove=mMusicPlayDataListForLove.size()-1;
						isFirstSongNotExsist=false;
					}else if(isPrevious){
						mPositionForLove=mPositionForLove-1;
					}
					// If the deleted entry was the last one, the old position now equals the list
					// size, so playback wraps to index 0.
					if (mPositionForLove != mMusicPlayDataListForLove.size()) {
						mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
						playMusicOfLove(mPositionForLove);
					} else {
						mPositionForLove = 0;
						mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
						playMusicOfLove(mPositionForLove);
					}
					isItemClick=true;
					isPrevious=false;
					mCurrentPostion = mPositionForLove;
				} else {
					// No love entries remain, so the list is hidden, the empty view is shown and
					// all playback controls are disabled.
					mMusicPlayDataListForLove.clear();
					if(mMusicPlayDataListForLove.size()==0){
						mListView.setVisibility(View.INVISIBLE);
						mll_nofile.setVisibility(View.VISIBLE);
						mPlayPauseButton.setEnabled(false);
						mNextButton.setEnabled(false);
						mPreviousButton.setEnabled(false);
						mBackButton.setEnabled(false);
						mForwardButton.setEnabled(false);
					}
				}

			}
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onStopMusicEvent(StopMusicEvent event) {
		// In this event, a true isPlaying() value means playback has stopped.
		isStop = event.isPlaying();
		if(isStop){
			mMusicListAdapter.stopAnimal();
			mMusicListAdapter.setPlayState(1);
			mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
			stopRotatoAnimation();
		}
	}

	// =============================== Listeners ==============================
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onScanningCompleteEvent(ScanningCompleteEvent event) {

		// The media manager is fetched lazily, because this event can arrive before it is set.
		if (mediaManager == null)
			mediaManager = mActivity.getMediaManager();
		isSucess = event.isSucess();
		if (isSucess) {
			int ty_b03mode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
			    if (ty_b03mode != 3) {
					mMode = mActivity.getmMode();
					// The input mode is sent to the device only for modes other than 0, 5 and the
					// unset value -1.
					if (mMode != 0 && mMode != -1 && mMode != 5) {
						MCUComm.senMusicInputMode(mediaManager, (byte)mMode);
					}
					// The current track is queried after 200 ms. The root listing is entered after
					// 2000 ms.
					if (mHandler != null) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								getCurrentMusic();
							}
						},200);
					}
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							enterRoot();
							SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
							// The "havebackDataTY" flag is reset first, then a 5000 ms (1000*5)
							// check is scheduled.
							handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,1000*5);
						}
					},2000);

					SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);

				}
		}
	}

	private boolean isfast_forwarding = false;
	private boolean isBacking = false;
	private boolean isStop = false;
	private boolean isStopForDeleteCurrentMusicEntry = false;
	private boolean isFirstIntoLove = false;
	private boolean isPlayEnd = false;
	private boolean isOver = false;
	private boolean isHasChange = false;
	private boolean isItemClick = false;
	private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCurrentTimeChangEvent(CurrentTimeDataEvent event) {
		// isFirstIntoLove suppresses exactly one time update; it is reset after use.
		if(!isFirstIntoLove) {
			if (isStopForDeleteCurrentMusicEntry) {
				mCurrentText.setText(getResources().getString(R.string.time_zero));
			} else {
				mCurrentText.setText(Utils.showMusicTime(event.getCurrentTime()));
				Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: " + event.getCurrentTime());
				mSeekBar.setProgress(event.getCurrentTime());
				isOver = false;
			}
			isFirstIntoLove = false;
		}
		// This flag affects only the next time update, which shows zero instead of the reported
		// time.
		isStopForDeleteCurrentMusicEntry=false;
		int ty_b03mode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
		    if (ty_b03mode == 3) {
				// The track counts as finished when the reported time equals its duration. A
				// total_time of 0 means no duration is known, and every end check is skipped.
				if(event.getCurrentTime() == total_time && total_time != 0){
						isMotionFinish=true;
						if (isfast_forwarding) {
							mForwardButton.setBackgroundResource(R.mipmap.forward);
							isfast_forwarding = false;
							isHasChange = true;
							if(mMusicPlayDataListForLove.size() == 1){
								playMusicOfLove(0);
								mPositionForLove=mCurrentPostion=0;
							}else if(mCurrentPostion+1 == mMusicPlayDataListForLove.size()){
								playMusicOfLove(0);
								mPositionForLove=mCurrentPostion=0;
							}else if(mCurrentPostion+2 == mMusicPlayDataListForLove.size()){
								playMusicOfLove(mCurrentPostion+1);
								mPositionForLove=++mCurrentPostion;
							}else{
								playMusicOfLove(mCurrentPostion+1);
								mPositionForLove=++mCurrentPostion;
							}
							// Zeroing total_time stops later time events for the same track from
							// advancing a second time.
							total_time = 0;
						}
					isSure = true;
					mNextButton.setEnabled(true);
					mPreviousButton.setEnabled(true);
					mBackButton.setEnabled(true);
					mForwardButton.setEnabled(true);
					mPlayPauseButton.setEnabled(true);
					mListView.setEnabled(true);
					mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
					mMusicLvAdapterForLove.notifyDataSetChanged();
				}else if(total_time - event.getCurrentTime() == 1 && total_time != 0){
					if(isfast_forwarding){
						//do nothing
					}else{
						if(mCurrentPostion+1 == mMusicPlayDataListForLove.size()){
							mediaManager.pauseForLove();
							playMusicOfLove(0);
							mPositionForLove=mCurrentPostion=0;
						}else if(mCurrentPostion+2 == mMusicPlayDataListForLove.size()){
							mediaManager.pauseForLove();
							playMusicOfLove(mCurrentPostion+1);
							mPositionForLove=++mCurrentPostion;
						}else{
							mediaManager.pauseForLove();
							playMusicOfLove(mCurrentPostion+1);
							mPositionForLove=++mCurrentPostion;
						}
						mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
						mMusicLvAdapterForLove.notifyDataSetChanged();
					}
					total_time=0;
				}else if(isBacking){
						// Subtracting the current time leaves total_time only when the reported
						// time is 0, so this fires once rewinding has reached the start of the
						// track (for example, 180 - 0 == 180).
						if(total_time - event.getCurrentTime() == total_time && total_time != 0 ) {
							mBackButton.setBackgroundResource(R.mipmap.back);
							isSureForBack = true;
							isBacking=false;
							if(mMusicPlayDataListForLove.size() > 1){
								// Stepping back from index 0 wraps around to the last love entry.
								if(mCurrentPostion-1 >= 0) {
									playMusicOfLove(mCurrentPostion-1);
									if(mCurrentPostion-1 > 0 ){
										mCurrentPostion = mCurrentPostion-1;
									}else{
										mCurrentPostion = 0;
									}
								}else{
									playMusicOfLove(mMusicPlayDataListForLove.size()-1);
									mCurrentPostion = mMusicPlayDataListForLove.size()-1;
								}
							}else{
								playMusicOfLove(0);
								mCurrentPostion = 0;
							}
							total_time=0;
							mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
							mMusicLvAdapterForLove.notifyDataSetChanged();
							mNextButton.setEnabled(true);
							mPreviousButton.setEnabled(true);
							mBackButton.setEnabled(true);
							mForwardButton.setEnabled(true);
							mPlayPauseButton.setEnabled(true);
							mListView.setEnabled(true);
					}
				}
			}else {
				if (isfast_forwarding || isBacking) {
					if(event.getCurrentTime() == total_time && total_time != 0){
						if(isfast_forwarding) {
							mForwardButton.setBackgroundResource(R.mipmap.forward);
							isfast_forwarding = false;
							if(mediaManager!=null){
								mediaManager.nextM();
							}
							total_time = 0;
							isSure = true;
							mNextButton.setEnabled(true);
							mPreviousButton.setEnabled(true);
							mBackButton.setEnabled(true);
							mPlayPauseButton.setEnabled(true);
							mListView.setEnabled(true);
						}
					}else {
						if(isBacking) {
							if( total_time - event.getCurrentTime() == total_time && total_time != 0) {
								mBackButton.setBackgroundResource(R.mipmap.back);
								isSureForBack = true;
								isBacking=false;
								if(mediaManager!=null){
									mediaManager.previousM();
								}
								total_time = 0;
								mNextButton.setEnabled(true);
								mPreviousButton.setEnabled(true);
								mForwardButton.setEnabled(true);
								mBackButton.setEnabled(true);
								mPlayPauseButton.setEnabled(true);
								mListView.setEnabled(true);
								return;
							}
						}
						if (event.getCurrentTime() == total_time && total_time != 0) {
									// Last loaded entry reached but more files remain: request the next batch
									if(mCurrentPostion == mMusicPlayDataList.size()-1
											&& mMusicPlayDataList.size()!= mFileCount+mMusicCount){
										if(mediaManager!=null){
										// The next batch is requested starting after the
										// mMusicLoadedSum entries already loaded.
										ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 0x03, mMusicLoadedSum);
										}
									}
							isPlayEnd = true;
						}
					}
				}
			}
	}

	private int mCurrentPostion = -1;
	private boolean isSure = true;
	private boolean isSureForBack = true;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMusicUIChangedListenerEvent(CurrentStateEvent event) {
		isPlaying = event.isPlaying();
		SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTY_B03", isPlaying);
		// While a fast-forward or rewind is unconfirmed, the isPlaying field is forced to true.
		// The stored preference and updateStateChanged both receive the raw event value.
		if(!isSure){
			isPlaying=true;
		}
		if(!isSureForBack){
			isPlaying=true;
		}
		updateStateChanged(event.isPlaying());
	}

	private MCUMusicData.MusicEntry mCurrentMusicEntry;
	private int total_time;
	private boolean isMotionFinish = false;

	private boolean posForswitch = false;
	private boolean postoLove = false;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent event) {
		// One entry event is ignored while switching into the love list. posForswitch is cleared
		// afterwards, so only that single event is dropped.
		if (posForswitch && iSmyLove  && !postoLove) {
			mCurrentMusicEntry = null;
		} else {
			mCurrentMusicEntry = event.getEntry();
			// The entry's duration becomes the reference that the time handler compares against to
			// detect track end.
			total_time = mCurrentMusicEntry.duration;
			refreshUIWidget(event.getEntry());
		}
		posForswitch = false;
	}
}
