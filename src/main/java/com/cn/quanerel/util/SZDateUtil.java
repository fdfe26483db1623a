/*
 * Builds the start and end instants of a day, month, year or Monday-to-Sunday week, compares dates
 * by calendar day, month or year, and formats or parses the date texts shown to users. Each range
 * is made by moving a Calendar in the default time zone to the wanted day and then pinning its
 * clock to 00:00:00.000 or 23:59:59.999 through dayBegin or dayEnd. The methods without a date
 * argument work on the current moment.
 */
package com.cn.quanerel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day, week, month and year ranges and the date texts that requests and screens use.
 */
public class SZDateUtil {

    /**
     * Shared formatters for the full and date-only patterns; the methods below build a new
     * formatter on each call instead of reading these.
     */
    public static SimpleDateFormat sfAllTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat sfSimpleYearMonthDate = new SimpleDateFormat("yyyy-MM-dd");
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Changes the given Calendar in place and returns its instant at midnight, so the caller's
     * Calendar is left at that time too.
     */
    private static Date dayBegin(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static Date dayEnd(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    public static Date getOneDateBegin(Date date) {
        return dayBegin(calendar(date));
    }

    public static Date getOneDateEnd(Date date) {
        return dayEnd(calendar(date));
    }

    public static Date getMonthDayBegin() {
        return getMonthDayBegin(new Date());
    }

    public static Date getMonthDayBegin(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return dayBegin(c);
    }

    public static Date getMonthDayEnd() {
        return getMonthDayEnd(new Date());
    }

    public static Date getMonthDayEnd(Date date) {
        Calendar c = calendar(date);
        // getActualMaximum follows the month and the leap year: a date in February 2024 gives day
        // 29, one in April gives 30.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dayEnd(c);
    }

    public static Date getYearDayBegin() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, 1);
        return dayBegin(c);
    }

    public static Date getYearDayEnd() {
        Calendar c = Calendar.getInstance();
        // The year's last day is 365 or 366 by leap year, so the end lands on 31 December either
        // way.
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        return dayEnd(c);
    }

    /**
     * The week runs from Monday to Sunday.
     */
    public static Date getBeginDayOfWeek() {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK counts Sunday as 1, so adding 5 modulo 7 gives the days back to Monday:
        // Monday (2) gives 0, Saturday (7) gives 5, Sunday (1) gives 6.
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return dayBegin(c);
    }

    public static Date getEndDayOfWeek() {
        // Starts from this week's Monday, so six days on is the Sunday that closes it.
        Calendar c = calendar(getBeginDayOfWeek());
        c.add(Calendar.DAY_OF_MONTH, 6);
        return dayEnd(c);
    }

    public static String getDataDateAll(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Parsing is lenient by default, so 2024-13-01 rolls on to January 2025; null or text that
     * cannot be parsed returns null.
     */
    public static Date getSimpleYearMonthDateTime(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getShowYearMonthDate(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    public static String getShowYearMonth(Date date) {
        return new SimpleDateFormat("yyyy年MM月").format(date);
    }

    public static String getMonthDayDate(Date date) {
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    public static String getWeekShow(Date date) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the array that holds
        // Sunday at index 0.
        return WEEK_DAYS[calendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static Date getNextMonth(Date date) {
        Calendar c = calendar(date);
        // Calendar clamps to the target month's length: 31 January plus one month gives the last
        // day of February.
        c.add(Calendar.MONTH, 1);
        return c.getTime();
    }

    public static Date getPreMonth(Date date) {
        Calendar c = calendar(date);
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }

    /**
     * Whole calendar days from begin to end.
     */
    public static int getDayDistance(Date begin, Date end) {
        long diff = getOneDateBegin(end).getTime() - getOneDateBegin(begin).getTime();
        // Both ends are midnights, so the gap is whole days except across a daylight-saving
        // change, where a 23- or 25-hour day still rounds to 1; a begin later than end gives a
        // negative count.
        return (int) Math.round(diff / 86400000.0);
    }

    public static boolean isSameDay(Date a, Date b) {
        return isSameMonth(a, b) && calendar(a).get(Calendar.DAY_OF_MONTH) == calendar(b).get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(Date a, Date b) {
        Calendar ca = calendar(a);
        Calendar cb = calendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    /**
     * True only when day a is strictly earlier than day b.
     */
    public static boolean compareDay(Date a, Date b) {
        return getOneDateBegin(a).before(getOneDateBegin(b));
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isYesterday(Date date) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(date, c.getTime());
    }

    public static boolean isThisYear(Date date) {
        return calendar(date).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
