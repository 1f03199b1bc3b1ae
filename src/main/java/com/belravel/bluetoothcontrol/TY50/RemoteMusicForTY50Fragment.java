package com.belravel.bluetoothcontrol.TY50;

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

public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {
    private static final String TAG = "RemoteMusicFragment";

    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = 3;
    private static final int MESSAGE_GET_PLISTENTRY = 4;
    private AudioManager am;
    private int maxVolume;
    private ObjectAnimator animator;
    private ObjectAnimator loadAnimation;

    private MediaServiceManager mediaManager;

    private View mLyricPager;
    private View mListPager;
    private View mInfoPager;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private SeekBar mSeekBar;
    private View mMainView;
    private List<View> mPagerList;
    private ViewPager mViewPager;
    private TextView mCurrentText;
    private TextView mDurationText;
    private ListView mListView;

    //获取MUSIC文件个数
    private int mMusicCount;
    private MusicPagerAdapter mPagerAdapter;
    private TextView mMusicTitleText;
    private TextView mArtistNameText;
    private TextView mMusicNameText;
    private TextView mMusicArtistText;
    private TextView mMusicAblumText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    private LyricView mLyricView;
    private String mLrcFilePath;
    private MusicLvAdapter mMusicListAdapter;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private List<String> mFileStringList;
    private List<List<Byte>> mFileList;

    private ImageView mIv_return1;

    private View mEqSettingLayout;
    private VerticalSeekBar[] mEqSeekBar;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    private boolean isPlaying;
    private boolean isPointChangFromCp;
    private boolean isSucess;
    private boolean isVisible;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private int mPosition;
    private int mCurrentPostion = -1;
    private BrowserActivity mActivity;
    private boolean isChanged = false;
    private int mEqPreset = 0;
    private int mSelectedMode = -1;

    private boolean isESSShowed = true;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;

    private int mMusicLoadedSum;
    private int mFileDownLoadedSum;
    private int mFileCount;
    private int backPos;
    private Menu mMenu = null;
    private long exitTime = 0;
    private int cumulating_up = 0;
    private String pathForCache;
    private int isPoint = 0;
    private int recLen = 6;
    //申明定时器
    private Timer timer;
    //把定时器变成TimerTask类型
    private TimerTask timerTask;

    private int idForCacheConfig = 1;
    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isStop = false;
    private boolean ispp = true;
    private boolean ispp1 = false;
    private ProgressDialog mProgressDialog;
    private boolean isNoNeed = true;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private RelativeLayout mBottom;
    private RelativeLayout mll_music;
    private LinearLayout mll_indicators;
    private Toast toast;
    private Toast mToast;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private DirectoryIdCache mDirectoryIdCache;
    private MusicDataForCache mMusicDataForCache;
    private boolean isOpen = false;
    private boolean isIncludecurrentsong = false;
    private List<List<Byte>> mListByte = new ArrayList<>();
    private int count;
    private int mCurrentPostionForCache = -1;
    private boolean isDone = true;
    private boolean isAllowScoller = false;
    private ImageView mIv_rotato;
    private boolean isFirstIntoLove = false;
    private TextView mIv_return;
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    private boolean isUp = false;
    private boolean isUsb = false;
    private boolean isOb = true;
    private boolean iSPreloadOfLove = false;
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    private int mPositionForLove = -1;
    private boolean isMotionFinish = false;
    private boolean isOK = true;

    private boolean isexist = false;
    private boolean iscache = false;
    private boolean idEquality = false;
    private boolean isRoot = false;
    private boolean isSameEntry = false;
    private boolean isInto = true;
    private boolean iscacheChange = false;
    private int updateCachePos = -1;
    private boolean isBack = true;
    private boolean isFirst = true;
    private boolean isModeSwitchover = false;
    private int mMode = -1;
    private boolean isFileChang = false;
    private List<List<Byte>> mFileListForCurrentSong = new ArrayList<>();
    private int value = 0;

    private int musicVolume;
    private boolean isMute;
    private ImageView volume_mute_tv;
    private TextView volume_text_show_tv;
    private IndicatorSeekBar mVolumeSeekBar;
    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    private int mLovePosition;
    private boolean isStopAnim = false;
    private boolean iSPreload = false;
    private boolean iSmyLove = false;
    private int idOfCache = 0;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private CurrentPathDataEvent currentPathDataEvent;
    private List<Byte> currentD = new ArrayList<>();
    private ProgressDialog mProgressDialogForSyn;
    private int total_time;
    private TextView tv_filePath1;
    private TextView tv_filePath;
    private List<Integer> mPosList = new ArrayList<>();
    public List<Integer> mPosFileList = new ArrayList<>();
    private boolean isInsert = false;
    private LinearLayout mll_nofile;
    public boolean isBoardScrenOfeF = false;
    private List<MusicPlayData> mlist = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();


    /**
     * Pager adapter over a fixed list of page views. Each page object is the view itself, and the
     * count is read from the live list size.
     */
    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> list) {
            this.mListViews = list;
        }

        /**
         * Removes the page at this position from the pager; the view stays in the list so it can
         * be added again later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        /**
         * A view can have only one parent, so adding a page that is still attached elsewhere would
         * throw. The page is inserted at index 0 of the container.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mListViews.get(position);
            // detach the page from any previous parent before adding it again
            ViewGroup p = (ViewGroup) v.getParent();
            // This clears every child of the old parent, not only this page.
            if (p != null) {
                p.removeAllViews();
            }

            container.addView(mListViews.get(position), 0);

            return v;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        /**
         * Valid because instantiateItem returns the page view itself as the key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private boolean isSure = true;
    private boolean isSureForBack = true;

    private boolean isDataRecevie = true;
    private boolean isGetCount = true;


    /**
     * Created on the thread that builds the fragment, so posted runnables run on that thread's
     * looper.
     */
    Handler handler_at = new Handler();
    private boolean isRegist = false;
    /**
     * Shows the empty-list state only when the stored "haveDataforTY" flag is exactly 0. The
     * default of -1 means a missing key leaves the list as it is.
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
    private Handler handler_nodatabackat = new Handler();


    /**
     * Same empty-state handling as above, keyed on "havebackDataTY", with null checks on the
     * dialog and views.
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
    private long currentTime = 0;
    private long delayTime = 1000L;
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;
    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        @Override
        public void singleClick(View view) {

            switch (view.getId()) {
                case R.id.musicPlayPauseButton:
                    // When the stored mode is 3, the buttons drive the love list locally through
                    // playMusicOfLove. In any other mode they send commands through mediaManager.
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                        isOver = false;
                        isFirstIntoLove = false;
                        // Only the first press after isNoNeed is set, and only with a non-empty
                        // love list, starts playback from the first entry. Clearing isNoNeed sends
                        // every later press to pauseM instead.
                        if (isNoNeed && mMusicPlayDataListForLove.size() > 0) {
                            //更新播放状态
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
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

                        // The toggle direction comes from the isPlaying flag, not from asking the
                        // player.
                        if (!isPlaying) {
                            if (mediaManager != null) {
                                // For a stored versionName containing "H", a message goes out
                                // through MCUComm.sendToAt first, and the play command follows 50
                                // ms later on a new Handler. Without that gap the two messages are
                                // sent back to back.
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
                        // Steps back one entry, or wraps to the last entry when the position is 0
                        // or -1. For example, with 5 entries and position 0, entry 4 plays.
                        if (mCurrentPostion - 1 >= 0) {
                            playMusicOfLove(mCurrentPostion - 1);

                            // Landing on index 0 sets isFirstSongNotExsist, and mPositionForLove
                            // follows the new position. The wrap branch below leaves
                            // mPositionForLove unchanged.
                            if (mCurrentPostion - 1 > 0) {
                                mCurrentPostion = mCurrentPostion - 1;
                                mPositionForLove = mCurrentPostion;
                            } else {
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                                isFirstSongNotExsist = true;
                            }
                        } else {
                            // With an empty love list this passes -1.
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();

                    } else {

                        isPreviousong = true;
                        // When the position equals mFileCount, the song is replayed locally by
                        // index and no previous command goes to the device. For example, with
                        // mFileCount 3 and position 3, playMusic(3) runs. The -1 check keeps "no
                        // selection" out of this branch when mFileCount is also -1.
                        if (mCurrentPostion == mFileCount && mCurrentPostion != -1) {
                            //播放歌曲的索引
                            playMusic(mCurrentPostion);
                            return;
                        }
                        if (mediaManager != null) {
                            // Same "H" version handling as play: the message goes first, and
                            // previousM follows 50 ms later.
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

                        // Advances one entry and wraps to the first one after the last. For
                        // example, with 5 entries, position 4 moves to 0.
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

                        // Only isNext is flagged here; the track change itself comes from the
                        // device through nextM.
                        isNext = true;
                        if (mediaManager != null) {
                            // Same "H" version handling: the message goes first, and nextM follows
                            // 50 ms later.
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

}
