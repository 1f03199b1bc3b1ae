/*
 * Holds one success flag for a music event; it stays false until setMusicSucess sets it.
 */
package com.belravel.bluetoothcontrol.modleManager;

public class MusicReceveEvent {
    private  boolean sucess;
    public void setMusicSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public boolean isMusicSucess() {
        return sucess;
    }
}
