/*
 * Holds a music name, an anthor name and a playing flag, all mutable; both strings start null, and
 * unlike MusicInfo, no getter substitutes a fallback for null.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class MusicNotifiEvent {
    private String music_name;
    private String anthor_name;
    private boolean isPlaying;
    public boolean isPlaying() {
        return isPlaying;
    }
    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }
    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getAnthor_name() {
        return anthor_name;
    }

    public void setAnthor_name(String anthor_name) {
        this.anthor_name = anthor_name;
    }
}
