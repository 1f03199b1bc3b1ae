/*
 * Immutable carrier of one mode integer, set once by the constructor.
 */
package com.belravel.bluetoothcontrol.TV_20;

public class Tv20ModeChangeEvent {
    private int mode;

    public Tv20ModeChangeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
