package com.belravel.bluetoothcontrol.TV_10;

import android.os.Handler;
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

/**
 * Remote music screen for the TV device, showing either the device's song list or the local
 * favourites list; stored mode 3 under "currentMode_tv" selects favourites.
 */
public class RemoteMusicForTV10Fragment extends Fragment implements IConstants {

    private BrowserActivity mActivity;

    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;

    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();//音乐数据集合
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();//收藏音乐MusicPlayData数据集合

    private CurrentPathDataEvent currentPathDataEvent;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    private LinearLayout mll_nofile;
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton;
    private ImageButton mPreviousButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private TextView mCurrentText;
    private SeekBar mSeekBar;
    private boolean isPlaying;
    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isStop = false;
    private boolean isStopForDeleteCurrentMusicEntry = false;

    private int total_time;

    private int mCurrentPostionForCache = -1;//TV 收藏界面音乐播放句柄
    private int mPositionForLove = -1;//TV 收藏界面音乐播放句柄
    private boolean isFirstIntoLove = false;
    private boolean isPlayEnd = false;
    private boolean isOver = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    private boolean isMotionFinish = false;
    private boolean isSure = true;
    private boolean isSureForBack = true;

    /**
     * -1 until read from the activity.
     */
    private int mMode = -1;

    private boolean iSmyLove = false;//当前是音乐还是收藏  false=音乐  true=收藏

    private Handler handler_nodatabackat = new Handler();

    private boolean posForswitch = false;
    private boolean postoLove = false;
    private long currentTime = 0L;
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;

    private int mCurrentPostion = -1;//当前播放的歌曲句柄。


    private MediaServiceManager mediaManager;
    private int mMusicLoadedSum;
    private int mFileCount;
    private int mMusicCount;

    private boolean isSucess;

    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;//音乐收藏的数据

