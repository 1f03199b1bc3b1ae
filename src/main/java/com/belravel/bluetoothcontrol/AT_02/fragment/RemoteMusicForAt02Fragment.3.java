package com.belravel.bluetoothcontrol.AT_02.fragment;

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

public class RemoteMusicForAt02Fragment extends Fragment implements IConstants {

    private TextView tv_filePath,tv_filePath1;
    private BrowserActivity mActivity;
    // UI Control
    private View mMainView;
    private View mListPager, mInfoPager, mLyricPager;
    private RelativeLayout mBottom;
    private TextView volume_text_show_tv;
    private TextView mMusicTitleText, mMusicArtistText, mMusicAblumText, mMusicGenreText, mMusicMimeTypeText;
    private ImageButton mPlayPauseButton, mPreviousButton, mNextButton;
    private ImageButton mBackButton,mForwardButton;
    private ImageView mVolumeReduce, mVolumePlus,mIv_return1,mIv_rotato;
    private TextView mIv_return;
    private TextView mCurrentText, mDurationText;
    private TextView mMusicNameText, mArtistNameText;
    private SeekBar mSeekBar;
    private LinearLayout mll_indicators;
    private RelativeLayout mll_music;
    private LinearLayout mll_nofile;
    private ViewPager mViewPager;
    private List<View> mPagerList;
    private ListView mListView;
    private LyricView mLyricView;
    private MusicPagerAdapter mPagerAdapter;

    //TwType：得到的音乐列表
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<MusicDataForCache> mALLlist=new ArrayList<>();

    // List Adapter
    private MusicLvAdapter mMusicListAdapter;
    private IndicatorSeekBar mVolumeSeekBar;
    /**
     * 是否在播放音乐
     */
    private boolean isPlaying;

    private int musicVolume;

