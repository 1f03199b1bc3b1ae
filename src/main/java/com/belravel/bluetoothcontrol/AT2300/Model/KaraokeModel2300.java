/*
 * Holds karaoke and microphone settings as a plain mutable record, with no validation and no logic
 * beyond storing and returning values. Most settings are ints with matching getters and setters;
 * the twelve EQ settings are MicEffectEQ objects, each a band made of three ints. Setters store
 * the MicEffectEQ reference they receive, and getters hand back that same reference. Any holder of
 * one of these objects can therefore change the model without calling a setter here. No setter
 * reads another field, so callers may fill the model in any order.
 */
package com.belravel.bluetoothcontrol.AT2300.Model;

public class KaraokeModel2300 {
    /**
     * Every int field starts at 0 until its setter runs, and each setter keeps any value it is
     * given, negative or large, unchanged.
     */
    private int karaoke_sw;
    private int karaoke_source;
    private int mic_volume;
    private int mic_boot_vol;
    private int mic_max_vol;
    private int mic_cen_vol;
    private int mic_sub_vol;
    private int mic_round_vol;
    private int mic_top_vol;
    private int mic_freq_shift;
    private int mic_effect_vol;
    private int mic_delay;
    private int mic_phase;
    private int mic_echo_vol;
    private int mic_reverb_vol;
    /**
     * These twelve EQ references stay null until their setters run, so any getter below may return
     * null on a freshly built model and callers must check before reading a band.
     */
    private MicEffectEQ micEq1;
    private MicEffectEQ micEq2;
    private MicEffectEQ micEq3;
    private MicEffectEQ micEq4;
    private MicEffectEQ micEq5;
    private MicEffectEQ micEq_low;
    private MicEffectEQ micEq_high;
    private MicEffectEQ effectEQ1;
    private MicEffectEQ effectEQ2;
    private MicEffectEQ effectEQ3;
    private MicEffectEQ effectEQ_low;
    private MicEffectEQ effectEQ_high;
    /**
     * These three ints are also stored as given, with no link enforced between micModeFactory,
     * micModeUser and effectSave.
     */
    private int micModeFactory;
    private int micModeUser;
    private int effectSave;

    /**
     * Leaves every int at 0 and every EQ reference null; callers fill it through the setters
     * afterwards.
     */
    public KaraokeModel2300() {
    }

    public void setKaraoke_sw(int karaoke_sw) {
        this.karaoke_sw = karaoke_sw;
    }

    public void setKaraoke_source(int karaoke_source) {
        this.karaoke_source = karaoke_source;
    }

    public void setMic_volume(int mic_volume) {
        this.mic_volume = mic_volume;
    }

    public void setMic_boot_vol(int mic_boot_vol) {
        this.mic_boot_vol = mic_boot_vol;
    }

    public void setMic_max_vol(int mic_max_vol) {
        this.mic_max_vol = mic_max_vol;
    }

    public void setMic_cen_vol(int mic_cen_vol) {
        this.mic_cen_vol = mic_cen_vol;
    }

    public void setMic_sub_vol(int mic_sub_vol) {
        this.mic_sub_vol = mic_sub_vol;
    }

    public void setMic_round_vol(int mic_round_vol) {
        this.mic_round_vol = mic_round_vol;
    }

    public void setMic_top_vol(int mic_top_vol) {
        this.mic_top_vol = mic_top_vol;
    }

    public void setMic_freq_shift(int mic_freq_shift) {
        this.mic_freq_shift = mic_freq_shift;
    }

    public void setMic_effect_vol(int mic_effect_vol) {
        this.mic_effect_vol = mic_effect_vol;
    }

    public void setMic_delay(int mic_delay) {
        this.mic_delay = mic_delay;
    }

    public void setMic_phase(int mic_phase) {
        this.mic_phase = mic_phase;
    }

    public void setMic_echo_vol(int mic_echo_vol) {
        this.mic_echo_vol = mic_echo_vol;
    }

    public void setMic_reverb_vol(int mic_reverb_vol) {
        this.mic_reverb_vol = mic_reverb_vol;
    }

    /**
     * Stores the caller's object itself, not a copy, so later setGain or setQ_value calls on that
     * object show up here. Passing one instance to two setters makes both fields share the same
     * band.
     */
    public void setMicEq1(MicEffectEQ micEq1) {
        this.micEq1 = micEq1;
    }

    public void setMicEq2(MicEffectEQ micEq2) {
        this.micEq2 = micEq2;
    }

    public void setMicEq3(MicEffectEQ micEq3) {
        this.micEq3 = micEq3;
    }

    public void setMicEq4(MicEffectEQ micEq4) {
        this.micEq4 = micEq4;
    }

    public void setMicEq5(MicEffectEQ micEq5) {
        this.micEq5 = micEq5;
    }

    public void setMicEq_low(MicEffectEQ micEq_low) {
        this.micEq_low = micEq_low;
    }

