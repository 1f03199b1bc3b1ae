package com.belravel.bluetoothcontrol.TY_B03.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * 闹钟
 * Stored with LitePal; the field names are the column names in WeacDBMetaDataLitePal.
 * weeks holds seven comma-separated fields, Monday to Sunday: the day's number when set, 0 when
 * not (null for a one-time alarm). Serializable so it can travel in an Intent extra.
 */
public class AlarmClock extends LitePalSupport implements Serializable {
    private String tag;
    private boolean onOff;
    private int clocktime;
    private String weeks;
    private String repeat;
    private boolean respopen;
    private int hour;
    private int minute;
    private int volume;

    public String getTag() {
        return tag;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public int getClocktime() {
        return clocktime;
    }

    public void setClocktime(int clocktime) {
        this.clocktime = clocktime;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean isRespopen() {
        return respopen;
    }

    public void setRespopen(boolean respopen) {
        this.respopen = respopen;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
