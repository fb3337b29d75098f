package com.zentetro.solarpanco;

import android.content.Intent;
import android.os.Looper;

import com.zentetro.solarpanco.login.LoginActivity;
import com.zentetro.solarpanco.network.Observables;
import com.zentetro.solarpanco.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A screen in front says hello every 5 minutes; a replaced session opens login on a cleared task. */
public class HearBeatTest extends AppTestBase {

    @Test
    public void aReplacedSessionOpensLoginOnTheNextBeat() throws Exception {
        logIn("south", "south123");
        forgetLastBeat();
        Robolectric.buildActivity(SettingActivity.class).setup();
        waitFor(() -> logged("onComplete") == 1);  // SUCCESS: the screen stays
        assertNull(nextStarted());

        // The same account logs in elsewhere, which replaces the session's cetid.
        Observables.getLoginObservable("south", "south123", "").blockingFirst();
        forgetLastBeat();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(1, logged("== send hear beat =="));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(2, logged("== send hear beat =="));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, next[0].getFlags() & cleared);
    }

    /** HearBeat reads the wall clock, which the looper's time does not move: this lets its 5 minutes pass. */
    private static void forgetLastBeat() throws Exception {
        Field last = HearBeat.class.getDeclaredField("mLastSendTimeMills");
        last.setAccessible(true);
        last.setLong(HearBeat.getInstance(), 0);
    }

    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("HearBeat").stream().filter(l -> msg.equals(l.msg)).count();
    }
}
