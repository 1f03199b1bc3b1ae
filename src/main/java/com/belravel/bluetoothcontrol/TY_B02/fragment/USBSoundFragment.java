/*
 * Drives the speaker's USB sound mode from three buttons and shows its reported state in the
 * play/pause icon. The isPlaying flag is shared between two methods: onStateChanged sets it from
 * each EventBus state report, and onClick reads it to choose between pauseU and playU. A tap
 * therefore acts on the last state the speaker reported, not on the previous tap.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnUSoundUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.databinding.FragmentUsbsoundBinding;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * USB声卡 (PC / USB sound): the speaker plays what the computer sends over USB. Play/pause,
 * next and previous go to the USound manager; its reported state
 * (OnUSoundUIChangedListenerEvent) sets the play button.
 */
public class USBSoundFragment extends Fragment implements View.OnClickListener {
    /**
     * USound state reported while playing; any other state is paused.
     */
    private static final int STATE_PLAYING = 1;

    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private FragmentUsbsoundBinding mBinding;
    /**
     * False until a state report arrives, so the first tap sends play.
     */
    private boolean isPlaying = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BrowserActivity) getActivity();
        mediaManager = mActivity.getMediaManager();
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering twice would make EventBus throw.
            EventBus.getDefault().register(this);
        }
        mediaManager.getUSoundManager(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentUsbsoundBinding.inflate(inflater, container, false);
        // Starts on the play icon to match isPlaying being false.
        mBinding.btnPlayAndPause.setImageResource(R.mipmap.ic_music_play);
        mBinding.btnPlayAndPause.setOnClickListener(this);
        mBinding.btnPlayNext.setOnClickListener(this);
        mBinding.btnPlayPre.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_playAndPause:
                // The flag is not flipped here; both the flag and the icon change only when the
                // speaker reports back.
                if (isPlaying) {
                    mediaManager.pauseU();
                } else {
                    mediaManager.playU();
                }
                break;
            case R.id.btn_playNext:
                mediaManager.nextU();
                break;
            case R.id.btn_playPre:
                mediaManager.previousU();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChanged(OnUSoundUIChangedListenerEvent event) {
        // Example: state 1 shows the pause icon and makes the next tap send pause, while 0 or 2
        // shows play and makes it send play.
        isPlaying = event.getState() == STATE_PLAYING;
        if (isPlaying) {
            mBinding.btnPlayAndPause.setImageResource(R.mipmap.ic_music_pause_focused);
        } else {
            mBinding.btnPlayAndPause.setImageResource(R.mipmap.ic_music_play);
        }
    }
}
