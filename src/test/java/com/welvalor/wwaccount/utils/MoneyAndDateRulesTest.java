/*
 * Checks the decimal-exact money helpers, the two money display formats, and the date helpers that
 * build day, week, month and year bounds and compare dates by calendar day, along with the
 * page-size rule used when reloading lists. Dates come from a local helper that takes 1-based
 * months. They are rendered through the library's full-time formatter so that expectations read as
 * plain timestamps. Several assertions depend on the live clock. One depends on the default
 * locale, which is swapped and then restored around a single call.
 */
package com.welvalor.wwaccount.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The money arithmetic and display rules and the day, week, month and year ranges that the
 * entries, totals and charts rest on.
 */
public class MoneyAndDateRulesTest {

    /**
     * Takes a 1-based month and subtracts one because GregorianCalendar counts months from zero,
     * so at(2024, 2, 15, ...) is 15 February in the default time zone.
     */
    private static Date at(int year, int month, int day, int hour, int minute, int second) {
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
    }

    /**
     * Renders a Date through the library's full date-time formatter, so bounds compare as text
     * like 2024-02-01 00:00:00.
     */
    private static String show(Date date) {
        return SZDateUtil.sfAllTime.format(date);
    }

    @Test
    public void amountsAddAndSubtractExactly() {
        // A delta of zero demands the exact double 0.3, which plain 0.1 + 0.2 misses, so these
        // helpers must do the arithmetic in decimal.
        assertEquals(0.3, ArithUtil.add(0.1, 0.2), 0);
        assertEquals(0.1, ArithUtil.sub(1.0, 0.9), 0);
        // the keypad's 12.5+7.5 and 20-7.5
        assertEquals("20", ArithUtil.addWithStringReturn(12.5, 7.5));
        // Results that come out whole lose their decimal point ("20"), while fractional ones keep
        // it.
        assertEquals("12.5", ArithUtil.subWithStringReturn(20, 7.5));
        // A negative difference keeps its sign: 5 - 7.5 gives "-2.5".
        assertEquals("-2.5", ArithUtil.subWithStringReturn(5, 7.5));
        // The double 2.345 is stored just below 2.345, so expecting 2.35 means rounding is half-up
        // on the decimal value.
        assertEquals(2.35, ArithUtil.round(2.345, 2), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void roundingRefusesANegativeScale() {
        // A negative scale throws instead of rounding to tens.
        ArithUtil.round(1.5, -1);
    }

    @Test
    public void moneyShowsTwoDecimalsOrNoneForWholeAmounts() {
        // toMoneyString always pads to two decimals, and 3 becomes "3.00".
        assertEquals("12.50", ArithUtil.toMoneyString(12.5));
        assertEquals("3.00", ArithUtil.toMoneyString(3));
        // Half a cent rounds up: 0.005 shows as "0.01".
        assertEquals("0.01", ArithUtil.toMoneyString(0.005));
        // toStringReturn drops the ".0" of whole amounts but leaves 12.5 unchanged.
        assertEquals("3", ArithUtil.toStringReturn(3.0));
        assertEquals("12.5", ArithUtil.toStringReturn(12.5));
    }

    @Test
    public void rangesCoverWholeDaysMonthsAndWeeks() {
        // 2024 is a leap year, so the month end must land on the 29th.
        Date midFebruary = at(2024, 2, 15, 10, 30, 0);
        assertEquals("2024-02-01 00:00:00", show(SZDateUtil.getMonthDayBegin(midFebruary)));
        assertEquals("2024-02-29 23:59:59", show(SZDateUtil.getMonthDayEnd(midFebruary)));
        // Day begin and end bracket the whole day, from midnight to the last second.
        assertEquals("2024-02-15 00:00:00", SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(midFebruary)));
        assertEquals("2024-02-15 23:59:59", SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(midFebruary)));
        // The month argument is zero-based like Calendar's, so 1 means February, which has 29 days
        // in 2024.
        assertEquals(29, DateUtil.getDays(2024, 1));

        Calendar weekBegin = Calendar.getInstance();
        weekBegin.setTime(SZDateUtil.getBeginDayOfWeek());
        assertEquals(Calendar.MONDAY, weekBegin.get(Calendar.DAY_OF_WEEK));
        Date now = new Date();
        // Reads the live clock: now must fall between this week's Monday start and its end.
        assertTrue(!now.before(weekBegin.getTime()) && !now.after(SZDateUtil.getEndDayOfWeek()));
        // Monday to the week's end counts as 6, so the distance counts day boundaries.
        assertEquals(6, SZDateUtil.getDayDistance(SZDateUtil.getBeginDayOfWeek(), SZDateUtil.getEndDayOfWeek()));
        // the condition search's week starts on this week's Monday, in a Monday-first locale too
        Locale locale = Locale.getDefault();
        // Germany's locale starts weeks on Monday. The default is put back straight after the call
        // so that later code sees the original locale.
        Locale.setDefault(Locale.GERMANY);
        weekBegin.setTime(Util.getWeekDayBegin());
        Locale.setDefault(locale);
        // A distance of 0 means the condition search's week start falls on the same calendar day
        // as SZDateUtil's week start.
        assertEquals(0, SZDateUtil.getDayDistance(SZDateUtil.getBeginDayOfWeek(), weekBegin.getTime()));

        Calendar yearBegin = Calendar.getInstance();
        yearBegin.setTime(SZDateUtil.getYearDayBegin());
        assertEquals(1, yearBegin.get(Calendar.DAY_OF_YEAR));
        assertTrue(SZDateUtil.isThisYear(SZDateUtil.getYearDayEnd()));
        // 23:00 on 1 January to 01:00 on 15 February is only 44 days and 2 hours of elapsed time,
        // yet 45 is expected, because whole calendar days are counted.
        assertEquals(45, SZDateUtil.getDayDistance(at(2024, 1, 1, 23, 0, 0), at(2024, 2, 15, 1, 0, 0)));
    }

