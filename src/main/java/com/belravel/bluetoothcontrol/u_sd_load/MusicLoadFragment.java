/*
 * Browses the folders and songs on a connected playback unit's storage and drives its playback and
 * volume, sending commands through a media manager and getting replies back as EventBus events on
 * the main thread. A listing is fetched in pages of at most three entries: a count event starts
 * the first request, each page event appends entries and asks for the rest, and a finished listing
 * is cached under its folder path. The browsed folder is held twice, as a slash-joined display
 * string (currentContents) and as a list of raw per-level name bytes (mCurrentBytePath), and every
 * navigation step updates both together. A main-thread handler shows a failure screen if loading
 * stalls for a minute and returns to the playing song's folder after six idle minutes. Volume and
 * mute commands take different forms depending on letters found in the stored "versionName"
 * preference.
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

import com.tapadoo.alerter.Alerter;
import com.solnebex.common.view.utils.AppGlobals;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicLoadFragment extends Fragment {

    private static final String TAG = "MusicLoadFragment";
    /**
     * Bundle key under which newInstance stores the source type and onCreate reads it back.
     */
    private static final String PARAMS_SOURCE = "params_source";
    /**
     * Passed to the list adapter, and compared with 2 in getMusicPlayDataEvent to decide whether
     * loaded songs are checked against the favourites.
     */
    private int sourceType;
    /**
     * Folder of the playing song as a slash-joined string without the "/Storage" prefix; "" means
     * the root. It is set from every CurrentPathDataEvent.
     */
    private String currentPlayMusicPath;
    /**
     * The playing song's folder split into one byte list per level. It is replaced only when the
     * device reports a non-empty path, so it can keep an older value after the song moves to the
     * root.
     */
    private List<List<Byte>> currentPlayMusicBytePath;
    /**
     * 60 000 ms: how long loadingRunnable waits after the latest request before it declares the
     * listing failed.
     */
    private static final int DELAY_TIME = 60 * 1000;
    /**
     * 360 000 ms (six minutes) of no list interaction before backToPlayMusicPath returns the view
     * to the playing folder.
     */
    private static final int BACK_DELAY_TIME = 60 * 1000 * 6;
    private boolean isPlayState;
    private BrowserActivity mActivity;
    private RecyclerView mRecyclerView;
    private MusicListAdapter mAdapter;
    private ImageButton mPreviousButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton;
    private SeekBar mSeekBar;
    private TextView mCurrentText;
    private TextView mDurationText;
    private TextView mMusicNameText;
    private ProgressDialog mProgressDialog;
    private TextView mArtistNameText;
    private String currentPlayMusicName;
    private TextView mPathTextView;
    /**
     * Folder and song counts last reported for the browsed folder. The paging logic subtracts the
     * number of loaded entries from them to decide what to request next.
     */
    private int currentFileCount;
    private int currentMusicCount;
    /**
     * Slash-joined path of the folder being browsed, e.g. "" at the root, "A" one level down and
     * "A/B" two levels down.
     */
    private String currentContents;
    /**
     * Set when a fresh listing request starts, so that the next page event replaces datas with a
     * new list instead of appending to the previous folder's entries.
     */
    private boolean isFirstLoading;
    private MediaServiceManager mediaManager;
    /**
     * Entries of the folder on screen. It stays null until the first listing arrives, which is why
     * the highlight code checks it before calling getSelectItemPosition.
     */
    private List<MusicPlayData> datas;
    /**
     * True only while the rewind or fast-forward button is held down. onCurrentTimeChangEvent
     * reads these flags to end the seek at the start or end of the track.
     */
    private boolean isBack;
    private boolean isForward;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private EmptyView mEmptyView;
    private boolean isMute;
    private LoveMusic_TY_Bis mLoveMusic_ty_bis;
    /**
     * Favourites snapshot read once in onCreate and used to mark loaded songs as collected.
     */
    List<MusicPlayData> listOfLove;
    private ImageView mIv_rotato;
    private ObjectAnimator animator;
    /**
     * Play time saved from the rotation animator when it stops, so the next start resumes from the
     * same angle.
     */
    private long currentTime;
    private IndicatorSeekBar mVolumeSeekBar;
    /**
     * Volume level shown and sent by the buttons, kept between 0 and 80 by them. It starts from
     * the "musicVolumeValue" preference, which defaults to 31.
     */
    private int musicVolume;
    private Toast mToast;
    /**
     * Duration from the latest track info. Fast-forward compares the reported play time with it to
     * detect the end of the track.
     */
    private int total_time;
    /**
     * Makes onResume start the initial dialog and current-music request only once per fragment
     * instance.
     */
    private boolean fragmentInit;
    private int mMode;
    /**
     * True until the first CurrentPathDataEvent. That first event chooses the starting folder;
     * later ones only update the playing path. It also gates onScanningCompleteEvent.
     */
    private boolean isInitLoading = true;


    public static MusicLoadFragment newInstance(int sourceType) {
        // Factory that stores the source type in the arguments bundle, where onCreate reads it
        // back.
        MusicLoadFragment fragment = new MusicLoadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAMS_SOURCE, sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sourceType = getArguments().getInt(PARAMS_SOURCE);
        }
        // The host must be a BrowserActivity; the cast supplies the media manager and the input
        // mode used later.
        mActivity = (BrowserActivity) getActivity();
        mLoveMusic_ty_bis = LoveMusic_TY_Bis.getInstance(getContext().getApplicationContext());
        // Registered here and unregistered in onDestroy, so all @Subscribe methods below receive
        // events for the whole fragment lifetime.
        EventBus.getDefault().register(this);

        listOfLove = mLoveMusic_ty_bis.getAllMusic();
        mediaManager = mActivity.getMediaManager();
        // One Toast is created and reused by showToast, so a new message replaces the text of the
        // current one.
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        // currentFileStringList starts with the storage label string, and onGetCurrentPathListener
        // can add the initial path after it.
        currentFileStringList.add(getResources().getString(R.string.storage_tv));

    }

    /**
     * Shown before the browsed path in the path bar, and used as the listing-cache key for the
     * root because the root's currentContents is "".
     */
    private static final String ROOT_PATH = "/Storage";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_load, container, false);
        mRecyclerView = rootView.findViewById(R.id.music_list);
        mPathTextView = rootView.findViewById(R.id.tv_path);
        TextView backText = rootView.findViewById(R.id.tv_back);
        mEmptyView = rootView.findViewById(R.id.empty_view);

        mAdapter = new MusicListAdapter(sourceType);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Retry from the empty or failed screen: if the browsed folder or the playing song name is
        // still unknown, it starts again by asking the device for the current music; otherwise it
        // re-enters the browsed folder.
        mEmptyView.setOnIconClickListener(() -> {
            Log.i(TAG, "mEmptyView: ");
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(currentContents) || TextUtils.isEmpty(currentPlayMusicName)) {
                getCurrentPlayMusic();
            } else {
                enterFile(mCurrentBytePath);
            }

        });
        mAdapter.setMusicOrFileClickListener(new MusicListAdapter.OnMusicOrFileClickListener() {
            @Override
            public void onMusicItemClick(MusicPlayData musicData, int position) {
                // Any tap on a row restarts the six-minute timer that returns the view to the
                // playing folder.
                mHandler.removeCallbacks(backToPlayMusicPath);
                mHandler.postDelayed(backToPlayMusicPath, BACK_DELAY_TIME);
                // 3: 文件夹
                if (musicData.getType() == 3) {
                    // A folder row (type 3): its raw name bytes become a new path level, and the
                    // display path gains "/" only from the second level on. From root "" tapping A
                    // gives "A"; tapping B then gives "A/B".
                    List<Byte> nameB = musicData.getNameB();
                    for (int i = 0; i < nameB.size(); i++) {
                        Log.i(TAG, Integer.toHexString((nameB.get(i)) & 0xFF));
                    }
                    mCurrentBytePath.add(musicData.getNameB());
                    Log.i(TAG, "musicData.getName() = " + musicData.getName());
                    if (mCurrentBytePath.size() > 1) { //根目录下第二层拼接不添加/ 第三层以上形式/100GEMcy
                        currentContents += "/";
                    }
                    currentContents += musicData.getName();
                    setPathTextContent(currentContents);
                    enterFile(mCurrentBytePath);
                } else if (musicData.getType() == 4) {
                    // 4: 歌曲文件
                    if (currentPlayMusicPath.equals(currentContents) && currentPlayMusicName.equals(datas.get(position).getName())) {
                        // A song row (type 4). Tapping the song that is already playing, in the
                        // folder it plays from, sends pause; any other song is played through
                        // playMusic(MusicPlayData).
                        if (mediaManager != null) {
                            mediaManager.pauseM();
                        }
                    } else {
                        playMusic(musicData);
                        mAdapter.setPlayState(isPlayState);
                    }
                }
            }

            @Override
            public void onCollectClick(MusicPlayData data, int pisition, boolean isCollect) {
                synchronized (this) {
                    if (isCollect != true) {
                        List<MusicPlayData> listaAddMusicDatas = mLoveMusic_ty_bis.getAllMusic();
                        obtainSongPath(pisition);
                        for (int i = 0; i < listaAddMusicDatas.size(); i++) {
                            if (Arrays.equals(datas.get(pisition).getNamePath(), listaAddMusicDatas.get(i).getNamePath())) {  //判断是否已经添加了收藏歌曲库
                                mLoveMusic_ty_bis.deleteMusic(listaAddMusicDatas.get(i)); //删除收藏
                                break;
                            }
                        }
                    } else {
                        addMyLove(pisition);

                    }
                }
            }
        });

        // Scrolling counts as activity and pushes the return-to-playing-folder timer back another
        // six minutes.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mHandler.removeCallbacks(backToPlayMusicPath);
                mHandler.postDelayed(backToPlayMusicPath, BACK_DELAY_TIME);
            }
        });
        // Goes up one level. An empty byte path means the root, so only a toast is shown. "A/B"
        // becomes "A" and drops its last byte level, while "A" has no slash, so both path forms
        // reset and the root is requested.
        backText.setOnClickListener((v) -> {
            // 判断为根目录不可点击
            // currentContents 为根目录时的值是 ""   /Storage/100GEMcay ->"100GEMcay" /Storage/100GEMdac/learn -> "100GEMdac/learn"
            if (mCurrentBytePath.size() <= 0) {
                showToast(getResources().getString(R.string.isRootFile));
                return;
            }
            mHandler.removeCallbacks(backToPlayMusicPath);
            mHandler.postDelayed(backToPlayMusicPath, BACK_DELAY_TIME);

            int lastSeperate = currentContents.lastIndexOf("/");
            if (lastSeperate == -1) {
                mCurrentBytePath.clear();
                currentContents = "";
                Log.i(TAG, "进入根目录: ");
                enterRoot();
            } else {
                currentContents = currentContents.substring(0, lastSeperate);

                // The last byte level is removed together with the last string segment, which
                // keeps the two path forms at the same depth.
                mCurrentBytePath.remove(mCurrentBytePath.size() - 1);
                enterFile(mCurrentBytePath);
            }
            setPathTextContent(currentContents);
        });


        mPlayPauseButton = rootView.findViewById(R.id.musicPlayPauseButton);
        mPreviousButton = rootView.findViewById(R.id.musicPreviousButton);
        mNextButton = rootView.findViewById(R.id.musicNextButton);
        mBackButton = rootView.findViewById(R.id.musicBackButton);
        mForwardButton = rootView.findViewById(R.id.musicForwardButton);
        mSeekBar = rootView.findViewById(R.id.musicSeekBar);
        // The progress bar only displays the play time; the user cannot drag it.
        mSeekBar.setEnabled(false);
        mCurrentText = rootView.findViewById(R.id.musicCurrentText);
        mDurationText = rootView.findViewById(R.id.musicDurationText);
        mMusicNameText = rootView.findViewById(R.id.musicNameText);
        mArtistNameText = rootView.findViewById(R.id.artistNameText);
        mIv_rotato = rootView.findViewById(R.id.iv_rotato);

        ImageView reduceVolume = rootView.findViewById(R.id.reduce_volume);
        ImageView plusVolume = rootView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = rootView.findViewById(R.id.volume_slide);
        volume_text_show_tv = rootView.findViewById(R.id.volume_show_tv);
        volume_mute_tv = rootView.findViewById(R.id.volume_image);
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 31);

        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        reduceVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On "L" builds a non-zero "micVolume_state" preference blocks volume changes and
                // shows a message instead.
                String versionName = SharedPreferencesUtil.getString(mActivity.mContext, "versionName", "");
                if (versionName.contains("L") && SharedPreferencesUtil.getint(mActivity.mContext, "micVolume_state", 0) != 0) {
                    Toast.makeText(mActivity.mContext, "Please close mic sw", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Decrements and clamps at 0, then sends the value, updates the slider and label,
                // persists it and broadcasts a MusicVolumeEvent, in that order.
                musicVolume--;
                if (musicVolume <= 0) {
                    musicVolume = 0;
                }
                sendVolumeToMCU(musicVolume);

                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));

                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);//存储值

                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
                String versionName1 = SharedPreferencesUtil.getString(mActivity.mContext, "versionName", "");
                // On builds whose version name lacks "J", changing the volume also clears mute.
                if (!versionName1.contains("J") && isMute) {
                    cancelMute();
                }
            }
        });
        plusVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String versionName1 = SharedPreferencesUtil.getString(mActivity.mContext, "versionName", "");
                if (versionName1.contains("L") && SharedPreferencesUtil.getint(mActivity.mContext, "micVolume_state", 0) != 0) {
                    Toast.makeText(mActivity.mContext, "Please close mic sw", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clamps at 80. J builds clamp again to the device's maximum: with a maximum of
                // 60, a press at 60 stays at 60 and shows the limit toast.
                musicVolume++;
                if (musicVolume >= 80) {
                    musicVolume = 80;
                }
                int maxVolume;
                if (SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("J")) {
                    maxVolume = BtDataForAt2300.getmInstance().getVolumeSelect().getMaxVolume();
                    if (musicVolume > maxVolume) {
                        musicVolume = maxVolume;
                        Toast.makeText(getContext(), "已达最大音量限制", Toast.LENGTH_SHORT).show();
                    }
                }


                sendVolumeToMCU(musicVolume);

                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));

                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);//存储值

                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
                // Unlike the minus button, this clears mute on every build.
                if (isMute) {
                    cancelMute();
                }
            }
        });
        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s, boolean b) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                String Suffix = SharedPreferencesUtil.getString(mActivity.mContext, "versionName", "");
                if (Suffix.contains("L") && SharedPreferencesUtil.getint(mActivity.mContext, "micVolume_state", 0) != 0) {
                    return;
                }
                // While dragging, a value is sent at most once per 200 ms since exitTime.
                // musicVolume and the preference change only on release. Moves at 0, 100 and 250
                // ms after a send send only at 250.
                if (fromUserTouch && System.currentTimeMillis() - exitTime > 200) {
                    int getProgress = seekBar.getProgress();
                    if (SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("J")) {
                        int maxVolume = BtDataForAt2300.getmInstance().getVolumeSelect().getMaxVolume();
                        if (getProgress > maxVolume) {
                            getProgress = maxVolume;
                        }
                    }
                    sendVolumeToMCU(getProgress);

                    exitTime = System.currentTimeMillis();
                    if (isMute) {
                        cancelMute();
                    }

                }

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumb) {


            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                String Suffix = SharedPreferencesUtil.getString(mActivity.mContext, "versionName", "");
                if (Suffix.contains("L") && SharedPreferencesUtil.getint(mActivity.mContext, "micVolume_state", 0) != 0) {
                    Toast.makeText(mActivity, "Please close mic sw", Toast.LENGTH_SHORT).show();
                    return;
                }
                int getProgress = mVolumeSeekBar.getProgress();
                int maxVolume;
                if (SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("J")) {
                    maxVolume = BtDataForAt2300.getmInstance().getVolumeSelect().getMaxVolume();
                    if (getProgress > maxVolume) {
                        mVolumeSeekBar.setProgress(maxVolume);
                        getProgress = maxVolume;
                        Toast.makeText(getContext(), "已达最大音量限制", Toast.LENGTH_SHORT).show();
                    }
                }
                sendVolumeToMCU(getProgress);
                musicVolume = getProgress;
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);//存储值

                MusicVolumeEvent musicVolumeEvent1 = new MusicVolumeEvent();
                musicVolumeEvent1.setMusicVolume(getProgress);
                EventBus.getDefault().post(musicVolumeEvent1);

            }
        });
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        // Restores the mute icon and flag from the "ismute_ty" preference, where 1 means muted.
        int ismute = SharedPreferencesUtil.getint(mActivity, "ismute_ty", 0);
        if (ismute == 1) {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        } else {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // C, G and J builds send mute as 0x08/2 with one byte, 0 for muted and 1 for sound
                // on, as the main screens. H1 and H2 builds ignore the button. All other builds send
                // command 96 with 1 or 0.
                if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("J")) {
                    // Flips isMute and the icon first, then posts the MuteEvent and sends the
                    // one-byte value described above.
                    byte[] mutes = new byte[1];
                    if (!isMute) {
                        mutes[0] = 0;
                        volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                        isMute = true;
                    } else {
                        mutes[0] = 1;
                        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                        isMute = false;
                    }

                    postMuteEvent(isMute);
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 2, mutes);
                } else {
                    if (SharedPreferencesUtil.getString(AppGlobals.getInstance().getApplication(), "versionName", "").contains("H1") || SharedPreferencesUtil.getString(AppGlobals.getInstance().getApplication(), "versionName", "").contains("H2")) {
                        return;
                    }
                    // Command 96 with 1 mutes and with 0 unmutes; here the command is sent before
                    // the icon and flag change.
                    if (!isMute) {
                        MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0x01);
                        volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                        isMute = true;
                        postMuteEvent(isMute);
                    } else {
                        MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0x00);
                        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                        isMute = false;
                        postMuteEvent(isMute);
                    }

                }


            }
        });

        // Press-and-hold rewind. ACTION_DOWN starts it only while playing and disables the other
        // controls; UP or CANCEL sends the cancel only if a rewind started. Returning true
        // consumes the gesture so the release event also comes here.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlayState) {
                            showToast(getResources().getString(R.string.replay));
                        } else if (mediaManager != null) {
                            mediaManager.sendBack();
                            mBackButton.setBackgroundResource(R.mipmap.back_focused);
                            mPlayPauseButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mForwardButton.setEnabled(false);
                            mRecyclerView.setEnabled(false);
                            showToast(getResources().getString(R.string.back));
                            isBack = true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mediaManager != null && isBack) {
                            mediaManager.sendCancel();
                            mBackButton.setBackgroundResource(R.mipmap.back);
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
                return true;
            }
        });
        // Press-and-hold fast-forward, the mirror of the rewind handler, using isForward and
        // sendForward.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlayState) {
                            showToast(getResources().getString(R.string.replay));
                        } else if (mediaManager != null) {
                            mediaManager.sendForward();
                            mForwardButton.setBackgroundResource(R.mipmap.forward_focused);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mPlayPauseButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mRecyclerView.setEnabled(false);
                            showToast(getResources().getString(R.string.forward));
                            isForward = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mediaManager != null && isForward) {
                            mediaManager.sendCancel();
                            mForwardButton.setBackgroundResource(R.mipmap.forward);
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
        // Builds whose version name contains "I" hide every volume control. INVISIBLE keeps their
        // layout space.
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("I")) {
            volume_mute_tv.setVisibility(View.INVISIBLE);
            mVolumeSeekBar.setVisibility(View.INVISIBLE);
            plusVolume.setVisibility(View.INVISIBLE);
            reduceVolume.setVisibility(View.INVISIBLE);
            volume_text_show_tv.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    private void sendVolumeToMCU(int musicVolume) {
        // C and G builds are checked before J, so a version name holding both C and J takes the
        // doubling branch.
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G")) {
            // C and G builds send twice the level. The byte cast keeps the low 8 bits, so 40 goes
            // out as 80 and 80 goes out as 160, which reads as -96 in a signed byte.
            byte volume = (byte) (musicVolume * 2);
            byte[] volume2 = new byte[1];
            volume2[0] = volume;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x00, volume2);
        } else if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("J")) {
            byte volume = (byte) (musicVolume);
            byte[] volume2 = new byte[1];
            volume2[0] = volume;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 0x00, volume2);
        } else {
            // Other builds pass the level together with 80, the same upper bound the buttons clamp
            // to.
            MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
        }
    }

    private static final int DELAY_INIT = 1000;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume shows the scanning dialog and asks for the current music one second
        // later; later resumes do neither.
        if (!fragmentInit) {
            openDialog();
            mHandler.postDelayed(() -> getCurrentPlayMusic(), DELAY_INIT);
            fragmentInit = true;
        }
    }

    public void setPathTextContent(String content) {
        // "" shows "/Storage"; "A/B" shows "/Storage/A/B".
        if (TextUtils.isEmpty(content)) {
            mPathTextView.setText(ROOT_PATH);
        } else {
            mPathTextView.setText(ROOT_PATH + "/" + content);
        }
    }

    private void getCurrentPlayMusic() {

        // Input modes 0, -1 and 5 are not sent. Any other mode is sent first, and 500 ms later the
        // current music is requested and the one-minute loading timeout starts. Both happen only
        // when a media manager exists.
        mMode = mActivity.getmMode();
        if (mMode != 0
                && mMode != -1
                && mMode != 5) {

            MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
        }
        mHandler.postDelayed(() -> {
            if (mediaManager != null) {
                mediaManager.getCurrentMusic();
                mHandler.postDelayed(loadingRunnable, DELAY_TIME);
            }
        }, 500);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCurrentPlayMusicInfoEvent(CurrentMusicInfoEvent event) {
        // Track info reply: the name feeds getSelectItemPosition, the duration feeds the
        // fast-forward end check, and the highlight is refreshed only if a listing is already
        // loaded.
        MCUMusicData.MusicEntry musicData = event.getEntry();
        Log.i(TAG, "getCurrentPlayMusicInfoEvent: " + event.getEntry().name);
        currentPlayMusicName = event.getEntry().name;
        // 设置当前播放歌曲相关信息
        refreshUIWidget(musicData);
        total_time = musicData.duration;
        // 如果列表加载出来则 设置
        if (datas != null) {
            mAdapter.setSelected(getSelectItemPosition());
        }
    }

    /**
     * 刷新UI
     *
     * @param musicData
     */
    private void refreshUIWidget(MCUMusicData.MusicEntry musicData) {
        // Resets the shown position to "00:00" and sets the bar's maximum to the duration, in the
        // same units that CurrentTimeDataEvent reports.
        mMusicNameText.setText(musicData.name);
        mArtistNameText.setText(musicData.artist);
        mDurationText.setText(Utils.showMusicTime(musicData.duration));
        mCurrentText.setText("00:00");
        mSeekBar.setMax(musicData.duration);

        Log.e(TAG, "onMaxTime: " + musicData.duration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent event) {
        // Besides updating the progress, this ends a held seek at the track boundary: forward that
        // reaches exactly total_time skips to the next track, and rewind that reaches exactly 0
        // goes to the previous one. Each re-enables the controls and clears its flag.
        mSeekBar.setProgress(event.getCurrentTime());
        mCurrentText.setText(Utils.showMusicTime(event.getCurrentTime()));
        if (isBack || isForward) {
            // 快进到结尾切下一首，快退到开头切上一首
            if (event.getCurrentTime() == total_time) {
                if (isForward) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mRecyclerView.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    if (mediaManager != null) {
                        mediaManager.nextM();
                    }
                    isForward = false;
                }
            } else if (event.getCurrentTime() == 0 && isBack) {
                mBackButton.setBackgroundResource(R.mipmap.back);
                mPreviousButton.setEnabled(true);
                mPlayPauseButton.setEnabled(true);
                mNextButton.setEnabled(true);
                mForwardButton.setEnabled(true);
                mRecyclerView.setEnabled(true);
                if (mediaManager != null) {
                    mediaManager.previousM();
                }
                isBack = false;
            }
        }
    }


    /**
     * 重新进入播放歌曲目录，不再是根目录
     */
    private Runnable backToPlayMusicPath = new Runnable() {
        // Runs six minutes after the last list activity and then reschedules itself. An empty
        // playing path while browsing elsewhere goes back to the root. A non-empty playing path
        // that differs from the browsed one restores both path forms from the playing song's
        // folder. If the paths already match, only the reschedule happens.
        @Override
        public void run() {
            if (TextUtils.isEmpty(currentPlayMusicPath) && TextUtils.isEmpty(currentContents) ||
                    (!TextUtils.isEmpty(currentPlayMusicPath) && !TextUtils.isEmpty(currentContents)
                            && currentPlayMusicPath.equals(currentContents))) {
                Log.i(TAG, "backToPlayMusicPath: return");
            }
            // 若播放路径为空则 进入根目录
            if (TextUtils.isEmpty(currentPlayMusicPath) && !TextUtils.isEmpty(currentContents)) {
                Log.i(TAG, "backToPlayMusicPath: enterRoot");
                mCurrentBytePath.clear();
                currentContents = "";
                setPathTextContent(currentContents);
                enterRoot();
            } else if ((!TextUtils.isEmpty(currentPlayMusicPath) && (TextUtils.isEmpty(currentContents)))
                    || (!TextUtils.isEmpty(currentPlayMusicPath) && (!TextUtils.isEmpty(currentContents))
                    && !currentPlayMusicPath.equals(currentContents))) {
                Log.i(TAG, "backToPlayMusicPath: enterFile" + currentPlayMusicName);
                currentContents = currentPlayMusicPath;
                mCurrentBytePath.clear();
                // The byte levels are copied into mCurrentBytePath's own outer list, so later back
                // or folder taps do not change currentPlayMusicBytePath.
                mCurrentBytePath.addAll(currentPlayMusicBytePath);
                setPathTextContent(currentContents);
                enterFile(currentPlayMusicBytePath);
            }
            mHandler.postDelayed(this, BACK_DELAY_TIME);
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent event) {
        // The playing path is always updated. On the first event only, the browsed folder also
        // jumps to it: the root when empty, otherwise that folder with its byte levels.
        currentPlayMusicPath = event.getPath();
        Log.i(TAG, "完整路径: " + event.getPath());
        if (isInitLoading) {
            isInitLoading = false;
            if (TextUtils.isEmpty(event.getPath())) {
                Log.i(TAG, "onGetCurrentPathListener: 根目录" + event.getPath());
                currentContents = event.getPath();
                enterRoot();
            } else {

                // Splits the reported bytes at the 0x88 0x66 separators. The result is cached
                // under the path string the first time that path is seen.
                List<List<Byte>> currentBytePath = saveCurrentBytePath(event.getPathB());

                if (mBytePathCache.get(event.getPath()) == null) {
                    mBytePathCache.put(event.getPath(), currentBytePath);
                }
                // Parsed a second time so that the playing path gets an outer list separate from
                // the one cached and copied into mCurrentBytePath.
                currentPlayMusicBytePath = saveCurrentBytePath(event.getPathB());
                currentContents = event.getPath();
                currentFileStringList.add(event.getPath());
                mCurrentBytePath.clear();
                mCurrentBytePath.addAll(currentBytePath);
                Log.i(TAG, "进入子目录: ");
                enterFile(mCurrentBytePath);
            }
            // 刷新Path展示
            setPathTextContent(currentContents);
        } else {

            // After the first event only the byte path is refreshed, and only for a non-empty
            // path; the highlight is then recomputed against the loaded list.
            if (!TextUtils.isEmpty(event.getPath())) {
                currentPlayMusicBytePath = saveCurrentBytePath(event.getPathB());

            }

            // 如果列表加载出来了，就查找位置设置，节省了后续的请求列表
            if (datas != null) {
                mAdapter.setSelected(getSelectItemPosition());
            }

        }
    }


    /**
     * Byte-level paths keyed by their slash-joined string, filled from the first path report.
     */
    private Map<String, List<List<Byte>>> mBytePathCache = new HashMap<>();
    /**
     * 当前浏览目录的字节路径
     */
    private List<List<Byte>> mCurrentBytePath = new ArrayList<>();


    /**
     * Display-path strings: the storage label first, then the initial playing path if one was
     * reported.
     */
    private List<String> currentFileStringList = new ArrayList<>();

    /**
     * 获取当前路径下的列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFileAndMusicCount(FileAndMusicCountEvent event) {
        // Counts arrive after each folder entry. A cached listing is shown after 500 ms and the
        // load timeout stops. Otherwise the first page is requested, folders before songs and at
        // most three: 5 folders and 7 songs request (1,3); 0 folders and 2 songs request (2,2);
        // none at all shows the empty view.
        int fileCount = event.getFileCount();
        int musicCount = event.getMusicCount();

        currentFileCount = fileCount;
        currentMusicCount = musicCount;
        openDialog();

        Log.i(TAG, "currentContents: " + currentContents + "  fileCount = " + currentFileCount + "   musicCount = " + currentMusicCount);

        List<MusicPlayData> maps;
        // The cache key mirrors loadSuccess: ROOT_PATH at the root, the slash-joined path
        // elsewhere.
        if (TextUtils.isEmpty(currentContents)) {
            // 根目录使用 Key="/Storage"
            Log.i(TAG, "getFileAndMusicCount: ROOT_PATH");
            maps = musicListCache.get(ROOT_PATH);
        } else {
            Log.i(TAG, "getFileAndMusicCount: " + currentContents);
            maps = musicListCache.get(currentContents);
        }
        Log.i(TAG, "进入目录后返回的结果: " + (maps == null));
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        if (maps != null) {
            datas = maps;
            mHandler.postDelayed(() -> {
                closeDialog();
                mAdapter.setData(datas);
                // 选中数据或者滚到顶部
                smoothScrollerToPos();
                // 到这重新开始计时
                mHandler.removeCallbacks(backToPlayMusicPath);
                mHandler.postDelayed(backToPlayMusicPath, BACK_DELAY_TIME);

            }, 500);
            // 停止count指令的倒计时
            mHandler.removeCallbacks(loadingRunnable);
        } else {

            // Marks a fresh load so the first page replaces datas, and restarts the one-minute
            // timeout before sending the request.
            isFirstLoading = true;
            mHandler.removeCallbacks(loadingRunnable);
            mHandler.postDelayed(loadingRunnable, DELAY_TIME);
            if (fileCount >= 3) {
                sendRequestDevice((byte) 1, (byte) 3);
            } else if (fileCount > 0) {
                sendRequestDevice((byte) 1, (byte) fileCount);

            } else if (musicCount >= 3) {
                sendRequestDevice((byte) 2, (byte) 3);
            } else if (musicCount > 0) {
                Log.i(TAG, "进入加载没有文件夹的列表");
                sendRequestDevice((byte) 2, (byte) musicCount);
            } else {
                closeDialog();
                mRecyclerView.setVisibility(View.INVISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(loadingRunnable);
                mEmptyView.setContent(getResources().getString(R.string.no_file));
            }
        }


    }

    private Runnable loadingRunnable = () -> {
        // Fires when no page or count has reset the timer for a minute. With nothing loaded it
        // shows "no file" if both counts are zero, otherwise the failure message with its retry
        // icon. A partly loaded list also counts as a failure, and the counts are zeroed.
        closeDialog();
        if (datas == null || datas.size() == 0) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            if (currentFileCount == 0 && currentMusicCount == 0) {
                mEmptyView.setContent(getResources().getString(R.string.no_file));
                mEmptyView.mLoadFail.setVisibility(View.GONE);
            } else {
                mEmptyView.mLoadFail.setVisibility(View.VISIBLE);
                mEmptyView.setContent(getResources().getString(R.string.download_fail));
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            // 防止列表加载不全，但是加载没有失败的时候，
            mEmptyView.mLoadFail.setVisibility(View.VISIBLE);
            mEmptyView.setContent(getResources().getString(R.string.download_fail));
            currentFileCount = 0;
            currentMusicCount = 0;
        }

    };

    private void smoothScrollerToPos() {
        // 滚动到指定位置或者滚动到顶部
        int selected = 0;
        // With no list the highlight goes to row 0. When the playing item is not in this folder,
        // getSelectItemPosition gives -1: the adapter gets -1 and the list scrolls to the top.
        if (datas != null) {
            selected = getSelectItemPosition();
        }
        mAdapter.setSelected(selected);
        int targetPosition = 0;
        if (selected != -1) {
            targetPosition = selected;
        }
        mRecyclerView.smoothScrollToPosition(targetPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMusicPlayDataEvent(MusicPlayDataEvent event) {
        // Each page restarts the one-minute timeout. Folder pages are type 3 and song pages type
        // 4, so folders are fetched first and then songs.
        mHandler.removeCallbacks(loadingRunnable);
        mHandler.postDelayed(loadingRunnable, DELAY_TIME);
        // 如果是一页加载不完的情况下，需要进行标记是第一次加载还是第二次加载
        if (isFirstLoading) {
            datas = new ArrayList<>();
            isFirstLoading = false;
        }
        synchronized (this) {
            List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();

            // For source type 2, a loaded song is marked collected when a favourite has the same
            // name and either the same packed byte path or the same stored folder string as the
            // folder being browsed.
            if (event.getType() == 4) {

                Log.i(TAG, "sourceType == TypeSD " + (sourceType == 2));
                if (sourceType == 2) {
                    Log.i(TAG, "收藏歌曲数: " + listOfLove.size());
                    for (MusicPlayData mplayInfo : musicPlayDatas) {
                        for (MusicPlayData lplayInfo : listOfLove) {
                            byte[] bytePath = getBytePath(mplayInfo.getNameB());
                            if (mplayInfo.getName().equals(lplayInfo.getName())) {  //比对音乐名
                                Log.i(TAG, "歌曲名相同: ");
                                Log.i(TAG, "有收藏歌曲: " + mplayInfo.getName());
                                if (!Arrays.equals(bytePath, lplayInfo.getNamePath()) &&
                                        !currentContents.equals(lplayInfo.getNamePathStr())) {
                                    continue;
                                }
                                mplayInfo.setCollect(1);  //标记为已收藏
                                Log.i(TAG, "有收藏歌曲: " + mplayInfo.getName());
                            }
                        }
                    }
                }
            }
            // Remaining counts include what was just added. With 5 folders and 7 songs, pages
            // arrive at 3, 5, 8, 11 and 12 entries: request (3,2), then (4,3), (4,3), (4,1), and
            // at 12 loadSuccess is called.
            datas.addAll(musicPlayDatas);

            // 剩余未加载的数量
            int fileRemain = currentFileCount - datas.size();
            int totalRemain = currentMusicCount + currentFileCount - datas.size();
            if (event.getType() == 3) {
                if (fileRemain >= 3) {
                    sendRequestDevice((byte) 3, (byte) 3);

                } else if (fileRemain > 0) {  //文件夹没取完的 继续取
                    sendRequestDevice((byte) 3, (byte) fileRemain);
                } else {
                    if (totalRemain >= 3) {  //文件夹取完了 取歌曲
                        sendRequestDevice((byte) 4, (byte) 3);

                    } else if (totalRemain > 0) { // 取出不够3个的歌曲部分
                        sendRequestDevice((byte) 4, (byte) totalRemain);
                    } else {
                        loadSuccess(datas);
                    }
                }

            } else {
                if (totalRemain >= 3) {
                    Log.i(TAG, "第二次加载: ");
                    sendRequestDevice((byte) 4, (byte) 3);
                } else if (totalRemain > 0) {
                    Log.i(TAG, "第二次加载: ");
                    sendRequestDevice((byte) 4, (byte) totalRemain);
                } else {
                    loadSuccess(datas);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent event) {
        // Acts only before the first path report. It refetches the media manager if needed,
        // resends the input mode, asks for the current music after 200 ms and clears the
        // "haveDataforTY" preference.
        Log.i(TAG, "musicLoadFragment中: 监控线程扫描结束");
        if (!isInitLoading) {
            return;
        }
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        if (event.isSucess()) {
            mMode = mActivity.getmMode();

            if (mMode != 0
                    && mMode != -1
                    && mMode != 5) {

                MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
            }
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentPlayMusic();
                    }
                }, 200);
            }
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);
        }
    }

    /**
     * 修改播放状态及旋转动画
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayStateEvent(CurrentStateEvent event) {
        // Drives the row play state and the disc rotation. The same CurrentStateEvent also reaches
        // onMusicUIChangedListenerEvent, which updates the button and the preference.
        Log.i(TAG, "是否正在播放： " + event.isPlaying());
        isPlayState = event.isPlaying();
        mAdapter.setPlayState(isPlayState);
        if (isPlayState) {
            startRotatoAnimation();
        } else {
            stopRotatoAnimation();
        }
    }

    /**
     * 各目录已加载列表的缓存
     */
    private Map<String, List<MusicPlayData>> musicListCache = new HashMap<>();

    /**
     * Shows the finished list and caches it under ROOT_PATH or the browsed path. Nothing here
     * removes cache entries, so a folder shown again is served by getFileAndMusicCount without new
     * requests. It also restarts the idle timer and stops the load timeout.
     */
    private void loadSuccess(List<MusicPlayData> maps) {
        // 加载完成
        closeDialog();
        mAdapter.setData(maps);
        // 选中数据或者滚到顶部
        smoothScrollerToPos();
        if (TextUtils.isEmpty(currentContents)) {
            // 根目录使用 Key="/Storage"
            musicListCache.put(ROOT_PATH, maps);

        } else {
            musicListCache.put(currentContents, maps);
        }

        // 到这重新开始计时
        mHandler.removeCallbacks(backToPlayMusicPath);
        mHandler.postDelayed(backToPlayMusicPath, BACK_DELAY_TIME);
        mHandler.removeCallbacks(loadingRunnable);

    }

    /**
     * Bound to the main looper, so the posted runnables can touch views. Field initializers give
     * it a value before onCreate, so every callback above can use it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed before their fields are cleared, then the fragment is
        // unregistered if it is still registered.
        mHandler.removeCallbacks(backToPlayMusicPath);
        mHandler.removeCallbacks(loadingRunnable);
        backToPlayMusicPath = null;
        loadingRunnable = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Counts Back presses while the progress dialog is up; the third press closes the dialog.
     */
    private int isPoint = 0;

    private void openDialog() {
        // The dialog is created once and then only re-shown. It ignores outside touches and the
        // normal Back cancel, and its key listener returns true so all keys are consumed.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources()
                    .getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false); //确定点击外部和返回键无效
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 按返回键操作，第三次按下才关闭dialog
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        // A repeat count of 0 counts only the first event of a held key, so
                        // holding Back counts as one press.
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            closeDialog();
                        }
                    }
                    return true;
                }
            });
        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }


    public void closeDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    public void showToast(String content) {
        mToast.setText(content);
        mToast.show();
    }

    /**
     * countPack 发送获取信息请求
     *
     * @param type
     * @param i
     */
    private void sendRequestDevice(byte type, byte i) {
        // When there is no media manager the request is dropped without notice, as in enterRoot
        // below.
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, type, i);
        }
    }

    /**
     * countPack 发送获取信息请求
     *
     * @param type
     * @param dynamic
     */

    private void sendRequestDevice(byte type, byte[] dynamic) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, type, dynamic);
        }
    }

    /**
     * countPack 进入根目录
     */
    private void enterRoot() {
        if (mediaManager != null) {
            ModuleComm.enterRoot(mediaManager);
        }
    }

    private List<Byte> mergeList(List<List<Byte>> currentPlayMusicBytePath) {

        // Joins the levels with a 0x88 0x66 separator between them and none after the last:
        // [[A],[B,C]] becomes A 88 66 B C. An empty list gives an empty result.
        List<Byte> pathParams = new ArrayList<>();
        int size = currentPlayMusicBytePath.size();
        for (int i = 0; i < size; i++) {
            // 路径添加
            List<Byte> bytePart = currentPlayMusicBytePath.get(i);
            pathParams.addAll(bytePart);
            // 各层之间添加分隔符 0x88 0x66
            if (size > 0 && i < size - 1) {
                pathParams.add((byte) 0x88);
                pathParams.add((byte) 0x66);
            }

        }
        return pathParams;
    }

    /**
     * countPack 集合转成字节数组，集合必须是有序的
     *
     * @param currentPlayMusicBytePath
     */
    private void enterFile(List<List<Byte>> currentPlayMusicBytePath) {
        // 清除选中的数据
        mAdapter.setSelected(-1);
        // Clears the highlight and scrolls to the top before sending CMD_ENTER with the joined
        // path. The device answers with the counts that getFileAndMusicCount handles.
        mRecyclerView.smoothScrollToPosition(0);
        List<Byte> pathParams = mergeList(currentPlayMusicBytePath);
        pack(pathParams, CMD_ENTER);
    }

    private void enterCacheFile() {
        List<Byte> pathParams = mergeList(mCurrentBytePath);
        pack(pathParams, CMD_ENTER_CACHE);
    }


    /**
     * 拼接为给MUC的数据格式
     *
     * @param data
     * @param cmd
     */
    private void pack(List<Byte> data, byte cmd) {
        // Frame layout: 0x2F, the data bytes, then two zero bytes, so size is data length plus 3;
        // two data bytes give five. A frame over 247 bytes is not sent, and an alert is shown when
        // the fragment is attached.
        int size = data.size() + 3;
        byte[] dest = new byte[size];

        for (int i = 0; i < size; i++) {
            // 第一个字节
            if (i == 0) {
                dest[i] = 0x2F;
            } else if (i < size - 2) {
                dest[i] = (data.get(i - 1));
            } else {
                // 最后两个都是零
                dest[i] = 0;
            }
        }
        // 长度不能超过247
        if (size <= 247) {
            sendRequestDevice(cmd, dest);
        } else {

            // 异常提醒
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }

    }


    /**
     * 进入目录
     */
    private static final byte CMD_ENTER = 0x00;
    /**
     * 返回原播放歌的路径
     */
    private static final byte CMD_ENTER_CACHE = 0x16;


    /**
     * 按分隔符 0x88 0x66 把路径拆分成各层的字节集合
     *
     * @return
     */
    private List<List<Byte>> saveCurrentBytePath(List<Byte> pathB) {
        // Each level starts two bytes after a 0x88 0x66 separator and ends at the next separator
        // or at the end. For 88 66 A 88 66 B C this gives [[A],[B,C]]. Bytes before the first
        // separator are dropped, and input with no separator gives an empty list.
        List<List<Byte>> currentBytePath = new ArrayList<>();

        for (int i = 0; i < pathB.size(); i++) {
            Log.i(TAG, "pathB：" + Integer.toHexString(pathB.get(i) & 0xFF));
        }

        List<Integer> indexs = new ArrayList<>();


        // Stops one short of the end so that the pair check at i + 1 stays in range.
        for (int i = 0; i < pathB.size() - 1; i++) {
            if (0x88 == Utils.getInt(pathB.get(i)) && 0x66 == Utils.getInt(pathB.get(i + 1))) {
                indexs.add(i);
            }
        }
        int s = pathB.size();
        for (int i = 0; i < indexs.size(); i++) {
            int startP = indexs.get(i) + 2;
            int endP = i == (indexs.size() - 1) ? s : indexs.get(i + 1);
            Log.i(TAG, "startP = " + startP + "    endP = " + endP);
            // subList returns views backed by pathB, so each level shares its storage with the
            // event's list.
            currentBytePath.add(pathB.subList(startP, endP));
        }

        return currentBytePath;
    }


    /**
     * 播放音乐，点击列表的文件（文件夹和文件）
     *
     * @param musicData 播放的文件（文件夹和文件）
     */

    private void playMusic(MusicPlayData musicData) {

        // Browsed folder, separator, then song name. The separator is added even at the root,
        // where the path then starts with 88 66. A path over 256 bytes returns without sending;
        // pack's 247-byte frame limit still applies after that.
        List<Byte> currentB = mergeList(mCurrentBytePath);
        currentB.add((byte) 0x88);
        currentB.add((byte) 0x66);
        List<Byte> entry = musicData.getNameB();
        currentB.addAll(entry);
        if (currentB.size() > 256) {
            return;
        }

        // H builds send command 95 with 0 first, then send the play frame (command 0x08) 50 ms
        // later.
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
            MCUComm.sendToAt(mediaManager, (byte) 95, (byte) 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pack(currentB, ((byte) 0x08));
                }
            }, 50);

        } else {
            pack(currentB, ((byte) 0x08));
        }
    }


    /**
     * 获取当前高亮的位置
     *
     * @return
     */
    private int getSelectItemPosition() {
        // In the playing folder the playing song is matched by name. Elsewhere the method finds
        // the child folder leading toward it: root with playing "A/B" gives "A"; browsing "A" with
        // playing "A/B/C" gives "B"; browsing "A" with playing "AB/C" returns -1. Callers make
        // sure datas is not null.
        if ((TextUtils.isEmpty(currentPlayMusicPath) && TextUtils.isEmpty(currentContents)) ||
                (currentPlayMusicPath.equals(currentContents))) {
            // 对比名字相同
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getName().equals(currentPlayMusicName)) {
                    return i;
                }
            }


        } else {

            // 找出播放路径在当前目录下的那一层文件夹名
            String subStr = "";
            if (TextUtils.isEmpty(currentContents)) {
                int subMax = currentPlayMusicPath.indexOf("/");
                if (subMax != -1) {
                    subStr = currentPlayMusicPath.substring(0, subMax);
                } else {
                    subStr = currentPlayMusicPath;
                }
                Log.i(TAG, "subStr:+++ " + subStr);
            } else if (currentPlayMusicPath.startsWith(currentContents)) {
                Log.i(TAG, "currentPlayMusic: " + currentPlayMusicPath + "    currentContents: " + currentContents);
                subStr = currentPlayMusicPath.substring(currentContents.length());
                if (subStr.startsWith("/")) {
                    subStr = subStr.substring(1);
                } else {
                    return -1;
                }

                int subMax = subStr.indexOf("/");
                if (subMax != -1) {
                    subStr = subStr.substring(0, subMax);
                }
            }

            Log.i(TAG, "subStr: " + subStr);
            for (int i = 0; i < datas.size(); i++) {
                // 对比名字相同
                if (datas.get(i).getName().equals(subStr)) {
                    return i;
                }

            }
        }
        return -1;
    }

    /**
     * 修改播放暂停UI
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent event) {
        // Stores the play state under "isPlayingStateOfTY_B03" and swaps the play/pause button
        // image.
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
     * Declared before mOnClickListener so that the initializer passing it to OnClickEvent sees
     * 1000 rather than 0.
     */
    private long delayTime = 1000;

    /**
     * 点击播放、上一首、下一首
     */
    private View.OnClickListener mOnClickListener = new OnClickEvent(delayTime) {
        @Override
        public void singleClick(View view) {
            // Play/pause toggles on isPlayState. On H builds play is preceded by command 95 and
            // sent 20 ms later.
            switch (view.getId()) {
                case R.id.musicPlayPauseButton:
                    if (isPlayState) {
                        if (mediaManager != null) {
                            mediaManager.pauseM();
                        }
                    } else {
                        if (mediaManager != null) {
                            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                                MCUComm.sendToAt(mediaManager, (byte) 95, (byte) 0);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaManager.playM();
                                    }
                                }, 20);
                            } else {
                                mediaManager.playM();
                            }
                        }
                    }
                    break;
                case R.id.musicNextButton:
                    nextOrPrevious(true);
                    break;
                case R.id.musicPreviousButton:
                    nextOrPrevious(false);
                    break;
                default:
            }
        }

    };

    /**
     * 上一首或下一首
     *
     * @param isNext
     */
    private void nextOrPrevious(boolean isNext) {
        // On H builds command 95 with 0 goes first and the skip is sent 50 ms later; other builds
        // skip at once.
        if (mediaManager != null) {
            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
                MCUComm.sendToAt(mediaManager, (byte) 95, (byte) 0);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNext) {
                            mediaManager.nextM();
                        } else {
                            mediaManager.previousM();
                        }
                    }
                }, 50);
            } else {
                if (isNext) {
                    mediaManager.nextM();
                } else {
                    mediaManager.previousM();
                }
            }
        }
    }

    private void playMusic(int position) {
        // Plays a row from the playing song's folder rather than the browsed one. The separator is
        // added only when that folder is not the root, and pack's 247-byte limit is the only size
        // check.
        List<Byte> currentB = new ArrayList<>();
        if (currentPlayMusicBytePath.size() > 0) {
            currentB.addAll(mergeList(currentPlayMusicBytePath));
            currentB.add((byte) 0x88);
            currentB.add((byte) 0x66);
        }
        List<Byte> entry = datas.get(position).getNameB();
        currentB.addAll(entry);

        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("H")) {
            MCUComm.sendToAt(mediaManager, (byte) 95, (byte) 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pack(currentB, ((byte) 0x08));
                }
            }, 50);

        } else {
            pack(currentB, ((byte) 0x08));
        }

    }

    //设置手动静音取消
    private void cancelMute() {
        // C, G and J builds send 0x08/2 with 1 (sound on); all other builds send 96 with value 0.
        isMute = false;
        // Clears the flag before sending and updates the icon afterwards. The MuteEvent is posted
        // on every build.
        String versionName = SharedPreferencesUtil.getString(mActivity, "versionName", "");
        if (versionName.contains("C") || versionName.contains("G") || versionName.contains("J")) {
            MCUComm.sendDataToAt2300(mediaManager, (byte) 0x08, 2, new byte[]{1});
        } else {
            MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
        }
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        postMuteEvent(isMute);
    }

    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv;

    // 返回拼接的字符串
    private String getVolumeText(int volumeControl) {
        // Label text such as "Volume:31" for a level of 31.
        StringBuffer volumeControlText = new StringBuffer();

        volumeControlText.append("Volume:");
        volumeControlText.append(volumeControl);

        return volumeControlText.toString();
    }

    public void postMuteEvent(boolean isMute) {
        // Lets other screens follow mute changes made here.
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }

    /**
     * 收到静音状态，更新静音图标
     *
     * @param currentVolumeEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent currentVolumeEvent) {

        // Follows a mute state reported from elsewhere; only the flag and icon change, and no
        // command is sent.
        this.isMute = currentVolumeEvent.isMuted();
        if (this.isMute) {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);

        } else {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        }


    }


    /**
     * 加入我的收藏
     */
    private void addMyLove(int position) {
        // Builds the row's full byte path from the browsed folder, with no separator at the root,
        // and hands it to packtoLove to store as a favourite.
        List<Byte> currentB = new ArrayList<>();
        if (mCurrentBytePath.size() > 0) {
            currentB.addAll(mergeList(mCurrentBytePath));
            currentB.add((byte) 0x88);
            currentB.add((byte) 0x66);
        }
        List<Byte> entry = datas.get(position).getNameB();
        currentB.addAll(entry);
        packtoLove(currentB, position);
    }

    private void packtoLove(List<Byte> data, int position) {
        // Same frame as pack. Instead of sending it, the frame and the browsed folder string are
        // stored on the row, and the row is saved as a favourite. Over 247 bytes nothing is saved
        // and the alert is shown.
        int size = data.size() + 3;
        byte[] dest = new byte[size];

        for (int i = 0; i < size; i++) {
            // 第一个字节
            if (i == 0) {
                dest[i] = 0x2F;
            } else if (i < size - 2) {
                dest[i] = (data.get(i - 1));
            } else {
                // 最后两个都是零
                dest[i] = 0;
            }

        }
        // 长度不能超过247
        if (size <= 247) {
            datas.get(position).setNamePath(dest);
            datas.get(position).setNamePathStr(currentContents);
            mLoveMusic_ty_bis.addMusicToLove(datas.get(position));
        } else {

            // 异常提醒
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }

    }

    private void deletetoLove(List<Byte> data, int position) {
        // Builds the same frame and writes it into the row's namePath so onCollectClick can match
        // it against saved favourites. It also shows the removal alert; the saved entry is deleted
        // by the caller.
        int size = data.size() + 3;
        byte[] dest = new byte[size];

        for (int i = 0; i < size; i++) {
            // 第一个字节
            if (i == 0) {
                dest[i] = 0x2F;
            } else if (i < size - 2) {
                dest[i] = (data.get(i - 1));
            } else {
                // 最后两个都是零
                dest[i] = 0;
            }

        }
        // 长度不能超过247
        if (size <= 247) {
            datas.get(position).setNamePath(dest);
            if (mActivity != null && isAdded()) {

                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.cancelLove))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(500)
                        .setIcon(R.mipmap.acd)
                        .show();
            }
        }
    }

    /**
     * 取得当前点中的歌曲的物理地址
     */
    private void obtainSongPath(int position) {

        // Builds the row's path like addMyLove, but passes it to deletetoLove for the removal
        // match.
        List<Byte> currentB = new ArrayList<>();
        if (mCurrentBytePath.size() > 0) {
            currentB.addAll(mergeList(mCurrentBytePath));
            currentB.add((byte) 0x88);
            currentB.add((byte) 0x66);
        }
        List<Byte> entry = datas.get(position).getNameB();
        currentB.addAll(entry);
        deletetoLove(currentB, position);
    }

    private byte[] getBytePath(List<Byte> data) {

        // Same frame format as packtoLove for any name in the browsed folder, without the size
        // limit, so Arrays.equals can compare it with a stored favourite path.
        List<Byte> currentB = new ArrayList<>();
        if (mCurrentBytePath.size() > 0) {
            currentB.addAll(mergeList(mCurrentBytePath));
            currentB.add((byte) 0x88);
            currentB.add((byte) 0x66);
        }
        currentB.addAll(data);

        int size = currentB.size() + 3;
        byte[] dest = new byte[size];

        for (int i = 0; i < size; i++) {
            // 第一个字节
            if (i == 0) {
                dest[i] = 0x2F;
            } else if (i < size - 2) {
                dest[i] = (currentB.get(i - 1));
            } else {
                // 最后两个都是零
                dest[i] = 0;
            }

        }
        return dest;


    }

    private void startRotatoAnimation() {
        // A new endless animator turns the disc once every 10 000 ms at constant speed. Setting
        // the play time after start resumes the saved angle: 2 500 ms starts at 90 degrees.
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(mIv_rotato, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(-1);// 设置动画重复的的次数
        animator.setInterpolator(new LinearInterpolator());
        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();
        animator.setCurrentPlayTime(currentTime);
    }

    private void stopRotatoAnimation() {
        // Saves the play time only if the animator had started, then cancels it and leaves an
        // unstarted replacement.
        if (animator != null) {
            if (animator.isStarted()) {
                currentTime = animator.getCurrentPlayTime();
            }
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(mIv_rotato, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(-1);// 设置动画重复的的次数
        animator.setInterpolator(new LinearInterpolator());//设置时间插补器
        animator.cancel();


    }

    /**
     * Time of the last volume sent during a drag, used for the 200 ms throttle.
     */
    private long exitTime = 0;

    /**
     * 关于AT2300获取到当前的音量值
     *
     * @param currentVolumeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent currentVolumeEvent) {
        // A volume report from the device becomes the shown and persisted level. C and G builds
        // also record it in BtDataForAt2300.
        int currentVomlue = currentVolumeEvent.getCurrentVomlue();

        volume_text_show_tv.setText(getVolumeText(musicVolume));
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);//存储值
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume = currentVomlue;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("C") || SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("G")) {
            BtDataForAt2300.getmInstance().setVolume(musicVolume);
        }
        // Any volume report from the device also clears mute, which sends the build's un-mute command.
        cancelMute();

    }

    /**
     * 获取到收到的音量值，然后设置到音量UI界面
     *
     * @param homeVolumeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent homeVolumeEvent) {
        // Updates the slider, label and the shared BtDataForAt2300 value without sending or
        // persisting. The icon is set to sound-on while isMute stays unchanged.
        int volume = homeVolumeEvent.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        BtDataForAt2300.getmInstance().setVolume(musicVolume);
    }


    //收到是否切换到音乐源的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sourceTypeChangeEventListener(SourceTypeChangeEvent sourceTypeChangeEvent) {

        // After a successful source switch the mute flag and icon are copied from BtDataForAt2300.
        if (sourceTypeChangeEvent.isSucess()) {
            isMute = BtDataForAt2300.getmInstance().isMute();
            if (!isMute) {

                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            } else {
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);

            }
        }
    }


    @Override
    public void onPause() {
        // Closes the progress dialog when the fragment pauses. onResume reopens it only on the
        // first resume.
        super.onPause();
        closeDialog();
    }
}
