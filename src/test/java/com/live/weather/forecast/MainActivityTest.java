/*
 * Drives MainActivity under Robolectric against the local stub server and checks what the Today,
 * Tomorrow and Weekly screens show for the home city London. Expected values are not hard-coded;
 * they are asked again from the server through Host.served and Host.day, because the server
 * derives temperatures and times from the clock. Every test starts from setUp: start the server if
 * it is not running, then reset Globle. Most tests then call startApp, which builds the activity
 * and lets the main looper run until both Today and Tomorrow have hidden their loading views. Two
 * tests stop the server and restart it in a finally block, so later tests still find it running.
 */
package com.live.weather.forecast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.weather.forecast.classes.WeeklyWeatherDetail;
import com.live.weather.forecast.fragments.TodayFragments;
import com.live.weather.forecast.fragments.TomorroFragments;
import com.live.weather.forecast.fragments.WeeklyFragments;
import com.live.weather.forecast.other.Globle;
import com.live.weather.forecast.other.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept as a controller, not only as the activity, so a test can drive pause, stop and destroy
     * after setup; startApp overwrites both fields on each call.
     */
    private ActivityController<MainActivity> app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Host.startStub does nothing when this JVM already runs the server, so one server answers
        // every test. Globle's static fields would otherwise carry flags and data from the
        // previous test, so freshProcess must run before any activity is built.
        Host.startStub();
        Host.freshProcess();
    }

    /**
     * Fails the test unless both screens fill within Host.runUntil's 60 rounds; the Weekly screen
     * is not awaited here, so tests that need it select page 2 and wait again.
     */
    private void startApp() throws Exception {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        assertTrue(Host.runUntil(() -> Host.filled(Host.screen(activity, TodayFragments.class))
                && Host.filled(Host.screen(activity, TomorroFragments.class))));
    }

    /**
     * Throws ClassCastException if id is not a TextView on that screen.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ColumnChartData chart(View screen) {
        return ((ColumnChartView) screen.findViewById(R.id.chart)).getColumnChartData();
    }

    /**
     * Compares the resource id that Robolectric's shadow recorded when the background drawable was
     * created, not any pixels.
     */
    private static int background(View screen) {
        return shadowOf(screen.findViewById(R.id.rootBg).getBackground()).getCreatedFromResId();
    }

    @Test
    public void todayShowsTheHomeCityWithTheFirstDaysChart() throws Exception {
        startApp();
        View today = Host.screen(activity, TodayFragments.class);
        JSONObject served = Host.served("weather", "London");

        assertEquals("London", text(today, R.id.cityName));
        assertEquals(Utils.getTemp(served.getJSONObject("main").getString("temp")), text(today, R.id.temp));
        // Host.day with 0 gives the forecast's first date, which is today only before 21:00. At
        // 22:10, for example, the server's first step is 21 + 3 hours after midnight, so day 0 is
        // then tomorrow's date with its 8 entries.
        assertEquals(Host.day(Host.served("forecast", "London"), 0).size(), chart(today).getColumns().size());
    }

    @Test
    public void pullToRefreshFetchesTodayAndTomorrowAgain() throws Exception {
        startApp();
        // The casts assume the fragment manager lists Today first and Tomorrow second; any other
        // order throws ClassCastException.
        TodayFragments today = (TodayFragments) activity.getSupportFragmentManager().getFragments().get(0);
        TomorroFragments tomorrow = (TomorroFragments) activity.getSupportFragmentManager().getFragments().get(1);
        today.onRefresh();
        tomorrow.onRefresh();
        // Checked before the looper runs again: both refreshes must clear the loaded flags
        // straight away.
        assertFalse(Globle.GET_DAILY_DATA || Globle.GET_WEEK_DATA);
        assertTrue(Host.runUntil(() -> Host.filled(today.getView()) && Host.filled(tomorrow.getView())));
        // The server's temperature depends only on the hour, so a second request in the same hour
        // matches the reading the app fetched.
        assertEquals(Utils.getTemp(Host.served("weather", "London").getJSONObject("main").getString("temp")),
                text(today.getView(), R.id.temp));
    }

    @Test
    public void tomorrowShowsTheSecondDaysEntryForThisTimeOfDay() throws Exception {
        startApp();
        String now = Utils.get24CurrentTime();
        JSONObject entry = null;
        for (JSONObject candidate : Host.day(Host.served("forecast", "London"), 1)) {
            // Keeps the first entry of the forecast's second date that is not before now. Per
            // checktimings, only a strictly earlier time counts as before. At 10:30, for example,
            // 00:00 to 09:00 are skipped and 12:00 is kept; at exactly 12:00, 12:00 is kept.
            if (entry == null && !Utils.checktimings(candidate.getString("dt_txt").substring(11, 16), now)) {
                entry = candidate;
            }
        }
        View tomorrow = Host.screen(activity, TomorroFragments.class);

        assertEquals("London", text(tomorrow, R.id.cityName));
        if (entry == null) {
            // Late in the day no entry of tomorrow lies at or after now.
            assertEquals(Utils.NOT_FOUND, text(tomorrow, R.id.temp));
        } else {
            assertEquals(Utils.getTemp(entry.getJSONObject("main").getString("temp")), text(tomorrow, R.id.temp));
            assertEquals(entry.getString("dt_txt").substring(11, 16), text(tomorrow, R.id.time));
        }
    }

    @Test
    public void aDaysBackgroundFollowsTheEntryItShows() {
        // No server is involved: ShowSingleData is fed a one-entry list set straight into Globle.
        WeeklyWeatherDetail entry = new WeeklyWeatherDetail();
        // 23:59 never lies before now, so this entry is always the one shown.
        entry.setDt_txt("2026-12-18 23:59:00");
        entry.setTemp("5");
        // An icon ending in "d" is the daytime form, the same convention the server uses from
        // 06:00 to 18:00, so day_bg is expected.
        entry.setIcon("01d");
        Globle.weeklyWeatherDetailList = Collections.singletonList(entry);
        // The same extras a tap on weekly row 0 sends, as the weekly test below asserts for row 1.
        Intent intent = new Intent().putExtra(Utils.key_data_fragment, true).putExtra(Utils.select_data_from_group, 0);
        ShowSingleData day = Robolectric.buildActivity(ShowSingleData.class, intent).setup().get();

        assertEquals(R.drawable.day_bg, background(day.findViewById(android.R.id.content)));
    }

    @Test
    public void weeklyHasARowPerDayAndATapOpensThatDay() throws Exception {
        startApp();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 is Weekly, and it needs its own wait after the page is selected.
        assertTrue(Host.runUntil(() -> Host.filled(Host.screen(activity, WeeklyFragments.class))));
        RecyclerView rows = Host.screen(activity, WeeklyFragments.class).findViewById(R.id.recycler_view);
        JSONObject forecast = Host.served("forecast", "London");
        // Counts the forecast's dates: Host.day returns an empty list past the last date. The 40
        // entries span 120 hours, so the count is 5 when the first step is midnight and 6
        // otherwise.
        int days = 0;
        while (!Host.day(forecast, days).isEmpty()) {
            days++;
        }
        assertEquals(days, rows.getAdapter().getItemCount());

        // Child 1 is the second laid-out row, so the tap must request group 1, the forecast's
        // second date.
        rows.getChildAt(1).performClick();
        Intent tapped = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowSingleData.class.getName(), tapped.getComponent().getClassName());
        assertTrue(tapped.getBooleanExtra(Utils.key_data_fragment, false));
        assertEquals(1, tapped.getIntExtra(Utils.select_data_from_group, -1));

        ShowSingleData day = Robolectric.buildActivity(ShowSingleData.class, tapped).setup().get();
        List<JSONObject> second = Host.day(forecast, 1);
        ColumnChartData chart = chart(day.findViewById(android.R.id.content));
        // The day chart has one column per entry of that date, and its first x-axis label is the
        // first entry's HH:mm cut from dt_txt.
        assertEquals(second.size(), chart.getColumns().size());
        assertEquals(second.get(0).getString("dt_txt").substring(11, 16),
                new String(chart.getAxisXBottom().getValues().get(0).getLabelAsChars()));
    }

    @Test
    public void withoutTheServerASecondStartShowsTheStoredReading() throws Exception {
        startApp();
        String temp = text(Host.screen(activity, TodayFragments.class), R.id.temp);
        // With the server down, any fetch on the second start fails, so what shows must come from
        // what the first start stored.
        Host.stopStub();
        try {
            // Clears Globle so the in-memory data can't be reused; only the database is left from
            // the first start.
            Host.freshProcess();
            startApp();
            View today = Host.screen(activity, TodayFragments.class);
            assertEquals("London", text(today, R.id.cityName));
            assertEquals(temp, text(today, R.id.temp));
            // 40 is the server's fixed forecast entry count, here restored from storage.
            assertEquals(40, Globle.weeklyWeatherDetailList.size());
        } finally {
            // Restarted even on failure, because the remaining tests need the server.
            Host.startStub();
        }
    }

    @Test
    public void aClosedAppLeavesNoScreenRunning() throws Exception {
        // Closed while its screens, Weekly's too, wait for a forecast that comes after.
        Host.stopStub();
        try {
            // The server is down, so the screens are still waiting when the activity is torn down.
            app = Robolectric.buildActivity(MainActivity.class).setup();
            ((ViewPager) app.get().findViewById(R.id.pager)).setCurrentItem(2);
            app.pause().stop().destroy();
        } finally {
            Host.startStub();
        }
        // With the server back, a forecast fetched now arrives only after every screen is gone.
        Utils.getWeeklyWeatherDetail(app.get(), "London");
        assertTrue(Host.runUntil(() -> Globle.GET_WEEK_DATA));
        // Idling two more seconds runs whatever the result posted. A zero next-task time means
        // nothing is still queued on the main looper.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());

        // Closed while Today's clock runs.
        startApp();
        // Same empty-queue check after a normal start: Today's clock must stop with the activity.
        app.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
    }
}
