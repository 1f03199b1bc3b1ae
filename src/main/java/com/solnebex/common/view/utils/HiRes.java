/*
 * Lazily created singleton that resolves strings, colors and drawables against the application
 * context from AppGlobals, so callers need no Context of their own.
 */
package com.solnebex.common.view.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class HiRes {

    public static volatile HiRes instance;

    private HiRes() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one.
     */
    public static HiRes getInstance() {
        if (instance == null) {
            synchronized (HiRes.class) {
                if (instance == null) {
                    instance = new HiRes();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return AppGlobals.getInstance().getApplication();
    }

    public String getString(int resId) {
        return context().getString(resId);
    }

    /**
     * 按资源文件的插值规则对插值参数进行插值
     */
    public String getString(int resId, Object... formatArgs) {
        return context().getString(resId, formatArgs);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

}
