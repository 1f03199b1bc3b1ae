/*
 * Browses and plays music held on a remote player, and can instead play a locally stored
 * favourites list, chosen by the stored "currentMode_ty_b03" value (3 means favourites). Folder
 * navigation keeps two parallel stacks: raw name bytes in mFileList and display names in
 * mFileStringList. mergeList joins the byte stack with 0x88 0x66, the pack helpers frame it as '/'
 * + bytes + two zeros, and the result goes to the device through ModuleComm or MCUComm on
 * mediaManager. Replies arrive as EventBus events on the main thread. A count event resets the
 * counters and asks for a first batch, each batch is added to mMusicPlayDataList and triggers a
 * request for at most three more, and time, path, entry and state events move the highlight, the
 * time display and the controls. Visited folders are cached in mALLlist so that going back
 * restores a list without asking the device again.
 */
package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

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

//主界面的远程音乐
// Remote music screen: album-art rotation animation, music metadata display,
// volume and mute handling, and a pager adapter.
/**
 * Remote music screen that switches between the device's file list and a local love list, keyed by
 * the stored mode in "currentMode_ty_b03".
 *
 * Remote browser and player for music stored on the device. When the stored "currentMode_ty_b03"
 * is 3, the list shows the favourite-song list. Otherwise it shows a folder-by-folder view of
 * storage that loads in batches as the user scrolls.
 *
 * Remote music page for TY_B03. All EventBus handlers run on the main thread. When the saved mode
 * "currentMode_ty_b03" is 3, they work on the favorites list through the ...ForLove calls.
 * Otherwise they work on mMusicPlayDataList through mediaManager.
 *
 * Shows the remote device's folders and songs as they arrive over EventBus, and asks for the next
 * batch of at most 3 entries after each one arrives.
 *
 * Remote music fragment for the TY-B03 device.
 */
