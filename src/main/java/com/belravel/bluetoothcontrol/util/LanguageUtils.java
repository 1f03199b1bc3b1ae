/*
 * Turns the stored language choice into a language tag, falling back to the device's own locale.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * 应用语言：SettingsFragment 把选择存在 "isEn"：0 跟随系统，1 简体中文，2 English
 */
public class LanguageUtils {

    /**
     * 保存的语言，作为 Mycontextwrapper.wrap 的语言标签（BCP 47）：
     * 0 -> 系统当前语言（例如 "en-US"），1 -> "zh-CN"，2 -> "en"
     */
    public static String getSetLocale(Context context) {
        int isEn = SharedPreferencesUtil.getint(context, "isEn", 0);
        // Any stored value other than 1 or 2, including the default 0, follows the system.
        switch (isEn) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE.toLanguageTag();
            case 2:
                return Locale.ENGLISH.toLanguageTag();
            default:
                return getSystemLocale().toLanguageTag();
        }
    }

    /**
     * 系统的语言（不受本应用改过的 context 影响）
     */
    private static Locale getSystemLocale() {
        // Resources.getSystem reflects the device configuration, not this app's overridden one, so
        // a language forced earlier does not leak into "follow system".
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the configuration holds a locale list, and its first entry is the
            // user's top choice.
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
