/*
 * Pairs a BluetoothDevice with a connection flag; the constructor is the only writer, and nothing
 * checks the device, so a null one is simply stored and returned.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import android.bluetooth.BluetoothDevice;

public class BlueConnectedForSeachDeleteEvent {
    private boolean isConnected;
    private BluetoothDevice device;

    public boolean isConnected() {
        return isConnected;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BlueConnectedForSeachDeleteEvent(boolean isConnected, BluetoothDevice device) {
        this.isConnected = isConnected;
        this.device = device;
    }
}
