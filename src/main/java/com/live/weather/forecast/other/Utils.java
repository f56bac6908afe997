/*
 * Gathers the app's helpers: fetching and parsing the weather service's JSON, formatting times,
 * temperatures and wind directions, and picking drawables. getDailyWeatherDetail and
 * getWeeklyWeatherDetail queue work on one background worker. Each one calls fetch and parses the
 * answer into the data classes. It replaces the stored copy, or falls back to it when the server
 * can't be reached, then publishes to Globle and sets a flag last. fetchDailyWeather is also
 * called directly, on the caller's thread.
 */
package com.live.weather.forecast.other;

import android.content.Context;

import com.live.weather.forecast.R;
import com.live.weather.forecast.classes.CityDetail;
import com.live.weather.forecast.classes.DailyWeatherData;
import com.live.weather.forecast.classes.WeeklyWeatherDetail;
import com.live.weather.forecast.db.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
    // Shown for every value that no answer filled.
    public static final String NOT_FOUND = "N/A";
    /**
     * Intent extra key; ShowSingleData opens a saved city's Today screen whenever an intent
     * carries it, whatever the value.
     */
    public static final String other_city_value = "other_city_value";
    public static final String key_data_fragment = "key_data_fragment";
    public static final String select_data_from_group = "select_data_from_group";

    /**
     * Sixteen points clockwise from north, each 22.5 degrees wide: index 0 is N, 4 is E, 8 is S
     * and 12 is W.
     */
    private static final String[] DIRECTIONS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
    // One worker, so that the fetchers never use the database at the same time.
    private static final ExecutorService fetcher = Executors.newSingleThreadExecutor();

    /**
     * The forecast entries of Globle grouped by the date part of dt_txt, in their order.
     */
    public static List<List<WeeklyWeatherDetail>> groupingData() {
        // A LinkedHashMap keeps days in the order their first entry appears. Entries within a day
        // keep their list order as well.
        Map<String, List<WeeklyWeatherDetail>> days = new LinkedHashMap<>();
        for (WeeklyWeatherDetail weeklyWeatherDetail : Globle.weeklyWeatherDetailList) {
            // The date part is the text before the first space. An N/A value has no space, so it
            // is its own key.
            String day = weeklyWeatherDetail.getDt_txt().split(" ")[0];
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<WeeklyWeatherDetail>());
            }
            days.get(day).add(weeklyWeatherDetail);
        }
        // Returns an empty list when Globle holds no entries.
        return new ArrayList<>(days.values());
    }

    /**
     * A served temperature as whole-number text; text that is no number comes back as it is.
     */
    public static String getTemp(String temp) {
        try {
            // Example: "21.6" rounds to 22. "N/A" throws NumberFormatException and comes back
            // unchanged. Math.round rounds halves up, so "-0.5" gives 0.
            return String.valueOf(Math.round(Double.parseDouble(temp)));
        } catch (NumberFormatException e) {
            return temp;
        }
    }

    /**
     * True when time ("HH:mm") lies before now ("HH:mm").
     */
    public static boolean checktimings(String time, String now) {
        // Comparing strings works only because both are zero-padded five-character HH:mm texts.
        // "09:30" sorts before "14:05", giving true; equal times give false.
        return time.compareTo(now) < 0;
    }

    public static String get24CurrentTime() {
        return now("HH:mm");
    }

    public static String getCurrentTime() {
        // A 12-hour clock with seconds and an AM/PM marker, for example 03:07:45 PM.
        return now("hh:mm:ss a");
    }

    public static String getCurrentDay() {
        return now("EEEE");
    }

    public static String getCurrentDate() {
        return now("dd");
    }

    /**
     * The name of month "01" to "12", or of the current month for "".
     */
    public static String getCurrentMonth(String month) {
        // Empty input reads the current month from the clock instead of parsing.
        if (month.isEmpty()) {
            return now("MMMM");
        }
        // Month names are English and indexed from 0, so "03" gives index 2, March. "00" gives -1
        // and throws, and text that is not a number throws NumberFormatException.
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[Integer.parseInt(month) - 1];
    }

    /**
     * The compass direction, one of sixteen, of a whole-degree text.
     */
    public static String degreeToDir(String degree) {
        // Each sector is centred on its point. 100 / 22.5 = 4.44 rounds to 4, which is E. 350 /
        // 22.5 = 15.56 rounds to 16, and % 16 wraps it to 0, which is N; 360 also gives N.
        return DIRECTIONS[(int) Math.round(Integer.parseInt(degree) / 22.5) % 16];
    }

    public static int getWeatherIcon(String icon) {
        // Only three-character codes are read, by their first two characters, so "10n" gives rain.
        // Any other length, or an unlisted pair, gives weather_unknown. N/A has three characters
        // but matches no case.
        switch (icon.length() == 3 ? icon.substring(0, 2) : "") {
            case "01":
                return R.drawable.weather_clear;
            case "02":
                return R.drawable.weather_few_clouds;
            case "03":
                return R.drawable.weather_clouds;
            case "04":
                return R.drawable.weather_broken_clouds;
            case "09":
                return R.drawable.weather_shower;
            case "10":
                return R.drawable.weather_rain;
            case "11":
                return R.drawable.weather_thunder;
            case "13":
                return R.drawable.weather_snow;
            case "50":
                return R.drawable.weather_mist;
            default:
                return R.drawable.weather_unknown;
        }
    }

    public static int getBg(String bgName) {
        // Only exactly "d" gives the day background; anything else, N/A included, gives the night
        // one.
        return bgName.equals("d") ? R.drawable.day_bg : R.drawable.night_bg;
    }

    /**
     * Fetches the current weather of city off the main thread into Globle.dailyWeatherData, then
     * sets GET_DAILY_DATA. An answer replaces the stored reading, unless it is a saved city's
     * (OTHER_REFRESH_DATA); without the server the stored reading is shown.
     */
    public static void getDailyWeatherDetail(final Context context, final String city) {
        // Read and cleared on the calling thread before queuing, so the flag covers this call
        // only. The next home-city call is stored normally.
        final boolean otherCity = Globle.OTHER_REFRESH_DATA;
        Globle.OTHER_REFRESH_DATA = false;
        fetcher.execute(new Runnable() {
            @Override
            public void run() {
                // Each run opens its own DatabaseHelper on the worker thread.
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                // Starts all-N/A. This blank reading is published on a 404 answer, and on a
                // failure for a saved city or when nothing is stored.
                DailyWeatherData dailyWeatherData = new DailyWeatherData();
                try {
                    DailyWeatherData fetched = fetchDailyWeather(context, city);
                    if (fetched != null) {
                        dailyWeatherData = fetched;
                        if (!otherCity) {
                            // Emptied before inserting, so the table holds just the latest
                            // home-city reading.
                            databaseHelper.emptyDailyWeatherInfo();
                            databaseHelper.insertDailyWeatherInfo(dailyWeatherData);
                        }
                    }
                } catch (IOException | JSONException e) {
                    // The stored row belongs to the home city, so a saved city never falls back to
                    // it.
                    if (!otherCity && databaseHelper.getDailyWeatherInfoCount() > 0) {
                        dailyWeatherData = databaseHelper.getDailyWeatherInfo();
                    }
                }
                // The reading is assigned before the volatile flag is written, so a screen that
                // sees GET_DAILY_DATA true also sees this reading. The flag is set on every path,
                // 404 and failure included.
                Globle.dailyWeatherData = dailyWeatherData;
                Globle.GET_DAILY_DATA = true;
            }
        });
    }

    /**
     * Fetches the forecast of city off the main thread into Globle, then sets GET_WEEK_DATA when
     * there are entries. An answer replaces the stored forecast; without the server the stored one
     * is shown.
     */
    public static void getWeeklyWeatherDetail(final Context context, final String city) {
        // No OTHER_REFRESH_DATA check here, so every forecast answer replaces the stored forecast.
        fetcher.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                List<WeeklyWeatherDetail> weeklyWeatherDetailList = new ArrayList<>();
                CityDetail cityDetail = new CityDetail();
                try {
                    JSONObject json = fetch(context, "forecast", city);
                    // A 404 leaves the list empty, so nothing is stored and Globle keeps its
                    // previous forecast.
                    if (json != null) {
                        JSONArray list = json.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            weeklyWeatherDetailList.add(parseWeeklyWeather(list.getJSONObject(i)));
                        }
                        JSONObject jsonCity = json.getJSONObject("city");
                        cityDetail.setId(jsonCity.getString("id"));
                        cityDetail.setName(jsonCity.getString("name"));
                        cityDetail.setCountry(jsonCity.getString("country"));
                        cityDetail.setLat(jsonCity.getJSONObject("coord").getString("lat"));
                        cityDetail.setLon(jsonCity.getJSONObject("coord").getString("lon"));
                        cityDetail.setTime(now("dd MMM yyyy hh:mm a"));

                        // Both tables are emptied before the inserts, so they hold only this
                        // answer's entries and city.
                        databaseHelper.emptyWeatherInfo();
                        databaseHelper.emptyWeeklyCityInfo();
                        databaseHelper.insertWeatherInfo(weeklyWeatherDetailList);
                        databaseHelper.insertWeeklyCityDetail(cityDetail);
                    }
                } catch (IOException | JSONException e) {
                    // Falls back only when rows are stored; otherwise the list stays empty and
                    // Globle stays unchanged.
                    if (databaseHelper.getWeatherDataCount() > 0) {
                        weeklyWeatherDetailList = databaseHelper.getAllWeatherDetail();
                        cityDetail = databaseHelper.getWeeklyCityDetail();
                    }
                }
                // An empty list leaves the previous forecast and flag in place.
                if (weeklyWeatherDetailList.size() > 0) {
                    Globle.cityDetailWeekly = cityDetail;
                    Globle.weeklyWeatherDetailList = weeklyWeatherDetailList;
                    Globle.GET_WEEK_DATA = true;
                }
            }
        });
    }

    /**
     * Asks the weather service for the current weather of city, on the calling thread. Returns
     * null for a city the service doesn't know, and throws when the server can't be reached.
     */
    public static DailyWeatherData fetchDailyWeather(Context context, String city) throws IOException, JSONException {
        // Keeps no state of its own. It runs on both the worker and OtherCityActivity's thread.
        JSONObject json = fetch(context, "weather", city);
        if (json == null) {
            return null;
        }
        JSONObject weather = json.getJSONArray("weather").getJSONObject(0);
        JSONObject main = json.getJSONObject("main");
        JSONObject sys = json.getJSONObject("sys");

        // Required keys are read with getString or getLong, which throw JSONException when a key
        // is absent. sea_level, grnd_level, rain 3h and the sys message go through optional and
        // become N/A instead.
        DailyWeatherData dailyWeatherData = new DailyWeatherData();
        dailyWeatherData.setLat(json.getJSONObject("coord").getString("lat"));
        dailyWeatherData.setLon(json.getJSONObject("coord").getString("lon"));
        dailyWeatherData.setWeatherId(weather.getString("id"));
        dailyWeatherData.setMain(weather.getString("main"));
        dailyWeatherData.setDescription(weather.getString("description"));
        dailyWeatherData.setIcon(weather.getString("icon"));
        dailyWeatherData.setBase(json.getString("base"));
        dailyWeatherData.setTemp(main.getString("temp"));
        dailyWeatherData.setPressure(main.getString("pressure"));
        dailyWeatherData.setHumidity(main.getString("humidity"));
        dailyWeatherData.setTemp_min(main.getString("temp_min"));
        dailyWeatherData.setTemp_max(main.getString("temp_max"));
        dailyWeatherData.setSea_level(optional(json, "main", "sea_level"));
        dailyWeatherData.setGrnd_level(optional(json, "main", "grnd_level"));
        dailyWeatherData.setWindSpeed(json.getJSONObject("wind").getString("speed"));
        dailyWeatherData.setWindDeg(json.getJSONObject("wind").getString("deg"));
        dailyWeatherData.setCloudAll(json.getJSONObject("clouds").getString("all"));
        dailyWeatherData.setRain3h(optional(json, "rain", "3h"));
        // The board prints these as they are, so they are kept as readable local times.
        dailyWeatherData.setDt(readableTime(json.getLong("dt")));
        dailyWeatherData.setMessage(optional(json, "sys", "message"));
        dailyWeatherData.setCountry(sys.getString("country"));
        // Epoch seconds from the sys object become hh:mm a local times.
        dailyWeatherData.setSunrise(readableTime(sys.getLong("sunrise")));
        dailyWeatherData.setSunset(readableTime(sys.getLong("sunset")));
        dailyWeatherData.setId(json.getString("id"));
        dailyWeatherData.setCityName(json.getString("name"));
        return dailyWeatherData;
    }

    /**
     * Parses one forecast list entry. Missing required keys throw JSONException, which
     * getWeeklyWeatherDetail catches as a failed fetch.
     */
    private static WeeklyWeatherDetail parseWeeklyWeather(JSONObject json) throws JSONException {
        JSONObject main = json.getJSONObject("main");
        JSONObject weather = json.getJSONArray("weather").getJSONObject(0);

        WeeklyWeatherDetail weeklyWeatherDetail = new WeeklyWeatherDetail();
        weeklyWeatherDetail.setDt(json.getString("dt"));
        weeklyWeatherDetail.setTemp(main.getString("temp"));
        weeklyWeatherDetail.setTemp_min(main.getString("temp_min"));
        weeklyWeatherDetail.setTemp_max(main.getString("temp_max"));
        weeklyWeatherDetail.setPressure(main.getString("pressure"));
        weeklyWeatherDetail.setGrnd_level(optional(json, "main", "grnd_level"));
        weeklyWeatherDetail.setHumidity(main.getString("humidity"));
        weeklyWeatherDetail.setTemp_kf(optional(json, "main", "temp_kf"));
        weeklyWeatherDetail.setSingleWeatherId(weather.getString("id"));
        weeklyWeatherDetail.setMain(weather.getString("main"));
        weeklyWeatherDetail.setDescription(weather.getString("description"));
        weeklyWeatherDetail.setIcon(weather.getString("icon"));
        weeklyWeatherDetail.setCloudsAll(json.getJSONObject("clouds").getString("all"));
        weeklyWeatherDetail.setWindSpeed(json.getJSONObject("wind").getString("speed"));
        weeklyWeatherDetail.setWindDeg(json.getJSONObject("wind").getString("deg"));
        weeklyWeatherDetail.setRain3h(optional(json, "rain", "3h"));
        weeklyWeatherDetail.setSnow3h(optional(json, "snow", "3h"));
        weeklyWeatherDetail.setDt_txt(json.getString("dt_txt"));
        weeklyWeatherDetail.setSea_level(optional(json, "main", "sea_level"));
        return weeklyWeatherDetail;
    }

    /**
     * The answer to request ("weather" or "forecast") for city, or null when the service answers
     * 404, an unknown city.
     */
    private static JSONObject fetch(Context context, String request, String city) throws IOException, JSONException {
        // The city is form-encoded, so "New York" becomes "New+York". The base URL comes from
        // resources.
        URL url = new URL(context.getString(R.string.weather_base_url) + request + "?units=metric&q=" + URLEncoder.encode(city, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Only 404 gives null. Other error codes make getInputStream throw IOException, which
            // callers treat as the server being unreachable.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            // \\A matches only the start of input, so the single token is the whole body. An empty
            // body becomes "", which JSONObject rejects with JSONException.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return new JSONObject(scanner.hasNext() ? scanner.next() : "");
        } finally {
            // Runs on every path, including the null return and exceptions.
            connection.disconnect();
        }
    }

    private static String optional(JSONObject json, String object, String key) {
        JSONObject inner = json.optJSONObject(object);
        // A missing object or key gives N/A; with no "rain" object, rain 3h is N/A.
        return inner == null ? NOT_FOUND : inner.optString(key, NOT_FOUND);
    }

    private static String readableTime(long seconds) {
        // Seconds times 1000 gives the milliseconds Date expects. The time is formatted in the
        // device's default time zone, for example 06:42 AM.
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    private static String now(String pattern) {
        // A new formatter for each call, so none is shared between the worker and the UI thread;
        // SimpleDateFormat does not support sharing.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }
}
