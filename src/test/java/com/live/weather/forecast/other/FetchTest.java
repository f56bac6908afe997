/*
 * Calls Utils' fetch methods directly with the application context, with no activity, then checks
 * Globle's flags and the database. setUp starts the local stub server and resets Globle, so each
 * flag starts false and a test can wait for it to turn true.
 */
package com.live.weather.forecast.other;

import android.content.Context;

import com.live.weather.forecast.Host;
import com.live.weather.forecast.classes.WeeklyWeatherDetail;
import com.live.weather.forecast.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.startStub();
        Host.freshProcess();
    }

    @Test
    public void aFetchedForecastIsStoredAndReadBack() throws Exception {
        Utils.getWeeklyWeatherDetail(context, "Paris");
        // Only the week flag is awaited; the database reads below rely on the rows being stored by
        // the time it is set.
        assertTrue(Host.runUntil(() -> Globle.GET_WEEK_DATA));

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        List<WeeklyWeatherDetail> stored = databaseHelper.getAllWeatherDetail();
        // 40 is the server's fixed forecast entry count.
        assertEquals(40, stored.size());
        // Stored rows must match the in-memory list entry by entry, in the same order.
        for (int i = 0; i < stored.size(); i++) {
            assertEquals(Globle.weeklyWeatherDetailList.get(i).getDt_txt(), stored.get(i).getDt_txt());
            assertEquals(Globle.weeklyWeatherDetailList.get(i).getTemp(), stored.get(i).getTemp());
            assertEquals(Globle.weeklyWeatherDetailList.get(i).getTemp_min(), stored.get(i).getTemp_min());
        }
        assertEquals("Paris", databaseHelper.getWeeklyCityDetail().getName());
    }

    @Test
    public void anUnknownCityLeavesTheReadingUnfilledAndNoForecast() throws Exception {
        Utils.getWeeklyWeatherDetail(context, "Atlantis");
        Utils.getDailyWeatherDetail(context, "Atlantis");
        // One worker runs both requests in turn, so the forecast's is done too.
        assertTrue(Host.runUntil(() -> Globle.GET_DAILY_DATA));

        // The 404 for Atlantis leaves the reading's fields at NOT_FOUND, the week flag unset and
        // no daily row stored.
        assertEquals(Utils.NOT_FOUND, Globle.dailyWeatherData.getTemp());
        assertEquals(Utils.NOT_FOUND, Globle.dailyWeatherData.getCityName());
        assertFalse(Globle.GET_WEEK_DATA);
        assertEquals(0, new DatabaseHelper(context).getDailyWeatherInfoCount());
    }
}
