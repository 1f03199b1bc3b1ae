/*
 * Binds each saved device's name into a recycled row and marks at most one row, the one whose
 * index equals mCurrentPos, with the connected text and a visible icon. setmCurrentPos only stores
 * the index, so the caller must notify the adapter before the change shows.
 */
package com.belravel.bluetoothcontrol.TY_B02.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.bean.Device_TY;

import java.util.List;

/**
 * 侧滑菜单的已保存设备列表. The row at mCurrentPos is the connected device; -1 marks none.
 * The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
 */
public class MyDevicesAdapter extends BaseAdapter {

    private List<Device_TY> mList;
    private LayoutInflater mInflater;
    private int mCurrentPos = -1;

    public MyDevicesAdapter(Context context, List<Device_TY> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * An index past the end of the list, or -1, leaves every row unmarked.
     */
    public void setmCurrentPos(int currentPos) {
        mCurrentPos = currentPos;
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
        // Child views are looked up once per inflated row and kept in the tag; a recycled row
        // reuses them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_devices_list, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.connectionStateImage);
            holder.name = (TextView) convertView.findViewById(R.id.deviceName);
            holder.state = (TextView) convertView.findViewById(R.id.deviceState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mList.get(position).getDevice_name());
        // Both branches set the text and the icon visibility, because a recycled row may still
        // show the connected mark of another position.
        if (position == mCurrentPos) {
            holder.state.setText(R.string.connected);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.state.setText("");
            // INVISIBLE keeps the icon's space, so the row layout stays the same whether or not it
            // is marked.
            holder.image.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView state;
    }
}
