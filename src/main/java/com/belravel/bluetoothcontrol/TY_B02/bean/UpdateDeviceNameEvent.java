/*
 * Holds one flag telling whether the device-name update finished, which stays false until
 * setUpdateOver runs.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 当蓝牙设备名改变时需要回显
 */
public class UpdateDeviceNameEvent {

    private boolean isUpdateOver;

    public void setUpdateOver(boolean updateOver) {
        isUpdateOver = updateOver;
    }

    public boolean isUpdateOver() {
        return isUpdateOver;
    }
}
