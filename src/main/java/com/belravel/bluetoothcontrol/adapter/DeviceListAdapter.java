/*
 * Feeds a list view with device entries: each row shows the entry's name, or a fixed stub label
 * when the entry carries no BluetoothDevice, plus an add button that reports the row's position to
 * the registered OnAddDeviceListener. Row views are recycled through an ItemHolder kept in the
 * row's tag. The isConnecting flag is only stored and returned for callers; getView does not read
 * it.
 */
package com.belravel.bluetoothcontrol.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private List<DeviceEntry> mItems;
    private boolean isConnecting=false;
    private LayoutInflater mInflater;
    /**
     * Null until setOnAddDeviceListener is called; add clicks before that do nothing.
     */
    private OnAddDeviceListener mListener;
    public DeviceListAdapter(Context context, List<DeviceEntry> list) {
        mItems = list;
        mInflater = LayoutInflater.from(context);
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }


    public final class ItemHolder {
        public ImageView image = null;
        public TextView name = null;
        public TextView state = null;
        public Button add_device = null;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must tell entries apart by position, not by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder viewHolder = null;
        // A new row is inflated and its child views looked up once; the holder is stored as the
        // tag at the end of getView, which the else branch reads back when the row is recycled.
        if (convertView == null) {
            viewHolder = new ItemHolder();
            convertView = mInflater.inflate(R.layout.device_list_item_tmp, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.connectionStateImage);
            viewHolder.name = (TextView) convertView.findViewById(R.id.deviceName);
            viewHolder.state = (TextView) convertView.findViewById(R.id.deviceState);
            viewHolder.add_device = (Button) convertView.findViewById(R.id.btn_add_device);

        } else {
            viewHolder = (ItemHolder) convertView.getTag();
        }
        // Entries without a BluetoothDevice show the fixed label instead of their stored name.
        if(null== mItems.get(position).device){
            viewHolder.name.setText("Audio_SPP_Stub");
        }else{
            viewHolder.name.setText(mItems.get(position).getName());
        }

        final ItemHolder holder=viewHolder;
        // The position is stored on the button and read at click time, so a recycled row reports
        // the position it currently shows, not the one it was created for.
        viewHolder.add_device.setTag(position);
        viewHolder.add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.addDevice(((Integer)holder.add_device.getTag()));
                }
            }
        });
        viewHolder.name.setEllipsize(TextUtils.TruncateAt.END);//文本内容超出部分用省略号代替
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * One list row: the device, which may be null for the stub row, a state code, and the display
     * name returned by getName.
     */
    public static class DeviceEntry {
        public BluetoothDevice device;
        public int state;
        public String name;
        public String getName() {
            return name;
        }
        public DeviceEntry(BluetoothDevice device, int state,String name) {
            this.device = device;
            this.state = state;
            this.name=name;
        }
    }
    public interface OnAddDeviceListener{
        void addDevice(int position_add);
    }

    public void setOnAddDeviceListener(OnAddDeviceListener listener){
        mListener=listener;
    }
}
