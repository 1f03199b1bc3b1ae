/*
 * Carries a single integer volume value, with the same shape as CurrentVolumeFromTVEvent.
 */
package com.belravel.bluetoothcontrol.TV_10.bean;

public class CurrentVolumeFromTVToFmEvent {
    private int CurrentVomlue;

    public void setCurrentVomlue(int currentVomlue) {
        CurrentVomlue = currentVomlue;
    }

    public int getCurrentVomlue() {
        return CurrentVomlue;
    }
}
