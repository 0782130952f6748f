package com.server.auditor.ssh.client.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Server dates: ISO 8601 in UTC, with or without fractional seconds and zone.
 */
public final class DateUtils2 {
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS";
    private static final String[] PARSE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSX", "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSS", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    private DateUtils2() {
    }

    private static SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    /** Milliseconds since the epoch of a server date. */
    public static long parseDate(String date) throws ParseException {
        if (date != null) {
            for (String pattern : PARSE_FORMATS) {
                try {
                    return formatter(pattern).parse(date).getTime();
                } catch (ParseException ignored) {
                    // try the next form
                }
            }
        }
        throw new ParseException("Unparseable date: " + date, 0);
    }

    public static long parseDateToMillis(String date) throws ParseException {
        return parseDate(date);
    }

    /** The date in milliseconds, or 0 when it is missing or unparsable. */
    public static long parseDateOrZero(String date) {
        try {
            return parseDate(date);
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static String formatDate(Date date) {
        return formatter(FORMAT).format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    /** A server date as this device shows dates and times; text that does not parse comes back as it is. */
    public static String formatDate(String date) {
        try {
            return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).format(new Date(parseDate(date)));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    /** Whole days in the span, rounded down. */
    public static long millisToDays(long millis) {
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    public static CharSequence getRelativeTime(long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }
}
