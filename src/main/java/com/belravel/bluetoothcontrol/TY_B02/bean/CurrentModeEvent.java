/*
 * Holds a mutable received flag and a list of Integer values; the list is null until setmDataCount
 * stores the caller's list by reference.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import java.util.List;

public class CurrentModeEvent {
    private boolean isRecive;
    private List<Integer> mDataCount;

    public void setRecive(boolean recive) {
        isRecive = recive;
    }

    public boolean isRecive() {
        return isRecive;
    }

    public List<Integer> getmDataCount() {
        return mDataCount;
    }

    public void setmDataCount(List<Integer> dataCount) {
        this.mDataCount = dataCount;
    }
}
