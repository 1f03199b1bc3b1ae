/*
 * Holds a single process-wide snapshot of CD player state: play times, track count and current
 * track, repeat mode, play state, door and mute flags. The getters and setters store and return
 * values without checks. CDFragment reads this snapshot when its view is built to seed the seek
 * bar, track label, spinners and toggle, and writes the current track number back on each sync
 * event.
 */
package com.belravel.bluetoothcontrol.TY50;

public class BtDataForTY50 {

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, which double-checked locking needs.
     */
    private static volatile BtDataForTY50 sInstance;

    /**
     * 当前播放时间
     */
    private int currentPlayTime;
    /**
     * 总播放时间
     */
    private int totalPlayTime;

    /**
     * 歌曲总数
     */
    private int allSongNumber;

    /**
     * CDFragment treats this as 1-based: it selects spinner position currentSongNumber - 1 and
     * compares it with each sync event's track.
     */
    private int currentSongNumber;

    /**
     * CDFragment shows the value 3 at mode spinner position 2; 0 and 1 map to positions 0 and 1.
     */
    private int cdPlayRepeatState;

    /**
     * CDFragment counts only the value 3 as playing; any other value shows the paused icon and a
     * still disc.
     */
    private int isPlayState;

    private boolean doorState;

    private boolean isMute;

    public boolean isDoorState() {
        return doorState;
    }

    public void setDoorState(boolean doorState) {
        this.doorState = doorState;
    }

    public int getIsPlayState() {
        return isPlayState;
    }

    public void setIsPlayState(int isPlayState) {
        this.isPlayState = isPlayState;
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, under the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static BtDataForTY50 getInstance() {

        if (sInstance == null) {

            synchronized (BtDataForTY50.class) {
                if (sInstance == null) {
                    sInstance = new BtDataForTY50();
                }
            }
        }
        return sInstance;

    }

    public int getCurrentPlayTime() {
        return currentPlayTime;
    }

    public void setCurrentPlayTime(int currentPlayTime) {
        this.currentPlayTime = currentPlayTime;
    }

    public int getTotalPlayTime() {
        return totalPlayTime;
    }

    public void setTotalPlayTime(int totalPlayTime) {
        this.totalPlayTime = totalPlayTime;
    }

    public int getAllSongNumber() {
        return allSongNumber;
    }

    public void setAllSongNumber(int allSongNumber) {
        this.allSongNumber = allSongNumber;
    }

    public int getCurrentSongNumber() {
        return currentSongNumber;
    }

    public void setCurrentSongNumber(int currentSongNumber) {
        this.currentSongNumber = currentSongNumber;
    }

    public int getCdPlayRepeatState() {
        return cdPlayRepeatState;
    }

    public void setCdPlayRepeatState(int cdPlayRepeatState) {
        this.cdPlayRepeatState = cdPlayRepeatState;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }
}
