/*
 * Uses Calendar.getInstance(), so the day boundary follows the device's default time zone, and any
 * time of a local day maps to the midnight that starts it.
 */
package com.selrevan.selrevan.utils;

import java.util.Calendar;

/**
 * Date helpers.
 */
public class CalendarUtils {

    /**
     * The day of the given time, at 00:00:00.000.
     */
    public static Calendar zeroFromHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
