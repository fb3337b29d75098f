/*
 * Robolectric tests of the overview screens' rules: how a card's colour maps to a status, how
 * OverviewAdapter formats each card's numbers and colours its average, and how OverviewPresenter
 * passes results, server texts and timeouts to its view. The presenter test runs as one sequence
 * on shared state: it logs in, loads a known plant, then an unknown one, makes the server
 * unreachable and builds a presenter per page, and finally starts the third page under
 * maintenance. RecordingView stands in for the screen and keeps whatever the presenter hands it.
 */
package com.zentetro.solarpanco.spc_overview;

import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.Config;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OverviewRulesTest extends AppTestBase {

    @Test
    public void cardStatusFollowsItsColour() {
        // Gson's lenient parsing accepts the unquoted names and single quotes here; by the
        // assertion below, green gives 2, red 3, yellow 4, and both the grey and an unlisted
        // colour give 1.
        OverviewMapBean bean = new Gson().fromJson("{content: [{color: '#80bf67'}, {color: '#bf6767'},"
                + " {color: '#e2bb2f'}, {color: '#999999'}, {color: '#123456'}]}", OverviewMapBean.class);
        List<Integer> status = new ArrayList<>();
        for (OverviewMapBean.ContentBean card : bean.getContent()) status.add(card.getStatus());
        assertEquals(Arrays.asList(2, 3, 4, 1, 1), status);
    }

    @Test
    public void cardsFormatTheirNumbers() {
        // The first card checks rounding and grouping of large values, the second checks zero and
        // tiny values.
        OverviewMapBean bean = new Gson().fromJson("{content: ["
                + "{title: 'North', avg: '3.456', capacity: '1234567.89', power: '12345.67', percent: 42},"
                + "{title: 'East', avg: '0', capacity: '80', power: '0.04', percent: 0}]}", OverviewMapBean.class);
        OverviewAdapter adapter = new OverviewAdapter();
        adapter.updateData(bean.getContent());
        // The parent gives onCreateViewHolder a context and layout parameters to inflate the card
        // with; the view type 0 is passed as is.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> shown = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position keeps text bound for an earlier card from showing up in
            // a later one.
            OverviewAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            for (TextView tv : Arrays.asList(holder.mNameTV, holder.mUnitTV, holder.mKwpTV, holder.mBarchartTV, holder.mPerTV)) {
                shown.add(tv.getText().toString());
            }
            colours.add(holder.mUnitTV.getCurrentTextColor());
        }
        // Worked values as asserted: avg 3.456 becomes "3.46" and 0 becomes "0.00"; capacity
        // 1234567.89 becomes "1,234,567.9" while 80 stays "80"; power 12345.67 becomes "12,345.7"
        // and 0.04 becomes "0".
        assertEquals(Arrays.asList("North", "3.46", "1,234,567.9", "12,345.7", "42",
                "East", "0.00", "80", "0", "0"), shown);
        // A zero average is grey.
        assertEquals(Arrays.asList(Color.BLACK, RuntimeEnvironment.getApplication().getColor(R.color.gray_4)), colours);
    }

    @Test
    public void presenterShowsDataReportsTextAndTimeoutAndSendsCloseToLogin() throws Exception {
        logIn("admin", "admin123");
        RecordingView view = new RecordingView();
        // Page 3 of the overview, wired to the logged-in profile and the shared repository
        // singletons.
        OverviewPresenter presenter = new OverviewPresenter(3, UserProfileManager.getInstance(), APIRepository.getInstance(), view);
        presenter.changePlant("P006");
        presenter.startLoadData();
        // Both the map data and the four-grid data must arrive before the checks run.
        waitFor(() -> view.data != null && view.grid != null);
        assertEquals(2, view.data.getContent().size());
        // Index 1 is the second card of the content just delivered.
        assertEquals("Converter 2", presenter.getData(1).getTitle());
        assertTrue(view.fails.isEmpty());
        // The loading indicator must be off once both requests have answered.
        assertFalse(view.loading);

        // A server text (an unknown plant) is reported for both requests.
        presenter.changePlant("P999");
        presenter.startLoadData();
        waitFor(() -> view.fails.size() == 2);
        assertEquals(Arrays.asList("No such plant", "No such plant"), view.fails);
        assertFalse(view.loading);

        // The P999 presenter is stopped before the server is made unreachable and new presenters
        // are built on the same view.
        presenter.stopLoadData();

        // No server: each page reports the timeout message for both requests.
        unreachable();
        String timeout = RuntimeEnvironment.getApplication().getString(R.string.msg_timeout);
        for (int page = 1; page <= 3; page++) {
            // The view is shared by every presenter in this loop, so the previous page's failures
            // are cleared first.
            view.fails.clear();
            presenter = new OverviewPresenter(page, UserProfileManager.getInstance(), APIRepository.getInstance(), view);
            presenter.changeArea("North");
            presenter.changePlant("P001");
            presenter.startLoadData();
            // Each presenter sends two requests, so two timeout texts are expected per page.
            waitFor(() -> view.fails.size() == 2);
            assertEquals(Arrays.asList(timeout, timeout), view.fails);
            assertFalse(view.loading);
            presenter.stopLoadData();
        }

        // "Close": the login page on a cleared task, with the maintenance text for its dialog.
        Config.mShowMaintainDialog = false;
        underMaintenance("Back at noon");
        Robolectric.buildActivity(OverviewThirdActivity.class, OverviewPagesTest.plantIntent("")).setup();
        waitFor(() -> Config.mShowMaintainDialog);
        assertEquals("Back at noon", Config.mMaintainContent);
        // The login page must be started with FLAG_ACTIVITY_CLEAR_TASK so that the overview
        // screens are dropped from the task.
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Records what the presenter hands its view. */
    private static class RecordingView implements IOverviewContract.View {
        /**
         * Last map data and grid data handed over; fails keeps every failure text in arrival
         * order, so both requests' messages can be counted and compared.
         */
        OverviewMapBean data;
        OverviewFourGridBean grid;
        List<String> fails = new ArrayList<>();
        boolean loading;

        /**
         * Always reports itself active.
         */
        public boolean isActive() { return true; }
        public void setLoadingIndicator(boolean active) { loading = active; }
        public void updateConditionView() { }
        public void showDataModeBtn() { }
        public void showBlockModeBtn() { }
        public void showAreaModeBtn() { }
        public void updateData(OverviewMapBean bean) { data = bean; }
        public void updateFourGridData(OverviewFourGridBean bean) { grid = bean; }
        public void loadDataFail(String message) { fails.add(message); }
        public void setPresenter(IOverviewContract.Presenter presenter) { }
    }
}
