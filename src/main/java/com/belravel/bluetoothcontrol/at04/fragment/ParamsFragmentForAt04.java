/*
 * Builds a parameter screen for three ParamsView channels: left, right and bass. initData fills
 * them from BtDataForAt04, and each user change is sent to the MCU through MCUComm, using the
 * media manager of the host BrowserActivity. A volume change sends a trim volume tagged with a
 * channel byte. A type or frequency change sends a three-byte payload under 0x6A that starts with
 * the channel index. A click opens an EQPupWindow for that channel. initData writes to the views
 * that initContentView looks up, so the lookup has to happen first.
 */
package com.belravel.bluetoothcontrol.at04.fragment;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.at04.BtDataForAt04;
import com.belravel.bluetoothcontrol.at04.ParamsModel;
import com.belravel.bluetoothcontrol.at04.pw.EQPupWindow;
import com.belravel.bluetoothcontrol.at04.view.ParamsView;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;

public class ParamsFragmentForAt04 extends BaseFragment {

    private ParamsView leftView;
    private ParamsView rightView;
    private ParamsView bassView;

    /**
     * position is the channel index, 0 to 2, and the popup is centred in the window that holds
     * leftView.
     */
    private void showPopWindow(int position) {
        Log.i("window", "showPopWindow: "+position);
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        EQPupWindow pupWindow = new EQPupWindow(getContext(),((BrowserActivity)requireActivity()).getMediaManager(),position);

        pupWindow.setAnimationStyle(R.style.menu_anim_style);
        pupWindow.showAtLocation(leftView, Gravity.CENTER, 0, 0);

    }

    @Override
    public int getContentView() {
        return R.layout.params_fragment_for_at04;
    }

    @Override
    public void initContentView(View view) {

        leftView = view.findViewById(R.id.left);
        rightView = view.findViewById(R.id.right);
        bassView = view.findViewById(R.id.bass);

// 设置监听
        leftView.setValueChangedListener(new ParamsView.ValueChangedListener() {

            @Override
            public void onVolumeChanged(int volume) {

                // The left channel is tagged 1 (right is 2, bass is 4), and the volume is shifted
                // by 10 before the byte cast. So -10 sends 0, 5 sends 15, and sums above 127 wrap
                // to negative bytes.
                MCUComm.sendTrimVolumeToMCU(((BrowserActivity)requireActivity()).getMediaManager(),(byte)1,(byte)(volume+10));
            }

            // 第一个参数为类型 第二个参数为频率

            @Override
            public void onTypeOrFreqChanged(int type, int freq) {

               // The payload is {channel 0, type, freq}, and the casts keep only the low 8 bits,
               // so a freq of 300 is sent as 44.
               byte [] data = {0,(byte)type,(byte)freq};
                MCUComm.sendCurrentDateToMcu(((BrowserActivity)requireActivity()).getMediaManager(),(byte)0x6A,data);
            }

            @Override
            public void onItemClick(int position) {

                // The position argument is ignored; this view always opens the popup for channel
                // 0.
                showPopWindow(0);
            }

        });

        rightView.setValueChangedListener(new ParamsView.ValueChangedListener() {


            @Override
            public void onVolumeChanged(int volume) {

                // The right channel uses trim tag 2 with the same +10 shift.
                MCUComm.sendTrimVolumeToMCU(((BrowserActivity)requireActivity()).getMediaManager(),(byte)2,(byte)(volume+10));
            }

            // 第一个参数为类型 第二个参数为频率

            @Override
            public void onTypeOrFreqChanged(int type, int freq) {

                // The first payload byte is 1 for the right channel.
                byte [] data = {1,(byte)type,(byte)freq};
                MCUComm.sendCurrentDateToMcu(((BrowserActivity)requireActivity()).getMediaManager(),(byte)0x6A,data);
            }

            @Override
            public void onItemClick(int position) {

                showPopWindow(1);
            }

        });

        bassView.setValueChangedListener(new ParamsView.ValueChangedListener() {


            @Override
            public void onVolumeChanged(int volume) {

                // The bass channel uses trim tag 4, not 3, with the same +10 shift.
                MCUComm.sendTrimVolumeToMCU(((BrowserActivity)requireActivity()).getMediaManager(),(byte)4,(byte)(volume+10));
            }

            // 第一个参数为类型 第二个参数为频率

            @Override
            public void onTypeOrFreqChanged(int type, int freq) {

                // The first payload byte is 2 for the bass channel.
                byte [] data = {2,(byte)type,(byte)freq};
                MCUComm.sendCurrentDateToMcu(((BrowserActivity)requireActivity()).getMediaManager(),(byte)0x6A,data);
            }


            @Override
            public void onItemClick(int position) {

                showPopWindow(2);
            }

        });
    }

    @Override
    public void initData() {

        // The third argument, 0, 1 or 2, follows the same left, right, bass order as the first
        // payload byte sent under 0x6A.
        ParamsModel left = new ParamsModel(BtDataForAt04.getInstance().leftVolume, 0, 0, "Left Vol",
                BtDataForAt04.getInstance().leftType, BtDataForAt04.getInstance().leftFreq);
        ParamsModel right = new ParamsModel(BtDataForAt04.getInstance().rightVolume, 0, 1, "Right Vol",
                BtDataForAt04.getInstance().rightType, BtDataForAt04.getInstance().rightFreq);
        ParamsModel bass = new ParamsModel(BtDataForAt04.getInstance().bassVolume, 0, 2, "Bass Vol",
                BtDataForAt04.getInstance().bassType, BtDataForAt04.getInstance().bassFreq);
        leftView.setData(left);
        rightView.setData(right);
        bassView.setData(bass);


    }
}
