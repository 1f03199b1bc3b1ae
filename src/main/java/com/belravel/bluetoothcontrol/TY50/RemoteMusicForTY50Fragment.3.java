package com.belravel.bluetoothcontrol.TY50;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.adapter.SdMusicLvAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.OnItemClickEvent;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.lyric.LyricView;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Remote music screen: folder listing and favourites list, transport buttons through mediaManager,
 * and volume and mute sent via MCUComm. Mode 3 in preferences shows favourites instead of folders.
 */
public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {
    private BrowserActivity mActivity;

    private View mMainView;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private TextView tv_filePath1;
    private TextView tv_filePath;
    private TextView mIv_return;
    private ImageView mIv_return1;
    private ImageView mIv_rotato;//音符图片

    private SeekBar mSeekBar;
    private TextView mMusicNameText; // 歌名
    private TextView mArtistNameText; // 歌手

    private int mFileCount;
    private int mMusicCount;
    private int count;
    private int mFileDownLoadedSum;
    private int mMusicLoadedSum;

    private ViewPager mViewPager;
    private MusicPagerAdapter mPagerAdapter;
    private List<View> mPagerList;
    private View mListPager;
    private View mInfoPager;
    private View mLyricPager;

    private ListView mListView;
    private TextView mCurrentText;
    private TextView mDurationText;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private TextView mMusicTitleText;
    private TextView mMusicArtistText;
    private TextView mMusicAblumText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    private LyricView mLyricView;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    /**
     * Time of the last volume message sent during a slider drag, used for the 200 ms throttle.
     */
    private long exitTime = 0; // 音量 增减 用
    private LinearLayout mll_indicators;
    private RelativeLayout mll_music;
    private RelativeLayout mBottom;
    /**
     * Decremented each time the return control goes up one folder.
     */
    private int idForCacheConfig = 1;//数据缓存方案选择 单条还是list
    private boolean isfast_forwarding = false;//是否快进
    private boolean isBacking = false;//是否回退
    private boolean isNoNeed = true;//是否不需要重新播放
    /**
     * -1 means the playing song was not found in the restored list.
     */
    private int mCurrentPostionForCache = -1;//记录缓存列表下标
    private boolean isAllowScoller = false;//是否允许下拉
    private boolean isFirstIntoLove = false;
    private boolean isItemsongClick = false;//点击音乐播放
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    private boolean isItemClick = false;
    private int mPositionForLove = -1;
    private boolean isOK = true;
    private boolean isexist = false;
    private boolean isInto = true;
    private boolean isBack = true;
    private boolean isFileChang = false;
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private AudioManager am;
    private int maxVolume;
    private ImageView mVolumeReduce, mVolumePlus;
    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv;//静音图标
    private IndicatorSeekBar mVolumeSeekBar;
    //当前音量大小
    private int musicVolume;
    private boolean isMute;//记录是否静音，将状态发送出去，主要用来更新导航界面图标

    private List<Integer> mPosList = new ArrayList<>();

    private boolean isPlaying;

    private int mPosition;
    private int backPos;

    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    /**
     * 当前播放的歌曲信息
     */
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private List<MusicPlayData> mlist1 = new ArrayList<>();
    private MusicDataForCache mMusicDataForCache;
    //当前播放曲目位置
    private int mCurrentPostion = -1;
    private LinearLayout mll_nofile;
    private CurrentPathDataEvent currentPathDataEvent;
    private MediaServiceManager mediaManager;
    private long currentTime = 0;

    /**
     * Pager over a fixed list of pre-inflated pages; the same View objects are attached and
     * detached rather than recreated.
     */
    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages stay in mListViews for the adapter's whole life. Destroying an item only
            // detaches its View, so instantiateItem can attach it again.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            // A View can have only one parent, so addView below would throw if this page were
            // still attached to an old container. Detaching it first lets the same page objects be
            // reused when the pager rebuilds. This clears every child of that old parent, not just
            // this page.
            ViewGroup parent = (ViewGroup) view.getParent();
            // 先从旧的父布局中移除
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
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as its key, so identity comparison is
            // enough to match a key to its page.
            return view == object;
        }
    }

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
        // The progress bar only displays position; touch input on it is turned off.
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);
        mIv_rotato = (ImageView) mMainView.findViewById(R.id.iv_rotato);
        // Volume restored from preferences on the 0..80 scale, defaulting to 31 when nothing has
        // been stored.
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 31);
        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = (IndicatorSeekBar) mMainView.findViewById(R.id.volume_slide);

        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step down by one and clamp at 0. The MCU is updated first, then the phone
                // stream, slider, label, stored value and event, so every view of the volume ends
                // on the same number.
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
                // Any volume change clears mute, so the icon never shows muted while the level is
                // being changed.
                if (isMute) {
                    cancelMute();
                }
            }
        });
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step up by one and clamp at 80, the top of the scale used throughout this
                // fragment.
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
                if (fromUserTouch) {
                    // While dragging, at most one volume message goes out per 200 ms, and exitTime
                    // holds the time of the last one sent. Progress changes made in code
                    // (fromUserTouch false) send nothing.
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
                // The final slider position is always sent here, so a value skipped by the 200 ms
                // throttle during the drag still reaches the MCU. The phone stream, the stored
                // value and the event are only updated on release, not on each drag step.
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

        // A stored value of 1 means muted. Any other value, including the default 0, starts
        // unmuted.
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
                // Mute and unmute send the same command with 1 or 0. The icon and isMute follow,
                // and postMuteEvent passes the new state on.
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
        mIv_return1 = (ImageView) mMainView.findViewById(R.id.iv_loading);
        mIv_return1.setVisibility(View.GONE);
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFileList holds one entry per folder level below the root, so an empty list
                // means the root is shown and there is nothing to go back to.
                if (mFileList.size() > 0) {
                    mlist1.clear();
                    isInto = false;
                    isBack = true;
                    isFileChang = false;
                    isexist = false;
                    // Before leaving a folder, its loaded rows and paging counters are cached
                    // under its path so returning later can restore the list. A path already
                    // cached is not added again.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            isexist = true;
                            break;
                        }
                    }
                    if (!isexist) {
                        // Rows are copied into a new list because mMusicPlayDataList is cleared
                        // and refilled below.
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
                    // Name of the folder being left, used after the pop to mark that folder in the
                    // parent's listing. Both stacks are popped together to keep them in step.
                    // mFileStringList keeps the root label at index 0 plus one name per level.
                    String mStringforReturn = mFileStringList.get(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);
                    // Look up the parent's cache entry by its path, skipping entries with an empty
                    // key. If none matches, backPos keeps its previous value.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals("")) {
                            continue;
                        }
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                            break;
                        }
                    }
                    setFilePath();
                    idForCacheConfig--;
                    isOK = true;
                    List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(allData);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    inFormDirectory(mFileList);
                    int size = mMusicPlayDataList.size();
                    // Find the playing song in the restored list. It must match by name, and the
                    // shown folder must equal "/Storage" plus the playing path, with a slash added
                    // only for a non-empty path: "Music" gives "/Storage/Music", and an empty path
                    // gives "/Storage". Nothing is searched while currentPathDataEvent is null.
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

                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                    // When found, the playing row is highlighted and scrolled to. Otherwise the
                    // selection is cleared with -1 and the list returns to the top.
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

                    // Reset so the next lookup starts from "not found".
                    mCurrentPostionForCache = -1;
                    // Type 3 rows are folders. The one matching the folder just left is handed to
                    // the adapter as the back position.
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
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event consumes the press, which is what lets this
                // button receive the ACTION_UP that stops rewinding.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始回退
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
                            // isSureForBack lets only one rewind start per press. While rewinding,
                            // the list and every other transport button are disabled, so no other
                            // command goes out until ACTION_UP cancels it.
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
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始快进
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {

                            // Same pattern as rewind: isSure allows one fast-forward per press,
                            // and the other controls stay disabled until ACTION_UP.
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
        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);
        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);
        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);
        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);
        // Mode 3 in preferences selects the favourites list, and -1 is the default when no mode is
        // stored. The media manager is taken from the activity if not yet set, because it is
        // called right away.
        int isMyPlay = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", Integer.valueOf(-1));
        if (isMyPlay == 3) {
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        // The adapter takes two listeners through separate setOnClickLisener overloads: this one
        // adds a favourite and the next one deletes it.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {
                addMyLove(position);

            }
        });
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int postion) {
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(postion);
                for (int i = 0; i < allMusic.size(); i++) {
                    // Favourites are matched by path contents, since Arrays.equals compares
                    // elements, not references. Only the first match is deleted.
                    if (Arrays.equals(mMusicPlayDataList.get(postion).getNamePath(), allMusic.get(i).getNamePath())) {
                        mLoveMusic_TY_Bis.deleteMusic(allMusic.get(i));
                        break;
                    }
                }

            }
        });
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
                    // Tapping the row that is already current: if its position is in mPosList, a
                    // reminder is shown and nothing else changes. With an empty mPosList, the tap
                    // toggles pause and resume.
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
                        // Tapping another row whose name equals the playing song does not restart
                        // it; playForRing is sent instead. Songs are compared by name only.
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

                    // Selection and mPositionForLove are updated after every tap that did not
                    // return early.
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
                @Override
                public void singleClick(AdapterView<?> adapterView, View view, int position, long id) {
                    currentTime = 0;
                    // Type 3 rows are folders. Opening one replaces the list, so mCurrentPostion
                    // is left unchanged.
                    if (3 == mMusicPlayDataList.get(position).getType()) {
                        //进入文件夹
                        mPosition = position;
                        enterFile(position);

                    } else {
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
                            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                                // An empty current name is treated like no song playing, so the
                                // tapped row is started with playMusic.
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

                        mCurrentPostion = position;
                        isItemsongClick = true;
                    }
                }
            });
        }
        // list滚动监听
        if (isMyPlay != 3) {
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loading more is considered only when scrolling stops with the adapter's last
                    // row visible and that row's bottom within one row height of the list's
                    // bottom. With a list 1000 px tall and rows 100 px high, the last row's bottom
                    // must be at least 900.
                    if (view.getLastVisiblePosition() == (mMusicListAdapter.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
                        //加载更多功能的代码
                        if (view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition()).getBottom()
                                >= (view.getHeight() - view.getChildAt(0).getHeight())) {
                            //加载更多功能的代码
                            if (!isInto) {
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
                            // More rows are requested only when some remain (count above the
                            // loaded rows) and every requested file and music row has arrived.
                            // isAllowScoller is cleared so one scroll triggers at most one
                            // request.
                            if (count > mMusicListAdapter.getCount() && (mMusicListAdapter.getCount() == (mMusicLoadedSum + mFileDownLoadedSum))) {
                                if (isAllowScoller) {
                                    downLoadingForCache();
                                    isAllowScoller = false;
                                }

                            }
                            isInto = true;
                        }
                        // Once every row is loaded, the end-of-list message is shown and
                        // isAllowScoller is set.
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
        // One 10x10 px indicator dot with an 8 px right gap per page. The first dot is marked
        // pressed because the pager opens at page 0.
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

        // The directory stack starts empty for the root, and the label stack starts with the root
        // name.
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        //路径名称
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        int isMyLove = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", Integer.valueOf(-1));
        // Favourites mode has no folder navigation, so the path and the return control are hidden
        // and a fixed title is shown.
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

}
