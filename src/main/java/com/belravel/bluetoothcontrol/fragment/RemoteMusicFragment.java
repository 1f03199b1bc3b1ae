/*
 * Drives a remote player's music screen. It asks the connected device, through
 * MediaServiceManager, ModuleComm and MCUComm, for folder totals and listings, fills the list from
 * EventBus batches three entries at a time, and keeps the mini player, seek bar, rotating cover
 * and lyric page in step with the entry, time and state events the device sends. Entering a folder
 * appends its name to mFileList and mFileStringList, which are joined into a framed path request.
 * Going back pops both lists and restores the parent listing cached in mALLlist under its path
 * string. Favourites play by path frames stored in LoveMusic_TY_Bis.
 */
package com.belravel.bluetoothcontrol.fragment;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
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
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEventForLove;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMusicEntryChangedListenerEvent;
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
import com.belravel.bluetoothcontrol.lyric.LyricDownloadManager;
import com.belravel.bluetoothcontrol.lyric.LyricView;
import com.belravel.bluetoothcontrol.lyric.lyricinterface.LyricResultInterface;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.DataReceveEvent;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.modleManager.MusicReceveEvent;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Remote music screen with pages for the list, the track info and the lyrics, plus transport
 * controls driven through MediaServiceManager. It keeps separate play lists for the device files
 * and for favourites.
 *
 * Fragment for browsing and playing music on the remote device: loading data,
 * responding to visibility and lifecycle events, and the Bluetooth state callback.
 *
 * Browses the remote device's storage as a folder list with a mini player, or shows the favourites
 * list when iSmyLove is set. Visited folder listings are cached in mALLlist by path string and
 * restored on back instead of being requested again.
 *
 * Class Explain:遥控器音乐操作页面
 *
 * Fragment that browses folders on the device and a favourite list. It sends path frames through
 * ModuleComm and updates the list from EventBus events.
 *
 * Music screen driven by EventBus events. Every handler runs on the main thread and acts only
 * while mMode is set and matches the active mode.
 *
 * Lists the folders and tracks of the remote device's current folder. Entries arrive in EventBus
 * batches, and more are requested in steps of up to three until the totals are reached.
 */
public class RemoteMusicFragment extends Fragment implements IConstants {
    private static final String TAG = RemoteMusicFragment.class.getSimpleName();
    /**
     * One entry per folder entered. Back removes the last entry here and in mFileStringList
     * together.
     */
    //存放每次进入文件夹的信息
    /**
     * 文件名称列表
     */
    private List<List<Byte>> mFileList;
    // 当前的播放时间
    private TextView mCurrentText;
    /**
     * Playback second from the latest time event or new entry. mHandler multiplies it by 1000 so
     * the lyric view can index lines in milliseconds; for example 42 becomes 42000.
     */
    private int CurrentTime;
    /**
     * 文件列表适配器
     */
    private MusicLvAdapter mMusicListAdapter;
    //文件夹总数
    private int mFileCount;
    //文件夹的真实数量
    //文件下载到第几个了
    private int mFileDownLoadedSum;
    /**
     * Track total the device reported for the current folder. With mMusicLoadedSum it decides how
     * many track entries are still requested, and recycleCount zeroes it when a folder changes.
     */
    private int mMusicCount;
    //歌曲的真实数量
    //音乐下载到第几个了
    private int mMusicLoadedSum;
    /**
     * Result of the last ScanningCompleteEvent. The dialog, the input-mode command and the delayed
     * root request in onScanningCompleteEvent happen only when it is true.
     */
    private boolean isSucess;
    /**
     * 歌曲与文件夹总数
     */
    private int count;
    /**
     * Duration of the current entry, in the unit the time events use. Those events compare their
     * time with it to detect the end or the last second of a track; branches that act on that
     * reset it to 0, which turns the checks off until the next entry event sets it again.
     */
    private int total_time;
    private TimerTask timerTask;
    /**
     * Row of the last folder opened by a click in the browser list.
     */
    private int mPosition;
    //返回时对应的缓存位置
    private int backPos;
    private int cumulating_up = 0;
    //当前音乐
    //当前音乐实体
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    //缓存的数据
    private MusicDataForCache mMusicDataForCache;
    /**
     * Latest folder report from the device. Its path is relative to the root, so code matches it
     * against getCurrentPath(), or against getPath() after prefixing "/Storage" at the root and
     * "/Storage/" below it. It is null until the first report, and the lookups skip matching while
     * it is null.
     */
    private CurrentPathDataEvent currentPathDataEvent;
    /**
     * Scanning dialog created lazily by openDialog. loadDataForcp and loadData1 set it to null
     * after closing it, so the next openDialog builds a fresh dialog instead of re-showing the old
     * one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Single toast reused by showToast, so rapid messages replace the shown text instead of
     * stacking. It is created in onCreate, before any handler can call showToast.
     */
    private Toast mToast;
    /**
     * Index into mEqBandLevel read by equalizerUpdateDisplay; 7 is the value for which that method
     * enables the band sliders.
     */
    private int mEqPreset = 0;
    /**
     * Band levels per preset. equalizerUpdateDisplay adds 12 to each level before moving a slider,
     * so a level of 0 sits at slider position 12.
     */
    private List<int[]> mEqBandLevel = new ArrayList<int[]>();
    /**
     * 播放文件列表
     */
    //保存歌曲列表信息
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<MusicPlayData>();

    /**
     * 我喜欢播放列表
     */
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();
    /**
     *  我喜欢
     */
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    //缓存数据的集合
    private List<MusicDataForCache> mALLlist = new ArrayList<MusicDataForCache>();
    /**
     *   我喜欢业务类
     */
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    //选项菜单
    private Menu mMenu = null;

    private View mMainView;
    private ViewPager mViewPager;
    private MusicPagerAdapter mPagerAdapter;
    private List<View> mPagerList;
    private View mListPager;
    private View mInfoPager;
    private View mLyricPager;
    /**
     * 界面列表控件
     */
    private ListView mListView;
    private VelocityTracker mVelocityTracker;
    /**
     * 播放或者暂停按钮
     */
    // 暂停、播放按钮
    private ImageButton mPlayPauseButton;
    /**
     * 上一首
     */
    private ImageButton mPreviousButton;
    /**
     * 下一首
     */
    private ImageButton mNextButton;
    /**
     * 播放后退
     */
    private ImageButton mBackButton;
    /**
     * 播放前进
     */
    private ImageButton mForwardButton;
    //返回按钮
    private TextView mIv_return;
    //加载动态按钮
    private ImageView mIvLoading;
    private LyricView mLyricView;
    private LinearLayout mll_indicators;
    // 音乐总时长
    private TextView mDurationText;
    //音乐进度条
    private SeekBar mSeekBar;
    private TextView mArtistNameText;
    // 音乐名
    private TextView mMusicNameText;
    // 音乐类型，流派
    private TextView mMusicGenreText;
    // 音乐作者名
    private TextView mMusicArtistText;
    // 音乐Title
    private TextView mMusicTitleText;
    // 音乐文件类型
    private TextView mMusicMimeTypeText;
    // 音乐专辑名
    private TextView mMusicAblumText;
    private int mLoopPreset = -1;
    private int mLovePosition;
    //没有内容布局
    /**
     * 没有文件界面
     */
    private LinearLayout mll_nofile;
    //音乐控件
    private RelativeLayout mll_music;
    /**
     * Mini player layout, handed to the host through getBottom().
     */
    private RelativeLayout mBottom;
    /**
     * Back-key presses counted while the scanning dialog is up. The third press resets it to 0 and
     * closes the dialog.
     */
    private int isPoint = 0;
    /**
     * True while the forward button is held down. Time events then treat reaching total_time as
     * the end of a fast forward: favourites advance locally, the browser sends nextM, and the
     * controls are unlocked.
     */
    private boolean isfast_forwarding = false;
    /**
     * True while the rewind button is held down. A time event reporting 0 then means the rewind
     * reached the start of the track, which plays the previous track and unlocks the controls.
     */
    private boolean isBacking = false;
    private boolean isStop = false;
    /**
     * True until the user confirms a favourites sync. While true, tapping the loading icon offers
     * the sync dialog; afterwards a tap only shows the sync-finished notice.
     */
    private boolean ispp = true;
    /**
     * Set in onDestroy when a favourites sync had been requested; onCreateView then shows the
     * loading icon with the finished image.
     */
    private boolean ispp1 = false;
    /**
     * Set when favourites mode has no current track, by show() when there is no entry or the shown
     * time is zero. While set, time events leave the labels alone, and play/pause starts the first
     * favourite instead of sending pauseM.
     */
    private boolean isNoNeed = false;
    /**
     * Set when the only favourite was deleted while it played. The next time event writes zero
     * time and sets isOver, then this flag is cleared.
     */
    private boolean isStopForDeleteCurrentMusicEntry = false;
    /**
     * Set when loadData opens the scanning dialog and cleared by closeDialog, so a scan completing
     * while the dialog is up does not open it a second time.
     */
    private boolean isOpen = false;
    /**
     * Row of the playing track found while restoring a listing; -1 means no match. The back
     * handler and the cached-entry path in enterFile reset it to -1 after copying it into
     * mCurrentPostion.
     */
    private int mCurrentPostionForCache = -1;
    /**
     * 可以滑到listview底部的标志
     */
    private boolean isAllowScoller = false;
    /**
     * Set by a click on a track row. The next path event with an empty entry name confirms the
     * highlight on mCurrentPostion and clears it.
     */
    private boolean isItemsongClick = false;
    /**
     * Set when a time event reports the end of a track in the browser without seeking. The next
     * path event with an empty entry name moves the highlight one row on after 800 ms.
     */
    private boolean isPlayEnd = false;
    private boolean isUsb = false;
    private boolean isOb = true;
    /**
     * One-shot request from the host: the next onResume loads favourites, marks the sync as done
     * and clears this flag.
     */
    private boolean iSPreloadOfLove = false;
    /**
     * 标识任务是否正常运行
     */
    private boolean isOver = false;
    /**
     * 标识当前音乐播放位置是否改变
     */
    private boolean isMcurrentPosChange = false;
    private boolean isHasChange = false;
    /**
     * 标识item是否被点过
     */
    /**
     *  是否是item 条目点击
     */
    private boolean isItemClick = false;
    /**
     *   我喜欢某一歌曲的位置
     */
    private int mPositionForLove = -1;
    private boolean isMotionFinish = false;
    /**
     * Enables the paged request branches for long folders in onReadyMusicPlayDataEvent. Those
     * branches clear it near the end of the folder or at their caps; entering a folder, going back
     * and onDestroy set it true again.
     */
    private boolean isOK = true;
    /**
     * Set by the back button when the folder being left already has a cache entry, so a second
     * entry for the same path is not added.
     */
    private boolean isexist = false;
    /**
     * Set inside enterFile when mALLlist has an entry for the parent path; enterFile clears it
     * before returning.
     */
    private boolean iscache = false;
    private boolean idEquality = false;
    private boolean isRoot = false;
    /**
     * Set inside enterFile when the target folder's full path matches a cached allName, which
     * switches to restoring from cache instead of asking the device; cleared before enterFile
     * returns.
     */
    private boolean isSameEntry = false;
    /**
     * Cleared by the back button. While false, the next scroll to the bottom reloads the counters
     * from the cache for the current path.
     */
    //判断是不是第一次进入，避免第一次进入就执行缓存现场的操作
    private boolean isInto = true;
    /**
     * Set by downLoadingForCache when paging continues while isInto is set, and cleared when
     * enterFile requests an uncached folder.
     */
    private boolean iscacheChange = false;
    private int updateCachePos = -1;
    private boolean isBack = true;
    /**
     * True until the first FileAndMusicCountEvent. While true, a path event outside the transition
     * case selects the row at the entry's index minus one, before any name lookup is possible.
     */
    private boolean isFirst = true;
    private boolean isModeSwitchover = false;
    private String mLrcFilePath;
    /**
     *   文件路径变化的位置
     */
    /**
     * Index of the highlighted playing track in the list, or -1 when none is highlighted.
     */
   //我的最爱模块
    // 当前位置
    private int mCurrentPostion = -1;
    /**
     *  是否是枚举的文件路径变化
     */
    private boolean isFileChang = false;
    /**
     * One slider per band; equalizerUpdateDisplay indexes it with the positions of the preset's
     * level array.
     */
    private VerticalSeekBar[] mEqSeekBar;
    private View mEqSettingLayout;
    /**
     * 存放文件路径
     */
    private List<String> mFileStringList;
    private List<List<Byte>> mFileListForCurrentSong = new ArrayList<List<Byte>>();
    private String pathForCache;
    private int value = 0;
    /**
     * False while the forward button is held. CurrentStateEvent handling then forces isPlaying
     * true, and ACTION_UP checks it so the cancel is sent once per press.
     */
    private boolean isSure = true;
    /**
     * Rewind counterpart of isSure: false from the press until ACTION_UP or a time event at 0
     * releases it.
     */
    private boolean isSureForBack = true;
    private boolean isDataRecevie = true;
    private boolean isGetCount = true;
    /**
     * When set, becoming visible applies a stop: list animation off, play state 1, pause icon, and
     * the cover rotation saved and stopped.
     */
    private boolean isStopAnim = false;
    //专辑封面
    //专辑图像旋转控件
    private ImageView mIv_rotato;
    private int idOfCache = 0;
    private List<Byte> currentD = new ArrayList<Byte>();
    /**
     *  保存该文件下的位置
     */
    private List<Integer> mPosList = new ArrayList<Integer>();
    private List mMultilayerPos = new ArrayList<List<List>>();
    /**
     *    保存枚举文件路径
     */
    public List<Integer> mPosFileList = new ArrayList<Integer>();
    /**
     * When set, loadData skips the input-mode command and the delayed current-track and root
     * requests, and only resets the seek bar.
     */
    private boolean isInsert = false;
    public boolean isBoardScrenOfeF = false;
    /**
     * When set, loadData resets its local state but sends no request to the device.
     */
    private boolean isUserChangeMode = false;


