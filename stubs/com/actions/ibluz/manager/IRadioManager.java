/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app calls; BluzManager implements it against SimulatedSpeaker.
 */
package com.actions.ibluz.manager;

import java.util.List;

/** The speaker's FM radio. Channels are indexes into getList(). */
public interface IRadioManager {
    List<BluzManagerData.RadioEntry> getList();

    void scan();

    void cancelScan();

    void select(int index);

    int getCurrentChannel();

    void setBand(int band);

    void switchMute();

    void setOnRadioUIChangedListener(BluzManagerData.OnRadioUIChangedListener listener);

    void setOnScanCompletionListener(BluzManagerData.OnScanCompletionListener listener);
}
