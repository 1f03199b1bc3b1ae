/*
 * Carries whether a pointer switch has finished and which switch mode was used. The mode is a
 * plain int, and no constants for it are defined in this class.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 主机指针偏移用于标识是否是快速切换
 */
public class SwichPointerEvent {
    private boolean isSwichOver;//是否切换完成
    private int swichMode;//速切换模式--左移、右移或其他模式

    public boolean isSwichOver() {
        return isSwichOver;
    }

    public void setSwichOver(boolean swichOver) {
        isSwichOver = swichOver;
    }

    public int getSwichMode() {
        return swichMode;
    }

    public void setSwichMode(int swichMode) {
        this.swichMode = swichMode;
    }
}
