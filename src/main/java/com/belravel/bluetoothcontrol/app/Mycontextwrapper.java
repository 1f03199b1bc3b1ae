/*
 * Copies the base context's configuration, puts the requested locale into it, and wraps the
 * context built from that configuration.
 */
package com.belravel.bluetoothcontrol.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 以指定语言包装 Context，用在 attachBaseContext 中，使 Activity 的资源按这个语言加载
 */
public class Mycontextwrapper extends ContextWrapper {

    public Mycontextwrapper(Context base) {
        super(base);
    }

    /**
     * @param lang 语言标签，如 "zh-CN"、"en"（见 LanguageUtils.getSetLocale）
     */
    public static ContextWrapper wrap(Context context, String lang) {
        Locale locale = Locale.forLanguageTag(lang);
        // A copy, so the base context's own configuration stays unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // setLocales exists from API 24 on; older versions take the single locale through
        // setLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
        return new Mycontextwrapper(context.createConfigurationContext(config));
    }
}
