package com.belravel.bluetoothcontrol.TY_B04;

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
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.DirectoryIdCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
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
import java.util.Timer;
import java.util.TimerTask;

public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants {

    /**
     * Message codes for the lyric and playlist messages; each must stay distinct so one type is
     * never handled as another.
     */
    private static final int MESSAGE_GET_PLISTENTRY = 4;
    private static final int MESSAGE_REFRESH_LYRIC = 2;
    private static final int MESSAGE_SET_LYRIC = 3;
    private static final String TAG = "RemoteMusicFragment";
    private BrowserActivity mActivity;
    private View mMainView, mEqSettingLayout;
    private RelativeLayout mll_music, mBottom;
    private LinearLayout mll_nofile, mll_indicators;

    private Timer timer;
    private TimerTask timerTask;

    private ObjectAnimator animator;
    private ObjectAnimator loadAnimation;
    private ImageView mIv_rotato;


    private VerticalSeekBar[] mEqSeekBar;

    private Toast mToast;
    private Toast toast;
    private LyricView mLyricView;
    private int count;

    private String mLrcFilePath;

    // 传递过来的音乐对象
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private MediaServiceManager mediaManager;

    private int mSelectedMode = -1;

    private ViewPager mViewPager;
    private View mListPager;
    private int cumulating_up = 0;
    private String pathForCache;

    private long currentTime = 0;
    private long delayTime = 1000;

    // page0的控件
    private ListView mListView; // 列表
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;

    private MusicPagerAdapter mPagerAdapter;
    private List<View> mPagerList;

    private int mEqPreset = 0;
    private int mLoopPreset = -1;


    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogForSyn;

    private SeekBar mSeekBar;
    private TextView mCurrentText, mDurationText;

    private boolean isPlaying;
    private List<List<Byte>> mFileList;


    private List<String> mFileStringList;

    private int total_time;
    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv, mVolumePlus, mVolumeReduce;
    private IndicatorSeekBar mVolumeSeekBar;
    private boolean isPointChangFromCp,
            isMute, isVisible, isSucess;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private int musicVolume, maxVolume;

    private List<int[]> mEqBandLevel = new ArrayList<>();

    private TextView mIv_return, tv_filePath;
    private ImageView mIv_return1;
    private TextView tv_filePath1;


    private AudioManager am;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForCurrentSong = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<MusicPlayData> mlist = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();


    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private MusicDataForCache mMusicDataForCache;
    private CurrentPathDataEvent currentPathDataEvent;


    private boolean isChanged = false;


    private boolean isESSShowed = true;
    private Menu mMenu = null;


    private long exitTime = 0;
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


    private List<List<Byte>> mListByte = new ArrayList<>();
    /**
     * -1 lies outside every list index, so these positions can be told apart from a real selection
     * until one is set.
     */
    private int mCurrentPostionForCache = -1;
    private boolean isDone = true;
    private boolean isAllowScoller = false;

    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    private boolean isUsb = false;
    private boolean isOb = true;
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;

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


    private int mFileCount;
    private int mMusicCount;
    private int mFileDownLoadedSum;
    private int mMusicLoadedSum;
    private int mPosition;
    private int mLovePosition;
    private int backPos;
    private DirectoryIdCache mDirectoryIdCache;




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
    private boolean isUp = false;
    private int mMode = -1;
    private boolean isRegist = false;


    /**
     * Created in a field initializer, this Handler binds to the Looper of the thread that
     * constructs the fragment, and its Runnables run on that thread.
     */
    Handler handler_at = new Handler();

    // 设备端没有数据时，结束加载并显示空列表
    private Runnable myRunnableForAt = new Runnable() {
        @Override
        public void run() {
            // The default of -1 means a missing key never triggers the empty-list state; only a
            // stored 0 does. This block reads mProgressDialog and mListView without null checks,
            // so it may only run after the views are built.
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

    /**
     * Kept apart from handler_at so the two delayed checks can be posted and removed
     * independently.
     */
    private Handler handler_nodatabackat = new Handler();

    // 返回上级目录后没有数据时，结束加载并显示空列表
    private Runnable myRunnableOfnosdInterat = new Runnable() {
        @Override
        public void run() {
            // The same empty-list handling as for the first load, but each view is null-checked;
            // mMusicListAdapter is not, so it must exist whenever this runs.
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

    private boolean isFirstIntoLove = false;
    private boolean iSPreloadOfLove = false;
    private boolean iSPreload = false;
    private boolean iSmyLove = false;
    private boolean posForswitch = false;
    private boolean postoLove = false;
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;



    public class MusicPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        /**
         * The list is kept by reference; adding or removing views in it later has to be followed
         * by notifyDataSetChanged before the pager sees the new count.
         */
        public MusicPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up by position, so the list must keep the same order and size
            // while the pager is attached, or a different page would be removed.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            // 要判断view是否已经有parent，如果有，需要先从parent中删除，才能添加到ViewPager中
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // removeAllViews clears every child of the previous parent, not only this page,
                // because addView throws if the view still has a parent. A page reattached this
                // way is pulled out of wherever it sat before.
                parent.removeAllViews();
            }
            // Insertion at index 0 places each new page beneath the children the container already
            // holds; ViewPager positions pages itself, so draw order alone changes.
            container.addView(mListViews.get(position), 0);//添加页卡
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity is the only
            // check needed; returning any other object from it would break this match.
            return arg0 == arg1;
        }
    }


}
