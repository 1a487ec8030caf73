/*
 * Formats durations for display. One helper turns a second count into zero-padded hours, minutes
 * and seconds; the other turns the time since a date into a short Chinese relative phrase based on
 * its largest nonzero unit.
 */
package com.vr.heymandi.utils

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.PeriodFormatterBuilder

import java.util.Date
import java.util.concurrent.TimeUnit

class TimeUtils {
    companion object {
        /**
         * Each field removes the whole larger units already counted: 3725 seconds gives 1 hour,
         * 62−60=2 minutes and 3725−3720=5 seconds, so "01:02:05". Hours are not capped at 24.
         */
        fun convertRemainingTimeToHHMMSS(seconds: Long): String {
            return String.format(
                "%02d:%02d:%02d",
                TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.SECONDS.toHours(seconds)
                ),
                TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.SECONDS.toMinutes(seconds)
                )
            )
        }

        fun getElapsedTime(date: Date?): String? {
            val startTime = DateTime(date)
            val currentTime = DateTime()
            // The dayTime period type has no years, months or weeks, so the whole span falls into
            // days. The checks go from days to hours to minutes; under a minute, or a future date,
            // returns 剛剛.
            val period = Period(startTime, currentTime, PeriodType.dayTime())
            if (period.days > 0) {
                return PeriodFormatterBuilder()
                    .appendDays()
                    .appendSuffix(" 日前")
                    .printZeroNever()
                    .toFormatter()
                    .print(period)
            }
            if (period.hours > 0) {
                return PeriodFormatterBuilder()
                    .appendHours()
                    .appendSuffix(" 小時前")
                    .printZeroNever()
                    .toFormatter()
                    .print(period)
            }
            return if (period.minutes > 0) {
                PeriodFormatterBuilder()
                    .appendMinutes()
                    .appendSuffix(" 分鐘前")
                    .printZeroNever()
                    .toFormatter()
                    .print(period)
            } else {
                "剛剛"
            }
        }

    }
}
