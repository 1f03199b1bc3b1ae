/*
 * Carries the speaker's aux state as a bare int; LineInFragment reads 1 as playing and any other
 * value as muted.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 音频输入状态改变更新用户界面
 */
public class OnAuxUIChangedListenerEvent {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
