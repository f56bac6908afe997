/*
 * Shows the current weather and a column chart of temperatures, both read from shared global data
 * that other code loads. onCreateView binds the views, shows a loading panel and starts Handler
 * pollers that check the global flags GET_DAILY_DATA and GET_WEEK_DATA. When a flag is true,
 * setDataToBord or showTempGraph fills the screen. When the fragment has arguments it shows
 * another city: it requests that city's daily data itself and hides the chart. A swipe refresh
 * clears the daily flag and starts the pollers again, and a second Handler keeps the clock text
 * ticking.
 */
package com.live.weather.forecast.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.live.weather.forecast.R;
import com.live.weather.forecast.classes.SaveValue;
import com.live.weather.forecast.classes.WeeklyWeatherDetail;
import com.live.weather.forecast.other.Globle;
import com.live.weather.forecast.other.Utils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import pl.droidsonroids.gif.GifImageView;

import static com.live.weather.forecast.other.Globle.GET_DAILY_DATA;
import static com.live.weather.forecast.other.Globle.OTHER_DATA;
import static com.live.weather.forecast.other.Globle.OTHER_REFRESH_DATA;
import static com.live.weather.forecast.other.Utils.NOT_FOUND;
import static com.live.weather.forecast.other.Utils.other_city_value;

