/*
 * Holds a boolean array of state flags, which is stored and returned without copying.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 记录界面最初时候的用户界面状态
 */
public class OrigintStateEvent {

    private boolean[] stateInfo;

    public void setStateInfo(boolean[] stateInfo) {
        this.stateInfo = stateInfo;
    }

    public boolean[] getStateInfo() {
        return stateInfo;
    }
}
