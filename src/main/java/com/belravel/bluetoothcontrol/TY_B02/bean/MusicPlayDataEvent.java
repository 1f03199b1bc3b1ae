/*
 * Bundles an int type with two separate lists of MusicPlayData entries, so one object can carry
 * both kinds of parsed list data to a receiver. Both lists are stored by reference and stay null
 * until their setters run.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import java.util.List;

/**
 * 获取收藏夹、文件夹数据解析完成后通知列表更新eventbus通信类
 */
public class MusicPlayDataEvent {
    private int type;
    private List<MusicPlayData> musicPlayDatas;
    private List<MusicPlayData> musicPlayDatas1;//收藏列表专用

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

    public List<MusicPlayData> getMusicPlayDatas1() {
        return musicPlayDatas1;
    }

    public void setMusicPlayDatas1(List<MusicPlayData> musicPlayDatas1) {
        this.musicPlayDatas1 = musicPlayDatas1;
    }
}
