/*
 * Holds a mutable int directory id, which reads 0 until setIdOfDirectory stores another value.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class DirectoryIdCache {
    private int idOfDirectory;

    public void setIdOfDirectory(int idOfDirectory) {
        this.idOfDirectory = idOfDirectory;
    }

    public int getIdOfDirectory() {
        return idOfDirectory;
    }
}
