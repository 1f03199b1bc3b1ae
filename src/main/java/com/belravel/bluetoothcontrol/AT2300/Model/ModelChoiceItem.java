/*
 * Holds one row of a mode choice list: a name fixed at construction and a selected flag that
 * setSelect can change later.
 */
package com.belravel.bluetoothcontrol.AT2300.Model;

/**
 * 模式选择列表项
 */
public class ModelChoiceItem {
    private String name;
    private boolean isSelect;

    public ModelChoiceItem(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
