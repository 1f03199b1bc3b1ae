/*
 * Carries one int microphone volume, set in the constructor and read back through its getter.
 */
package com.belravel.bluetoothcontrol.AT2300.event;

/**
 * 刷新miceditingactivity的最大音量
 */
public class MaxMicVolEvent {
    int micVolume;

    public MaxMicVolEvent(int micVolume) {
        this.micVolume = micVolume;
    }

    public int getMicVolume() {
        return micVolume;
    }
}
