/*
 * Holds one mutable int position, which reads -1 rather than 0 until setmPositionForIv_roto stores
 * another value.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public  class IvrotoPosEvent {

   private int mPositionForIv_roto=-1;

    public int getmPositionForIv_roto() {
    return mPositionForIv_roto;
}

    public void setmPositionForIv_roto(int mPositionForIv_roto) {
    this.mPositionForIv_roto = mPositionForIv_roto;
}
}
