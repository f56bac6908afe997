/*
 * Keeps one string under the key "background" in a private SharedPreferences file named after the
 * app_name resource. getBgName returns "d" until setBgName has stored a value, and apply makes a
 * new value readable at once while the disk write happens later.
 */
package com.live.weather.forecast.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.live.weather.forecast.R;

public class SaveValue {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private final String BG_KEY = "background";

    public SaveValue(Context context) {
        prefs = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setBgName(String bgName) {
        editor.putString(BG_KEY, bgName).apply();
    }

    public String getBgName() {
        return prefs.getString(BG_KEY, "d");
    }
}
