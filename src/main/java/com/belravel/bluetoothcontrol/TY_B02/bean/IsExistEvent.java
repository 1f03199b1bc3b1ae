/*
 * Carries whether a song exists; it reads false until setExist(true) is called.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 歌曲是否存在
 */
public class IsExistEvent {
    private boolean isExist;

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }
}
