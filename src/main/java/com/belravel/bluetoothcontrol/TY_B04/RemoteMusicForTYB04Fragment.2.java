package com.belravel.bluetoothcontrol.TY_B04;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.OnClickEvent;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.lyric.LyricView;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants {

	public boolean isUsb() {
		return isUsb;
	}

	public void setUsb(boolean isUsb) {
		this.isUsb = isUsb;
	}

	private BrowserActivity mActivity;
	/**音控对象**/
	private MediaServiceManager mediaManager;

	private LinearLayout mll_nofile;
	private int mFileCount;
	private MusicLvAdapter mMusicListAdapter;

	private ListView mListView ;

	private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();

	private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();

	private boolean isPlaying;

	private boolean isSucess;

	private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
 	
 	private boolean isVisible;


 	
	private LyricView mLyricView;

	private boolean isNoNeed = true;
	
	private boolean isFirstIntoLove = false;

	private RelativeLayout mBottom;
	
	private boolean isNext = false;
	
	private boolean isPreviousong = false;
	
	private boolean isUsb = false;

	private MusicLvAdapterForLove mMusicLvAdapterForLove;
	
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private boolean isOver = false;
	
	private int mPositionForLove = -1;

	private boolean isOK = true;
	
	private AudioManager am;
	
	private int maxVolume;

	private Toast mToast;
	
	private boolean isFirst = true;
	
	private int mCurrentPostion = -1;
	
	private boolean isStopAnim = false;
	
	private int mMode = -1;
	
	private boolean iSPreload = false;
	
	private boolean isRegist = false;
	
	private Handler handler_nodatabackat = new Handler();

	private boolean isPrevious = false;

	private boolean isFirstSongNotExsist = false;

	private View.OnClickListener mOnClickListener = new OnClickEvent(1000L) {
		@Override
		public void singleClick(View view) {
			switch (view.getId()) {
				case R.id.musicNextButton:
					// mode 3 plays from the favourites list kept in the app
					if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1) == 3) {
						isFirstIntoLove = false;
						// Next wraps from the last favourite back to index 0, e.g. with 5
						// favourites index 4 goes to 0. An empty list also lands here, since -1 +
						// 1 >= 0.
						if (mCurrentPostion + 1 >= mMusicPlayDataListForLove.size()) {
							playMusicOfLove(0);
							mCurrentPostion = 0;
							mPositionForLove = mCurrentPostion;
						} else {
							playMusicOfLove(mCurrentPostion + 1);
							mCurrentPostion = mCurrentPostion + 1;
							mPositionForLove = mCurrentPostion;
						}
						mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
						mMusicLvAdapterForLove.notifyDataSetChanged();
						break;
					}
					isNext = true;
					if (mediaManager != null) {
						mediaManager.nextM();
					}
					break;
				case R.id.musicPlayPauseButton:
					if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1) == 3) {
						isOver = false;
						isFirstIntoLove = false;
						// Only the first press after loading starts favourite 0 and enables the
						// other buttons; later presses in mode 3 always call pauseM and never
						// resume playback here.
						if (isNoNeed && mMusicPlayDataListForLove.size() > 0) {
							// first press starts the favourites list from the top
							playMusicOfLove(0);
							mCurrentPostion = 0;
							mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
							mMusicLvAdapterForLove.notifyDataSetChanged();
							isNoNeed = false;
							mPreviousButton.setEnabled(true);
							mNextButton.setEnabled(true);
							mBackButton.setEnabled(true);
							mForwardButton.setEnabled(true);
							break;
						}
						if (mediaManager != null) {
							mediaManager.pauseM();
							mPreviousButton.setEnabled(true);
							mNextButton.setEnabled(true);
							mBackButton.setEnabled(true);
							mForwardButton.setEnabled(true);
						}
						break;
					}
					if (!isPlaying) {
						if (mediaManager != null) {
							mediaManager.playM();
						}
						break;
					}
					if (mediaManager != null) {
						mediaManager.pauseM();
					}
					break;
				case R.id.musicPreviousButton:
					if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1) == 3) {
						isPrevious = true;
						isOver = false;
						isFirstIntoLove = false;
						// Stepping back onto index 0 sets isFirstSongNotExsist. From index 0 or
						// from the starting -1 it wraps to the last favourite, and
						// mPositionForLove is left unchanged in that case.
						if (mCurrentPostion - 1 >= 0) {
							playMusicOfLove(mCurrentPostion - 1);
							if (mCurrentPostion - 1 > 0) {
								mCurrentPostion = mCurrentPostion - 1;
								mPositionForLove = mCurrentPostion;
							} else {
								mCurrentPostion = 0;
								mPositionForLove = mCurrentPostion;
								isFirstSongNotExsist = true;
							}
						} else {
							// wrap around to the last favourite
							playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
							mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
						}
						mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
						mMusicLvAdapterForLove.notifyDataSetChanged();
						break;
					}
					isPreviousong = true;
					// When the position equals mFileCount, and is not the initial -1, the current
					// index is replayed rather than sending previousM.
					if (mCurrentPostion == mFileCount && mCurrentPostion != -1) {
						playMusic(mCurrentPostion);
						break;
					}
					if (mediaManager != null) {
						mediaManager.previousM();
					}
					break;
				default:
					break;
			}
		}
	};

	/** Message 2 keeps the lyric view in step with the playback position. */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2 && mediaManager != null) {
				long delay = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
				if (delay == 0L) {
					delay = 200L;
				}
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessageDelayed(2, delay);
			}
		}
	};


	public void setOK(boolean isOK) {
		this.isOK = isOK;
	}

	public boolean isOK() {
		return isOK;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}


	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean isPlaying() {
		return isPlaying;
	}
	
	public boolean isStopAnim() {
		return isStopAnim;
	}

	public RelativeLayout getBottom(){
		return mBottom;
	}

	public void setSucess(boolean isSucess) {
		this.isSucess = isSucess;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isRegist stops a second register call on repeated visible hints.
		if (getUserVisibleHint()) {
			if (!isRegist) {

				EventBus.getDefault().register(this);
				isRegist = true;
			}
			if(isStopAnim()){
				mMusicListAdapter.stopAnimal();
				mMusicListAdapter.setPlayState(1);
				mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
				stopRotatoAnimation();
			}
		}else{
			isVisible = false;
			if (isRegist) {
				EventBus.getDefault().unregister(this);
				isRegist = false;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Favourites are appended to whatever the list already holds. An empty result disables every
	 * transport button; a non-empty one enables only play/pause until the first play.
	 */
	public void loadLoveData() {
		show();
		List<MusicPlayData> l = mLoveMusic_TY_Bis.getAllMusic();
		mMusicPlayDataListForLove.addAll(l);
		if (mMusicPlayDataListForLove.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mll_nofile.setVisibility(View.GONE);

			mPlayPauseButton.setEnabled(true);

			mListView.setAdapter(mMusicLvAdapterForLove);
			mMusicLvAdapterForLove.notifyDataSetChanged();
			mMusicLvAdapterForLove.setSelectItem(-1);
		} else {
			mll_nofile.setVisibility(View.VISIBLE);

			mPlayPauseButton.setEnabled(false);

			mNextButton.setEnabled(false);
			mPreviousButton.setEnabled(false);
			mBackButton.setEnabled(false);
			mForwardButton.setEnabled(false);
		}
	}
	public void loadData() {
		openDialog();
		if(mediaManager == null){
			mediaManager = mActivity.getMediaManager();
		}
		// Runs only right after an SD insert in mode 1. Input mode 0x01 is sent, the current track
		// is read after 200 ms, and the root is entered after 2 s. The flags are then reset so
		// this happens once per insert, and myRunnableOfnosdInterat runs 5 s after that.
		if(SharedPreferencesUtil.getint(mActivity,"isInsertSD_ty_b04",-1) == 1 && SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1) == 1){
			MCUComm.senMusicInputMode(mediaManager, (byte)0x01);
			if(mHandler != null){
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						getCurrentMusic();
					}
				}, 200);
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						enterRoot();
						SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b04", 0);
						SharedPreferencesUtil.putInt(mActivity, "havebackDataTY",0);
						handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
					}
				}, 2000);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("RemoteMusicFragment", "onCreate");
		mActivity = (BrowserActivity)getActivity();
		EventBus.getDefault().register(this);
		am = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
		// Defaults to 31 when no maxVolume has been stored.
		maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
		mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
		Point size = new Point();
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		d.getSize(size);
		// Lifts the toast a quarter of the screen height above the bottom; a 1920 px tall display
		// gives 480 px.
		mToast.setGravity(Gravity.BOTTOM, 0, size.y/4);
		mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);
		// isRemoteCreated is 1 while this fragment exists and set to 2 in onDestroy.
		SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);
		// Marks a start in favourites mode; any favourites transport press clears it.
		if(SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1) == 3){
			isFirstIntoLove = true;
		}
		Log.e("RemoteMusicFragment", "onCreate: "+mMode );

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		// Mode 1 also switches the list adapter to type 1. Any mode other than 1, 2 or 3 leaves
		// iSPreload false, so loading is retried on every resume.
		if(!iSPreload){
			int nomstate = SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1);
			switch (nomstate) {
				case 1:
					mMusicListAdapter.setType(1);
					loadData();
					iSPreload = true;
					break;
				case 2:
					loadData();
					iSPreload = true;
					break;
				case 3:
					loadLoveData();
					iSPreload = true;
					break;
			}
		}
		super.onResume();
		Log.v("RemoteMusicFragment", "onResume!");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("RemoteMusicFragment", "onPause!");
		mActivity.setRemove(false);
		// Stops the lyric update loop (message 2) and message 3 while paused; nothing here
		// restarts them on resume.
		mHandler.removeMessages(3);
		mHandler.removeMessages(2);
	}

	@Override
	public void onStop() {
		mActivity.setRemove(false);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.v("RemoteMusicFragment", "onDestroyView!");
		super.onDestroyView();
	}
	
	public void unRegister(){
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		Log.v("RemoteMusicFragment", "onDestroy!");
		mMusicPlayDataList.clear();
		SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);
		EventBus.getDefault().unregister(this);
		isOK = true;
		super.onDestroy();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void BlueStateEvent(BlueStateEvent event) {
		// Once the connection is up, the dialog closes and this fragment stops receiving events
		// until it registers again.
		if(!event.isDisconnect){
			closeDialog();
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		}
	}

}
