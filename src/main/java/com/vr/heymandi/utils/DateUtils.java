/*
 * Formats dates and durations for display and parses server timestamps for Gson. The static
 * formatters build a new DateFormat on each call, from the given locale or from the context's
 * configuration. The relative-time and duration helpers pick singular or plural string resources
 * from the context. The three nested JsonDeserializer classes each try one or more Joda-Time
 * patterns in order and return a java.util.Date, while isWithinOneWeek and isWithinXmas test a
 * date against a time window.
 */
package com.vr.heymandi.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.vr.heymandi.R;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {
    /**
     * Full weekday name pattern, used by formatToWeekDay.
     */
    public static final String WEEKDAY_FORMAT = "EEEE";

    public static String formatToShortDate(Date date, Locale locale) {
        SimpleDateFormat format;
        // Only the language code matters, so every Chinese variant gets the month-day pattern with
        // the 日 suffix. All other languages get the day followed by the abbreviated month.
        switch (locale.getLanguage()) {
            case "zh":
                format = new SimpleDateFormat("MMMd日", locale);
                break;
            default:
                format = new SimpleDateFormat("d MMM", locale);
        }
        return format.format(date);
    }

    public static String formatToLongDate(Date date, Locale locale) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, locale);
        return format.format(date);
    }

    public static String formatToWeekDay(Date date, Locale locale) {
        DateFormat format = new SimpleDateFormat(WEEKDAY_FORMAT, locale);
        return format.format(date);
    }

    public static String formatToLocaleLongDate(Date date, Context context) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, context.getResources().getConfiguration().locale);
        return format.format(date);
    }

    public static class ServerDateApiGsonHandler implements JsonDeserializer<Date> {
        /**
         * Reads a second-precision timestamp with a T separator and no offset, and interprets it
         * as UTC. A string in any other shape makes Joda throw IllegalArgumentException, which is
         * not caught here.
         */
        public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            DateTimeFormatter formatter = DateTimeFormat
                    .forPattern("yyyy-MM-dd'T'HH:mm:ss")
                    .withZone(DateTimeZone.UTC);
            DateTime dateTime = formatter.parseDateTime(jsonElement.getAsString());
            return dateTime.toDate();
        }
    }

    public static class ServerDateGsonHandler implements JsonDeserializer<Date> {
        public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // No zone is set, so the offset parsed from the trailing Z field fixes the instant.
            DateTimeFormatter formatter = DateTimeFormat
                    .forPattern("yyyy-MM-dd HH:mm:ss.SSSSSSZ");
            DateTime dateTime;
            try {
                dateTime = formatter.parseDateTime(jsonElement.getAsString());
            } catch (IllegalArgumentException e) {
                formatter = DateTimeFormat
                        .forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
                dateTime = formatter.parseDateTime(jsonElement.getAsString());
            }
            if (dateTime != null) {
                return dateTime.toDate();
            }
            Log.e(DateUtils.class.getName(), "Unable to Convert Date value: " + jsonElement.getAsString());
            return new Date();
        }
    }

    public static class ServerDateFCMGsonHandler implements JsonDeserializer<Date> {
        public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // In Joda patterns, digits and colons are literal, so this first form only accepts
            // strings ending in a space followed by the text 00:00, read as UTC.
            DateTimeFormatter formatter = DateTimeFormat
                    .forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS 00:00")
                    .withZone(DateTimeZone.UTC);
            DateTime dateTime;
            try {
                dateTime = formatter.parseDateTime(jsonElement.getAsString());
            } catch (IllegalArgumentException e) {
                // Tried second: T separator with a numeric offset.
                formatter = DateTimeFormat
                        .forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ")
                        .withZone(DateTimeZone.UTC);
                try {
                    dateTime = formatter.parseDateTime(jsonElement.getAsString());
                } catch (IllegalArgumentException ce) {
                    try {
                        // Tried third: T separator with six fraction digits and no offset, taken
                        // as UTC.
                        formatter = DateTimeFormat
                                .forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
                                .withZone(DateTimeZone.UTC);
                        dateTime = formatter.parseDateTime(jsonElement.getAsString());
                    } catch (IllegalArgumentException cie) {
                        // Last attempt: whole seconds only. A failure here propagates out of
                        // deserialize.
                        formatter = DateTimeFormat
                                .forPattern("yyyy-MM-dd'T'HH:mm:ss")
                                .withZone(DateTimeZone.UTC);
                        dateTime = formatter.parseDateTime(jsonElement.getAsString());
                    }
                }
            }
            return dateTime.toDate();
        }
    }

    /**
     * Granularity caps for the dateFormat argument of formatToRelativeTime; the output never uses
     * a unit larger than the cap.
     */
    public static final int SECONDS = 0;
    public static final int MINUTES = 1;
    public static final int HOURS = 2;
    public static final int DAYS = 3;

    /**
     * Picks the largest unit up to the cap, using integer division. For 4000 seconds with HOURS,
     * mins is 66, which is not under 60, so hours is 1 and the singular hour string is returned.
     * The same input with MINUTES returns 66 minutes. Truncation means 119 seconds gives 1 and the
     * singular minute. With SECONDS the raw count is used however large it is, and isIim turns
     * anything under 60 seconds into just now before the cap is checked.
     */
    public static String formatToRelativeTime(int seconds, int dateFormat, Context context, boolean isIim) {
        /*
            dateFormat:
                0 - relative seconds;
                1 - relative minutes;
                2 - relative hours;
                3 - relative days;
         */
        if (isIim && seconds < 60) return context.getString(R.string.date_format_just_now);
        if (dateFormat == SECONDS) {
            return context.getString(R.string.date_format_seconds, seconds);
        } else {
            long mins = seconds / 60;
            if (mins < 60) {
                return mins == 1
                        ? context.getString(R.string.date_format_minute)
                        : context.getString(R.string.date_format_minutes, mins);
            } else {
                if (dateFormat == MINUTES) return context.getString(R.string.date_format_minutes, mins);
                long hours = mins / 60;
                if (hours < 24) {
                    return hours == 1
                            ? context.getString(R.string.date_format_hour)
                            : context.getString(R.string.date_format_hours, hours);
                } else {
                    if (dateFormat == HOURS) return context.getString(R.string.date_format_hours, hours);
                    long days = hours / 24;
                    return days == 1
                            ? context.getString(R.string.date_format_day)
                            : context.getString(R.string.date_format_days, days);
                }
            }
        }
    }

    /**
     * Unlike formatToRelativeTime, this uses float division, so values can carry a fraction. For
     * example, 90 seconds gives minutesF = 1.5 and the _1f plural string, while exactly 3600
     * seconds gives 1.0 and the singular hour. Hours are never converted to days.
     */
    public static String formatTime(long totalSeconds, Context context) {
        if (totalSeconds < 60) {
            // Under one minute
            float secondsF = (float) totalSeconds;
            return (secondsF == 1f) ?
                    context.getString(R.string.date_format_second) :
                    context.getString(R.string.date_format_seconds_1f, secondsF);
        } else if (totalSeconds < 60*60) {
            // Under one hour
            float minutesF = (float)totalSeconds / 60f;
            return (minutesF == 1f) ?
                    context.getString(R.string.date_format_minute) :
                    context.getString(R.string.date_format_minutes_1f, minutesF);
        } else {
            // Hours
            float hoursF = (float)totalSeconds / 3600f;
            return (hoursF == 1f) ?
                    context.getString(R.string.date_format_hour) :
                    context.getString(R.string.date_format_hours_1f, hoursF);
        }
    }

    public static String formatSeconds(int seconds) {
        // Hours are dropped, leaving the minutes and seconds within the hour. For 3725 seconds,
        // 125 / 60 = 2 and the remainder is 5, giving 02:05.
        return String.format("%02d:%02d", (seconds % 3600)/60, seconds % 60);
    }

    /**
     * True when date is strictly after now minus seven days in the default time zone, so future
     * dates also return true.
     */
    public static Boolean isWithinOneWeek(Date date) {
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.DAY_OF_YEAR, -7);
        cal1.getTime().toString();
        Calendar cal2=Calendar.getInstance();
        cal2.setTime(date);
        cal2.getTime().toString();

        return (cal1.compareTo(cal2) < 0);
    }

    public static boolean isWithinXmas(DateTime date) {
        // Both bounds are exclusive, and both are built in the default time zone.
        DateTime start = new DateTime(2020, 12, 22, 0, 0);
        DateTime end = new DateTime(2021, 1, 2, 0, 0);
        return date.isAfter(start) && date.isBefore(end);
    }

    public static String formatToShortDateWithYear(Date date, Locale locale) {
        // Uses the locale's SHORT date style, which, unlike formatToShortDate, includes the year.
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        return format.format(date);
    }

    public static String formatToLongChineseDate(Date date) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, Locale.CHINESE);
        return format.format(date);
    }
    public static String formatToShortChineseDate(Date date) {
        // Unlike the zh branch of formatToShortDate, this pattern has no 日 suffix.
        SimpleDateFormat format = new SimpleDateFormat("MMMd", Locale.CHINESE);
        return format.format(date);
    }
}
