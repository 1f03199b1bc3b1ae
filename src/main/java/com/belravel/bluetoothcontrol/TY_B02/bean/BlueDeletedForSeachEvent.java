/*
 * Carries a deleted flag and a BluetoothDevice, both given to the constructor.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import android.bluetooth.BluetoothDevice;

public class BlueDeletedForSeachEvent {
    private boolean isDeleted;
   private BluetoothDevice device;

    /**
     * Unlike the device, the flag can be overwritten after construction, so code that holds this
     * object may see it change.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BlueDeletedForSeachEvent(boolean isDeleted, BluetoothDevice device) {
        this.isDeleted = isDeleted;
        this.device=device;
    }
}
