/*
 * Plain JUnit checks of Utils' helpers, run without Robolectric or the server. They cover grouping
 * forecast entries by date, comparing HH:mm times, rounding temperatures, naming wind directions
 * and naming months.
 */
package com.live.weather.forecast.other;

import com.live.weather.forecast.classes.WeeklyWeatherDetail;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    private static WeeklyWeatherDetail entry(String dtTxt) {
        WeeklyWeatherDetail weeklyWeatherDetail = new WeeklyWeatherDetail();
        weeklyWeatherDetail.setDt_txt(dtTxt);
        return weeklyWeatherDetail;
    }

    @Test
    public void groupingDataKeepsEachDayTogetherInOrder() {
        // Only dt_txt matters for grouping, so the entries carry nothing else.
        Globle.weeklyWeatherDetailList = Arrays.asList(entry("2026-12-18 21:00:00"), entry("2026-12-19 00:00:00"),
                entry("2026-12-19 03:00:00"), entry("2026-12-20 00:00:00"));
        List<List<WeeklyWeatherDetail>> days = Utils.groupingData();

        // Four entries on three dates give three groups. The middle date's two entries stay
        // together in input order, equal to the input's second and third.
        assertEquals(3, days.size());
        assertEquals("2026-12-18 21:00:00", days.get(0).get(0).getDt_txt());
        assertEquals(Arrays.asList(Globle.weeklyWeatherDetailList.get(1), Globle.weeklyWeatherDetailList.get(2)), days.get(1));
        assertEquals("2026-12-20 00:00:00", days.get(2).get(0).getDt_txt());
    }

    @Test
    public void checktimingsIsTrueOnlyForATimeBeforeNow() {
        assertTrue(Utils.checktimings("09:00", "10:30"));
        assertFalse(Utils.checktimings("12:00", "10:30"));
        // Equal times are not before, so "10:30" against "10:30" is false.
        assertFalse(Utils.checktimings("10:30", "10:30"));
    }

    @Test
    public void getTempRoundsToAWholeNumber() {
        assertEquals("7", Utils.getTemp("7.49"));
        // Half rounds up: 7.5 gives 8, while 7.49 gives 7.
        assertEquals("8", Utils.getTemp("7.5"));
        assertEquals("-4", Utils.getTemp("-3.6"));
    }

    @Test
    public void degreeToDirGivesTheNearestOfSixteenDirections() {
        // Each of the sixteen directions takes a 22.5-degree sector centred on it. 247 lies in
        // WSW's 236.25 to 258.75, and 350 is within 11.25 of 0, so it wraps to N.
        assertEquals("N", Utils.degreeToDir("0"));
        assertEquals("E", Utils.degreeToDir("90"));
        assertEquals("WSW", Utils.degreeToDir("247"));
        assertEquals("N", Utils.degreeToDir("350"));
    }

    @Test
    public void getCurrentMonthNamesTheGivenOrTheCurrentMonth() {
        assertEquals("March", Utils.getCurrentMonth("03"));
        assertEquals("December", Utils.getCurrentMonth("12"));
        // An empty argument falls back to the current month, named in English.
        assertEquals(LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), Utils.getCurrentMonth(""));
    }
}
