package com.live.weather.forecast;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.live.weather.forecast.fragments.TomorroFragments;

/**
 * Shows one forecast day, picked from the weekly list, with the intent's extras as the
 * fragment's arguments.
 */
public class ShowSingleData extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TomorroFragments fragment = new TomorroFragments();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
