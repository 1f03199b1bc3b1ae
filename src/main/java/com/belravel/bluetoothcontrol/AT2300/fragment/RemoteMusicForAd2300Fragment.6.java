package com.belravel.bluetoothcontrol.AT2300.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEventForLove;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMusicEntryChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.StopMusicEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants {
    private BrowserActivity mActivity;

    /**
     * 绑定View
     */
    private ListView mListView;
    private TextView mCurrentText;
    private SeekBar mSeekBar;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;

    /**
     * 设备的无文件UI控件
     */
    private LinearLayout mll_nofile;

    //User playing music list
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private MusicLvAdapter mMusicListAdapter;


    //favourite music list
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();


    private boolean isPlaying;

    //My love music
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;


    //file, song and loaded-song counts of the current folder
    private int mFileCount;
    private int mMusicCount;
    private int mMusicLoadedSum;

    private int total_time;
    private MediaServiceManager mediaManager;
    private boolean isSucess;

    private boolean isfast_forwarding = false;
    private boolean isBacking = false;

    private boolean isStop = false;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    /**
     * 当前正在播放的位置
     */
    private int mCurrentPostionForCache = -1;

    /**
     * 首次进入我的喜爱，不应该先显示当前正在播放的歌曲
     */

    private boolean isFirstIntoLove = false;

    private boolean isPlayEnd = false;//到了最后一首歌的播放结束

    private boolean isOver = false;


    private boolean isHasChange = false; //当歌曲播放状态有扭动的时候，下一首歌也是从头开始播放

    private boolean isItemClick = false; //用来判断用户是否点击myList列表里面的播放的某一项


    private int mPositionForLove = -1;

    private boolean isMotionFinish = false;

    private int mCurrentPostion = -1;

    private boolean isSure = true;

    private boolean isSureForBack = true;

    private int mMode = -1;

    private boolean iSmyLove = false;

    private boolean posForswitch = false;

    private boolean postoLove = false;

    private long currentTime = 0L;

    private boolean isPrevious = false;

    private CurrentPathDataEvent currentPathDataEvent;



    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent event) {
        boolean isExist = event.isExist();
        final int currenttab  = SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1).intValue();
        if(isExist && currenttab == 3) {
            showToast(getResources().getString(R.string.song_no_exsit));
            // mPositionForLove must be a valid index into the favourite list when this event
            // arrives.
            mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
            List<MusicPlayData>li = mLoveMusic_TY_Bis.getAllMusic();
            if(li.size() >0) {
                mMusicPlayDataListForLove.clear();
                mMusicPlayDataListForLove.addAll(li);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();
                //如果第一首歌不存在得时候，删除
                if(isFirstSongNotExsist && isPrevious) {
                    mPositionForLove = mMusicPlayDataListForLove.size() -1;
                    isFirstSongNotExsist = false;
                }else if(isPrevious) {
                    -- mPositionForLove;
                } //下一首  do nothing

                // An index equal to size means the deleted song was the last one, so playback
                // wraps to 0. With 4 songs and index 3 deleted, the size becomes 3 and index 0
                // plays.
                if(mPositionForLove != mMusicPlayDataListForLove.size()) {
                    mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                    playMusicOfLove(mPositionForLove);
                }else {
                    mPositionForLove = 0;
                    mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                    playMusicOfLove(mPositionForLove);
                }
                isItemClick = true;
                isPrevious = false;
                mCurrentPostion = mPositionForLove;
            }else {
                // No favourites remain, so the empty view is shown and every control is disabled.
                mMusicPlayDataListForLove.clear();
                if (mMusicPlayDataListForLove.size() == 0) {
                    mListView.setVisibility(View.INVISIBLE);
                    mll_nofile.setVisibility(View.VISIBLE);
                    mPlayPauseButton.setEnabled(false);
                    mNextButton.setEnabled(false);
                    mPreviousButton.setEnabled(false);
                    mBackButton.setEnabled(false);
                    mForwardButton.setEnabled(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEventForLove(MusicPlayDataEventForLove musicPlayDataEventForLove) {
        boolean parseOver = musicPlayDataEventForLove.isParseOver();
        int currenttab  = SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1).intValue();
        // Favourite-list results apply only while the stored tab is 3.
        if(currenttab != 3) {
            return;
        }

        if(parseOver) {
            closeDialogForSyn();
            mMusicPlayDataListForLove.clear();
            List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
            mMusicPlayDataListForLove.addAll(allMusic);
            // A new adapter is built on each completed sync over the refilled list.
            mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity,mMusicPlayDataListForLove);

            //刷新界面
            if (mMusicPlayDataListForLove.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mll_nofile.setVisibility(View.GONE);
                mPlayPauseButton.setEnabled(true);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();
                // find the current song in the favourite list by name and folder path
                for(int i = 0; i < mMusicPlayDataListForLove.size(); i++) {
                    // A match needs both the name and the folder. An empty path gives "/Storage"
                    // and a path "a" gives "/Storage/a". mCurrentMusicEntry must be non-null
                    // whenever currentPathDataEvent is set. With no match, mCurrentPostionForCache
                    // keeps its earlier value, which starts at -1.
                    if(currentPathDataEvent!=null){
                        if (currentPathDataEvent.getPath().equals("")) {
                            if(mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                    getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }else {
                            if(mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                    getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }
                    }
                }
                if (isPlaying) {
                    mMusicLvAdapterForLove.setPlayState(0);
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                } else {
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                }

            }else {
                mll_nofile.setVisibility(View.VISIBLE);
                mPlayPauseButton.setEnabled(false);
                mNextButton.setEnabled(false);
                mPreviousButton.setEnabled(false);
                mBackButton.setEnabled(false);
                mForwardButton.setEnabled(false);
            }
            // getResources needs the fragment attached, so the alert is skipped once it is
            // detached.
            if(mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.syn_end))
                        .setBackgroundColorRes(R.color.colorPrimary).setDuration(1500).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEvent(StopMusicEvent stopMusicEvent) {
        isStop = stopMusicEvent.isPlaying();

        // A true value from the event stops the list animation and shows the pause icon.
        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent scanningCompleteEvent) {
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        isSucess = scanningCompleteEvent.isSucess();
        final int currenttab = SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1).intValue();
        // Scan results are ignored on tab 3. Input modes 0, -1 and 5 are never sent to the MCU.
        if (isSucess && currenttab != 3) {
            mMode = mActivity.getmMode();
            if (mMode != 0 && mMode != -1&&mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
            }
            //拿到正在播放的歌曲
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentMusic();
                }
            },200);
            if(mHandler != null){
                // enter the root folder, then check again later whether any data came back
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity,"havebackDataat",0);
                        mHandler.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                },2000);
            }
            SharedPreferencesUtil.putInt(mActivity,"haveDataforAT",0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent currentTimeChangEvent) {
        if (!isFirstIntoLove) {
            // After the current entry is deleted, one update shows zero time. The flag is then
            // cleared unconditionally below.
            if (isStopForDeleteCurrentMusicEntry) {
                mCurrentText.setText(getResources().getString(R.string.time_zero));
            } else {
                mCurrentText.setText(Utils.showMusicTime(currentTimeChangEvent.getCurrentTime()));
                Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: " + currentTimeChangEvent.getCurrentTime());
                mSeekBar.setProgress(currentTimeChangEvent.getCurrentTime());
                isOver = false;
            }
            isFirstIntoLove = false;
        }
        isStopForDeleteCurrentMusicEntry = false;

        int tab = SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1).intValue();
        if(tab == 3) {
            // A fast-forward counts as finished when the reported time equals total_time. The
            // total_time != 0 check, together with resetting total_time to 0 afterwards, makes
            // this fire once per song; the next entry change sets total_time again. Past the last
            // index it wraps to 0, so with 5 songs index 4 goes to 0.
            if(currentTimeChangEvent.getCurrentTime() == total_time && total_time != 0) {

                isMotionFinish = true;
                if(isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    isHasChange = true;       //如果执行了快进，那么下首歌曲从头开始播放
                    if(mMusicPlayDataListForLove.size() == 1) {
                          playMusicOfLove(0);
                          mCurrentPostion = 0;
                          mPositionForLove = 0;
                    }else if((mCurrentPostion + 1) == mMusicPlayDataListForLove.size()){
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;
                    }else if ((mCurrentPostion + 2) == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = ++ mCurrentPostion;
                    }else {
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = ++ mCurrentPostion;
                    }
                    // Cleared so later time events with the same value do not advance again.
                    total_time = 0;
                }
                isSure = true;
                mNextButton.setEnabled(true);
                mPreviousButton.setEnabled(true);
                mBackButton.setEnabled(true);
                mForwardButton.setEnabled(true);
                mPlayPauseButton.setEnabled(true);
                mListView.setEnabled(true);
                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                mMusicLvAdapterForLove.notifyDataSetChanged();
            }else if((total_time - currentTimeChangEvent.getCurrentTime()) == 1 && total_time != 0) {
                //执行一首歌播放结束
                 if(!isfast_forwarding) {
                    if((mCurrentPostion + 1) == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;
                    }else if((mCurrentPostion + 2) == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = ++ mCurrentPostion;
                    }else {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = mCurrentPostion;
                        mCurrentPostion++;
                    }

                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }

                // Cleared even when fast-forwarding, so the one-unit-short check fires at most
                // once per song.
                total_time = 0;
            }else if(isBacking) {
                // total_time - current == total_time means the current time is 0, so a rewind has
                // reached the start of the song.
                if((total_time - currentTimeChangEvent.getCurrentTime() == total_time)&&total_time != 0) {
                    mBackButton.setBackgroundResource(R.mipmap.back);
                    isSureForBack = true;
                    isBacking = false;

                    //在my loveList中歌曲只有在一首歌曲，下一首，上一首都为歌曲本身，是否播放的依赖于当前
                    if(mMusicPlayDataListForLove.size() > 1) {
                        // Steps back one, wrapping from index 0 to the last index; with 4 songs, 0
                        // goes to 3.
                        if((mCurrentPostion - 1) >= 0) {
                            playMusicOfLove(mCurrentPostion -1);
                            if((mCurrentPostion - 1) > 0) {
                                mCurrentPostion --;
                            }else {
                                mCurrentPostion = 0;
                            }
                        }else {
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                        }
                    }else {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                    }
                    total_time = 0;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                }
            }
            return;
        }

        // Outside the favourite tab, a completed fast-forward or rewind is handed to nextM or
        // previousM instead of being resolved against a local list.
        if (isfast_forwarding || isBacking) {
            if (currentTimeChangEvent.getCurrentTime() == total_time && total_time != 0) {
                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;

                    if(mediaManager != null) {
                        mediaManager.nextM();
                    }
                    total_time = 0;
                    isSure = true;
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                }
            } else if ((total_time - currentTimeChangEvent.getCurrentTime()) == total_time && total_time != 0) {
                if (isBacking) {
                    mBackButton.setBackgroundResource(R.mipmap.back);
                    isSureForBack = true;
                    isBacking = false;

                    if(mediaManager != null) {
                        mediaManager.previousM();
                    }
                    total_time = 0;
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                }
            } else if (currentTimeChangEvent.getCurrentTime() == total_time && total_time != 0) {
                // last loaded song finished: request the next page of songs
                if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                    if(mediaManager != null) {
                        ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                    }
                }
                isPlayEnd = true;
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent currentStateEvent) {
        isPlaying = currentStateEvent.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity,"isPlayingStateOfAT",isPlaying);
        // The raw state is stored first. While isSure or isSureForBack is false, the field stays
        // true so a seek in progress still reads as playing; updateStateChanged still gets the raw
        // value.
        if(!isSure) {
            isPlaying = true;
        }
        if(!isSureForBack) {
            isPlaying = true;
        }
        updateStateChanged(currentStateEvent.isPlaying());
    }

    private boolean isFirstSongNotExsist = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent onMusicEntryChangedListenerEvent) {
        // Right after switching into favourites, the first entry event is dropped and total_time
        // is left alone. posForswitch is cleared afterwards, so only one event is skipped.
        if (posForswitch && iSmyLove && !postoLove) {
            mCurrentMusicEntry = null;
        }else {
            mCurrentMusicEntry = onMusicEntryChangedListenerEvent.getEntry();
            SharedPreferencesUtil.putInt(mActivity,"isReceveOk", 0);
                // The entry must not be null here. Its duration re-arms the end checks in
                // onCurrentTimeChangEvent.
                total_time = mCurrentMusicEntry.duration;
                refreshUIWidget(onMusicEntryChangedListenerEvent.getEntry());
        }
        posForswitch = false;
    }

}
