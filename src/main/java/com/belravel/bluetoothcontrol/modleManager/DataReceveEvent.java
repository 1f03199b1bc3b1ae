/*
 * Carries one success flag as an event object; it is false until setSucess sets it.
 */
package com.belravel.bluetoothcontrol.modleManager;

public class DataReceveEvent {
    private boolean sucess;

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public boolean isSucess() {
        return sucess;
    }
}
