/*
 * Runs the AT-02 remote music screen: user actions become byte commands sent through the
 * activity's MediaServiceManager, and EventBus events on the main thread rebuild the lists and
 * player widgets. In folder modes, entering a folder pushes its name bytes and label, sends the
 * joined '/'-prefixed path, and onGetCountListener then onReadyMusicPlayDataEvent ask for rows in
 * batches of up to three until the reported counts are met. In mode 3 the list comes from
 * LoveMusic_TY_Bis and each song is played by its stored byte path. Fields such as
 * mCurrentPostion, isPlaying and the navigation flags carry state from click handlers to later
 * events.
 */
package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.DirectoryIdCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEventForLove;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMusicEntryChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.StopMusicEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.adapter.SdMusicLvAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.OnClickEvent;
import com.belravel.bluetoothcontrol.bean.OnItemClickEvent;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.lyric.LyricView;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Remote music screen. It shows either the source's folder list (modes 1 and 2) or the favourites
 * list (mode 3), chosen once per instance from the saved "currentMode_at".
 *
 * Browses device folders over ModuleComm. mFileList (name bytes) and mFileStringList (display
 * names) hold one entry per folder level and must grow and shrink together. Folder listings are
 * kept in mALLlist so a known folder can be refilled without waiting for the device.
 *
 * Remote control music fragment for AT_02 devices.
 * Provides playback controls, music list navigation, and support for "Love" mode.
 *
 * Remote music browsing fragment for the AT-02 device.
 */
public class RemoteMusicForAt02Fragment extends Fragment implements IConstants{
	private boolean isGetCount=true;
	/**
	 * Read through isStopAnim(); when true, setUserVisibleHint puts the list animation, the play
	 * button and the disc back into their stopped look each time the page becomes visible.
	 */
	private boolean isStopAnim=false;
	private MusicPagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	/**
	 * Pages for mViewPager; onCreateView adds only the list page, so a single indicator dot is
	 * built, while the info and lyric views are inflated and filled without being paged.
	 */
	private List<View> mPagerList;
	private View mListPager;
    //lv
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
	/**
	 * Row of the folder most recently opened by a list click.
	 */
	private int mPosition;
    //TwType：得到的音乐列表
    // Music data
	private List<MusicPlayData> mMusicPlayDataList=new ArrayList<>();
	private List<MusicPlayData> mMusicPlayDataListForCurrentSong=new ArrayList<>();
	/**
	 * Favourites shown in mode 3, filled from LoveMusic_TY_Bis.getAllMusic(); in that mode
	 * mCurrentPostion and mPositionForLove index into this list instead of the folder rows.
	 */
	private List<MusicPlayData> mMusicPlayDataListForLove=new ArrayList<>();
	private boolean isPointChangFromCp;
    /**
     * 记录当前的打开的数据
     */
	private List<MusicDataForCache> mALLlist=new ArrayList<>();
	/**
	 * Display path: index 0 is the storage label added in onCreateView and each entered folder
	 * adds one name, so every push and pop touches both lists and this one stays one entry longer
	 * than mFileList. getPath() and getCurrentPath() are built from it.
	 */
	private List<String> mFileStringList;
	/**
	 * Name bytes of each folder below the root, outermost first; mergeList joins them into the
	 * path sent to the device, and an empty list means the root.
	 */
	private List<List<Byte>> mFileList;
	private boolean isChanged=false;


	/**
	 * Folder rows received so far in the current folder; compared with mFileCount to choose the
	 * next request and zeroed by recycleCount.
	 */
	private int mFileDownLoadedSum;
	/**
	 * Song rows received so far in the current folder; compared with mMusicCount the same way.
	 */
	private int mMusicLoadedSum;

	private int mSelectedMode=-1;

	private boolean isESSShowed=true;
	/**
	 * Menu from onCreateOptionsMenu, handed back to the activity with every selected item.
	 */
	private Menu mMenu=null;


    //音量调节间隔200ms
	private long exitTime = 0;
	/**
	 * onPause removes messages by the literal values 2 and 3, which equal this constant and
	 * MESSAGE_SET_LYRIC.
	 */
	private static final int MESSAGE_REFRESH_LYRIC = 2;
	private static final int MESSAGE_SET_LYRIC = 3;
	private static final int MESSAGE_GET_PLISTENTRY = 4;
	/**
	 * Back presses counted while the scanning dialog is up; the third press closes it, since the
	 * count goes 1, 2, 3 and only 3 is above 2.
	 */
	private int isPoint=0;
	/**
	 * One toast reused by showToast, so each new message replaces the text of the same toast;
	 * onCreate places it a quarter of the screen height above the bottom.
	 */
	private Toast mToast;
	private int cumulating_up=0;
	private int recLen=6;
	private int mLovePosition;
	private String mLrcFilePath;


	/**
	 * Cache entry most recently built by enterFile or the return button, before or after it is
	 * added to mALLlist.
	 */
	private MusicDataForCache mMusicDataForCache;
	/**
	 * Track the device last reported; null until the first entry event unless show() or deleteSong
	 * has put in a blank entry whose name is "". Rows are matched to the playing track by
	 * comparing their names with its name.
	 */
	private MCUMusicData.MusicEntry mCurrentMusicEntry;
    //缓存次数
	private int idForCacheConfig=1;


    // Playback flags
	private boolean isfast_forwarding=false;
	/**
	 * True while the rewind button is held; a time report of 0 then moves to the previous track.
	 */
	private boolean isBacking=false;
	/**
	 * Last value from StopMusicEvent.
	 */
	private boolean isStop=false;
	/**
	 * Index in mALLlist of the cache entry found for the current path; lookups that find nothing
	 * leave the previous value in place.
	 */
	private int backPos;
	private boolean ispp=true;
	private boolean ispp1=false;

