/*
 * Holds one connect flag that is given at construction and never changed, since no setter exists.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class BluzConnectStateEvent {
    private boolean isConnect;

    public boolean isConnect() {
        return isConnect;
    }

    public BluzConnectStateEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }

}
