/*
 * Drives EditProfileActivity on south's account. One test empties the four profile rows and clicks
 * save once per row, to see each missing field named before a request goes out. It then saves a
 * new profile and password and checks that both the app and the server hold them. The other test
 * sends saves that fail by server message, by timeout and by maintenance, and checks that the
 * profile and saved password stay as they were; restoreSouth puts the shared server's data back.
 */
package com.zentetro.solarpanco.edit_profile;

import android.content.Context;
import android.content.Intent;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.custom.MyEditProfileRowView;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.login.LoginActivity;
import com.zentetro.solarpanco.network.Observables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileTest extends AppTestBase {

    private final Context mApp = RuntimeEnvironment.getApplication();

    /** Prefilled; each empty field is named in turn without a request; then saved and stored. */
    @Test
    public void namesEachEmptyFieldThenSaves() throws Exception {
        logIn("south", "south123");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The rows are filled from south's profile and the password saved at login.
        assertEquals("Tsai Ming-che", content(edit, R.id.chinese_name));
        assertEquals("south123", content(edit, R.id.login_password));
        assertEquals("0987-654-321", content(edit, R.id.phone_number));
        assertEquals("Operator", content(edit, R.id.job));
        assertEquals("south@pveye.example", content(edit, R.id.email));

        int[] rows = {R.id.chinese_name, R.id.phone_number, R.id.job, R.id.email};
        int[] messages = {R.string.msg_enter_name, R.string.msg_enter_phone, R.string.msg_enter_job,
                R.string.msg_enter_email};
        String[] values = {"Tsai Ming", "07-555-0100", "Engineer", "tsai@pveye.example"};
        // All four rows are emptied at once, so each click reports the first row still empty, in
        // the order name, phone, job, email.
        for (int row : rows) row(edit, row).setContent("");
        for (int i = 0; i < rows.length; i++) {
            edit.findViewById(R.id.save).performClick();
            assertEquals(mApp.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            // No wait dialog is showing, so the check stopped the save before any request.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            row(edit, rows[i]).setContent(values[i]);
        }
        // A new password too, so after the save a login must use it.
        row(edit, R.id.login_password).setContent("south456");
        try {
            edit.findViewById(R.id.save).performClick();
            waitFor(() -> mApp.getString(R.string.msg_profile_update_success).equals(ShadowToast.getTextOfLatestToast()));
            // Five toasts: the four field messages and the success one.
            assertEquals(5, ShadowToast.shownToastCount());
            UserProfileManager profile = UserProfileManager.getInstance();
            assertEquals("Tsai Ming 07-555-0100 Engineer tsai@pveye.example", profile.getName() + " "
                    + profile.getPhone() + " " + profile.getJob() + " " + profile.getEmail());
            assertEquals("south456", PrefsDataSource.getInstance(mApp).getString("password", ""));
            // A fresh login with the new password returns the new job, so the server stored both
            // the profile and the password.
            assertEquals("Engineer", Observables.getLoginObservable("south", "south456", "").blockingFirst()
                    .getProfile().getJob());
        } finally {
            // Runs even when an assertion fails, since other tests share the server's data.
            restoreSouth();
        }
    }

    /** A failed save stores nothing: server text and timeout are shown; "Close" opens the login page. */
    @Test
    public void failedSavesKeepTheProfile() throws Exception {
        logIn("south", "south123");
        Field last = HearBeat.class.getDeclaredField("mLastSendTimeMills");
        last.setAccessible(true);
        last.setLong(HearBeat.getInstance(), System.currentTimeMillis());  // a beat just went out
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        row(edit, R.id.chinese_name).setContent("Someone Else");
        row(edit, R.id.login_password).setContent("other789");

        // The relay answers API requests with a message body, so the save fails and the server's
        // text becomes the toast.
        relay().answer("/api/", "{\"msg\":\"Email already in use\"}");
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> "Email already in use".equals(ShadowToast.getTextOfLatestToast()));
        relay().stop();  // closes the app's pooled connection to it
        // With the server unreachable, the next save times out.
        unreachable();
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> mApp.getString(R.string.msg_timeout).equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure changed the profile name or the saved password.
        assertEquals("Tsai Ming-che", UserProfileManager.getInstance().getName());
        assertEquals("south123", PrefsDataSource.getInstance(mApp).getString("password", ""));

        // Under maintenance, save opens the login page on a cleared task, and that page shows the
        // maintenance text in a dialog while the profile keeps its old name.
        underMaintenance("Back at noon");
        edit.findViewById(R.id.save).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Building the login page from that intent is what shows the dialog checked next.
        Robolectric.buildActivity(LoginActivity.class, next[0]).setup();
        assertEquals("Back at noon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("Tsai Ming-che", UserProfileManager.getInstance().getName());
    }

    /** Puts south's profile and password on the shared server back as the data file has them. */
    private static void restoreSouth() {
        LoginBean login = Observables.getLoginObservable("south", "south456", "").blockingFirst();
        // A null cetid means the login with the new password failed, so the password never changed
        // and there is nothing to put back.
        if (login.getCetId() == null) return;
        // blockingFirst waits for the server's answer before returning.
        Observables.getProfileObservable(login.getCetId(), "south", "Tsai Ming-che", "south123",
                "0987-654-321", "Operator", "south@pveye.example").blockingFirst();
    }

    private static MyEditProfileRowView row(EditProfileActivity edit, int id) {
        return (MyEditProfileRowView) edit.findViewById(id);
    }

    private static String content(EditProfileActivity edit, int id) {
        return row(edit, id).getContent();
    }
}
