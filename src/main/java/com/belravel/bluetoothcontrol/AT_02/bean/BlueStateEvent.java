/*
 * Event object carrying one disconnect flag, set once in the constructor and read from the public
 * field.
 */
package com.belravel.bluetoothcontrol.AT_02.bean;

public class BlueStateEvent {
    public boolean isDisconnect;

    public BlueStateEvent(boolean isDisconnect) {
        this.isDisconnect = isDisconnect;
    }
}
