/*
 * Holds a mutable received flag, which reads false until setRecive changes it.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class CurrentVersionEvent {
    private boolean isRecive;

    public void setRecive(boolean recive) {
        isRecive = recive;
    }

    public boolean isRecive() {
        return isRecive;
    }
}
