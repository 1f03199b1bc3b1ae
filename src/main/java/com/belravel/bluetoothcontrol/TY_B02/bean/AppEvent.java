/*
 * Carries one flag telling the UI whether to finish; it reads false until setFinish(true).
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 通知界面结束应用
 */
public class AppEvent {
    private boolean isFinish;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }
}
