/*
 * Application that, at startup, parses every asset in the asset root whose name ends in
 * ".form.xml" into a Form and adds each Form to the shared DBConfig.forms list. It then opens the
 * writable database through UserDatabaseHelper with those forms.
 */
package com.belravel.pdao.application;

import android.content.Context;
import android.graphics.Typeface;

import com.squareup.leakcanary.RefWatcher;
import com.belravel.pdao.config.DBConfig;
import com.belravel.pdao.db.UserDatabaseHelper;
import com.belravel.pdao.object.Form;

import org.litepal.LitePalApplication;

/**
 * 基础Application
 */
public class BaseApplication extends LitePalApplication {

    public static Typeface typeFace;

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化数据库
        initForm();
    }

    /**
     * Works only when the app's Application class is BaseApplication or a subclass of it, because
     * the application context is cast to that type.
     */
    public static RefWatcher getRefWatcher(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    private void initForm() {
        try {
            // list("") lists only the asset root, so form files in subfolders are not picked up.
            String[] fileNameList =  getAssets().list("");// 得到所有的文件列表
            for (String fileName : fileNameList) {
                if (fileName.endsWith(".form.xml")) {//对文件名进行筛选
                    Form form = DBConfig.parse(getAssets().open(fileName));
                    form.getDbName();
                    DBConfig.forms.add(form);
                }
            }
            // The database is opened only after all forms are collected, so the helper receives
            // the full list. Any exception while parsing or opening is printed, and startup
            // continues without a database.
            UserDatabaseHelper.getInstance(this,DBConfig.forms).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
