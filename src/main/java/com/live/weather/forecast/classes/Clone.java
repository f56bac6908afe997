/*
 * Carries a single DailyWeatherData reference through a getter and setter; it stays null until
 * set.
 */
package com.live.weather.forecast.classes;

public class Clone {
    private DailyWeatherData dailyWeatherData;

    public DailyWeatherData getDailyWeatherData() {
        return dailyWeatherData;
    }

    public void setDailyWeatherData(DailyWeatherData dailyWeatherData) {
        this.dailyWeatherData = dailyWeatherData;
    }
}
