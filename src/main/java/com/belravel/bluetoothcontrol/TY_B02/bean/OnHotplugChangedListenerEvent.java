/*
 * Tells the screens that one of the four kinds of peripheral listed above was plugged in or
 * removed; visibility says whether its entry is to be shown.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 外设插拔更新用户界面
 * type: 1 U盘, 2 音频输入, 3 TF卡, 4 USB声卡
 */
public class OnHotplugChangedListenerEvent {
    private int type;
    private boolean visibility;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
