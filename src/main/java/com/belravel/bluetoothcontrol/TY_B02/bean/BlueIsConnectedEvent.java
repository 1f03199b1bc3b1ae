/*
 * Wraps a single connection flag that is fixed by the constructor and read through isConnected.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class BlueIsConnectedEvent {
    private boolean isConnected;

    public boolean isConnected() {
        return isConnected;
    }

    public BlueIsConnectedEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
