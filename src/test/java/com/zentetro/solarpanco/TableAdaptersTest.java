/*
 * Builds the three table adapters from TableFixHeadersAdapterFactory on a bare activity and checks
 * their cells through getView. Row -1 is the header row and column -1 the fixed first column, so
 * (-1, -1) is the corner. The sortable table takes three rows parsed from JSON, listed as
 * addresses 9, 10, 2. Header taps then sort it, and its status and mode cells turn into icons that
 * open a dialog.
 */
package com.zentetro.solarpanco;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.zentetro.solarpanco.bean.DataBeanNew;
import com.zentetro.solarpanco.spc_data.sortable.OriginalBodyCellViewGroup;
import com.zentetro.solarpanco.spc_data.sortable.TableFixHeadersAdapterFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zentetro.solarpanco.spc_data.sortable.TableFixHeadersAdapterFactory.BASIC;
import static com.zentetro.solarpanco.spc_data.sortable.TableFixHeadersAdapterFactory.ORIGINAL;
import static com.zentetro.solarpanco.spc_data.sortable.TableFixHeadersAdapterFactory.ORIGINAL_SORTABLE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TableAdaptersTest extends AppTestBase {

    /**
     * A plain activity is enough here, as the adapters need only a context for views, colours and
     * dialogs.
     */
    private Activity mActivity;
    private TableFixHeadersAdapterFactory mFactory;
    /**
     * The rows keep their insertion order, so before any sort row 0 is address 9, row 1 is address
     * 10 and row 2 is address 2.
     */
    private final List<DataBeanNew> mRows = new ArrayList<>();

    /**
     * JUnit runs this before each test, so every test gets a new activity, factory and three rows,
     * and no sort carries over.
     */
    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mFactory = new TableFixHeadersAdapterFactory(mActivity);
        // The values are picked for the sort checks. As text, the addresses would order "10", "2",
        // "9" and etoday would order "101.99", "49.27", "7.5". The mixed-case serials show how
        // letters are compared.
        row("{address:'9', serial:'B-9', log_time:'10:05', mode:2, mode_txt:'Fault', status:'Grid lost', etoday:'101.99'}");
        row("{address:'10', serial:'a-10', log_time:'10:00', mode:4, mode_txt:'Idle', status:'', etoday:'7.5'}");
        row("{address:'2', serial:'C-2', log_time:'10:10', mode:1, mode_txt:'Normal', status:'', etoday:'49.27'}");
    }

    /** The header-only, generated and sortable tables with their cells and taps. */
    @Test
    public void factoryBuildsTheThreeTables() {
        // With a null list the header-only table still has its 29 columns and no rows.
        BaseTableAdapter original = mFactory.getAdapter(ORIGINAL, null);
        assertEquals(Arrays.asList(0, 29), Arrays.asList(original.getRowCount(), original.getColumnCount()));
        assertEquals(Arrays.asList("Addr", "Seq No.", "Fw2"), texts(original, -1, -1, 0, 28));

        BaseTableAdapter basic = mFactory.getAdapter(BASIC, null);
        // The basic table does not use the row list: it always has 100 rows and 20 columns.
        assertEquals(Arrays.asList(100, 20), Arrays.asList(basic.getRowCount(), basic.getColumnCount()));
        assertEquals(Arrays.asList("FH", "H 1", "H 20"), texts(basic, -1, -1, 0, 19));
        // Cell labels count from one. Row 2 shows as 3, column 4 as 5 and column 19 as 20, while
        // the fixed column -1 shows as 0.
        assertEquals(Arrays.asList("FB (3, 0)", "B (3, 5)", "B (3, 20)"), texts(basic, 2, -1, 4, 19));
        // The same view object is clicked and then long-clicked, so each background check reads
        // the state the last gesture left.
        View cell = basic.getView(2, 4, null, null);
        cell.performClick();
        assertEquals(color(R.color.colorYellow), ((ColorDrawable) cell.getBackground()).getColor());
        cell.performLongClick();
        assertEquals(color(R.color.colorBlue), ((ColorDrawable) cell.getBackground()).getColor());
        // Header cells use a different pair of colours from body cells: accent on click, primary
        // on long click.
        View header = basic.getView(-1, 3, null, null);
        header.performClick();
        assertEquals(color(R.color.colorAccent), ((ColorDrawable) header.getBackground()).getColor());
        header.performLongClick();
        assertEquals(color(R.color.colorPrimary), ((ColorDrawable) header.getBackground()).getColor());

        BaseTableAdapter sortable = mFactory.getAdapter(ORIGINAL_SORTABLE, mRows);
        // The sortable table has 32 columns, three more than the header-only one, and its last
        // header spells "FW2" rather than "Fw2".
        assertEquals(Arrays.asList(3, 32), Arrays.asList(sortable.getRowCount(), sortable.getColumnCount()));
        assertEquals(Arrays.asList("Addr", "Seq No.", "FW2"), texts(sortable, -1, -1, 0, 31));
        // Row 1 is address 10 from the second JSON row. This shows column -1 holds the address,
        // column 0 the serial and column 1 the log time.
        assertEquals(Arrays.asList("10", "a-10", "10:00"), texts(sortable, 1, -1, 0, 1));
        // A null list gives an empty table rather than a failure.
        assertEquals(0, mFactory.getAdapter(ORIGINAL_SORTABLE, null).getRowCount());
    }

    /** A header tap sorts, a second reverses; the address sorts as a number; one indicator at a time. */
    @Test
    public void headerTapsSortTheRows() {
        // The first tap on a header sorts ascending and the second descending, and the arrow in
        // the header text shows the current direction.
        BaseTableAdapter table = mFactory.getAdapter(ORIGINAL_SORTABLE, mRows);
        tap(table, -1);
        assertEquals(Arrays.asList("2", "9", "10"), column(table, -1));
        assertEquals("Addr ▲", texts(table, -1, -1).get(0));
        tap(table, -1);
        assertEquals(Arrays.asList("10", "9", "2"), column(table, -1));
        assertEquals("Addr ▼", texts(table, -1, -1).get(0));

        // numbers compare as numbers
        tap(table, 5);
        // Column 5 holds etoday. Ascending gives 7.5, 49.27, 101.99, which only a numeric
        // comparison produces.
        assertEquals(Arrays.asList("7.5", "49.27", "101.99"), column(table, 5));

        tap(table, 0);
        // The order a-10, B-9, C-2 ignores letter case, since plain character order would put
        // every capital before "a".
        assertEquals(Arrays.asList("a-10", "B-9", "C-2"), column(table, 0));
        // Sorting by another column drops the arrow from Addr, so only one header shows an
        // indicator.
        assertEquals(Arrays.asList("Addr", "Seq No. ▲"), texts(table, -1, -1, 0));
        tap(table, 0);
        assertEquals(Arrays.asList("C-2", "B-9", "a-10"), column(table, 0));
        tap(table, 1);
        assertEquals(Arrays.asList("10:00", "10:05", "10:10"), column(table, 1));
        // Tapping a third column moves the arrow again: Seq No. loses it and Time gains it.
        assertEquals(Arrays.asList("Seq No.", "Time ▲"), texts(table, -1, 0, 1));
    }

    /** "mode_red&%&text" shows the red icon whose tap opens the text; plain values show as text. */
    @Test
    public void bodyCellsSplitIconAndMessage() {
        BaseTableAdapter table = mFactory.getAdapter(ORIGINAL_SORTABLE, mRows);
        // Row 0 is address 9, whose status "Grid lost" becomes the red icon with the text hidden.
        // The dialog's message is that status.
        OriginalBodyCellViewGroup status = (OriginalBodyCellViewGroup) table.getView(0, 3, null, null);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE),
                Arrays.asList(status.iv_image.getVisibility(), status.textView.getVisibility()));
        assertEquals(R.drawable.icon_situation_red, shadowOf(status.iv_image.getDrawable()).getCreatedFromResId());
        status.iv_image.performClick();
        assertEquals("Grid lost", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Row 1 has mode 4, which shows the gray icon, and a tap on it shows mode_txt "Idle".
        OriginalBodyCellViewGroup mode = (OriginalBodyCellViewGroup) table.getView(1, 2, null, null);
        assertEquals(R.drawable.icon_situation_gray, shadowOf(mode.iv_image.getDrawable()).getCreatedFromResId());
        mode.iv_image.performClick();
        assertEquals("Idle", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A serial column has no icon form, so its cell shows the text and hides the image.
        OriginalBodyCellViewGroup serial = (OriginalBodyCellViewGroup) table.getView(1, 0, null, null);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE),
                Arrays.asList(serial.iv_image.getVisibility(), serial.textView.getVisibility()));
        assertEquals("a-10", serial.textView.getText().toString());
    }

    /**
     * Gson fills DataBeanNew from lenient single-quoted JSON, and each call adds one row in order.
     */
    private void row(String json) {
        mRows.add(new Gson().fromJson(json, DataBeanNew.class));
    }

    /**
     * Resolves the colour resource to an ARGB int so it can be compared with a ColorDrawable's
     * colour.
     */
    private int color(int id) {
        return ContextCompat.getColor(mActivity, id);
    }

    /**
     * Taps a header by its column index in row -1. Column -1 is the address header.
     */
    private static void tap(BaseTableAdapter table, int column) {
        table.getView(-1, column, null, null).performClick();
    }

    /** The texts of the cells of a row at the given columns. */
    private static List<String> texts(BaseTableAdapter table, int row, int... columns) {
        List<String> texts = new ArrayList<>();
        for (int column : columns) {
            View cell = table.getView(row, column, null, null);
            // Body cells of the sortable table hold their text in textView. Other cells are read
            // as a ViewGroup whose first child is the TextView, so any other cell layout would
            // fail the cast.
            TextView text = cell instanceof OriginalBodyCellViewGroup
                    ? ((OriginalBodyCellViewGroup) cell).textView : (TextView) ((ViewGroup) cell).getChildAt(0);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static List<String> column(BaseTableAdapter table, int column) {
        List<String> values = new ArrayList<>();
        // Walks rows 0 to getRowCount() - 1 in display order, so the list shows the current sort.
        for (int row = 0; row < table.getRowCount(); row++) values.addAll(texts(table, row, column));
        return values;
    }
}
