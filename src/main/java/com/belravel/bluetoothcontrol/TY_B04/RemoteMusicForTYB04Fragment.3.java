package com.belravel.bluetoothcontrol.TY_B04;

import android.os.Bundle;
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

public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants  {

    private View mMainView;
    private RelativeLayout mBottom;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private LyricView mLyricView;
    private SeekBar mSeekBar;
    private int musicVolume;
    private TextView mIv_return;
    private ImageView mVolumeReduce;
    private ImageView mVolumePlus;
    private IndicatorSeekBar mVolumeSeekBar;
    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv;
    private MediaServiceManager mediaManager;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private CurrentPathDataEvent currentPathDataEvent;
    private ViewPager mViewPager;
    private List<View> mPagerList;
    private View mListPager;
    private View mInfoPager;
    private View mLyricPager;

    private MusicPagerAdapter mPagerAdapter;
    private ListView mListView;

    private LinearLayout mll_indicators;
    private LinearLayout mll_nofile;
    private RelativeLayout mll_music;
    private MusicLvAdapter mMusicListAdapter;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private  List<MusicDataForCache> mALLlist = new ArrayList<>();
    private long exitTime = 0;
    private int idForCacheConfig  = 1;
    private boolean isfast_forwarding = false;//是否在快进
    private boolean isBacking = false;//是否在快退
    private boolean isPlaying;
    private boolean isNoNeed = true;
    private int mCurrentPostionForCache = -1;//在缓存中获取正在播放的位置
    private boolean isAllowScoller = false;//是否在下拉中 默认否
    private boolean isFirstIntoLove = false;//第一次进入我收藏时
    private MusicDataForCache mMusicDataForCache;//音乐列表充缓存集合中获取数据
    private boolean isItemsongClick = false;
    private boolean isOver = false;
    private boolean isMcurrentPosChange = false;
    private boolean isItemClick = false;
    private int mPositionForLove = -1;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;//用于删除获取路径;
    private boolean isOK = true;
    private boolean isexist = false;
    private boolean isInto = true;//控制其是否返回出去
    private boolean isBack = true;//判断是否在根目录
    private int backPos;//获取返回到上一个目录的位置
    private int mCurrentPostion = -1;//用于判断当前正在播放哪首歌曲
    private boolean isFileChang = false;
    private TextView tv_filePath;
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    private int count;//列表总数
    private int mFileCount;

    private int mFileDownLoadedSum;//列表已下载总数
    private int mMusicLoadedSum;//列表已下载总数
    private ImageView mIv_rotato;

    private int mPosition;

    private int mMusicCount;
    private List<Integer> mPosList = new ArrayList<>();
    private boolean isMute;
    private List<MusicPlayData> mlist1 = new ArrayList<>();
    private long currentTime = 0;

    private BrowserActivity mActivity;

    private TextView tv_filePath1;
    private ImageView mIv_return1;

    private TextView mCurrentText,mDurationText,mMusicNameText,mArtistNameText,mMusicTitleText, mMusicArtistText, mMusicAblumText, mMusicGenreText, mMusicMimeTypeText;

    /**
     * Pager adapter over a fixed list of views; the page object returned for each position is that
     * view itself.
     */
    public class MusicPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public MusicPagerAdapter(List<View> listViews){
            mListViews = listViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position, so the pager
            // does not hold a stale child.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 页卡View若已有父布局，先从中移除
            View view = mListViews.get(position);
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // that is still attached. A page inflated earlier may still sit in an old container,
            // so it is detached first.
            ViewGroup parent = (ViewGroup)view.getParent();
            if(parent!=null){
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
            // Matches the view-as-page-object choice in instantiateItem: a page is the view when
            // both are the same instance.
            return arg0 == arg1;
        }

    }


    /**
     * Builds the player, volume, file-browser and list UI. Where "currentMode_ty_b04" equals 3,
     * the list shows the love list and the folder navigation is hidden; every other value shows
     * the browsable storage list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_remotemusic, container,false);

        mBottom = (RelativeLayout) mMainView.findViewById(R.id.list_miniplayLayout);
        mPlayPauseButton = (ImageButton) mMainView.findViewById(R.id.musicPlayPauseButton);
        mPreviousButton = (ImageButton) mMainView.findViewById(R.id.musicPreviousButton);
        mNextButton = (ImageButton) mMainView.findViewById(R.id.musicNextButton);
        mBackButton = (ImageButton) mMainView.findViewById(R.id.musicBackButton);
        mForwardButton = (ImageButton) mMainView.findViewById(R.id.musicForwardButton);
        mSeekBar = (SeekBar) mMainView.findViewById(R.id.musicSeekBar);

        // The progress bar is for display only; the user cannot drag it.
        mSeekBar.setEnabled(false);

        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);
        mIv_rotato = (ImageView) mMainView.findViewById(R.id.iv_rotato);

        // The stored volume defaults to 31 when nothing is saved yet. The buttons and slider keep
        // it within 0..80.
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 31);
        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = (IndicatorSeekBar) mMainView.findViewById(R.id.volume_slide);

        mVolumeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down by one and stops at 0, so pressing at 0 resends 0. The new value is
                // then sent, shown, saved under two keys and posted on the EventBus.
                musicVolume--;
                if (musicVolume <= 0)
                    musicVolume = 0;
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "sysVomlue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });
        mVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps up by one and stops at 80, the same top value that is passed to
                // sendMusicVolume. Pressing at 80 resends 80.
                musicVolume++;
                if (musicVolume >= 80)
                    musicVolume = 80;
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "sysVomlue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });
        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // 限制发送频率为200ms一次
                if (fromUserTouch && System.currentTimeMillis() - exitTime > 200) {
                    // While dragging, at most one volume command is sent per 200 ms, and only for
                    // user touches, so programmatic setProgress calls send nothing.
                    MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                    exitTime = System.currentTimeMillis();
                    cancelMute();
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // When the drag ends, the slider value becomes the stored volume. This step saves
                // and broadcasts it but sends no command of its own.
                int num = mVolumeSeekBar.getProgress();
                musicVolume = num;
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });
        volume_text_show_tv = (TextView) mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv = (ImageView) mMainView.findViewById(R.id.volume_image);
        // Mute state comes from "ismute_ty": 1 means muted, any other value or no value means
        // unmuted.
        if (SharedPreferencesUtil.getint(mActivity,"ismute_ty",0)==1){
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        }else{
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles mute with command 0x60, sending 0x01 when muting and 0x00 when unmuting.
                // The icon and the event follow the new state.
                if (!isMute) {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x01);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                    postMuteEvent(isMute);
                } else {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                    isMute = false;
                    postMuteEvent(isMute);
                }
            }
        });

        mIv_return = (TextView) mMainView.findViewById(R.id.iv_return);
        mIv_return1 = (ImageView)mMainView.findViewById(R.id.iv_loading);
        mIv_return1.setVisibility(View.GONE);
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFileList holds one entry per folder level below the root, so an empty list
                // means the root is showing and there is nothing to go back to.
                if (mFileList.size()>0){
                mlist1.clear();
                isInto = false;
                isBack = true;
                isFileChang = false;
                isexist = false;
                // Before leaving, the listing of the current folder is cached under its path,
                // unless an entry for that path already exists.
                for (int i = 0; i<mALLlist.size() ; i++){
                    if (mALLlist.get(i).getmString().equals(getPath().toString())){
                        isexist = true;
                        break;
                    }
                }
                if (!isexist){
                    // Copied because mMusicPlayDataList is cleared and refilled below. Storing the
                    // same list object would empty the cached entry.
                    List<MusicPlayData> list = new ArrayList<>();//生成新的集合对象来保存集合元素，
                    for (int i = 0;i<mMusicPlayDataList.size(); i++){
                        list.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache = new MusicDataForCache();
                    mMusicDataForCache.setAllData(list);//把最新的一个音乐列表的的集合的数据加入到存音乐列表的缓存集合中
                    StringBuffer path = getPath();
                    String aString = path.toString();
                    mMusicDataForCache.setmString(path.toString());
                    mMusicDataForCache.setAllName(aString);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);
                    mMusicDataForCache.setMusicCount(mMusicCount);
                    mMusicDataForCache.setmString(getPath().toString());
                    mALLlist.add(mMusicDataForCache);
                }
                // Name of the folder being left. It is looked up in the parent listing further
                // down to mark the folder the user came from.
                String data = mFileStringList.get(mFileStringList.size() - 1);
                // Both stacks are popped together. mFileStringList starts with the storage label,
                // so it always holds one more entry than mFileList, and after this pop at least
                // the root label remains.
                mFileList.remove(mFileList.size() - 1);
                mFileStringList.remove(mFileStringList.size() - 1);
                // Finds the cache entry for the parent path, skipping entries with an empty path.
                // If none matches, backPos keeps its previous value.
                for (int i = 0; i < mALLlist.size(); i++){
                    if (!mALLlist.get(i).getmString().equals("")){
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                            break;
                        }
                    }
                }
                setFilePath();
                // Decremented once per level climbed.
                idForCacheConfig--;
                isOK = true;
                // The parent listing is restored from the cache rather than fetched from the
                // device again.
                List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();//在缓存中去
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(allData);

                mListView.setVisibility(View.VISIBLE);
                mll_nofile.setVisibility(View.GONE);
                inFormDirectory(mFileList);
                // Looks for the playing song in the restored listing. It must match both by name
                // and by folder.
                int size = mMusicPlayDataList.size();
                for (int i = 0 ; i<size ; i++) {
                    if (currentPathDataEvent!=null){
                    // The event path is relative to "/Storage", and a separator is added only when
                    // it is non-empty. For example, "" gives "/Storage" and "Music" gives
                    // "/Storage/Music".
                    if  (currentPathDataEvent.getPath().equals("")){
                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&
                                getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())) {
                            mCurrentPostionForCache = i;
                            break;
                        }
                    }else {
                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&
                                getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
                            mCurrentPostionForCache = i;
                            break;
                        }
                        }
                    }
                }
                mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                // The highlight is restored only when the playing song is in this folder;
                // otherwise the selection is cleared and the list scrolls to the top.
                if (mCurrentPostionForCache!=-1){
                    mCurrentPostion = mCurrentPostionForCache;
                    mMusicListAdapter.setSelectItem(mCurrentPostion);
                    mMusicListAdapter.notifyDataSetChanged();
                    mListView.setSelection(mCurrentPostion);
                }else{
                    mCurrentPostion = -1;
                    mMusicListAdapter.setSelectItem(mCurrentPostion);
                    mMusicListAdapter.notifyDataSetChanged();
                    mListView.setSelection(0);
                }

                // Reset so the next lookup starts unset.
                mCurrentPostionForCache = -1;
                // Type 3 marks a folder entry. The first folder whose name matches the one just
                // left is marked.
                for (int i=0;i<mMusicPlayDataList.size();i++) {
                    if (data.equals(mMusicPlayDataList.get(i).getName())&&mMusicPlayDataList.get(i).getType()==3) {
                        mMusicListAdapter.setBackPos(i);
                        break;
                    }
                }
                }else{
                    // Already at the root.
                    showToast(getResources().getString(R.string.isRootFile));
                }
            }
        });

        // Rewind runs only while the button is held: DOWN starts it and UP sends the cancel
        // command.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // isSureForBack keeps a second DOWN from resending the rewind and makes UP cancel
                // only when a rewind was actually started.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Rewind needs active playback; otherwise only a hint is shown.
                        if (!isPlaying){
                            showToast(getResources().getString(R.string.replay));
                        }else{
                        // The other transport buttons and the list are disabled during the rewind,
                        // so no other command is sent until it is cancelled.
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
                        // Re-enables the controls disabled on DOWN and clears the rewinding flags.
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
                // Consuming DOWN is what makes the view receive the matching UP, which stops the
                // rewind.
                return true;
            }
        });

        // Fast forward follows the same hold-to-run pattern as rewind, with isSure as its guard.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying){
                            showToast(getResources().getString(R.string.replay));
                        }else{
                        if (isSure) {
                            if (mediaManager != null) {
                                mediaManager.sendForward();
                                isfast_forwarding = true;
                                view.setBackgroundResource(R.mipmap.forward_focused);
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
                        // Only a forward started on DOWN is cancelled here.
                        if (!isSure) {
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                view.setBackgroundResource(R.mipmap.forward);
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

         tv_filePath =  mMainView.findViewById(R.id.tv_filePath);
        tv_filePath1 = mMainView.findViewById(R.id.tv_filePath1);

        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);

        // The pager pages are inflated without a parent; the adapter attaches them to the pager
        // later.
        mListPager = inflater.inflate(R.layout.pager_music_list,null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info,null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric,null);

        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);

        //初始化音乐模块
        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);
        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);
        mMusicListAdapter = new MusicLvAdapter(getActivity(),mMusicPlayDataList);

            // When the stored mode is 3, playback is paused through pauseForLove. The media
            // manager is fetched from the activity if it is not set yet.
            if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)==3) {
                if (mediaManager == null) {
                    mediaManager = mActivity.getMediaManager();
                }
                mediaManager.pauseForLove();
            }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity,mMusicPlayDataListForLove);

        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {
                addMyLove(position);
            }
        });
        // This listener type selects the delete overload, as opposed to the add-to-love listener
        // registered above.
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int position) {
                List<MusicPlayData> mDeleteData = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(position);//获取音乐的路径;
                for (int j = 0 ;j < mDeleteData.size(); j++){
                    // Love entries are matched by the content of their name-path bytes, not by
                    // object identity. Only the first match is deleted.
                    if (Arrays.equals(mMusicPlayDataList.get(position).getNamePath(),mDeleteData.get(j).getNamePath())){
                        mLoveMusic_TY_Bis.deleteMusic(mDeleteData.get(j));
                        break;
                    }
                }
            }
        });
        if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)==3){
            mListView.setAdapter(mMusicLvAdapterForLove);
            // Love list clicks. Clicking the song that is already selected toggles pause and
            // resume; clicking another song starts it.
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
                    // isMcurrentPosChange is false until the first click in this list, so the
                    // first click always goes to the play branch.
                    if (position == mCurrentPostion&&isMcurrentPosChange){//是否正在播放当前的标志位
                        if (mPosList.size()>0) {
                            for (int i = 0;i < mPosList.size() ;i++) {
                                // A position listed in mPosList only shows the reminder. The early
                                // return leaves the selection and mCurrentPostion unchanged.
                                if (mPosList.get(i).equals(position) && mActivity!=null&&isAdded()) {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                    return;
                                }
                            }
                        }else{
                        doPauseResume();
                        }
                    }else{
                        if (mCurrentMusicEntry!=null&&mCurrentMusicEntry.name!=null) {
                            // If the clicked entry has the same name as the entry already playing,
                            // playForRing is used instead of starting it again through
                            // playMusicOfLove.
                            if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                if (mediaManager != null) {
                                    mediaManager.playForRing();
                                }

                            } else {
                                playMusicOfLove(position);
                            }
                        }else{
                            playMusicOfLove(position);
                        }
                    }
                    // Remembers the clicked row as the current one and highlights it in the love
                    // adapter.
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            // A long press deletes the row. Returning true consumes it, so no normal click
            // follows.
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
            mListView.setOnItemClickListener(new OnItemClickEvent(1000) {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                currentTime = 0;
                    // Type 3 rows are folders, so the click opens the folder instead of playing
                    // it.
                    if (3==mMusicPlayDataList.get(position).getType()) {
                        mPosition = position;
                        enterFile(position);
                    }else{
                // Clicking the song already marked as current toggles pause and resume, unless the
                // position is in mPosList, which only shows the reminder.
                if (position == mCurrentPostion) {//是否正在播放当前的标志位
                    if (mPosList.size()>0) {
                        for (int i = 0;i < mPosList.size() ;i++) {
                            if (mPosList.get(i).equals(position) && mActivity!=null&&isAdded()) {
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.info))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(2000)
                                        .show();
                                return;
                            }
                        }
                    }else{
                        doPauseResume();
                    }
                } else {
                    if (mCurrentMusicEntry!=null&&mCurrentMusicEntry.name!=null) {
                        // A null or empty current name counts as "nothing playing", so the clicked
                        // song is always started with playMusic.
                        if (!mCurrentMusicEntry.name.equals("")){
                            if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                if (null != mediaManager) {
                                    mediaManager.playM();
                                }

                            } else {
                                playMusic(position);
                            }
                        }else{
                            playMusic(position);
                        }
                        }else{
                        playMusic(position);
                    }
                }
                // Skipped when the reminder returns early.
                mCurrentPostion = position;
                    isItemsongClick = true;
                    }
            }
        });
        }
        // Paging is only set up for the storage list; the love list has no more pages to fetch.
        if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)!=3) {
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires once scrolling stops with the last row visible.
                    if (view.getLastVisiblePosition() == (mMusicListAdapter.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
                        // getChildAt takes an index among the visible children, so the last
                        // visible position is converted by subtracting the first visible position.
                        int childTop = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition())
                                .getBottom();//item底部离屏幕顶部的距离
                        // Treated as the bottom when the last row's bottom edge lies at or below
                        // the list height minus one row height.
                        int currentBottomPosition = view.getHeight() - view.getChildAt(0).getHeight();
                        if (childTop >= currentBottomPosition) {
                            // After returning to a parent folder, the totals and loaded counts are
                            // taken from that folder's cache entry, not from the folder that was
                            // left.
                            if (!isInto){
                                for (int i = 0; i<mALLlist.size(); i++){
                                    if (mALLlist.get(i).getmString().equals(getPath().toString())){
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

                            // More items are requested only when items remain, every requested
                            // file and music item has arrived, and isAllowScoller is set.
                            if (count > mMusicListAdapter.getCount()&&mMusicListAdapter.getCount() == mMusicLoadedSum+mFileDownLoadedSum&&isAllowScoller) {
                                downLoadingForCache();
                                // Cleared so further idle events cannot send another request while
                                // this one is pending.
                                isAllowScoller = false;
                            }
                            isInto = true;
                        }
                        // When everything is loaded, the "bottom reached" hint is shown each time
                        // the list rests at the end.
                        if (count == mMusicListAdapter.getCount()){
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
        mMusicTitleText = (TextView) mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = (TextView) mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = (TextView) mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = (TextView) mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = (TextView) mInfoPager.findViewById(R.id.musicMimeTypeText);
        mLyricView = (LyricView) mLyricPager.findViewById(R.id.musicLyricView);

        mPagerList = new ArrayList<>();
        mPagerList.add(mListPager);
        // One indicator dot per pager page, 10×10 px with an 8 px right gap. With a single page
        // this adds one dot.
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
        // The first dot is shown as pressed to match page 0 selected above.
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);

        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        // The root label is the first path entry, which is why mFileStringList always holds one
        // more entry than mFileList.
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        // Mode 3 has no folder navigation, so the path line and the return button are hidden and a
        // fixed title is shown instead.
        if (SharedPreferencesUtil.getint(mActivity,"currentMode_ty_b04",-1)==3) {
            tv_filePath.setVisibility(View.INVISIBLE);
            tv_filePath1.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
            tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
        }else{
            tv_filePath.setText(getResources().getString(R.string.storage_tv));

        }
        return mMainView;
    }

}
