/*
 * Drives LoginActivity against the test server in three cases. First a manual login with an empty
 * field, a wrong password and then the right one, after which a new login page logs in by itself
 * with the saved account. Then an automatic login that times out, followed by the back-press exit
 * and the maintenance page. Last, a check that the login request never reaches a plain-HTTP relay.
 * Saved values are read back through PrefsDataSource and the session through UserProfileManager.
 */
package com.zentetro.solarpanco.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.Config;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.ServerRelay;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    private final Context mApp = RuntimeEnvironment.getApplication();

    /** An empty field and a wrong password first, then a login that is kept for the next start. */
    @Test
    public void logsInAndLogsInAgainByItself() throws Exception {
        Config.mShowMaintainDialog = false;  // left by an earlier "Close" that opened no login page
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version row shows "1.0", and the forget-password link reveals its message.
        assertEquals("1.0", text(login, R.id.version));
        login.findViewById(R.id.forgetPassword).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.forgetPasswordMsg).getVisibility());

        type(login, "south", "");
        // An empty password is refused locally with a toast; the wrong one reaches the server and
        // shows its text, which makes two toasts and starts no page.
        assertEquals(mApp.getString(R.string.msg_account_password), ShadowToast.getTextOfLatestToast());
        type(login, "south", "south12");
        waitFor(() -> "Wrong account or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(nextStarted());

        type(login, "south", "south123");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The right password starts MainActivity, finishes the login page and saves the account
        // and password.
        assertTrue(login.isFinishing());
        PrefsDataSource prefs = PrefsDataSource.getInstance(mApp);
        assertEquals("south", prefs.getString("account", ""));
        assertEquals("south123", prefs.getString("password", ""));
        String cetId = UserProfileManager.getInstance().getCetId();
        assertEquals("Tsai Ming-che", UserProfileManager.getInstance().getName());
        // "all", G2 and G3
        assertEquals(3, ConditionManager.getInstance(mApp).getConditionList("group").size());

        // A new login page fills in the saved account and logs in without a click, getting a new
        // cetid.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("south", text(again, R.id.name));
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotEquals(cetId, UserProfileManager.getInstance().getCetId());
    }

    /** Transport error: timeout message, the page stays (Back twice exits); "Close": maintenance page. */
    @Test
    public void timesOutThenShowsMaintenance() throws Exception {
        PrefsDataSource prefs = PrefsDataSource.getInstance(mApp);
        prefs.putString("account", "north");
        prefs.putString("password", "north123");
        // Saved credentials make the page log in on start; with the server unreachable that login
        // times out and no page starts.
        unreachable();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> mApp.getString(R.string.msg_timeout).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());

        login.onBackPressed();
        assertEquals(mApp.getString(R.string.double_back_to_exit), ShadowToast.getTextOfLatestToast());
        // Idling 2100 ms lets the first press lapse, so the next press only arms the exit again
        // and the third, right after, finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());

        underMaintenance("Back at noon");
        // With the server under maintenance, the automatic login restarts LoginActivity with
        // NEW_TASK and CLEAR_TASK set.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, next[0].getFlags() & cleared);
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        // The saved account and password are there, but no login started (no wait dialog on top).
        assertEquals("north123", text(page, R.id.password));
        // The restarted page shows the server's maintenance message in its dialog.
        assertEquals("Back at noon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The login form goes over HTTPS alone: the plain-HTTP proxy in front of the server sees none of it. */
    @Test
    public void sendsTheLoginOverHttpsAlone() throws Exception {
        ServerRelay plainHttp = relay();
        // The API address property is cleared and the HTTPS proxy points at a closed port, so the
        // HTTPS login can only fail, which the timeout toast shows.
        System.clearProperty("solarpanco.apiUrl");
        // Port 0 picks a free port; try-with-resources closes the socket before the login, so
        // nothing listens there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            type(Robolectric.buildActivity(LoginActivity.class).setup().get(), "south", "south123");
            waitFor(() -> mApp.getString(R.string.msg_timeout).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, plainHttp.requests.size());
        } finally {
            // Cleared in finally so the proxy settings do not reach later tests.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /**
     * Fills in account and password and clicks login; the click is what sends the request.
     */
    private static void type(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.name)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
