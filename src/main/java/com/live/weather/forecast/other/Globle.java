package com.live.weather.forecast.other;

import com.live.weather.forecast.classes.CityDetail;
import com.live.weather.forecast.classes.DailyWeatherData;
import com.live.weather.forecast.classes.WeeklyWeatherDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * What the fetchers hand to the screens. The fetchers fill the data first, then set
 * GET_DAILY_DATA or GET_WEEK_DATA; the screens poll those flags.
 */
public class Globle {
    public static volatile boolean GET_DAILY_DATA = false;
    public static volatile boolean GET_WEEK_DATA = false;
    // True while a saved city's screen is open.
    public static volatile boolean OTHER_DATA = false;
    // Set before a saved city's request, so that its reading is not stored as the home city's.
    public static volatile boolean OTHER_REFRESH_DATA = false;

    // The home city.
    public static String city;
    public static DailyWeatherData dailyWeatherData = new DailyWeatherData();
    public static CityDetail cityDetailWeekly = new CityDetail();
    public static List<WeeklyWeatherDetail> weeklyWeatherDetailList = new ArrayList<>();
}
