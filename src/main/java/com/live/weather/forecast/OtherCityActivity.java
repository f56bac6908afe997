/*
 * Manages the saved-city list. showCities reloads the rows from DatabaseHelper into both a list
 * and the ListView adapter, in the same order, so a row's position indexes the list. Adding a city
 * looks the typed name up with fetchDailyWeather on a new thread and saves the service's name and
 * coordinates unless that name is already stored. It then shows a message or clears the input back
 * on the UI thread. A tap opens ShowSingleData with the city packed into one extra, and a long
 * press deletes by name and reloads.
 */
package com.live.weather.forecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.live.weather.forecast.classes.DailyWeatherData;
import com.live.weather.forecast.classes.OtherCityDetail;
import com.live.weather.forecast.db.DatabaseHelper;
import com.live.weather.forecast.other.Utils;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

/**
 * The saved cities: one is added by name once the weather service knows it, a tap opens its Today
 * screen, a long press deletes it.
 */
public class OtherCityActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private EditText cityInput;
    private ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter rows; replaced on every showCities call, so positions stay in step.
     */
    private List<OtherCityDetail> otherCityDetailList;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_city);
        databaseHelper = new DatabaseHelper(this);
        cityInput = findViewById(R.id.cityInput);
        findViewById(R.id.add).setOnClickListener(this);

        ListView cityList = findViewById(R.id.cityList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(this);
        cityList.setOnItemLongClickListener(this);
        showCities();
    }

    private void showCities() {
        otherCityDetailList = databaseHelper.getOtherCityList();
        adapter.clear();
        for (OtherCityDetail otherCityDetail : otherCityDetailList) {
            adapter.add(otherCityDetail.getName());
        }
    }

    @Override
    public void onClick(View view) {
        // Trimmed first, so input made only of spaces counts as empty and is refused before any
        // request.
        final String name = cityInput.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Enter a city name", Toast.LENGTH_SHORT).show();
            return;
        }
        // fetchDailyWeather blocks on the network, which Android does not allow on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message = null;
                try {
                    DailyWeatherData dailyWeatherData = Utils.fetchDailyWeather(OtherCityActivity.this, name);
                    // Null means the service answered 404 for this name.
                    if (dailyWeatherData == null) {
                        message = name + " is not known";
                    } else if (databaseHelper.CheckIsDataAlreadyInDBorNot(dailyWeatherData.getCityName())) {
                        message = dailyWeatherData.getCityName() + " is already saved";
                    } else {
                        OtherCityDetail otherCityDetail = new OtherCityDetail();
                        otherCityDetail.setName(dailyWeatherData.getCityName());
                        otherCityDetail.setLatitude(dailyWeatherData.getLat());
                        otherCityDetail.setLongitude(dailyWeatherData.getLon());
                        databaseHelper.insertOtherCity(otherCityDetail);
                    }
                } catch (IOException | JSONException e) {
                    message = "The weather service can't be reached";
                }
                // A final copy, since the inner Runnable can only read final locals.
                final String text = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null message means the city was saved, so only then is the input
                        // cleared.
                        if (text != null) {
                            Toast.makeText(OtherCityActivity.this, text, Toast.LENGTH_SHORT).show();
                        } else {
                            cityInput.setText("");
                        }
                        // Reloads in every case; it touches the adapter, so it must run on the UI
                        // thread.
                        showCities();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OtherCityDetail otherCityDetail = otherCityDetailList.get(position);
        // The extra holds latitude, longitude and the name twice, joined by ###. ShowSingleData
        // checks only that the key is present.
        startActivity(new Intent(this, ShowSingleData.class).putExtra(Utils.other_city_value,
                otherCityDetail.getLatitude() + "###" + otherCityDetail.getLongitude() + "###"
                        + otherCityDetail.getName() + "###" + otherCityDetail.getName()));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Deletes by name, the same key the duplicate check uses, then rebuilds the list and
        // adapter.
        databaseHelper.deleteCity(otherCityDetailList.get(position).getName());
        showCities();
        // True consumes the long press, so the item click does not also fire.
        return true;
    }
}
