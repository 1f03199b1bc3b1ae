/*
 * Carries the list position and the AlarmClock of an alarm being deleted; both are set in the
 * constructor, and only the position can be changed afterwards.
 */
package com.belravel.bluetoothcontrol.TY_B03.event;

import com.belravel.bluetoothcontrol.TY_B03.bean.AlarmClock;

public class AlarmClockDeleteEvent {
    private int mPosition;
 private AlarmClock mAlarmClock;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public AlarmClockDeleteEvent(int position,AlarmClock alarmClock) {
        this.mPosition = position;
        mAlarmClock=alarmClock;
    }
 public AlarmClock getAlarmClock(){
    return mAlarmClock;
 }

}
