/*
 * Holds one OTA request: the operation code from the list below, a string, a byte payload and a
 * firmware-check listener. Only getters are declared.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;

/**
 * OTA操作: 1 开始升级, 2 暂停, 3 确认并重启, 4 重置, 5 更新Vram, 6 读取固件版本
 */
public class OTAoperateEvent {
    private int opreateType;
    private String update;
    private byte[] data;
    private OnCheckFirmwareListener onCheckFirmwareListener;

    public int getOpreateType() {
        return opreateType;
    }

    public String getUpdate() {
        return update;
    }

    public byte[] getData() {
        return data;
    }

    public OnCheckFirmwareListener getOnCheckFirmwareListener() {
        return onCheckFirmwareListener;
    }
}
