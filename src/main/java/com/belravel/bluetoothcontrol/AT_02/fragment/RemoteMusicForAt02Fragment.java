package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.DirectoryIdCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.OnClickEvent;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.lyric.LyricView;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class RemoteMusicForAt02Fragment extends Fragment implements IConstants{
	private boolean isGetCount=true;
	private boolean isStopAnim=false;
	private MusicPagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private List<View> mPagerList;
	private View mListPager;
	private ListView mListView;
	private View mLyricPager;
	private LyricView mLyricView;
	private View mInfoPager;
	private TextView mMusicTitleText;
	private TextView mArtistNameText;
	private TextView mMusicNameText;
	private TextView mMusicAblumText;
	private TextView mMusicArtistText;
	private TextView mMusicGenreText;
	private TextView mMusicMimeTypeText;
	private TextView mDurationText;
	private int mPosition;
	private List<MusicPlayData> mMusicPlayDataList=new ArrayList<>();
	private List<MusicPlayData> mMusicPlayDataListForCurrentSong=new ArrayList<>();
	private List<MusicPlayData> mMusicPlayDataListForLove=new ArrayList<>();
	private boolean isPointChangFromCp;
	private List<MusicDataForCache> mALLlist=new ArrayList<>();
	private List<String> mFileStringList;
	private List<List<Byte>> mFileList;
	private boolean isChanged=false;


	private int mFileDownLoadedSum;
	private int mMusicLoadedSum;

	private int mSelectedMode=-1;

	private boolean isESSShowed=true;
	private Menu mMenu=null;


	private long exitTime = 0;
	private static final int MESSAGE_REFRESH_LYRIC = 2;
	private static final int MESSAGE_SET_LYRIC = 3;
	private static final int MESSAGE_GET_PLISTENTRY = 4;
	private int isPoint=0;
	private Toast mToast;
	private int cumulating_up=0;
	private int recLen=6;
	private int mLovePosition;
	private String mLrcFilePath;


	private MusicDataForCache mMusicDataForCache;
	private MCUMusicData.MusicEntry mCurrentMusicEntry;
	private int idForCacheConfig=1;


	private boolean isfast_forwarding=false;
	private boolean isBacking=false;
	private boolean isStop=false;
	private int backPos;
	private boolean ispp=true;
	private boolean ispp1=false;

	private boolean isNoNeed=true;
	private CurrentPathDataEvent currentPathDataEvent;
	private boolean isStopForDeleteCurrentMusicEntry=false;
	private boolean isOpen=false;
	private boolean isIncludecurrentsong=false;
	private int count;
	private List<List<Byte>> mListByte=new ArrayList<>();
	private boolean isMute;
	private AudioManager am;
	private int maxVolume;
	private int musicVolume;
	private ImageView mVolumeReduce;
	private ImageView mVolumePlus;
	private IndicatorSeekBar mVolumeSeekBar;
	private boolean isRegist=false;
	private int mCurrentPostion=-1;
	private boolean isFirstIntoLove=false;
	private boolean isNext=false;
	private boolean isPreviousong=false;
	private ProgressDialog mProgressDialogForSyn;
	private boolean isItemsongClick=false;
	private boolean isPlayEnd=false;
	private ObjectAnimator loadAnimation;
	private ObjectAnimator animator;
	private boolean isDataRecevie=true;
	private Timer timer;
	private DirectoryIdCache mDirectoryIdCache;
	private boolean isUp=false;
	private int mFileCount;
	/**
	 * Clicks arrive through singleClick of OnClickEvent, which is given 1000 ms here.
	 */
	private View.OnClickListener mOnClickListener = new OnClickEvent(1000L) {
		@Override
		public void singleClick(View v) {
			switch (v.getId()) {

				case R.id.musicPlayPauseButton:
					// Mode 3 in "currentMode_at" plays the love list locally through
					// playMusicOfLove; every other mode, including the unset default -1, goes to
					// mediaManager.
					if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3){
						isOver=false;
						isFirstIntoLove=false;

						// isNoNeed starts true, so the first play/pause press in mode 3 starts the
						// love list at index 0 and clears the flag. Later presses, or any press
						// while the love list is empty, take the pause branch instead.
						if(isNoNeed&&mMusicPlayDataListForLove.size()>0){
							playMusicOfLove(0);
							mCurrentPostion=0;
							mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
							mMusicLvAdapterForLove.notifyDataSetChanged();
							isNoNeed=false;
							mPreviousButton.setEnabled(true);
							mNextButton.setEnabled(true);
							mBackButton.setEnabled(true);
							mForwardButton.setEnabled(true);
						}else{

							// In mode 3 this branch calls pauseM without checking isPlaying. The
							// navigation buttons are re-enabled only when mediaManager is set.
							if(mediaManager!=null){
								mediaManager.pauseM();
								mPreviousButton.setEnabled(true);
								mNextButton.setEnabled(true);
								mBackButton.setEnabled(true);
								mForwardButton.setEnabled(true);
							}
						}
					}else{
                        if (!isPlaying) {
                            if (mediaManager != null) {
                                mediaManager.playM();
                            }
                        } else {
                            if (mediaManager != null) {
                                mediaManager.pauseM();
                            }
                        }
                    }
					break;

				case R.id.musicPreviousButton:
					if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3){
						isPrevious=true;
						isOver=false;
						isFirstIntoLove=false;
						// Any position from 1 upward steps back by one. Position 0 or -1 wraps to
						// the last entry; for example, with 5 songs, 0 plays index 4.
						if(mCurrentPostion-1>=0){
							playMusicOfLove(mCurrentPostion-1);
							// Both branches store mCurrentPostion-1. Only landing on index 0 also
							// raises isFirstSongNotExsist.
							if(mCurrentPostion-1>0){
								mCurrentPostion=mCurrentPostion-1;
								mPositionForLove=mCurrentPostion;

							}else{
								mCurrentPostion=0;
								mPositionForLove=mCurrentPostion;
								isFirstSongNotExsist=true;
							}
						}else{
							// The wrap to the end updates mCurrentPostion but leaves
							// mPositionForLove unchanged.
							playMusicOfLove(mMusicPlayDataListForLove.size()-1);
							mCurrentPostion=mMusicPlayDataListForLove.size()-1;
						}
						mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
						mMusicLvAdapterForLove.notifyDataSetChanged();

					}else{
						isPreviousong=true;
						// When the current position equals mFileCount, that position is replayed
						// with playMusic instead of asking the device for the previous track. The
						// -1 check keeps the unset position out of this branch.
						if(mCurrentPostion==mFileCount&&mCurrentPostion!=-1){
							playMusic(mCurrentPostion);
						}else{
							if(mediaManager!=null){
								mediaManager.previousM();
							}
						}

					}



			      break;
				case R.id.musicNextButton:
					//    通过共享头得到模式

				if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3){
					isFirstIntoLove=false;

					// Next wraps to index 0 from the last entry; for example, with 5 songs, 4 goes
					// to 0. The unset position -1 also goes to 0.
					if(mCurrentPostion+1>=mMusicPlayDataListForLove.size()){
						playMusicOfLove(0);
						mCurrentPostion=0;
						mPositionForLove=mCurrentPostion;
					}else{
						playMusicOfLove(mCurrentPostion+1);
						mCurrentPostion=mCurrentPostion+1;
						mPositionForLove=mCurrentPostion;
					}
					mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
					mMusicLvAdapterForLove.notifyDataSetChanged();

				}else{
					isNext=true;
					if(mediaManager!=null){
						mediaManager.nextM();
					}
				}
			        	break;
				default:
					break;
			}
		}

	};

	private int mLoopPreset=-1;
	private int mEqPreset=0;
	private View mEqSettingLayout;
	private SeekBar mSeekBar;
	private TextView mCurrentText;
	private LinearLayout mll_indicators;
	private LinearLayout mll_nofile;
	private ProgressDialog mProgressDialog;
	private TextView mIv_return;
	private VerticalSeekBar[] mEqSeekBar;
	private List<int[]> mEqBandLevel=new ArrayList<>();
	private int total_time;
	private ImageView mIv_return1;
	private MusicLvAdapterForLove mMusicLvAdapterForLove;
	private ImageView mIv_rotato;
	private TextView tv_filePath1;
	private RelativeLayout mll_music;
	private TextView tv_filePath;
	private ImageView volume_mute_tv;
	private TextView volume_text_show_tv;
	private ImageButton mPlayPauseButton;
	private ImageButton mPreviousButton;
	private ImageButton mForwardButton;
	private ImageButton mBackButton;
	private ImageButton mNextButton;
	private MusicLvAdapter mMusicListAdapter;
	private boolean isPrevious=false;
	private boolean isFirstSongNotExsist=false;
	private int mMusicCount;
	private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

	private List<Byte> currentD=new ArrayList<>();
	private List<Integer> mPosList=new ArrayList<>();
	public List<Integer> mPosFileList=new ArrayList<>();


	private List<MusicPlayData> mlist=new ArrayList<>();
	private List<MusicPlayData> mlist1=new ArrayList<>();
    private int mMode=-1;


	private boolean iSPreload=false;
	private boolean iSmyLove=false;
	private Random mRandom=new Random();

	private BrowserActivity mActivity;
	private View mMainView;
	private MediaServiceManager mediaManager;
	private boolean isVisible;
	private RelativeLayout mBottom;


	public boolean isUsb() {
		return isUsb;
	}

	private boolean isUsb=false;

	private boolean isOver=false;

	public void setUsb(boolean isUsb) {
		this.isUsb = isUsb;
	}

	private boolean isMcurrentPosChange=false;

	public void setOK(boolean OK) {
		isOK = OK;
	}

	public boolean isOK() {
		return isOK;
	}

	private boolean isOK=true;
	public void setFirst(boolean first) {
		isFirst = first;
	}
	public void setPlaying(boolean playing) {
		isPlaying = playing;
	}


	private boolean isHasChange=false;
	private boolean isPlaying;
	private boolean isItemClick=false;


	private int mPositionForLove=-1;

	private boolean isMotionFinish=false;
	public void setSucess(boolean sucess) {
		isSucess = sucess;
	}

	private boolean isexist=false;
	private boolean iscache=false;
	private boolean idEquality=false;
	private boolean isRoot=false;
	private boolean isSameEntry=false;


	public RelativeLayout getBottom() {
		return mBottom;
	}

	private boolean isInto=true;
	private boolean iscacheChange=false;
	private boolean isBack=true;
	private boolean isSucess;
	private boolean isFirst=true;

	public boolean isPlaying() {
		return isPlaying;
	}

	private boolean isFileChang=false;

	private boolean isSure=true;

	private boolean isSureForBack=true;






	public boolean isStopAnim() {
		return isStopAnim;
	}






	private int idOfCache=0;

	public class MusicPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MusicPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * 来自ViewPager中的,用官方定义的解释,就是“从容器中删除一个位置的View,以便进行流动UI效果”
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page is one fixed View from mListViews, so removing it by position undoes
			// instantiateItem.
			container.removeView(mListViews.get(position));
		}

		/**
		 * 来自ViewPager中的,返回一个对象,该对象指示该视图已添加到给定容器中,必须返回有效位置的键
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view=mListViews.get(position);
			// A View can have only one parent, and addView throws IllegalStateException if the
			// page is still attached elsewhere. removeAllViews clears every child of that old
			// parent, not only this page.
			ViewGroup viewGroup=(ViewGroup) view.getParent();
			if(viewGroup!=null){
				viewGroup.removeAllViews();
			}

			container.addView(mListViews.get(position), 0);
			return view;
		}

		/**
		 * 来自ViewPager中的,返回容器中的View个数
		 */
		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page View itself as its key, so identity comparison is
			// enough.
			return (view == object);
		}

	}

	private int idd=0;

	private boolean isAllowScoller=false;
	private boolean isDone=true;

	private int mCurrentPostionForCache=-1;


	private boolean posForswitch=false;

	private  boolean postoLove=false;


	private long currentTime=0;

	private long delayTime=1000;


	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * handleMessage runs on that thread.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_REFRESH_LYRIC) {
				if (mediaManager != null) {
					// updateIndex returns the delay until the next lyric refresh. A result of 0 is
					// raised to 200 ms so the loop does not repost immediately.
					long sleeptime = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
					if (sleeptime == 0) {
						sleeptime = 200;
					}
					// Dropping any queued refresh before posting keeps at most one refresh
					// pending. The loop ends only when mediaManager is null, because then nothing
					// is reposted.
					mHandler.removeMessages(MESSAGE_REFRESH_LYRIC);
					mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_LYRIC, sleeptime);
				}
			}
		}
	};
	private static final String TAG="RemoteMusicFragment";

	private Runnable myRunnableForAt=new Runnable() {
		@Override
		public void run() {
			// A value of 0 means there is no data for this device, so the list is emptied and the
			// no-file view is shown. The default -1 leaves the screen as it is. This runnable uses
			// mProgressDialog, mListView, mll_nofile and mMusicListAdapter unchecked, so they must
			// be set before it runs.
			if(SharedPreferencesUtil.getint(mActivity, "haveDataforAT", -1)==0){
				recycleCount();
				mProgressDialog.cancel();
				mListView.setVisibility(View.GONE);
				mll_nofile.setVisibility(View.VISIBLE);
				mMusicPlayDataList.clear();
				mMusicListAdapter.notifyDataSetChanged();
			}
		}
	};


	private Runnable myRunnableOfnosdInterat=new Runnable() {
		@Override
		public void run() {
			// Same empty-state handling, keyed on "havebackDataat". The view fields are
			// null-checked here, but mMusicListAdapter must still be set.
			if(SharedPreferencesUtil.getint(mActivity, "havebackDataat", -1)==0){
				recycleCount();
				if (mProgressDialog!=null) {
					mProgressDialog.cancel();
				}
				if (mListView!=null) {
					mListView.setVisibility(View.GONE);
				}
				if (mll_nofile!=null) {
					mll_nofile.setVisibility(View.VISIBLE);
				}
				mMusicPlayDataList.clear();
				mMusicListAdapter.notifyDataSetChanged();

			}
		}
	};


}
