/*
 * Sets up the home screen. It stores the home city from resources in Globle and queues the
 * current-weather and forecast fetches for it. It then shows a three-page pager of Today, Tomorrow
 * and Weekly fragments. Both fetches go to Utils' background worker and return at once, so the
 * pages fill in later from Globle. The single menu item opens the saved-city list.
 */
package com.live.weather.forecast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.live.weather.forecast.fragments.TodayFragments;
import com.live.weather.forecast.fragments.TomorroFragments;
import com.live.weather.forecast.fragments.WeeklyFragments;
import com.live.weather.forecast.other.Globle;
import com.live.weather.forecast.other.Utils;

/**
 * The app's start: the Today, Tomorrow and Weekly screens of the home city, side by side.
 */
public class MainActivity extends FragmentActivity {
    /**
     * The length sets the page count. Each index is the title of the page that getItem builds for
     * the same position.
     */
    private static final String[] TITLES = {"Today", "Tomorrow", "Weekly"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before the fetches and before any page is built, since both read Globle.city.
        Globle.city = getString(R.string.home_city);
        // Both calls queue on one worker, so the daily fetch runs before the weekly one.
        Utils.getDailyWeatherDetail(this, Globle.city);
        Utils.getWeeklyWeatherDetail(this, Globle.city);

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount is 3, so default only ever sees position 2, the Weekly page.
                switch (position) {
                    case 0:
                        return new TodayFragments();
                    case 1:
                        return new TomorroFragments();
                    default:
                        return new WeeklyFragments();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only one item is added, so onOptionsItemSelected does not check which item was picked.
        menu.add("Saved cities").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, OtherCityActivity.class));
        return true;
    }
}
