/*
 * Stores an account and password through PrefsDataSource, checks that the raw preferences do not
 * hold the password text, then clears and reloads to see which key survives.
 */
package com.zentetro.solarpanco.data;

import android.content.Context;

import com.zentetro.solarpanco.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Values go through KeyStoreHelper: stored encrypted, read back plain, also by a later instance. */
public class PrefsDataSourceTest extends AppTestBase {

    @Test
    public void storesEncryptedAndClearForgetsOnlyThePassword() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsDataSource prefs = PrefsDataSource.getInstance(app);
        assertEquals("", prefs.getString("account", ""));
        prefs.putString("account", "north");
        prefs.putString("password", "north123");
        assertEquals("north", prefs.getString("account", ""));
        assertEquals("north123", prefs.getString("password", ""));
        // Read straight from the MyPrefsFile preferences, the stored password is neither empty nor
        // contains the plain text.
        String stored = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("password", "");
        assertFalse(stored.isEmpty() || stored.contains("north123"));

        prefs.clear();
        // destroyInstance forces a new instance, so the values below come from storage: clear kept
        // the account but dropped the password.
        PrefsDataSource.destroyInstance();
        PrefsDataSource fresh = PrefsDataSource.getInstance(app);
        assertEquals("north", fresh.getString("account", ""));
        assertEquals("", fresh.getString("password", ""));
    }
}
