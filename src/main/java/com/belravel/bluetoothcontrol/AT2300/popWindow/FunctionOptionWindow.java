/*
 * Builds the function-options popup: it inflates the layout, then fills each control from the
 * values held in the BtDataForAt2300 singleton, clamping any out-of-range spinner value to
 * position 0 before selecting it. Each listener writes its new value into the one shared params
 * byte and passes it, with a command byte and a sub-index, to MCUComm.sendDataToAt2300 through the
 * inherited mediaManager. It then stores the value back into the singleton, so the next opening
 * shows it. Command 39 carries language, 40 power_set, 41 volume, 42 HDMI and 43 message display.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.AT2300.Model.ParamsModel;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

/**
 * Describe：功能选项界面
 */
public class FunctionOptionWindow extends BasePopWindow {

    /**
     * Single-byte payload shared by every listener. Each handler overwrites params[0] just before
     * its send call, so the write must stay ahead of the call.
     */
    private byte[] params = new byte[1];

    public FunctionOptionWindow(Context context, int mWidth, MediaServiceManager manager) {
        super(context, mWidth, manager);
    }

    @Override
    public View initContentView(int layoutId) {
        // Inflates with no parent and attachToRoot false, so the caller gets the bare layout root
        // to use as popup content.
        View view = LayoutInflater.from(mContext).inflate(layoutId, null, false);
        // initData runs before initView but has an empty body, so the controls take their state
        // straight from the BtDataForAt2300 singleton.
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView iv_return = view.findViewById(R.id.iv_return);
        // The return icon closes the popup through the base class's dismiss.
        iv_return.setOnClickListener(v -> dismiss());
        initLanguageView(view);
        initVolumeSelectView(view);
        initHDMIView(view);
        initMessageShow(view);
        initSingleStandby(view);
    }

    /**
     * False until the no-signal spinner delivers its first onItemSelected. Nothing in this class
     * resets it, so it lasts as long as this window object.
     */
    private boolean hasInitNoSingle;

