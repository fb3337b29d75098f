package com.zentetro.solarpanco;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.zentetro.solarpanco.login.LoginActivity;
import com.zentetro.solarpanco.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ProfileTabTest extends AppTestBase {

    private MainActivity mMain;
    private View mProfile;

    /** Summary and the three bar charts; the group and role panel and the sorting panel re-query. */
    @Test
    public void profileTabShowsSummaryAndChartsAndRequeriesFromItsPanels() throws Exception {
        openProfile();
        TabLayout tabs = mProfile.findViewById(R.id.pager_tabs);
        List<String> g1 = Arrays.asList("Hsinchu Science Park", "Hualien Valley", "Taoyuan Rooftop");
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            int page = i;
            waitFor(() -> titles(page).size() == 3);
            assertEquals(new HashSet<>(g1), new HashSet<>(titles(i)));
        }
        assertEquals(Arrays.asList(true, true, true), Arrays.asList(asked("/chart/s5?"),
                asked("/chart/s4-1?"), asked("/chart/s4-2?")));
        waitFor(() -> text(R.id.total).length() > 0);

        // The sorting button: groups without "all", then the four roles
        mMain.findViewById(R.id.sorting).performClick();
        assertEquals(Arrays.asList("North Co-op", "Central Power", "South Energy"),
                choose("group_not_include_all", "South Energy"));
        waitFor(() -> titles(2).contains("Tainan Salt Field") && asked("/chart/s1?", "group=G3"));
        assertEquals(3, titles(2).size());
        // Each bar takes the colour of its new plant: green, red (a fault) and yellow (a warning).
        List<String> byColour = Arrays.asList("Tainan Salt Field", "Kaohsiung Port", "Pingtung Farm");
        int[] colours = {Color.parseColor("#80bf67"), Color.parseColor("#bf6767"), Color.parseColor("#e2bb2f")};
        for (int i = 0; i < 3; i++) {
            int colour = ((BarDataSet) chart(2).getData().getDataSetByIndex(0)).getColor(i);
            assertEquals(colours[byColour.indexOf(titles(2).get(i))], colour);
        }

        // Advanced screening: sorting by capacity, the order shown already, so new bars tell its reply
        List<?> shown = bars(2);
        mMain.findViewById(R.id.advanced_screening).performClick();
        choose("sorting", mMain.getString(R.string.sorting_a3));
        waitFor(() -> asked("/chart/s4-2?", "sortby=A3") && bars(2) != shown
                && titles(2).equals(Arrays.asList("Tainan Salt Field", "Kaohsiung Port", "Pingtung Farm")));
        assertEquals(mMain.getString(R.string.sorting_a3), condition("sorting").getText().toString());

        mMain.findViewById(R.id.sorting).performClick();
        choose("pick1", "Central Solar Works");
        waitFor(() -> asked("/chart/s1?", "group=G3", "filter=pick1", "filterval=inst_cen")
                && titles(2).equals(Arrays.asList("Pingtung Farm")));
    }

    /** ProfilePresenter and ProfileChartPresenter: success, server text, transport error and "Close". */
    @Test
    public void failuresZeroTheSummaryAndClearTheChartAndCloseOpensLogin() throws Exception {
        openProfile();
        BarChart chart = chart(0);
        waitFor(() -> chart.getData() != null && !zeros());

        relay().answer("/chart/", "{\"msg\":\"No readings for this group\"}");
        reshow();
        waitFor(() -> zeros() && chart.getData() == null);

        relay().answer(null, null);
        reshow();
        waitFor(() -> chart.getData() != null && !zeros());

        relay().answer("/chart/", null);
        reshow();
        waitFor(() -> zeros() && chart.getData() == null);

        relay().answer("/chart/", "{\"msg\":\"Close\",\"maintaincontent\":\"Back at noon\"}");
        reshow();
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals("Back at noon", Config.mMaintainContent);
    }

    /** Logs in as admin through the relay and switches to the profile tab (mProfile: its view). */
    private void openProfile() throws Exception {
        relay();
        mMain = Robolectric.buildActivity(MainActivity.class, logIn("admin", "admin123")).setup().get();
        mMain.findViewById(R.id.profile).performClick();
        waitFor(() -> mMain.findViewById(R.id.viewPager) != null);
        mProfile = (View) mMain.findViewById(R.id.viewPager).getParent();
    }

    /** Hides and shows the profile tab again, which reloads the summary and the chart in front. */
    private void reshow() {
        mMain.findViewById(R.id.overview).performClick();
        mMain.findViewById(R.id.profile).performClick();
    }

    /** Whether one request the app made holds all the parts. */
    private boolean asked(String... parts) throws IOException {
        for (String request : relay().requests) {
            boolean all = true;
            for (String part : parts) all &= request.contains(part);
            if (all) return true;
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) mProfile.findViewById(id)).getText().toString();
    }

    private boolean zeros() {
        return text(R.id.total).equals("0") && text(R.id.ave).equals("0") && text(R.id.price).equals("0");
    }

    private BarChart chart(int page) {
        ViewPager pager = mProfile.findViewById(R.id.viewPager);
        MyFragmentPageAdapter adapter = (MyFragmentPageAdapter) pager.getAdapter();
        return adapter.getItem(page).getView().findViewById(R.id.bar_chart);
    }

    /** The bars on a chart page, or null. */
    private List<?> bars(int page) {
        BarChart chart = chart(page);
        return chart.getData() == null ? null : ((BarDataSet) chart.getData().getDataSetByIndex(0)).getValues();
    }

    /** The x-axis labels of the bars on a chart page. */
    private List<String> titles(int page) {
        BarChart chart = chart(page);
        List<String> titles = new ArrayList<>();
        if (chart.getData() == null) return titles;
        int count = bars(page).size();
        for (int i = 0; i < count; i++) {
            titles.add(chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
        return titles;
    }

    private TextView condition(String tag) {
        return mProfile.findViewWithTag(tag);
    }

    /** Taps a condition of the open panel and picks an item of its dialog; returns the items. */
    private List<String> choose(String tag, String item) {
        condition(tag).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        int position = items.indexOf(item);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return items;
    }
}
