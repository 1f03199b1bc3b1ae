/*
 * Public fields give row code direct access to a row's three labels, its state button and its two
 * images.
 */
package com.belravel.bluetoothcontrol.holder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * 本类用于缓存item控件，优化listview的性能
 */
public class ListViewHolder {
	public TextView sName, sArtist, sTime;
	public ImageButton imgState;
	public ImageView iv_animal;
	public ImageView iv_select;
}
