package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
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
 * Remote music page for TY_B03. All EventBus handlers run on the main thread. When the saved mode
 * "currentMode_ty_b03" is 3, they work on the favorites list through the ...ForLove calls.
 * Otherwise they work on mMusicPlayDataList through mediaManager.
 */
public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {
    private MediaServiceManager mediaManager;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private TextView mCurrentText;//已播放时间
    private SeekBar mSeekBar;
    private ImageButton mPreviousButton;//上一曲按钮
    private ImageButton mNextButton;//下一曲按钮
    private ImageButton mBackButton;//快退按钮
    private ImageButton mForwardButton;//快进按钮
    private ImageButton mPlayPauseButton;//播放暂停按钮
    private BrowserActivity mActivity;
    private LinearLayout mll_nofile;//无文件显示
    private MCUMusicData.MusicEntry mCurrentMusicEntry;//当前音乐对象
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();//当前歌曲列表
    private boolean isStopForDeleteCurrentMusicEntry = false;
    /**
     * Duration of the current entry. A value of 0 means none is known and disables the
     * end-of-track checks.
     */
    private int total_time;//music total time
    private boolean isPlaying;//is playing music or not flag
    private boolean isfast_forwarding = false; //快进状态标记
    private boolean isBacking = false;//快退状态标记
    private boolean isHasChange = false;//快进或快退状态点切换时播放完一首的标记
    private ListView mListView;
    private boolean isMotionFinish = false;//时间进度到达使能
    /**
     * -1 means no song is selected.
     */
    private int mCurrentPostion = -1;//播放歌曲在列表中的position
    private int mFileCount;
    private int mMusicLoadedSum;//已加载的歌曲数
    private int mMusicCount;
    private boolean isSucess;//同步歌曲成功标记
    /**
     * While false, onMusicUIChangedListenerEvent forces isPlaying true. It is set true again when
     * a fast-forward reaches the end of a track.
     */
    private boolean isSure = true;
    /**
     * Same as isSure, but for rewind reaching the start of a track.
     */
    private boolean isSureForBack = true;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;//我的收藏业务层代码
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();//我的收藏歌曲列表
    private int mMode = -1;//同步歌曲模式
    private boolean iSmyLove = false;//我的收藏标记
    private Handler handler_nodatabackat = new Handler();//取数据时没有数据站位
    private boolean posForswitch = false;
    private boolean postoLove = false;
    private long currentTime = 0;
    /**
     * 我的收藏逻辑区域
     * 包含变量
     */
    private boolean isStop = false;//系统音乐是否播放中
    //我的收藏的position保存
    private int mPositionForLove = -1;
    private boolean isFirstIntoLove = false;
    private boolean isPlayEnd = false;//歌曲是否播放完成
    private boolean isOver = false;
    private boolean isPrevious = false;
    private boolean isItemClick = false;
    private boolean isFirstSongNotExsist = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent isExistEvent) {
        // Only the favorites mode reacts. The song at mPositionForLove is deleted from storage and
        // the list is reloaded, so mPositionForLove must be a valid index when this event arrives.
        if (isExistEvent.isExist()) {
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
            if (currentMode == 3) {
                showToast(getResources().getString(R.string.song_no_exsit));
                mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                if (allMusic.size() > 0) {
                    mMusicPlayDataListForLove.clear();
                    mMusicPlayDataListForLove.addAll(allMusic);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    // Removing an entry shifts the following song into the same index, so keeping
                    // the position plays the next song. Example: [A,B,C,D] with B missing becomes
                    // [A,C,D], and index 1 now plays C. After a previous press the index drops to
                    // 0 and plays A. If the first song was the missing one, previous wraps to the
                    // last index.
                    if (isFirstSongNotExsist) {
                        if (isPrevious) {
                            mPositionForLove = mMusicPlayDataListForLove.size() - 1;
                            isFirstSongNotExsist = false;
                        }
                    } else {
                        if (isPrevious) {
                            mPositionForLove--;
                        }
                    }
                    // When the removed song was the last one, the position equals the new size, so
                    // playback wraps to index 0. Example: with size 4 and index 3 removed, the
                    // size becomes 3 and index 3 becomes 0.
                    if (mPositionForLove != mMusicPlayDataListForLove.size()) {
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        playMusicOfLove(mPositionForLove);
                    } else {
                        mPositionForLove = 0;
                        mMusicLvAdapterForLove.setSelectItem(0);
                        playMusicOfLove(mPositionForLove);
                    }
                    isItemClick = true;
                    isPrevious = false;
                    mCurrentPostion = mPositionForLove;
                } else {
                    // No favorites remain, so show the empty view and disable every playback
                    // control.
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
    public void onStopMusicEvent(StopMusicEvent stopMusicEvent) {
        // isStop takes the event's isPlaying value. When it is true, the list animation and
        // rotation stop and the play button shows the pause image.
        isStop = stopMusicEvent.isPlaying();
        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }
    }

    /**
     * @param scanningCompleteEvent 歌曲同步成功发布EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent scanningCompleteEvent) {
        // Fetched here if still unset, because the commands below go through it.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        isSucess = scanningCompleteEvent.isSucess();
        // In favorites mode a finished sync sends no mode command and does not query or browse.
        if (isSucess && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) != 3) {
            mMode = mActivity.getmMode();
            // Modes 0, -1 and 5 send no input-mode command.
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
            }
            // getCurrentMusic runs at 200 ms and enterRoot at 2000 ms, so the current song is
            // queried before the root is entered. After havebackDataTY is reset to 0, the no-data
            // runnable is scheduled 5 s later.
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();
                    }
                }, 200);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterRoot();
                    SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
                    handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
                }
            }, 2000);
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);
        }
    }

    /**
     * 暂停或运行音乐滚动条更新
     *
     * @param currentTimeDataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent currentTimeDataEvent) {
        // isFirstIntoLove suppresses one time update and is then cleared, so later updates display
        // normally.
        if (!isFirstIntoLove) {
            if (isStopForDeleteCurrentMusicEntry) {
                mCurrentText.setText(getResources().getString(R.string.time_zero));
            } else {
                mCurrentText.setText(Utils.showMusicTime(currentTimeDataEvent.getCurrentTime()));
                Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: " + currentTimeDataEvent.getCurrentTime());
                mSeekBar.setProgress(currentTimeDataEvent.getCurrentTime());
                isOver = false;
            }

            isFirstIntoLove = false;
        }
        // The zero display after deleting the current entry lasts for a single event.
        isStopForDeleteCurrentMusicEntry = false;
        int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        if (currentMode == 3) {
            // A track ends when the reported time equals total_time. A total_time of 0 means no
            // duration is known and never matches. Each branch that changes song resets total_time
            // to 0, so the same end cannot fire again before the next entry event sets a new
            // duration.
            if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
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
                        } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                            playMusicOfLove(mCurrentPostion + 1);
                            mCurrentPostion++;
                            mPositionForLove = mCurrentPostion;
                        } else {
                            playMusicOfLove(mCurrentPostion + 1);
                            mCurrentPostion++;
                            mPositionForLove = mCurrentPostion;
                        }
                    }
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
            } else {
                // One second before the end (for example total 180, current 179), the next
                // favorite is started here instead of waiting for the end. It wraps to index 0
                // after the last one. This is skipped during fast-forward, which the branch above
                // handles.
                if (total_time - currentTimeDataEvent.getCurrentTime() == 1 && total_time != 0) {
                    if (!isfast_forwarding) {
                        if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                            mediaManager.pauseForLove();
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = mCurrentPostion;
                        } else {
                            if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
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
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();
                    }
                    total_time = 0;
                } else {
                    if (isBacking) {
                        // This holds only when the current time is 0, i.e. rewinding reached the
                        // start (total 200, current 0). It steps to the previous favorite,
                        // wrapping from index 0 to the last one, and re-enables the controls.
                        if (total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                            mBackButton.setBackgroundResource(R.mipmap.back);
                            isSureForBack = true;
                            isBacking = false;
                            if (mMusicPlayDataListForLove.size() > 1) {
                                if (mCurrentPostion - 1 >= 0) {
                                    playMusicOfLove(mCurrentPostion - 1);
                                    if (mCurrentPostion - 1 > 0) {
                                        mCurrentPostion--;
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
                }
            }
        } else {
            // Outside favorites mode the song change is left to mediaManager through nextM or
            // previousM. Only the end of a fast-forward or the start of a rewind triggers it.
            if (isfast_forwarding || isBacking) {
                if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                    if (isfast_forwarding) {
                        mForwardButton.setBackgroundResource(R.mipmap.forward);
                        isfast_forwarding = false;
                        if (mediaManager != null) {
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
                } else {
                    if (isBacking) {
                        if (total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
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
                            // Return so the end-of-track handling below does not run for the same
                            // event.
                            return;
                        }
                    }
                    if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                        if (mCurrentPostion == mMusicPlayDataList.size() - 1) {
                            if (mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                                }
                            }
                        }
                        isPlayEnd = true;
                    }
                }
            }
        }
    }

    /**
     * 前台播放暂停 监听
     *
     * @param state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent state) {
        // The raw state is saved before the override, and updateStateChanged also receives the raw
        // value. Only the field is forced true while a fast-forward (isSure false) or rewind
        // (isSureForBack false) is pending.
        isPlaying = state.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTY_B03", isPlaying);
        if (!isSure) {
            isPlaying = true;
        }
        if (!isSureForBack) {
            isPlaying = true;
        }
        updateStateChanged(state.isPlaying());
    }

    //歌曲更新拿取总时间及刷新视图保持不变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent eventEntry) {
        // Right after a switch into favorites, the first entry event is dropped unless postoLove
        // is set, and total_time stays unchanged. posForswitch is cleared below, so only that one
        // event is filtered.
        if (posForswitch & iSmyLove) {
            if (!postoLove) {
                mCurrentMusicEntry = null;
            } else {
                mCurrentMusicEntry = eventEntry.getEntry();
                // total_time drives the end-of-track checks in onCurrentTimeChangEvent.
                total_time = mCurrentMusicEntry.duration;
                refreshUIWidget(eventEntry.getEntry());
            }
        } else {
            mCurrentMusicEntry = eventEntry.getEntry();
            total_time = mCurrentMusicEntry.duration;
            refreshUIWidget(eventEntry.getEntry());
        }
        posForswitch = false;
    }
}
