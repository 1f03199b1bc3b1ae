package com.belravel.bluetoothcontrol.TV_10;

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

/**
 * Remote music fragment for the TV 10 layout: player buttons, volume controls,
 * the file browser with its cache, the music and love lists and the pager indicators.
 */
public class RemoteMusicForTV10Fragment extends Fragment implements IConstants
{


    private int backPos;
    private int count;
    private CurrentPathDataEvent currentPathDataEvent;
    private boolean isPlaying;
    private TextView mArtistNameText;
    private ImageButton mBackButton;
    private RelativeLayout mBottom;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private TextView mCurrentText;
    private TextView mDurationText;
    private int mFileCount;
    private int mFileDownLoadedSum;
    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    private ImageButton mForwardButton;
    private View mInfoPager;
    private TextView mIv_return;
    private ImageView mIv_return1;
    private ImageView mIv_rotato;
    private View mListPager;
    private ListView mListView;
    private View mLyricPager;
    private LyricView mLyricView;
    private View mMainView;
    private TextView mMusicAblumText;
    private TextView mMusicArtistText;
    private int mMusicCount;
    private MusicDataForCache mMusicDataForCache;
    private TextView mMusicGenreText;
    private MusicLvAdapter mMusicListAdapter;
    private int mMusicLoadedSum;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private TextView mMusicMimeTypeText;
    private TextView mMusicNameText;
    private TextView mMusicTitleText;
    private ImageButton mNextButton;
    private MusicPagerAdapter mPagerAdapter;
    private List<View> mPagerList;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private SeekBar mSeekBar;
    private ViewPager mViewPager;
    private ImageView mVolumePlus;
    private ImageView mVolumeReduce;
    private IndicatorSeekBar mVolumeSeekBar;
    private MediaServiceManager mediaManager;
    private LinearLayout mll_indicators;
    private RelativeLayout mll_music;
    private LinearLayout mll_nofile;
    private int musicVolume;
    private TextView tv_filePath;
    private TextView tv_filePath1;
    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isNoNeed = true;
    private int mCurrentPostionForCache = -1;
    private boolean isAllowScoller = false;
    private boolean isFirstIntoLove = false;
    private boolean isItemsongClick = false;
    private long exitTime = 0L;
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
    private List<Integer> mPosList = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();
    private long currentTime = 0L;

