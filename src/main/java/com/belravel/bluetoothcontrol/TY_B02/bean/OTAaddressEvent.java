/*
 * Holds one save flag fixed at construction; with no setter, it cannot change afterwards.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class OTAaddressEvent {
    private boolean isSave;

    public boolean isSave() {
        return isSave;
    }

    public OTAaddressEvent(boolean isSave) {
        this.isSave = isSave;
    }
}