public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {

    /**
     * The message codes chain as 2, 3 and 4. mHandler's switch and onPause use the literal values
     * 2 and 3 rather than these names, so renumbering here must be mirrored in both places.
     */
    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = MESSAGE_REFRESH_LYRIC + 1;
    private static final int MESSAGE_GET_PLISTENTRY = MESSAGE_SET_LYRIC + 1;
    /**
     * Stack of folder names as raw bytes, one entry per level below storage, so its size is 0 at
     * the root. The return button uses that size to refuse going above the root, and mergeList
     * turns the stack into the path sent to the device.
     */
    private List<List<Byte>> mFileList;
    /**
     * Display names kept in step with mFileList, with the storage label at index 0. With entries
     * [label, "A", "B"], getPath gives "label/A/B" for display and cache keys, and getCurrentPath
     * gives "A/B" for comparison with the device's path.
     */
    private List<String> mFileStringList;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    //MediaService对象
    private MediaServiceManager mediaManager;
    private VerticalSeekBar[] mEqSeekBar;
    private View mEqSettingLayout;
    private List<View> mPagerList;

    private MusicPagerAdapter mPagerAdapter;
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogForSyn;
    private BrowserActivity mActivity;
    /**
     * Folder and song totals from the last FileAndMusicCountEvent for the shown folder. Compared
     * with the loaded sums, they decide which batch onReadyMusicPlayDataEvent requests next and
     * when the scanning dialog closes. Both are zeroed by recycleCount and restored from mALLlist
     * when a cached folder is scrolled.
     */
    private int mFileCount;
    private int mMusicCount;
    //is playing music or not flag
    private boolean isPlaying = false;
    private boolean isPointChangFromCp = false;
    private boolean isMute;
    /**
     * Number of folder rows received so far in the shown folder. onReadyMusicPlayDataEvent adds
     * each non-song batch unless isUp is set, recycleCount zeroes it, and the scroll listener
     * reloads it from the cache entry of a restored folder.
     */
    private int mFileDownLoadedSum;
    private static final String TAG = "RemoteMusicFragment";
    private DirectoryIdCache mDirectoryIdCache;
    //当前音乐对象
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private LyricView mLyricView;
    //已加载的歌曲数
    private int mMusicLoadedSum;
    private View mListPager;
    private View mLyricPager;
    private View mInfoPager;
    private ViewPager mViewPager;
    private MusicLvAdapter mMusicListAdapter;
    private TextView mMusicNameText;
    private TextView mMusicArtistText;
    private TextView mMusicTitleText;
    private TextView mMusicAblumText;
    private TextView mArtistNameText;
    private TextView mMusicGenreText;
    //已播放时间
    /**
     *音乐播放时间
     */
    private TextView mCurrentText;
    private TextView mDurationText;
    private SeekBar mSeekBar;
    //播放暂停按钮
    private ImageButton mPlayPauseButton;
    //上一曲按钮
    private ImageButton mPreviousButton;
    //下一曲按钮
    private ImageButton mNextButton;
    private IndicatorSeekBar mVolumeSeekBar;
    private ListView mListView;
    private int mLovePosition;
    //我的收藏业务层代码
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private LinearLayout mll_indicators;
    private RelativeLayout mll_music;
    //无文件显示
    private LinearLayout mll_nofile;
    private RelativeLayout mBottom;
    /**
     * Row index of the folder last clicked, recorded before enterFile opens it.
     */
    private int mPosition;
    private String mLrcFilePath;
    private View mMainView;
    private AudioManager am;
    //音量大小
    private int maxVolume;
    /**
     * Current volume on a 0 to 80 scale, matching the maximum of 80 passed with every volume
     * command. It is kept in step by the volume buttons, the slider and the volume events, and is
     * stored as "musicVolumeValue".
     */
    private int musicVolume;
    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    private ImageView volume_mute_tv;
    private TextView volume_text_show_tv;
    /**
     * Time of the last volume command sent while dragging, so dragging sends at most one command
     * per 200 ms. E.g. moves at 0, 150 and 260 ms send at 0 and 260 only.
     */
    private long exitTime = 0;
    /**
     * Total rows (folders plus songs) in the shown folder. The scroll listener compares it with
     * the adapter count to decide whether more rows remain to be fetched.
     */
    private int count;
    private boolean isVisible;
    //收藏
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    /**
     * One toast shared by showToast, so a new message replaces the text of the one on screen
     * instead of queueing another toast.
     */
    private Toast mToast;
    private Toast toast;
    private ObjectAnimator loadAnimation;
    /**
     * Spins mIv_rotato while music plays. stopRotatoAnimation saves its play time in currentTime
     * and startRotatoAnimation seeks back to it, so the image resumes at the angle where it
     * stopped.
     */
    private ObjectAnimator animator;
    /**
     * Index in mALLlist of the cache entry for the shown path. The return button, enterFile and
     * the scroll listener set it before reading cached rows or counters from that entry.
     */
    private int backPos;
    private int cumulating_up = 0;
    //快退按钮
    private ImageButton mBackButton;
    //快进按钮
    private ImageButton mForwardButton;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Duration of the current entry. A value of 0 means none is known and disables the
     * end-of-track checks.
     */
    //music total time
    private int total_time;
    private int mEqPreset = 0;// EQ预置
    private int mLoopPreset = -1;// 顺序、随机、
    //当前歌曲列表
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<>();
    //收藏的数据
    //我的收藏歌曲列表
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    //配置文件
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private boolean isChanged = false;
    private int mSelectedMode = -1;// 模式
    private boolean isESSShowed = true;
    private Menu mMenu = null;
    private MusicDataForCache mMusicDataForCache;
    private int isPoint = 0;
    private int recLen = 6;
    /**
     * Incremented on each folder entry and decremented on each return, so it follows folder depth
     * plus one from its start value of 1.
     */
    private int idForCacheConfig = 1;
    //快进状态标记
    private boolean isfast_forwarding = false;
    //快退状态标记
    private boolean isBacking = false;
    /**
     * 我的收藏逻辑区域
     * 包含变量
     */
    //系统音乐是否播放中
    private boolean isStop = false;
    private boolean ispp = true;
    private boolean ispp1 = false;
    /**
     * True while no favourite has been chosen. The play button then starts item 0 and enables the
     * other controls, instead of pausing. show() sets it when no entry is current or the time
     * reads zero.
     */
    private boolean isNoNeed = true;
    /**
     * Set when the playing favourite is deleted and none remain. The next time event then shows
     * zero instead of the device time, and clears the flag.
     */
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private boolean isOpen = false;
    private boolean isIncludecurrentsong = false;
    private TextView mMusicMimeTypeText;
    private TextView tv_filePath;
    private TextView tv_filePath1;
    /**
     * Last path of the playing song reported by the device, relative to storage. Several handlers
     * compare it with getCurrentPath to learn whether the shown folder holds the playing song, and
     * search it for folder names to mark the row that leads there.
     */
    private CurrentPathDataEvent currentPathDataEvent;
    private List<List<Byte>> mListByte = new ArrayList<>();
    /**
     * Scratch index of the playing song inside a list restored from cache. It is -1 when the song
     * is absent and is put back to -1 after each use.
     */
    private int mCurrentPostionForCache = -1;
    private boolean isDone = true;
    //同步歌曲成功标记
    private boolean isSucess;
    // 判断是否允许上拉更新
    private boolean isAllowScoller = false;
    //是否第一次进入收藏界面
    private boolean isFirstIntoLove = false;
    /**
     * Set by next, previous and row clicks, so that onGetCurrentPathListener knows which way to
     * move the highlight when the device reports a song with an empty name.
     */
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    //歌曲是否播放完成
    private boolean isPlayEnd = false;
    private ImageView mIvLoading;
    private TextView mIv_return;
    //旋转图片
    private ImageView mIv_rotato;
    private boolean isUsb;
    private boolean isOb = true;
    private boolean iSPreloadOfLove = false;
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    //快进或快退状态点切换时播放完一首的标记
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    //我的收藏的position保存
    private int mPositionForLove = -1;
    //时间进度到达使能
    private boolean isMotionFinish = false;
    private boolean isOK = true;
    private boolean isexist = false;
    private boolean iscache = false;
    private boolean idEquality = false;
    private String pathForCache;
    private boolean isRoot = false;
    private boolean isSameEntry = false;
    private boolean isInto = true;
    private boolean iscacheChange = false;
    private int updateCachePos = -1;
    private boolean isBack = true;
    private boolean isFirst = true;
    private boolean isModeSwitchover = false;
    /**
     * -1 means no song is selected.
     */
    //播放歌曲在列表中的position
    private int mCurrentPostion = -1;
    private boolean isFileChang = false;
    private List<List<Byte>> mFileListForCurrentSong = new ArrayList<>();
    private int value = 0;
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private boolean isDataRecevie = true;
    private boolean isGetCount = true;
    private boolean isStopAnim = false;
    private int idOfCache = 0;
    private List<Byte> currentD = new ArrayList<>();
    /**
     * Song rows whose framed path exceeded 247 bytes when played. A later click on such a row
     * shows the alert instead of toggling play. The list is cleared on every folder entry.
     */
    private List<Integer> mPosList = new ArrayList<>();
    /**
     * Folder rows whose path was too long to enter. The first such row also pops the pushed names
     * back off both stacks.
     */
    public List<Integer> mPosFileList = new ArrayList<>();
    private boolean isInsert = false;
    public boolean isBoardScrenOfeF = false;
    //返回上级目录
    private boolean isUp = false;
    private List<MusicPlayData> mlist = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();
    //同步歌曲模式
    private int mMode = -1;
    //是否预加载数据
    private boolean iSPreload = false;
    //我的收藏标记
    private boolean iSmyLove = false;
    private boolean isRegist = false;

    Handler handler_at = new Handler();
    // Shows the empty view when the device reported that it has no data
    private Runnable myRunnableForAt = new Runnable() {
        @Override
        public void run() {
            // enterFile stores 0 in "haveDataforTY" and posts this with a 5 s delay.
            // onGetCountListener stores 1 and removes the post, so the empty view appears only
            // when no count reply came within 5 s.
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
    //取数据时没有数据站位
    private Handler handler_nodatabackat = new Handler();
    // Shows the empty view when the device reported no data after going back
    private Runnable myRunnableOfnosdInterat = new Runnable() {
        @Override
        public void run() {
            // Same timeout pattern for "havebackDataTY", posted 5 s after enterRoot in loadData
            // and onScanningCompleteEvent. Unlike the runnable above, it checks the dialog and
            // views for null before using them.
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
    private boolean posForswitch = false;
    private boolean postoLove = false;

    /**
     * Pager over a fixed list of pre-built views. Position i maps to view i, and the view itself
     * is the page key, which isViewFromObject checks by identity.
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
            // A page view may still sit in another parent. All children of that parent are removed
            // first, because a view cannot be added to a second parent while attached to one.
            View child = mListViews.get(position);
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            container.addView(mListViews.get(position), 0);
            return child;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    /**
     * Rotation play time in ms, saved by stopRotatoAnimation and used by startRotatoAnimation to
     * resume. Row clicks reset it to 0, so a newly chosen song starts the image from 0°.
     */
    private long currentTime = 0;//记录当前时间
    private long delayTime = 1000;
    /**
     * Set by the favourites previous button. If the requested song turns out to be missing,
     * isExistEventLiseter steps back one more instead of moving forward.
     */
    private boolean isPrevious = false;
    /**
     * Set when previous in favourites lands on index 0. If that song then proves missing, the
     * selection wraps to the last entry.
     */
    private boolean isFirstSongNotExsist = false;
    /**
     * Click handler shared by the previous, play/pause and next buttons. Each branch reads the
     * stored mode first: mode 3 plays favourites by stored path and tracks the index here, while
     * other modes send transport commands and let device events move the highlight.
     */
    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        @Override
        public void singleClick(View v) {
            switch (v.getId()) {
                case R.id.musicPreviousButton:
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                        isPrevious = true;
                        isOver = false;
                        isFirstIntoLove = false;
                        // Previous in favourites plays index i-1 from i ≥ 1, and wraps from index
                        // 0 or -1 to the last entry. E.g. with 5 songs, index 3 plays 2, and index
                        // 0 plays 4.
                        if (mCurrentPostion - 1 >= 0) {
                            playMusicOfLove(mCurrentPostion - 1);
                            if (mCurrentPostion - 1 > 0) {
                                mCurrentPostion -= 1;
                                mPositionForLove = mCurrentPostion;
                            } else {
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                                isFirstSongNotExsist = true;
                            }

                        } else {//上一首
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                            mPositionForLove = mCurrentPostion;
                        }

                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();

                    } else {
                        isPreviousong = true;
                        // When the highlight is on index mFileCount, the first row after the
                        // folders, previous replays that song by path instead of asking the device
                        // for its previous track. isPreviousong is cleared because no highlight
                        // move should follow.
                        if (mCurrentPostion == mFileCount && mCurrentPostion != -1) {
                            isPreviousong = false;
                            playMusic(mCurrentPostion);
                        } else {
                            if (mediaManager != null) {
                                // For a stored versionName containing "H", command 0x5f with 0
                                // goes out first and the transport call follows 50 ms later. Other
                                // versions get the transport call at once. The same pattern
                                // appears for play, next and song paths.
                                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                    MCUComm.sendToAt(mediaManager, (byte) 0X5f, (byte) 0X00);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mediaManager.previousM();
                                        }
                                    }, 50);
                                } else {
                                    mediaManager.previousM();
                                }
                            }
                        }
                    }
                    break;
                case R.id.musicPlayPauseButton:
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                        isOver = false;
                        isFirstIntoLove = false;
                        // The first press in favourites (isNoNeed) plays item 0, highlights it and
                        // enables the other controls. Later presses only call pauseM.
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
                            if (mediaManager != null) {
                                mediaManager.pauseM();
                                mPreviousButton.setEnabled(true);
                                mNextButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                            }
                        }
                    } else {
                        // isPlaying mirrors the last CurrentStateEvent, so the press sends play or
                        // pause according to the state the device reported.
                        if (!isPlaying) {
                            if (mediaManager != null) {
                                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                    MCUComm.sendToAt(mediaManager, (byte) 0X5f, (byte) 0X00);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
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
                case R.id.musicNextButton:
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                        isFirstIntoLove = false;
                        // Next in favourites wraps from the last entry to 0. E.g. size 3 at index
                        // 2 plays 0, and index 1 plays 2.
                        if (mCurrentPostion + 1 >= mMusicPlayDataListForLove.size()) {// 下一首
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
                        // isNext tells onGetCurrentPathListener to move the highlight down one row
                        // when the device answers with the new song.
                        isNext = true;
                        if (mediaManager != null) {
                            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                MCUComm.sendToAt(mediaManager, (byte) 0X5f, (byte) 0X00);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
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
                default:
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

    /**
     * Lets the activity set the play state. The next CurrentStateEvent overwrites it.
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

    public RelativeLayout getBottom() {
        return mBottom;
    }

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }


    /**
     * Registers with EventBus while the page is visible and unregisters when it is hidden, with
     * isRegist guarding both. onCreate already registers, so the isRegistered check avoids the
     * exception EventBus throws on a second register.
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
            // When isStopAnim reports a stop, showing the page resets the list animation, the play
            // button and the rotating image to the paused look.
            if (isStopAnim()) {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                stopRotatoAnimation();
            }
        } else {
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
     * Fills the favourites list from the store and shows it with a cleared highlight, or shows the
     * empty view and disables all transport buttons. show() runs first so the controls match
     * whether a song is current. New entries are appended to what the list already holds.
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
     * Starts loading the device list. The scanning dialog shows first. Then, if a USB insertion
     * ("isInsertU_ty_b03" 1 with "currentmode_ty_2825" 2) or SD insertion ("isInsertSD_ty_b03" 1
     * with mode 1) is flagged, it sends the input mode, asks for the current song after 200 ms,
     * and enters the root after 2000 ms. The insertion flag is cleared at that point, so later
     * calls without a new flag only show the dialog.
     */
    public void loadData() {

        openDialog();
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        if (SharedPreferencesUtil.getint(mActivity, "isInsertU_ty_b03", -1) == 1
                && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
            mMode = mActivity.getmMode();
            // Mode values 0, -1 and 5 are not sent to the device. Every other value from the
            // activity is sent as one byte.
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager,(byte) mMode);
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
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
                        // The 5 s empty-view check starts only after enterRoot, giving the count
                        // reply for the root that long to arrive.
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                }, 2000);
            }

        } else if (SharedPreferencesUtil.getint(mActivity, "isInsertSD_ty_b03", -1) == 1
                && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
            mMode = mActivity.getmMode();
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager,(byte) mMode);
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
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                }, 2000);
            }
        }
    }
    /**
     * Sets up what does not need views: EventBus registration, the audio manager, the stored
     * volume limit, the shared toast and the favourites store.
     */
    @Override
    public void onCreate(Bundle savedInstandceState) {
        super.onCreate(savedInstandceState);
        Log.v("RemoteMusicFragment", "onCreate");
        mActivity = (BrowserActivity) getActivity();
        EventBus.getDefault().register(this);
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        Point point = new Point();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(point);
        // Places the toast a quarter of the screen height above the bottom. E.g. a 2000 px tall
        // display gives a 500 px offset.
        mToast.setGravity(Gravity.BOTTOM, 0, point.y / 4);     //设置Toast显示的位置

        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);
        // "isRemoteCreated" is 1 while this fragment exists, and onDestroy sets it to 2.
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);
        //收藏 第一次进入
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
            isFirstIntoLove = true;
        }
        Log.e("RemoteMusicFragment", "onCreate: "+ mMode );
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Loads the list once per fragment instance according to the stored mode. Mode 1 also sets
     * adapter type 1, mode 2 loads the same way without it, and mode 3 loads favourites. Any other
     * value loads nothing and leaves iSPreload false, so the next resume tries again.
     */
    @Override
    public void onResume() {
        //切换下模式之后第一次切换回这个界面刷新数据
        if (!iSPreload) {//从未预加载过数据
            switch (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1)) {
                case 1:
                    mMusicListAdapter.setType(1);
                    loadData();
                    iSPreload = true;
                    break;
                case 2:
                    loadData();
                    iSPreload = true;
                    break;
                case 3://收藏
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
        // Drops pending messages 3 and 2, so the self-repeating lyric update stops while the
        // fragment is paused.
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
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }
    /**
     * Releases what this fragment posted: the event registration, every mHandler callback and both
     * 5 s timeouts. It then closes both dialogs, clears the device list and puts isOK back to
     * true.
     */
    @Override
    public void onDestroy() {
        mMusicPlayDataList.clear();
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        handler_at.removeCallbacks(myRunnableForAt);
        handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);
        closeDialog();
        closeDialogForSyn();
        isOK = true;
        super.onDestroy();
    }

    /**
     * Message 2 reschedules itself. It moves the lyric view to the device position and comes back
     * after the interval updateIndex returns, or after 200 ms when that is 0. removeMessages runs
     * first so only one copy stays pending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (mediaManager != null) {
                        long interval = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
                        if (interval == 0) {
                            interval = 200;
                        }
                        mHandler.removeMessages(2);
                        mHandler.sendEmptyMessageDelayed(2, interval);
                    }
                    break;
            }
        }
    };
    /**
     * A connection event with isDisconnect false closes the scanning dialog and stops this
     * fragment from receiving events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent event) {
        if (!event.isDisconnect) {
            closeDialog();
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the page and wires the volume, mute, return, rewind, forward and transport controls.
     * The list adapter, click, long-click and scroll listeners are chosen by the stored mode at
     * this moment, so they follow a later mode change only when the view is built again.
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
        // Progress comes only from time events, so the user cannot drag to seek.
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);
        mIv_rotato = (ImageView) mMainView.findViewById(R.id.iv_rotato);
        //音量条
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 31);
        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = (IndicatorSeekBar) mMainView.findViewById(R.id.volume_slide);
        // Each press steps the volume down by 1, clamped at 0. It sends the value with maximum 80,
        // updates the slider, label and stored "musicVolumeValue", and posts MusicVolumeEvent.
        // Changing the volume while muted also lifts the mute.
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicVolume--;
                if (musicVolume <= 0) {
                    musicVolume = 0;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
                if(isMute)
                {
                    cancelMute();
                }
            }
        });
        // Same as the minus button with the upper bound 80. E.g. at 80 a press keeps 80 and sends
        // it again.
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
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
                if(isMute)
                {
                    cancelMute();
                }
            }
        });
        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // While dragging, a volume command goes out at most every 200 ms, and only for
                // user touches. The release handler below sends the final value, so the last
                // position reaches the device even when its move fell inside the 200 ms window.
                if (fromUserTouch) {
                    if (System.currentTimeMillis() - exitTime > 200) {
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                        exitTime = System.currentTimeMillis();
                        if(isMute)
                        {
                            cancelMute();
                        }
                    }
                }

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar thumbSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // On release the value is sent without throttling, then saved, shown and posted.
                // E.g. a drag ending 120 ms after the last throttled send still delivers its final
                // value here.
                int pro = mVolumeSeekBar.getProgress();
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                musicVolume = pro;
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(pro);
                EventBus.getDefault().post(musicVolumeEvent);

            }
        });
        volume_text_show_tv = (TextView) mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv = (ImageView) mMainView.findViewById(R.id.volume_image);
        // A stored "ismute_ty" of 1 restores the muted icon and flag. Any other stored value
        // counts as unmuted.
        int mute = SharedPreferencesUtil.getint(mActivity, "ismute_ty", 0);
        if (mute == 1) {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        } else {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMute) {
                    // Toggles mute with command 96, sending 1 to mute and 0 to unmute, then posts
                    // MuteEvent with the new state.
                    MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 1);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                    postMuteEvent(isMute);

                } else {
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
        // Goes up one folder using cached data only. The shown folder is cached in mALLlist if it
        // is not yet there, the top of both stacks is popped, the parent's cached rows are
        // restored, and inFormDirectory sends the new path to the device. At the root, where
        // mFileList is empty, only a toast shows.
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFileList.size() > 0) {
                    mlist1.clear();
                    isInto = false;
                    isBack = true;
                    isFileChang = false;
                    isexist = false;
                    // The cache key is the display path, e.g. "label/A/B", so the same names along
                    // the path always reach the same entry.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            //如果这一层是已经加载过的
                            isexist = true;
                            break;
                        }
                    }
                    if (!isexist) {
                        List<MusicPlayData> list = new ArrayList<>();
                        for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                            list.add(mMusicPlayDataList.get(i));//取出集合中所有的数据
                        }
                        mMusicDataForCache = new MusicDataForCache();
                        mMusicDataForCache.setAllData(list);//将全部数据算法缓存对象中
                        StringBuffer buffer = getPath();
                        String text = buffer.toString();
                        mMusicDataForCache.setmString(buffer.toString());
                        mMusicDataForCache.setAllName(text);
                        mMusicDataForCache.setSumCount(count);
                        mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                        mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                        mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                        mMusicDataForCache.setFileSum(mFileCount);
                        mMusicDataForCache.setMusicCount(mMusicCount);
                        mMusicDataForCache.setmString(getPath().toString());
                        mALLlist.add(mMusicDataForCache);
                    }
                    // Keeps the name of the folder being left, so its row can be marked in the
                    // parent list after the restore.
                    String text = mFileStringList.get(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);
                    // 比较栈中保存的地址和list中保存的信息
                    for (int i = 0; i < mALLlist.size(); i++) {
                        // Entries with an empty path string are skipped. The first entry whose
                        // path equals the parent path sets backPos.
                        if (mALLlist.get(i).getmString().equals("")) {
                            continue;
                        }
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                            break;
                        }
                    }
                    // setFilePath also sets mCurrentPostion to -1. The highlight is worked out
                    // again below.
                    setFilePath();

                    idForCacheConfig--;
                    isOK = true;
                    List<MusicPlayData> musicPlayDatas = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(musicPlayDatas);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    // The device is told the new path with request 22, while the rows come from
                    // the cache.
                    inFormDirectory(mFileList);
                    int songCount = mMusicPlayDataList.size();
                    // Looks for the playing song in the restored rows. The device path is
                    // relative, so the shown path is compared with it prefixed by "/Storage" when
                    // it is empty and by "/Storage/" otherwise.
                    for (int i = 0; i < songCount; i++) {

                        if (currentPathDataEvent != null) {
                            if (currentPathDataEvent.getPath().equals("")) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                        && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            } else {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                        && getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())
                                        ) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }
                        }
                    }

                    // The cached position is read and then replaced. A found playing-song index
                    // wins; otherwise the highlight is -1 and the list scrolls to the top.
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
                    // Marks the folder just left, a type 3 row with that name, through setBackPos.
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        if (text.equals(mMusicPlayDataList.get(i).getName())) {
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
        // Press and hold to rewind. ACTION_DOWN sends sendBack once, guarded by isSureForBack, and
        // locks the other controls. ACTION_UP sends sendCancel and unlocks them. When nothing is
        // playing, only a toast shows. Returning true keeps the gesture, so ACTION_UP is delivered
        // here.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isPlaying==false) {
                            showToast(getResources().getString(R.string.replay));
                        }else {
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
                        if (isSureForBack == false) {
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
        // Press and hold to fast forward, mirroring the rewind button with isSure as its guard and
        // sendForward, then sendCancel on release.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isPlaying==false) {
                            showToast(getResources().getString(R.string.replay));
                        }else {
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
                                    // isPlaying is forced true while forwarding, and
                                    // onMusicUIChangedListenerEvent keeps it true while isSure is
                                    // false, so the release still finds a playing state.
                                    isPlaying=true;
                                }
                            }
                        }


                        break;

                    case MotionEvent.ACTION_UP:
                        if (isSure == false) {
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

        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);
        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);

        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);
        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);

        // The adapter wraps mMusicPlayDataList itself, so every change to that list shows after
        // notifyDataSetChanged.
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);
        // mode 3: favourite songs
        if(SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3){
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            // In favourites mode, pauseForLove is sent as soon as the view is built, with
            // mediaManager fetched first when still missing.
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        // setOnClickLisener has two overloads. This one adds a row to favourites; the next one
        // removes a row from favourites.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int mCurrentPostion) {
                addMyLove(mCurrentPostion);

            }
        });
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int mCurrentPostion) {
                // obtainSongPath first writes the row's full framed path into its namePath. The
                // stored favourite is then matched by comparing the path bytes, and the first
                // match is deleted.
                List<MusicPlayData> list1 = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(mCurrentPostion);
                for (int i = 0; i < list1.size(); i++) {
                    if (Arrays.equals(mMusicPlayDataList.get(mCurrentPostion).getNamePath(), list1.get(i).getNamePath())) {
                        mLoveMusic_TY_Bis.deleteMusic(list1.get(i));
                        break;
                    }
                }
            }
        });
        if(SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3){
            mListView.setAdapter(mMusicLvAdapterForLove);
            // Favourites row click. Clicking the current row again, once a click has set
            // isMcurrentPosChange, toggles play when mPosList is empty, shows the alert and ends
            // when mPosList holds that row, and plays nothing otherwise. A row named like the
            // playing entry calls playForRing. Any other row plays by its stored path.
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
                    if (position == mCurrentPostion && isMcurrentPosChange == true) {
                        if (mPosList.size() > 0) {
                            for (int i = 0; i < mPosList.size(); i++) {
                                if (mPosList.get(i).equals(position) && mActivity != null && isAdded()) {
                                    Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.info)).setBackgroundColorRes(R.color.colorPrimary).setDuration(2000).show();
                                    return;
                                }
                            }

                        } else {
                            doPauseResume();
                        }
                    } else {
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
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            // A long press asks to delete that favourite. Returning true consumes the press, so no
            // item click follows it.
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove = false;
                    deleteSong(position);
                    return true;
                }
            });
        }else {
            mListView.setAdapter(mMusicListAdapter);
            // Device row click. Type 3 rows are folders and are entered. For songs, the current
            // row toggles play (or shows the alert if its path was too long), a row named like the
            // playing entry resumes with playM, and any other row is played by path.
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    currentTime = 0;
                    // type 3 is a directory
                    if (3 == mMusicPlayDataList.get(position).getType()) {
                        mPosition = position;
                        enterFile(position);
                    } else {
                        if (position == mCurrentPostion) {
                            if (mPosList.size() > 0) {
                                for (int i = 0; i < mPosList.size(); i++) {
                                    if (mPosList.get(i).equals(position) && mActivity != null && isAdded()) {
                                        Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.info)).setBackgroundColorRes(R.color.colorPrimary).setDuration(2000).show();
                                        return;
                                    }
                                }
                            } else {
                                doPauseResume();
                            }
                        } else if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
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

                        // The highlight index moves at once, and isItemsongClick lets the next
                        // path event confirm the row.
                        mCurrentPostion = position;
                        isItemsongClick = true;
                    }
                }
            });
        }
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) != 3) {
            // Loads the next batch when scrolling stops at the bottom. For a folder restored from
            // cache (isInto false), the totals and loaded sums are first read back from its
            // mALLlist entry. A request goes out only while fewer rows are shown than exist, the
            // shown rows equal the loaded sums, and isAllowScoller, which each arriving batch
            // sets, is still true.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // State 0 is SCROLL_STATE_IDLE, so the check runs once the list has stopped.
                    if (absListView.getLastVisiblePosition() == (mMusicListAdapter.getCount() - 1) && i == 0) {
                        // The last visible row's bottom must come within one row height of the
                        // list's bottom edge. E.g. height 1000 and row height 100 need a bottom of
                        // at least 900.
                        if (absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition()).getBottom() >= absListView.getHeight() - absListView.getChildAt(0).getHeight()) {
                            if (!isInto) {
                                for (int j = 0; j < mALLlist.size(); j++) {
                                    if (mALLlist.get(j).getmString().equals(getPath().toString())) {
                                        backPos = j;
                                        break;
                                    }
                                }
                                count = mALLlist.get(backPos).getSumCount();
                                mFileCount = mALLlist.get(backPos).getFileSum();
                                mMusicCount = mALLlist.get(backPos).getMusicCount();
                                mFileDownLoadedSum = mALLlist.get(backPos).getFileDownLoadSum();
                                mMusicLoadedSum = mALLlist.get(backPos).getMusicDownLoadSum();
                            }
                            // E.g. 30 rows in total with 12 shown and 12 loaded sends one request,
                            // and clears isAllowScoller until the next batch arrives.
                            if (count > mMusicListAdapter.getCount() && (mMusicListAdapter.getCount() == (mMusicLoadedSum + mFileDownLoadedSum))) {
                                if (isAllowScoller) {
                                    downLoadingForCache();
                                    isAllowScoller = false;
                                }
                            }
                            isInto = true;
                        }
                        // Once every row is shown, reaching the bottom only shows a toast and
                        // re-arms the flag.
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


        mMusicTitleText = (TextView) mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = (TextView) mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = (TextView) mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = (TextView) mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = (TextView) mInfoPager.findViewById(R.id.musicMimeTypeText);

        mLyricView = (LyricView) mLyricPager.findViewById(R.id.musicLyricView);
        mPagerList = new ArrayList<View>();
        mPagerList.add(mListPager);//歌曲列表
        // Adds one 10×10 indicator dot with an 8 px right margin per page. With the single list
        // page there is one dot, marked pressed below.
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


        // The name stack starts with the storage label, so getPath begins with it, while the byte
        // stack stays empty at the root.
        mFileList = new ArrayList<List<Byte>>();
        mFileStringList = new ArrayList<String>();
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        if(SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3){
            tv_filePath.setVisibility(View.INVISIBLE);
            tv_filePath1.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
            tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
        }else {
            tv_filePath.setText(getResources().getString(R.string.storage_tv));
        }


        return mMainView;
    }

    /**
     * Prepares the transport buttons for favourites. With no current entry, play/pause stays
     * enabled, the others are disabled and isNoNeed makes the first press start item 0. A time
     * text of zero also sets isNoNeed and resets the seek bar.
     */
    public void show() {
        mPlayPauseButton.setEnabled(true);
        if (mCurrentMusicEntry == null){
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);
            isNoNeed = true;
        }else {
            isNoNeed = false;
        }

        if (mCurrentText.getText().toString().equals(getResources().getString(R.string.time_zero))){
            mSeekBar.setProgress(0);
            isNoNeed = true;
        }

        refreshUIWidgetForLKove();
    }

    //删除歌曲
    private void deleteSong(final int position) {
        // Asks for confirmation before deleting a favourite. The confirm button removes the song
        // from the store and the list, and moves playback if needed. The cancel button only closes
        // the dialog.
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
                        // The store entry goes first. The list entry is removed only after the
                        // playing song is handled, because the choice of next song reads indexes
                        // of the unchanged list.
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));

                        if (mCurrentMusicEntry != null){
                            if (mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())){
                                if (mMusicPlayDataListForLove.size() > 1){
                                    // Deleting the playing song plays the one after it. E.g.
                                    // deleting index 1 of 3 plays index 2, which becomes index 1
                                    // once the row is removed, so the kept highlight index still
                                    // fits. Deleting the last row wraps to index 0.
                                    if (position < mMusicPlayDataListForLove.size() - 1){
                                        playMusicOfLove(position + 1);
                                    }else{
                                        playMusicOfLove(0);
                                        mCurrentPostion = 0;
                                    }
                                }else{
                                    // With only this song left, playback pauses and the display is
                                    // cleared to an empty entry with zero times and a disabled
                                    // play button.
                                    if (mediaManager != null){
                                        mediaManager.pauseForLove();//暂停歌曲播放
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
                            mListView.setAdapter(mMusicLvAdapterForLove);
                            // Keeps the highlight on the same song after removal shifts later rows
                            // up. Deleting a row above the current one lowers the index by one,
                            // e.g. current 4 and delete 1 gives 3. Rows below leave it as it is.
                            if (position < mCurrentPostion || mMusicPlayDataListForLove.size() == 1){
                                if (mCurrentPostion != 0){
                                    mCurrentPostion = mCurrentPostion - 1;
                                }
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

    //添加我的最爱歌单
    private void addMyLove(int position) {
        // Builds the song's full path as the folder names and the song name joined by 0x88 0x66,
        // the same layout mergeList makes, and hands it to packtoLove.
        List<Byte> list = new ArrayList<>();
        // 合成每一层的路径，然后整理成一个路径
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte)0x88);
            list.add((byte)0x66);
        }
        list.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(list, position);
    }

    //删除my l将歌单
    private void obtainSongPath(int position){
        // Builds the same path as addMyLove, for removal. deletetoLove writes it into the row so
        // the delete listener can match it against stored favourites.
        List<Byte> list = new ArrayList<>();
        // 合成每一层的路径，然后整理成一个路径
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte)0x88);
            list.add((byte)0x66);
        }
        list.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(list,position);
    }

    //删除我的喜爱歌曲
    private void deletetoLove(List<Byte> list,final int position){
        // Only frames of at most 247 bytes are written into the row. E.g. 5 path bytes frame to 8.
        // Longer paths leave the row unchanged and show no alert.
        int length = list.size() + 3;
        byte[] data = new byte[length];
        // '/' prefix, then the path bytes, then two zero bytes
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                data[i] = 0x2F;
            } else if (i < length - 2) {
                data[i] = list.get(i - 1);
            } else {
                data[i] = 0;
            }
        }

        if (length <= 247){
            mMusicPlayDataList.get(position).setNamePath(data);
            if (mActivity != null && isAdded()){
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

    //文件的加载
    private void downLoadingForCache(){
        // Asks for the next 3 rows starting at the loaded count: folders (request 17) while some
        // remain, otherwise songs (request 18). E.g. 10 folders with 6 loaded asks for folders
        // from 6, and 10 of 10 loaded asks for songs from mMusicLoadedSum.
        if (mediaManager != null){
            if (mFileCount > mFileDownLoadedSum){
                ModuleComm.sendRequestFile(mediaManager, (byte) 17, (byte) 3, mFileDownLoadedSum);
            }else{
                ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
            }
        }

        if (isInto){
            iscacheChange =true;
        }
    }

    //文件加载
    private void downLoadingFile(byte sequenceNum){
        // Request 3 carries the number of folder rows to fetch, and downLoadingMusic sends request
        // 4 for songs. onReadyMusicPlayDataEvent counts type 4 batches as songs.
        sendRequestDevice((byte) 3, sequenceNum);
    }


    //歌曲加载
    private void downLoadingMusic(byte sequenceNum){
        sendRequestDevice((byte) 4, sequenceNum);
    }


    //播放音乐
    private void playMusic(final int position) {
        // Plays a row by sending its full path with request 8. For a versionName containing "H",
        // command 95 with 0 goes first and the path follows 50 ms later. If the frame exceeds 247
        // bytes, pack records the row in mPosList instead of sending.
        final List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }

        list.addAll(mMusicPlayDataList.get(position).getNameB());

        if (SharedPreferencesUtil.getString(mActivity,"versionName","").contains("H")){
            MCUComm.sendToAt(mediaManager, (byte) 95, (byte) 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pack(list, (byte) 8, position);
                }
            }, 50);
        }else{
            pack(list, (byte) 8, position);
        }
    }

    /**
     * Same as playMusic, but with a folder stack and row list passed in by the caller, and with no
     * version handling.
     */
    private void playMusicForCurrentSong(final int position,final List<MusicPlayData> musicPlayDataArrayList,
                                         final List<List<Byte>> fileList) {
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(fileList));
            list.add((byte)0x88);
            list.add((byte)0x66);
        }

        list.addAll(musicPlayDataArrayList.get(position).getNameB());
        pack(list, (byte) 8, position);
    }

    //播放我的最爱的音乐
    private void playMusicOfLove(int position){
        // Favourites keep their full framed path in namePath, so playing one sends it as stored
        // with request 8, without the length check the pack helpers apply.
        sendRequestDevice((byte) 8, mMusicPlayDataListForLove.get(position).getNamePath());
    }

    /**
     * Opens a folder row. Its name is pushed on both stacks and the framed path length is checked.
     * If an mALLlist entry already has the folder's full name, the folder is restored from cache.
     * Otherwise the device is asked for it with request 0, and the count reply or the 5 s timeout
     * follows. iscache and isSameEntry are reset at the end for the next call.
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

        List<Byte> list = mMusicPlayDataList.get(position).getNameB();

        String name = mMusicPlayDataList.get(position).getName();

        idForCacheConfig += 1;
        mFileList.add(list);
        List<Byte> pack = mergeList(mFileList);
        // size is the framed length, the joined path plus 3, checked against the 247-byte limit
        // before anything is sent. E.g. a 250-byte joined path frames to 253 and is refused.
        int size = packFor(pack);

        // One pass sets two flags. iscache says whether the parent folder (getPath still lacks the
        // new name here) is cached, and isSameEntry whether this folder was entered before. The
        // loop stops early only once both are set.
        for (int i = 0; i < mALLlist.size(); i++) {
            if (!mALLlist.get(i).getmString().equals("")) {
                if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                    iscache = true;
                }
            }
            /** 检查是否有相同数据，相同就加载数据即可。  **/
            if (mALLlist.get(i).getAllName().equals(getPath().toString() + "/" + mMusicPlayDataList.get(position).getName())) {
                //有相同的记录
                isSameEntry = true;

                if (iscache) {

                    break;
                }
            }
        }

        // Parent cached but target folder unknown: an entry carrying only the target's full name
        // is added, so a later visit finds isSameEntry.
        if (!isSameEntry) {
            if (iscache) {
                //当前文件夹不包括当前记录的文件。新增一个新的到这个文件夹。
                mMusicDataForCache = new MusicDataForCache();
                String name1 = getPath().toString() + "/" + name;
                if (mMusicDataForCache.getAllName() == null) {
                    mMusicDataForCache.setAllName(name1);
                } else if (!mMusicDataForCache.getAllName().equals(name1)) {
                    mMusicDataForCache.setAllName(name1);
                }
                mALLlist.add(mMusicDataForCache);
            }
        }

        // Parent not cached: its rows and counters are saved under the parent path before the
        // device's reply replaces the list, provided the path fits the limit.
        if (!isSameEntry) {
            if (!iscache) {//当前文件夹不包括当前记录的文件。新增一个新的到这个文件夹。
                if (size <= 247) {
                    mMusicDataForCache = new MusicDataForCache();
                    List<MusicPlayData> musicDataList = new ArrayList<>();
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        musicDataList.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache.setAllData(musicDataList);
                    String path = getPath().toString();
                    mMusicDataForCache.setmString(path);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);
                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setMusicCount(mMusicCount);
                    String name1 = getPath().toString() + "/" + name;
                    if (mMusicDataForCache.getAllName() == null) {
                        mMusicDataForCache.setAllName(name1);
                    } else if (!mMusicDataForCache.getAllName().equals(name1)) {
                        mMusicDataForCache.setAllName(name1);
                    }
                    mALLlist.add(mMusicDataForCache);
                }
            }
        }

        // The display name is pushed even for an over-long path, and the branch below pops both
        // stacks again in that case.
        mFileStringList.add(mMusicPlayDataList.get(position).getName());
        if (size <= 247) {
            setFilePath();
        }
        if (size > 247) {
            // 提示
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();

                // mPosFileList was cleared at the start of this method, so this reaches the else
                // branch, which pops both stacks, records the row and redraws the path label.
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
            if (!isSameEntry) {
                // Request 0 with the joined path asks the device for the folder. "haveDataforTY" 0
                // with the 5 s runnable shows the empty view if no count reply arrives in time.
                pack(mergeList(mFileList), (byte) 0, position, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(mCurrentPostion);
                handler_at.postDelayed(myRunnableForAt, 5000);

            } else {//当前文件夹发现相同文件，加载缓存的数据

                // Cached folder: the device gets the path with request 22, and rows come from the
                // last mALLlist entry whose path matches, since this loop has no break.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;

                for (int i = 0; i < mALLlist.size(); i++) {
                    if (!mALLlist.get(i).getmString().equals("")) {

                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                        }
                    }
                }

                // An entry holding no rows, such as one that carries only a name, shows the empty
                // view instead of a list.
                int size1 = mALLlist.get(backPos).getAllData().size();

                if (size1 != 0) {
                    List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(allData);

                    int size2 = mMusicPlayDataList.size();
                    for (int i = 0; i < size2; i++) {
                        if (currentPathDataEvent != null) {
                            if (currentPathDataEvent.getPath().equals("")) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                        && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())
                                ) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            } else {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                        && getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())
                                ) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }
                        }
                    }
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

                    //标记当前播放路径所在的文件夹
                    if (mMusicPlayDataList.size() > 0) {
                        if (currentPathDataEvent != null) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if ((currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(j).getName())) && (mMusicPlayDataList.get(j).getType() == 3)) {
                                    mMusicListAdapter.setBackPos(j);
                                    break;
                                }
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
     * Shows the path label and clears the highlight index, since a newly shown folder has no known
     * playing row yet.
     */
    private void setFilePath() {
        StringBuffer path = getPath();
        tv_filePath.setText(path.toString().trim());
        mCurrentPostion = -1;
    }

    /**
     * Joins the name stack with '/', starting with the storage label. E.g. [label, "A", "B"] gives
     * "label/A/B". It is used for display and as the mALLlist key.
     */
    private StringBuffer getPath() {
        StringBuffer stringBuffer = new StringBuffer();
        int size = mFileStringList.size();
        for (int i = 0; i < size; i++) {
            if (i > 0 && i <= size - 1) {
                stringBuffer.append("/");
                stringBuffer.append(mFileStringList.get(i));
            } else {
                stringBuffer.append(mFileStringList.get(i));
            }
        }
        return stringBuffer;
    }

    /**
     * Same join without the label, e.g. [label, "A", "B"] gives "A/B" and [label] gives "". This
     * form matches the device's relative path in CurrentPathDataEvent.
     */
    private String getCurrentPath() {
        StringBuffer stringBuffer = new StringBuffer();
        if (mFileStringList.size() == 0) {
            return "";
        } else {
            int size = mFileStringList.size();
            for (int i = 1; i < size; i++) {
                if (i > 1 && i <= size - 1) {
                    stringBuffer.append("/");
                    stringBuffer.append(mFileStringList.get(i));
                } else {
                    stringBuffer.append(mFileStringList.get(i));
                }
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Sends request 0 for a whole folder stack and clears the highlight. Unlike the row version,
     * it touches neither the name stack nor the cache.
     */
    private void enterFile(List<List<Byte>> list) {

        mPosList.clear();
        mPosFileList.clear();

        List<Byte> bytes = mergeList(list);

        pack(bytes, (byte) 0);

        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();

    }

    //直接发送合并后的模板
    private void inFormDirectory(List<List<Byte>> list) {

        // Tells the device the shown folder with request 22 when the rows come from the cache, so
        // the device stays on the same folder as the screen.
        List<Byte> bytes = mergeList(list);

        packofCache(bytes, (byte) 22);
    }

    /**
     * Frames like pack, '/' + bytes + two zeros, but sends without the 247-byte limit.
     */
    private void packofCache(List<Byte> bytes, byte len) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        sendPathForCache(nameB, len);
    }

    /**
     * Sends a framed path with the given request code through sendRequestDevice.
     */
    private void sendPathForCache(byte[] bytes, byte api) {
        sendRequestDevice(api, bytes);
    }

    /**
     * Frames the bytes as '/' + bytes + 0, 0 and sends them with len as the request code when the
     * frame is at most 247 bytes. E.g. 4 path bytes give a 7-byte frame. Longer frames send
     * nothing and show an alert while the fragment is attached.
     */
    private void pack(List<Byte> bytes, byte len) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        if (nameB.length <= 247) {
            sendRequestDevice(len, nameB);
        } else {
            if (mActivity != null && isAdded()) {
                // 提示
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }
    }

    // 返回打包后路径的长度
    private int packFor(List<Byte> bytes) {
        // Returns bytes.size() + 3, the frame length pack would send, e.g. 244 bytes give 247, the
        // largest accepted.
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        return nameB.length;
    }

    /**
     * As pack, but an over-long folder path also pops both stacks and records the row in
     * mPosFileList when that list is empty. If the list already holds the row, it returns without
     * further changes.
     */
    private void pack(List<Byte> bytes, byte len, int position, String s) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        if (nameB.length <= 247) {
            sendRequestDevice(len, nameB);
        } else {
            if (mActivity != null && isAdded()) {
                // 提示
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
            }
        }
    }

    /**
     * As pack for songs. An over-long path adds the row to mPosList, so clicks on that row show
     * the alert instead of toggling.
     */
    private void pack(List<Byte> bytes, byte len, int position) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        if (nameB.length <= 247) {
            sendRequestDevice(len, nameB);
        } else {
            if (mActivity != null && isAdded()) {
                // 提示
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
     * Frames the path and, within 247 bytes, stores it on the row as namePath before adding the
     * row to favourites, so playMusicOfLove can send it later as stored. Longer paths only show
     * the alert.
     */
    private void packtoLove(List<Byte> bytes, int position) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        if (nameB.length <= 247) {
            mMusicPlayDataList.get(position).setNamePath(nameB);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(position));
        } else {
            if (mActivity != null && isAdded()) {
                // 提示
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
     * Copies a Byte list into a byte array of the same length and order.
     */
    private static byte[] toBytes(List<Byte> list) {
        final int length = list.size();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; ++i) {
            bytes[i] = list.get(i);
        }

        return bytes;
    }

    // 用 0x88 0x66 作为分隔符合并各级目录名
    private List<Byte> mergeList(List<List<Byte>> list) {
        // The separator goes only between levels, so [A, B] gives A 0x88 0x66 B, [A] gives A and
        // an empty stack gives an empty list. Callers append their own separator before adding a
        // song name.
        List<Byte> newList = new ArrayList<>();
        byte separator1 = (byte) 0x88;
        byte separator2 = (byte) 0x66;
        int listSize = list.size();
        for (int m = 0; m < listSize; m++) {
            newList.addAll(list.get(m));
            if (listSize > 0) {
                if (m < listSize - 1) {
                    newList.add(separator1);
                    newList.add(separator2);
                }
            }
        }
        return newList;
    }

    /**
     * 播放暂停
     */
    private void doPauseResume() {
        // Chooses by isPlaying, the last reported state: a playing device gets pause, otherwise
        // play. Nothing is sent while mediaManager is null.
        if (mediaManager != null) {
            if (isPlaying) {
                mediaManager.pauseM();
            } else {
                mediaManager.playM();
            }
        }
    }

    private void enterUpFile() {
        // Sends request 7 with 0 and sets isFileChang, so the next batch replaces the shown rows.
        sendRequestDevice((byte) 7, (byte) 0);
        isFileChang = true;
        isUp = false;
    }

    /**
     * 返回根目录
     */
    private void enterRoot() {
        // Asks the device for the root. isFileChang makes the next batch replace the shown rows
        // instead of being appended.
        if (mediaManager != null) {
            ModuleComm.enterRoot(mediaManager);
            isFileChang = true;
            isUp = false;
        }
    }

    /**
     * 获取当前播放的音乐信息
     */
    private void getCurrentMusic() {
        // Asks the device for the playing song. The answer comes back through the entry and path
        // events.
        if (mediaManager != null) {
            mediaManager.getCurrentMusic();
        }
    }

    /**
     * Both overloads drop the request while mediaManager is null, so requests made before the
     * activity supplies it are not sent.
     */
    private void sendRequestDevice(byte api, byte state) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, api, state);
        }
    }

    private void sendRequestDevice(byte api, byte[] state) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, api, state);
        }
    }


    /**
     * 音乐item点击动画
     */
    private void addMusicAnimation(View view, int position) {
        //current view position
        int currentPosition = position - mListView.getFirstVisiblePosition();

        // The image starts at the clicked row. Its top margin is the row height times the row's
        // offset from the first visible row, e.g. height 120 at offset 2 gives 240.
        int top = view.getHeight() * currentPosition;
        //创建一个动画ImageView
        ImageView img = new ImageView(mActivity);
        //将出现的起始位置由左上角定位改为绝对定位
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, top, 0, 0);
        img.setLayoutParams(layoutParams);
        //设置图片
        img.setBackgroundResource(R.mipmap.c_e);
        //隐藏
        img.setVisibility(View.GONE);
        //追加到父布局
        mll_music.addView(img);
        startMusicAnimation(img, position);
    }

    /**
     * 剩余部分动画
     *
     * @param v 显示图片
     */
    private void startMusicAnimation(final View v, final int position) {
        // Slides the image down by the list height minus its bottom over 800 ms at constant speed.
        // At the end it removes the image and sends selectMusic with position + 1. The distance is
        // measured once, when the animation is set up.
        int height = mListView.getHeight() - v.getBottom();
        ValueAnimator anim = new ValueAnimator();
        anim.setObjectValues(new PointF(0, 0));
        //操作view为图片
        anim.setTarget(v);
        //移动时间
        anim.setDuration(800);
        //匀速
        anim.setInterpolator(new LinearInterpolator());
        // The evaluator ignores the start and end values and returns y = height × fraction, e.g.
        // 500 px at half time gives 250.
        anim.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF pointF = new PointF();
                pointF.x = 0;
                pointF.y = height * fraction;
                return pointF;
            }
        });

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                v.setTranslationY(pointF.y);
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //从父布局移除动画视图
                if (v.getParent() != null) {
                    ViewGroup vv = (ViewGroup) v.getParent();
                    if (vv != null) {
                        vv.removeView(v);
                    }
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
     * In favourites mode, a true flag means the requested song is missing on the device. It is
     * deleted from the store at mPositionForLove, the list is reloaded, and the next song is
     * played, or the previous one after the previous button. With no favourites left, the empty
     * view shows and the controls are disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent isExistEvent) {
        if (isExistEvent.isExist()) {
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
            if (currentMode == 3) {
                showToast(getResources().getString(R.string.song_no_exsit));
                mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                if (allMusic.size() > 0) {
                    mMusicPlayDataListForLove.clear();
                    mMusicPlayDataListForLove.addAll(allMusic);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    // Going back from index 0 wraps to the last entry, and any other previous
                    // steps back one more. Forward needs no step, because removing the row moves
                    // the next song into the same index.
                    if (isFirstSongNotExsist) {
                        if (isPrevious) {
                            mPositionForLove = mMusicPlayDataListForLove.size() - 1;
                            isFirstSongNotExsist = false;
                        }
                    } else {
                        if (isPrevious) {
                            mPositionForLove--;
                        }
                    }
                    // An index equal to the new size means the deleted row was last, so playback
                    // wraps to 0. E.g. deleting index 3 of 4 leaves size 3 and plays 0.
                    if (mPositionForLove != mMusicPlayDataListForLove.size()) {
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        playMusicOfLove(mPositionForLove);
                    } else {
                        mPositionForLove = 0;
                        mMusicLvAdapterForLove.setSelectItem(0);
                        playMusicOfLove(mPositionForLove);
                    }
                    isItemClick = true;
                    isPrevious = false;
                    mCurrentPostion = mPositionForLove;
                } else {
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

    /**
     * A stop flag resets the list animation, the play button and the rotating image to the paused
     * look, without changing isPlaying.
     */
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

    /**
     * @param scanningCompleteEvent 歌曲同步成功发布EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent scanningCompleteEvent) {
        // After a successful sync outside favourites mode, repeats the reload from loadData: send
        // the input mode, ask for the current song after 200 ms, enter the root after 2 s, then
        // arm the 5 s empty-view check.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        isSucess = scanningCompleteEvent.isSucess();
        if (isSucess && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) != 3) {
            mMode = mActivity.getmMode();
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
            }
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();
                    }
                }, 200);
            }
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

    /**
     * 暂停或运行音乐滚动条更新
     *
     * @param currentTimeDataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent currentTimeDataEvent) {
        // While isFirstIntoLove is set, time updates are not shown and the flag stays set; button
        // and row clicks in favourites clear it. Otherwise the time and seek bar follow the
        // device, or read zero once after the playing favourite was deleted.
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
        int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        if (currentMode == 3) {
            // Favourites need the app to choose the next song, so exact time matches trigger the
            // switches. total_time is zeroed after each one, so a track end acts only once. E.g.
            // total_time 200 matches current 200, but a jump from 198 to 201 matches nothing.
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
                    } else {
                        // The three branches reduce to: the last entry wraps to 0, any other
                        // advances by one. E.g. size 5 at index 3 plays 4.
                        if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = mCurrentPostion;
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
                mNextButton.setEnabled(true);
                mPreviousButton.setEnabled(true);
                mBackButton.setEnabled(true);
                mForwardButton.setEnabled(true);
                mPlayPauseButton.setEnabled(true);
                mListView.setEnabled(true);
                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                mMusicLvAdapterForLove.notifyDataSetChanged();
            } else {
                // A normal end in favourites fires when the time is exactly one less than
                // total_time, e.g. 199 of 200. pauseForLove goes out before the next path, and the
                // same wrap rule applies.
                if (total_time - currentTimeDataEvent.getCurrentTime() == 1 && total_time != 0) {
                    if (!isfast_forwarding) {
                        if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                            mediaManager.pauseForLove();
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = mCurrentPostion;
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
                    if (isBacking) {
                        // total − current equals total only when current is 0, i.e. the rewind
                        // reached the start. E.g. 200 − 0 = 200 plays the previous favourite,
                        // wrapping from index 0 to the last entry.
                        if (total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                            mBackButton.setBackgroundResource(R.mipmap.back);
                            isSureForBack = true;
                            isBacking = false;
                            if (mMusicPlayDataListForLove.size() > 1) {
                                if (mCurrentPostion - 1 >= 0) {
                                    playMusicOfLove(mCurrentPostion - 1);
                                    if (mCurrentPostion - 1 > 0) {
                                        mCurrentPostion--;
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
            }
        } else {
            // Outside favourites, the end of a fast forward sends nextM and the start reached by a
            // rewind sends previousM, then the controls are unlocked.
            if (isfast_forwarding || isBacking) {
                if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                    if (isfast_forwarding) {
                        mForwardButton.setBackgroundResource(R.mipmap.forward);
                        isfast_forwarding = false;
                        if (mediaManager != null) {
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
                } else {
                    if (isBacking) {
                        if (total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                            mBackButton.setBackgroundResource(R.mipmap.back);
                            isSureForBack = true;
                            isBacking = false;
                            if (mediaManager != null) {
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
                    // A natural end on the last loaded row, while more rows exist, asks for 3 more
                    // songs with request 18, so a next row exists to highlight. isPlayEnd tells
                    // the path event to advance the highlight.
                    if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                        if (mCurrentPostion == mMusicPlayDataList.size() - 1) {
                            if (mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                                }
                            }
                        }
                        isPlayEnd = true;
                    }
                }
            }
        }
    }

    /**
     * 前台播放暂停 监听
     *
     * @param state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent state) {
        // Stores the reported state in isPlaying and "isPlayingStateOfTY_B03". While forward or
        // rewind is held, isPlaying is kept true. The buttons and animations still follow the
        // reported state.
        isPlaying = state.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTY_B03", isPlaying);
        if (!isSure) {
            isPlaying = true;
        }
        if (!isSureForBack) {
            isPlaying = true;
        }
        updateStateChanged(state.isPlaying());
    }

    //歌曲更新拿取总时间及刷新视图保持不变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent eventEntry) {
        // Takes the device's current entry, copies its duration into total_time and refreshes the
        // labels. When both posForswitch and iSmyLove are set, postoLove decides whether the entry
        // is taken or discarded. posForswitch is cleared after each event.
        if (posForswitch & iSmyLove) {
            if (!postoLove) {
                mCurrentMusicEntry = null;
            } else {
                mCurrentMusicEntry = eventEntry.getEntry();
                total_time = mCurrentMusicEntry.duration;
                refreshUIWidget(eventEntry.getEntry());
            }
        } else {
            mCurrentMusicEntry = eventEntry.getEntry();
            total_time = mCurrentMusicEntry.duration;
            refreshUIWidget(eventEntry.getEntry());
        }
        posForswitch = false;
    }

	/**
	 * Handles each batch from the device. An empty batch closes the dialog and stops. Type 4
	 * batches are songs and add to mMusicLoadedSum; other batches add to mFileDownLoadedSum unless
	 * isUp is set. After a folder change (isFileChang) the batch replaces the rows, otherwise it
	 * is appended. Favourite songs are marked, the next batch of at most 3 is requested, and the
	 * dialog closes when the loaded sums reach the totals.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
		List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();
		if (musicPlayDatas.size() == 0) {
			isDataRecevie = false;
			closeDialog();
			return;
		}
		// Each batch re-arms the scroll listener for one bottom-of-list request.
		isAllowScoller = true;
		if (4 == event.getType()) {

			mMusicLoadedSum += musicPlayDatas.size();
		} else {
			if (!isUp) {
				mFileDownLoadedSum += musicPlayDatas.size();
			}
		}

		if (!isFileChang) {
			mMusicPlayDataList.addAll(musicPlayDatas);
			if (4 == event.getType()) {

				List<MusicPlayData> lovemusiclist = mLoveMusic_TY_Bis
						.getAllMusic();
				List<String> list = new ArrayList<>();
				// Names of batch songs found among favourites are gathered in list as the batch is
				// walked. With one name, every row of that name is marked. With two, the first row
				// of each name is marked. With three, the last three rows are marked, which are
				// the batch itself when it holds three songs.
				for (MusicPlayData newmusic : musicPlayDatas) {
					for (MusicPlayData savemusic : lovemusiclist) {
						if (newmusic.getName().equals(savemusic.getName())) {
							list.add(newmusic.getName());
						}
					}
					if (list.size() == 1) {
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(0).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
							}
						}
					} else if (list.size() == 2) {
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(0).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(1).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
					} else if (list.size() == 3) {
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 1)
								.setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 2)
								.setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 3)
								.setCollect(1);
					}
				}
			}
		} else {
			mMusicPlayDataList.clear();
			mMusicPlayDataList.addAll(musicPlayDatas);
			if (4 == event.getType()) {

				List<MusicPlayData> lovemusiclist = mLoveMusic_TY_Bis
						.getAllMusic();
				List<String> list = new ArrayList<>();
				for (MusicPlayData newmusic : musicPlayDatas) {
					for (MusicPlayData savemusic : lovemusiclist) {
						if (newmusic.getName().equals(savemusic.getName())) {
							list.add(newmusic.getName());
						}
					}
					if (list.size() == 1) {
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(0).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
							}
						}
					} else if (list.size() == 2) {
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(0).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(1).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
					} else if (list.size() == 3) {
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 1)
								.setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 2)
								.setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 3)
								.setCollect(1);
					}
				}
			}
		}

		// If the shown folder is the playing song's folder, the playing row is highlighted and
		// scrolled to as soon as it arrives.
		if (currentPathDataEvent != null && mMusicPlayDataList.size() > 0) {
			if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
				int size = mMusicPlayDataList.size();
				for (int i = 0; i < size; i++) {
					if (mMusicPlayDataList.get(i).getName()
							.equals(mCurrentMusicEntry.name)) {
						mCurrentPostion = i;
						mMusicListAdapter.setSelectItem(mCurrentPostion);
						mMusicListAdapter.notifyDataSetChanged();
						setSelection(mCurrentPostion);
						break;
					}
				}
			}
		}

		// Folders are fetched before songs. For 7 to 51 folders with at least 3 rows shown, the
		// chain requests the exact remainder when 3 or fewer are left, and 3 otherwise. Whichever
		// later comparison matches, it asks for 3, e.g. 10 folders with 9 loaded asks for 1 and
		// with 6 loaded asks for 3.
		if (mFileCount > 0) {// 有文件
			if (mFileCount > 6 && mMusicPlayDataList.size() >= 3) {// 文件夹大于6个
				if (mFileCount <= 51) { // 文件不大于51个
					if ((mFileCount - mFileDownLoadedSum) <= 3) {// 判断文件数
						if (mFileCount - mFileDownLoadedSum != 0) {
							downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
						}
					} else if ((mFileCount - 3) > 3
							&& (mFileCount - 3) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 6) > 3
							&& (mFileCount - 6) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 9) > 3
							&& (mFileCount - 9) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 12) > 3
							&& (mFileCount - 12) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 15) > 3
							&& (mFileCount - 15) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 18) > 3
							&& (mFileCount - 18) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 21) > 3
							&& (mFileCount - 21) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 24) > 3
							&& (mFileCount - 24) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 27) > 3
							&& (mFileCount - 27) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 30) > 3
							&& (mFileCount - 30) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 33) > 3
							&& (mFileCount - 33) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 36) > 3
							&& (mFileCount - 36) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 39) > 3
							&& (mFileCount - 39) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 42) > 3
							&& (mFileCount - 42) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 45) > 3
							&& (mFileCount - 45) <= 6) {
						downLoadingFile((byte) 3);
					}

					// 返回的文件个数和请求的文件个数一致，要去请求音乐，每次最多拉 3 个音乐
					if (mFileCount == mFileDownLoadedSum) {
						if (mMusicCount - mMusicLoadedSum != 0) {
							if (mMusicCount > 6 && isOK) {// 音乐总数大于6个
								if ((mMusicCount - mMusicLoadedSum) <= 3) {// 判断剩余音乐数量
									downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
								} else if ((mMusicCount - 3) > 3
										&& (mMusicCount - 3) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 6) > 3
										&& (mMusicCount - 6) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 9) > 3
										&& (mMusicCount - 9) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 12) > 3
										&& (mMusicCount - 12) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 15) > 3
										&& (mMusicCount - 15) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 18) > 3
										&& (mMusicCount - 18) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 21) > 3
										&& (mMusicCount - 21) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 24) > 3
										&& (mMusicCount - 24) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 27) > 3
										&& (mMusicCount - 27) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 30) > 3
										&& (mMusicCount - 30) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 33) > 3
										&& (mMusicCount - 33) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 36) > 3
										&& (mMusicCount - 36) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 39) > 3
										&& (mMusicCount - 39) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 42) > 3
										&& (mMusicCount - 42) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 45) > 3
										&& (mMusicCount - 45) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 48) > 3 && isOK) {
									downLoadingMusic((byte) 3);
									if (((mMusicCount - mMusicLoadedSum) <= 3)
											&& ((mMusicCount - mMusicLoadedSum) >= 0)) {
										isOK = false;
									} else if (mMusicCount > 200
											&& mMusicLoadedSum >= 196) {
										isOK = false;
									}
								}
							} else if (mMusicCount <= 6 && mMusicCount > 3) {// 音乐总数大于3个不大于6个
								// For 4 to 6 songs: the exact remainder when fewer than 3 are
								// left, otherwise 3. E.g. 5 songs come as 3, then 2.
								if ((mMusicCount - mMusicLoadedSum) != 0) {
									if ((mMusicCount - mMusicLoadedSum) < 3
											&& (mMusicCount - mMusicLoadedSum) != 0) {
										downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
									} else {
										// 拉取音乐剩余的音乐
										if (mMusicCount - mMusicLoadedSum != 0) {
											downLoadingMusic((byte) 3);
										}
									}
								}
							} else if (mMusicCount <= 3) {// 音乐总数不大于3个
								// For 3 or fewer songs, the whole count is requested at once, e.g.
								// 2 songs ask for 2.
								if (mMusicCount - mMusicLoadedSum != 0) {
									// 拉取音乐
									downLoadingMusic((byte) (mMusicCount));
								}
							}
						}
					}
				} else if (mMusicPlayDataList.size() >= 3) {// 文件大于51个
					// More than 51 folders makes every middle comparison false, so while isOK
					// holds this asks for the exact remainder when 3 or fewer folders are left and
					// 3 otherwise. isOK clears near the end, or above 100 folders at 96 loaded.
					// Songs are not requested from this branch.
					if (isOK) {
						if ((mFileCount - mFileDownLoadedSum) <= 3) {// 判断文件数量
							downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
						} else if ((mFileCount - 6) > 3
								&& (mFileCount - 6) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 9) > 3
								&& (mFileCount - 9) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 12) > 3
								&& (mFileCount - 12) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 15) > 3
								&& (mFileCount - 15) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 18) > 3
								&& (mFileCount - 18) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 21) > 3
								&& (mFileCount - 21) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 24) > 3
								&& (mFileCount - 24) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 27) > 3
								&& (mFileCount - 27) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 30) > 3
								&& (mFileCount - 30) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 33) > 3
								&& (mFileCount - 33) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 36) > 3
								&& (mFileCount - 36) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 39) > 3
								&& (mFileCount - 39) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 42) > 3
								&& (mFileCount - 42) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 45) > 3
								&& (mFileCount - 45) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 48) > 3 && isOK) {
							downLoadingFile((byte) 3);
							if (((mFileCount - mFileDownLoadedSum) <= 3)
									&& ((mFileCount - mFileDownLoadedSum) >= 0)) {
								isOK = false;
							} else if (mFileCount > 100
									&& mFileDownLoadedSum >= 96) {
								isOK = false;
							}
						}
					}

				}
			} else if (mFileCount <= 6 && mFileCount > 0) {// 文件总数不大于6

				// For 1 to 6 folders, while 1 to 3 remain it asks for mFileCount − 3, e.g. 5
				// folders with 3 loaded asks for 2. Once none remain, songs follow by the same
				// rules as above.
				if ((mFileCount - mFileDownLoadedSum) <= 3
						&& (mFileCount - mFileDownLoadedSum) != 0) {
					downLoadingFile((byte) (mFileCount - 3));
				} else {
					if (mMusicCount > 0) {
						if (mMusicCount > 6 && isOK) {// 音乐总数大于6个
							if ((mMusicCount - mMusicLoadedSum) != 0) {
								if ((mMusicCount - mMusicLoadedSum) <= 3) {// 判断剩余音乐数量
									downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
								} else if ((mMusicCount - 3) > 3
										&& (mMusicCount - 3) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 6) > 3
										&& (mMusicCount - 6) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 9) > 3
										&& (mMusicCount - 9) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 12) > 3
										&& (mMusicCount - 12) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 15) > 3
										&& (mMusicCount - 15) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 18) > 3
										&& (mMusicCount - 18) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 21) > 3
										&& (mMusicCount - 21) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 24) > 3
										&& (mMusicCount - 24) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 27) > 3
										&& (mMusicCount - 27) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 30) > 3
										&& (mMusicCount - 30) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 33) > 3
										&& (mMusicCount - 33) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 36) > 3
										&& (mMusicCount - 36) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 39) > 3
										&& (mMusicCount - 39) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 42) > 3
										&& (mMusicCount - 42) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 45) > 3
										&& (mMusicCount - 45) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 48) > 3 && isOK) {
									downLoadingMusic((byte) 3);
									if (((mMusicCount - mMusicLoadedSum) <= 3)
											&& ((mMusicCount - mMusicLoadedSum) >= 0)) {
										isOK = false;
									} else if (mMusicCount > 200
											&& mMusicLoadedSum >= 196) {
										isOK = false;
									}
								}
							}
						} else if (mMusicCount <= 6 && mMusicCount > 3) {// 音乐总数大于3个不大于6个

							// 4 to 6 songs after the folders: the exact remainder when 3 or fewer
							// are left, otherwise 3.
							if ((mMusicCount - mMusicLoadedSum) != 0) {
								// 拉取音乐剩余的音乐
								if ((mMusicCount - mMusicLoadedSum) <= 3) {
									downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
								} else {
									downLoadingMusic((byte) 3);
								}
							}
						} else if (mMusicCount <= 3) {// 音乐总数不大于3个
							// For 3 or fewer songs the whole count is requested once, while any
							// are missing.
							if (mMusicCount - mMusicLoadedSum != 0) {
								// 拉取音乐
								downLoadingMusic((byte) (mMusicCount));
							}
						}
					}
				}
			}
		}

		// No folders: songs only, by the same rules. With 3 or fewer songs, the first request in
		// onGetCountListener already asked for all of them, so nothing more is sent here.
		if (mFileCount == 0) {// 没有文件
			if (mMusicCount > 0) {// 有歌曲
				if (mMusicCount > 6 && isOK) {// 音乐总数大于6个
					if (mMusicCount - mMusicLoadedSum != 0) {
						if ((mMusicCount - mMusicLoadedSum) <= 3) {// 判断剩余音乐数量
							downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
						} else if ((mMusicCount - 3) > 3 && (mMusicCount - 3) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 6) > 3 && (mMusicCount - 6) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 9) > 3 && (mMusicCount - 9) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 12) > 3
								&& (mMusicCount - 16) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 15) > 3
								&& (mMusicCount - 15) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 18) > 3
								&& (mMusicCount - 18) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 21) > 3
								&& (mMusicCount - 21) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 24) > 3
								&& (mMusicCount - 24) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 27) > 3
								&& (mMusicCount - 27) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 30) > 3
								&& (mMusicCount - 30) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 33) > 3
								&& (mMusicCount - 33) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 36) > 3
								&& (mMusicCount - 36) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 39) > 3
								&& (mMusicCount - 39) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 42) > 3
								&& (mMusicCount - 42) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 45) > 3
								&& (mMusicCount - 45) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 48) > 3 && isOK) {
							downLoadingMusic((byte) 3);
							if (((mMusicCount - mMusicLoadedSum) <= 3)
									&& ((mMusicCount - mMusicLoadedSum) >= 0)) {
								isOK = false;
							} else if (mMusicCount > 200 && mMusicLoadedSum >= 196) {
								isOK = false;
							}
						}
					}
				} else if (mMusicCount <= 6 && mMusicCount > 3) {// 音乐总数大于3个不大于6个

					if ((mMusicCount - mMusicLoadedSum) != 0) {
						// 拉取音乐剩余的音乐
						if ((mMusicCount - mMusicLoadedSum) <= 3) {
							downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
						} else {
							downLoadingMusic((byte) 3);
						}
					}
				}
			}
		}

		// Any non-empty batch shows the list and ends replace mode, so later batches are appended.
		mListView.setVisibility(View.VISIBLE);
		mll_nofile.setVisibility(View.GONE);
		isFileChang = false;

		// The dialog closes, with more than 51 folders, once exactly 51 are loaded. Otherwise,
		// with up to 196 songs, it closes when the loaded sums equal the total or the total minus
		// 3, e.g. 10 folders and 20 songs close at 27 or 30; above 196 songs it closes once more
		// than 196 are loaded.
		if (mFileCount > 51) {
			if (mFileDownLoadedSum == 51) {
				closeDialog();
			}
		} else if (mFileCount <= 51) {
			if (mMusicCount <= 196) {
				if ((mFileDownLoadedSum + mMusicLoadedSum == mFileCount
						+ mMusicCount - 3)
						|| (mFileDownLoadedSum + mMusicLoadedSum == mFileCount
								+ mMusicCount)) {
					closeDialog();

					// At the close, the playing row and the folder leading to it (a type 3 row
					// whose name occurs in the device path) are marked. The notifyDataSetChanged
					// at the end of the method applies the marks.
					if (currentPathDataEvent != null) {
						if (mMusicPlayDataList.size() > 0) {
							if (getCurrentPath().equals(
									currentPathDataEvent.getPath())) {
								int size = mMusicPlayDataList.size();
								for (int i = 0; i < size; i++) {
									if (mMusicPlayDataList.get(i).getName()
											.equals(mCurrentMusicEntry.name)) {
										mMusicListAdapter.setSelectItem(i);
										setSelection(i);
										break;
									}
								}
							}
						}
						if (mMusicPlayDataList.size() > 0) {
							if (mFileCount > 0) {
								for (int i = 0; i < mMusicPlayDataList.size(); i++) {
									if (currentPathDataEvent
											.getPath()
											.contains(
													mMusicPlayDataList.get(i)
															.getName())
											&& mMusicPlayDataList.get(i)
													.getType() == 3) {
										mMusicListAdapter.setBackPos(i);
										break;
									}
								}
							}
						}
					}
				}
			} else if (mMusicLoadedSum > 196) {
				closeDialog();
				if (currentPathDataEvent != null) {
					if (mMusicPlayDataList.size() > 0) {
						if (getCurrentPath().equals(
								currentPathDataEvent.getPath())) {
							int size = mMusicPlayDataList.size();
							for (int i = 0; i < size; i++) {
								if (mMusicPlayDataList.get(i).getName()
										.equals(mCurrentMusicEntry.name)) {
									mCurrentPostion = i;
									mMusicListAdapter
											.setSelectItem(mCurrentPostion);
									setSelection(mCurrentPostion);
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

    /**
     * Creates the scanning dialog once and shows it again on later calls. It cannot be cancelled
     * by touch or back; back presses only show a toast, and from the third press on each press
     * closes it, since isPoint is never reset.
     */
    private void openDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent
                        keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            closeDialog();
                        }
                    }
                    return true;
                }
            });
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * An empty-data report closes both dialogs and alerts that no favourite song exists, while the
     * fragment is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent DataEvent) {
        if (DataEvent.isDataEmpty()) {
            closeDialogForSyn();
            closeDialog();
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.no_love_song))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
            }
        }
    }


    /**
     * Unlike the scanning dialog, the sync dialog can be cancelled with back, though not by
     * touching outside it.
     */
    private void openDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            mProgressDialogForSyn = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), getResources().getString(R.string.syn));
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
     * Does nothing before openDialog has created the dialog. isOpen is cleared whenever the dialog
     * exists.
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
     * 状态重置
     */

    private void recycleCount() {
        // Zeroes the totals and loaded sums. It runs before each count reply and in both
        // empty-view timeouts, so a new folder's batches count from 0.
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }

    /**
     * Count reply for the requested folder. It cancels both empty-view timeouts by storing 1 and
     * removing the posts, saves the totals, and asks for the first batch, folders first: 3 when
     * there are 3 or more, otherwise all of them (request 1). With no folders, songs are asked the
     * same way (request 2), where more than 3 songs gives 3. A folder with no rows shows the empty
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent countEvent) {
        recycleCount();
        if (countEvent == null) {
            isGetCount = true;
        } else {
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 1);
            handler_at.removeCallbacks(myRunnableForAt);
            SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 1);
            handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);
            isUp = false;
            mFileCount = countEvent.getFileCount();
            mMusicCount = countEvent.getMusicCount();
            count = mFileCount + mMusicCount;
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
                    if (mMusicCount > 0) {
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
        // After the first count, onGetCurrentPathListener finds the playing row by name instead of
        // by the entry's index.
        isFirst = false;
    }

    /**
     * Alerts for one second that the song format is not supported, while the fragment is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent isSupportEvent) {
        if (isSupportEvent.isSupport()) {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.Song_not_support))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1000).show();
            }

        }
    }

    /**
     * Moves the highlight when the device reports the playing song's path. Outside favourites, an
     * entry with an empty name while a row is highlighted is moved by whichever flag the
     * triggering action set: next, previous, row click or natural end. Otherwise all those flags
     * clear and the row is found again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent pathDataEvent) {
        if (pathDataEvent != null) {
            currentPathDataEvent = pathDataEvent;
            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && (SharedPreferencesUtil.
                        getint(mActivity, "currentMode_ty_b03", -1) != 3)) {
                    // Next with every row loaded: step down one, or from the last row wrap to
                    // index mFileCount, the first song after the folders. E.g. 2 folders and 5
                    // songs at index 6 wrap to 2.
                    if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && (mCurrentPostion !=
                            mFileCount + mMusicCount - 1)) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        setSelection(++mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion ==
                            mMusicCount + mFileCount - 1) {
                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        setSelection(mCurrentPostion = mFileCount);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion !=
                            mMusicPlayDataList.size() - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        setSelection(++mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion ==
                            mMusicPlayDataList.size() - 1) {
                        if (mediaManager != null) {
                            ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                        }
                        if (mHandler != null) {
                            // The 800 ms delay gives the requested batch time to arrive. If the
                            // next row still does not exist, the move is dropped and isNext
                            // cleared.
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
                                    setSelection(++mCurrentPostion);
                                    isNext = false;
                                }
                            }, 800);

                        }
                    } else if (isPreviousong) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                        --mCurrentPostion;
                        isPreviousong = false;
                    } else if (isItemsongClick) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                        isItemsongClick = false;
                    } else if (isPlayEnd) {
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurrentPostion != mFileCount + mMusicCount - 1){
                                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                        setSelection(++mCurrentPostion);
                                    }else {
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
                } else {//非直接顺序播放
                    isNext = false;
                    isPreviousong = false;
                    isItemsongClick = false;
                    isPlayEnd = false;
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) != 3) {
                        if (isFirst) {
                            if (mListView != null && mMusicListAdapter != null) {
                                // Before the first count reply, the device entry's index minus 1
                                // gives the row, e.g. index 4 highlights row 3.
                                mListView.setSelection(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath()
                            )) {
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
                            // If the playing row is the last loaded one and more rows exist, 3
                            // more songs are requested and the row is scrolled to again after 800
                            // ms.
                            if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion != -1 &&
                                    mMusicPlayDataList.size() != mFileCount + mMusicCount) {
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
                        // In favourites, rows before a match set -1 and a match stops the loop, so
                        // -1 stays only when no favourite has the playing name.
                        if (mMusicPlayDataListForLove.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            int size = mMusicPlayDataListForLove.size();
                            for (int i = 0; i < size; i++) {
                                if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicLvAdapterForLove.setSelectItem(i);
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
     * Applies a play state to the play button, the rotating image and the row animation of
     * whichever adapter the stored mode uses.
     */
    private void updateStateChanged(boolean isPlaying) {
        if (isPlaying) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            } else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }
        } else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            } else {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }

    /**
     * Builds the 1.2 s endless spin once, then restarts it from 0° on each call.
     */
    private void startLoadingAnimation(View view) {
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            loadAnimation.setInterpolator(new LinearInterpolator());
        }
        if (loadAnimation.isRunning()) {
            loadAnimation.end();
        }
        loadAnimation.start();
    }

    /**
     * Cancels the loading spin if it was ever built.
     */
    private void stopLoadingAnimation() {
        if (loadAnimation != null) {
            loadAnimation.cancel();
        }
    }

    public void showToast(String text) {
        mToast.setText(text);
        mToast.show();
    }

    /**
     * Rebuilds the spin at 10 s per turn and seeks it to currentTime, so it resumes where
     * stopRotatoAnimation left off. E.g. 2500 ms resumes at 90°.
     */
    private void startRotatoAnimation(View view) {
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();
        animator.setCurrentPlayTime(currentTime);
    }

    private void stopRotatoAnimation() {
        // The play time is saved only from a running spin, otherwise the last saved value is kept.
        // The rebuilt animator is not started here, so the image keeps its current angle.
        long playTime = (animator != null && animator.isRunning()) ? animator.getCurrentPlayTime() : currentTime;
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(mIv_rotato, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        currentTime = playTime;
        animator.cancel();
    }

    /**
     * @param position 需要选中的position
     */
    private void setSelection(int position) {

        // Scrolls so the row is in view, taking the first child's height as every row's height. A
        // row at or past the last visible one is placed at the bottom: e.g. height 1000, row
        // height 100 and 8 visible steps give 200 + 700, a top of 900. Without laid-out children
        // it falls back to setSelection.
        if (mListView.getChildAt(0) != null) {
            if (position >= mListView.getLastVisiblePosition()) {
                //如果要选中的item的position位于最后一条可视item之后
                int onScreenItemNum = (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition());
                //选中的item距离顶部的距离 = 可视区域的高度 - 每个条目的高度 * 需要显示的条目的数量
                int offsetBottom = (mListView.getHeight() - (mListView.getChildAt(0).getHeight() * onScreenItemNum));
                //让选中的item显示在底部
                mListView.setSelectionFromTop(position, offsetBottom + mListView.getChildAt(0).getHeight() * (onScreenItemNum - 1));
            } else {
                //如果要选中的item的position位于最后一条可视item之前

                if (position == 0) {
                    mListView.setSelection(position);
                } else {
                    // Rows above the first visible one get offset 0, which aligns them with the
                    // top edge.
                    int i = (position - mListView.getFirstVisiblePosition());
                    if (i < 0) {
                        i = 0;
                        //i 有可能为负数,与第一个item的top对齐
                    }
                    //选中的item距离顶部的距离 = 每个条目的高度 * i (i是相对第一条可视item的偏移)
                    int offsetTop = (i * mListView.getChildAt(0).getHeight());
                    mListView.setSelectionFromTop(position, offsetTop + 0);
                }

            }
        } else {
            mListView.setSelection(position);
        }
    }
    /**
     * Copies the entry's fields to the info page and the mini player, and sets the seek bar
     * maximum to the duration, so time events map straight onto it.
     */
    private void refreshUIWidget(MCUMusicData.MusicEntry current) {
        mMusicTitleText.setText(current.title);
        mMusicArtistText.setText(current.artist);
        mMusicAblumText.setText(current.album);

        mMusicGenreText.setText(current.genre);

        mMusicMimeTypeText.setText(current.mimeType);

        mMusicNameText.setText(current.name);
        mArtistNameText.setText(current.artist);
        mDurationText.setText(Utils.showMusicTime(current.duration));
        mSeekBar.setMax(current.duration);
        Log.e("RemoteMusicFragment","onMaxTime: " + current.duration );
    }

    /**
     * Refreshes the music widgets; when no entry is current, an empty one is
     * created first and the time texts are reset to zero.
     */
    private void refreshUIWidgetForLKove() {
        // Also sets mCurrentPostion to -1, since no row is playing when the entry had to be
        // created.
        if(mCurrentMusicEntry==null){
            mCurrentMusicEntry=new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title="";
            mCurrentMusicEntry.album="";
            mCurrentMusicEntry.artist="";
            mCurrentMusicEntry.genre="";
            mCurrentMusicEntry.name="";
            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));
            mCurrentPostion=-1;
        }
        refreshUIWidget(mCurrentMusicEntry);
    }

    /**
     * Keeps the menu so item clicks can pass it to the activity.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater infalter) {
        infalter.inflate(R.menu.soundsetting_menu,menu);
        mMenu=menu;
        super.onCreateOptionsMenu(menu,infalter);
    }

    /**
     * The activity handles the chosen item with the stored menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mActivity.menuItemSelected(mMenu,item.getItemId());
        return super.onOptionsItemSelected(item);

    }
    /**
     * Device volume reports update the slider, label and stored value without sending anything
     * back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        int volume = event.getCurrentVomlue();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
    }

    /**
     * Same as the device report, but the value is not stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent event) {
        int volume = event.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
    }
    /**
     * E.g. 25 gives "Volume:25".
     */
    private String getVolumeText(int volume) {
        return "Volume:" + volume;
    }
    /**
     * Unmutes with command 96 and 0, like the toggle's unmute branch, when the volume is changed
     * while muted.
     */
    private void cancelMute(){
        isMute = false;
        MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        postMuteEvent(isMute);
    }
    /**
     * A true isMuted() value from the event is taken as volume open and clears mute, while false
     * sets it. Only the flag and the icon change, and nothing is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent event) {
        boolean isOpenVolume = event.isMuted();
        if (isOpenVolume) {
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
     * Broadcasts the mute state as MuteEvent. This class has no handler for it.
     */
    public void postMuteEvent(boolean isMute) {
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }

}
