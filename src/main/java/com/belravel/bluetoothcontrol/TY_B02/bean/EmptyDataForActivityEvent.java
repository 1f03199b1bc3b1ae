/*
 * Holds a data-empty flag with the same shape as EmptyDataEvent; it reads false until it is set.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class EmptyDataForActivityEvent {
    private boolean isDataEmpty;

    public void setDataEmpty(boolean dataEmpty) {
        isDataEmpty = dataEmpty;
    }

    public boolean isDataEmpty() {
        return isDataEmpty;
    }
}
