/*
 * Checks that MyApplication's static accessors return the application Robolectric created, then
 * drives the splash screen on the paused main looper. Back is pressed at once, and the clock is
 * moved 1900 ms and then 200 ms more, so the test can see that nothing happens before the 2 s mark
 * and that login opens after it.
 */
package com.zentetro.solarpanco;

import android.content.Intent;
import android.os.Looper;

import com.zentetro.solarpanco.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application is set up, then the splash ignores Back and opens login after 2 s. */
public class StartTest extends AppTestBase {

    @Test
    public void splashIgnoresBackThenOpensLogin() {
        // Both accessors must be the very application object, not a copy or a new context.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Back comes before any time passes, so a splash that obeyed it would already be finishing
        // at the next check.
        landing.onBackPressed();
        // 1900 ms stays just under the 2 s delay, so no activity may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(landing.isFinishing());
        assertNull(nextStarted());

        // 200 ms more brings the total to 2100 ms, past the delay, which fires the start of login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }
}
