package com.belravel.bluetoothcontrol.AT_02.fragment;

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
 * Remote control music fragment for AT_02 devices.
 * Provides playback controls, music list navigation, and support for "Love" mode.
 */
public class RemoteMusicForAt02Fragment extends Fragment implements IConstants {

    // UI components
    private ImageButton mPlayPauseButton, mNextButton, mPreviousButton, mBackButton, mForwardButton;
    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;
    private LinearLayout mll_nofile;
    private TextView mCurrentText;
    private SeekBar mSeekBar;

    // Service and state
    private MediaServiceManager mediaManager;
    private BrowserActivity mActivity;

    // Music data
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    // Playback flags
    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean isStop = false;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private int mCurrentPostionForCache = -1;
    private boolean isFirstIntoLove = false;
    private boolean isPlaying;
    private boolean isPlayEnd = false;
    private boolean isOver = false;
    private boolean isHasChange = false;
    private boolean isItemClick = false;
    private int mPositionForLove = -1;
    private boolean isMotionFinish = false;
    private int mCurrentPostion = -1;
    private int total_time;
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private int mFileCount, mMusicCount, mMusicLoadedSum;
    private boolean isSucess;
    private int mMode = -1;
    private boolean iSmyLove = false;
    private boolean posForswitch = false;
    private boolean postoLove = false;
    private long currentTime = 0;
    private boolean isPrevious = false;
    private boolean isFirstSongNotExsist = false;

    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private CurrentPathDataEvent currentPathDataEvent;

