/*
 * Owns the SQLite database weather_app and its four tables: forecast entries, the city of those
 * entries, one current-weather row and a list of other saved cities. Each table has methods to
 * insert, read, count and delete. Each method opens the database through getWritableDatabase or
 * getReadableDatabase, and all but the count methods and CheckIsDataAlreadyInDBorNot close it
 * before returning. Inserts only append, while reads of the city and current-weather tables take
 * just the first row, so a table must be emptied before an insert for the new data to be what is
 * read back. Every value is stored and read as text.
 */
package com.live.weather.forecast.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.live.weather.forecast.classes.CityDetail;
import com.live.weather.forecast.classes.DailyWeatherDB;
import com.live.weather.forecast.classes.DailyWeatherData;
import com.live.weather.forecast.classes.OtherCityDetail;
import com.live.weather.forecast.classes.WeeklyWeatherDB;
import com.live.weather.forecast.classes.WeeklyWeatherDetail;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file; raising it
     * makes onUpgrade run on existing installs, which wipes every table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "weather_app";

    /**
     * No file is opened here; the database is created, and onCreate runs, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Repeats WeeklyWeatherDB.CREATE_TABLE_WEATHER_INFO column for column instead of using it,
        // so a column added only to that constant never reaches the real table; the same holds for
        // the next two statements and their constants.
        String TABLE_WEATHER_INFO = "CREATE TABLE " + WeeklyWeatherDB.TABLE_NAME_WEATHER_INFO + "(" +
                WeeklyWeatherDB.dt + " TEXT," + WeeklyWeatherDB.temp + " TEXT," + WeeklyWeatherDB.temp_min + " TEXT," +
                WeeklyWeatherDB.temp_max + " TEXT," + WeeklyWeatherDB.pressure + " TEXT," + WeeklyWeatherDB.grnd_level + " TEXT," +
                WeeklyWeatherDB.humidity + " TEXT," + WeeklyWeatherDB.temp_kf + " TEXT," + WeeklyWeatherDB.singleWeatherId + " TEXT," +
                WeeklyWeatherDB.main + " TEXT," + WeeklyWeatherDB.description + " TEXT," + WeeklyWeatherDB.icon + " TEXT," +
                WeeklyWeatherDB.cloudsAll + " TEXT," + WeeklyWeatherDB.windSpeed + " TEXT," + WeeklyWeatherDB.windDeg + " TEXT," +
                WeeklyWeatherDB.rain3h + " TEXT," + WeeklyWeatherDB.snow3h + " TEXT," + WeeklyWeatherDB.sea_level + " TEXT," +
                WeeklyWeatherDB.dt_txt + " TEXT)";

        String TABLE_CITY_INFO = "CREATE TABLE " + WeeklyWeatherDB.TABLE_NAME_CITY_DETAIL + "(" +
                WeeklyWeatherDB.id + " TEXT," + WeeklyWeatherDB.name + " TEXT," + WeeklyWeatherDB.country + " TEXT," +
                WeeklyWeatherDB.lat + " TEXT," + WeeklyWeatherDB.lon + " TEXT," + WeeklyWeatherDB.time_stamp + " TEXT)";

        String TABLE_DAILY_WEATHER_INFO = "CREATE TABLE " + DailyWeatherDB.TABLE_NAME_DAILY_WEATHER_INFO + "(" +
                DailyWeatherDB.lat + " TEXT," + DailyWeatherDB.lon + " TEXT," + DailyWeatherDB.id + " TEXT," +
                DailyWeatherDB.main + " TEXT," + DailyWeatherDB.description + " TEXT," + DailyWeatherDB.icon + " TEXT," +
                DailyWeatherDB.base + " TEXT," + DailyWeatherDB.temp + " TEXT," + DailyWeatherDB.pressure + " TEXT," +
                DailyWeatherDB.humidity + " TEXT," + DailyWeatherDB.temp_min + " TEXT," + DailyWeatherDB.temp_max + " TEXT," +
                DailyWeatherDB.sea_level + " TEXT," + DailyWeatherDB.grnd_level + " TEXT," + DailyWeatherDB.windSpeed + " TEXT," +
                DailyWeatherDB.windDeg + " TEXT," + DailyWeatherDB.cloudAll + " TEXT," + DailyWeatherDB.dt + " TEXT," +
                DailyWeatherDB.message + " TEXT," + DailyWeatherDB.country + " TEXT," + DailyWeatherDB.sunrise + " TEXT," +
                DailyWeatherDB.sunset + " TEXT," + DailyWeatherDB.rain + " TEXT," + DailyWeatherDB.cityName + " TEXT)";

        // other_city has no key or unique constraint, so nothing in the schema stops two rows with
        // the same name; CheckIsDataAlreadyInDBorNot lets a caller test first.
        String TABLE_OTHER_CITY_NAME = "CREATE TABLE other_city(latitude TEXT,longitude TEXT,name TEXT)";

        // No table references another, so the creation order has no effect.
        db.execSQL(TABLE_WEATHER_INFO);
        db.execSQL(TABLE_CITY_INFO);
        db.execSQL(TABLE_DAILY_WEATHER_INFO);
        db.execSQL(TABLE_OTHER_CITY_NAME);
    }

    /**
     * Ignores both version numbers: any upgrade drops all four tables and rebuilds them through
     * onCreate, so cached weather and saved cities are lost rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + WeeklyWeatherDB.TABLE_NAME_WEATHER_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + WeeklyWeatherDB.TABLE_NAME_CITY_DETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + DailyWeatherDB.TABLE_NAME_DAILY_WEATHER_INFO);
        db.execSQL("DROP TABLE IF EXISTS other_city");
        // new tables
        onCreate(db);
    }

    /**
     * Appends one weather_info row per list entry, in list order, without removing existing rows.
     * Calling it twice stores each entry twice unless emptyWeatherInfo runs in between, and an
     * empty list inserts nothing. Each insert commits on its own, since no transaction wraps the
     * loop.
     */
    public void insertWeatherInfo(List<WeeklyWeatherDetail> weeklyWeatherDetailList) {

        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < weeklyWeatherDetailList.size(); i++) {
            WeeklyWeatherDetail weeklyWeatherDetail = weeklyWeatherDetailList.get(i);
            // A fresh ContentValues per entry keeps one row's values from leaking into the next.
            ContentValues weatherInfoValues = new ContentValues();

            weatherInfoValues.put(WeeklyWeatherDB.dt, weeklyWeatherDetail.getDt());
            weatherInfoValues.put(WeeklyWeatherDB.temp, weeklyWeatherDetail.getTemp());
            weatherInfoValues.put(WeeklyWeatherDB.temp_min, weeklyWeatherDetail.getTemp_min());
            weatherInfoValues.put(WeeklyWeatherDB.temp_max, weeklyWeatherDetail.getTemp_max());
            weatherInfoValues.put(WeeklyWeatherDB.pressure, weeklyWeatherDetail.getPressure());
            weatherInfoValues.put(WeeklyWeatherDB.grnd_level, weeklyWeatherDetail.getGrnd_level());
            weatherInfoValues.put(WeeklyWeatherDB.humidity, weeklyWeatherDetail.getHumidity());
            weatherInfoValues.put(WeeklyWeatherDB.temp_kf, weeklyWeatherDetail.getTemp_kf());
            weatherInfoValues.put(WeeklyWeatherDB.singleWeatherId, weeklyWeatherDetail.getSingleWeatherId());
            weatherInfoValues.put(WeeklyWeatherDB.main, weeklyWeatherDetail.getMain());
            weatherInfoValues.put(WeeklyWeatherDB.description, weeklyWeatherDetail.getDescription());
            weatherInfoValues.put(WeeklyWeatherDB.icon, weeklyWeatherDetail.getIcon());
            weatherInfoValues.put(WeeklyWeatherDB.cloudsAll, weeklyWeatherDetail.getCloudsAll());
            weatherInfoValues.put(WeeklyWeatherDB.windSpeed, weeklyWeatherDetail.getWindSpeed());
            weatherInfoValues.put(WeeklyWeatherDB.windDeg, weeklyWeatherDetail.getWindDeg());
            weatherInfoValues.put(WeeklyWeatherDB.rain3h, weeklyWeatherDetail.getRain3h());
            weatherInfoValues.put(WeeklyWeatherDB.snow3h, weeklyWeatherDetail.getSnow3h());
            weatherInfoValues.put(WeeklyWeatherDB.dt_txt, weeklyWeatherDetail.getDt_txt());
            weatherInfoValues.put(WeeklyWeatherDB.sea_level, weeklyWeatherDetail.getSea_level());

            // Keys come from WeeklyWeatherDB, the same names onCreate used, so each value lands in
            // its matching column.
            db.insert(WeeklyWeatherDB.TABLE_NAME_WEATHER_INFO, null, weatherInfoValues);
        }
        // Closing here means the next call opens the database again through the helper.
        db.close();
    }

    public void emptyWeatherInfo() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table, so later inserts need no
        // schema work.
        db.delete(WeeklyWeatherDB.TABLE_NAME_WEATHER_INFO, null, null);
        db.close();
    }

    /**
     * Turns every weather_info row into a new WeeklyWeatherDetail. With no ORDER BY, SQLite
     * guarantees no row order. An empty table makes moveToFirst false and returns an empty list,
     * never null.
     */
    public List<WeeklyWeatherDetail> getAllWeatherDetail() {
        List<WeeklyWeatherDetail> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + WeeklyWeatherDB.TABLE_NAME_WEATHER_INFO;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor dbCursor = db.rawQuery(selectQuery, null);

        if (dbCursor.moveToFirst()) {
            do {
                WeeklyWeatherDetail weeklyWeatherDetail = new WeeklyWeatherDetail();
                // getColumnIndex finds each column by name, so the read does not depend on column
                // order; a NULL column comes back as a null string.
                weeklyWeatherDetail.setDt(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.dt)));
                weeklyWeatherDetail.setTemp(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.temp)));
                weeklyWeatherDetail.setTemp_min(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.temp_min)));
                weeklyWeatherDetail.setTemp_max(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.temp_max)));
                weeklyWeatherDetail.setPressure(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.pressure)));
                weeklyWeatherDetail.setGrnd_level(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.grnd_level)));
                weeklyWeatherDetail.setHumidity(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.humidity)));
                weeklyWeatherDetail.setTemp_kf(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.temp_kf)));
                weeklyWeatherDetail.setSingleWeatherId(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.singleWeatherId)));
                weeklyWeatherDetail.setMain(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.main)));
                weeklyWeatherDetail.setDescription(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.description)));
                weeklyWeatherDetail.setIcon(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.icon)));
                weeklyWeatherDetail.setCloudsAll(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.cloudsAll)));
                weeklyWeatherDetail.setWindSpeed(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.windSpeed)));
                weeklyWeatherDetail.setWindDeg(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.windDeg)));
                weeklyWeatherDetail.setRain3h(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.rain3h)));
                weeklyWeatherDetail.setSnow3h(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.snow3h)));
                weeklyWeatherDetail.setDt_txt(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.dt_txt)));
                weeklyWeatherDetail.setSea_level(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.sea_level)));

                list.add(weeklyWeatherDetail);
            } while (dbCursor.moveToNext());
        }
        // The cursor is released first, while the database it reads from is still open.
        dbCursor.close();
        db.close();
        return list;
    }

    public int getWeatherDataCount() {
        // Counts by fetching all rows and taking the cursor's row count: after one
        // insertWeatherInfo of 40 entries into an empty table this returns 40. Only the cursor is
        // closed here.
        String countQuery = "SELECT  * FROM " + WeeklyWeatherDB.TABLE_NAME_WEATHER_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Appends one city_info row while older rows stay. getWeeklyCityDetail reads just the first
     * row returned, so emptyWeeklyCityInfo has to run first for the new city to be the one read
     * back.
     */
    public void insertWeeklyCityDetail(CityDetail cityDetail) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cityDetailValues = new ContentValues();
        cityDetailValues.put(WeeklyWeatherDB.id, cityDetail.getId());
        cityDetailValues.put(WeeklyWeatherDB.name, cityDetail.getName());
        cityDetailValues.put(WeeklyWeatherDB.country, cityDetail.getCountry());
        cityDetailValues.put(WeeklyWeatherDB.lat, cityDetail.getLat());
        cityDetailValues.put(WeeklyWeatherDB.lon, cityDetail.getLon());
        // time_stamp is the column named current_time, filled from getTime.
        cityDetailValues.put(WeeklyWeatherDB.time_stamp, cityDetail.getTime());

        db.insert(WeeklyWeatherDB.TABLE_NAME_CITY_DETAIL, null, cityDetailValues);
        db.close();
    }

    /**
     * Returns a new CityDetail filled from the first city_info row; on an empty table it returns
     * that object unfilled rather than null, so getWeeklyCityDataCount can be checked first.
     */
    public CityDetail getWeeklyCityDetail() {
        String countQuery = "SELECT  * FROM " + WeeklyWeatherDB.TABLE_NAME_CITY_DETAIL;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor dbCursor = db.rawQuery(countQuery, null);

        CityDetail cityDetail = new CityDetail();
        if (dbCursor.moveToFirst()) {
            cityDetail.setId(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.id)));
            cityDetail.setName(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.name)));
            cityDetail.setCountry(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.country)));
            cityDetail.setLat(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.lat)));
            cityDetail.setLon(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.lon)));
            cityDetail.setTime(dbCursor.getString(dbCursor.getColumnIndex(WeeklyWeatherDB.time_stamp)));
        }

        dbCursor.close();
        db.close();
        return cityDetail;
    }

    public int getWeeklyCityDataCount() {
        // Same counting approach as getWeatherDataCount, on city_info; 0 means getWeeklyCityDetail
        // would return an unfilled object.
        String countQuery = "SELECT  * FROM " + WeeklyWeatherDB.TABLE_NAME_CITY_DETAIL;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void emptyWeeklyCityInfo() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every city row, so the next insertWeeklyCityDetail becomes the only, and first,
        // row.
        db.delete(WeeklyWeatherDB.TABLE_NAME_CITY_DETAIL, null, null);
        db.close();
    }

    /**
     * Writes one daily_weather_detail row from a DailyWeatherData. Like the other inserts it
     * appends, and getDailyWeatherInfo reads only the first row, so emptyDailyWeatherInfo has to
     * come first for fresh data to be read back.
     */
    public void insertDailyWeatherInfo(DailyWeatherData dailyWeatherData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dailyWeatherDetailValues = new ContentValues();
        // DailyWeatherDB.id is the column "id"; this value is kept only until getId is put under
        // the same key below, since ContentValues.put replaces an existing key.
        dailyWeatherDetailValues.put(DailyWeatherDB.id, dailyWeatherData.getWeatherId());
        dailyWeatherDetailValues.put(DailyWeatherDB.main, dailyWeatherData.getMain());
        dailyWeatherDetailValues.put(DailyWeatherDB.description, dailyWeatherData.getDescription());
        dailyWeatherDetailValues.put(DailyWeatherDB.icon, dailyWeatherData.getIcon());
        dailyWeatherDetailValues.put(DailyWeatherDB.base, dailyWeatherData.getBase());
        dailyWeatherDetailValues.put(DailyWeatherDB.temp, dailyWeatherData.getTemp());
        dailyWeatherDetailValues.put(DailyWeatherDB.pressure, dailyWeatherData.getPressure());
        dailyWeatherDetailValues.put(DailyWeatherDB.humidity, dailyWeatherData.getHumidity());
        dailyWeatherDetailValues.put(DailyWeatherDB.temp_max, dailyWeatherData.getTemp_max());
        dailyWeatherDetailValues.put(DailyWeatherDB.temp_min, dailyWeatherData.getTemp_min());
        dailyWeatherDetailValues.put(DailyWeatherDB.sea_level, dailyWeatherData.getSea_level());
        dailyWeatherDetailValues.put(DailyWeatherDB.grnd_level, dailyWeatherData.getGrnd_level());
        dailyWeatherDetailValues.put(DailyWeatherDB.windSpeed, dailyWeatherData.getWindSpeed());
        dailyWeatherDetailValues.put(DailyWeatherDB.windDeg, dailyWeatherData.getWindDeg());
        dailyWeatherDetailValues.put(DailyWeatherDB.cloudAll, dailyWeatherData.getCloudAll());
        dailyWeatherDetailValues.put(DailyWeatherDB.dt, dailyWeatherData.getDt());
        dailyWeatherDetailValues.put(DailyWeatherDB.message, dailyWeatherData.getMessage());
        dailyWeatherDetailValues.put(DailyWeatherDB.country, dailyWeatherData.getCountry());
        dailyWeatherDetailValues.put(DailyWeatherDB.sunrise, dailyWeatherData.getSunrise());
        dailyWeatherDetailValues.put(DailyWeatherDB.sunset, dailyWeatherData.getSunset());
        // This is the value that finally reaches the "id" column.
        dailyWeatherDetailValues.put(DailyWeatherDB.id, dailyWeatherData.getId());
        dailyWeatherDetailValues.put(DailyWeatherDB.cityName, dailyWeatherData.getCityName());
        dailyWeatherDetailValues.put(DailyWeatherDB.lat, dailyWeatherData.getLat());
        dailyWeatherDetailValues.put(DailyWeatherDB.lon, dailyWeatherData.getLon());
        dailyWeatherDetailValues.put(DailyWeatherDB.rain, dailyWeatherData.getRain3h());

        // Every key comes from DailyWeatherDB, matching the daily table built in onCreate, so no
        // value is dropped for an unknown column.
        db.insert(DailyWeatherDB.TABLE_NAME_DAILY_WEATHER_INFO, null, dailyWeatherDetailValues);
        db.close();
    }

    /**
     * Fills a new DailyWeatherData from the first daily_weather_detail row, or returns it unfilled
     * when the table is empty; it never returns null.
     */
    public DailyWeatherData getDailyWeatherInfo() {
        String countQuery = "SELECT  * FROM " + DailyWeatherDB.TABLE_NAME_DAILY_WEATHER_INFO;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor dbCursor = db.rawQuery(countQuery, null);

        DailyWeatherData dailyWeatherData = new DailyWeatherData();
        if (dbCursor.moveToFirst()) {
            // weatherId and, below, id are both read from the one "id" column, so after a round
            // trip both equal what getId held at insert time.
            dailyWeatherData.setWeatherId(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.id)));
            dailyWeatherData.setMain(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.main)));
            dailyWeatherData.setDescription(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.description)));
            dailyWeatherData.setIcon(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.icon)));
            dailyWeatherData.setBase(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.base)));
            dailyWeatherData.setTemp(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.temp)));
            dailyWeatherData.setPressure(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.pressure)));
            dailyWeatherData.setHumidity(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.humidity)));
            dailyWeatherData.setTemp_min(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.temp_min)));
            dailyWeatherData.setTemp_max(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.temp_max)));
            dailyWeatherData.setSea_level(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.sea_level)));
            dailyWeatherData.setGrnd_level(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.grnd_level)));
            dailyWeatherData.setWindSpeed(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.windSpeed)));
            dailyWeatherData.setWindDeg(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.windDeg)));
            dailyWeatherData.setCloudAll(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.cloudAll)));
            dailyWeatherData.setDt(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.dt)));
            dailyWeatherData.setMessage(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.message)));
            dailyWeatherData.setSunrise(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.sunrise)));
            dailyWeatherData.setSunset(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.sunset)));
            dailyWeatherData.setId(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.id)));
            dailyWeatherData.setCityName(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.cityName)));
            dailyWeatherData.setLat(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.lat)));
            dailyWeatherData.setLon(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.lon)));
            // The rain column is read back into the rain3h field it was written from.
            dailyWeatherData.setRain3h(dbCursor.getString(dbCursor.getColumnIndex(DailyWeatherDB.rain)));
        }

        dbCursor.close();
        db.close();
        return dailyWeatherData;
    }

    public int getDailyWeatherInfoCount() {
        // Counts the rows by fetching them all; this is 0 or 1 as long as each insert follows
        // emptyDailyWeatherInfo.
        String countQuery = "SELECT  * FROM " + DailyWeatherDB.TABLE_NAME_DAILY_WEATHER_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void emptyDailyWeatherInfo() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row, leaving the table ready for one fresh insert.
        db.delete(DailyWeatherDB.TABLE_NAME_DAILY_WEATHER_INFO, null, null);
        db.close();
    }

    /**
     * Adds a row to other_city even when the name is already present. Column names are literals
     * matching the statement in onCreate, so renaming a column there means changing these too.
     */
    public void insertOtherCity(OtherCityDetail otherCityDetail) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues otherCityValues = new ContentValues();
        otherCityValues.put("latitude", otherCityDetail.getLatitude());
        otherCityValues.put("longitude", otherCityDetail.getLongitude());
        otherCityValues.put("name", otherCityDetail.getName());
        db.insert("other_city", null, otherCityValues);
        db.close();
    }

    /**
     * Returns every saved city as a new OtherCityDetail with name, latitude and longitude as
     * stored text; an empty table gives an empty list.
     */
    public List<OtherCityDetail> getOtherCityList() {
        SQLiteDatabase db = this.getWritableDatabase();
        String otherCityQuery = "SELECT  * FROM other_city";
        Cursor cursor = db.rawQuery(otherCityQuery, null);
        List<OtherCityDetail> otherCityDetailList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                OtherCityDetail otherCityDetail = new OtherCityDetail();
                otherCityDetail.setName(cursor.getString(cursor.getColumnIndex("name")));
                otherCityDetail.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                otherCityDetail.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));

                otherCityDetailList.add(otherCityDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return otherCityDetailList;
    }

    /**
     * Tests for at least one other_city row whose name equals cityName exactly, with case counting
     * under SQLite's default comparison; two rows with that name still give true. The ? binding
     * keeps quotes in a name from changing the query, and String.valueOf turns a null cityName
     * into the text "null".
     */
    public boolean CheckIsDataAlreadyInDBorNot(String cityName) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String Query = "Select * from other_city where name = ?";
        Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(cityName)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Deletes every other_city row whose name matches exactly, so duplicates go together; a name
     * with no match deletes nothing and raises no error.
     */
    public void deleteCity(String cityName) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM other_city WHERE name = ?";
        // The name is bound as an argument, as in the lookup above, rather than pasted into the
        // SQL text.
        db.execSQL(deleteQuery, new Object[]{String.valueOf(cityName)});
        db.close();
    }
}
