/*
 * Mutable holder of seven values: five ints, a byte key and a byte array, each with a setter and a
 * getter and no checks or derived values. The fields stay zero, or null for the array, until they
 * are set.
 */
package com.belravel.bluetoothcontrol.TV_10.bean;

public class OTAUpdateResponseTV10Event {
    private int frameNum;

    /**
     * The array reference is stored and returned as is, not copied, so changing its contents after
     * setErrorNum also changes what getErrorNum returns.
     */
    private byte[] errorNum;

    private byte  key;

    private int size;
    private int offset;

    private  int errorType;

    private  int currentFramenum;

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

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getCurrentFramenum() {
        return currentFramenum;
    }

    public void setCurrentFramenum(int currentFramenum) {
        this.currentFramenum = currentFramenum;
    }

    public void setFrameNum(int frameNum) {
        this.frameNum = frameNum;
    }

    public int getFrameNum() {
        return frameNum;
    }

    public void setErrorNum(byte[] errorNum) {
        this.errorNum = errorNum;
    }

    public byte[] getErrorNum() {
        return errorNum;
    }
}
