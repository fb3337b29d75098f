package com.zentetro.solarpanco.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.edit_profile.EditProfileActivity;
import com.zentetro.solarpanco.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 13: the profile rows, edit, and logout back to a login page that does not log in by itself. */
public class SettingTest extends AppTestBase {

    @Test
    public void showsTheProfileOpensTheEditorAndLogsOut() throws Exception {
        logIn("north", "north123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Huang Yu-ting", row(setting, R.id.name));
        assertEquals("Plant owner", row(setting, R.id.job));
        assertEquals("0912-345-678", row(setting, R.id.phone));
        assertEquals("north@pveye.example", row(setting, R.id.email));
        assertEquals("Y", row(setting, R.id.notification));

        setting.findViewById(R.id.edit).performClick();
        assertEquals(EditProfileActivity.class.getName(), nextStarted().getComponent().getClassName());

        setting.findViewById(R.id.logout).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, login.getFlags() & cleared);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("", PrefsDataSource.getInstance(app).getString("password", ""));

        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("north", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.password)).getText().toString());
    }

    private static String row(SettingActivity setting, int id) {
        return ((TextView) setting.findViewById(id).findViewById(R.id.content)).getText().toString();
    }
}
