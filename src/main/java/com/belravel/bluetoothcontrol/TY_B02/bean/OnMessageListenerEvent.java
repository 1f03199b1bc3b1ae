/*
 * Carries one device message code as a bare int, of the kinds listed above.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 设备消息: 1 提示, 3 取消
 */
public class OnMessageListenerEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
