/*
 * Feeds a list view with MusicInfo rows showing name, artist and formatted duration, and
 * highlights the row at selectItem. The highlighted row gets a scrolling name, focus colors, a
 * select icon and a looping animation that runs while the play state is 0 and stops otherwise; its
 * AnimationDrawable is kept in musicAnimal so startAnimal and stopAnimal can control it later.
 * setSelectItem and setPlayState only store values, so the caller must trigger a redraw before
 * they show.
 */
package com.belravel.bluetoothcontrol.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicInfo;
import com.belravel.bluetoothcontrol.holder.ListViewHolder;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.List;

public class ListViewAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<MusicInfo> mList;
	/**
	 * -1 highlights no row, since no position equals it.
	 */
	private int selectItem = -1;
	 private int mPlayState;
	 private int mPlayIndex;
	private Context context;
	public List<MusicInfo> getmList() {
		return mList;
	}

	/**
	 * Animation of the highlighted row from the most recent getView that drew it; null until then.
	 */
	private AnimationDrawable musicAnimal;

	public ListViewAdapter(Context context, List<MusicInfo> list) {
		mInflater = LayoutInflater.from(context);
		this.mList = list;
		this.context = context;
	}

	public void setPlayState(int state) {
		mPlayState = state;
	}

	/**
	 * Replaces the whole list and refreshes the view; the old list is no longer read.
	 */
	public void setListAdapter(List<MusicInfo> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public int getPlayState() {
		return mPlayState;
	}

	public int getPlayIndex() {
		return mPlayIndex;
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

		ListViewHolder viewHolder = null;// 创建一个ListViewHolder对象
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item, null);
			viewHolder = new ListViewHolder();
			viewHolder.sName = convertView.findViewById(R.id.musicName);// 得到歌名TextView控件
			viewHolder.sArtist = (TextView) convertView.findViewById(R.id.musicAritst);
			viewHolder.sTime = (TextView) convertView.findViewById(R.id.musicTime);
			viewHolder.iv_select = convertView.findViewById(R.id.iv_select);
			viewHolder.iv_animal = convertView.findViewById(R.id.iv_animal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		// Each branch sets every highlight property, because a recycled view still carries the
		// state of the row it showed before.
		if(position == selectItem){
			// A marquee only scrolls on a single-line TextView that is selected, so both are set
			// along with the ellipsize mode.
			viewHolder.sName.setSingleLine(true);
			viewHolder.sName.setSelected(true);//使当前项文本信息跑马灯效果

			viewHolder.sName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			viewHolder.sName.setTextColor(context.getResources().getColor(R.color.font_focused));
			viewHolder.sArtist.setTextColor(context.getResources().getColor(R.color.font_focused));
			viewHolder.iv_select.setVisibility(View.VISIBLE);
			viewHolder.iv_animal.setVisibility(View.VISIBLE);
			viewHolder.sTime.setVisibility(View.INVISIBLE);
			// The cast requires the iv_animal background to be an AnimationDrawable, otherwise it
			// throws ClassCastException.
			musicAnimal = (AnimationDrawable) viewHolder.iv_animal.getBackground();
			musicAnimal.setOneShot(false);
			// Play state 0 starts the loop if it is idle; any other state stops it.
			if (getPlayState() == 0) {
				if(!musicAnimal.isRunning()){
					musicAnimal.start();
				}
			} else if (musicAnimal.isRunning()) {
				musicAnimal.stop();
			}
		} else {
			viewHolder.sName.setEllipsize(TextUtils.TruncateAt.END);//文本内容超出部分用省略号代替
			viewHolder.sName.setTextColor(context.getResources().getColor(R.color.fontcolor));
			viewHolder.sArtist.setTextColor(context.getResources().getColor(R.color.darkgray));
			// A local variable, so the field keeps the highlighted row's animation; a recycled
			// view that was highlighted earlier has its animation stopped here.
			AnimationDrawable musicAnimal = (AnimationDrawable) viewHolder.iv_animal.getBackground();
			if (musicAnimal.isRunning()){
				musicAnimal.stop();
			}
			viewHolder.iv_select.setVisibility(View.INVISIBLE);
			viewHolder.iv_animal.setVisibility(View.GONE);
			viewHolder.sTime.setVisibility(View.VISIBLE);
		}


		viewHolder.sName.setText(mList.get(position).getMusicName());// 设置歌曲名称
		viewHolder.sArtist.setText(mList.get(position).getMusicArtist());// 设置歌手
		// The duration is turned into display text by Utils.showTime.
		viewHolder.sTime.setText(Utils.showTime(mList.get(position).getMusicDuration()));// 设置时间

		return convertView;
	}
	/**
	 * 设置选中项
	 * @param selectItem
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	/**
	 * Acts only on the animation saved by getView; before any highlighted row is drawn it does
	 * nothing.
	 */
	public void startAnimal(){
		if (musicAnimal != null){
			if (!musicAnimal.isRunning()){
				musicAnimal.start();
			}
		}
	}
	/**
	 * Counterpart of startAnimal: stops the saved animation if it is running, and does nothing
	 * while it is null.
	 */
	public void stopAnimal(){
		if (musicAnimal != null){
			if (musicAnimal.isRunning()){
				musicAnimal.stop();
			}
		}
	}
}
