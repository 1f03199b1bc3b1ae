/*
 * Holds a mutable work flag, which reads false until setWork is called.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class IsWorkingEvent {
    private boolean isWork;

    public boolean isWork() {
        return isWork;
    }

    public void setWork(boolean work) {
        isWork = work;
    }
}
