/*
 * Carries the state of the local track now playing to the screen: its index, the playback
 * position, its length, and its name and artist. Each field has a plain getter and setter pair,
 * and no value is checked.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 本地音乐切换时更新界面
 */
public class MusicUpdateEvent {
    /**
     * Index of the track in the local list; no range is checked here.
     */
    private int curIndex;
    private int curPosition;
    private int duration;
    private String musicName;
    private String musicArtist;

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicArtist() {
        return musicArtist;
    }

    public void setMusicArtist(String musicArtist) {
        this.musicArtist = musicArtist;
    }
}
