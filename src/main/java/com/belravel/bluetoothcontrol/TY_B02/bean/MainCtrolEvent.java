/*
 * Carries a state byte with a flag saying whether it came from the MCU, so a receiver can tell
 * where the state came from.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 主控状态
 */
public class MainCtrolEvent {
    private boolean isFromMcu;
    private byte state;

    public boolean isFromMcu() {
        return isFromMcu;
    }

    public void setFromMcu(boolean fromMcu) {
        isFromMcu = fromMcu;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }
}
