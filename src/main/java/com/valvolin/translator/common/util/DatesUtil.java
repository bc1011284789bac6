/*
 * Computes the first and last instant of yesterday, last week and last month on the device's
 * clock. Every getter starts from dayStart, which gives a fresh calendar at midnight shifted by
 * whole days.
 */
package com.valvolin.translator.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * The start (00:00:00.000) and end (23:59:59.999) of the days that the score report asks for.
 * Weeks start on Monday.
 */
public class DatesUtil {

    private static Calendar dayStart(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return c;
    }

    /**
     * Changes the calendar it is given, moving it to the next midnight minus one millisecond.
     */
    private static Date dayEnd(Calendar start) {
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.MILLISECOND, -1);
        return start.getTime();
    }

    /** Days since this week's Monday: 0 on Monday, 6 on Sunday. */
    private static int daysIntoWeek() {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so Monday gives (2+5)%7 = 0 and Sunday
        // gives (1+5)%7 = 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    public static Date getBeginDayOfYesterday() {
        return dayStart(-1).getTime();
    }

    public static Date getEndDayOfYesterday() {
        return dayEnd(dayStart(-1));
    }

    public static Date getBeginDayOfLastWeek() {
        // On a Wednesday the shift is -2-7 = -9 days, which is last week's Monday.
        return dayStart(-daysIntoWeek() - 7).getTime();
    }

    public static Date getEndDayOfLastWeek() {
        return dayEnd(dayStart(-daysIntoWeek() - 1));
    }

    public static Date getBeginDayOfLastMonth() {
        Calendar c = dayStart(0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }

    public static Date getEndDayOfLastMonth() {
        Calendar c = dayStart(0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // One millisecond before midnight on the first of this month is the end of last month,
        // whatever its length.
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
