/*
 * Carries a listener type, one int argument and a list of radio entries, so a receiver can tell
 * which radio change happened and read the data that came with it.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

/**
 * 收音机回调更新用户界面
 */
public class OnRadioUIChangedListenerEvent {
    public static final int onStateChanged=1;//播放状态改变
    public static final int onChannelChanged=1<<1;//频道信息改变
    /**
     * 1<<1|1 parses as (1<<1)|1 = 3, which shares bits with both other constants, so compare
     * listenerType with == rather than as a bit mask.
     */
    public static final int onBandChanged=1<<1|1;//频率改变
    private int listenerType;
    public int getListenerType() {
        return listenerType;
    }
    public void setListenerType(int listenerType) {
        this.listenerType = listenerType;
    }

    private int arg0;

    public int getArg0() {
        return arg0;
    }

    public void setArg0(int arg0) {
        this.arg0 = arg0;
    }
    private List<BluzManagerData.RadioEntry> radioEntryList;
    public List<BluzManagerData.RadioEntry> getRadioEntryList() {
        return radioEntryList;
    }
    public void setRadioEntryList(List<BluzManagerData.RadioEntry> radioEntryList) {
        this.radioEntryList = radioEntryList;
    }
}
