/*
 * Holds one MCUMusicData.MusicEntry, set and read through its accessors, with nothing else
 * attached.
 */
package com.belravel.bluetoothcontrol.u_sd_load;

import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;

public class CurrentMusicInfoEvent {
    private MCUMusicData.MusicEntry entry;

    public MCUMusicData.MusicEntry getEntry() {
        return entry;
    }

    public void setEntry(MCUMusicData.MusicEntry entry) {
        this.entry = entry;
    }
}
