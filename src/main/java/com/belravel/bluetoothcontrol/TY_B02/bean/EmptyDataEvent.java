/*
 * Holds a mutable data-empty flag, which is false by default until setDataEmpty is called.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class EmptyDataEvent {
    private boolean isDataEmpty;

    public void setDataEmpty(boolean dataEmpty) {
        isDataEmpty = dataEmpty;
    }

    public boolean isDataEmpty() {
        return isDataEmpty;
    }
}
