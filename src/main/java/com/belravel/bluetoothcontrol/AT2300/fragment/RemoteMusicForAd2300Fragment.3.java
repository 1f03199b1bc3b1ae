package com.belravel.bluetoothcontrol.AT2300.fragment;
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
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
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
 * 文件浏览和音乐播放Frg
 */

public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants{
    private View mMainView;
    private MediaServiceManager mediaManager;
    private BrowserActivity mActivity;

    private RelativeLayout mBottom;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private SeekBar mSeekBar;
    private TextView mCurrentText;
    private TextView mDurationText;
    private TextView mMusicNameText;
    private TextView mArtistNameText;
    private LinearLayout mll_indicators;//小白点容器

    private ViewPager mViewPager;
    private View mListPager;
    private View mInfoPager;
    private View mLyricPager;
    private List<View> mPagerList;
    private MusicPagerAdapter mPagerAdapter;

    private ListView mListView;
    private TextView mMusicTitleText;
    private TextView mMusicArtistText;
    private TextView mMusicAblumText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    private LyricView mLyricView;

    private int mMusicCount;
    private boolean isPlaying;

    private int musicVolume;
    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv;
    private IndicatorSeekBar mVolumeSeekBar; //音量进度条
    private boolean isMute; //是否静音

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();//音乐列表数据
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();//音乐列表数据
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private MusicDataForCache mMusicDataForCache;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    /**
     * Time of the last volume send during a drag, used for the 200 ms throttle.
     */
    private long exitTime = 0;//记录音量控制的时间戳
    private int idForCacheConfig = 1;
    private ImageView mIv_rotato;
    private boolean isfast_forwarding = false;//是否快进
    private boolean isBacking = false;//是否快退
    /**
     * -1 means the playing song was not found in the restored list.
     */
    private int mCurrentPostionForCache = -1;
    private boolean isAllowScoller = false;
    private boolean isFirstIntoLove = false;//是否第一次进入爱车
    private boolean isOver = false;
    private boolean isItemsongClick = false;//是否点击了歌曲
    private boolean isMcurrentPosChange = false;
    private boolean isItemClick = false;
    private boolean isOK = true;
    private boolean isexist = false;


    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private int mPositionForLove = -1;
    private MusicLvAdapter mMusicListAdapter;
    private boolean isNoNeed = true;//是否需要判断
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;


    private ImageView mVolumePlus;//音量+
    private ImageView mVolumeReduce;//音量-
    private TextView tv_filePath;

    private TextView mIv_return;
    private ImageView mIv_return1;
    private TextView tv_filePath1;
    private LinearLayout mll_nofile;
    private RelativeLayout mll_music;

    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    private int count;
    private int mFileCount;
    private int mFileDownLoadedSum;
    private int mMusicLoadedSum;
    private int mPosition;

    private boolean isInto = true;//是否进入文件
    private boolean isBack = true;//是否返回文件
    /**
     * -1 means no row is selected.
     */
    private int mCurrentPostion = -1;//当前播放文件的位置
    private boolean isFileChang = false;//文件路径是否改变
    private int backPos;
    private boolean isSure = true;
    private boolean isSureForBack = true;

    private List<Integer> mPosList = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();

    private CurrentPathDataEvent currentPathDataEvent;
    private long currentTime = 0;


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
            View view = mListViews.get(position);
            // A View can have only one parent, so it is detached from any earlier container first.
            // Without this, addView throws IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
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
            // Each page object is the view itself, so identity comparison is enough.
            return view == object;
        }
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
        // The playback position bar takes no user input.
        mSeekBar.setEnabled(false);

        mCurrentText = mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = mMainView.findViewById(R.id.musicDurationText);

        mMusicNameText = mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = mMainView.findViewById(R.id.artistNameText);

        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);

        mIv_rotato = mMainView.findViewById(R.id.iv_rotato);


        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 40);


        // The value from BtDataForAt2300 replaces the saved preference read just above.
        musicVolume = BtDataForAt2300.getmInstance().getVolume();
        mVolumeReduce = mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = mMainView.findViewById(R.id.volume_slide);
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicVolume--;
                // Clamping at 0 means repeated taps never send a negative step.
                if (musicVolume <= 0) {
                    musicVolume = 0;
                }
                byte[] data = new byte[1];
                // The device gets twice the 0–80 volume step as one byte. Step 40 sends 80, and
                // step 80 sends 160, which Java stores as the bit pattern 0xA0 (read as -96 when
                // signed).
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
                musicVolume++;
                // The volume stays within 0..80, the same maximum passed to sendMusicVolume.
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
        // The progress is set before the listener is attached, so this initial value triggers no
        // send.
        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                if (fromUserTouch) {
                    // While dragging, at most one send goes out every 200 ms. exitTime moves only
                    // when a send happens, so a one-second drag yields about five sends.
                    // onStopTrackingTouch then sends the final value the throttle may have
                    // skipped.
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

                int tempProgress = mVolumeSeekBar.getProgress();
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                byte[] data = new byte[1];
                data[0] = (byte) (seekBar.getProgress() * 2);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x00, data);
                // Only the release updates musicVolume, the saved preference and the
                // MusicVolumeEvent. Positions reached mid-drag go to the device but are not
                // stored.
                musicVolume = tempProgress;
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });

        // The click and seek listeners above use this view. They only run after onCreateView
        // returns, so it is assigned by then.
        volume_text_show_tv = mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));

        volume_mute_tv = mMainView.findViewById(R.id.volume_image);


        // A stored "ismute_ty" of 1 restores the muted icon and state. Any other value, including
        // the default 0, means unmuted.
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


                // Muting sends 0x01 and unmuting sends 0x00. isMute is flipped before
                // postMuteEvent, so the event gets the new state.
                if (!isMute) {
                    data[0] = 0x01;
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                } else {
                    data[0] = 0x00;
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                    isMute = false;
                }
                postMuteEvent(isMute);
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x02, data);

            }
        });

        mIv_return = mMainView.findViewById(R.id.iv_return);

        mIv_return1 = mMainView.findViewById(R.id.iv_loading);
        mIv_return1.setVisibility(View.GONE);
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // mFileList is empty at the storage root, so going back is refused there.
                // mFileStringList holds one extra entry, the root label, and both lists lose their
                // last element together.
                if (mFileList.size() > 0) {

                    mlist1.clear();
                    isInto = false;
                    isBack = true;
                    isFileChang = false;
                    isexist = false;
                    // Looks for an existing cache entry keyed by the current path, so one path
                    // never gets two entries.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            isexist = true;
                            break;
                        }
                    }
                    // 当前目录尚未缓存时，先把当前列表存入缓存
                    if (!isexist) {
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
                        mMusicDataForCache.setSumCount(count);
                        mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                        mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                        mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                        mMusicDataForCache.setFileSum(mFileCount);
                        mMusicDataForCache.setMusicCount(mMusicCount);
                        mMusicDataForCache.setmString(getPath().toString());
                        mALLlist.add(mMusicDataForCache);
                    }


                    // This is the name of the directory being left, read before popping. Once the
                    // parent list is restored, it marks that directory entry (type 3) through
                    // setBackPos.
                    String str = mFileStringList.get(mFileStringList.size() - 1);

                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);


                    // getPath() now yields the parent path. If no cache entry matches it, backPos
                    // keeps its previous value.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (!mALLlist.get(i).getmString().equals("")) {
                            if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                                backPos = i;
                                break;
                            }
                        }

                    }
                    setFilePath();
                    // Tracks the directory depth, one lower after going back.
                    idForCacheConfig--;
                    isOK = true;

                    // The parent list is restored from the cache instead of being requested again.
                    List<MusicPlayData> listTemp1 = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(listTemp1);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    inFormDirectory(mFileList);
                    int size = mMusicPlayDataList.size();
                    // Finds the playing song in the restored list. A song in the root has an empty
                    // path, so the list path must equal "/Storage"; otherwise it must equal
                    // "/Storage/" plus the path. mCurrentMusicEntry must be set whenever
                    // currentPathDataEvent is.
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
                    // -1 means the playing song is not in this directory, so no row is highlighted
                    // and the list scrolls to the top.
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
                    // Reset so the next lookup starts from "not found".
                    mCurrentPostionForCache = -1;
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


        // Press starts seeking backward and release sends sendCancel. isSureForBack is false only
        // between a press that started a seek and its release. A repeated DOWN therefore sends
        // nothing, and an UP with no seek started does nothing.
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
                                    // The other controls are disabled during the seek so no other
                                    // command can interleave with it before release.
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

                // Returning true consumes ACTION_DOWN, which Android requires before it delivers
                // the matching ACTION_UP to this listener.
                return true;
            }
        });

        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
                            // Same press and release pairing as the back button, guarded by
                            // isSure.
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
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);

        // When "currentMode_at" is 3, playback is paused through pauseForLove. mediaManager is
        // fetched from the activity only when not yet set.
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
                // Love entries are matched by the contents of their namePath byte arrays, and only
                // the first match is deleted.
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
        // Mode 3 shows the love list with its own adapter. Any other value shows the file browser.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)).intValue() == 3) {
            mListView.setAdapter(mMusicLvAdapterForLove);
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
                    // A second click on the current row toggles pause and resume. If the row is in
                    // mPosList, a reminder is shown and the handler returns before the selection
                    // is updated.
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
                        if (mCurrentMusicEntry != null) {
                            if (mCurrentMusicEntry.name != null) {

                                // Clicking the song that is already the current entry resumes it
                                // with playForRing instead of restarting it.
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

                    // The selection is recorded even when playback was only resumed, so the
                    // highlighted row follows the last click.
                    mCurrentPostion = i;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });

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
                        mPosition = i;
                        enterFile(i);
                    } else {
                        // Same rule as the love list: clicking the current row again toggles
                        // pause, or shows a reminder if the row is in mPosList.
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


                            } else {
                                doPauseResume();
                            }
                        } else {
                            if (mCurrentMusicEntry != null) {
                                if (mCurrentMusicEntry.name != null) {
                                    // An empty current name counts as no current song, so the
                                    // clicked item is started.
                                    if (!mCurrentMusicEntry.name.equals("")) {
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

                        // Only song clicks update mCurrentPostion. Directory clicks leave it
                        // unchanged.
                        mCurrentPostion = i;
                        isItemsongClick = true;
                    }
                }
            });
        }


        // Paging applies only to the file browser; the love list gets no scroll listener.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)).intValue() != 3) {
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // Acts only when scrolling stops (state 0 is SCROLL_STATE_IDLE) with the last
                    // row visible and its bottom within one row height of the list's bottom edge.
                    if (absListView.getLastVisiblePosition() == mMusicListAdapter.getCount() - 1 && i == 0) {
                        View lastVisibleItemView = absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition());
                        if (lastVisibleItemView.getBottom() >= absListView.getHeight() - absListView.getChildAt(0).getHeight()) {

                            // After going back, the paging counters are restored from the cache
                            // entry of the current path before deciding whether to load more.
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
                            if (count > mMusicListAdapter.getCount()) {
                                // More entries are requested only when count exceeds what is shown
                                // and every requested file and song has arrived. isAllowScoller is
                                // then cleared, so later idle events do not repeat the request
                                // until it is set again.
                                if (mMusicListAdapter.getCount() == (mMusicLoadedSum + mFileDownLoadedSum) && isAllowScoller) {
                                    downLoadingForCache();
                                    isAllowScoller = false;
                                }
                            }
                            isInto = true;
                        }
                        // Once all count entries are shown, the bottom notice appears and paging
                        // is enabled again.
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


        mPagerList = new ArrayList<View>();
        mPagerList.add(mListPager);

        // Adds one 10×10 px dot with an 8 px right margin per page. The first dot is shown pressed
        // to match setCurrentItem(0).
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
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);

        mFileList = new ArrayList<>();

        mFileStringList = new ArrayList<>();
        // The storage label is the root entry of the path stack, so this list starts one entry
        // ahead of mFileList.
        mFileStringList.add(getResources().getString(R.string.storage_tv));

        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("A")) {
            mIv_return1.setVisibility(View.GONE);
        }


        // Mode 3 has no directories to navigate, so the path and return button are hidden and a
        // fixed title is shown.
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


 
}
