/*
 * Carries a success flag that EqFragment checks before it reloads its band list.
 */
package com.belravel.bluetoothcontrol.at04;

public class EQEvent {
    boolean success;

    public EQEvent(boolean success) {
        this.success = success;
    }
}
