package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 解析音量之后的低范一步开启音量调节功能
 */
public class OpenVolumeEvent {
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Stays false unless setMuted is called before posting.
     */
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }
}
