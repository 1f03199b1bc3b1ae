/*
 * Drives a remote device's music player. It asks the device for folder and song counts, takes the
 * listing in small batches delivered as EventBus events, and sends play, pause, skip, seek, mute
 * and volume commands through MediaServiceManager, MCUComm and ModuleComm. The current folder is
 * held as two parallel stacks: mFileList holds raw name bytes for commands and mFileStringList
 * holds display names for the path label. Listings already seen are kept in mALLlist under that
 * path, so stepping back can restore rows without a new request. The stored value
 * "currentMode_ty_b04" switches many handlers: mode 3 plays a favourites list kept by
 * LoveMusic_TY_Bis in the app, and other modes browse the device. Device replies reach the
 * @Subscribe methods on the main thread, where they update counters, the highlighted row and the
 * playback widgets, while Handler delays and 5-second runnables cover replies that never come.
 */
package com.belravel.bluetoothcontrol.TY_B04;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewParent;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Browses and plays remote music on the device. It keeps the path as parallel name and
 * byte-segment lists, and caches listings by path.
 *
 * Fragment listing the remote device's folders and songs. Entries arrive in batches over EventBus.
 * Each handled batch updates the list and uses the running counts to request the next batch of at
 * most three entries.
 *
 * Remote music fragment: playback UI, rotation and loading animations,
 * list scrolling, volume and mute handling, and the pager adapter for its views.
 */
