/*
 * Carries whether a source type change succeeded; the flag is fixed when the event is built.
 */
package com.belravel.bluetoothcontrol.AT2300.event;

/**
 * 音源类型改变
 */
public class SourceTypeChangeEvent {
    boolean isSucess;

    public SourceTypeChangeEvent(boolean isSucess) {
        this.isSucess = isSucess;
    }

    public boolean isSucess() {
        return isSucess;
    }
}
