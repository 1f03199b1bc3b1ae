/*
 * Carries one mute flag, which stays false until setMute is called.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 静音标志
 */
public class MuteEvent {
    public void setMute(boolean mute) {
        isMute = mute;
    }

    private boolean isMute;
    public boolean isMute() {
        return isMute;
    }
}
