package com.belravel.bluetoothcontrol.eq

/**
 * Gain is used only by PEQ and the shelves. LPF, HPF and bessel ignore q.
 */
class EqParams(
    var type: EqType,     // 滤波器类型
    var fcIndex: Int,     // 膝点频率索引
    var gain: Int,        // 增益，单位 0.1 dB
    var q: Int            // Q 值，放大 10 倍
)
