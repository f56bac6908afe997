package com.live.weather.forecast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.weather.forecast.classes.CityDetail;
import com.live.weather.forecast.classes.DailyWeatherData;
import com.live.weather.forecast.other.Globle;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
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
