/*
 * Binds a tappable row: the row layout comes from custom_view_layout, its CustomTextView shows the
 * model's name as left text, and a tap forwards the model's param and offset to its callback with
 * 0 as the value. With no callback set, a tap does nothing.
 */
package com.belravel.bluetoothcontrol.common.hi_data_item;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.common.view.recyclerview.HiDataItem;
import com.solnebex.common.view.recyclerview.HiViewHolder;
import com.belravel.bluetoothcontrol.AT2300.View.CustomTextView;
import com.belravel.bluetoothcontrol.R;

public class NavDataItem extends HiDataItem<NavItemModel,HiViewHolder> {

    public NavDataItem(NavItemModel data) {
        super(data);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        HiViewHolder holder1=(HiViewHolder) holder;
        // The row layout must hold a CustomTextView with id restore; otherwise the lookup returns
        // null and setLeftText throws at bind time.
        CustomTextView textView=holder1.containerView.findViewById(R.id.restore);
        //设置text
        textView.setLeftText(data.name);
        textView.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                if (data.mCallback != null) //虚拟按钮因为没有onCheck事件就随便传一个checkRes = 0
                    data.mCallback.onItemChangeCallback(data.param, 0, data.offset);
            }
        });
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.custom_view_layout;
    }
}
