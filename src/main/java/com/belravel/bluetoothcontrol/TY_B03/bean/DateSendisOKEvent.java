/*
 * Event carrying one flag, whether the send succeeded; it stays false until setSendOK sets it.
 */
package com.belravel.bluetoothcontrol.TY_B03.bean;

/**
 * 闹钟数据发送是否成功
 */
public class DateSendisOKEvent {
    private boolean isSendOK;

    public boolean isSendOK() {
        return isSendOK;
    }

    public void setSendOK(boolean sendOK) {
        isSendOK = sendOK;
    }
}
