package com.belravel.bluetoothcontrol.AT1200.view;

/**
 * Event carrying a single on/off flag that receivers read directly.
 */
public class BWEvent {

    public boolean isOpen;//true open off false

    public BWEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
