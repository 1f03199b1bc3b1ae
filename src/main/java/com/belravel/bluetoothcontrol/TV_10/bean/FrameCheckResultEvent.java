/*
 * Mutable holder of five separate values: two longs, an int, a byte key and a boolean flag, each
 * with its own setter and getter. Nothing links the fields to each other. Each one stays zero or
 * false until its setter is called, and the setters store any value unchanged without checks.
 */
package com.belravel.bluetoothcontrol.TV_10.bean;

public class FrameCheckResultEvent {

    private long dataNum;

    private int  frameallNum;

    private long mChecResult;


    private byte key;

    private boolean isOk;

    public void setDataNum(long dataNum){
        this.dataNum = dataNum;
    }

    public void setFrameallNum(int frameallNum) {
        this.frameallNum = frameallNum;
    }

    public void setmChecResult(long mChecResult) {
        this.mChecResult = mChecResult;
    }

    public long getDataNum() {
        return dataNum;
    }

    public int getFrameallNum() {
        return frameallNum;
    }

    public long getmChecResult() {
        return mChecResult;
    }

    public byte getKey() {
        return key;
    }

    public void setKey(byte key) {
        this.key = key;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }


    public boolean isOk() {
        return isOk;
    }






}