public class TodayFragments extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "==Today==";
    private ColumnChartView chart;
    private TextView cityName, time, date, wind, temp, max, min, weatherCondition, windDirection, main, groundLevel, sunrise, sunset, pressure, cloudAll, humidity, rainChance, seaLevel, dt, snow;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView icon;
    private GifImageView rainGif;
    RelativeLayout rootBg;
    /**
     * Parts of the argument string split on "###". Part 2 is the fallback city name and part 3 is
     * passed to Utils.getDailyWeatherDetail. It is set only when the fragment has arguments, yet
     * onRefresh reuses it whenever OTHER_DATA is true.
     */
    String[] strings;
    private RelativeLayout loadingView;
    /**
     * Stores the background name. It is created in onCreate and read by getViews, so the screen
     * can pick a day or night background before any data arrives.
     */
    SaveValue saveValue;


    Handler handlerDaily = new Handler();
    // Polls every second until the daily data has been loaded
    Runnable runnableDaily = new Runnable() {
        @Override
        public void run() {
            // Once the flag is true the runnable stops reposting. If the fragment is detached at
            // that moment (no context), it also stops without filling the board.
            if (Globle.GET_DAILY_DATA) {
                if (getContext() != null)
                    setDataToBord();
            } else {
                handlerDaily.postDelayed(runnableDaily, 1000);
            }
        }
    };
    Handler handlerWeekly = new Handler();
    // Polls every second until the weekly data has been loaded
    Runnable runnableWeekly = new Runnable() {
        @Override
        public void run() {
            if (Globle.GET_WEEK_DATA) {
                showTempGraph();
            } else {
                handlerWeekly.postDelayed(runnableWeekly, 1000);
            }
        }
    };
    /**
     * The extremes of the chart's group, set again by showTempGraph on each rebuild.
     */
    private int maxTemp = 0;
    private int minTemp = 100;
    /**
     * Writes the current time and reposts itself each second. setDateTime starts it, and
     * onDestroyView stops it.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            time.setText(Utils.getCurrentTime());
            timeHandler.postDelayed(timeRunnable, 1000);
        }
    };
    Handler timeHandler = new Handler();
    private View view;
    private ScrollView scrollView;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public TodayFragments() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because getViews reads saveValue to choose the first
        // background.
        saveValue = new SaveValue(getContext());
    }


    /**
     * Charts the first group from Utils.groupingData, one single-bar column per entry. While doing
     * so, it writes the running extremes into the max and min views as a bare number plus the
     * degree string. This replaces the "Max …"/"Min …" text from setDataToBord if this runs later.
     * Example: temps 21, 25, 19 make max show 21 then 25, and min show 21 then 19. With no groups,
     * nothing changes.
     */
    private void showTempGraph() {
        List<List<WeeklyWeatherDetail>> groupingData = Utils.groupingData();
        if (groupingData.size() > 0) {
            List<WeeklyWeatherDetail> weeklyWeatherDetailList = groupingData.get(0);
            // Starting from the opposite extremes means the first entry always sets both max and
            // min.
            maxTemp = Integer.MIN_VALUE;
            minTemp = Integer.MAX_VALUE;
            chart = view.findViewById(R.id.chart);
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValues = new ArrayList<>();
            for (int i = 0; i < weeklyWeatherDetailList.size(); i++) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                subcolumnValues.add(new SubcolumnValue(Integer.valueOf(Utils.getTemp(weeklyWeatherDetailList.get(i).getTemp()))));
                if (Integer.valueOf(Utils.getTemp(weeklyWeatherDetailList.get(i).getTemp())) > maxTemp) {
                    maxTemp = Integer.valueOf(Utils.getTemp(weeklyWeatherDetailList.get(i).getTemp()));
                    max.setText(maxTemp + getActivity().getResources().getString(R.string.degree_sclae));
                }
                if (Integer.valueOf(Utils.getTemp(weeklyWeatherDetailList.get(i).getTemp())) < minTemp) {
                    minTemp = Integer.valueOf(Utils.getTemp(weeklyWeatherDetailList.get(i).getTemp()));
                    min.setText(minTemp + getActivity().getResources().getString(R.string.degree_sclae));
                }
                AxisValue mAxisXValues = new AxisValue(i);
                // The label is the text after the first space, cut to five characters. For
                // example, a dt_txt ending " 15:00:00" gives "15:00".
                mAxisXValues.setLabel(weeklyWeatherDetailList.get(i).getDt_txt().split(" ")[1].substring(0, 5));
                axisValues.add(mAxisXValues);

                Column column = new Column(subcolumnValues);
                column.setHasLabels(true);
                columns.add(column);
            }

            ColumnChartData data = new ColumnChartData(columns);
            Axis axisX = new Axis();
            Axis axisY = new Axis();
            axisX.setName("Time");
            axisY.setName("Temperature");
            axisX.setValues(axisValues);
            data.setValueLabelsTextColor(Color.BLACK);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setFillRatio(0.5f);
            // The list index i ties each bar to its axis label, because both are built in the same
            // loop.
            chart.setColumnChartData(data);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDataToBord() {
        // Drops the first two characters of the icon name and saves the rest. The next getViews
        // picks the day background when this saved name ends in "d".
        String bgName = Globle.dailyWeatherData.getIcon().substring(2);
        saveValue.setBgName(bgName);
        rootBg.setBackgroundResource(Utils.getBg(bgName));
        setDateTime();
        // The API city name wins unless it is NOT_FOUND or empty. For another city the name falls
        // back to part 2 of the argument string, and the catch covers a missing array or a
        // too-short one. Otherwise NOT_FOUND is shown.
        if (!Globle.dailyWeatherData.getCityName().equals(NOT_FOUND) && !Globle.dailyWeatherData.getCityName().equals("")) {
            cityName.setText(Globle.dailyWeatherData.getCityName());
        } else if (OTHER_DATA) {
            try {
                cityName.setText(strings[2]);
            } catch (Exception e) {
                cityName.setText("City Name");
            }
        } else {
            cityName.setText(NOT_FOUND);
        }

        // Each field below follows the same pattern: a NOT_FOUND value is swapped for a
        // placeholder (NOT_FOUND, "---" or a zero) and never formatted.
        if (Globle.dailyWeatherData.getTemp().equals(NOT_FOUND)) {
            temp.setText(NOT_FOUND);
        } else {
            temp.setText(Utils.getTemp(Globle.dailyWeatherData.getTemp()));
        }

        date.setText(Utils.getCurrentDay() + " " + Utils.getCurrentMonth("") + " " + Utils.getCurrentDate());

        if (Globle.dailyWeatherData.getDescription().equals(NOT_FOUND)) {
            weatherCondition.setText(NOT_FOUND);
        } else {
            Log.d(TAG, "setDataToBord: " + Globle.dailyWeatherData.getDescription());
            // The match is case-sensitive, so only a lowercase "rain" in the description shows the
            // rain animation.
            if (Globle.dailyWeatherData.getDescription().contains("rain")) {
                rainGif.setVisibility(View.VISIBLE);
            } else {
                rainGif.setVisibility(View.GONE);
            }
            weatherCondition.setText(Globle.dailyWeatherData.getDescription());
        }

        if (Globle.dailyWeatherData.getTemp_max().equals(NOT_FOUND)) {
            // The order of the two pollers decides which text stays. If showTempGraph runs after
            // this, it overwrites these labels.
            max.setText("Max " + NOT_FOUND + getResources().getString(R.string.degree_sclae));
        } else {
            max.setText("Max " + Utils.getTemp(Globle.dailyWeatherData.getTemp_max()) + getResources().getString(R.string.degree_sclae));
        }

        if (Globle.dailyWeatherData.getTemp_min().equals(NOT_FOUND)) {
            min.setText("Min " + NOT_FOUND + getResources().getString(R.string.degree_sclae));
        } else {
            min.setText("Min " + Utils.getTemp(Globle.dailyWeatherData.getTemp_min()) + getResources().getString(R.string.degree_sclae));
        }

        if (Globle.dailyWeatherData.getWindSpeed().equals(NOT_FOUND)) {
            wind.setText("Wind " + "--- ");
        } else {
            Log.d(TAG, "setDataToBord: " + Globle.dailyWeatherData.getWindDeg());
            wind.setText("Wind " + Globle.dailyWeatherData.getWindSpeed());
        }

        if (Globle.dailyWeatherData.getWindDeg().equals(NOT_FOUND)) {
            windDirection.setText("Direction : " + "---");

        } else {
            try {
                // The degree may have a fraction, so it is parsed as a double and cut to an int
                // before degreeToDir. For example, "247.9" becomes "247". Any parse failure falls
                // back to "---".
                double d = Double.parseDouble(Globle.dailyWeatherData.getWindDeg());
                windDirection.setText("Direction : " + Utils.degreeToDir(String.valueOf((int) d)));
            } catch (Exception e) {
                windDirection.setText("Direction : " + "---");
                e.printStackTrace();
            }
        }

        if (Globle.dailyWeatherData.getHumidity().equals(NOT_FOUND)) {
            // A missing humidity, cloud cover or pressure is shown as zero rather than dashes.
            humidity.setText("0 %");
        } else {
            humidity.setText(Globle.dailyWeatherData.getHumidity() + " %");
        }
        if (Globle.dailyWeatherData.getCloudAll().equals(NOT_FOUND)) {
            cloudAll.setText("0 %");
        } else {
            cloudAll.setText(Globle.dailyWeatherData.getCloudAll() + " %");
        }

        if (Globle.dailyWeatherData.getPressure().equals(NOT_FOUND)) {
            pressure.setText("0 hPa");
        } else {
            pressure.setText(Globle.dailyWeatherData.getPressure() + " hPa");
        }

        if (Globle.dailyWeatherData.getSunrise().equals(NOT_FOUND)) {
            sunrise.setText("---");
        } else {
            sunrise.setText(Globle.dailyWeatherData.getSunrise());
        }

        if (Globle.dailyWeatherData.getSunset().equals(NOT_FOUND)) {
            sunset.setText("---");
        } else {
            sunset.setText(Globle.dailyWeatherData.getSunset());
        }

        if (Globle.dailyWeatherData.getMain().equals(NOT_FOUND)) {
            main.setText(NOT_FOUND);
        } else {
            main.setText(Globle.dailyWeatherData.getMain());
        }

        if (Globle.dailyWeatherData.getRain3h().equals(NOT_FOUND)) {
            rainChance.setText("0 mm");
        } else {
            rainChance.setText(Globle.dailyWeatherData.getRain3h() + "mm");
        }

        if (Globle.dailyWeatherData.getDt().equals(NOT_FOUND)) {
            dt.setText("Last Update : " + "---");
        } else {
            dt.setText("Last Update : " + Globle.dailyWeatherData.getDt());
        }

        icon.setImageResource(Utils.getWeatherIcon(Globle.dailyWeatherData.getIcon()));
        // These run last, so the content replaces the loading panel and the refresh spinner stops
        // only after every field is filled.
        scrollView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void setDateTime() {
        // Starts the clock after 10 ms, in place of one already running. From then on,
        // timeRunnable reposts itself every second until the view is destroyed.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.postDelayed(timeRunnable, 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pollers and the clock fill this view, so they stop with it; onCreateView starts
        // them again.
        handlerDaily.removeCallbacks(runnableDaily);
        handlerWeekly.removeCallbacks(runnableWeekly);
        timeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.today_fragment, container, false);
        getViews();
        if (getArguments() != null) {
            // Arguments mean another city. The flag is cleared so the poller waits for this city's
            // fetch instead of showing the data already held in Globle. The chart is hidden
            // because the weekly poller is never started on this path.
            strings = getArguments().getString(other_city_value).split("###");
            Globle.GET_DAILY_DATA = false;
            chart.setVisibility(View.GONE);
            setHandlerForOtherCity(strings);
        } else {
            chart.setVisibility(View.VISIBLE);
            // No request is made here; the pollers only wait for flags that are set elsewhere
            // (onRefresh also requests).
            if (getActivity() != null)
                setHandler();
        }


        return view;
    }

    /**
     * Posts the daily poller before requesting the data, so polling is already queued when the
     * request starts. OTHER_REFRESH_DATA is a global flag set for code outside this class.
     */
    private void setHandlerForOtherCity(String[] strings) {
        OTHER_REFRESH_DATA = true;
        handlerDaily.post(runnableDaily);
        Utils.getDailyWeatherDetail(getActivity(), strings[3]);
    }

    private void setHandler() {
        handlerDaily.post(runnableDaily);
        handlerWeekly.post(runnableWeekly);
    }

    /**
     * Binds every view and registers this fragment as the refresh listener. It then puts the
     * screen into its loading state: content hidden, loading panel shown, sunrise and sunset rows
     * visible, and the sea-level, ground-level and snow rows hidden.
     */
    private void getViews() {
        cityName = view.findViewById(R.id.cityName);
        time = view.findViewById(R.id.time);
        date = view.findViewById(R.id.date);
        temp = view.findViewById(R.id.temp);
        max = view.findViewById(R.id.max);
        min = view.findViewById(R.id.min);
        weatherCondition = view.findViewById(R.id.weatherCondition);
        wind = view.findViewById(R.id.wind);
        windDirection = view.findViewById(R.id.windDirection);
        icon = view.findViewById(R.id.icon);
        main = view.findViewById(R.id.main);
        groundLevel = view.findViewById(R.id.groundLevel);
        sunrise = view.findViewById(R.id.sunrise);
        sunset = view.findViewById(R.id.sunset);
        pressure = view.findViewById(R.id.pressure);
        cloudAll = view.findViewById(R.id.cloudAll);
        humidity = view.findViewById(R.id.humidity);
        rainChance = view.findViewById(R.id.rainChance);
        seaLevel = view.findViewById(R.id.seaLevel);
        dt = view.findViewById(R.id.dt);
        snow = view.findViewById(R.id.snow);
        rootBg = view.findViewById(R.id.rootBg);
        LinearLayout sunsetLayout = view.findViewById(R.id.sunsetLayout);
        LinearLayout sunriseLayout = view.findViewById(R.id.sunriseLayout);
        LinearLayout seaLevelLayout = view.findViewById(R.id.seaLevelLayout);
        LinearLayout groundLevelLayout = view.findViewById(R.id.groundLevelLayout);
        LinearLayout snowLayout = view.findViewById(R.id.snowLayout);
        chart = view.findViewById(R.id.chart);
        loadingView = view.findViewById(R.id.loadingView);
        scrollView = view.findViewById(R.id.scrollView);

        rainGif = view.findViewById(R.id.rainGif);
        swipeRefreshLayout = view.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        sunriseLayout.setVisibility(View.VISIBLE);
        sunsetLayout.setVisibility(View.VISIBLE);
        seaLevelLayout.setVisibility(View.GONE);
        groundLevelLayout.setVisibility(View.GONE);
        snowLayout.setVisibility(View.GONE);
        // A saved name ending in "d" gives the day background; any other value gives the night
        // one.
        rootBg.setBackgroundResource(saveValue.getBgName().endsWith("d") ? R.drawable.day_bg : R.drawable.night_bg);


    }

    @Override
    public void onRefresh() {
        // The flag is cleared first, so the restarted pollers wait for the new response instead of
        // redrawing the old data at once.
        GET_DAILY_DATA = false;
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        rainGif.setVisibility(View.GONE);
        // Pollers still waiting are replaced by the ones started below.
        handlerDaily.removeCallbacks(runnableDaily);
        handlerWeekly.removeCallbacks(runnableWeekly);
        // OTHER_DATA is global, so this branch follows that shared flag rather than whether this
        // fragment was given arguments.
        if (OTHER_DATA) {
            setHandlerForOtherCity(strings);
        } else {
            // For the main city, the request uses Globle.city, and both pollers restart so the
            // board and the chart refresh together.
            Utils.getDailyWeatherDetail(getContext(), Globle.city);
            setHandler();
        }

    }
}
