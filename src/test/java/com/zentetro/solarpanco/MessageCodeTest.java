/*
 * Checks that MessageCode.messageCodeTransform turns codes 9901 to 9903 into their English texts
 * through the application context, and that a code next to them gives an empty string.
 */
package com.zentetro.solarpanco;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class MessageCodeTest extends AppTestBase {

    @Test
    public void turnsItsCodesIntoTextAndOthersIntoNothing() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("Press Back again to exit", MessageCode.messageCodeTransform(app, 9901));
        assertEquals("No network connection. Please check your network.",
                MessageCode.messageCodeTransform(app, 9902));
        assertEquals("Please enter your account and password.", MessageCode.messageCodeTransform(app, 9903));
        // 9904 lies just past the known codes, so it shows the fallback is an empty string rather
        // than null or an exception.
        assertEquals("", MessageCode.messageCodeTransform(app, 9904));
    }
}
