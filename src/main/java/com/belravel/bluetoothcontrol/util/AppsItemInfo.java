/*
 * Holds one app's icon, label and package name for a list row; each field has a getter and a
 * setter and stays null until it is set.
 */
package com.belravel.bluetoothcontrol.util;

import android.graphics.drawable.Drawable;

/**
 * 应用列表中的一项：图标、名称、包名
 */
public class AppsItemInfo {

    private Drawable icon;
    private String label;
    private String packageName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
