/*
 * Base for full-screen popups. The constructor sizes the window to the screen, makes it focusable
 * and dismissible by outside touches, and installs the view returned by the subclass's
 * initContentView. That method and the two size getters run inside this constructor, before
 * subclass field initializers run. A subclass field they set must therefore have no initializer,
 * or the initializer overwrites it afterwards.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.NavUtils;

/**
 * pop window的基类
 */
public abstract class BasePopWindow extends PopupWindow {
    public Context mContext;
    public MediaServiceManager mediaManager;
    public BasePopWindow(Context context, int layoutId, MediaServiceManager manager) {
        super(context);
        // Both fields are assigned before initContentView is called below, so subclass view setup
        // can use them.
        mContext = context;
        mediaManager = manager;
        setHeight(getScreenHeight(context));
        setWidth(getScreenWidth(context));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(initContentView(layoutId));
    }


    public abstract View initContentView(int layoutId);
    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth(Context context){
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return width;
    }

    /**
     * 获取屏幕高度
     */
    public  int getScreenHeight(Context context) {
        // 屏幕高度（像素）
        int mScreenHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // The two branches differ only in getMetrics versus getRealMetrics; getRealMetrics counts
        // the whole display, including the area taken by system decorations.
        if (NavUtils.hasNavigationBar(context)) {

            wm.getDefaultDisplay().getMetrics(metrics);

            // 屏幕可用高度（像素）
            mScreenHeight = metrics.heightPixels;
        }else{
            wm.getDefaultDisplay().getRealMetrics(metrics);
            mScreenHeight = metrics.heightPixels;
        }
        return mScreenHeight;
 }
}
