/*
 * Feeds a list of ChoiceItem rows in one of two looks chosen by type. Type 0 gives a simple input
 * row with a tick on the current choice. Any other value gives a mode row whose item can expand to
 * show an on/off switch, a channel label and two pen buttons. The layout is fixed when a row is
 * first inflated, and recycled rows keep it, so setType belongs before the list is drawn. Pen taps
 * are passed to the listener registered through setOnPenClickListener.
 */
package com.belravel.bluetoothcontrol.AT_02.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.R;

import java.util.List;

public class InputOrModeMenuAdapter extends BaseAdapter {
	/**
	 * May stay null, in which case pen taps do nothing.
	 */
	private OnPenClickListener mOnPenClickListener;

	private LayoutInflater mInflater;

	private Context mContext;

	private List<ChoiceItem> mList;

	private int mCurrentChoice;

	/**
	 * 0 selects the input layout, any other value the mode layout. Changing it after rows exist
	 * leaves recycled rows whose holder lacks the other layout's views.
	 */
	private int type;

	/**
	 * One flag for the whole adapter, so a tap in any expanded row reads and flips this same
	 * value. getView never sets the switch image from it.
	 */
	private boolean on_off = false; // 记录开关的状态

	public void setType(int type) {
		this.type = type;
	}

	public void setmCurrentChoice(int mCurrentChoice) {
		this.mCurrentChoice = mCurrentChoice;
	}

	public InputOrModeMenuAdapter(Context context, List<ChoiceItem> list) {
		super();
		this.mContext = context;
		this.mList = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is picked from type only here, at first inflation.
			if (type == 0) {
				convertView = mInflater.inflate(R.layout.at_02_input_menu_item, null);
				holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu_item);
				holder.iv_sure = (ImageView) convertView.findViewById(R.id.iv_sure);
			} else {
				convertView = mInflater.inflate(R.layout.at_02_mode_menu_item, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
				holder.ll_custom_layout = (LinearLayout) convertView.findViewById(R.id.ll_custom_layout);
				holder.iv_on_off = (ImageView) convertView.findViewById(R.id.iv_on_off);
				holder.iv_pen = (ImageView) convertView.findViewById(R.id.iv_pen);
				holder.rl_mode_item = (RelativeLayout) convertView.findViewById(R.id.rl_mode_item);
				holder.tv_channel_signal = (TextView) convertView.findViewById(R.id.tv_channel_signal);
				holder.iv_pen_channel = (ImageView) convertView.findViewById(R.id.iv_pen_channel);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (type == 0) {// 输入
			if (position == mCurrentChoice) {
				holder.tv_menu.setTextColor(mContext.getResources().getColor(R.color.font_focused));
				holder.iv_sure.setVisibility(View.VISIBLE);
			} else {
				holder.tv_menu.setTextColor(mContext.getResources().getColor(R.color.gray));
				holder.iv_sure.setVisibility(View.GONE);
			}

			holder.tv_menu.setText(mList.get(position).getName());
		} else {// 模式
				// Expanded items show the custom area with an up arrow and wire their listeners.
				// Collapsed items hide the area with a down arrow and drop the listeners so a
				// recycled row keeps no handlers from another item.
				if (mList.get(position).isShowContent()) {
					holder.ll_custom_layout.setVisibility(View.VISIBLE);
					holder.iv_image.setBackgroundResource(R.mipmap.up_blue);
					// Each tap flips the shared flag and swaps this row's image between on and
					// off.
					holder.iv_on_off.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 判断当前的状态，改变背景
							if (!on_off) {// 如果是关着状态，打开
								holder.iv_on_off.setBackgroundResource(R.mipmap.on);
								on_off = true;
							} else {
								holder.iv_on_off.setBackgroundResource(R.mipmap.off);
								on_off = false;
							}
						}
					});
					holder.iv_pen.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mOnPenClickListener != null) {
								mOnPenClickListener.onTonePenClick();
							}
						}
					});

					// The channel is read and trimmed only for expanded items; collapsed rows keep
					// whatever label the recycled view had.
					final String channel = mList.get(position).getCurrentChannel().trim();
					holder.tv_channel_signal.setText(channel);

					holder.iv_pen_channel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mOnPenClickListener != null) {
								mOnPenClickListener.onChannelPenClick();
							}
						}
					});
				} else {
					holder.ll_custom_layout.setVisibility(View.GONE);
					holder.iv_image.setBackgroundResource(R.mipmap.down_blue);
					// 清空点击事件
					holder.iv_on_off.setOnClickListener(null);
					holder.iv_pen.setOnClickListener(null);
					holder.iv_pen_channel.setOnClickListener(null);
				}

				// This runs after the expand block, so on the chosen row the arrow set above is
				// replaced by the pen image unless the choice is the last index. For example, with
				// 4 items and choice 3, 3 < 3 fails and the row keeps its up or down arrow.
				if (position == mCurrentChoice) {
					holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.font_focused));
					holder.iv_image.setVisibility(View.VISIBLE);
					// 需要做一个判断，当最后一个不能显示为铅笔，设置蓝色的铅笔先。
					if (mCurrentChoice < mList.size() - 1) {
						holder.iv_image.setBackgroundResource(R.mipmap.pen);
					}
				} else {
					// Rows that are not chosen hide the image entirely, so the arrow or pen
					// appears only on the chosen row.
					holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.gray));
					holder.iv_image.setVisibility(View.GONE);
				}

				holder.tv_name.setText(mList.get(position).getName().trim());
		}
		return convertView;
	}
	
	public void setOnPenClickListener(OnPenClickListener click) {
		this.mOnPenClickListener = click;
	}
	
	/**
	 * onTonePenClick comes from iv_pen and onChannelPenClick from iv_pen_channel; both are wired
	 * only on expanded rows.
	 */
	public interface OnPenClickListener {
		public void onTonePenClick();
		
		public void onChannelPenClick();
	}

	/**
	 * Holds the children of either layout; the fields of the layout that was not inflated stay
	 * null.
	 */
	public class ViewHolder {
		TextView tv_menu;
		ImageView iv_sure;

		TextView tv_name;
		ImageView iv_image;
		RelativeLayout rl_mode_item;
		LinearLayout ll_custom_layout;
		ImageView iv_on_off;
		ImageView iv_pen;
		TextView tv_channel_signal;
		ImageView iv_pen_channel;
	}
}
