/*
 * Bundles total time, current time, track count and the 1-based current track into one EventBus
 * message.
 */
package com.belravel.bluetoothcontrol.TY50;

/**
 * 用于同步cd的播放状态
 *
 * 传递时间，播放的歌曲所在位置以及当前的播放位置
 */
public class SyncCDEvent {

    private int totleTime;
    private int currentTime;
    private int allNum;
    private int currentNum;

    /**
     * Argument order is total time, current time, track count, current track. CDFragment uses the
     * times for the seek bar and labels, the count to size the track spinner and the current track
     * minus one as the spinner position.
     */
    public SyncCDEvent(int totleTime, int currentTime, int allNum, int currentNum) {
        this.totleTime = totleTime;
        this.currentTime = currentTime;
        this.allNum = allNum;
        this.currentNum = currentNum;
    }

    public int getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(int totleTime) {
        this.totleTime = totleTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }
}
