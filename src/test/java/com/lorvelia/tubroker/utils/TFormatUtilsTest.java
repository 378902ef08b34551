/*
 * Robolectric checks of TFormatUtils: the message-time format for another month of this year, and
 * the Chinese weekday names under a Monday-first locale.
 */
package com.lorvelia.tubroker.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Message times and weekday names. */
@RunWith(RobolectricTestRunner.class)
public class TFormatUtilsTest {

    @Test
    public void aMessageFromAnotherMonthOfThisYearShowsItsFullDate() {
        Calendar message = Calendar.getInstance();
        // January steps forward to February and any other month steps back one (March to
        // February), so the month differs while the year stays the same.
        message.add(Calendar.MONTH, message.get(Calendar.MONTH) == Calendar.JANUARY ? 1 : -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(message.getTime()),
                TFormatUtils.getMsgDateFormat(message.getTimeInMillis(), true));
    }

    @Test
    public void weekdayNamesDoNotDependOnTheDayTheWeekStartsOn() {
        // France starts weeks on Monday; 16 and 20 December 2026 fall on a Wednesday and a Sunday.
        Calendar day = Calendar.getInstance(Locale.FRANCE);
        day.set(2026, Calendar.DECEMBER, 16);
        assertEquals("星期三", TFormatUtils.getWeek(day));
        day.set(2026, Calendar.DECEMBER, 20);
        assertEquals("星期日", TFormatUtils.getWeek(day));
    }
}
