package com.belravel.bluetoothcontrol.AT2300.fragment;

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
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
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
 * 文件浏览和音乐播放Frg
 *
 * 远程音乐
 */
public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants {    //播放音乐Fragment
    private static final String TAG = "RemoteMusicFragment";

    /**
     * Host activity, cast in onCreate. It supplies the media manager, the input mode (getmMode),
     * the menu handling and the setRemove flag cleared in onPause and onStop.
     */
    private BrowserActivity mActivity;

    /**
     * Link to the device. The sendRequestDevice helpers, doPauseResume, enterRoot and
     * getCurrentMusic return early while it is null, and loadData, onScanningCompleteEvent and
     * onCreateView fetch it lazily from mActivity.
     */
    private MediaServiceManager mediaManager;

    /**
     * Root view inflated in onCreateView. Every view field below is looked up from it or from the
     * list pager.
     */
    private View mMainView;
    /**
     * 绑定View
     */
    private ListView mListView;
    // mVolumePlus: 音量+
    // mVolumeReduce: 音量-
    //播放动画相关的变量
    private ImageView mIv_rotato, mIvLoading, volume_mute_tv, mVolumeReduce, mVolumePlus;

    /**
     * Container inside the list pager. addMusicAnimation adds its floating icon here, so the icon
     * is laid out relative to the list rows.
     */
    private RelativeLayout mll_music;
    /**
     * tv_filePath shows the breadcrumb from getPath while browsing. tv_filePath1 replaces it with
     * a fixed title in favourites mode. mIv_return steps up one folder, and volume_text_show_tv
     * shows "Volume:" plus the current step.
     */
    private TextView tv_filePath, tv_filePath1, mIv_return, volume_text_show_tv;

    /**
     * 设备的无文件UI控件
     */
    private LinearLayout mll_nofile;
    /**
     * Text fields filled by refreshUIWidget from the current MusicEntry. The info-pager ones are
     * looked up even though that pager is never added to the ViewPager.
     */
    private TextView mMusicNameText, mArtistNameText, mMusicAblumText, mMusicTitleText, mMusicArtistText, mMusicMimeTypeText, mMusicGenreText;
    /**
     * Transport buttons. Back and Forward work by press-and-hold touch listeners; the other three
     * share mOnClickListener.
     */
    private ImageButton mPlayPauseButton, mPreviousButton, mNextButton, mBackButton, mForwardButton;
    /**
     * Elapsed and total time labels. mCurrentText showing the time_zero string is how show() tells
     * that nothing has played yet.
     */
    private TextView mCurrentText, mDurationText;
    /**
     * Shows playback progress only: it is disabled at creation, its max is set to the entry
     * duration and its progress follows CurrentTimeDataEvent.
     */
    private SeekBar mSeekBar;
    private LyricView mLyricView;
    /**
     * Holds a single page, the list pager; the info and lyric pagers are inflated only so their
     * child views can be found.
     */
    private ViewPager mViewPager;
    private MusicPagerAdapter mPagerAdapter;
    /**
     * Pages inflated with a null parent. MusicPagerAdapter attaches them on demand.
     */
    private View mInfoPager, mLyricPager, mListPager;
    //音量进度条
    private IndicatorSeekBar mVolumeSeekBar;
    //小白点容器
    private LinearLayout mll_indicators;
    /**
     * Views handed to MusicPagerAdapter. One indicator dot is created per entry.
     */
    private List<View> mPagerList;
    /**
     * Stack of folder names as raw byte segments, from the first level below root down to the
     * current folder. It is pushed in enterFile and popped by the return button, always together
     * with mFileStringList, and mergeList turns it into the device path.
     */
    private List<List<Byte>> mFileList;
    private List<List<Byte>> mListByte = new ArrayList<>();
    //当前播放的音乐条目
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    /**
     * Lyric file path; not read anywhere in this class.
     */
    private String mLrcFilePath;
    /**
     * Adapter for the browse list. It wraps mMusicPlayDataList itself, so mutating that list and
     * calling notifyDataSetChanged refreshes the rows.
     */
    private MusicLvAdapter mMusicListAdapter;
    //favourite music list
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    /**
     * Display names parallel to mFileList, with one extra leading element, the storage label added
     * in onCreateView. getPath joins all of them; getCurrentPath skips the first.
     */
    private List<String> mFileStringList;
    /**
     * A single Toast reused by showToast, so a new message replaces the text of the one on screen
     * instead of queuing another toast.
     */
    private Toast mToast;

    /**
     * isPlaying mirrors the last CurrentStateEvent, but is forced to true while the seek buttons
     * are held. isVisible is cleared when the fragment is hidden.
     */
    private boolean isPlaying, isVisible, isSucess;

    // 加载对话框
    private ProgressDialog mProgressDialog;
    /**
     * Progress dialog shown while favourites are synced from the device. Closed by the
     * favourites-ready and empty-data events.
     */
    private ProgressDialog mProgressDialogForSyn;//progressDialog for syn

    private View mEqSettingLayout;
    /**
     * Duration of the current entry, in the same units as CurrentTimeDataEvent. Set from each
     * entry change and reset to 0 after an end-of-track step, so the same step does not fire twice
     * for one song.
     */
    private int total_time;
    /**
     * Mini-player bar, exposed through getBottom.
     */
    private RelativeLayout mBottom;
    private Timer timer;

    /**
     * Equalizer band sliders, driven by equalizerUpdateDisplay.
     */
    private VerticalSeekBar[] mEqSeekBar;

    /**
     * Row of the folder entered most recently by a list tap.
     */
    private int mPosition;
    /**
     * Index into mALLlist of the cache entry whose path matches the current folder. It keeps its
     * old value when no entry matches.
     */
    private int backPos; // MCU传过来的音乐位置
    //下载回来的文件个数
    private int mFileDownLoadedSum;
    //file, song and loaded-song counts of the current folder
    /**
     * Total folders; the branches below treat 0 as a songs-only listing and 51 as the limit of the
     * rung chains.
     */
    //文件的总个数
    private int mFileCount;//from mcu
    //歌曲总个数
    private int mMusicCount;//huancun
    //下载歌曲个数
    private int mMusicLoadedSum;

    /**
     * Index into mEqBandLevel. Preset 7 is the only one whose sliders are enabled.
     */
    private int mEqPreset = 0;
    private int mLoopPreset = -1;
    /**
     * Band levels for each preset. A level is shown as slider progress level + 12.
     */
    private List<int[]> mEqBandLevel = new ArrayList<>();
    //音乐列表数据
    //User playing music list
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();//...all file
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<>();//...file that inculuded Currentsong
    //音乐列表数据
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();//...love

    /**
     * Cache of visited folders. Entries keyed by getmString hold a folder's rows plus its paging
     * counters. Entries with only getAllName set mark a child folder path that has been entered.
     * enterFile, the return button and the scroll listener read it.
     */
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    /**
     * Scratch holder for the cache entry being built before it is added to mALLlist.
     */
    private MusicDataForCache mMusicDataForCache;
    private DirectoryIdCache mDirectoryIdCache;
    /**
     * Last folder path the device reported for the playing song. An empty path means the root, and
     * the lookups compare it against getPath or getCurrentPath.
     */
    private CurrentPathDataEvent currentPathDataEvent;

    private boolean isChanged = false;

    /**
     * Rotation used by startLoadingAnimation. Created once and restarted on each call.
     */
    private ObjectAnimator loadAnimation;

    private int mSelectedMode = -1;


    // ESS
    private boolean isESSShowed = true;

    /**
     * Options menu kept from onCreateOptionsMenu and passed back to the activity when an item is
     * chosen.
     */
    private Menu mMenu = null;

    /**
     * Time of the last volume send during a drag, used for the 200 ms throttle.
     */
    //记录音量控制的时间戳
    private long exitTime = 0;
    /**
     * Back presses counted while the scan dialog is up. The third press closes the dialog and
     * resets the count.
     */
    private int isPoint = 0;
    private int recLen = 6;//定义一个变量，倒计时的秒数
    /**
     * Folder depth counter: raised when a folder is entered and lowered by the return button.
     */
    private int idForCacheConfig = 1;

    private int cumulating_up = 0;



    //是否快进
    private boolean isfast_forwarding = false;
    //是否快退
    private boolean isBacking = false;
    /**
     * Stopped flag from the last StopMusicEvent.
     */
    private boolean isStop = false;//stopflag
    /**
     * Cleared once the user confirms a favourites sync in showdialogOfSyn.
     */
    private boolean ispp = true;
    private boolean ispp1 = false;
    //是否需要判断
    private boolean isNoNeed = true;

    private boolean isStopForDeleteCurrentMusicEntry = false;//删除当前播放的文件的暂停的标志
    private boolean isOpen = false;
    private boolean isIncludecurrentsong = false;//标记是否需要缓存当前文件

    /**
     * 当前正在播放的位置
     */
    private int mCurrentPostionForCache = -1;//当前缓存播放的位置
    /**
     * Set true when a page arrives and when the list holds every entry. The scroll listener clears
     * it after asking for more, so one fling does not send two requests for the same offset.
     */
    private boolean isDone = true;
    private boolean isAllowScoller = false;


    //是否第一次进入爱车
    /**
     * 首次进入我的喜爱，不应该先显示当前正在播放的歌曲
     */
    private boolean isFirstIntoLove = false;
    /**
     * Set by Next in browse mode. onGetCurrentPathListener uses it to move the highlight one row
     * down and then clears it.
     */
    private boolean isNext = false;
    /**
     * Previous-button counterpart of isNext. onGetCurrentPathListener moves the highlight one row
     * up.
     */
    private boolean isPreviousong = false;
    //是否点击了歌曲
    private boolean isItemsongClick = false;
    //到了最后一首歌的播放结束
    private boolean isPlayEnd = false;
    private boolean isUsb = false;
    /**
     * Cleared by each favourites play action and by each time tick that is shown.
     */
    private boolean isOver = false;
    /**
     * Favourites mode: true once a row has been tapped. A later tap on that same row then pauses
     * or resumes instead of restarting it.
     */
    private boolean isMcurrentPosChange = false;
    //当歌曲播放状态有扭动的时候，下一首歌也是从头开始播放
    private boolean isHasChange = false;
    //用来判断用户是否点击myList列表里面的播放的某一项
    private boolean isItemClick = false;
    /**
     * Favourites index of the song that was asked to play. isExistEventLiseter deletes the song at
     * this index when the device reports it missing.
     */
    private int mPositionForLove = -1;
    private int mLovePosition;
    /**
     * Set when a favourites song reaches its full duration during a time tick.
     */
    private boolean isMotionFinish = false;
    /**
     * Gates the last step of the paging ladders in onReadyMusicPlayDataEvent. Cleared once three
     * or fewer entries remain or the 196 or 96 caps are reached; set back to true on folder
     * changes and in onDestroy.
     */
    private boolean isOK = true;
    /**
     * Scratch flag in the return handler: whether the folder being left already has a cache entry.
     */
    private boolean isexist = false;
    /**
     * Scratch flags for enterFile, reset at its end. iscache means the parent folder has a cache
     * entry; isSameEntry means the child folder has been entered before.
     */
    private boolean iscache = false;
    private boolean idEquality = false;
    private boolean isRoot = false;
    private boolean isSameEntry = false;
    //是否进入文件
    private boolean isInto = true;
    private boolean iscacheChange = false;
    //是否返回文件
    private boolean isBack = true;
    /**
     * True until the first count event. While set, onGetCurrentPathListener selects row
     * entry.index - 1 instead of searching by name.
     */
    private boolean isFirst = true;
    /**
     * -1 means no row is selected.
     */
    //当前播放文件的位置
    private int mCurrentPostion = -1;
    //文件路径是否改变
    private boolean isFileChang = false;
    /**
     * True while Forward is not held; cleared on ACTION_DOWN so only one sendForward goes out per
     * press.
     */
    private boolean isSure = true;
    /**
     * Back-button counterpart of isSure.
     */
    private boolean isSureForBack = true;
    //上一次返回了数据
    private boolean isDataRecevie = true;
    private boolean isGetCount = true;
    private boolean isStopAnim = false;
    private int idOfCache = 0;
    private List<Byte> currentD = new ArrayList<>();
    /**
     * Rows whose play packet was over 247 bytes. pack(list, p, pos) records them, and tapping the
     * same row again shows the alert instead of toggling playback.
     */
    private List<Integer> mPosList = new ArrayList<>();
    /**
     * Folder rows whose path was over 247 bytes, recorded by the path-overflow branches.
     */
    public List<Integer> mPosFileList = new ArrayList<>();
    /**
     * While true, folder pages are not added to mFileDownLoadedSum. Every assignment shown here
     * sets it to false.
     */
    private boolean isUp = false;
    private List<MusicPlayData> mlist = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();

    /**
     * Rotation of the disc image. Recreated on every start and stop, with currentTime carrying the
     * play position across.
     */
    private ObjectAnimator animator;
    //My love music
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;


    //是否静音
    private boolean isMute;
    /**
     * Volume step from 0 to 80. The plus and minus buttons clamp to that range, and it is sent to
     * the device doubled as one byte: 80 becomes 160, sent as 0xA0.
     */
    private int musicVolume;
    private int maxVolume;
    private AudioManager am;




    /**
     * Handled by mHandler: reschedules the lyric view update.
     */
    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = 3;
    /**
     * None of these ids is posted in the shown code. onPause removes 2 and 3 by their literal
     * values.
     */
    private static final int MESSAGE_GET_PLISTENTRY = 4;

    private boolean isPointChangFromCp;
    /**
     * Input mode read from the activity when a scan completes. 0, -1 and 5 do not send a mode
     * command.
     */
    private int mMode = -1;

    /**
     * Set after the first onResume that loads data, so later resumes do not reload. It stays false
     * when the saved mode is not 1, 2 or 3.
     */
    private boolean iSPreload = false;
    private boolean iSmyLove = false;


    /**
     * Source for randomColor.
     */
    private Random mRandom = new Random();

    /**
     * Entries in the current folder, folders plus songs, from the count event. The scroll listener
     * compares it with the adapter count to decide whether more pages exist.
     */
    private int count;

    /**
     * Timeout armed for five seconds after entering a folder. onGetCountListener sets
     * "haveDataforAT" to 1 and removes this callback, so it acts only when no count arrived: it
     * clears the counters and shows the empty view.
     */
    private Runnable myRunnableForAt = new Runnable() {
        @Override
        public void run() {
            if (SharedPreferencesUtil.getint(mActivity, "haveDataforAT", -1) == 0) {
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
    /**
     * Same timeout for the root listing requested by loadData and onScanningCompleteEvent, keyed
     * on "havebackDataat". It null-checks the views because it can run five seconds or more after
     * they were set up.
     */
    private Runnable myRunnableOfnosdInterat = new Runnable() {
        @Override
        public void run() {

            if (SharedPreferencesUtil.getint(mActivity, "havebackDataat", -1) == 0) {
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

    /**
     * Tracks whether this subscriber is registered, so setUserVisibleHint only registers or
     * unregisters when the state actually changes.
     */
    private boolean isRegist = false;

    /**
     * Set from outside. When it is true together with iSmyLove and postoLove is false, the next
     * entry event clears mCurrentMusicEntry instead of showing it; every entry event resets it.
     */
    private boolean posForswitch = false;
    private boolean postoLove = false;
    /**
     * Rotation play time in milliseconds, saved by stopRotatoAnimation and resumed by
     * startRotatoAnimation. Item clicks set it to 0 so the disc starts from upright.
     */
    private long currentTime = 0;
    private long delayTime = 1000;
    /**
     * Favourites Previous was pressed. If the device then reports the song missing,
     * isExistEventLiseter steps back instead of forward.
     */
    private boolean isPrevious = false;
    /**
     * Set when Previous lands on favourites row 0. A missing-song reply then wraps to the last
     * row.
     */
    private boolean isFirstSongNotExsist = false;

    /**
     * Shared click handler for Play/Pause, Previous and Next. It is built on OnClickEvent with
     * 1000 passed in, and the handling lives in singleClick.
     */
    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        @Override
        public void singleClick(View v) {
            switch (v.getId()) {
                case R.id.musicPlayPauseButton:
                    // Favourites mode (3): songs are started here by path, because the device
                    // plays them one at a time. The other modes just ask the device to play, pause
                    // or step.
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                        isOver = false;
                        isFirstIntoLove = false;
                        // isNoNeed means no song has been chosen yet, so the first press starts
                        // row 0 and enables the transport buttons. Once a song is chosen, this
                        // button only pauses.
                        if (isNoNeed && (mMusicPlayDataListForLove.size() > 0)) {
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
                        } else {
                            if (mediaManager != null) {
                                mediaManager.pauseM();
                                mPreviousButton.setEnabled(true);
                                mNextButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                            }
                        }
                    } else {
                        // Browse modes toggle by the last reported play state.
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
                    // Favourites Previous wraps around. With 5 songs, row 0 plays row 4. From row
                    // 1 it plays row 0 and sets isFirstSongNotExsist, so a missing-song reply then
                    // jumps to the last row.
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                        isPrevious = true;
                        isOver = false;
                        isFirstIntoLove = false;
                        if ((mCurrentPostion - 1) >= 0) {
                            playMusicOfLove(mCurrentPostion - 1);
                            if ((mCurrentPostion - 1) > 0) {
                                mCurrentPostion = mCurrentPostion - 1;
                                mPositionForLove = mCurrentPostion;
                            } else {
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                                isFirstSongNotExsist = true;
                            }
                        } else {
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                            mPositionForLove = mCurrentPostion;
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();
                    } else {
                        isPreviousong = true;
                        // Folders come first in the list, so row mFileCount is the first song.
                        // Pressing Previous there replays that row instead of asking the device
                        // for the song before it. Example: with 3 folders, row 3 replays itself.
                        if (mCurrentPostion == mFileCount && mCurrentPostion != -1) {
                            playMusic(mCurrentPostion);
                        } else {
                            if (mediaManager != null) {
                                mediaManager.previousM();
                            }
                        }
                    }
                    break;

                case R.id.musicNextButton:
                    // Favourites Next wraps: with 4 songs, row 3 goes to row 0.
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                        isFirstIntoLove = false;
                        if ((mCurrentPostion + 1) >= mMusicPlayDataListForLove.size()) {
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
                    } else {
                        // The device chooses the next song; isNext lets the following path event
                        // move the highlight.
                        isNext = true;
                        if (mediaManager != null) {
                            mediaManager.nextM();
                        }
                    }
                    break;
            }
        }
    };



    public boolean isUsb() {
        return isUsb;
    }

    public void setUsb(boolean usb) {
        isUsb = usb;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public boolean isOK() {
        return isOK;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * ViewPager adapter over prebuilt page views. Pages are reused, not recreated.
     */
    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> listViews) {
            mListViews = listViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page so the same view can be added again later.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            ViewGroup parent = (ViewGroup) view.getParent();
            // A page can still be attached to an earlier container. Adding a view that already has
            // a parent throws IllegalStateException, so its old parent is emptied first.
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(mListViews.get(position), 0);
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, so identity is the match.
            return arg0 == arg1;
        }
    }

    /**
     * Main-thread handler: runs the lyric refresh messages and the delayed Runnables posted
     * throughout this class.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH_LYRIC: {
                    if (null != mediaManager) {
                        // updateIndex returns the wait until the next lyric line. A 0 falls back
                        // to polling every 200 ms. removeMessages first keeps a single refresh
                        // pending.
                        long interval = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
                        if (interval == 0L) {
                            interval = 200L;
                        }

                        mHandler.removeMessages(MESSAGE_REFRESH_LYRIC);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_LYRIC, interval);
                    }
                }
                break;
            }
        }
    };

    public boolean isStopAnim() {
        return isStopAnim;
    }
    public RelativeLayout getBottom() {
        return mBottom;
    }
    public void setSucess(boolean isSucess) {
        this.isSucess = isSucess;
    }



    /**
     * Registration here follows visibility, and isRegist guards against registering the same
     * subscriber twice, which EventBus rejects. It tracks the calls made in this method and in onCreate.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (!isRegist) {
                EventBus.getDefault().register(this);
                isRegist = true;
            }
            // On becoming visible with isStopAnim set, the list and buttons are put into the
            // paused look and the disc rotation stops.
            if (isStopAnim()) {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                stopRotatoAnimation();
            }
        } else {
            // Hidden: marks the fragment invisible and drops the subscription so events are not
            // handled while hidden.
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
     * Fills the favourites list from the store. show() runs first to reset the transport controls.
     * allMusic is appended, not replacing what the list already holds. No row starts selected, and
     * an empty store disables every transport button.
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
    /**
     * Loads the device listing for the inserted medium. It shows the scan dialog, sends the input
     * mode (2 for U disk, 1 for SD), asks for the current song 200 ms later, and enters the root 2
     * s later. It then clears the insert flag and arms the five-second no-data timeout. When
     * neither pair of preference flags matches, only the dialog opens.
     */
    public void loadData() {
        Log.e("RemoteMusicFragment", "onStart: root");
        openDialog();
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }

            // Both flags must match, for example isInsertU = 1 with currentModeFor2825 = 2. The
            // insert flag is reset to 0 later, so the same insertion is not loaded twice.
            if (SharedPreferencesUtil.getint(mActivity,"isInsertU",-1)==1&&SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2 ) {
                MCUComm.senMusicInputMode(mediaManager, (byte) 2);
                if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();

                    }
                }, 200);
            }
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterRoot();
                            SharedPreferencesUtil.putInt(mActivity,"isInsertU",0);
                            // The flag is set to 0 before the timeout is armed, so only a count
                            // event arriving within 5 s (which sets it to 1) keeps the empty view
                            // away.
                            SharedPreferencesUtil.putInt(mActivity,"havebackDataat",0);
                             mHandler.postDelayed(myRunnableOfnosdInterat,5*1000);
                        }
                    }, 2000);
                }

        } else if (SharedPreferencesUtil.getint(mActivity,"isInsertSD",-1)==1&&SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1 ) {
                MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       getCurrentMusic();

                    }
                }, 200);
                }
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterRoot();
                            SharedPreferencesUtil.putInt(mActivity,"isInsertSD",0);
                            SharedPreferencesUtil.putInt(mActivity,"havebackDataat",0);
                            mHandler.postDelayed(myRunnableOfnosdInterat,5*1000);
                        }
                    }, 2000);
                }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("RemoteMusicFragment", "onCreate");

        // The host must be a BrowserActivity; the cast fails otherwise.
        mActivity = (BrowserActivity) getActivity();
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Default of 31 when nothing is saved.
        maxVolume = SharedPreferencesUtil.getint(mActivity,"maxVolume",31);
        // Registered here as soon as the fragment is created; setUserVisibleHint then keeps
        // registration in step with visibility.
        EventBus.getDefault().register(this);
        isRegist = true;
        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        Point outSize = new Point();
        ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(outSize);
        // The toast sits a quarter of the screen height above the bottom edge, for example 480 px
        // on a 1920 px screen.
        mToast.setGravity(Gravity.BOTTOM, 0, outSize.y / 4);
        // Marks the fragment as created (1); onDestroy writes 2.
        SharedPreferencesUtil.putInt(mActivity,"isRemoteCreated", 1);
        // The first creation in favourites mode sets the persistent "ispp" preference to true.
        if (!SharedPreferencesUtil.getBoolean(mActivity,"ispp", false)) {
            if (SharedPreferencesUtil.getint(mActivity,"currentMode_at", -1) == 3) {
                SharedPreferencesUtil.putBoolean(mActivity,"ispp", true);
            }
        }
        if (SharedPreferencesUtil.getint(mActivity,"currentMode_at", -1) == 3) {
            // The first time tick after opening favourites is skipped so it does not show the
            // previous song's time.
            isFirstIntoLove = true;
        }
        Log.e("RemoteMusicFragment", "onCreate: " + mMode);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Data loads on the first resume only. 1 (SD) also switches the adapter to type 1, 2 is
        // the U disk and 3 is favourites. Any other value loads nothing and leaves iSPreload
        // false, so the next resume tries again.
        if(!iSPreload){
            switch (SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)) {
                case 1:
                    //SD模式
                    mMusicListAdapter.setType(1);
                    loadData();
                    iSPreload=true;
                    break;
                case 2:
                        loadData();
                        iSPreload=true;
                    //U盘模式
                    break;
                case 3:
                    loadLoveData();
                    iSPreload=true;
                    //收藏模式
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
        // Removes the lyric refresh (2) and set-lyric (3) messages. Timeouts posted as Runnables
        // are left pending.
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
    /**
     * Lets the host drop this subscriber directly.
     */
    public void unRegister(){
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroy() {
        Log.v("RemoteMusicFragment", "onDestroy!");
        // Clears the rows while the adapter still wraps the list.
        mMusicPlayDataList.clear();
        SharedPreferencesUtil.putInt(mActivity,"isRemoteCreated", 2);
        EventBus.getDefault().unregister(this);
        // Resets the paging gate.
        isOK = true;
        super.onDestroy();
    }

    /**
     * Any state event whose isDisconnect flag is false closes the scan dialog and unsubscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent blueStateEvent) {
        if (!blueStateEvent.isDisconnect) {
            closeDialog();
            EventBus.getDefault().unregister(this);

        }
    }

    /**
     * Replaces the text of the single toast and shows it again.
     */
    public void showToast(String text) {
        mToast.setText(text);
        mToast.show();
    }

    /**
     * Asks whether to sync favourites from the device. The positive button sends the request
     * (obtainLoveMusic) and swaps the loading icon. Dismissing the dialog in any way, including
     * after the positive button, opens the sync progress dialog.
     */
    private void showdialogOfSyn(String msg) {
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mediaManager != null) {
                        MCUComm.sendObtainLoveData(mediaManager, obtainLoveMusic);
                        mIvLoading.setBackgroundResource(R.mipmap.load_progress1);
                        ispp = false;
                    }
                }
            }
        };
        builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(getResources().getString(R.string.reminder_twe));
        builder.setMessage(msg);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v("RemoteMusicFragment", "onCreateView!");
        mMainView = inflater.inflate(R.layout.fragment_remotemusic, container, false);

        mBottom = mMainView.findViewById(R.id.list_miniplayLayout);
        mPlayPauseButton = mMainView.findViewById(R.id.musicPlayPauseButton);
        mPreviousButton = mMainView.findViewById(R.id.musicPreviousButton);
        mNextButton = mMainView.findViewById(R.id.musicNextButton);
        mBackButton = mMainView.findViewById(R.id.musicBackButton);
        mForwardButton = mMainView.findViewById(R.id.musicForwardButton);

        mSeekBar = (SeekBar) mMainView.findViewById(R.id.musicSeekBar);
        // Display only: the user cannot seek.
        mSeekBar.setEnabled(false);

        mCurrentText = mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = mMainView.findViewById(R.id.musicDurationText);

        mMusicNameText = mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = mMainView.findViewById(R.id.artistNameText);

        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);

        mIv_rotato = mMainView.findViewById(R.id.iv_rotato);


        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 40);


        // The saved preference read above is replaced by the volume held in BtDataForAt2300.
        musicVolume = BtDataForAt2300.getmInstance().getVolume();
        mVolumeReduce = mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = mMainView.findViewById(R.id.volume_slide);
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus step, clamped at 0. The doubled value goes out under command 0x08, sub
                // 0x00: 10 becomes 9 and sends 18. The UI, the preference and a MusicVolumeEvent
                // follow, and a muted output is unmuted first.
                musicVolume--;
                if (musicVolume <= 0) {
                    musicVolume = 0;
                }
                byte[] data = new byte[1];
                data[0] = (byte) (musicVolume * 2);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x00, data);
                mVolumeSeekBar.setProgress(musicVolume);
                cancelMute();
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });

        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus step, clamped at 80, so the largest byte sent is 160 (0xA0). The rest
                // matches the minus button.
                musicVolume++;
                if (musicVolume >= 80) {
                    musicVolume = 80;
                }
                byte[] data = new byte[1];
                data[0] = (byte) (musicVolume * 2);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x00, data);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);

            }
        });
        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only drags by the user are sent. Programmatic setProgress calls from the device
                // events do not echo back. Each send goes out through both sendMusicVolume (scaled
                // against 80) and the AT2300 command.
                if (fromUserTouch) {
                    if (System.currentTimeMillis() - exitTime > 200) {
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                        byte[] data = new byte[1];
                        data[0] = (byte) (seekBar.getProgress() * 2);
                        MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x00, data);
                        cancelMute();
                        volume_text_show_tv.setText(getVolumeText(seekBar.getProgress()));
                        exitTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                // The release always sends the final value, so a position skipped by the 200 ms
                // throttle still reaches the device. musicVolume, the preference and the event are
                // updated only here, not during the drag.
                int tempProgress = mVolumeSeekBar.getProgress();
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                byte[] data = new byte[1];
                data[0] = (byte) (seekBar.getProgress() * 2);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x00, data);
                musicVolume = tempProgress;
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });

        volume_text_show_tv = mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));

        volume_mute_tv = mMainView.findViewById(R.id.volume_image);


        // Restores the icon and local flag from the saved mute preference; no command is sent.
        if (SharedPreferencesUtil.getint(mActivity, "ismute_ty", Integer.valueOf(0)).intValue() == 1) {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        } else {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] data = new byte[1];


                // Muting sends 0x00 and unmuting sends 0x01. isMute is flipped before
                // postMuteEvent, so the event gets the new state.
                if (!isMute) {
                    data[0] = 0x00;
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                } else {
                    data[0] = 0x01;
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                    isMute = false;
                }
                postMuteEvent(isMute);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x02, data);

            }
        });

        mIv_return = mMainView.findViewById(R.id.iv_return);

        mIvLoading = mMainView.findViewById(R.id.iv_loading);
        mIvLoading.setVisibility(View.GONE);
        // Goes up one folder. The current listing is cached if new, both path stacks are popped,
        // the parent listing is restored from mALLlist, the device is told the new directory, and
        // the highlight moves to the playing song and to the folder just left.
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty mFileList means the user is at the root, so there is nothing to go back
                // to.
                if (mFileList.size() > 0) {

                    mlist1.clear();
                    isInto = false;
                    isBack = true;
                    isFileChang = false;
                    isexist = false;
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            isexist = true;
                            break;
                        }
                    }
                    // 当前目录尚未缓存时，先把当前列表存入缓存
                    if (!isexist) {
                        // A shallow copy of the rows, so clearing mMusicPlayDataList later leaves
                        // the cached snapshot intact.
                        List<MusicPlayData> listTemp = new ArrayList<>();
                        for (int a = 0; a < mMusicPlayDataList.size(); a++) {
                            listTemp.add(mMusicPlayDataList.get(a));
                        }
                        mMusicDataForCache = new MusicDataForCache();
                        mMusicDataForCache.setAllData(listTemp);
                        StringBuffer sb = getPath();
                        String name = sb.toString();
                        mMusicDataForCache.setmString(sb.toString());
                        mMusicDataForCache.setAllName(name);
                        // The counters are saved with the rows so the scroll listener can resume
                        // paging where this folder stopped.
                        mMusicDataForCache.setSumCount(count);
                        mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                        mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                        mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                        mMusicDataForCache.setFileSum(mFileCount);
                        mMusicDataForCache.setMusicCount(mMusicCount);
                        mMusicDataForCache.setmString(getPath().toString());
                        mALLlist.add(mMusicDataForCache);
                    }


                    // Name of the folder being left, read before the pop so its row can be marked
                    // in the parent listing.
                    String str = mFileStringList.get(mFileStringList.size() - 1);

                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);


                    // Finds the cache entry for the parent path now that the stacks are popped.
                    // Entries with an empty key are skipped.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (!mALLlist.get(i).getmString().equals("")) {
                            if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                                backPos = i;
                                break;
                            }
                        }

                    }
                    setFilePath();
                    idForCacheConfig--;
                    isOK = true;

                    // The parent listing must already be in mALLlist; a parent never cached leaves
                    // backPos pointing at whatever entry it held before.
                    List<MusicPlayData> listTemp1 = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(listTemp1);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    // Sends the restored path with operation 0x16 so the device matches the
                    // displayed folder, without requesting a listing.
                    inFormDirectory(mFileList);
                    int size = mMusicPlayDataList.size();
                    // Looks for the playing song in the restored rows. The reported path is
                    // compared as "/Storage" for the root ("") and as "/Storage/" plus the path
                    // otherwise; for example "Music" becomes "/Storage/Music". mCurrentMusicEntry
                    // must be set whenever a path event has arrived.
                    for (int i = 0; i < size; i++) {
                        if (currentPathDataEvent != null) {
                            if (currentPathDataEvent.getPath().equals("")) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                    mCurrentPostionForCache = i;

                                    break;
                                }
                            } else {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }
                        }

                    }

                    // The cached position is used only until the search result replaces it: a
                    // match selects and scrolls to that row, otherwise nothing is selected and the
                    // list goes to the top.
                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                    if (mCurrentPostionForCache != -1) {
                        mCurrentPostion = mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    } else {
                        mCurrentPostion = -1;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    mCurrentPostionForCache = -1;
                    // Type 3 rows are folders, so only a folder row with the name just left is
                    // marked through setBackPos.
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        if (str.equals(mMusicPlayDataList.get(i).getName())) {
                            if (mMusicPlayDataList.get(i).getType() == 3) {
                                mMusicListAdapter.setBackPos(i);
                                break;
                            }
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.isRootFile));
                }
            }
        });


        // Press-and-hold rewind. ACTION_DOWN while playing sends one sendBack, because
        // isSureForBack blocks repeats, and locks the other controls; ACTION_UP sends sendCancel
        // and unlocks them. Returning true consumes every event, so no click fires on this button.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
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

        // Press-and-hold fast forward, mirroring the Back button. isPlaying is forced to true
        // while held, and the state handler keeps it true until release.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
                            if (isSure) {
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
                                    isPlaying = true;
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

        tv_filePath = mMainView.findViewById(R.id.tv_filePath);
        tv_filePath1 = mMainView.findViewById(R.id.tv_filePath1);


        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);
        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);

        mll_indicators = mMainView.findViewById(R.id.ll_indicators);
        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mll_music = mListPager.findViewById(R.id.ll_music);
        mll_nofile = mListPager.findViewById(R.id.ll_nofile);
        // The adapter wraps the field list directly; assigning a new list would disconnect it.
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);

        // In favourites mode, device playback is paused as soon as the view is built.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)).intValue() == 3) {
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();

        }


        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        //添加歌曲播放列表的类表点击红心
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {

                addMyLove(position);
            }
        });

        //点击红心删除爱车中的选项
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int position) {
                List<MusicPlayData> lists = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(position);
                for (int i = 0; i < lists.size(); i++) {
                    if (Arrays.equals(mMusicPlayDataList.get(position).getNamePath(), lists.get(i).getNamePath())) {
                        mLoveMusic_TY_Bis.deleteMusic(lists.get(i));
                        break;
                    }
                }
            }
        });
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)).intValue() == 3) {
            mListView.setAdapter(mMusicLvAdapterForLove);
            // Favourites row tap.
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                @Override
                public void singleClick(AdapterView<?> adapterView, View view, int i, long l) {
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
                    // Tapping the row already chosen either shows the over-long alert for rows in
                    // mPosList or toggles pause and resume.
                    if (i == mCurrentPostion && isMcurrentPosChange) {
                        if (mPosList.size() > 0) {
                            for (int j = 0; j < mPosList.size(); j++) {
                                if (mPosList.get(j).equals(i) && mActivity != null && isAdded()) {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                    return;
                                }

                            }


                        } else {
                            doPauseResume();
                        }
                    } else {
                        // A different row whose name matches the current entry resumes with
                        // playForRing rather than restarting. Any other row is played by its
                        // stored path.
                        if (mCurrentMusicEntry != null) {
                            if (mCurrentMusicEntry.name != null) {

                                if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    if (mediaManager != null) {
                                        mediaManager.playForRing();
                                    }

                                } else {
                                    playMusicOfLove(i);
                                }
                            } else {
                                playMusicOfLove(i);
                            }
                        } else {
                            playMusicOfLove(i);
                        }
                    }

                    // The tapped row becomes current even when nothing new was sent.
                    mCurrentPostion = i;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });

            // Long press asks for confirmation before deleting the favourite.
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    isFirstIntoLove = false;
                    deleteSong(i);
                    return true;
                }
            });
        } else {
            mListView.setAdapter(mMusicListAdapter);
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                @Override
                public void singleClick(AdapterView<?> adapterView, View view, int i, long l) {
                    currentTime = 0;

                    // 类型3为目录，点击进入下一级
                    if (3 == mMusicPlayDataList.get(i).getType()) {
                        // Remembers the row, and enterFile pushes its name onto the path stacks.
                        mPosition = i;
                        enterFile(i);
                    } else {
                        // Tapping the current row toggles pause and resume unless it is listed in
                        // mPosList, in which case the over-long alert shows instead.
                        if (i == mCurrentPostion) {
                            if (mPosList.size() > 0) {
                                for (int j = 0; j < mPosList.size(); j++) {
                                    if (mPosList.get(j).equals(i) && mActivity != null && isAdded()) {
                                        Alerter.create(mActivity)
                                                .setTitle(getResources().getString(R.string.reminder_twe))
                                                .setText(getResources().getString(R.string.info))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(2000)
                                                .show();
                                        return;
                                    }
                                }


                                doPauseResume();
                            } else {
                                doPauseResume();
                            }
                        } else {
                            if (mCurrentMusicEntry != null) {
                                if (mCurrentMusicEntry.name != null) {
                                    if (!mCurrentMusicEntry.name.equals("")) {
                                        // A row whose name matches the playing entry resumes with
                                        // playM; other rows are packed with the folder path and
                                        // sent as a play request. An empty or missing entry name
                                        // always sends the play request.
                                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                            if (mediaManager != null) {
                                                mediaManager.playM();
                                            }

                                        } else {
                                            playMusic(i);
                                        }
                                    } else {
                                        playMusic(i);
                                    }
                                } else {
                                    playMusic(i);
                                }
                            } else {
                                playMusic(i);
                            }
                        }

                        // isItemsongClick tells the next path event to refresh the title from this
                        // row.
                        mCurrentPostion = i;
                        isItemsongClick = true;
                    }
                }
            });
        }


        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)).intValue() != 3) {
            // Paging on scroll, browse modes only. It fires when scrolling stops (state 0 is idle)
            // with the last adapter row visible and its bottom within one row height of the list
            // bottom.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    if (absListView.getLastVisiblePosition() == mMusicListAdapter.getCount() - 1 && i == 0) {
                        View lastVisibleItemView = absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition());
                        if (lastVisibleItemView.getBottom() >= absListView.getHeight() - absListView.getChildAt(0).getHeight()) {

                            // After going back, the counters in the fields belong to the child
                            // folder, so they are reloaded from the cache entry for the current
                            // path first.
                            if (!isInto) {
                                for (int k = 0; k < mALLlist.size(); k++) {
                                    if (mALLlist.get(k).getmString().equals(getPath().toString())) {
                                        backPos = k;
                                        break;
                                    }
                                }

                                count = mALLlist.get(backPos).getSumCount();
                                mFileCount = mALLlist.get(backPos).getFileSum();
                                mMusicCount = mALLlist.get(backPos).getMusicCount();
                                mFileDownLoadedSum = mALLlist.get(backPos).getFileDownLoadSum();

                                mMusicLoadedSum = mALLlist.get(backPos).getMusicDownLoadSum();
                            }
                            // A new page is asked for only when the adapter holds exactly the
                            // downloaded folders plus songs, meaning no request is outstanding,
                            // and isAllowScoller permits it.
                            if (count > mMusicListAdapter.getCount()) {
                                if (mMusicListAdapter.getCount() == (mMusicLoadedSum + mFileDownLoadedSum) && isAllowScoller) {
                                    downLoadingForCache();
                                    isAllowScoller = false;
                                }
                            }
                            isInto = true;
                        }
                        // All entries loaded: for example count 10 with 10 rows. Scrolling is
                        // re-enabled and a bottom-of-list toast shows.
                        if (count == mMusicListAdapter.getCount()) {
                            isAllowScoller = true;
                            showToast(getResources().getString(R.string.to_bottom));

                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });
        }


        mMusicTitleText = mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = mInfoPager.findViewById(R.id.musicMimeTypeText);


        mLyricView = mLyricPager.findViewById(R.id.musicLyricView);


        // Only the list page is added, so exactly one indicator dot is created.
        mPagerList = new ArrayList<View>();
        mPagerList.add(mListPager);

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
        // Marks the single page as current.
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);

        mFileList = new ArrayList<>();

        mFileStringList = new ArrayList<>();
        // Path display starts at the storage label, and mFileList stays empty at the root.
        mFileStringList.add(getResources().getString(R.string.storage_tv));

        // A versionName containing "A" keeps the loading icon hidden.
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("A")) {
            mIvLoading.setVisibility(View.GONE);
        }


        // Favourites mode hides the breadcrumb and the return button and shows a fixed title.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)).intValue() == 3) {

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
     * Each channel is taken from 0 to 254, since nextInt(255) excludes 255.
     */
    private int randomColor() {
        return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
    }

    /**
     * Resets the transport for the favourites view. Without a current entry, only Play/Pause stays
     * enabled, and isNoNeed is set so the next press starts row 0. Elapsed time showing zero also
     * sets isNoNeed and rewinds the seek bar.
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
     * Confirms, then removes a favourite. If the deleted song is the current one, the next song
     * starts (or row 0 after the last). The only song instead pauses and blanks the UI, and the
     * selection is shifted to account for the removed row.
     */
    private void deleteSong(final int position) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);

        dialogBuilder
                .withTitle(getResources().getString(R.string.reminder_twe))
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
                        // Removed from the store first; the in-memory list still holds the row
                        // until the remove call further down.
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())) {
                            if (mMusicPlayDataListForLove.size() > 1) {

                                // Plays position + 1 before the removal, so that song then sits at
                                // the deleted index. Deleting the last of 3 current songs plays
                                // row 0.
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

                                // An empty placeholder entry keeps later name comparisons away
                                // from null.
                                MCUMusicData.MusicEntry musicEntry = new MCUMusicData.MusicEntry();
                                mCurrentMusicEntry = musicEntry;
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

                        // From here the list is one shorter.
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
                            // A row removed before the current one shifts it up: current 4 with
                            // row 1 deleted becomes 3. With one song left, the index moves toward
                            // 0.
                            if (position < mCurrentPostion || mMusicPlayDataListForLove.size() == 1) {
                                if (mCurrentPostion != 0) {
                                    mCurrentPostion = mCurrentPostion - 1;
                                }
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();


                            } else {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();


                            }
                        }

                        dialogBuilder.dismiss();
                    }
                })

                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }


    /**
     * The favourite key is the merged folder path, then the two-byte separator, then the song's
     * name bytes. It is omitted at the root, where mFileList is empty.
     */
    private void addMyLove(int position) {
        final List<Byte> key = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            key.addAll(mergeList(mFileList));
            key.add((byte) 0x88);
            key.add((byte) 0x66);
        }

        key.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(key, position);


    }

    /**
     * Builds the same key as addMyLove and stores it as the row's namePath, so the delete callback
     * can match the favourite by bytes.
     */
    private void obtainSongPath(int position) {
        List<Byte> key = new ArrayList<Byte>();

        if (mFileList.size() > 0) {
            key.addAll(mergeList(mFileList));
            key.add((byte) 0x88);
            key.add((byte) 0x66);
        }

        key.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(key, position);

    }

    // Builds the '/'-prefixed, zero-terminated path and stores it on the entry.
    private void deletetoLove(List<Byte> dataDelete, int position) {
        // Framed length is the key plus 3. A 10-byte key gives 13 bytes: leader, 10 data bytes and
        // zeros at 11 and 12.
        int len = dataDelete.size() + 3;
        byte[] data = new byte[len];
        for (int k = 0; k < len; k++) {
            if (k == 0) {
                data[k] = 0x2f;
            } else if (k < len - 2) {
                data[k] = dataDelete.get(k - 1).byteValue();
            } else if (k == len - 2) {
                data[k] = 0;
            }
        }

        // Over 247 bytes, namePath is left unchanged and no alert is shown.
        if (len <= 247) {
            mMusicPlayDataList.get(position).setNamePath(data);
            if (mActivity != null) {
                if (isAdded()) {
                    Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                            .setText(getResources().getString(R.string.cancelLove))
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .setDuration(500).setIcon(R.mipmap.acd).show();
                }
            }
        }

    }

    /**
     * Requests the next page of up to 3 entries from the offset already downloaded: folders first
     * (0x11 from mFileDownLoadedSum), then songs (0x12 from mMusicLoadedSum). It marks the cache
     * as changed only while inside a newly entered folder.
     */
    private void downLoadingForCache() {

        if (mediaManager != null) {


            if (mFileCount > mFileDownLoadedSum) {
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x11, (byte) 0x03, mFileDownLoadedSum);
            } else
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
        }
        if (isInto) {
            iscacheChange = true;
        }

    }

    private void loading(byte cmd) {
        sendRequestDevice(cmd, (byte) 0x03);
    }

    /**
     * Operation 0x03 asks for that many more folder entries.
     */
    private void downLoadingFile(byte cmd) {
        sendRequestDevice((byte) 0x03, cmd);
    }

    /**
     * Operation 0x04 asks for that many more song entries.
     */
    private void downLoadingMusic(byte cmd) {

        sendRequestDevice((byte) 0x04, cmd);

    }


    /**
     * Sends operation 0x8 with the merged folder path, the separator and the song name. The
     * three-argument pack records the row in mPosList when the packet would exceed 247 bytes.
     */
    private void playMusic(int position) {
        List<Byte> key2 = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            key2.addAll(mergeList(mFileList));
            key2.add((byte) 0x88);
            key2.add((byte) 0x66);
        }

        key2.addAll(mMusicPlayDataList.get(position).getNameB());
        pack(key2, (byte) 0x8, position);

    }

    /**
     * Like playMusic, but with a caller-supplied folder stack and row list; the root check still
     * looks at mFileList.
     */
    private void playMusicForCurrentSong(int position, List<MusicPlayData> list, List<List<Byte>> filelist) {
        List<Byte> key2 = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            key2.addAll(mergeList(filelist));
            key2.add((byte) 0x88);
            key2.add((byte) 0x66);
        }

        key2.addAll(list.get(position).getNameB());
        pack(key2, (byte) 0x8, position);
    }

    /**
     * Favourites store complete framed paths, so the bytes go out as they are under operation
     * 0x08, with no size check here.
     */
    private void playMusicOfLove(int position) {
        byte[] data = mMusicPlayDataListForLove.get(position).getNamePath();
        sendRequestDevice((byte) 0x08, data);


    }

    /**
     * 进入文件夹，已缓存的目录直接取缓存数据，否则向设备请求
     */
    private void enterFile(int pos) {

        isUp = false;

        // A new folder restarts the paging gate.
        isOK = true;

        isFileChang = true;

        isInto = true;

        isBack = false;

        // Clears the marker for the folder just left, and the over-long row lists are cleared
        // because they refer to the parent's rows.
        mMusicListAdapter.setBackPos(-1);

        mPosList.clear();

        mPosFileList.clear();
        List<Byte>temp_list = mMusicPlayDataList.get(pos).getNameB();
        String temp_nameString = mMusicPlayDataList.get(pos).getName();
        // Depth goes up before any of the checks below.
        idForCacheConfig++;


        // The child's name bytes are appended before measuring, so framedLength is the length of
        // the packet for the child path. For example, segments of 4 and 5 bytes merge to 4+2+5 =
        // 11 bytes, giving framedLength = 14.
        mFileList.add(temp_list);
        int framedLength = packFor(mergeList(mFileList));

        // Sets iscache when the parent path has a listing entry, and isSameEntry when a
        // child-marker entry names this folder. The loop stops early only when both hold.
        for (int i = 0; i < mALLlist.size(); i++) {
            if (!mALLlist.get(i).getmString().equals("")){
                if (mALLlist.get(i).getmString().equals(getPath().toString())){
                    iscache = true;
                }
            }
            if (mALLlist.get(i).getAllName().equals(getPath().toString()+"/"+mMusicPlayDataList.get(pos).getName())){
                isSameEntry = true;
                if (iscache){
                    break;
                }
            }

        }

        // Parent cached but the child never entered: a marker-only entry is added so the next
        // visit counts as seen.
        if (!isSameEntry&&iscache){
            mMusicDataForCache = new MusicDataForCache();

            String test = getPath().toString()+"/"+temp_nameString;
            if (mMusicDataForCache.getAllName() == null || !mMusicDataForCache.getAllName().equals(test)){
                mMusicDataForCache.setAllName(test);
                mALLlist.add(mMusicDataForCache);
            }
        }



        // Neither cached: a single entry snapshots the parent rows and counters under the parent
        // path and records the child path as its allName, serving both roles.
        if (!isSameEntry&&!iscache) {

            if (framedLength <= 247) {
                mMusicDataForCache = new MusicDataForCache();
                List<MusicPlayData> musicPlayDataList = new ArrayList<>();
                for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                    musicPlayDataList.add(mMusicPlayDataList.get(j));
                }
                mMusicDataForCache.setAllData(musicPlayDataList);
                String cur = getPath().toString();
                mMusicDataForCache.setmString(cur);
                mMusicDataForCache.setSumCount(count);
                mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                mMusicDataForCache.setFileSum(mFileCount);
                mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                mMusicDataForCache.setMusicCount(mMusicCount);
                String temp = cur+"/"+temp_nameString;

                if (mMusicDataForCache.getAllName() == null || !mMusicDataForCache.getAllName().equals(temp)){
                    mMusicDataForCache.setAllName(temp);
                }




                mALLlist.add(mMusicDataForCache);
            }

        }

        // The display stack is pushed only after the cache checks, so getPath above still named
        // the parent.
        mFileStringList.add(mMusicPlayDataList.get(pos).getName());







        if (framedLength <= 247) {
            setFilePath();
        }

        // The child path is too long. mPosFileList was cleared at the top of this method, so the
        // else branch runs: the pushed name and byte segment are popped and the row is recorded.
        if (framedLength > 247) {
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
                    mPosFileList.add(Integer.valueOf(pos)); //将即将要执行的文件夹对应的位置加入
                }
                setFilePath();
            }
        } else {
            // First visit: requests the listing (operation 0x00), marks no data yet, shows the
            // scan dialog, clears the selection and arms the five-second empty-folder timeout.
            if (!isSameEntry){
                // This call gets the same merged path packFor measured, already known to be 247
                // bytes or less, so only its send branch runs here.
                pack(mergeList(mFileList), (byte) 0x00, pos, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity,"haveDataforAT",0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(mCurrentPostion);
                mHandler.postDelayed(myRunnableForAt,5000);
            }else {

                // Seen before: tells the device the folder and rebuilds the rows from the last
                // cache entry whose key equals the current path.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                for (int i = 0; i < mALLlist.size(); i++) {
                    if (!mALLlist.get(i).getmString().equals("")){
                        if (mALLlist.get(i).getmString().equals(getPath().toString())){
                            backPos = i;
                        }
                    }

                }

                    List<MusicPlayData> musicPlayDataList = mALLlist.get(backPos).getAllData();
                    // A cached listing with no rows shows the empty view instead.
                    if (musicPlayDataList.size() != 0){
                        mMusicPlayDataList.clear();
                        mMusicPlayDataList.addAll(musicPlayDataList);
                        int size = mMusicPlayDataList.size();


                        for (int i = 0; i < size; i++) {
                            if (currentPathDataEvent != null){
                                if (currentPathDataEvent.getPath().equals("")){
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())){
                                        mCurrentPostionForCache = i;
                                        break;
                                    }
                                }else {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
                                        mCurrentPostionForCache = i;
                                        break;
                                    }
                                }
                            }


                        }

                        if ( mCurrentPostionForCache != -1){
                            mCurrentPostion = mCurrentPostionForCache;// 处理当前播放音乐播放标识为红色更新
                            mMusicListAdapter.setSelectItem(mCurrentPostion);
                            mMusicListAdapter.notifyDataSetChanged();
                            mListView.setSelection(mCurrentPostion);

                        }else {
                            mCurrentPostion = -1;// 处理当前播放音乐播放标识为红色更新
                            mMusicListAdapter.setSelectItem(mCurrentPostion);
                            mMusicListAdapter.notifyDataSetChanged();
                            mListView.setSelection(0);
                        }
                        mCurrentPostionForCache = -1;
                        // Marks the folder row whose name appears in the reported play path,
                        // pointing the user toward the playing song.
                        if (mMusicPlayDataList.size() > 0&& currentPathDataEvent != null) {
                            for (int x = 0; x < mMusicPlayDataList.size(); x++) {
                                if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(x).getName())) {
                                    if (mMusicPlayDataList.get(x).getType() == 3) {
                                        mMusicListAdapter.setBackPos(x);
                                        break;
                                    }
                                }
                            }
                        }



                    }else {

                            mListView.setVisibility(View.GONE);
                            mll_nofile.setVisibility(View.VISIBLE);
                    }


            }


        }


        // These scratch flags must start false on the next call.
        iscache = false;
        isSameEntry = false;
    }


    /**
     * Refreshes the breadcrumb from the display stack and clears the current row, so callers
     * re-find the playing song after a folder change.
     */
    private void setFilePath() {
        StringBuffer result = getPath();

            tv_filePath.setText(result.toString().trim());
        mCurrentPostion = -1;
    }

    /**
     * Joins the display stack with "/" after the first element. The label, "Music" and "Rock" give
     * label/Music/Rock; at the root it is just the label.
     */
    private StringBuffer getPath() {
        StringBuffer result = new StringBuffer();
        int size = mFileStringList.size();
        for (int i = 0; i < size; i++) {
            if (i > 0 && i <= size - 1) {
                result.append("/");
                result.append(mFileStringList.get(i));
            } else {
                result.append(mFileStringList.get(i));
            }
        }

        return result;
    }


    /**
     * Drops the storage label, so the result matches the device's own path format: "Music/Rock",
     * or "" at the root, as compared against currentPathDataEvent.
     */
    private String getCurrentPath() {
        StringBuffer result = new StringBuffer();

        if (mFileStringList.size() == 0)
            return "";

        int filsize = mFileStringList.size();
        for (int i = 1; i < filsize; i++) {
            if (i > 1 && i <= filsize - 1) {
                result.append("/");
                result.append(mFileStringList.get(i));
            } else {
                result.append(mFileStringList.get(i));
            }
        }
        return result.toString();
    }

    /**
     * 进入指定目录
     *
     * @param list 文件目录
     */
    private void enterFile(List<List<Byte>> list) {

        mPosList.clear();
        mPosFileList.clear();

        pack(mergeList(list), (byte) 0);

        isFileChang = true;

        isUp = false;

        mCurrentPostion = -1;

        setFilePath();
    }

    private void inFormDirectory(List<List<Byte>> list) {

        packofCache(mergeList(list),(byte) 0x16);
    }

    /**
     * Frames the path like pack, without the 247-byte check, and sends it with the given
     * operation.
     */
    private void packofCache(List<Byte> list,byte operati) {

        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];
        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }
        }

        sendPathForCache(bt,operati);
        }

    private void sendPathForCache(byte[] list,byte sendPathForCache) {
        sendRequestDevice(sendPathForCache, list);// 请求文件列表
    }


    /**
     * Frames list as leader 0x2F, the bytes, and two zero bytes, then sends it only if the result
     * is 247 bytes or less. A longer result shows an alert when attached.
     */
    private void pack(List<Byte> list, byte p) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];


        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        //发送之前检验合法性，小于等于247则发送，大于则提示。

        if (lenth <= 247) {

            sendRequestDevice(p, bt);// 请求文件列表
            }else {
            if (mActivity == null || !isAdded()) return;

            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
        }

    }

    /**
     * Returns the framed length, list size + 3, without sending anything, so enterFile can test
     * the 247 limit first.
     */
    private int packFor(List<Byte> list) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];


        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        return lenth;
    }

    /**
     * Same framing and limit. Over the limit it alerts and, when mPosFileList is empty, pops both
     * path stacks and records pos. fileName is not used.
     */
    private void pack(List<Byte> list, byte p,int pos, String fileName) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];


        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        //发送之前检验合法性，小于等于247则发送，大于则提示。
        if (lenth <= 247) {

            sendRequestDevice(p, bt);// 请求文件列表
        } else if (mActivity != null && isAdded()) {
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
                mPosFileList.add(Integer.valueOf(pos)); //将即将要执行的文件夹对应的位置加入
            }

        }

    }


    /**
     * Same framing and limit. An over-long play request records pos in mPosList, so tapping that
     * row again shows the alert instead of resending.
     */
    private void pack(List<Byte> list, byte p, int pos) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];

        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        //发送之前检验合法性，小于等于247则发送，大于则提示。
        if (lenth <= 247) {

            sendRequestDevice(p, bt);// 请求文件列表
        } else {

            if (mActivity == null || !isAdded()) return;

            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
            mPosList.add(Integer.valueOf(pos));
        }

    }

    /**
     * Frames the key and, when 247 bytes or less, stores it as the row's namePath before adding
     * the row to the favourites store, so the favourite can later be played by those bytes.
     */
    private void packtoLove(List<Byte> list, int pos) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];


        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        //小于等于247则加入收藏，大于则提示。
        if (lenth <= 247) {

            mMusicPlayDataList.get(pos).setNamePath(bt);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(pos));

        } else {
            if (mActivity == null || !isAdded()) return;

            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
        }

    }


    /**
     * 转化byte集合
     */
    private static byte[] toBytes(List<Byte> mByte) {

        int size = mByte.size();
        byte[] bytes = new byte[size];

        for (int i = 0; i < size; i++) {
            bytes[i] = mByte.get(i);

        }
        return bytes;
    }

    /**
     * 将二维List中的数据合并到同一集合，各段之间插入分隔符
     */
    private List<Byte> mergeList(List<List<Byte>> list) {
        List<Byte> bytes = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            bytes.addAll(list.get(i));
            if (size > 0) {
                if (i < size - 1) {
                    //放在中间
                    bytes.add((byte) (0x88));
                    bytes.add((byte) 0x66);
                }
            }
        }
        return bytes;

    }

    /**
     * 暂停/播放
     */
    private void doPauseResume() {
        if (mediaManager == null) return;
        if (isPlaying) {
            mediaManager.pauseM();
        } else {
            mediaManager.playM();
        }
    }
    /**
     * 进上一层目录
     */
    private void enterUpFile() {

        // Operation 7 with data 0x00 asks the device to go up a folder.
        sendRequestDevice((byte) 7, (byte) 0x00);
        isFileChang = true;
        isUp = false;

    }

    /**
     * 进入根目录
     */
    private void enterRoot() {
        // The root request marks a folder change, so the next page replaces the rows.
        if (mediaManager == null) return;

        ModuleComm.enterRoot(mediaManager);
        isFileChang = true;
        isUp = false;
    }

    /**
     * Asks the device to report its current song; the replies come back as events.
     */
    private void getCurrentMusic() {
        if (mediaManager == null) return;
        mediaManager.getCurrentMusic();
    }

    /**
     * 发送 数据包
     *
     * @param operation 操作符
     * @param data      数据包
     */
    private void sendRequestDevice(byte operation, byte data) {
        if (mediaManager == null) return;
        ModuleComm.sendRequestDevice(mediaManager, operation, data);
    }


    /**
     * 发送 数据包
     *
     * @param operation 操作符
     * @param data      数据包
     */
    private void sendRequestDevice(byte operation, byte[] data) {
        if (mediaManager == null) return;
        ModuleComm.sendRequestDevice(mediaManager, operation, data);
    }

    /**
     * 开始播放歌曲特效动画
     */
    private void addMusicAnimation(View child, int position) {
        int index = position - mListView.getFirstVisiblePosition();
        //开始执行的动画,position在可见的第一个item的位置
        int height = child.getHeight() * index;
        ImageView goods = new ImageView(mActivity);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        param.setMargins(0, height, 0, 0);
        goods.setLayoutParams(param);
        goods.setBackgroundResource(R.mipmap.c_e);
        goods.setVisibility(View.GONE); // 先隐藏任何动画元素

        mll_music.addView(goods);

        startMusicAnimation(goods, position);
    }

    /**
     * 开始动画
     */
    private void startMusicAnimation(final View v, final int position) {

        final int height = mListView.getHeight() - v.getBottom();

        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setTarget(v);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                //fraction是属性改变因子（由动画类指定）
                //PointF类是F表示的是float类型的
                PointF pt = new PointF();
                pt.x = 0;
                pt.y = height * fraction;

                return pt;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                v.setTranslationY(point.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup viewGroup = (ViewGroup) v.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(v);
                }
                v.setVisibility(View.GONE);
                if (mediaManager == null) return;

                mediaManager.selectMusic(position + 1);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);
            }
        });

        valueAnimator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent event) {
        boolean isExist = event.isExist();
        final int currenttab  = SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1).intValue();
        if(isExist && currenttab == 3) {
            showToast(getResources().getString(R.string.song_no_exsit));
            mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
            List<MusicPlayData>loveMusic = mLoveMusic_TY_Bis.getAllMusic();
            if(loveMusic.size() >0) {
                mMusicPlayDataListForLove.clear();
                mMusicPlayDataListForLove.addAll(loveMusic);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();
                //如果第一首歌不存在得时候，删除
                if(isFirstSongNotExsist && isPrevious) {
                    mPositionForLove = mMusicPlayDataListForLove.size() -1;
                    isFirstSongNotExsist = false;
                }else if(isPrevious) {
                    -- mPositionForLove;
                } //下一首  do nothing

                // The removed row was the last one, so the index now equals the size and wraps to
                // 0.
                if(mPositionForLove != mMusicPlayDataListForLove.size()) {
                    mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                    playMusicOfLove(mPositionForLove);
                }else {
                    mPositionForLove = 0;
                    mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                    playMusicOfLove(mPositionForLove);
                }
                isItemClick = true;
                isPrevious = false;
                mCurrentPostion = mPositionForLove;
            }else {
                // The store is empty now, so the list is cleared and every transport button is
                // disabled.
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
    public void onReadyMusicPlayDataEventForLove(MusicPlayDataEventForLove musicPlayDataEventForLove) {
        boolean parseOver = musicPlayDataEventForLove.isParseOver();
        int currenttab  = SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1).intValue();
        if(currenttab != 3) {
            return;
        }

        if(parseOver) {
            closeDialogForSyn();
            mMusicPlayDataListForLove.clear();
            List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
            mMusicPlayDataListForLove.addAll(allMusic);
            mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity,mMusicPlayDataListForLove);

            //刷新界面
            if (mMusicPlayDataListForLove.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mll_nofile.setVisibility(View.GONE);
                mPlayPauseButton.setEnabled(true);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();
                // find the current song in the favourite list by name and folder path
                for(int i = 0; i < mMusicPlayDataListForLove.size(); i++) {
                    if(currentPathDataEvent!=null){
                        if (currentPathDataEvent.getPath().equals("")) {
                            if(mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                    getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }else {
                            if(mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                    getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }
                    }
                }
                // The playing state starts the row's play indicator; either way the found row is
                // selected, or -1 when nothing matched.
                if (isPlaying) {
                    mMusicLvAdapterForLove.setPlayState(0);
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                } else {
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                }

            }else {
                mll_nofile.setVisibility(View.VISIBLE);
                mPlayPauseButton.setEnabled(false);
                mNextButton.setEnabled(false);
                mPreviousButton.setEnabled(false);
                mBackButton.setEnabled(false);
                mForwardButton.setEnabled(false);
            }
            if(mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.syn_end))
                        .setBackgroundColorRes(R.color.colorPrimary).setDuration(1500).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEvent(StopMusicEvent stopMusicEvent) {
        isStop = stopMusicEvent.isStopped();

        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent scanningCompleteEvent) {
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        isSucess = scanningCompleteEvent.isSucess();
        final int currenttab = SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1).intValue();
        if (isSucess && currenttab != 3) {
            mMode = mActivity.getmMode();
            if (mMode != 0 && mMode != -1&&mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
            }
            //拿到正在播放的歌曲
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentMusic();
                }
            },200);
            if(mHandler != null){
                // enter the root folder, then check again later whether any data came back
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity,"havebackDataat",0);
                        mHandler.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                },2000);
            }
            // Marks that no listing has arrived yet, before the root request goes out.
            SharedPreferencesUtil.putInt(mActivity,"haveDataforAT",0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent currentTimeChangEvent) {
        // The first tick after opening favourites is skipped; after a favourite is deleted, the
        // label stays at zero for one tick.
        if (!isFirstIntoLove) {
            if (isStopForDeleteCurrentMusicEntry) {
                mCurrentText.setText(getResources().getString(R.string.time_zero));
            } else {
                mCurrentText.setText(Utils.showMusicTime(currentTimeChangEvent.getCurrentTime()));
                Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: " + currentTimeChangEvent.getCurrentTime());
                mSeekBar.setProgress(currentTimeChangEvent.getCurrentTime());
                isOver = false;
            }
            isFirstIntoLove = false;
        }
        isStopForDeleteCurrentMusicEntry = false;

        int tab = SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1).intValue();
        // Favourites mode returns at the end of this block, so the browse handling below never
        // sees these ticks.
        if(tab == 3) {
            // Fast forward reached the full duration, so the next favourite plays, wrapping after
            // the last. total_time is cleared so the next tick does not repeat it.
            if(currentTimeChangEvent.getCurrentTime() == total_time && total_time != 0) {

                isMotionFinish = true;
                if(isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    isHasChange = true;       //如果执行了快进，那么下首歌曲从头开始播放
                    if(mMusicPlayDataListForLove.size() == 1) {
                          playMusicOfLove(0);
                          mCurrentPostion = 0;
                          mPositionForLove = 0;
                    }else if((mCurrentPostion + 1) == mMusicPlayDataListForLove.size()){
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;
                    }else if ((mCurrentPostion + 2) == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = ++ mCurrentPostion;
                    }else {
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = ++ mCurrentPostion;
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
            }else if((total_time - currentTimeChangEvent.getCurrentTime()) == 1 && total_time != 0) {
                //执行一首歌播放结束
                 if(!isfast_forwarding) {
                    if((mCurrentPostion + 1) == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;
                    }else if((mCurrentPostion + 2) == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = ++ mCurrentPostion;
                    }else {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = ++ mCurrentPostion;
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
            }else if(isBacking) {
                // total_time minus current equal to total_time means the current time reached 0
                // while rewinding. The previous favourite plays, wrapping from row 0 to the last,
                // and a single song replays itself.
                if((total_time - currentTimeChangEvent.getCurrentTime() == total_time)&&total_time != 0) {
                    mBackButton.setBackgroundResource(R.mipmap.back);
                    isSureForBack = true;
                    isBacking = false;

                    //在my loveList中歌曲只有在一首歌曲，下一首，上一首都为歌曲本身，是否播放的依赖于当前
                    if(mMusicPlayDataListForLove.size() > 1) {
                        if((mCurrentPostion - 1) >= 0) {
                            playMusicOfLove(mCurrentPostion -1);
                            if((mCurrentPostion - 1) > 0) {
                                mCurrentPostion --;
                            }else {
                                mCurrentPostion = 0;
                            }
                        }else {
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                        }
                    }else {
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
            return;
        }

        // Browse mode only steps here while a seek button is held. The device is sent next at the
        // full duration and previous at 0, then controls are unlocked.
        if (isfast_forwarding || isBacking) {
            if (currentTimeChangEvent.getCurrentTime() == total_time && total_time != 0) {
                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;

                    if(mediaManager != null) {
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
            } else if ((total_time - currentTimeChangEvent.getCurrentTime()) == total_time && total_time != 0) {
                if (isBacking) {
                    mBackButton.setBackgroundResource(R.mipmap.back);
                    isSureForBack = true;
                    isBacking = false;

                    if(mediaManager != null) {
                        mediaManager.previousM();
                    }
                    total_time = 0;
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                }
            } else if (currentTimeChangEvent.getCurrentTime() == total_time && total_time != 0) {
                // last loaded song finished: request the next page of songs
                if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                    if(mediaManager != null) {
                        ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                    }
                }
                isPlayEnd = true;
            }

        }
    }


    /**
     * Saves the device state to "isPlayingStateOfAT". isPlaying is forced true while a seek button
     * is held, but the UI is updated from the raw event value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent currentStateEvent) {
        isPlaying = currentStateEvent.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity,"isPlayingStateOfAT",isPlaying);
        if(!isSure) {
            isPlaying = true;
        }
        if(!isSureForBack) {
            isPlaying = true;
        }
        updateStateChanged(currentStateEvent.isPlaying());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent onMusicEntryChangedListenerEvent) {
        if (posForswitch && iSmyLove && !postoLove) {
            mCurrentMusicEntry = null;
        }else {
            mCurrentMusicEntry = onMusicEntryChangedListenerEvent.getEntry();
            SharedPreferencesUtil.putInt(mActivity,"isReceveOk", 0);
                total_time = mCurrentMusicEntry.duration;
                refreshUIWidget(onMusicEntryChangedListenerEvent.getEntry());
        }
        posForswitch = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(final MusicPlayDataEvent event) {
        List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();
        // An empty page ends the wait: the dialog closes and the counters stay as they are.
        if (musicPlayDatas.size() == 0) {
            //某一次没有拿到数据
            isDataRecevie = false;
            closeDialog();
        } else {
            isAllowScoller = true;
            // Type 4 pages are songs and add to mMusicLoadedSum. Other pages are folders and add
            // to mFileDownLoadedSum unless isUp is set.
            if (4 == event.getType()) {
                mMusicLoadedSum = mMusicLoadedSum + musicPlayDatas.size();
            } else {
                if (!isUp) {
                    mFileDownLoadedSum = mFileDownLoadedSum + musicPlayDatas.size();
                }
            }
            // A page after a folder change replaces the rows; later pages append.
            if (!isFileChang) {
                //不是切换文件夹，添加数据
                mMusicPlayDataList.addAll(musicPlayDatas);
                //type=4获取是所有音乐条数
                if (4 == event.getType()) {
                    // Song pages flag rows that are favourites. musicName collects matching names
                    // across the whole page, so its size at each check decides the marking: one
                    // name marks every row with it, two mark the first row with each name, three
                    // mark the last three rows.
                    List<MusicPlayData> musicPlayDatas1 = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> musicName = new ArrayList<>();
                    for (MusicPlayData musicPlayData : musicPlayDatas) {
                        for (MusicPlayData MusicPlayData : musicPlayDatas1) {
                            if (musicPlayData.getName().equals(MusicPlayData.getName())) {
                                musicName.add(musicPlayData.getName());
                            }
                        }
                        if (musicName.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }
                            }
                        } else if (musicName.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                        } else if (musicName.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            } else {
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(musicPlayDatas);
                //type=4获取是所有音乐条数
                if (4 == event.getType()) {
                    List<MusicPlayData> musicPlayDatas1 = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> musicName = new ArrayList<>();
                    for (MusicPlayData musicPlayData : musicPlayDatas) {
                        for (MusicPlayData MusicPlayData : musicPlayDatas1) {
                            if (musicPlayData.getName().equals(MusicPlayData.getName())) {
                                musicName.add(musicPlayData.getName());
                            }
                        }
                        if (musicName.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }
                            }
                        } else if (musicName.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                        } else if (musicName.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            }
            //定位哪一首歌
            if (currentPathDataEvent != null && mMusicPlayDataList.size() > 0) {
                //判断获取的文件是不是当前播放路径的文件
                if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                    int databaseCount = mMusicPlayDataList.size();
                    for (int i = 0; i < databaseCount; i++) {
                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                            mCurrentPostion = i;
                            mMusicListAdapter.setSelectItem(mCurrentPostion);
                            mMusicListAdapter.notifyDataSetChanged();
                            setSelection(mCurrentPostion);
                            break;
                        }
                    }
                }
            }
            //分段获取剩余的文件夹和歌曲条目
            if (mFileCount > 0) {
                if (mFileCount > 6 && mMusicPlayDataList.size() >= 3 && mFileCount <= 51) {
                    // Three or fewer folders left: the remainder is requested. Once none are left,
                    // the songs follow through the same kind of ladder.
                    if ((mFileCount - mFileDownLoadedSum) <= 3) {
                        if ((mFileCount - mFileDownLoadedSum) != 0) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        }
                        if (mFileCount == mFileDownLoadedSum) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                // Song ladder: rungs s = 3..45 cover 7 to 51 songs, and the last
                                // rung takes any count above 51. Example: 60 songs, 60 - 48 = 12 >
                                // 3, so 3 more are requested.
                                if (mMusicCount > 6 && isOK) {
                                    if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    } else if ((mMusicCount - 3) > 3 && (mMusicCount - 3) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 6) > 3 && (mMusicCount - 6) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 9) > 3 && (mMusicCount - 9) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 12) > 3 && (mMusicCount - 12) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 15) > 3 && (mMusicCount - 15) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 18) > 3 && (mMusicCount - 18) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 21) > 3 && (mMusicCount - 21) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 24) > 3 && (mMusicCount - 24) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 27) > 3 && (mMusicCount - 27) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 30) > 3 && (mMusicCount - 30) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 33) > 3 && (mMusicCount - 33) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 36) > 3 && (mMusicCount - 36) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 39) > 3 && (mMusicCount - 39) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 42) > 3 && (mMusicCount - 42) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 45) > 3 && (mMusicCount - 45) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 48) > 3 && isOK) {
                                        downLoadingMusic((byte) 3);
                                        //剩余不多于3条，或条目超过200且已获取196条以上时，停止分段获取
                                        if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0)
                                                || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                            isOK = false;
                                        }
                                    }
                                } else {
                                    // Four to six songs arrive in two requests, such as 3 and then
                                    // 2 for five songs. Three or fewer are requested all at once.
                                    if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                        if ((mMusicCount - mMusicLoadedSum) < 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                        } else {
                                            if (mMusicCount - mMusicLoadedSum != 0) {
                                                downLoadingMusic((byte) 3);
                                            }
                                        }
                                    } else if (mMusicCount <= 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                        downLoadingMusic((byte) (mMusicCount));
                                    }
                                }
                            }
                        }
                    } else if ((mFileCount - 3) > 3 && (mFileCount - 3) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 6) > 3 && (mFileCount - 6) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 9) > 3 && (mFileCount - 9) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 12) > 3 && (mFileCount - 12) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 15) > 3 && (mFileCount - 15) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 18) > 3 && (mFileCount - 18) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 21) > 3 && (mFileCount - 21) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 24) > 3 && (mFileCount - 24) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 27) > 3 && (mFileCount - 27) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 30) > 3 && (mFileCount - 30) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 33) > 3 && (mFileCount - 33) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 36) > 3 && (mFileCount - 36) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 39) > 3 && (mFileCount - 39) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 42) > 3 && (mFileCount - 42) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 45) > 3 && (mFileCount - 45) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    }
                } else if (mMusicPlayDataList.size() >= 3 && mFileCount > 51) {
                    if (isOK) {
                        if ((mFileCount - mFileDownLoadedSum) <= 3) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        } else if ((mFileCount - 6) > 3 && (mFileCount - 6) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 9) > 3 && (mFileCount - 9) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 12) > 3 && (mFileCount - 12) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 15) > 3 && (mFileCount - 15) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 18) > 3 && (mFileCount - 18) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 21) > 3 && (mFileCount - 21) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 24) > 3 && (mFileCount - 24) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 27) > 3 && (mFileCount - 27) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 30) > 3 && (mFileCount - 30) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 33) > 3 && (mFileCount - 33) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 36) > 3 && (mFileCount - 36) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 39) > 3 && (mFileCount - 39) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 42) > 3 && (mFileCount - 42) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 45) > 3 && (mFileCount - 45) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 48) > 3 && isOK) {
                            downLoadingFile((byte) 3);
                            //剩余不多于3条，或条目超过100且已获取96条以上时，停止分段获取
                            if (((mFileCount - mFileDownLoadedSum) <= 3 && (mFileCount - mFileDownLoadedSum) >= 0)
                                    || (mFileCount > 100 && mFileDownLoadedSum >= 96)) {
                                isOK = false;
                            }
                        }
                    }
                } else if (mFileCount <= 6 && mFileCount > 0) {
                    if ((mFileCount - mFileDownLoadedSum) <= 3 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) (mFileCount - 3));
                    } else if (mMusicCount > 0) {
                        if (mMusicCount > 6 && isOK) {
                            if ((mMusicCount - mMusicLoadedSum) != 0) {
                                if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else if ((mMusicCount - 3) > 3 && (mMusicCount - 3) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 6) > 3 && (mMusicCount - 6) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 9) > 3 && (mMusicCount - 9) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 12) > 3 && (mMusicCount - 12) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 15) > 3 && (mMusicCount - 15) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 18) > 3 && (mMusicCount - 18) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 21) > 3 && (mMusicCount - 21) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 24) > 3 && (mMusicCount - 24) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 27) > 3 && (mMusicCount - 27) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 30) > 3 && (mMusicCount - 30) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 33) > 3 && (mMusicCount - 33) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 36) > 3 && (mMusicCount - 36) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 39) > 3 && (mMusicCount - 39) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 42) > 3 && (mMusicCount - 42) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 45) > 3 && (mMusicCount - 45) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 48) > 3 && isOK) {
                                    downLoadingMusic((byte) 3);
                                    //剩余不多于3条，或条目超过200且已获取196条以上时，停止分段获取
                                    if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0)
                                            || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                        isOK = false;
                                    }
                                }
                            }
                        } else {
                            if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else {
                                    downLoadingMusic((byte) 3);
                                }
                            } else if (mMusicCount <= 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                downLoadingMusic((byte) (mMusicCount));
                            }
                        }
                    }
                }
            }
            // Songs only: the same song ladder. There is no three-or-fewer branch here because
            // onGetCountListener already asked for all of them in one request.
            if (mFileCount == 0) {
                if (mMusicCount > 0) {
                    if (mMusicCount > 6 && isOK) {
                        if (mMusicCount - mMusicLoadedSum != 0) {
                            if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                            } else if ((mMusicCount - 3) > 3 && (mMusicCount - 3) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 6) > 3 && (mMusicCount - 6) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 9) > 3 && (mMusicCount - 9) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 12) > 3 && (mMusicCount - 12) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 15) > 3 && (mMusicCount - 15) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 18) > 3 && (mMusicCount - 18) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 21) > 3 && (mMusicCount - 21) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 24) > 3 && (mMusicCount - 24) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 27) > 3 && (mMusicCount - 27) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 30) > 3 && (mMusicCount - 30) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 33) > 3 && (mMusicCount - 33) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 36) > 3 && (mMusicCount - 36) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 39) > 3 && (mMusicCount - 39) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 42) > 3 && (mMusicCount - 42) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 45) > 3 && (mMusicCount - 45) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 48) > 3 && isOK) {
                                downLoadingMusic((byte) 3);
                                //剩余不多于3条，或条目超过200且已获取196条以上时，停止分段获取
                                if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0)
                                        || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                    isOK = false;
                                }
                            }
                        }
                    } else {
                        if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                            if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                            } else {
                                downLoadingMusic((byte) 3);
                            }
                        }
                    }

                }

            }
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            // The next page appends instead of replacing.
            isFileChang = false;//切换文件夹修正回来
            //判断是否关闭弹框
            if (mFileCount > 51) {//文件总条目数超过51
                if (mFileDownLoadedSum == 51) {
                    closeDialog();
                }
            } else if (mFileCount <= 51 && mMusicCount <= 196) {
                if ((mFileDownLoadedSum + mMusicLoadedSum) == (mFileCount + mMusicCount) - 3
                        || (mFileDownLoadedSum + mMusicLoadedSum) == (mFileCount + mMusicCount)) {
                    closeDialog();
                    //定位当前播放的歌曲和文件夹
                    if (currentPathDataEvent != null) {
                        if (mMusicPlayDataList.size() > 0) {
                            //判断获取的文件是不是当前播放路径的文件
                            if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                int databaseCount = mMusicPlayDataList.size();
                                for (int i = 0; i < databaseCount; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                        mMusicListAdapter.setSelectItem(i);
                                        setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // Marks the folder row whose name appears in the reported play path.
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
            } else if (mFileCount <= 51) {
                if (mMusicLoadedSum > 196) {
                    closeDialog();
                    //定位当前播放的歌曲
                    if (currentPathDataEvent != null && (mMusicPlayDataList.size() > 0)) {
                        //判断获取的文件是不是当前播放路径的文件
                        if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            int databaseCount = mMusicPlayDataList.size();
                            for (int i = 0; i < databaseCount; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicListAdapter.setSelectItem(mCurrentPostion);
                                    setSelection(mCurrentPostion);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            mMusicListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the scan dialog once and reshows it afterwards. Touches outside and the normal
     * cancel are blocked.
     */
    private void openDialog() {
        if (mProgressDialog == null) {

            mProgressDialog = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), /* title */
                    getResources().getString(R.string.scanning) /* message */
            );
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back must be pressed more than twice before the scan dialog closes
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            isPoint = 0;
                            closeDialog();
                        }
                        return true;
                    } else {
                        // Every other key is consumed too, so the dialog cannot be left by keys.
                        return true;
                    }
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
                Alerter.create((mActivity)).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.no_love_song))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }
    }

    /**
     * Created once and reused. Unlike the scan dialog, back can cancel it.
     */
    private void openDialogForSyn() {
        if (mProgressDialogForSyn == null) {

            mProgressDialogForSyn = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), /* title */
                    getResources().getString(R.string.syn) /* message */
            );
            mProgressDialogForSyn.setCancelable(true);
            mProgressDialogForSyn.setCanceledOnTouchOutside(false);

        }

        mProgressDialogForSyn.show();
    }


    public void closeDialogForSyn() {
        if (mProgressDialogForSyn == null) return;
        if (mProgressDialogForSyn.isShowing()) {
            mProgressDialogForSyn.dismiss();
        }
    }

    public void closeDialog() {
        if (mProgressDialog == null) return;
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Closing always clears isOpen, even when the dialog was not showing.
        isOpen = false;

    }

    /**
     * Zeroes every paging counter. Called before a new count and by the no-data timeouts.
     */
    private void recycleCount() {
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent event) {
        recycleCount();

        if (event == null) {
            isGetCount = true;

        } else {
            SharedPreferencesUtil.putInt(mActivity, "haveDataforAT",1);
            mHandler.removeCallbacks(myRunnableForAt);
            SharedPreferencesUtil.putInt(mActivity, "havebackDataat",1);
            mHandler.removeCallbacks(myRunnableOfnosdInterat);
            isUp = false;
            mFileCount = event.getFileCount();
            mMusicCount = event.getMusicCount();

            count = mFileCount + mMusicCount;
            // An empty folder skips paging and shows the empty view.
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

                if (mFileCount == 0 && mMusicCount > 0) {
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
        // From now on, path events look up the playing song by name instead of by index.
        isFirst = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent event) {
        if (event.isSupport()) {

            if (mActivity != null && isAdded()) {
                Alerter.create((mActivity)).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.Song_not_support))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1000)
                        .show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent currentPathDataEvent) {

        if (currentPathDataEvent != null) {
            this.currentPathDataEvent = currentPathDataEvent;

            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {

                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {

                    // & on booleans evaluates both sides with the same result. With every entry
                    // loaded and the current row not last, the highlight moves one row down.
                    if ((isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion != mFileCount + mMusicCount - 1)) {

                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);

                        isNext = false;

                    } else if ((isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion == mFileCount + mMusicCount - 1)) {

                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mCurrentPostion);


                        isNext = false;

                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion != mMusicPlayDataList.size() - 1) {


                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);


                        isNext = false;

                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion == mMusicPlayDataList.size() - 1 ) {

                        // the next song is not loaded yet: request more entries, then select it
                        if (mediaManager != null) {
                            ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                        }
                        if (mHandler != null) {
                            // The 800 ms delay lets the entries requested above arrive before row
                            // mCurrentPostion + 1 is read; if they have not, nothing moves.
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


                    } else if (isPreviousong) {

                        // Previous never goes above row 0.
                        if (mCurrentPostion > 0) {
                            mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                            mMusicListAdapter.notifyDataSetChanged();
                            mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                            mCurrentPostion--;
                        }

                        isPreviousong = false;

                    } else if (isItemsongClick) {

                        // After a tap, the title is refreshed from the tapped row.
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());

                        isItemsongClick = false;

                    } else if (isPlayEnd) {
                        // After a song ends on its own, the highlight moves down, or wraps to the
                        // first song row, after 800 ms.
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (mCurrentPostion != mFileCount + mMusicCount - 1) {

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

                } else {

                    // A named entry ends any pending highlight action.
                    isNext = false;
                    isPreviousong = false;
                    isItemsongClick = false;
                    isPlayEnd = false;
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {
                        if (isFirst) {
                            if (mListView != null && mMusicListAdapter != null) {
                                // The device index is treated as one-based: index 5 selects row 4.
                                mListView.setSelection(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {

                                        mCurrentPostion = i;
                                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(mCurrentPostion);


                                        break;
                                    }
                                }
                            }

                            // The song is on the last loaded row while more exist: the next song
                            // page is requested and the selection is reapplied after 800 ms, once
                            // the list has grown.
                            if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion != -1 && mMusicPlayDataList.size() != mFileCount + mMusicCount) {

                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                                }

                                if (mHandler != null) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setSelection(mCurrentPostion);
                                        }
                                    }, 800);
                                }

                            }
                            if (mCurrentPostion == -1) {
                                mMusicListAdapter.setSelectItem(mCurrentPostion);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {

                        // Each non-matching favourites row resets the position to -1, so only a
                        // match leaves a valid index when the loop stops.
                        if (mMusicPlayDataListForLove.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            for (int i = 0, size = mMusicPlayDataListForLove.size(); i < size; i++) {
                                if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                    mMusicLvAdapterForLove.notifyDataSetChanged();
                                    break;
                                } else {
                                    mCurrentPostion = -1;
                                }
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

    /**
     * Shows the current preset: each slider gets level + 12, so -3 gives 9. Only preset 7 enables
     * the sliders at full opacity; the others are dimmed to half and locked.
     */
    private void equalizerUpdateDisplay() {

        int[] bandLevel = mEqBandLevel.get(mEqPreset);

        for (int i = 0; i < bandLevel.length; i++) {
            mEqSeekBar[i].setProgressAndThumb(bandLevel[i] + 12);
        }

        // only preset 7 lets the user edit the bands
        if (mEqPreset == 7) {
            Utils.setAlphaForView(mEqSettingLayout, 1F);

            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(true);
            }
        } else {
            Utils.setAlphaForView(mEqSettingLayout, 0.5F);

            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(false);
            }
        }
    }

    public boolean isPosForswitch() {
        return posForswitch;
    }

    /**
     * Lets the host mark the next entry change for the favourites switch described on the field.
     */
    public void setPosForswitch(boolean posForswitch) {
        this.posForswitch = posForswitch;
    }

    public void setPostoLove(boolean postoLove) {
        this.postoLove = postoLove;
    }

    public boolean isPostoLove() {
        return postoLove;
    }

    /**
     * Sets the button, disc and row indicator for the list of the active mode; mode 3 drives the
     * favourites adapter.
     */
    private void updateStateChanged(boolean isPlay) {
        boolean play = isPlay;
        if(play){
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            int currentMode =  SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1);
            if(currentMode == 3){
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            }else{
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }
        }else{
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            int currentMode =  SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1);
            if(currentMode == 3){
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            }else{
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }

    // 加载中动画
    private void startLoadingAnimation(View view) {
        if (null == loadAnimation) {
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
        if (null != loadAnimation) {
            loadAnimation.cancel();
        }
    }

    /**
     * A fresh 10 s-per-turn rotation, started and then moved to currentTime so the disc carries on
     * from where it stopped: 2500 ms resumes at 90 degrees.
     */
    private void startRotatoAnimation(View view){
        if(animator != null){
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

    /**
     * Saves the running play time into currentTime for the next start, then cancels the rotation.
     */
    private void stopRotatoAnimation(){
        long playTime = currentTime;
        if(animator!=null){
            if (animator.isRunning()) {
                playTime = animator.getCurrentPlayTime();
            }
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(R.id.iv_rotato, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        currentTime = playTime;
        animator.cancel();
    }

    //用setSelectionFromTop()方法定位ListView
    private void setSelection(int position) {
        if (mListView.getChildAt(0) != null) {
            // 说明：点击的Item的Position大于等于最后一个可见项的Position
            // 那么就让点击的Item显示在  最后一个可见的条目的位置上
            if (position >= mListView.getLastVisiblePosition()) {
                // 可见条目的个数
                int OnePage = mListView.getLastVisiblePosition()
                        - mListView.getFirstVisiblePosition();
                // 列表的高度
                int height = mListView.getHeight();
                // ListView每个条目的高度
                int ItemHeight = mListView.getChildAt(0).getHeight();
                // 实际的Item的高度
                int realHeight = ItemHeight * OnePage;
                // 头部View的高度 = 整个列表的高度-可见条目的高度
                int headHeight = 0;
                headHeight = height - realHeight;
                // ListView Top应该显示的位置
                int topPositon = headHeight
                        + ItemHeight * (OnePage - 1);
                mListView.setSelectionFromTop(position, topPositon);
            } else {
                // 判断点击的位置是不是第一个位置
                if (position == 0) {
                    mListView.setSelection(position);
                } else {
                    // 可见条目第一个要减去的条目个数
                    int firstItemNum = position
                            - mListView.getFirstVisiblePosition();
                    // 判断可见条目第一个是不是小于0，如果小于0
                    // 设置为第一个
                    if (firstItemNum < 0) {
                        firstItemNum = 0;
                    }
                    // 顶部没有被遮挡的显示部分
                    int topHaveViewHeight = firstItemNum
                            * mListView.getChildAt(0).getHeight();
                    // 头部View的高度
                    int headLayoutHeight = 0;
                    int FirstViewTop = headLayoutHeight
                            + topHaveViewHeight;
                    mListView.setSelectionFromTop(position, FirstViewTop);
                }
            }
        } else {
            // Before the first layout there are no children to measure, so a plain selection is
            // used.
            mListView.setSelection(position);
        }
    }

    //刷新界面
    private void refreshUIWidget(MCUMusicData.MusicEntry entry){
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
     * With no current entry, a blank placeholder is created so the labels show empty text and zero
     * times and no row is current.
     */
    private void refreshUIWidgetForLKove() {
        if (mCurrentMusicEntry == null) {
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";
            //init text value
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

    /**
     * Menu choices are handed to the activity together with the saved menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mActivity.menuItemSelected(mMenu, item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent currentVolumeEvent){
        int currentVomlue = currentVolumeEvent.getCurrentVomlue();
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        SharedPreferencesUtil.putInt(mActivity,"musicVolumeValue",currentVomlue);
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume = currentVomlue;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        BtDataForAt2300.getmInstance().setVolume(musicVolume);
        cancelMute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent homeVolumeEvent){
        int volume = homeVolumeEvent.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        BtDataForAt2300.getmInstance().setVolume(musicVolume);
    }
    /**
     * Label text for a volume step, for example "Volume:40".
     */
    private String getVolumeText(int value){
        return "Volume:"+value;
    }


    /**
     * 取消静音
     */
    private void cancelMute() {
        // Only runs while muted, so repeated volume events send the unmute command (0x08/2, 0x01)
        // and post a MuteEvent just once.
        if(isMute){
            isMute = false;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x02, new byte[]{0x01});
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            postMuteEvent(isMute);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent openVolumeEvent){
        boolean mute = openVolumeEvent.isMuted();
        if(!mute){
            if(isMute){
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        }else {
            //mute 静音
            if(!isMute){
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        }
    }


    /**
     * 传递静音事件
     * @param isMute 静音
     */
    public void postMuteEvent(boolean isMute){
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sourceTypeChangeEventListener(SourceTypeChangeEvent sourceTypeChangeEvent){
        boolean success = sourceTypeChangeEvent.isSucess();
        if(success){
            boolean mute = BtDataForAt2300.getmInstance().isMute();
            if(mute){
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }else{
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        }
    }
}
