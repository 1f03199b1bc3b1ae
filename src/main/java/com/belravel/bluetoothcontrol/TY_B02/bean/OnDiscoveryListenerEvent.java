/*
 * Carries one Bluetooth discovery callback. separateType says which callback it was, and the other
 * fields hold the device, the state and the name that came with it.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙搜索回调
 * separateType: 1 连接状态改变, 2 搜索开始, 3 搜索结束, 4 发现设备
 */
public class OnDiscoveryListenerEvent {
    private BluetoothDevice device;
    private int state;
    /**
     * Selects the kind of callback as listed above; values outside 1 to 4 are not named here.
     */
    private int separateType;
    private String name;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSeparateType() {
        return separateType;
    }

    public void setSeparateType(int separateType) {
        this.separateType = separateType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
