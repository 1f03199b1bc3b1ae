/*
 * Builds a sample PEQ band (index 88, +5.0 dB, q 2.0) and logs its 256-point curve.
 */
package com.belravel.bluetoothcontrol.eq

import android.util.Log

object EqTest {

    fun getQEValue() {
        val eqParams = EqParams(
            EqType.EQ_PEQ,
            88, 50, 20
        )

        Log.i("TAG", "getQEValue: ${EqManager.eqBandLineDot(eqParams)}")

    }

}
