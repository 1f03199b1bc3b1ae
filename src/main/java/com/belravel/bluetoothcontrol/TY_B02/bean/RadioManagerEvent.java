/*
 * Carries a list of BluzManagerData.RadioEntry items. The list is held by reference, so changes
 * the sender makes later stay visible to receivers.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

public class RadioManagerEvent {
    private List<BluzManagerData.RadioEntry> radioEntryList;

    public List<BluzManagerData.RadioEntry> getRadioEntryList() {
        return radioEntryList;
    }

    public void setRadioEntryList(List<BluzManagerData.RadioEntry> radioEntryList) {
        this.radioEntryList = radioEntryList;
    }
}
