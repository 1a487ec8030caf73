/*
 * Turns a creation Date into a short relative-age label. It measures the Joda-Time Period from
 * that date to the current time and prints only the largest non-zero unit, or a fixed label when
 * none is positive.
 */
package com.vr.heymandi.utils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ElapsedTimeUtils {
    public static String getElapsedTime(Date dateCreated) {
        String elapsedTime = null;
        DateTime date = new DateTime(dateCreated);
        DateTime now = new DateTime();

        // PeriodType.dayTime drops years, months and weeks, so long gaps all land in days. For
        // example, 40 days and 3 hours gives getDays of 40, which is printed with the day suffix.
        Period period = new Period(date, now, PeriodType.dayTime());
        if (period.getDays() > 0) {
            PeriodFormatter dayAndHourFormatter = new PeriodFormatterBuilder()
                    .appendDays().appendSuffix(" 日前")
                    .printZeroNever()
                    .toFormatter();
            elapsedTime = dayAndHourFormatter.print(period);
        } else if (period.getHours() > 0) {
            PeriodFormatter dayAndHourFormatter = new PeriodFormatterBuilder()
                    .appendHours().appendSuffix(" 小時前")
                    .printZeroNever()
                    .toFormatter();
            elapsedTime = dayAndHourFormatter.print(period);
        } else if (period.getMinutes() > 0) {
            PeriodFormatter dayAndHourFormatter = new PeriodFormatterBuilder()
                    .appendMinutes().appendSuffix(" 分鐘前")
                    .printZeroNever()
                    .toFormatter();
            elapsedTime = dayAndHourFormatter.print(period);
        } else {
            // Reached for gaps under one minute, and also for a date in the future, where every
            // field is negative and no branch above matches.
            elapsedTime = "剛剛";
        }
        return elapsedTime;
    }
}
