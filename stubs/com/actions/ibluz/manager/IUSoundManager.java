/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app calls; BluzManager implements it against SimulatedSpeaker.
 */
package com.actions.ibluz.manager;

/** USB sound (the speaker as a PC sound card). */
public interface IUSoundManager {
    void play();

    void pause();

    void previous();

    void next();

    void setOnUSoundUIChangedListener(BluzManagerData.OnUSoundUIChangedListener listener);
}
