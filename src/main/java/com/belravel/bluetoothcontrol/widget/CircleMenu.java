/*
 * Lays out a centre view and one view per adapter item around it inside a light grey disc, and
 * routes clicks and presses of those children to two optional listeners. The centre view is child
 * 0 after the constructor and after each setAdapter, which onLayout relies on when it counts ring
 * items as the child count minus one. onMeasure sizes the children from the smaller side, onLayout
 * places them on the circle, and onDraw paints the disc behind them.
 */
package com.belravel.bluetoothcontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.adapter.CircleMenuAdapter;

/**
 * Round key pad: the adapter's items sit on a ring, item 0 at the top and the rest clockwise, around
 * a centre view inflated from circle_menu_center (id iv_center), which is in the tree from the
 * constructor on. Taps report onItemClick / onCenterClick, and presses on an item report
 * onTouchDown and then onTouchUp (also when the press is cancelled).
 */
public class CircleMenu extends ViewGroup {

    private View mCenterView;
    private OnItemClickListener mOnItemClickListener;
    private OnChildTouchListener mOnChildTouchListener;
    private Paint mRingPaint;

    public CircleMenu(Context context) {
        this(context, null);
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this the disc in onDraw would never be
        // painted.
        setWillNotDraw(false);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setColor(0xFFE0E0E0);
        // Inflated with attachToRoot false so it gets layout params from this parent but is
        // returned rather than attached; it is added explicitly below.
        mCenterView = LayoutInflater.from(context).inflate(R.layout.circle_menu_center, this, false);
        mCenterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are optional; with none set, taps and presses are simply ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCenterClick();
                }
            }
        });
        addView(mCenterView);
    }

    /**
     * Replaces the ring items with one view per adapter position; the centre view stays.
     */
    public void setAdapter(CircleMenuAdapter adapter) {
        // removeAllViews also drops the centre view, so it is re-added first to stay child 0 and
        // keep the ring order equal to adapter order.
        removeAllViews();
        addView(mCenterView);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each listener captures its own copy, so a tap on the third item reports 2.
            final int position = i;
            // A null convertView means each call builds a new item view; nothing is recycled.
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            item.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mOnChildTouchListener != null) {
                        // Only down, up and cancel are reported; moves within a press produce no
                        // callback.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mOnChildTouchListener.onTouchDown(position);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                mOnChildTouchListener.onTouchUp(position);
                                break;
                        }
                    }
                    // Not consumed, so the item still gets its click.
                    return false;
                }
            });
            addView(item);
        }
        // Children changed, so a new measure and layout pass is needed to place the new ring.
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnChildTouchListener(OnChildTouchListener listener) {
        mOnChildTouchListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Used for a side with no size limit, e.g. density 2 gives 400 px.
        int defaultSize = (int) (200 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? defaultSize : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? defaultSize : MeasureSpec.getSize(heightMeasureSpec);
        // The menu is square on the smaller side; with size 400 each item gets at most 100 px and
        // the centre at most 133 px.
        int size = Math.min(width, height);
        int itemSpec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.AT_MOST);
        int centerSpec = MeasureSpec.makeMeasureSpec(size / 3, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mCenterView) {
                child.measure(centerSpec, centerSpec);
            } else {
                child.measure(itemSpec, itemSpec);
            }
        }
        // resolveSize honours exact specs, so a 600 by 400 exact layout measures 600 by 400 and
        // onLayout centres the ring inside it.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int centerX = width / 2;
        int centerY = height / 2;
        // With no adapter items this is 0, but the only child is then the centre view, so the
        // angle division below never runs.
        int itemCount = getChildCount() - 1;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int x = centerX;
            int y = centerY;
            if (child != mCenterView) {
                // Item 0 at the top, the others clockwise at equal angles.
                double angle = Math.toRadians(-90 + 360.0 * index / itemCount);
                // Pulls each item inward by half its larger side so its box stays inside the disc:
                // size 400 and item 100 give radius 150.
                float radius = Math.min(width, height) / 2f - Math.max(childWidth, childHeight) / 2f;
                // For item 1 of 4 on a 400 square, angle 0 gives x = 200 + 150 = 350 and y = 200.
                x = centerX + (int) Math.round(radius * Math.cos(angle));
                y = centerY + (int) Math.round(radius * Math.sin(angle));
                index++;
            }
            // Centres the child on (x, y); right and bottom are left plus width, so odd sizes keep
            // their full width after the integer halving.
            child.layout(x - childWidth / 2, y - childHeight / 2, x - childWidth / 2 + childWidth, y - childHeight / 2 + childHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the smaller side, the same circle the items were fitted into.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mRingPaint);
    }

    /**
     * Positions are adapter positions, 0 for the top item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCenterClick();
    }

    /**
     * onTouchUp also arrives for a cancelled press, so each onTouchDown is followed by one
     * onTouchUp for the same position.
     */
    public interface OnChildTouchListener {
        void onTouchDown(int position);

        void onTouchUp(int position);
    }
}
