/*
 * Wraps a single int volume value, which reads zero until setMusicVolume runs.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 音乐音量通知界面数据更新
 */
public class MusicVolumeEvent {
    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    private int musicVolume;


    public int getMusicVolume() {
        return musicVolume;
    }
}
