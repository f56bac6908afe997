/*
 * Lists the weekly forecast as groups of entries and opens a single-group screen when a group is
 * tapped. onCreateView shows a loading view and starts a poll that checks a shared ready flag once
 * a second. Once the flag is set and the fragment is attached, the grouped data is bound to a
 * RecyclerView, which replaces the loading view. The poll stops when the view is destroyed.
 */
package com.live.weather.forecast.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.live.weather.forecast.R;
import com.live.weather.forecast.ShowSingleData;
import com.live.weather.forecast.adapter.WeatherListAdapter;
import com.live.weather.forecast.classes.SaveValue;
import com.live.weather.forecast.classes.WeeklyWeatherDetail;
import com.live.weather.forecast.other.Globle;
import com.live.weather.forecast.other.Utils;

import java.util.List;

public class WeeklyFragments extends Fragment implements WeatherListAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout rootBg, loadingView;
    private SaveValue saveValue;

    Handler checkHandler = new Handler();
    /**
     * Reschedules itself every second while the flag is false or the fragment is detached, and
     * stops rescheduling after one bind.
     */
    Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (Globle.GET_WEEK_DATA && getContext() != null) {
                setDataToRv();
            } else {
                checkHandler.postDelayed(checkRunnable, 1000);
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so that onCreateView can read the saved background name from it.
        saveValue=new SaveValue(getActivity());
    }


    /**
     * A new adapter and layout manager are set on each call, and this fragment registers as the
     * adapter's click listener, so taps reach OnItemClick.
     */
    private void setDataToRv() {
        //list grouping
        List<List<WeeklyWeatherDetail>> groupedDList = Utils.groupingData();


        WeatherListAdapter adapter = new WeatherListAdapter(groupedDList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        //setting background
        rootBg.setBackgroundResource(saveValue.getBgName().endsWith("d") ? R.drawable.day_bg : R.drawable.night_bg);

        recyclerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       //setting view for week fragment
        View view = inflater.inflate(R.layout.week_fragment, container, false);


        rootBg = view.findViewById(R.id.rootBg);
        loadingView = view.findViewById(R.id.loadingView);
        recyclerView = view.findViewById(R.id.recycler_view);

        // The background is set before loading starts, so the loading view already has the day or
        // night background.
        rootBg.setBackgroundResource(saveValue.getBgName().endsWith("d") ? R.drawable.day_bg : R.drawable.night_bg);

        //initialize handler to reflect data in the views
        setHandler();

        return view;
    }




    private void setHandler() {
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Posting runs the first check on a later pass of the message loop, after onCreateView has
        // returned the view.
        checkHandler.post(checkRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The poll fills this view, so it stops with it; onCreateView starts it again.
        checkHandler.removeCallbacks(checkRunnable);
    }


    @Override
    public void OnItemClick(View view, int position) {


        // The extras use the same keys that TomorroFragments reads from its arguments: true for
        // the group flag and the tapped position as the group index.
        startActivity(new Intent(getActivity(), ShowSingleData.class)
                .putExtra(Utils.key_data_fragment, true)
                .putExtra(Utils.select_data_from_group, position));
    }
}
