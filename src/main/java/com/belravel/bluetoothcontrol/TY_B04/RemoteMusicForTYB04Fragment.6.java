package com.belravel.bluetoothcontrol.TY_B04;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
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

public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants {

    private BrowserActivity mActivity;

    // Music
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private MusicLvAdapter mMusicListAdapter;

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();

    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isStop = false;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private boolean isFirstIntoLove = false;
    private boolean isPlayEnd = false;
    private boolean isOver = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    /**
     * -1 means no favourite is selected yet. mCurrentPostion uses the same value.
     */
    private int mPositionForLove = -1;

    private boolean isMotionFinish = false;
    private int mCurrentPostion = -1;
    /**
     * isSure stays false until a pending fast-forward finishes. isSureForBack does the same for
     * rewinding.
     */
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private boolean iSmyLove = false; //是否启用我爱听的模式
    private ImageButton mPlayPauseButton;
    private Handler handler_nodatabackat = new Handler();
    private ListView mListView;
    private LinearLayout mll_nofile;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;

    /**
     * Slides v down by the distance between its bottom and the list's bottom over 800 ms. For
     * example, a list height of 1200 with v's bottom at 400 moves it 800 px. The view is then
     * removed and the track is selected.
     */
    private void startMusicAnimation(View v, int position) {
        // 最大高度
        final int height = mListView.getHeight() - v.getBottom();
        ValueAnimator anim = new ValueAnimator();
        anim.setObjectValues(new PointF(0, 0));
        anim.setTarget(v);
        anim.setDuration(800L);
        anim.setInterpolator(new LinearInterpolator());
        // Start and end values are ignored. y grows linearly from 0 to height, and x stays 0.
        anim.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = 0;
                point.y = fraction * height;
                return point;
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                v.setTranslationY(point.y);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A view that is already detached has no parent, so removal is skipped. It is
                // still hidden.
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.removeView(v);
                }
                v.setVisibility(View.GONE);
                if (mediaManager != null) {
                    // The device index is one above the list position, so position 0 selects entry
                    // 1. Nothing is selected when mediaManager is null.
                    mediaManager.selectMusic(position + 1);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent isExist) {
        if (isExist.isExist()) {
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            if (currentMode == 3) {
                showToast(getResources().getString(R.string.song_no_exsit));
                // mPositionForLove must be a valid index here, or get throws. This handler only
                // acts in mode 3.
                mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                if (allMusic.size() > 0) {
                    mMusicPlayDataListForLove.clear();
                    mMusicPlayDataListForLove.addAll(allMusic);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();

                    // Going back from a missing first song wraps to the last entry. Otherwise
                    // going back steps one index down.
                    if (isFirstSongNotExsist && isPrevious) {
                        mPositionForLove = mMusicPlayDataListForLove.size() - 1;
                        isFirstSongNotExsist = false;
                    } else if (isPrevious) {
                        mPositionForLove--;
                    }

                    // After a deletion, the following entry moves into mPositionForLove. A forward
                    // move therefore replays the same index. Index equal to size means the last
                    // entry was removed, so play wraps to 0. For example, deleting index 3 of 4
                    // leaves 3 entries and gives position 0.
                    if (mPositionForLove != mMusicPlayDataListForLove.size()) {


                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        playMusicOfLove(mPositionForLove);
                    } else {
                        mPositionForLove = 0;
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        // 点播喜欢的音乐
                        playMusicOfLove(mPositionForLove);
                    }
                    isItemClick = true;
                    isPrevious = false;
                    mCurrentPostion = mPositionForLove;
                } else {
                    // With no favourites left, the empty view is shown and every transport control
                    // is disabled until the list is refilled.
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

        isStop = stopMusicEvent.isPlaying();
        // The stopped look (pause icon, row animation and rotation stopped) is applied only when
        // the event flag is true. A false flag changes nothing.
        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }
    }

    private MediaServiceManager mediaManager;
    private boolean isSucess;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent scanningCompleteEvent) {
        // The manager is fetched lazily on the first scan result and reused afterwards.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        isSucess = scanningCompleteEvent.isSucess();
        if (isSucess) {
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            // Mode 3 plays from the local favourites list, so no device input mode or directory
            // requests are sent.
            if (currentMode != 3) {
                MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                // Both delays count from now. The root directory is entered about 1800 ms after
                // the current-music request, and the no-data check runs 5 s after that.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();
                    }
                }, 200);

                // 延时2000ms回到根目录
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
    }

    private boolean isPlaying;

    private int total_time;
    private TextView mCurrentText;
    private SeekBar mSeekBar;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent currentTimeDataEvent) {

        // The time display and seek bar stay unchanged while isFirstIntoLove is set.
        if (isFirstIntoLove) {

        } else {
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
        // The delete flag covers exactly one time event. Only the next tick shows zero.
        isStopForDeleteCurrentMusicEntry = false;

        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1) == 3) {
            if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                isMotionFinish = true;

                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    isHasChange = true;
                    if (mMusicPlayDataListForLove.size() == 1) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;
                    } else {
                        if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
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
                    }

                    total_time = 0;
                }
                // The controls that were disabled during fast-forward are enabled again once the
                // end of the track is reached.
                isSure = true;
                mNextButton.setEnabled(isSure);
                mPreviousButton.setEnabled(isSure);
                mBackButton.setEnabled(isSure);
                mForwardButton.setEnabled(isSure);
                mPlayPauseButton.setEnabled(isSure);
                mListView.setEnabled(isSure);
                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                mMusicLvAdapterForLove.notifyDataSetChanged();

            } else if (total_time - currentTimeDataEvent.getCurrentTime() == 1 && total_time != 0) {
                if (!isfast_forwarding) {
                    if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;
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
                            mCurrentPostion = mPositionForLove + 1;
                        }
                    }
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
                // Zeroing total_time stops later ticks from matching again. The end checks stay
                // off until the next entry event sets a new duration.
                total_time = 0;

            } else {
                if (isBacking) {
                    //上一曲timecount匹配
                    if (total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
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
            }
        } else {

            // Outside mode 3, the device does the track change. nextM or previousM is called once
            // the seek reaches the end or the start.
            if (isfast_forwarding || isBacking) {
                //快进
                if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                    if (isfast_forwarding) {
                        mForwardButton.setBackgroundResource(R.mipmap.forward);
                        isfast_forwarding = false;
                        if (mediaManager != null)
                            mediaManager.nextM();
                        total_time = 0;
                        isSure = true;
                        mNextButton.setEnabled(isSure);
                        mPreviousButton.setEnabled(isSure);
                        mBackButton.setEnabled(isSure);
                        mPlayPauseButton.setEnabled(true);
                        mListView.setEnabled(true);
                    }
                } else {
                    if (isBacking) {
                        //上一曲timecount匹配
                        if (total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                            mBackButton.setBackgroundResource(R.mipmap.back);
                            isSureForBack = true;
                            isBacking = false;
                            if (mediaManager != null)
                                mediaManager.previousM();

                            total_time = 0;
                            mNextButton.setEnabled(true);
                            mPreviousButton.setEnabled(true);
                            mForwardButton.setEnabled(true);
                            mBackButton.setEnabled(true);
                            mPlayPauseButton.setEnabled(true);
                            mListView.setEnabled(true);
                            // Returning here skips the end-of-track check for this tick.
                            return;
                        }
                    }

                    if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                        // 当前播放结束，开始读取下一个状态
                        if (mCurrentPostion == mMusicPlayDataList.size() - 1) {
                            // More entries are requested only at the last loaded entry while fewer
                            // than files plus music are loaded. For example, 20 loaded out of 15
                            // files and 10 music sends a request with mMusicLoadedSum.
                            if (mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
                                }
                            }
                        }

                        isPlayEnd = true;
                    }
                }


            }


        }
    }


    private long currentTime = 0L;
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;
    private int mMusicCount;
    private int mFileCount;
    private int mMusicLoadedSum;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent stateChangEvent) {
        isPlaying = stateChangEvent.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTY_B04", isPlaying);
        // While a fast-forward or rewind is unconfirmed, the field reports playing. The stored
        // preference still holds the event's value.
        if (!isSure) {
            isPlaying = true;
        }
        if (!isSureForBack) {
            isPlaying = true;
        }
        // This local shadows the field. updateStateChanged gets the event's own state, not the
        // value forced to true above.
        boolean isPlaying = stateChangEvent.isPlaying();

        updateStateChanged(isPlaying);
    }

    // 共用的音源  这是条目列表改变的时候
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private boolean posForswitch = false;
    private boolean postoLove = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent changedEvent) {
        // While switching into favourites mode, this entry is dropped and total_time keeps its old
        // value. posForswitch is cleared below, so only one event is skipped.
        if (posForswitch && iSmyLove && !postoLove) {
            mCurrentMusicEntry = null;
        } else {
            mCurrentMusicEntry = changedEvent.getEntry();
            // update total duration
            total_time = mCurrentMusicEntry.duration;
            refreshUIWidget(changedEvent.getEntry());
        }
        posForswitch = false;
    }

}