    /**
     * Handles a report that the requested song does not exist; in favourites mode the entry is
     * deleted and a neighbouring favourite plays, or the controls are disabled when none remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent event) {
        if (event.isExist()) {

            int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);


            if (mode == 3) {


                showToast(getResources().getString(R.string.song_no_exsit));


                // mPositionForLove must be a valid index into the favourites list here, or get
                // throws.
                mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
                List<MusicPlayData> list = mLoveMusic_TY_Bis.getAllMusic();
                if (list.size() > 0) {

                    mMusicPlayDataListForLove.clear();
                    mMusicPlayDataListForLove.addAll(list);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    // After the missing song is deleted, the same index already points at the
                    // following song, so only a backward step needs adjusting; a missing first
                    // song stepping back wraps to the last entry.
                    if (isFirstSongNotExsist && isPrevious) {
                        mPositionForLove = mMusicPlayDataListForLove.size() - 1;
                        isFirstSongNotExsist = false;
                    } else if (isPrevious) {
                        mPositionForLove--;
                    }
                    // The deleted song was the last one, so the index now equals the size; with 5
                    // songs, deleting index 4 leaves 4 and playback wraps to index 0.
                    if (mPositionForLove == mMusicPlayDataListForLove.size()) {
                        mPositionForLove = 0;

                        mMusicLvAdapterForLove.setSelectItem(0);
                        playMusicOfLove(mPositionForLove);

                    } else {
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);


                        playMusicOfLove(mPositionForLove);


                    }
                    isItemClick = true;
                    isPrevious = false;
                    mCurrentPostion = mPositionForLove;
                } else {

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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEventForLove(MusicPlayDataEventForLove event) {

        int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);

        // Favourites data is only applied while the stored TV mode is 3.
        if (mode != 3) {
            return;
        }


        if (event.isParseOver()) {

            closeDialogForSyn();

            mMusicPlayDataListForLove.clear();
            List<MusicPlayData> list = mLoveMusic_TY_Bis.getAllMusic();
            mMusicPlayDataListForLove.addAll(list);
            // The adapter wraps the same list object, so later clear and addAll calls show up
            // after notifyDataSetChanged.
            mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);

            if (mMusicPlayDataListForLove.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);

                mPlayPauseButton.setEnabled(true);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();
                int size = mMusicPlayDataListForLove.size();
                for (int i = 0; i < size; i++) {
                    // Without a path event no song can match, so mCurrentPostionForCache keeps its
                    // previous value, -1 at first.
                    if (currentPathDataEvent == null)
                        continue;

                    // An empty path means the storage root, which is compared as "/Storage"
                    // without a trailing slash; the path "Music" is compared as "/Storage/Music".
                    if (currentPathDataEvent.getPath().equals("")) {
                        // mCurrentMusicEntry must be non-null whenever a path event has been
                        // received, or this comparison throws.
                        if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {



                            mCurrentPostionForCache = i;


                            break;
                        }
                    } else {



                        if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {


                            mCurrentPostionForCache = i;
                            break;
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

            // getResources throws on a detached fragment, so the reminder is skipped once the
            // fragment is gone.
            if (mActivity == null || !isAdded())
                return;

            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.syn_end))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(1500)
                    .show();

        }

    }

    /**
     * 停止音乐播放
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEvent(StopMusicEvent event) {


        // The event's isPlaying value is treated as a stop request: true stops the animation and
        // shows the paused state.
        isStop = event.isPlaying();
        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent event) {
        // The media manager is taken from the activity on first use.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        isSucess = event.isSucess();
        if (isSucess) {

            int mode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
            // The favourites list does not come from the scan, so in mode 3 the result is dropped
            // and isSucess cleared.
            if (mode1 == 3) {
                isSucess = false;
                return;
            }

            mMode = mActivity.getmMode();
            // The input mode is sent only for modes other than 0, -1 and 5.
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
            }

            // Order matters: the current song is requested after 200 ms, the root listing after 2
            // s, and only then the 5 s check on handler_nodatabackat starts, with havebackDataTV
            // reset to 0 first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentMusic();
                }
            }, 200);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterRoot();
                    SharedPreferencesUtil.putInt(mActivity, "havebackDataTV", 0);
                    handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
                }
            }, 2000);
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTV", 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent event) {
        // isFirstIntoLove suppresses exactly one time update and is cleared right after it.
        if (!isFirstIntoLove) {
            if (isStopForDeleteCurrentMusicEntry) {
                mCurrentText.setText(getResources().getString(R.string.time_zero));

            } else {
                mCurrentText.setText(Utils.showMusicTime(event.getCurrentTime()));
                Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: "+event.getCurrentTime());
                mSeekBar.setProgress(event.getCurrentTime());
                isOver = false;
            }
            isFirstIntoLove = false;
        }
        // The deleted-entry flag covers only the first time event after the deletion.
        isStopForDeleteCurrentMusicEntry = false;

        int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
        if (mode == 3) {

            // In favourites mode, reaching total_time while fast-forwarding means the seek hit the
            // end, so the next favourite starts, wrapping at the end; with 3 songs at index 2,
            // index 0 plays.
            if (event.getCurrentTime() == total_time&&total_time!=0) {
                isMotionFinish = true;


                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    isHasChange = true;
                    if (mMusicPlayDataListForLove.size() == 1) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;

                    } else if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;

                    } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(mCurrentPostion + 1);

                        mCurrentPostion++;
                        mPositionForLove = mCurrentPostion;

                    } else {


                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion++;
                        mPositionForLove = mCurrentPostion;
                    }



                    // Zeroing total_time makes this end branch fire once; the next entry event
                    // sets it again from the entry's duration.
                    total_time = 0;
                }

                isSure=true;

                mNextButton.setEnabled(true);
                mPreviousButton.setEnabled(true);
                mBackButton.setEnabled(true);
                mForwardButton.setEnabled(true);
                mPlayPauseButton.setEnabled(true);
                mListView.setEnabled(true);
                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                mMusicLvAdapterForLove.notifyDataSetChanged();
            } else if (total_time - event.getCurrentTime() == 1&&total_time!=0) {


                if (!isfast_forwarding) {
                    if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;


                    } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);

                        mCurrentPostion++;
                        mPositionForLove = mCurrentPostion;

                    } else {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mPositionForLove = mCurrentPostion;
                        mCurrentPostion++;

                    }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();


                }
                // Reset so the same near-end second, reported twice, does not skip two songs.
                total_time = 0;
            } else if (isBacking) {
                // Current time equal to zero (total_time minus current equals total_time) means
                // the rewind reached the start, so the previous favourite plays, wrapping from
                // index 0 to the last entry; with 4 songs at index 0, index 3 plays.
                if (total_time - event.getCurrentTime() == total_time&&total_time!=0) {

                        mBackButton.setBackgroundResource(R.mipmap.back);
                        isSureForBack = true;
                        isBacking = false;

                    if (mMusicPlayDataListForLove.size() > 1) {
                        if (mCurrentPostion - 1 >= 0) {
                            playMusicOfLove(mCurrentPostion - 1);
                            if (mCurrentPostion - 1 > 0) {
                                mCurrentPostion = mCurrentPostion - 1;
                            } else {
                                mCurrentPostion = 0;
                            }

                        } else {
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);

                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                        }
                    } else {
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

        } else {
            // Outside favourites mode the device chooses the next or previous song, so only nextM
            // or previousM is sent when a seek reaches either end.
            if (isfast_forwarding || isBacking) {//TY-B02快进快退判断
                if (event.getCurrentTime() == total_time&&total_time!=0) {

                    if (isfast_forwarding) {
                        mForwardButton.setBackgroundResource(R.mipmap.forward);
                        isfast_forwarding = false;
                        if (mediaManager != null) {
                            mediaManager.nextM();
                        }
                        total_time = 0;
                        isSure=true;

                        mNextButton.setEnabled(true);
                        mPreviousButton.setEnabled(true);
                        mBackButton.setEnabled(true);
                        mPlayPauseButton.setEnabled(true);
                        mListView.setEnabled(true);
                    }
                } else {
                    if (isBacking) {
                        if (total_time - event.getCurrentTime() == total_time&&total_time!=0) {
                                mBackButton.setBackgroundResource(R.mipmap.back);
                                isSureForBack = true;
                                isBacking = false;
                                if (mediaManager != null) {
                                    mediaManager.previousM();
                                }
                                total_time = 0;
                                mNextButton.setEnabled(true);
                                mPreviousButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                mListView.setEnabled(true);
                                // Returning keeps the end-of-song check below from also running
                                // for this event.
                                return;

                        }
                    }
                    if (event.getCurrentTime() == total_time&&total_time!=0) {
                        // When the song that ended is the last loaded entry and fewer entries are
                        // loaded than files plus songs, the device is asked for more starting at
                        // mMusicLoadedSum.
                        int count = mFileCount + mMusicCount;
                        if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mMusicPlayDataList.size() != count) {
                            if (mediaManager != null) {
                                ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                            }
                        }
                        isPlayEnd = true;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent event) {
        // The raw state is stored before the overrides; while a seek is unconfirmed (isSure or
        // isSureForBack false) the field is held at playing, but updateStateChanged still receives
        // the raw event value.
        isPlaying = event.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTV", isPlaying);


        if (!isSure)
            isPlaying = true;

        if (!isSureForBack)
            isPlaying = true;

        updateStateChanged(event.isPlaying());


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent event) {
        // While switching into favourites without postoLove, the device entry is ignored and
        // mCurrentMusicEntry is left null; posForswitch is consumed by this one event.
        if (posForswitch && iSmyLove && !postoLove) {
            mCurrentMusicEntry = null;
        } else {
            mCurrentMusicEntry = event.getEntry();
            // total_time drives every end-of-song and seek check in onCurrentTimeChangEvent.
            total_time = mCurrentMusicEntry.duration;

                refreshUIWidget(event.getEntry());



        }

        posForswitch = false;


    }
}