    /**
     * Event listener: called when play data for love is ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEventForLove(MusicPlayDataEventForLove musicPlayDataEventForLove) {
        // Acts only when the stored "currentMode_at" is 3, the mode whose paths use the love list.
        // In any other mode a finished love-list parse is ignored and the regular list adapter
        // stays in place.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3)
            return;

        if (musicPlayDataEventForLove.isParseOver()) {
            closeDialogForSyn();
            mMusicPlayDataListForLove.clear();
            List<MusicPlayData> list = mLoveMusic_TY_Bis.getAllMusic();
            mMusicPlayDataListForLove.addAll(list);

            mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
            if (mMusicPlayDataListForLove.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mll_nofile.setVisibility(View.GONE);
                mPlayPauseButton.setEnabled(true);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();

                int count = mMusicPlayDataListForLove.size();
                for (int i = 0; i < count; i++) {
                    // If no path event has arrived yet, every pass is skipped and
                    // mCurrentPostionForCache keeps its previous value (initially -1).
                    if (currentPathDataEvent == null) continue;

                    // An empty path is matched against "/Storage" with no trailing slash.
                    // Otherwise a slash is inserted, so a path "a/b" must equal "/Storage/a/b".
                    // Both the name and the path must match before an index is taken.
                    if (currentPathDataEvent.getPath().equals("")) {
                        if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                            mCurrentPostionForCache = i;
                            break;
                        }
                    } else {
                        if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                            mCurrentPostionForCache = i;
                            break;
                        }
                    }
                }

                // Both branches select the same cached index. The playing branch also sets play
                // state 0 on the adapter.
                if (isPlaying) {
                    mMusicLvAdapterForLove.setPlayState(0);
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                } else {
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                }
            } else {
                mll_nofile.setVisibility(View.VISIBLE);
                mPlayPauseButton.setEnabled(false);
                mNextButton.setEnabled(false);
                mPreviousButton.setEnabled(false);
                mBackButton.setEnabled(false);
                mForwardButton.setEnabled(false);
            }

            // Only shows the alert while the fragment is attached, since the texts come from
            // getResources().
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.syn_end))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1500)
                        .show();
            }
        }
    }

    /**
     * Event listener: when music is stopped
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEvent(StopMusicEvent stopMusicEvent) {
        // The event flag is read as "stopped". Only a true value changes the UI; false only
        // updates isStop.
        isStop = stopMusicEvent.isPlaying();
        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }
    }

    /**
     * Event listener: when scanning is complete
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent scanningCompleteEvent) {
        // The media manager is fetched lazily from the activity on the first scan result.
        if (mediaManager == null) mediaManager = mActivity.getMediaManager();

        isSucess = scanningCompleteEvent.isSucess();
        if (isSucess) {
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {
                mMode = mActivity.getmMode();
                // Modes 0, -1 and 5 are never sent to the device; any other mode is sent as a
                // single byte.
                if (mMode != 0 && mMode != -1 && mMode != 5) {
                    MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
                }

                // Order of the delayed steps: the current music is requested after 200 ms and root
                // entry follows at 2000 ms. myRunnableOfnosdInterat is queued 5000 ms after that,
                // about 7 s after the event.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();
                    }
                }, 200);

                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterRoot();
                            SharedPreferencesUtil.putInt(mActivity, "havebackDataat", 0);
                            mHandler.postDelayed(myRunnableOfnosdInterat, 5000L);
                        }
                    }, 2000);
                }

                SharedPreferencesUtil.putInt(mActivity, "haveDataforAT", 0);
            }
        }
    }

    /**
     * Event listener: current playback time changed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent currentTimeDataEvent) {
        // isFirstIntoLove suppresses one time update and is then cleared. The delete flag shows
        // zero instead of the reported time.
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

        // The delete flag lasts for exactly one time event.
        isStopForDeleteCurrentMusicEntry = false;

        if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
            // Handle song navigation and loop logic
            if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                isMotionFinish = true;
                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    isHasChange = true;
                    // The last index wraps to 0. With 5 entries, position 4 goes to 0 and position
                    // 3 goes to 4. The size-2 branch and the final branch advance by one in the
                    // same way.
                    if (mMusicPlayDataListForLove.size() == 1) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = mCurrentPostion;
                    } else if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = mCurrentPostion;
                    } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion += 1;
                        mPositionForLove = mCurrentPostion;
                    } else {
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion += 1;
                        mPositionForLove = mCurrentPostion;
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
            } else if (total_time - currentTimeDataEvent.getCurrentTime() == 1 && total_time != 0) {
                if (!isfast_forwarding) {
                    if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = mCurrentPostion;
                    } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion += 1;
                        mPositionForLove = mCurrentPostion;
                    } else {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion += 1;
                        mPositionForLove = mCurrentPostion;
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
                total_time = 0;
            } else if (isBacking && total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                mBackButton.setBackgroundResource(R.mipmap.back);
                isSureForBack = true;
                isBacking = false;
                // Previous with wrap-around. Position 0 goes to the last index, and a single entry
                // replays index 0.
                if (mMusicPlayDataListForLove.size() > 1) {
                    if (mCurrentPostion - 1 >= 0) {
                        playMusicOfLove(mCurrentPostion - 1);
                        // Either branch leaves mCurrentPostion at one less than before, because
                        // the outer test already ensured it is at least 1.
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
        } else if (isfast_forwarding || isBacking) {
            // Handle fast-forward/backward outside love mode
            if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                // Outside mode 3, fast-forwarding to the end hands over to the device's next-track
                // command instead of indexing the love list.
                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    if (mediaManager != null) mediaManager.nextM();
                    total_time = 0;
                    isSure = true;
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                }
            } else {
                // Rewinding to time 0 outside mode 3 calls the previous-track command. The method
                // returns here, so no end-of-list handling runs for this event.
                if (isBacking && total_time - currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                    mBackButton.setBackgroundResource(R.mipmap.back);
                    isSureForBack = true;
                    isBacking = false;
                    if (mediaManager != null) mediaManager.previousM();
                    total_time = 0;
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                    return;
                }
                if (currentTimeDataEvent.getCurrentTime() == total_time && total_time != 0) {
                    if (mCurrentPostion == mMusicPlayDataList.size() - 1 &&
                            mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                        if (mediaManager != null)
                            ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
                    }
                    isPlayEnd = true;
                }
            }
        }
    }

    /**
     * Event listener: update UI on play state change
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent currentStateEvent) {
        // The raw state is persisted first. While a forward or back step is unconfirmed (isSure or
        // isSureForBack false), the local flag is forced to true. updateStateChanged still
        // receives the raw value from the event.
        isPlaying = currentStateEvent.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfAT", isPlaying);
        if (!isSure) isPlaying = true;
        if (!isSureForBack) isPlaying = true;
        updateStateChanged(currentStateEvent.isPlaying());
    }

    /**
     * Event listener: when current music entry changes
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent entry) {
        // When switching into the love list (posForswitch set, iSmyLove set, postoLove clear), the
        // incoming entry is dropped. posForswitch is one-shot and is cleared after every entry
        // event.
        if (posForswitch && iSmyLove && !postoLove) {
            mCurrentMusicEntry = null;
        } else {
            mCurrentMusicEntry = entry.getEntry();
            SharedPreferencesUtil.putInt(mActivity, "isReceveOk", 0);
            // The entry's duration feeds total_time, which the time handler compares against to
            // detect the end of a track.
            total_time = mCurrentMusicEntry.duration;
            refreshUIWidget(entry.getEntry());
        }
        posForswitch = false;
    }

    /**
     * Event listener: handle music existence check (used for love list)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent isExistEvent) {
        // In mode 3 a set flag shows the "song does not exist" text and removes the entry at
        // mPositionForLove from the stored love list. The list is then reloaded from storage.
        if (isExistEvent.isExist() && SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
            showToast(getResources().getString(R.string.song_no_exsit));
            mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));

            List<MusicPlayData> list = mLoveMusic_TY_Bis.getAllMusic();
            if (list.size() > 0) {
                mMusicPlayDataListForLove.clear();
                mMusicPlayDataListForLove.addAll(list);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();

                // When stepping backwards: if the removed song was first, move to the last index;
                // otherwise step back one. When stepping forwards, the index already points at the
                // following song because the list shifted.
                if (isFirstSongNotExsist && isPrevious) {
                    mPositionForLove = mMusicPlayDataListForLove.size() - 1;
                    isFirstSongNotExsist = false;
                } else if (isPrevious) {
                    mPositionForLove -= 1;
                }

                // If the removed entry was last, the index now equals the size and wraps to 0. For
                // example, 4 entries with index 3 removed leave 3 entries, and index 3 becomes 0.
                if (mPositionForLove != mMusicPlayDataListForLove.size()) {
                    mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                    playMusicOfLove(mPositionForLove);
                } else {
                    mPositionForLove = 0;
                    mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                    playMusicOfLove(mPositionForLove);
                }

                // The replacement is marked as an item click and the direction flag is cleared, so
                // the next removal defaults to the forward rule.
                isItemClick = true;
                isPrevious = false;
                mCurrentPostion = mPositionForLove;
            } else {
                // Handle UI reset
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
