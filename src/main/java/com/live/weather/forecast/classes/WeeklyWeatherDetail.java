/*
 * Holds one entry of the forecast list as text. parseWeeklyWeather fills it, and
 * getWeeklyWeatherDetail stores the list and publishes it as Globle.weeklyWeatherDetailList.
 * groupingData then splits that list into days by dt_txt.
 */
package com.live.weather.forecast.classes;

import com.live.weather.forecast.other.Utils;

/**
 * One 3-hour forecast entry. Every field starts as Utils.NOT_FOUND until a setter fills it.
 */
public class WeeklyWeatherDetail {
    /**
     * Unlike DailyWeatherData's dt, this keeps the served epoch-second text unformatted.
     */
    private String dt = Utils.NOT_FOUND;
    /**
     * Metric units as served; getTemp rounds it for display, and text that is not a number passes
     * through unchanged.
     */
    private String temp = Utils.NOT_FOUND;
    private String temp_min = Utils.NOT_FOUND;
    private String temp_max = Utils.NOT_FOUND;
    private String pressure = Utils.NOT_FOUND;
    /**
     * grnd_level, temp_kf and sea_level are read through optional, so an entry without them keeps
     * N/A.
     */
    private String grnd_level = Utils.NOT_FOUND;
    private String humidity = Utils.NOT_FOUND;
    private String temp_kf = Utils.NOT_FOUND;
    /**
     * The id of the first entry of the entry's weather array; further entries are ignored.
     */
    private String singleWeatherId = Utils.NOT_FOUND;
    private String main = Utils.NOT_FOUND;
    private String description = Utils.NOT_FOUND;
    /**
     * getWeatherIcon reads the first two characters of a three-character code, so "04n" maps to
     * broken clouds.
     */
    private String icon = Utils.NOT_FOUND;
    private String cloudsAll = Utils.NOT_FOUND;
    private String windSpeed = Utils.NOT_FOUND;
    /**
     * degreeToDir parses this as a whole number and picks a 22.5-degree sector.
     */
    private String windDeg = Utils.NOT_FOUND;
    /**
     * Stays N/A when the entry has no rain object; snow3h works the same way.
     */
    private String rain3h = Utils.NOT_FOUND;
    private String snow3h = Utils.NOT_FOUND;
    /**
     * groupingData takes the text before the first space as the day key. Entries whose value is
     * N/A all fall into one N/A group.
     */
    private String dt_txt = Utils.NOT_FOUND;
    private String sea_level = Utils.NOT_FOUND;

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp_min() {
        return temp_min;
    }

    public void setTemp_min(String temp_min) {
        this.temp_min = temp_min;
    }

    public String getTemp_max() {
        return temp_max;
    }

    public void setTemp_max(String temp_max) {
        this.temp_max = temp_max;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getGrnd_level() {
        return grnd_level;
    }

    public void setGrnd_level(String grnd_level) {
        this.grnd_level = grnd_level;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTemp_kf() {
        return temp_kf;
    }

    public void setTemp_kf(String temp_kf) {
        this.temp_kf = temp_kf;
    }

    public String getSingleWeatherId() {
        return singleWeatherId;
    }

    public void setSingleWeatherId(String singleWeatherId) {
        this.singleWeatherId = singleWeatherId;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCloudsAll() {
        return cloudsAll;
    }

    public void setCloudsAll(String cloudsAll) {
        this.cloudsAll = cloudsAll;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindDeg() {
        return windDeg;
    }

    public void setWindDeg(String windDeg) {
        this.windDeg = windDeg;
    }

    public String getRain3h() {
        return rain3h;
    }

    public void setRain3h(String rain3h) {
        this.rain3h = rain3h;
    }

    public String getSnow3h() {
        return snow3h;
    }

    public void setSnow3h(String snow3h) {
        this.snow3h = snow3h;
    }

    public String getDt_txt() {
        return dt_txt;
    }

    public void setDt_txt(String dt_txt) {
        this.dt_txt = dt_txt;
    }

    public String getSea_level() {
        return sea_level;
    }

    public void setSea_level(String sea_level) {
        this.sea_level = sea_level;
    }
}