	/**
	 * True while nothing has been started in favourites mode; the first play press then starts
	 * favourite 0 instead of sending pause.
	 */
	private boolean isNoNeed=true;
	/**
	 * Latest folder of the playing track as sent by the device, relative to the root: "" for the
	 * root, otherwise without the storage label. It is compared with getCurrentPath() directly,
	 * and with getPath() after prefixing "/Storage" or "/Storage/".
	 */
	private CurrentPathDataEvent currentPathDataEvent;
	/**
	 * Set when deleting the only favourite stops playback; the next time report then shows zero
	 * instead of its time and clears the flag.
	 */
	private boolean isStopForDeleteCurrentMusicEntry=false;
	private boolean isOpen=false;
	private boolean isIncludecurrentsong=false;
	//判断文件夹数加上歌曲总数多少
	private int count;
	private List<List<Byte>> mListByte=new ArrayList<>();
	/**
	 * Mirrors the mute icon; changed by the icon click, cancelMute and OpenVolumeEvent.
	 */
	private boolean isMute;
	private AudioManager am;
	private int maxVolume;
	/**
	 * Volume in the 0..80 range the buttons clamp to; it is sent with 80 as the maximum and saved
	 * as "musicVolumeValue", which defaults to 40.
	 */
	private int musicVolume;
	private ImageView mVolumeReduce;
	private ImageView mVolumePlus;
    /** volume_slider流程控制 **/
	private IndicatorSeekBar mVolumeSeekBar;
	/**
	 * Whether setUserVisibleHint currently holds an EventBus registration, so visibility changes
	 * register and unregister in pairs.
	 */
	private boolean isRegist=false;
    /**
     * -1 means no row is selected. Rows hold folders first, then songs.
     */
    // 播放列表操作
	private int mCurrentPostion=-1;
    //初次进入我的最爱刷新
	private boolean isFirstIntoLove=false;
	/**
	 * Set by the next button in folder modes; onGetCurrentPathListener consumes it to move the
	 * highlight one row down, wrapping to the first song.
	 */
	private boolean isNext=false;
	/**
	 * Set by the previous button in folder modes; consumed by onGetCurrentPathListener to move the
	 * highlight one row up.
	 */
	private boolean isPreviousong=false;
	/**
	 * Sync progress dialog; opened when the sync question dialog is dismissed and closed when the
	 * favourites finish parsing or come back empty.
	 */
	private ProgressDialog mProgressDialogForSyn;
	//正在播放歌曲点击高亮
	private boolean isItemsongClick=false;
	/**
	 * Set when a time report reaches total_time in the seek branch of onCurrentTimeChangEvent;
	 * onGetCurrentPathListener then advances the highlight after 800 ms and clears it.
	 */
	private boolean isPlayEnd=false;
	/**
	 * Loading spinner animator, built once and restarted by startLoadingAnimation.
	 */
	private ObjectAnimator loadAnimation;
	/**
	 * Disc rotation animator; startRotatoAnimation and stopRotatoAnimation each replace it with a
	 * new one.
	 */
	private ObjectAnimator animator;
	/**
	 * Cleared when an empty batch of rows arrives.
	 */
	private boolean isDataRecevie=true;
	private Timer timer;
	private DirectoryIdCache mDirectoryIdCache;
	/**
	 * While true, folder batches do not add to mFileDownLoadedSum; every assignment in this class
	 * sets it to false.
	 */
	private boolean isUp=false;
	/**
	 * Folder count from the last count event; because folders are listed first it is also the row
	 * index of the first song.
	 */
	private int mFileCount;
	/**
	 * Shared by play/pause, previous and next. Mode 3 steps through mMusicPlayDataListForLove here
	 * and plays each favourite by its stored path; the other modes send the device's own play,
	 * pause, previous and next commands and let later events move the highlight.
	 */
	private View.OnClickListener mOnClickListener = new OnClickEvent(1000L) {
		@Override
		public void singleClick(View v) {
			switch (v.getId()) {

				case R.id.musicPlayPauseButton:
					// The mode is read from preferences on every click, so a mode saved elsewhere
					// takes effect without rebuilding this listener.
					if(SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)==3){
						isOver=false;
						isFirstIntoLove=false;

						// Only the first press with favourites present starts a track; after that
						// a press only calls pauseM and re-enables the transport buttons.
						if(isNoNeed&&mMusicPlayDataListForLove.size()>0){
							playMusicOfLove(0);
							mCurrentPostion=0;
							mPositionForLove=mCurrentPostion;
							mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
							mMusicLvAdapterForLove.notifyDataSetChanged();
							isNoNeed=false;
							mPreviousButton.setEnabled(true);
							mNextButton.setEnabled(true);
							mBackButton.setEnabled(true);
							mForwardButton.setEnabled(true);
						}else{

							if(mediaManager!=null){
								mediaManager.pauseM();
								mPreviousButton.setEnabled(true);
								mNextButton.setEnabled(true);
								mBackButton.setEnabled(true);
								mForwardButton.setEnabled(true);
							}
						}
					}else{
                        // isPlaying follows the device's state events and is forced true while
                        // seeking, so this toggles against the last reported state.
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
						// Steps back with wrap: from 3 it plays 2; from 1 it plays 0 and sets
						// isFirstSongNotExsist so a missing first song makes isExistEventLiseter
						// jump to the last one; from 0 or -1 it plays the last favourite.
						if(mCurrentPostion-1>=0){
							playMusicOfLove(mCurrentPostion-1);
							if(mCurrentPostion-1>0){
								mCurrentPostion=mCurrentPostion-1;
								mPositionForLove=mCurrentPostion;

							}else{
								mCurrentPostion=0;
								mPositionForLove=mCurrentPostion;
								isFirstSongNotExsist=true;
							}
						}else{
							// The wrap to the end updates both mCurrentPostion and
							// mPositionForLove.
							playMusicOfLove(mMusicPlayDataListForLove.size()-1);
							mCurrentPostion=mMusicPlayDataListForLove.size()-1;
							mPositionForLove=mCurrentPostion;
						}
						mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
						mMusicLvAdapterForLove.notifyDataSetChanged();

					}else{
						isPreviousong=true;
						// When the highlight is on the first song (row mFileCount, for example row
						// 2 with two folders), previous replays that row by path instead of asking
						// the device for the previous track.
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

					// Wraps to the first favourite: with 5 favourites, index 4 gives 4 + 1 >= 5
					// and plays 0; with nothing selected (-1) the else branch plays index 0.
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
					// The highlight is moved later by onGetCurrentPathListener, which reads this
					// flag when the device reports the new track's folder.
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
	/**
	 * Index into mEqBandLevel read by equalizerUpdateDisplay.
	 */
	private int mEqPreset=0;
	private View mEqSettingLayout;
	private SeekBar mSeekBar;
	private TextView mCurrentText;
	private LinearLayout mll_indicators;
	private LinearLayout mll_nofile;
	private ProgressDialog mProgressDialog;
	private TextView mIv_return;
	private VerticalSeekBar[] mEqSeekBar;
	/**
	 * Band levels per preset; equalizerUpdateDisplay shows level + 12 on each band seek bar, so
	 * -12 shows as 0 and +12 as 24.
	 */
	private List<int[]> mEqBandLevel=new ArrayList<>();
	/**
	 * Duration of the current track from the entry event, in the same unit as the time reports;
	 * the time handler sets it to 0 after acting on an end or a start so each one is handled once.
	 */
	private int total_time;
	private ImageView mIvLoading;
	private MusicLvAdapterForLove mMusicLvAdapterForLove;
	/**
	 * Disc image rotated while playing.
	 */
	private ImageView mIv_rotato;
	/**
	 * Title shown instead of tv_filePath in favourites mode.
	 */
	private TextView tv_filePath1;
	/**
	 * Container over the list where addMusicAnimation drops its moving icon.
	 */
	private RelativeLayout mll_music;
	/**
	 * Shows getPath() of the current folder.
	 */
	private TextView tv_filePath;
	private ImageView volume_mute_tv;
	private TextView volume_text_show_tv;
    // UI components
	private ImageButton mPlayPauseButton;
	private ImageButton mPreviousButton;
	private ImageButton mForwardButton;
	private ImageButton mBackButton;
	private ImageButton mNextButton;
    // List Adapter
	private MusicLvAdapter mMusicListAdapter;
	/**
	 * Set by the favourites previous button; tells isExistEventLiseter to step back rather than
	 * forward when skipping a missing song.
	 */
	private boolean isPrevious=false;
	/**
	 * Set when previous lands on favourite 0; a missing-song report then jumps to the last
	 * favourite instead.
	 */
	private boolean isFirstSongNotExsist=false;
	/**
	 * Song count from the last count event.
	 */
	private int mMusicCount;
	/**
	 * Favourites store: rows are added with a framed byte path, listed with getAllMusic and
	 * removed with deleteMusic.
	 */
	private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

	private List<Byte> currentD=new ArrayList<>();
	/**
	 * Rows whose play path framed to more than 247 bytes, added by the three-argument pack;
	 * clicking such a row while it is current shows the warning instead of toggling playback.
	 * Cleared each time enterFile runs.
	 */
	private List<Integer> mPosList=new ArrayList<>();
	/**
	 * Folder rows whose path was too long, recorded when the new path segment is removed again;
	 * cleared by enterFile.
	 */
	public List<Integer> mPosFileList=new ArrayList<>();


	private List<MusicPlayData> mlist=new ArrayList<>();
	private List<MusicPlayData> mlist1=new ArrayList<>();
    /**
     * Source mode taken from the activity when a scan completes; 0, -1 and 5 are not sent to the
     * device.
     */
    private int mMode=-1;


	/**
	 * Makes onResume load the list only once per fragment instance.
	 */
	private boolean iSPreload=false;
	private boolean iSmyLove=false;
	/**
	 * Source for randomColor.
	 */
	private Random mRandom=new Random();

    /**
     * The root activity and context.
     */
    // UI widgets.
	private BrowserActivity mActivity;
    // UI Control
	private View mMainView;
    // Media Server Manager
    // Service and state
	private MediaServiceManager mediaManager;
	private boolean isVisible;
	/**
	 * Bottom player bar, exposed through getBottom().
	 */
	private RelativeLayout mBottom;


	public boolean isUsb() {
		return isUsb;
	}

	private boolean isUsb=false;

	private boolean isOver=false;

	public void setUsb(boolean isUsb) {
		this.isUsb = isUsb;
	}

	//判断列表刷新时CurrentPos已改变
	private boolean isMcurrentPosChange=false;

	public void setOK(boolean OK) {
		isOK = OK;
	}

	public boolean isOK() {
		return isOK;
	}

	/**
	 * Gates the automatic batch requests in onReadyMusicPlayDataEvent for long lists; cleared near
	 * the end of a long list and set back to true by enterFile, the return button and onDestroy.
	 */
	private boolean isOK=true;
	public void setFirst(boolean first) {
		isFirst = first;
	}
	public void setPlaying(boolean playing) {
		isPlaying = playing;
	}


	private boolean isHasChange=false;
    /**
     * 是否在播放音乐
     */
	private boolean isPlaying;
	private boolean isItemClick=false;


	/**
	 * Favourite index last played; isExistEventLiseter deletes the favourite at this index when
	 * the device reports its file missing.
	 */
	private int mPositionForLove=-1;

	private boolean isMotionFinish=false;
	public void setSucess(boolean sucess) {
		isSucess = sucess;
	}

	private boolean isexist=false;
	/**
	 * Set in enterFile when the parent path already has an entry in mALLlist.
	 */
	private boolean iscache=false;
	private boolean idEquality=false;
	private boolean isRoot=false;
	/**
	 * Set in enterFile when the folder being entered already has a cache entry, matched by its
	 * full name.
	 */
	private boolean isSameEntry=false;


	public RelativeLayout getBottom() {
		return mBottom;
	}

	/**
	 * False after returning to or re-entering a cached folder; the scroll listener then reloads
	 * the counters from that cache entry before asking for more rows, and sets it back to true.
	 */
	private boolean isInto=true;
	private boolean iscacheChange=false;
	private boolean isBack=true;
	private boolean isSucess;
	/**
	 * True until the first count event; while true, onGetCurrentPathListener highlights the row
	 * given by the entry's index minus one.
	 */
	private boolean isFirst=true;

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * True while the first batch of a new folder is awaited: onReadyMusicPlayDataEvent then
	 * replaces the rows instead of appending, and clears it.
	 */
	private boolean isFileChang=false;

	/**
	 * False while the forward button is held, so repeated ACTION_DOWN events do not resend the
	 * command; ACTION_UP and the end-of-track handler set it back.
	 */
	private boolean isSure=true;

	/**
	 * The same guard for the rewind button.
	 */
	private boolean isSureForBack=true;






	public boolean isStopAnim() {
		return isStopAnim;
	}






	private int idOfCache=0;

	/**
	 * Pager adapter over a fixed list of already-built views; each view serves as its own key.
	 */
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
			container.removeView(mListViews.get(position));
		}

		/**
		 * 来自ViewPager中的,返回一个对象,该对象指示该视图已添加到给定容器中,必须返回有效位置的键
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// A page view can still be attached to another parent, and ViewGroup.addView refuses a
			// child that already has one; this clears every child of that parent before the view
			// is added here.
			View view=mListViews.get(position);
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
			// Keys are the views themselves, as returned by instantiateItem.
			return (view == object);
		}

	}

	private int idd=0;

    //从上次条目开始刷新缓存
	private boolean isAllowScoller=false;
	private boolean isDone=true;

	/**
	 * Index of the playing song inside a listing restored from cache, or -1; the callers reset it
	 * to -1 after each use.
	 */
	private int mCurrentPostionForCache=-1;


    //loveMusic
	private boolean posForswitch=false;

	private  boolean postoLove=false;


    //当前时间，用来保存当前播放的位置
	private long currentTime=0;

	private long delayTime=1000;


	/**
	 * MESSAGE_REFRESH_LYRIC reschedules itself with the delay LyricView.updateIndex returns for
	 * the current position, using 200 ms when that is 0; removeMessages first keeps a single
	 * refresh pending. The same handler also runs the delayed loading steps.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_REFRESH_LYRIC) {
				if (mediaManager != null) {
					long sleeptime = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
					if (sleeptime == 0) {
						sleeptime = 200;
					}
					mHandler.removeMessages(MESSAGE_REFRESH_LYRIC);
					mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_LYRIC, sleeptime);
				}
			}
		}
	};
	private static final String TAG="RemoteMusicFragment";

	/**
	 * Timeout for a folder listing: enterFile sets "haveDataforAT" to 0 and posts this 5 s later;
	 * a count event sets it to 1 and removes the callback, so the empty view appears only when no
	 * count came back.
	 */
	private Runnable myRunnableForAt=new Runnable() {
		@Override
		public void run() {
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


	/**
	 * The same timeout for the root listing, keyed on "havebackDataat" and posted 5 s after
	 * enterRoot.
	 */
	private Runnable myRunnableOfnosdInterat=new Runnable() {
		@Override
		public void run() {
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

	/**
	 * Keeps the EventBus registration in step with visibility when the fragment sits in a pager:
	 * registered when shown, unregistered when hidden.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			if (!isRegist){
				EventBus.getDefault().register(this);
				isRegist = true;
			}
			if (isStopAnim()) {
				mMusicListAdapter.stopAnimal();
				mMusicListAdapter.setPlayState(1);
				mPlayPauseButton
						.setBackgroundResource(R.mipmap.ic_music_pause_focused);
				stopRotatoAnimation();
			}
		} else {
			isVisible = false;
			if (isRegist){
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
	 * Shows the favourites list for mode 3. show() first sets the player widgets; the list is
	 * appended without clearing, and onResume calls this once per instance through iSPreload.
	 */
	public void loadLoveData() {

		show();
		List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
		mMusicPlayDataListForLove.addAll(allMusic);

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

	// Switches the input source, then fetches the current track and enters the root folder
	public void loadData() {
		Log.e("RemoteMusicFragment", "onStart: root");
		openDialog();
		if (mediaManager == null) {
			mediaManager = mActivity.getMediaManager();
		}
		// When "isInsertU" is 1 and "currentModeFor2825" is 2 it sends input mode 2; the next
		// branch does the same for "isInsertSD" and 1. After the switch the current track is asked
		// for at 200 ms, the root is entered and the flag cleared at 2000 ms, and at 7000 ms
		// myRunnableOfnosdInterat shows the empty view unless a count arrived.
		if (SharedPreferencesUtil.getint(mActivity, "isInsertU", -1) == 1
				&& (SharedPreferencesUtil.getint(mActivity,
						"currentModeFor2825", -1) == 2)) {
			MCUComm.senMusicInputMode(mediaManager, (byte) 2);
			if (mHandler != null) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getCurrentMusic();
					}
				}, 200);
				// Because this step resets the insert flag, a later loadData sends nothing until a
				// new insert is flagged.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						enterRoot();
						SharedPreferencesUtil.putInt(mActivity, "isInsertU",
								0);
						SharedPreferencesUtil.putInt(mActivity,
								"havebackDataat", 0);
						mHandler.postDelayed(myRunnableOfnosdInterat, 5000);

					}
				}, 2000);
			}

		} else if (SharedPreferencesUtil.getint(mActivity, "isInsertSD", -1) == 1
				&& (SharedPreferencesUtil.getint(mActivity,
						"currentModeFor2825", -1) == 1)) {
			MCUComm.senMusicInputMode(mediaManager, (byte) 1);
			if (mHandler != null) {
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
						SharedPreferencesUtil.putInt(mActivity, "isInsertSD",
								0);
						SharedPreferencesUtil.putInt(mActivity,
								"havebackDataat", 0);
						mHandler.postDelayed(myRunnableOfnosdInterat, 5000);

					}
				}, 2000);
			}

		}
	}

	/**
	 * Saves "isRemoteCreated" as 1 (onDestroy sets 2) and places the toast at a quarter of the
	 * screen height, for example 480 px above the bottom on a 1920 px tall display.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("RemoteMusicFragment", "onCreate");
		mActivity = (BrowserActivity) getActivity();
		am = (AudioManager) mActivity
				.getSystemService(Context.AUDIO_SERVICE);
		EventBus.getDefault().register(this);
		mLoveMusic_TY_Bis = LoveMusic_TY_Bis
				.getInstance(mActivity);

		mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
		Point point = new Point();
		WindowManager mWindowManager = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWindowManager.getDefaultDisplay();
		mDisplay.getSize(point);
		mToast.setGravity(Gravity.BOTTOM, 0, point.y / 4);
		SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);
		// In mode 3 the first creation saves "ispp" as true; later creations leave the saved value
		// alone.
		if (!SharedPreferencesUtil.getBoolean(mActivity, "ispp", false)) {
			if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
				SharedPreferencesUtil.putBoolean(mActivity, "ispp", true);
			}
		}
		if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
			isFirstIntoLove = true;
		}
		Log.e("RemoteMusicFragment", "onCreate: " + mMode);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Loads once per instance by "currentMode_at": 1 also puts the folder adapter in type 1, 2
	 * loads folders, 3 loads favourites; any other value loads nothing and leaves iSPreload false,
	 * so the next resume tries again.
	 */
	@Override
	public void onResume() {

		if (!iSPreload) {
			switch (SharedPreferencesUtil
					.getint(mActivity, "currentMode_at", -1)) {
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

	/**
	 * Clears the rows, marks the remote screen destroyed with "isRemoteCreated" 2, unregisters
	 * from EventBus and resets isOK.
	 */
	@Override
	public void onDestroy() {
		Log.v("RemoteMusicFragment", "onDestroy!");
		mMusicPlayDataList.clear();
		SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);
		EventBus.getDefault().unregister(this);
		isOK = true;
		super.onDestroy();

	}

	

	/**
	 * A connected state closes the scanning dialog and unregisters, so this fragment receives no
	 * further events until it registers again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void BlueStateEvent(BlueStateEvent event) {
		if (!event.isDisconnect) {
			closeDialog();
			EventBus.getDefault().unregister(this);
		}
	}

	public void showToast(String text) {
		mToast.setText(text);
		mToast.show();
	}


	/**
	 * Asks before syncing favourites; the confirm button sends the favourites request, and the
	 * sync progress dialog opens on every dismissal, whether confirmed or not.
	 */
	private void showdialogOfSyn(String message) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						if (mediaManager != null) {
							MCUComm.sendObtainLoveData(mediaManager, obtainLoveMusic);
							mIvLoading.setBackgroundResource(R.mipmap.load_progress1);
							ispp = false;
						}
						break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(getResources().getString(R.string.reminder_twe));
		builder.setMessage(message);
		builder.setIcon(R.mipmap.logo);
		builder.setPositiveButton("确认", listener);
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				openDialogForSyn();
			}
		});
		builder.create().show();

	}

    /**
     * Builds the player views and wires the volume, mute, return, seek and list handlers; the list
     * adapter and item handlers are chosen from "currentMode_at" at this moment, so a mode change
     * needs a new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("RemoteMusicFragment", "onCreateView!");
        mMainView = inflater.inflate(R.layout.fragment_remotemusic, container, false);
        mBottom = (RelativeLayout) mMainView.findViewById(R.id.list_miniplayLayout);
        mPlayPauseButton = (ImageButton) mMainView.findViewById(R.id.musicPlayPauseButton);
        mPreviousButton = (ImageButton) mMainView.findViewById(R.id.musicPreviousButton);
        mNextButton = (ImageButton) mMainView.findViewById(R.id.musicNextButton);
        mBackButton = (ImageButton) mMainView.findViewById(R.id.musicBackButton);
        mForwardButton = (ImageButton) mMainView.findViewById(R.id.musicForwardButton);
        mSeekBar = (SeekBar) mMainView.findViewById(R.id.musicSeekBar);
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);
        mIv_rotato = (ImageView) mMainView.findViewById(R.id.iv_rotato);
        //初始化默认音量值
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 40);

        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = (IndicatorSeekBar) mMainView.findViewById(R.id.volume_slide);
        // One step down, clamped at 0: the device gets the new value out of 80, the slider and
        // label follow, mute is lifted, the value is saved and a MusicVolumeEvent tells other
        // screens.
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicVolume--;
                if (musicVolume <= 0) {
                    musicVolume = 0;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                cancelMute();
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent volumeEvent = new MusicVolumeEvent();
                volumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(volumeEvent);
            }
        });
        // One step up, clamped at 80, with the same side effects as the minus button.
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicVolume++;
                if (musicVolume >= 80) {
                    musicVolume = 80;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent volumeEvent = new MusicVolumeEvent();
                volumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(volumeEvent);
            }
        });

        mVolumeSeekBar.setProgress(musicVolume);//设置当前进度
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only user drags send, at most one command per 200 ms; musicVolume and the saved
                // value are updated only when the drag ends.
                if (fromUserTouch) {
                    if ((System.currentTimeMillis() - exitTime) > 200){//防止音量调节太快
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                        cancelMute();
                        volume_text_show_tv.setText(getVolumeText(seekBar.getProgress()));
                        exitTime = System.currentTimeMillis();
                    }

                }
            }

            // Sends the final slider value without the 200 ms check, then saves it and broadcasts
            // a MusicVolumeEvent.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = mVolumeSeekBar.getProgress();
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                musicVolume = progress;
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent volumeEvent = new MusicVolumeEvent();
                volumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(volumeEvent);

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

        });

        // 显示音量
        volume_text_show_tv = (TextView) mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv = (ImageView) mMainView.findViewById(R.id.volume_image);
        // Restores the mute icon from "ismute_ty", where 1 means muted, without sending anything
        // to the device.
        if (SharedPreferencesUtil.getint(mActivity, "ismute_ty", Integer.valueOf(0)) == 1) {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        } else {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles mute with command byte 96, value 1 to mute and 0 to restore, keeping the
                // icon, isMute and a posted MuteEvent in step.
                if (!isMute) {
                    // 静音
                    MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 1);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                    postMuteEvent(isMute);
                } else {
                    // 恢复音量
                    MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                    isMute = false;
                    postMuteEvent(isMute);
                }

            }
        });


        mIv_return = (TextView) mMainView.findViewById(R.id.iv_return);
        mIvLoading = (ImageView) mMainView.findViewById(R.id.iv_loading);
        mIvLoading.setVisibility(View.GONE);
        // Goes up one level: caches the current listing if its path is not yet in mALLlist, pops
        // the last entry from both path lists, refills the rows from the parent's cache entry and
        // sends the new path with inFormDirectory; at the root it only shows a toast.
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFileList.size() > 0) {

                    mlist1.clear();
                    isInto=false;
                    isBack=true;
                    isFileChang = false;
                    isexist=false;
                    // isexist tells whether this folder's listing is already cached; entries are
                    // matched by path text.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())){
                            isexist=true;
                            break;
                        }
                    }
                    if (!isexist){
                    List<MusicPlayData> list=new ArrayList<>();
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        list.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache=new MusicDataForCache();
                    mMusicDataForCache.setAllData(list);
                    StringBuffer mStringBuffer = getPath();
                    String currentPath = mStringBuffer.toString();
                    mMusicDataForCache.setmString(mStringBuffer.toString());
                    mMusicDataForCache.setAllName(currentPath);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);
                    mMusicDataForCache.setMusicCount(mMusicCount);
                    mMusicDataForCache.setmString(getPath().toString());
                    mALLlist.add(mMusicDataForCache);}

                    // Name of the folder being left, used below to mark its row in the parent
                    // listing.
                    String lastFolderName = mFileStringList.get(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);

                    // Finds the parent's cache entry; if none matches, backPos keeps its previous
                    // value.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (!mALLlist.get(i).getmString().equals("")){
                        if (mALLlist.get(i).getmString().equals(getPath().toString())){
                            backPos=i;
                            break;
                        }}
                    }

                    setFilePath();
                    idForCacheConfig--;
                    isOK=true;
                    List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(allData);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    inFormDirectory(mFileList);
                    int size1 = mMusicPlayDataList.size();
                    // Looks for the playing track in the restored rows; a row only matches when
                    // this folder is the track's folder.
                    for (int i = 0; i < size1; i++) {
                        if (currentPathDataEvent!=null) {
                        if (currentPathDataEvent.getPath().equals("")) {
                            if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())){
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }else {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }}
                    }
                    // A match from the loop wins; otherwise no row is highlighted and the list
                    // scrolls back to the top.
                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                    if (mCurrentPostionForCache!=-1){
                        mCurrentPostion=mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    }else {
                        mCurrentPostion=-1;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    mCurrentPostionForCache=-1;
                    int size2=mMusicPlayDataList.size();
                    // Marks the folder row just left, a type 3 row with the same name, in the
                    // parent listing.
                    for (int i = 0; i < size2; i++) {
                        if (lastFolderName.equals(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                            mMusicListAdapter.setBackPos(i);
                            break;
                        }
                    }

                } else {
                    showToast(getResources().getString(R.string.isRootFile));
                }
            }
        });

          /*
        *返回
        * */
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Rewind runs while the button is held: ACTION_DOWN sends sendBack once, guarded
                // by isSureForBack, and locks the other controls; ACTION_UP sends sendCancel and
                // unlocks them. When nothing is playing it only shows a toast.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
                            if (!isSureForBack){
                            }else {
                            if (mediaManager != null) {
                                mediaManager.sendBack();
                                isBacking=true;
                                v.setBackgroundResource(R.mipmap.back_focused);
                                mListView.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mNextButton.setEnabled(false);
                                mForwardButton.setEnabled(false);
                                showToast(getResources().getString(R.string.back));
                                isSureForBack =false;
                            }
                        }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isSureForBack){
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.back);
                                mPreviousButton.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                mNextButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                                mListView.setEnabled(true);
                                isSureForBack =true;
                                isBacking = false;
                                showToast(getResources().getString(R.string.stopback));
                            }
                        }
                        break;
                }
                return true;
            }
        });

        /*
         *快进
         * */
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The same press-and-hold pattern for fast-forward, guarded by isSure; isPlaying
                // is forced true so state reports during the seek keep the seek logic running.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
                            if (!isSure) {
                            } else {
                                if (mediaManager != null) {
                                    mediaManager.sendForward();
                                    isfast_forwarding = true;
                                    v.setBackgroundResource(R.mipmap.forward_focused);
                                    mNextButton.setEnabled(false);
                                    mPreviousButton.setEnabled(false);
                                    mPlayPauseButton.setEnabled(false);
                                    mBackButton.setEnabled(false);
                                    mListView.setEnabled(false);
                                    showToast(getResources().getString(R.string.forward));
                                    isSure = false;
                                    isPlaying=true;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isSure) {
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.forward);
                                mNextButton.setEnabled(true);
                                mPreviousButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mListView.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                isSure = true;
                                isfast_forwarding = false;
                                showToast(getResources().getString(R.string.stopForward));
                            }
                        }

                        break;
                }
                return true;
            }
        });
        tv_filePath = (TextView) mMainView.findViewById(R.id.tv_filePath);
        tv_filePath1 = (TextView) mMainView.findViewById(R.id.tv_filePath1);
        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);
        // Pages are inflated without a parent; MusicPagerAdapter attaches them.
        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);
        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);

        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);
        mll_nofile= (LinearLayout) mListPager.findViewById(R.id.ll_nofile);
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);

        // Opening the screen in favourites mode pauses the device; the media manager is fetched
        // here because onResume has not run loadLoveData yet.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)) == 3) {
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        // The adapter takes two listener types through setOnClickLisener: this one adds a row to
        // favourites, the next one removes a row from them.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {
                addMyLove(position);
            }
        });
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int pos) {
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(pos);
                int size = allMusic.size();
                //与数据库一一比对，若有则从数据库里删除
                for (int i = 0; i < size; i++) {
                    // Favourites are matched by the framed byte path obtainSongPath just stored on
                    // the row, not by name.
                    if (Arrays.equals(mMusicPlayDataList.get(pos).getNamePath(), allMusic.get(i).getNamePath())) {
                        mLoveMusic_TY_Bis.deleteMusic(allMusic.get(i));
                        break;
                    }
                }
            }
        });
        // Favourites mode: a click plays by stored path, a long press asks to delete.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)) == 3) {
            mListView.setAdapter(mMusicLvAdapterForLove);
            mListView.setOnItemClickListener(new OnItemClickEvent(1000L) {
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove=false;
                    currentTime=0;
                    isNoNeed=false;
                    isOver=false;
                    isItemClick=true;
                    mPreviousButton.setEnabled(true);
                    mNextButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    // A click on the current row shows the warning when that row is recorded as
                    // too long, and toggles playback when nothing is recorded.
                    if ((position == mCurrentPostion)&&isMcurrentPosChange) {
                        if (mPosList.size()>0) {
                            int size = mPosList.size();
                            for (int i = 0; i < size; i++) {
                                if (mPosList.get(i).equals(position) && mActivity!=null && isAdded()) {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000L)
                                            .show();
                                    return;
                                }
                            }
                        }else {
                            doPauseResume();
                        }
                    } else if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                        // If the clicked favourite is the track the device reports, playForRing is
                        // sent instead of restarting it by path.
                        if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name)) {
                            if (mediaManager != null) {
                                mediaManager.playForRing();
                            }
                        }else{
                            playMusicOfLove(position);
                        }
                    }else {
                        playMusicOfLove(position);
                    }
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange=true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove=false;
                    deleteSong(position);
                    return true;

                }
            });
        } else {
            // Folder modes: folder rows are entered, song rows are played or toggled.
            mListView.setAdapter(mMusicListAdapter);
            mListView.setOnItemClickListener(new OnItemClickEvent(1000L) {
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    currentTime=0;
                    // Type 3 rows are folders.
                    if (3 == mMusicPlayDataList.get(position).getType()) {
                        mPosition = position;
                        enterFile(position);
                    } else {
                        if ((position == mCurrentPostion)) {
                            if (mPosList.size()>0) {
                                int size = mPosList.size();
                                for (int i = 0; i < size; i++) {
                                    if (mPosList.get(i).equals(position) && mActivity!=null && isAdded()) {
                                        Alerter.create(mActivity)
                                                .setTitle(getResources().getString(R.string.reminder_twe))
                                                .setText(getResources().getString(R.string.info))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(2000L)
                                                .show();
                                        return;
                                    }
                                }

                            }else {
                                doPauseResume();
                            }
                        }
                        else if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                            // A click on the row whose name matches the reported track resumes
                            // with playM; a blank name or no entry at all plays the row by path.
                            if (!mCurrentMusicEntry.name.equals("")) {
                                if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                    if (mediaManager != null) {
                                        mediaManager.playM();
                                    }
                                }
                                else {
                                    playMusic(position);
                                }
                            } else playMusic(position);
                        } else {
                            playMusic(position);
                        }
                        mCurrentPostion = position;
                        // Lets onGetCurrentPathListener confirm the highlight on this row when the
                        // device reports the track's folder.
                        isItemsongClick=true;
                    }
                }
            });
        }
        if(SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)) != 3) {
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    // Loads more rows when the list rests with its last row showing and that row
                    // reaches the bottom band of the list.
                    if ((view.getLastVisiblePosition() == mMusicListAdapter.getCount() - 1) && (scrollState == SCROLL_STATE_IDLE))//当滚动到最后一行且停止滚动时，执行加载
                    {
                        View lastVisiblePositionView = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
                        if ((lastVisiblePositionView.getBottom()) >= (view.getHeight() - view.getChildAt(0).getHeight())) {
                            // After returning to a cached folder the counters still belong to the
                            // folder left, so they are reloaded from this folder's cache entry
                            // first.
                            if (!isInto){
                                for (int i = 0; i < mALLlist.size(); i++) {
                                    if (mALLlist.get(i).getmString().equals(getPath().toString())){
                                        backPos=i;
                                        break;
                                    }
                                }
                                count = mALLlist.get(backPos).getSumCount();
                                mFileCount = mALLlist.get(backPos).getFileSum();
                                mMusicCount = mALLlist.get(backPos).getMusicCount();
                                mFileDownLoadedSum = mALLlist.get(backPos).getFileDownLoadSum();
                                mMusicLoadedSum = mALLlist.get(backPos).getMusicDownLoadSum();
                            }
                            // Requests only when the device has more rows, the adapter holds
                            // exactly the rows counted as received and isAllowScoller is set;
                            // clearing it means one scroll sends one request until the next batch
                            // sets it again.
                            if ((count > mMusicListAdapter.getCount()) && (mMusicListAdapter.getCount() == (mMusicLoadedSum + mFileDownLoadedSum)) && isAllowScoller) {
                                downLoadingForCache();
                                isAllowScoller = false;
                            }
                            isInto=true;
                        }

                        // All rows are in: re-arms scrolling and tells the user the end is
                        // reached.
                        if (count == mMusicListAdapter.getCount()) {
                            isAllowScoller = true;
                            showToast(getResources().getString(R.string.to_bottom));
                        }
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
                }
            });
        }

        mMusicTitleText = (TextView) mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = (TextView) mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = (TextView) mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = (TextView) mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = (TextView) mInfoPager.findViewById(R.id.musicMimeTypeText);

        mLyricView = (LyricView) mLyricPager.findViewById(R.id.musicLyricView);

        mPagerList = new ArrayList<>();
        mPagerList.add(mListPager);

        // One indicator dot per page; the first is shown pressed.
        for (int i = 0; i < mPagerList.size(); i++) {
            View view = new View(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(0, 0, 8, 0);
            view.setBackgroundResource(R.mipmap.indicator_normal);
            view.setLayoutParams(layoutParams);
            mll_indicators.addView(view);
        }

        mPagerAdapter = new MusicPagerAdapter(mPagerList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);
        // The path lists start with the storage label and no folder bytes, which stands for the
        // root.
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        mFileStringList.add(getResources().getString(R.string.storage_tv));

        // Hides the loading image when the saved "versionName" contains "A".
        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("A"))
        {

            mIvLoading.setVisibility(View.GONE);

        }

        // Favourites mode shows a fixed title and hides the path and the return button.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)) == 3) {
            tv_filePath.setVisibility(View.INVISIBLE);
            tv_filePath1.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
            tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
        } else {
            tv_filePath.setText(getResources().getString(R.string.storage_tv));
        }

        return mMainView;
    }

    /**
     * Prepares the player bar for favourites: with no track reported yet it disables stepping and
     * sets isNoNeed so the first play press starts favourite 0, and a zero time label also sets
     * isNoNeed. refreshUIWidgetForLKove then fills the labels, making a blank entry if needed.
     */
    public void show() {
        mPlayPauseButton.setEnabled(true);
        if (mCurrentMusicEntry == null) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);
            isNoNeed = true;
        } else {
            isNoNeed = false;
        }
        if (mCurrentText.getText().toString().equals(getResources().getString(R.string.time_zero))) {
            mSeekBar.setProgress(0);
            isNoNeed = true;
        }
        refreshUIWidgetForLKove();
    }
    /**
     * Asks before removing a favourite; on confirm it deletes it from the store, moves playback on
     * if it was the reported track, removes the row and fixes the selection index.
     */
    private void deleteSong(int position){
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
        dialogBuilder.withTitle(getResources().getString(R.string.reminder_twe))
                .withTitleColor("#FFFFFF")
                .withDividerColor(getResources().getColor(R.color.gainsboro))
                .withMessage(getResources().getString(R.string.isSureDeleteSong))
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#00bff3")
                .withIcon(getResources().getDrawable(R.mipmap.icon_new))
                .isCancelableOnTouchOutside(true)
                .withDuration(700)
                .withEffect(Effectstype.Fall)
                .withButton1Text(getResources().getString(R.string.action_cancel))
                .withButton2Text(getResources().getString(R.string.action_submit))
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));
                        if(mCurrentMusicEntry!=null&&mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())){

                            // Playing favourite deleted: plays the next one (index position + 1
                            // before removal), or the first when it was last. For [A, B, C]
                            // playing B at 1, C is played and after removal sits at 1, which
                            // mCurrentPostion already holds.
                            if(  mMusicPlayDataListForLove.size()>1){
                                if(  position < mMusicPlayDataListForLove.size() - 1){
                                    playMusicOfLove(position+1);
                                }else {
                                    playMusicOfLove(0);
                                    mCurrentPostion=0;
                                }
                            }else{
                                // The only favourite was playing: playback is paused and the
                                // player shows a blank entry at zero.
                                if(mediaManager!=null)
                                mediaManager.pauseForLove();
                                mCurrentMusicEntry = null;

                                isStopForDeleteCurrentMusicEntry = true;
                                mCurrentMusicEntry = new MCUMusicData.MusicEntry();
                                mCurrentMusicEntry.title = "";
                                mCurrentMusicEntry.album = "";
                                mCurrentMusicEntry.artist = "";
                                mCurrentMusicEntry.genre = "";
                                mCurrentMusicEntry.name = "";
                                refreshUIWidget(mCurrentMusicEntry);
                                mCurrentText.setText(getResources().getString(R.string.time_zero));
                                mDurationText.setText(getResources().getString(R.string.time_zero));
                                mSeekBar.setProgress(0);
                                stopRotatoAnimation();
                                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                                mPlayPauseButton.setEnabled(false);
                                isMcurrentPosChange = false;
                            }
                        }
                        mMusicPlayDataListForLove.remove(position);
                        if (mMusicPlayDataListForLove.size() == 0){
                            mListView.setVisibility(View.INVISIBLE);
                            mll_nofile.setVisibility(View.VISIBLE);
                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);
                        }else {
                            // Deleting at or after the selected row keeps its index; deleting
                            // before it shifts it down one, for example selected 3 and deleted 1
                            // gives 2. When one row remains the index also drops by one unless it
                            // is already 0.
                            mListView.setAdapter(mMusicLvAdapterForLove);
                            //当前播放项
                            if(position>=mCurrentPostion&&(mMusicPlayDataListForLove.size()!=1)){
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            }else {
                                //不显示index<0的角标
                                if(mCurrentPostion!=0){
                                    mCurrentPostion--;
                                }
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            }
                        }
                        dialogBuilder.dismiss();
                    }
                }).setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }
    /**
     * Builds the row's full path (folder segments, the separator 0x88 0x66, then the song's name
     * bytes) and stores it as a favourite through packtoLove.
     */
    private void addMyLove(int index){
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(index).getNameB());
        packtoLove(list, index);
    }
    /**
     * Builds the same path as addMyLove and stores it on the row so onDeleteLoveSong can find the
     * matching favourite.
     */
    private void obtainSongPath(int index){
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(index).getNameB());
        deletetoLove(list, index);
    }

    private void deletetoLove(List<Byte> list, int position) {
        // Frames the path as 0x2f, the list bytes and two zero bytes, so 5 bytes become 8; the
        // path is stored and the notice shown only when the frame is at most 247 bytes.
        int size = list.size() + 3;
        byte[] bytes = new byte[size];
        for (int h = 0; h < size; h++) {
            if (h == 0) {
                bytes[h] = 0x2f;
            } else if (h < size - 2) {
                bytes[h] = list.get(h - 1);
            } else {
                bytes[h] = 0x00;
            }
        }
        if(bytes.length<=247){
            mMusicPlayDataList.get(position).setNamePath(bytes);
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.cancelLove))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(500)
                        .setIcon(R.mipmap.acd)
                        .show();
            }
        }
    }
    /**
     * Scroll-triggered load: asks from the received count onward, with 0x11 while folders remain
     * and 0x12 for songs.
     */
    private void downLoadingForCache() {
        if (mediaManager != null) {
            if (mFileCount > mFileDownLoadedSum) {
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x11, (byte) 0x03, mFileDownLoadedSum);
            } else
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
        }
        if (isInto == true)
            iscacheChange = true;
    }
    /**
     * Each channel comes from nextInt(255), so it ranges over 0..254.
     */
    private int randomColor() {
        return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
    }
    private void loading(byte request) {
        sendRequestDevice(request, (byte) 0x03);
    }
    /**
     * Command 0x03 with the number of folder rows wanted; downLoadingMusic uses 0x04 for songs.
     */
    private void downLoadingFile(byte request) {
        sendRequestDevice((byte) 0x03, request);
    }
    private void downLoadingMusic(byte request) {
        sendRequestDevice((byte) 0x04, request);
    }

    /**
     * Plays a folder row by path: in folder A/B, song S is sent as A, 0x88 0x66, B, 0x88 0x66, S,
     * framed by pack with command 0x08; a frame over 247 bytes is recorded in mPosList instead.
     */
    private void playMusic(int position) {
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(position).getNameB());
        pack(list, (byte) 0x08, position);
    }

    /**
     * Plays the song at the given position of the given music list, prefixed by the given folder path.
     * @param currentpos
     * @param list_music
     * @param list_file
     */
    private void playMusicForCurrentSong(int currentpos, List<MusicPlayData> list_music, List<List<Byte>> list_file) {
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(list_file));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(list_music.get(currentpos).getNameB());
        pack(list, (byte) 0x08, currentpos);
    }
    //Love
    private void playMusicOfLove(int position) {
        // Plays a favourite by the framed path stored when it was added, with the same command
        // 0x08 as playMusic.
        sendRequestDevice((byte) 0x08, mMusicPlayDataListForLove.get(position).getNamePath());
    }

    /**
     * Opens a folder row: pushes its name, measures the framed path with packFor, records cache
     * entries in mALLlist, then either asks the device for a new folder or refills a known one
     * from cache; paths over 247 bytes are undone with a warning.
     */
    private void enterFile(final int position) {
        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;
        mMusicListAdapter.setBackPos(-1);
        mPosList.clear();
        mPosFileList.clear();
        List<Byte> nameB = mMusicPlayDataList.get(position).getNameB();
        String name = this.mMusicPlayDataList.get(position).getName();
        idForCacheConfig++;
        mFileList.add(nameB);
        // Frame length including the new folder; 247 is the limit checked below.
        int result = packFor(mergeList(mFileList));
        /**
         * 如果当前的文件路径是传递过来的字符串，那么为true
         */
        for(int i = 0; i < mALLlist.size(); i++){
            // getPath() still gives the parent here, because the label is pushed later; iscache
            // marks a cached parent and isSameEntry a cached child, and the loop stops early only
            // once both are found.
            if(!mALLlist.get(i).getmString().equals("")){
                if(mALLlist.get(i).getmString().equals(getPath().toString())){
                    iscache = true;
                }
            }
            if(mALLlist.get(i).getAllName().equals(getPath().toString()+"/"+this.mMusicPlayDataList.get(position).getName())){
                isSameEntry = true;
                if(iscache){
                    break;
                }
            }
        }
        // Parent cached but child new: adds an entry holding only the child's full name.
        if (isSameEntry == false &&iscache == true) {
            mMusicDataForCache = new MusicDataForCache();
            String allName = getPath().toString()+"/"+name;
            if(mMusicDataForCache.getAllName() == null){
                mMusicDataForCache.setAllName(allName);
                mALLlist.add(mMusicDataForCache);
            }else{
                if (mMusicDataForCache.getAllName().equals(allName)) {
                }else{
                    mMusicDataForCache.setAllName(allName);
                    mALLlist.add(mMusicDataForCache);
                }
            }

        }
        // Neither cached: saves the parent listing and its counters under the parent path, with
        // the child's full name as allName, before leaving it.
        if (isSameEntry == false &&iscache == false&&result <= 247) {
            mMusicDataForCache = new MusicDataForCache();
            final List<MusicPlayData> list = new ArrayList<>();
            for (int i = 0; i < this.mMusicPlayDataList.size(); i++) {
                list.add(this.mMusicPlayDataList.get(i));
            }
            mMusicDataForCache.setAllData(list);
            /**
             * 方便查询
             */
            String allName = getPath().toString();
            mMusicDataForCache.setmString(allName);
            mMusicDataForCache.setSumCount(count);
            mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
            mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
            mMusicDataForCache.setFileSum(mFileCount);
            mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
            mMusicDataForCache.setMusicCount(mMusicCount);
            allName = allName+"/"+name;

            /**
             * 避免重复数据
             */
            if(mMusicDataForCache.getAllName() == null){
                mMusicDataForCache.setAllName(allName);
            }else{
                if (mMusicDataForCache.getAllName().equals(allName)) {
                }else{
                    mMusicDataForCache.setAllName(allName);
                }
            }
            mALLlist.add(mMusicDataForCache);
        }
        // The label is pushed before the length check so the rollback below can pop both lists
        // together.
        mFileStringList.add(mMusicPlayDataList.get(position).getName());
        if (result <= 247) {
            setFilePath();
        }

        // Too long: while attached, warns and pops the new segment from both lists, recording the
        // row; mPosFileList was cleared at the top of this method, so the pop branch is the one
        // taken.
        if (result > 247) {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if (mPosFileList.get(i).equals(position)) {
                            return;
                        }
                    }
                } else {
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(position);
                }
                setFilePath();
            }
        } else {
            // New folder: sends the path with command 0, starts the 5 s empty-folder timeout and
            // clears the selection; the rows then arrive through the count and batch events.
            if (!isSameEntry) {
                pack(mergeList(mFileList), (byte) 0, position, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity,"haveDataforAT", 0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(-1);
                mHandler.postDelayed(myRunnableForAt, 5000);
            } else {
                // Seen before: the device is told the path, and the rows come from the last cache
                // entry matching it; the playing track and the folder row leading to it are
                // highlighted when present.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                for(int i = 0; i < mALLlist.size(); i++){
                    if(!mALLlist.get(i).getmString().equals("")){
                        if(mALLlist.get(i).getmString().equals(getPath().toString())){
                            backPos = i;
                        }
                    }
                }
                final List<MusicPlayData> list = mALLlist.get(backPos).getAllData();
                if (list.size() != 0) {
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(list);
                    int length = mMusicPlayDataList.size();
                    for (int i = 0; i < length; i++) {
                        if (currentPathDataEvent != null) {
                            if (currentPathDataEvent.getPath().equals("")) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }else{
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage/"+ currentPathDataEvent.getPath())) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }

                            }
                        }

                    }
                    if (mCurrentPostionForCache != -1) {
                        mCurrentPostion = mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostionForCache);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    } else {
                        mCurrentPostion = -1;
                        mMusicListAdapter.setSelectItem(-1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    mCurrentPostionForCache = -1;
                    if (mMusicPlayDataList.size() > 0 && currentPathDataEvent != null) {
                        for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                            if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                                mMusicListAdapter.setBackPos(i);
                                break;
                            }
                        }
                    }

                }  else {
                    mListView.setVisibility(View.GONE);
                    mll_nofile.setVisibility(View.VISIBLE);
                }

            }
        }
        // Both flags only hold for one call and are reset here.
        iscache = false;
        isSameEntry = false;

    }
    /**
     * Also clears the selection, since row indexes refer to the previous folder.
     */
    private void setFilePath() {
        /**
         * 显示当前路径
         */
        StringBuffer path = getPath();
        tv_filePath.setText(path.toString().trim());
        mCurrentPostion = -1;
    }


    /**
     * Joins the display path with '/': the label, "Music" and "Pop" give "label/Music/Pop", and
     * the label alone gives just the label.
     */
    private StringBuffer getPath() {
        StringBuffer sb = new StringBuffer();
        int length = mFileStringList.size();
        for (int i = 0; i < length; i++) {
            if (i > 0 && i <= length - 1) {
                sb.append("/");
                sb.append(mFileStringList.get(i));
            } else {
                sb.append(mFileStringList.get(i));
            }
        }
        return sb;
    }

    /**
     * The same join without the storage label, the form the device reports: "Music/Pop", or "" at
     * the root.
     */
    private String getCurrentPath() {
        StringBuffer sb = new StringBuffer();
        if(mFileStringList.size() == 0){
            return "";
        }
        int length = mFileStringList.size();
        for (int i = 1; i < length; i++) {
            if (i > 1 && i <= length - 1) {
                sb.append("/");
                sb.append(mFileStringList.get(i));
            } else {
                sb.append(mFileStringList.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Re-sends a given path with command 0 and resets the row bookkeeping for it.
     */
    private void enterFile(List<List<Byte>> mFileList) {
        mPosList.clear();
        mPosFileList.clear();
        pack(mergeList(mFileList), (byte) 0);
        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();
    }

    /**
     * Sends the current path with command byte 22; used when a listing is restored from mALLlist
     * instead of requested.
     */
    private void inFormDirectory(List<List<Byte>> mFileList) {
        packofCache(mergeList(mFileList), (byte) 22);
    }

    /**
     * @param data 发送数据
     * @param what 命令
     */
    private void packofCache(List<Byte> data, byte what) {
        // Frames as '/', the data and two zero bytes like pack, but without the 247-byte check.
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            }else {
                if (i < pathLenght - 2) {
                    path[i] = data.get(i - 1).byteValue();
                }else {
                    path[i] = 0;

                }
            }

        }
        sendPathForCache(path, what);
    }

    private void sendPathForCache(byte[] path, byte what) {
        sendRequestDevice(what, path);
    }

    /**
     * Frames the path as '/', the data and two zero bytes, so n data bytes give n + 3; frames up
     * to 247 bytes are sent, longer ones only raise a warning.
     */
    private void pack(List<Byte> data, byte what) {
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1).byteValue();
            } else {
                path[i] = 0;
            }
        }
        if (pathLenght <= 247) {
            sendRequestDevice(what, path);
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }

    }

    /**
     * Only measures the framed length, data size + 3: two 120-byte segments plus the 2-byte
     * separator make 242 data bytes and a 245-byte frame, within the 247 limit.
     */
    private int packFor(List<Byte> data) {
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1).byteValue();
            } else {
                path[i] = 0;
            }
        }
        return pathLenght;
    }

    /**
     * Like pack, but on overflow also pops the last folder from both path lists and records the
     * row, unless that row is already recorded.
     */
    private void pack(List<Byte> data, byte what, int pos, String type) {
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1).byteValue();
            } else {
                path[i] = 0;
            }
        }

        if (pathLenght <= 247) {
            sendRequestDevice(what, path);
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if (mPosFileList.get(i).equals(pos)) {
                            return;
                        }
                    }
                } else {
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(pos);
                }
            }
        }

    }

    /**
     * Like pack, but on overflow records the row in mPosList so later clicks on it show the
     * warning.
     */
    private void pack(List<Byte> data, byte what, int pos) {
        int dataLength = data.size() + 3;
        byte[] path = new byte[dataLength];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1);
            } else {
                path[i] = 0;
            }
        }
        if (pathLenght <= 247) {
            sendRequestDevice(what, path);
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                mPosList.add(pos);
            }
        }

    }

    /**
     * Frames the path and stores it on the row before adding the row to favourites; a frame over
     * 247 bytes only warns.
     */
    private void packtoLove(List<Byte> data, int pos) {
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1);
            } else {
                path[i] = 0;
            }
        }
        if (pathLenght <= 247) {
            mMusicPlayDataList.get(pos).setNamePath(path);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(pos));
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }
    }

    private static byte[] toBytes(List<Byte> valueList) {
        byte[] value = new byte[valueList.size()];
        for (int i = 0; i < value.length; i++) {
            value[i] = valueList.get(i);
        }
        return value;
    }

    /**
     * Joins segments with 0x88 0x66 between them and none at the end: [a, b] and [c] give a, b,
     * 0x88, 0x66, c; no segments give an empty list.
     */
    private List<Byte> mergeList(List<List<Byte>> data) {
        List<Byte> data1 = new ArrayList<>();
        int length = data.size();
        for (int i = 0; i < length; i++) {
            data1.addAll(data.get(i));
            if (length > 0 && i < length - 1) {
                data1.add(Byte.valueOf((byte) 0x88));
                data1.add(Byte.valueOf((byte) 0x66));
            }
        }

        return data1;
    }

    /**
     * Toggles against the last reported play state.
     */
    private void doPauseResume() {
        if (mediaManager != null) {
            if (isPlaying) {
                mediaManager.pauseM();
            } else {
                mediaManager.playM();
            }
        }
    }

    private void enterUpFile() {
        sendRequestDevice((byte) 7, (byte)0);
        isFileChang = true;
        isUp = false;

    }

    /**
     * Asks the device for the root listing and marks the next batch as the first of a new folder.
     */
    private void enterRoot() {
        if (mediaManager != null) {
            ModuleComm.enterRoot(mediaManager);
            isFileChang = true;
            isUp = false;
        }
    }
    private void getCurrentMusic() {
        if (mediaManager != null) {
            mediaManager.getCurrentMusic();
        }
    }
    /**
     * Skips the send while mediaManager is null, which it is until loadData, onCreateView in mode
     * 3 or a scan result fetches it from the activity.
     */
    private void sendRequestDevice(byte cmd, byte value) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, cmd, value);
        }
    }

    private void sendRequestDevice(byte cmd, byte[] data) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, cmd, data);
        }
    }

    /**
     * Places an icon over the clicked row: its top margin is the row height times the rows below
     * the first visible one, so row 7 with row 4 at the top and 120 px rows gives 360 px.
     */
    private void addMusicAnimation(View view, final int which) {
        /**
         * 可见的距离ListView顶部的距离
         */
        int viewFirstVisible = which - mListView.getFirstVisiblePosition();
        int h = view.getHeight();
        /**
         * 需要把动画设计的view设置好尺寸，和ListView可视范围的内的view对齐。
         */
        int topMargin = h * viewFirstVisible;
        ImageView iv = new ImageView(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, topMargin, 0, 0);
        iv.setLayoutParams(layoutParams);
        iv.setBackgroundResource(R.mipmap.c_e);
        iv.setVisibility(View.GONE);
        mll_music.addView(iv);
        startMusicAnimation(iv, which);
    }

    /**
     * Moves the icon down to the list bottom over 800 ms in a straight line, then removes it and
     * selects track number which + 1.
     */
    private void startMusicAnimation(View view, final int which) {
        /**
         * 计算出未移动距离
         */
        final int h = mListView.getHeight() - view.getBottom();
        ValueAnimator animator = new ValueAnimator();
        final View finalView = view;
        animator.setObjectValues(new PointF(0, 0));
        animator.setTarget(finalView);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        /**
         * 这个用于动画进度的控制
         */
        animator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = 0;
                /**
                 * 根据动画进度和总距离得到当前的移动距离。
                 */
                point.y = fraction * h;

                return point;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();

                /**
                 * 不断更新坐标
                 */
                finalView.setTranslationY(pointF.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ViewGroup vp = (ViewGroup) finalView.getParent();
                if (vp != null) {
                    vp.removeView(finalView);
                }

                finalView.setVisibility(View.GONE);
                if (mediaManager != null) {
                    mediaManager.selectMusic(which + 1);

                }


            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                /**
                 * 在动画开始时，显示view。
                 */
                finalView.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Event listener: called when play data for love is ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEventForLove(MusicPlayDataEventForLove musicPlayDataEventForLove) {
        // Handles the end of a favourites sync in mode 3: refills from the store, builds a new
        // adapter, highlights the reported track when found and shows the end notice.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3)
            return;

        if (musicPlayDataEventForLove.isParseOver()) {
            closeDialogForSyn();
            mMusicPlayDataListForLove.clear();
            List<MusicPlayData> list = mLoveMusic_TY_Bis.getAllMusic();
            mMusicPlayDataListForLove.addAll(list);

            mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
            if (mMusicPlayDataListForLove.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mll_nofile.setVisibility(View.GONE);
                mPlayPauseButton.setEnabled(true);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();

                // Searches the favourites for the reported track by name and folder; the index
                // found, or the current mCurrentPostionForCache otherwise, becomes the highlight.
                int count = mMusicPlayDataListForLove.size();
                for (int i = 0; i < count; i++) {
                    if (currentPathDataEvent == null) continue;

                    if (currentPathDataEvent.getPath().equals("")) {
                        if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                            mCurrentPostionForCache = i;
                            break;
                        }
                    } else {
                        if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                            mCurrentPostionForCache = i;
                            break;
                        }
                    }
                }

                if (isPlaying) {
                    mMusicLvAdapterForLove.setPlayState(0);
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                } else {
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                }
            } else {
                mll_nofile.setVisibility(View.VISIBLE);
                mPlayPauseButton.setEnabled(false);
                mNextButton.setEnabled(false);
                mPreviousButton.setEnabled(false);
                mBackButton.setEnabled(false);
                mForwardButton.setEnabled(false);
            }

            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.syn_end))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1500)
                        .show();
            }
        }
    }

    /**
     * Event listener: when music is stopped
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEvent(StopMusicEvent stopMusicEvent) {
        // A stop report resets the list animation, the button and the disc; any other report only
        // updates isStop.
        isStop = stopMusicEvent.isStopped();
        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }
    }

    /**
     * Event listener: when scanning is complete
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent scanningCompleteEvent) {
        // After a successful scan in folder modes: sends the activity's source mode unless it is
        // 0, -1 or 5, then follows the same 200 ms, 2 s and 5 s sequence as loadData.
        if (mediaManager == null) mediaManager = mActivity.getMediaManager();

        isSucess = scanningCompleteEvent.isSucess();
        if (isSucess) {
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {
                mMode = mActivity.getmMode();
                if (mMode != 0 && mMode != -1 && mMode != 5) {
                    MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();
                    }
                }, 200);

                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterRoot();
                            SharedPreferencesUtil.putInt(mActivity, "havebackDataat", 0);
                            mHandler.postDelayed(myRunnableOfnosdInterat, 5000L);
                        }
                    }, 2000);
                }

                SharedPreferencesUtil.putInt(mActivity, "haveDataforAT", 0);
            }
        }
    }

    /**
     * Event listener: current playback time changed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent currentTimeDataEvent) {
        // While isFirstIntoLove is set, reports do not reach the labels; otherwise the time label
        // and seek bar follow, or show zero right after the playing favourite was deleted.
        if (!isFirstIntoLove) {
            if (isStopForDeleteCurrentMusicEntry) {
                mCurrentText.setText(getResources().getString(R.string.time_zero));
            } else {
                mCurrentText.setText(Utils.showMusicTime(currentTimeDataEvent.getCurrentTime()));
                Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: " + currentTimeDataEvent.getCurrentTime());
                mSeekBar.setProgress(currentTimeDataEvent.getCurrentTime());
                isOver = false;
            }
            isFirstIntoLove = false;
        }

        isStopForDeleteCurrentMusicEntry = false;

        // Mode 3 advances locally, one path at a time. Reaching total_time while forwarding plays
        // the next favourite with wrap, so with 4 favourites at index 3 it plays 0.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
            // Handle song navigation and loop logic
            if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                isMotionFinish = true;
                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    isHasChange = true;
                    if (mMusicPlayDataListForLove.size() == 1) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = mCurrentPostion;
                    } else if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = mCurrentPostion;
                    } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion += 1;
                        mPositionForLove = mCurrentPostion;
                    } else {
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion += 1;
                        mPositionForLove = mCurrentPostion;
                    }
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
            } else if (total_time - currentTimeDataEvent.getCurrentTime() == 1 && total_time != 0) {
                // One second before the end, for example total 200 and report 199, it pauses and
                // starts the next favourite with wrap unless forwarding; total_time is then 0 so
                // the end branch cannot fire again for this track.
                if (!isfast_forwarding) {
                    if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = mCurrentPostion;
                    } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion += 1;
                        mPositionForLove = mCurrentPostion;
                    } else {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion += 1;
                        mPositionForLove = mCurrentPostion;
                    }
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
                total_time = 0;
            } else if (isBacking && total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                // Rewinding to 0 (total - 0 == total) plays the previous favourite, wrapping to
                // the last; a single favourite restarts.
                mBackButton.setBackgroundResource(R.mipmap.back);
                isSureForBack = true;
                isBacking = false;
                if (mMusicPlayDataListForLove.size() > 1) {
                    if (mCurrentPostion - 1 >= 0) {
                        playMusicOfLove(mCurrentPostion - 1);
                        if (mCurrentPostion - 1 > 0) {
                            mCurrentPostion = mCurrentPostion - 1;
                        } else {
                            mCurrentPostion = 0;
                        }
                    } else {
                        playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                        mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                    }
                } else {
                    playMusicOfLove(0);
                    mCurrentPostion = 0;
                }
                total_time = 0;
                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                mMusicLvAdapterForLove.notifyDataSetChanged();
                mNextButton.setEnabled(true);
                mPreviousButton.setEnabled(true);
                mBackButton.setEnabled(true);
                mForwardButton.setEnabled(true);
                mPlayPauseButton.setEnabled(true);
                mListView.setEnabled(true);
            }
        } else if (isfast_forwarding || isBacking) {
            // Handle fast-forward/backward outside love mode
            if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                // Folder modes while seeking: reaching the end while forwarding lets the device
                // step with nextM, and reaching 0 while rewinding uses previousM below.
                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    if (mediaManager != null) mediaManager.nextM();
                    total_time = 0;
                    isSure = true;
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                }
            } else {
                if (isBacking && total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                    mBackButton.setBackgroundResource(R.mipmap.back);
                    isSureForBack = true;
                    isBacking = false;
                    if (mediaManager != null) mediaManager.previousM();
                    total_time = 0;
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                    return;
                }
                // The track ended on the last loaded row while the device has more: fetches the
                // next song rows so the following track has a row to highlight.
                if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                    if (mCurrentPostion == mMusicPlayDataList.size() - 1 &&
                            mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                        if (mediaManager != null)
                            ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
                    }
                    isPlayEnd = true;
                }
            }
        }
    }

    /**
     * Event listener: update UI on play state change
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent currentStateEvent) {
        // The raw state is saved to preferences and drawn by updateStateChanged; only the
        // isPlaying field is forced true while forward or rewind is held.
        isPlaying = currentStateEvent.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfAT", isPlaying);
        if (!isSure) isPlaying = true;
        if (!isSureForBack) isPlaying = true;
        updateStateChanged(currentStateEvent.isPlaying());
    }

    /**
     * Event listener: when current music entry changes
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent entry) {
        // With posForswitch and iSmyLove set and postoLove clear, the entry is dropped; otherwise
        // the reported track, its duration as total_time and the labels are updated. posForswitch
        // is reset after every event.
        if (posForswitch && iSmyLove && !postoLove) {
            mCurrentMusicEntry = null;
        } else {
            mCurrentMusicEntry = entry.getEntry();
            SharedPreferencesUtil.putInt(mActivity, "isReceveOk", 0);
            total_time = mCurrentMusicEntry.duration;
            refreshUIWidget(entry.getEntry());
        }
        posForswitch = false;
    }

    /**
     * Event listener: handle music existence check (used for love list)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent isExistEvent) {
        // The device reports the requested favourite missing: it is deleted, the list reloaded,
        // and the favourite now at that index played, or the one before when stepping back. With 5
        // favourites and index 4 missing, 4 equals the new size, so 0 is played.
        if (isExistEvent.isExist() && SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
            showToast(getResources().getString(R.string.song_no_exsit));
            mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));

            List<MusicPlayData> list = mLoveMusic_TY_Bis.getAllMusic();
            if (list.size() > 0) {
                mMusicPlayDataListForLove.clear();
                mMusicPlayDataListForLove.addAll(list);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();

                if (isFirstSongNotExsist && isPrevious) {
                    mPositionForLove = mMusicPlayDataListForLove.size() - 1;
                    isFirstSongNotExsist = false;
                } else if (isPrevious) {
                    mPositionForLove -= 1;
                }

                if (mPositionForLove != mMusicPlayDataListForLove.size()) {
                    mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                    playMusicOfLove(mPositionForLove);
                } else {
                    mPositionForLove = 0;
                    mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                    playMusicOfLove(mPositionForLove);
                }

                isItemClick = true;
                isPrevious = false;
                mCurrentPostion = mPositionForLove;
            } else {
                // Handle UI reset
                mMusicPlayDataListForLove.clear();
                if (mMusicPlayDataListForLove.size() == 0) {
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

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
		List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();

		// An empty batch ends loading and closes the dialog without touching the rows.
		int arraySize = musicPlayDatas.size();
		if (arraySize == 0) {

			isDataRecevie = false;
			closeDialog();
			return;
		}

		// A batch arrived, so the scroll listener may ask for more.
		isAllowScoller = true;

		// Type 4 batches are songs and anything else folders; folders are not counted while isUp
		// is set.
		if (4 == event.getType()) {
			mMusicLoadedSum    += musicPlayDatas.size();
		} else {
			if (!isUp) {
				mFileDownLoadedSum += musicPlayDatas.size();
			}
		}

		// Appends to the open folder, or replaces the rows on the first batch of a new folder.
		if (!isFileChang){
			mMusicPlayDataList.addAll(musicPlayDatas);
			if (4 == event.getType()){
				// Marks favourites in the batch by name. nameList keeps growing across the batch:
				// at size 1 every row with that name is marked, at size 2 the first row of each
				// name, at size 3 the last three rows.
				List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
				List<String> nameList = new ArrayList<>();
				for (MusicPlayData data : musicPlayDatas){
					for (MusicPlayData allmusic: allMusic){
						//找到已经收藏的音乐。
						if (data.getName().equals(allmusic.getName()))
						{
							nameList.add(data.getName());
						}
					}
					//需要处理 该条音乐有2-3个排序都为同一首。
					if (nameList.size() == 1){
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(0).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
							}
						}
					}else if (nameList.size() == 2){
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(0).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(1).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
					}else if (nameList.size() == 3){
						mMusicPlayDataList.get(mMusicPlayDataList.size() -1).setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() -2).setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() -3).setCollect(1);
					}
				}
			}

		}else {
			mMusicPlayDataList.clear();
			mMusicPlayDataList.addAll(musicPlayDatas);
			if (4 == event.getType()){
				// The same favourite marking as the append path above.
				List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
				List<String> nameList = new ArrayList<>();
				for (MusicPlayData data : musicPlayDatas){
					for (MusicPlayData allmusic: allMusic){
						//找到已经收藏的音乐。
						if (data.getName().equals(allmusic.getName()))
						{
							nameList.add(data.getName());
						}
					}
					//需要处理 该条音乐有2-3个排序都为同一首。
					if (nameList.size() == 1){
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(0).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
							}
						}
					}else if (nameList.size() == 2){
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(0).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(1).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
					}else if (nameList.size() == 3){
						mMusicPlayDataList.get(mMusicPlayDataList.size() -1).setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() -2).setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() -3).setCollect(1);
					}
				}
			}
		}
		// Highlights the reported track when this folder is its folder.
		if(currentPathDataEvent!=null){
			if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
				int arsize = mMusicPlayDataList.size();
				for (int i = 0; i < arsize; i++) {
					if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
						mCurrentPostion = i;
						mMusicListAdapter.setSelectItem(i);
						mMusicListAdapter.notifyDataSetChanged();
						setSelection(i);
						break;
					}
				}
			}
		}

		/******************加载文件与音乐************************/

		if(mFileCount>0){


			// From 7 to 51 folders with at least 3 rows: while more than 3 remain each batch asks
			// for 3 more (one fixed band below matches every count from 7 to 51), then the
			// remainder, then songs. For 10 folders the requests are 3, 3, 3, 1, then songs.
			if(mFileCount>6 && (mMusicPlayDataList.size()>=3) && (mFileCount<=51) ){
				if(mFileCount-mFileDownLoadedSum<=3){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)(mFileCount-mFileDownLoadedSum));
					// all files are loaded, continue with the music entries
					if(mFileCount==mFileDownLoadedSum && (mMusicCount-mMusicLoadedSum)!=0){
						if(mMusicCount>6 && isOK ){
							if((mMusicCount-mMusicLoadedSum)<=3){
								downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
							}else if(mMusicCount-3>3 &&(mMusicCount-3<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-6>3 &&(mMusicCount-6<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-9>3 &&(mMusicCount-9<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-12>3 &&(mMusicCount-12<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-15>3 &&(mMusicCount-15<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-18>3 &&(mMusicCount-18<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-21>3 &&(mMusicCount-21<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-24>3 &&(mMusicCount-24<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-27>3 &&(mMusicCount-27<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-30>3 &&(mMusicCount-30<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-33>3 &&(mMusicCount-33<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-36>3 &&(mMusicCount-36<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-39>3 &&(mMusicCount-39<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-42>3 &&(mMusicCount-42<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-45>3 &&(mMusicCount-45<=6) ){
								// Over 51 songs: requests 3 while isOK, which clears once 3 or
								// fewer remain or, above 200 songs, at 196 or more loaded. For 250
								// songs the request sent at 198 loaded is the last, leaving 201
								// rows.
								downLoadingMusic((byte)3);
							}else if(mMusicCount-48>3){
								if(isOK){
									downLoadingMusic((byte)3);
									if((mMusicCount-mMusicLoadedSum)<=3 && ((mMusicCount-mMusicLoadedSum)>=0)
											|| (mMusicCount>200 && mMusicLoadedSum>=196)){
										isOK = false;
									}
								}
							}
						}
						else if(mMusicCount<=6 && (mMusicCount>3)  ){
							// 4 to 6 songs: 3 first, then the remainder, so 5 songs arrive as 3
							// and 2.
							if((mMusicCount-mMusicLoadedSum)<3  && (mMusicCount-mMusicLoadedSum)!=0){
								downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
							}else {
								if((mMusicCount-mMusicLoadedSum)!=0) downLoadingMusic((byte)3);
							}
						}
						else if(mMusicCount<=3 ){
							// Up to 3 songs arrive in one request for the whole count.
							if((mMusicCount-mMusicLoadedSum)!=0) downLoadingMusic((byte)mMusicCount);
						}
					}
				}else if(mFileCount-3>3 &&(mFileCount-3<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0)	downLoadingFile((byte)3);
				}else if(mFileCount-6>3 &&(mFileCount-6<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) 	downLoadingFile((byte)3);
				}else if(mFileCount-9>3 &&(mFileCount-9<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) 	downLoadingFile((byte)3);
				}else if(mFileCount-12>3 &&(mFileCount-12<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0)  downLoadingFile((byte)3);
				}else if(mFileCount-15>3 &&(mFileCount-15<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-18>3 &&(mFileCount-18<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-21>3 &&(mFileCount-21<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-24>3 &&(mFileCount-24<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-27>3 &&(mFileCount-27<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-30>3 &&(mFileCount-30<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-33>3 &&(mFileCount-33<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-36>3 &&(mFileCount-36<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-39>3 &&(mFileCount-39<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-42>3 &&(mFileCount-42<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-45>3 &&(mFileCount-45<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}
			}else if(mMusicPlayDataList.size()>=3 && (mFileCount>51) ){
				// Over 51 folders: requests 3 at a time while isOK, which clears near the end or,
				// above 100 folders, at 96 or more received; this branch asks for folders only.
				if(isOK){
					if((mFileCount-mFileDownLoadedSum)<=3){
						downLoadingFile((byte)(mFileCount-mFileDownLoadedSum));
					}else if(mFileCount-6>3 &&(mFileCount-6<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-9>3 &&(mFileCount-9<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-12>3 &&(mFileCount-12<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-15>3 &&(mFileCount-15<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-18>3 &&(mFileCount-18<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-21>3 &&(mFileCount-21<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-24>3 &&(mFileCount-24<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-27>3 &&(mFileCount-27<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-30>3 &&(mFileCount-30<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-33>3 &&(mFileCount-33<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-36>3 &&(mFileCount-36<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-39>3 &&(mFileCount-39<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-42>3 &&(mFileCount-42<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-45>3 &&(mFileCount-45<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-48>3){
						if(isOK){
							downLoadingFile((byte)3);
							if((mFileCount-mFileDownLoadedSum)<=3 && ((mFileCount-mFileDownLoadedSum)>=0)
									|| (mFileCount>100 && mFileDownLoadedSum>=96)){
								isOK = false;
							}
						}

					}
				}
			}
			else if(mFileCount<=6 && (mFileCount>0) ){
				// Up to 6 folders: the count event asked for min(3, count), so 4 to 6 folders
				// leave mFileCount - 3 to fetch here; songs then follow as for larger folders.
				if( ((mFileCount-mFileDownLoadedSum)<=3) && ((mFileCount-mFileDownLoadedSum)!=0) ){
					downLoadingFile((byte)(mFileCount-3));
				}else if(mMusicCount>0){
					if(mMusicCount>6 && isOK ){
						if((mMusicCount-mMusicLoadedSum)==0){
						}else if((mMusicCount-mMusicLoadedSum)<=3){
							downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
						}else if(mMusicCount-3>3 &&(mMusicCount-3<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-6>3 &&(mMusicCount-6<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-9>3 &&(mMusicCount-9<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-12>3 &&(mMusicCount-12<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-15>3 &&(mMusicCount-15<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-18>3 &&(mMusicCount-18<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-21>3 &&(mMusicCount-21<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-24>3 &&(mMusicCount-24<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-27>3 &&(mMusicCount-27<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-30>3 &&(mMusicCount-30<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-33>3 &&(mMusicCount-33<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-36>3 &&(mMusicCount-36<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-39>3 &&(mMusicCount-39<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-42>3 &&(mMusicCount-42<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-45>3 &&(mMusicCount-45<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-48>3){
							if(isOK){
								downLoadingMusic((byte)3);
								if((mMusicCount-mMusicLoadedSum)<=3 && ((mMusicCount-mMusicLoadedSum)>=0)
										|| (mMusicCount>200 && mMusicLoadedSum>=196)){
									isOK = false;
								}
							}

						}
					}
					else if(mMusicCount<=6 && (mMusicCount>3)  ){
						if((mMusicCount-mMusicLoadedSum)!=0){
							if((mMusicCount-mMusicLoadedSum)<=3){
								downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
							}else {
								downLoadingMusic((byte)3);
							}
						}
					}
					else if(mMusicCount<=3 ){
						if((mMusicCount-mMusicLoadedSum)!=0) downLoadingMusic((byte)mMusicCount);
					}
				}
			}
		}
		// No folders: songs continue here after the first batch the count event asked for.
		if(mFileCount==0){

			if(mMusicCount>0){
				if(mMusicCount>6 && isOK ){
					if((mMusicCount-mMusicLoadedSum)==0){
					}else if((mMusicCount-mMusicLoadedSum)<=3){
						downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
					}else if(mMusicCount-3>3 &&(mMusicCount-3<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-6>3 &&(mMusicCount-6 <=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-9>3 &&(mMusicCount-9 <=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-12>3 &&(mMusicCount-12<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-15>3 &&(mMusicCount-15<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-18>3 &&(mMusicCount-18<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-21>3 &&(mMusicCount-21<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-24>3 &&(mMusicCount-24<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-27>3 &&(mMusicCount-27<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-30>3 &&(mMusicCount-30<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-33>3 &&(mMusicCount-33<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-36>3 &&(mMusicCount-36<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-39>3 &&(mMusicCount-39<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-42>3 &&(mMusicCount-42<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-45>3 &&(mMusicCount-45<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-48>3){
						if(isOK){
							downLoadingMusic((byte)3);
							if((mMusicCount-mMusicLoadedSum)<=3 && ((mMusicCount-mMusicLoadedSum) >= 0)
									|| (mMusicCount>200 && mMusicLoadedSum>=196)){
								isOK = false;
							}
						}
					}
				}
				else if(mMusicCount<=6 && (mMusicCount>3)  ){
					if((mMusicCount-mMusicLoadedSum)!=0){
						if((mMusicCount-mMusicLoadedSum)<=3){
							downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
						}else {
							downLoadingMusic((byte)3);
						}
					}

				}
			}
		}
		mListView.setVisibility(View.VISIBLE);
		mll_nofile.setVisibility(View.GONE);

		// Later batches append to this folder.
		isFileChang = false;

		// Closes the scanning dialog: over 51 folders at exactly 51 received; over 196 songs once
		// more than 196 arrived; otherwise when everything, or all but 3, is in, so 2 folders and
		// 10 songs close at 12 or 9 rows.
		if (mFileCount > 51){
			if(mFileDownLoadedSum==51){
				closeDialog();
			}
		}else if (mFileCount<=51 && mMusicCount >196){
			if (mMusicLoadedSum>196){
				closeDialog();
				if(currentPathDataEvent!=null){
					if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
						int arsize = mMusicPlayDataList.size();
						for (int i = 0; i < arsize; i++) {
							if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
								mCurrentPostion = i;
								mMusicListAdapter.setSelectItem(i);
								setSelection(i);
								break;
							}
						}
					}
				}

			}
		}else if(mFileCount<=51 && mMusicCount<=196){
			if((mFileDownLoadedSum+mMusicLoadedSum == mFileCount+mMusicCount) || (mFileDownLoadedSum+mMusicLoadedSum == mFileCount+mMusicCount-3))
			{
				closeDialog();
				if(currentPathDataEvent!=null){
					if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
						int arsize = mMusicPlayDataList.size();
						for (int i = 0; i < arsize; i++) {
							if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
								mMusicListAdapter.setSelectItem(i);
								setSelection(i);
								break;
							}
						}
					}
					if (mMusicPlayDataList.size() > 0 && mFileCount > 0){
						for(int i=0;i<mMusicPlayDataList.size();i++)
						{
							if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3)
							{
								mMusicListAdapter.setBackPos(i);
								break;
							}
						}
					}

				}
			}

		}


		// Redraws once after all changes made by this batch.
		mMusicListAdapter.notifyDataSetChanged();

	}

    public boolean isPosForswitch() {
        return posForswitch;
    }

    /**
     * One scanning dialog per fragment, not cancelable by touch or Back; Back shows a hint and the
     * third press closes it.
     */
    private void openDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2)
                            closeDialog();
                    }
                    return true;
                }
            });
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent event) {
        if (event.isDataEmpty()) {
            closeDialogForSyn();
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.no_love_song)).setBackgroundColorRes(R.color.colorPrimary).setDuration(2000).show();
            }
        }
    }


    /**
     * Reused sync dialog; unlike the scanning dialog, Back cancels it.
     */
    private void openDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            mProgressDialogForSyn = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.syn));
            mProgressDialogForSyn.setCancelable(true);
            mProgressDialogForSyn.setCanceledOnTouchOutside(false);
        }
        mProgressDialogForSyn.show();
    }

    public void closeDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            return;
        }
        if (mProgressDialogForSyn.isShowing()) {
            mProgressDialogForSyn.dismiss();
        }
    }


    /**
     * Does nothing when no dialog was made.
     */
    public void closeDialog() {
        if (mProgressDialog == null) {
            return;
        }

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        isOpen = false;
    }


    /**
     * Zeroes the counts and received totals before a new listing.
     */
    private void recycleCount() {
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }


    /**
     * Count of folders and songs in the newly opened folder: cancels both empty-folder timeouts
     * and asks for the first rows, folders first with command 1 and min(3, folders), or songs with
     * command 2 and min(3, songs) when there are no folders. Later batches are asked for by
     * onReadyMusicPlayDataEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent event) {
        recycleCount();
        if (event == null) {
            isGetCount = true;
        } else {
            SharedPreferencesUtil.putInt(mActivity, "haveDataforAT", 1);
            mHandler.removeCallbacks(myRunnableForAt);

            SharedPreferencesUtil.putInt(mActivity, "havebackDataat", 1);
            mHandler.removeCallbacks(myRunnableOfnosdInterat);
            isUp = false;
            mFileCount = event.getFileCount();
            mMusicCount = event.getMusicCount();
            count = mFileCount + mMusicCount;
            // An empty folder shows the empty view at once.
            if (count == 0) {
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            } else {
                if (mFileCount > 0) {
                    if (mFileCount > 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount >= 3 && mFileCount <= 6) {
                        sendRequestDevice((byte) 1, (byte) 3);

                    } else if (mFileCount < 3) {
                        sendRequestDevice((byte) 1, (byte) mFileCount);

                    }
                }
                if (mFileCount == 0) {
                    if (mMusicCount > 0) {//有歌曲信息
                        if (mMusicCount > 6) {
                            sendRequestDevice((byte) 2, (byte) 3);
                        } else if (mMusicCount > 3 && mMusicCount <= 6) {

                            sendRequestDevice((byte) 2, (byte) 3);
                        } else if (mMusicCount <= 3) {
                            sendRequestDevice((byte) 2, (byte) mMusicCount);

                        }
                    }
                }
            }
        }
        isFirst = false;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent event) {
        if (event.isSupport() && mActivity != null && isAdded()) {
            Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.Song_not_support)).setBackgroundColorRes(R.color.colorPrimary).setDuration(1000).show();
        }
    }

    private void equalizerUpdateDisplay() {
        // Shows the preset's band levels offset by 12, so -6 becomes progress 6.
        int[] eqBandLevels = mEqBandLevel.get(mEqPreset);

        for (int i = 0; i < eqBandLevels.length; i++)
            mEqSeekBar[i].setProgressAndThumb(eqBandLevels[i] + 12);

        if (mEqPreset == 7) {// only preset 7 lets the bands be edited
            Utils.setAlphaForView(mEqSettingLayout, 1.0f);
            for (int i = 0; i < mEqSeekBar.length; i++)
                mEqSeekBar[i].setEnabled(true);
        } else {
            Utils.setAlphaForView(mEqSettingLayout, 0.5f);
            for (int i = 0; i < mEqSeekBar.length; i++)
                mEqSeekBar[i].setEnabled(false);
        }

    }


    /**
     * Reacts to the folder of the playing track. When the entry name is blank and a row is
     * selected, the pending navigation flag decides where the highlight moves; with a named entry
     * the row is found again by name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent event) {
        if (event != null) {
            currentPathDataEvent = event;
            // With no entry yet, or one with no name at all, the event only stores the path.
            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {
                    // Next with the whole folder loaded: moves one row down, and from the last row
                    // (mFileCount + mMusicCount - 1) back to the first song at mFileCount; 2
                    // folders and 5 songs wrap from 6 to 2.
                    if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion != (mFileCount + mMusicCount - 1)) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion = mCurrentPostion + 1;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion == (mMusicCount + mFileCount - 1)) {//如果下一曲,并且已经是最后一首了,从第一首开始
                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != (mFileCount + mMusicCount) && mCurrentPostion != (mMusicPlayDataList.size() - 1)) {//如果下一曲
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion = mCurrentPostion + 1;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != (mFileCount + mMusicCount) && mCurrentPostion == (mMusicPlayDataList.size() - 1)) {//如果下一曲
                        // Next from the last loaded row while the device has more: asks for more
                        // song rows, then moves after 800 ms if a new row has arrived.
                        if (mediaManager != null) {
                            ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                        }
                        if (mHandler == null) {
                            return;
                        }

                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (mCurrentPostion + 1 >= mMusicPlayDataList.size()) {
                                    isNext = false;
                                    return;
                                }
                                mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                mMusicListAdapter.notifyDataSetChanged();
                                mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                mCurrentPostion = mCurrentPostion + 1;
                                setSelection(mCurrentPostion);
                                isNext = false;

                            }
                        }, 800);

                    } else if (isPreviousong) {
                        // Previous stops at row 0.
                        if (mCurrentPostion > 0) {
                            mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                            mMusicListAdapter.notifyDataSetChanged();
                            mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                            mCurrentPostion = mCurrentPostion - 1;
                        }
                        isPreviousong = false;
                    } else if (isItemsongClick) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                        isItemsongClick = false;
                    } else if (isPlayEnd) {
                        // Track ended: after 800 ms the highlight moves down, wrapping from the
                        // last row to the first song.
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (mCurrentPostion != mFileCount + mMusicCount - 1) {
                                    mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                    mCurrentPostion = mCurrentPostion + 1;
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


                } else {
                    // Named entry: pending navigation flags are dropped and the row is found by
                    // name.
                    isNext = false;
                    isPreviousong = false;
                    isItemsongClick = false;
                    isPlayEnd = false;
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {
                        // Until the first count event the entry's index minus one gives the row.
                        if (isFirst) {
                            if (mListView != null && mMusicListAdapter != null) {
                                mListView.setSelection(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                for (int i = 0, len = mMusicPlayDataList.size(); i < len; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                        mCurrentPostion = i;
                                        mMusicListAdapter.setSelectItem(i);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(i);
                                        break;
                                    }
                                }

                            }

                            // The playing track is the last loaded row while more exist: fetch
                            // more, then re-scroll to it after 800 ms.
                            if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion != -1 && mMusicPlayDataList.size() != (mFileCount + mMusicCount)) {
                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                                }
                                if (mHandler == null) {
                                    return;
                                }

                                mHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        setSelection(mCurrentPostion);

                                    }
                                }, 800);
                            }
                            if (mCurrentPostion == -1) {
                                mMusicListAdapter.setSelectItem(mCurrentPostion);
                                mMusicListAdapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        // Favourites: mCurrentPostion ends at -1 unless a name matches, and -1
                        // clears the highlight.
                        if (mMusicPlayDataListForLove.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            for (int i = 0, len = mMusicPlayDataListForLove.size(); i < len; i++) {
                                if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicLvAdapterForLove.setSelectItem(i);
                                    mMusicLvAdapterForLove.notifyDataSetChanged();
                                    break;
                                } else
                                    mCurrentPostion = -1;
                            }
                            if (mCurrentPostion == -1) {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();

                            }

                        }
                    }
                }
            }
        }
    }

    public void setPosForswitch(boolean posForswitch) {
        this.posForswitch = posForswitch;
    }

    public void setPostoLove(boolean postoLove) {
        this.postoLove = postoLove;
    }

    public boolean isPostoLove() {
        return postoLove;
    }

    // 根据播放状态切换按钮图标、唱片旋转和列表动画（模式 3 为收藏列表）
    private void updateStateChanged(boolean isPlaying) {
        // Receives the device's raw state, so it can differ from the isPlaying field while a seek
        // button is held.
        Integer defaultMode = -1;
        if (isPlaying) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", defaultMode).intValue() == 3) {
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            } else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }
        } else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", defaultMode).intValue() == 3) {
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            } else {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }

    /**
     * Builds a 1.2 s endless rotation once and restarts it from 0 degrees on each call.
     */
    private void startLoadingAnimation(View view) {
        // 在初始化的时候，加载animation
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(view, "rotation", 0, 360.0F);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(-1);
            loadAnimation.setInterpolator(new LinearInterpolator());
        }

        if (loadAnimation.isRunning()) {
            loadAnimation.end();
        }

        loadAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadAnimation != null) {
            loadAnimation.cancel();
        }
    }

    /**
     * A new 10 s-per-turn animator resumes at currentTime, which stopRotatoAnimation saved; 2500
     * ms gives 90 degrees, and a row click resets it to 0.
     */
    private void startRotatoAnimation(View view) {
        if (animator != null) {
            animator.cancel();
        }

        animator = null;
        animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360.0F);
        animator.setDuration(10000);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());

        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();
        animator.setCurrentPlayTime(currentTime);
    }

    private void stopRotatoAnimation() {
        // Only a started animator holds the disc's angle; the stand-in left by an earlier stop
        // must not overwrite it with 0.
        if (animator != null && animator.isStarted()) {
            currentTime = animator.getCurrentPlayTime();
            animator.cancel();
        }

        animator = null;
        animator = ObjectAnimator.ofFloat(Integer.valueOf(R.id.iv_rotato), "rotation", 0, 360.0F);
        animator.setDuration(10000);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());

        animator.cancel();

    }


    /**
     * Scrolls so the row stays in view: past the last visible row it lands at the bottom, so rows
     * 10 to 16 visible in a 1200 px list with 100 px rows give 600 + 500 = 1100 px from the top.
     * Inside the view it keeps its offset, so row 12 with row 10 at the top stays 200 px down.
     */
    private void setSelection(int position) {
        if (mListView.getChildAt(0) != null) {
            // 当前item在最后一个，向上滚参考的距离为最后一个 到 参考点一个
            // 当前item在0 时，向上滚参考的距离为倒数第二个 到 0
            // 当前item在中间时， 向上滚动的距离为倒数第二个 到 第一个
            if (position >= mListView.getLastVisiblePosition()) {
                int distance = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                int scrollTopBottom = mListView.getHeight() - mListView.getChildAt(0).getHeight() * distance;
                mListView.setSelectionFromTop(position, scrollTopBottom + mListView.getChildAt(0).getHeight() * (distance - 1));
            } else if (position == 0) {
                mListView.setSelection(position);
            } else {
                int distance = position - mListView.getFirstVisiblePosition();
                int remove0distance = distance < 0 ? 0 : distance;
                int scrollTopBottom = 0;
                mListView.setSelectionFromTop(position, scrollTopBottom + mListView.getChildAt(0).getHeight() * remove0distance);
            }
        } else {
            mListView.setSelection(position);
        }
    }


    /**
     * Fills the labels and info page from an entry; the seek bar maximum is the duration, so time
     * reports map straight onto progress.
     */
    private void refreshUIWidget(MCUMusicData.MusicEntry entry) {

        mMusicTitleText.setText(entry.title);
        mMusicArtistText.setText(entry.artist);
        mMusicAblumText.setText(entry.album);
        mMusicGenreText.setText(entry.genre);
        mMusicMimeTypeText.setText(entry.mimeType);
        mMusicNameText.setText(entry.name);
        mArtistNameText.setText(entry.artist);
        mDurationText.setText(Utils.showMusicTime(entry.duration));
        mSeekBar.setMax(entry.duration);
        Log.e("RemoteMusicFragment", "onMaxTime: "+entry.duration );
    }

    /**
     * Makes a blank entry with zero times when none has been reported, then fills the labels from
     * it.
     */
    private void refreshUIWidgetForLKove() {
        if (mCurrentMusicEntry == null) {
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();

            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";

            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));

            mCurrentPostion = -1;
        }

        refreshUIWidget(mCurrentMusicEntry);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.soundsetting_menu, menu);
        mMenu = menu;

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mActivity.menuItemSelected(mMenu, item.getItemId());

        return super.onOptionsItemSelected(item);
    }

    /**
     * Device volume report: the label ends with the new value, which is saved and shown on the
     * slider, and mute is lifted, which also sends the unmute command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent currentVolumeEvent) {
        int currentVomlue= currentVolumeEvent.getCurrentVomlue();
        int lastMusicVolume=musicVolume;
        volume_text_show_tv.setText(getVolumeText(lastMusicVolume));
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume=currentVomlue;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        cancelMute();
    }

    /**
     * Volume from the home screen; shown and lifts mute but is not saved here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent homeVolumeEvent) {
        int volume= homeVolumeEvent.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume=volume;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        cancelMute();
    }

    /**
     * 40 gives "Volume:40".
     */
    private String getVolumeText(int musicVolume){
            return "Volume:"+musicVolume;
    }

    /**
     * Updates only the icon and flag: isMuted() true shows the unmuted icon, false the muted one,
     * and nothing is sent to the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent openVolumeEvent){
        boolean isOpenVolume=openVolumeEvent.isMuted();
        if(isOpenVolume){
            if (isMute) {
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        }else{
            if (!isMute) {
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        }
    }

    /**
     * 取消静音
     */
    private void cancelMute() {
        // Acts only when muted: sends the same unmute command as the icon and posts a MuteEvent.
        if (isMute) {
            isMute = false;
            MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            postMuteEvent(isMute);
        }
    }

    /**
     * Broadcasts the mute state to other screens.
     */
    public void postMuteEvent(boolean isMute){
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }


}
