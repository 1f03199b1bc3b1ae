/*
 * Builds a device settings list with a language selector, power-on and maximum volume sliders, and
 * a factory reset entry. mActivity and mAdapter come from AbsListFragment. Each row's callback
 * goes to sendCmdToMCU, which packs the value into one byte and sends it with the row's param and
 * offset through MCUComm.sendDataToAt2300. A maximum-volume change also updates the
 * BtDataForAt2300 singleton and posts a MaxVolEvent. The factory reset row opens a confirmation
 * dialog instead. On confirm it sends param 44, offset 1 and byte 1, shows an alert, and finishes
 * the app two seconds later.
 */
package com.belravel.bluetoothcontrol.AT1200.fragment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.common.base.AbsListFragment;
import com.belravel.bluetoothcontrol.common.hi_data_item.NavDataItem;
import com.belravel.bluetoothcontrol.common.hi_data_item.NavItemModel;
import com.belravel.bluetoothcontrol.common.hi_data_item.SPDataItem;
import com.belravel.bluetoothcontrol.common.hi_data_item.SPItemModel;
import com.belravel.bluetoothcontrol.common.hi_data_item.VOLDataItem;
import com.belravel.bluetoothcontrol.common.hi_data_item.VOLItemModel;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: AT2300 > 设备参数设置
 */
public class SetParamsFragment extends AbsListFragment {

	public static SetParamsFragment newInstance() {
		return new SetParamsFragment();
	}

	@Override
	public void initData() {
        List items = new ArrayList<>();

        //语言选择列表
        SPItemModel sp = new SPItemModel();
        sp.name = getResources().getString(R.string.launguage);
        sp.param = 39;
        sp.offset = 0;
        int lanSel = BtDataForAt2300.getmInstance().getLanguage();
	    // A stored language outside 0..1 falls back to 0, so the selector starts on its first
	    // title.
	    if(lanSel  < 0 || lanSel > 1){ lanSel = 0; }
        sp.value = lanSel;
        sp.titles = getResources().getStringArray(R.array.language);
        // The row hands back its own param, value and offset, so this single method serves every
        // row.
        sp.mCallback =(param, value, offset) -> sendCmdToMCU(param,value, offset);
        items.add(new SPDataItem(sp));

		//开机最大音量
		VOLItemModel vol = new VOLItemModel();
		vol.name = getResources().getString(R.string.openVol);
		// The power-on volume is limited to 0..60, while the maximum volume below allows 0..80.
		vol.maxValue = 60;
		vol.minValue =0;
		vol.value = BtDataForAt2300.getmInstance().getVolumeSelect().getOpenVolume();
		vol.offset = 0;
		// Both volume rows share param 41 and differ only by offset: 0 for power-on volume and 2
		// for maximum volume. sendCmdToMCU relies on offset 2 to spot a maximum-volume change.
		vol.param = 41;
		vol.mCallback = (param,value,offset) -> sendCmdToMCU(param,value,offset);
		items.add(new VOLDataItem(vol));

		//最大音量
		VOLItemModel maxVolume = new VOLItemModel();
		maxVolume.name = getResources().getString(R.string.maxVol);
		maxVolume.maxValue = 80;
		maxVolume.minValue =0;
		maxVolume.value = BtDataForAt2300.getmInstance().getVolumeSelect().getMaxVolume();
		maxVolume.offset = 2;
		maxVolume.param = 41;
		maxVolume.mCallback = (param,value,offset) -> sendCmdToMCU(param,value,offset);
		items.add(new VOLDataItem(maxVolume));






        //恢复出厂设置
        NavItemModel restore_factory = new NavItemModel();
        restore_factory.name = getResources().getString(R.string.restore_first);
        restore_factory.param = 44;
        restore_factory.offset = 1;
        // The row's value is ignored here. param and offset come from this row, 44 and 1, and are
        // used only after the user confirms.
        restore_factory.mCallback = (param, value, offset) -> {

            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getContext());
            dialogBuilder
                    .withTitle(getResources().getString(R.string.reminder_twe))
                    .withTitleColor("#FFFFFF")
                    .withDividerColor(getResources().getColor(R.color.gainsboro))
                    .withMessage(getResources().getString(R.string.isSure_restore_at2300))
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#00bff3")
                    .withIcon(getResources().getDrawable(R.mipmap.icon))
                    .isCancelableOnTouchOutside(true)
                    .withDuration(700)
                    .withEffect(Effectstype.Fall)
                    .withButton1Text(getResources().getString(R.string.action_cancel))
                    .withButton2Text(getResources().getString(R.string.action_submit))
                    .setButton2Click(v -> {
                        dialogBuilder.dismiss();
                        //发送蓝牙命令 恢复出厂设置
                        byte[] params = new byte[1];
                        params[0] = 1;
                        // Sends a fixed byte of 1 rather than any row value, then starts the
                        // delayed app shutdown.
                        MCUComm.sendDataToAt2300(mActivity.getMediaManager(),param,offset,params);
                        setAppFinish();
                    }).setButton1Click(v -> dialogBuilder.dismiss()).show();
        };
        items.add(new NavDataItem(restore_factory));

		// Items keep the order they were added in, so the language selector is adapter position 0.
		mAdapter.addItems(items, true);
	}



	/**
	 * Shows a "restoring" alert and then closes the app through BrowserActivity.finishAPP.
	 */
	public void setAppFinish(){
		final Alerter alerter = Alerter.create(mActivity);
		alerter.setTitle(getResources().getString(R.string.reminder_twe));
		alerter.setText(getResources().getString(R.string.restoring));
		alerter.setBackgroundColorRes(R.color.colorPrimary);
		// The alert lasts 5000 ms, which is longer than the 2000 ms delay below, so it is still on
		// screen when finishAPP runs.
		alerter.setDuration(5000);
		alerter.show();

		// Uses the main looper so finishAPP runs on the UI thread. The activity is taken when the
		// alert is shown, so it is still reachable after this fragment is detached.
		final BrowserActivity activity = (BrowserActivity) getActivity();
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(() -> {
			// getActivity returns null if the fragment was already detached when this method ran.
			// In that case the app is not finished.
			if (activity != null) {
				activity.finishAPP() ;
			}
		},2000);
	}

    /**
     * 给mcu 发送蓝牙指令
     * @param param 主参数
     * @param value 值
     * @param offset 副参数
     */
    private void sendCmdToMCU(byte param, int value, int offset) {
    	//向mcu 发送数据
        byte[] params = new byte[1];
        // The cast keeps the low 8 bits. Every value these rows produce (0..1 and 0..80) fits, for
        // example 80 becomes 0x50.
        params[0] = (byte) value;
        //最大音量
        if(param == 41 && offset == 2){
			// Subscribers read the new maximum through getMicVolume.
			EventBus.getDefault().post(new MaxVolEvent(value));
		}
		//最大音量
		if(param == 41 && offset == 2){
			// Keeps the singleton in step, so reopening this screen reads the new maximum back in
			// initData.
			BtDataForAt2300.getmInstance().getVolumeSelect().setMaxVolume(value);
		}

        Log.i("TAG","sendCmdToMCU: "+param+"; "+offset+"; "+params);
        MCUComm.sendDataToAt2300(mActivity.getMediaManager(),param,offset,params);
    }
}
