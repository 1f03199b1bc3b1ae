/*
 * Login button that shows the assets login_btn_big_normal.png normally and
 * login_btn_big_pressed.png when pressed or focused. All three constructors only forward to
 * AbstractImageButton, which loads these images.
 */
package com.belravel.musicresources.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大的登陆按钮
 * 
 * 
 */
public class BigLoginButton extends AbstractImageButton {

    public BigLoginButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public BigLoginButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BigLoginButton(final Context context) {
        super(context);
    }

    @Override
    protected String getImageName() {
        return "login_btn_big_normal";
    }

    @Override
    protected String getImageNameOfOnPressed() {
        return "login_btn_big_pressed";
    }

}
