/*
 * ViewHolder that keeps the whole row as containerView and caches child lookups by id, so repeated
 * binds skip walking the view tree.
 */
package com.solnebex.common.view.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HiViewHolder extends RecyclerView.ViewHolder {

    public View containerView;
    private final SparseArray<View> viewCache = new SparseArray<>();

    public HiViewHolder(View itemView) {
        super(itemView);
        containerView = itemView;
    }

    public <T extends View> T findViewById(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // Unchecked cast: requesting the wrong view type fails with ClassCastException at the
        // caller.
        return (T) view;
    }
}
