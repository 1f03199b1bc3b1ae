/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app calls; BluzManager implements it against SimulatedSpeaker.
 */
package com.actions.ibluz.manager;

import java.util.List;

/** The speaker's alarms. */
public interface IAlarmManager {
    List<BluzManagerData.AlarmEntry> getList();

    void set(BluzManagerData.AlarmEntry entry);

    void remove(BluzManagerData.AlarmEntry entry);

    List<BluzManagerData.RingEntry> getRingList();

    List<BluzManagerData.FolderEntry> getRingFolderList();

    void snooze();

    void off();

    void getSnoozeMessage(BluzManagerData.OnSnoozeMessageReadyListener listener);

    void setOnAlarmUIChangedListener(BluzManagerData.OnAlarmUIChangedListener listener);
}
