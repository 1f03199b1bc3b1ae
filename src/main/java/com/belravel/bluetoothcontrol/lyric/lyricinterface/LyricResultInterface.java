/*
 * Callback contract through which a lyric lookup reports either the lyric text or an integer error
 * code.
 */
package com.belravel.bluetoothcontrol.lyric.lyricinterface;

public interface LyricResultInterface {
    void onResult(String lyric);

    void onFail(int errorCode);
}
