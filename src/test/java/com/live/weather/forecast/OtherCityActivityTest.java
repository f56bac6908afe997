/*
 * Covers the saved-city screen opened from MainActivity's first menu item. It tests adding a city
 * through the text field and Add button, the messages for an empty, duplicate or unknown name,
 * deleting by long press, and opening a saved city's Today screen. Each test gets a reset Globle,
 * a home activity started against the local stub server, and a saved-city activity built from the
 * intent the menu tap recorded. Each add ends either when the list changes or when a toast
 * appears, so add waits for whichever comes first.
 */
package com.live.weather.forecast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.live.weather.forecast.db.DatabaseHelper;
import com.live.weather.forecast.fragments.TodayFragments;
import com.live.weather.forecast.other.Globle;
import com.live.weather.forecast.other.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherCityActivityTest {
    private MainActivity home;
    private OtherCityActivity savedCities;
    private ListView cityList;

    @Before
    public void setUp() throws Exception {
        Host.startStub();
        Host.freshProcess();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the intent the menu tap starts; the next line builds
        // OtherCityActivity from it.
        shadowOf(home).clickMenuItem(0);
        savedCities = Robolectric.buildActivity(OtherCityActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        cityList = savedCities.findViewById(R.id.cityList);
    }

    /** Types name, taps Add and waits for the list to change or a message. */
    private void add(String name) throws Exception {
        // Both counts are taken before the tap, so the wait sees either change; a repeated message
        // with the same text still raises shownToastCount.
        final int rows = cityList.getCount();
        final int messages = ShadowToast.shownToastCount();
        ((EditText) savedCities.findViewById(R.id.cityInput)).setText(name);
        savedCities.findViewById(R.id.add).performClick();
        assertTrue(Host.runUntil(() -> cityList.getCount() != rows || ShadowToast.shownToastCount() != messages));
    }

    @Test
    public void aCityIsAddedOnceListedAndDeleted() throws Exception {
        add("paris");
        add("Oslo");
        // The lower-case "paris" is listed as "Paris", the name the server returns, and rows keep
        // the order they were added.
        assertEquals("Paris", cityList.getItemAtPosition(0));
        assertEquals("Oslo", cityList.getItemAtPosition(1));

        // A name already listed gives a toast and leaves the list at two rows.
        add("Paris");
        assertEquals("Paris is already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cityList.getCount());

        // The listener is called directly with a null view, deleting row 0 ("Paris"); the database
        // read shows the deletion is stored too.
        cityList.getOnItemLongClickListener().onItemLongClick(cityList, null, 0, 0);
        assertEquals(1, cityList.getCount());
        assertEquals("Oslo", new DatabaseHelper(savedCities).getOtherCityList().get(0).getName());
    }

    @Test
    public void anEmptyFieldOrAnUnknownCityGivesAMessage() throws Exception {
        // An empty name is refused with a toast, and add returns once it shows.
        add("");
        assertEquals("Enter a city name", ShadowToast.getTextOfLatestToast());
        // Atlantis is not in the server's cities.csv, so the server answers 404 and nothing is
        // listed.
        add("Atlantis");
        assertEquals("Atlantis is not known", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cityList.getCount());
    }

    @Test
    public void aSavedCityShowsItsTodayScreenAndLeavesTheHomeReading() throws Exception {
        // Waiting for home's Today reading first makes sure London is stored before the saved city
        // opens, which the last check relies on.
        assertTrue(Host.runUntil(() -> Host.filled(Host.screen(home, TodayFragments.class))));
        add("Madrid");
        cityList.performItemClick(null, 0, 0);
        Intent tapped = shadowOf(savedCities).getNextStartedActivity();
        JSONObject served = Host.served("weather", "Madrid");
        JSONObject coord = served.getJSONObject("coord");
        // The extra joins lat, lon and the name twice with "###", the coordinates as the server's
        // JSON prints them.
        assertEquals(coord.getString("lat") + "###" + coord.getString("lon") + "###Madrid###Madrid",
                tapped.getStringExtra(Utils.other_city_value));

        ActivityController<ShowSingleData> city = Robolectric.buildActivity(ShowSingleData.class, tapped).setup();
        final View today = city.get().findViewById(android.R.id.content);
        assertTrue(Host.runUntil(() -> Host.filled(today)));
        // OTHER_DATA is set while a saved city's screen is shown.
        assertTrue(Globle.OTHER_DATA);
        assertEquals("Madrid", ((TextView) today.findViewById(R.id.cityName)).getText().toString());
        assertEquals(Utils.getTemp(served.getJSONObject("main").getString("temp")),
                ((TextView) today.findViewById(R.id.temp)).getText().toString());
        // A saved city's Today screen shows no chart.
        assertEquals(View.GONE, today.findViewById(R.id.chart).getVisibility());

        // Pull to refresh asks for the saved city again.
        ((TodayFragments) city.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // The refresh hides the reading at once, before the looper runs.
        assertFalse(Host.filled(today));
        assertTrue(Host.runUntil(() -> Host.filled(today)));
        assertEquals("Madrid", ((TextView) today.findViewById(R.id.cityName)).getText().toString());
        // The stored daily reading still names London: showing and refreshing a saved city leave
        // the home reading in the database.
        assertEquals("London", new DatabaseHelper(home).getDailyWeatherInfo().getCityName());

        city.pause().stop().destroy();
        // Destroying the saved city's screen clears OTHER_DATA again.
        assertFalse(Globle.OTHER_DATA);
    }
}
