package com.belravel.bluetoothcontrol.eq

/**
 * coeffsCal has no branch for BPF, bessel or Max, so those get its placeholder coefficients.
 */
enum class EqType {

    /**
     * 不使能
     */
    EQ_Bypass,

    /**
     * 任意 PEQ
     */
    EQ_PEQ,

    /**
     * LPF 低通
     */
    EQ_Type_LPF,

    /**
     * HPF 高通
     */
    EQ_Type_HPF,

    /**
     * BPF 带通
     */
    EQ_Type_BPF,

    /**
     * 任意 低
     */
    EQ_Lowshelf,

    /**
     * 任意 高
     */
    EQ_HighShelf,

    /**
     * bessel
     */
    EQ_bessel,

    EQ_Type_Max

}
