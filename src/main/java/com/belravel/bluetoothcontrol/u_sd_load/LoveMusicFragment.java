/*
 * Shows the favourites list kept by LoveMusic_TY_Bis and controls playback of its entries on the
 * connected device, with the volume slider, mute button and press-and-hold seek buttons beside it.
 * Picking an entry sends its name path through ModuleComm with operation type 8. Play, pause and
 * seeking go through MediaServiceManager, and volume and mute go through MCUComm. The device
 * reports back through EventBus events handled on the main thread: track info sets the duration,
 * time updates move the seek bar and advance to the next track near the end, play-state events
 * drive the spinning artwork and the play icon, and volume and mute events keep the controls in
 * step. mCurrentMusicPosition is the index into datas shared by list taps, next and previous,
 * deletion and the missing-song handler, and -1 means no track has been chosen yet. Letters in the
 * stored "versionName" string pick which byte format each volume, mute or play command uses.
 */
package com.belravel.bluetoothcontrol.u_sd_load;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.OnClickEvent;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoveMusicFragment extends Fragment {
    private static final String TAG = "LoveMusicFragment";

    /**
     * Prefix that setPathTextContent puts before any folder name.
     */
    private static final String ROOT_PATH = "/Storage";
    private RecyclerView mRecyclerView;
    private LoveListAdapter mAdapter;
    private TextView mPathTextView;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private TextView mCurrentText;
    private TextView mDurationText;
    private TextView mMusicNameText;
    private TextView mArtistNameText;
    private SeekBar mSeekBar;
    private Toast mToast;
    private ProgressDialog mProgressDialog;
    private EmptyView mEmptyView;
    private static final String PARAMS_SOURCE = "params_source";
    /**
     * Read from the arguments in onCreate, and newInstance always stores 3 there.
     */
    private int sourceType;
    private int mMode;
    /**
     * Stays null until the first onResume loads it from the database. The same list is handed to
     * the adapter and is changed in place by removals, so each removal is followed by
     * mAdapter.setData.
     */
    private List<MusicPlayData> datas;
    private ImageView mIv_rotato;  //播放旋转
    /**
     * Duration of the current track from CurrentMusicInfoEvent, compared with the reported play
     * time to detect the end of the track.
     */
    private int total_time;
    /**
     * Time of the last volume send while the slider is dragged, used for the 200 ms throttle in
     * onProgressChanged.
     */
    private long exitTime = 0;
    private BrowserActivity mActivity;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    /**
     * True only while the back button is held and a rewind was actually started. It suppresses
     * auto-advance and tells the release handler to send a cancel.
     */
    private boolean isBack;   //滑动
    /**
     * True only while the forward button is held and fast-forward was actually started, with the
     * same role as isBack.
     */
    private boolean isForward;  //滑动
    /**
     * Last play state reported by CurrentStateEvent. It decides whether the play button pauses or
     * plays and whether the seek buttons act.
     */
    private boolean isPlayState;  //是否在播放
    /**
     * Bound to the main looper, so the delayed play and skip runnables run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaServiceManager mediaManager;
    private LoveMusic_TY_Bis mLoveMusic_ty_bis;      //本地添加的数据库
    private int isPoint = 0;   // 点击返回键次数
    /**
     * Index into datas of the selected track, or -1 before anything is played. play() treats -1 as
     * "start from the first entry".
     */
    private int mCurrentMusicPosition = -1;   //当前播放的曲目index
    //上次动画播放的进度
    private long currentTime;
    private ObjectAnimator animator;

    private IndicatorSeekBar mVolumeSeekBar;
    private long delayTime = 500;
    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv;
    /**
     * Volume step, kept between 0 and 80 by the buttons and persisted under "musicVolumeValue".
     */
    private int musicVolume;
    /**
     * Local mute flag that decides whether the mute button mutes or unmutes. The device, the saved
     * state and other screens can all overwrite it through events.
     */
    private boolean isMute;


    /**
     * Builds the fragment with 3 stored under PARAMS_SOURCE, which onCreate then reads into
     * sourceType.
     */
    public static LoveMusicFragment newInstance(int source) {

        LoveMusicFragment fragment = new LoveMusicFragment();
        Bundle args = new Bundle();
        args.putInt(PARAMS_SOURCE, 3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sourceType = getArguments().getInt(PARAMS_SOURCE);
        }
        // The singleton is given the application context, so it does not hold on to the activity.
        mLoveMusic_ty_bis = LoveMusic_TY_Bis.getInstance(getContext().getApplicationContext());
        // Registration happens here and is removed in onDestroy, so the subscribers below stay
        // active for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        mActivity = (BrowserActivity) getActivity();
        mediaManager = mActivity.getMediaManager();
        // A single Toast is reused by showToast, so a new message replaces the text on screen
        // instead of queuing a new toast.
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love_music_load,
                container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.music_list);
        mPathTextView = (TextView) view.findViewById(R.id.tv_path);
        mEmptyView = (EmptyView) view.findViewById(R.id.empty_view);
        mAdapter = new LoveListAdapter();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new LoveListAdapter.onClickOrLongClickListener() {
                                 @Override
                                 public void onItemClick(MusicPlayData data, int position) {
                                     // Tapping the row that is already current calls pauseM
                                     // instead of restarting it, and any other row starts that
                                     // entry.
                                     if (mCurrentMusicPosition == position) {
                                         if (mediaManager != null) {
                                             mediaManager.pauseM();
                                         }
                                     } else {
                                         playMusicOfLove(position);
                                     }
                                 }

                                 @Override
                                 public void onLongItemClick(MusicPlayData data, int position) {
                                     // A long press only opens a confirmation dialog, and nothing
                                     // is removed until the user confirms.
                                     deleteSong(position);
                                 }
                             }

        );


        mPlayPauseButton = (ImageButton) view.findViewById(R.id.musicPlayPauseButton);
        mPreviousButton = (ImageButton) view.findViewById(R.id.musicPreviousButton);
        mNextButton = (ImageButton) view.findViewById(R.id.musicNextButton);
        mBackButton = (ImageButton) view.findViewById(R.id.musicBackButton);
        mForwardButton = (ImageButton) view.findViewById(R.id.musicForwardButton);
        mSeekBar = (SeekBar) view.findViewById(R.id.musicSeekBar);
        // The seek bar only shows progress, and seeking is done by holding the back and forward
        // buttons.
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) view.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) view.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) view.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) view.findViewById(R.id.artistNameText);
        mIv_rotato = (ImageView) view.findViewById(R.id.iv_rotato);
        ImageView reduce = (ImageView) view.findViewById(R.id.reduce_volume);
        ImageView plus = (ImageView) view.findViewById(R.id.plus_volume);
        mVolumeSeekBar = (IndicatorSeekBar) view.findViewById(R.id.volume_slide);
        volume_text_show_tv = (TextView) view.findViewById(R.id.volume_show_tv);
        volume_mute_tv = (ImageView) view.findViewById(R.id.volume_image);
        // Falls back to 31 when no volume has been saved yet.
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 31);
        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the volume by one step with a floor at 0. It then sends the value to the
                // device, updates the slider and label, saves it, and posts a MusicVolumeEvent so
                // other screens follow.
                musicVolume--;
                if (musicVolume <= 0) {
                    musicVolume = 0;
                }

                sendVolumeToMCU(musicVolume);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent event = new MusicVolumeEvent();
                event.setMusicVolume(musicVolume);
                EventBus.getDefault().post(event);
                // Here unmuting is skipped for version names containing "J", while the plus button
                // below unmutes for every version.
                if (!SharedPreferencesUtil.getString(mActivity.mContext, "versionName", "").contains("J") && isMute) {
                    cancelMute();
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicVolume++;
                // The cap of 80 matches the maximum passed to sendMusicVolume in sendVolumeToMCU.
                if (musicVolume >= 80) {
                    musicVolume = 80;
                }
                sendVolumeToMCU(musicVolume);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent event = new MusicVolumeEvent();
                event.setMusicVolume(musicVolume);
                EventBus.getDefault().post(event);
                if (isMute) {
                    cancelMute();
                }
            }
        });

        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onProgressChanged(final IndicatorSeekBar seekBar, final int thumbPosition, float thumbPositionOffset, boolean fromUserTouch) {
                // Throttles sends while dragging to one every 200 ms. With exitTime starting at 0,
                // drag events at 0, 100 and 250 ms send at 0 and 250 ms only. The value sent on
                // release covers the skipped steps.
                if (fromUserTouch && (System.currentTimeMillis() - exitTime > 200)) {
                    sendVolumeToMCU(seekBar.getProgress());
                    exitTime = System.currentTimeMillis();
                    if (isMute) {
                        cancelMute();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The final position is always sent on release, then saved and broadcast. Unlike
                // sendVolumeToMCU, a "J" version name takes the sendMusicVolume branch here.
                int value = mVolumeSeekBar.getProgress();
                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G")) {
                    // The C/G protocol takes twice the slider value, so 40 is sent as 80.
                    byte[] value2300 = new byte[]{(byte) (seekBar.getProgress() * 2)};
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 0, value2300);
                } else {
                    MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                }
                musicVolume = value;
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                MusicVolumeEvent event = new MusicVolumeEvent();
                event.setMusicVolume(value);
                EventBus.getDefault().post(event);
            }
        });
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        // Restores the mute icon and flag from the saved "ismute_ty" value, where 1 means muted.
        if (SharedPreferencesUtil.getint(mActivity, "ismute_ty", 0) == 1) {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        } else {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "C", "G" and "J" toggle mute with a one-byte payload through sendDataToAt2300, 0
                // for muted and 1 for sound on, as the main screens. Other version names use sendToAt
                // with 96 and 1 or 0.
                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("J")) {
                    byte[] mute = new byte[1];
                    if (!isMute) {
                        mute[0] = 0;
                        volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                        isMute = true;
                    } else {
                        mute[0] = 1;
                        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                        isMute = false;
                    }
                    // The MuteEvent is posted with the new state before the device command is
                    // sent.
                    postMuteEvent(isMute);
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 2, mute);
                } else {
                    if (!isMute) {
                        MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 1);
                        volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                        isMute = true;
                        postMuteEvent(true);
                    } else {
                        MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
                        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                        isMute = false;
                        postMuteEvent(false);
                    }
                }
            }
        });
        // Holding back rewinds only while a track is playing. The other transport controls and the
        // list are disabled until release. When nothing is playing, a hint is shown instead.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isPlayState) {
                            if (mediaManager != null) {
                                mediaManager.sendBack();
                                v.setBackgroundResource(R.mipmap.back_focused);
                                mPlayPauseButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mNextButton.setEnabled(false);
                                mForwardButton.setEnabled(false);
                                mRecyclerView.setEnabled(false);
                                showToast(getResources().getString(R.string.back));
                                isBack = true;
                            }
                        } else {
                            showToast(getResources().getString(R.string.replay));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A cancel is sent only if ACTION_DOWN actually started a rewind, so
                        // pressing while stopped sends nothing on release.
                        if (mediaManager != null && isBack) {
                            mediaManager.sendCancel();
                            v.setBackgroundResource(R.mipmap.back);
                            mPreviousButton.setEnabled(true);
                            mPlayPauseButton.setEnabled(true);
                            mNextButton.setEnabled(true);
                            mForwardButton.setEnabled(true);
                            mRecyclerView.setEnabled(true);
                            showToast(getResources().getString(R.string.stopback));
                            isBack = false;
                        }

                        break;


                }
                // Returning true consumes ACTION_DOWN, which is what lets the later ACTION_UP or
                // ACTION_CANCEL reach this listener.
                return true;
            }
        });
        // Mirrors the back button with sendForward. Release or cancel sends sendCancel and
        // re-enables the controls.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isPlayState) {
                            if (mediaManager != null) {
                                mediaManager.sendForward();
                                v.setBackgroundResource(R.mipmap.forward_focused);
                                mNextButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mBackButton.setEnabled(false);
                                mRecyclerView.setEnabled(false);
                                showToast(getResources().getString(R.string.forward));
                                isForward = true;
                            }
                        } else {
                            showToast(getResources().getString(R.string.replay));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mediaManager != null && isForward) {
                            mediaManager.sendCancel();
                            v.setBackgroundResource(R.mipmap.forward);
                            mNextButton.setEnabled(true);
                            mPreviousButton.setEnabled(true);
                            mBackButton.setEnabled(true);
                            mRecyclerView.setEnabled(true);
                            mPlayPauseButton.setEnabled(true);
                            showToast(getResources().getString(R.string.stopForward));
                            isForward = false;
                        }
                        break;
                }

                return true;
            }
        });

        //版本号含I时隐藏音量控件
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("I")) {
            volume_mute_tv.setVisibility(View.INVISIBLE);
            mVolumeSeekBar.setVisibility(View.INVISIBLE);
            plus.setVisibility(View.INVISIBLE);
            reduce.setVisibility(View.INVISIBLE);
            volume_text_show_tv.setVisibility(View.INVISIBLE);

        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads the favourites only on the first resume. Later resumes keep the in-memory list,
        // the current index and any deletions already made.
        if (datas == null) {
            datas = mLoveMusic_ty_bis.getAllMusic();
            // Clears the track display before the list is shown, because nothing has been reported
            // for this list yet.
            reSetUI();
            // A null or empty result shows the empty view and disables every transport button.
            if (datas != null && datas.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mAdapter.setData(datas);
                enableButton(true);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                enableButton(false);
            }
        }
    }

    /**
     * Blanks the title and artist and shows zero for both times. Setting the seek bar max to 0
     * clears its range.
     */
    private void reSetUI() {
        mMusicNameText.setText("");
        mArtistNameText.setText("");
        mCurrentText.setText(Utils.showMusicTime(0));    //播放时间
        mDurationText.setText(Utils.showMusicTime(0));   //总时长
        mSeekBar.setMax(0);
    }


    /**
     * Covers the five transport buttons but not the list, whose enabled state is handled by the
     * seek handlers.
     */
    private void enableButton(boolean enable) {
        mPlayPauseButton.setEnabled(enable);
        mNextButton.setEnabled(enable);
        mPreviousButton.setEnabled(enable);
        mBackButton.setEnabled(enable);
        mForwardButton.setEnabled(enable);
    }

    /**
     * A null or empty path shows just ROOT_PATH. "Music" becomes "/Storage/Music".
     */
    public void setPathTextContent(String path) {
        if (TextUtils.isEmpty(path)) {
            mPathTextView.setText(ROOT_PATH);
        } else {
            path = ROOT_PATH + "/" + path;
            mPathTextView.setText(path);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCurrentPlayMusicInfoEvent(CurrentMusicInfoEvent event) {   //找到当前播放的Music
        MCUMusicData.MusicEntry currentMusic = event.getEntry();
        Log.i(TAG, "getCurrentPlayMusicInfoEvent: " + event.getEntry().name);
        refreshUIWidget(currentMusic);
        total_time = currentMusic.duration;
    }

    /**
     * The duration sets both the label and the seek bar max, so later CurrentTimeDataEvent times
     * must use the same unit.
     */
    private void refreshUIWidget(MCUMusicData.MusicEntry music) {
        mMusicNameText.setText(music.name);
        mArtistNameText.setText(music.artist);
        mDurationText.setText(Utils.showMusicTime(music.duration));
        mCurrentText.setText("00:00");   //重置播放时间
        mSeekBar.setMax(music.duration);
        Log.e(TAG, "onMaxTime: " + music.duration);
    }
    //监听播放进度并滑动到指定进度播放

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent event) {
        // Moves the seek bar and time label, then decides whether to change track. Outside a scan,
        // it advances when 1 or 2 units remain: with total_time 200, times 198 and 199 advance,
        // while 200 (difference 0) does not.
        mSeekBar.setProgress(event.getCurrentTime());
        mCurrentText.setText(Utils.showMusicTime(event.getCurrentTime()));
        // Auto-advance is skipped while scanning, so running through the end of a track with the
        // buttons is handled by the block below instead.
        if (!isBack && !isForward) {
            if ((total_time - event.getCurrentTime()) <= 2 && (total_time - event.getCurrentTime()) > 0) {
                playNextMusic();     //播放下一首
            }
        }

        // During a scan, reaching exactly total_time while forwarding restores the controls and
        // moves to the next entry. Reaching 0 while rewinding restores them and moves to the
        // previous entry.
        if (isBack || isForward) {
            if (event.getCurrentTime() == total_time) {
                if (isForward) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mRecyclerView.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    isForward = false;
                    Log.i(TAG, "currentP: " + mCurrentMusicPosition);
                    playNextMusic();
                    Log.i(TAG, "currentP: " + mCurrentMusicPosition);
                }
            } else if (event.getCurrentTime() == 0) {
                if (isBack) {
                    mBackButton.setBackgroundResource(R.mipmap.back);
                    mPreviousButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mNextButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mRecyclerView.setEnabled(true);
                    isBack = false;
                    playPrevious();          //播放上一首
                }
            }
        }
    }
    //监听播放状态播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayStateEvent(CurrentStateEvent onMusicPlayStateEvent) {
        Log.i(TAG, "是否正在播放： " + onMusicPlayStateEvent.isPlaying());
        isPlayState = onMusicPlayStateEvent.isPlaying();
        mAdapter.setPlayState(isPlayState);
        if (isPlayState) {
            startRotatoAnimation();
        } else {
            stopRotatoAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when registration did not take
        // place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

    /**
     * 判断当前歌曲是否存在
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent event) {
        //播放时候如果歌曲不存在，则从列表中删除并播放下一首
        if (event.isExist()) {
            showToast(getResources().getString(R.string.song_no_exsit));
            // The entry is read before removal, because remove shifts the later entries down.
            MusicPlayData data = datas.get(mCurrentMusicPosition);
            datas.remove(mCurrentMusicPosition);
            mAdapter.setData(datas);
            mLoveMusic_ty_bis.deleteMusic(data);
            if (datas.size() > 0) {
                if (mCurrentMusicPosition >= datas.size()) {
                    mCurrentMusicPosition = 0;
                }
                playMusicOfLove(mCurrentMusicPosition);
            } else {
                mRecyclerView.setVisibility(View.INVISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mPlayPauseButton.setEnabled(false);
                mNextButton.setEnabled(false);
                mPreviousButton.setEnabled(false);
                mBackButton.setEnabled(false);
                mForwardButton.setEnabled(false);
            }
        }
    }


    /**
     * Creates the scanning dialog once and reuses it afterwards. It cannot be cancelled by touch
     * or by the default back handling, so only closeDialog or the key listener below closes it.
     */
    private void openDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe),
                    getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Key-ups and auto-repeated key events are ignored. The dialog closes on the
                    // third separate back press.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            closeDialog();
                        }
                    }
                    // Every key is reported as handled, so no key reaches the dialog's default
                    // behaviour.
                    return true;
                }
            });
        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }


    /**
     * Safe to call before openDialog has run, and it does nothing if the dialog is already hidden.
     */
    public void closeDialog() {
        if (mProgressDialog == null) return;
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(String content) {
        mToast.setText(content);
        mToast.show();
    }


    /**
     * Drops the request when no MediaServiceManager is available.
     */
    private void sendRequestDevice(byte operationType, byte[] data) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, operationType, data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent event) {
        isPlayState = event.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTY_B03", isPlayState);
        mAdapter.setPlayState(isPlayState);
        if (isPlayState) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
        } else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
        }
    }

    /**
     * The play button toggles by isPlayState, and previous and next go through nextOrPrevious.
     * Clicks arrive through singleClick of the OnClickEvent built with 500.
     */
    private OnClickEvent mOnClickListener = new OnClickEvent(500) {
        @Override
        public void singleClick(View v) {
            switch (v.getId()) {
                case R.id.musicPlayPauseButton:
                    if (!isPlayState) {
                        if (mediaManager != null) {
                            // For "H" version names, sendToAt with 95 and 0 is sent first, and
                            // play runs 20 ms later on the main handler so it follows that
                            // command.
                            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                MCUComm.sendToAt(mediaManager, (byte) 95, (byte) 0);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        play();
                                    }
                                }, 20);
                            } else {
                                play();
                            }
                        }
                    } else {
                        if (mediaManager != null) {
                            mediaManager.pauseM();
                        }
                    }
                    break;
                case R.id.musicPreviousButton:
                    nextOrPrevious(false);
                    break;
                case R.id.musicNextButton:
                    nextOrPrevious(true);
                    break;
            }
        }
    };

    //    开始播放
    private void playMusicOfLove(int position) {
        mCurrentMusicPosition = position;
        mAdapter.setSelected(mCurrentMusicPosition);
        byte[] path = datas.get(position).getNamePath();
        sendRequestDevice((byte) 8, path);
    }

    /**
     * With no track chosen yet it starts entry 0. Otherwise it resumes through playM. Callers
     * check mediaManager for null first.
     */
    private void play() {
        if (mCurrentMusicPosition == -1) {
            //从第一首曲目开始播放
            mCurrentMusicPosition = 0;
            playMusicOfLove(mCurrentMusicPosition);
        } else {
            mediaManager.playM();
        }

    }

    /**
     * Wraps around: with 3 entries, index 2 goes to 0 and index 0 goes to 1.
     */
    private void playNextMusic() {    //播放下一首
        if (mCurrentMusicPosition < datas.size() - 1) {
            mCurrentMusicPosition++;
        } else {
            mCurrentMusicPosition = 0;
        }
        Log.i(TAG, "mCurrentMusicPosition:" + mCurrentMusicPosition);
        playMusicOfLove(mCurrentMusicPosition);
    }

    /**
     * Wraps the other way: with 3 entries, index 0 goes to 2.
     */
    private void playPrevious() {   //播放上一首
        if (mCurrentMusicPosition > 0) {
            mCurrentMusicPosition--;
        } else {
            mCurrentMusicPosition = datas.size() - 1;
        }
        playMusicOfLove(mCurrentMusicPosition);

    }

    /**
     * Does nothing without a MediaServiceManager. For "H" version names it sends sendToAt 95/0 and
     * makes the skip 50 ms later, and for other names it skips at once.
     */
    private void nextOrPrevious(final boolean next) {
        if (mediaManager != null) {
            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                MCUComm.sendToAt(mediaManager, (byte) 95, (byte) 0);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (next) {
                            playNextMusic();
                        } else {
                            playPrevious();
                        }
                    }
                }, 50);
            } else {
                if (next) {
                    playNextMusic();
                } else {
                    playPrevious();
                }
            }
        }
    }

    /**
     * Unmuting sends what the mute button sends for sound on: "C", "G" and "J" a one-byte 1
     * through sendDataToAt2300, other version names sendToAt with 96 and 0.
     */
    private void cancelMute() {
        // The flag is cleared first, so the posted MuteEvent carries false. The saved "ismute_ty"
        // value is not touched here.
        isMute = false;
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("J")) {
            MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 2, new byte[]{1});
        } else {
            MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
        }
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        postMuteEvent(isMute);
    }

    /**
     * For example, 31 gives "Volume:31".
     */
    private String getVolumeText(int volume) {
        return "Volume:" + volume;
    }

    /**
     * Broadcasts the mute state, so other screens can update their own mute icons.
     */
    public void postMuteEvent(boolean isMute) {
        MuteEvent event = new MuteEvent();
        event.setMute(isMute);
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent event) {
        isMute = event.isMuted();
        if (isMute) {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
        } else {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        }
    }

    /**
     * Opens a confirmation dialog, and confirming removes the entry at position while keeping
     * mCurrentMusicPosition pointing at the same or a nearby track. Deleting before the current
     * entry shifts the index down by one. Deleting the current entry pauses, wraps to 0 if it was
     * last, and plays the entry now at that index when more than one remains. Deleting after it
     * needs no index change.
     */
    private void deleteSong(final int position) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
        dialogBuilder
                .withTitle(getResources().getString(R.string.reminder_twe)).withTitleColor("#FFFFFF")
                .withDividerColor(getResources().getColor(R.color.gainsboro))
                .withMessage(getResources().getString(R.string.isSureDeleteSong)).withMessageColor("#FFFFFFFF")
                .withDialogColor("#00bff3")
                .withIcon(getResources().getDrawable(R.mipmap.icon_new))
                .isCancelableOnTouchOutside(true)
                .withDuration(700)
                .withEffect(Effectstype.Fall)
                .withButton1Text(getResources().getString(R.string.action_cancel))
                .withButton2Text(getResources().getString(R.string.action_submit))
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The database entry is removed first, using the entry object before the
                        // list removal shifts the indexes.
                        mLoveMusic_ty_bis.deleteMusic(datas.get(position));
                        if (mCurrentMusicPosition > position) {
                            mCurrentMusicPosition--;
                            mAdapter.setSelected(mCurrentMusicPosition);
                            datas.remove(position);
                        } else if (mCurrentMusicPosition == position) {
                            if (mediaManager != null) {
                                mediaManager.pauseM();
                            }
                            // With 4 entries and current index 3 deleted, the index becomes 0.
                            // Three entries remain, so entry 0 is played.
                            if (mCurrentMusicPosition == datas.size() - 1) {
                                mCurrentMusicPosition = 0;
                            }
                            datas.remove(position);
                            // When exactly one entry is left, nothing is started automatically
                            // after the current track is deleted.
                            if (datas.size() > 1) {
                                playMusicOfLove(mCurrentMusicPosition);
                            }

                        } else {
                            datas.remove(position);
                        }
                        mAdapter.setData(datas);
                        // An empty list clears the track display, shows the empty view and
                        // disables the transport buttons.
                        if (datas.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            reSetUI();
                            enableButton(false);
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();


    }


    /**
     * Rebuilds a linear, endlessly repeating rotation of one turn per 10 seconds and jumps to the
     * saved play time. A saved 2500 ms resumes at 90 degrees.
     */
    private void startRotatoAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
        animator = ObjectAnimator.ofFloat(mIv_rotato, "rotation", 0f, 360f);
        animator.setDuration(10 * 1000);//设置动画时间
        animator.setRepeatCount(ObjectAnimator.INFINITE);//动画无限循环
        animator.setInterpolator(new LinearInterpolator());//匀速
        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();
        animator.setCurrentPlayTime(currentTime);
    }

    /**
     * Saves the play time only if the animator had started, so a stop without a prior start keeps
     * the previous saved time. It then leaves a fresh, unstarted animator in the field.
     */
    private void stopRotatoAnimation() {
        if (animator != null) {
            if (animator.isStarted()) currentTime = animator.getCurrentPlayTime();
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(mIv_rotato, "rotation", 0f, 360f);
        animator.setDuration(10 * 1000);//设置动画时间
        animator.setRepeatCount(ObjectAnimator.INFINITE);//动画无限循环
        animator.setInterpolator(new LinearInterpolator());//匀速
        animator.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        int currentVomlue = event.getCurrentVomlue();
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume = currentVomlue;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        BtDataForAt2300.getmInstance().setVolume(musicVolume);
        cancelMute();
    }

    //来源于在Home界面点击音量增加减少按钮的音量值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent event) {
        // Only the slider, the label, musicVolume and the shared BtDataForAt2300 copy change. The
        // icon is set to unmuted, while isMute, the device and the saved value are left as they
        // are.
        int value = event.getVolume();
        mVolumeSeekBar.setProgress(value);
        musicVolume = value;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        BtDataForAt2300.getmInstance().setVolume(musicVolume);
    }

    /**
     * 切换源
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sourceTypeChangeEventListener(SourceTypeChangeEvent event) {
        // After a successful source switch, the mute flag and icon are taken from the shared
        // BtDataForAt2300 state.
        if (event.isSucess()) {
            isMute = BtDataForAt2300.getmInstance().isMute();
            if (!isMute) {
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            } else {
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        }
    }

    /**
     * Chooses the volume format by version name. "C" or "G" sends twice the value, "J" sends the
     * value as one byte, and other names use sendMusicVolume with a maximum of 80. Volume 30
     * becomes 60 for C/G and 30 for J. "C" and "G" are checked before "J", so a name containing
     * both sends the doubled value.
     */
    private void sendVolumeToMCU(int volume) {
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G")) {
            byte[] value2300 = new byte[]{(byte) (volume * 2)};
            MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 0, value2300);
        } else if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("J")) {
            byte[] value = new byte[]{(byte) (volume)};
            MCUComm.sendDataToAt2300(mediaManager, (byte) 8, 0, value);
        } else {
            MCUComm.sendMusicVolume(mediaManager, volume, 80);
        }
    }
}
