/*
 * Carries a single success flag, which reads false until setSucess is called.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 扫描完成
 */
public class ScanningCompleteEvent {
    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }
    private boolean isSucess;//是否扫描完成

    public boolean isSucess() {
        return isSucess;
    }
}
