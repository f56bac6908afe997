package com.live.weather.forecast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.weather.forecast.classes.CityDetail;
import com.live.weather.forecast.classes.DailyWeatherData;
import com.live.weather.forecast.other.Globle;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.BindException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.WeatherStub;

/**
 * What the app's start and the tests share: the stand-in weather service, a fresh process's
 * state, the main looper run until a screen is filled, and what a screen shows.
 */
public class Host {
    private static HttpServer stub;

    /** Starts the stand-in from stubs/ unless one already listens on its port. */
    public static void startStub() throws IOException {
        if (stub == null) {
            try {
                stub = WeatherStub.start(WeatherStub.PORT, Paths.get("stubs", "cities.csv"));
            } catch (BindException running) {
                // A stand-in started by hand answers.
            }
        }
    }

    public static void stopStub() {
        stub.stop(0);
        stub = null;
    }

    /** What the stand-in serves for request ("weather" or "forecast") and city. */
    public static JSONObject served(String request, String city) throws IOException, JSONException {
        URL url = new URL("http://localhost:" + WeatherStub.PORT + "/" + request + "?q=" + city);
        try (Scanner scanner = new Scanner(url.openStream(), "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** The entries of the forecast's day-th date, in their order. */
    public static List<JSONObject> day(JSONObject forecast, int day) throws JSONException {
        List<JSONObject> entries = new ArrayList<>();
        String date = null;
        for (int i = 0; i < forecast.getJSONArray("list").length(); i++) {
            JSONObject entry = forecast.getJSONArray("list").getJSONObject(i);
            if (!entry.getString("dt_txt").startsWith(date == null ? "" : date)) {
                day--;
            }
            date = entry.getString("dt_txt").substring(0, 10);
            if (day == 0) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** Globle as a new process of the app has it. */
    public static void freshProcess() {
        Globle.GET_DAILY_DATA = false;
        Globle.GET_WEEK_DATA = false;
        Globle.OTHER_DATA = false;
        Globle.OTHER_REFRESH_DATA = false;
        Globle.dailyWeatherData = new DailyWeatherData();
        Globle.cityDetailWeekly = new CityDetail();
        Globle.weeklyWeatherDetailList = new ArrayList<>();
    }

    /** Lets the main looper run, a second at a time, until done holds (a minute at most). */
    public static boolean runUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 60 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return done.call();
    }

    /** The view of activity's screen of that class, once it has one. */
    public static View screen(FragmentActivity activity, Class<? extends Fragment> screen) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** True once screen's loading view has gone. */
    public static boolean filled(View screen) {
        return screen != null && screen.findViewById(R.id.loadingView).getVisibility() == View.GONE;
    }

    /** The texts that view shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
