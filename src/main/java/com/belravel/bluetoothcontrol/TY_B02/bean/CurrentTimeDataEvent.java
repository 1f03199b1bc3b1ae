/*
 * Carries the current play time as one int, passed on unchanged; it reads 0 until set.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 当前播放时间
 */
public class CurrentTimeDataEvent {
    private int currentTime;

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }
}
