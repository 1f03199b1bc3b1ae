/*
 * Draws a one-line bar from three paints: a blue reached segment, the percentage text right after
 * it, then a grey unreached segment up to the right padding. setMax and setProgress only store the
 * value and invalidate, so all geometry is recomputed in onDraw; onMeasure makes the view as tall
 * as the taller of the text and the bar, plus padding.
 */
package com.belravel.bluetoothcontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part. Max and
 * progress are longs, e.g. byte counts of a file being sent.
 */
public class NumberProgressBar extends View {

    private long mMax = 100;
    private long mProgress = 0;
    private Paint mReachedPaint;
    private Paint mUnreachedPaint;
    private Paint mTextPaint;
    private float mBarHeight;
    private float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // The bar is 2 dp thick and the text keeps a 4 dp gap on each side.
        mBarHeight = 2 * density;
        mTextOffset = 4 * density;
        mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mReachedPaint.setColor(0xFF00BFF3);
        mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnreachedPaint.setColor(0xFFCCCCCC);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(0xFF00BFF3);
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(long max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(long progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
        // Text normally outweighs the 2 dp bar, so the text height usually sets the view height.
        int height = Math.max(textHeight, (int) mBarHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A max of 0 or less gives scale 0 instead of dividing by zero.
        float scale = mMax > 0 ? (float) mProgress / mMax : 0;
        // Truncated, not rounded: 512 of 1024 shows 50%, and 0.999 shows 99%.
        String text = (int) (scale * 100) + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The text and both gaps are excluded so the text at full progress still ends at the right
        // padding: width 300, text 30 and gaps 8 leave 254.
        float barLength = right - left - textWidth - 2 * mTextOffset;
        float reachedEnd = left + barLength * scale;

        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        float textStart = reachedEnd + mTextOffset;
        // The ascent is negative, so this puts the baseline where the text box is centred on the
        // bar.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // Skipped when the text already reaches the right edge, as at 100%.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
