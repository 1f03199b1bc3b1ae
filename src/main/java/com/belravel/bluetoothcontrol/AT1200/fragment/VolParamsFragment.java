/*
 * Builds one slider per speaker channel, chosen by the system type stored in BtDataForAt2300.
 * Every slider ranges from -10 to 10 and is built with param 0. Each channel name is matched
 * against the channel label strings to pick the device offset and the stored level. The stored
 * level runs 0..20 and is shown shifted down by 10. Slider changes go through sendCmdToMCU, which
 * shifts the value back up by 10 for param 0. sendCmdToMCU also has branches for param 1, covering
 * layout labels and system type, which the rows built here do not use.
 */
package com.belravel.bluetoothcontrol.AT1200.fragment;

import android.util.Log;

import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.common.base.AbsListFragment;
import com.belravel.bluetoothcontrol.common.hi_data_item.SPItemModel;
import com.belravel.bluetoothcontrol.common.hi_data_item.VOLDataItem;
import com.belravel.bluetoothcontrol.common.hi_data_item.VOLItemModel;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: AT2300 > 声道音量
 */
public class VolParamsFragment extends AbsListFragment {

	public static VolParamsFragment newInstance() {
		return new VolParamsFragment();
	}

	@Override
	public void initData() {
		// This default list is kept when the system type is outside 0..8.
		String[] channelArry = getResources().getStringArray(R.array.at1200_params);
		int type = BtDataForAt2300.getmInstance().getSystemType();
		if(type == 0){  channelArry = getResources().getStringArray(R.array.at1200_params_2_1); }
		else if(type== 1){channelArry = getResources().getStringArray(R.array.at1200_params_2_1_2); }
		else if(type== 2){channelArry = getResources().getStringArray(R.array.at1200_params_3_1); }
		else if(type== 3){channelArry = getResources().getStringArray(R.array.at1200_params_3_1_2); }
		else if(type== 4){channelArry = getResources().getStringArray(R.array.at1200_params_4_1); }
		else if(type== 5){channelArry = getResources().getStringArray(R.array.at1200_params_4_1_2); }
		else if(type== 6){channelArry = getResources().getStringArray(R.array.at1200_params_5_1); }
		else if(type== 7){channelArry = getResources().getStringArray(R.array.at1200_params_5_1_2); }
		else if(type== 8){channelArry = getResources().getStringArray(R.array.at1200_params_7_1); }


    	List items = new ArrayList<>();
    	for (int i = 0; i < channelArry.length; i++) {
			String temp = channelArry[i];
    		VOLItemModel rf = new VOLItemModel();
    		rf.name = channelArry[i];
            // The -10..10 slider range matches the stored 0..20 levels once they are shifted by
            // 10.
            rf.minValue = -10;
            rf.maxValue = 10;
            rf.param = 0;

            Log.i("TAG", "initData: "+BtDataForAt2300.getmInstance().getChannelVols());
            // Matching is done on display strings. A name that matches no label keeps whatever
            // offset and value a new VOLItemModel starts with.
            if(temp.equals(getResources().getString(R.string.l_t))){
                rf.offset = 0;
                // Converts a stored level to slider units, for example stored 13 is shown as 3 and
                // stored 0 as -10.
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(0)-10;
            }else if(temp.equals(getResources().getString(R.string.r_t))){
                rf.offset = 1;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(1)-10;
            }else if(temp.equals(getResources().getString(R.string.c_t))){
                rf.offset = 2;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(2)-10;
            }else if(temp.equals(getResources().getString(R.string.sw_t))){
                rf.offset = 3;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(3)-10;
            }else if(temp.equals(getResources().getString(R.string.ls_t))){
                rf.offset = 4;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(4)-10;
            }else if(temp.equals(getResources().getString(R.string.rs_t))){
                rf.offset = 5;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(5)-10;
            }else if(temp.equals(getResources().getString(R.string.lb_t))){
                rf.offset = 6;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(6)-10;
            }else if(temp.equals(getResources().getString(R.string.rb_t))){
                rf.offset = 7;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(7)-10;
            }else if(temp.equals(getResources().getString(R.string.ltf_t))){
                // The left and right top-front channels reuse offset 6 and 7 and list entries 6
                // and 7, the same as the left and right back channels.
                rf.offset = 6;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(6)-10;
            }else if(temp.equals(getResources().getString(R.string.rtf_t))){
                rf.offset = 7;
                rf.value = BtDataForAt2300.getmInstance().getChannelVols().get(7)-10;
            }

			rf.mCallback = (param,value,offset) -> sendCmdToMCU(param,value,offset);
			items.add(new VOLDataItem(rf));
    	}
    	mAdapter.addItems(items, true);
	}

    private void sendCmdToMCU(byte param, int value, int offset) {
    	//向mcu 发送数据
        byte[] params = new byte[1];
        params[0] = (byte) value;
        if(param == 0){
            // Undoes the display shift, for example -3 is sent as 7 and 10 as 20.
            params[0] = (byte) (value + 10);//-10~10变为0~20
        }
        Log.i("volParams","sendCmdToMCU: "+offset);
        MCUComm.sendDataToAt2300(mActivity.getMediaManager(),param,offset,params);
        // For layout changes, the adapter's first row gets the system_type titles when the value
        // is non-zero and the system_zero titles when it is 0. Only that row is then redrawn.
        if(param == 1 && offset == 3){//系统布局参数
        	// 设置列表label
	        SPItemModel sp = (SPItemModel)mAdapter.getItem(0).getData();
        	if(value != 0){
        		sp.titles = getResources().getStringArray(R.array.system_type);
	        }else{
        		sp.titles = getResources().getStringArray(R.array.system_zero);
	        }
        	mAdapter.notifyItemChanged(0);
        }else if (param == 1 && offset ==2){//系统类型
            // Stores the new type, so the next initData picks the matching channel list.
            BtDataForAt2300.getmInstance().setSystemType(value);
            Log.i("type","sendCmdToMCU: "+ value);
        }
    }
}
