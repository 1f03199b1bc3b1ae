/*
 * Single shared entry point for storing, loading and deleting AlarmClock records through LitePal.
 */
package com.belravel.bluetoothcontrol.TY_B03.db.db_ty;

import com.belravel.bluetoothcontrol.TY_B03.bean.AlarmClock;

import org.litepal.LitePal;

import java.util.List;

/**
 * 闹钟数据库操作 (LitePal)
 */
public class AlarmClockOperate {

    /**
     * Created on first use by getInstance.
     */
    private static AlarmClockOperate sInstance;

    private AlarmClockOperate() {
    }

    /**
     * Synchronized, so threads calling it for the first time at once cannot create two instances.
     */
    public static synchronized AlarmClockOperate getInstance() {
        if (sInstance == null) {
            sInstance = new AlarmClockOperate();
        }
        return sInstance;
    }

    /**
     * 保存闹钟
     */
    public void saveAlarmClock(AlarmClock alarmClock) {
        // LitePal inserts an object not yet stored and updates one that already is.
        alarmClock.save();
    }

    /**
     * 读取所有闹钟, in the order they were saved
     */
    public List<AlarmClock> loadAlarmClocks() {
        return LitePal.findAll(AlarmClock.class);
    }

    /**
     * 删除闹钟
     */
    public void deleteAlarmClock(AlarmClock alarmClock) {
        alarmClock.delete();
    }

    /**
     * 删除所有闹钟
     */
    public void deleteAlarmClockAll() {
        LitePal.deleteAll(AlarmClock.class);
    }
}
