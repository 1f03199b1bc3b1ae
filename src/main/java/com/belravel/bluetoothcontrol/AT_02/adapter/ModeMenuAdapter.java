/*
 * Renders a list of ChoiceItem rows in one of two layouts chosen by type: a simple menu with a
 * check mark on the chosen row, or expandable EQ mode rows with an on/off switch, a channel
 * spinner and a pen button. Expanded mode rows load their stored values from SharedPreferences,
 * and the switch and spinner listeners send commands through MCUComm with the MediaServiceManager
 * and write the new values back. Those listeners pick their target from the stored "currentEqMode"
 * value, not from the row they sit in. Pen clicks go to an OnPenClickListener registered by the
 * caller.
 */
package com.belravel.bluetoothcontrol.AT_02.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.List;

public class ModeMenuAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ChoiceItem> mList;
	/**
	 * 0 selects the input menu layout and any other value selects the mode layout. It must be set
	 * before the list first renders and left alone afterward, since a recycled row keeps only the
	 * holder fields of the layout it was inflated with.
	 */
	private int type;
	/**
	 * Starts at 0, so the first row is highlighted until a caller sets another choice.
	 */
	private int mCurrentChoice;

	//模式打开状态
	private boolean on_off1 = false;//音效关闭
	/**
	 * With on_off1 above, one flag each for mode rows 0 to 3, holding a cached copy of that mode's
	 * stored Value1 switch. They are refreshed when an expanded row binds and flipped by the
	 * switch click, which reads them instead of re-reading preferences.
	 */
	private boolean on_off2 = false;//音效关闭
	private boolean on_off3 = false;//音效关闭
	private boolean on_off4 = false;//音效关闭

	/**
	 * Passed to every MCUComm send made from the row listeners.
	 */
	private MediaServiceManager mediaManager;

	public ModeMenuAdapter(Context context, List<ChoiceItem> list,MediaServiceManager mediaManager) {
		super();
		this.mContext = context;
		this.mList = list;
		this.mediaManager = mediaManager;
		mInflater = LayoutInflater.from(context);

	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Only stores the index; the highlight moves the next time rows are bound by getView.
	 */
	public void setmCurrentChoice(int choice) {
		mCurrentChoice = choice;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the row position itself.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated only when no recycled row is offered, and the holder is kept in the
		// view's tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			if (type == 0) {
				convertView = mInflater.inflate(R.layout.at_02_input_menu_item,
						null);
				holder.tv_menu = (TextView) convertView
						.findViewById(R.id.tv_menu_item);
				holder.iv_sure = (ImageView) convertView
						.findViewById(R.id.iv_sure);
			} else {
			convertView = mInflater.inflate(R.layout.at_02_mode_menu_item_new, null);
			holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.iv_image = (ImageView)convertView.findViewById(R.id.iv_image);
				holder.ll_custom_layout = (LinearLayout)convertView.findViewById(R.id.ll_custom_layout);
				holder.iv_on_off = (ImageView)convertView.findViewById(R.id.iv_on_off);
				holder.iv_pen = (ImageView)convertView.findViewById(R.id.iv_pen);
				holder.rl_mode_item = (RelativeLayout) convertView.findViewById(R.id.rl_mode_item);
				holder.channel_choice_spinner = (Spinner) convertView.findViewById(R.id.spinner_channel);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for both new and recycled rows, so every visible state is set in both
		// branches of each check.
		if (type == 0) {
			if (position == mCurrentChoice) {
				holder.tv_menu.setTextColor(mContext.getResources().getColor(R.color.font_focused));
				holder.iv_sure.setVisibility(View.VISIBLE);
			} else {
				holder.tv_menu.setTextColor(mContext.getResources().getColor(
						R.color.gray));
				holder.iv_sure.setVisibility(View.GONE);
			}
			holder.tv_menu.setText(mList.get(position).getName());
		} else {
			// An expanded row shows its custom area and the up arrow, then loads the stored state
			// for that row.
			if (mList.get(position).isShowContent()){
				holder.ll_custom_layout.setVisibility(View.VISIBLE);
				holder.iv_image.setBackgroundResource(R.mipmap.up_blue);

				//设置channel默认选中项
				switch (position){
					// Rows 0 to 3 use the Pure, Music, Moive and News keys: Value2 is the spinner
					// index with 0 passed as the fallback, Value1 the switch with 1 passed as the
					// fallback. For example, Music Value1 read as 1 shows the on icon and sets
					// on_off2 to true. Rows past 3 match no case and keep whatever state the
					// recycled views held.
					case 0:
						holder.channel_choice_spinner.setSelection(SharedPreferencesUtil.getint(mContext,"currentEqModeOfPureValue2",0));
						if (SharedPreferencesUtil.getint(mContext,"currentEqModeOfPureValue1",1) == 1){
							holder.iv_on_off.setBackgroundResource(R.mipmap.on);
							on_off1 = true;
						}else{
							holder.iv_on_off.setBackgroundResource(R.mipmap.off);
							on_off1 = false;
						}
						break;
					case 1:
						holder.channel_choice_spinner.setSelection(SharedPreferencesUtil.getint(mContext,"currentEqModeOfMusicValue2",0));
						if (SharedPreferencesUtil.getint(mContext,"currentEqModeOfMusicValue1",1) == 1){
							holder.iv_on_off.setBackgroundResource(R.mipmap.on);
							on_off2 = true;
						}else{
							holder.iv_on_off.setBackgroundResource(R.mipmap.off);
							on_off2 = false;
						}
						break;
					case 2:
						holder.channel_choice_spinner.setSelection(SharedPreferencesUtil.getint(mContext,"currentEqModeOfMoiveValue2",0));
						if (SharedPreferencesUtil.getint(mContext,"currentEqModeOfMoiveValue1",1) == 1){
							holder.iv_on_off.setBackgroundResource(R.mipmap.on);
							on_off3 = true;
						}else{
							holder.iv_on_off.setBackgroundResource(R.mipmap.off);
							on_off3 = false;
						}
						break;
					case 3:
						holder.channel_choice_spinner.setSelection(SharedPreferencesUtil.getint(mContext,"currentEqModeOfNewsValue2",0));
						if (SharedPreferencesUtil.getint(mContext,"currentEqModeOfNewsValue1",1) == 1){
							holder.iv_on_off.setBackgroundResource(R.mipmap.on);
							on_off4 = true;
						}else{
							holder.iv_on_off.setBackgroundResource(R.mipmap.off);
							on_off4 = false;
						}
						break;
				}

				//设置channel的选择项监听
				holder.channel_choice_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

						//根据当前EQ模式发送并保存对应的channel值
						switch (SharedPreferencesUtil.getint(mContext,"currentEqMode",0)){
							case 0:
								// Here position is the spinner index, not the row. The compare
								// against the stored value keeps a selection that equals the
								// stored index from sending again: if Value2 is 2 and the index 2
								// is selected, nothing is sent; picking 0 sends byte 0 and stores
								// 0.
								if (SharedPreferencesUtil.getint(mContext,"currentEqModeOfPureValue2",0) != position) {
									//发送指令
									MCUComm.sendEqOfchannel(mediaManager, (byte) (position));
									//同时保存值
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfPureValue2",position);
								}
								break;
							case 1:
								if (SharedPreferencesUtil.getint(mContext,"currentEqModeOfMusicValue2",0) != position) {
									//发送指令
									MCUComm.sendEqOfchannel(mediaManager, (byte) (position));
									//同时保存值
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMusicValue2",position);
								}
								break;
							case 2:
								if (SharedPreferencesUtil.getint(mContext,"currentEqModeOfMoiveValue2",0) != position) {
									//发送指令
									MCUComm.sendEqOfchannel(mediaManager, (byte) (position));
									//同时保存值
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMoiveValue2",position);
								}
								break;
							case 3:
								if (SharedPreferencesUtil.getint(mContext,"currentEqModeOfNewsValue2",0) != position){
									//发送指令
									MCUComm.sendEqOfchannel(mediaManager,(byte)(position));
									//同时保存值
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfNewsValue2",position);
								}
								break;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});


				//设置音效开关
				holder.iv_on_off.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each branch works in the same order: send 1 or 0 with command byte 0x59,
						// store the new Value1, swap the icon, then flip the cached flag. For
						// example, with on_off1 false and mode 0, it sends 1, stores 1, shows the
						// on icon and sets on_off1 to true.
						switch (SharedPreferencesUtil.getint(mContext,"currentEqMode",0)){
							case 0:
								if (!on_off1){
									MCUComm.sendToAt(mediaManager, (byte) 0x59, (byte) 1);
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfPureValue1",1);
									holder.iv_on_off.setBackgroundResource(R.mipmap.on);
									on_off1 = true;
								}else {
									MCUComm.sendToAt(mediaManager, (byte) 0x59, (byte) 0);
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfPureValue1",0);
									holder.iv_on_off.setBackgroundResource(R.mipmap.off);
									on_off1 = false;
								}
								break;
							case 1:
								if (!on_off2){
									MCUComm.sendToAt(mediaManager, (byte) 0x59, (byte) 1);
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMusicValue1",1);
									holder.iv_on_off.setBackgroundResource(R.mipmap.on);
									on_off2 = true;
								}else {
									MCUComm.sendToAt(mediaManager, (byte) 0x59, (byte) 0);
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMusicValue1",0);
									holder.iv_on_off.setBackgroundResource(R.mipmap.off);
									on_off2 = false;
								}
								break;
							case 2:
								if (!on_off3){
									MCUComm.sendToAt(mediaManager, (byte) 0x59, (byte) 1);
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMoiveValue1",1);
									holder.iv_on_off.setBackgroundResource(R.mipmap.on);
									on_off3 = true;
								}else {
									MCUComm.sendToAt(mediaManager, (byte) 0x59, (byte) 0);
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMoiveValue1",0);
									holder.iv_on_off.setBackgroundResource(R.mipmap.off);
									on_off3 = false;
								}
								break;
							case 3:
								if (!on_off4){
									MCUComm.sendToAt(mediaManager, (byte) 0x59, (byte) 1);
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfNewsValue1",1);
									holder.iv_on_off.setBackgroundResource(R.mipmap.on);
									on_off4 = true;
								}else {
									MCUComm.sendToAt(mediaManager, (byte) 0x59, (byte) 0);
									SharedPreferencesUtil.putInt(mContext,"currentEqModeOfNewsValue1",0);
									holder.iv_on_off.setBackgroundResource(R.mipmap.off);
									on_off4 = false;
								}
								break;
						}
					}
				});
				// Forwards the row position captured by this bind; nothing happens if no listener
				// is set.
				holder.iv_pen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnPenClickListener != null) {
							mOnPenClickListener.onTonePenClick(position);
						}
					}
				});

			}else {
				holder.ll_custom_layout.setVisibility(View.GONE);
				holder.iv_image.setBackgroundResource(R.mipmap.down_blue);
				// A collapsed row drops the switch listener, so a recycled row cannot keep
				// toggling through a listener set for an expanded row.
				holder.iv_on_off.setOnClickListener(null);
			}

			// The chosen row gets the focused color and its arrow image; all other rows are gray
			// with the arrow hidden.
			if (position == mCurrentChoice) {
				holder.tv_name.setTextColor(mContext.getResources().getColor(
						R.color.font_focused));
				holder.iv_image.setVisibility(View.VISIBLE);
			} else {
				holder.tv_name.setTextColor(mContext.getResources().getColor(
						R.color.gray));
				holder.iv_image.setVisibility(View.GONE);
			}
			// The name is trimmed only in the mode layout; the menu layout shows it as stored.
			holder.tv_name.setText(mList.get(position).getName().trim());
		}
		return convertView;
	}

	/**
	 * Only the fields of the layout that was inflated are assigned, and the rest stay null, so a
	 * holder must be read with the same type that created it.
	 */
	public class ViewHolder {
		TextView tv_menu;
		ImageView iv_sure;
		TextView tv_name;
		ImageView iv_image;
		LinearLayout ll_custom_layout;
		ImageView iv_on_off;
		ImageView iv_pen;
		ImageView iv_pen_channel;
		TextView tv_channel_signal;
		RelativeLayout rl_mode_item;
		Spinner channel_choice_spinner;
	}

	/**
	 * Null until setOnPenClickListener is called, and the pen click checks for that before calling
	 * it.
	 */
	private OnPenClickListener mOnPenClickListener;

	public void setOnPenClickListener(OnPenClickListener listener) {
		mOnPenClickListener = listener;
	}

	/**
	 * onTonePenClick receives the row position of the pen that was clicked.
	 */
	public interface OnPenClickListener {
		void onTonePenClick(int position);
		void onChannelPenClick();
	}

}
