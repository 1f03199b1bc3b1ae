// Stand-in for the IndicatorSeekBar library (com.warkiz.widget), which no registry here serves.
// Written from the project's calls: a horizontal seek bar with min, max and progress that the
// user drags, reporting to an OnSeekBarChangeListener. From XML it reads android:min, android:max
// and android:progress (defaults 0, 100, 0); in code it is made through IndicatorSeekBar.Builder.
// The bar has no ticks or sections, so onSectionChanged is never called.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    // Sorted by id, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.progress, android.R.attr.min};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private boolean floatProgress = false;
    private boolean showIndicator = true;
    private boolean thumbProgressStay = false;
    private boolean roundedTrackCorner = true;
    private int thumbColor = 0xFF3F51B5;
    private int backgroundTrackColor = 0xFFD7D7D7;
    private int progressTrackColor = 0xFF3F51B5;
    private float trackSize;
    private float indicatorTextSize;
    private boolean tracking;
    private OnSeekBarChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackSize = 2 * density;
        indicatorTextSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            max = a.getFloat(0, max);
            progress = a.getFloat(1, progress);
            min = a.getFloat(2, min);
            a.recycle();
        }
        progress = clamp(progress);
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /** Sets the progress (kept within min..max) and reports it as not coming from the user. */
    public void setProgress(float progress) {
        setProgressInternal(progress, false);
    }

    private void setProgressInternal(float value, boolean fromUser) {
        value = clamp(floatProgress ? value : Math.round(value));
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, fromUser);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private String progressText() {
        return floatProgress ? String.format("%.1f", progress) : String.valueOf(getProgress());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (2 * thumbRadius() + 2 * indicatorTextSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = trackStart();
        float end = trackEnd();
        if (end <= start) {
            return;
        }
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float fraction = max > min ? (progress - min) / (max - min) : 0;
        float thumbX = start + fraction * (end - start);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trackSize);
        paint.setStrokeCap(roundedTrackCorner ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(backgroundTrackColor);
        canvas.drawLine(start, y, end, y, paint);
        paint.setColor(progressTrackColor);
        canvas.drawLine(start, y, thumbX, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, y, thumbRadius(), paint);
        // The value is drawn above the thumb while it is dragged (showIndicator), and below it at
        // all times when thumbProgressStay is set.
        paint.setTextSize(indicatorTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (showIndicator && tracking) {
            canvas.drawText(progressText(), thumbX, y - thumbRadius() - indicatorTextSize / 3, paint);
        }
        if (thumbProgressStay) {
            canvas.drawText(progressText(), thumbX, y + thumbRadius() + indicatorTextSize, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag on the bar must not be taken over by a scrolling or sliding parent.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                tracking = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(this, getProgress());
                }
                setProgressAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgressAt(event.getX());
                tracking = false;
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setProgressAt(float x) {
        float start = trackStart();
        float end = trackEnd();
        if (end <= start) {
            return;
        }
        float fraction = Math.max(0, Math.min(1, (x - start) / (end - start)));
        setProgressInternal(min + fraction * (max - min), true);
    }

    /** Builds a bar in code; sizes are in dp, the indicator text size in sp. */
    public static class Builder {
        private final IndicatorSeekBar seekBar;

        public Builder(Context context) {
            seekBar = new IndicatorSeekBar(context);
        }

        public Builder setMin(float min) {
            seekBar.min = min;
            return this;
        }

        public Builder setMax(float max) {
            seekBar.max = max;
            return this;
        }

        public Builder setProgress(float progress) {
            seekBar.progress = progress;
            return this;
        }

        public Builder showIndicator(boolean show) {
            seekBar.showIndicator = show;
            return this;
        }

        public Builder setThumbColor(int color) {
            seekBar.thumbColor = color;
            return this;
        }

        public Builder thumbProgressStay(boolean stay) {
            seekBar.thumbProgressStay = stay;
            return this;
        }

        public Builder isFloatProgress(boolean floatProgress) {
            seekBar.floatProgress = floatProgress;
            return this;
        }

        public Builder setBackgroundTrackColor(int color) {
            seekBar.backgroundTrackColor = color;
            return this;
        }

        public Builder setProgressTrackColor(int color) {
            seekBar.progressTrackColor = color;
            return this;
        }

        public Builder setProgressTrackSize(int dp) {
            seekBar.trackSize = dp * seekBar.density;
            return this;
        }

        public Builder setIndicatorTextSize(int sp) {
            seekBar.indicatorTextSize = sp * seekBar.getResources().getDisplayMetrics().scaledDensity;
            return this;
        }

        public Builder isRoundedTrackCorner(boolean rounded) {
            seekBar.roundedTrackCorner = rounded;
            return this;
        }

        public IndicatorSeekBar build() {
            seekBar.progress = seekBar.clamp(seekBar.floatProgress ? seekBar.progress : Math.round(seekBar.progress));
            return seekBar;
        }
    }
}
