package com.belravel.bluetoothcontrol.fragment;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMusicEntryChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.DataReceveEvent;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.modleManager.MusicReceveEvent;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Music screen driven by EventBus events. Every handler runs on the main thread and acts only
 * while mMode is set and matches the active mode.
 */
public class RemoteMusicFragment extends Fragment implements IConstants {

    private ListView mListView;
    private TextView mCurrentText;
    private SeekBar mSeekBar;
    private BrowserActivity mActivity;
    private ImageButton mPreviousButton,mPlayPauseButton,mForwardButton,mNextButton,mBackButton;
    private boolean isPlaying,isSucess;

    private int mMusicCount,mFileCount,mMusicLoadedSum;

    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private MediaServiceManager mediaManager ;
    private boolean isfast_forwarding = false,isBacking = false,
            isNoNeed = false,isStopForDeleteCurrentMusicEntry = false,isOpen=false,isPlayEnd = false,isOver = false;
    private int total_time,CurrentTime;
    private boolean isHasChange = false;
    /**
     * -1 means no favourite is selected.
     */
    private int mPositionForLove = -1;
    private boolean  isMotionFinish = false;
    /**
     * -1 means no list position is selected.
     */
    private int mCurrentPostion = -1;
    private boolean isSure =true,isSureForBack = true,isSucessReciver = false,isSucessReciverForMusic = false;
    /**
     * -1 means not bound to a mode, so every handler ignores its events.
     */
    private int mMode = -1;
    private boolean iSmyLove = false;
    public boolean isVisibleOfhide = false;
    private boolean posForswitch =false;
    private boolean postoLove = false;

