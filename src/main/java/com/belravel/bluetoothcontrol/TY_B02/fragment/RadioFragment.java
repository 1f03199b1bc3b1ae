/*
 * Keeps a local channel list and the index of the current channel, and replaces both from
 * whichever event arrives. RadioManagerEvent and the scan end read the current channel from
 * MediaServiceManager, while a channel change brings it inside the event. User actions go straight
 * to MediaServiceManager, and the screen changes only when an answer comes back. isScanning is a
 * local flag shared by the two seek buttons; it is set when a scan starts and cleared by a second
 * press or by the completion event.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.BluzManagerData;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnRadioUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnScanCompletionListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.RadioManagerEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.databinding.FragmentRadioBinding;
import com.belravel.bluetoothcontrol.databinding.RadiostoreItemBinding;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收音机: the channel list the speaker found (radiostore_list, the current one checked), a tap
 * selects a channel, add/reduce step to the next/previous channel of the list, the seek buttons
 * scan for channels (a second press while scanning cancels the scan), radio_switch mutes.
 * MediaService posts RadioManagerEvent once the radio manager is ready, OnRadioUIChangedListenerEvent
 * for state and channel changes and OnScanCompletionListenerEvent when a scan ends.
 */
public class RadioFragment extends Fragment implements View.OnClickListener {
    /**
     * Radio state reported while playing; any other state is muted.
     */
    private static final int STATE_PLAYING = 1;

    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private FragmentRadioBinding mBinding;
    /**
     * Positions in this list are the channel indices passed to select and compared with
     * mCurrentChannel.
     */
    private List<BluzManagerData.RadioEntry> mRadioEntryList = new ArrayList<>();
    private RadioStoreAdapter mAdapter;
    /**
     * -1 means there is no current channel yet: no row is checked, add selects 0, and reduce does
     * nothing.
     */
    private int mCurrentChannel = -1;
    /**
     * Shared by both seek buttons, so either button cancels a scan that the other started.
     */
    private boolean isScanning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BrowserActivity) getActivity();
        // The cast assumes the host is a BrowserActivity.
        mediaManager = mActivity.getMediaManager();
        // The check prevents a second registration, which EventBus answers with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentRadioBinding.inflate(inflater, container, false);
        mBinding.store.setText(R.string.lbl_store);
        // Starts with the unmuted icon until a state event says otherwise.
        mBinding.radioSwitch.setImageResource(R.mipmap.volume_open);
        mAdapter = new RadioStoreAdapter();
        mBinding.radiostoreList.setAdapter(mAdapter);
        mBinding.radiostoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is sent as the channel index; the check mark moves only when
                // onChannelChanged arrives.
                mediaManager.select(position);
            }
        });
        mBinding.btnAdd.setOnClickListener(this);
        mBinding.btnReduce.setOnClickListener(this);
        mBinding.btnSeekforward.setOnClickListener(this);
        mBinding.btnSeekbackward.setOnClickListener(this);
        mBinding.radioSwitch.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The answer (RadioManagerEvent) fills the list, so it is asked for once the views exist.
        mediaManager.getRadioManager(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Stays within the list; for example, at channel 4 of five channels, 4 + 1 = 5 is
                // not below 5, so add does nothing.
                if (mCurrentChannel + 1 < mRadioEntryList.size()) {
                    mediaManager.select(mCurrentChannel + 1);
                }
                break;
            case R.id.btn_reduce:
                // At channel 0, or with no channel (-1), reduce does nothing.
                if (mCurrentChannel - 1 >= 0) {
                    mediaManager.select(mCurrentChannel - 1);
                }
                break;
            case R.id.btn_seekforward:
            case R.id.btn_seekbackward:
                // A press during a scan cancels it and clears the flag without waiting for a
                // completion event.
                if (isScanning) {
                    mediaManager.cancelScan();
                    isScanning = false;
                } else {
                    // The flag is set here, so the next press on either seek button cancels this
                    // scan.
                    isScanning = true;
                    mediaManager.scan();
                }
                break;
            case R.id.radio_switch:
                mediaManager.radioSwitchMute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A scan still running is cancelled so that it does not go on after the screen is gone.
        if (isScanning) {
            mediaManager.cancelScan();
        }
        EventBus.getDefault().unregister(this);
    }

    private void setRadioEntryList(List<BluzManagerData.RadioEntry> list) {
        // A null list empties the view rather than keeping the earlier channels.
        mRadioEntryList.clear();
        if (list != null) {
            mRadioEntryList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyEvent(RadioManagerEvent event) {
        // The current channel is read before the list is set, so the redraw checks the right row.
        mCurrentChannel = mediaManager.getCurrentChannel();
        setRadioEntryList(event.getRadioEntryList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadioUIChangedListenerEvent(OnRadioUIChangedListenerEvent event) {
        switch (event.getListenerType()) {
            case OnRadioUIChangedListenerEvent.onStateChanged:
                // Only STATE_PLAYING shows the open volume icon.
                if (event.getArg0() == STATE_PLAYING) {
                    mBinding.radioSwitch.setImageResource(R.mipmap.volume_open);
                } else {
                    mBinding.radioSwitch.setImageResource(R.mipmap.volume_close);
                }
                break;
            case OnRadioUIChangedListenerEvent.onChannelChanged:
                // For this listener type, arg0 holds the new channel index.
                mCurrentChannel = event.getArg0();
                setRadioEntryList(event.getRadioEntryList());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompletionEvent(OnScanCompletionListenerEvent event) {
        // Clears the flag whichever way the scan ended.
        isScanning = false;
        mCurrentChannel = mediaManager.getCurrentChannel();
        setRadioEntryList(event.getList());
    }

    /**
     * 电台列表: the frequency of each channel, the current one checked.
     */
    private class RadioStoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRadioEntryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mRadioEntryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadiostoreItemBinding itemBinding;
            if (convertView == null) {
                itemBinding = RadiostoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // The check box only shows the current channel; the row takes the tap.
                itemBinding.storedSelect.setClickable(false);
                itemBinding.storedSelect.setFocusable(false);
                // The binding is stored as the row's tag, so a recycled row skips inflating its
                // views.
                itemBinding.getRoot().setTag(itemBinding);
            } else {
                itemBinding = (RadiostoreItemBinding) convertView.getTag();
            }
            // Shows the channel value as a bare number, with no unit or formatting.
            itemBinding.storedName.setText(String.valueOf(mRadioEntryList.get(position).channel));
            // Only the row at mCurrentChannel is checked; -1 or an index past the end of the list
            // checks none.
            itemBinding.storedSelect.setChecked(position == mCurrentChannel);
            return itemBinding.getRoot();
        }
    }
}
