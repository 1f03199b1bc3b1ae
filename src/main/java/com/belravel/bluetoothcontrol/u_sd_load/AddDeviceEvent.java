/*
 * Holds a success flag and a position, both set once in the constructor.
 */
package com.belravel.bluetoothcontrol.u_sd_load;

public class AddDeviceEvent {

    public boolean isSuccess;
    public int position;

    public AddDeviceEvent(boolean isSuccess,int position){
        this.isSuccess = isSuccess;
        this.position =  position;
    }
}
