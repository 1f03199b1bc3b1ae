/*
 * Shows one plain text row per string in an array, with no selection state. getView inflates a row
 * only when none is recycled and keeps its text view in a holder tag, so later binds only set the
 * text.
 */
package com.belravel.bluetoothcontrol.AT_02.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;

public class MenuAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;

	private String[] mItems;

	public MenuAdapter(Context context, String[] items) {
		super();
		this.mContext = context;
		this.mItems = items;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the string at the position; the row id is simply the position.
		return this.mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already holds its holder in the tag, so inflation and the lookup happen
		// once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.at_02_menu_item, null);
			holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Unlike the other menu adapters here, the string is shown as given, without trimming.
		holder.tv_menu.setText(mItems[position]);
		return convertView;
	}

	public class ViewHolder {
		TextView tv_menu;
	}
}
