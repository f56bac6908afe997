/*
 * Shows the forecast for one group of the weekly data: tomorrow's group by default, or a group
 * picked by index when the fragment is given arguments. Without arguments it shows a loading view
 * and polls a shared ready flag once a second until the weekly data has arrived, then fills the
 * views; with arguments it fills them at once. Filling first draws a column chart of the group's
 * temperatures, which also records the group's highest and lowest values for the max and min
 * labels, then picks one entry of the group for every other field. Pulling to refresh clears the
 * flag, requests the data again and restarts the poll.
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

public class TomorroFragments extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private TextView cityName, max, min, time, date, temp, humidity, wind, weatherCondition, sunrise, sunset, main, pressure, windDirection, rainChance, seaLevel, groundLevel, snow, cloudAll;
    private ImageView icon;
    private GifImageView rainGif;
    private ScrollView scrollView;
    private RelativeLayout loadingView;
    /**
     * Root of the inflated layout, kept so setGraph can look up the chart after onCreateView has
     * returned.
     */
    private View view;
    private String TAG = "==Tomorrow==";
    RelativeLayout rootBg;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SaveValue saveValue;
    /**
     * True when the arguments asked for a specific group; onCreateView then fills the views at
     * once instead of polling, so the weekly data must already be loaded.
     */
    private boolean fromGroup;

    Handler checkDataHandler = new Handler();
    /**
     * Polls once a second until Globle.GET_WEEK_DATA is set and the fragment is attached, then
     * fills the board once and stops rescheduling. While the flag stays false it keeps
     * rescheduling until the view is destroyed.
     */
    Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {

            if (Globle.GET_WEEK_DATA && getContext() != null) {
                setDataToBord();
            } else {
                checkDataHandler.postDelayed(checkRunnable, 1000);
            }
        }
    };
    /**
     * Index into the grouped data, read from the arguments and used only when fromGroup is true.
     */
    private int position = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate runs before onCreateView, and getViews reads the saved
        // background name from it.
        saveValue = new SaveValue(getContext());
    }

    @SuppressLint("SetTextI18n")
    private void setDataToBord() {

        // Each inner list is one group of forecast entries, and index 1 is taken as tomorrow, so
        // the grouped data needs at least two groups when polling, and more than position groups
        // when fromGroup is set, or get throws.
        List<List<WeeklyWeatherDetail>> dataList = Utils.groupingData();
        List<WeeklyWeatherDetail> dayList;

// use the selected group when opened from the list, otherwise tomorrow's group
        if (fromGroup)
            dayList = dataList.get(position);
        else dayList = dataList.get(1);
        // This empty object is kept only if the loop below finds no matching entry.
        WeeklyWeatherDetail weeklyWeatherDetail = new WeeklyWeatherDetail();

        // A missing city name hides the row rather than showing the not-found marker.
        if (Globle.cityDetailWeekly.getName().equals(Utils.NOT_FOUND)) {
            cityName.setVisibility(View.GONE);
        } else {
            cityName.setText(Globle.cityDetailWeekly.getName());
        }
//setup graph
        setGraph(dayList);

        // Takes the first entry, in list order, for which Utils.checktimings returns false when
        // given its HH:mm slot and the current 24-hour time; once one matches, later entries are
        // not looked at.
        for (int i = 0; i < dayList.size(); i++) {

            // dt_txt is a date, a space and a time, so the second part cut to five characters
            // gives HH:mm; a time part of 15:00:00 gives 15:00.
            String groupTime = dayList.get(i).getDt_txt().split(" ")[1].substring(0, 5);
            String currentTime = Utils.get24CurrentTime();

            if (!Utils.checktimings(groupTime, currentTime)) {
                weeklyWeatherDetail = dayList.get(i);
                break;
            }


        }

//background chosen from the icon code's day/night part of the entry picked above
        String bgName = weeklyWeatherDetail.getIcon().substring(2);
        // substring(2) drops the first two characters, so a three-character code such as 10n
        // passes just n to Utils.getBg.
        rootBg.setBackgroundResource(Utils.getBg(bgName));

// start setting value in the view
        if (weeklyWeatherDetail.getTemp().equals(Utils.NOT_FOUND)) {
            temp.setText(Utils.NOT_FOUND);
        } else {
            temp.setText(Utils.getTemp(weeklyWeatherDetail.getTemp()));
        }
        if (weeklyWeatherDetail.getDescription().equals(Utils.NOT_FOUND)) {

            weatherCondition.setText(Utils.NOT_FOUND);
        } else {
            // The check is case-sensitive, so only lower-case rain in the description shows the
            // animation; when the description is missing, the animation keeps whatever visibility
            // it already had.
            if (weeklyWeatherDetail.getDescription().contains("rain")) {
                rainGif.setVisibility(View.VISIBLE);
            } else {
                rainGif.setVisibility(View.GONE);
            }
            weatherCondition.setText(weeklyWeatherDetail.getDescription());

        }
        if (weeklyWeatherDetail.getTemp_max().equals(Utils.NOT_FOUND)) {
            max.setText(Utils.NOT_FOUND + getResources().getString(R.string.degree_sclae));
        } else {
            // maxTemp was set by setGraph just above; it stays at its starting 0 only if no
            // temperature in the group was above 0, and then the entry's own temp_max is shown
            // instead. Group temperatures 12, 15 and 9 show 15 here.
            if (maxTemp != 0) {
                max.setText(maxTemp + getResources().getString(R.string.degree_sclae));
            } else
                max.setText(Utils.getTemp(weeklyWeatherDetail.getTemp_max()) + getResources().getString(R.string.degree_sclae));
        }

        if (weeklyWeatherDetail.getTemp_min().equals(Utils.NOT_FOUND)) {
            min.setText(Utils.NOT_FOUND + getResources().getString(R.string.degree_sclae));
        } else {
            // Same for the low: minTemp stays 100 only if no temperature was below 100, and then
            // the entry's temp_min is used; with 12, 15 and 9 it shows 9.
            if (minTemp != 100) {
                min.setText(minTemp + getResources().getString(R.string.degree_sclae));
            } else {
                min.setText(Utils.getTemp(weeklyWeatherDetail.getTemp_min()) + getResources().getString(R.string.degree_sclae));
            }
        }


        if (weeklyWeatherDetail.getWindSpeed().equals(Utils.NOT_FOUND)) {
            wind.setText("---");
        } else {
            wind.setText(weeklyWeatherDetail.getWindSpeed());
        }
        if (weeklyWeatherDetail.getWindDeg().equals(Utils.NOT_FOUND)) {
            windDirection.setText("Direction : ---");
        } else {


            try {

                //convert wind degree to a compass direction
                double degrees = Double.parseDouble(weeklyWeatherDetail.getWindDeg());
                // The degree is parsed as a double and cut to an int before Utils.degreeToDir, so
                // 247.8 becomes 247; text that does not parse goes to the catch and shows dashes.
                windDirection.setText("Direction : " + Utils.degreeToDir(String.valueOf((int) degrees)));


            } catch (Exception e) {
                windDirection.setText("Direction : ---");
                e.printStackTrace();
            }
        }
        if (weeklyWeatherDetail.getHumidity().equals(Utils.NOT_FOUND)) {
            // Missing humidity, cloud cover, pressure and rain show as zero with their units,
            // while missing ground level, sea level and main show dashes.
            humidity.setText("0 %");
        } else {
            humidity.setText(weeklyWeatherDetail.getHumidity() + " %");
        }
        if (weeklyWeatherDetail.getCloudsAll().equals(Utils.NOT_FOUND)) {
            cloudAll.setText("0 %");
        } else {
            cloudAll.setText(weeklyWeatherDetail.getCloudsAll() + " %");
        }
        if (weeklyWeatherDetail.getPressure().equals(Utils.NOT_FOUND)) {
            pressure.setText("0 hPa");
        } else {
            pressure.setText(weeklyWeatherDetail.getPressure() + " hPa");
        }
        if (weeklyWeatherDetail.getGrnd_level().equals(Utils.NOT_FOUND)) {
            groundLevel.setText("---");
        } else {
            groundLevel.setText(weeklyWeatherDetail.getGrnd_level());
        }
        if (weeklyWeatherDetail.getSea_level().equals(Utils.NOT_FOUND)) {
            seaLevel.setText("---");
        } else {
            seaLevel.setText(weeklyWeatherDetail.getSea_level());
        }
        if (weeklyWeatherDetail.getMain().equals(Utils.NOT_FOUND)) {
            main.setText("---");
        } else {
            main.setText(weeklyWeatherDetail.getMain());
        }
        if (weeklyWeatherDetail.getRain3h().equals(Utils.NOT_FOUND)) {
            rainChance.setText("0 mm");
        } else {
            rainChance.setText(weeklyWeatherDetail.getRain3h() + " mm");
        }

        if (weeklyWeatherDetail.getDt_txt().equals(Utils.NOT_FOUND)) {
            date.setText("---");
        } else {
            try {
                // The date part split on hyphens gives year, month and day, shown as the month
                // text from Utils.getCurrentMonth, the day, a comma and the year; a malformed part
                // throws into the catch and shows dashes.
                String[] dateString = weeklyWeatherDetail.getDt_txt().split(" ")[0].split("-");


                date.setText(Utils.getCurrentMonth(dateString[1]) + " " + dateString[2] + "," + dateString[0]);
            } catch (Exception e) {
                e.printStackTrace();
                date.setText("---");
            }
            try {

                // The time has its own try, so a bad time part leaves the date already set and
                // only the time shows dashes.
                time.setText(weeklyWeatherDetail.getDt_txt().split(" ")[1].substring(0, 5));
            } catch (Exception e) {
                time.setText("---");
            }


        }

        if (weeklyWeatherDetail.getSnow3h().equals(Utils.NOT_FOUND)) {
            snow.setText("Snow : 0");
        } else {
            // A present snow value is shown on its own, without the Snow prefix used in the zero
            // case.
            snow.setText(weeklyWeatherDetail.getSnow3h());
        }

        icon.setImageResource(Utils.getWeatherIcon(weeklyWeatherDetail.getIcon()));

        // Swapping visibility ends the loading state that setHandler set, and setRefreshing(false)
        // stops the pull-to-refresh spinner that a refresh started.
        scrollView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);


    }

    /**
     * The extremes of the group drawn last. setGraph starts them again from 0 and 100 on each
     * call.
     */
    private int maxTemp = 0;
    private int minTemp = 100;

    /**
     * Builds one single-value column per entry, labelled with its temperature and with its HH:mm
     * time on the X axis at the entry's index, and tracks the highest and lowest temperature on
     * the way. Temperatures go through Integer.valueOf, so Utils.getTemp must return whole-number
     * text here or the call throws NumberFormatException.
     */
    private void setGraph(List<WeeklyWeatherDetail> dayList) {
        ColumnChartView chartView = view.findViewById(R.id.chart);
        maxTemp = 0;
        minTemp = 100;

        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();

        for (int i = 0; i < dayList.size(); ++i) {

            //Bar
            List<SubcolumnValue> subcolumnValues = new ArrayList<>();

            subcolumnValues.add(new SubcolumnValue(Integer.valueOf(Utils.getTemp(dayList.get(i).getTemp()))));

            if (Integer.valueOf(Utils.getTemp(dayList.get(i).getTemp())) > maxTemp) {
                maxTemp = Integer.valueOf(Utils.getTemp(dayList.get(i).getTemp()));
            }
            if (Integer.valueOf(Utils.getTemp(dayList.get(i).getTemp())) < minTemp) {

                minTemp = Integer.valueOf(Utils.getTemp(dayList.get(i).getTemp()));
            }
            axisValues.add(new AxisValue(i).setLabel(dayList.get(i).getDt_txt().split(" ")[1].substring(0, 5)));

            Column column = new Column(subcolumnValues);
            column.setHasLabels(true);
            columns.add(column);
        }

        ColumnChartData data = new ColumnChartData(columns);


        Axis axisX = new Axis();
        Axis axisY = new Axis();

        axisX.setName("Time");
        axisY.setName("Temperature");
        axisY.setHasLines(false);

        axisX.setValues(axisValues);

        data.setValueLabelsTextColor(Color.BLACK);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);


        // Each column fills half of its slot, which leaves a gap between bars.
        data.setFillRatio(0.5f);


        chartView.setColumnChartData(data);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Arguments are read before the views are filled because fromGroup and position decide
        // what setDataToBord shows; without arguments the defaults false and 0 make the fragment
        // poll and show tomorrow.
        if (getArguments() != null) {
            fromGroup = getArguments().getBoolean(Utils.key_data_fragment);
            position = getArguments().getInt(Utils.select_data_from_group);
        }

        view = inflater.inflate(R.layout.today_fragment, container, false);

        getViews();

        if (fromGroup) {
            setDataToBord();
        } else {
            setHandler();
        }

        return view;
    }

