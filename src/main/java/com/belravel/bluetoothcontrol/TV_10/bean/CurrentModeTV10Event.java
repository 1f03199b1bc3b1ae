/*
 * Holds one integer mode value, written and read through a plain setter and getter.
 */
package com.belravel.bluetoothcontrol.TV_10.bean;

public class CurrentModeTV10Event {
    private int currentMode_tv;

    public void setCurrentMode_tv(int currentMode_tv) {
        this.currentMode_tv = currentMode_tv;
    }

    public int getCurrentMode_tv() {
        return currentMode_tv;
    }
}
