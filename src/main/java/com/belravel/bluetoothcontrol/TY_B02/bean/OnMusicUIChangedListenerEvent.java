/*
 * Carries a listener type telling which change happened, plus the new play state and loop mode
 * values as plain ints.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 音乐播放切换时更新用户界面
 */
public class OnMusicUIChangedListenerEvent {
    /**
     * The type constants are the bits 1 and 2, and listenerType defaults to 0, which matches
     * neither.
     */
    public static final int onLoopChanged=1;//循环模式修改
    public static final int onStateChanged=1<<1;//播放状态修改
    private int listenerType;
    public int getListenerType() {
        return listenerType;
    }
    public void setListenerType(int listenerType) {
        this.listenerType = listenerType;
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private int loop;

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }
}
