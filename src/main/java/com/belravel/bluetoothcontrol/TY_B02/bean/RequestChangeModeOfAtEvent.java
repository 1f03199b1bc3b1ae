/*
 * Carries one int mode code in a public field that also has a getter and a setter.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 请求改变模式
 */
public class RequestChangeModeOfAtEvent {
    public void setChangeMode(int changeMode) {
        this.changeMode = changeMode;
    }

    public int changeMode;//matserLevel匹配

    public int getChangeMode() {
        return changeMode;
    }
}
