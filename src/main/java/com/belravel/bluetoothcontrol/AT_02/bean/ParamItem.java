/*
 * Holds one row of the parameter list: name, position, type and value each have a getter and
 * setter, while index can only be set here.
 */
package com.belravel.bluetoothcontrol.AT_02.bean;

/**
 * 参数调节列表项
 */
public class ParamItem {
    private String name;
    private int index;
    private int postion;
    private int type;
    /**
     * Reads 0 until setValue is called.
     */
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
