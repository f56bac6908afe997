/*
 * Holds the name and coordinates that OtherCityActivity saves for a city and lists back from the
 * database.
 */
package com.live.weather.forecast.classes;

/**
 * A saved other city, as stored in the other_city table.
 */
public class OtherCityDetail {
    private String latitude;
    private String longitude;
    /**
     * Has no initial value, so it is null until set. It is the key for deletion.
     */
    private String name;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
