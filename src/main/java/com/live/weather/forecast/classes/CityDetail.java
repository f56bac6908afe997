/*
 * Holds the city block of a forecast answer. getWeeklyWeatherDetail fills it from the answer's
 * city object and stores it. It is then published as Globle.cityDetailWeekly, or read back from
 * the database when the server can't be reached.
 */
package com.live.weather.forecast.classes;

import com.live.weather.forecast.other.Utils;

/**
 * The forecast's city. Every field starts as Utils.NOT_FOUND until a setter fills it.
 */
public class CityDetail {
    private String id = Utils.NOT_FOUND;
    private String name = Utils.NOT_FOUND;
    private String country = Utils.NOT_FOUND;
    /**
     * Coordinates stay as the served text; they are not parsed into numbers.
     */
    private String lat = Utils.NOT_FOUND;
    private String lon = Utils.NOT_FOUND;
    /**
     * Records when the fetch ran, as local "dd MMM yyyy hh:mm a" text; it is not a served value.
     */
    private String time = Utils.NOT_FOUND;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