    @Test
    public void daysCompareByCalendarDayNotByTime() {
        Date lateFirst = at(2024, 3, 1, 23, 59, 0);
        Date earlySecond = at(2024, 3, 2, 0, 1, 0);
        // Two minutes apart across midnight still counts as an earlier day. compareDay is true
        // only when the first date falls on an earlier calendar day, so the reverse order and the
        // same day are both false.
        assertTrue(SZDateUtil.compareDay(lateFirst, earlySecond));
        assertFalse(SZDateUtil.compareDay(earlySecond, lateFirst));
        assertFalse(SZDateUtil.compareDay(lateFirst, at(2024, 3, 1, 0, 0, 0)));
        // DateUtil's copy gives the same answer for the midnight-crossing pair.
        assertTrue(DateUtil.compareDay(lateFirst, earlySecond));
        assertTrue(SZDateUtil.isSameDay(lateFirst, at(2024, 3, 1, 0, 0, 0)));
        // The same month number in different years is not the same month.
        assertFalse(SZDateUtil.isSameMonth(lateFirst, at(2025, 3, 1, 0, 0, 0)));
        Calendar yesterday = Calendar.getInstance();
        // Built from the live clock, so it is yesterday on whatever day the test runs.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(SZDateUtil.isYesterday(yesterday.getTime()));
        assertFalse(SZDateUtil.isToday(yesterday.getTime()));
    }

    @Test
    public void reloadLengthCoversTheLoadedRowsInWholePages() {
        // The row count is rounded up to whole pages of 30, and null counts as empty but still
        // asks for one page.
        assertEquals(30, SZUtil.getRequestLength(null));
        assertEquals(30, SZUtil.getRequestLength(Arrays.asList(new Object[30])));
        // 31 rows spill into a second page, so 60 are requested.
        assertEquals(60, SZUtil.getRequestLength(Arrays.asList(new Object[31])));
        // The middle four digits of an 11-digit number are masked.
        assertEquals("138****5678", SZUtil.getHidePhoneStr("13812345678"));
        // A whole double is shown with no decimals.
        assertEquals("12", SZUtil.getDoubleShow(12.0));
    }
}
