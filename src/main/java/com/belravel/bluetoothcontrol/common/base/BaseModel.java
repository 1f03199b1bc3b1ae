/*
 * Plain holder for one named setting: its parameter code, offset, value and change callback.
 */
package com.belravel.bluetoothcontrol.common.base;

public class BaseModel {
    public String name;
    public byte param;
    public int offset;
    public int value;
    public Callback mCallback;

    public interface Callback {
        void onItemChangeCallback(byte code, int offset, int msg);
    }

}
