/*
 * Event carrying a single volume value, zero until setCurrentVomlue is called.
 */
package com.belravel.bluetoothcontrol.AT_02.bean;

public class CurrentVolumeEvent {

    private int CurrentVomlue;

    public void setCurrentVomlue(int currentVomlue) {
        CurrentVomlue = currentVomlue;
    }

    public int getCurrentVomlue() {
        return CurrentVomlue;
    }

}