    /**
     * Pager adapter over a fixed list of page views. Each view serves as its own page key and is
     * reused, not recreated.
     */
    public class MusicPagerAdapter extends PagerAdapter
    {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> mListViews)
        {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The view is only detached; it stays in the list for the next instantiateItem.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = mListViews.get(position);
            // A view can have only one parent, so a page still attached elsewhere is detached
            // first. removeAllViews clears every child of that old parent.
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null)
            {
                vp.removeAllViews();
            }
            container.addView(mListViews.get(position), 0);
            return view;
        }

        @Override
        public int getCount()
        {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Identity comparison, because instantiateItem returns the page view itself as the
            // key.
            return arg0 == arg1;
        }
    }

    private boolean isMute;
    private BrowserActivity mActivity;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

    /**
     * Builds every view and listener. mActivity is read throughout, so it must be set before this
     * runs; the love mode calls getMediaManager on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mMainView = inflater.inflate(R.layout.fragment_remotemusic, container, false);

        mBottom = mMainView.findViewById(R.id.list_miniplayLayout);

        mPlayPauseButton = (ImageButton) mMainView.findViewById(R.id.musicPlayPauseButton);
        mPreviousButton = (ImageButton) mMainView.findViewById(R.id.musicPreviousButton);
        mNextButton = (ImageButton) mMainView.findViewById(R.id.musicNextButton);
        mBackButton = (ImageButton) mMainView.findViewById(R.id.musicBackButton);
        mForwardButton = (ImageButton) mMainView.findViewById(R.id.musicForwardButton);
        mSeekBar = (SeekBar) mMainView.findViewById(R.id.musicSeekBar);
        // The seek bar only displays playback progress and cannot be dragged.
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);

        mIv_rotato = mMainView.findViewById(R.id.iv_rotato);
        // The saved volume is read with a default of 0x1f. The volume buttons keep it in the range
        // 0 to 80, matching the maximum passed with each command.
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 0x1f);
        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = mMainView.findViewById(R.id.volume_slide);
        mVolumeReduce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // One step down, clamped at 0. At 0 the command is still sent with 0.
                musicVolume = musicVolume - 1;
                if (musicVolume <= 0)
                {
                    musicVolume = 0;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "sysVomlue", (int) (musicVolume));
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });
        mVolumePlus.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                musicVolume = musicVolume + 1;
                // One step up, clamped at 80. At 80 the command is still sent with 80.
                if (musicVolume >= 80)
                {
                    musicVolume = 80;
                }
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
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch)
            {
                // Throttle volume commands while the user drags the slider
                if (fromUserTouch && System.currentTimeMillis() - exitTime > 200)
                {
                    MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                    volume_text_show_tv.setText(getVolumeText(musicVolume));
                    // exitTime records the last send. Drag steps less than 200 ms after it send
                    // nothing.
                    exitTime = System.currentTimeMillis();
                    cancelMute();
                }
            }


            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int index)
            {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar)
            {
                // Releasing the slider adopts its progress as the volume, stores it and broadcasts
                // it. No device command is sent here; commands go out only during the drag.
                int volume = mVolumeSeekBar.getProgress();
                musicVolume = volume;
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch)
            {

            }
        });
        // The listeners above already use this view. That works because they cannot fire before
        // onCreateView has returned.
        volume_text_show_tv = (TextView) mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv = (ImageView) mMainView.findViewById(R.id.volume_image);
        int ismuteTy = SharedPreferencesUtil.getint(mActivity, "ismute_ty", 0);
        // Only 1 means muted; any other stored value starts unmuted.
        if (ismuteTy == 1)
        {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        }
        else
        {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Mute and unmute use the same command byte, with 0x01 or 0x00 as the argument,
                // and the icon and flag follow the command.
                if (!isMute)
                {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x01);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                    postMuteEvent(isMute);
                }
                else
                {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                    isMute = false;
                    postMuteEvent(isMute);
                }
            }
        });

        mIv_return = (TextView) mMainView.findViewById(R.id.iv_return);
        mIv_return1 = mMainView.findViewById(R.id.iv_loading);
        // The loading image starts hidden.
        mIv_return1.setVisibility(View.GONE);
        mIv_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {//每次点击退出时都获取当前路径下的数据
                // mFileList holds one entry per folder entered, so size 0 means the view is at the
                // root. mFileStringList starts one entry longer, with the root label, and both are
                // popped together here.
                if (mFileList.size() > 0)
                {
                    mlist1.clear();
                    isInto = false;
                    isBack = true;
                    isFileChang = false;
                    isexist = false;
                    for (int j = 0; j < mALLlist.size(); j++)
                    {
                        if (mALLlist.get(j).getmString().equals(getPath().toString()))
                        {
                            isexist = true;
                            break;
                        }
                    }

                    if (!isexist)
                    {
                        // The rows are copied into a new list because mMusicPlayDataList is
                        // cleared and refilled further down. Caching the live list would let the
                        // cache entry be emptied along with it.
                        List<MusicPlayData> list = new ArrayList<>();
                        for (int j = 0; j < mMusicPlayDataList.size(); j++)
                        {
                            list.add(mMusicPlayDataList.get(j));
                        }
                        mMusicDataForCache = new MusicDataForCache();
                        mMusicDataForCache.setAllData(list);
                        StringBuffer path = getPath();
                        String string = path.toString();
                        mMusicDataForCache.setmString(path.toString());
                        mMusicDataForCache.setAllName(string);
                        mMusicDataForCache.setSumCount(count);
                        mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                        mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                        mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                        mMusicDataForCache.setFileSum(mFileCount);
                        mMusicDataForCache.setMusicCount(mMusicCount);
                        mMusicDataForCache.setmString(getPath().toString());
                        mALLlist.add(mMusicDataForCache);
                    }
                    // This is the name of the folder being left, taken before the pop. It is used
                    // below to highlight that folder's row in the parent listing.
                    String nameString = mFileStringList.get(mFileStringList.size() - 1);

                    // Both path stacks are popped before the next loop, so getPath() already names
                    // the parent folder when the cache lookup runs.
                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);

                    // Finds the cache entry of the parent folder by its path string. If no entry
                    // matches, backPos keeps whatever value it had before.
                    for (int j = 0; j < mALLlist.size(); j++)
                    {
                        if (!mALLlist.get(j).getmString().equals("") && mALLlist.get(j).getmString().equals(getPath().toString()))
                        {
                            backPos = j;
                            break;
                        }
                    }
                    setFilePath();

                    isOK = true;

                    List<MusicPlayData> list = mALLlist.get(backPos).getAllData();

                    // The adapter was built on this same list object, so it is cleared and
                    // refilled in place. Assigning a new list would leave the adapter showing the
                    // old rows.
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(list);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    inFormDirectory(mFileList);

                    int size = mMusicPlayDataList.size();
                    for (int j = 0; j < size; j++)
                    {
                        if (currentPathDataEvent != null)
                        {
                            // An empty event path stands for the root. The expected folder is then
                            // "/Storage" alone; otherwise a slash is inserted, so "Music" gives
                            // "/Storage/Music".
                            if (currentPathDataEvent.getPath().equals(""))
                            {
                                // A row counts as the playing track only when its name matches the
                                // current entry and the shown folder is the one the track plays
                                // from.
                                if (mMusicPlayDataList.get(j).getName().equals(mCurrentMusicEntry.name) && (getPath().toString()).equals("/Storage" + currentPathDataEvent.getPath()))
                                {
                                    mCurrentPostionForCache = j;
                                    break;
                                }
                            }
                            else
                            {
                                if (mMusicPlayDataList.get(j).getName().equals(mCurrentMusicEntry.name) && (getPath().toString()).equals("/Storage/" + currentPathDataEvent.getPath()))
                                {
                                    mCurrentPostionForCache = j;
                                    break;
                                }
                            }

                        }
                    }

                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();

                    // If the playing track is in this listing, it is highlighted and scrolled into
                    // view. Otherwise -1 clears the highlight and the list returns to the top.
                    if (mCurrentPostionForCache != -1)
                    {
                        mCurrentPostion = mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    }
                    else
                    {
                        mCurrentPostion = -1;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    // Reset to the -1 sentinel so the next return starts without a stale match.
                    mCurrentPostionForCache = -1;
                    //遍历找到返回的文件夹的名称对应的position,定位该文件夹然后改变该文件夹的颜色
                    for (int j = 0; j < mMusicPlayDataList.size(); j++)
                    {
                        // Type 3 marks a folder row, so a file that shares the folder's name is
                        // not highlighted.
                        if (nameString.equals(mMusicPlayDataList.get(j).getName()) && mMusicPlayDataList.get(j).getType() == 3)
                        {
                            mMusicListAdapter.setBackPos(j);
                            break;
                        }
                    }
                }
                else
                {
                    // At the root there is no parent folder, so a toast is shown and nothing else
                    // changes.
                    showToast(getResources().getString(R.string.isRootFile));
                }
            }
        });
        // Holding the button seeks backward: ACTION_DOWN starts the seek and ACTION_UP sends
        // cancel. isSureForBack is false for the whole hold, so a second DOWN cannot start another
        // seek.
        mBackButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                switch (event.getActionMasked())
                {
                    case MotionEvent.ACTION_DOWN:
                        // When nothing is playing only a toast is shown. The flag stays true, so
                        // the matching ACTION_UP does nothing.
                        if (!isPlaying)
                        {
                            showToast(getResources().getString(R.string.replay));
                        }
                        else
                        {
                            if (isSureForBack)
                            {
                                // Without a media manager nothing is sent and the flag is left
                                // unchanged, so the release is ignored as well.
                                if (mediaManager != null)
                                {
                                    mediaManager.sendBack();
                                    isBacking = true;
                                    v.setBackgroundResource(R.mipmap.back_focused);
                                    // The other transport controls and the list stay disabled
                                    // until release, so no other command is sent in the middle of
                                    // a seek.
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
                        if (!isSureForBack)
                        {
                            if (mediaManager != null)
                            {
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

                // Returning true consumes the gesture, so this view also receives the ACTION_UP
                // that ends the seek.
                return true;
            }
        });

        // This mirrors the backward seek: press starts a forward seek, release cancels it, and
        // isSure blocks repeated starts while held.
        mForwardButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getActionMasked())
                {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying)
                        {
                            showToast(getResources().getString(R.string.replay));
                        }
                        else
                        {
                            if (isSure)
                            {

                                if (mediaManager != null)
                                {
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
                        if (!isSure)
                        {
                            if (mediaManager != null)
                            {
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

        // Pages are inflated without a parent; the pager adapter attaches them.
        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);
        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);
        mListView = (ListView) mListPager.findViewById(R.id.music_list);//列表
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);

        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);//没有文件夹的布局,
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);//列表适配器
        int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
        // In mode 3 the love list is shown. The media manager is fetched from the activity if not
        // yet set, and the player is paused for that list.
        if (currentMode == 3)
        {
            if (mediaManager == null)
            {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        // The two setOnClickLisener calls take different listener types: this one adds a song to
        // the love list, the next one removes it.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener()
        {
            @Override
            public void onClick(int pos)
            {
                addMyLove(pos);
            }
        });

        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener()
        {
            @Override
            public void onDeleteLoveSong(int pos)
            {

                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(pos);
                for (int i = 0; i < allMusic.size(); i++)
                {
                    // Name paths are byte arrays, so their contents are compared; reference
                    // equality would never find the stored copy. Only the first matching favourite
                    // is deleted.
                    if (Arrays.equals(mMusicPlayDataList.get(pos).getNamePath(), allMusic.get(i).getNamePath()))
                    {
                        mLoveMusic_TY_Bis.deleteMusic(allMusic.get(i));
                        break;
                    }
                }
            }

        });

        if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3)
        {
            mListView.setAdapter(mMusicLvAdapterForLove);//第一次进来
            mListView.setOnItemClickListener(new OnItemClickEvent(1000)
            {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id)
                {
                    isFirstIntoLove = false;
                    currentTime=0;
                    isNoNeed = false;
                    isOver = false;
                    isItemClick = true;
                    mPreviousButton.setEnabled(true);
                    mNextButton.setEnabled(true);
                    mBackButton.setEnabled(true);

                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    // A second tap on the current item toggles pause and resume.
                    // isMcurrentPosChange is false until the first tap, so the first tap always
                    // starts playback.
                    if (position == mCurrentPostion && isMcurrentPosChange)
                    {
                        if (mPosList.size() > 0)
                        {
                            for (int j = 0; j < mPosList.size(); j++)
                            {
                                // If the position is listed in mPosList, a reminder is shown and
                                // the handler returns before the selection fields below are
                                // updated.
                                if (mPosList.get(j).equals(position) && mActivity != null && isAdded())
                                {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                    return;
                                }
                            }
                        }
                        else
                        {
                            doPauseResume();
                        }

                    }
                    else
                    {
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null)
                        {
                            // Songs are matched by name only. A tapped song with the current
                            // entry's name is resumed with playForRing instead of restarted.
                            if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name))
                            {
                                if (mediaManager != null)
                                {
                                    mediaManager.playForRing();
                                }
                            }
                            else
                            {
                                playMusicOfLove(position);
                            }
                        }
                        else
                        {
                            playMusicOfLove(position);
                        }

                    }
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    isFirstIntoLove = false;
                    // Returning true consumes the long press, so the list does not also report a
                    // click for it.
                    deleteSong(position);
                    return true;
                }
            });
        }
        else
        {
            mListView.setAdapter(mMusicListAdapter);//第一次进来
            mListView.setOnItemClickListener(new OnItemClickEvent(1000)
            {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id)
                {
                    currentTime=0;
                    // Type 3 rows are folders; tapping one opens it instead of playing it.
                    if (3 == mMusicPlayDataList.get(position).getType())
                    {//文件夹
                        //点击进入各个文件
                        enterFile(position);

                    }
                    else
                    {
                        if (position == mCurrentPostion)
                        {
                            if (mPosList.size() > 0)
                            {
                                for (int j = 0; j < mPosList.size(); j++)
                                {
                                    if (mPosList.get(j).equals(position) && mActivity != null && isAdded())
                                    {
                                        Alerter.create(mActivity)
                                                .setTitle(getResources().getString(R.string.reminder_twe))
                                                .setText(getResources().getString(R.string.info))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(2000)
                                                .show();
                                        return;
                                    }
                                }
                            }
                            else
                            {
                                doPauseResume();
                            }
                        }
                        else
                        {
                            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null)
                            {
                                // An empty current name is treated like having no current track.
                                if (!mCurrentMusicEntry.name.equals(""))
                                {
                                    if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name))
                                    {
                                        if (mediaManager != null)
                                        {
                                            mediaManager.playM();
                                        }
                                    }
                                    else
                                    {
                                        playMusic(position);
                                    }
                                }
                                else
                                {
                                    playMusic(position);
                                }
                            }
                            else
                            {
                                playMusic(position);
                            }
                        }
                        // This is reached after playback starts or toggles, but not after the
                        // reminder's early return.
                        mCurrentPostion = position;
                        isItemsongClick = true;
                    }

                }
            });
        }
        // Paging applies only to the folder browser; the love list gets no scroll listener.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) != 3)
        {
            mListView.setOnScrollListener(new AbsListView.OnScrollListener()
            {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState)
                {
                    // Paging is checked only once scrolling stops with the adapter's last item
                    // visible.
                    if (view.getLastVisiblePosition() == mMusicListAdapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    {

                        // The last row's bottom must lie within one row height of the list's
                        // bottom edge. For an 800 px list with 100 px rows, it must reach at least
                        // 700 px.
                        if (view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition()).getBottom() >= view.getHeight() - view.getChildAt(0).getHeight())
                        {
                            // isInto is false after a return to a parent folder. The paging
                            // counters are then restored from that folder's cache entry before
                            // deciding whether to load more.
                            if (!isInto)
                            {
                                for (int j = 0; j < mALLlist.size(); j++)
                                {
                                    if (mALLlist.get(j).getmString().equals(getPath().toString()))
                                    {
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

                            // Another page is requested only when more entries exist than are
                            // shown and every requested entry has arrived. For example, with count
                            // 120, 50 rows, 30 music and 20 folders loaded, loading continues.
                            if (count > mMusicListAdapter.getCount() && mMusicListAdapter.getCount() == mMusicLoadedSum + mFileDownLoadedSum)
                            {
                                if (isAllowScoller)
                                {
                                    downLoadingForCache();
                                    isAllowScoller = false;
                                }
                            }
                            isInto = true;
                        }
                        if (count == mMusicListAdapter.getCount())
                        {
                            isAllowScoller = true;//允许滚动才能执行loadMore方法
                            showToast(getResources().getString(R.string.to_bottom));
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {

                }
            });
        }
        mMusicTitleText = (TextView) mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = (TextView) mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = (TextView) mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = (TextView) mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = (TextView) mInfoPager.findViewById(R.id.musicMimeTypeText);
        mLyricView = (LyricView) mLyricPager.findViewById(R.id.musicLyricView);

        // Only the list page is added, so the loop creates one indicator dot: 10 by 10 px with an
        // 8 px right margin.
        mPagerList = new ArrayList<View>();//初始化ViewPager的适配器
        mPagerList.add(mListPager);
        for (int i = 0; i < mPagerList.size(); i++)
        {
            View v = new View(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(0, 0, 8, 0);
            v.setBackgroundResource(R.mipmap.indicator_normal);
            v.setLayoutParams(layoutParams);
            mll_indicators.addView(v);
        }
        mPagerAdapter = new MusicPagerAdapter(mPagerList);
        mViewPager.setAdapter(mPagerAdapter);//第一次进来//viewpage适配器
        mViewPager.setCurrentItem(0);
        // Index 0 always exists because the page list above always holds the list page.
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        // The root label sits at index 0, so the name stack starts one entry longer than the
        // folder stack.
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3)
        {
            tv_filePath.setVisibility(View.INVISIBLE);
            tv_filePath1.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
            tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
        }
        else
        {
            tv_filePath.setText(getResources().getString(R.string.storage_tv));
        }

        return mMainView;


    }

}
