package com.solnebex.common.view.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a HiAdapter list, holding its model in data. A subclass gives its row either as a
 * layout (getItemLayoutRes) or as a view built in code (getItemView), and fills it in onBindData.
 */
public abstract class HiDataItem<DATA, VH extends RecyclerView.ViewHolder> {

    protected DATA data;

    public HiDataItem(DATA data) {
        this.data = data;
    }

    public DATA getData() {
        return data;
    }

    /**
     * Fills the row's view for this item.
     */
    public abstract void onBindData(RecyclerView.ViewHolder holder, int position);

    /**
     * Layout inflated for the row when getItemView gives none; -1 when the row is built in code.
     */
    public int getItemLayoutRes() {
        return -1;
    }

    /**
     * The row's view built in code, or null to inflate getItemLayoutRes.
     */
    public View getItemView(ViewGroup parent) {
        return null;
    }
}
