/*
 * Names the weather_info and city_info tables and their columns, and assembles a CREATE TABLE
 * statement for each, with every column TEXT. weather_info takes one row per forecast entry and
 * city_info the city those entries belong to. DatabaseHelper uses these names as ContentValues
 * keys and cursor column names.
 */
package com.live.weather.forecast.classes;

public class WeeklyWeatherDB {
    public static final String TABLE_NAME_WEATHER_INFO = "weather_info";
    public static final String TABLE_NAME_CITY_DETAIL = "city_info";

    public static final String dt = "dt";
    public static final String temp = "temp";
    /**
     * The Java name temp_min maps to the column "temp_main", so raw SQL must use this constant
     * rather than the literal "temp_min".
     */
    public static final String temp_min = "temp_main";
    public static final String temp_max = "temp_max";
    public static final String pressure = "pressure";
    public static final String grnd_level = "grnd_level";
    public static final String humidity = "humidity";
    public static final String temp_kf = "temp_kf";
    public static final String singleWeatherId = "singleWeatherId";
    public static final String main = "main";
    public static final String description = "description";
    public static final String icon = "icon";
    public static final String cloudsAll = "cloudsAll";
    public static final String windSpeed = "windSpeed";
    public static final String windDeg = "windDeg";
    public static final String rain3h = "rain3h";
    public static final String snow3h = "snow3h";
    public static final String id = "id";
    public static final String name = "name";
    public static final String country = "country";
    public static final String lat = "lat";
    public static final String lon = "lon";
    public static final String sea_level = "sea_level";
    /**
     * time_stamp maps to the column "current_time" in city_info.
     */
    public static final String time_stamp = "current_time";
    /**
     * dt_txt holds a date part and a time part separated by one space, which WeatherListAdapter
     * splits apart for display and time comparison.
     */
    public static final String dt_txt = "dt_txt";

    public static final String CREATE_TABLE_WEATHER_INFO = "CREATE TABLE " + TABLE_NAME_WEATHER_INFO + "(" + dt + " TEXT," + temp + " TEXT," +
            temp_min + " TEXT," + temp_max + " TEXT," + pressure + " TEXT," + grnd_level + " TEXT," +
            humidity + " TEXT," + temp_kf + " TEXT," + singleWeatherId + " TEXT," + main + " TEXT," +
            description + " TEXT," + icon + " TEXT," + cloudsAll + " TEXT," + windSpeed + " TEXT," +
            windDeg + " TEXT," + rain3h + " TEXT," + snow3h + " TEXT," + sea_level + " TEXT," + dt_txt + " TEXT)";

    public static final String CREATE_TABLE_CITY_DETAIL = "CREATE TABLE " + TABLE_NAME_CITY_DETAIL + "(" + id + " TEXT," + name + " TEXT," +
            country + " TEXT," + lat + " TEXT," + lon + " TEXT," + time_stamp + " TEXT)";
}
