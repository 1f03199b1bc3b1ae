/*
 * Shows one caller-supplied content view in a FitPopupWindow anchored to a given view, keeping one
 * window object that is reused across shows. The window exists only after the first showPopup
 * call.
 */
package com.belravel.bluetoothcontrol.AT_02.popWindowUtils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.util.DensityUtils;
import com.belravel.bluetoothcontrol.util.ScreenUtils;

public class FitPopupUtil {
    private FitPopupWindow mPopupWindow;
    private View contentView;
    private boolean reason1Selected;
    private boolean reason2Selected;
    private boolean reason3Selected;
    private Activity context;
    private TextView reason1, reason2, reason3;
    private TextView btnCommit;

    public FitPopupUtil(Activity context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public View showPopup(View view) {
        // The popup is created lazily on first show, spanning the screen width minus a 20dp margin
        if (mPopupWindow == null) {
            mPopupWindow = new FitPopupWindow(context, ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 20.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // The content is re-attached against the current anchor on every call, so later calls can
        // place the same popup next to a different view.
        mPopupWindow.setView(contentView, view);
        mPopupWindow.show();
        return contentView;
    }

    public void closePopup() {
        // The window is created only in showPopup, so at least one showPopup call must come first.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
