package com.belravel.bluetoothcontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

/**
 * SeekBar standing on end: progress 0 is at the bottom and max at the top. The bar draws itself (a
 * track, the filled part below the thumb, and the thumb) and turns vertical touches into progress.
 * A change from a touch reaches the listener with fromUser true.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Preference key holding the progress of the last change, read back by the EQ pops in their
     * onProgressChanged.
     */
    private static final String KEY_OK_PROGRESS = "okProgress";

    private OnSeekBarChangeListener mListener;
    private boolean mFromUser;
    private Paint mTrackPaint;
    private Paint mProgressPaint;
    private float mTrackWidth;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackWidth = 4 * context.getResources().getDisplayMetrics().density;
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setColor(0xFFBDBDBD);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(0xFF00BFF3);
        // SeekBar itself only reports fromUser for its own horizontal touch handling, so its
        // callbacks go through here and a touch of this bar is marked as coming from the user.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || mFromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(VerticalSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(VerticalSeekBar.this);
                }
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mListener = l;
    }

    /**
     * Sets the progress from code (fromUser false) and redraws the thumb at its new place.
     */
    public void setProgressAndThumb(int progress) {
        SharedPreferencesUtil.putInt(getContext(), KEY_OK_PROGRESS, progress);
        setProgress(progress);
        invalidate();
    }

    /**
     * Replaces the thumb drawable, e.g. to mark the bar that is selected.
     */
    public void setThumbChange(Drawable thumb) {
        setThumb(thumb);
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as a horizontal bar with the two sides swapped.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Drawable thumb = getThumb();
        int thumbWidth = thumb != null ? Math.max(thumb.getIntrinsicWidth(), 0) : 0;
        int thumbHeight = thumb != null ? Math.max(thumb.getIntrinsicHeight(), 0) : 0;
        int top = getPaddingTop();
        int available = Math.max(getHeight() - top - getPaddingBottom() - thumbHeight, 0);
        float scale = getMax() > 0 ? (float) getProgress() / getMax() : 0;
        int thumbTop = top + Math.round((1 - scale) * available);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float trackTop = top + thumbHeight / 2f;
        float trackBottom = trackTop + available;

        canvas.drawRect(centerX - mTrackWidth / 2, trackTop, centerX + mTrackWidth / 2, trackBottom, mTrackPaint);
        canvas.drawRect(centerX - mTrackWidth / 2, thumbTop + thumbHeight / 2f, centerX + mTrackWidth / 2, trackBottom, mProgressPaint);
        if (thumb != null) {
            int thumbLeft = Math.round(centerX - thumbWidth / 2f);
            thumb.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
            thumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouchEvent(event);
                setPressed(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    private void trackTouchEvent(MotionEvent event) {
        Drawable thumb = getThumb();
        int thumbHeight = thumb != null ? Math.max(thumb.getIntrinsicHeight(), 0) : 0;
        int available = getHeight() - getPaddingTop() - getPaddingBottom() - thumbHeight;
        float scale = 0;
        if (available > 0) {
            scale = 1 - (event.getY() - getPaddingTop() - thumbHeight / 2f) / available;
        }
        if (scale < 0) {
            scale = 0;
        } else if (scale > 1) {
            scale = 1;
        }
        int progress = Math.round(scale * getMax());
        // Stored before the listener runs, which reads it back under this key.
        SharedPreferencesUtil.putInt(getContext(), KEY_OK_PROGRESS, progress);
        mFromUser = true;
        setProgress(progress);
        mFromUser = false;
        invalidate();
    }
}