    public boolean isUsb() {
        return isUsb;
    }

    public void setUsb(boolean usb) {
        isUsb = usb;
    }

    public void setOb(boolean ob) {
        isOb = ob;
    }

    /**
     * Read by the next onResume, which loads favourites and clears it.
     */
    public void setiSPreloadOfLove(boolean iSPreloadOfLove) {
        this.iSPreloadOfLove = iSPreloadOfLove;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public boolean isMcurrentPosChange() {
        return isMcurrentPosChange;
    }

    public void setMcurrentPosChange(boolean mcurrentPosChange) {
        isMcurrentPosChange = mcurrentPosChange;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public boolean isOK() {
        return isOK;
    }

    /**
     * Overrides whether the next path event selects the row by the entry's index.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setModeSwitchover(boolean modeSwitchover) {
        isModeSwitchover = modeSwitchover;
    }

    public boolean isModeSwitchover() {
        return isModeSwitchover;
    }

    /**
     * Lets the host override the state that play/pause and the seek buttons read.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isStopAnim() {
        return isStopAnim;
    }

    /**
     * Read by setUserVisibleHint the next time the fragment becomes visible.
     */
    public void setStopAnim(boolean val) {
        isStopAnim = val;
    }

    public RelativeLayout getBottom() {
        return mBottom;
    }

    /**
     * Dialog shown while favourites are pulled from the device. The favourites data event and
     * EmptyDataEvent close it.
     */
    private ProgressDialog mProgressDialogForSyn;

    /**
     * Host activity cast in onCreate. It supplies the MediaServiceManager and the active mode that
     * the event handlers compare with mMode.
     */
    private BrowserActivity mActivity;

    public void setInsert(boolean insert) {
        isInsert = insert;
    }

    public boolean isInsert() {
        return isInsert;
    }

    public void setBoardScrenOfeF(boolean boardScrenOfeF) {
        isBoardScrenOfeF = boardScrenOfeF;
    }

    public boolean isBoardScrenOfeF() {
        return isBoardScrenOfeF;
    }

    public boolean isNotShow() {
        return isNotShow;
    }

    public void setUserChangeMode(boolean userChangeMode) {
        isUserChangeMode = userChangeMode;
    }

    public boolean isUserChangeMode() {
        return isUserChangeMode;
    }

    /**
     * Last playing state from CurrentStateEvent. It is forced true while either seek button is
     * held, and play/pause and doPauseResume choose between pauseM and playM from it.
     */
    private boolean isPlaying;
    private boolean isUSBexsixt = false;
    private boolean islovetoUsb = false;
    private boolean isChangeToMyLove = false;
    private boolean isNotShow = false;

    //专辑图像播放动画
    private ObjectAnimator animator;

    /**
     *   是否是点击上一层
     */
    private boolean isUp = false;
    /**
     * Cleared by the back button before a folder is restored.
     */
    private List<MusicPlayData> mlist1 = new ArrayList<MusicPlayData>();
    /**
     * 多媒体服务管理者
     */
    private MediaServiceManager mediaManager;
    /**
     * Results of the last DataReceveEvent and MusicReceveEvent, stored only while the fragment's
     * mode matches the activity's.
     */
    private boolean isSucessReciver = false;
    private boolean isSucessReciverForMusic = false;
    /**
     *   歌曲状态
     */
    private int mMode = -1;
    /**
     * 文件路径
     */
    private TextView tv_filePath;
    private TextView tv_filePath1;
    /**
     * One-shot request from the host: the next onResume runs loadData and clears this flag.
     */
    private boolean iSPreload = false;
    /**
     *   是否是点击了我喜欢按钮
     */
    // 是否为我的最爱模式
    private boolean iSmyLove = false;
    /**
     * When set, onResume switches the browser adapter to type 1.
     */
    private boolean iSSd = false;
    /**
     * Whether this fragment is registered with EventBus, so visibility changes register and
     * unregister once each.
     */
    private boolean isRegist = false;
    private Random mRandom = new Random();

    /**
     * When true, loadData and onScanningCompleteEvent skip opening the scanning dialog.
     */
    public boolean isVisibleOfhide = false;
    public boolean isForHide = false;

    /**
     * Empty-folder timeout posted 5 s after enterFile requests a folder. enterFile stores 0 under
     * haveData, and onGetCountListener stores 1 and removes this callback. If the key still reads
     * 0 when this runs, counters reset and the empty view replaces the list.
     */
    private Runnable myRunnable = new Runnable() {
        public void run() {
            if (SharedPreferencesUtil.getint(mActivity, "haveData", -1) == 0) {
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
     * Same timeout for the root request, keyed on havebackData and posted 5 s after enterRoot. It
     * checks the dialog and views for null before touching them.
     */
    private Runnable myRunnableOfnosdInter = new Runnable() {
        public void run() {
            if (SharedPreferencesUtil.getint(mActivity, "havebackData", -1) == 0) {
                recycleCount();
                if (mProgressDialog != null)
                    mProgressDialog.cancel();
                if (mListView != null)
                    mListView.setVisibility(View.GONE);
                if (mll_nofile != null)
                    mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
    };

    private boolean isVisible;
    private int idd = 0;

    /**
     * Set by the host around a switch into favourites. If postoLove is false, the next entry event
     * in favourites mode clears mCurrentMusicEntry instead of showing it; every entry event in the
     * active mode clears this flag.
     */
    private boolean posForswitch = false;
    private boolean postoLove = false;

    /**
     * 音乐界面ViewPager适配器
     */
   //ViewPager适配器
    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        private MusicPagerAdapter(List<View> listViews) {
            mListViews = listViews;
        }

        /**
         * Removes the page from the container but keeps it in mListViews, so instantiateItem can
         * add the same view back.
         */
        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView(mListViews.get(i));
        }

        /**
         * Pages are fixed views reused across calls. If the view is still attached, all views are
         * removed from its old parent first, because adding a view that already has a parent
         * throws.
         */
        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View rootView = mListViews.get(i);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            viewGroup.addView(mListViews.get(i), 0);
            return rootView;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        /**
         * instantiateItem returns the page view itself, so identity is the match.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    //旋转动画的播放时间
    private long currentTime = 0;
    private long delayTime = 1000;
    /**
     *  是否是点击上一首
     */
    private boolean isPrevious = false;
    /**
     *  第一首歌不存在
     */
    private boolean isFirstSongNotExsist = false;
    /**
     * Set when next is pressed outside favourites. The next path event with an empty entry name
     * moves the highlight forward and clears it.
     */
    private boolean isNext = false;
    /**
     * Set when previous is pressed outside favourites. The next path event with an empty entry
     * name moves the highlight back one row, not above row 0, and clears it.
     */
    private boolean isPreviousong = false;

    /**
     * Click handler for next, play/pause and previous, built with 1000 as the OnClickEvent
     * argument. Favourites mode plays rows itself by stored path; the browser leaves track changes
     * to the device and lets onGetCurrentPathListener move the highlight.
     */
    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        public void singleClick(View v) {
            if (mMode == -1 || mMode != mActivity.getmMode())
                return;
            switch (v.getId()) {
                case R.id.musicNextButton:
                    // Favourites next wraps from the last row to row 0. Example: 5 favourites at
                    // row 4 gives 4 + 1 >= 5, so row 0 plays and becomes current.
                    if (iSmyLove) {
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

                    } else {
                        // The device chooses the next track; isNext tells the following path event
                        // to move the highlight one row.
                        isNext = true;
                        if (mediaManager != null)
                            mediaManager.nextM();
                    }
                    break;
                case R.id.musicPlayPauseButton:
                    if (iSmyLove) {
                        isOver = false;
                        // With nothing chosen yet, play/pause starts the first favourite and
                        // re-enables the transport buttons.
                        if (isNoNeed && mMusicPlayDataListForLove.size() > 0) {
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
                            // Otherwise favourites mode sends pauseM whatever isPlaying holds, and
                            // re-enables the transport buttons.
                            if (mediaManager != null) {
                                mediaManager.pauseM();
                                mPreviousButton.setEnabled(true);
                                mNextButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                            }
                        }
                    } else {
                        // Browser play/pause toggles from the last reported isPlaying.
                        if (isPlaying) {
                            if (mediaManager != null)
                                mediaManager.pauseM();
                        } else {
                            if (mediaManager != null)
                                mediaManager.playM();
                        }
                    }
                    break;
                case R.id.musicPreviousButton:
                    if (iSmyLove) {
                        isPrevious = true;
                        isOver = false;
                        // Favourites previous wraps from row 0 to the last row. Landing on row 0
                        // sets isFirstSongNotExsist, which makes isExistEventLiseter pick the new
                        // last row if that track turns out missing. Example: from row 1, row 0
                        // plays.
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
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                            mPositionForLove = mCurrentPostion;
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();
                    } else {
                        // When the highlight is on row mFileCount, the first row after the
                        // mFileCount folder rows, previous replays that row by path instead of
                        // asking the device for an earlier track.
                        if ((mCurrentPostion == mFileCount) && (mCurrentPostion != -1)) {
                            playMusic(mCurrentPostion);
                        } else {
                            if (mediaManager != null)
                                mediaManager.previousM();
                        }
                        isPreviousong = true;
                    }


                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Lyric refresh loop on the thread this Handler is bound to. Each refresh asks the lyric view
     * for the next delay using the time last reported for the current song, then re-posts itself.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH_LYRIC:
                    // updateIndex returns the delay to the next lyric line; 0 becomes 200 ms so
                    // the loop keeps polling. Example: CurrentTime 42 is passed as 42000 ms.
                    long nextTime = mLyricView.updateIndex(CurrentTime * 1000L);
                    if (nextTime == 0) {
                        nextTime = 200;
                    }
                    // Time events also send MESSAGE_REFRESH_LYRIC, so pending refreshes are
                    // removed first to keep a single chain of delayed messages.
                    mHandler.removeMessages(MESSAGE_REFRESH_LYRIC);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_LYRIC, nextTime);
                    break;
                case MESSAGE_SET_LYRIC:
                    // msg.obj is the downloaded .lrc file; the speaker reports seconds, the view ms.
                    mLyricView.setLyric((String) msg.obj, null).setDuration(total_time * 1000L);
                    mHandler.sendEmptyMessage(MESSAGE_REFRESH_LYRIC);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * MESSAGE_REFRESH_LYRIC and MESSAGE_SET_LYRIC are handled by mHandler. Other codes fall through
     * to the default branch and do nothing.
     */
    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = 3;
    private static final int MESSAGE_GET_PLISTENTRY = 4;

    public void setIslovetoUsb(boolean islovetoUsb) {
        this.islovetoUsb = islovetoUsb;
    }

    public void setUSBexsixt(boolean USBexsixt) {
        isUSBexsixt = USBexsixt;
    }

    public boolean isUSBexsixt() {
        return isUSBexsixt;
    }

    public boolean islovetoUsb() {
        return islovetoUsb;
    }

    public void setNotShow(boolean notShow) {
        isNotShow = notShow;
    }

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    /**
     * Every mode-checked event handler ignores its events until this is called with the activity's
     * active mode.
     */
    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    public int getmMode() {
        return mMode;
    }

    /**
     * Read once by the next onResume.
     */
    public void setiSPreload(boolean iSPreload) {
        this.iSPreload = iSPreload;
    }

    /**
     * Must be set before onCreateView, which chooses the adapter, the item click and long-click
     * handlers and the scroll listener from it.
     */
    public void setiSmyLove(boolean iSmyLove) {
        this.iSmyLove = iSmyLove;
    }
    public void setiSSd(boolean iSSd) {
        this.iSSd = iSSd;
    }

    public boolean getVisibleOfhide() {
        return isVisibleOfhide;
    }

    public void setVisibleOfhide(boolean isVisibleOfhide) {
        this.isVisibleOfhide = isVisibleOfhide;
    }

    public void setForHide(boolean isForHide) {
        this.isForHide = isForHide;
    }
    /**
     * EventBus registration follows the visibility hint: registered when shown, unregistered when
     * hidden, with isRegist preventing a second register or unregister.
     */
    @Override
    public void setUserVisibleHint(  boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
         if(getUserVisibleHint()){
            if(!isRegist){
                EventBus.getDefault().register(this);
                isRegist=true;
            }
             // A stop recorded while hidden is applied on becoming visible. This touches the
             // adapter and buttons, so the view must already exist.
             if(isStopAnim()){
                 mMusicListAdapter.stopAnimal();
                 mMusicListAdapter.setPlayState(1);
                 mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                 stopRotatoAnimation();
             }
        }else{
             isVisible=false;
             if(isRegist) {
                 EventBus.getDefault().unregister(this);
                 isRegist=false;
             }
        }


    }

    /**
     * Resets browser and player to an empty root without contacting the device: clears the
     * listing, path and entry, closes and drops the scanning dialog, and shows a blank entry with
     * zero times. The root label is the storage_tv string.
     */
    public void loadDataForcp(){
        mMusicPlayDataList.clear();
        if (mMusicListAdapter != null) {
            mMusicListAdapter.notifyDataSetChanged();
        }
        mCurrentMusicEntry =null;
        closeDialog();
        mProgressDialog=null;
        mFileList.clear();
        mFileStringList.clear();
        // Element 0 is the root label that getPath puts in front of every path string, including
        // the cache keys and the "/Storage" comparisons.
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        if (mCurrentMusicEntry == null) {
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";
            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));
        }
        tv_filePath.setText(mFileStringList.get(0));
        mSeekBar.setProgress(0);
        // This stop resets the saved rotation time to 0, so the cover starts again from angle 0.
        stopRotatoAnimationForHotplugging();
        mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
        refreshUIWidget(mCurrentMusicEntry);
    }
    /**
     * Same reset as loadDataForcp, but the root element is the literal "/Storage" that the path
     * comparisons expect.
     */
    public void loadData1(){
        mMusicPlayDataList.clear();
        if (mMusicListAdapter != null) {
            mMusicListAdapter.notifyDataSetChanged();
        }
        mCurrentMusicEntry =null;
        closeDialog();
        mProgressDialog=null;
        mFileList.clear();
        mFileStringList.clear();
        mFileStringList.add("/Storage");
        if (mCurrentMusicEntry == null) {
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";
            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));
        }
        tv_filePath.setText(mFileStringList.get(0));
        mSeekBar.setProgress(0);
        stopRotatoAnimationForHotplugging();
        mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
        refreshUIWidget(mCurrentMusicEntry);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    /**
     * Clears the favourites list and shows a blank entry with zero times; nothing is sent to the
     * device, and the adapter is told about the empty list.
     */
    public void loadDataOfLove(){
        mMusicPlayDataListForLove.clear();
        mCurrentMusicEntry = new MCUMusicData.MusicEntry();
        mCurrentMusicEntry.title = "";
        mCurrentMusicEntry.album = "";
        mCurrentMusicEntry.artist = "";
        mCurrentMusicEntry.genre = "";
        mCurrentMusicEntry.name = "";
        mCurrentText.setText(getResources().getString(R.string.time_zero));
        mDurationText.setText(getResources().getString(R.string.time_zero));
        refreshUIWidget(mCurrentMusicEntry);
         mMusicLvAdapterForLove.notifyDataSetChanged();
        mll_nofile.setVisibility(View.GONE);
       mIvLoading.setVisibility(View.GONE);

    }
    public void showSynLogo(){
        if (mIvLoading != null)
          mIvLoading.setVisibility(View.VISIBLE);
    }
    /**
     * Disables every transport button and hides the loading icon.
     */
    public void loadDataOfLoveForUnKnow(){
        mPreviousButton.setEnabled(false);
        mNextButton.setEnabled(false);
        mPlayPauseButton.setEnabled(false);
        mBackButton.setEnabled(false);
        mForwardButton.setEnabled(false);
            mIvLoading.setVisibility(View.GONE);
    }
    /**
     * Reloads favourites from LoveMusic_TY_Bis and shows them, or shows the empty view with
     * controls disabled. With a mode set, show() resets the mini player first. mediaManager must
     * be non-null whenever the store has favourites, since pauseForLove is called then.
     */
    public void loadLoveData(){

        if (mMode == -1) {
            if (mMusicListAdapter != null) {
                mMusicListAdapter.notifyDataSetChanged();
            }
            mCurrentMusicEntry = null;
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
        } else {
            mCurrentMusicEntry = null;
            show();
            stopRotatoAnimation();
            setPosForswitch(false);
        }
        if (mMode != -1) {
            if (mediaManager == null)
                mediaManager = mActivity.getMediaManager();
        }
        mMusicPlayDataListForLove.clear();
        List<MusicPlayData> playData1  =  mLoveMusic_TY_Bis.getAllMusic();
        mMusicPlayDataListForLove.addAll(playData1);
        if (mMusicPlayDataListForLove.size() > 0) {
            // The list starts with no row highlighted (select -1) until a track is chosen.
            mediaManager.pauseForLove();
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
    public void showToast(String message) {
        mToast.setText(message);
        mToast.show();
    }
    /**
     * Restarts browsing at the root. With a mode set it clears path, listing, highlights and the
     * whole cache, stops the cover and opens the scanning dialog unless hidden. When the
     * activity's mode equals the media manager's and neither isInsert nor isUserChangeMode is set,
     * it asks for the current track at 200 ms and the root listing at 2 s.
     */
    public void loadData(){
        if (mMode == -1) {
            if (mMusicListAdapter != null) {
                mMusicListAdapter.notifyDataSetChanged();
            }
            mCurrentMusicEntry = null;
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);

        }
        if (mMode != -1) {
            Log.e("RemoteMusicFragment", "onStart: root");
            mFileStringList.clear();
            mFileList.clear();
            mFileStringList.add("/Storage");
            mMusicPlayDataList.clear();
            mMusicListAdapter.notifyDataSetChanged();
            mMusicListAdapter.setSelectItem(-1);
            mMusicListAdapter.setBackPos(-1);
            if (mCurrentMusicEntry != null) {
                mCurrentMusicEntry = null;
            }
            mALLlist.clear();

            tv_filePath.setText(mFileStringList.get(0));
            mSeekBar.setProgress(0);
            stopRotatoAnimation();
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            if(!getVisibleOfhide()) {
                openDialog();
                isOpen=true;
            }
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            if(mediaManager!=null) {

                // mMode is refreshed from the activity; the input-mode command is skipped for
                // modes 0, -1 and 5.
                if (mMode == mediaManager.getMode() && !isInsert && !isUserChangeMode) {
                    mMode = mActivity.getmMode();
                    if (mMode != 0 && mMode != -1 && mMode != 5)
                        MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
                    // Five seconds after the root request, myRunnableOfnosdInter shows the empty
                    // view unless onGetCountListener has stored 1 under havebackData.
                    if(mHandler!=null){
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
                                SharedPreferencesUtil.putInt(mActivity, "havebackData", 0);
                                mHandler.postDelayed(myRunnableOfnosdInter,5000);
                            }
                        }, 2000);

                    }
                } else if (mMode == mediaManager.getMode() && !isUserChangeMode) {
                    // Reached when only isInsert blocked the branch above: the seek bar is reset
                    // and nothing is requested.
                    mSeekBar.setProgress(0);
                }
            }
        }
    }
    /**
     * Caches the host activity and the favourites store, and builds the shared toast before any
     * handler can call showToast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("RemoteMusicFragment", "onCreate");
        // The host must be a BrowserActivity; handlers call its getMediaManager, getmMode and
        // setRemove.
        mActivity = ((BrowserActivity) getActivity());
        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);

        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        Point screenSize = new Point();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(screenSize);
        // 80 is Gravity.BOTTOM, and the y offset is a quarter of the screen height. Example: a
        // display 1920 pixels tall gives an offset of 480.
        this.mToast.setGravity(80, 0, screenSize.y / 4);
        Log.e("RemoteMusicFragment", "onCreate: " + mMode);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs the one-shot loads the host flagged before resuming: loadData for iSPreload and
     * loadLoveData for iSPreloadOfLove. Each flag is cleared after its load, so a later resume
     * does not reload.
     */
    @Override
    public void onResume() {
        if (iSPreload) {
            loadData();
            iSPreload = false;
        }
        if(iSSd){
            mMusicListAdapter.setType(1);
        }
        if(iSPreloadOfLove){
            loadLoveData();
            // After a favourites load, ispp false makes the loading icon show the sync-finished
            // notice, and the position and completion flags are reset.
            mIvLoading.setBackgroundResource(R.mipmap.load_progress1);
            ispp = false;
            setMcurrentPosChange(false);
            setOver(false);
            iSPreloadOfLove = false;
        }
        // Favourites mode replaces the path label with the fixed title and hides the back control,
        // since there are no folders to leave.
        if(iSmyLove){
            tv_filePath.setVisibility(View.GONE);
            tv_filePath1.setVisibility(View.VISIBLE);
           tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
            mIv_return.setVisibility(View.GONE);
        }
        super.onResume();
        Log.v("RemoteMusicFragment", "onResume!");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("RemoteMusicFragment", "onPause!");
        mActivity.setRemove(false);
        // Codes 3 and 2 are MESSAGE_SET_LYRIC and MESSAGE_REFRESH_LYRIC; removing them stops the
        // lyric loop while paused, and the next time event starts it again.
        mHandler.removeMessages(3);
        mHandler.removeMessages(2);    }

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
     * Unregisters directly; isRegist is not updated here.
     */
    public void unRegister(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * Records a requested sync in ispp1, drops the path cache and sets isOK true again before
     * unregistering from EventBus.
     */
    @Override
    public void onDestroy() {
        Log.v("RemoteMusicFragment", "onDestroy!");
        if (!ispp) {
            ispp1 = true;
        }
        mALLlist.clear();
        EventBus.getDefault().unregister(this);
        isOK = true;
        super.onDestroy();
    }

    /**
     * Any state event that is not a disconnect closes the scanning dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent event) {
      if(!event.isDisconnect){
          closeDialog();
      }

    }

    /**
     * Builds the screen: seek buttons with press-and-hold handlers, the sync icon, the back
     * control, list handlers for the current mode, three pager pages with one indicator dot each,
     * and the root path. Handlers that touch views assume this has run.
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

        // Rewind is press-and-hold: ACTION_DOWN sends sendBack and locks the other controls,
        // ACTION_UP sends sendCancel and unlocks them. isSureForBack keeps it to one back command
        // per press, and returning true keeps this view receiving the rest of the gesture.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // When not playing, a press only shows the replay hint and consumes the
                        // event.
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                            return true;
                        }
                        if (isSureForBack) {
                            if (mediaManager != null) {
                                mediaManager.sendBack();
                                isBacking = true;
                                v.setBackgroundResource(R.mipmap.back_focused);
                                //界面的禁止操作
                                mListView.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mNextButton.setEnabled(false);
                                mForwardButton.setEnabled(false);
                                showToast(getResources()
                                        .getString(R.string.back));
                                isSureForBack = false;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isSureForBack) {
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.back);
                                //启用操作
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
        // Fast forward uses the same press-and-hold scheme as rewind, guarded by isSure.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {//快进

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                            return true;
                        }
                        if (isSure) {
                            if (mediaManager != null) {
                                mediaManager.sendForward();

                                isfast_forwarding = true;
                                v.setBackgroundResource(R.mipmap.forward_focused);
                                //界面的禁止操作
                                mNextButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mBackButton.setEnabled(false);
                                mListView.setEnabled(false);
                                //加toast

                                showToast(getResources().getString(R.string.forward));
                                isSure = false;
                                // isPlaying is forced true so the icons do not switch to paused
                                // while the device is seeking.
                                isPlaying = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        if (isSure == false) {
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.forward);
                                //启用操作
                                mNextButton.setEnabled(true);
                                mPreviousButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mListView.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                isSure = true;
                                isfast_forwarding = false;
                                //加toast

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
        mSeekBar = (SeekBar) mMainView.findViewById(R.id.musicSeekBar);
        // The seek bar only displays progress; disabling it stops the user from dragging it.
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);
        mIv_rotato = (ImageView) mMainView.findViewById(R.id.iv_rotato);

        View musicView = mMainView.findViewById(R.id.include_music);
        musicView.findViewById(R.id.volume_show_ll).setVisibility(View.GONE);
        musicView.findViewById(R.id.ll_music_volume_controll).setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) musicView.getLayoutParams();
        // Converts 90 dp to pixels, adding 0.5 so the cast rounds. Example: density 2.0 gives
        // 180.5, stored as 180.
        lp.height = (int) (90 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
        musicView.setLayoutParams(lp);
        mIv_return = (TextView) mMainView.findViewById(R.id.iv_return);
        mIvLoading = (ImageView) mMainView.findViewById(R.id.iv_loading);
        if (iSmyLove) {
            // A stored versionName containing "E" hides the sync icon; otherwise tapping it offers
            // to pull favourites from the device.
            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("E")) {
                mIvLoading.setVisibility(View.INVISIBLE);
            } else {
                if (ispp1) {
                    mIvLoading.setBackgroundResource(R.mipmap.load_progress1);
                }
                mIvLoading.setVisibility(View.VISIBLE);
                mIvLoading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mActivity == null || !isAdded()) {
                            return;
                        }
                        if (ispp) {
                            if (!ispp) {
                                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.syn_end))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(1000L)
                                        .show();
                                mIvLoading.setBackgroundResource(R.mipmap.load_progress1);
                            } else {
                                // Confirming sends the favourites request through MCUComm and sets
                                // ispp false; the dismiss listener then opens the sync dialog,
                                // which the favourites data event or EmptyDataEvent closes.
                                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
                                dialogBuilder.withTitle(getResources().getString(R.string.reminder_twe)).withTitleColor("#FFFFFF").withDividerColor(getResources().getColor(R.color.gainsboro))
                                        .withMessage(getResources().getString(R.string.syn_loveFromB02)).withMessageColor("#FFFFFFFF").withDialogColor("#00bff3").withIcon(getResources().getDrawable(R.mipmap.icon_new))
                                        .isCancelableOnTouchOutside(false).withDuration(700).withEffect(Effectstype.RotateLeft)
                                        .withButton1Text("确定").setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mediaManager != null) {
                                            MCUComm.sendObtainLoveData(mediaManager, obtainLoveMusic);
                                            mIvLoading.setBackgroundResource(R.mipmap.load_progress1);
                                            ispp = false;
                                        }
                                        dialogBuilder.dismiss();
                                    }
                                }).show();
                                dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (ispp == false && mediaManager != null) {
                                            openDialogForSyn();
                                        }
                                    }
                                });

                            }
                        } else {
                            // Once a sync has been requested, a tap only repeats the finished
                            // notice.
                            Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.syn_end))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000L)
                                    .show();
                            mIvLoading.setBackgroundResource(R.mipmap.load_progress1);
                        }
                    }
                });
            }
        }
        //返回事件
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty mFileList means the root is shown, so there is no folder to leave.
                if (mFileList.size() <= 0) {
                    showToast(getResources().getString(R.string.isRootFile));
                    return;
                }
                //清空异步返回的结果集
                if (mlist1.size() > 0) {
                    mlist1.clear();
                }
                // isInto false makes the next scroll to the bottom reload the counters from the
                // cache entry of the restored path.
                isInto = false;
                isBack = true;
                isFileChang = false;
                isexist = false;
                // Before leaving, the current listing and its counters are cached under its path
                // unless that path is already cached, so this handler keeps one entry per path.
                if (mALLlist.size() > 0) {
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            isexist = true;
                            break;
                        }
                    }
                }
                if (!isexist) {
                    //判断缓存同一个位置的数据，只存唯一数据
                    List<MusicPlayData> list = new ArrayList<>();
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        list.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache = new MusicDataForCache();
                    mMusicDataForCache.setAllData(list);
                    StringBuffer sb = getPath();
                    String string = sb.toString();
                    mMusicDataForCache.setmString(sb.toString());
                    mMusicDataForCache.setAllName(string);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);
                    mMusicDataForCache.setMusicCount(mMusicCount);
                    mMusicDataForCache.setmString(getPath().toString());
                    mALLlist.add(mMusicDataForCache);
                }
                //删除最后一个
                String str = mFileStringList.get(mFileStringList.size() - 1);
                // The folder's name was read before popping so the parent listing can mark it
                // afterwards; both path lists lose their last element together.
                mFileList.remove(mFileList.size() - 1);
                mFileStringList.remove(mFileStringList.size() - 1);
                //返回缓存列表
                if (mALLlist.size() > 0) {
                    // backPos is set to the first cache entry whose key equals the parent path; if
                    // none matches, it keeps its earlier value.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        //找到之前存储的点
                        if (!mALLlist.get(i).getmString().equals("")) {
                            if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                                backPos = i;
                                break;
                            }
                        }
                    }
                }
                setFilePath();
                isOK = true;
                // With a cache, the parent's rows are restored and only the folder path is sent
                // with inFormDirectory; with an empty cache the parent listing is requested again
                // through enterFile(List).
                if (mALLlist.size() > 0) {
                    List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(allData);
                    inFormDirectory(mFileList);
                } else {
                    enterFile(mFileList);
                }
                mListView.setVisibility(View.VISIBLE);
                mll_nofile.setVisibility(View.GONE);
                int lenth = mMusicPlayDataList.size();
                // Finds the playing track in the restored rows. The device path is relative, so it
                // is compared as "/Storage" plus the path at the root and "/Storage/" plus it
                // below. Example: device path "A/B" matches getPath() "/Storage/A/B".
                for (int i = 0; i < lenth; i++) {
                    if (currentPathDataEvent != null) {
                        if (currentPathDataEvent.getPath().equals("")) {
                            if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                    && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        } else {
                            if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                    && getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }
                    }

                }
                //当前存储的点的mCurrentPostion的值；
                if (mALLlist.size() > 0) {
                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                }
                // A found row becomes the highlight and is scrolled to; otherwise the highlight is
                // cleared and the list scrolls to the top.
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
                //       重新记录第一次点击的位置
                for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                    // Marks the folder just left with setBackPos; only folder rows, type 3, can
                    // match the popped name.
                    if (str.equals(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                        mMusicListAdapter.setBackPos(i);
                        break;
                    }
                }
            }
        });

        tv_filePath = (TextView) mMainView.findViewById(R.id.tv_filePath);
        tv_filePath1 = (TextView) mMainView.findViewById(R.id.tv_filePath1);

        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);

        // The three pages are inflated without a parent; MusicPagerAdapter attaches them when the
        // pager asks.
        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);
        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);
        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mListView.setVisibility(View.VISIBLE);
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);
        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);

        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);
        // Favourites mode fetches mediaManager now because pauseForLove is sent while the view is
        // built.
        if (iSmyLove) {
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);

        // Two listeners on the browser adapter: one adds a row to favourites, the other removes
        // it.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {
                //添加我的最爱
                addMyLove(position);
            }
        });
        //从我的最爱中删除
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int position) {
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(position);
                for (int i = 0; i < allMusic.size(); i++) {
                    if (Arrays.equals(mMusicPlayDataList.get(position).getNamePath(), allMusic.get(i).getNamePath())) {
                        mLoveMusic_TY_Bis.deleteMusic(allMusic.get(i));
                        break;
                    }
                }
            }
        });

        if (iSmyLove) {

            mListView.setAdapter(mMusicLvAdapterForLove);
            // Favourites click. Clicking the current row toggles play/pause when mPosList is
            // empty, while a row listed in mPosList shows the info alert instead. Another row is
            // played by its stored path.
            mListView.setOnItemClickListener(new OnItemClickEvent(1000L) {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    currentTime = 0;
                    isNoNeed = false;
                    isOver = false;
                    isItemClick = true;
                    mPreviousButton.setEnabled(true);
                    mNextButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    if (position == mCurrentPostion && isMcurrentPosChange) {
                        if (mPosList.size() > 0) {
                            for (int i = 0; i < mPosList.size(); i++) {
                                if (mPosList.get(i).equals(position) && mActivity != null && isAdded()) {
                                    Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000L)
                                            .show();
                                    return;
                                }
                            }
                        } else {//如果没有数据通知
                            doPauseResume();

                        }

                    } else {
                        // A row whose name equals the current entry's is resumed with playForRing
                        // instead of being sent again.
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                            if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                mediaManager.playForRing();
                            } else {
                                playMusicOfLove(position);
                            }
                        } else {
                            playMusicOfLove(position);
                        }

                    }
                    // The clicked row becomes the base for next, previous and the missing-song
                    // handling.
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            // Long press opens the delete confirmation for that favourite.
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    deleteSong(position);
                    return true;
                }
            });

        } else {
            mListView.setAdapter(mMusicListAdapter);

            // Browser click. Folder rows, type 3, are entered. Clicking the highlighted track row
            // toggles play/pause when mPosList is empty, or shows the info alert for a row
            // recorded there after an oversize path.
            mListView.setOnItemClickListener(new OnItemClickEvent(1000L) {

                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    currentTime = 0;
                    if (3 == mMusicPlayDataList.get(position).getType()) {
                        mPosition = position;
                        enterFile(position);
                    } else {
                        if (position == mCurrentPostion) {
                            if (mPosList.size() > 0) {
                                for (int i = 0; i < mPosList.size(); i++) {
                                    if (mPosList.get(i).equals(position) && mActivity != null && isAdded()) {
                                        Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.info))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(2000L)
                                                .show();
                                        return;
                                    }
                                }
                            } else {//如果没有数据通知
                                doPauseResume();

                            }

                        } else {
                            // A different row with the playing entry's name resumes with playM; an
                            // empty or missing entry name sends the row's path.
                            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                                if (!mCurrentMusicEntry.name.equals("")) {
                                    if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                        mediaManager.playM();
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
                        // The highlight index is set before the device answers; isItemsongClick
                        // makes the next path event confirm it.
                        mCurrentPostion = position;
                        isItemsongClick = true;
                    }
                }
            });
        }

        if (!iSmyLove) {//listview的滚动事件
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Paging on scroll runs when the list comes to rest with its last row visible
                    // and that row's bottom within one row height of the list bottom.
                    if (view.getLastVisiblePosition() == mMusicListAdapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                        View lastVisibleItemView = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
                        if (lastVisibleItemView != null && lastVisibleItemView.getBottom() >= view.getHeight() - view.getChildAt(0).getHeight()) {
                            // After a back, totals and loaded counters come from the current
                            // path's cache entry, so paging continues where that folder stopped.
                            if (!isInto) {
                                if (mALLlist.size() > 0) {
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
                            }
                            // A batch is requested only if entries remain, every loaded entry is
                            // shown and a batch arrived since the last request. Example: count 20,
                            // 12 rows, 6 folders and 6 tracks loaded, isAllowScoller true:
                            // downLoadingForCache runs.
                            if (count > mMusicListAdapter.getCount() && mMusicListAdapter.getCount() == mMusicLoadedSum + mFileDownLoadedSum && isAllowScoller) {
                                downLoadingForCache();
                                isAllowScoller = false;
                            }

                            isInto = true;
                        }
                        // With all entries shown, isAllowScoller is set and the bottom toast
                        // appears.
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
        mMusicTitleText = (TextView) mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = (TextView) mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = (TextView) mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = (TextView) mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = (TextView) mInfoPager.findViewById(R.id.musicMimeTypeText);
        mLyricView = (LyricView) mLyricPager.findViewById(R.id.musicLyricView);
        mPagerList = new ArrayList<>();
        mPagerList.add(mListPager);
        mPagerList.add(mInfoPager);
        mPagerList.add(mLyricPager);

        // One indicator dot per page, 10 px square with an 8 px right margin; the first is marked
        // pressed to match page 0.
        for (int i = 0; i < mPagerList.size(); i++) {
            View pointView_pb = new View(mActivity);
            LinearLayout.LayoutParams lp_pb = new LinearLayout.LayoutParams(10, 10);
            lp_pb.setMargins(0, 0, 8, 0);
            pointView_pb.setBackgroundResource(R.mipmap.indicator_normal);
            pointView_pb.setLayoutParams(lp_pb);
            mll_indicators.addView(pointView_pb);
        }
        mPagerAdapter = new MusicPagerAdapter(mPagerList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);

        // Path state starts at the root: mFileList empty and mFileStringList holding "/Storage",
        // while the label shows the storage_tv string.
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        //加载储存的根目录名称

        String filePath = "/Storage";
        mFileStringList.add(filePath);
        tv_filePath.setText(getResources().getString(R.string.storage_tv));
        return mMainView;
    }

    /**
     * Prepares the mini player for favourites. Without a current entry only play/pause stays
     * enabled and isNoNeed is set; a displayed zero time also sets isNoNeed and resets the seek
     * bar. refreshUIWidgetForLKove then supplies a blank entry if none exists.
     */
    public void show() {
        mPlayPauseButton.setEnabled(true);
        if(mCurrentMusicEntry == null){
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);
            isNoNeed = true;
        }else{
            isNoNeed = false;
        }
        if(mCurrentText.getText().toString().equals(getResources().getString(R.string.time_zero))){
            mSeekBar.setProgress(0);
            isNoNeed = true;
        }
        refreshUIWidgetForLKove();
    }

    /**
     * Confirms, then removes the favourite from the store and the list. If it was playing, the
     * next row plays, or row 0 from the last row; if it was the only one, playback pauses and the
     * player is cleared.
     */
    private void deleteSong(final int position) {

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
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
                        if(  mCurrentMusicEntry != null && mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())){
                            if(mMusicPlayDataListForLove.size()>1){
                                // Example: 3 favourites with row 1 playing and deleted: row 2's
                                // path is sent, and after removal that track sits at row 1, which
                                // stays highlighted.
                                if(position < mMusicPlayDataListForLove.size()-1){
                                    playMusicOfLove(position+1);
                                }else{
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;
                                }
                            }else{
                                mediaManager.pauseForLove();
                                mCurrentMusicEntry = null;
                                isStopForDeleteCurrentMusicEntry = true;
                                mCurrentMusicEntry = new MCUMusicData.MusicEntry();
                                mCurrentMusicEntry.title = "" ;
                                mCurrentMusicEntry.album =  "" ;
                                mCurrentMusicEntry.artist =  "" ;
                                mCurrentMusicEntry.genre =  "" ;
                                mCurrentMusicEntry.name =  "" ;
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
                        if(mMusicPlayDataListForLove.size() == 0){
                            mListView.setVisibility(View.INVISIBLE);
                            mll_nofile.setVisibility(View.VISIBLE);
                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);
                        }else{
                            mListView.setAdapter(mMusicLvAdapterForLove);
                            // Removing a row above the highlight shifts the highlight up one, not
                            // below 0. Example: highlight 3, delete row 1, highlight 2.
                            if(position < mCurrentPostion || mMusicPlayDataListForLove.size() == 1) {
                                if(mCurrentPostion != 0 )
                                    mCurrentPostion = mCurrentPostion - 1;
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            }else{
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
     * Builds the track's full path: the joined folder names, the pair 0x88 0x66 (the same bytes
     * mergeList writes as -120 and 102), then the track name. At the root only the name is used.
     * packtoLove frames and stores it.
     */
    private void addMyLove(int postion) {
        List<Byte> list = new ArrayList<>();
        if(mFileList.size()>0){
            List<Byte> byteList = mergeList(mFileList);
            list.addAll(byteList);
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(postion).getNameB());
        packtoLove(list, postion);
    }


    /**
     * Same path build as addMyLove, handed to deletetoLove so the row's namePath can be compared
     * with stored favourites.
     */
    private void obtainSongPath(int postion) {
        List<Byte> list = new ArrayList<>();
        if(mFileList.size()>0){
            List<Byte> byteList = mergeList(mFileList);
            list.addAll(byteList);
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(postion).getNameB());
        deletetoLove(list, postion);
    }

    /**
     * Frames the path like pack: 0x2f, the path bytes, two zero bytes. A frame of at most 247
     * bytes is stored as the row's namePath and the removal notice shown; a longer one is not
     * stored.
     */
    private void deletetoLove(List<Byte> list, int position) {
        int length = list.size() + 3;
        byte[] muscPath = new byte[length];
        for (int j = 0; j < length; j++) {
            if (j == 0) {
                muscPath[j] = (byte) 0x2f;
            } else if (j < length - 2) {
                muscPath[j] = list.get(j - 1);
            } else {
                muscPath[j] = (byte) 0x00;
            }
        }
        if(length<=247){
            mMusicPlayDataList.get(position).setNamePath(muscPath);
            if (mActivity != null) {
                if (isAdded()) {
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
    }

    /**
     * Continues a folder after a scroll: folders first with request 17, then tracks with 18, three
     * entries at a time starting at the count already loaded. Example: 10 folders with 9 loaded
     * gives request 17 at offset 9.
     */
    private void downLoadingForCache() {
        if(mFileCount>mFileDownLoadedSum){
            ModuleComm.sendRequestFile(mediaManager, (byte) 17, (byte) 3, mFileDownLoadedSum);
        }else{
            ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
        }
        if(isInto){
            iscacheChange = true;
        }
    }
    /**
     * Asks for the next sum folder entries with command 3.
     */
    private void downLoadingFile(byte sum){
        sendRequestDevice((byte) 3, sum);
    }


    /**
     * Asks for the next sum track entries with command 4.
     */
    private void downLoadingMusic(byte sum){
        sendRequestDevice((byte) 4, sum);
    }


    /**
     * Plays a browser row by sending its full path with command 8; an oversize path is recorded in
     * mPosList by pack.
     */
    private void playMusic(int sum) {
        List<Byte> list = new ArrayList<>();
        if(mFileList.size()>0){
            List<Byte> byteList = mergeList(mFileList);
            list.addAll(byteList);
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(sum).getNameB());
        pack(list, (byte) 8, sum);
    }


    /**
     * Builds the same play frame as playMusic from a supplied folder list and row list.
     */
    private void playMusicForCurrentSong(int sum,List<MusicPlayData> lString,List<List<Byte>> list) {
        List<Byte> list1 = new ArrayList<>();
        if(mFileList.size()>0){
            List<Byte> byteList = mergeList(list);
            list1.addAll(byteList);
            list1.add((byte) 0x88);
            list1.add((byte) 0x66);
        }
        list1.addAll(lString.get(sum).getNameB());
        pack(list1, (byte) 8, sum);
    }



    /**
     * Favourites play by the namePath frame stored when they were added, so no folder state is
     * needed.
     */
    private void playMusicOfLove(int pos) {
        sendRequestDevice((byte) 8, mMusicPlayDataListForLove.get(pos).getNamePath());
    }

    /**
     * Opens a folder row. Its name bytes are appended to mFileList and the joined frame measured.
     * The parent listing is cached if not yet cached; the target is restored from cache if its
     * full path was cached, otherwise requested with a 5 s empty-folder timeout. A frame over 247
     * bytes is rolled back with an alert.
     */
    private void enterFile(int postion) {
        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;
        mMusicListAdapter.setBackPos(-1);
        mPosList.clear();
        mPosFileList.clear();
        List<Byte> list = mMusicPlayDataList.get(postion).getNameB();
        String strName = mMusicPlayDataList.get(postion).getName();
        mFileList.add(list);
        //拼包
        List<Byte> list1 = mergeList(mFileList);
        // packFor only measures: joined size plus 3. Example: two 5-byte names and a 2-byte
        // separator give 12, so the length is 15.
        int length = packFor(list1);
        // getPath() is still the parent here. One scan sets iscache when the parent is cached and
        // isSameEntry when the target's full path is a cached allName.
        for(int i = 0; i<mALLlist.size(); i++){
            if(!mALLlist.get(i).getmString().equals("")){
                if(mALLlist.get(i).getmString().equals(getPath().toString())){
                    iscache = true;
                }

            }
            if(mALLlist.get(i).getAllName().equals(getPath().toString()+"/"+mMusicPlayDataList.get(postion).getName())){
                isSameEntry = true;
                if(iscache){
                    break;
                }
            }
        }
        // If the parent is already cached, a new entry holding only the target's allName is added.
        if(!isSameEntry){
            if(iscache){
                mMusicDataForCache = new MusicDataForCache();
                String entryName = getPath().toString() +"/"+ strName;
                if(mMusicDataForCache.getAllName() != null){
                    if(mMusicDataForCache.getAllName().equals(entryName)){
                        Log.e("issave","not save");
                    }else{
                        mMusicDataForCache.setAllName(entryName);
                        mALLlist.add(mMusicDataForCache);
                    }
                }else{
                    mMusicDataForCache.setAllName(entryName);
                    mALLlist.add(mMusicDataForCache);
                }
            }else{
                // Otherwise the parent's rows and counters go into a new cache entry keyed by the
                // parent path, with allName set to the target's full path; oversize targets are
                // not cached.
                if(length<=247){
                mMusicDataForCache = new MusicDataForCache();
                List<MusicPlayData> list2 = new ArrayList<>();
                for(int i = 0; i<mMusicPlayDataList.size(); i++){
                    list2.add(mMusicPlayDataList.get(i));
                }
                mMusicDataForCache.setAllData(list2);
                String currentPath = getPath().toString();
                mMusicDataForCache.setmString(currentPath);
                mMusicDataForCache.setSumCount(count);
                mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                mMusicDataForCache.setFileSum(mFileCount);
                mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                mMusicDataForCache.setMusicCount(mMusicCount);
                String allName = currentPath +"/"+ strName;
                if(mMusicDataForCache.getAllName() != null){
                    if(mMusicDataForCache.getAllName().equals(allName)){
                        Log.e("issave","not save");
                    }else{
                        mMusicDataForCache.setAllName(allName);
                    }
                }else{
                    mMusicDataForCache.setAllName(allName);
                }
                mALLlist.add(mMusicDataForCache);
            }
            }
        }

        // The name is added before the length check, so the oversize branch below can pop it
        // again.
        mFileStringList.add(mMusicPlayDataList.get(postion).getName());
        if(length<=247){
            setFilePath();
        }
        if (length>247) {
            if (mActivity != null) {
                if (isAdded()) {
                    Alerter.create(mActivity)
                            .setTitle(getResources().getString(R.string.reminder_twe))
                            .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                            .setDuration(2000)
                            .show();
                    // mPosFileList was cleared at the start of this method, so the last path
                    // elements are popped here and this position recorded.
                    if(mPosFileList.size() > 0){
                        for(int i = 0; i<mPosFileList.size(); i++){
                            if(mPosFileList.get(i).equals(postion)){
                                return;
                            }
                        }
                    }else{
                        mFileStringList.remove(mFileStringList.size()-1);
                        mFileList.remove(mFileList.size()-1);
                        mPosFileList.add(postion);
                    }
                    setFilePath();
                }
            }
        } else{
            // Uncached target: the folder is requested with command 0, haveData is set to 0 for
            // myRunnable, and the highlight is cleared until the listing arrives.
            if(!isSameEntry){
                pack(mergeList(mFileList), (byte) 0, postion,
                        getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity, "haveData", 0);
                iscacheChange = false;
                openDialog();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(mCurrentPostion);
                mHandler.postDelayed(myRunnable, 5000);
            }else{
                // Cached target: the path is sent with inFormDirectory, isInto false lets
                // scrolling resume paging from the cached counters, and the rows are restored.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                for(int i = 0; i<mALLlist.size(); i++){
                    if(!mALLlist.get(i).getmString().equals("")){
                        if(mALLlist.get(i).getmString().equals(getPath().toString())){
                            backPos = i;
                        }
                    }
                }
                // backPos holds the last cache entry whose key matches the new path.
                List<MusicPlayData> musicPlayDatas = mALLlist.get(backPos).getAllData();
                if(musicPlayDatas.size() != 0){
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(musicPlayDatas);
                    int songCount = mMusicPlayDataList.size();
                    for(int i = 0; i<songCount; i++){
                        if(currentPathDataEvent != null){
                            if(currentPathDataEvent.getPath().equals("")){
                                if(mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())){
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }else{
                                if(mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }
                        }
                    }
                    if(mCurrentPostionForCache != -1){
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
                    if(mMusicPlayDataList.size() > 0){
                        if(currentPathDataEvent != null){
                            for(int i = 0; i<mMusicPlayDataList.size(); i++){
                                // Marks the folder that holds the playing track: a folder row
                                // whose name occurs in the device path.
                                if(currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName())){
                                    if(mMusicPlayDataList.get(i).getType() == 3){
                                        mMusicListAdapter.setBackPos(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }else{
                    mListView.setVisibility(View.GONE);
                    mll_nofile.setVisibility(View.VISIBLE);
                }

            }

        }
        iscache = false;
        isSameEntry = false;
    }

    /**
     * 设置路径名称
     */
    private void setFilePath() {
        // Shows the joined path and clears the highlight, so callers set mCurrentPostion after
        // calling it.
        StringBuffer str = getPath();
        tv_filePath.setText(str.toString().trim());
        mCurrentPostion = -1;
    }

    /**
     * Joins mFileStringList with "/" between elements. Example: "/Storage", "A", "B" give
     * "/Storage/A/B". The result keys mALLlist and is matched against the device's path.
     */
    private StringBuffer getPath() {
        StringBuffer sb = new StringBuffer();
        int size = mFileStringList.size();
        for (int i = 0; i < size; i++) {
            if (i > 0 && i <= size - 1) {
                sb.append("/");
                sb.append(mFileStringList.get(i));
            } else {
                sb.append(mFileStringList.get(i));
            }
        }
        return sb;

    }

    /**
     * Same join without the root element, giving the relative form CurrentPathDataEvent reports.
     * Example: "/Storage", "A", "B" give "A/B"; at the root the result is "".
     */
    private String getCurrentPath(){
        StringBuffer sb = new StringBuffer();
        if (mFileStringList.size()==0){
            return  "";
        }
        int size = mFileStringList.size();
        for (int i = 1; i < size; i++) {
            if (i > 1 && i <= size - 1) {
                sb.append("/");
                sb.append(mFileStringList.get(i));
            } else {
                sb.append(mFileStringList.get(i));
            }
        }
        return sb.toString();
    }
    /**
     * 进入文件
     *
     * @param list 文件内容
     */
    private void enterFile(List<List<Byte>> list) {
        // Requests the folder that list describes with command 0, clears the oversize records and
        // flags isFileChang, so the first batch replaces the listing.
        mPosList.clear();
        mPosFileList.clear();
        pack(mergeList(list), (byte) 0);
        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();
    }


    /**
     * 发送获取左下角路径的请求
     */
    private void inFormDirectory(final List<List<Byte>> file) {
        // Sends the folder path with command 22 and no listing request; used when rows are
        // restored from cache.
        packofCache(mergeList(file), (byte) 22);
    }

    /**
     * 对文件路径进行LIst打包
     *
     * @param mergeList 路径打包数据
     * @param cmd       命令
     */
    private void packofCache(List<Byte> mergeList, byte cmd) {
        // Frames a path: one 0x2f byte, the path bytes, two zero bytes. Example: 4 path bytes give
        // a 7-byte frame. Unlike pack it sends without checking the 247-byte limit.
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        sendPathForCache(bytes, cmd);

    }

    /**
     * 发送文件获取歌曲
     *
     * @param bytes 字节数据
     * @param cmd   命令
     */

    private void sendPathForCache(byte[] bytes, byte cmd) {
        sendRequestDevice(cmd, bytes);
    }

    /**
     * 把多包数据进行LIst打包
     *
     * @param mergeList 文件名称的list(Byte)
     * @param cmd       命令
     */
    private void pack(List<Byte> mergeList, byte cmd) {
        // Same framing; frames of at most 247 bytes are sent, longer ones only raise the info
        // alert.
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        if (sum <= 247) {
            sendRequestDevice(cmd, bytes);
        } else {
            if (mActivity!=null&&isAdded()){
            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();}

        }

    }

    /**
     * Returns the frame length pack would build, size plus 3; nothing is sent.
     */
    private int packFor(List<Byte> mergeList) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        return sum;
    }


    /**
     * Folder request: sends frames up to 247 bytes; a longer frame shows the alert and, when
     * mPosFileList is empty, pops the last element of both path lists and records the position.
     */
    private void pack(List<Byte> mergeList, byte cmd, int position, String strName) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        if (sum <= 247) {
            sendRequestDevice(cmd, bytes);
        } else {
            if (mActivity!=null&&isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    for (int k = 0; k < mPosFileList.size(); k++) {
                        if (mPosFileList.get(k).equals(position)) {
                            return;
                        }
                    }
                } else {
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(position);
                }
            }
        }

    }

    /**
     * Track request: a frame over 247 bytes records the row in mPosList, which the click handlers
     * check to show the alert instead of toggling play.
     */
    private void pack(List<Byte> mergeList, byte cmd, int position) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        if (sum <= 247) {
            sendRequestDevice(cmd, bytes);
        } else {
            if (mActivity!=null&&isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                mPosList.add(position);
            }
        }

    }

    /**
     * Stores the frame as the row's namePath and adds the row to favourites; playMusicOfLove later
     * sends that frame. A path over 247 bytes is not added.
     */
    private void packtoLove( List<Byte> mergeList,int position) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        if (sum <= 247) {
            mMusicPlayDataList.get(position).setNamePath(bytes);
            mLoveMusic_TY_Bis.addMusicToLove( mMusicPlayDataList.get(position));
        } else {
            if (mActivity!=null&&isAdded()) {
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
     * Unboxes the list into an array of the same length.
     */
    private static byte[] toBytes(List<Byte> temp) {
        byte[] content = new byte[temp.size()];
        int index = 0;
        for (Byte byt : temp) {
            content[index++] = byt.byteValue();
        }
        return content;
    }

    /**
     * Concatenates path segments with the separator pair between neighbours, not after the last.
     * Example: [a, b] and [c] give a, b, -120, 102, c; an empty list gives an empty result.
     */
    private List<Byte> mergeList(List<List<Byte>> mMergedArrList) {
        List<Byte> result = new ArrayList<>();
        int count = mMergedArrList.size();
        for (int i = 0; i < count; i++) {
            List<Byte> list = mMergedArrList.get(i);
            result.addAll(list);
            // 各段之间插入分隔字节
            if (count > 0 && i < count - 1) {
                result.add((byte) -120);
                result.add((byte) 102);
            }
        }
        return result;
    }

    /**
     * 播放暂停按钮
     */
    private void doPauseResume() {
        // Toggles from the last reported isPlaying; does nothing without a media manager.
        if (mediaManager == null) {
            return;
        }
        if (isPlaying) {
            mediaManager.pauseM();
        } else {
            mediaManager.playM();
        }
    }

    /**
     * 进入上层目录
     */
    private void enterUpFile() {
        sendRequestDevice((byte) 7, (byte) 0x00);
        isFileChang = true;
        isUp = false;
    }

    /**
     * 进入根目录
     */

    private void enterRoot() {
        // Requests the root listing and flags isFileChang, so the first batch replaces the list.
        if (mediaManager == null) {
            return;
        }
        ModuleComm.enterRoot(mediaManager);
        isFileChang = true;
        isUp = false;
    }

    /**
     * 获取当前播放的音乐
     */
    private void getCurrentMusic() {
        if (mediaManager == null) {
            return;
        }
        mediaManager.getCurrentMusic();
    }

    /**
     * Both overloads drop the request without error when mediaManager is null.
     */
    private void sendRequestDevice(byte cmd, byte bytes) {
        if (mediaManager == null) {
            return;
        }
        ModuleComm.sendRequestDevice(mediaManager, cmd, bytes);
    }

    /**
     * 发送请求设备
     *
     * @param cmd   命令
     * @param bytes 字节数组
     */
    private void sendRequestDevice(byte cmd, byte[] bytes) {
        if (mediaManager == null) {
            return;
        }
        ModuleComm.sendRequestDevice(mediaManager, cmd, bytes);
    }

    /**
     * 添加并开始歌曲播放动画
     */
    private void addMusicAnimation(final View clickView, final int position) {
        // Places a marker at the clicked row's offset among the visible rows, assuming equal row
        // heights, then animates it. Example: row 7, first visible row 4, rows 60 px tall: a 180
        // px top margin.
        int visibleCount = position - mListView.getFirstVisiblePosition();
        int offset = clickView.getHeight() * visibleCount;
        final View mMusicView = new ImageView(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, offset, 0, 0);
        mMusicView.setLayoutParams(lp);
        mMusicView.setBackgroundResource(R.mipmap.c_e);
        mMusicView.setVisibility(View.GONE);
        mll_music.addView(mMusicView);
        startMusicAnimation(mMusicView, position);
    }

    /**
     * 开始歌曲动画
     *
     * @param view 播放View
     */

    private void startMusicAnimation(final View view, final int position) {
        // Moves the marker down linearly over 800 ms by the distance from its bottom to the list's
        // bottom, measured when called; at the end the marker is removed and position + 1 is
        // passed to selectMusic.
        int height = ((mListView.getHeight() - view.getBottom()));
        ValueAnimator objectAnimator = new ValueAnimator();
        PointF startPoint = new PointF(0, 0);
        objectAnimator.setObjectValues(startPoint);
        objectAnimator.setTarget(view);
        objectAnimator.setDuration(800);
        objectAnimator.setInterpolator(new LinearInterpolator());
        // The evaluator ignores its start and end values: y is fraction times the captured height.
        // Example: halfway through with height 400, y is 200.
        TypeEvaluator evaluator = new TypeEvaluator<PointF>() {
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = 0;
                point.y = fraction * height;
                return point;
            }
        };
        objectAnimator.setEvaluator(evaluator);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                view.setTranslationY(point.y);
            }
        });

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.setVisibility(View.GONE);
                if (mediaManager == null) {
                    return;
                }
                mediaManager.selectMusic(position+1);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }
    /******************************************接收EventBus********************************************/

    /**
     *   是否是我喜欢列表事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent event) {
        // The device reports the requested track missing. After a favourites click the missing
        // entry is deleted, the list reloaded from the store and a neighbour played: the same
        // index, which now holds the following track, or one row back after previous.
        if (event.isExist()){
            showToast(getResources().getString(R.string.song_no_exsit));
            if (isItemClick){
                mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                if (allMusic.size()>0){
                    mMusicPlayDataListForLove.clear();
                    mMusicPlayDataListForLove.addAll(allMusic);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    // Previous from row 0 picks the new last row, and an index past the end wraps
                    // to 0. Example: 4 favourites with row 3 missing: 3 remain, index 3 equals the
                    // size, so row 0 plays.
                    if (isFirstSongNotExsist) {
                        if (isPrevious) {
                            mPositionForLove = mMusicPlayDataListForLove.size()-1;
                            isFirstSongNotExsist=false;
                        }
                    }
                    else {
                        if (isPrevious){
                            mPositionForLove--;
                        }
                    }
                    if (mPositionForLove!=mMusicPlayDataListForLove.size()){
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        playMusicOfLove(mPositionForLove);
                    }
                    else{
                        mPositionForLove=0;
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        playMusicOfLove(mPositionForLove);
                    }
                  isItemClick=true;
                  isPrevious=false;
                  mCurrentPostion=mPositionForLove;
                }
                else{
                    mMusicPlayDataListForLove.clear();
                    if (mMusicPlayDataListForLove.size()==0){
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
     * 回调我喜欢的音乐列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEventForLove(MusicPlayDataEventForLove event) {
        //结束搜索,并显示列表
        if (mMode != -1) {
            // Finishes a favourites sync. It acts only when the media manager reports mode 1,
            // favourites mode is on and parsing is over; it then closes the sync dialog, rebuilds
            // list and adapter from the store, highlights the playing track if found and shows the
            // finished alert.
            if (mediaManager.getMode() != 1) {
                return;
            }
            if (iSmyLove){
                if (!event.isParseOver()) { //一直解析未结束
                    return;
                }
                closeDialogForSyn();
                mMusicPlayDataListForLove.clear();
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                mMusicPlayDataListForLove.addAll(allMusic);
                mMusicLvAdapterForLove=new MusicLvAdapterForLove(mActivity,mMusicPlayDataListForLove);
                if (mMusicPlayDataListForLove.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    // Uses the back button's path match, so a favourite is found only when
                    // getPath() equals the device folder.
                    for (int i = 0; i < mMusicPlayDataListForLove.size(); i++) {
                        if (currentPathDataEvent==null){
                            continue;
                        }
                        if (currentPathDataEvent.getPath().equals("")) {
                            if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        } else {
                            if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }
                    }
                    // While playing, play state 0 is set before the row is highlighted.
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
                if (mActivity!=null&&isAdded()) {
                    Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.syn_end))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1500)
                        .show();
                }
            }
        }
    }

    /**
     * A stop event in the active mode records its value; a false value changes nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEventEvent(StopMusicEvent musicEvent) {
        if (mMode != -1) {
            if (mMode == mActivity.getmMode()) {
                // isStop takes the event's isStopped() value. When it is true, the list animation
                // stops, play state 1 is set and the pause icon is shown.
                isStop = musicEvent.isStopped();
                if (isStop) {
                    mMusicListAdapter.stopAnimal();
                    mMusicListAdapter.setPlayState(1);
                    mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                    stopRotatoAnimation();
                }

            }
        }

    }

    /**
     * Starts browsing after the device finishes scanning, in the active mode and outside
     * favourites. The dialog opens unless hidden or already open, the input mode is sent, the
     * current track is asked for at 200 ms and the root at 2 s with the 5 s timeout, and haveData
     * is set to 0 at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent event) {
        if (mediaManager==null){
            mediaManager = mActivity.getMediaManager();
        }
        if (mMode !=-1&&mMode== mediaManager.getMode()){
            isSucess = event.isSucess();
            if (isSucess&&mActivity!=null&&!iSmyLove){
                if (!isVisibleOfhide&&!isOpen){
                    openDialog();
                }
                mMode = mActivity.getmMode();
                if (mMode !=0 &&mMode!=-1&&mMode!= 0x05){
                    MCUComm.senMusicInputMode(mediaManager, (byte) mMode);//让设备的输入源和档前APP对应
                }

                if(mHandler != null) {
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
                            SharedPreferencesUtil.putInt(mActivity,"havebackData",0);
                            mHandler.postDelayed(myRunnableOfnosdInter,5000);
                        }
                    }, 2000);
                }
                SharedPreferencesUtil.putInt(mActivity,"haveData",0);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataForFileReceveEvent(DataReceveEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            isSucessReciver = event.isSucess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataForMusicReceveEvent(MusicReceveEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            isSucessReciverForMusic = event.isMusicSucess();
        }
    }

    /**
     * Each time event updates the labels, seek bar and lyric position, then compares the time with
     * total_time. In favourites mode this fragment advances playback itself; in the browser it
     * marks track ends or finishes a seek.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            // isNoNeed suppresses display while nothing is chosen. After deleting the only
            // favourite, one event shows zero and sets isOver, which keeps later times off the
            // label until isOver is cleared.
            if (!isNoNeed){
                if (isStopForDeleteCurrentMusicEntry){
                    mCurrentText.setText(getResources().getString(R.string.time_zero));
                    isOver = true;
                }else {
                    if (!isOver){
                        mCurrentText.setText(Utils.showMusicTime(event.getCurrentTime()));
                        Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: "+event.getCurrentTime() );
                        mSeekBar.setProgress(event.getCurrentTime());
                        isOver = false;
                    }
                }
            }
            isStopForDeleteCurrentMusicEntry = false;
            // CurrentTime is stored and the lyric refresh resent even when display is suppressed.
            CurrentTime = event.getCurrentTime();
            mHandler.sendEmptyMessage(MESSAGE_REFRESH_LYRIC);
            /**
             * 这行代表快进快退列表时的播放结束情况
             */
            if (iSmyLove){
                // Reaching total_time in favourites is handled during a fast forward: the lock is
                // released and the next favourite plays, wrapping to row 0. Example: 3 favourites
                // at row 2 gives 2 + 1 == 3, so row 0.
                if (event.getCurrentTime()==total_time&&total_time!=0){
                    isMotionFinish = true;

                    if (isfast_forwarding) {
                        mForwardButton.setBackgroundResource(R.mipmap.forward);
                        isfast_forwarding = false;
                        isHasChange = true;
                        if (mMusicPlayDataListForLove.size() == 1) {
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = mCurrentPostion;
                        } else {
                            if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                                playMusicOfLove(0);
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                            } else {
                                if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                                    playMusicOfLove(mCurrentPostion + 1);
                                    ++mCurrentPostion;
                                    mPositionForLove = mCurrentPostion;
                                } else {
                                    playMusicOfLove(mCurrentPostion + 1);
                                    ++mCurrentPostion;
                                    mPositionForLove = mCurrentPostion;
                                }
                            }
                        }
                        // Zeroing total_time stops the same end from firing again before the next
                        // entry event.
                        total_time =0;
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
                }else {
                    /**
                     * 播放结束前一秒切换到下一首
                     */
                    if ((total_time-event.getCurrentTime()==1)&&total_time!=0){
                        // Normal favourites playback moves on one second before the end. Example:
                        // total_time 180 at time 179 gives 1, so pauseForLove is sent and the next
                        // favourite requested.
                        if (!isfast_forwarding){
                            if (mCurrentPostion+1 ==mMusicPlayDataListForLove.size()){
                                mediaManager.pauseForLove();
                                playMusicOfLove(0);
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                            }else {
                                if (mCurrentPostion +2==mMusicPlayDataListForLove.size()){
                                    mediaManager.pauseForLove();
                                    playMusicOfLove(mCurrentPostion+1);
                                    ++mCurrentPostion;
                                    mPositionForLove = mCurrentPostion;
                                }else {
                                    mediaManager.pauseForLove();
                                    playMusicOfLove(mCurrentPostion+1);
                                    ++mCurrentPostion;
                                    mPositionForLove = mCurrentPostion;
                                }
                            }
                            mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                            mMusicLvAdapterForLove.notifyDataSetChanged();
                        }
                        total_time = 0;
                    }else {
                        if (isBacking){
                            // total_time - t == total_time holds only at t == 0: the rewind
                            // reached the start, so the previous favourite plays, wrapping from
                            // row 0 to the last.
                            if (total_time-event.getCurrentTime()==total_time&&total_time!=0){
                                mBackButton.setBackgroundResource(R.mipmap.back);
                                isSureForBack = true;
                                isBacking = false;
                                if (mMusicPlayDataListForLove.size()>1){
                                    if (mCurrentPostion-1>=0){
                                        playMusicOfLove(mCurrentPostion-1);
                                        if (mCurrentPostion-1>0){
                                            mCurrentPostion = mCurrentPostion-1;
                                        }else {
                                            mCurrentPostion = 0;
                                        }
                                    }else {
                                        playMusicOfLove(mMusicPlayDataListForLove.size()-1);
                                        mCurrentPostion = mMusicPlayDataListForLove.size()-1;
                                    }
                                }else {
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;
                                }
                                total_time =0;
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
                }
            }else {
                /**
                 * 这行代表UI快进快退时的播放结束情况
                 */
                if (!isfast_forwarding&&!isBacking){
                    // Browser end of track without seeking: the device moves on. If the last
                    // loaded row was playing and the folder is not fully loaded, the next track
                    // batch is requested so the following row exists; isPlayEnd lets the path
                    // event move the highlight.
                    if (event.getCurrentTime()==total_time&&total_time!=0){
                        if (mCurrentPostion==mMusicPlayDataList.size() -1){
                            if (mMusicPlayDataList.size()!=(mFileCount+mMusicCount)){
                                /**
                                 * 选择下一页
                                 */
                                if (mediaManager!=null){
                                    ModuleComm.sendRequestFile(mediaManager,(byte) 18,
                                            (byte) 3,mMusicLoadedSum);
                                }

                            }
                        }
                        isPlayEnd = true;
                    }
                }else {
                    // A fast forward reaching the end sends nextM and unlocks the controls.
                    if (event.getCurrentTime()==total_time&&total_time!=0){
                        if (isfast_forwarding){
                            mForwardButton.setBackgroundResource(R.mipmap.forward);
                            isfast_forwarding = false;
                            mediaManager.nextM();
                            total_time =0;
                            isSure = true;
                            mNextButton.setEnabled(true);
                            mPreviousButton.setEnabled(true);
                            mBackButton.setEnabled(true);
                            mPlayPauseButton.setEnabled(true);
                            mListView.setEnabled(true);
                        }
                    }else {
                        if (isBacking){
                            // A rewind reaching 0 plays the previous track, or replays row
                            // mFileCount by path when it is current, then unlocks the controls.
                            if (total_time-event.getCurrentTime()==total_time&&total_time!=0){
                                mBackButton.setBackgroundResource(R.mipmap.back);
                                isSureForBack = true;
                                isBacking = false;
                                if (mCurrentPostion==mFileCount){
                                    playMusic(mCurrentPostion);
                                }else {
                                    if (mediaManager!=null){
                                        mediaManager.previousM();
                                    }
                                }
                                total_time = 0;
                                mNextButton.setEnabled(true);
                                mPreviousButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                mListView.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Shows the not-supported alert when the event flags the song.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent event) {
        if (event.isSupport()&&mActivity!=null&&isAdded()){
            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.Song_not_support))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(1000)
                    .show();
        }
    }
    /**
     * Stores the reported state in preferences, then holds isPlaying true while a seek button is
     * down; the icons follow the event's value, not the held one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            isPlaying =event.isPlaying();
            SharedPreferencesUtil.putBoolean(mActivity,"isPlaying",isPlaying);
            if (!isSure){
                isPlaying= true;
            }

            if (!isSureForBack){
                isPlaying= true;
            }
            updateStateChanged(event.isPlaying());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            // After a switch into favourites, unless postoLove is set, the entry is dropped and
            // the player stays blank.
            if (posForswitch&&iSmyLove&&!postoLove){
                mCurrentMusicEntry = null;
            }
            else {
                // A new entry sets total_time and CurrentTime, fills the labels and seek maximum,
                // clears the lyric and searches for it by name and artist; the result goes through
                // mHandler so setLyric runs on the handler's thread.
                mCurrentMusicEntry = event.getEntry();
                total_time = mCurrentMusicEntry.duration;
                CurrentTime = mCurrentMusicEntry.currentTime;
                refreshUIWidget(event.getEntry());
                // The lyric page shows the new song's lyric once it is downloaded.
                mLyricView.releaseList();
                new LyricDownloadManager().searchLyricFromWeb(mCurrentMusicEntry.name, mCurrentMusicEntry.artist, null, new LyricResultInterface() {
                    @Override
                    public void onResult(String lrcPath) {
                        mHandler.obtainMessage(MESSAGE_SET_LYRIC, lrcPath).sendToTarget();
                    }

                    @Override
                    public void onFail(int errorCode) {
                    }
                });
            }
            posForswitch = false;
        }
    }

    /**
     * 监听到播放器数据的返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
        // Takes one batch of entries for the current folder: adds it to the list, flags favourites
        // among tracks, highlights the playing track, requests the next batch and closes the
        // scanning dialog when loading completes. Empty batches and events outside the active mode
        // are dropped.
        if(mMode!=-1&&mMode==mActivity.getmMode()){
            if(event.getMusicPlayDatas().size()==0)
                return;
        }else {
            return;
        }

        if (event.getMusicPlayDatas().size() != 0) {
            List<MusicPlayData> datas = event.getMusicPlayDatas();
            int size = datas.size();
            if (size == 0) {
                isDataRecevie = false;
                closeDialog();
                return;
            } else {
                // A batch arriving re-arms scroll paging.
                isAllowScoller = true;
            }


            // Type 4 batches add to the track counter; any other type adds to the folder counter
            // unless isUp is set.
            if (0x4 == event.getType()) {
                mMusicLoadedSum += datas.size();
            } else {
                if (!isUp) {
                    mFileDownLoadedSum += datas.size();
                }
            }
            // The first batch after a folder change replaces the list; later batches append.
            if (!isFileChang) {
                mMusicPlayDataList.addAll(datas);
                if (0x4 == event.getType()) {
                    // Tracks whose names match a stored favourite get setCollect(1), by name
                    // alone. pName grows across the batch and, after each entry, its size picks
                    // the rule: one or two names flag rows carrying those names, three flag the
                    // last three rows.
                    List<MusicPlayData> allMusicPlayDataList = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> pName = new ArrayList<>();
                    for (MusicPlayData musicPlayData : datas) {
                        for (MusicPlayData musicPlayData1 : allMusicPlayDataList) {
                            if (musicPlayData.getName().equals(musicPlayData1.getName())) {
                                pName.add(musicPlayData.getName());
                            }
                        }

                        //判断是否在收藏
                        if (pName.size() == 1) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (pName.size() == 2) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(1).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (pName.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }

                }
            } else {
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(datas);
                if (0x4 == event.getType()) {
                    List<MusicPlayData> allMusicPlayDataList = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> pName = new ArrayList<>();
                    for (MusicPlayData musicPlayData : datas) {
                        for (MusicPlayData musicPlayData1 : allMusicPlayDataList) {
                            if (musicPlayData.getName().equals(musicPlayData1.getName())) {
                                pName.add(musicPlayData.getName());
                            }
                        }
                        //判断是否在收藏
                        if (pName.size() == 1) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                }
                            }
                        } else if (pName.size() == 2) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(1).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (pName.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }

                }
            }

            // If the device's folder is the one browsed, the row named like the current entry is
            // highlighted and scrolled to.
            if (currentPathDataEvent != null) {
                if (mMusicPlayDataList.size() > 0) {
                    if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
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
                }
            }


            // Next-batch choice: folders load before tracks, three at a time. The chained checks
            // test mFileCount itself, not the remainder, so every total from 7 to 51 matches a
            // step that asks for 3. Example: 10 folders with 3 loaded: 7 remain, and 10 - 6 = 4
            // lies in (3, 6], so 3 are requested.
            if (mFileCount > 0) {
                if (mFileCount > 6 && (mMusicPlayDataList.size() >= 3) && mFileCount <= 51) {
                    // With at most three folders left, that exact number is requested; once none
                    // remain, tracks are paged by the same scheme.
                    if (mFileCount - mFileDownLoadedSum <= 3) {

                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        }

                        if (mFileCount == mFileDownLoadedSum) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                if (mMusicCount > 6 && isOK) {
                                    // Track counterpart: the exact remainder when at most three
                                    // are left, otherwise 3 for track totals from 7 to 51.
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
                                        // Above 51 tracks this step requests 3 while isOK holds,
                                        // and clears isOK once at most 3 remain or, above 200
                                        // tracks, once 196 are loaded.
                                        downLoadingMusic((byte) 3);
                                        if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                            isOK = false;
                                        }

                                    }
                                } else if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                    if ((mMusicCount - mMusicLoadedSum) < 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                        // For 4 to 6 tracks, fewer than three left are requested
                                        // as they are, otherwise three. Example: 5 tracks with 3
                                        // loaded gives a request for 2.
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    } else if ((mMusicCount - mMusicLoadedSum) != 0) {
                                        downLoadingMusic((byte) 3);
                                    }
                                } else if (mMusicCount <= 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                    downLoadingMusic((byte) mMusicCount);
                                }
                            }
                        }
                    } else if (mFileCount - 3 > 3 && mFileCount - 3 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 15 > 3 && mFileCount - 15 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 18 > 3 && mFileCount - 18 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 21 > 3 && mFileCount - 21 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 24 > 3 && mFileCount - 24 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 27 > 3 && mFileCount - 27 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 30 > 3 && mFileCount - 30 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 33 > 3 && mFileCount - 33 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 36 > 3 && mFileCount - 36 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 39 > 3 && mFileCount - 39 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 42 > 3 && mFileCount - 42 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 45 > 3 && mFileCount - 45 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    }
                } else if ((mMusicPlayDataList.size() >= 3) && mFileCount > 51) {
                    // Above 51 folders only the remainder check and the last step can match; isOK
                    // is cleared once at most 3 remain or, above 100 folders, once 96 are loaded.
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
                            if (((mFileCount - mFileDownLoadedSum) <= 3 && (mFileCount - mFileDownLoadedSum) >= 0) || (mFileCount > 100 && mFileDownLoadedSum >= 96)) {
                                isOK = false;
                            }

                        }
                    }

                } else if (mFileCount <= 6 && mFileCount > 0) {
                    // Folders were requested along with the counts here; once they are in, tracks
                    // follow the same paging rules.
                    if (mFileCount - mFileDownLoadedSum <= 3 && (mFileCount - mFileDownLoadedSum) != 0) {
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
                                        if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 200 - 4)) {
                                            isOK = false;
                                        }

                                    }

                                }
                            } else if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else {
                                    downLoadingMusic((byte) 3);
                                }
                            } else if (mMusicCount <= 3 && (mMusicCount - mMusicLoadedSum != 0)) {
                                downLoadingMusic((byte) mMusicCount);
                            }

                        }

                    }
                }
            }


            // A folder with tracks but no subfolders pages its tracks by the same rules.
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
                            if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                isOK = false;
                            }
                        }
                    }
                } else if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum != 0)) {
                    if ((mMusicCount - mMusicLoadedSum) <= 3) {
                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                    } else {
                        downLoadingMusic((byte) 3);
                    }
                }
            }
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            isFileChang = false;


            // Completion check: above 51 folders, the dialog closes when 51 folders are loaded;
            // otherwise, with at most 196 tracks, when loaded entries equal the total or the total
            // minus 3. Each close also sends sendToEF with 0. Example: 4 folders and 10 tracks
            // close at 11 or 14 loaded.
            if (mFileCount > 51) {
                if (mFileDownLoadedSum == 51) {
                    closeDialog();
                    MCUComm.sendToEF(mediaManager, (byte) 0);
                }
            } else if (mFileCount <= 51) {
                if (mMusicCount <= 196) {
                    if (mFileDownLoadedSum + mMusicLoadedSum == mFileCount + mMusicCount - 3 || mFileDownLoadedSum + mMusicLoadedSum == mFileCount + mMusicCount) {
                        closeDialog();
                        MCUComm.sendToEF(mediaManager, (byte) 0);


                        if (currentPathDataEvent != null) {
                            if (mMusicPlayDataList.size() > 0) {
                                if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                            mMusicListAdapter.setSelectItem(i);
                                            setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }

                            // Marks the folder on the playing track's path, as the cached-entry
                            // branch of enterFile does.
                            if (mMusicPlayDataList.size() > 0 && mFileCount > 0) {
                                for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                    if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName())) {
                                        if (mMusicPlayDataList.get(i).getType() == 0x3) {
                                            mMusicListAdapter.setBackPos(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else {//超过196首
                    // Above 196 tracks, closing waits until more than 196 tracks are loaded.
                    if (mMusicLoadedSum > 196) {
                        closeDialog();
                        MCUComm.sendToEF(mediaManager, (byte) 0);

                        if (currentPathDataEvent != null) {
                            if (mMusicPlayDataList.size() > 0) {
                                if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                    for (int i = 0, len = mMusicPlayDataList.size(); i < len; i++) {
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
            }



            // One notify for the whole batch, after counters and highlight are settled.
            mMusicListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Shows the scanning dialog, creating it once and re-showing it later. Touch and back cannot
     * cancel it; the back key instead counts presses and the third closes it.
     */
    private void openDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), getResources()
                            .getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //返回键按三次后关闭对话框
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        // Only a key-down without repeats counts, so holding back adds one press.
                        // Every counted press shows the quit toast, and the third also closes the
                        // dialog.
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            isPoint = 0;
                            closeDialog();
                        }

                    }
                    return true;
                }
            });
        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent event) {
        // An empty favourites reply closes the sync dialog and tells the user there are none.
        if(event.isDataEmpty()){
            closeDialogForSyn();
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.no_love_song)).setBackgroundColorRes(R.color.colorPrimary).setDuration(2000).show();
            }

        }
    }

    private void openDialogForSyn() {
        // Created once, cancelable by back but not by an outside touch, and re-shown on later
        // calls.
        if (mProgressDialogForSyn == null) {
            mProgressDialogForSyn = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), getResources()
                            .getString(R.string.syn));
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
     * Dismisses the scanning dialog if showing; when a dialog exists, isOpen is cleared either
     * way.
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
     * Zeroes totals and loaded counters before new counts arrive; both empty-folder timeouts call
     * it too.
     */
    private void recycleCount() {
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }

    /**
     * Handles totals for the folder just requested. Storing 1 under both keys and removing both
     * callbacks stops the empty-folder timeouts. The totals then set count and the first request,
     * folders before tracks. mediaManager must exist, since the mode check calls it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent event) {
        if (mMode != -1 && mMode == mediaManager.getMode()) {
            // A folder change zeroes the counters first, so the new folder's batches count from
            // zero.
            if (isFileChang) {
                recycleCount();
            }
            if (event == null) {
                isGetCount = true;
                isFirst = false;
                return;
            }
            SharedPreferencesUtil.putInt(mActivity, "haveData", 1);
            SharedPreferencesUtil.putInt(mActivity, "havebackData", 1);
            mHandler.removeCallbacks(myRunnableOfnosdInter);
            mHandler.removeCallbacks(myRunnable);
            isUp = false;

            mFileCount = event.getFileCount();
            mMusicCount = event.getMusicCount();
            count = mFileCount + mMusicCount;
            if (count == 0) {//如果歌曲总数为0，列表为空，提示无数据
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();

            } else {
                // Example: 2 folders give request 1 for 2 entries; 0 folders and 5 tracks give
                // request 2 for 3 entries.
                if (mFileCount > 0) {
                    if (mFileCount > 6) {
                        sendRequestDevice((byte) 0x01, (byte) 0x03);
                    } else if (mFileCount <= 6 && mFileCount >= 3) {
                        sendRequestDevice((byte) 0x01, (byte) 0x03);
                    } else if (mFileCount < 3) {
                        sendRequestDevice((byte) 0x01, (byte) mFileCount);
                    }
                }

                if (mFileCount == 0) {
                    if (mMusicCount > 0) {
                        if (mMusicCount>6)
                        {
                            sendRequestDevice((byte) 0x02, (byte) 0x03);
                        }
                        else if (mMusicCount > 3&&mMusicCount<=6)
                        {
                            sendRequestDevice((byte) 0x02, (byte) 0x03);
                        }
                        else if (mMusicCount <= 3)
                        {
                            sendRequestDevice((byte) 0x02, (byte) mMusicCount);
                        }
                    }
                }
            }
            isFirst = false;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent pathDataEvent) {
        // Keeps the highlight on the playing track when the device reports its folder. An empty
        // entry name with a highlighted row outside favourites means a change is in flight: the
        // pending flag (next, previous, item click, end) moves the highlight. Otherwise the flags
        // are cleared and the playing row is looked up by name.
        if(mMode!=-1&&mMode==mActivity.getmMode()){
            if (pathDataEvent == null) {
                return;
            }
            currentPathDataEvent = pathDataEvent;
            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && !iSmyLove) {
                    // Fully loaded folder: next moves one row, and from the last entry wraps to
                    // row mFileCount. Example: 2 folders and 5 tracks at row 6: wraps to row 2.
                    if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount &&  mCurrentPostion != mFileCount + mMusicCount - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    }else if(isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion == mFileCount + mMusicCount - 1){
                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mFileCount);
                        isNext = false;
                    }
                    else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount &&  mCurrentPostion != mMusicPlayDataList.size() - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion == mMusicPlayDataList.size() - 1) {//列表未加载完，先请求后续歌曲再选中下一首
                        // The next batch of three starts at mMusicLoadedSum. The selection moves
                        // 800 ms later, and not at all if the row at mCurrentPostion + 1 has not
                        // been appended by then.
                        ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
                        if (mHandler != null) {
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
                    }else if (isPreviousong) {
                        // Previous moves the highlight back one row and never above row 0.
                        if (mCurrentPostion > 0) {
                            mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                            mMusicListAdapter.notifyDataSetChanged();
                            mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                            mCurrentPostion--;
                        }
                        isPreviousong = false;
                    } else if (isItemsongClick) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                        isItemsongClick = false;
                    } else if (isPlayEnd) {
                        // End of track: after 800 ms the highlight moves one row, or wraps to row
                        // mFileCount from the last entry.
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
                                        setSelection(mFileCount);
                                    }
                                    isPlayEnd = false;
                                }
                            }, 800);
                        }
                    }
                }else {
                    isNext = false;
                    isPreviousong = false;
                    isItemsongClick = false;
                    isPlayEnd = false;
                    if(!iSmyLove){
                        // Before the first counts, the entry's index minus one picks the row.
                        // Example: index 3 selects row 2.
                        if (isFirst) {
                            mListView.setSelection(mCurrentMusicEntry.index - 1);
                            mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                            mMusicListAdapter.notifyDataSetChanged();
                        }else {
                            if (mMusicPlayDataList.size()>0 && getCurrentPath().equals(currentPathDataEvent.getPath())){
                                int length = mMusicPlayDataList.size();
                                for (int j = 0;j < length;j++){
                                    if (mMusicPlayDataList.get(j).getName().equals(mCurrentMusicEntry.name)){
                                        mCurrentPostion = j;
                                        mMusicListAdapter.setSelectItem(j);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(j);
                                        break;
                                    }
                                }
                            }
                            // If the playing row is the last loaded and more exist, the next track
                            // batch is requested and the row scrolled to again after 800 ms.
                            if (mCurrentPostion == mMusicPlayDataList.size() -1 && mCurrentPostion != -1&& mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                                ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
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
                    }else {//我喜欢界面
                        // Each non-matching row before a match sets -1, so mCurrentPostion stays
                        // -1 unless a favourite matches.
                        if (mMusicPlayDataListForLove.size()>0&& getCurrentPath().equals(currentPathDataEvent.getPath())){
                            int length = mMusicPlayDataListForLove.size();
                            for (int j = 0;j < length;j++){
                                if (mMusicPlayDataListForLove.get(j).getName().equals(mCurrentMusicEntry.name)){
                                    mCurrentPostion = j;
                                    mMusicLvAdapterForLove.setSelectItem(j);
                                    mMusicLvAdapterForLove.notifyDataSetChanged();
                                    break;
                                }else {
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

    //更新均衡值显示
    private void equalizerUpdateDisplay() {
        // Moves each band slider to its level plus 12; preset 7 enables the sliders at full
        // opacity, other presets disable them at half. Example: level -3 sets position 9.
        int[] data = mEqBandLevel.get(mEqPreset);
        for (int i = 0; i < data.length; i++) {
            mEqSeekBar[i].setProgressAndThumb(data[i] + 12);
        }
        if (mEqPreset == 7) {
            Utils.setAlphaForView(mEqSettingLayout, 1.0f);
            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(true);
            }
        } else {
            Utils.setAlphaForView(mEqSettingLayout, 0.5f);
            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(false);
            }
        }

    }

    /**
     * Must be set before the entry event it should affect; that event clears it.
     */
    public void setPosForswitch(boolean posForswitch) {
        this.posForswitch = posForswitch;
    }

    public void setPostoLove(boolean postoLove) {
        this.postoLove = postoLove;
    }

   // requires： 根据当前播放状态切换Button样式
   // modifies: Button背景图片
   private void updateStateChanged(boolean isPlaying){
      // Play state 0 means playing and 1 paused for both adapters, the same values the stop and
      // visibility handlers set.
      if(isPlaying) {
         mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
         startRotatoAnimation(mIv_rotato);//开始播放动画
         if(iSmyLove) {
            mMusicLvAdapterForLove.startAnimal();
            mMusicLvAdapterForLove.setPlayState(0);
         }else{
            mMusicListAdapter.setPlayState(0);
            mMusicListAdapter.startAnimal();
         }
      }else{
         mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
         stopRotatoAnimation();
         if(iSmyLove) {
            mMusicLvAdapterForLove.setPlayState(1);
            mMusicLvAdapterForLove.stopAnimal();
         }else {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
         }
      }
   }

   //继续旋转，基于暂停时间
   private void startRotatoAnimation(View view){
      // Rebuilds a 10 s-per-turn endless linear rotation and seeks it to currentTime, resuming the
      // angle saved by stopRotatoAnimation. Example: 2500 ms resumes a quarter turn, 90 degrees,
      // in.
      if (animator != null) {
         animator.cancel();
      }
      animator = null;
      animator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 360.0F);
      animator.setDuration(10000);
      animator.setRepeatCount(-1);     //设置动画重复次数，这里-1代表无限
      animator.setInterpolator(new LinearInterpolator()); //播放旋转速度为线性匀速
      if (animator.isRunning())
         animator.end();
      animator.start();
      animator.setCurrentPlayTime(currentTime);
   }

