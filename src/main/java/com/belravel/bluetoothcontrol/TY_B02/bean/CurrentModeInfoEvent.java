/*
 * Holds a mutable int mode and a Bluetooth flag; until a setter runs they read as 0 and false, the
 * Java field defaults.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class CurrentModeInfoEvent {
    private int  currentMode ;
    private boolean  isBlueTooth;

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public void setBlueTooth(boolean blueTooth) {
        isBlueTooth = blueTooth;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public boolean isBlueTooth() {
        return isBlueTooth;
    }
}
