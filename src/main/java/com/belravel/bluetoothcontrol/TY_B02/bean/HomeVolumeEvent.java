/*
 * Carries one volume value for the main screen, passed on unchanged; it reads 0 until set.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 主界面音量
 */
public class HomeVolumeEvent {
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
