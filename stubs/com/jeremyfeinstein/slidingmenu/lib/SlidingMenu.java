// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
// here serves. Written from the project's calls (app/BaseActivity, layout slidingmenu_content).
// The children given in XML are the content; setMenu(layout) inflates the menu behind them.
// Opening slides the content aside by the behind width and shows the menu; closing slides it back.
// Mode 0 puts the menu on the left, any other mode on the right. Touch mode 1 lets a horizontal
// swipe open the menu; with 0 only toggle() opens it. While the menu shows, a swipe back or a tap
// on the visible part of the content closes it. The fade degree is how faded the menu is while
// hidden, the offset fade degree the part of the behind width by which it trails the content.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final int touchSlop;
    private View menu;
    private int mode;
    private int touchModeAbove;
    private int behindWidth;
    private float fadeDegree;
    private float offsetFadeDegree;
    private boolean menuShowing;
    private float offset;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).gravity = menuGravity();
            menu.requestLayout();
        }
        applyOffset();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindWidth(int behindWidth) {
        this.behindWidth = behindWidth;
        if (menu != null) {
            menu.getLayoutParams().width = behindWidth;
            menu.requestLayout();
        }
        applyOffset();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
        applyOffset();
    }

    public void setOffsetFadeDegree(float offsetFadeDegree) {
        this.offsetFadeDegree = offsetFadeDegree;
        applyOffset();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /** Inflates the menu layout behind the content, replacing an earlier menu. */
    public void setMenu(int layoutRes) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(menu, 0, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, menuGravity()));
        applyOffset();
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        animateTo(0f);
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    private void showMenu() {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        animateTo(1f);
        if (onOpenListener != null) {
            onOpenListener.onOpen();
        }
    }

    private int menuGravity() {
        return mode == 0 ? Gravity.LEFT : Gravity.RIGHT;
    }

    private int direction() {
        return mode == 0 ? 1 : -1;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }

    /** offset 0 shows the content only, 1 the menu fully open. */
    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == menu) {
                child.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
                child.setAlpha(1f - fadeDegree * (1f - offset));
                child.setTranslationX(-direction() * (1f - offset) * offsetFadeDegree * behindWidth);
            } else {
                child.setTranslationX(direction() * offset * behindWidth);
            }
        }
    }

    /** True when x lies on the part of the content left visible beside the open menu. */
    private boolean onContent(float x) {
        return mode == 0 ? x > behindWidth : x < getWidth() - behindWidth;
    }

    /** Follows a touch; returns true once the touch belongs to the menu (a swipe, or a tap on the content beside it). */
    private boolean followTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return menuShowing && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = direction() * (event.getX() - downX);
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    if (!menuShowing && dx > 0 && touchModeAbove == 1) {
                        showMenu();
                        return true;
                    }
                    if (menuShowing && dx < 0) {
                        showContent();
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (menuShowing && onContent(downX) && onContent(event.getX())) {
                    showContent();
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return followTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        followTouch(event);
        return true;
    }
}
