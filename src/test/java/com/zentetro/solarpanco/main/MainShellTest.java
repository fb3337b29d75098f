/*
 * Drives the main screen with Robolectric, logged in as admin, and checks that the shared toolbar
 * buttons act on whichever tab page is in front. The sorting button opens that page's condition
 * panel, the advanced-screening button opens the plant picker on the data tab, and the map and
 * setting buttons start other activities. One activity is kept through every step, so each tab
 * switch is confirmed by waiting until the expected fragment is the visible one before the next
 * button is pressed. It ends by checking that Back with nothing open needs two presses to finish
 * the activity.
 */
package com.zentetro.solarpanco.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.setting.SettingActivity;
import com.zentetro.solarpanco.spc_curve.CurveFragment;
import com.zentetro.solarpanco.spc_data.DataFragment;
import com.zentetro.solarpanco.spc_overview.MapsActivity;
import com.zentetro.solarpanco.spc_overview.OverviewFragment;
import com.zentetro.solarpanco.spc_profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainShellTest extends AppTestBase {

    @Test
    public void tabsSwitchPagesAndToolbarButtonsReachThePageInFront() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("admin", "admin123")).setup().get();
        View panel = main.findViewById(R.id.condition_view);

        // Overview in front: sorting (807) opens its condition panel, Back closes it first.
        main.findViewById(R.id.sorting).performClick();
        // The panel may appear only after the click returns, so the test waits for it rather than
        // asserting at once.
        waitFor(panel::isShown);
        main.onBackPressed();
        assertFalse(panel.isShown());
        // Back closed the panel instead of leaving the screen.
        assertFalse(main.isFinishing());

        // Profile tab: 807 opens its first panel.
        main.findViewById(R.id.profile).performClick();
        waitFor(() -> front(main) instanceof ProfileFragment);
        main.findViewById(R.id.sorting).performClick();
        // front(main) is read again here because the profile page's panel is reachable only
        // through the fragment now in front.
        assertTrue(front(main).getView().findViewById(R.id.condition_1).isShown());
        main.onBackPressed();
        assertFalse(front(main).getView().findViewById(R.id.condition_1).isShown());

        // Data tab: filter (808) opens the plant picker (admin's installer keeps three plants).
        main.findViewById(R.id.data).performClick();
        waitFor(() -> front(main) instanceof DataFragment);
        main.findViewById(R.id.advanced_screening).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three rows is the number of plants the picker lists for this login.
        assertEquals(3, picker.getListView().getCount());
        picker.dismiss();

        // Going through the curve tab and back to overview checks that the same condition panel
        // found at the start still opens.
        main.findViewById(R.id.curve).performClick();
        waitFor(() -> front(main) instanceof CurveFragment);
        main.findViewById(R.id.overview).performClick();
        waitFor(() -> front(main) instanceof OverviewFragment);
        main.findViewById(R.id.sorting).performClick();
        assertTrue(panel.isShown());
        main.onBackPressed();

        main.findViewById(R.id.map).performClick();
        Intent map = nextStarted();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The default of 0 given to getIntExtra means a missing page extra fails this check
        // instead of passing.
        assertEquals(1, map.getIntExtra("page", 0));
        main.findViewById(R.id.setting).performClick();
        // Started intents are read in order, so the map intent must be taken before the setting
        // button is clicked.
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Back with nothing open asks once, then exits.
        main.onBackPressed();
        // The first Back only shows the toast and leaves the activity running.
        assertEquals(main.getString(R.string.double_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Recognises the tab in front as the first fragment in the manager's list that is added and
     * not hidden, or null when there is none.
     */
    private static Fragment front(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }
}
