/*
 * Holds one current-weather answer as text. fetchDailyWeather fills it from the service's JSON.
 * getDailyWeatherDetail stores it and publishes it as Globle.dailyWeatherData, and
 * OtherCityActivity reads its name and coordinates to save a city. Values stay as served, except
 * dt, sunrise and sunset, which arrive here already formatted as times.
 */
package com.live.weather.forecast.classes;

import com.live.weather.forecast.other.Utils;

/**
 * One current-weather reading. Every field starts as Utils.NOT_FOUND until a setter fills it.
 */
public class DailyWeatherData {
    /**
     * The id of the first entry of the answer's weather array; later entries are not read.
     */
    private String weatherId = Utils.NOT_FOUND;
    private String main = Utils.NOT_FOUND;
    private String description = Utils.NOT_FOUND;
    /**
     * A code such as "10d". getWeatherIcon maps a three-character code by its first two
     * characters.
     */
    private String icon = Utils.NOT_FOUND;
    private String base = Utils.NOT_FOUND;
    /**
     * Served in metric units, as the request asks. getTemp rounds it to whole-number text for
     * display.
     */
    private String temp = Utils.NOT_FOUND;
    private String pressure = Utils.NOT_FOUND;
    private String humidity = Utils.NOT_FOUND;
    private String temp_min = Utils.NOT_FOUND;
    private String temp_max = Utils.NOT_FOUND;
    /**
     * The answer may lack sea_level and grnd_level; then they stay N/A.
     */
    private String sea_level = Utils.NOT_FOUND;
    private String grnd_level = Utils.NOT_FOUND;
    private String windSpeed = Utils.NOT_FOUND;
    /**
     * Degrees as text. degreeToDir turns whole-degree text into one of sixteen compass points.
     */
    private String windDeg = Utils.NOT_FOUND;
    private String cloudAll = Utils.NOT_FOUND;
    /**
     * Local "hh:mm a" time such as 06:42 AM, not epoch seconds; sunrise and sunset are held the
     * same way.
     */
    private String dt = Utils.NOT_FOUND;
    /**
     * Taken from the sys object when present; N/A otherwise.
     */
    private String message = Utils.NOT_FOUND;
    private String country = Utils.NOT_FOUND;
    private String sunrise = Utils.NOT_FOUND;
    private String sunset = Utils.NOT_FOUND;
    private String id = Utils.NOT_FOUND;
    /**
     * The service's spelling. OtherCityActivity uses it as a saved city's name and duplicate key.
     */
    private String cityName = Utils.NOT_FOUND;
    /**
     * Copied, together with lon, into the saved city by OtherCityActivity.
     */
    private String lat = Utils.NOT_FOUND;
    private String lon = Utils.NOT_FOUND;
    /**
     * Stays N/A when the answer has no rain object or no 3h key in it.
     */
    private String rain3h = Utils.NOT_FOUND;

    public String getWeatherId() {
        return weatherId;
    }

    public void setWeatherId(String weatherId) {
        this.weatherId = weatherId;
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

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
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

    public String getSea_level() {
        return sea_level;
    }

    public void setSea_level(String sea_level) {
        this.sea_level = sea_level;
    }

    public String getGrnd_level() {
        return grnd_level;
    }

    public void setGrnd_level(String grnd_level) {
        this.grnd_level = grnd_level;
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

    public String getCloudAll() {
        return cloudAll;
    }

    public void setCloudAll(String cloudAll) {
        this.cloudAll = cloudAll;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getRain3h() {
        return rain3h;
    }

    public void setRain3h(String rain3h) {
        this.rain3h = rain3h;
    }
}
