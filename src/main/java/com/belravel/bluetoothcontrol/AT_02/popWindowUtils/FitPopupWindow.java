package com.belravel.bluetoothcontrol.AT_02.popWindowUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup of a fixed width, centred across the screen next to an anchor view: below the anchor when
 * the content fits there, otherwise above it. A touch outside closes it.
 */
public class FitPopupWindow extends PopupWindow {

    private Activity mActivity;
    private View mAnchorView;

    public FitPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.mActivity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Sets the content to show and the view it is placed against.
     */
    public void setView(View contentView, View anchorView) {
        setContentView(contentView);
        mAnchorView = anchorView;
    }

    public void show() {
        int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);

        View contentView = getContentView();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentHeight = contentView.getMeasuredHeight();

        int x = (screenWidth - getWidth()) / 2;
        int belowY = location[1] + mAnchorView.getHeight();
        int y = belowY + contentHeight <= screenHeight ? belowY : location[1] - contentHeight;
        showAtLocation(mAnchorView, Gravity.NO_GRAVITY, x, y);
    }
}
