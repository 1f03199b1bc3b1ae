package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 解析音量之后的低范一步开启音量调节功能
 */
public class OpenVolumeEvent {
    public void setOpenVolume(boolean openVolume) {
        isOpenVolume = openVolume;
    }

    /**
     * Stays false unless setOpenVolume is called before posting.
     */
    private boolean isOpenVolume;

    public boolean isOpenVolume() {
        return isOpenVolume;
    }
}
