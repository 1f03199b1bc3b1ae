/*
 * Callback for a tap or a long press on the item at a given position.
 */
package com.belravel.bluetoothcontrol.TY_B03.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
