/*
 * Feeds a list view with MenuItem rows, each showing the item's image as background, its name, and
 * a check mark visible only on the item flagged as the current mode.
 */
package com.belravel.bluetoothcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MenuItem;

import java.util.List;

public class ListMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<MenuItem> menuItems;

    public ListMenuAdapter(Context mContext, List<MenuItem> menuItems) {
        this.mContext = mContext;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated against the parent without attaching to it, and their views are
        // cached in a ViewHolder tag for reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_menu_item, viewGroup, false);
            holder = new ViewHolder();
            holder.iv_circulation = convertView.findViewById(R.id.iv_circulation);
            holder.tv_circulation = convertView.findViewById(R.id.tv_circulation);
            holder.iv_sure = convertView.findViewById(R.id.iv_sure);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv_circulation.setBackgroundResource(menuItems.get(i).getImageId());
        holder.tv_circulation.setText(menuItems.get(i).getName());
        // Both branches set the visibility because a recycled row would otherwise keep the check
        // mark of the item it showed before; INVISIBLE keeps the mark's space so names stay
        // aligned.
        if(menuItems.get(i).isCurrentMode()) {//isCurrentMode
            holder.iv_sure.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sure.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the three child views of a row so findViewById runs once per inflated row.
     */
    public class ViewHolder {
        ImageView iv_circulation;
        TextView tv_circulation;
        ImageView iv_sure;
    }
}
