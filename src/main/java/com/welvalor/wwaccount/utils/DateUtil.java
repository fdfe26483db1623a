/*
 * Date helpers that format dates into fixed Chinese and numeric patterns and compare dates by
 * calendar year, month or day in the default time zone. Formatting goes through one static
 * SimpleDateFormat per pattern, and most format methods catch failures, print the stack trace and
 * return an empty string. getYear and the two search-range builders share a convention of years
 * offset by 1900. Months are Calendar's zero-based values throughout, and getMonthString adds one
 * for display.
 */
package com.welvalor.wwaccount.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private static SimpleDateFormat sfAll = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static SimpleDateFormat sfOnlyYear = new SimpleDateFormat("yyyy年");
    private static SimpleDateFormat sfMonth = new SimpleDateFormat("MM月dd日");
    private static SimpleDateFormat sfYearMonth = new SimpleDateFormat("yyyy年MM月");
    private static SimpleDateFormat sfYearMonthDate = new SimpleDateFormat("yyyy年MM月dd日");
    private static SimpleDateFormat sfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat sfSimpleYearMonth = new SimpleDateFormat("yyyy-MM");

    /**
     * True only when loginDay falls on an earlier calendar day than day. Times of day are ignored,
     * and years are compared first, so the last day of one year counts as before the first day of
     * the next.
     */
    public static boolean compareDay(Date loginDay, Date day) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(loginDay);
        int loginYear = ca.get(Calendar.YEAR);
        int loginDayOfYear = ca.get(Calendar.DAY_OF_YEAR);
        ca.setTime(day);
        int year = ca.get(Calendar.YEAR);
        int dayOfYear = ca.get(Calendar.DAY_OF_YEAR);
        return loginYear < year || (loginYear == year && loginDayOfYear < dayOfYear);
    }

    public static String getDateTime(Date dt) {
        try {
            // A null date throws inside format and is turned into an empty string here, as in the
            // other guarded formatters.
            return sfDateTime.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDateWithAllTimeToString(Date date) {
        // Unlike the guarded formatters, any exception from format reaches the caller.
        return sfAll.format(date);
    }

    public static String getDateWithMonthToString(Date dt) {
        try {
            return sfMonth.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDateWithYearMonthDateToString(Date date) {
        try {
            return sfYearMonthDate.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    public static String getDateWithYearMonthToString(Date date) {
        try {
            return sfYearMonth.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Takes a full year, not the 1900-offset year, and a zero-based month. For example, month 1 in
     * a leap year gives 29.
     */
    public static int getDays(int year, int month) {
        Calendar time = Calendar.getInstance();
        // 清除当前日期，避免当前日大于目标月天数时滚入下一个月
        time.clear();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        return time.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance.get(Calendar.MONTH);
    }
    
    public static String getMonthString(Date date) {
        int month = getMonth(date);
        // Calendar months run from 0, so adding one gives the familiar 1 to 12 number.
        return String.valueOf(month + 1);
    }

    /**
     * Expects the 1900-offset year that getYear returns. Passing getYear, getMonth and the day of
     * a date rebuilds the start of that day, 00:00:00.000.
     */
    public static Date getSearchFromDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year+1900, month, day, 0, 0,   0);
        // getInstance carries the current milliseconds, which the set call above does not touch,
        // so they are cleared explicitly.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Upper bound matching getSearchFromDate, so the two together span a whole day inclusively.
     */
    public static Date getSearchToDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Ends at 23:59:59.999 of the given day.
        calendar.set(year+1900, month, day, 23, 59,   59);
        // Without this, the current time's milliseconds would remain and the bound could fall
        // short of the day's end.
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static String getSimpleYearMonthTime(Date time) {
        try {
            return sfSimpleYearMonth.format(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getWeek(Date date) {
        // The empty default is returned only if DAY_OF_WEEK matches none of the seven cases.
        String week = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "周日";
                break;
            case Calendar.MONDAY:
                week = "周一";
                break;

            case Calendar.TUESDAY:
                week = "周二";
                break;

            case Calendar.WEDNESDAY:
                week = "周三";
                break;

            case Calendar.THURSDAY:
                week = "周四";
                break;

            case Calendar.FRIDAY:
                week = "周五";
                break;

            case Calendar.SATURDAY:
                week = "周六";
                break;
        }
        return week;
    }

    public static int getYear(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Subtracting 1900 matches the year argument expected by getSearchFromDate and
        // getSearchToDate.
        return instance.get(Calendar.YEAR) - 1900;
    }

    public static String getYearString(Date date) {
        return sfOnlyYear.format(date);
    }

    public static boolean isSameDay(Date loginDay, Date day) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(loginDay);
        int loginYear = ca.get(Calendar.YEAR);
        int loginDayOfYear = ca.get(Calendar.DAY_OF_YEAR);
        ca.setTime(day);
        int year = ca.get(Calendar.YEAR);
        int dayOfYear = ca.get(Calendar.DAY_OF_YEAR);
        return loginYear == year && loginDayOfYear == dayOfYear;
    }

    public static boolean isSameMonth(Date myDate, Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(myDate);
        int loginYear = ca.get(Calendar.YEAR);
        int loginMonth = ca.get(Calendar.MONTH);
        ca.setTime(date);
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        return loginYear == year && loginMonth == month;
    }

    public static boolean isThisYear(Date myDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(myDate);
        int yearOfDate = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date());
        int yearOfNow = calendar.get(Calendar.YEAR);
        return yearOfDate == yearOfNow;
    }

    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar ca = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        ca.setTime(date);
        int y = ca.get(Calendar.YEAR);
        // A zero difference in day of year, combined with equal years, means the same calendar day
        // as now.
        int d = ca.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        return (y == now.get(Calendar.YEAR)) && (d == 0);

    }

    public static boolean isYesterday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar ca = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        // Calendar.add rolls across the year boundary: on the first day of a year, now moves to
        // the last day of the previous year, and the year comparison below uses that adjusted
        // year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        ca.setTime(date);
        int y = ca.get(Calendar.YEAR);
        int d = ca.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        return (y == now.get(Calendar.YEAR)) && (d == 0);

    }
}
