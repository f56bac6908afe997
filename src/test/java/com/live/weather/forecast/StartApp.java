/*
 * Prints what each screen shows instead of asserting. The boolean each Host.runUntil returns is
 * ignored, so a screen that never fills is printed as it stands after a minute. Each step builds
 * the next activity from the intent the previous tap recorded, because Robolectric does not launch
 * started activities itself. Globle is not reset here, unlike in the tests.
 */
package com.live.weather.forecast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.live.weather.forecast.fragments.TodayFragments;
import com.live.weather.forecast.fragments.TomorroFragments;
import com.live.weather.forecast.fragments.WeeklyFragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.view.ColumnChartView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README's start command, not a test): starts
 * MainActivity as the system would, against the stand-in, prints what its three screens show,
 * then taps the first weekly row and prints the day that opens. Last, from the action bar's item,
 * it adds a saved city, opens it and deletes it again, printing each step.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.startStub();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both screens are awaited together before either is printed.
        Host.runUntil(() -> Host.filled(Host.screen(activity, TodayFragments.class))
                && Host.filled(Host.screen(activity, TomorroFragments.class)));
        print("Today", Host.screen(activity, TodayFragments.class));
        print("Tomorrow", Host.screen(activity, TomorroFragments.class));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        Host.runUntil(() -> Host.filled(Host.screen(activity, WeeklyFragments.class)));
        RecyclerView rows = Host.screen(activity, WeeklyFragments.class).findViewById(R.id.recycler_view);
        // getItemCount counts every row the adapter holds, but the loop below covers only rows
        // laid out as children, so fewer lines may print.
        System.out.println("== Weekly: " + rows.getAdapter().getItemCount() + " rows ==");
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(String.join(" | ", Host.texts(rows.getChildAt(i))));
        }

        // Row 0 is the forecast's first date.
        rows.getChildAt(0).performClick();
        Intent tapped = shadowOf(activity).getNextStartedActivity();
        ShowSingleData day = Robolectric.buildActivity(ShowSingleData.class, tapped).setup().get();
        print("The first weekly row, tapped", day.findViewById(android.R.id.content));

        // Menu item 0 opens the saved-city list.
        shadowOf(activity).clickMenuItem(0);
        OtherCityActivity savedCities = Robolectric.buildActivity(OtherCityActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView cityList = savedCities.findViewById(R.id.cityList);
        ((EditText) savedCities.findViewById(R.id.cityInput)).setText("Paris");
        savedCities.findViewById(R.id.add).performClick();
        // A first row or any toast ends the wait, so an unknown name still moves on.
        Host.runUntil(() -> cityList.getCount() > 0 || ShadowToast.shownToastCount() > 0);
        System.out.println("== Saved cities, Paris added ==");
        System.out.println(String.join(" | ", Host.texts(cityList)));

        cityList.performItemClick(null, 0, 0);
        // The content view is kept and awaited directly, as with any screen inside ShowSingleData.
        final View city = Robolectric.buildActivity(ShowSingleData.class,
                shadowOf(savedCities).getNextStartedActivity()).setup().get().findViewById(android.R.id.content);
        Host.runUntil(() -> Host.filled(city));
        print("Paris, tapped", city);

        // Row 0 is Paris, the only row, so the count printed afterwards is normally 0.
        cityList.getOnItemLongClickListener().onItemLongClick(cityList, null, 0, 0);
        System.out.println("== Saved cities, Paris deleted: " + cityList.getCount() + " left ==");
    }

    /**
     * Every screen passed must contain R.id.chart, or chart is null and isShown throws.
     */
    private static void print(String title, View screen) {
        System.out.println("== " + title + " ==");
        System.out.println(String.join(" | ", Host.texts(screen)));
        ColumnChartView chart = screen.findViewById(R.id.chart);
        // A hidden chart, as on a saved city's screen, prints 0 columns.
        System.out.println("chart columns: " + (chart.isShown() ? chart.getColumnChartData().getColumns().size() : 0));
    }
}
