/*
 * Carries an int type, a list of MusicPlayData entries and a flag telling the receiver whether
 * parsing has finished. The flag stays false and the list stays null until their setters run, and
 * the list is kept by reference.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import java.util.List;

/**
 * 单独为播放列表中收藏夹刷新而设置
 */
public class MusicPlayDataEventForLove {
    private int type;
    private List<MusicPlayData> musicPlayDatas;
    private boolean isParseOver;

    public boolean isParseOver() {
        return isParseOver;
    }

    public void setParseOver(boolean parseOver) {
        isParseOver = parseOver;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MusicPlayData> getMusicPlayDatas() {
        return musicPlayDatas;
    }

    public void setMusicPlayDatas(List<MusicPlayData> musicPlayDatas) {
        this.musicPlayDatas = musicPlayDatas;
    }

}
