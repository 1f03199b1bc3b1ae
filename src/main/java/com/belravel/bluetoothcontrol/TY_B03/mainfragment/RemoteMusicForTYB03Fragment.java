package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.os.Handler;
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
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Remote music screen that switches between the device's file list and a local love list, keyed by
 * the stored mode in "currentMode_ty_b03".
 */
public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {

    private static final int MESSAGE_REFRESH_LYRIC = 2;
    /**
     * Each id follows the previous one: refresh lyric is 2, set lyric 3, playlist entry 4;
     * inserting a new id between them shifts the later values.
     */
    private static final int MESSAGE_SET_LYRIC = MESSAGE_REFRESH_LYRIC + 1;
    private static final int MESSAGE_GET_PLISTENTRY = MESSAGE_SET_LYRIC + 1;
    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    private MediaServiceManager mediaManager;
    private VerticalSeekBar[] mEqSeekBar;
    private View mEqSettingLayout;
    private List<View> mPagerList;

    private MusicPagerAdapter mPagerAdapter;
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogForSyn;
    private BrowserActivity mActivity;
    private int mFileCount;
    private int mMusicCount;
    private boolean isPlaying = false;
    private boolean isPointChangFromCp = false;
    private boolean isMute;
    private int mFileDownLoadedSum;
    private static final String TAG = "RemoteMusicFragment";
    private DirectoryIdCache mDirectoryIdCache;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private LyricView mLyricView;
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
    private TextView mCurrentText;
    private TextView mDurationText;
    private SeekBar mSeekBar;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private IndicatorSeekBar mVolumeSeekBar;
    private ListView mListView;
    private int mLovePosition;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private LinearLayout mll_indicators;
    private RelativeLayout mll_music;
    private LinearLayout mll_nofile;
    private RelativeLayout mBottom;
    private int mPosition;
    private String mLrcFilePath;
    private View mMainView;
    private AudioManager am;
    private int maxVolume;
    private int musicVolume;
    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    private ImageView volume_mute_tv;
    private TextView volume_text_show_tv;
    private long exitTime = 0;
    private int count;
    private boolean isVisible;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private Toast mToast;
    private Toast toast;
    private ObjectAnimator loadAnimation;
    private ObjectAnimator animator;
    private int backPos;
    private int cumulating_up = 0;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private Timer timer;
    private TimerTask timerTask;
    private int total_time;
    private int mEqPreset = 0;// EQ预置
    /**
     * -1 means no loop mode has been set yet.
     */
    private int mLoopPreset = -1;// 顺序、随机、
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private boolean isChanged = false;
    /**
     * -1 means no mode has been selected yet.
     */
    private int mSelectedMode = -1;// 模式
    private boolean isESSShowed = true;
    private Menu mMenu = null;
    private MusicDataForCache mMusicDataForCache;
    private int isPoint = 0;
    private int recLen = 6;
    private int idForCacheConfig = 1;
    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isStop = false;
    private boolean ispp = true;
    private boolean ispp1 = false;
    private boolean isNoNeed = true;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private boolean isOpen = false;
    private boolean isIncludecurrentsong = false;
    private TextView mMusicMimeTypeText;
    private TextView tv_filePath;
    private TextView tv_filePath1;
    private CurrentPathDataEvent currentPathDataEvent;
    private List<List<Byte>> mListByte = new ArrayList<>();
    /**
     * -1 means no cached position is set.
     */
    private int mCurrentPostionForCache = -1;
    private boolean isDone = true;
    private boolean isSucess;
    private boolean isAllowScoller = false;
    private boolean isFirstIntoLove = false;
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    private ImageView mIv_return1;
    private TextView mIv_return;
    private ImageView mIv_rotato;
    private boolean isUsb;
    private boolean isOb = true;
    private boolean iSPreloadOfLove = false;
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    /**
     * -1 means no position in the love list has been chosen yet.
     */
    private int mPositionForLove = -1;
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
     * -1 means no current track; the button handlers compare against it before using the value as
     * an index.
     */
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
    private List<Integer> mPosList = new ArrayList<>();
    public List<Integer> mPosFileList = new ArrayList<>();
    private boolean isInsert = false;
    public boolean isBoardScrenOfeF = false;
    private boolean isUp = false;
    private List<MusicPlayData> mlist = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();
    private int mMode = -1;
    private boolean iSPreload = false;
    private boolean iSmyLove = false;
    private boolean isRegist = false;

    /**
     * Created at field initialisation, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler_at = new Handler();
    // Shows the empty view when the device reported that it has no data
    private Runnable myRunnableForAt = new Runnable() {
        @Override
        public void run() {
            // The -1 default means a missing key never counts as "no data"; only a stored 0
            // switches to the empty view.
            if (SharedPreferencesUtil.getint(mActivity, "haveDataforTY", -1) == 0) {
                // This version dereferences mProgressDialog, mListView and mll_nofile without
                // checks, so it must only run after the views are bound.
                recycleCount();
                mProgressDialog.cancel();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                // The list is cleared and the adapter notified together so the adapter never holds
                // stale rows.
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
    };
    private int idd = 0;
    private Handler handler_nodatabackat = new Handler();
    // Shows the empty view when the device reported no data after going back
    private Runnable myRunnableOfnosdInterat = new Runnable() {
        @Override
        public void run() {
            // Same rule as above for "havebackDataTY": only a stored 0 triggers, and here each
            // view is null-checked before use.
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

    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; mListViews keeps it, so the same page object is added again
            // when it comes back into range.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = mListViews.get(position);
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the page is detached first; removeAllViews clears every child of that old parent,
            // not just this page.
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
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough here.
            return view == o;
        }

    }

    private long currentTime = 0;//记录当前时间
    private long delayTime = 1000;
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;
    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        @Override
        public void singleClick(View v) {
            switch (v.getId()) {
                case R.id.musicPreviousButton:
                    // Mode 3 in "currentMode_ty_b03" selects the love-list branch, where
                    // navigation is driven locally by index; other modes hand navigation to
                    // mediaManager.
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                        isPrevious = true;
                        isOver = false;
                        isFirstIntoLove = false;
                        // Moving back from index 0 wraps to the last entry of the love list; for
                        // example, with five entries a press at index 0 plays index 4.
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
                            // The index is set to the last entry so the adapter highlight follows
                            // the wrapped position.
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                        }

                        // The highlight is refreshed after every move so the selected row matches
                        // mCurrentPostion.
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();

                    } else {
                        isPreviousong = true;
                        // A position equal to mFileCount replays that position through playMusic
                        // instead of asking the device for the previous track; the -1 check keeps
                        // the "no selection" value out of this path.
                        if (mCurrentPostion == mFileCount && mCurrentPostion != -1) {
                            playMusic(mCurrentPostion);
                        } else {
                            if (mediaManager != null) {
                                // When the stored version name contains "H", the 0x5f/0x00 command
                                // goes to the device first and the transport call follows 50 ms
                                // later; dropping the delay lets the two arrive back to back.
                                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                    MCUComm.sendToAt(mediaManager, (byte) 0X5f, (byte) 0X00);
                                    // A Handler built without a Looper binds to the current
                                    // thread's looper; click callbacks run on the main thread, so
                                    // the delayed call runs there too.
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
                        // The first press in love mode starts the list at index 0 and enables the
                        // navigation buttons; clearing isNoNeed sends every later press to pauseM,
                        // whatever the current play state.
                        if (isNoNeed && mMusicPlayDataListForLove.size() > 0) {
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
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
                        // Outside love mode the cached isPlaying flag alone chooses between play
                        // and pause, so it must reflect the device state.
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
                        // Moving forward from the last index wraps to 0; for example, with five
                        // entries a press at index 4 plays index 0.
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

}
