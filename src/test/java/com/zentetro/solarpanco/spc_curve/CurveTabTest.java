/*
 * Opens the curve tab as the south user and steps the bar chart through four date modes: day,
 * month, year and a range of past years. After each change it checks the date label and the number
 * of bars in the first data set. Each period change takes the same path: a click opens a dialog,
 * the test sets the dialog's pickers directly and taps its positive button, then assertChart waits
 * for chart data before reading it. It then checks the line chart and the plant picker. A second
 * test builds NumberPickerDialog2 on its own to check what it reports on confirm and what it
 * restores from a saved state.
 */
package com.zentetro.solarpanco.spc_curve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.custom.DateYMDPickerDialog;
import com.zentetro.solarpanco.custom.DateYMPickerDialog;
import com.zentetro.solarpanco.custom.NumberPickerDialog2;
import com.zentetro.solarpanco.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Year;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CurveTabTest extends AppTestBase {

    @Test
    public void curveTabChartsThePlantByDateModeAndPickedPeriod() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("south", "south123")).setup().get();
        main.findViewById(R.id.curve).performClick();
        // The curve fragment's view is looked up by type, because it does not exist until the tab
        // has been shown.
        waitFor(() -> curveView(main) != null);
        View view = curveView(main);
        LocalDate today = LocalDate.now();
        // Day: one bar a minute from 06:00 to 18:00; previous and next step a day.
        assertChart(view, today.toString(), 721);
        view.findViewById(R.id.previous).performClick();
        assertChart(view, today.minusDays(1).toString(), 721);
        view.findViewById(R.id.next).performClick();
        assertChart(view, today.toString(), 721);
        // A day that has not come has no readings.
        view.findViewById(R.id.next).performClick();
        // Stepping past today is allowed: the label moves to tomorrow and the chart still has 721
        // bars.
        assertChart(view, today.plusDays(1).toString(), 721);
        for (Entry bar : ((BarChart) view.findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0).getValues()) {
            assertEquals(0, bar.getY(), 0);
        }
        DateYMDPickerDialog day = (DateYMDPickerDialog) open(view, R.id.date);
        // The month argument counts from zero, as the check below shows: (2024, 1, 29) is shown as
        // 2024-02-29, a leap day.
        day.updateStartDate(2024, 1, 29);
        confirm(day);
        assertChart(view, "2024-02-29", 721);

        // Month: a bar a day.
        chooseDateMode(view, 1);
        // The label drops the day, since substring(0, 7) of an ISO date such as 2024-02-05 is
        // 2024-02, and the bar count follows the length of the current month.
        assertChart(view, today.toString().substring(0, 7), today.lengthOfMonth());
        // A cancelled choice is dropped: the dialog reopens on Month, and Confirm keeps it.
        chooseDateMode(view, 2, DialogInterface.BUTTON_NEGATIVE);
        // With -1 the list is not clicked, so Confirm applies whatever the reopened dialog has
        // checked; the unchanged label below shows that it is still Month.
        chooseDateMode(view, -1, DialogInterface.BUTTON_POSITIVE);
        assertChart(view, today.toString().substring(0, 7), today.lengthOfMonth());
        DateYMPickerDialog month = (DateYMPickerDialog) open(view, R.id.date);
        month.updateStartDate(2024, 1, 1);
        confirm(month);
        // February 2024 has 29 days, so there are 29 bars.
        assertChart(view, "2024-02", 29);

        // Year: a bar a month.
        chooseDateMode(view, 2);
        assertChart(view, String.valueOf(today.getYear()), 12);
        AlertDialog year = open(view, R.id.date);
        // The year picker is found by type, by walking the dialog window's view tree, rather than
        // by id.
        find(year.getWindow().getDecorView(), NumberPicker.class).setValue(2020);
        confirm(year);
        assertChart(view, "2020", 12);

        // Past years: the last two years, or the range picked, without previous and next.
        chooseDateMode(view, 3);
        // For a current year Y the label reads "Y-1 - Y" with two bars, one for each year.
        assertChart(view, (today.getYear() - 1) + " - " + today.getYear(), 2);
        assertEquals(View.GONE, view.findViewById(R.id.previous).getVisibility());
        AlertDialog range = open(view, R.id.date);
        ((NumberPicker) range.findViewById(R.id.number_picker_1)).setValue(2019);
        ((NumberPicker) range.findViewById(R.id.number_picker_2)).setValue(2021);
        confirm(range);
        // 2019 to 2021 inclusive gives three bars.
        assertChart(view, "2019 - 2021", 3);

        // The chart-type switch gives a line per converter, listed below the chart.
        view.findViewById(R.id.chart_type_container).performClick();
        view.findViewById(R.id.chart_type).performClick();
        LineChart lines = view.findViewById(R.id.line_chart);
        waitFor(() -> lines.getData() != null);
        assertEquals(View.GONE, view.findViewById(R.id.bar_chart_container).getVisibility());
        // The three line data sets and three list rows match this plant's converters.
        assertEquals(3, lines.getData().getDataSetCount());
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The plant picker (808) switches plant.
        main.findViewById(R.id.advanced_screening).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> lines.getData() != null);
        assertEquals("Kaohsiung Port", ((TextView) view.findViewById(R.id.plant)).getText().toString());
        assertEquals(2, lines.getData().getDataSetCount());
    }

    /** The year-range dialog reports the values it shows, and a restore gives each picker its own range and value. */
    @Test
    public void yearRangeDialogReportsAndRestoresEachPicker() {
        // A bare Activity is enough to host the dialog without any of the app's screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] shown = new int[2];
        NumberPickerDialog2 dialog = new NumberPickerDialog2(activity,
                (picker1, old1, new1, picker2, old2, new2) -> { shown[0] = new1; shown[1] = new2; },
                2025, 2017, 2025, 2026, 2018, 2026);
        dialog.show();
        confirm(dialog);
        // The main looper is idled before shown is read, so a callback posted by the click still
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025 2026", shown[0] + " " + shown[1]);

        // The restored dialog starts with other values and no listener, so matching results can
        // only come from the saved state.
        NumberPickerDialog2 restored = new NumberPickerDialog2(activity, null, 2030, 2000, 2010, 2030, 2000, 2020);
        restored.onRestoreInstanceState(dialog.onSaveInstanceState());
        assertEquals("2017-2025 2025", range(restored, R.id.number_picker_1));
        assertEquals("2018-2026 2026", range(restored, R.id.number_picker_2));
    }

    /**
     * Formats a picker as "min-max value", for example "2017-2025 2025".
     */
    private static String range(AlertDialog dialog, int id) {
        NumberPicker picker = dialog.findViewById(id);
        return picker.getMinValue() + "-" + picker.getMaxValue() + " " + picker.getValue();
    }

    /**
     * Chart data is awaited first, since the label and the bar count are compared only once the
     * chart is filled.
     */
    private static void assertChart(View view, String date, int bars) throws Exception {
        BarChart chart = view.findViewById(R.id.bar_chart);
        waitFor(() -> chart.getData() != null);
        assertEquals(date, ((TextView) view.findViewById(R.id.date)).getText().toString());
        assertEquals(bars, chart.getData().getDataSetByIndex(0).getValues().size());
    }

    private static void chooseDateMode(View view, int mode) {
        chooseDateMode(view, mode, DialogInterface.BUTTON_POSITIVE);
    }

    /** Opens the date-mode dialog, checks the mode (none if negative) and taps the button. */
    private static void chooseDateMode(View view, int mode, int button) {
        view.findViewById(R.id.date_mode).performClick();
        android.support.v7.app.AlertDialog modes = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The list click passes the mode index both as position and as id.
        if (mode >= 0) modes.getListView().performItemClick(null, mode, mode);
        modes.getButton(button).performClick();
    }

    /**
     * Casts to the framework AlertDialog; the date-mode and plant dialogs in this file are read as
     * the support AlertDialog instead.
     */
    private static AlertDialog open(View view, int id) {
        view.findViewById(id).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that checks the root before its children, in child order; returns null
     * when no view of the type is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns null until a CurveFragment has been added to the main screen.
     */
    private static View curveView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CurveFragment) return fragment.getView();
        }
        return null;
    }
}
