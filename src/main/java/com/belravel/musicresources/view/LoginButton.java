/*
 * Login button of normal size that shows login_btn_normal.png, or login_btn_pressed.png when
 * pressed or focused. The images are loaded by AbstractImageButton.
 */
package com.belravel.musicresources.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通大小的登陆按钮样式
 * 
 * 
 */
public class LoginButton extends AbstractImageButton {

	public LoginButton(final Context context, final AttributeSet set, final int defStyle) {
		super(context, set, defStyle);
	}

	public LoginButton(final Context context, final AttributeSet set) {
		super(context, set);
	}

	public LoginButton(final Context context) {
		super(context);
	}

	@Override
	protected String getImageName() {
		return "login_btn_normal";
	}

	@Override
	protected String getImageNameOfOnPressed() {
		return "login_btn_pressed";
	}
}
