/*
 * Carries one open/close flag, which is false until setOpen_close is called.
 */
package com.belravel.bluetoothcontrol.TY_B03.event;

public class AlarmClockUpdateEvent {
    private boolean isOpen_close;

    public void setOpen_close(boolean open_close) {
        isOpen_close = open_close;
    }

    public boolean isOpen_close() {
        return isOpen_close ;
    }
}
