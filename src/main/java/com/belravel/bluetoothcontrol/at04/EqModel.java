/*
 * Mutable record for one EQ band: the list and band it belongs to, plus filter type, Q, gain and
 * frequency, all kept as the raw indexes and offset values that EqView and sendData use.
 */
package com.belravel.bluetoothcontrol.at04;

public class EqModel {
    public int index;
    public int number;
    public int frequency;
    public int q_value;
    public int eq_type;
    public int q_gain;

    /**
     * Arguments come in the order sendData packs its bytes, with frequency last.
     */
    public EqModel(int index, int number, int eq_type, int q_value, int q_gain, int Eqfrequency) {
        this.index = index;
        this.number = number;
        this.frequency = Eqfrequency;
        this.eq_type = eq_type;
        this.q_value = q_value;
        this.q_gain = q_gain;

    }

    @Override
    public String toString() {
        return "EqModel{" +
                "index=" + index +
                ", number=" + number +
                ", frequency=" + frequency +
                ", eq_type=" + eq_type +
                ", q_value=" + q_value +
                ", q_gain=" + q_gain +
                '}';
    }
}