    private ImageView volume_mute_tv;
    private boolean isMute;
    // Media Server Manager
    private MediaServiceManager mediaManager;

    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private CurrentPathDataEvent currentPathDataEvent;
    private MusicDataForCache mMusicDataForCache;
    //音量调节间隔200ms
    private long exitTime=0L;
    //缓存次数
    private int idForCacheConfig = 1;
    private int backPos;
    private int count;//判断文件夹数加上歌曲总数多少
    private int mFileCount;
    private int mMusicCount;
    private int mFileDownLoadedSum;
    private int mMusicLoadedSum;
    private boolean isfast_forwarding=false;
    private boolean isBacking=false;
    private boolean isNoNeed=true;
    private int mCurrentPostionForCache=-1;
    //从上次条目开始刷新缓存
    private boolean isAllowScoller=false;
    //初次进入我的最爱刷新
    private boolean isFirstIntoLove=false;
    private boolean isItemsongClick=false;//正在播放歌曲点击高亮
    private boolean isOver=false;
    private boolean isMcurrentPosChange=false;//判断列表刷新时CurrentPos已改变
    private boolean isItemClick=false;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private int mPositionForLove=-1;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private boolean isOK=true;
    private int mPosition;
    private boolean isexist=false;
    private boolean isInto=true;
    private boolean isBack=true;
    private int mCurrentPostion=-1;
    private boolean isFileChang=false;
    private List<String> mFileStringList;
    private List<List<Byte>> mFileList;
    private boolean isSure=true;
    private boolean isSureForBack =true;
    private List<Integer> mPosList=new ArrayList<>();
    private List<MusicPlayData> mlist1=new ArrayList<>();
    private long currentTime;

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
        // The user cannot drag the progress bar.
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);
        mIv_rotato = (ImageView) mMainView.findViewById(R.id.iv_rotato);
        //初始化默认音量值
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 40);

        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = (IndicatorSeekBar) mMainView.findViewById(R.id.volume_slide);
        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0, a further press still sends 0 to the device, stores it again and posts the
                // event.
                musicVolume--;
                if (musicVolume <= 0) {
                    musicVolume = 0;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                cancelMute();
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                // Stored under "musicVolumeValue" so the next onCreateView starts from it. The
                // event lets other subscribers follow the change.
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent volumeEvent = new MusicVolumeEvent();
                volumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(volumeEvent);
            }
        });
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped to 80 the same way. A press at 80 still sends 80.
                musicVolume++;
                if (musicVolume >= 80) {
                    musicVolume = 80;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent volumeEvent = new MusicVolumeEvent();
                volumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(volumeEvent);
            }
        });

        // The progress is set before the listener is attached, so restoring the saved value sends
        // no command to the device.
        mVolumeSeekBar.setProgress(musicVolume);//设置当前进度
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                if (fromUserTouch) {
                    // While dragging, at most one volume command is sent per 200 ms, and values in
                    // between are dropped. Because exitTime starts at 0, the first move always
                    // sends. musicVolume and the stored value are not changed here.
                    if ((System.currentTimeMillis() - exitTime) > 200){//防止音量调节太快
                        MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                        cancelMute();
                        volume_text_show_tv.setText(getVolumeText(seekBar.getProgress()));
                        exitTime = System.currentTimeMillis();
                    }

                }
            }

            // The final position is sent without the 200 ms check, so the device ends at the
            // released value even when the last drag step was throttled. Only here is the value
            // stored and the volume event posted.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = mVolumeSeekBar.getProgress();
                MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                musicVolume = progress;
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent volumeEvent = new MusicVolumeEvent();
                volumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(volumeEvent);

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

        });

        // 显示音量
        volume_text_show_tv = (TextView) mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv = (ImageView) mMainView.findViewById(R.id.volume_image);
        // Mute state is read from the stored "ismute_ty" value at creation. 1 means muted; any
        // other value means unmuted.
        if (SharedPreferencesUtil.getint(mActivity, "ismute_ty", Integer.valueOf(0)) == 1) {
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
                    // 静音
                    MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 1);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                    postMuteEvent(isMute);
                } else {
                    // 恢复音量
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
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFileList holds one entry per folder level below the root. When it is empty the
                // list is already at the root, and only a toast is shown.
                if (mFileList.size() > 0) {

                    mlist1.clear();
                    isInto=false;
                    isBack=true;
                    isFileChang = false;
                    isexist=false;
                    // Before leaving a folder, its current listing is cached under its path
                    // string. This happens only when no entry with that key exists yet, so
                    // repeated visits add no duplicates. The songs are copied into a new list, so
                    // the cache entry survives when mMusicPlayDataList is cleared below.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())){
                            isexist=true;
                            break;
                        }
                    }
                    if (!isexist){
                    List<MusicPlayData> list=new ArrayList<>();
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        list.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache=new MusicDataForCache();
                    mMusicDataForCache.setAllData(list);
                    StringBuffer mStringBuffer = getPath();
                    String mS = mStringBuffer.toString();
                    mMusicDataForCache.setmString(mStringBuffer.toString());
                    mMusicDataForCache.setAllName(mS);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);
                    mMusicDataForCache.setMusicCount(mMusicCount);
                    mMusicDataForCache.setmString(getPath().toString());
                    mALLlist.add(mMusicDataForCache);}

                    // The name of the folder being left is read before the pop. It is used at the
                    // end to mark that folder's entry in the parent listing.
                    String mS1 = mFileStringList.get(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);

                    // The pop has already happened, so getPath() now gives the parent folder, and
                    // its cache entry is searched. Entries with an empty key are skipped.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (!mALLlist.get(i).getmString().equals("")){
                        if (mALLlist.get(i).getmString().equals(getPath().toString())){
                            backPos=i;
                            break;
                        }}
                    }

                    setFilePath();
                    idForCacheConfig--;
                    isOK=true;
                    List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();
                    // The field is cleared and refilled instead of reassigned, so it stays the
                    // same list object that was passed to mMusicListAdapter.
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(allData);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    inFormDirectory(mFileList);
                    int size1 = mMusicPlayDataList.size();
                    // Looks for the playing track in the restored list. The device path gets the
                    // "/Storage" prefix, joined by "/" only when the path is not empty: "" gives
                    // "/Storage" and "A" gives "/Storage/A". A track counts only when both its
                    // name and that folder match.
                    for (int i = 0; i < size1; i++) {
                        if (currentPathDataEvent!=null) {
                        if (currentPathDataEvent.getPath().equals("")) {
                            if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())){
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }else {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }}
                    }
                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                    // If the track is found, its row is highlighted and scrolled to. If not, the
                    // highlight is cleared with -1 and the list scrolls to the top. The search
                    // result is reset to -1 afterwards, so the next return starts fresh.
                    if (mCurrentPostionForCache!=-1){
                        mCurrentPostion=mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    }else {
                        mCurrentPostion=-1;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    mCurrentPostionForCache=-1;
                    int size2=mMusicPlayDataList.size();
                    // Only entries of type 3 with the name of the folder just left are marked, so
                    // a song with the same name is never picked.
                    for (int i = 0; i < size2; i++) {
                        if (mS1.equals(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                            mMusicListAdapter.setBackPos(i);
                            break;
                        }
                    }

                } else {
                    showToast(getResources().getString(R.string.isRootFile));
                }
            }
        });

          /*
        *返回
        * */
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Holding the button rewinds. ACTION_DOWN sends the back command and disables the
                // other controls; ACTION_UP sends cancel and enables them again. isSureForBack is
                // false while rewinding: this stops a second DOWN from sending again and lets UP
                // act only when a rewind was started. Returning true consumes every event, so no
                // click is delivered.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Rewinding is refused with a toast unless a track is playing.
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
                            if (!isSureForBack){
                            }else {
                            if (mediaManager != null) {
                                mediaManager.sendBack();
                                isBacking=true;
                                v.setBackgroundResource(R.mipmap.back_focused);
                                mListView.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mNextButton.setEnabled(false);
                                mForwardButton.setEnabled(false);
                                showToast(getResources().getString(R.string.back));
                                isSureForBack =false;
                            }
                        }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isSureForBack){
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.back);
                                mPreviousButton.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                mNextButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                                mListView.setEnabled(true);
                                isSureForBack =true;
                                isBacking = false;
                                showToast(getResources().getString(R.string.stopback));
                            }
                        }
                        break;
                }
                return true;
            }
        });

        /*
         *快进
         * */
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            // Same hold pattern as the back button, with isSure marking a fast forward in
            // progress.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                        } else {
                            if (!isSure) {
                            } else {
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
        mll_nofile= (LinearLayout) mListPager.findViewById(R.id.ll_nofile);
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);

        // Mode value 3 under "currentMode_at" switches the fragment to the love list. That mode
        // changes the adapter, click handlers and header text, and leaves out paging.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)) == 3) {
            // The manager is taken from the activity when it is not set yet, because pauseForLove
            // needs it here.
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        // Two listener types are registered on the same adapter. This one adds a song to the love
        // list; the next one removes it.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {
                addMyLove(position);
            }
        });
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int pos) {
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(pos);
                int size = allMusic.size();
                //与数据库一一比对，若有则从数据库里删除
                for (int i = 0; i < size; i++) {
                    if (Arrays.equals(mMusicPlayDataList.get(pos).getNamePath(), allMusic.get(i).getNamePath())) {
                        mLoveMusic_TY_Bis.deleteMusic(allMusic.get(i));
                        break;
                    }
                }
            }
        });
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)) == 3) {
            mListView.setAdapter(mMusicLvAdapterForLove);
            mListView.setOnItemClickListener(new OnItemClickEvent(1000L) {
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove=false;
                    currentTime=0;
                    isNoNeed=false;
                    isOver=false;
                    isItemClick=true;
                    mPreviousButton.setEnabled(true);
                    mNextButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    // A tap on the row already selected in this list toggles pause and resume. If
                    // the position is in mPosList, an alert shows for 2000 ms instead, and the
                    // method returns before the selection changes.
                    if ((position == mCurrentPostion)&&isMcurrentPosChange) {
                        if (mPosList.size()>0) {
                            int size = mPosList.size();
                            for (int i = 0; i < size; i++) {
                                if (mPosList.get(i).equals(position) && mActivity!=null && isAdded()) {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000L)
                                            .show();
                                    return;
                                }
                            }
                        }else {
                            doPauseResume();
                        }
                    } else if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                        // A tap on the track that is already current resumes it with playForRing
                        // instead of starting it again.
                        if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name)) {
                            if (mediaManager != null) {
                                mediaManager.playForRing();
                            }
                        }else{
                            playMusicOfLove(position);
                        }
                    }else {
                        playMusicOfLove(position);
                    }
                    // mPositionForLove keeps the love list selection in step with mCurrentPostion.
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange=true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    isFirstIntoLove=false;
                    // A long press removes the entry through deleteSong. Returning true consumes
                    // the event, so no tap follows.
                    deleteSong(position);
                    return true;

                }
            });
        } else {
            mListView.setAdapter(mMusicListAdapter);
            mListView.setOnItemClickListener(new OnItemClickEvent(1000L) {
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    currentTime=0;
                    // Type 3 entries are folders and are opened; everything else is treated as a
                    // song.
                    if (3 == mMusicPlayDataList.get(position).getType()) {
                        mPosition = position;
                        enterFile(position);
                    } else {
                        if ((position == mCurrentPostion)) {
                            if (mPosList.size()>0) {
                                int size = mPosList.size();
                                for (int i = 0; i < size; i++) {
                                    if (mPosList.get(i).equals(position) && mActivity!=null && isAdded()) {
                                        Alerter.create(mActivity)
                                                .setTitle(getResources().getString(R.string.reminder_twe))
                                                .setText(getResources().getString(R.string.info))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(2000L)
                                                .show();
                                        return;
                                    }
                                }

                            }else {
                                doPauseResume();
                            }
                        }
                        else if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                            // An empty current name counts as nothing playing, so the tapped song
                            // is started.
                            if (!mCurrentMusicEntry.name.equals("")) {
                                if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                    if (mediaManager != null) {
                                        mediaManager.playM();
                                    }
                                }
                                else {
                                    playMusic(position);
                                }
                            } else playMusic(position);
                        } else {
                            playMusic(position);
                        }
                        // Not reached after the mPosList alert, so the selection is unchanged in
                        // that case.
                        mCurrentPostion = position;
                        isItemsongClick=true;
                    }
                }
            });
        }
        // Paging by scrolling is set up only for the folder view; the love list gets no scroll
        // listener.
        if(SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)) != 3) {
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    if ((view.getLastVisiblePosition() == mMusicListAdapter.getCount() - 1) && (scrollState == SCROLL_STATE_IDLE))//当滚动到最后一行且停止滚动时，执行加载
                    {
                        View lastVisiblePositionView = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
                        // The last row must reach to within one row height of the list bottom.
                        // With a 1000 px list and 100 px rows, this fires once the last row's
                        // bottom is at 900 px or lower.
                        if ((lastVisiblePositionView.getBottom()) >= (view.getHeight() - view.getChildAt(0).getHeight())) {
                            // After a step back, the counters still hold the values of the folder
                            // just left. They are reloaded from the cache entry whose key matches
                            // the current path before the paging check runs. isInto is set back to
                            // true afterwards, so this reload happens once per return.
                            if (!isInto){
                                for (int i = 0; i < mALLlist.size(); i++) {
                                    if (mALLlist.get(i).getmString().equals(getPath().toString())){
                                        backPos=i;
                                        break;
                                    }
                                }
                                count = mALLlist.get(backPos).getSumCount();
                                mFileCount = mALLlist.get(backPos).getFileSum();
                                mMusicCount = mALLlist.get(backPos).getMusicCount();
                                mFileDownLoadedSum = mALLlist.get(backPos).getFileDownLoadSum();
                                mMusicLoadedSum = mALLlist.get(backPos).getMusicDownLoadSum();
                            }
                            // More items are requested only when three things hold: the folder has
                            // more entries than are shown, every entry requested so far has
                            // arrived (shown count equals loaded songs plus loaded folders), and
                            // the bottom was reached once before. For example, a count of 120 with
                            // 50 shown, made of 30 songs and 20 folders, triggers a load. A count
                            // of 120 with 50 shown but only 45 loaded does not.
                            if ((count > mMusicListAdapter.getCount()) && (mMusicListAdapter.getCount() == (mMusicLoadedSum + mFileDownLoadedSum)) && isAllowScoller) {
                                downLoadingForCache();
                                isAllowScoller = false;
                            }
                            isInto=true;
                        }

                        // When every entry is shown, the end toast appears and isAllowScoller is
                        // set, which the load check above requires.
                        if (count == mMusicListAdapter.getCount()) {
                            isAllowScoller = true;
                            showToast(getResources().getString(R.string.to_bottom));
                        }
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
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

        // One indicator dot is added per page. There is only the list page, so there is one dot,
        // which the getChildAt(0) call below depends on.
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
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        // mFileStringList starts with the root label, so it always holds one more entry than
        // mFileList. Stepping back removes the last entry of both.
        mFileStringList.add(getResources().getString(R.string.storage_tv));

        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("A"))
        {

            mIv_return1.setVisibility(View.GONE);

        }

        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", Integer.valueOf(-1)) == 3) {
            tv_filePath.setVisibility(View.INVISIBLE);
            tv_filePath1.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
            tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
        } else {
            tv_filePath.setText(getResources().getString(R.string.storage_tv));
        }

        return mMainView;
    }

    /**
     * Pager over a fixed list of prebuilt views. Pages are only attached and detached, never built
     * here.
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
            // A view can have only one parent, and adding a view that still has one throws
            // IllegalStateException. So the view is detached from its previous container first.
            // removeAllViews also drops any other children of that parent.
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
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }
    }

}
