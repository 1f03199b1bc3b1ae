/*
 * Carries a single boolean set through setMyLoveModeOfCurrent, which reads false until that setter
 * runs.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class MyloveModeEvent {
    private boolean isMyLoveModeOfCurrent;

    public boolean isMyLoveModeOfCurrent() {
        return isMyLoveModeOfCurrent;
    }

    public void setMyLoveModeOfCurrent(boolean myLoveModeOfCurrent) {
        isMyLoveModeOfCurrent = myLoveModeOfCurrent;
    }
}
