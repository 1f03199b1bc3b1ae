/*
 * Holds fifteen int audio settings: channel volumes plus drc and pw_memory. Every setter returns
 * this, so a model can be built in one chained expression. For example, new
 * ParamsModel2300().setLeft_vol(5).setSub_vol(2) yields left 5, sub 2 and the other thirteen
 * fields 0. Getters are plain reads, and no value is range-checked.
 */
package com.belravel.bluetoothcontrol.AT2300.Model;

public class ParamsModel2300 {
    /**
     * Each field defaults to 0, so any setter left out of a chain reads back as 0 rather than as
     * unset.
     */
    private int left_vol;
    private int cen_vol;
    private int right_vol;
    private int left_s_vol;
    private int right_s_vol;
    private int sub_vol;
    private int dts_vol;
    private int drc;
    private int pw_memory;
    private int left_front_t_vol;
    private int right_front_t_vol;
    private int left_cen_t_vol;
    private int right_cen_t_vol;
    private int left_rear_t_vol;
    private int right_rear_t_vol;

    public ParamsModel2300() {
    }

    /**
     * Returning this lets the next setter run on the same object; the chain builds no copy.
     */
    public ParamsModel2300 setLeft_vol(int left_vol) {
        this.left_vol = left_vol;
        return this;
    }

    public ParamsModel2300 setCen_vol(int cen_vol) {
        this.cen_vol = cen_vol;
        return this;
    }

    public ParamsModel2300 setRight_vol(int right_vol) {
        this.right_vol = right_vol;
        return this;
    }

    public ParamsModel2300 setLeft_s_vol(int left_s_vol) {
        this.left_s_vol = left_s_vol;
        return this;
    }

    public ParamsModel2300 setRight_s_vol(int right_s_vol) {
        this.right_s_vol = right_s_vol;
        return this;
    }

    public ParamsModel2300 setSub_vol(int sub_vol) {
        this.sub_vol = sub_vol;
        return this;
    }

    public ParamsModel2300 setDts_vol(int dts_vol) {
        this.dts_vol = dts_vol;
        return this;
    }

    /**
     * drc is stored and returned like the volume fields, with no special handling.
     */
    public ParamsModel2300 setDrc(int drc) {
        this.drc = drc;
        return this;
    }


    /**
     * Chains like the volume setters, so pw_memory can be set in the same expression as the
     * channel values.
     */
    public ParamsModel2300 setPw_memory(int pw_memory) {
        this.pw_memory = pw_memory;
        return this;
    }

    public ParamsModel2300 setLeft_front_t_vol(int left_front_t_vol) {
        this.left_front_t_vol = left_front_t_vol;
        return this;
    }

    public ParamsModel2300 setRight_front_t_vol(int right_front_t_vol) {
        this.right_front_t_vol = right_front_t_vol;
        return this;
    }

    public ParamsModel2300 setLeft_cen_t_vol(int left_cen_t_vol) {
        this.left_cen_t_vol = left_cen_t_vol;
        return this;
    }

    public ParamsModel2300 setRight_cen_t_vol(int right_cen_t_vol) {
        this.right_cen_t_vol = right_cen_t_vol;
        return this;
    }

    public ParamsModel2300 setLeft_rear_t_vol(int left_rear_t_vol) {
        this.left_rear_t_vol = left_rear_t_vol;
        return this;
    }

    public ParamsModel2300 setRight_rear_t_vol(int right_rear_t_vol) {
        this.right_rear_t_vol = right_rear_t_vol;
        return this;
    }

    /**
     * These getters return ints directly, and none of them changes state.
     */
    public int getLeft_vol() {
        return left_vol;
    }

    public int getCen_vol() {
        return cen_vol;
    }

    public int getRight_vol() {
        return right_vol;
    }

    public int getLeft_s_vol() {
        return left_s_vol;
    }

    public int getRight_s_vol() {
        return right_s_vol;
    }

    public int getLeft_front_t_vol() {
        return left_front_t_vol;
    }

    public int getRight_front_t_vol() {
        return right_front_t_vol;
    }

    public int getLeft_cen_t_vol() {
        return left_cen_t_vol;
    }

    public int getRight_cen_t_vol() {
        return right_cen_t_vol;
    }

    public int getLeft_rear_t_vol() {
        return left_rear_t_vol;
    }

    public int getRight_rear_t_vol() {
        return right_rear_t_vol;
    }

    public int getSub_vol() {
        return sub_vol;
    }

    public int getDts_vol() {
        return dts_vol;
    }

    public int getDrc() {
        return drc;
    }

    public int getPw_memory() {
        return pw_memory;
    }
}