public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants {

    /**
     * mHandler checks the literal 2, and onPause removes the literals 2 and 3, so those literals
     * must keep matching these constants.
     */
    private static final int MESSAGE_GET_PLISTENTRY = 4;
    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = 3;
    private static final String TAG = "RemoteMusicFragment";
    /**
     * Set from getActivity() in onCreate with a cast, so the host must be a BrowserActivity. It
     * supplies the MediaServiceManager, the remove flag and the menu handling used below.
     */
    private BrowserActivity mActivity;
    private View mMainView, mEqSettingLayout;
    private RelativeLayout mll_music, mBottom;
    private LinearLayout mll_nofile, mll_indicators;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Disc rotation animator. startRotatoAnimation and stopRotatoAnimation replace it each time
     * instead of pausing it, and the play offset is kept in currentTime.
     */
    private ObjectAnimator animator;
    /**
     * Created on the first startLoadingAnimation call and bound to the view passed then; later
     * calls restart that same animator.
     */
    private ObjectAnimator loadAnimation;
    private ImageView mIv_rotato;


    private VerticalSeekBar[] mEqSeekBar;

    private Toast mToast;
    private Toast toast;
    private LyricView mLyricView;
    //列表总数
    //全部的目录数+文件数
    private int count;

    private String mLrcFilePath;

    // 共用的音源  这是条目列表改变的时候
    //当前播放的歌曲
    // 传递过来的音乐对象
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
	/**音控对象**/
    private MediaServiceManager mediaManager;

    private int mSelectedMode = -1;

    private ViewPager mViewPager;
    private View mListPager;
    private int cumulating_up = 0;
    private String pathForCache;

    /**
     * Play time in ms of the disc animator. stopRotatoAnimation saves it and startRotatoAnimation
     * restores it. An item click resets it to 0, so the disc for a new song starts from its first
     * angle.
     */
    private long currentTime = 0;
    private long delayTime = 1000;

    // page0的控件
    private ListView mListView; // 列表
    //歌曲列表适配器
    private MusicLvAdapter mMusicListAdapter;
    //我的喜爱
    private MusicLvAdapterForLove mMusicLvAdapterForLove;

    private MusicPagerAdapter mPagerAdapter;
    private List<View> mPagerList;

    private int mEqPreset = 0;
    private int mLoopPreset = -1;


    //获取列表进度对话框
    private ProgressDialog mProgressDialog;
    //同步我的喜爱列表进度对话框
    private ProgressDialog mProgressDialogForSyn;

    /**
     * Disabled in onCreateView, so it only displays. Its max is the entry duration and its
     * progress is the value of each time event.
     */
    private SeekBar mSeekBar;
    private TextView mCurrentText, mDurationText;

    /**
     * Last play state from CurrentStateEvent. The state handler forces it true while fast forward
     * or rewind is held. doPauseResume and the play button pick pause or play from it.
     */
    private boolean isPlaying;
    /**
     * Stack of folder names as raw bytes, one list per level below the root, and empty at the
     * root. mergeList joins it into the path that is sent to the device.
     */
    private List<List<Byte>> mFileList;


    /**
     * Display-name stack parallel to mFileList but one item longer. Index 0 is the storage label
     * pushed in onCreateView, so index i+1 names the same folder as mFileList index i. A push or
     * pop must change both lists together.
     */
    private List<String> mFileStringList;

    /**
     * Duration of the current entry, set in onMusicEntryChangedListenerEvent. The time listener
     * compares ticks with it to find the end or start of a track, and sets it to 0 after acting so
     * the same moment is not handled twice.
     */
    private int total_time;
    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv, mVolumePlus, mVolumeReduce;
    private IndicatorSeekBar mVolumeSeekBar;
    private boolean isPointChangFromCp,
            isMute, isVisible, isSucess;
    //用于删除获取路径;
    // Music
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    /**
     * The volume buttons keep musicVolume within 0..80, and 80 is also the maximum passed to each
     * sendMusicVolume call.
     */
    private int musicVolume, maxVolume;

    private List<int[]> mEqBandLevel = new ArrayList<>();

    private TextView mIv_return, tv_filePath;
    private ImageView mIvLoading;
    private TextView tv_filePath1;


    private AudioManager am;
    //所有的音乐集合
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<>();
    //下载同步列表数据
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<MusicPlayData> mlist = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();


    /**
     * Cache of visited folders. An entry is matched by getmString(), which is the getPath() text
     * when the listing was saved. It can also be matched by getAllName(), which is the parent path
     * plus '/' plus the child name; enterFile uses this to tell that a folder was entered before.
     * Lookups are linear scans.
     */
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    //音乐列表充缓存集合中获取数据
    private MusicDataForCache mMusicDataForCache;
    /**
     * Last path the device reported for the playing song. It is relative to the root and has no
     * root label, so it is compared with getCurrentPath().
     */
    private CurrentPathDataEvent currentPathDataEvent;


    private boolean isChanged = false;


    private boolean isESSShowed = true;
    private Menu mMenu = null;


    /**
     * Time of the last volume send from the slider; onProgressChanged compares the clock with it.
     */
    private long exitTime = 0;
    /** The volume last sent while dragging, so the end of a drag sends only a dropped last step. */
    private int sentVolume;
    /**
     * Counts Back presses while the scanning dialog is up; closeDialog runs once the count passes
     * 2.
     */
    private int isPoint = 0;
    private int recLen = 6;
    /**
     * Raised by one in enterFile and lowered by one on each step back.
     */
    private int idForCacheConfig = 1;

    //是否在快进
    private boolean isfast_forwarding = false;
    //是否在快退
    private boolean isBacking = false;
    private boolean isStop = false;

    private boolean ispp = true;
    private boolean ispp1 = false;

    // 判断seekbar是否需要改变
    private boolean isNoNeed = true;

    // 停止销毁歌曲文件
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private boolean isOpen = false;
    private boolean isIncludecurrentsong = false;


    private List<List<Byte>> mListByte = new ArrayList<>();
    //在缓存中获取正在播放的位置
    private int mCurrentPostionForCache = -1;
    private boolean isDone = true;
    //是否在下拉中 默认否
    private boolean isAllowScoller = false;

    //下一首
    private boolean isNext = false;
    //上一首
    private boolean isPreviousong = false;
    //列表歌曲点击
    private boolean isItemsongClick = false;
    //歌曲播放结束
    private boolean isPlayEnd = false;
    /**
     * Read and written through isUsb() and setUsb().
     */
    private boolean isUsb = false;
    private boolean isOb = true;
    private boolean isOver = false;
    /**
     * Set after a favourites item click, so a second click on the playing row toggles pause
     * instead of resending the song. deleteSong clears it when the only favourite, which was
     * playing, is removed.
     */
    private boolean isMcurrentPosChange = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;

    /**
     * Index of the favourite last played. isExistEventLiseter deletes the entry at this index when
     * the device reports the song as missing.
     */
    private int mPositionForLove = -1;
    private boolean isMotionFinish = false;

    private TextView mMusicNameText;
    private TextView mArtistNameText;

    // 控制相关的数据
    private ImageButton mPreviousButton;
    private ImageButton mForwardButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;

    private View mInfoPager;
    private View mLyricPager;


    private TextView mMusicAblumText;
    private TextView mMusicArtistText;
    private TextView mMusicGenreText;


    private TextView mMusicTitleText;

    private TextView mMusicMimeTypeText;


    /**
     * mFileCount and mMusicCount are the totals that paging works toward. The matching sums count
     * the entries received so far. Each request is sized from total minus received and cast to
     * byte.
     */
    //全部的目录数
    private int mFileCount;
    //全部的文件数；
    private int mMusicCount;
    //列表已下载总数
    //下载目录的总数
    private int mFileDownLoadedSum;
    //列表已下载总数
    //下载文件的总数
    private int mMusicLoadedSum;
    /**
     * Row of the folder last entered by an item click.
     */
    private int mPosition;
    private int mLovePosition;
    //获取返回到上一个目录的位置
    private int backPos;
    private DirectoryIdCache mDirectoryIdCache;




    /**
     * Gate for automatic paging of long lists. It is cleared once a large count is nearly loaded,
     * and set again by enterFile, by a step back and by onDestroy.
     */
    private boolean isOK = true;
    /**
     * Set by the back handler when the folder being left is already cached.
     */
    private boolean isexist = false;
    /**
     * iscache and isSameEntry are scan results of enterFile. The first means the parent path is
     * cached; the second means the entered child was cached before. Both are reset at the end of
     * enterFile.
     */
    private boolean iscache = false;
    private boolean idEquality = false;
    private boolean isRoot = false;
    private boolean isSameEntry = false;

    //控制其是否返回出去
    private boolean isInto = true;
    /**
     * Set by downLoadingForCache while isInto is true, and cleared when enterFile sends a new
     * enter request.
     */
    private boolean iscacheChange = false;
    private int updateCachePos = -1;
    //判断是否在根目录
    private boolean isBack = true;
    //是否是第一次进入
    private boolean isFirst = true;


    private boolean isModeSwitchover = false;
    //用于判断当前正在播放哪首歌曲
    // 喜爱
    // position of the currently playing entry in mMusicPlayDataList
    //当前position
    private int mCurrentPostion = -1;
    /**
     * When true, the next MusicPlayDataEvent replaces mMusicPlayDataList instead of appending to
     * it. This is how the first batch after entering a folder or the root clears the old rows.
     */
    private boolean isFileChang = false;


    private List<List<Byte>> mFileListForCurrentSong = new ArrayList<>();
    private int value = 0;


    /**
     * isSure and isSureForBack are false while fast forward or rewind is held. They keep a
     * repeated ACTION_DOWN from resending the seek command, and make the state listener keep
     * isPlaying true.
     */
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private boolean isDataRecevie = true;
    private boolean isGetCount = true;
    private boolean isStopAnim = false;

    private int idOfCache = 0;
    private List<Byte> currentD = new ArrayList<>();
    /**
     * Rows whose play command was over 247 bytes; clicking such a row again shows the alert
     * instead of playing. The list is cleared whenever a folder is entered.
     */
    private List<Integer> mPosList = new ArrayList<>();
    /**
     * Folder rows whose enter path was over 247 bytes.
     */
    public List<Integer> mPosFileList = new ArrayList<>();
    /**
     * When true, folder batches are not added to mFileDownLoadedSum. The count listener, enterFile
     * and enterRoot set it to false.
     */
    private boolean isUp = false;
    /**
     * Only logged, in onCreate.
     */
    private int mMode = -1;
    /**
     * Tracks the EventBus registration made by setUserVisibleHint.
     */
    private boolean isRegist = false;


    //定时器
    Handler handler_at = new Handler();

    // 设备端没有数据时，结束加载并显示空列表
    private Runnable myRunnableForAt = new Runnable() {
        @Override
        public void run() {
            // Watchdog for enterFile. enterFile stores 0 under haveDataforTY and posts this
            // runnable to run 5 s later. A count reply stores 1 and removes the runnable, so the
            // empty view appears only if no count arrived.
            if (SharedPreferencesUtil.getint(mActivity, "haveDataforTY", -1) == 0) {
                recycleCount();
                mProgressDialog.cancel();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
    };

    private int idd = 0;

    //无歌曲返回定时器
    private Handler handler_nodatabackat = new Handler();

    // 返回上级目录后没有数据时，结束加载并显示空列表
    private Runnable myRunnableOfnosdInterat = new Runnable() {
        @Override
        public void run() {
            // Watchdog for enterRoot. loadData and onScanningCompleteEvent store 0 under
            // havebackDataTY and post this runnable to run 5 s later. A count reply stores 1 and
            // removes it.
            if (SharedPreferencesUtil.getint(mActivity, "havebackDataTY", -1) == 0) {
                recycleCount();
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                if (mListView != null) {
                    mListView.setVisibility(View.GONE);
                }
                if (mll_nofile != null) {
                    mll_nofile.setVisibility(View.VISIBLE);
                }
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
    };

    //第一次进入我收藏时
    private boolean isFirstIntoLove = false;
    /**
     * Makes onResume load the list once per fragment instance.
     */
    private boolean iSPreloadOfLove = false;
    private boolean iSPreload = false;
    //是否启用我爱听的模式
    private boolean iSmyLove = false;
    /**
     * When posForswitch and iSmyLove are set and postoLove is not, the next entry-changed event
     * clears mCurrentMusicEntry instead of showing it. posForswitch is cleared after each such
     * event.
     */
    private boolean posForswitch = false;
    private boolean postoLove = false;
    /**
     * isPrevious and isFirstSongNotExsist record a step back in favourites, so isExistEventLiseter
     * can move in the right direction past a missing song.
     */
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;



    /**
     * Pager adapter over a fixed list of page views. The view itself is the key object, so
     * isViewFromObject compares identity.
     */
    public class MusicPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public MusicPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            // 要判断view是否已经有parent，如果有，需要先从parent中删除，才能添加到ViewPager中
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // removeAllViews clears every child of the old parent, not only this page, before
                // the page is added here.
                parent.removeAllViews();
            }
            // Index 0 puts the page first among the container's children.
            container.addView(mListViews.get(position), 0);//添加页卡
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

	public boolean isUsb() {
		return isUsb;
	}

	public void setUsb(boolean isUsb) {
		this.isUsb = isUsb;
	}

	/**
	 * Shared by the play, previous and next buttons. Each case first checks the stored mode: mode
	 * 3 is handled in the app against the favourites list, and other modes send the matching
	 * command to the device.
	 */
	private View.OnClickListener mOnClickListener = new OnClickEvent(1000L) {
		@Override
		public void singleClick(View view) {
			switch (view.getId()) {
				case R.id.musicNextButton:
					// mode 3 plays from the favourites list kept in the app
					if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1) == 3) {
						isFirstIntoLove = false;
						// Wraps to the first favourite: with 4 favourites and mCurrentPostion 3, 3
						// + 1 >= 4, so index 0 plays. mPositionForLove follows, so a missing-song
						// reply deletes the right entry.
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
					// The device picks the next song; isNext lets onGetCurrentPathListener move
					// the highlight down one row when the path reply arrives.
					isNext = true;
					if (mediaManager != null) {
						mediaManager.nextM();
					}
					break;
				case R.id.musicPlayPauseButton:
					if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1) == 3) {
						isOver = false;
						isFirstIntoLove = false;
						if (isNoNeed && mMusicPlayDataListForLove.size() > 0) {
							// first press starts the favourites list from the top
							playMusicOfLove(0);
							mCurrentPostion = 0;
							mPositionForLove = mCurrentPostion;
							mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
							mMusicLvAdapterForLove.notifyDataSetChanged();
							isNoNeed = false;
							mPreviousButton.setEnabled(true);
							mNextButton.setEnabled(true);
							mBackButton.setEnabled(true);
							mForwardButton.setEnabled(true);
							break;
						}
						// In favourites mode, any press after the first sends pauseM, whatever
						// isPlaying holds.
						if (mediaManager != null) {
							mediaManager.pauseM();
							mPreviousButton.setEnabled(true);
							mNextButton.setEnabled(true);
							mBackButton.setEnabled(true);
							mForwardButton.setEnabled(true);
						}
						break;
					}
					// Device mode picks the command from the last reported state.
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
						// from the starting -1 it wraps to the last favourite.
						if (mCurrentPostion - 1 >= 0) {
							playMusicOfLove(mCurrentPostion - 1);
							// From index 2 this plays 1 and stores 1; from index 1 it plays 0 and
							// stores 0.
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
							mPositionForLove = mCurrentPostion;
						}
						mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
						mMusicLvAdapterForLove.notifyDataSetChanged();
						break;
					}
					// isPreviousong tells onGetCurrentPathListener to move the highlight up one
					// row.
					isPreviousong = true;
					// At the first song, index mFileCount, the song is replayed with playMusic
					// instead of previousM. The flag is cleared so the highlight does not move
					// onto the folder row above; with 3 folders, row 3 replays and row 2 stays
					// unselected.
					if (mCurrentPostion == mFileCount && mCurrentPostion != -1) {
						isPreviousong = false;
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
			// updateIndex returns the delay until the next lyric line, and 0 becomes 200 ms.
			// Removing pending 2s first keeps a single chain running, and onPause removes them to
			// stop it.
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


	/**
	 * isOK gates automatic paging; callers outside this class can reset it.
	 */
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

	/**
	 * Registers with EventBus when the page becomes visible and unregisters when it is hidden.
	 * onCreate also registers but leaves isRegist false. The isRegistered check avoids a second
	 * registration, and hiding before any visible call leaves the onCreate registration in place.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			if (!isRegist) {
				if (!EventBus.getDefault().isRegistered(this)) {
					EventBus.getDefault().register(this);
				}
				isRegist = true;
			}
			// When isStopAnim() is true, the list, button and disc switch to the stopped look.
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
	 * Loads the favourites list. show() runs first to set the buttons and the blank entry.
	 * getAllMusic is appended without clearing, and the iSPreload flag in onResume keeps this to
	 * one call.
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
			// -1 highlights no row until a song is chosen.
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
	/**
	 * openDialog runs on every call, but the device requests follow only when the stored flags
	 * show an inserted SD card and mode 1.
	 */
	public void loadData() {
		openDialog();
		if(mediaManager == null){
			mediaManager = mActivity.getMediaManager();
		}
		if(SharedPreferencesUtil.getint(mActivity,"isInsertSD_ty_b04",-1) == 1 && SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1) == 1){
			// Sends input mode 1, asks for the current song after 200 ms and enters the root after
			// 2000 ms. isInsertSD_ty_b04 is reset so later calls skip this. havebackDataTY set to
			// 0, together with the 5 s runnable, shows the empty view if no count arrives.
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
		// The cast requires the host to be a BrowserActivity.
		mActivity = (BrowserActivity)getActivity();
		// Registered here for the fragment's lifetime; onDestroy unregisters.
		EventBus.getDefault().register(this);
		am = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
		mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
		Point size = new Point();
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		d.getSize(size);
		// The toast sits a quarter of the screen height above the bottom, for example 480 px on a
		// display 1920 px tall.
		mToast.setGravity(Gravity.BOTTOM, 0, size.y/4);
		mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);
		// isRemoteCreated is 1 while this fragment exists and 2 after onDestroy.
		SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);
		// In mode 3, time events leave the time label alone until a button press or an item click
		// clears isFirstIntoLove.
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
		// Loads once per instance according to the stored mode. Modes 1 and 2 browse the device,
		// and mode 1 also switches the adapter to type 1. Mode 3 shows favourites, and other
		// values load nothing. This needs the adapters built in onCreateView.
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
		// onPause and onStop both clear the activity's remove flag.
		mActivity.setRemove(false);
		// Stops the lyric refresh chain driven by message 2.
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
		// Clears the rows and the pending runnables on the three handlers, so the 5 s watchdogs
		// and delayed requests cannot touch views after destruction. It also dismisses both
		// dialogs.
		mMusicPlayDataList.clear();
		SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);
		EventBus.getDefault().unregister(this);
		handler_at.removeCallbacksAndMessages(null);
		handler_nodatabackat.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		closeDialog();
		closeDialogForSyn();
		isOK = true;
		super.onDestroy();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void BlueStateEvent(BlueStateEvent event) {
		// On an event whose isDisconnect is false, the scanning dialog closes and the fragment
		// leaves EventBus.
		if(!event.isDisconnect){
			closeDialog();
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the mini player, the volume controls, the path bar and the list page, and wires
        // their listeners. The list's click, long-click and scroll behaviour is chosen once here
        // from the stored mode.
        mMainView = inflater.inflate(R.layout.fragment_remotemusic, container,false);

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

        // Stored volume, or 31 when none is saved.
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 31);
        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = (IndicatorSeekBar) mMainView.findViewById(R.id.volume_slide);

        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers the volume by one step, not below 0. The new value is sent, shown, saved
                // under two keys and posted as MusicVolumeEvent so other subscribers follow.
                // cancelMute unmutes first if needed.
                musicVolume--;
                if (musicVolume <= 0)
                    musicVolume = 0;
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "sysVomlue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the minus button, with a ceiling of 80.
                musicVolume++;
                if (musicVolume >= 80)
                    musicVolume = 80;
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "sysVomlue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });
        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
                // Records the value at the start of the drag, so the end handler sends only when
                // the last value was never sent.
                sentVolume = seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // 限制发送频率为200ms一次
                if (fromUserTouch && System.currentTimeMillis() - exitTime > 200) {
                    // Example: with touch events at 0, 150 and 260 ms, the first and third are
                    // sent and the 150 ms one is dropped.
                    MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                    sentVolume = seekBar.getProgress();
                    exitTime = System.currentTimeMillis();
                    cancelMute();
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // When the drag ends, the slider value becomes the stored volume. This step saves
                // and broadcasts it, and sends it if its step was dropped by the 200 ms limit.
                int num = mVolumeSeekBar.getProgress();
                musicVolume = num;
                if (musicVolume != sentVolume) {
                    MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                }
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });
        volume_text_show_tv = (TextView) mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv = (ImageView) mMainView.findViewById(R.id.volume_image);
        // Restores the mute icon and flag from the stored value, where 1 means muted.
        if (SharedPreferencesUtil.getint(mActivity,"ismute_ty",0)==1){
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        }else{
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Command 0x60 with 1 mutes and with 0 unmutes, and the new state is posted as a
                // MuteEvent.
                if (!isMute) {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x01);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                    postMuteEvent(isMute);
                } else {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                    isMute = false;
                    postMuteEvent(isMute);
                }
            }
        });

        mIv_return = (TextView) mMainView.findViewById(R.id.iv_return);
        mIvLoading = (ImageView)mMainView.findViewById(R.id.iv_loading);
        mIvLoading.setVisibility(View.GONE);
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one folder. At the root, where mFileList is empty, only a toast
                // shows. The current listing is cached first if its path is not yet in mALLlist,
                // so returning here later can restore it without a request.
                if (mFileList.size()>0){
                mlist1.clear();
                isInto = false;
                isBack = true;
                isFileChang = false;
                isexist = false;
                for (int i = 0; i<mALLlist.size() ; i++){
                    if (mALLlist.get(i).getmString().equals(getPath().toString())){
                        isexist = true;
                        break;
                    }
                }
                if (!isexist){
                    // A copy is cached because mMusicPlayDataList is cleared and refilled below.
                    List<MusicPlayData> list = new ArrayList<>();//生成新的集合对象来保存集合元素，
                    for (int i = 0;i<mMusicPlayDataList.size(); i++){
                        list.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache = new MusicDataForCache();
                    mMusicDataForCache.setAllData(list);//把最新的一个音乐列表的的集合的数据加入到存音乐列表的缓存集合中
                    StringBuffer path = getPath();
                    String aString = path.toString();
                    mMusicDataForCache.setmString(path.toString());
                    mMusicDataForCache.setAllName(aString);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);
                    mMusicDataForCache.setMusicCount(mMusicCount);
                    mMusicDataForCache.setmString(getPath().toString());
                    mALLlist.add(mMusicDataForCache);
                }
                // Name of the folder being left, used at the end to mark its row in the parent
                // listing.
                String data = mFileStringList.get(mFileStringList.size() - 1);
                // Pops both stacks together to keep them parallel.
                mFileList.remove(mFileList.size() - 1);
                mFileStringList.remove(mFileStringList.size() - 1);
                // Finds the cache entry for the parent path, skipping entries with an empty key.
                for (int i = 0; i < mALLlist.size(); i++){
                    if (!mALLlist.get(i).getmString().equals("")){
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                            break;
                        }
                    }
                }
                // setFilePath also resets mCurrentPostion to -1; the search below sets it again if
                // the playing song is in this folder.
                setFilePath();
                idForCacheConfig--;
                isOK = true;
                List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();//在缓存中去
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(allData);

                mListView.setVisibility(View.VISIBLE);
                mll_nofile.setVisibility(View.GONE);
                // Sends the parent path with command byte 22; the rows come from the cache, not
                // from the device.
                inFormDirectory(mFileList);
                int size = mMusicPlayDataList.size();
                // Finds the playing song in the restored rows. The device path is empty for a song
                // at the root, and then getPath() must equal "/Storage". Otherwise it must equal
                // "/Storage/" plus the device path, so device path "Music" needs "/Storage/Music".
                for (int i = 0 ; i<size ; i++) {
                    if (currentPathDataEvent!=null){
                    if  (currentPathDataEvent.getPath().equals("")){
                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&
                                getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())) {
                            mCurrentPostionForCache = i;
                            break;
                        }
                    }else {
                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&
                                getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
                            mCurrentPostionForCache = i;
                            break;
                        }
                        }
                    }
                }
                mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                // With a match, the row is highlighted and scrolled to. Otherwise the highlight is
                // cleared and the list scrolls to the top.
                if (mCurrentPostionForCache!=-1){
                    mCurrentPostion = mCurrentPostionForCache;
                    mMusicListAdapter.setSelectItem(mCurrentPostion);
                    mMusicListAdapter.notifyDataSetChanged();
                    mListView.setSelection(mCurrentPostion);
                }else{
                    mCurrentPostion = -1;
                    mMusicListAdapter.setSelectItem(mCurrentPostion);
                    mMusicListAdapter.notifyDataSetChanged();
                    mListView.setSelection(0);
                }

                mCurrentPostionForCache = -1;
                // Marks the row of the folder just left, searching folder rows (type 3) only.
                for (int i=0;i<mMusicPlayDataList.size();i++) {
                    if (data.equals(mMusicPlayDataList.get(i).getName())&&mMusicPlayDataList.get(i).getType()==3) {
                        mMusicListAdapter.setBackPos(i);
                        break;
                    }
                }
                }else{
                    showToast(getResources().getString(R.string.isRootFile));
                }
            }
        });

        // Rewinds while held. ACTION_DOWN sends sendBack and disables the other controls, and
        // ACTION_UP sends sendCancel and restores them; isSureForBack makes each happen once per
        // press. Returning true consumes the touch, so the button gets no click events. When
        // nothing plays, only a toast shows. The time listener also ends a rewind when the time
        // reaches 0.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying){
                            showToast(getResources().getString(R.string.replay));
                        }else{
                        if (isSureForBack) {
                            if (mediaManager != null) {
                                mediaManager.sendBack();
                                isBacking = true;
                                v.setBackgroundResource(R.mipmap.back_focused);
                                mListView.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mNextButton.setEnabled(false);
                                mForwardButton.setEnabled(false);
                                showToast(getResources().getString(R.string.back));
                                isSureForBack = false;
                            }
                        }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isSureForBack) {
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.back);
                                mPreviousButton.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                mNextButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                                mListView.setEnabled(true);
                                isSureForBack = true;
                                isBacking = false;
                                showToast(getResources().getString(R.string.stopback));
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Fast forwards while held, mirroring the rewind button. isPlaying is forced true, and the
        // time listener ends the seek when the time reaches total_time.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying){
                            showToast(getResources().getString(R.string.replay));
                        }else{
                        if (isSure) {
                            if (mediaManager != null) {
                                mediaManager.sendForward();
                                isfast_forwarding = true;
                                view.setBackgroundResource(R.mipmap.forward_focused);
                                mNextButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mBackButton.setEnabled(false);
                                mListView.setEnabled(false);
                                showToast(getResources().getString(R.string.forward));
                                isSure = false;
                                isPlaying = true;
                            }
                        }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isSure) {
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                view.setBackgroundResource(R.mipmap.forward);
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

         tv_filePath =  mMainView.findViewById(R.id.tv_filePath);
        tv_filePath1 = mMainView.findViewById(R.id.tv_filePath1);

        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);

        // The three pages are inflated without a parent. Only mListPager is added to mPagerList
        // below, while the info and lyric widgets are looked up and filled by refreshUIWidget.
        mListPager = inflater.inflate(R.layout.pager_music_list,null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info,null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric,null);

        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);

        //初始化音乐模块
        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);
        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);
        // The adapter holds this same list object, so changes to mMusicPlayDataList show after
        // notifyDataSetChanged.
        mMusicListAdapter = new MusicLvAdapter(getActivity(),mMusicPlayDataList);

            // Mode 3 pauses the device's own playback with pauseForLove. mediaManager is fetched
            // here because loadData has not run yet.
            if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)==3) {
                if (mediaManager == null) {
                    mediaManager = mActivity.getMediaManager();
                }
                mediaManager.pauseForLove();
            }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity,mMusicPlayDataListForLove);

        // Two overloads of setOnClickLisener install the add-favourite callback and the
        // delete-favourite callback.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {
                addMyLove(position);
            }
        });
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int position) {
                // Deletes a favourite by path. obtainSongPath stores the rebuilt path on the row,
                // then the first stored favourite with equal bytes is removed. deletetoLove writes
                // 0x2F, which is '/', so the bytes equal those packtoLove stored.
                List<MusicPlayData> mDeleteData = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(position);//获取音乐的路径;
                for (int j = 0 ;j < mDeleteData.size(); j++){
                    if (Arrays.equals(mMusicPlayDataList.get(position).getNamePath(),mDeleteData.get(j).getNamePath())){
                        mLoveMusic_TY_Bis.deleteMusic(mDeleteData.get(j));
                        break;
                    }
                }
            }
        });
        if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)==3){
            mListView.setAdapter(mMusicLvAdapterForLove);
            // Favourites click. Once isMcurrentPosChange is set, clicking the playing row toggles
            // pause, unless the row is in mPosList, which shows the too-long alert. A row with the
            // current entry's name sends playForRing, and any other row sends its stored path.
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove = false;
                    currentTime = 0;
                    isNoNeed = false;
                    isOver = false;
                    isItemClick = true;
                    mPreviousButton.setEnabled(true);
                    mNextButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    if (position == mCurrentPostion&&isMcurrentPosChange){//是否正在播放当前的标志位
                        if (mPosList.size()>0) {
                            for (int i = 0;i < mPosList.size() ;i++) {
                                if (mPosList.get(i).equals(position) && mActivity!=null&&isAdded()) {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                    return;
                                }
                            }
                        }else{
                        doPauseResume();
                        }
                    }else{
                        if (mCurrentMusicEntry!=null&&mCurrentMusicEntry.name!=null) {
                            if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                if (mediaManager != null) {
                                    mediaManager.playForRing();
                                }

                            } else {
                                playMusicOfLove(position);
                            }
                        }else{
                            playMusicOfLove(position);
                        }
                    }
                    // The clicked row becomes the current and highlighted favourite in every case
                    // except the alert's early return.
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove = false;
                    // A long press asks for confirmation before removing the favourite.
                    deleteSong(position);
                    return true;
                }
            });
        }else {
            mListView.setAdapter(mMusicListAdapter);
            // Device list click. A folder row (type 3) is entered. The playing row toggles pause,
            // unless its path was too long. A row named like the current entry sends playM, and
            // other rows send a play command with their full path.
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                currentTime = 0;
                    if (3==mMusicPlayDataList.get(position).getType()) {
                        mPosition = position;
                        enterFile(position);
                    }else{
                if (position == mCurrentPostion) {//是否正在播放当前的标志位
                    if (mPosList.size()>0) {
                        for (int i = 0;i < mPosList.size() ;i++) {
                            if (mPosList.get(i).equals(position) && mActivity!=null&&isAdded()) {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.info))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(2000)
                                        .show();
                                return;
                            }
                        }
                    }else{
                        doPauseResume();
                    }
                } else {
                    if (mCurrentMusicEntry!=null&&mCurrentMusicEntry.name!=null) {
                        if (!mCurrentMusicEntry.name.equals("")){
                            if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                if (null != mediaManager) {
                                    mediaManager.playM();
                                }

                            } else {
                                playMusic(position);
                            }
                        }else{
                            playMusic(position);
                        }
                        }else{
                        playMusic(position);
                    }
                }
                mCurrentPostion = position;
                    // isItemsongClick tells onGetCurrentPathListener to refresh the highlight and
                    // name at mCurrentPostion.
                    isItemsongClick = true;
                    }
            }
        });
        }
        // Paging by scrolling exists only outside favourites mode.
        if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)!=3) {
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires when scrolling stops with the last row visible and its bottom at or
                    // below the list height minus one row. Height 1000 and rows of 100 give a
                    // threshold of 900, so a last row ending at 950 passes.
                    if (view.getLastVisiblePosition() == (mMusicListAdapter.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
                        int childTop = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition())
                                .getBottom();//item底部离屏幕顶部的距离
                        int currentBottomPosition = view.getHeight() - view.getChildAt(0).getHeight();
                        if (childTop >= currentBottomPosition) {
                            // After a step back or a restored cache entry, the counters are
                            // reloaded from the cache entry of the current path before paging.
                            if (!isInto){
                                for (int i = 0; i<mALLlist.size(); i++){
                                    if (mALLlist.get(i).getmString().equals(getPath().toString())){
                                        backPos = i;
                                        break;
                                    }
                                }
                                count = mALLlist.get(backPos).getSumCount();
                                mFileCount = mALLlist.get(backPos).getFileSum();
                                mMusicCount = mALLlist.get(backPos).getMusicCount();
                                mFileDownLoadedSum = mALLlist.get(backPos).getFileDownLoadSum();
                                mMusicLoadedSum = mALLlist.get(backPos).getMusicDownLoadSum();
                            }

                            // Requests the next page only when three things hold: rows remain on
                            // the device, every requested row has arrived (the adapter count
                            // equals the two sums), and a batch arrived since the last request.
                            // For example, count 20 with 9 rows and sums of 9 sends one request.
                            if (count > mMusicListAdapter.getCount()&&mMusicListAdapter.getCount() == mMusicLoadedSum+mFileDownLoadedSum&&isAllowScoller) {
                                downLoadingForCache();
                                isAllowScoller = false;
                            }
                            isInto = true;
                        }
                        // Once all rows are loaded, the flag is set and a bottom toast shows.
                        if (count == mMusicListAdapter.getCount()){
                            isAllowScoller = true;
                            showToast(getResources().getString(R.string.to_bottom));
                        }
                    }
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
        // Adds one 10x10 px dot with an 8 px right margin per page, and the first dot is shown
        // pressed.
        for (int i = 0; i < mPagerList.size(); i++) {
            View view = new View(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(0, 0, 8, 0);
            view.setBackgroundResource(R.mipmap.indicator_normal);
            view.setLayoutParams(params);
            mll_indicators.addView(view);
        }

        mPagerAdapter = new MusicPagerAdapter(mPagerList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);

        // Both path stacks start here. Only the display stack gets the root label, which gives the
        // one-item offset between them.
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        // Mode 3 hides the path and back controls and shows the favourites title instead.
        if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)==3) {
            tv_filePath.setVisibility(View.INVISIBLE);
            tv_filePath1.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
            tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
        }else{
            tv_filePath.setText(getResources().getString(R.string.storage_tv));

        }
        return mMainView;
    }

    /**
     * Prepares the controls for favourites. With no current entry, the skip and seek buttons are
     * disabled and isNoNeed makes the first play press start from the top. A zero time label also
     * sets isNoNeed and resets the seek bar. refreshUIWidgetForLKove then fills the labels.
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
        if (mCurrentText.getText().toString()
                .equals(getResources().getString(R.string.time_zero))) {
            mSeekBar.setProgress(0);
            isNoNeed = true;
        }

        refreshUIWidgetForLKove();
    }

    /**
     * Asks for confirmation, then removes the favourite from the store and from the list. If it is
     * the playing song, the next favourite plays, or the first when it was last. If it was the
     * only one, playback pauses and a blank entry clears the display.
     */
    private void deleteSong(final int position) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(mActivity);
        dialogBuilder
                .withTitle(getResources().getString(R.string.reminder_twe))
                .withTitleColor("#FFFFFF")
                .withDividerColor(getResources().getColor(R.color.gainsboro))
                .withMessage(
                        getResources().getString(R.string.isSureDeleteSong))
                .withMessageColor("#FFFFFFFF").withDialogColor("#00bff3")
                .withIcon(getResources().getDrawable(R.mipmap.icon_new))
                .isCancelableOnTouchOutside(true).withDuration(700)
                .withEffect(Effectstype.Fall)
                .withButton1Text(getResources().getString(R.string.action_cancel))
                .withButton2Text(getResources().getString(R.string.action_submit))
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove
                                .get(position));


                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove
                                .get(position).getName())) {
                            if (mMusicPlayDataListForLove.size() > 1) {
                                // playMusicOfLove runs before the row is removed, so position + 1
                                // still names the following favourite.
                                if (position < mMusicPlayDataListForLove.size() - 1) {
                                    playMusicOfLove(position + 1);
                                } else {
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;

                                }
                            } else {

                                if (mediaManager != null) {
                                    mediaManager.pauseForLove();
                                }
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
                        if (mMusicPlayDataListForLove.size() == 0) {
                            mListView.setVisibility(View.INVISIBLE);

                            mll_nofile.setVisibility(View.VISIBLE);

                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);

                        } else {

                            mListView.setAdapter(mMusicLvAdapterForLove);

                            // Keeps the highlight index when the removed row was at or after it;
                            // otherwise moves it up one, but not below 0. Example: with the
                            // highlight at 3, removing row 1 moves it to 2.
                            if (position >= mCurrentPostion && mMusicPlayDataListForLove.size() != 1) {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            } else {

                                if (mCurrentPostion != 0) {
                                    mCurrentPostion = mCurrentPostion - 1;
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
     * Builds the song's full path and stores it as a favourite. Each folder's bytes are joined and
     * followed by the pair 0x88 0x66, then come the song's name bytes, so folders A and B with
     * song S give A 88 66 B 88 66 S. At the root only the name is used.
     */
    private void addMyLove(int position) {
        List<Byte> addLoveList = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            addLoveList.addAll(mergeList(mFileList));
            addLoveList.add((byte) 0x88);
            addLoveList.add((byte) 0x66);
        }
        addLoveList.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(addLoveList, position);
    }

    /**
     * Rebuilds the same path as addMyLove and stores it on the row for the delete lookup.
     */
    private void obtainSongPath(int position) {
        List<Byte> addLoveList = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            addLoveList.addAll(mergeList(mFileList));
            addLoveList.add((byte) 0x88);
            addLoveList.add((byte) 0x66);
        }
        addLoveList.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(addLoveList, position);
    }

    /**
     * Frames the path as '/' (0x2F), the path bytes and two 0 bytes, so size is n + 3; five path
     * bytes give 2F b0 b1 b2 b3 b4 00 00. Only frames of at most 247 bytes are stored and
     * confirmed with an alert.
     */
    private void deletetoLove(List<Byte> itemList, int position) {
        int size = itemList.size() + 3;

        byte[] namePath = new byte[size];
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                namePath[i] = 0x2F;

            } else if (i < size - 2) {
                namePath[i] = itemList.get(i - 1);

            } else {
                namePath[i] = 0;
            }
        }
        if (size <= 247) {
            mMusicPlayDataList.get(position).setNamePath(namePath);

            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(
                                getResources().getString(
                                        R.string.reminder_twe))
                        .setText(
                                getResources()
                                        .getString(R.string.cancelLove))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(500).setIcon(R.mipmap.acd).show();
            }
        }

    }

    /**
     * Requests the next page from where loading stopped. While folders remain it asks for folders
     * from offset mFileDownLoadedSum with command 0x11; otherwise it asks for songs from
     * mMusicLoadedSum with command 0x12.
     */
    private void downLoadingForCache() {

        if (mediaManager != null) {
            if (mFileCount > mFileDownLoadedSum) {
                byte song = 0x11;
                byte list = 0x03;
                ModuleComm.sendRequestFile(mediaManager, song, list,
                        mFileDownLoadedSum);
            } else {
                byte song = 0x12;
                byte list = 0x03;
                ModuleComm.sendRequestFile(mediaManager, song, list,
                        mMusicLoadedSum);
            }
        }

        if (isInto) {
            iscacheChange = true;
        }

    }

    /**
     * Requests LengthPack more folder entries with command 3. downLoadingMusic uses command 4, and
     * a MusicPlayDataEvent of type 4 is what adds to mMusicLoadedSum.
     */
    private void downLoadingFile(byte LengthPack) {
        sendRequestDevice((byte) 0x3, LengthPack);
    }

    private void downLoadingMusic(byte LengthPack) {
        sendRequestDevice((byte) 0x4, LengthPack);
    }

    /**
     * Plays a row by sending command 8 with its full path. When the stored versionName contains
     * "X", 0x5f with 0 is sent first and the play command follows 50 ms later. A path over 247
     * bytes adds pos to mPosList instead.
     */
    private void playMusic(final int pos) {

        final List<Byte> currentB = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            currentB.addAll(mergeList(mFileList));
            currentB.add((byte) 0x88);
            currentB.add((byte) 0x66);
        }

        currentB.addAll(mMusicPlayDataList.get(pos).getNameB());

        if (SharedPreferencesUtil.getString(mActivity, "versionName", "")
                .contains("X")) {
            MCUComm.sendToAt(mediaManager, (byte) 0x5f, (byte) 0x0);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pack(currentB, (byte) 0x8, pos);
                }
            }, 50);

        } else {
            pack(currentB, (byte) 0x8, pos);
        }
    }

    /**
     * Plays a row of a given list under a given folder stack, with the same framing as playMusic.
     */
    private void playMusicForCurrentSong(int pos, List<MusicPlayData> datalist,
            List<List<Byte>> fileList) {

        final List<Byte> currentB = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            currentB.addAll(mergeList(fileList));
            currentB.add((byte) 0x88);
            currentB.add((byte) 0x66);
        }
        currentB.addAll(datalist.get(pos).getNameB());
        pack(currentB, (byte) 0x8, pos);
    }

    /**
     * Sends the path stored with the favourite, already framed by packtoLove, with command 8.
     */
    private void playMusicOfLove(int pos) {
        sendRequestDevice((byte) 0x8, mMusicPlayDataListForLove.get(pos)
                .getNamePath());

    }

    /**
     * Enters a folder row. The name is pushed on both stacks and the cache is checked. Then one of
     * three things happens: a new listing is requested with command 0, a cached listing is
     * restored, or a path over 247 bytes is undone with an alert. iscache and isSameEntry are
     * reset at the end.
     */
    private void enterFile(int position) {
        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;
        mMusicListAdapter.setBackPos(-1);
        mPosList.clear();
        mPosFileList.clear();
        List<Byte> nameByte = mMusicPlayDataList.get(position).getNameB();
        String name = mMusicPlayDataList.get(position).getName();
        idForCacheConfig++;
        mFileList.add(nameByte);
        List<Byte> list = mergeList(mFileList);
        // Length of the framed path, checked against the 247-byte limit before anything is sent.
        int pos = packFor(list);
        // iscache means the parent path is cached. isSameEntry means this child was entered
        // before, found through its parent/child name.
        for (int i = 0; i < mALLlist.size(); i++) {
            if (!mALLlist.get(i).getmString().equals("") && mALLlist.get(i).getmString().equals(getPath().toString())) {
                iscache = true;
            }
            if (mALLlist.get(i).getAllName().equals(getPath().toString() + "/" + mMusicPlayDataList.get(position).getName())) {
                isSameEntry = true;
                if(iscache){
                    break;
                }
            }
        }
            // If the parent is cached but the child is new, a stub entry holding only the child
            // name records that it has been entered.
            if(!isSameEntry&&iscache) {
                mMusicDataForCache = new MusicDataForCache();
                String fullPath = getPath().toString() + "/" + name;
                if (mMusicDataForCache.getAllName() == null || !mMusicDataForCache.getAllName().equals(fullPath)) {
                    mMusicDataForCache.setAllName(fullPath);
                    mALLlist.add(mMusicDataForCache);
                }
            }
        // If neither is cached, the parent listing and its counters are cached under the parent
        // path and the child name before the rows are replaced.
        if(!isSameEntry&&!iscache){
            if(pos<=247) {
                mMusicDataForCache = new MusicDataForCache();
                List<MusicPlayData> mList = new ArrayList<MusicPlayData>();
                for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                    mList.add(mMusicPlayDataList.get(i));
                }
                mMusicDataForCache.setAllData(mList);
                String currentLoadPath = getPath().toString();
                mMusicDataForCache.setmString(currentLoadPath);
                mMusicDataForCache.setSumCount(count);
                mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                mMusicDataForCache.setFileSum(mFileCount);
                mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                mMusicDataForCache.setMusicCount(mMusicCount);
                String fullPath = currentLoadPath + "/" + name;
                if (mMusicDataForCache.getAllName() == null || !mMusicDataForCache.getAllName().equals(fullPath)) {
                    mMusicDataForCache.setAllName(fullPath);
                }
                mALLlist.add(mMusicDataForCache);
            }
        }
        mFileStringList.add(mMusicPlayDataList.get(position).getName());
        // The path label shows the new folder only when the path fits.
        if(pos<=247) {
            setFilePath();
        }
        if(pos>247) {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
                if(mPosFileList.size()>0){
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if(mPosFileList.get(i).equals(position)){
                            return;
                        }
                    }
                }else{
                    // Undoes the pushes so both stacks stay on the parent folder.
                    mFileStringList.remove(mFileStringList.size()-1);
                    mFileList.remove(mFileList.size()-1);
                    mPosFileList.add(position);
                }
                setFilePath();
            }
        }
        else {
            if (!isSameEntry) {
                // Sends the enter request, stores 0 under haveDataforTY and posts the 5 s
                // watchdog; the count reply stores 1 and removes it. No row is playing in the new
                // folder yet, so the highlight is cleared.
                pack(list, (byte) 0, position, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(-1);
                handler_at.postDelayed(myRunnableForAt,5*1000);
            } else {
                // For a revisited folder, the device is told the path with command 22 and the rows
                // come from the cache entry of the new path. isInto false makes the scroll
                // listener reload the counters from that entry.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                for (int i = 0; i < mALLlist.size(); i++) {
                    if (!mALLlist.get(i).getmString().equals("") && mALLlist.get(i).getmString().equals(getPath().toString())) {
                        backPos = i;
                    }
                }
                List<MusicPlayData> mSaveList = mALLlist.get(backPos).getAllData();
                if (mSaveList.size() != 0) {
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(mSaveList);
                    int leng = mMusicPlayDataList.size();
                        for (int i = 0; i < leng; i++) {
                            if (currentPathDataEvent != null) {
                                if (currentPathDataEvent.getPath().equals("")) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                            getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                        mCurrentPostionForCache = i;
                                        break;
                                    }
                                } else {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                            getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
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
                    // Marks the folder row whose name appears in the device path; contains() also
                    // matches a name that is part of a longer path segment.
                    if(mMusicPlayDataList.size()>0&&currentPathDataEvent!=null){
                        for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                            if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName())&&
                                    mMusicPlayDataList.get(i).getType()==3){
                                mMusicListAdapter.setBackPos(i);
                                break;
                            }
                        }
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                    mll_nofile.setVisibility(View.VISIBLE);
                }
            }
        }
        iscache = false;
        isSameEntry = false;
    }
    /**
     * Shows the path in the label and resets mCurrentPostion to -1; callers set the highlight
     * afterwards.
     */
    private void setFilePath() {
         StringBuffer path;
           path = getPath();
        tv_filePath.setText(path.toString().trim());
        mCurrentPostion = -1;
    }

   /**
    * Joins the display stack with '/', with the root label first and no leading slash, so labels
    * L, Music, Pop give "L/Music/Pop". This string is the cache key.
    */
   private StringBuffer getPath() {
       StringBuffer path = new StringBuffer();
       int leng = mFileStringList.size();
       for (int i = 0; i < leng; i++) {
           if (i > 0 && i <= leng - 1) {
               path.append("/");
               path.append(mFileStringList.get(i));
           } else {
               path.append(mFileStringList.get(i));
           }
       }
       return path;
   }
    /**
     * Same join without the root label, so it matches device paths: L, Music, Pop give
     * "Music/Pop", and the root gives "".
     */
    private String getCurrentPath() {
        StringBuffer path = new StringBuffer();
        if(mFileStringList.size()==0)return "";
        int leng = mFileStringList.size();
        for (int i = 1; i < leng; i++) {
            if (i > 1 && i <= leng - 1) {
                path.append("/");
                path.append(mFileStringList.get(i));
            } else {
                path.append(mFileStringList.get(i));
            }
        }
        return path.toString();
    }

    /**
     * Resends an enter request for a whole folder stack with command 0 and clears both too-long
     * lists.
     */
    private void enterFile(List<List<Byte>> fileList) {
        final List<Byte> list = mergeList(fileList);
        mPosList.clear();
        mPosFileList.clear();
        pack(list, (byte) 0);
        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();
    }

    private void inFormDirectory(List<List<Byte>> fileList) {
        // Sends the framed path with command 22, without the 247-byte check used by pack.
        final List<Byte> list = mergeList(fileList);
        packofCache(list, (byte) 22);
    }

    private void packofCache(List<Byte> list, byte info) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        sendPathForCache(cmd, info);
    }

    private void sendPathForCache(byte[] cmd, byte CMD) {
        sendRequestDevice(CMD, cmd);
    }

    /**
     * Frames list as '/', the bytes and two 0 bytes. The 247-byte limit counts the frame, so at
     * most 244 path bytes fit: 244 bytes give 247 and are sent, while 245 give 248 and only raise
     * the alert.
     */
    private void pack(List<Byte> list, byte info) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        if (cmd.length <= 247) {
            sendRequestDevice(info, cmd);
        }
        else {
            if (mActivity != null && isAdded())
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();

        }
    }

    /**
     * Returns the framed length, list.size() + 3, without sending anything.
     */
    private int packFor(List<Byte> list) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        return cmd.length;
    }


    /**
     * Like pack; on a too-long path it also pops both stacks and records the row in mPosFileList,
     * unless the row is already there.
     */
    private void pack(List<Byte> list, byte info,int position,String message) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        if (cmd.length <= 247) {
            sendRequestDevice(info, cmd);
        }
        else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
                if(mPosFileList.size()>0){
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if(mPosFileList.get(i).equals(position)){
                            return;
                        }
                    }
                }else{
                    mFileStringList.remove(mFileStringList.size()-1);
                    mFileList.remove(mFileList.size()-1);
                    mPosFileList.add(position);
                }
            }
        }
    }

    /**
     * Like pack; on a too-long path it also records the row in mPosList, so clicking the row again
     * shows the alert.
     */
    private void pack(List<Byte> list, byte info,int position) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        if (cmd.length <= 247) {
            sendRequestDevice(info, cmd);
        }
        else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
                mPosList.add(position);
            }
        }
    }


    /**
     * Stores the framed path on the row and adds the row to the favourites store. A path that is
     * too long raises the alert and adds nothing.
     */
    private void packtoLove(List<Byte> list, int position) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        if (cmd.length <= 247) {
            mMusicPlayDataList.get(position).setNamePath(cmd);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(position));
        }
        else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
            }
        }

    }

    private static byte[] toBytes(List<Byte> list) {
        // Unboxes each element; a null element throws.
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }
    //合并路径
    private List<Byte> mergeList(List<List<Byte>> byteslist) {
        // Joins folder names with the pair 0x88 0x66 between them and none after the last: [a] and
        // [b, c] give a 88 66 b c, and an empty stack gives an empty list.
        final List<Byte> bytes = new ArrayList<>();
        int leng = byteslist.size();
        for (int i = 0; i < leng; i++) {
            bytes.addAll(byteslist.get(i));
            if (leng > 0 && i < leng - 1) {
                bytes.add((byte) 0x88);
                bytes.add((byte) 0x66);
            }
        }
        return bytes;
    }
    private void doPauseResume() {
        // Toggles from the last reported state.
        if (mediaManager != null) {
            if (isPlaying) {
                mediaManager.pauseM();
            } else {
                mediaManager.playM();
            }
        }
    }
    private void enterRoot() {
        // Asks the device for the root listing; isFileChang makes the first batch replace the old
        // rows.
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
     * Both overloads drop the request while mediaManager is null.
     */
    private void sendRequestDevice(byte requestCMD, byte paramsMSG) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, requestCMD, paramsMSG);
        }
    }
    private void sendRequestDevice(byte requestCMD, byte[] paramsMSG) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, requestCMD, paramsMSG);
        }
    }

    /**
     * Slides v down by the space below it in the list over 800 ms, then removes it and selects
     * device song position + 1. List height 1200 and a view bottom of 300 give 900 px, or 450 px
     * halfway. The +1 matches the index - 1 used when a device index selects a row.
     */
    private void startMusicAnimation(View v, int position) {
        // 最大高度
        final int height = mListView.getHeight() - v.getBottom();
        ValueAnimator anim = new ValueAnimator();
        anim.setObjectValues(new PointF(0, 0));
        anim.setTarget(v);
        anim.setDuration(800L);
        anim.setInterpolator(new LinearInterpolator());
        anim.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = 0;
                point.y = fraction * height;
                return point;
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                v.setTranslationY(point.y);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.removeView(v);
                }
                v.setVisibility(View.GONE);
                if (mediaManager != null) {
                    mediaManager.selectMusic(position + 1);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * In favourites mode, a true isExist() shows the song_no_exsit toast, deletes the favourite at
     * mPositionForLove, reloads the list and plays the next candidate. After a delete, the same
     * index already holds the next song. A step back moves one down, or from the first song to the
     * last. An index equal to the new size wraps to 0: with 4 favourites and index 3 missing, the
     * size becomes 3, so 0 plays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent isExist) {
        if (isExist.isExist()) {
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            if (currentMode == 3) {
                showToast(getResources().getString(R.string.song_no_exsit));
                mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                if (allMusic.size() > 0) {
                    mMusicPlayDataListForLove.clear();
                    mMusicPlayDataListForLove.addAll(allMusic);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();

                    if (isFirstSongNotExsist && isPrevious) {
                        mPositionForLove = mMusicPlayDataListForLove.size() - 1;
                        isFirstSongNotExsist = false;
                    } else if (isPrevious) {
                        mPositionForLove--;
                    }

                    if (mPositionForLove != mMusicPlayDataListForLove.size()) {


                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        playMusicOfLove(mPositionForLove);
                    } else {
                        mPositionForLove = 0;
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        // 点播喜欢的音乐
                        playMusicOfLove(mPositionForLove);
                    }
                    isItemClick = true;
                    isPrevious = false;
                    mCurrentPostion = mPositionForLove;
                } else {
                    // With no favourites left, the list is hidden and the play and skip controls
                    // are disabled.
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
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEvent(StopMusicEvent stopMusicEvent) {

        isStop = stopMusicEvent.isStopped();
        // A stopped device resets the list animation, the button image and the disc.
        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }
    }
    /**
     * After a successful scan outside favourites mode, this repeats loadData's sequence: input
     * mode 1, the current song after 200 ms, and the root listing after 2000 ms with the 5 s
     * empty-view watchdog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent scanningCompleteEvent) {
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        isSucess = scanningCompleteEvent.isSucess();
        if (isSucess) {
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            if (currentMode != 3) {
                MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();
                    }
                }, 200);

                // 延时2000ms回到根目录
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
                    }
                }, 2000);

                SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);

            }
        }
    }

    /**
     * Handles each time tick. The label and seek bar follow the tick, then end-of-track and seek
     * handling runs. Favourites mode advances tracks in the app; device mode leaves track changes
     * to the device except after a held seek.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent currentTimeDataEvent) {

        // While isFirstIntoLove is true the label is left alone; a click clears the flag.
        if (isFirstIntoLove) {

        } else {
            // After the playing favourite was deleted, the label shows zero once, and the flag is
            // cleared just after.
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

        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1) == 3) {
            // End of a favourites track. After a held fast forward, the next favourite plays,
            // wrapping from the last to 0: with 3 favourites, index 1 goes to 2 and index 2 goes
            // to 0. The controls are re-enabled either way.
            if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                isMotionFinish = true;

                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    isHasChange = true;
                    if (mMusicPlayDataListForLove.size() == 1) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;
                    } else {
                        if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = 0;
                        } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                            playMusicOfLove(mCurrentPostion + 1);
                            mCurrentPostion++;
                            mPositionForLove = mCurrentPostion;
                        } else {
                            playMusicOfLove(mCurrentPostion + 1);
                            mCurrentPostion++;
                            mPositionForLove = mCurrentPostion;
                        }
                    }

                    total_time = 0;
                }
                isSure = true;
                mNextButton.setEnabled(isSure);
                mPreviousButton.setEnabled(isSure);
                mBackButton.setEnabled(isSure);
                mForwardButton.setEnabled(isSure);
                mPlayPauseButton.setEnabled(isSure);
                mListView.setEnabled(isSure);
                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                mMusicLvAdapterForLove.notifyDataSetChanged();

            } else if (total_time - currentTimeDataEvent.getCurrentTime() == 1 && total_time != 0) {
                if (!isfast_forwarding) {
                    if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;
                    } else {
                        if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                            mediaManager.pauseForLove();
                            playMusicOfLove(mCurrentPostion + 1);
                            mCurrentPostion++;
                            mPositionForLove = mCurrentPostion;
                        } else {
                            mediaManager.pauseForLove();
                            playMusicOfLove(mCurrentPostion + 1);
                            mCurrentPostion++;
                            mPositionForLove = mCurrentPostion;
                        }
                    }
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
                total_time = 0;

            } else {
                // A held rewind that reached 0 (total_time − tick == total_time) plays the
                // previous favourite, wrapping from 0 to the last, and releases the rewind state.
                if (isBacking) {
                    //上一曲timecount匹配
                    if (total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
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


                }
            }
        } else {

            // In device mode, a held seek that hits the end sends nextM and one that hits 0 sends
            // previousM, after which the controls come back.
            if (isfast_forwarding || isBacking) {
                //快进
                if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                    if (isfast_forwarding) {
                        mForwardButton.setBackgroundResource(R.mipmap.forward);
                        isfast_forwarding = false;
                        if (mediaManager != null)
                            mediaManager.nextM();
                        total_time = 0;
                        isSure = true;
                        mNextButton.setEnabled(isSure);
                        mPreviousButton.setEnabled(isSure);
                        mBackButton.setEnabled(isSure);
                        mPlayPauseButton.setEnabled(true);
                        mListView.setEnabled(true);
                    }
                } else {
                    if (isBacking) {
                        //上一曲timecount匹配
                        if (total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                            mBackButton.setBackgroundResource(R.mipmap.back);
                            isSureForBack = true;
                            isBacking = false;
                            if (mediaManager != null)
                                mediaManager.previousM();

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

                    // Natural end of a device track. When the playing row is the last one loaded
                    // and more rows exist, the next song page is requested so the following song
                    // has a row. isPlayEnd tells the path listener to advance.
                    if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                        // 当前播放结束，开始读取下一个状态
                        if (mCurrentPostion == mMusicPlayDataList.size() - 1) {
                            if (mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
                                }
                            }
                        }

                        isPlayEnd = true;
                    }
                }


            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent stateChangEvent) {
        // The device value is saved before the seek overrides. The local isPlaying below shadows
        // the field, so updateStateChanged receives the device value.
        isPlaying = stateChangEvent.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTY_B04", isPlaying);
        if (!isSure) {
            isPlaying = true;
        }
        if (!isSureForBack) {
            isPlaying = true;
        }
        boolean isPlaying = stateChangEvent.isPlaying();

        updateStateChanged(isPlaying);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent changedEvent) {
        // Unless the favourites switch flags drop it, the event's entry becomes current and fills
        // the labels and the seek bar max.
        if (posForswitch && iSmyLove && !postoLove) {
            mCurrentMusicEntry = null;
        } else {
            mCurrentMusicEntry = changedEvent.getEntry();
            // update total duration
            total_time = mCurrentMusicEntry.duration;
            refreshUIWidget(changedEvent.getEntry());
        }
        posForswitch = false;
    }

    /**
     * Handles one batch of rows. An empty batch closes the dialog. Type 4 batches add to the song
     * count, and others to the folder count unless isUp is set. The first batch after entering
     * replaces the rows and later ones append. Then the playing song is highlighted, the next page
     * is requested, and the dialog closes when loading is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
        List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();
        if (musicPlayDatas.size() == 0) {
            isDataRecevie = false;
            closeDialog();
        } else {
            // Any non-empty batch re-enables paging by scrolling.
            isAllowScoller = true;
            if (4 == event.getType()) {
                mMusicLoadedSum += musicPlayDatas.size();
            } else if (!this.isUp) {
                mFileDownLoadedSum += musicPlayDatas.size();
            }
            if (!isFileChang) {
                mMusicPlayDataList.addAll(musicPlayDatas);
                // Marks rows that are favourites, by name. With one match, every row of that name
                // is marked; with two, the first row of each name; with three, the last three rows
                // of the list.
                if (4 == event.getType()) {
                    // mark received entries that are in the favourites list
                    List<MusicPlayData> loves = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> stringList = new ArrayList<>();
                    for (MusicPlayData mdata : musicPlayDatas) {
                        for (MusicPlayData data : loves) {
                            if (mdata.getName().equals(data.getName())) {
                                stringList.add(mdata.getName());
                            }
                        }
                        if (stringList.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }
                            }
                        } else if (stringList.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                        } else if (stringList.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            } else {
                // The first batch after entering replaces the old folder's rows.
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(musicPlayDatas);
                if (4 == event.getType()) {
                    List<MusicPlayData> loves = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> stringList = new ArrayList<>();
                    for (MusicPlayData mdata : musicPlayDatas) {
                        for (MusicPlayData data : loves) {
                            if (mdata.getName().equals(data.getName())) {
                                stringList.add(mdata.getName());
                            }
                        }
                        if (stringList.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }
                            }
                        } else if (stringList.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                        } else if (stringList.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            }
            // If this folder is the device's current folder, the playing song's row is highlighted
            // and scrolled to.
            if (currentPathDataEvent != null) {
                if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                    int lenght = mMusicPlayDataList.size();
                    for (int i = 0; i < lenght; i++) {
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
            // request the next batch of folders, then of songs
            if (mFileCount > 0) {
                // Handles 7 to 51 folders once at least 3 rows are loaded. When 3 or fewer folders
                // remain, exactly that many are requested, and songs follow once every folder is
                // in. Otherwise the band that mFileCount falls in asks for 3. Example with 10
                // folders: after 3 and after 6 received, 10 − 6 = 4 lies in 4..6, so 3 more are
                // requested; after 9, 1 remains and 1 is requested.
                if (mFileCount > 6 && mMusicPlayDataList.size() >= 3 && mFileCount <= 51) {
                    if (mFileCount - mFileDownLoadedSum <= 3) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));

                        if (mFileCount == mFileDownLoadedSum) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                // Song paging after the folders. More than 6 songs use the same
                                // bands of 3, gated by isOK. 4 to 6 songs ask for the rest or for
                                // 3, and up to 3 songs ask for all of them.
                                if (mMusicCount > 6 && isOK) {
                                    if (mMusicCount - mMusicLoadedSum <= 3) {
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 6 > 3 && mMusicCount - 6 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 9 > 3 && mMusicCount - 9 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 12 > 3 && mMusicCount - 12 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 15 > 3 && mMusicCount - 15 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 18 > 3 && mMusicCount - 18 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 21 > 3 && mMusicCount - 21 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 24 > 3 && mMusicCount - 24 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 27 > 3 && mMusicCount - 27 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 30 > 3 && mMusicCount - 30 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 33 > 3 && mMusicCount - 33 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 36 > 3 && mMusicCount - 36 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 39 > 3 && mMusicCount - 39 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 42 > 3 && mMusicCount - 42 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 45 > 3 && mMusicCount - 45 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 48 > 3 && isOK) {
                                        downLoadingMusic((byte) 3);
                                        if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                            isOK = false;
                                        }
                                    }
                                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                                    if (mMusicCount - mMusicLoadedSum != 0) {
                                        if (mMusicCount - mMusicLoadedSum < 3 && mMusicCount - mMusicLoadedSum != 0)
                                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                        else {
                                            if (mMusicCount - mMusicLoadedSum != 0)
                                                downLoadingMusic((byte) 3);
                                        }
                                    }
                                } else if (mMusicCount <= 3) {
                                    if (mMusicCount - mMusicLoadedSum != 0) {
                                        downLoadingMusic((byte) (mMusicCount));
                                    }
                                }
                            }
                        }
                    } else if (mFileCount - 3 > 3 && mFileCount - 3 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 15 > 3 && mFileCount - 15 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 18 > 3 && mFileCount - 18 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 21 > 3 && mFileCount - 21 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 24 > 3 && mFileCount - 24 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 27 > 3 && mFileCount - 27 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 30 > 3 && mFileCount - 30 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 33 > 3 && mFileCount - 33 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 36 > 3 && mFileCount - 36 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 39 > 3 && mFileCount - 39 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 42 > 3 && mFileCount - 42 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 45 > 3 && mFileCount - 45 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    }
                } else if (mMusicPlayDataList.size() >= 3 && mFileCount > 51) {
                    if (isOK) {
                        if (mFileCount - mFileDownLoadedSum <= 3) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 15 > 3 && mFileCount - 15 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 18 > 3 && mFileCount - 18 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 21 > 3 && mFileCount - 21 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 24 > 3 && mFileCount - 24 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 27 > 3 && mFileCount - 27 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 30 > 3 && mFileCount - 30 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 33 > 3 && mFileCount - 33 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 36 > 3 && mFileCount - 36 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 39 > 3 && mFileCount - 39 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 42 > 3 && mFileCount - 42 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 45 > 3 && mFileCount - 45 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 48 > 3 && isOK) {
                            downLoadingFile((byte) 3);
                            if ((mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum >= 0) || (mFileCount > 100 && mFileDownLoadedSum >= 96)) {
                                isOK = false;
                            }
                        }
                    }
                } else if (mFileCount <= 6 && mFileCount > 0) {
                    if (mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum != 0) {
                        downLoadingFile((byte) (mFileCount - 3));
                    } else {
                        if (mMusicCount > 0) {
                            if (mMusicCount > 6 && isOK) {
                                if (mMusicCount - mMusicLoadedSum != 0) {
                                    if (mMusicCount - mMusicLoadedSum <= 3) {
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 6 > 3 && mMusicCount - 6 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 9 > 3 && mMusicCount - 9 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 12 > 3 && mMusicCount - 12 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 15 > 3 && mMusicCount - 15 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 18 > 3 && mMusicCount - 18 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 21 > 3 && mMusicCount - 21 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 24 > 3 && mMusicCount - 24 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 27 > 3 && mMusicCount - 27 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 30 > 3 && mMusicCount - 30 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 33 > 3 && mMusicCount - 33 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 36 > 3 && mMusicCount - 36 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 39 > 3 && mMusicCount - 39 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 42 > 3 && mMusicCount - 42 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 45 > 3 && mMusicCount - 45 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 48 > 3 && isOK) {
                                        downLoadingMusic((byte) 3);
                                        if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                            isOK = false;
                                        }
                                    }
                                }
                            } else if (mMusicCount <= 6 && mMusicCount > 3) {
                                if (mMusicCount - mMusicLoadedSum != 0) {
                                    if (mMusicCount - mMusicLoadedSum <= 3)
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    else {
                                        downLoadingMusic((byte) 3);
                                    }
                                }
                            } else if (mMusicCount <= 3) {
                                if (mMusicCount - mMusicLoadedSum != 0)
                                    downLoadingMusic((byte) (mMusicCount));
                            }
                        }
                    }
                }
            }

            // With no folders, song paging follows the same rules from the first batch.
            if (mFileCount == 0 && mMusicCount > 0) {
                if (mMusicCount > 6 && isOK) {
                    if (mMusicCount - mMusicLoadedSum != 0) {
                        if (mMusicCount - mMusicLoadedSum <= 3) {
                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                        } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 6 > 3 && mMusicCount - 6 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 9 > 3 && mMusicCount - 9 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 12 > 3 && mMusicCount - 16 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 15 > 3 && mMusicCount - 15 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 18 > 3 && mMusicCount - 18 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 21 > 3 && mMusicCount - 21 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 24 > 3 && mMusicCount - 24 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 27 > 3 && mMusicCount - 27 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 30 > 3 && mMusicCount - 30 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 33 > 3 && mMusicCount - 33 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 36 > 3 && mMusicCount - 36 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 39 > 3 && mMusicCount - 39 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 42 > 3 && mMusicCount - 42 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 45 > 3 && mMusicCount - 45 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 48 > 3 && isOK) {
                            downLoadingMusic((byte) 3);
                            if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                isOK = false;
                            }
                        }
                    }
                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                    if (mMusicCount - mMusicLoadedSum != 0) {
                        if (mMusicCount - mMusicLoadedSum <= 3)
                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                        else {
                            downLoadingMusic((byte) 3);
                        }
                    }
                }
            }
            // Shows the list and clears isFileChang, so the next batch appends.
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            isFileChang = false;
            // Closes the dialog at different points. With more than 51 folders it closes at 51
            // received folders. Otherwise, with at most 196 songs, it closes when the received
            // rows equal the total or the total minus 3; 5 folders and 10 songs close at 12 or 15
            // rows. With more songs, it closes on a batch once more than 196 are in.
            if (mFileCount > 51) {
                if (mFileDownLoadedSum == 51) {
                    closeDialog();
                }
            } else if (mFileCount <= 51 && mMusicCount <= 196) {
                if ((mFileDownLoadedSum + mMusicLoadedSum == mFileCount + mMusicCount - 3) || (mFileDownLoadedSum + mMusicLoadedSum == mFileCount + mMusicCount)) {
                    closeDialog();

                    if (currentPathDataEvent != null) {
                        if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            int lenght = mMusicPlayDataList.size();
                            for (int i = 0; i < lenght; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mMusicListAdapter.setSelectItem(i);
                                    setSelection(i);
                                    break;
                                }
                            }
                        }
                        // Marks the folder row that leads to the playing song.
                        if (mMusicPlayDataList.size() > 0 && mFileCount > 0) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                                    mMusicListAdapter.setBackPos(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (mMusicLoadedSum > 196) {
                closeDialog();
                if (currentPathDataEvent != null) {
                    if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                        int lenght = mMusicPlayDataList.size();
                        for (int i = 0; i < lenght; i++) {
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
            mMusicListAdapter.notifyDataSetChanged();
        }
    }

	/**
	 * Creates the scanning dialog once; it cannot be cancelled or closed by touch. Back only shows
	 * a hint and counts presses in isPoint. Later calls show the dialog again if it is hidden.
	 */
	private void openDialog() {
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
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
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
		// An empty favourites sync closes the sync dialog and shows a notice.
		if(emptyDataEvent.isDataEmpty()){
			closeDialogForSyn();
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
			mProgressDialogForSyn.setCancelable(true);
			mProgressDialogForSyn.setCanceledOnTouchOutside(false);
		}
		mProgressDialogForSyn.show();

	}


	public void closeDialogForSyn() {
		// Both close methods do nothing when their dialog was never created.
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
		// Called on each count reply and by both watchdogs, so the batch counters start from zero.
		mFileCount = 0;
		mFileDownLoadedSum = 0;
		count = 0;//首次默认目录数+文件数为0
		mMusicCount = 0;
		mMusicLoadedSum = 0;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetCountListener(FileAndMusicCountEvent FileAndMusicCountEvent) {
		// Count reply for a folder. It marks data as received for both watchdogs, cancels them,
		// sets the counters to the new totals and asks for the first batch. That batch is command
		// 1 with min(folders, 3), or, with no folders, command 2 with min(songs, 3); 2 folders ask
		// for 2, and 10 ask for 3. A zero total shows the empty view. isFirst ends here.
		recycleCount();//重置
		if(FileAndMusicCountEvent==null){
			isGetCount = true;
		}else {
			SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 1);
			handler_at.removeCallbacks(myRunnableForAt);
			SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 1);
			handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);
			isUp = false;
			mFileCount = FileAndMusicCountEvent.getFileCount();
			mMusicCount =FileAndMusicCountEvent.getMusicCount();
			count =mMusicCount+mFileCount;
			if(count==0){
				closeDialog();
				mListView.setVisibility(View.GONE);
				mll_nofile.setVisibility(View.VISIBLE);
				mMusicPlayDataList.clear();
				mMusicListAdapter.notifyDataSetChanged();
			}else {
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

		isFirst=false;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void IsSupportEventLiseter(IsSupportEvent IsSupportEvent){
		// When isSupport() is true, a one-second Song_not_support alert shows.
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

		// Device reply with the playing song's folder path. When the entry name is blank and a row
		// is selected outside favourites mode, the name label is taken from the row, and the
		// pending isNext, isPreviousong, isItemsongClick or isPlayEnd flag moves the highlight.
		// Otherwise the flags are cleared and the row is found by device index on the first pass,
		// or by name when in the same folder.
		if(CurrentPathDataEvent!=null){
			currentPathDataEvent = CurrentPathDataEvent;
			if(mCurrentMusicEntry!=null&&mCurrentMusicEntry.name!=null){
				if(mCurrentMusicEntry.name.equals("")&&mCurrentPostion!=-1&&SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)!=3) {
					// Next with every row loaded and not on the last row: the highlight moves down
					// one.
					if (isNext & mMusicPlayDataList.size() == (mFileCount + mMusicCount) && mCurrentPostion != (mFileCount + mMusicCount) - 1) {
						mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
						mMusicListAdapter.notifyDataSetChanged();
						mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
						mCurrentPostion++;
						setSelection(mCurrentPostion);
						isNext = false;
					} else if (isNext & mMusicPlayDataList.size() == (mFileCount + mMusicCount) && mCurrentPostion == (mFileCount + mMusicCount) - 1) {//最后一首时的下一首,回到第一首歌曲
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
									if (mCurrentPostion + 1 >= mMusicPlayDataList.size()) {
										isNext = false;
										return;
									}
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
						if(mHandler!=null){
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// Wraps from the last row to index mFileCount, the first song.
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
					isNext=false;
					isPreviousong=false;
					isItemsongClick=false;
					isPlayEnd=false;
					if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)!=3){
						// On the first pass the device index is 1-based, so index − 1 is the row.
						if(isFirst){
							if(mListView!=null&&mMusicListAdapter!=null){
								//只读一次进行列表定位
								mListView.setSelection(mCurrentMusicEntry.index-1);
								mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index-1);
								mMusicListAdapter.notifyDataSetChanged();
							}
						}else {
							// Same folder as the device: the playing song is found by name.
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

							// The playing song is the last loaded row and more rows exist, so the
							// next song page is requested and the list is scrolled again after 800
							// ms.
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
							// With no match, the highlight stays cleared.
							if(mCurrentPostion==-1){
								mMusicListAdapter.setSelectItem(mCurrentPostion);
								mMusicListAdapter.notifyDataSetChanged();
							}
						}
					}else {
						//选择我的喜爱
						if(mMusicPlayDataListForLove.size()>0&&getCurrentPath().equals(currentPathDataEvent.getPath())){
							// Matches the playing song by name in the favourites; mCurrentPostion
							// ends as the matching index or -1.
							for (int i = 0, size = mMusicPlayDataListForLove.size(); i < size; i++) {
								if(mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)){
									mCurrentPostion = i;
									mMusicLvAdapterForLove.setSelectItem(i);
									mMusicLvAdapterForLove.notifyDataSetChanged();
									break;
								}else {
									mCurrentPostion = -1;
								}
							}
							if(mCurrentPostion==-1){
								mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
								mMusicLvAdapterForLove.notifyDataSetChanged();
							}
						}else {
							return;
						}
					}
				}
			}

		}

	}

    /**
     * Playing shows the ic_music_play image, spins the disc and animates the active adapter's row;
     * stopped reverses each of these.
     */
    private void updateStateChanged(boolean playing) {
        if (playing) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);

            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            if (currentMode==3){
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            }else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter. startAnimal();
            }

        } else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();

            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            if (currentMode==3){
               mMusicLvAdapterForLove. setPlayState(1);
                mMusicLvAdapterForLove. stopAnimal();
            }else {
                mMusicListAdapter. stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }

        }
    }
    private void startLoadingAnimation(View view) {
        // One turn every 1200 ms, repeated without end; a running animator is ended first, so
        // start begins again.
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(ObjectAnimator.INFINITE);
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
     * Reuses one Toast, so a new message replaces the previous one.
     */
    public void showToast(String text) {

        mToast.setText(text);
        mToast.show();


    }


    /**
     * A fresh animator at 10 s per turn starts at the saved currentTime, so the disc continues
     * where it stopped: 2500 ms saved gives 90°.
     */
    private void startRotatoAnimation(View view) {
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();

        animator.setCurrentPlayTime(currentTime);

    }

    private void stopRotatoAnimation() {
        // Saves the play time only while running, so a second stop keeps the earlier value.
        if (animator != null) {
            if (animator.isRunning()) {
                currentTime = animator.getCurrentPlayTime();
            }
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(R.id.iv_rotato, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.cancel();
    }

    /**
     * Scrolls position into view, using the first child's height for every row. Past the last
     * visible row, it becomes the bottom row: top = d + h(c − 1) = height − h, for example 1000 −
     * 100 = 900. Position 0 scrolls to the top. Otherwise the row keeps its offset from the first
     * visible row, clamped at 0: first row 5, position 8 and rows of 100 give 300. With no
     * children, setSelection is used.
     */
    private void setSelection(int position) {

        if (mListView.getChildAt(0) != null) {
            if (position >= mListView.getLastVisiblePosition()) {
                int c = mListView.getLastVisiblePosition()
                        - mListView.getFirstVisiblePosition();
                int d = mListView.getHeight()
                        - mListView.getChildAt(0).getHeight() * c;
                mListView.setSelectionFromTop(position, d
                        + mListView.getChildAt(0).getHeight() * (c - 1));
            } else if (position == 0) {
                mListView.setSelection(position);
            } else {
                int a = position - mListView.getFirstVisiblePosition();
                if (a < 0) {
                    a = 0;
                }
                a = 0 + mListView.getChildAt(0).getHeight() * a;
                mListView.setSelectionFromTop(position, a);
            }
        } else {
            mListView.setSelection(position);
        }
    }


    /**
     * Fills the info page and the mini player from entry. The seek bar max is the duration, so
     * time ticks map straight onto it.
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
        Log.e("RemoteMusicFragment", "onMaxTime: " + entry.duration);
    }

    /**
     * Installs a blank entry with empty strings when none exists, so later name comparisons find
     * an entry, and zeroes the time labels and the selection.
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


    // -----------------------------MENU----------------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is kept so onOptionsItemSelected can hand it to
        // BrowserActivity.menuItemSelected.
        inflater.inflate(R.menu.soundsetting_menu, menu);
        mMenu = menu;

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mActivity.menuItemSelected(mMenu, item.getItemId());

        return super.onOptionsItemSelected(item);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event){
        // Device-reported volume updates the slider, label and local value without sending a
        // volume command; cancelMute still sends an unmute if muted.
        int currentVomlue = event.getCurrentVomlue();
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume =currentVomlue;
        volume_text_show_tv.setText(getVolumeText(currentVomlue));
        cancelMute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnHomeVolumeEventListener(HomeVolumeEvent event){
        // Same handling for a HomeVolumeEvent.
        musicVolume = event.getVolume();
        mVolumeSeekBar.setProgress(musicVolume);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        cancelMute();
    }

    private String getVolumeText(int currentVomlue) {
        // Gives a label such as "Volume:31".
        return "Volume:"+currentVomlue;
    }

    private void cancelMute() {
        // Acts only when muted; 96 is 0x60, the same command the mute button sends with 0.
        if (isMute){
            isMute = false;
            // unmute command to the device
            MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            postMuteEvent(isMute);
            return;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent event){

        // When isMuted() is true the local state becomes unmuted, and when false it becomes muted.
        // Only the flag and icon change; no command or MuteEvent is sent.
        if (event.isMuted()){
            if (isMute){
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        }else {
            if (!isMute){
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);

            }
        }



    }


    public void postMuteEvent(boolean isMute){
        // Tells other subscribers the new mute state.
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }


}
