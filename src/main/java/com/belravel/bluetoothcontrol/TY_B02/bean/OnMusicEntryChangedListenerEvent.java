/*
 * Wraps one MCUMusicData.MusicEntry, held by reference and null until setEntry runs, so receivers
 * can read the changed entry.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;

/**
 * 音乐媒体信息改变时回调通知更新用户界面
 */
public class OnMusicEntryChangedListenerEvent {

    private MCUMusicData.MusicEntry entry;

    public MCUMusicData.MusicEntry getEntry() {
        return entry;
    }

    public void setEntry(MCUMusicData.MusicEntry entry) {
        this.entry = entry;
    }

}
