/*
 * Ties the phone's song list and a bottom player bar to the MediaServiceManager that the hosting
 * BrowserActivity owns. Constant.MusicPlayData.myMusicList feeds both the adapter and the service.
 * Constant.MusicPlayData.CURRENT_PLAY_INDEX is written back from each MusicUpdateEvent, so a later
 * play tap starts that song. Taps and seek-bar releases go out as calls on the service, and the
 * service's EventBus events come back on the main thread. Those events set the button icon, the
 * spinning disc, the seek-bar range and a once-a-second progress poll. EventBus registration
 * happens in onCreate and ends in onDestroy.
 */
package com.belravel.bluetoothcontrol.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicInfo;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicUpdateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.VolumePopEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.constants.Constant;
import com.belravel.bluetoothcontrol.constants.MediaConstant;
import com.belravel.bluetoothcontrol.databinding.FragmentA2dpmusicBinding;
import com.belravel.bluetoothcontrol.databinding.FramentA2dpBottomBinding;
import com.belravel.bluetoothcontrol.databinding.MusicListItemBinding;
import com.belravel.bluetoothcontrol.databinding.VolumePopBinding;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.MusicUtils;
import com.belravel.bluetoothcontrol.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机音乐 (A2DP): the phone's own songs (MusicUtils, Constant.MusicPlayData.myMusicList) played
 * by the service's MusicControl, so the sound reaches the speaker over A2DP. A tap plays a song;
 * the bottom bar (frament_a2dp_bottom) has play/pause, next, previous and the seek bar. The
 * service reports playing/paused (MusicStateEvent) and each new song (MusicUpdateEvent);
 * iv_volume and VolumePopEvent open the volume pop (volume_pop) for the phone's music volume.
 */
public class A2DPMusicFragment extends Fragment implements View.OnClickListener, MediaConstant {
    /**
     * Cast from getActivity in onCreate, so this fragment only works inside a BrowserActivity; any
     * other host makes the cast throw ClassCastException.
     */
    private BrowserActivity mActivity;
    /**
     * Every playback command and the position poll go through this object, taken from the activity
     * rather than created here.
     */
    private MediaServiceManager mediaManager;
    private FragmentA2dpmusicBinding mBinding;
    /**
     * Bottom bar whose views are inflated straight into rlMuisc of the main layout; the binding is
     * kept only to reach them.
     */
    private FramentA2dpBottomBinding mBottomBinding;
    private MusicAdapter mAdapter;
    /**
     * Kept so that a second request while the pop is showing is ignored and onDestroy can dismiss
     * it.
     */
    private PopupWindow mVolumePop;
    private AudioManager mAudioManager;
    /**
     * A Handler made with no Looper argument binds to the thread that builds the fragment, so the
     * progress runnable runs there and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * True while the user drags the seek bar, so the poll leaves the bar alone and it does not
     * jump back under the finger.
     */
    private boolean isTracking = false;
    /**
     * List position of the song the service has prepared, -1 before the first one.
     */
    private int mPlayingIndex = -1;