   //暂停旋转
   private void stopRotatoAnimation(){
      // A started animator's play time is saved in currentTime before cancelling; the replacement
      // animator is built but not started here.
      if (animator != null) {
         if (animator.isStarted())
            currentTime =animator.getCurrentPlayTime();
         animator.cancel();
      }
      animator = null;
      animator = ObjectAnimator.ofFloat(R.id.iv_rotato, "rotation", 0.0F, 360.0F);
      animator.setDuration(10000);
      animator.setRepeatCount(-1);     //设置动画重复次数，这里-1代表无限
      animator.setInterpolator(new LinearInterpolator()); //播放旋转速度为线性匀速
      animator.cancel();
   }

   //热插拔时停止旋转
   private void stopRotatoAnimationForHotplugging(){
      // Unlike stopRotatoAnimation, currentTime comes from an unstarted animator, which reports 0,
      // so the next start begins at angle 0.
      if (animator != null) {
         animator.cancel();
      }
      animator = null;
      animator = ObjectAnimator.ofFloat(R.id.iv_rotato, "rotation", 0.0F, 360.0F);
      animator.setDuration(10000);
      animator.setRepeatCount(-1);     //设置动画重复次数，这里-1代表无限
      animator.setInterpolator(new LinearInterpolator()); //播放旋转速度为线性匀速
      currentTime =animator.getCurrentPlayTime();
      animator.cancel();
   }

