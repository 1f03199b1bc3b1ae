/*
 * Runs a music screen for a remote player. It lists the device's folders and tracks, fetches them
 * in batches of at most three through ModuleComm, and sends playback, volume and mute commands
 * through the media manager and MCUComm. The stored preference "currentMode_ty_b03" picks the mode
 * when the view is built: mode 3 shows a favourites list read from LoveMusic_TY_Bis and moves
 * through it by index, and other modes show the folder browser. Entering a folder pushes its name
 * onto the parallel stacks mFileList and mFileStringList and packs the joined path as a
 * '/'-prefixed, zero-terminated frame of at most 247 bytes; the parent listing is snapshotted into
 * mALLlist when not yet cached, so going back is served locally. Main-thread EventBus handlers do
 * the rest: a count event starts a folder's download, each batch event adds rows and picks the
 * next request, path and entry events move the highlight, and time events find track ends while
 * seeking or in the favourites list.
 */
package com.belravel.bluetoothcontrol.TY50;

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
import android.view.animation.Animation;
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
 * Remote music screen: loads a track list by the stored mode, keeps lyrics in step with playback
 * and follows Bluetooth state events.
 *
 * Remote music screen: folder listing and favourites list, transport buttons through mediaManager,
 * and volume and mute sent via MCUComm. Mode 3 in preferences shows favourites instead of folders.
 *
 * Music browser fragment for TY50 devices. It plays songs from the remote device's folder list and
 * keeps a separate Love list backed by LoveMusic_TY_Bis.
 *
 * Browses the device's folders over the module link, caching visited listings so that re-entering
 * a folder can be served locally.
 *
 * Playback UI driven by main-thread EventBus events. Stored mode 3 ("currentMode_ty_b03") plays
 * the local love list. Other modes forward commands to the device through the media manager.
 *
 * Shows the entries of a folder on the remote device and pulls them in small batches. Event
 * handlers are registered with EventBus and run on the main thread.
 *
 * Remote music browser that requests folder and song entries from the device in batches and keeps
 * the list highlight in step with playback events.
 */
