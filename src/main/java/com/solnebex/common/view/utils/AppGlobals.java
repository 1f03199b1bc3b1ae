package com.solnebex.common.view.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

/**
 * Gives the running Application to code that has no Context of its own. Nothing registers it: it is
 * asked of the framework (ActivityThread.currentApplication) on each call, so it is never stale.
 */
public class AppGlobals {

    private static volatile AppGlobals instance;

    private AppGlobals() {
    }

    public static AppGlobals getInstance() {
        if (instance == null) {
            synchronized (AppGlobals.class) {
                if (instance == null) {
                    instance = new AppGlobals();
                }
            }
        }
        return instance;
    }

    /**
     * Null only before the process has an Application.
     */
    @SuppressLint("PrivateApi")
    public Application getApplication() {
        try {
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
