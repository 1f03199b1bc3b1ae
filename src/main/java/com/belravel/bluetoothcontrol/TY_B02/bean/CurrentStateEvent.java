/*
 * Holds a mutable playing flag, which reads false until setPlaying is called.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class CurrentStateEvent {
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
