/*
 * Menu entry that exposes an image id, a name and whether it is the current mode, through getters
 * only.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 菜单项
 */
public class MenuItem {
    private int imageId;
    private String name;
    private boolean isCurrentMode;

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public boolean isCurrentMode() {
        return isCurrentMode;
    }
}
