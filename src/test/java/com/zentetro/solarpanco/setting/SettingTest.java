/*
 * Logs in as a plant owner, opens the settings screen and checks its profile rows. It then runs
 * the profile editor twice from the intent the settings screen started, saving a new job and then
 * the old one, and checks the row after the settings screen resumes each time. It ends with
 * logout, checking that the login intent clears the task, the stored password is empty and the new
 * login page fills the name but not the password.
 */
package com.zentetro.solarpanco.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.custom.MyEditProfileRowView;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.edit_profile.EditProfileActivity;
import com.zentetro.solarpanco.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The profile rows, edit (its saved changes shown on return), and logout back to a login page that does not log in by itself. */
public class SettingTest extends AppTestBase {

    @Test
    public void showsTheProfileOpensTheEditorAndLogsOut() throws Exception {
        logIn("north", "north123");
        // The controller is kept, not only the activity, so the test can pause and resume the same
        // settings screen around each edit.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        assertEquals("Huang Yu-ting", row(setting, R.id.name));
        assertEquals("Plant owner", row(setting, R.id.job));
        assertEquals("0912-345-678", row(setting, R.id.phone));
        assertEquals("north@pveye.example", row(setting, R.id.email));
        assertEquals("Y", row(setting, R.id.notification));

        setting.findViewById(R.id.edit).performClick();
        Intent edit = nextStarted();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        // A saved change shows when the screen comes back to the front; the second save restores it.
        for (String job : new String[] {"Site manager", "Plant owner"}) {
            // Pausing before the editor is built and resuming after it saves follows the path of a
            // user returning to this screen; the check at the end of each pass depends on the row
            // being updated by that resume.
            controller.pause();
            EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
            ((MyEditProfileRowView) editor.findViewById(R.id.job)).setContent(job);
            editor.findViewById(R.id.save).performClick();
            // The save counts as done once any toast appears; resetting the toasts keeps the next
            // pass from matching this one.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            ShadowToast.reset();
            controller.resume();
            assertEquals(job, row(setting, R.id.job));
        }

        setting.findViewById(R.id.logout).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each of them is set, whatever other flags the intent
        // carries.
        assertEquals(cleared, login.getFlags() & cleared);
        Context app = RuntimeEnvironment.getApplication();
        // With "" as the default, an empty result covers both a cleared password and a removed
        // one.
        assertEquals("", PrefsDataSource.getInstance(app).getString("password", ""));

        // Building the login page from the logout intent shows whether it fills the remembered
        // name yet stays open with an empty password.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("north", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.password)).getText().toString());
    }

    /**
     * Each profile row is a compound view; its value sits in the child with id content inside the
     * row with the given id.
     */
    private static String row(SettingActivity setting, int id) {
        return ((TextView) setting.findViewById(id).findViewById(R.id.content)).getText().toString();
    }
}
