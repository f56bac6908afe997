package com.live.weather.forecast;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README's start command; not a test): starts
 * MainActivity as the system would, against the stand-in, prints what its three screens show,
 * then taps the first weekly row and prints the day that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.startStub();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        final List<Fragment> screens = activity.getSupportFragmentManager().getFragments();
        Host.runUntil(() -> screens.size() == 3 && !Host.texts(screens.get(2).getView()).isEmpty()
                && screens.get(0).getView().findViewById(R.id.loadingView).getVisibility() == View.GONE
                && screens.get(1).getView().findViewById(R.id.loadingView).getVisibility() == View.GONE);

        for (int i = 0; i < screens.size(); i++) {
            View screen = screens.get(i).getView();
            System.out.println("== " + pager.getAdapter().getPageTitle(i) + " ==");
            System.out.println(String.join(" | ", Host.texts(screen)));
            if (i < 2) {
                ColumnChartView chart = screen.findViewById(R.id.chart);
                System.out.println("chart columns: " + (chart.isShown() ? chart.getColumnChartData().getColumns().size() : 0));
            } else {
                RecyclerView rows = screen.findViewById(R.id.recycler_view);
                System.out.println("rows: " + rows.getAdapter().getItemCount());
                rows.getChildAt(0).performClick();
            }
        }

        Intent tapped = shadowOf(activity).getNextStartedActivity();
        ShowSingleData day = Robolectric.buildActivity(ShowSingleData.class, tapped).setup().get();
        System.out.println("== The first weekly row, tapped ==");
        System.out.println(String.join(" | ", Host.texts(day.findViewById(android.R.id.content))));
    }
}
