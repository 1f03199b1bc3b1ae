/*
 * Carries an int mode code; left unset it stays 0, which is none of the codes 1 to 3.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 请求改变模式
 */
public class RequestChangeModeToBlueEvent {
    public void setChangeMode(int changeMode) {
        this.changeMode = changeMode;
    }

    public int changeMode;//1、主界面 2、收音机 3、媒体

    public int getChangeMode() {
        return changeMode;
    }
}
