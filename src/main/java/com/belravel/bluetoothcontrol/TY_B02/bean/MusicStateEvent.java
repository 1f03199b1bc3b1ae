/*
 * Carries two independent flags about local music: whether it is playing, and isCurrent. Both
 * start false until their setters run.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 本地音乐播放状态
 */
public class MusicStateEvent {
    private boolean isPlaying;
    private boolean isCurrent;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }
}
