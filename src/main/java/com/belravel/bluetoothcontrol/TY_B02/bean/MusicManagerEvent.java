/*
 * Holds a changed flag, a saved flag, an int mode and a list of BluzManagerData.PListEntry items,
 * each set and read through plain setters and getters.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

/**
 * 音乐管理模块对应的数据
 */
public class MusicManagerEvent {
    private boolean isChanged;
    private int mode;
    private boolean isSaved;
    /**
     * Unlike the other fields, this one is package-private, so classes in this package can read or
     * replace it directly; it is null until set, and the setter keeps the caller's list.
     */
    List<BluzManagerData.PListEntry> mTempPListList;

    public List<BluzManagerData.PListEntry> getmTempPListList() {
        return mTempPListList;
    }

    public void setmTempPListList(List<BluzManagerData.PListEntry> mTempPListList) {
        this.mTempPListList = mTempPListList;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }
}
