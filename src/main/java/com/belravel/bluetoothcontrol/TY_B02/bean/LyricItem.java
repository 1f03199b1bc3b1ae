/*
 * Stores a location span, from topLocation to bottomLocation, and a time span, from fromTime to
 * toTime, all as floats. Values are kept exactly as given: nothing checks that top is less than
 * bottom or that fromTime comes before toTime.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

public class LyricItem {
    private float topLocation;
    private float bottomLocation;
    private float fromTime;
    private float toTime;

    /**
     * Leaves all four values at 0.0f, so they must be filled in through the setters.
     */
    public LyricItem() {
    }

    /**
     * Takes its arguments in field order: top, bottom, from, to.
     */
    public LyricItem(float topLocation, float bottomLocation, float fromTime, float toTime) {
        this.topLocation = topLocation;
        this.bottomLocation = bottomLocation;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public float getFromTime() {
        return fromTime;
    }

    public void setFromTime(float fromTime) {
        this.fromTime = fromTime;
    }

    public float getToTime() {
        return toTime;
    }

    public void setToTime(float toTime) {
        this.toTime = toTime;
    }

    public float getTopLocation() {
        return topLocation;
    }

    public void setTopLocation(float topLocation) {
        this.topLocation = topLocation;
    }

    public float getBottomLocation() {
        return bottomLocation;
    }

    public void setBottomLocation(float bottomLocation) {
        this.bottomLocation = bottomLocation;
    }
}
