/*
 * Carries the list of radio entries produced by a scan, kept by reference and null until setList
 * runs.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

/**
 * 扫描完成更新用户界面
 */
public class OnScanCompletionListenerEvent {
    private List<BluzManagerData.RadioEntry> list;

    public List<BluzManagerData.RadioEntry> getList() {
        return list;
    }

    public void setList(List<BluzManagerData.RadioEntry> list) {
        this.list = list;
    }
}
