package com.meituan.metrics.util;

import java.util.Calendar;

/**
 * Time tags that group cached records by day.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * The current local date as a number of the form yyyyMMdd, e.g. 20240131; it changes at
     * midnight.
     */
    public static long currentTimeTag() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000L
                + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
