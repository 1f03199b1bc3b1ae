/*
 * Event pairing the code of the mode being changed with an integer success value; both default to
 * zero and carry whatever the setters receive.
 */
package com.belravel.bluetoothcontrol.AT_02.bean;

public class ModeChangeCaseEvent {
    /*
    0 Auto;
    1 杜比;
    2 Auro;
    3 DTS;
    4 PCM;
    6 EDID
     */
    private int changeOf;
    private int isSucess;

    public int getIsSucess() {
        return isSucess;
    }

    public void setIsSucess(int isSucess) {
        this.isSucess = isSucess;
    }

    public void setChangeOf(int changeOf) {
        this.changeOf = changeOf;
    }

    public int getChangeOf() {
        return changeOf;
    }

}