    public void setMicEq_high(MicEffectEQ micEq_high) {
        this.micEq_high = micEq_high;
    }

    /**
     * The effect EQ setters alias their argument in the same way as the mic EQ setters, and null
     * is accepted and simply stored.
     */
    public void setEffectEQ1(MicEffectEQ effectEQ1) {
        this.effectEQ1 = effectEQ1;
    }

    public void setEffectEQ2(MicEffectEQ effectEQ2) {
        this.effectEQ2 = effectEQ2;
    }

    public void setEffectEQ3(MicEffectEQ effectEQ3) {
        this.effectEQ3 = effectEQ3;
    }

    public void setEffectEQ_low(MicEffectEQ effectEQ_low) {
        this.effectEQ_low = effectEQ_low;
    }

    public void setEffectEQ_high(MicEffectEQ effectEQ_high) {
        this.effectEQ_high = effectEQ_high;
    }

    public void setMicModeFactory(int micModeFactory) {
        this.micModeFactory = micModeFactory;
    }

    public void setMicModeUser(int micModeUser) {
        this.micModeUser = micModeUser;
    }

    public void setEffectSave(int effectSave) {
        this.effectSave = effectSave;
    }

    /**
     * Each getter is a plain field read with no side effects, so calling any of them in any order
     * does not change the model.
     */
    public int getKaraoke_sw() {
        return karaoke_sw;
    }

    public int getKaraoke_source() {
        return karaoke_source;
    }

    public int getMic_volume() {
        return mic_volume;
    }

    public int getMic_boot_vol() {
        return mic_boot_vol;
    }

    public int getMic_max_vol() {
        return mic_max_vol;
    }

    public int getMic_cen_vol() {
        return mic_cen_vol;
    }

    public int getMic_sub_vol() {
        return mic_sub_vol;
    }

    public int getMic_round_vol() {
        return mic_round_vol;
    }

    public int getMic_top_vol() {
        return mic_top_vol;
    }

    public int getMic_freq_shift() {
        return mic_freq_shift;
    }

    public int getMic_effect_vol() {
        return mic_effect_vol;
    }

    public int getMic_delay() {
        return mic_delay;
    }

    public int getMic_phase() {
        return mic_phase;
    }

    public int getMic_echo_vol() {
        return mic_echo_vol;
    }

    public int getMic_reverb_vol() {
        return mic_reverb_vol;
    }

    /**
     * Returns the live stored reference, or null if never set; mutating the result edits this
     * model directly.
     */
    public MicEffectEQ getMicEq1() {
        return micEq1;
    }

    public MicEffectEQ getMicEq2() {
        return micEq2;
    }

    public MicEffectEQ getMicEq3() {
        return micEq3;
    }

    public MicEffectEQ getMicEq4() {
        return micEq4;
    }

    public MicEffectEQ getMicEq5() {
        return micEq5;
    }

    public MicEffectEQ getMicEq_low() {
        return micEq_low;
    }

    public MicEffectEQ getMicEq_high() {
        return micEq_high;
    }

    public MicEffectEQ getEffectEQ1() {
        return effectEQ1;
    }

    public MicEffectEQ getEffectEQ2() {
        return effectEQ2;
    }

    public MicEffectEQ getEffectEQ3() {
        return effectEQ3;
    }

    public MicEffectEQ getEffectEQ_low() {
        return effectEQ_low;
    }

    public MicEffectEQ getEffectEQ_high() {
        return effectEQ_high;
    }

    public int getMicModeFactory() {
        return micModeFactory;
    }

    public int getMicModeUser() {
        return micModeUser;
    }

    public int getEffectSave() {
        return effectSave;
    }

    /**
     * Public static nested class. Instances keep no reference to an enclosing KaraokeModel2300,
     * and outside code can name the type and create instances to pass to the public EQ setters.
     */
    public static class MicEffectEQ {
        /**
         * The no-arg constructor leaves freq_cen, gain and q_value at 0, so a band made that way
         * reads as all zeros until its setters run.
         */
        private int freq_cen;
        private int gain;
        private int q_value;

        public MicEffectEQ() {
        }

        /**
         * Assigns the three values in parameter order, so new MicEffectEQ(1000, 3, 7) gives
         * getFreq_cen() 1000, getGain() 3 and getQ_value() 7.
         */
        public MicEffectEQ(int freq_cen, int gain, int q_value) {
            this.freq_cen = freq_cen;
            this.gain = gain;
            this.q_value = q_value;
        }

        public int getFreq_cen() {
            return freq_cen;
        }

        public int getGain() {
            return gain;
        }

        public int getQ_value() {
            return q_value;
        }

        /**
         * Mutates the band in place; every KaraokeModel2300 field pointing at this instance sees
         * the new value at once.
         */
        public void setFreq_cen(int freq_cen) {
            this.freq_cen = freq_cen;
        }

        public void setGain(int gain) {
            this.gain = gain;
        }

        public void setQ_value(int q_value) {
            this.q_value = q_value;
        }
    }
}
