/*
 * Fills a grid with the icon and label of each app in the list, reusing cells through a ViewHolder
 * kept in the view tag. One cell, at mCurrentPos, is shown selected.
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
import com.belravel.bluetoothcontrol.util.AppsItemInfo;

import java.util.List;

/**
 * 第三方音乐应用网格: icon and name of each app. The tapped cell (setCurrentPos) is shown
 * selected.
 */
public class AppAdapter extends BaseAdapter {

    private List<AppsItemInfo> mList;
    private LayoutInflater mInflater;
    /**
     * -1 matches no position, so no cell is selected until setCurrentPos is called.
     */
    private int mCurrentPos = -1;

    public AppAdapter(List<AppsItemInfo> list, Context context) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not redraw anything itself; the new selection shows only after the caller calls
     * notifyDataSetChanged.
     */
    public void setCurrentPos(int currentPos) {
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
        // Only a freshly inflated cell looks up its child views; a recycled cell brings its holder
        // in the tag, which saves findViewById on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.music_apps_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.apps_image);
            holder.label = (TextView) convertView.findViewById(R.id.apps_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setImageDrawable(mList.get(position).getIcon());
        holder.label.setText(mList.get(position).getLabel());
        // Set on every bind, true or false, because a recycled cell may still carry the selected
        // state of the position it showed before.
        convertView.setSelected(position == mCurrentPos);
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
