/*
 * Holds a sound-track mode as one of four int constants, 0 to 3, together with one on/off flag,
 * both set in the constructor and changeable later.
 */
package com.belravel.bluetoothcontrol.AT2300.datamodel2300;

public class SoundTrackInfo {

    public static final int STRAIGHT=0; //直通
    public static final int TWOCHANNEL=1; //立体声
    public static final int MULTICHANNEL=2; //多声道
    public static final int UPMIX=3; //自动升混

    private int soundType;
    private boolean mOpenDtsNrural;

    /**
     * soundType is stored as given and is not checked against the four constants.
     */
    public SoundTrackInfo(int soundType, boolean mOpenDtsNrural) {
        this.soundType = soundType;
        this.mOpenDtsNrural = mOpenDtsNrural;
    }

    public int getSoundType() {
        return soundType;
    }

    public boolean ismOpenDtsNrural() {
        return mOpenDtsNrural;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public void setmOpenDtsNrural(boolean mOpenDtsNrural) {
        this.mOpenDtsNrural = mOpenDtsNrural;
    }
}
