package com.belravel.bluetoothcontrol.AT2300.fragment;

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

public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants {    //播放音乐Fragment
    private static final String TAG = "RemoteMusicFragment";

    private BrowserActivity mActivity;

    private MediaServiceManager mediaManager;

    private View mMainView;
    private ListView mListView;
    private ImageView mIv_rotato, mIv_return1, volume_mute_tv, mVolumeReduce, mVolumePlus;

    private RelativeLayout mll_music;
    private TextView tv_filePath, tv_filePath1, mIv_return, volume_text_show_tv;

    private LinearLayout mll_nofile;
    private TextView mMusicNameText, mArtistNameText, mMusicAblumText, mMusicTitleText, mMusicArtistText, mMusicMimeTypeText, mMusicGenreText;
    private ImageButton mPlayPauseButton, mPreviousButton, mNextButton, mBackButton, mForwardButton;
    private TextView mCurrentText, mDurationText;
    private SeekBar mSeekBar;
    private LyricView mLyricView;
    private ViewPager mViewPager;
    private MusicPagerAdapter mPagerAdapter;
    private View mInfoPager, mLyricPager, mListPager;
    private IndicatorSeekBar mVolumeSeekBar;
    private LinearLayout mll_indicators;
    private List<View> mPagerList;
    private List<List<Byte>> mFileList;
    private List<List<Byte>> mListByte = new ArrayList<>();
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private String mLrcFilePath;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private List<String> mFileStringList;
    private Toast mToast;

    private boolean isPlaying, isVisible, isSucess;

    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogForSyn;//progressDialog for syn

    private View mEqSettingLayout;
    private int total_time;
    private RelativeLayout mBottom;
    private Timer timer;

    private VerticalSeekBar[] mEqSeekBar;

    private int mPosition;
    private int backPos; // MCU传过来的音乐位置
    private int mFileDownLoadedSum;
    private int mFileCount;//from mcu
    private int mMusicCount;//huancun
    private int mMusicLoadedSum;

    private int mEqPreset = 0;
    private int mLoopPreset = -1;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();//...all file
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<>();//...file that inculuded Currentsong
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();//...love

    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private MusicDataForCache mMusicDataForCache;
    private DirectoryIdCache mDirectoryIdCache;
    private CurrentPathDataEvent currentPathDataEvent;

    private boolean isChanged = false;

    private ObjectAnimator loadAnimation;

    private int mSelectedMode = -1;


    // ESS
    private boolean isESSShowed = true;

    private Menu mMenu = null;

    private long exitTime = 0;
    private int isPoint = 0;
    private int recLen = 6;//定义一个变量，倒计时的秒数
    private int idForCacheConfig = 1;

    private int cumulating_up = 0;



    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isStop = false;//stopflag
    private boolean ispp = true;
    private boolean ispp1 = false;
    private boolean isNoNeed = true;

    private boolean isStopForDeleteCurrentMusicEntry = false;//删除当前播放的文件的暂停的标志
    private boolean isOpen = false;
    private boolean isIncludecurrentsong = false;//标记是否需要缓存当前文件

    private int mCurrentPostionForCache = -1;//当前缓存播放的位置
    private boolean isDone = true;
    private boolean isAllowScoller = false;


    private boolean isFirstIntoLove = false;
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    private boolean isUsb = false;
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    private int mPositionForLove = -1;
    private int mLovePosition;
    private boolean isMotionFinish = false;
    private boolean isOK = true;
    private boolean isexist = false;
    private boolean iscache = false;
    private boolean idEquality = false;
    private boolean isRoot = false;
    private boolean isSameEntry = false;
    private boolean isInto = true;
    private boolean iscacheChange = false;
    private boolean isBack = true;
    private boolean isFirst = true;
    private int mCurrentPostion = -1;
    private boolean isFileChang = false;
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private boolean isDataRecevie = true;
    private boolean isGetCount = true;
    private boolean isStopAnim = false;
    private int idOfCache = 0;
    private List<Byte> currentD = new ArrayList<>();
    private List<Integer> mPosList = new ArrayList<>();
    public List<Integer> mPosFileList = new ArrayList<>();
    private boolean isUp = false;
    private List<MusicPlayData> mlist = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();

    private ObjectAnimator animator;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;


    private boolean isMute;
    private int musicVolume;
    private int maxVolume;
    private AudioManager am;




    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = 3;
    private static final int MESSAGE_GET_PLISTENTRY = 4;

    private boolean isPointChangFromCp;
    private int mMode = -1;

    private boolean iSPreload = false;
    private boolean iSmyLove = false;


    private Random mRandom = new Random();

    private int count;

    private Runnable myRunnableForAt = new Runnable() {
        @Override
        public void run() {
            // Acts only when the stored "haveDataforAT" value is exactly 0. A missing key reads as
            // -1 and changes nothing. It switches the list to the empty view and clears the loaded
            // file data.
            if (SharedPreferencesUtil.getint(mActivity, "haveDataforAT", -1) == 0) {
                recycleCount();
                // mProgressDialog, mListView and mll_nofile are dereferenced without checks here,
                // so this must run only after they exist.
                mProgressDialog.cancel();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                // Clear the backing list before notifying so the adapter redraws as empty.
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
    };

    private int idd = 0;
    private Runnable myRunnableOfnosdInterat = new Runnable() {
        @Override
        public void run() {

            // Same empty-state handling as myRunnableForAt, keyed on "havebackDataat". Here the
            // dialog and the two views may be null and are skipped; mMusicListAdapter is still
            // required.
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

    private boolean isRegist = false;

    private boolean posForswitch = false;
    private boolean postoLove = false;
    private long currentTime = 0;
    private long delayTime = 1000;
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;

    /**
     * The value 1000 is passed to OnClickEvent, and the handling lives in singleClick rather than
     * onClick.
     */
    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        @Override
        public void singleClick(View v) {
            switch (v.getId()) {
                case R.id.musicPlayPauseButton:
                    // With currentMode_at equal to 3, the transport buttons drive
                    // mMusicPlayDataListForLove by index in mCurrentPostion. Every other mode
                    // delegates to mediaManager.
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                        isOver = false;
                        isFirstIntoLove = false;
                        // The first press in this mode starts the love list at index 0 and clears
                        // isNoNeed, so later presses only call pauseM. Both branches re-enable the
                        // four transport buttons.
                        if (isNoNeed && (mMusicPlayDataListForLove.size() > 0)) {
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
                        // Play or pause is chosen from isPlaying, which this class does not update
                        // itself; it relies on setPlaying being called. A stale flag sends the
                        // opposite command.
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
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                        isPrevious = true;
                        isOver = false;
                        isFirstIntoLove = false;
                        // Love-list previous. A step landing on index 0 also sets
                        // isFirstSongNotExsist. From index 0 (or -1) it wraps to the last entry:
                        // with 5 entries, position 0 goes to 4.
                        if ((mCurrentPostion - 1) >= 0) {
                            playMusicOfLove(mCurrentPostion - 1);
                            if ((mCurrentPostion - 1) > 0) {
                                // Both branches store the new index in mPositionForLove too, so
                                // the love-list selection follows the step.
                                mCurrentPostion = mCurrentPostion - 1;
                                mPositionForLove = mCurrentPostion;
                            } else {
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                                isFirstSongNotExsist = true;
                            }
                        } else {
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            // The wrap to the last entry does not update mPositionForLove, unlike
                            // the other branches.
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();
                    } else {
                        isPreviousong = true;
                        // When the current position equals mFileCount (and is set), that same
                        // position is replayed through playMusic instead of asking the service for
                        // the previous track.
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
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
                        isFirstIntoLove = false;
                        // Love-list next wraps to the first entry: with 5 entries, position 4 goes
                        // to 0. A position of -1 advances to 0 through the else branch.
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

    /**
     * Read by the play/pause button to pick between playM and pauseM.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> listViews) {
            mListViews = listViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Position is the pager index into mListViews and must stay within its size.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            // A view can have only one parent, so a page view still attached elsewhere is detached
            // before it is added. Note that removeAllViews clears every child of that old parent,
            // not just this view.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            // The page is added at index 0 of the container, and the view itself is returned as
            // the page key.
            container.addView(mListViews.get(position), 0);
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Runs on the thread that creates the fragment. Messages other than MESSAGE_REFRESH_LYRIC are
     * ignored here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Lyric refresh polls the playback position, moves the lyric highlight, and
                // schedules itself again after the interval that updateIndex returns. It stops
                // re-posting only while mediaManager is null.
                case MESSAGE_REFRESH_LYRIC: {
                    if (null != mediaManager) {
                        long interval = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
                        // A zero interval from updateIndex is replaced with 200 ms, so the refresh
                        // never re-posts with no delay and busy-loops the main thread.
                        if (interval == 0L) {
                            interval = 200L;
                        }

                        // Drop any queued refresh before re-posting so only one self-rescheduling
                        // chain runs; otherwise each extra trigger would add another loop polling
                        // the position.
                        mHandler.removeMessages(MESSAGE_REFRESH_LYRIC);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_LYRIC, interval);
                    }
                }
                break;
            }
        }
    };
}
