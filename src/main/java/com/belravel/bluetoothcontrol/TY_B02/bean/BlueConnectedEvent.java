/*
 * Carries a connection flag and a BluetoothDevice, both set only by the constructor; with no
 * setters, an instance never changes after it is built.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import android.bluetooth.BluetoothDevice;

public class BlueConnectedEvent {
    private boolean isConnected;
    private BluetoothDevice device;

    public boolean isConnected() {
        return isConnected;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BlueConnectedEvent(boolean isConnected, BluetoothDevice device) {
        this.isConnected = isConnected;
        this.device = device;
    }
}
