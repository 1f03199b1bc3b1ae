/*
 * Shows the microphone-mode popup with two spinners, one for factory modes and one for user modes.
 * Each sends the chosen mode under command 38 and records it in the BtDataForAt2300 singleton. The
 * flags isFactory and isUser keep either spinner from sending until both have delivered their
 * first onItemSelected. The two labels are coloured to show which group the current karaoke effect
 * belongs to.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

/**
 * Describe：麦克风模式选择界面
 */
public class MicModeSelectWindow extends BasePopWindow {

    private TextView tv_factory;
    private TextView tv_user;
    /**
     * Each flag turns true on its own spinner's first onItemSelected, and either spinner sends
     * only once both are true.
     */
    private boolean isFactory;
    private boolean isUser;

    public MicModeSelectWindow(Context context, int mWidth, MediaServiceManager manager) {
        super(context, mWidth, manager);
    }

    @Override
    public View initContentView(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView iv_return = view.findViewById(R.id.iv_return);
        iv_return.setOnClickListener(v -> dismiss());
        tv_factory = view.findViewById(R.id.factory);
        tv_user = view.findViewById(R.id.user);
        AppCompatSpinner factory_mode = view.findViewById(R.id.factory_mode);
        // The stored factory mode is used directly as the 0-based spinner position.
        factory_mode.setSelection(BtDataForAt2300.getmInstance().getKaraoke_factory_mode());
        factory_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // only send once both spinners have delivered their initial selection
                if (isFactory && isUser) {
                    // A factory choice highlights the factory label and dims the user label.
                    tv_factory.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    tv_user.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
                    // Effect and factory mode both store the 0-based position, while the byte sent
                    // below is one higher: position 0 goes out as 1.
                    BtDataForAt2300.getmInstance().setKaraoke_effect(position);
                    BtDataForAt2300.getmInstance().setKaraoke_factory_mode(position);

                    byte[] buffer = new byte[1];
                    buffer[0] = (byte) (position + 1);
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 38, 0, buffer);
                }
                // Set after the check, so this spinner's first callback sends nothing.
                isFactory = true;
                Log.i("khs", "onItemSelected: " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        AppCompatSpinner user_mode = view.findViewById(R.id.user_mode);
        // The stored user mode is 1-based, so one is subtracted to get the spinner position:
        // stored 3 selects position 2.
        user_mode.setSelection(BtDataForAt2300.getmInstance().getKaraoke_user_mode() - 1);
        user_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isFactory && isUser) {
                    tv_factory.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
                    tv_user.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    byte[] buffer = new byte[1];
                    // User modes are offset by 21, so position 0 sends 21 and position 4 sends 25.
                    // The effect stores that same number and the user mode stores position + 1.
                    buffer[0] = (byte) (21 + position);
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 38, 0, buffer);
                    BtDataForAt2300.getmInstance().setKaraoke_effect(21 + position);
                    BtDataForAt2300.getmInstance().setKaraoke_user_mode(position+1);
                }
                // Set after the check, like isFactory, so this spinner's initial callback only
                // arms the flag.
                isUser = true;
                Log.i("khs", "onItemSelected: " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Log.i("khs", "initView: " + BtDataForAt2300.getmInstance().getKaraoke_effect() + ":isInit = ");
        // An effect of 20 or less counts as a factory mode and highlights the factory label.
        // Values of 21 and up, the range the user spinner writes, highlight the user label.
        if (BtDataForAt2300.getmInstance().getKaraoke_effect() <= 20) {
            tv_factory.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_user.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
        } else {
            tv_factory.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
            tv_user.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
    }
}
