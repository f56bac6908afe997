/*
 * Holds one permission name string, reached as Manifest.permission.C2D_MESSAGE.
 */
package com.live.weather.forecast;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.live.weather.forecast.apps.permission.C2D_MESSAGE";
    }
}
