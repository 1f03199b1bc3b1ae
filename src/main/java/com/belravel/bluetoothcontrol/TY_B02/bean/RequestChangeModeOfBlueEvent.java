/*
 * Carries an int mode code; its default of 0 is none of the listed codes 1 to 4.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 请求改变模式
 */
public class RequestChangeModeOfBlueEvent {
    public void setChangeMode(int changeMode) {
        this.changeMode = changeMode;
    }

    public int changeMode;//1、主界面 2、通话记录 3、音乐列表 4、通话中

    public int getChangeMode() {
        return changeMode;
    }
}
