/*
 * Binds ChoiceItem names to rows of R.layout.tv_10_mode_menu for the mode list, drawing the row
 * whose position equals mCurrentChoice in the white colour with its pen icon shown. Pen clicks are
 * forwarded with the row position to the registered OnEqClickLister. The list is held by
 * reference, so the owner's changes show after notifyDataSetChanged.
 */
package com.belravel.bluetoothcontrol.TV_10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.R;

import java.util.List;

public class Modemenu_tv10_Adapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private int mCurrentChoice;
    private List<ChoiceItem> mList;
    private OnEqClickLister mOnEqClickLister;

    /**
     * Only stores the index; the owner must call notifyDataSetChanged for visible rows to change.
     */
    public void setmCurrentChoice(int mCurrentChoice) {
        this.mCurrentChoice = mCurrentChoice;
    }

    public Modemenu_tv10_Adapter(Context mContext, List<ChoiceItem> list) {
        this.mContext = mContext;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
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
        // Ids are positions, so they do not stay fixed to an item if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the holder is stored in the tag so recycled rows skip the
            // findViewById calls.
            convertView = mInflater.inflate(R.layout.tv_10_mode_menu, null);

            viewHolder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu_item);
            viewHolder.iv_sure = (ImageView) convertView.findViewById(R.id.iv_sure);

            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The current row is marked by its text colour and shows the pen icon; other rows hide it.
        if (position == mCurrentChoice) {
            viewHolder.tv_menu.setTextColor(mContext.getResources().getColor(R.color.white_bg));
            viewHolder.iv_sure.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_menu.setTextColor(mContext.getResources().getColor(R.color.white_trans30));
            viewHolder.iv_sure.setVisibility(View.GONE);
        }

        // Set again on every bind because a recycled row may now show a different position; the
        // final position is captured in the listener. Only the current row's icon is visible, so
        // normally only that mode's pen can be clicked.
        viewHolder.iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEqClickLister != null) {
                    mOnEqClickLister.onEQPenClick(position);
                }
            }
        });

        viewHolder.tv_menu.setText(mList.get(position).getName());

        return convertView;
    }

    public class ViewHolder {
        TextView tv_menu;
        ImageView iv_sure;
    }

    /**
     * May stay null; pen clicks are then ignored.
     */
    public void setOnPenClickListener(OnEqClickLister onPenClickListener) {
        this.mOnEqClickLister = onPenClickListener;
    }

    public interface OnEqClickLister {
        void onEQPenClick(int position);
    }

}
