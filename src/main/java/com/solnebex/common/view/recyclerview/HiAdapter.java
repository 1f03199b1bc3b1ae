package com.solnebex.common.view.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over HiDataItem rows. Rows of the same HiDataItem class share a view type,
 * and each row creates and binds its own view.
 */
public class HiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<HiDataItem> dataSets = new ArrayList<>();
    /**
     * View type to the first item seen with that type, which builds the views of that type.
     */
    private SparseArray<HiDataItem> typeArrays = new SparseArray<>();

    public HiAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends items after the current rows; notify tells the RecyclerView about them.
     */
    public void addItems(List<HiDataItem> items, boolean notify) {
        int start = dataSets.size();
        dataSets.addAll(items);
        if (notify) {
            notifyItemRangeInserted(start, items.size());
        }
    }

    public HiDataItem getItem(int position) {
        return dataSets.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        HiDataItem item = dataSets.get(position);
        int type = item.getClass().hashCode();
        if (typeArrays.indexOfKey(type) < 0) {
            typeArrays.put(type, item);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HiDataItem item = typeArrays.get(viewType);
        View view = item.getItemView(parent);
        if (view == null) {
            view = mInflater.inflate(item.getItemLayoutRes(), parent, false);
        }
        if (view.getLayoutParams() == null) {
            // A row built in code spans the list's width.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new HiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        dataSets.get(position).onBindData(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataSets.size();
    }
}
