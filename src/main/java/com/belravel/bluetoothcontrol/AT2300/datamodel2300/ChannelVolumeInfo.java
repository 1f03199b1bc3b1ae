/*
 * Holds one set of channel volumes as twelve int levels plus two on/off switches for DRC and
 * power-on memory, each reached only through its own setter and getter.
 */
package com.belravel.bluetoothcontrol.AT2300.datamodel2300;

/**
 * 调节音量下的数据类型
 */

public class ChannelVolumeInfo {

    /**
     * Volumes keep whatever int is passed; no setter clamps or validates, and each field starts at
     * 0, so a channel never set reads back as 0.
     */
    private int lfVol;  //左前音量
    private int cenVol; //中置音量
    private int rfVol;  //右前音量
    private int lsVol;  //左环绕音量
    private int rsVol;  //右环绕音量
    private int lfhVol; //左顶前音量
    private int rfhVol; //右顶前音量
    private int lchVol; //左顶中音量
    private int rchVol; //右顶中音量
    private int lrhVol; //左顶后音量
    private int rrhVol; //右顶后音量
    private int baseVol; //超低音量
    /**
     * Both switches are false until their setters run.
     */
    private boolean mOpenDRC;   //是否开启drc
    private boolean mOpenPowerMemory;   //是否开启上电记忆
    public void setLfVol(int lfVol) {
        this.lfVol = lfVol;
    }

    public void setCenVol(int cenVol) {
        this.cenVol = cenVol;
    }

    public void setRfVol(int rfVol) {
        this.rfVol = rfVol;
    }

    public void setLsVol(int lsVol) {
        this.lsVol = lsVol;
    }

    public void setRsVol(int rsVol) {
        this.rsVol = rsVol;
    }

    public void setLfhVol(int lfhVol) {
        this.lfhVol = lfhVol;
    }

    public void setRfhVol(int rfhVol) {
        this.rfhVol = rfhVol;
    }

    public void setLchVol(int lchVol) {
        this.lchVol = lchVol;
    }

    public void setRchVol(int rchVol) {
        this.rchVol = rchVol;
    }

    public void setLrhVol(int lrhVol) {
        this.lrhVol = lrhVol;
    }

    public void setRrhVol(int rrhVol) {
        this.rrhVol = rrhVol;
    }

    public void setBaseVol(int baseVol) {
        this.baseVol = baseVol;
    }

    /**
     * The accessor names keep the field's m prefix, so callers use setmOpenDRC and ismOpenDRC
     * rather than setOpenDRC.
     */
    public void setmOpenDRC(boolean mOpenDRC) {
        this.mOpenDRC = mOpenDRC;
    }

    public void setmOpenPowerMemory(boolean mOpenPowerMemory) {
        this.mOpenPowerMemory = mOpenPowerMemory;
    }

    /**
     * Getters return the stored field with no conversion, so a value round-trips unchanged from
     * its setter.
     */
    public int getLfVol() {
        return lfVol;
    }

    public int getCenVol() {
        return cenVol;
    }

    public int getRfVol() {
        return rfVol;
    }

    public int getLsVol() {
        return lsVol;
    }

    public int getRsVol() {
        return rsVol;
    }

    public int getLfhVol() {
        return lfhVol;
    }

    public int getRfhVol() {
        return rfhVol;
    }

    public int getLchVol() {
        return lchVol;
    }

    public int getRchVol() {
        return rchVol;
    }

    public int getLrhVol() {
        return lrhVol;
    }

    public int getRrhVol() {
        return rrhVol;
    }

    public int getBaseVol() {
        return baseVol;
    }

    public boolean ismOpenDRC() {
        return mOpenDRC;
    }

    public boolean ismOpenPowerMemory() {
        return mOpenPowerMemory;
    }
}
