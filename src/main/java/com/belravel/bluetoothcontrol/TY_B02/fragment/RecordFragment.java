/*
 * Shows and drives the speaker's recording screen. Button taps call the media manager's recStart,
 * recPause or recStop. EventBus delivers two kinds of event on the main thread: a time event
 * rewrites rec_time, and a state event enables the buttons and, when the speaker is neither
 * recording nor paused, resets the clock. The fragment keeps no record state of its own, so the
 * buttons and clock show only what the last events reported.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.AlarmClockEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnRecordUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.databinding.FragmentRecordBinding;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录音: start, pause and stop go to the speaker's record manager; the recording time it reports
 * is shown in rec_time. MediaService posts the record manager's state as
 * AlarmClockEvent.OnStateChangedEvent, so onStateChanged takes that type.
 */
public class RecordFragment extends Fragment implements View.OnClickListener {
    /**
     * Record states: 0 recording, 1 paused, 2 stopped.
     */
    private static final int STATE_RECORDING = 0;
    /**
     * Any state other than 0 or 1, such as 2, is treated as stopped by both showState and
     * onStateChanged.
     */
    private static final int STATE_PAUSED = 1;

    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private FragmentRecordBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is BrowserActivity, which supplies the shared media manager.
        mActivity = (BrowserActivity) getActivity();
        mediaManager = mActivity.getMediaManager();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This runs after registering, so any event posted in response already finds this
        // subscriber.
        mediaManager.setOnRecordUIChangedListener(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentRecordBinding.inflate(inflater, container, false);
        mBinding.recStart.setOnClickListener(this);
        mBinding.recPause.setOnClickListener(this);
        mBinding.recStop.setOnClickListener(this);
        // Shows 00:00:00 until the first time event arrives.
        showTime(0, 0, 0);
        return mBinding.getRoot();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rec_start:
                mediaManager.recStart();
                break;
            case R.id.rec_pause:
                mediaManager.recPause();
                break;
            case R.id.rec_stop:
                mediaManager.recStop();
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

    private void showTime(int hour, int minute, int second) {
        // Each field pads to two digits, so 1, 5, 9 gives 01:05:09; a value over 99 prints in
        // full.
        mBinding.recTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
    }

    /**
     * Start is offered unless recording, pause only while recording, stop while recording or
     * paused.
     */
    private void showState(int state) {
        // Example: state 1 enables start and stop and disables pause, while state 2 enables only
        // start.
        mBinding.recStart.setEnabled(state != STATE_RECORDING);
        mBinding.recPause.setEnabled(state == STATE_RECORDING);
        mBinding.recStop.setEnabled(state == STATE_RECORDING || state == STATE_PAUSED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordTimeChanged(OnRecordUIChangedListenerEvent.OnRecordTimeChangedEvent event) {
        showTime(event.getHour(), event.getMinute(), event.getSecond());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChanged(AlarmClockEvent.OnStateChangedEvent event) {
        showState(event.getState());
        // Pause keeps the last time on screen, but any other non-recording state, such as 2,
        // clears it to 00:00:00.
        if (event.getState() != STATE_RECORDING && event.getState() != STATE_PAUSED) {
            showTime(0, 0, 0);
        }
    }
}
