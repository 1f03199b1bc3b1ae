/*
 * Groups device settings into five independent static nested holders, one per area: HDMI
 * selection, volume selection, on-screen messages, mic channel volumes and mic effect parameters.
 * The outer class itself has no fields or methods. Each holder only stores ints through getter and
 * setter pairs, all starting at 0. None checks ranges or ties one field to another, so whatever a
 * caller writes is exactly what later reads return.
 */
package com.belravel.bluetoothcontrol.AT2300.Model;

public class ParamsModel {

    /**
     * Four ints, each 0 on a new instance and settable in any order, since no setter here reads
     * another field.
     */
    public static class FuncHDMISelect {
        private int outputSelect;
        private int syncTvPower;
        private int standby;
        private int cecSignalSource;

        public int getOutputSelect() {
            return outputSelect;
        }

        public void setOutputSelect(int outputSelect) {
            this.outputSelect = outputSelect;
        }

        public int getSyncTvPower() {
            return syncTvPower;
        }

        public void setSyncTvPower(int syncTvPower) {
            this.syncTvPower = syncTvPower;
        }

        public int getStandby() {
            return standby;
        }

        public void setStandby(int standby) {
            this.standby = standby;
        }

        public int getCecSignalSource() {
            return cecSignalSource;
        }

        public void setCecSignalSource(int cecSignalSource) {
            this.cecSignalSource = cecSignalSource;
        }
    }


    /**
     * The four volume-related ints are stored separately, and nothing in this class relates
     * openVolume, volumeStep or maxVolume to one another.
     */
    public static class FuncVolumeSelect {
        private int openVolume;
        private int volumeStep;
        private int maxVolume;
        private int volShowMode;

        public int getOpenVolume() {
            return openVolume;
        }

        public void setOpenVolume(int openVolume) {
            this.openVolume = openVolume;
        }

        public int getVolumeStep() {
            return volumeStep;
        }

        public void setVolumeStep(int volumeStep) {
            this.volumeStep = volumeStep;
        }

        public int getMaxVolume() {
            return maxVolume;
        }

        public void setMaxVolume(int maxVolume) {
            this.maxVolume = maxVolume;
        }

        public int getVolShowMode() {
            return volShowMode;
        }

        public void setVolShowMode(int volShowMode) {
            this.volShowMode = volShowMode;
        }
    }


    /**
     * The getters and setters are listed in a different order from the fields, but each pair reads
     * and writes only its own field, so the order carries no meaning.
     */
    public static class FuncShowMsg {
        private int showContent;
        private int menuAlpha;
        private int showLight;
        private int showLocation;
        private int noSignalStandby;

        public int getShowLight() {
            return showLight;
        }

        public void setShowLight(int showLight) {
            this.showLight = showLight;
        }

        public int getShowContent() {
            return showContent;
        }

        public void setShowContent(int showContent) {
            this.showContent = showContent;
        }

        public int getShowLocation() {
            return showLocation;
        }

        public void setShowLocation(int showLocation) {
            this.showLocation = showLocation;
        }

        public int getMenuAlpha() {
            return menuAlpha;
        }

        public void setMenuAlpha(int menuAlpha) {
            this.menuAlpha = menuAlpha;
        }

        public int getNoSignalStandby() {
            return noSignalStandby;
        }

        public void setNoSignalStandby(int noSignalStandby) {
            this.noSignalStandby = noSignalStandby;
        }
    }

    /**
     * Four independent channel volume ints, with no combined or derived total computed anywhere in
     * the class.
     */
    public static class MicVolume {

        private int cenVol;
        private int bassVol;
        private int roundVol;
        private int topVol;

        public int getCenVol() {
            return cenVol;
        }

        public void setCenVol(int cenVol) {
            this.cenVol = cenVol;
        }

        public int getBassVol() {
            return bassVol;
        }

        public void setBassVol(int bassVol) {
            this.bassVol = bassVol;
        }

        public int getRoundVol() {
            return roundVol;
        }

        public void setRoundVol(int roundVol) {
            this.roundVol = roundVol;
        }

        public int getTopVol() {
            return topVol;
        }

        public void setTopVol(int topVol) {
            this.topVol = topVol;
        }
    }

    /**
     * These fields have no access modifier, so other classes in the same package can read and
     * write them directly, bypassing the setters. Because the setters only assign, both routes
     * leave the object in the same state.
     */
    public static class MicParams {
        int noise_suppression;
        int effect_vol;
        int delay;
        int phase;
        int echo_intensity;
        int reverb_vol;

        public int getNoise_suppression() {
            return noise_suppression;
        }

        /**
         * Like every setter here, this one assigns and returns nothing, so calls on MicParams
         * cannot be chained.
         */
        public void setNoise_suppression(int noise_suppression) {
            this.noise_suppression = noise_suppression;
        }

        public int getEffect_vol() {
            return effect_vol;
        }

        public void setEffect_vol(int effect_vol) {
            this.effect_vol = effect_vol;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public int getPhase() {
            return phase;
        }

        public void setPhase(int phase) {
            this.phase = phase;
        }

        public int getEcho_intensity() {
            return echo_intensity;
        }

        public void setEcho_intensity(int echo_intensity) {
            this.echo_intensity = echo_intensity;
        }

        public int getReverb_vol() {
            return reverb_vol;
        }

        public void setReverb_vol(int reverb_vol) {
            this.reverb_vol = reverb_vol;
        }
    }
}
