/*
 * Wraps a single support flag that the constructor sets once.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class BlueSupportEvent {
    private boolean isSupport;

    public boolean isSupport() {
        return isSupport;
    }

    public BlueSupportEvent(boolean isSupport) {
        this.isSupport = isSupport;
    }
}
