package com.belravel.bluetoothcontrol.TY_B03.mainfragment;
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
 * Remote browser and player for music stored on the device. When the stored "currentMode_ty_b03"
 * is 3, the list shows the favourite-song list. Otherwise it shows a folder-by-folder view of
 * storage that loads in batches as the user scrolls.
 */
public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {
    private BrowserActivity mActivity;

    private MediaServiceManager mediaManager;

    private View mMainView;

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

    private ImageView mIv_rotato;//旋转图片
    private IndicatorSeekBar mVolumeSeekBar;
    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    private int musicVolume;
    private TextView volume_text_show_tv;
    private TextView tv_filePath;
    private TextView tv_filePath1;
    private TextView mIv_return;
    private ImageView mIv_return1;
    private LinearLayout mll_nofile;

    private ImageView volume_mute_tv;

    private ViewPager mViewPager;

    private List<View> mPagerList;
    private List<MusicPlayData> mlist1 = new ArrayList<MusicPlayData>();
    private View mListPager;
    private View mInfoPager;
    private View mLyricPager;
    private RelativeLayout mll_music;
    private LinearLayout mll_indicators;
    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    private TextView mMusicTitleText;
    private TextView mMusicArtistText;
    private TextView mMusicAblumText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;

    private LyricView mLyricView;

    private MusicPagerAdapter mPagerAdapter;

    private int backPos;
    private int count;
    private int mFileCount;
    private int mFileDownLoadedSum;
    private int mMusicCount;
    private int mMusicLoadedSum;
    private int mPosition;
    private long currentTime = 0;

    private long exitTime = 0;
    private int idForCacheConfig = 1;
    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isNoNeed = true;
    private int mCurrentPostionForCache = -1;
    private boolean isAllowScoller = false;
    private boolean isFirstIntoLove = false;
    private boolean isItemsongClick = false;
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    private boolean isItemClick = false;
    private int mPositionForLove = -1;
    private boolean isOK = true;
    private boolean isexist = false;
    private boolean isInto = true;
    private boolean isBack = true;
    private int mCurrentPostion = -1;
    private boolean isFileChang = false;
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private List<Integer> mPosList = new ArrayList<Integer>();

    private MusicDataForCache mMusicDataForCache;

    private boolean isMute = false;


    private CurrentPathDataEvent currentPathDataEvent;

    private boolean isPlaying = false;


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
                if (fromUserTouch) {
                    // Throttles dragging so at most one volume command goes out per 200 ms, with
                    // exitTime holding the time of the last send. For drag events at t, t+100 and
                    // t+250 ms, only the ones at t and t+250 are sent. musicVolume and the label
                    // are not touched here; they follow in onStopTrackingTouch.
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
                // Sends the final position unconditionally, so a value dropped by the 200 ms
                // throttle still reaches the device. Only here are musicVolume, the label, the
                // stored preference and the bus event brought in line with the slider.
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
        mIv_return1 = (ImageView) mMainView.findViewById(R.id.iv_loading);
        mIv_return1.setVisibility(View.GONE);
        // Goes up one folder level. mFileList is the stack of byte paths below the root, and an
        // empty stack means the root, where only a toast is shown. mFileStringList starts with the
        // root label while mFileList starts empty, so both are popped together to keep that
        // one-entry offset.
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFileList.size() > 0) {
                    mlist1.clear();
                    isInto = false;
                    isBack = true;
                    isFileChang = false;
                    isexist = false;
                    for (int i = 0; i < mALLlist.size(); i++) {
                        // getPath() is the key that ties a folder level to its entry in mALLlist.
                        // The level being left is cached only if no entry with the same key
                        // exists, so revisits never add duplicates.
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
                    // The name of the folder being left is read before the pop. Further down it is
                    // used to mark that folder in the parent's list.
                    String text = mFileStringList.get(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);
                    // 比较栈中保存的地址和list中保存的信息
                    for (int i = 0; i < mALLlist.size(); i++) {
                        // Entries with an empty key are skipped so they can never be taken for the
                        // parent level.
                        if (mALLlist.get(i).getmString().equals("")) {
                            continue;
                        }
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            // If no cached entry matches the parent path, backPos keeps whatever
                            // value it held before.
                            backPos = i;
                            break;
                        }
                    }
                    setFilePath();

                    idForCacheConfig--;
                    isOK = true;
                    // The parent's list is restored from the cache instead of being requested
                    // again. inFormDirectory is called only after the pop, so it receives the
                    // parent path.
                    List<MusicPlayData> musicPlayDatas = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(musicPlayDatas);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    inFormDirectory(mFileList);
                    int czxcon = mMusicPlayDataList.size();
                    for (int i = 0; i < czxcon; i++) {

                        // Finds the playing track in the restored list by both name and folder.
                        // The reported path is relative to the root, so an empty path compares
                        // against "/Storage" and a path such as "Music" against "/Storage/Music".
                        // Nothing is matched while currentPathDataEvent is null.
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

                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                    // If the playing track is in this folder, it is highlighted and scrolled to.
                    // Otherwise the selection is cleared to -1 and the list returns to the top.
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
                    // Reset so the next search starts from "not found".
                    mCurrentPostionForCache = -1;
                    // Marks the folder just left, matched by name and by type 3 (directory), so
                    // the user sees where they came from.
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
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold rewind: ACTION_DOWN starts it and ACTION_UP cancels it.
                // isSureForBack is false exactly while a rewind is running. It stops a repeated
                // DOWN from resending and lets UP cancel only a rewind that actually started. The
                // other controls and the list stay disabled for the duration so no competing
                // command is sent mid-rewind.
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
                // Returning true consumes every event, which is what lets this listener receive
                // the ACTION_UP that ends the hold.
                return true;
            }
        });
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold fast forward, mirroring the rewind button. isSure is false only
                // while forwarding. The other controls are disabled until ACTION_UP sends the
                // cancel.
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

        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);
        // mode 3: favourite songs
        if(SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3){
            // In favourite mode the manager is fetched from the activity before pausing, because
            // it may not be set yet while the view is being built.
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        // The list adapter takes two listeners: one adds the tapped entry to the favourites, the
        // other removes it.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int mCurrentPostion) {
                addMyLove(mCurrentPostion);

            }
        });
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int mCurrentPostion) {
                // Favourites are matched by the contents of their namePath byte arrays, not by
                // reference. Only the first match is deleted.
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
                    // Tapping the track that is already selected toggles pause and resume. If
                    // mPosList holds that position, an alert is shown and the method returns
                    // before the selection changes. If mPosList is non-empty but lacks the
                    // position, neither the alert nor the toggle runs.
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
                        // If the tapped favourite has the same name as the device's current track,
                        // playback resumes with playForRing instead of starting the track again.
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
                    // The selection is updated after the play request so the adapter highlights
                    // the tapped row. mPositionForLove keeps the same index.
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove = false;
                    // Long press deletes the favourite. Returning true keeps the press from also
                    // counting as a normal click.
                    deleteSong(position);
                    return true;
                }
            });
        }else {
            mListView.setAdapter(mMusicListAdapter);
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    currentTime = 0;
                    // type 3 is a directory
                    if (3 == mMusicPlayDataList.get(position).getType()) {
                        // A directory opens a deeper level. mPosition records which row was
                        // entered.
                        mPosition = position;
                        enterFile(position);
                    } else {
                        // Tapping the current song again toggles pause and resume, with the same
                        // mPosList alert rule as the favourite list.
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
                            // An empty current name counts as no current track, so the tapped song
                            // is always played.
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

                        // Only songs update mCurrentPostion; entering a directory leaves it
                        // unchanged.
                        mCurrentPostion = position;
                        isItemsongClick = true;
                    }
                }
            });
        }
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) != 3) {
            // Batch loading applies only in folder mode; the favourite list is complete and has no
            // paging.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // The check runs only when scrolling settles (state 0 is idle) with the last
                    // row visible. That row's bottom must also sit within one row height of the
                    // list's bottom edge.
                    if (absListView.getLastVisiblePosition() == (mMusicListAdapter.getCount() - 1) && i == 0) {
                        if (absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition()).getBottom() >= absListView.getHeight() - absListView.getChildAt(0).getHeight()) {
                            // After returning to a cached level (isInto false), the paging
                            // counters are reloaded from that level's cache entry. Otherwise the
                            // next batch would be computed from the deeper folder's numbers.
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
                            // The next batch is requested only if more entries exist and every
                            // entry asked for so far has arrived. With count 50, 20 songs and 10
                            // folders loaded, the adapter holds 30, which equals 20 + 10, so the
                            // next batch is fetched. isAllowScoller is cleared afterwards, so one
                            // idle event triggers at most one request.
                            if (count > mMusicListAdapter.getCount() && (mMusicListAdapter.getCount() == (mMusicLoadedSum + mFileDownLoadedSum))) {
                                if (isAllowScoller) {
                                    downLoadingForCache();
                                    isAllowScoller = false;
                                }
                            }
                            isInto = true;
                        }
                        // When every entry is loaded, the bottom toast is shown and isAllowScoller
                        // is re-armed.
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
        // One 10 x 10 dot with an 8 px right margin is added per page. There is only the list page
        // here, so a single dot is shown as selected.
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


        // Folder stacks for the current path. mFileList starts empty (the root), and
        // mFileStringList starts with the root label shown in the path text.
        mFileList = new ArrayList<List<Byte>>();
        mFileStringList = new ArrayList<String>();
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        // Favourite mode has no folders, so the path text and the up button are hidden and a fixed
        // title is shown instead.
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
     * Pager over a fixed list of prebuilt views. The same View objects are reused each time a page
     * is instantiated, so they are never inflated per page.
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

            View view = mListViews.get(position);
            // A View can have only one parent, and adding one that is still attached elsewhere
            // throws IllegalStateException. removeAllViews clears every child of that old parent,
            // not just this view.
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
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page View itself as its key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }


    }

}
