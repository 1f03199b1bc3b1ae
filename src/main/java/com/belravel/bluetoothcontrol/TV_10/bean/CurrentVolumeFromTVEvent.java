/*
 * Carries a single integer volume value through one setter and its matching getter.
 */
package com.belravel.bluetoothcontrol.TV_10.bean;

public class CurrentVolumeFromTVEvent {
    private int CurrentVomlue;

    public void setCurrentVomlue(int currentVomlue) {
        CurrentVomlue = currentVomlue;
    }

    public int getCurrentVomlue() {
        return CurrentVomlue;
    }
}
