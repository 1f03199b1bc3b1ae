package com.belravel.bluetoothcontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that can clip itself to a circle, so a growing or shrinking radius (animated through
 * the "ClipRadius" property) reveals or hides the menu.
 */
public class MenuFrameLayout extends FrameLayout {

    private boolean mClipOutLines;
    private int mCenterX;
    private int mCenterY;
    private float mClipRadius;
    private Path mClipPath = new Path();

    public MenuFrameLayout(Context context) {
        super(context);
    }

    public MenuFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns the circular clip on or off.
     */
    public void setClipOutLines(boolean clipOutLines) {
        mClipOutLines = clipOutLines;
        invalidate();
    }

    public void setClipCenter(int x, int y) {
        mCenterX = x;
        mCenterY = y;
        invalidate();
    }

    /**
     * Setter of the "ClipRadius" property animated by ObjectAnimator.
     */
    public void setClipRadius(float clipRadius) {
        mClipRadius = clipRadius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mClipOutLines) {
            canvas.save();
            mClipPath.reset();
            mClipPath.addCircle(mCenterX, mCenterY, mClipRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
