/*
 * Names the daily_weather_detail table and its columns, and assembles a CREATE TABLE statement for
 * it in which every column is TEXT. DatabaseHelper uses these names as ContentValues keys and
 * cursor column names when it writes and reads the single current-weather row.
 */
package com.live.weather.forecast.classes;

public class DailyWeatherDB {
    public static final String TABLE_NAME_DAILY_WEATHER_INFO = "daily_weather_detail";

    /**
     * weatherId and id hold the same string "id", so both constants address one column, and a
     * value put under one is replaced by a value put under the other.
     */
    public static final String weatherId = "id";
    public static final String main = "main";
    public static final String description = "description";
    public static final String icon = "icon";
    public static final String base = "base";
    public static final String temp = "temp";
    public static final String pressure = "pressure";
    public static final String humidity = "humidity";
    public static final String temp_min = "temp_min";
    public static final String temp_max = "temp_max";
    public static final String sea_level = "sea_level";
    public static final String grnd_level = "grnd_level";
    public static final String windSpeed = "windSpeed";
    public static final String windDeg = "windDeg";
    public static final String cloudAll = "cloudAll";
    public static final String dt = "dt";
    /**
     * The stored column keeps the name "massage".
     */
    public static final String message = "massage";
    public static final String country = "country";
    public static final String sunrise = "sunrise";
    public static final String sunset = "sunset";
    public static final String id = "id";
    public static final String cityName = "cityName";
    public static final String lat = "lat";
    public static final String lon = "lon";
    public static final String rain = "rain";

    /**
     * Column order here fixes the order of SELECT * results, but reads look columns up by name, so
     * reordering does not affect them.
     */
    public static final String CREATE_TABLE_WEATHER_INFO = "CREATE TABLE " + TABLE_NAME_DAILY_WEATHER_INFO + "(" + lat + " TEXT," + lon + " TEXT," + id + " TEXT," + main + " TEXT," +
            description + " TEXT," + icon + " TEXT," + base + " TEXT," + temp + " TEXT," + pressure + " TEXT," +
            humidity + " TEXT," + temp_min + " TEXT," + temp_max + " TEXT," + sea_level + " TEXT," +
            grnd_level + " TEXT," + windSpeed + " TEXT," + windDeg + " TEXT," + cloudAll + " TEXT," +
            dt + " TEXT," + message + " TEXT," + country + " TEXT," + sunrise + " TEXT," +
            sunset + " TEXT," + rain + " TEXT," + cityName + " TEXT)";
}
