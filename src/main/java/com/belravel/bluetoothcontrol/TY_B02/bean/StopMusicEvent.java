package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 音乐播放暂停通知
 */
public class StopMusicEvent {

    /**
     * Defaults to false, meaning not playing, unless setPlaying is called.
     */
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