   //跳到指定Item
   private void setSelection(int position) {
      // Scrolls so a row is visible, assuming rows as tall as the first child. At or past the last
      // visible row it goes near the bottom, row 0 goes to the top, others keep their offset from
      // the first visible row. Example: 600 px list, 100 px rows, range 5: offset 500. With no
      // children it falls back to setSelection.
      if (mListView.getChildAt(0)!= null) {
         if (position >= mListView.getLastVisiblePosition()) {
            int visibleRange = mListView.getLastVisiblePosition()-mListView.getFirstVisiblePosition();
            int temp = mListView.getHeight()-mListView.getChildAt(0).getHeight()*visibleRange;
            int tempPosition = mListView.getChildAt(0).getHeight()*(visibleRange-1) +temp;
            mListView.setSelectionFromTop(position, tempPosition);
         } else if (position == 0) {
            mListView.setSelection(position);
         }else {
            int visibleRange = position-mListView.getFirstVisiblePosition();
            if(visibleRange < 0){
               visibleRange = 0;
            }
            int tempPosition = mListView.getChildAt(0).getHeight()*visibleRange;
            mListView.setSelectionFromTop(position, tempPosition);
         }
      }else{
         mListView.setSelection(position);
      }
   }


   // 用于显示MusicEntry成员中的数据
   private void refreshUIWidget(MCUMusicData.MusicEntry musicEntry){
      // Fills both pages from the entry and sets the seek maximum to its duration, so the time
      // events' values fill the bar.
      mMusicTitleText.setText(musicEntry.title);
      mMusicArtistText.setText(musicEntry.artist);
      mMusicAblumText.setText(musicEntry.album);
      mMusicGenreText.setText(musicEntry.genre);
      mMusicMimeTypeText.setText(musicEntry.mimeType);
      mMusicNameText.setText(musicEntry.name);
      mArtistNameText.setText(musicEntry.artist);
      mDurationText.setText(Utils.showMusicTime(musicEntry.duration));
      mSeekBar.setMax(musicEntry.duration);
   }

   private void refreshUIWidgetForLKove(){
      // Without an entry, a blank one with zero times is used and the highlight cleared.
      if(mCurrentMusicEntry == null) {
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

   /**
    * Keeps the inflated menu in mMenu.
    */
   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.soundsetting_menu, menu);
      this.mMenu = menu;
      super.onCreateOptionsMenu(menu, inflater);
   }

}
