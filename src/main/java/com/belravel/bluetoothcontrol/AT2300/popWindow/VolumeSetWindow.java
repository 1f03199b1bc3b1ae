/*
 * Pop-up window with two seek bars for the karaoke microphone power-on volume and the maximum
 * volume. Both bars and their labels start from values stored in BtDataForAt2300. When a drag
 * ends, the bar writes its value back to that store, refreshes its label and sends it with MCUComm
 * command 0x22: index 0 for power-on, index 1 for maximum. A new maximum is also posted as a
 * MaxMicVolEvent on the default EventBus, and it pulls the power-on setting down when that setting
 * is now higher.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.AT2300.event.MaxMicVolEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;

public class VolumeSetWindow extends BasePopWindow {
    private IndicatorSeekBar micVolumeSeek, maxVolumeSeek;
    /**
     * One-byte buffer shared by both bars and filled just before each send; the maximum handler
     * relies on it still holding the new maximum for its follow-up index-0 send.
     */
    private byte[] params = new byte[1];
    private TextView openVolLable, maxVolLbabel;

    public VolumeSetWindow(Context context, int itemLayoutId, MediaServiceManager manager) {
        super(context, itemLayoutId, manager);
    }


    private void initView(View view) {
        View text = view.findViewById(R.id.iv_return);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        openVolLable = view.findViewById(R.id.open_vol_label);
        maxVolLbabel = view.findViewById(R.id.max_vol_label);
        openVolLable.setText(BtDataForAt2300.getmInstance().getKaraoke_open_vol() + "");
        maxVolLbabel.setText(BtDataForAt2300.getmInstance().getKaraoke_maxVolume() + "");
        micVolumeSeek = view.findViewById(R.id.micOpenVolume);
        float openVol = BtDataForAt2300.getmInstance().getKaraoke_open_vol();
        // The stored integer volume becomes the bar's starting position.
        micVolumeSeek.setProgress(openVol);
        micVolumeSeek.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Runs only when the finger lifts, so a drag sends one command with the final
                // position rather than one per intermediate value.
                params[0] = (byte) seekBar.getProgress();
                //设置开机麦克风音量
                BtDataForAt2300.getmInstance().setKaraoke_open_vol(seekBar.getProgress());
                openVolLable.setText(BtDataForAt2300.getmInstance().getKaraoke_open_vol() + "");
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x22, 0, params);
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
            }
        });
        maxVolumeSeek = view.findViewById(R.id.micMaxVolume);
        float maxVol = BtDataForAt2300.getmInstance().getKaraoke_maxVolume();
        maxVolumeSeek.setProgress(maxVol);
        maxVolumeSeek.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Read once and reused for the event, the store, the label, the send and the
                // comparison below.
                int newMaxVolume = seekBar.getProgress();
                MaxMicVolEvent event = new MaxMicVolEvent(newMaxVolume);
                // Subscribers receive the new maximum before the device command is sent.
                EventBus.getDefault().post(event);
                params[0] = (byte) newMaxVolume;
                BtDataForAt2300.getmInstance().setKaraoke_maxVolume(newMaxVolume);
                maxVolLbabel.setText(BtDataForAt2300.getmInstance().getKaraoke_maxVolume() + "");
                MCUComm.sendDataToAt2300(mediaManager, (byte) 0x22, 1, params);
                //如果开机麦克风音量大于最大麦克风音量  那么开机麦克风音量得变成最大麦克风音量
                if (BtDataForAt2300.getmInstance().getKaraoke_open_vol() > BtDataForAt2300.getmInstance().getKaraoke_maxVolume()) {
                    // Example: lowering the maximum to 8 while the power-on volume is 12 moves the
                    // power-on bar, store and label to 8.
                    micVolumeSeek.setProgress(newMaxVolume);
                    BtDataForAt2300.getmInstance().setKaraoke_open_vol(newMaxVolume);
                    openVolLable.setText(BtDataForAt2300.getmInstance().getKaraoke_open_vol() + "");
                    // params still holds newMaxVolume from the maximum send above, so index 0 is
                    // sent the clamped value without being refilled.
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 0x22, 0, params);
                }
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }
        });
    }

    @Override
    public View initContentView(int itemLayoutId) {
        // Inflates the layout id that is passed in, then wires the controls.
        View view = LayoutInflater.from(mContext).inflate(itemLayoutId, null, false);
        initView(view);
        return view;
    }
}
