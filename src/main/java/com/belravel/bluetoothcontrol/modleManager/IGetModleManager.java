/*
 * Declares the callbacks through which a receiver gets the current track entry, a play-state code,
 * play data, and file and music counts. It defines no call order.
 */
package com.belravel.bluetoothcontrol.modleManager;

import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;

public interface IGetModleManager {
    void onChanged(MCUMusicData.MusicEntry info);

    void onStateChanged(int state);

    void onMusicAndFileReady(MusicPlayDataEvent info);

    void getCount( FileAndMusicCountEvent info);

}