    private void initSingleStandby(View view) {
        AppCompatSpinner spinner = view.findViewById(R.id.no_single_standby);
        int noSignalStandby = BtDataForAt2300.getmInstance().getShowMsg().getNoSignalStandby();
        // Stored values 0 to 61 are used as spinner positions. Anything else, such as a negative
        // value, falls back to position 0.
        if (noSignalStandby >= 0 && noSignalStandby <= 61) {
            spinner.setSelection(noSignalStandby);
        } else {
            spinner.setSelection(0);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the first callback comes from the initial selection and is not sent
                if (hasInitNoSingle) {
                    // The spinner position itself is the payload: position 10 goes out as byte 10
                    // under command 43, sub-index 4.
                    params[0] = (byte) i;
                    MCUComm.sendDataToAt2300(mediaManager, (byte) 43, 4, params);
                    BtDataForAt2300.getmInstance().getShowMsg().setNoSignalStandby(i);
                }
                // Set after the check, so the first callback only arms the flag and every later
                // selection is sent and saved.
                hasInitNoSingle = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initMessageShow(View view) {
        ParamsModel.FuncShowMsg showMsg = BtDataForAt2300.getmInstance().getShowMsg();
        int showLight = showMsg.getShowLight();
        PlusAndMinusButton ppb_Light = view.findViewById(R.id.panel_light);
        // The panel light level is given to the button without the range check the spinners below
        // get.
        ppb_Light.setCurrentValue(showLight);
        ppb_Light.setValueChangedListener(value -> {
            params[0] = (byte) value;
            // The four message-display settings share command 43 and are told apart by sub-index 0
            // to 3; no-signal standby uses 4.
            MCUComm.sendDataToAt2300(mediaManager, (byte) 43, 0, params);
            BtDataForAt2300.getmInstance().getShowMsg().setShowLight(value);
        });
        int showContent = showMsg.getShowContent();
        // Content allows positions 0 to 2; any other stored value starts at 0.
        if (showContent < 0 || showContent > 2) {
            showContent = 0;
        }
        TextAndSpinnerView selectView = view.findViewById(R.id.message_show_content);
        selectView.setSelection(showContent);
        // No first-callback flag guards this listener, unlike the AppCompatSpinner in
        // initSingleStandby. Whether it fires on setSelection depends on TextAndSpinnerView.
        selectView.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 43, 1, params);
            BtDataForAt2300.getmInstance().getShowMsg().setShowContent(value);
        });
        int showLocation = showMsg.getShowLocation();
        if (showLocation < 0 || showLocation > 1) {
            showLocation = 0;
        }
        TextAndSpinnerView selectView1 = view.findViewById(R.id.content_location);
        selectView1.setSelection(showLocation);
        selectView1.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 43, 2, params);
            BtDataForAt2300.getmInstance().getShowMsg().setShowLocation(value);
        });
        int menuAlpha = showMsg.getMenuAlpha();
        PlusAndMinusButton button = view.findViewById(R.id.menu_light);
        // Menu alpha is also passed unchecked and is sent under sub-index 3.
        button.setCurrentValue(menuAlpha);
        button.setValueChangedListener(value -> {
            params[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 43, 3, params);
            BtDataForAt2300.getmInstance().getShowMsg().setMenuAlpha(value);
        });
    }

    private void initHDMIView(View contentView) {
        ParamsModel.FuncHDMISelect hdmiSelect = BtDataForAt2300.getmInstance().getHdmiSelect();
        TextAndSpinnerView selectView = contentView.findViewById(R.id.output_select_spinner);
        int outputSelect = hdmiSelect.getOutputSelect();
        // Output select allows positions 0 to 2; the other three HDMI settings allow only 0 and 1.
        if (outputSelect < 0 || outputSelect > 2) {
            outputSelect = 0;
        }
        selectView.setSelection(outputSelect);
        selectView.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            // The four HDMI settings share command 42 and are told apart by sub-index 0 to 3.
            MCUComm.sendDataToAt2300(mediaManager, (byte) 42, 0, params);
            BtDataForAt2300.getmInstance().getHdmiSelect().setOutputSelect(value);
        });
        TextAndSpinnerView selectView1 = contentView.findViewById(R.id.sync_tv_power);
        int syncTvPower = hdmiSelect.getSyncTvPower();
        if (syncTvPower < 0 || syncTvPower > 1) {
            syncTvPower = 0;
        }
        selectView1.setSelection(syncTvPower);
        selectView1.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 42, 1, params);
            BtDataForAt2300.getmInstance().getHdmiSelect().setSyncTvPower(value);
        });
        TextAndSpinnerView selectView2 = contentView.findViewById(R.id.standby_spinner);
        int standby = hdmiSelect.getStandby();
        if (standby < 0 || standby > 1) {
            standby = 0;
        }
        selectView2.setSelection(standby);
        selectView2.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 42, 2, params);
            BtDataForAt2300.getmInstance().getHdmiSelect().setStandby(value);
        });
        TextAndSpinnerView selectView3 = contentView.findViewById(R.id.single_switch_spinner);
        int cecSignalSource = hdmiSelect.getCecSignalSource();
        if (cecSignalSource < 0 || cecSignalSource > 1) {
            cecSignalSource = 0;
        }
        selectView3.setSelection(cecSignalSource);
        selectView3.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 42, 3, params);
            BtDataForAt2300.getmInstance().getHdmiSelect().setCecSignalSource(value);
        });
    }

    private void initVolumeSelectView(View contentView) {
        ParamsModel.FuncVolumeSelect volumeSelect = BtDataForAt2300.getmInstance().getVolumeSelect();
        TextAndSpinnerView selectView = contentView.findViewById(R.id.power_volume_spinner);
        int openVolume = volumeSelect.getOpenVolume();
        // Opening volume accepts positions 0 to 61; others select 0.
        if (openVolume < 0 || openVolume > 61) {
            openVolume = 0;
        }
        selectView.setSelection(openVolume);
        selectView.setOnItemSelectedListener(value -> {
            if (value == 0) {
                // the first entry is sent as -1
                params[0] = (byte) 0xff;
            } else {
                // Other positions shift down by one, so position 1 sends 0 and position 30 sends
                // 29.
                params[0] = (byte) (value - 1);
            }
            MCUComm.sendDataToAt2300(mediaManager, (byte) 41, 0, params);
            // The singleton keeps the spinner position, not the byte sent, so the next opening
            // selects the same entry.
            BtDataForAt2300.getmInstance().getVolumeSelect().setOpenVolume(value);
        });
        TextAndSpinnerView selectView1 = contentView.findViewById(R.id.volume_step);
        int volumeStep = volumeSelect.getVolumeStep();
        if (volumeStep < 0 || volumeStep > 2) {
            volumeStep = 0;
        }
        selectView1.setSelection(volumeStep);
        selectView1.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 41, 1, params);
            BtDataForAt2300.getmInstance().getVolumeSelect().setVolumeStep(value);
        });
        TextAndSpinnerView selectView2 = contentView.findViewById(R.id.volume_max_inflate);
        int maxVolume = volumeSelect.getMaxVolume();
        // Max volume accepts positions 0 to 61; others select 0.
        if (maxVolume < 0 || maxVolume > 61) {
            maxVolume = 0;
        }
        selectView2.setSelection(maxVolume);
        selectView2.setOnItemSelectedListener(value -> {
            // Position maps to twice (20 + position): 0 sends 40 and 10 sends 60. From position 44
            // up the result passes 127 and the byte cast wraps negative, keeping the low eight
            // bits: 61 gives 162, held as -94 (0xA2).
            params[0] = (byte) (2 * (20 + value));
            MCUComm.sendDataToAt2300(mediaManager, (byte) 41, 2, params);
            // As with opening volume, the position is stored rather than the computed byte.
            BtDataForAt2300.getmInstance().getVolumeSelect().setMaxVolume(value);
        });
        TextAndSpinnerView selectView3 = contentView.findViewById(R.id.volume_show_method);
        int volShowMode = volumeSelect.getVolShowMode();
        if (volShowMode < 0 || volShowMode > 1) {
            volShowMode = 0;
        }
        selectView3.setSelection(volShowMode);
        selectView3.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            MCUComm.sendDataToAt2300(mediaManager, (byte) 41, 3, params);
            BtDataForAt2300.getmInstance().getVolumeSelect().setVolShowMode(value);
        });
    }

    private void initLanguageView(View view) {
        int language = BtDataForAt2300.getmInstance().getLanguage();
        // Language allows positions 0 and 1; any other stored value shows position 0.
        if (language < 0 || language > 1) {
            language = 0;
        }
        TextAndSpinnerView selectView = view.findViewById(R.id.language_set);
        selectView.setSelection(language);
        selectView.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            // Language goes out under command 39, sub-index 0.
            MCUComm.sendDataToAt2300(mediaManager, (byte) 39, 0, params);
            BtDataForAt2300.getmInstance().setLanguage(value);
        });

        int power_set = BtDataForAt2300.getmInstance().getPower_set();
        // power_set allows positions 0 to 2; others show position 0.
        if (power_set < 0 || power_set > 2) {
            power_set = 0;
        }
        TextAndSpinnerView CurrentselectView = view.findViewById(R.id.current_set);
        {
            CurrentselectView.setSelection(power_set);
        }
        CurrentselectView.setOnItemSelectedListener(value -> {
            params[0] = (byte) value;
            // Sent under command 40, sub-index 0, then saved in the singleton.
            MCUComm.sendDataToAt2300(mediaManager, (byte) 40, 0, params);
            BtDataForAt2300.getmInstance().setPower_set(value);
        });


    }

    private void initData() {

    }
}
