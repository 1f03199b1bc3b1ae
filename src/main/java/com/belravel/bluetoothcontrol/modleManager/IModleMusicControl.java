/*
 * Declares the operations a music module offers: size, position and duration queries, selection by
 * index, play, pause and their ring variants, previous, next, loop mode, and send commands.
 */
package com.belravel.bluetoothcontrol.modleManager;

public interface IModleMusicControl {
    int getPListSize();

    void onReady();

    int getCurrentPosition();

    int getDuration();

    void select(int index);

    void play();

    void pause();

    void pauseForRing();

    void palyForRing();

    void getCurrentOriginState();

    void pauseForLove();

    void previous();

    void next();

    void setLoopMode(int loopMode);

    public void getCurrentMusic();

    public void sendCancel();

    public void sendBack();

    public void sendFoaward();

}
