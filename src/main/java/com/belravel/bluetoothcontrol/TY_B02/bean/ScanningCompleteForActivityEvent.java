/*
 * Carries one success flag, which stays false until setSucess runs, for a receiver to read.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 蓝牙扫描完成
 */
public class ScanningCompleteForActivityEvent {
    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }
    private boolean isSucess;

    public boolean isSucess() {
        return isSucess;
    }
}
