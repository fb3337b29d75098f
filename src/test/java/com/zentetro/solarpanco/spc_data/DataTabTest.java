/*
 * Opens the data tab as the south user and checks the plant summary, the converter table and what
 * its cells do when tapped. The helpers cells, addresses and tapHeader read the table's direct
 * children by cell class, so each check sees only the rows the table currently shows. The steps
 * are: wait for the three converter rows of the first plant, switch through the picker to a plant
 * with two converters, open the message of each visible mode or status icon, then sort by status
 * in both directions.
 */
package com.zentetro.solarpanco.spc_data;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.spc_data.sortable.OriginalBodyCellViewGroup;
import com.zentetro.solarpanco.spc_data.sortable.OriginalFirstBodyCellViewGroup;
import com.zentetro.solarpanco.spc_data.sortable.OriginalHeaderCellViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataTabTest extends AppTestBase {

    @Test
    public void dataTabShowsSummaryAndSortableConvertersOfThePickedPlant() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("south", "south123")).setup().get();
        main.findViewById(R.id.data).performClick();
        // Waiting for three address cells as well as for the view shows that the table has been
        // filled, not only created.
        waitFor(() -> dataView(main) != null && addresses(main).size() == 3);
        View view = dataView(main);
        assertEquals("Tainan Salt Field", ((TextView) view.findViewById(R.id.plant)).getText().toString());
        // Only the format of the total is fixed: digits, a point and exactly two decimals, such as
        // 12.30.
        assertTrue(((TextView) view.findViewById(R.id.total)).getText().toString().matches("\\d+\\.\\d\\d"));
        assertEquals(Arrays.asList("1", "2", "3"), addresses(main));

        // The plant picker (808) lists the user's plants and switches to the one chosen.
        main.findViewById(R.id.advanced_screening).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, picker.getListView().getCount());
        // Position 1 picks the second plant in the list.
        picker.getListView().performItemClick(null, 1, 1);
        waitFor(() -> addresses(main).size() == 2);
        assertEquals("Kaohsiung Port", ((TextView) view.findViewById(R.id.plant)).getText().toString());

        // Mode and status icons open their message: converter 2 of this plant is at fault.
        List<String> messages = new ArrayList<>();
        for (OriginalBodyCellViewGroup cell : cells(main, OriginalBodyCellViewGroup.class)) {
            if (cell.iv_image.getVisibility() == View.VISIBLE) {
                cell.iv_image.performClick();
                messages.add(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            }
        }
        assertEquals(3, messages.size());
        // subList(1, 3) skips the first message and compares the remaining two.
        assertEquals(Arrays.asList("Fault", "Grid voltage fault"), messages.subList(1, 3));

        // A header tap sorts the rows by its column, a second tap the other way.
        assertEquals("Status ▲", tapHeader(main, "Status"));
        assertEquals(Arrays.asList("1", "2"), addresses(main));
        assertEquals("Status ▼", tapHeader(main, "Status"));
        assertEquals(Arrays.asList("2", "1"), addresses(main));
    }

    private static String tapHeader(MainActivity main, String label) throws Exception {
        for (OriginalHeaderCellViewGroup header : cells(main, OriginalHeaderCellViewGroup.class)) {
            // Headers are matched by prefix, so a label that already carries an arrow is still
            // found.
            if (header.textView.getText().toString().startsWith(label)) header.performClick();
        }
        waitFor(() -> true);
        // Headers are looked up again after the wait instead of reused, so the returned text is
        // what the table shows after sorting.
        for (OriginalHeaderCellViewGroup header : cells(main, OriginalHeaderCellViewGroup.class)) {
            if (header.textView.getText().toString().startsWith(label)) return header.textView.getText().toString();
        }
        // null when no shown header starts with the label.
        return null;
    }

    /**
     * Returns the text of each row's first body cell, top to bottom; the checks above treat these
     * as converter addresses.
     */
    private static List<String> addresses(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (OriginalFirstBodyCellViewGroup cell : cells(main, OriginalFirstBodyCellViewGroup.class)) {
            out.add(cell.textView.getText().toString());
        }
        return out;
    }

    /** The table's shown cells of one kind, row by row. */
    private static <T extends View> List<T> cells(MainActivity main, Class<T> type) {
        List<T> out = new ArrayList<>();
        ViewGroup table = dataView(main).findViewById(R.id.tablefixheaders);
        // Only the table's direct children are checked, not views nested inside them.
        for (int i = 0; i < table.getChildCount(); i++) {
            if (type.isInstance(table.getChildAt(i))) out.add(type.cast(table.getChildAt(i)));
        }
        return out;
    }

    /**
     * Returns null until a DataFragment has been added.
     */
    private static View dataView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DataFragment) return fragment.getView();
        }
        return null;
    }
}
