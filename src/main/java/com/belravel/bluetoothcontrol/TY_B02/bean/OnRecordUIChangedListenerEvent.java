/*
 * Sends the elapsed recording time to the screens as hour, minute and second in separate fields,
 * wrapped in an inner class whose outer class holds no state.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 录音回调更新用户界面
 * The inner event is a non-static inner class, made with
 * new OnRecordUIChangedListenerEvent().new OnRecordTimeChangedEvent().
 */
public class OnRecordUIChangedListenerEvent {

    /**
     * 录音时间改变
     */
    public class OnRecordTimeChangedEvent {
        /**
         * Each part is a plain int; no range such as 0 to 59 is enforced here.
         */
        private int hour;
        private int minute;
        private int second;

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

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }
}
