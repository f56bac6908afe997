package com.live.weather.forecast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.weather.forecast.fragments.TodayFragments;
import com.live.weather.forecast.fragments.TomorroFragments;
import com.live.weather.forecast.fragments.WeeklyFragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lecho.lib.hellocharts.view.ColumnChartView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README's start command, not a test): starts
 * MainActivity as the system would, against the stand-in, prints what its three screens show,
 * then taps the first weekly row and prints the day that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.startStub();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runUntil(() -> Host.filled(Host.screen(activity, TodayFragments.class))
                && Host.filled(Host.screen(activity, TomorroFragments.class)));
        print("Today", Host.screen(activity, TodayFragments.class));
        print("Tomorrow", Host.screen(activity, TomorroFragments.class));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        Host.runUntil(() -> Host.filled(Host.screen(activity, WeeklyFragments.class)));
        RecyclerView rows = Host.screen(activity, WeeklyFragments.class).findViewById(R.id.recycler_view);
        System.out.println("== Weekly: " + rows.getAdapter().getItemCount() + " rows ==");
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(String.join(" | ", Host.texts(rows.getChildAt(i))));
        }

        rows.getChildAt(0).performClick();
        Intent tapped = shadowOf(activity).getNextStartedActivity();
        ShowSingleData day = Robolectric.buildActivity(ShowSingleData.class, tapped).setup().get();
        print("The first weekly row, tapped", day.findViewById(android.R.id.content));
    }

    private static void print(String title, View screen) {
        System.out.println("== " + title + " ==");
        System.out.println(String.join(" | ", Host.texts(screen)));
        ColumnChartView chart = screen.findViewById(R.id.chart);
        System.out.println("chart columns: " + (chart.isShown() ? chart.getColumnChartData().getColumns().size() : 0));
    }
}
