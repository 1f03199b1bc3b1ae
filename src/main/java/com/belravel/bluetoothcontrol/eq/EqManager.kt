/*
 * Turns one EQ band's settings into biquad coefficients, then into a 256-point response curve in
 * dB, at a sample rate of 48 kHz. eqBandLineDot is the only public entry. It calls coeffsCal,
 * folds the five coefficients into eight sums, and evaluates a ratio against COSW_TAB and
 * COS2W_TAB at each point. EqParams carries gain in 0.1 dB and q scaled by 10, so both are divided
 * by 10 before use. fcIndex selects the frequency from FC_INDEX, and no state is kept between
 * calls.
 */
package com.belravel.bluetoothcontrol.eq

import android.util.Log
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Number of points in each curve; the loop in eqBandLineDot reads COSW_TAB and COS2W_TAB at
 * indices 0 to 255, so those tables need at least this many entries.
 */
private const val EQ_DRAWDOTNR = 256
/**
 * Sample rate in Hz that turns fc into the angle omega = 2π·fc/FS; for example, fc 1000 gives
 * about 0.131 rad.
 */
private const val FS = 48000.0
private const val TWO_PI = PI * 2

object EqManager {

    // 双二阶滤波器系数计算
    private fun coeffsCal(params: EqParams): CoffsModel {

        // The defaults describe a pass-through section (b0 = 1, the rest 0). Types with no branch
        // below, such as EQ_Bypass, EQ_Type_BPF and EQ_bessel, return exactly this.
        var b0 = 1.0
        var b1 = 0.0
        var b2 = 0.0
        var a1 = 0.0
        var a2 = 0.0

        var q: Double
        var gain: Double
        var A: Double

        // LPF and HPF use a fixed q of 0.7071 and bessel uses 0.578; other types take params.q /
        // 10, so q 20 becomes 2.0.
        if (params.type != EqType.EQ_Bypass) {
            q = if (params.type == EqType.EQ_Type_LPF || params.type == EqType.EQ_Type_HPF) {
                0.7071;
            } else if (params.type == EqType.EQ_bessel) {
                0.578;
            } else {
                params.q / 10.0;
            }

            // Only PEQ and the two shelves use gain: gain 50 becomes 5.0 dB and A = 10^(5/40) ≈
            // 1.334. Other types get gain 0 and A = 1.
            if ((params.type == EqType.EQ_PEQ) || (params.type == EqType.EQ_Lowshelf) ||
                (params.type == EqType.EQ_HighShelf)
            ) {
                gain = params.gain / 10.0;
                A = 10.0.pow(gain / 40);
            } else {
                gain = 0.0;
                A = 10.0.pow(gain / 20).pow(0.5);
            }

        } else {
            q = 1.0
            gain = 0.0
            A = 0.0
        }

        // fcIndex must be a valid index into FC_INDEX, otherwise the lookup throws.
        val fc = FC_INDEX[params.fcIndex]

        if (params.type == EqType.EQ_PEQ) {
            // The PEQ math works on scaled values (sine divided by 64, q by 32), and the resulting
            // coefficients are multiplied back by 4 below.
            val omega: Double = TWO_PI * fc / FS
            val sn = sin(omega) / 64.0
            val cs = cos(omega)
            val sgain: Double = q / 32.0
            val beta = sqrt(1 / 4096.0 + sgain * sgain) - 1 / 64.0
            val omegas = omega * beta / sgain
            var ftp = sin(omegas) * sn / (cos(omegas) - cs)
            val ftpGain = 10.0.pow(gain / 20.0)
            // For a cut, for example -5 dB, ftpGain ≈ 0.562 also scales ftp, which feeds a1 and
            // a2. So cuts move the poles, while boosts leave them independent of gain.
            if (gain < 0) {
                ftp *= ftpGain
            }
            val ftp0 = ftp + sn
            val ftp1 = cs * ftp / ftp0
            val ftp2 = (-ftp + sn) / (ftp0 * 2.0)
            val ftp3 = 0.5 - ftp2
            val ftp4 = ftpGain * (0.5 + ftp2)
            a1 = -2 * ftp1;
            a2 = -2 * ftp2;
            b0 = 4 * ((ftp3 + ftp4) / 4.0);
            b1 = 4 * (-ftp1 / 2.0);
            b2 = 4 * ((ftp3 - ftp4) / 4.0);

        } else if (params.type == EqType.EQ_Type_LPF) {
            // First-order low-pass: only b0, b1 and a1 are set, and b1 = b0 places the numerator
            // zero at the Nyquist frequency.
            val omega: Double = TWO_PI * ((fc / FS));
            var ftp0 = cos(omega) + sin(omega);
            var ftp1 = cos(omega) - sin(omega)
            var ftp = (ftp0 - 1.0) / (ftp1 - 1.0)

            b0 = (1.0 + ftp) * 0.5
            b1 = b0
            b2 = 0.0

            a1 = ftp;
            a2 = 0.0

        } else if (params.type == EqType.EQ_Type_HPF) {
            val omega: Double = TWO_PI * ((fc / FS));

            var ftp0 = cos(omega) + sin(omega);
            var ftp1 = cos(omega) - sin(omega)
            var ftp = (ftp0 - 1.0) / (ftp1 - 1.0)


            // Same ftp as the low-pass, but b1 = -b0 places the zero at DC.
            b0 = (1.0 - ftp) * 0.5
            b1 = -b0;
            b2 = 0.0
            a1 = ftp
            a2 = 0.0


        } else if (params.type == EqType.EQ_Lowshelf) {
            // Every shelf coefficient is divided by ftp5, which normalizes the leading denominator
            // coefficient to 1 as the curve formula in eqBandLineDot assumes.
            val omega: Double = TWO_PI * ((fc / FS));
            val ftps = sin(omega);
            val ftp = ftps / (2.0 * q);
            val cs = cos(omega)

            val ftp1 = A * ((A + 1) - (A - 1) * cs + 2 * A.pow(0.5) * ftp)
            val ftp2 = ((A + 1) + (A - 1) * cs - 2 * A.pow(0.5) * ftp)
            val ftp3 = 2 * A * ((A - 1) - (A + 1) * cs)
            val ftp4 = A * ((A + 1) - (A - 1) * cs - 2 * A.pow(0.5) * ftp)
            val ftp5 = ((A + 1) + (A - 1) * cs + 2 * A.pow(0.5) * ftp)

            b0 = ftp1 / ftp5
            b1 = ftp3 / ftp5
            b2 = ftp4 / ftp5
            a1 = -2 * ((A - 1) + (A + 1) * cs) / ftp5
            a2 = ftp2 / ftp5

        } else if (params.type == EqType.EQ_HighShelf) {

            val omega: Double = TWO_PI * ((fc / FS));
            val ftps = sin(omega);
            val ftp = ftps / (2.0 * q);
            val cs = cos(omega)

            val ftp1 = A * ((A + 1) + (A - 1) * cs + 2 * A.pow(0.5) * ftp)
            val ftp2 = ((A + 1) - (A - 1) * cs - 2 * A.pow(0.5) * ftp)
            val ftp3 = -2 * A * ((A - 1) + (A + 1) * cs)
            val ftp4 = A * ((A + 1) + (A - 1) * cs - 2 * A.pow(0.5) * ftp)
            val ftp5 = ((A + 1) - (A - 1) * cs + 2 * A.pow(0.5) * ftp)

            b0 = ftp1 / ftp5
            b1 = ftp3 / ftp5
            b2 = ftp4 / ftp5
            a1 = 2 * ((A - 1) - (A + 1) * cs) / ftp5
            a2 = ftp2 / ftp5

        }
        return CoffsModel(a1, a2, b0, b1, b2)
    }

