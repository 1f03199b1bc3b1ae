/*
 * Adapter over a string array: getView returns a centred TextView with 8 dp padding showing the
 * string at that position, and the item id is the position itself. A recycled view is reused only
 * when it is a TextView.
 */
package com.belravel.bluetoothcontrol.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Gives CircleMenu one text item per key name, in array order.
 */
public class CircleMenuAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mItems;

    public CircleMenuAdapter(Context context, String[] items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A null convertView fails instanceof, so a new view is built; CircleMenu always passes
        // null.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            // 8 dp of padding, e.g. 16 px at density 2.
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(mItems[position]);
        return textView;
    }
}
