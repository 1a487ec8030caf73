/*
 * Checks the countdown format. 3725 s is 1 h 2 min 5 s, and 90000 s shows 25 hours rather than
 * wrapping after a day.
 */
package com.vr.heymandi.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void countdownShowsHoursPastADayAndPadsEachField() {
        assertEquals("01:02:05", TimeUtils.Companion.convertRemainingTimeToHHMMSS(3725));
        assertEquals("25:00:00", TimeUtils.Companion.convertRemainingTimeToHHMMSS(90000));
        assertEquals("00:00:00", TimeUtils.Companion.convertRemainingTimeToHHMMSS(0));
    }
}
