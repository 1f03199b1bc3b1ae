/*
 * Binds a spinner row: it builds a TextAndSpinnerView in code instead of inflating a layout, fills
 * it with the model's name, option titles and selected index, and on each selection reports the
 * new index, with param and offset, to the model's callback.
 */
package com.belravel.bluetoothcontrol.common.hi_data_item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.common.view.TextAndSpinnerView;
import com.solnebex.common.view.recyclerview.HiDataItem;
import com.solnebex.common.view.recyclerview.HiViewHolder;

public class SPDataItem extends HiDataItem<SPItemModel, HiViewHolder> {

    public SPDataItem(SPItemModel data) {
        super(data);
    }

    @Override
    public View getItemView(ViewGroup parent) {
        return new TextAndSpinnerView(parent.getContext());
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        TextAndSpinnerView textAndSpinnerView = (TextAndSpinnerView) ((HiViewHolder) holder).containerView;
        textAndSpinnerView.setTitle(data.name);
        textAndSpinnerView.setTitles(data.titles);
        textAndSpinnerView.setSelection(data.value);
        textAndSpinnerView.setOnItemSelectedListener(new TextAndSpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedPosition) {
                if (data.mCallback != null) {
                    data.mCallback.onItemChangeCallback(data.param, selectedPosition, data.offset);
                    // The new index is stored only after the callback runs and only when a
                    // callback exists, so with none set a rebind shows the old selection again.
                    data.value = selectedPosition;
                }
            }
        });
    }
}
