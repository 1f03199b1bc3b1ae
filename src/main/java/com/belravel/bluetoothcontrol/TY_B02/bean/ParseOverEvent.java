/*
 * Carries one flag telling whether all parsing succeeded, which reads false until
 * setParseAllSucess runs.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 音乐数据解析完成
 */
public class ParseOverEvent {

    public void setParseAllSucess(boolean parseAllSucess) {
        this.parseAllSucess = parseAllSucess;
    }

    private boolean parseAllSucess;

    public boolean isParseAllSucess() {
        return parseAllSucess;
    }
}
