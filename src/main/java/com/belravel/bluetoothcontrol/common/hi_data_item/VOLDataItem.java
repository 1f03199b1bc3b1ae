package com.belravel.bluetoothcontrol.common.hi_data_item;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.recyclerview.HiDataItem;
import com.solnebex.common.view.recyclerview.HiViewHolder;
import com.belravel.bluetoothcontrol.R;

/**
 * Plus/minus row. Each change is written back to data.value, so a rebind shows the latest value.
 */
public class VOLDataItem extends HiDataItem<VOLItemModel, HiViewHolder> {

    public VOLDataItem(VOLItemModel data) {
        super(data);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        HiViewHolder viewHolder = (HiViewHolder) holder;
        TextView titleTV = viewHolder.findViewById(R.id.title);
        titleTV.setText(data.name);

        PlusAndMinusButton plb = viewHolder.findViewById(R.id.plb);
        // A recycled button keeps the previous item's bounds until these two calls, so the range
        // is set before the current value.
        plb.setMinValue(data.minValue);
        plb.setMaxValue(data.maxValue);
        plb.setCurrentValue(data.value);
        // The listener is replaced on every bind; with no callback, changes are only kept locally.
        plb.setValueChangedListener(value -> {
                    data.value = value;
                    if (data.mCallback != null)
                        data.mCallback.onItemChangeCallback(data.param, value, data.offset);
                }
        );
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.title_plus_add_item;
    }
}
