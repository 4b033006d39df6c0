/*
 * Converts between server day strings, epoch milliseconds and display text. Parse failures become
 * 0 instead of exceptions. Day arithmetic uses a fresh UTC formatter on each call, while the other
 * methods use the caller's formatter or a new one in the device's time zone.
 */
package com.lornevia.financial.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server sends them: day strings "yyyy-MM-dd" and epoch milliseconds.
 */
public class DateUtil {

    /**
     * 86 400 000 ms, used to turn a millisecond difference into whole days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Epoch milliseconds of the text read with the format; 0 if it does not parse. */
    public static long toMillis(String text, SimpleDateFormat format) {
        try {
            return format.parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A Date, or epoch milliseconds as a number or a string of digits, written with the format. */
    public static String formatDate(Object time, SimpleDateFormat format) {
        // A string is read with Long.valueOf, so "123" is treated as 123 ms and a non-numeric
        // string throws NumberFormatException. A Date or a number goes to the formatter unchanged.
        return format.format(time instanceof String ? Long.valueOf((String) time) : time);
    }

    /** Epoch milliseconds as "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        // Formats in the device's time zone, unlike the UTC dayFormat.
        return formatDate(millis, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
    }

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * Calendar days from start to end, both "yyyy-MM-dd": negative when end is earlier, 0 when
     * either does not parse.
     */
    public static int daysBetween(String start, String end) {
        SimpleDateFormat format = dayFormat();
        try {
            // Both parsed values are UTC midnights, so the difference is an exact multiple of a
            // day. A start one day before end gives 86 400 000 ms, which is 1, and swapping them
            // gives -1.
            return (int) ((format.parse(end).getTime() - format.parse(start).getTime()) / DAY_MILLIS);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The day "yyyy-MM-dd" plus the given number of days, in the same form. */
    public static String addDays(String date, int days) {
        SimpleDateFormat format = dayFormat();
        Calendar calendar = Calendar.getInstance(format.getTimeZone());
        // A date that does not parse gives 0 here, so counting starts from the epoch day.
        calendar.setTimeInMillis(toMillis(date, format));
        // Calendar rolls over months and years, so adding 1 to the last day of a month gives the
        // first day of the next.
        calendar.add(Calendar.DATE, days);
        return format.format(calendar.getTime());
    }

    /** The day "yyyy-MM-dd" as a string of its epoch milliseconds. */
    public static String toTimestamp(String date) {
        // Unlike dayFormat, this uses the device's time zone, so the value is local midnight of
        // that day.
        return String.valueOf(toMillis(date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)));
    }

    /** Remaining milliseconds as "HH:mm:ss"; the hours may pass 24. */
    public static String formatCountdown(Long millis) {
        // Integer division drops the partial second. For example 3 725 999 ms is 3725 s, which
        // prints as 01:02:05.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Day arithmetic in UTC, so that no daylight-saving shift spoils a whole-day difference. */
    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
