package com.belravel.bluetoothcontrol.TY_B03.utils;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;

/**
 * 闹钟工具
 */
public class MyUtil {

    /**
     * 设置背景: the activity theme's window background
     */
    public static void setBackground(ViewGroup vg, FragmentActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        if (value.resourceId != 0) {
            vg.setBackgroundResource(value.resourceId);
        } else {
            vg.setBackgroundColor(value.data);
        }
    }

    /**
     * 计算下次响铃时间 (毫秒)
     *
     * @param weeks seven comma-separated fields, Monday to Sunday, the day's number when set and
     *              0 when not; null or all 0 means the next hour:minute from now
     */
    public static long calculateNextTime(int hour, int minute, String weeks) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        boolean[] days = new boolean[8];
        boolean anyDay = false;
        if (weeks != null) {
            for (String day : weeks.split(",")) {
                int d = Integer.parseInt(day.trim());
                if (d >= 1 && d <= 7) {
                    days[d] = true;
                    anyDay = true;
                }
            }
        }

        // At most seven days ahead (a week later for the same day when today's time has passed).
        for (int i = 0; i <= 7; i++) {
            if (calendar.getTimeInMillis() > now) {
                // Calendar counts Sunday as 1; here Monday is 1 and Sunday is 7.
                int day = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
                if (!anyDay || days[day]) {
                    break;
                }
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
