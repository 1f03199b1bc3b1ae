package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * OTA升级应答
 * One object is reused for every answer, so key, size and offset keep their last values.
 */
public class OTAUpdateResponseEvent {
    private byte key;
    private int size;
    private int offset;

    public byte getKey() {
        return key;
    }

    public void setKey(byte key) {
        this.key = key;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
