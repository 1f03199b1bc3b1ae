/*
 * Carries one int, posted on the EventBus by SetParamsFragment whenever the maximum volume is set.
 */
package com.belravel.bluetoothcontrol.AT1200.fragment;

public class MaxVolEvent {
    int micVolume;

    public MaxVolEvent( int micVolume) {
        this.micVolume = micVolume;
    }
    public int getMicVolume() {
        return micVolume;
    }
}
