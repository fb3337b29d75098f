/*
 * Covers the overview screens: the overview tab in area and block mode, the area page
 * OverviewSecondActivity and the plant page OverviewThirdActivity, each checked through its card
 * list, period buttons and condition panel. Each screen starts from a logged-in state; the two
 * child pages are built from intents the test makes, and card clicks are checked through the
 * intents they start. The helpers cards, click, conditions and choose take any activity, because
 * all three screens are read through the same recycler_view and condition_view ids. Card titles
 * are read by forcing a layout, so they follow the adapter's current order.
 */
package com.zentetro.solarpanco.spc_overview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.PhotoActivity;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.main.Main;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.spc_data.DataFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OverviewPagesTest extends AppTestBase {

    @Test
    public void overviewShowsCardsAndGridFollowsPeriodsConditionsAndMode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("admin", "admin123")).setup().get();
        TextView avgTitle = main.findViewById(R.id.average_title);
        TextView average = main.findViewById(R.id.average);

        // Area mode; admin's default installer keeps the North and East plants.
        waitFor(() -> cards(main).equals(Arrays.asList("North", "East")));
        waitFor(() -> avgTitle.getText().toString().startsWith("Today's"));
        assertEquals("429.40 kWp", ((TextView) main.findViewById(R.id.capacity)).getText().toString());
        main.findViewById(R.id.year).performClick();
        waitFor(() -> avgTitle.getText().toString().startsWith("Year's"));
        main.findViewById(R.id.month).performClick();
        waitFor(() -> avgTitle.getText().toString().startsWith("Month's"));
        assertTrue(main.findViewById(R.id.month).isSelected());
        // The period buttons are exclusive: only the one clicked last is selected.
        assertFalse(main.findViewById(R.id.year).isSelected() || main.findViewById(R.id.today).isSelected());

        // Refreshed each minute.
        average.setText("");
        // Advancing the main looper by sixty seconds lets the minute refresh run.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> average.length() > 0);

        // The condition panel: status, group (level 1) and the four roles; a choice re-queries.
        main.findViewById(R.id.sorting).performClick();
        assertEquals(Arrays.asList("All statuses", "All groups", "Sunrise Installations", "All builders",
                "All maintainers", "All managers"), conditions(main, "status", "group", "pick1", "pick2", "pick3", "pick4"));
        // Entry 0 of pick1 is "All installers", which widens the query so all four area cards come
        // back.
        choose(main, "pick1", 0);
        waitFor(() -> cards(main).equals(Arrays.asList("North", "Central", "South", "East")));
        assertEquals("All installers", conditions(main, "pick1").get(0));

        // An area card opens the area page.
        click(main, 1);
        Intent area = nextStarted();
        assertEquals(OverviewSecondActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("Central", area.getStringExtra("title"));

        // The mode button switches to block mode: one card per plant, and a card opens the plant page.
        main.findViewById(R.id.data_mode).performClick();
        // Only the count is checked in block mode: eight cards, one per plant.
        waitFor(() -> cards(main).size() == 8);
        // The intent of the third card carries the plant id, its name and its coordinates as
        // extras.
        click(main, 2);
        Intent plant = nextStarted();
        assertEquals(OverviewThirdActivity.class.getName(), plant.getComponent().getClassName());
        assertEquals("P003", plant.getStringExtra("plant"));
        assertEquals("Taichung Harbor", plant.getStringExtra("title"));
        assertEquals("24.2700,120.5200", plant.getStringExtra("gps"));
    }

    @Test
    public void blockUserStartsInBlockModeWithoutGroupCondition() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("north", "north123")).setup().get();
        // This user is shown plant cards at once, without pressing the mode button.
        waitFor(() -> cards(main).equals(Arrays.asList("Taoyuan Rooftop", "Hsinchu Science Park", "Hualien Valley")));
        // Group comes back null because this user's panel has no group entry.
        assertEquals(Arrays.asList("All statuses", null), conditions(main, "status", "group"));
        click(main, 1);
        assertEquals("P002", nextStarted().getStringExtra("plant"));
    }

    @Test
    public void areaPageListsItsPlantsAndRequeries() throws Exception {
        logIn("admin", "admin123");
        // The page extra of 2 is carried through to the map intent checked below.
        OverviewSecondActivity page = Robolectric.buildActivity(OverviewSecondActivity.class,
                new Intent().putExtra("title", "North").putExtra("page", 2)).setup().get();
        TextView avgTitle = page.findViewById(R.id.average_title);
        assertEquals("North", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor(() -> cards(page).equals(Arrays.asList("Taoyuan Rooftop", "Hsinchu Science Park")));
        waitFor(() -> avgTitle.getText().toString().startsWith("Today's"));

        page.findViewById(R.id.year).performClick();
        waitFor(() -> avgTitle.getText().toString().startsWith("Year's"));
        // Status "by capacity" re-queries in that order.
        page.findViewById(R.id.sorting).performClick();
        assertEquals(Arrays.asList("All statuses", "All groups", "Sunrise Installations"),
                conditions(page, "status", "group", "pick1"));
        // Status entry 2 is "By capacity", which swaps the order of the two plants.
        choose(page, "status", 2);
        waitFor(() -> cards(page).equals(Arrays.asList("Hsinchu Science Park", "Taoyuan Rooftop")));
        assertEquals("By capacity", conditions(page, "status").get(0));

        page.findViewById(R.id.map).performClick();
        Intent map = nextStarted();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("North", map.getStringExtra("area"));
        assertEquals(2, map.getIntExtra("page", 0));

        click(page, 0);
        Intent plant = nextStarted();
        assertEquals(OverviewThirdActivity.class.getName(), plant.getComponent().getClassName());
        assertEquals("P002", plant.getStringExtra("plant"));
        assertEquals("http://pveye.example/img/plant-P002.png", plant.getStringExtra("photoUrl"));
    }

    @Test
    public void plantPageListsConvertersAndOpensPhotoNavigationAndData() throws Exception {
        logIn("south", "south123");
        OverviewThirdActivity page = Robolectric.buildActivity(OverviewThirdActivity.class, plantIntent(
                "http://pveye.example/img/plant-P006.png")).setup().get();
        TextView avgTitle = page.findViewById(R.id.average_title);
        // Plant P006 shows two converter cards.
        waitFor(() -> cards(page).equals(Arrays.asList("Converter 1", "Converter 2")));
        waitFor(() -> avgTitle.getText().toString().startsWith("Today's"));
        page.findViewById(R.id.month).performClick();
        waitFor(() -> avgTitle.getText().toString().startsWith("Month's"));

        // Only the status condition; "red first" puts the faulty converter first.
        page.findViewById(R.id.sorting).performClick();
        assertEquals(Arrays.asList("All statuses", null), conditions(page, "status", "pick1"));
        // Status entry 5 orders red first, which puts the faulty converter 2 ahead of converter 1.
        choose(page, "status", 5);
        waitFor(() -> cards(page).equals(Arrays.asList("Converter 2", "Converter 1")));

        page.findViewById(R.id.photo).performClick();
        Intent photo = nextStarted();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://pveye.example/img/plant-P006.png", photo.getStringExtra("photoUrl"));

        page.findViewById(R.id.map).performClick();
        Intent navigation = nextStarted();
        // The gps extra "22.6130,120.2880" appears in the navigation URI without trailing zeros,
        // as 22.613,120.288.
        assertEquals(Uri.parse("google.navigation:q=22.613,120.288"), navigation.getData());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());

        // A card opens the main screen on its data tab, for this plant.
        click(page, 1);
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing main screen back to the top instead of
        // stacking a new one over this page.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A new MainActivity is built from the intent to see which tab and plant it opens with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DataFragment && !f.isHidden()));
        // Once the data tab is showing, Main.openDataPage() reports false.
        assertFalse(Main.openDataPage());
        assertEquals("Kaohsiung Port", ((TextView) main.findViewById(R.id.plant)).getText().toString());

        // Without a photo address the button says so instead.
        OverviewThirdActivity noPhoto = Robolectric.buildActivity(OverviewThirdActivity.class, plantIntent("")).setup().get();
        noPhoto.findViewById(R.id.photo).performClick();
        // No activity is started; a dialog shows the message instead.
        assertNull(nextStarted());
        assertEquals(noPhoto.getString(R.string.msg_no_photo), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Builds the plant-page intent for plant P006 as page 3; only the photo address varies between
     * calls.
     */
    static Intent plantIntent(String photoUrl) {
        return new Intent().putExtra("title", "Kaohsiung Port").putExtra("gps", "22.6130,120.2880")
                .putExtra("photoUrl", photoUrl).putExtra("plant", "P006").putExtra("page", 3);
    }

    /** The card titles on screen, in order. */
    static List<String> cards(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Wide enough for every card to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 1000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Stops at the first position that has no holder, so a short list means some cards
            // were not laid out.
            if (holder == null) return titles;
            titles.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
        }
        return titles;
    }

    /**
     * Assumes the position has a laid-out holder, which a cards call made earlier has provided;
     * otherwise findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void click(Activity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The labels of the condition panel's entries (null for one it does not offer). */
    private static List<String> conditions(Activity activity, String... types) {
        List<String> labels = new ArrayList<>();
        for (String type : types) {
            // Entries are found inside the condition panel by their tag string, such as "status"
            // or "pick1".
            TextView label = activity.findViewById(R.id.condition_view).findViewWithTag(type);
            labels.add(label == null ? null : label.getText().toString());
        }
        return labels;
    }

    /** Taps a condition and picks an entry of its choice dialog. */
    private static void choose(Activity activity, String type, int which) {
        activity.findViewById(R.id.condition_view).findViewWithTag(type).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list click passes which both as position and as id.
        dialog.getListView().performItemClick(null, which, which);
    }
}
