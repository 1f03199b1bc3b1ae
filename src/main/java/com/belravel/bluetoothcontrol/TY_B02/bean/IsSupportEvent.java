/*
 * Holds a mutable support flag; unlike BlueSupportEvent, it has a setter and starts false.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class IsSupportEvent {
    private boolean isSupport;

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }
}
