/*
 * Shows or hides the soft keyboard for an activity through the system InputMethodManager. Showing
 * targets the focused view when there is one, while hiding uses the window token of the activity's
 * decor view. The EditText overload hides only when the input method is not serving that field,
 * and then also clears its focus and makes it unfocusable.
 */
package com.belravel.bluetoothcontrol.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 关于软键盘的工具类
 *
 */
public class SoftInputUtils {

    /**
     * 强制显示软键盘
     */
    public static void showSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //以下是显示输入法方式1
        View focus = activity.getCurrentFocus();
        // With no focused view there is nothing to show the keyboard for, so it is toggled
        // instead.
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
        } else {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 强制隐藏软键盘
     *
     * @param activity 界面
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 如果输入法未作用于指定文本框，则清除其焦点并隐藏软键盘
     *
     * @param editText 指定文本框
     * @return 是否执行了隐藏
     */
    public static boolean hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive is true while the input method serves this field; then the field is left alone
        // and false is returned.
        if (!imm.isActive(editText)) {
            editText.clearFocus();
            editText.setFocusable(false);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }
}
