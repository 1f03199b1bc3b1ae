/*
 * Draws an equalizer graph. EqManager turns each EqParams band into a 256-sample response curve,
 * and the curves are summed. The view plots the selected band in white and the sum in red, puts a
 * dot at each band's centre index, and labels the selected band with its frequency, gain and Q.
 * setEq stores the bands and schedules a redraw. Each onDraw recomputes the curves, then draws the
 * grid, paths, dots and label in that order, because the label reads the dots that drawPoint
 * builds.
 */
package com.belravel.bluetoothcontrol.eq

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.belravel.bluetoothcontrol.R

class EqView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val TAG = "EqView"
    /**
     * Margin around the plot; onDraw shifts the canvas origin right by one and a half times this
     * value.
     */
    private val mPadding: Int = HiDisplayUtil.dp2px(context, 24f)
    /**
     * Pixels per sample index (mWidth / POINT_SIZE), so index 255 lands exactly on the right edge.
     */
    private var mInterval: Float = 1.0f
    /**
     * Highest sample index; every curve holds POINT_SIZE + 1 = 256 samples.
     */
    private val POINT_SIZE = 255
    /**
     * Half the vertical range in dB: from -15 to +15 dB spans the full plot height.
     */
    private var mScale = 15

    private var listEq: ArrayList<EqParams>? = null
    /**
     * Index into listEq of the band drawn in white and labelled; it must lie within the list.
     */
    private var currentBand = 0
    private val THRESHOLDHOLD = 30
    private val POINT_RADIUS = 8f
    private val xPoints: MutableList<Float> = ArrayList()
    private val yPoints: MutableList<Double> = ArrayList()
    private val ySumPoints: MutableList<Double> = ArrayList()
    /**
     * One response curve per band, read at indices 0..POINT_SIZE, so each needs at least 256
     * values.
     */
    private val bandEqPointDots: MutableList<List<Double>> = ArrayList()

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.RED
        strokeWidth = 4f
    }

    private val mAxisPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = context.resources.getColor(R.color.white)
        strokeWidth = 1f
    }

    private val mTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        strokeWidth = 1f
        textSize = HiDisplayUtil.dp2px(context, 8f).toFloat()
    }
    private val sumPath: Path = Path()
    private val bandPath: Path = Path()


    /**
     * postInvalidate allows calls from any thread; all curve math is redone in onDraw.
     */
    fun setEq(band: Int, list: ArrayList<EqParams>) {
        currentBand = band
        listEq = list
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The plot excludes mPadding on both sides: a 1080 px view with 72 px padding gives mWidth
        // 936 and mInterval about 3.67.
        mWidth = width - mPadding * 2
        mHeight = height - mPadding * 2
        mInterval = mWidth.toFloat() / POINT_SIZE
        xPoints.clear()
        for (i in 0..POINT_SIZE) {
            xPoints.add(i, i * mInterval)
        }
    }

    /**
     * Maps a plot-relative x back to a sample index by truncation.
     */
    private fun getRelIndex(relX: Float): Int {
        return (relX / mInterval).toInt()
    }

    /**
     * Inverse of the curve scaling, giving tenths of a dB: relY = -mHeight/4 gives 15*2*(-0.25)*10
     * = -75, which is negated to 75 (7.5 dB).
     */
    private fun getRelGain(relY: Float): Int {
        return -(mScale * 2 * relY / mHeight * 10).toInt()
    }

    /**
     * Removes the same 1.5 * mPadding offset that onDraw translates the canvas by.
     */
    private fun getRelativeX(x: Float): Float {
        return x - mPadding * 1.5f
    }

    /**
     * mPadding + mHeight / 2 equals height / 2, the 0 dB line after the canvas translate.
     */
    private fun getRelativeY(y: Float): Float {
        return y - mPadding - mHeight / 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        calPoint()
        canvas.drawColor(Color.BLACK)
        canvas.save()

        // Origin at the left edge of the plot area, vertically centered (0 dB line)
        canvas.translate((mPadding * 1.5).toFloat(), (height / 2f))
        drawAxis(canvas)
        if (yPoints.isNotEmpty()) {

            // The stroke style is reset every frame because drawPoint leaves mPaint in FILL style.
            mPaint.strokeWidth = 4F
            mPaint.color = Color.WHITE
            mPaint.style = Paint.Style.STROKE

            bandPath.reset()
            bandPath.moveTo(xPoints[0], yPoints[0].toFloat())

            for (i in 1..POINT_SIZE) {
                bandPath.lineTo(xPoints[i], yPoints[i].toFloat())
            }


            canvas.drawPath(bandPath, mPaint)

            mPaint.color = Color.RED
            mPaint.style = Paint.Style.STROKE

            sumPath.reset()
            sumPath.moveTo(xPoints[0], ySumPoints[0].toFloat())

            for (i in 1..POINT_SIZE) {
                sumPath.lineTo(xPoints[i], ySumPoints[i].toFloat())
            }
            canvas.drawPath(sumPath, mPaint)

            drawPoint(canvas)
            drawText(canvas)
        }
        canvas.restore()
    }

    /**
     * Returns early when no bands are set, so yPoints stays empty until setEq and onDraw skips the
     * curves.
     */
    private fun calPoint() {
        if (listEq == null) return
        bandEqPointDots.clear()
        for (i in 0..listEq!!.size - 1) {
            var bandList = EqManager.eqBandLineDot(listEq!![i])
            bandEqPointDots.add(bandList)
        }
        var result = ArrayList<Double>()
        // Adds all band curves sample by sample to form the combined response.
        for (i in 0..POINT_SIZE) {
            var sum = 0.0
            for (j in 0..bandEqPointDots.size - 1) {
                sum += bandEqPointDots[j][i]
            }
            result.add(sum)

        }
        yPoints.clear()
        ySumPoints.clear()
        for (i in 0..POINT_SIZE) {
            // Converts dB to pixels with up as negative y: with mHeight 600, 7.5 dB gives -600 *
            // 7.5 / 30 = -150, halfway from the centre to the top.
            yPoints.add(-mHeight * bandEqPointDots[currentBand][i] / (mScale * 2))
            ySumPoints.add(-mHeight * result[i] / (mScale * 2))
        }
    }

    private fun drawAxis(canvas: Canvas) {
        val sz = xAxis.size
        if (sz > 0) {
            for (i in 0..sz - 1) {
                var tmpx = xAxis[i] * mInterval
                // xAxis ends at 256, one past the last index, so the final grid line is pinned to
                // the right edge instead.
                if (i == xAxis.size - 1) {
                    tmpx = mWidth.toFloat()
                }

                canvas.drawLine(tmpx, -mHeight / 2f, tmpx, mHeight / 2f, mAxisPaint)
                val text = xLabel[i]
                val textBounds = Rect()
                mTextPaint.getTextBounds(text, 0, text.length, textBounds)
                // Frequency labels are centred on their line and placed 10 px below the bottom of
                // the plot.
                canvas.drawText(
                    text,
                    tmpx - (textBounds.width() / 2).toFloat(),
                    (mHeight / 2f + textBounds.height()) + 10,
                    mTextPaint
                )
            }
        }

        // Draws seven lines from the bottom (i = 0, -15db) to the top (i = 6, 15db); mHeight * i /
        // mHStep is integer division, so with mHeight 500 the first step is 83 px.
        for (i in 0..mHStep) {
            val tmpy = mHeight / 2f - mHeight * i / mHStep
            canvas.drawLine(0f, tmpy, mWidth.toFloat(), tmpy, mAxisPaint)
            val textBounds = Rect()
            val text = y15Label[i]
            mTextPaint.getTextBounds(text, 0, text.length, textBounds)
            // Labels are right-aligned 10 px left of the plot and vertically centred on their
            // line.
            canvas.drawText(
                text,
                (-textBounds.width() - 10f),
                (tmpy + textBounds.height() / 2f),
                mTextPaint
            )
        }


    }

    private var mWidth = 0
    private var mHeight = 0;
    private val mHStep = 6

    private val xAxis = arrayListOf<Int>(0, 15, 34, 46, 59, 100, 119, 144, 170, 196, 211, 230, 256)
    private val xLabel = arrayListOf(
        "20",
        "30",
        "50",
        "70",
        "100",
        "300",
        "500",
        "1k",
        "2k",
        "4k",
        "6k",
        "10k",
        "20k"
    )

    private val y15Label = arrayListOf(
        "-15db",
        "-10db",
        "-5db",
        "0db",
        "5db",
        "10db",
        "15db"
    )


    private val points = ArrayList<Point>()
    private fun calculatePoint() {
        points.clear()
        for (i in 0..listEq!!.size -1) {
            val tmp = listEq!![i]
            // Gain is stored in tenths of a dB; fcIndex selects the dot's x from xPoints and must
            // be within 0..POINT_SIZE.
            val tmpGain = tmp.gain / 10f
            val index = tmp.fcIndex

            val y = -mHeight * tmpGain / (mScale * 2f)
            val point = Point(xPoints[index].toInt(), y.toInt())
            points.add(point)
            Log.i(TAG, "drawPoint: $point")

        }
    }

    /**
     * Rebuilds points, which drawText reads afterwards, and leaves mPaint in FILL style.
     */
    private fun drawPoint(canvas: Canvas) {
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.WHITE
        calculatePoint()
        for (i in 0..points.size - 1) {
            val tmp = points[i]
            canvas.drawCircle(tmp.x.toFloat(), tmp.y.toFloat(), POINT_RADIUS, mPaint)
        }
    }

    private fun drawText(canvas: Canvas) {
        val tmp = listEq!![currentBand]
        // Looks up FC_INDEX at the band's fcIndex and truncates the value to Int for the label.
        val fre = FC_INDEX[tmp.fcIndex].toInt()
        val gain = tmp.gain / 10
        val q = tmp.q / 10f
        Log.i(TAG, "drawText: fre: ${fre}, gain: ${gain}; q: ${q}")
        val point = points[currentBand]

        val text = "${fre} Hz, ${gain} db, Q=${q}"
        val textBounds = Rect()
        mTextPaint.getTextBounds(text, 0, text.length, textBounds)
        var tmpx = point.x - textBounds.width() / 2f
        // Keeps the label inside the plot width: a 100 px label centred at x 20 would start at -30
        // and is clamped to 0.
        if (tmpx + textBounds.width() > mWidth) {
            tmpx = (mWidth - textBounds.width()).toFloat()
        } else if (tmpx < 0) {
            tmpx = 0f
        }
        // The label sits above the dot when the dot is above the 0 dB line (negative y) and below
        // it otherwise.
        canvas.drawText(
            text,
            tmpx,
            if (point.y < 0) point.y.toFloat() - textBounds.height() - 5 else point.y.toFloat() + textBounds.height() + 10,
            mTextPaint
        )
    }

    private fun drawQ(canvas: Canvas) {
        val point = points[currentBand]
        val q = listEq!![currentBand].q
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
    }
}
