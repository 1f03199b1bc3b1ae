package com.belravel.bluetoothcontrol.fragment;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.VelocityTracker;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

/**
 * Remote music screen with pages for the list, the track info and the lyrics, plus transport
 * controls driven through MediaServiceManager. It keeps separate play lists for the device files
 * and for favourites.
 */
public class RemoteMusicFragment extends Fragment implements IConstants {
    private static final String TAG = RemoteMusicFragment.class.getSimpleName();
    private List<List<Byte>> mFileList;
    private TextView mCurrentText;
    private int CurrentTime;
    private MusicLvAdapter mMusicListAdapter;
    private int mFileCount;
    private int mFileDownLoadedSum;
    private int mMusicCount;
    private int mMusicLoadedSum;
    private boolean isSucess;
    private int count;
    private int total_time;
    private TimerTask timerTask;
    private int mPosition;
    private int backPos;
    private int cumulating_up = 0;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private MusicDataForCache mMusicDataForCache;
    private CurrentPathDataEvent currentPathDataEvent;
    private ProgressDialog mProgressDialog;
    private Toast mToast;
    private int mEqPreset = 0;
    private List<int[]> mEqBandLevel = new ArrayList<int[]>();
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<MusicPlayData>();

    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private List<MusicDataForCache> mALLlist = new ArrayList<MusicDataForCache>();
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private Menu mMenu = null;

    private View mMainView;
    private ViewPager mViewPager;
    private MusicPagerAdapter mPagerAdapter;
    private List<View> mPagerList;
    private View mListPager;
    private View mInfoPager;
    private View mLyricPager;
    private ListView mListView;
    private VelocityTracker mVelocityTracker;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private TextView mIv_return;
    private ImageView mIv_return1;
    private LyricView mLyricView;
    private LinearLayout mll_indicators;
    private TextView mDurationText;
    private SeekBar mSeekBar;
    private TextView mArtistNameText;
    private TextView mMusicNameText;
    private TextView mMusicGenreText;
    private TextView mMusicArtistText;
    private TextView mMusicTitleText;
    private TextView mMusicMimeTypeText;
    private TextView mMusicAblumText;
    private int mLoopPreset = -1;
    private int mLovePosition;
    private LinearLayout mll_nofile;
    private RelativeLayout mll_music;
    private RelativeLayout mBottom;
    private int isPoint = 0;
    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isStop = false;
    private boolean ispp = true;
    private boolean ispp1 = false;
    private boolean isNoNeed = false;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private boolean isOpen = false;
    private int mCurrentPostionForCache = -1;
    private boolean isAllowScoller = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    private boolean isUsb = false;
    private boolean isOb = true;
    private boolean iSPreloadOfLove = false;
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    /**
     * -1 means no favourite is selected.
     */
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
    private String mLrcFilePath;
    /**
     * -1 means no current item. The Previous handler checks for it before comparing with
     * mFileCount.
     */
    private int mCurrentPostion = -1;
    private boolean isFileChang = false;
    private VerticalSeekBar[] mEqSeekBar;
    private View mEqSettingLayout;
    private List<String> mFileStringList;
    private List<List<Byte>> mFileListForCurrentSong = new ArrayList<List<Byte>>();
    private String pathForCache;
    private int value = 0;
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private boolean isDataRecevie = true;
    private boolean isGetCount = true;
    private boolean isStopAnim = false;
    private ImageView mIv_rotato;
    private int idOfCache = 0;
    private List<Byte> currentD = new ArrayList<Byte>();
    private List<Integer> mPosList = new ArrayList<Integer>();
    private List mMultilayerPos = new ArrayList<List<List>>();
    public List<Integer> mPosFileList = new ArrayList<Integer>();
    private boolean isInsert = false;
    public boolean isBoardScrenOfeF = false;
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

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setModeSwitchover(boolean modeSwitchover) {
        isModeSwitchover = modeSwitchover;
    }

