package com.belravel.bluetoothcontrol.TY_B02.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.bean.Device_TY;

import java.util.List;

/**
 * 搜索页的已保存设备列表. The row whose MAC equals the connected device's (setMac or setDevice)
 * reads "connected"; the row being connected (setSelectItem, -1 for none) reads "connecting".
 * The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
 */
public class MyDevicesForAdapter extends BaseAdapter {

    private List<Device_TY> mList;
    private LayoutInflater mInflater;
    private int mSelectItem = -1;
    private String mMac;

    public MyDevicesForAdapter(Context context, List<Device_TY> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    /**
     * A list made after the speaker connected knows it only by MAC (setMac) and passes null here;
     * that keeps the MAC.
     */
    public void setDevice(BluetoothDevice device) {
        if (device != null) {
            mMac = device.getAddress();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_devices_list1, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.state = (TextView) convertView.findViewById(R.id.tv_isconnect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Device_TY device = mList.get(position);
        holder.name.setText(device.getDevice_name());
        if (mMac != null && mMac.equals(device.getMacAdress())) {
            holder.state.setText(R.string.connected);
        } else if (position == mSelectItem) {
            holder.state.setText(R.string.connecting);
        } else {
            holder.state.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView state;
    }
}
