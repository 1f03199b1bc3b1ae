/*
 * Couples a single button to the speaker's line-in. onCreate turns on the aux listener in
 * MediaServiceManager and onDestroy turns it off, so state events reach this screen only while the
 * fragment exists. The button only calls mute; its icon changes only when a state event comes
 * back.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnAuxUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.databinding.FragmentLineinBinding;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频输入 (line-in): the speaker plays its line-in; the button mutes and unmutes it through the
 * aux manager, and the state the speaker reports (OnAuxUIChangedListenerEvent) sets the button.
 */
public class LineInFragment extends Fragment {
    /**
     * Aux state reported while the line-in plays; any other state is muted.
     */
    private static final int STATE_PLAYING = 1;

    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private FragmentLineinBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a BrowserActivity.
        mActivity = (BrowserActivity) getActivity();
        mediaManager = mActivity.getMediaManager();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Enabled after the EventBus registration, so the first state event already has a
        // subscriber.
        mediaManager.setOnAuxUIChangedListener(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentLineinBinding.inflate(inflater, container, false);
        // Shows the pause icon at start, treating the line-in as playing until a state arrives.
        mBinding.lineinPlayStopButton.setImageResource(R.mipmap.ic_music_pause_focused);
        mBinding.lineinPlayStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is not changed here; the state event that follows sets it.
                mediaManager.mute();
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns the listener off before unregistering, in the reverse order of onCreate.
        mediaManager.setOnAuxUIChangedListener(false);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChangedEvent(OnAuxUIChangedListenerEvent event) {
        // Only STATE_PLAYING shows pause; every other value shows play.
        if (event.getState() == STATE_PLAYING) {
            mBinding.lineinPlayStopButton.setImageResource(R.mipmap.ic_music_pause_focused);
        } else {
            mBinding.lineinPlayStopButton.setImageResource(R.mipmap.ic_music_play);
        }
    }
}