    public boolean isModeSwitchover() {
        return isModeSwitchover;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isStopAnim() {
        return isStopAnim;
    }

    public void setStopAnim(boolean val) {
        isStopAnim = val;
    }

    public RelativeLayout getBottom() {
        return mBottom;
    }

    private ProgressDialog mProgressDialogForSyn;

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

    private boolean isPlaying;
    private boolean isUSBexsixt = false;
    private boolean islovetoUsb = false;
    private boolean isChangeToMyLove = false;
    private boolean isNotShow = false;

    private ObjectAnimator animator;

    private boolean isUp = false;
    private List<MusicPlayData> mlist1 = new ArrayList<MusicPlayData>();
    private MediaServiceManager mediaManager;
    private boolean isSucessReciver = false;
    private boolean isSucessReciverForMusic = false;
    /**
     * -1 until a mode is assigned. Button clicks are ignored while it is -1.
     */
    private int mMode = -1;
    private TextView tv_filePath;
    private TextView tv_filePath1;
    private boolean iSPreload = false;
    private boolean iSmyLove = false;
    private boolean iSSd = false;
    private boolean isRegist = false;
    private Random mRandom = new Random();

    public boolean isVisibleOfhide = false;
    public boolean isForHide = false;

    private Runnable myRunnable = new Runnable() {
        public void run() {
            // Acts only when the stored value is exactly 0. A missing key reads as -1 and leaves
            // the list as it is.
            if (SharedPreferencesUtil.getint(mActivity, "haveData", -1) == 0) {
                recycleCount();
                mProgressDialog.cancel();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                // The list is emptied and the adapter notified together, so the ListView never
                // shows rows for data that is gone.
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
    };

    private Runnable myRunnableOfnosdInter = new Runnable() {
        public void run() {
            // Same as myRunnable, but keyed on "havebackData", and each view and the dialog are
            // checked for null before use.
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

    private boolean posForswitch = false;
    private boolean postoLove = false;

    /**
     * Pager whose pages are fixed Views held in a list, one page per entry.
     */
    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        private MusicPagerAdapter(List<View> listViews) {
            mListViews = listViews;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // The view is detached from the pager but stays in mListViews, so instantiateItem can
            // add the same instance back later.
            viewGroup.removeView(mListViews.get(i));
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View rootView = mListViews.get(i);
            // A View can have only one parent, and adding a page that is still attached elsewhere
            // throws IllegalStateException. This call detaches every child of that old parent, not
            // only this page.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            // The page goes in at index 0. The object returned is the View itself, which is what
            // isViewFromObject compares against by identity.
            viewGroup.addView(mListViews.get(i), 0);
            return rootView;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    private long currentTime = 0;
    private long delayTime = 1000;
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;
    private boolean isNext = false;
    private boolean isPreviousong = false;

    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        public void singleClick(View v) {
            // Clicks are ignored until mMode has been set (it starts at -1), and also whenever it
            // differs from the activity's current mode.
            if (mMode == -1 || mMode != mActivity.getmMode())
                return;
            switch (v.getId()) {
                case R.id.musicNextButton:
                    if (iSmyLove) {
                        // The favourites list wraps around: with 5 items at position 4, Next plays
                        // item 0. The track is started before mCurrentPostion is advanced.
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
                        // Records that Next was asked for before the media manager switches track.
                        isNext = true;
                        if (mediaManager != null)
                            mediaManager.nextM();
                    }
                    break;
                case R.id.musicPlayPauseButton:
                    if (iSmyLove) {
                        isOver = false;
                        // After isNoNeed is set, Play restarts favourites from the first item and
                        // re-enables the transport buttons. This needs at least one favourite;
                        // otherwise the branch below calls pauseM whatever the current play state.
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
                        // Outside favourites mode, the isPlaying flag alone decides between pause
                        // and play. It is kept through setPlaying.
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
                        // Previous steps back one item. Landing on item 0 also sets
                        // isFirstSongNotExsist. From position 0 (or -1) it wraps to the last item,
                        // e.g. with 5 items it plays index 4.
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
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();
                    } else {
                        // When mCurrentPostion equals mFileCount and is not -1, that same position
                        // is replayed through playMusic instead of asking the media manager for
                        // the previous track.
                        if ((mCurrentPostion == mFileCount) && (mCurrentPostion != -1)) {
                            playMusic(mCurrentPostion);
                        } else {
                            if (mediaManager != null)
                                mediaManager.previousM();
                        }
                        // Set on every non-favourites Previous press, whichever branch above ran.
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
     * for the next delay using the current playback position, then re-posts itself.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH_LYRIC:
                    long nextTime = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
                    // A zero delay is replaced by 200 ms, so the loop never re-posts itself with
                    // no wait.
                    if (nextTime == 0) {
                        nextTime = 200;
                    }
                    // Dropping any pending refresh before queuing the next one keeps at most one
                    // refresh in the queue. Without it, every extra trigger would start another
                    // parallel loop.
                    mHandler.removeMessages(MESSAGE_REFRESH_LYRIC);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_LYRIC, nextTime);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Only MESSAGE_REFRESH_LYRIC is handled by mHandler. Other codes fall through to the default
     * branch and do nothing.
     */
    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = 3;
    private static final int MESSAGE_GET_PLISTENTRY = 4;

}
