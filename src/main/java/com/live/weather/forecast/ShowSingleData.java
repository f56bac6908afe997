package com.live.weather.forecast;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.live.weather.forecast.fragments.TodayFragments;
import com.live.weather.forecast.fragments.TomorroFragments;
import com.live.weather.forecast.other.Globle;
import com.live.weather.forecast.other.Utils;

/**
 * Shows a saved city's Today screen when the intent carries other_city_value, else one forecast
 * day picked from the weekly list, with the intent's extras as the fragment's arguments.
 */
public class ShowSingleData extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Globle.OTHER_DATA = getIntent().hasExtra(Utils.other_city_value);
        Fragment fragment = Globle.OTHER_DATA ? new TodayFragments() : new TomorroFragments();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Globle.OTHER_DATA = false;
    }
}
