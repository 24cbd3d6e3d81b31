/*
 * Turns millisecond timestamps into text with SimpleDateFormat in the device locale and default
 * time zone, from fixed patterns up to a relative "time ago" label for lists. The pattern helpers
 * all go through showDate, so a null timestamp becomes an empty string in each of them.
 */
package com.common.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /** 补足两位：3 → "03"，12 → "12" */
    public static String formatDateByNum(int num) {
        // Negative numbers keep their sign, so -3 gives "-3"; numbers of three or more digits are
        // left as they are.
        return String.format(Locale.US, "%02d", num);
    }

    /** 按 pattern 格式化毫秒时间，null 时返回空串 */
    public static String showDate(String pattern, Long millis) {
        if (millis == null) {
            return "";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String getStringFormatYMD(Long millis) {
        return showDate("yyyy-MM-dd", millis);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getStringFormatYMDHMS(Context context, long millis) {
        return showDate("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * 列表里的相对时间：一分钟内（含将来的时间）"刚刚"，一小时内"N分钟前"，当天"N小时前"，
     * 前一天"昨天 HH:mm"，当年"MM-dd"，更早"yyyy-MM-dd"。null 时返回空串。
     */
    public static String getStringFormatInterval(Context context, Long millis) {
        if (millis == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division rounds down, so 150000 ms gives "2分钟前".
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        // Hours are shown only while the time falls on today's date. At 00:30, a time from 23:00
        // the day before is 90 minutes old but moves on to the yesterday check.
        if (isSameDay(today, time)) {
            return diff / HOUR + "小时前";
        }
        // Moving today back one day lets the same-day comparison test for yesterday, including
        // across the end of a month or year.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(today, time)) {
            return "昨天 " + showDate("HH:mm", millis);
        }
        // The day is restored so the year check compares against the current year; on 1 January
        // the shifted calendar would still be in the previous year.
        today.add(Calendar.DAY_OF_MONTH, 1);
        if (today.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return showDate("MM-dd", millis);
        }
        return showDate("yyyy-MM-dd", millis);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
