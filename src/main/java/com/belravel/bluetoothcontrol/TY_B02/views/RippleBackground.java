package com.belravel.bluetoothcontrol.TY_B02.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 搜索页的波纹背景容器 (layout fragment_deviceadd). Nothing starts a ripple, so it lays out its
 * children like a RelativeLayout.
 */
public class RippleBackground extends RelativeLayout {

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
