package com.belravel.bluetoothcontrol.eq

import android.content.Context
import android.util.TypedValue
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow

/**
 * Number of frequency points: EQ_DRAWDOTNR in EqManager.kt, POINT_SIZE + 1 in EqView.kt.
 */
private const val TABLE_SIZE = 256

/**
 * Sample rate in Hz, FS in EqManager.kt.
 */
private const val SAMPLE_RATE = 48000.0

/**
 * The display axis runs from 20 Hz to 20 kHz (first and last xLabel in EqView.kt).
 */
private const val MIN_FREQ = 20.0
private const val MAX_FREQ = 20000.0

/**
 * Biquad coefficients with a0 taken as 1, as EqManager.coeffsCal returns them.
 */
data class CoffsModel(
    val a1: Double,
    val a2: Double,
    val b0: Double,
    val b1: Double,
    val b2: Double
)

/**
 * Corner frequency in Hz of each fcIndex, which is also the frequency of display point i. The axis
 * from MIN_FREQ to MAX_FREQ is cut into TABLE_SIZE equal steps on a log scale and each index takes
 * the middle of its step: index 0 is 20.27 Hz, 145 is 1014 Hz, 255 is 19732 Hz. These agree with
 * IConstants.freq, the list the frequency spinner shows, to within 0.05 %, and put 100 Hz, 1 kHz and
 * 10 kHz at EqView's axis ticks 59, 144 and 230.
 */
val FC_INDEX: DoubleArray = DoubleArray(TABLE_SIZE) { i ->
    MIN_FREQ * (MAX_FREQ / MIN_FREQ).pow((i + 0.5) / TABLE_SIZE)
}

/**
 * cos(w) at each display point, w = 2 * PI * FC_INDEX[i] / SAMPLE_RATE.
 */
val COSW_TAB: DoubleArray = DoubleArray(TABLE_SIZE) { i ->
    cos(2 * PI * FC_INDEX[i] / SAMPLE_RATE)
}

/**
 * cos(2w) at each display point.
 */
val COS2W_TAB: DoubleArray = DoubleArray(TABLE_SIZE) { i ->
    cos(2 * 2 * PI * FC_INDEX[i] / SAMPLE_RATE)
}

object HiDisplayUtil {

    fun dp2px(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        ).toInt()
    }
}
