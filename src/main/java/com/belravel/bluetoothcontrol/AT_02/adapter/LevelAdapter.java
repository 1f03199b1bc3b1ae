/*
 * Provides a list widget with one row per string in an array, with a single chosen level marked.
 * Each row is built once and then reused through a tag-held holder. On every bind, the row whose
 * position equals the stored choice gets the focused text colour and a visible tick, and the rest
 * turn grey with the tick gone. Storing a new choice does not redraw anything, so the caller must
 * refresh the list.
 */
package com.belravel.bluetoothcontrol.AT_02.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;

public class LevelAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;

	private String[] mItems;

	/**
	 * Starts at 0; an index outside the array marks no row.
	 */
	private int mCurrentChoice;
	
	public void setCurrentChoice(int mCurrentChoice) {
		this.mCurrentChoice = mCurrentChoice;
	}

	public int getCurrentChoice() {
		return mCurrentChoice;
	}

	public LevelAdapter(Context context, String[] items) {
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
		return this.mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched for children; reuse reads the holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.at_02_input_menu_item, null);
			holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu_item);
			holder.iv_sure = (ImageView) convertView.findViewById(R.id.iv_sure);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both states are set on every bind because a reused row may show the state of its
		// previous position.
		if (position == mCurrentChoice) {
			holder.tv_menu.setTextColor(mContext.getResources().getColor(R.color.font_focused));
			holder.iv_sure.setVisibility(View.VISIBLE);
		} else {
			holder.tv_menu.setTextColor(mContext.getResources().getColor(R.color.gray));
			holder.iv_sure.setVisibility(View.GONE);
		}
		
		// The label is trimmed for display, but getItem returns the raw string.
		holder.tv_menu.setText(mItems[position].toString().trim());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_menu;
		ImageView iv_sure;
	}
}
