/*
 * Runs APIRepository's calls against the test server and records each callback answer, checking
 * three cases. With a live session every call answers through a success method; with an unknown
 * session the login page opens instead of an answer; with no active network every call answers at
 * once with the network message. Answers sit in mAnswers under the label given to callback, as
 * pairs of callback method name and argument; answered counts them and answer reads the first one
 * of a label. A last test checks which keys HttpParam's maps carry.
 */
package com.zentetro.solarpanco.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.login.LoginActivity;
import com.zentetro.solarpanco.network.HttpManager;
import com.zentetro.solarpanco.network.HttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class APIRepositoryTest extends AppTestBase {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final APIRepository mRepo = APIRepository.getInstance();
    /** Label of each call, then the callback method and argument of each answer it got. */
    private final Map<String, List<Object[]>> mAnswers = new LinkedHashMap<>();

    @Test
    public void callsReachTheirEndpointsAndAnswerThroughTheirCallbacks() throws Exception {
        // Both logins go out together, so waitFor counts answers rather than relying on their
        // order; the wrong password fails with the server's text.
        mRepo.login(mContext, "admin", "admin321", "", callback("wrong password"));
        mRepo.login(mContext, "admin", "admin123", "", callback("login"));
        waitFor(() -> answered() == 2);
        assertEquals("Wrong account or password.", answer("wrong password", "onLoginFail"));
        // The cetid of the good login is the session every later call passes.
        String cetid = ((LoginBean) answer("login", "onLoginSuccess")).getCetId();
        // Cleared so the counts below see only the calls callAll makes.
        mAnswers.clear();

        callAll(cetid);
        // callAll makes fourteen calls, one answer expected from each.
        waitFor(() -> answered() == 14);
        for (String label : mAnswers.keySet()) {
            // answer[0] is the callback method name; every label must have been answered through a
            // method ending in "Success".
            assertTrue(label, ((String) mAnswers.get(label).get(0)[0]).endsWith("Success"));
        }
        // Overview map sizes per call: four entries for the first, three for the second (area
        // South), three for the third (plant P005) and eight for the square map.
        assertEquals(4, ((OverviewMapBean) answer("map/1", "onLoadSuccess")).getContent().size());
        assertEquals(3, ((OverviewMapBean) answer("map/2", "onLoadSuccess")).getContent().size());
        assertEquals(3, ((OverviewMapBean) answer("map/3", "onLoadSuccess")).getContent().size());
        assertEquals(8, ((OverviewMapBean) answer("map/4", "onLoadSuccess")).getContent().size());
        assertEquals(3, ((List<?>) answer("s9", "onLoadSuccess")).size());
        // The bar chart's first series has 12 values for the 2024 range; the line chart has three
        // series, the third with 29 values, as many as the days from 2024-02-01 to 2024-02-29.
        assertEquals(12, ((CurveBarChartBean) answer("s6", "onLoadSuccess")).getData().get(0).getData().size());
        CurveLineChartBean lines = (CurveLineChartBean) answer("s6-1", "onLoadSuccess");
        assertEquals(3, lines.getData().size());
        assertEquals(29, lines.getData().get(2).getData().size());

        // A lost session ("連線中斷" for an unknown cetid) opens the login page on a cleared task
        // instead of answering.
        HearBeat.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        mRepo.loadConverterPowerInfo(mContext, "no-such-session", "Tainan Salt Field", callback("lost"));
        // A one-slot array lets the waitFor lambda store the intent it polled, since a lambda can
        // capture only effectively final locals.
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login[0].getFlags());
        // The lost-session call recorded no answer, so its callback was never reached.
        assertTrue(mAnswers.get("lost").isEmpty());
    }

    @Test
    public void offlineEveryCallAnswersTheNetworkMessageWithoutARequest() throws Exception {
        // A session is taken while still online, so the later calls carry a valid cetid and only
        // the missing network can stop them.
        mRepo.login(mContext, "admin", "admin123", "", callback("session"));
        waitFor(() -> answered() == 1);
        String cetid = ((LoginBean) answer("session", "onLoginSuccess")).getCetId();
        mAnswers.clear();
        ConnectivityManager connectivity = mContext.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the earlier value is kept to
        // restore it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        mRepo.login(mContext, "admin", "admin123", "", callback("login"));
        callAll(cetid);
        // Every answer came before its call returned. Back online, by the time a later call is
        // answered, none of them has had a second answer from a request it sent.
        assertEquals(15, answered());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        mRepo.login(mContext, "admin", "admin123", "", callback("online"));
        waitFor(() -> !mAnswers.get("online").isEmpty());
        // The marker label is removed so the loop checks only the offline calls.
        mAnswers.remove("online");
        String offline = mContext.getString(R.string.message_check_network_status);
        for (String label : mAnswers.keySet()) {
            // Each offline label holds exactly one answer, and its argument is the network message
            // string.
            assertEquals(label, 1, mAnswers.get(label).size());
            assertEquals(label, offline, mAnswers.get(label).get(0)[1]);
        }
    }

    @Test
    public void httpParamsCarryTheirKeysAndLeaveOutEmptyGroupAndPassword() {
        // An empty group leaves the "g" key out, so only "type" remains; "G1" is carried under
        // "g".
        assertEquals(new HashSet<>(Arrays.asList("type")), HttpParam.getDashboardParam("1", "").keySet());
        assertEquals("G1", HttpParam.getDashboardParam("1", "G1").get("g"));
        Map<String, String> login = HttpParam.loginParam("admin", "admin123", "tok");
        // Comparing toString fixes the keys and their order as well as their values; the login map
        // adds type=android to the three given.
        assertEquals("{acct=admin, passwd=admin123, token=tok, type=android}", login.toString());
        assertEquals("{acct=admin, cetid=c1, token=tok, type=android}",
                HttpParam.hearBeatParam("c1", "admin", "tok").toString());
        // The fourth profileParam argument is the password: empty, it leaves passwd out, as the
        // expected text shows, while "new1" is carried under passwd.
        assertEquals("{acct=admin, cetid=c1, email=e@x, name=Ann, phone=09, position=Job}",
                HttpParam.profileParam("c1", "admin", "Ann", "", "09", "Job", "e@x").toString());
        assertEquals("new1", HttpParam.profileParam("c1", "admin", "Ann", "new1", "09", "Job", "e@x").get("passwd"));
    }

    /** Every call but login, for admin's plant P005 of area South; the profile is stored unchanged. */
    private void callAll(String cetid) {
        mRepo.profile(mContext, cetid, "admin", "Site Admin", "", "02-2345-6789", "Administrator",
                "admin@pveye.example", callback("profile"));
        mRepo.loadFirstOverviewMapData(mContext, cetid, "", "", "", "", callback("map/1"));
        mRepo.loadSecondOverviewMapData(mContext, cetid, "", "", "", "", "South", callback("map/2"));
        mRepo.loadThirdOverviewMapData(mContext, cetid, "", "South", "P005", callback("map/3"));
        mRepo.loadSquareOverviewMapData(mContext, cetid, "", "", "", "", callback("map/4"));
        mRepo.loadFirstOverviewFourGridData(mContext, cetid, "day", "", "", "", callback("mapquery/1"));
        mRepo.loadSecondOverviewFourGridData(mContext, cetid, "month", "", "", "", "South", callback("mapquery/2"));
        mRepo.loadThirdOverviewFourGridData(mContext, cetid, "year", "South", "P005", callback("mapquery/3"));
        mRepo.loadProfilePowerInfo(mContext, cetid, "", "", "", "", callback("s1"));
        // s5 takes a ready Observable built from the HTTP service instead of separate parameters,
        // with "A1" among its arguments.
        mRepo.loadProfileChartInfo(mContext, HttpManager.getInstance().getHttpService()
                .powerGenerationInfo7(cetid, "", "A1", "", ""), callback("s5"));
        mRepo.loadConverterForTableData(mContext, cetid, "Tainan Salt Field", callback("s9"));
        mRepo.loadConverterPowerInfo(mContext, cetid, "Tainan Salt Field", callback("s10"));
        mRepo.loadCurveBarChartData(mContext, cetid, "P005", "2024-01-01", "2024-12-31", callback("s6"));
        mRepo.loadCurveLineChartData(mContext, cetid, "P005", "2024-02-01", "2024-02-29", callback("s6-1"));
    }

    private int answered() {
        int n = 0;
        // Sums the answers of every label, so a label answered twice counts twice.
        for (List<Object[]> answers : mAnswers.values()) n += answers.size();
        return n;
    }

    private Object answer(String label, String method) {
        // Reads only the first answer of the label and fails if it came through a method other
        // than the one named.
        Object[] answer = mAnswers.get(label).get(0);
        assertEquals(label, method, answer[0]);
        return answer[1];
    }

    /** A callback of every kind the repository takes, recording its answers under the label. */
    private <T> T callback(String label) {
        List<Object[]> answers = new ArrayList<>();
        // put replaces any earlier list under the same label, so reusing a label drops its old
        // answers.
        mAnswers.put(label, answers);
        // The one recorder object stands for every listed callback interface and adds its answers
        // to this label's list; the generic return lets each repository method take it as its own
        // callback type.
        return recorder(answers, IAPIDataSource.LoginCallback.class, IAPIDataSource.ProfileCallback.class,
                IAPIDataSource.OverviewMapCallback.class, IAPIDataSource.OverviewFourGridCallback.class,
                IAPIDataSource.PowerInfoCallback.class, IAPIDataSource.ProfileChartCallback.class,
                IAPIDataSource.DataCallback.class, IAPIDataSource.CurveBarChartCallback.class,
                IAPIDataSource.CurveLineChartCallback.class);
    }
}
