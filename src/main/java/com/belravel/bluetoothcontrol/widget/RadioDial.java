/*
 * Paints a grey stroked circle filling the smaller side of the view, with 36 ticks every 10
 * degrees reaching inward from the ring, every third one longer. Nothing is drawn while the view
 * is too small to fit the stroke.
 */
package com.belravel.bluetoothcontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dial face of the radio page: a ring with tick marks.
 */
public class RadioDial extends View {

    private Paint mPaint;

    public RadioDial(Context context) {
        this(context, null);
    }

    public RadioDial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioDial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFF9E9E9E);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Inset by the stroke width so the stroke stays inside the view bounds.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, mPaint);
        for (int i = 0; i < 36; i++) {
            // Angle 0 points right and angles grow clockwise on screen, because y grows downward.
            double angle = Math.toRadians(i * 10);
            // Ticks every 30 degrees reach 0.8 of the radius, the rest 0.9: with radius 100 they
            // are 20 and 10 px long.
            float inner = radius * (i % 3 == 0 ? 0.8f : 0.9f);
            canvas.drawLine(centerX + (float) (inner * Math.cos(angle)), centerY + (float) (inner * Math.sin(angle)),
                    centerX + (float) (radius * Math.cos(angle)), centerY + (float) (radius * Math.sin(angle)), mPaint);
        }
    }
}
