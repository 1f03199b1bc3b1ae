/*
 * Carries the speaker's USB sound card state to the screens as a bare int.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * USB声卡状态改变更新用户界面
 */
public class OnUSoundUIChangedListenerEvent {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
