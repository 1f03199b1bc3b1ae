/*
 * Holds a titled tone band: an int center frequency and type, float gain and qValue, and a String
 * title. Unlike MicEffectEQ, gain and Q can carry fractional values.
 */
package com.belravel.bluetoothcontrol.AT2300.Model;

public class ToneAdjustModel {
    private String title;
    private int fre_cen;
    private float gain;
    private float qValue;
    private int type;

    /**
     * Leaves title null and the numbers at 0 until setters run, so callers reading the title must
     * allow for null.
     */
    public ToneAdjustModel() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {

        return type;
    }

    /**
     * Assigns its arguments straight to the fields with no checks; title may be null.
     */
    public ToneAdjustModel(String title, int fre_cen, float gain, float qValue, int type) {
        this.title = title;
        this.fre_cen = fre_cen;
        this.gain = gain;
        this.qValue = qValue;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFre_cen(int fre_cen) {
        this.fre_cen = fre_cen;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setqValue(float qValue) {
        this.qValue = qValue;
    }

    public String getTitle() {
        return title;
    }

    public int getFre_cen() {
        return fre_cen;
    }

    public float getGain() {
        return gain;
    }

    public float getqValue() {
        return qValue;
    }
}
