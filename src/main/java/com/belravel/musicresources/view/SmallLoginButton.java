/*
 * Login button that shows the assets login_btn_small_normal.png normally and
 * login_btn_small_pressed.png when pressed or focused. All three constructors only forward to
 * AbstractImageButton.
 */
package com.belravel.musicresources.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小的登陆按钮样式
 * 
 * 
 */
public class SmallLoginButton extends AbstractImageButton {

    public SmallLoginButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmallLoginButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallLoginButton(final Context context) {
        super(context);
    }

    @Override
    protected String getImageName() {
        return "login_btn_small_normal";
    }

    @Override
    protected String getImageNameOfOnPressed() {
        return "login_btn_small_pressed";
    }

}
