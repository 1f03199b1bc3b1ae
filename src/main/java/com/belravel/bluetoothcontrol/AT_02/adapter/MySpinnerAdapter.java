/*
 * The closed spinner and its open list both go through bindText, which differs between them only
 * in the framework layout it inflates. The row id is the array index, and the array is kept by
 * reference, so changes to its entries show on the next redraw.
 */
package com.belravel.bluetoothcontrol.AT_02.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Spinner adapter over a fixed string array: one text row per entry, in array order.
 */
public class MySpinnerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private String[] mItems;

    /**
     * The array is stored, not copied; a null array would make getCount throw.
     */
    public MySpinnerAdapter(Context context, String[] items) {
        this.mItems = items;
        this.mInflater = LayoutInflater.from(context);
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
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * A recycled row is reused without re-inflating, and its text is always reset. The cast holds
     * because both framework spinner layouts have a TextView as their root.
     */
    private View bindText(int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            convertView = mInflater.inflate(layoutId, parent, false);
        }
        ((TextView) convertView).setText(mItems[position]);
        return convertView;
    }
}