    /**
     * While playing, the seek bar and the time follow the player once a second.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isTracking) {
                int position = mediaManager.getCurPostion();
                mBottomBinding.listMusicSeekBar.setProgress(position);
                mBottomBinding.listMusicTxtCurrTime.setText(Utils.showTime(position));
            }
            // Reschedules itself even while the user is dragging, so the poll runs until
            // doPauseResumeEvent or onDestroy removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BrowserActivity) getActivity();
        mediaManager = mActivity.getMediaManager();
        // The phone's music takes the audio focus; the service's player and media session are
        // made here.
        mediaManager.stopBackgroundMusic();
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // EventBus.register throws if the subscriber is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        mBinding = FragmentA2dpmusicBinding.inflate(inflater, container, false);
        // attachToRoot is true, which adds the bar into rlMuisc at once instead of returning it
        // separately.
        mBottomBinding = FramentA2dpBottomBinding.inflate(inflater, mBinding.rlMuisc, true);
        mAdapter = new MusicAdapter();
        mBinding.musicList.setAdapter(mAdapter);
        mBinding.musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes myMusicList directly, which holds because the adapter
                // shows that list in order; the service is then addressed by music ID, not by
                // position.
                mediaManager.playById(Constant.MusicPlayData.myMusicList.get(position).getMusicID());
            }
        });
        mBinding.ivVolume.setImageResource(R.mipmap.volume_open);
        mBinding.ivVolume.setOnClickListener(this);
        mBottomBinding.listMusicBtnPlayAndPause.setImageResource(R.mipmap.ic_music_play);
        mBottomBinding.listMusicBtnPlayAndPause.setOnClickListener(this);
        mBottomBinding.listMusicBtnPlayNext.setOnClickListener(this);
        mBottomBinding.listMusicBtnPlayPre.setOnClickListener(this);
        // Both times read zero until the first MusicUpdateEvent gives the song's position and
        // duration.
        mBottomBinding.listMusicTxtCurrTime.setText(R.string.time_zero);
        mBottomBinding.listMusicTxtTotalTime.setText(R.string.time_zero);
        mBottomBinding.listMusicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags set the text here, because the poll already writes the time next
                // to its own setProgress.
                if (fromUser) {
                    mBottomBinding.listMusicTxtCurrTime.setText(Utils.showTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing the flag before seeking lets the next poll show the new position. The
                // seek is sent once on release, not on every change during the drag.
                isTracking = false;
                mediaManager.seekTo(seekBar.getProgress());
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView so that the adapter it notifies already exists.
        loadMusicList();
    }

    /**
     * Reads the phone's songs, shows them and hands them to the service.
     */
    private void loadMusicList() {
        MusicUtils.getMusicList(mActivity);
        // The service gets the same list object the adapter reads, so list positions and service
        // indexes describe the same songs.
        mediaManager.refreshMusicList(Constant.MusicPlayData.myMusicList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_music_btn_playAndPause:
                int state = mediaManager.getPlayState();
                // A playing or paused player only toggles. Any other state starts the song at
                // CURRENT_PLAY_INDEX, and the size check skips the call when that index is out of
                // range; for example, an empty list has size 0, which is not greater than index 0,
                // so nothing plays.
                if (state == MPS_PLAYING || state == MPS_PAUSE) {
                    mediaManager.doPauseResume();
                } else if (Constant.MusicPlayData.myMusicList.size() > Constant.MusicPlayData.CURRENT_PLAY_INDEX) {
                    mediaManager.playById(Constant.MusicPlayData.myMusicList.get(Constant.MusicPlayData.CURRENT_PLAY_INDEX).getMusicID());
                }
                break;
            case R.id.list_music_btn_playNext:
                // The service picks the new song; the title, times and list marker change only
                // when its MusicUpdateEvent arrives.
                mediaManager.next();
                break;
            case R.id.list_music_btn_playPre:
                mediaManager.prev();
                break;
            case R.id.iv_volume:
                showVolumePop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the self-posting poll would keep running and call into the bottom bar after
        // the fragment is gone.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mVolumePop != null) {
            mVolumePop.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 音量弹窗: the phone's music volume, which the speaker plays at over A2DP.
     */
    private void showVolumePop() {
        // A repeated tap or VolumePopEvent while the pop is up does nothing, so at most one pop
        // exists.
        if (mVolumePop != null && mVolumePop.isShowing()) {
            return;
        }
        final VolumePopBinding popBinding = VolumePopBinding.inflate(LayoutInflater.from(mActivity));
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The slider range is the stream's own step count, so progress maps one to one onto
        // setStreamVolume; with a max of 15, progress 0 shows the closed speaker icon.
        popBinding.volume.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        popBinding.volume.setProgress(volume);
        popBinding.ivVolume.setImageResource(volume > 0 ? R.mipmap.volume_open : R.mipmap.volume_close);
        popBinding.volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Flags 0 omits FLAG_SHOW_UI, so the system volume panel stays hidden while
                    // the slider is dragged.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
                // Runs for every change, not only user drags, and keeps the pop icon and the
                // header icon in step.
                popBinding.ivVolume.setImageResource(progress > 0 ? R.mipmap.volume_open : R.mipmap.volume_close);
                mBinding.ivVolume.setImageResource(progress > 0 ? R.mipmap.volume_open : R.mipmap.volume_close);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Full width and as tall as its content; the final true makes the pop focusable.
        mVolumePop = new PopupWindow(popBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets a touch outside close the pop.
        mVolumePop.setBackgroundDrawable(new ColorDrawable());
        // Anchored to the bottom of the fragment's root view with no offset.
        mVolumePop.showAtLocation(mBinding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVolumeEvent(VolumePopEvent event) {
        // Lets other screens open the same pop; MAIN thread mode is needed because it inflates
        // views.
        showVolumePop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doPauseResumeEvent(MusicStateEvent event) {
        // Removing first keeps repeated play events from starting a second copy of the poll, which
        // would update twice a second.
        mHandler.removeCallbacks(mProgressRunnable);
        if (event.isPlaying()) {
            mBottomBinding.listMusicBtnPlayAndPause.setImageResource(R.mipmap.ic_music_pause_focused);
            mBottomBinding.ivRotato.startAnimation(MusicUtils.getRotateAnimation(mActivity));
            // post rather than postDelayed, so the bar updates at once and then every second.
            mHandler.post(mProgressRunnable);
        } else {
            mBottomBinding.listMusicBtnPlayAndPause.setImageResource(R.mipmap.ic_music_play);
            mBottomBinding.ivRotato.clearAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doPrepareMusic(MusicUpdateEvent event) {
        // Writing the shared index keeps onClick's fallback play on this song.
        Constant.MusicPlayData.CURRENT_PLAY_INDEX = event.getCurIndex();
        mPlayingIndex = event.getCurIndex();
        mBottomBinding.listMusicName.setText(event.getMusicName());
        mBottomBinding.listMusicAuthor.setText(event.getMusicArtist());
        // setMax comes before setProgress because SeekBar clamps progress to the current max,
        // which would still be the previous song's length.
        mBottomBinding.listMusicSeekBar.setMax(event.getDuration());
        mBottomBinding.listMusicSeekBar.setProgress(event.getCurPosition());
        mBottomBinding.listMusicTxtCurrTime.setText(Utils.showTime(event.getCurPosition()));
        mBottomBinding.listMusicTxtTotalTime.setText(Utils.showTime(event.getDuration()));
        // Redraws the rows so the playing marker moves to mPlayingIndex.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 歌曲列表: the song names, the playing one marked.
     */
    private class MusicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shared list each time, so the row count follows whatever loadMusicList
            // last filled in.
            return Constant.MusicPlayData.myMusicList.size();
        }

        @Override
        public Object getItem(int position) {
            return Constant.MusicPlayData.myMusicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MusicListItemBinding itemBinding;
            // A new row gets its fixed icons once and stores its binding in the tag; a recycled
            // row reads that binding back, so only the name and the marker change per position.
            if (convertView == null) {
                itemBinding = MusicListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                itemBinding.ivIcon.setImageResource(R.mipmap.icon_music);
                itemBinding.ivAnimal.setImageResource(R.mipmap.ic_music_play);
                itemBinding.getRoot().setTag(itemBinding);
            } else {
                itemBinding = (MusicListItemBinding) convertView.getTag();
            }
            MusicInfo musicInfo = Constant.MusicPlayData.myMusicList.get(position);
            itemBinding.musicName.setText(musicInfo.getMusicName());
            // INVISIBLE rather than GONE keeps the marker's space, so song names line up whether
            // or not a row is playing.
            itemBinding.ivAnimal.setVisibility(position == mPlayingIndex ? View.VISIBLE : View.INVISIBLE);
            return itemBinding.getRoot();
        }
    }
}
