package com.zentetro.solarpanco;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveDataBean;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.login.LoginActivity;
import com.zentetro.solarpanco.spc_curve.CurvePresenter;
import com.zentetro.solarpanco.spc_curve.ICurveContract;
import com.zentetro.solarpanco.spc_data.DataPresenter;
import com.zentetro.solarpanco.spc_data.IDataContract;
import com.zentetro.solarpanco.spc_profile.IProfileChartContract;
import com.zentetro.solarpanco.spc_profile.ProfileChartPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CurvePresenter's title lists and bar padding, the success, text, "Close" and transport-error
 * branches of DataPresenter and CurvePresenter, and the loads that send nothing (also
 * ProfileChartPresenter's), with views that record what they are told and, where the stand-in
 * server cannot give the reply, a ServerRelay answering a set reply.
 */
public class ChartPresentersTest extends AppTestBase {


    @Test
    public void curveTitleListsSpanEveryDateModeAndBarsArePaddedToThem() throws Exception {
        logIn("admin", "admin123");
        List<Object[]> calls = new ArrayList<>();
        CurvePresenter presenter = new CurvePresenter(UserProfileManager.getInstance(),
                APIRepository.getInstance(), recorder(calls, ICurveContract.View.class));

        // Day: minutes from the earliest to the latest time of any series; gaps become zeros.
        serve(chart(series("2024-5-01 06:00=1", "2024-5-01 06:02=3"), series("2024-5-01 06:01=2", "2024-5-01 06:03=4")));
        presenter.start();
        assertBars(presenter, calls, Arrays.asList("06:00", "06:01", "06:02", "06:03"), "[1.0, 0.0, 3.0, 0.0]", "[0.0, 2.0, 0.0, 4.0]");
        // Month: days; a series of one point is padded on to the last title.
        serve(chart(series("2024-2-1=5", "2024-2-3=7"), series("2024-2-1=6")));
        presenter.loadChartData(1);
        assertBars(presenter, calls, Arrays.asList("1日", "2日", "3日"), "[5.0, 0.0, 7.0]", "[6.0, 0.0, 0.0]");
        // Year: months; a series with no points after the first is all zeros.
        serve(chart(series("2024-1-1=1", "2024-3-1=3"), series()));
        presenter.loadChartData(2);
        assertBars(presenter, calls, Arrays.asList("1月", "2月", "3月"), "[1.0, 0.0, 3.0]", "[0.0, 0.0, 0.0]");
        // Past years: years; the line chart's titles span all its series too.
        serve(chart(series("2022-1-1=1", "2024-1-1=3")));
        presenter.loadChartData(3);
        assertBars(presenter, calls, Arrays.asList("2022", "2023", "2024"), "[1.0, 0.0, 3.0]");
        serve(chart(series("2023-1-1=1"), series(), series("2021-1-1=2", "2022-1-1=3")));
        presenter.changeChartMode(11);
        waitFor(() -> last(calls, "updateLineData") != null);
        assertEquals(Arrays.asList("2021", "2022", "2023"), presenter.getChartTitleList());
    }

    @Test
    public void dataAndCurvePresentersHandleSuccessTextCloseAndTransportError() throws Exception {
        logIn("south", "south123");
        List<Object[]> data = new ArrayList<>();
        List<Object[]> curve = new ArrayList<>();
        DataPresenter dataPresenter = new DataPresenter(UserProfileManager.getInstance(),
                APIRepository.getInstance(), recorder(data, IDataContract.View.class));
        CurvePresenter curvePresenter = new CurvePresenter(UserProfileManager.getInstance(),
                APIRepository.getInstance(), recorder(curve, ICurveContract.View.class));
        String timeout = RuntimeEnvironment.getApplication().getString(R.string.msg_timeout);

        // Success: the summary, the plant's three converters and its bars.
        dataPresenter.startLoadData();
        curvePresenter.start();
        waitFor(() -> count(data, "updateData") == 2 && last(curve, "updateBarData") != null);
        assertEquals(3, ((List<?>) last(data, "updateData", 1)[0]).size());
        assertTrue(((String) last(data, "updateData", 3)[0]).matches("\\d+\\.\\d\\d"));
        assertEquals(false, last(data, "setLoadingIndicator")[0]);
        assertEquals(false, last(curve, "setLoadingIndicator")[0]);

        // A text: the view is told it (s9, read as a list, fails on it: the timeout message).
        serve("{\"msg\":\"No such plant\"}");
        restart(dataPresenter, curvePresenter, data, curve);
        waitFor(() -> count(data, "loadDataFail") == 2 && count(curve, "loadDataFail") == 1);
        assertEquals(Arrays.asList("No such plant", timeout), failures(data));
        assertEquals(Arrays.asList("No such plant"), failures(curve));

        // "Close": each presenter opens the login page, which will show the maintenance text.
        serve("{\"msg\":\"Close\",\"maintaincontent\":\"Back at noon\"}");
        HearBeat.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        restart(dataPresenter, curvePresenter, data, curve);
        List<Intent> opened = new ArrayList<>();
        waitFor(() -> {
            Intent next = nextStarted();
            if (next != null) opened.add(next);
            return opened.size() == 2;
        });
        for (Intent intent : opened) {
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        }
        Robolectric.buildActivity(LoginActivity.class, opened.get(0)).setup();
        assertEquals("Back at noon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, count(curve, "loadDataFail"));

        // Transport error: the timeout message, and the wait indicator goes.
        relay().stop();
        restart(dataPresenter, curvePresenter, data, curve);
        waitFor(() -> count(data, "loadDataFail") == 2 && count(curve, "loadDataFail") == 1);
        assertEquals(Arrays.asList(timeout, timeout), failures(data));
        assertEquals(Arrays.asList(timeout), failures(curve));
        assertEquals(false, last(data, "setLoadingIndicator")[0]);
        assertEquals(false, last(curve, "setLoadingIndicator")[0]);
    }

    /** A plant without a name, no session id or no chart type: no request, and the wait indicator goes. */
    @Test
    public void presentersWithNothingToAskHideTheirIndicator() throws Exception {
        serveData("\"title\": \"Tainan Salt Field\"", "\"title\": null");
        logIn("south", "south123");
        List<Object[]> data = new ArrayList<>();
        List<Object[]> curve = new ArrayList<>();
        List<Object[]> chart = new ArrayList<>();
        DataPresenter dataPresenter = new DataPresenter(UserProfileManager.getInstance(),
                APIRepository.getInstance(), recorder(data, IDataContract.View.class));
        CurvePresenter curvePresenter = new CurvePresenter(UserProfileManager.getInstance(),
                APIRepository.getInstance(), recorder(curve, ICurveContract.View.class));
        dataPresenter.startLoadData();
        waitFor(() -> count(data, "loadDataFail") == 2);
        assertEquals(false, last(data, "setLoadingIndicator")[0]);

        new ProfileChartPresenter(APIRepository.getInstance(), recorder(chart, IProfileChartContract.View.class)).loadData();
        UserProfileManager.getInstance().setupData("", null, null, null, null, null, null, null, null, null, null);
        restart(dataPresenter, curvePresenter, data, curve);
        shadowOf(Looper.getMainLooper()).idle();
        for (List<Object[]> calls : Arrays.asList(chart, data, curve)) {
            assertEquals(false, last(calls, "setLoadingIndicator")[0]);
        }
    }

    private static void restart(DataPresenter dataPresenter, CurvePresenter curvePresenter,
                                List<Object[]> data, List<Object[]> curve) {
        data.clear();
        curve.clear();
        dataPresenter.startLoadData();
        curvePresenter.startLoadData();
    }

    private static void assertBars(CurvePresenter presenter, List<Object[]> calls, List<String> titles,
                                   String... logs) throws Exception {
        waitFor(() -> last(calls, "updateBarData") != null);
        calls.clear();
        assertEquals(titles, presenter.getChartTitleList());
        List<CurveBarChartBean.DataBeanX> series = presenter.getBarChartData().getData();
        assertEquals(logs.length, series.size());
        for (int j = 0; j < logs.length; j++) {
            List<Float> values = new ArrayList<>();
            for (CurveDataBean point : series.get(j).getData()) values.add(point.getLog());
            assertEquals(logs[j], values.toString());
        }
    }

    private static String chart(String... series) {
        return "{\"msg\":\"\",\"unit\":\"kWh\",\"data\":[" + String.join(",", series) + "]}";
    }

    /** A series of "datetime=log" points. */
    private static String series(String... points) {
        List<String> out = new ArrayList<>();
        for (String point : points) {
            String[] p = point.split("=");
            out.add("{\"log\":" + p[1] + ",\"datetime\":\"" + p[0] + "\"}");
        }
        return "{\"name\":\"P\",\"color\":\"#4a90e2\",\"data\":[" + String.join(",", out) + "]}";
    }

    /** Answers every request of network/Observables with the reply from now on. */
    private void serve(String reply) throws Exception {
        relay().answer("/api/", reply);
    }

    private static int count(List<Object[]> calls, String method) {
        int n = 0;
        for (Object[] call : calls) if (call[0].equals(method)) n++;
        return n;
    }

    private static List<String> failures(List<Object[]> calls) {
        List<String> out = new ArrayList<>();
        for (Object[] call : calls) if (call[0].equals("loadDataFail")) out.add((String) call[1]);
        out.sort(null);
        return out;
    }

    /** The arguments of the last call of the method (with argc arguments, if given), or null. */
    private static Object[] last(List<Object[]> calls, String method, int... argc) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Object[] call = calls.get(i);
            if (call[0].equals(method) && (argc.length == 0 || call.length - 1 == argc[0])) {
                return Arrays.copyOfRange(call, 1, call.length);
            }
        }
        return null;
    }
}
