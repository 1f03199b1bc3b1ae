/*
 * Shows a microphone on/off switch and a plus/minus volume control, and restores both from shared
 * preferences. initContentView must run before initData, because initData uses mActivity and both
 * views. Toggling the switch flips mic_state between 0 and 1, updates the image and the volume
 * control, saves the state, and sends it as one byte with command 32. Volume changes go to the
 * device only while the state is 1; while it is 0, a toast is shown instead.
 */
package com.belravel.bluetoothcontrol.AD_K02;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnebex.common.view.PlusAndMinusButton;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

public class MicSettingFragment extends BaseFragment {
    private BrowserActivity mActivity;
    private ImageView mic_sw;
    private PlusAndMinusButton mic_volume;
    /**
     * Holds 0 for off and 1 for on. Both the switch listener and the volume listener read and
     * change it.
     */
    private int mic_state;
    @Override
    public void initContentView(View view) {
        mActivity = (BrowserActivity) getActivity();
        mic_sw = (ImageView) view.findViewById(R.id.mic_sw);
        mic_volume = (PlusAndMinusButton) view.findViewById(R.id.volumn_btn);

    }

    @Override
    public void initData() {
        // When nothing is stored yet, the default of 0 makes the first launch start switched off,
        // with the volume control given false in setMicState.
        mic_state= SharedPreferencesUtil.getint(mActivity.mContext,"micVolume_state",0);
        setMicState(mic_state);

        //开关
        mic_sw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than 0 becomes 0, so the stored value settles back to the range
                // 0..1 after one click.
                mic_state=mic_state==0?1:0;
                setMicState(mic_state);
                SharedPreferencesUtil.putInt(mActivity.mContext,"micVolume_state",mic_state);
                // Reuses the shared one-byte buffer. For example, switching on sends {1} and
                // switching off sends {0}.
                params[0] = (byte) (mic_state);
                Log.i("mic_state", "onClick: "+mic_state);
                MCUComm.sendDataToADK02(mActivity.getMediaManager(), (byte) 32, params);

            }
        });
        //音量

        //获得存取的音量
        int mic_vol=SharedPreferencesUtil.getint(mActivity.mContext,"micVolume",0);
        mic_volume.setCurrentValue(mic_vol);
        mic_volume.setValueChangedListener(new PlusAndMinusButton.ValueChangedListener() {
            @Override
            public void valueChange(final int value) {
                // While the mic is off, the new value is not sent, so the device keeps its
                // previous volume.
                if(mic_state==0){
                    Toast.makeText(mActivity.mContext,R.string.open_mic_sw,Toast.LENGTH_SHORT).show();
                }else {
                    MCUComm.sendMusicVolume(mActivity.getMediaManager(), value, 80);
                }
            }
        });

    }
    /**
     * Field initializers run at construction, so this buffer exists before any click listener can
     * fire.
     */
    private final byte[] params = new byte[1];
    public void setMicState(int state){
        final int state_img =state==0? R.mipmap.off:R.mipmap.on;
        // Passes true only for state 1, so the volume control's touch setting follows the switch.
        mic_volume.setTouch(state==1);
        mic_sw.setBackgroundResource(state_img);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mic_setting;
    }
}
