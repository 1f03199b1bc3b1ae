/*
 * Holds one completion flag, which stays false until setComplete runs.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 通知恢复出厂设置完成
 */
public class RestoreFactorySettingEvent {

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public boolean isComplete() {
        return isComplete;
    }

    private boolean isComplete;
}
