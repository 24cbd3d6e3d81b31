/*
 * Checks DateUtil's fixed-pattern formatting, its two-digit padding and its relative time texts.
 * The relative cases are computed from the current clock, so the expected text depends on when the
 * test runs, and the time-of-day case is guarded.
 */
package com.common.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class DateUtilTest {

    @Test
    public void fixedFormats() {
        Calendar c = Calendar.getInstance();
        // Calendar.set leaves the milliseconds as they were, which cannot change the output
        // because none of the checked patterns prints milliseconds.
        c.set(2019, Calendar.MARCH, 7, 9, 5, 3);
        long t = c.getTimeInMillis();
        assertEquals("2019-03-07", DateUtil.getStringFormatYMD(t));
        assertEquals("2019-03-07 09:05:03", DateUtil.getStringFormatYMDHMS(null, t));
        assertEquals("09:05", DateUtil.showDate("HH:mm", t));
        // A null time with a pattern formats to the empty string rather than throwing.
        assertEquals("", DateUtil.showDate("yyyy-MM-dd", null));
        // Single digits are padded to two characters: 3 gives "03". A two-digit number such as 12
        // is returned as it is.
        assertEquals("03", DateUtil.formatDateByNum(3));
        assertEquals("12", DateUtil.formatDateByNum(12));
    }

    @Test
    public void intervalsRelativeToNow() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.getStringFormatInterval(null, now - 20 * 1000L));
        // A time one hour in the future is still reported as the "just now" text, the same as 20
        // seconds ago.
        assertEquals("刚刚", DateUtil.getStringFormatInterval(null, now + 60 * 60 * 1000L));
        // The extra 500 ms puts the elapsed time just over five minutes, so rounding down of whole
        // minutes gives 5 and the clock cannot move between the two calls far enough to reach 4.
        assertEquals("5分钟前", DateUtil.getStringFormatInterval(null, now - 5 * 60 * 1000L - 500));
        long yesterday = now - 24 * 60 * 60 * 1000L;
        // Exactly 24 hours back falls on the previous calendar day. The expected text is the
        // "yesterday" prefix followed by that time in HH:mm, built with the same DateUtil
        // formatter.
        assertEquals("昨天 " + DateUtil.showDate("HH:mm", yesterday), DateUtil.getStringFormatInterval(null, yesterday));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // A date one year back is shown as a plain yyyy-MM-dd date and not as a relative text.
        assertEquals(DateUtil.showDate("yyyy-MM-dd", lastYear.getTimeInMillis()),
                DateUtil.getStringFormatInterval(null, lastYear.getTimeInMillis()));
        assertEquals("", DateUtil.getStringFormatInterval(null, null));

        Calendar today = Calendar.getInstance();
        // The guard keeps "two hours ago" on the same calendar day. At 03:00 or later, now minus 2
        // h 1 s is at least 00:59:59 today. At 02:00:00.5, for example, it would fall on the
        // previous day and give the yesterday text instead.
        if (today.get(Calendar.HOUR_OF_DAY) >= 3) {
            assertEquals("2小时前", DateUtil.getStringFormatInterval(null, now - 2 * 60 * 60 * 1000L - 1000));
        }
    }
}