public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {
    private static final String TAG = "RemoteMusicFragment";

    /**
     * The lyric loop in mHandler and the removals in onPause use the literal codes 2 and 3, which
     * match these two constants.
     */
    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = 3;
    private static final int MESSAGE_GET_PLISTENTRY = 4;
    /**
     * Phone audio service; the volume controls mirror the device's 0–80 value onto STREAM_MUSIC
     * through it.
     */
    private AudioManager am;
    /**
     * Top of the phone's music stream as stored in preferences, 31 when unset. Device values on
     * the 0–80 scale are scaled by it, so 40 of 80 becomes 40 / 80 × 31 = 15.5, which is set as
     * 15.
     */
    private int maxVolume;
    /**
     * Rotation of the note image while playing. startRotatoAnimation and stopRotatoAnimation each
     * replace it with a fresh animator instead of pausing the old one.
     */
    private ObjectAnimator animator;
    /**
     * Spinner animation for a loading view, built on the first startLoadingAnimation call and
     * reused after that.
     */
    private ObjectAnimator loadAnimation;

    /**
     * Command channel to the device, taken from the host activity when first needed. The send
     * helpers check it for null, so commands are dropped until it is set.
     */
    private MediaServiceManager mediaManager;

    /**
     * Only mListPager is attached to the ViewPager; the info and lyric pages are still inflated so
     * their text views and lyric view exist for refreshUIWidget and the lyric loop.
     */
    private View mLyricPager;
    private View mListPager;
    private View mInfoPager;
    //Button UI
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    // progress controller
    private SeekBar mSeekBar;
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View mMainView;
    /**
     * Pages shown by mViewPager; onCreateView creates one indicator dot for each of them.
     */
    private List<View> mPagerList;
    private ViewPager mViewPager;
    // current time
    private TextView mCurrentText;
    private TextView mDurationText;
    /**
     * Shows the favourites adapter in mode 3 and the folder adapter otherwise. The choice is made
     * once in onCreateView; loadLoveData and deleteSong set the favourites adapter again after
     * changing its data.
     */
    private ListView mListView;

    /**
     * Total number of tracks in the current folder, as reported for the folder.
     */
    //音乐文件数量
    //获取MUSIC文件个数
    private int mMusicCount;
    private MusicPagerAdapter mPagerAdapter;
    private TextView mMusicTitleText;
    // 歌手
    private TextView mArtistNameText;
    // 歌名
    private TextView mMusicNameText;
    private TextView mMusicArtistText;
    private TextView mMusicAblumText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    /**
     * Target of message 2 in mHandler, which asks it for the line at the current play position.
     */
    private LyricView mLyricView;
    private String mLrcFilePath;
    /**
     * Adapter over mMusicPlayDataList itself, so any change to that list needs
     * notifyDataSetChanged before the list view redraws.
     */
    private MusicLvAdapter mMusicListAdapter;
    //Music信息容器
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<>();
    //LoveMusic信息容器
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    /**
     * Cache of folder listings keyed by the display path from getPath. Each entry keeps the rows,
     * the folder and track totals and how many of each were loaded, so a revisited folder can be
     * shown and paged without asking the device from the start. Entries are found by a linear scan
     * over getmString or getAllName.
     */
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    /**
     * Display names of the path, index 0 being the storage label added in onCreateView; getPath
     * joins them with '/'. Outside a folder change it holds one more element than mFileList, and
     * the two are pushed and popped together.
     */
    private List<String> mFileStringList;
    /**
     * Raw name bytes of each folder entered below the root, empty at the root. mergeList joins
     * them into the path bytes sent to the device, and the up control uses its size to tell
     * whether the root is shown.
     */
    private List<List<Byte>> mFileList;

    /**
     * Loading image, hidden as soon as the view is built.
     */
    private ImageView mIvLoading;

    private View mEqSettingLayout;
    private VerticalSeekBar[] mEqSeekBar;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    /**
     * Last play state from CurrentStateEvent. It is forced true while either seek button is held,
     * both by the state handler and by the fast-forward press.
     */
    private boolean isPlaying;
    private boolean isPointChangFromCp;
    /**
     * Result of the last ScanningCompleteEvent; a true value triggers the root reload in folder
     * mode.
     */
    private boolean isSucess;
    //当界面可见时
    private boolean isVisible;
    /**
     * 当前播放的歌曲信息
     */
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    /**
     * Row of the folder last opened from the list.
     */
    private int mPosition;
    //当前播放曲目位置
    //当前Music位置
    /**
     * -1 means no row is selected; it is also passed to the adapters to clear the highlight.
     */
    // current position
    private int mCurrentPostion = -1;
    /**
     * Host activity, cast in onCreate, so this fragment must be added to a BrowserActivity. It
     * supplies the media manager, the input mode, the remove flag and the menu handling.
     */
    private BrowserActivity mActivity;
    private boolean isChanged = false;
    private int mEqPreset = 0;
    private int mSelectedMode = -1;

    private boolean isESSShowed = true;
    /**
     * Adapter over mMusicPlayDataListForLove; its selected item marks the favourite being played.
     */
    private MusicLvAdapterForLove mMusicLvAdapterForLove;

    /**
     * Number of tracks received so far. Only type 4 batches add to it.
     */
    //当前已获取到的歌曲信息数量
    private int mMusicLoadedSum;
    //File下载完成数量
    // how many directories have been downloaded
    //当前已获取的文件（夹）信息数量
    private int mFileDownLoadedSum;
    //File数量
    // number of directories
    private int mFileCount;
    /**
     * Index in mALLlist of the cache entry for the folder being shown. The up control, enterFile
     * and the scroll listener set it, and it keeps its old value when no entry matches.
     */
    private int backPos;
    /**
     * Menu kept from onCreateOptionsMenu and passed to the host when an options item is chosen.
     */
    private Menu mMenu = null;
    /**
     * Time of the last volume message sent during a slider drag, used for the 200 ms throttle.
     */
    // 音量 增减 用
    private long exitTime = 0;
    private int cumulating_up = 0;
    private String pathForCache;
    //按下返回键次数
    private int isPoint = 0;
    private int recLen = 6;
    //申明定时器
    private Timer timer;
    //把定时器变成TimerTask类型
    private TimerTask timerTask;

    /**
     * Decremented each time the return control goes up one folder.
     */
    //数据缓存方案选择 单条还是list
    private int idForCacheConfig = 1;
    //是否快进
    private boolean isfast_forwarding = false;
    //是否回退
    private boolean isBacking = false;
    private boolean isStop = false;
    private boolean ispp = true;
    private boolean ispp1 = false;
    /**
     * Scanning dialog created by openDialog. enterFile shows it for each folder request, and
     * closeDialog or the timeout runnables take it down.
     */
    private ProgressDialog mProgressDialog;
    //是否不需要重新播放
    //是否无歌
    private boolean isNoNeed = true;
    //当前Played_Song被删除时置为true
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private RelativeLayout mBottom;
    /**
     * Container that the flying note image of addMusicAnimation is added to and later removed
     * from.
     */
    private RelativeLayout mll_music;
    private LinearLayout mll_indicators;
    private Toast toast;
    /**
     * One toast reused by showToast so a new message replaces the shown one; onCreate places it a
     * quarter of the screen height above the bottom edge.
     */
    private Toast mToast;
    //LoveMusic数据库
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private DirectoryIdCache mDirectoryIdCache;
    /**
     * Most recent cache entry built by enterFile or the up control before it is added to mALLlist.
     */
    private MusicDataForCache mMusicDataForCache;
    private boolean isOpen = false;
    private boolean isIncludecurrentsong = false;
    private List<List<Byte>> mListByte = new ArrayList<>();
    /**
     * Always mFileCount + mMusicCount once a count event has been handled.
     */
    //文件（夹）和歌曲的总数
    private int count;
    /**
     * -1 means the playing song was not found in the restored list.
     */
    //记录缓存列表下标
    private int mCurrentPostionForCache = -1;
    private boolean isDone = true;
    //是否允许下拉
    private boolean isAllowScoller = false;
    //音符图片
    private ImageView mIv_rotato;
    /**
     * Set in onCreate when the stored mode is 3, so the first time event after opening does not
     * update the time display; the first time event or any favourites action clears it.
     */
    private boolean isFirstIntoLove = false;
    /**
     * Up control of folder mode, hidden in mode 3.
     */
    private TextView mIv_return;
    /**
     * Set by the next button in folder mode and consumed by onGetCurrentPathListener, which moves
     * the highlight one row down or loops back to the first track.
     */
    private boolean isNext = false;
    /**
     * Set by the previous button in folder mode and consumed by onGetCurrentPathListener, which
     * moves the highlight one row up.
     */
    private boolean isPreviousong = false;
    //点击音乐播放
    private boolean isItemsongClick = false;
    /**
     * Set when a track end is detected and consumed by onGetCurrentPathListener, which advances
     * the highlight 800 ms later.
     */
    private boolean isPlayEnd = false;
    /**
     * While true, batches that are not track batches are not counted into mFileDownLoadedSum;
     * folder changes and each count event set it back to false.
     */
    private boolean isUp = false;
    private boolean isUsb = false;
    private boolean isOb = true;
    private boolean iSPreloadOfLove = false;
    private boolean isOver = false;
    //当前Music是否已切换
    private boolean isMcurrentPosChange = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    /**
     * Favourites row that is deleted when the device reports the song as missing; it follows
     * mCurrentPostion after each favourites play.
     */
    private int mPositionForLove = -1;
    private boolean isMotionFinish = false;
    //判断Fragemnt是是否消失，当Fragemnt不可见是，为true，可见时，为false
    private boolean isOK = true;

    /**
     * Set by the up control when the folder being left already has a cache entry, so it is not
     * cached twice.
     */
    private boolean isexist = false;
    /**
     * Scratch flag of enterFile: the parent folder has a cache entry. Reset at the end of
     * enterFile.
     */
    private boolean iscache = false;
    private boolean idEquality = false;
    private boolean isRoot = false;
    /**
     * Scratch flag of enterFile: the child folder has an entry of its own, so its rows are served
     * from mALLlist instead of being requested. Reset at the end of enterFile.
     */
    private boolean isSameEntry = false;
    /**
     * False after a listing was restored from cache; the scroll listener then reloads the totals
     * and loaded counts from that cache entry before asking for more, and sets it true again.
     */
    private boolean isInto = true;
    /**
     * Set by downLoadingForCache while isInto is true; enterFile clears it when it sends a new
     * folder request.
     */
    private boolean iscacheChange = false;
    private int updateCachePos = -1;
    private boolean isBack = true;
    //判断Fragemnt是否第一次加载
    private boolean isFirst = true;
    private boolean isModeSwitchover = false;
    /**
     * Input mode from the host activity; the values 0, -1 and 5 are not sent to the device.
     */
    private int mMode = -1;
    /**
     * True after a folder request or a root entry, so the next batch replaces mMusicPlayDataList
     * instead of appending to it; the batch handler sets it back to false.
     */
    private boolean isFileChang = false;
    private List<List<Byte>> mFileListForCurrentSong = new ArrayList<>();
    private int value = 0;

    //当前音量大小
    private int musicVolume;
    //记录是否静音，将状态发送出去，主要用来更新导航界面图标
    private boolean isMute;
    //静音图标
    private ImageView volume_mute_tv;
    /**
     * Shows "Volume:" followed by the 0–80 value.
     */
    private TextView volume_text_show_tv;
    /**
     * Volume slider on the device's 0–80 scale.
     */
    private IndicatorSeekBar mVolumeSeekBar;
    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    private int mLovePosition;
    //停止播放动画
    private boolean isStopAnim = false;
    /**
     * Guards onResume so the first load by stored mode runs once. It stays false when the mode is
     * not 1, 2 or 3, and the next resume tries again.
     */
    private boolean iSPreload = false;
    private boolean iSmyLove = false;
    private int idOfCache = 0;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    /**
     * Latest folder path reported by the device, relative to the storage root and empty at the
     * root. It is compared with getCurrentPath to tell whether the playing song is in the folder
     * shown.
     */
    private CurrentPathDataEvent currentPathDataEvent;
    private List<Byte> currentD = new ArrayList<>();
    private ProgressDialog mProgressDialogForSyn;
    /**
     * Duration of the current entry from the entry event. Time events compare the position with it
     * to find the end or the last second, and it is set to 0 after acting so one end is handled
     * once.
     */
    private int total_time;
    private TextView tv_filePath1;
    /**
     * Path label that setFilePath updates in folder mode; tv_filePath1 takes its place with a
     * fixed title in mode 3.
     */
    private TextView tv_filePath;
    /**
     * Rows whose play frame was over 247 bytes, filled by the three-argument pack. Tapping such a
     * row while it is current shows the length alert. Entering a folder clears it.
     */
    private List<Integer> mPosList = new ArrayList<>();
    /**
     * Folder rows whose path frame was over 247 bytes; cleared at the start of enterFile.
     */
    public List<Integer> mPosFileList = new ArrayList<>();
    private boolean isInsert = false;
    /**
     * Empty-state panel shown instead of the list when a folder or the favourites list has no rows
     * or a load times out.
     */
    private LinearLayout mll_nofile;
    public boolean isBoardScrenOfeF = false;
    private List<MusicPlayData> mlist = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();


    /**
     * pager adapter over the given views
     */
    public class MusicPagerAdapter extends PagerAdapter {
        /**
         * Pages owned by the caller; the constructor keeps the given list, it does not copy it.
         */
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> list) {
            this.mListViews = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view stays in mListViews, so the same view object is added again the next
            // time its position is instantiated.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mListViews.get(position);
            // detach the page from any previous parent before adding it again
            ViewGroup p = (ViewGroup) v.getParent();
            if (p != null) {
                p.removeAllViews();
            }

            // Adds the page at child index 0 and returns the view itself as the key, which
            // isViewFromObject checks by identity.
            container.addView(mListViews.get(position), 0);

            return v;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * False from a fast-forward press until its release or until a time event finds the track end.
     * While false the state handler keeps isPlaying true and a second press does not start another
     * fast-forward.
     */
    private boolean isSure = true;
    /**
     * The same for rewind: false from the press until release or until a time event finds position
     * 0.
     */
    private boolean isSureForBack = true;

    private boolean isDataRecevie = true;
    private boolean isGetCount = true;


    /**
     * Runs myRunnableForAt five seconds after enterFile sends a folder request.
     */
    Handler handler_at = new Handler();
    /**
     * Whether setUserVisibleHint has registered this fragment on EventBus, so hiding the page
     * unregisters only what showing it registered.
     */
    private boolean isRegist = false;
    /**
     * Folder-request timeout. enterFile writes "haveDataforTY" as 0 and the count event writes 1
     * and removes this runnable, so a 0 after five seconds means no count arrived: the counts are
     * reset, the dialog cancelled and the empty panel shown.
     */
    private Runnable myRunnableForAt = new Runnable() {
        @Override
        public void run() {
            Integer integer = SharedPreferencesUtil.getint(mActivity, "haveDataforTY", -1);
            if (integer == 0) {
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
     * Runs myRunnableOfnosdInterat five seconds after the root listing is requested.
     */
    private Handler handler_nodatabackat = new Handler();


    /**
     * Root-request timeout keyed on "havebackDataTY" the same way as myRunnableForAt; it checks
     * the dialog and views for null before touching them.
     */
    private Runnable myRunnableOfnosdInterat = new Runnable() {
        @Override
        public void run() {
            Integer integer1 = SharedPreferencesUtil.getint(mActivity, "havebackDataTY", -1);
            if (integer1 == 0) {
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


    private boolean posForswitch = false;
    private boolean postoLove = false;
    /**
     * Play time of the rotation animator saved by stopRotatoAnimation, so startRotatoAnimation
     * resumes at the same angle; list taps reset it to 0.
     */
    private long currentTime = 0;
    private long delayTime = 1000L;
    /**
     * Set by the favourites previous button so a missing-song report steps back instead of
     * forward.
     */
    private boolean isPrevious = false;
    /**
     * Set when the favourites previous button lands on row 0, so a missing-song report then wraps
     * to the last row.
     */
    private boolean isFirstSongNotExsist = false;
    /**
     * Shared by play/pause, previous and next. The mode is read from preferences on each click:
     * mode 3 moves through the favourites list by index right here, while other modes send
     * transport commands to the device and leave the highlight to onGetCurrentPathListener.
     */
    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        @Override
        public void singleClick(View view) {

            switch (view.getId()) {
                case R.id.musicPlayPauseButton:
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                        isOver = false;
                        isFirstIntoLove = false;
                        // isNoNeed is set by show() when nothing is loaded or the time reads zero,
                        // so the first press starts favourite 0 and enables the other controls;
                        // later presses go to pauseM.
                        if (isNoNeed && mMusicPlayDataListForLove.size() > 0) {
                            //更新播放状态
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
                            return;

                        } else if (mediaManager != null) {
                            mediaManager.pauseM();
                            mPreviousButton.setEnabled(true);
                            mNextButton.setEnabled(true);
                            mBackButton.setEnabled(true);
                            mForwardButton.setEnabled(true);
                        }
                    } else {

                        // Folder mode toggles on the last state the device reported, not on the
                        // button image.
                        if (!isPlaying) {
                            if (mediaManager != null) {
                                // When the stored versionName contains "H", a command goes out
                                // through sendToAt first and the play request follows 50 ms later;
                                // previous and next follow the same scheme.
                                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                    MCUComm.sendToAt(mediaManager, (byte) 0x5f, (byte) 0x0);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            mediaManager.playM();
                                        }
                                    }, 50);
                                } else {
                                    mediaManager.playM();
                                }
                            }
                        } else {
                            if (mediaManager != null) {

                                mediaManager.pauseM();
                            }
                        }
                    }


                    break;
                case R.id.musicPreviousButton:
                    //上一曲
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                        isPrevious = true;
                        isOver = false;
                        isFirstIntoLove = false;
                        // Steps back one favourite and wraps from row 0 to the last row: with four
                        // favourites, previous on row 0 plays row 3.
                        if (mCurrentPostion - 1 >= 0) {
                            playMusicOfLove(mCurrentPostion - 1);

                            // Landing on index 0 sets isFirstSongNotExsist, and mPositionForLove
                            // follows the new position, as it does in the wrap branch below.
                            if (mCurrentPostion - 1 > 0) {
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

                        // mCurrentPostion equal to mFileCount is the first track row, because
                        // folder rows are requested and listed first. Previous there replays that
                        // row by path instead of asking the device, and the flag is dropped so the
                        // path event leaves the highlight in place.
                        isPreviousong = true;
                        if (mCurrentPostion == mFileCount && mCurrentPostion != -1) {
                            isPreviousong = false;
                            //播放歌曲的索引
                            playMusic(mCurrentPostion);
                            return;
                        }
                        if (mediaManager != null) {
                            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                MCUComm.sendToAt(mediaManager, (byte) 0x5f, (byte) 0x0);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mediaManager.previousM();
                                    }
                                }, 50);
                            } else {
                                mediaManager.previousM();
                            }
                        }
                    }

                    break;
                case R.id.musicNextButton:
                    //下一曲
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                        isFirstIntoLove = false;

                        // Steps forward one favourite and wraps at the end: with five favourites,
                        // next on row 4 plays row 0.
                        if (mCurrentPostion + 1 < mMusicPlayDataListForLove.size()) {
                            playMusicOfLove(mCurrentPostion + 1);
                            mCurrentPostion = mCurrentPostion + 1;
                            mPositionForLove = mCurrentPostion;

                        } else {
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = mCurrentPostion;
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();

                    } else {

                        // The highlight is not moved here; onGetCurrentPathListener moves it when
                        // the device reports the new path.
                        isNext = true;
                        if (mediaManager != null) {
                            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                MCUComm.sendToAt(mediaManager, (byte) 0x5f, (byte) 0x0);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mediaManager.nextM();
                                    }
                                }, 50);
                            } else {
                                mediaManager.nextM();
                            }
                        }
                    }
                    break;

            }
        }

    };

    private int mLoopPreset = -1;

    public void setFirst(boolean first) {
        isFirst = first;
    }
    /**
     * Last reported play state, forced true while a seek button is held.
     */
    public boolean isPlaying() {
        return isPlaying;
    }
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
    public boolean isUsb() {
        return isUsb;
    }

    public void setUsb(boolean usb) {
        isUsb = usb;
    }

    /**
     * isOK gates the branches for large folders and long track lists in onReadyMusicPlayDataEvent;
     * entering or leaving a folder sets it true again.
     */
    public void setOK(boolean OK) {
        isOK = OK;
    }

    public boolean isOK() {
        return isOK;
    }

    public boolean isStopAnim() {
        return isStopAnim;
    }
    /**
     * Mini-player bar, exposed for the host activity.
     */
    public RelativeLayout getBottom() {
        return mBottom;
    }

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }
    /**
     * Registers with EventBus when the page becomes visible and unregisters when it is hidden.
     * onCreate has already registered, and the isRegistered check keeps a second register call
     * from being made.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (!isRegist) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);//注册
                }
                isRegist = true;
            }

            if (isStopAnim()) {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                stopRotatoAnimation();
            }
        } else {
            isVisible = false;
            if (isRegist) {
                EventBus.getDefault().unregister(this);//反注册
                isRegist = false;
            }
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Appends every stored favourite to the in-memory list and shows it, or shows the empty panel
     * with every transport button disabled. show() runs first so a placeholder entry exists;
     * onResume calls this once for mode 3.
     */
    public void loadLoveData() {
        show();
        List<MusicPlayData> mMusicPlayDataLists = mLoveMusic_TY_Bis.getAllMusic();
        mMusicPlayDataListForLove.addAll(mMusicPlayDataLists);
        if (mMusicPlayDataListForLove.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            mPlayPauseButton.setEnabled(true);
            mListView.setAdapter(mMusicLvAdapterForLove);
            mMusicLvAdapterForLove.notifyDataSetChanged();
            // No row is highlighted until a favourite is played.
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
     * Starts the root load only when preferences say the selected source is present:
     * "isInsertU_ty_b03" equal to 1 with "currentmode_ty_2825" equal to 2, or "isInsertSD_ty_b03"
     * equal to 1 with mode 1. Otherwise only the dialog opens.
     */
    public void loadData() {
        openDialog();
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        //U盘插着呢
        if (SharedPreferencesUtil.getint(mActivity, "isInsertU_ty_b03", -1) == 1 &&
                SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
            int mode = mActivity.getmMode();
            mMode = mode;
            // The input mode goes out first, the current song is asked for 200 ms later and the
            // root listing after 2 s, so the device gets the mode before the listing request.
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mode);
            }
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
                        // Clearing the present flag makes the load happen once; writing
                        // "havebackDataTY" as 0 arms the five-second root timeout, which the count
                        // event disarms by writing 1.
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
                    }
                }, 2000);
            }
        } else if (SharedPreferencesUtil.getint(mActivity, "isInsertSD_ty_b03", -1) == 1 &&
                SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
            // Same sequence as the branch above, for the other source flag and mode.
            int mode = mActivity.getmMode();
            mMode = mode;
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mode);
            }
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
                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
                    }
                }, 2000);
            }
        }
    }


    /**
     * Caches the host, audio service and stored maximum volume, places the shared toast and writes
     * "isRemoteCreated" as 1, which onDestroy sets to 2. A stored mode of 3 marks the first time
     * event to be ignored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v("RemoteMusicFragment", "onCreate");
        mActivity = (BrowserActivity) getActivity();
        EventBus.getDefault().register(this);

        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);

        Point point = new Point();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(point);
        // Offset from the bottom edge: on a 1920-pixel-high screen the toast sits 480 pixels up.
        int toastY = point.y / 4;
        mToast.setGravity(Gravity.BOTTOM, 0, toastY);

        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);

        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);


        int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        if (mode == 3) {
            isFirstIntoLove = true;
        }


        Log.e("RemoteMusicFragment", "onCreate: " + mMode);

    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Loads once by stored mode: 1 sets the folder adapter to type 1 and loads the root, 2 loads
     * the root, 3 loads favourites.
     */
    @Override
    public void onResume() {
        if (!iSPreload) {
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
            switch (currentMode) {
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


    /**
     * Stops the lyric loop by dropping message 2, drops any pending message 3, and clears the
     * host's remove flag while paused.
     */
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

    // Message 2 keeps the lyric view in step with the playback position
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The lyric view returns the delay until its next line; 0 becomes 200 ms so the loop
            // keeps polling, and removing pending copies first keeps a single loop running.
            if (msg.what == 2 && mediaManager != null) {
                long delay = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
                if (delay == 0) {
                    delay = 200;
                }
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, delay);
            }
        }
    };

    /**
     * Lets the host drop this fragment's EventBus subscriptions.
     */
    public void unRegister() {
        EventBus.getDefault().unregister(this);//反注册
    }

    /**
     * Clears the list, removes every delayed runnable on mHandler and both timeouts so none fires
     * after destruction, and closes both dialogs before the fragment goes.
     */
    @Override
    public void onDestroy() {
        mMusicPlayDataList.clear();
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);
        EventBus.getDefault().unregister(this);//反注册
        mHandler.removeCallbacksAndMessages(null);
        handler_at.removeCallbacks(myRunnableForAt);
        handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);
        closeDialog();
        closeDialogForSyn();
        isOK = true;

        super.onDestroy();
    }
    /**
     * On a state event whose isDisconnect is false, closes the scanning dialog and unregisters the
     * fragment from EventBus, so later events reach it only after it is registered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent event) {
        if(!event.isDisconnect){
            closeDialog();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

    }

    /**
     * Binds the views, wires the volume, mute, seek and navigation controls, and picks the adapter
     * and tap handling by the stored mode; that choice holds for the life of this view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("RemoteMusicFragment", "onCreateView!");
        mMainView = inflater.inflate(R.layout.fragment_remotemusic_ty50, container, false);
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
        // Device volume on the 0–80 scale, restored from preferences with 31 when unset.
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 31);
        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = (IndicatorSeekBar) mMainView.findViewById(R.id.volume_slide);

        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers by one and clamps at 0, sends it on the 0–80 scale, mirrors it onto the
                // phone stream, stores and posts it. Any volume change also lifts mute.
                musicVolume--;
                if (musicVolume <= 0) {
                    musicVolume = 0;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                //调节音量
                float currentFloatVolume = ((float) musicVolume / (float) 80) * maxVolume;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentFloatVolume, 0);
                //seekBar进度显示
                mVolumeSeekBar.setProgress(musicVolume);
                //文字显示
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
                if (isMute) {
                    cancelMute();
                }
            }
        });
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises by one and clamps at 80, then follows the same send, mirror, store and
                // post steps as the minus control.
                musicVolume++;
                if (musicVolume >= 80) {
                    musicVolume = 80;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                //调节音量
                float currentFloatVolume = ((float) musicVolume / (float) 80) * maxVolume;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentFloatVolume, 0);
                //seekBar进度显示
                mVolumeSeekBar.setProgress(musicVolume);
                //文字显示
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
                if (isMute) {
                    cancelMute();
                }
            }
        });

        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {


            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // While dragging, at most one volume message goes out every 200 ms, timed by
                // exitTime; the phone stream and the stored value change only on release.
                if (fromUserTouch) {
                    if ((System.currentTimeMillis() - exitTime) > 200) {
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);

                        exitTime = System.currentTimeMillis();
                        if (isMute) {
                            //发布静音状态
                            cancelMute();
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // On release the final value is sent even if a throttled one just went out, so the
                // device ends on the slider's position.
                int mprogress = mVolumeSeekBar.getProgress();
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                //调节音量
                float currentFloatVolume = ((float) mprogress / (float) 80) * maxVolume;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentFloatVolume, 0);
                musicVolume = mprogress;
                //文字显示
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(mprogress);
                EventBus.getDefault().post(musicVolumeEvent);
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar thumbSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });
        volume_text_show_tv = mMainView.findViewById(R.id.volume_show_tv);
        //提示文字显示
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        //静音图标
        volume_mute_tv = mMainView.findViewById(R.id.volume_image);

        // Restores the mute icon from "ismute_ty", where 1 means muted.
        int value = SharedPreferencesUtil.getint(mActivity, "ismute_ty", Integer.valueOf(0));
        if (value == 1) {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        } else {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles mute on the device with 1 or 0, updates the icon and posts the new
                // state.
                if (!isMute) {
                    //静音
                    MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 1);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                    postMuteEvent(isMute);
                } else {
                    //非静音
                    MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                    isMute = false;
                    postMuteEvent(isMute);
                }
            }
        });
        // 文字显示
        mIv_return = (TextView) mMainView.findViewById(R.id.iv_return);
        mIvLoading = (ImageView) mMainView.findViewById(R.id.iv_loading);
        mIvLoading.setVisibility(View.GONE);
        // Goes up one folder without asking the device for a listing: caches the folder being
        // left, pops both path stacks, restores the parent's rows from mALLlist, finds the playing
        // song in them and marks the folder just left.
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty mFileList means the root is shown, so there is nothing to go up to and
                // a toast says so.
                if (mFileList.size() > 0) {
                    mlist1.clear();
                    isInto = false;
                    isBack = true;
                    isFileChang = false;
                    isexist = false;
                    // Caches the current folder under its own path unless an entry with that path
                    // exists, keeping the totals and loaded counts so paging can resume when the
                    // folder is shown again.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            isexist = true;
                            break;
                        }
                    }
                    if (!isexist) {
                        List<MusicPlayData> list = new ArrayList<>();
                        for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                            list.add(mMusicPlayDataList.get(i));
                        }
                        mMusicDataForCache = new MusicDataForCache();
                        mMusicDataForCache.setAllData(list);
                        StringBuffer path = getPath();
                        String allName = path.toString();
                        mMusicDataForCache.setmString(path.toString());
                        mMusicDataForCache.setAllName(allName);
                        mMusicDataForCache.setSumCount(count);
                        mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                        mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                        mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                        mMusicDataForCache.setFileSum(mFileCount);
                        mMusicDataForCache.setMusicCount(mMusicCount);
                        mMusicDataForCache.setmString(getPath().toString());
                        mALLlist.add(mMusicDataForCache);
                    }
                    // The name of the folder being left is kept to mark its row in the parent
                    // afterwards.
                    String mStringforReturn = mFileStringList.get(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);
                    // Finds the parent's entry, skipping entries with an empty path; if none
                    // matches, backPos keeps its previous value.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals("")) {
                            continue;
                        }
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                            break;
                        }
                    }
                    // setFilePath also resets mCurrentPostion to -1; the search below sets it
                    // again.
                    setFilePath();
                    idForCacheConfig--;
                    isOK = true;
                    List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(allData);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    // Sends the parent path to the device with op 0x16 while the rows come from
                    // the cache.
                    inFormDirectory(mFileList);
                    int size = mMusicPlayDataList.size();
                    for (int i = 0; i < size; i++) {
                        // The device path has no storage prefix, so it is compared as "/Storage"
                        // at the root and "/Storage/" plus the path below it; the first row whose
                        // name equals the playing entry's name is taken.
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

                    // The cached position is read but then replaced by the search result, or by -1
                    // when the song is not in this folder.
                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                    if (mCurrentPostionForCache != -1) {
                        mCurrentPostion = mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    } else {
                        mCurrentPostion = -1;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        //刷新显示
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }

                    mCurrentPostionForCache = -1;
                    // Marks the row of the folder just left, matched by name among folder rows of
                    // type 3.
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        if (mStringforReturn.equals(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                            mMusicListAdapter.setBackPos(i);
                            break;
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.isRootFile));
                }
            }
        });
        // Holding rewind starts it only while playing and disables the other controls; releasing
        // sends cancel and enables them again. The listener consumes every touch, so the button
        // gets no click events.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始回退
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
                            // isSureForBack keeps a second press from starting rewind again while
                            // it is running.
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
                        //停止回退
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
                    default:

                        break;
                }
                return true;
            }
        });
        // Same press-and-hold scheme for fast-forward; the press also forces isPlaying true.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始快进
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
                        //停止快进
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
                    default:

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
        // Pages inflated without a parent; only the list page is attached to the pager below.
        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);
        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);
        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);
        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);
        // In mode 3 the device is sent pauseForLove as soon as the view is built.
        int isMyPlay = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", Integer.valueOf(-1));
        if (isMyPlay == 3) {
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        // Add-to-favourites callback from a row's control.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {
                addMyLove(position);

            }
        });
        // Remove-from-favourites callback: obtainSongPath rebuilds the row's framed path into its
        // namePath, which is then compared byte for byte with the stored favourites; the first
        // match is deleted.
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int postion) {
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(postion);
                for (int i = 0; i < allMusic.size(); i++) {
                    if (Arrays.equals(mMusicPlayDataList.get(postion).getNamePath(), allMusic.get(i).getNamePath())) {
                        mLoveMusic_TY_Bis.deleteMusic(allMusic.get(i));
                        break;
                    }
                }

            }
        });
        // Favourites mode: taps play by stored path and long presses ask whether to delete.
        if (isMyPlay == 3) {
            mListView.setAdapter(mMusicLvAdapterForLove);
            // 列表点击监听
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                @Override
                public void singleClick(AdapterView<?> adapterView, View view, int position, long id) {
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
                    // A repeat tap on the current favourite toggles pause when mPosList is empty;
                    // when it has rows, a listed row shows the length alert and returns.
                    if (position == mCurrentPostion && isMcurrentPosChange) {
                        if (mPosList.size() > 0) {
                            for (int i = 0; i < mPosList.size(); i++) {
                                if (mPosList.get(i).equals(position) && mActivity != null && isAdded()) {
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
                        // If the tapped favourite has the playing entry's name, playForRing is
                        // sent instead of the stored path.
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                            if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                if (mediaManager != null) {
                                    mediaManager.playForRing();
                                }
                            } else {
                                playMusicOfLove(position);
                            }
                        } else {
                            playMusicOfLove(position);
                        }
                    }

                    // The highlight moves at once, since favourites are played by index.
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    //刷新显示
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove = false;
                    deleteSong(position);
                    return true;
                }
            });
        } else {
            mListView.setAdapter(mMusicListAdapter);
            // 列表点击监听
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                // Folder mode: a type 3 row opens that folder, any other row plays as a track.
                @Override
                public void singleClick(AdapterView<?> adapterView, View view, int position, long id) {
                    currentTime = 0;
                    if (3 == mMusicPlayDataList.get(position).getType()) {
                        //进入文件夹
                        mPosition = position;
                        enterFile(position);

                    } else {
                        // A tap on the current row toggles pause unless mPosList has rows, in
                        // which case a listed row shows the length alert.
                        if (position == mCurrentPostion) {
                            if (mPosList.size() > 0) {
                                for (int i = 0; i < mPosList.size(); i++) {
                                    if (mPosList.get(i).equals(position) && mActivity != null && isAdded()) {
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
                            // A non-empty playing name equal to the tapped row's name resumes with
                            // playM; otherwise the track is played by its path.
                            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                                if (!mCurrentMusicEntry.name.equals("")) {
                                    if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                        if (mediaManager != null) {
                                            mediaManager.playM();
                                        }
                                    } else {
                                        playMusic(position);
                                    }
                                } else {
                                    playMusic(position);
                                }
                            } else {
                                playMusic(position);
                            }
                        }

                        // The row becomes current at once, and isItemsongClick makes the next path
                        // event redraw its highlight.
                        mCurrentPostion = position;
                        isItemsongClick = true;
                    }
                }
            });
        }
        // list滚动监听
        if (isMyPlay != 3) {
            // Pages in more rows when the list comes to rest on its last row: the last child's
            // bottom must reach the list height minus one row, so with a 1000-pixel list and
            // 100-pixel rows it must be at 900 or lower.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (view.getLastVisiblePosition() == (mMusicListAdapter.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
                        //加载更多功能的代码
                        if (view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition()).getBottom()
                                >= (view.getHeight() - view.getChildAt(0).getHeight())) {
                            //加载更多功能的代码
                            if (!isInto) {
                                // After a cached listing was shown, the totals and loaded counts
                                // are first taken from its cache entry.
                                for (int i = 0; i < mALLlist.size(); i++) {
                                    if (mALLlist.get(i).getmString().equals(getPath().toString())) {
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
                            // Asks for more only when the device has more rows than are shown,
                            // every requested row has arrived and isAllowScoller is set: with 20
                            // rows in total and 9 shown and loaded, one batch is requested.
                            if (count > mMusicListAdapter.getCount() && (mMusicListAdapter.getCount() == (mMusicLoadedSum + mFileDownLoadedSum))) {
                                if (isAllowScoller) {
                                    downLoadingForCache();
                                    isAllowScoller = false;
                                }

                            }
                            isInto = true;
                        }
                        // Every row is shown: the bottom toast appears and further scrolling is
                        // allowed.
                        if (count == mMusicListAdapter.getCount()) {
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
        // Info Pager
        mMusicTitleText = (TextView) mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = (TextView) mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = (TextView) mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = (TextView) mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = (TextView) mInfoPager.findViewById(R.id.musicMimeTypeText);
        // Lyric Pager
        mLyricView = (LyricView) mLyricPager.findViewById(R.id.musicLyricView);

        // 填充图标内容
        mPagerList = new ArrayList<View>();
        mPagerList.add(mListPager);
        // One 10 by 10 indicator dot with an 8-pixel right margin per page; the first dot is drawn
        // pressed.
        for (int i = 0; i < mPagerList.size(); i++) {
            View iconView = new View(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(0, 0, 8, 0);
            iconView.setBackgroundResource(R.mipmap.indicator_normal);
            iconView.setLayoutParams(layoutParams);
            mll_indicators.addView(iconView);
        }
        mPagerAdapter = new MusicPagerAdapter(mPagerList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);

        // The root has no folder bytes; the storage label is the first path segment.
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        //路径名称
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        int isMyLove = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", Integer.valueOf(-1));
        // Mode 3 shows the fixed favourites title and hides the path and the up control.
        if (isMyLove == 3) {
            tv_filePath.setVisibility(View.INVISIBLE);
            tv_filePath1.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
            tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
        } else {
            tv_filePath.setText(getResources().getString(R.string.storage_tv));
        }
        return mMainView;
    }

    public void show() {
        // Prepares favourites mode: with no current entry the navigation buttons are disabled and
        // isNoNeed makes the first play press start row 0; a time text of zero also resets the
        // seek bar and sets isNoNeed.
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
     * 删除歌曲
     *
     * @param position Music在mMusicPlayDataListForLove中位置
     */
    private void deleteSong(final int position) {
        // Asks for confirmation before deleting the favourite at position; only the confirm button
        // changes data.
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
                        // The stored favourite is deleted first, playback moves on if it was
                        // playing, and the list row is removed last so position still points at it
                        // until then.
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));       //删除数据库数据

                        if (mCurrentMusicEntry != null) {       //删除的歌是否为当前播放的歌曲
                            if (mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())) {
                                // With other favourites left the next one plays, or row 0 after
                                // the last; with none left playback pauses, a blank entry is
                                // shown, and isStopForDeleteCurrentMusicEntry makes the next time
                                // event show zero.
                                if (mMusicPlayDataListForLove.size() > 1) {
                                    if (position < mMusicPlayDataListForLove.size() - 1) {
                                        playMusicOfLove(position + 1);      //播放列表的位置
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
                                    mPlayPauseButton
                                            .setBackgroundResource(R.mipmap.ic_music_pause_focused);
                                    mPlayPauseButton.setEnabled(false);

                                    isMcurrentPosChange = false;
                                }
                            }
                        }
                        mMusicPlayDataListForLove.remove(position);      //删除列表数据

                        if (mMusicPlayDataListForLove.size() == 0) {
                            mListView.setVisibility(View.INVISIBLE);
                            mll_nofile.setVisibility(View.VISIBLE);
                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);
                        } else {
                            mListView.setAdapter(mMusicLvAdapterForLove);       //刷新列表
                            // Keeps the highlight on the same song: deleting a row at or after it
                            // leaves the index, deleting one before it shifts it down, so deleting
                            // row 1 while row 3 plays highlights row 2.
                            if (position >= mCurrentPostion && mMusicPlayDataListForLove.size() != 1) {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();

                            } else {
                                if (mCurrentPostion != 0) {     //标记当前播放歌曲
                                    mCurrentPostion = mCurrentPostion - 1;
                                }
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
     * 添加歌曲到Love列表
     *
     * @param position Music在mMusicPlayDataList中位置
     */
    private void addMyLove(int position) {
        // Path bytes are the joined folder names, the 0x88 0x66 separator when below the root,
        // then the song's name bytes; for folders A, B and song s that is A 88 66 B 88 66 s.
        List<Byte> nameBytes = new ArrayList<>();
        if (mFileList.size() > 0) {
            nameBytes.addAll(mergeList(mFileList));
            nameBytes.add((byte) 0x88);
            nameBytes.add((byte) 0x66);
        }
        nameBytes.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(nameBytes, position);
    }

    /**
     * 用于获取path以便删除时作对比
     *
     * @param position Music在mMusicPlayDataList中位置
     */
    private void obtainSongPath(int position) {
        // Rebuilds the same path as addMyLove so deletion can compare it with the stored
        // favourites.
        List<Byte> nameBytes = new ArrayList<>();
        if (mFileList.size() > 0) {
            nameBytes.addAll(mergeList(mFileList));
            nameBytes.add((byte) 0x88);
            nameBytes.add((byte) 0x66);
        }
        nameBytes.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(nameBytes, position);
    }

    private void deletetoLove(List<Byte> temp, int position) {       //总大小 = 数组数 + 1('/') + 2(结束符0)
        byte b[] = new byte[temp.size() + 3];
        for (int i = 0; i < b.length; i++) {       //初始化所有byte
            if (i == 0) {
                b[i] = '/';
                continue;
            } else if (i < (b.length - 2)) {
                b[i] = temp.get(i - 1).byteValue();
            } else {
                b[i] = '\0';
            }
        }
        // Within 247 bytes the frame is stored on the row and a notice shown; a longer frame
        // leaves the row's namePath as it was.
        if (b.length <= 247) {
            mMusicPlayDataList.get(position).setNamePath(b);
            if (isAdded() && mActivity != null) {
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
     * 设置下载标志
     */
    private void downLoadingForCache() {
        // Pages one batch of three starting at the loaded count: folder rows with code 17 while
        // any remain, otherwise track rows with code 18.
        if (mediaManager != null) {
            if (mFileCount > mFileDownLoadedSum) {
                ModuleComm.sendRequestFile(mediaManager, (byte) 17, (byte) 3, mFileDownLoadedSum);
            } else {
                ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
            }
        }

        if (isInto) {
            iscacheChange = true;
        }
    }

    /**
     * 请求下载File
     */
    private void downLoadingFile(byte reqType) {
        // Folder batches use request 3 with the count; the batch handler counts replies that are
        // not type 4 as folder rows.
        sendRequestDevice((byte) 3, reqType);
    }

    /**
     * 请求下载Music
     */
    private void downLoadingMusic(byte reqType) {
        // Track batches use request 4, whose replies arrive as type 4 and raise mMusicLoadedSum.
        sendRequestDevice((byte) 4, reqType);
    }

    /**
     * 播放Music
     *
     * @param position Music在mMusicPlayDataList中位置
     */
    private void playMusic(final int position) {
        // Plays a folder-mode row by its full path, framed by the three-argument pack with request
        // 8; a frame over 247 bytes records the row in mPosList instead. "H" versions send a
        // command first and the request 50 ms later.
        final List<Byte> nameBytes = new ArrayList<>();
        if (mFileList.size() > 0) {
            nameBytes.addAll(mergeList(mFileList));
            nameBytes.add((byte) 0x88);
            nameBytes.add((byte) 0x66);
        }
        nameBytes.addAll(mMusicPlayDataList.get(position).getNameB());

        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("H")){
            //H版本先发送指令,延时50ms后再播放
            MCUComm.sendToAt(mediaManager,(byte) 95,(byte) 0x00);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pack(nameBytes,(byte) 8,position);
                }
            },50);
        }else{
            pack(nameBytes,(byte) 8,position);
        }
    }

    /**
     * 播放当前Music
     *
     * @param position      Music在musicListSong中位置
     * @param musicListSong Music列表
     * @param fileListSong  请求该Music的FileList
     */
    private void playMusicForCurrentSong(int position, List<MusicPlayData> musicListSong, List<List<Byte>> fileListSong) {
        // Builds the path from the given folder list instead of mFileList; mFileList decides only
        // whether the separator is added.
        List<Byte> nameBytes = new ArrayList<>();
        if (mFileList.size() > 0) {
            nameBytes.addAll(mergeList(fileListSong));
            nameBytes.add((byte) 0x88);
            nameBytes.add((byte) 0x66);
        }
        nameBytes.addAll(musicListSong.get(position).getNameB());
        pack(nameBytes,(byte) 8, position);
    }

    /**
     * 播放Love列表中的Music
     *
     * @param position Love列表中Music位置
     */
    private void playMusicOfLove(int position) {
        // Sends the frame stored on the favourite with request 8; that frame already has its '/'
        // and zero terminator from packtoLove.
        sendRequestDevice((byte) 8, mMusicPlayDataListForLove.get(position).getNamePath());
    }

    /**
     * Shows the path and clears mCurrentPostion, so callers set the highlight again afterwards.
     */
    private void setFilePath() {
        StringBuffer stringBuffers = getPath();
        tv_filePath.setText(stringBuffers.toString().trim());
        mCurrentPostion = -1;

    }

    /**
     * Joins the display names with '/': ["S", "Music", "Rock"] gives "S/Music/Rock", and the root
     * alone gives just the storage label.
     */
    private StringBuffer getPath() {
        StringBuffer stringBuffers = new StringBuffer();
        final int size = mFileStringList.size();
        for (int i = 0; i < size; i++) {
            if (i > 0 && i <= size - 1) {
                stringBuffers.append("/");
                stringBuffers.append(mFileStringList.get(i));
            } else {
                stringBuffers.append(mFileStringList.get(i));
            }
        }

        return stringBuffers;
    }

    /**
     * Same join without the storage label, for comparing with the device's path: ["S", "Music",
     * "Rock"] gives "Music/Rock", and the root gives an empty string.
     */
    private String getCurrentPath() {
        StringBuffer stringBuffers = new StringBuffer();
        if (mFileStringList.size() == 0) {
            return "";
        }
        final int size = mFileStringList.size();
        for (int i = 1; i < size; i++) {
            if (i > 1 && i <= size - 1) {

                stringBuffers.append("/");
                stringBuffers.append(mFileStringList.get(i));

            } else {

                stringBuffers.append(mFileStringList.get(i));
            }

        }
        return stringBuffers.toString();
    }

    /**
     * Opens the folder in the given row. The child's bytes are pushed onto mFileList at once, the
     * parent listing is cached if needed, and the display name is pushed afterwards; then either
     * the device is asked for the listing or a cached one is shown.
     */
    private void enterFile(int pos) {
        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;
        mMusicListAdapter.setBackPos(-1);
        mPosList.clear();
        mPosFileList.clear();
        List<Byte> namePath = mMusicPlayDataList.get(pos).getNameB();
        String name = mMusicPlayDataList.get(pos).getName();

        idForCacheConfig += 1;
        mFileList.add(namePath);


        List<Byte> list_forCache = mergeList(mFileList);
        // Length of the framed path, checked against the 247-byte limit before anything is cached
        // or sent.
        int packForLength = packFor(list_forCache);
        //是否命中同一个目录
        for (int i = 0; i < mALLlist.size(); i++) {
            // getPath still names the parent here: iscache says the parent is cached, isSameEntry
            // says an entry records the parent path plus this child's name.
            if (!mALLlist.get(i).getmString().equals("")) {
                if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                    iscache = true;
                }
            }

            if (mALLlist.get(i).getAllName().equals(getPath().toString() + "/" + mMusicPlayDataList.get(pos).getName())) {

                isSameEntry = true;
                if (iscache) {
                    break;
                }
            }
        }
        //是同一个目录
        if (!isSameEntry) {
            // Parent cached but child unknown: a stub entry holding only the child's full name is
            // added.
            if (iscache) {
                mMusicDataForCache = new MusicDataForCache();
                String allName = getPath().toString() + "/" + name;
                if (mMusicDataForCache.getAllName() != null) {
                    if (!mMusicDataForCache.getAllName().equals(allName)) {
                        mMusicDataForCache.setAllName(allName);
                        mALLlist.add(mMusicDataForCache);
                    }
                } else {
                    mMusicDataForCache.setAllName(allName);
                    mALLlist.add(mMusicDataForCache);
                }
            }
        }


        // Nothing cached yet: the parent's rows, totals and loaded counts are saved under the
        // parent path, with the child's full name as allName, provided the path fits.
        if (!isSameEntry) {
            if (!iscache) {
                //以前没缓存过
                if (packForLength <= 247) {
                    mMusicDataForCache = new MusicDataForCache();
                    List<MusicPlayData> list_add = new ArrayList<>();
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        list_add.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache.setAllData(list_add);
                    String string = getPath().toString();
                    mMusicDataForCache.setmString(string);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());

                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);

                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setMusicCount(mMusicCount);

                    String saveAllName = string + "/" + name;
                    if (mMusicDataForCache.getAllName() != null) {
                        if (!mMusicDataForCache.getAllName().equals(saveAllName)) {
                            mMusicDataForCache.setAllName(saveAllName);
                        }
                    } else {
                        mMusicDataForCache.setAllName(saveAllName);
                    }

                    mALLlist.add(mMusicDataForCache);
                }

            }
        }


        // The display name is pushed only now, so the cache checks above saw the parent path.
        mFileStringList.add(mMusicPlayDataList.get(pos).getName());
        if (packForLength <= 247) {
            setFilePath();

        }
        // Too long to send: an alert shows, and since mPosFileList was cleared at the top of this
        // method, both stacks are popped back to the parent and the row is recorded.
        if (packForLength > 247) {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    boolean isHave = false;
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if (mPosFileList.get(i).equals(pos)) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave) {
                        return;
                    }
                } else {
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(pos);
                }
                setFilePath();
            }
        } else {
            // New folder: the path goes out with op 0x00, "haveDataforTY" 0 arms the five-second
            // timeout that the count event cancels, and the dialog shows while the batches come
            // in.
            if (!isSameEntry) {
                pack(list_forCache, (byte) 0x00, pos, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);

                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(-1);
                handler_at.postDelayed(myRunnableForAt, 5000);

            } else {


                // Known folder: the device is told the path and the rows come from the cache;
                // isInto false makes the scroll listener reload the counts from that entry.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                // Among entries with a non-empty path, the last one equal to the new path wins.
                for (int i = 0; i < mALLlist.size(); i++) {
                    if (!mALLlist.get(i).getmString().equals("")) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                        }
                    }
                }
                List<MusicPlayData> cachedMusic = mALLlist.get(backPos).getAllData();
                if (cachedMusic.size() != 0) {
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(cachedMusic);

                    // Finds the playing song in the restored rows with the same prefix rules as
                    // the up control.
                    int size = mMusicPlayDataList.size();
                    for (int i = 0; i < size; i++) {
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
                    // Marks the folder row whose name appears in the device's current path.
                    if (mMusicPlayDataList.size() > 0 && currentPathDataEvent != null) {

                        for (int j = 0; j < mMusicPlayDataList.size(); j++) {

                            if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(j).getName()) && mMusicPlayDataList.get(j).getType() == 3) {
                                mMusicListAdapter.setBackPos(j);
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

        // Scratch flags reset for the next call.
        iscache = false;
        isSameEntry = false;

    }

    /**
     * Sends the path of the given folder list with op 0x00 and resets the highlight and flags so
     * the next batch replaces the list.
     */
    private void enterFile(List<List<Byte>> list) {
        mPosList.clear();
        mPosFileList.clear();
        pack(mergeList(list), (byte) 0x00);
        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();
    }

    private void inFormDirectory(List<List<Byte>> list) {
        // Sends the framed joined path with op 0x16.
        packofCache(mergeList(list), (byte) 0x16);
    }


    /**
     * Frames the bytes like pack and sends them without the 247-byte check.
     */
    private void packofCache(List<Byte> list, byte opType) {

        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];
        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }

        sendPathForCache(data, opType);

    }

    private void sendPathForCache(byte[] data, byte currentOp) {
        sendRequestDevice(currentOp, data);
    }

    /**
     * Copies the boxed bytes into a primitive array of the same length, in list order.
     */
    private static byte[] toBytes(List<Byte> list) {
        int len = list.size();
        byte[] result = new byte[len];

        int i = 0;
        for (final byte b : list) {
            result[i++] = b;
        }

        return result;
    }

    /**
     * Frames the path as '/', its bytes and two zero bytes, so n bytes become n + 3: [a, b] gives
     * 2F a b 00 00. Frames over 247 bytes, that is over 244 path bytes, are not sent and an alert
     * shows.
     */
    private void pack(List<Byte> list, byte mode) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }
        //做长度限制 长度限制为247
        if (data.length <= 247) {
            sendRequestDevice(mode, data);
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }

    }


    /**
     * Returns the list size plus 3, the length pack would produce; the array filled here does not
     * affect the result.
     */
    private int packFor(List<Byte> list) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }


        return data.length;
    }

    /**
     * Frames and sends like pack; on an over-long frame it also pops both path stacks the first
     * time and records the folder row in mPosFileList.
     */
    private void pack(List<Byte> list, byte mode, int pos, String note) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }
        //做长度限制 长度限制为247
        if (data.length <= 247) {
            sendRequestDevice(mode, data);

        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    boolean isHave = false;
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if (mPosFileList.get(i).equals(pos)) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave) {
                        return;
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
     * Frames and sends like pack; on an over-long frame the row is added to mPosList so tapping it
     * while current shows the alert.
     */
    private void pack(List<Byte> list, byte mode, int pos) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }
        //做长度限制 长度限制为247
        if (data.length <= 247) {
            sendRequestDevice(mode, data);

        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();

                mPosList.add(pos);
            }
        }

    }

    /**
     * Frames the path like pack and, within 247 bytes, stores the frame on the row and adds the
     * row to the favourites database; a longer frame shows an alert and adds nothing.
     */
    private void packtoLove(List<Byte> list, int i) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int j = 0; j < data.length; j++) {
            if (j == 0) {
                data[j] = 0x2f;
            } else if (j < data.length - 2) {
                data[j] = list1.get(j - 1);
            } else {
                data[j] = (byte) 0x00;
            }
        }


        //做长度限制 长度限制为247
        if (data.length <= 247) {
            mMusicPlayDataList.get(i).setNamePath(data);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(i));

        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }

    }

    /**
     * Concatenates the name lists with 0x88 0x66 between neighbours and none after the last: [[a,
     * b], [c]] gives a b 88 66 c, and an empty list gives an empty result.
     */
    private List<Byte> mergeList(List<List<Byte>> lst) {

        List<Byte> list = new ArrayList<>();
        final int size = lst.size();
        for (int i = 0; i < size; i++) {
            list.addAll(lst.get(i));
            // 各级目录名之间插入分隔符 0x88 0x66
            if (size > 0 && i < size - 1) {
                list.add((byte) 0x88);
                list.add((byte) 0x66);
            }
        }

        return list;

    }

    /**
     * Toggles on the last reported play state.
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


    /**
     * Sends request 7 with 0 and marks the next batch to replace the list.
     */
    private void enterUpFile() {
        sendRequestDevice((byte) 0x07, (byte)
                0x00);
        isFileChang = true;
        isUp = false;
    }

    /**
     * The flags are set only when the request could be sent.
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
     * Both overloads drop the request while the media manager is null.
     */
    private void sendRequestDevice(byte request, byte data) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, request, data);
        }
    }

    private void sendRequestDevice(byte request, byte[] data) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, request, data);
        }
    }

    /**
     * Places the note image over the row: with row 7 while row 4 is first visible and rows 120
     * pixels high, its top margin is 360.
     */
    private void addMusicAnimation(final View itemView, int curItemIndex) {
        final int selectedPos = curItemIndex - mListView.getFirstVisiblePosition();
        final int animationTopY = selectedPos * itemView.getHeight();
        final ImageView animationImage = new ImageView(mActivity);
        RelativeLayout.LayoutParams animationImageLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        animationImageLP.setMargins(0, animationTopY, 0, 0);
        animationImage.setLayoutParams(animationImageLP);
        animationImage.setBackgroundResource(R.mipmap.c_e);
        animationImage.setVisibility(View.GONE);

        mll_music.addView(animationImage);

        startMusicAnimation(animationImage, curItemIndex);
    }

    /**
     * Moves the image from its row down to the list bottom over 800 ms at constant speed, then
     * removes it and selects position + 1, a one-based index, on the device.
     */
    private void startMusicAnimation(final View animView, final int position) {

        final int height = mListView.getHeight() - animView.getBottom();
        ValueAnimator mValueAnimator = new ValueAnimator();
        mValueAnimator.setObjectValues(new PointF(0, 0));
        mValueAnimator.setTarget(animView);
        mValueAnimator.setDuration(800);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = 0;
                point.y = fraction * height;
                return point;
            }
        });
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 这个监听器，监听动画过程中，每个时刻的状态。
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                animView.setTranslationY(pointF.y);//不断改变translationY
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            // 这个监听器，监听动画的开始与结束
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup parent = (ViewGroup) animView.getParent();
                if (parent != null) {
                    parent.removeView(animView);
                }
                animView.setVisibility(View.GONE);
                if (mediaManager != null) {
                    mediaManager.selectMusic(position + 1);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animView.setVisibility(View.VISIBLE);
            }
        });
        mValueAnimator.start();
    }

	/**
	 * Handles a missing-song report in mode 3: the favourite at mPositionForLove is deleted from
	 * the database, the list is reloaded from it, and the next one to play is chosen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void isExistEventLiseter(IsExistEvent event) {
		boolean isExist = event.isExist();
		if (isExist) {
			int ty_b03mode = SharedPreferencesUtil.getint(mActivity,
					"currentMode_ty_b03", -1);
			if (ty_b03mode == 3) {
				showToast(getResources().getString(R.string.song_no_exsit));
				mLoveMusic_TY_Bis
						.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
				List<MusicPlayData> allMusic = mLoveMusic_TY_Bis
						.getAllMusic();
				if (allMusic.size() > 0) {
					mMusicPlayDataListForLove.clear();
					mMusicPlayDataListForLove.addAll(allMusic);
					mListView.setAdapter(mMusicLvAdapterForLove);
					mMusicLvAdapterForLove.notifyDataSetChanged();
					// After previous, play steps back one row, or to the last row if previous had
					// landed on row 0; otherwise the same index now holds the following song. An
					// index equal to the new size wraps to 0: with five favourites and row 4
					// missing, four rows remain and row 0 plays.
					if(isFirstSongNotExsist && isPrevious){
						mPositionForLove=mMusicPlayDataListForLove.size()-1;
						isFirstSongNotExsist=false;
					}else if(isPrevious){
						mPositionForLove=mPositionForLove-1;
					}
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
					// No favourites left: the list is hidden, the empty panel shown and every
					// transport button disabled.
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
	/**
	 * A stop report sets the row animation, play button and note image to their paused look.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onStopMusicEvent(StopMusicEvent event) {
		isStop = event.isStopped();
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

		// A successful scan outside mode 3 reloads the root with the same sequence as loadData,
		// without checking the source flags.
		if (mediaManager == null)
			mediaManager = mActivity.getMediaManager();
		isSucess = event.isSucess();
		if (isSucess) {
			int ty_b03mode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
			    if (ty_b03mode != 3) {
					mMode = mActivity.getmMode();
					if (mMode != 0 && mMode != -1 && mMode != 5) {
						MCUComm.senMusicInputMode(mediaManager, (byte)mMode);
					}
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
							handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,1000*5);
						}
					},2000);

					SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);

				}
		}
	}
	/**
	 * Updates the time display and seek bar, then uses the time to find track ends: in mode 3 the
	 * favourites list advances by itself, while in folder mode a seek that reaches an end moves to
	 * the next or previous track.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCurrentTimeChangEvent(CurrentTimeDataEvent event) {
		// The first event after opening in mode 3 is skipped; after deleting the last playing
		// favourite the time shows zero instead.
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
		isStopForDeleteCurrentMusicEntry=false;
		int ty_b03mode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
		    if (ty_b03mode == 3) {
				// Time equal to the duration: a fast-forward that reached the end plays the next
				// favourite, wrapping at the end, and the controls are enabled again either way.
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
					// One second before the end without fast-forward, the device is paused and the
					// next favourite started, wrapping after the last: with a duration of 200 that
					// happens at 199.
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
						// A rewind that reaches 0 makes total_time minus the time equal
						// total_time, so the previous favourite plays, wrapping from row 0 to the
						// last.
						if(total_time - event.getCurrentTime() == total_time && total_time != 0 ) {
							mBackButton.setBackgroundResource(R.mipmap.back);
							isSureForBack = true;
							isBacking=false;
							if(mMusicPlayDataListForLove.size() > 1){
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
				// Folder mode acts only while a seek button is held: fast-forward reaching the end
				// sends nextM, rewind reaching 0 sends previousM, and the controls are enabled
				// again.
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
										ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 0x03, mMusicLoadedSum);
										}
									}
							isPlayEnd = true;
						}
					}
				}
			}
	}
	/**
	 * Stores the reported state, keeps isPlaying true while a seek is held, and redraws from the
	 * reported value.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMusicUIChangedListenerEvent(CurrentStateEvent event) {
		isPlaying = event.isPlaying();
		SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTY_B03", isPlaying);
		if(!isSure){
			isPlaying=true;
		}
		if(!isSureForBack){
			isPlaying=true;
		}
		updateStateChanged(event.isPlaying());
	}
	/**
	 * Stores the new entry, takes its duration as total_time and redraws the song details.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent event) {
		if (posForswitch && iSmyLove  && !postoLove) {
			mCurrentMusicEntry = null;
		} else {
			mCurrentMusicEntry = event.getEntry();
			total_time = mCurrentMusicEntry.duration;
			refreshUIWidget(event.getEntry());
		}
		posForswitch = false;
	}

    // Handles a batch of entries from the device: merges it into the list, marks collected
    // tracks and decides which download request to send next.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
        List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();
        // An empty batch ends loading and closes the dialog.
        if (musicPlayDatas.size() == 0) {
            isDataRecevie = false;
            closeDialog();
        } else {
            isAllowScoller = true;
            // Type 4 batches count as tracks; others count as folders unless isUp is set.
            if (4 == event.getType()) {
                mMusicLoadedSum += musicPlayDatas.size();
            } else if (!isUp) {
                mFileDownLoadedSum += musicPlayDatas.size();
            }

            // After a folder change the batch replaces the rows; otherwise it is appended.
            if (!isFileChang) {
                mMusicPlayDataList.addAll(musicPlayDatas);
                // Marks rows that are favourites by name. mViewName keeps growing over the batch,
                // so the step depends on the matches so far: one marks every row with that name,
                // two marks the first row of each name, three marks the last three rows, more
                // marks nothing further.
                if (4 == event.getType()) {
                    List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic(); //all collected music
                    List<String> mViewName = new ArrayList<>();
                    for (MusicPlayData t : musicPlayDatas) {
                        for (MusicPlayData t1 : allMusic) {
                            if (t.getName().equals(t1.getName())) {
                                mViewName.add(t.getName());
                            }
                        }
                        if (mViewName.size() == 1) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                }
                            }
                        } else if (mViewName.size() == 2) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(1).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (mViewName.size() == 3) {
                            //last three
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            } else {
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(musicPlayDatas);
                // Same favourite marking as in the append branch above.
                if (4 == event.getType()) {
                    List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic(); //all collected music
                    List<String> mViewName = new ArrayList<>();
                    for (MusicPlayData t : musicPlayDatas) {
                        for (MusicPlayData t1 : allMusic) {
                            if (t.getName().equals(t1.getName())) {
                                mViewName.add(t.getName());
                            }
                        }
                        if (mViewName.size() == 1) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                }
                            }
                        } else if (mViewName.size() == 2) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(1).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (mViewName.size() == 3) {
                            //last three
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            }
            // If the folder shown is the device's current folder, the row named like the playing
            // entry is highlighted and scrolled into view.
            if (currentPathDataEvent != null && mMusicPlayDataList.size() > 0) {
                boolean flagPath = getCurrentPath().equals(currentPathDataEvent.getPath());
                if (flagPath) {
                    int size = mMusicPlayDataList.size();
                    for (int i = 0; i < size; i++) {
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
            // Chooses the next request from the totals: folder rows until all have arrived, then
            // tracks, each batch being the remainder when three or fewer are left and three
            // otherwise.
            if (mFileCount > 0) {  // there are directories
                // With 7 to 51 folders the chain of offset checks matches one branch for each
                // total, each asking for three: with 10 folders and 3 loaded, 10 − 6 = 4 matches
                // and 3 more are asked for, then 3, then the last 1.
                if (mFileCount > 6 && mMusicPlayDataList.size() >= 3 && mFileCount <= 51) {
                    if (mFileCount - mFileDownLoadedSum <= 3) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        }
                        // With every folder in, tracks follow under the same rules as the
                        // no-folder block below.
                        if (mFileCount == mFileDownLoadedSum) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                if (mMusicCount > 6 && isOK) {// > 6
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
                                        // Over 51 tracks: three at a time until at most three are
                                        // left, or, above 200 tracks, once 196 are loaded; the
                                        // request sent then is the last one, since isOK turns
                                        // false.
                                        downLoadingMusic((byte) 3);
                                        if (mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0 || mMusicCount > 200 && mMusicLoadedSum >= 196) {//if at most 3 are left, or enough has been loaded, stop
                                            isOK = false;
                                        }
                                    }
                                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                                    if (mMusicCount - mMusicLoadedSum != 0) {
                                        if (mMusicCount - mMusicLoadedSum < 3 && mMusicCount - mMusicLoadedSum != 0) {
                                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                        } else {
                                            if (mMusicCount - mMusicLoadedSum != 0)
                                                downLoadingMusic((byte) 3);
                                        }
                                    }
                                } else if (mMusicCount <= 3) {
                                    if (mMusicCount - mMusicLoadedSum != 0) {
                                        downLoadingMusic((byte) mMusicCount);
                                    }
                                }
                            }
                        }
                    } else if (mFileCount - 3 > 3 && mFileCount - 3 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (3));
                    } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (3));
                    } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (3));
                    } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (3));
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
                    // Over 51 folders only folder rows are requested here, three at a time while
                    // isOK holds, stopping when at most three remain or, above 100 folders, once
                    // 96 are loaded; tracks are left to scroll paging.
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
                            if (mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum >= 0 || mFileCount > 100 && mFileDownLoadedSum >= 96) {//if at most 3 are left, or enough has been loaded, stop
                                isOK = false;
                            }
                        }
                    }
                } else if (mFileCount <= 6 && mFileCount > 0) {
                    // Up to 6 folders: the first batch was 3, so the remainder is mFileCount − 3;
                    // with 5 folders the second request asks for 2.
                    if (mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum != 0) {
                        downLoadingFile((byte) (mFileCount - 3));
                    } else if (mMusicCount > 0) {//download music
                        // Every folder is in: tracks follow, by the same size classes as the
                        // no-folder block.
                        if (mMusicCount > 6 && isOK) {// > 6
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
                                    if (mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0 || mMusicCount > 200 && mMusicLoadedSum >= 196) {//if at most 3 are left, or enough has been loaded, stop
                                        isOK = false;
                                    }
                                }
                            }
                        } else if (mMusicCount <= 6 && mMusicCount > 3) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                if (mMusicCount - mMusicLoadedSum <= 3) {
                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else {
                                    downLoadingMusic((byte) 3);
                                }
                            }
                        } else if (mMusicCount <= 3) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                downLoadingMusic((byte) mMusicCount);
                            }
                        }
                    }
                }
            }
            // No folders: tracks only, the count event having already asked for the first batch.
            if (mFileCount == 0 && mMusicCount > 0) {
                if (mMusicCount > 6 && isOK) {// > 6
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
                            if (mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0 || mMusicCount > 200 && mMusicLoadedSum >= 196) {//if at most 3 are left, or enough has been loaded, stop
                                isOK = false;
                            }
                        }
                    }
                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                    if (mMusicCount - mMusicLoadedSum != 0) {
                        if (mMusicCount - mMusicLoadedSum <= 3) {
                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                        } else {
                            downLoadingMusic((byte) 3);
                        }
                    }
                }
            }
            // Rows are present, so the list shows and the next batch appends.
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            isFileChang = false;
            // With over 51 folders the dialog closes once exactly 51 folder rows are in, which
            // batches of three reach.
            if (mFileCount > 51) {
                if (mFileDownLoadedSum == 51) {
                    closeDialog();
                }
            } else if (mFileCount <= 51 && mMusicCount <= 196) {
                // Otherwise it closes when all rows or all but three are in: with 10 folders and 5
                // tracks, at 12 or 15. The playing row and the folder on the device's path are
                // then marked.
                if (mFileDownLoadedSum + mMusicLoadedSum == (mFileCount + mMusicCount) - 3 || mFileDownLoadedSum + mMusicLoadedSum == (mFileCount + mMusicCount)) {
                    closeDialog();
                    if (currentPathDataEvent != null) {
                        if (mMusicPlayDataList.size() > 0) {
                            boolean flagPath = getCurrentPath().equals(currentPathDataEvent.getPath());
                            if (flagPath) {
                                int size = mMusicPlayDataList.size();
                                for (int i = 0; i < size; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                        mMusicListAdapter.setSelectItem(i);
                                        setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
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
            } else {
                // With more than 196 tracks the dialog closes once over 196 are loaded, and the
                // playing row is highlighted.
                if (mMusicLoadedSum > 196) {
                    closeDialog();
                    if (currentPathDataEvent != null) {
                        if (mMusicPlayDataList.size() > 0) {
                            boolean flagPath = getCurrentPath().equals(currentPathDataEvent.getPath());
                            if (flagPath) {
                                int size = mMusicPlayDataList.size();
                                for (int i = 0; i < size; i++) {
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
                }
            }
            mMusicListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the scanning dialog once, shown on creation and not cancellable by touch or back.
     * Each back press shows a toast and raises isPoint, and once it passes 2 the dialog closes.
     * Later calls show it again if hidden.
     */
    private void openDialog(){
        if (mProgressDialog==null){
            mProgressDialog = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe),
                    getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
        }else if(!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }

    /**
     * An empty-data report closes the sync dialog and tells the user there are no favourites.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent event){
        if(event.isDataEmpty()){
            closeDialogForSyn();
            if (mActivity!=null && isAdded()) {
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
     * Sync dialog, created once and cancellable with back.
     */
    private void openDialogForSyn(){
        if (mProgressDialogForSyn==null){
            mProgressDialogForSyn = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe),
                    getResources().getString(R.string.syn));
            mProgressDialogForSyn.setCancelable(true);
            mProgressDialogForSyn.setCanceledOnTouchOutside(false);
        }
        mProgressDialogForSyn.show();
    }



    public void closeDialogForSyn() {
        if(mProgressDialogForSyn == null)
            return;
        if(mProgressDialogForSyn.isShowing())
            mProgressDialogForSyn.dismiss();
    }



    /**
     * Returns when no dialog was created; otherwise dismisses it if showing.
     */
    public void closeDialog() {
        if(mProgressDialog == null)
            return;
        if(mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        isOpen = false;
    }

    /**
     * Zeroes the totals and loaded counts before a new folder's numbers are used.
     */
    private void recycleCount(){
         mFileCount = 0;
         mFileDownLoadedSum = 0;
         count = 0;
         mMusicCount = 0;
         mMusicLoadedSum = 0;
    }

    /**
     * Starts a folder's download from its totals. Both timeout flags are set to 1 and their
     * runnables removed, then the first batch is asked for: request 1 for min(folders, 3) when
     * there are folders, otherwise request 2 for min(tracks, 3). A zero total shows the empty
     * panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent fileAndMusicCountEvent){
        recycleCount();
        if (fileAndMusicCountEvent==null){
            isGetCount=true;
        }else {
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 1);
            handler_at.removeCallbacks(myRunnableForAt);
            SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 1);
            handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);
            isUp = false;
            mFileCount = fileAndMusicCountEvent.getFileCount();
            mMusicCount = fileAndMusicCountEvent.getMusicCount();

            count = mFileCount + mMusicCount;
            if(count != 0){
                if(mFileCount > 0){
                    if(mFileCount > 6){
                        sendRequestDevice((byte) 1, (byte) 3);
                    }else if(mFileCount >= 3 && mFileCount <= 6){
                        sendRequestDevice((byte) 1, (byte) 3);
                    }else if(mFileCount < 3 ){
                        sendRequestDevice((byte) 1, (byte) mFileCount);
                    }
                }
                if(mFileCount == 0){
                    if(mMusicCount > 0){
                        if(mMusicCount > 6){
                            sendRequestDevice((byte) 2, (byte) 3);
                        }else if(mMusicCount > 3 && mMusicCount <=6){
                            sendRequestDevice((byte) 2, (byte) 3);
                        }else if(mMusicCount<=3 ){
                            sendRequestDevice((byte) 2, (byte) mMusicCount);

                        }
                    }
                }
            }else {
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
        // From here on the path handler finds the playing row by name instead of by the device's
        // index.
        isFirst = false;
    }


    /**
     * An unsupported-song report shows a one-second alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent isSupportEvent ){
        if(isSupportEvent.isSupport()){
            if (mActivity!=null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.Song_not_support))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1000)
                        .show();
            }

        }
    }



    /**
     * Keeps the device's path and moves the highlight. When the entry's name is empty, a row is
     * selected and the mode is not 3, the highlight moves by whichever flag is pending; otherwise
     * the flags are cleared and the song is looked up by name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent mcuCurrentPathData ){
        if (mcuCurrentPathData!=null){
            currentPathDataEvent=mcuCurrentPathData;
            if (mCurrentMusicEntry!=null && mCurrentMusicEntry.name!=null){
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1)!=3){
                    // Next with every row loaded and not on the last: down one; with 2 folders and
                    // 5 tracks, row 4 becomes 5.
                    if( isNext & mMusicPlayDataList.size()==mFileCount+mMusicCount && mCurrentPostion !=(mFileCount+mMusicCount-1)){
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);
                        isNext=false;
                    }else if(isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion == (mFileCount + mMusicCount - 1)){
                        // Next on the last row of a full list loops to mFileCount, the first
                        // track: row 6 becomes 2 in that example.
                        mMusicListAdapter.setSelectItem(mFileCount);//循环播放
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mCurrentPostion);
                        isNext=false;
                    }else if( isNext & mMusicPlayDataList.size()!=(mFileCount+mMusicCount)  && mCurrentPostion !=mMusicPlayDataList.size()-1){
                        // Next with rows still on the device and not on the last loaded row: down
                        // one.
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);
                        isNext = false;

                    }else if( isNext & mMusicPlayDataList.size()!=(mFileCount+mMusicCount)  && mCurrentPostion==mMusicPlayDataList.size()-1) {
                        // Next on the last loaded row: the following batch is asked for from
                        // mMusicLoadedSum.
                        if (mediaManager != null) {
                            ModuleComm.sendRequestFile(mediaManager,
                                    (byte) 18,
                                    (byte) 3,
                                    mMusicLoadedSum);
                        }

                        if (mHandler != null) {
                            // The 800 ms delay gives the requested batch time to be appended. The
                            // runnable reads row mCurrentPostion + 1 and does nothing if that entry
                            // has not arrived by then.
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
                                    mCurrentPostion = mCurrentPostion + 1;
                                    setSelection(mCurrentPostion);
                                    isNext = false;
                                }
                            }, 800);
                        }
                    } else if(isPreviousong)  {
                        // Previous: up one row.
                        mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                        mCurrentPostion = mCurrentPostion - 1;
                        isPreviousong=false;
                    }else if(isItemsongClick){
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                        isItemsongClick=false;
                    }else if(isPlayEnd){
                        // End of track: 800 ms later the highlight moves down one, or loops from
                        // the last row to mFileCount.
                        if(mHandler!=null) {
                            mHandler.postDelayed((new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurrentPostion != mFileCount + mMusicCount - 1) {//pcur!=psum
                                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                        mCurrentPostion = mCurrentPostion + 1;
                                        setSelection(mCurrentPostion);
                                    } else
                                    {   mMusicListAdapter.setSelectItem(mFileCount);//循环播放
                                        mMusicListAdapter.notifyDataSetChanged();
                                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                                        mCurrentPostion = mFileCount;
                                        setSelection(mFileCount);
                                    }
                                    isPlayEnd = false;
                                }
                            }), 800);
                        }
                    }

                }else {
                    isNext=false;
                    isPreviousong=false;
                    isItemsongClick=false;
                    isPlayEnd=false;
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1)!=3){
                        // Before the first count event the device's one-based index picks the row:
                        // index 5 selects row 4.
                        if (isFirst){
                            if(mListView!=null && mMusicListAdapter!=null){
                                mListView.setSelection(mCurrentMusicEntry.index-1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index-1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }

                        }else {
                            // Afterwards the row is found by name when the folder shown is the
                            // device's folder.
                            if(mMusicPlayDataList.size()>0  && getCurrentPath().equals(currentPathDataEvent.getPath())){
                                for(int i=0,size=mMusicPlayDataList.size();i<size;i++){
                                    if(mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)){
                                        mCurrentPostion = i;
                                        mMusicListAdapter.setSelectItem(i);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(mCurrentPostion);
                                        break;
                                    }
                                }
                            }
                            // The playing song is the last loaded row while more remain: the next
                            // batch is asked for and the row scrolled into view again after 800
                            // ms.
                            if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion!=-1 && mMusicPlayDataList.size()!=(mFileCount+mMusicCount) ){
                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager,
                                            (byte) 18,
                                            (byte) 3,
                                            mMusicLoadedSum);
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
                            // A song not found here clears the highlight.
                            if (mCurrentPostion==-1){
                                mMusicListAdapter.setSelectItem(mCurrentPostion);
                                mMusicListAdapter.notifyDataSetChanged();
                            }

                        }
                    }else {
                        // Mode 3: when the device path matches getCurrentPath, the favourite is
                        // found by name; rows passed before a match set -1, and a match keeps its
                        // index.
                        if(mMusicPlayDataListForLove.size()>0 && getCurrentPath().equals(currentPathDataEvent.getPath())){
                            for(int i=0,size=mMusicPlayDataListForLove.size();i<size;i++){
                                if(mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)){
                                    mCurrentPostion = i;
                                    mMusicLvAdapterForLove.setSelectItem(i);
                                    mMusicLvAdapterForLove.notifyDataSetChanged();
                                    break;
                                }else {
                                    mCurrentPostion=-1;
                                }
                            }
                            if (mCurrentPostion==-1){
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
     * Sets the play button, note rotation and row animation of whichever adapter the stored mode
     * selects.
     */
    private void updateStateChanged(boolean isPlaying){
        if (isPlaying){
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1)==3){
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            }else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }

        }else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1)==3){
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            }else {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }
    /**
     * One turn every 1.2 s, repeated without end; a running spinner is ended and started again.
     */
    private void startLoadingAnimation(View mLoading) {
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(mLoading, "rotation", 0f, 360f);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(Animation.INFINITE);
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
     * Replaces the text of the shared toast and shows it.
     */
    public void showToast(String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * Builds a new ten-second rotation, starts it and seeks to the saved currentTime, so the note
     * resumes its angle: 2500 ms saved gives a quarter turn, 90 degrees.
     */
    private void startRotatoAnimation(View view) {


        if (animator != null)
            animator.cancel();
        animator = null;
        animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (animator.isRunning())
            animator.end();
        animator.start();
        animator.setCurrentPlayTime(currentTime);
    }

    /**
     * Saves the play time if running and cancels, which leaves the view at its current angle;
     * animator then holds a fresh, cancelled animator not bound to the view.
     */
    private void stopRotatoAnimation() {

        if (animator != null && animator.isRunning())
            currentTime = animator.getCurrentPlayTime();
        if (animator != null)
            animator.cancel();
        animator = null;
        animator = ObjectAnimator.ofFloat(Integer.valueOf(R.id.iv_rotato), "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.cancel();
    }

    // Scrolls the list so that the item at the given position is shown
    private void setSelection(int position) {
        // Before the list has children, a plain setSelection is used.
        if (mListView.getChildAt(0) != null) {
            // A row at or past the last visible one is placed as the bottom row: the offset
            // reduces to list height minus one row height, so a 1000-pixel list with 100-pixel
            // rows puts its top at 900.
            if (position >= mListView.getLastVisiblePosition()) {
                int visibleItem = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                int offset = mListView.getHeight() - mListView.getChildAt(0).getHeight() * visibleItem;
                offset += mListView.getChildAt(0).getHeight() * (visibleItem - 1);
                mListView.setSelectionFromTop(position, offset);
            } else if (position == 0) {
                mListView.setSelection(position);
            } else {
                // A visible row keeps its slot: with row 3 first visible, row 5 and 100-pixel
                // rows, its top is set to 200.
                int offset = position - mListView.getFirstVisiblePosition();
                if (offset < 0) {
                    offset = 0;
                }
                offset = 0 + mListView.getChildAt(0).getHeight() * offset;
                mListView.setSelectionFromTop(position, offset);
            }
        } else {
            mListView.setSelection(position);
        }
    }

    /**
     * Copies the entry into the detail texts and sets the seek bar maximum to its duration, so
     * progress set from time events is measured against it.
     */
    private void refreshUIWidget(MCUMusicData.MusicEntry currentMusicEntry) {

        mMusicTitleText.setText(currentMusicEntry.title);
        mMusicArtistText.setText(currentMusicEntry.artist);
        mMusicAblumText.setText(currentMusicEntry.album);
        mMusicGenreText.setText(currentMusicEntry.genre);
        mMusicMimeTypeText.setText(currentMusicEntry.mimeType);
        mMusicNameText.setText(currentMusicEntry.name);
        mArtistNameText.setText(currentMusicEntry.artist);
        mDurationText.setText(Utils.showMusicTime(currentMusicEntry.duration));
        this.mSeekBar.setMax(currentMusicEntry.duration);
        Log.e("RemoteMusicFragment", "onMaxTime: " + currentMusicEntry.duration);

    }

    /**
     * Creates a blank entry when none is current so the texts can be filled, and resets the time
     * texts and highlight.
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
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.soundsetting_menu, menu);
        mMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Menu items go to the host activity together with the inflated menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mActivity.menuItemSelected(mMenu, item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts a phone-stream volume to the 0–80 scale using the stored maximum: 15 with a maximum
     * of 31 gives 38.7, shown and stored as 38.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        float v = event.getCurrentVomlue() * 80f / SharedPreferencesUtil.getint(mActivity, "maxVolume", 31).intValue();
        mVolumeSeekBar.setProgress((int) v);
        musicVolume = (int) v;
        volume_text_show_tv.setText(getVolumeText((int) v));
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
    }

    /**
     * Takes the volume as given, without scaling or storing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent event) {
        int volume = event.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
    }
    private String getVolumeText(int v){
        return "Volume:"+v;
    }

    /**
     * Unmutes on the device, resets the icon and posts the new state.
     */
    private void cancelMute() {
        isMute = false;
        MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0x00);
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        postMuteEvent(isMute);
    }

    /**
     * Sets the local mute state and icon from the event without sending anything: isMuted() true
     * shows the open icon and clears isMute, false shows the closed icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent event) {
        if (event.isMuted()) {
            if (isMute) {
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        } else {
            if (!isMute) {
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        }
    }

    /**
     * Posts the state on EventBus for other subscribers.
     */
    public void postMuteEvent(boolean isMute) {
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }

}