    private long currentTime = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent event) {
        if (mediaManager==null){
            // The media manager is fetched from the activity on first use and kept.
            mediaManager = mActivity.getMediaManager();
        }
        // Unlike the other handlers, this one compares mMode with the media manager's mode rather
        // than the activity's.
        if (mMode !=-1&&mMode== mediaManager.getMode()){
            isSucess = event.isSucess();
            if (isSucess&&mActivity!=null&&!iSmyLove){
                if (!isVisibleOfhide&&!isOpen){
                    openDialog();
                }
                mMode = mActivity.getmMode();
                // Modes 0, -1 and 0x05 are never sent to the device.
                if (mMode !=0 &&mMode!=-1&&mMode!= 0x05){
                    MCUComm.senMusicInputMode(mediaManager, (byte) mMode);//让设备的输入源和档前APP对应
                }

                // The delays order the requests: the current track after 200 ms, the root listing
                // after 2 s, and myRunnableOfnosdInter 5 s after that.
                if(mHandler != null) {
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
                            SharedPreferencesUtil.putInt(mActivity,"havebackData",0);
                            mHandler.postDelayed(myRunnableOfnosdInter,5000);
                        }
                    }, 2000);
                }
                // Reset right away, even when mHandler is null and nothing is posted.
                SharedPreferencesUtil.putInt(mActivity,"haveData",0);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataForFileReceveEvent(DataReceveEvent event) {
        // The result is recorded only while this fragment's mode is the active one.
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            isSucessReciver = event.isSucess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataForMusicReceveEvent(MusicReceveEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            isSucessReciverForMusic = event.isMusicSucess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            if (!isNoNeed){
                // The zero time is shown only for the first update after a deletion, because the
                // flag is cleared below. isOver then stays set and keeps later time updates in
                // this method from changing the text and seek bar.
                if (isStopForDeleteCurrentMusicEntry){
                    mCurrentText.setText(getResources().getString(R.string.time_zero));
                    isOver = true;
                }else {
                    if (!isOver){
                        mCurrentText.setText(Utils.showMusicTime(event.getCurrentTime()));
                        Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: "+event.getCurrentTime() );
                        mSeekBar.setProgress(event.getCurrentTime());
                        isOver = false;
                    }
                }
            }
            // Cleared on every update, whether or not the time was shown.
            isStopForDeleteCurrentMusicEntry = false;
            CurrentTime = event.getCurrentTime();
            /**
             * 这行代表快进快退列表时的播放结束情况
             */
            if (iSmyLove){
                // A current time equal to a nonzero total_time marks the end of the track. Only
                // with fast-forward active does this advance to the next favourite, wrapping to 0
                // after the last one. In every case the controls are enabled again.
                if (event.getCurrentTime()==total_time&&total_time!=0){
                    isMotionFinish = true;

                    if (isfast_forwarding) {
                        mForwardButton.setBackgroundResource(R.mipmap.forward);
                        isfast_forwarding = false;
                        isHasChange = true;
                        if (mMusicPlayDataListForLove.size() == 1) {
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = mCurrentPostion;
                        } else {
                            if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                                playMusicOfLove(0);
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                            } else {
                                if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                                    playMusicOfLove(mCurrentPostion + 1);
                                    ++mCurrentPostion;
                                    mPositionForLove = mCurrentPostion;
                                } else {
                                    playMusicOfLove(mCurrentPostion + 1);
                                    ++mCurrentPostion;
                                    mPositionForLove = mCurrentPostion;
                                }
                            }
                        }
                        total_time =0;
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
                }else {
                    /**
                     * 播放结束前一秒切换到下一首
                     */
                    if ((total_time-event.getCurrentTime()==1)&&total_time!=0){
                        if (!isfast_forwarding){
                            if (mCurrentPostion+1 ==mMusicPlayDataListForLove.size()){
                                mediaManager.pauseForLove();
                                playMusicOfLove(0);
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                            }else {
                                if (mCurrentPostion +2==mMusicPlayDataListForLove.size()){
                                    mediaManager.pauseForLove();
                                    playMusicOfLove(mCurrentPostion+1);
                                    ++mCurrentPostion;
                                    mPositionForLove = mCurrentPostion;
                                }else {
                                    mediaManager.pauseForLove();
                                    playMusicOfLove(mCurrentPostion+1);
                                    mPositionForLove = mCurrentPostion;
                                    ++mCurrentPostion;
                                }
                            }
                            mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                            mMusicLvAdapterForLove.notifyDataSetChanged();
                        }
                        // Zeroing total_time disarms every end check until the next entry change
                        // sets a new duration, so one track end triggers only one switch.
                        total_time = 0;
                    }else {
                        if (isBacking){
                            // total_time minus the current time equals total_time only when the
                            // current time is 0, i.e. rewinding has reached the start of the
                            // track.
                            if (total_time-event.getCurrentTime()==total_time&&total_time!=0){
                                mBackButton.setBackgroundResource(R.mipmap.back);
                                isSureForBack = true;
                                isBacking = false;
                                if (mMusicPlayDataListForLove.size()>1){
                                    if (mCurrentPostion-1>=0){
                                        playMusicOfLove(mCurrentPostion-1);
                                        if (mCurrentPostion-1>0){
                                            mCurrentPostion = mCurrentPostion-1;
                                        }else {
                                            mCurrentPostion = 0;
                                        }
                                    }else {
                                        playMusicOfLove(mMusicPlayDataListForLove.size()-1);
                                        mCurrentPostion = mMusicPlayDataListForLove.size()-1;
                                    }
                                }else {
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;
                                }
                                total_time =0;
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
                    }
                }
            }else {
                /**
                 * 这行代表UI快进快退时的播放结束情况
                 */
                if (!isfast_forwarding&&!isBacking){
                    if (event.getCurrentTime()==total_time&&total_time!=0){
                        // Only the last loaded entry can trigger paging.
                        if (mCurrentPostion==mMusicPlayDataList.size() -1){
                            // When the last loaded entry ends and fewer entries are loaded than
                            // folders plus tracks, the next page is requested.
                            if (mMusicPlayDataList.size()!=(mFileCount+mMusicCount)){
                                /**
                                 * 选择下一页
                                 */
                                if (mediaManager!=null){
                                    ModuleComm.sendRequestFile(mediaManager,(byte) 18,
                                            (byte) 3,mMusicLoadedSum);
                                }

                            }
                        }
                        isPlayEnd = true;
                    }
                }else {
                    if (event.getCurrentTime()==total_time&&total_time!=0){
                        if (isfast_forwarding){
                            mForwardButton.setBackgroundResource(R.mipmap.forward);
                            isfast_forwarding = false;
                            mediaManager.nextM();
                            // Disarms the end check so the device's next time update does not skip
                            // again.
                            total_time =0;
                            isSure = true;
                            mNextButton.setEnabled(true);
                            mPreviousButton.setEnabled(true);
                            mBackButton.setEnabled(true);
                            mPlayPauseButton.setEnabled(true);
                            mListView.setEnabled(true);
                        }
                    }else {
                        if (isBacking){
                            if (total_time-event.getCurrentTime()==total_time&&total_time!=0){
                                mBackButton.setBackgroundResource(R.mipmap.back);
                                isSureForBack = true;
                                isBacking = false;
                                // At index mFileCount the entry is replayed through playMusic
                                // instead of stepping back with previousM.
                                if (mCurrentPostion==mFileCount){
                                    playMusic(mCurrentPostion);
                                }else {
                                    if (mediaManager!=null){
                                        mediaManager.previousM();
                                    }
                                }
                                total_time = 0;
                                mNextButton.setEnabled(true);
                                mPreviousButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                mListView.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent event) {
        // isAdded is needed because getResources throws IllegalStateException on a detached
        // fragment. The not-supported notice shows for one second when isSupport is true.
        if (event.isSupport()&&mActivity!=null&&isAdded()){
            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.Song_not_support))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(1000)
                    .show();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            isPlaying =event.isPlaying();
            SharedPreferencesUtil.putBoolean(mActivity,"isPlaying",isPlaying);
            // Keeps the field reporting playback while a fast-forward or rewind is pending. The
            // saved preference holds the value from before this override, and updateStateChanged
            // still receives the raw event value.
            if (!isSure){
                isPlaying= true;
            }

            if (!isSureForBack){
                isPlaying= true;
            }
            updateStateChanged(event.isPlaying());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent event) {
        if (mMode !=-1&&mMode== mActivity.getmMode()){
            // Right after a switch into the favourites list the incoming entry is dropped, so
            // total_time keeps its old value. posForswitch is cleared below, so only one entry
            // change is skipped.
            if (posForswitch&&iSmyLove&&!postoLove){
                mCurrentMusicEntry = null;
            }
            else {
                mCurrentMusicEntry = event.getEntry();
                // Setting total_time re-arms the end-of-track checks in onCurrentTimeChangEvent.
                total_time = mCurrentMusicEntry.duration;
                refreshUIWidget(event.getEntry());
            }
            posForswitch = false;
        }
    }




}
