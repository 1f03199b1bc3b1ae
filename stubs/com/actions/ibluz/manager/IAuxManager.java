/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app calls; BluzManager implements it against SimulatedSpeaker.
 */
package com.actions.ibluz.manager;

/** Line-in (aux) of the speaker. */
public interface IAuxManager {
    void mute();

    void setOnAuxUIChangedListener(BluzManagerData.OnAuxUIChangedListener listener);
}
