package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 音乐播放暂停通知
 */
public class StopMusicEvent {

    /**
     * Defaults to false, meaning not stopped, unless setStopped is called.
     */
    private boolean stopped;

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
