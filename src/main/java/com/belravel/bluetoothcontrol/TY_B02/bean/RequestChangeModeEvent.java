/*
 * Carries a requested mode code as an int; changeMode is public, so it can also be set without the
 * setter.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 请求改变模式
 */
public class RequestChangeModeEvent {
    public void setChangeMode(int changeMode) {
        this.changeMode = changeMode;
    }

    public int changeMode;//1、音乐列表 2、通话列表 3、通话界面 4、USB/SD卡界面MUSIC_FROM_LOCAL

    public int getChangeMode() {
        return changeMode;
    }
}
