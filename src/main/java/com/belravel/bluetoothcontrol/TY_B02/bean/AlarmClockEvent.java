/*
 * Groups the event types for the alarm screen. The outer class carries an init flag. The inner
 * classes carry, in turn, the alarm manager's ready flag with its alarm list, an alarm state, the
 * ring and ring folder lists, and an operation on one alarm. Each is a plain holder filled through
 * setters, with no checks on what is stored.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

/**
 * 闹钟事件
 * The inner events are non-static inner classes, made with new AlarmClockEvent().new X(). They
 * do not extend AlarmClockEvent, so posting one of them never reaches a handler that takes the
 * plain AlarmClockEvent.
 */
public class AlarmClockEvent {
    private boolean isInit;

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * 闹钟管理器准备好
     */
    public class OnReadyEvent {
        /**
         * False until setReady(true), so a freshly built event reports not ready.
         */
        private boolean isReady;
        /**
         * Null until set. It is kept by reference, so the receiver reads the same list object the
         * sender passed.
         */
        private List<BluzManagerData.AlarmEntry> alarmEntryList;

        public boolean isReady() {
            return isReady;
        }

        public void setReady(boolean ready) {
            isReady = ready;
        }

        public List<BluzManagerData.AlarmEntry> getAlarmEntryList() {
            return alarmEntryList;
        }

        public void setAlarmEntryList(List<BluzManagerData.AlarmEntry> alarmEntryList) {
            this.alarmEntryList = alarmEntryList;
        }
    }

    /**
     * 闹钟状态改变
     */
    public class OnStateChangedEvent {
        /**
         * Raw state code, stored and returned without checks.
         */
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * 铃声列表和铃声目录列表
     */
    public class InitEvent {
        /**
         * Both lists stay null unless set, so a receiver should check each one separately.
         */
        private List<BluzManagerData.RingEntry> ringEntryList;
        private List<BluzManagerData.FolderEntry> folderEntryList;

        public List<BluzManagerData.RingEntry> getRingEntryList() {
            return ringEntryList;
        }

        public void setRingEntryList(List<BluzManagerData.RingEntry> ringEntryList) {
            this.ringEntryList = ringEntryList;
        }

        public List<BluzManagerData.FolderEntry> getFolderEntryList() {
            return folderEntryList;
        }

        public void setFolderEntryList(List<BluzManagerData.FolderEntry> folderEntryList) {
            this.folderEntryList = folderEntryList;
        }
    }

    /**
     * 闹钟操作: 1 贪睡, 2 关闭, 3 删除, 4 设置
     */
    public class OperateEvent {
        /**
         * One of the codes listed in the class comment. The default, 0, matches none of them.
         */
        private int operateType;
        /**
         * The alarm the operation applies to; null until setAlarmEntry is called.
         */
        private BluzManagerData.AlarmEntry alarmEntry;

        public int getOperateType() {
            return operateType;
        }

        public BluzManagerData.AlarmEntry getAlarmEntry() {
            return alarmEntry;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public void setAlarmEntry(BluzManagerData.AlarmEntry alarmEntry) {
            this.alarmEntry = alarmEntry;
        }
    }
}