    fun eqBandLineDot(eq: EqParams): List<Double> {
        val a1: Double
        val a2: Double
        val b0: Double
        val b1: Double
        val b2: Double

        val coffs = coeffsCal(eq)
        a1 = coffs.a1
        a2 = coffs.a2
        b0 = coffs.b0
        b1 = coffs.b1
        b2 = coffs.b2

        // These sums expand the numerator and denominator of the squared magnitude, so each point
        // only needs COSW_TAB[i] and COS2W_TAB[i].
        val tmp1 = b0 * b0 + b1 * b1 + b2 * b2
        val tmp2 = b0 * b1 * 2
        val tmp3 = b1 * b2 * 2
        val tmp4 = b0 * b2 * 2
        val tmp5 = 1 + a1 * a1 + a2 * a2
        val tmp6 = a1 * a2 * 2
        val tmp7 = 2 * a1
        val tmp8 = 2 * a2

        val numlineDot = mutableListOf<Double>();

        var dot: Double;

        for (i in 0..<EQ_DRAWDOTNR) {
            dot =
                (tmp1 + tmp2 * COSW_TAB[i] + tmp3 * COSW_TAB[i] + tmp4 * COS2W_TAB[i]) / (tmp5 + tmp7 * COSW_TAB[i] + tmp6 * COSW_TAB[i] + tmp8 * COS2W_TAB[i])

            // A zero ratio stays 0 rather than going through log, which would give negative
            // infinity. Any other ratio becomes 10·log10 dB, so a ratio of 2 gives about 3.01.
            if (dot != 0.0) {
                dot = 10 * (log(dot, 10.0) / log(10.0, 10.0));
            }

            Log.i("TAG", "eqBandLineDot: $dot")

            // Points are appended in order, so the returned list holds EQ_DRAWDOTNR values.
            numlineDot.add(i, dot);
        }

        return numlineDot;

    }

}