// setting handler to get data

    private void setHandler() {
        scrollView.setVisibility(View.GONE);
        rainGif.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // A poll still waiting from an earlier refresh is replaced, so one chain runs.
        checkDataHandler.removeCallbacks(checkRunnable);
        // Posting rather than calling the check directly runs it on a later pass of the message
        // loop, after onCreateView has returned the view.
        checkDataHandler.post(checkRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The poll fills this view, so it stops with it; onCreateView starts it again.
        checkDataHandler.removeCallbacks(checkRunnable);
    }

// init all the view component defining them
    private void getViews() {

        cityName = view.findViewById(R.id.cityName);
        time = view.findViewById(R.id.time);
        date = view.findViewById(R.id.date);
        temp = view.findViewById(R.id.temp);
        max = view.findViewById(R.id.max);
        min = view.findViewById(R.id.min);
        weatherCondition = view.findViewById(R.id.weatherCondition);
        wind = view.findViewById(R.id.wind);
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
        // dt and the row layouts below are needed only to set their visibility once, so they stay
        // local.
        TextView dt = view.findViewById(R.id.dt);
        snow = view.findViewById(R.id.snow);
        windDirection = view.findViewById(R.id.windDirection);
        rootBg = view.findViewById(R.id.rootBg);
        scrollView = view.findViewById(R.id.scrollView);
        loadingView = view.findViewById(R.id.loadingView);
        rainGif = view.findViewById(R.id.rainGif);
        LinearLayout sunsetLayout = view.findViewById(R.id.sunsetLayout);
        LinearLayout sunriseLayout = view.findViewById(R.id.sunriseLayout);
        LinearLayout seaLevelLayout = view.findViewById(R.id.seaLevelLayout);
        LinearLayout groundLevelLayout = view.findViewById(R.id.groundLevelLayout);
        LinearLayout snowLayout = view.findViewById(R.id.snowLayout);

        swipeRefreshLayout = view.findViewById(R.id.refresh);
        // Pull-to-refresh goes to onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Sunrise, sunset and the dt label are hidden for this view, while the sea level, ground
        // level and snow rows are shown.
        sunriseLayout.setVisibility(View.GONE);
        sunsetLayout.setVisibility(View.GONE);
        seaLevelLayout.setVisibility(View.VISIBLE);
        groundLevelLayout.setVisibility(View.VISIBLE);
        snowLayout.setVisibility(View.VISIBLE);
        dt.setVisibility(View.GONE);

        // The background comes from the saved name until setDataToBord replaces it: a name ending
        // in d gives day_bg, and any other gives night_bg.
        rootBg.setBackgroundResource(saveValue.getBgName().endsWith("d") ? R.drawable.day_bg : R.drawable.night_bg);
    }


    @Override
    public void onRefresh() {
        // The flag is cleared before the request starts, so the poll waits instead of redrawing
        // the old data; it fills the board only once something sets the flag back to true.
        Globle.GET_WEEK_DATA = false;
        Utils.getWeeklyWeatherDetail(getContext(), Globle.city);
        setHandler();
    }


}
