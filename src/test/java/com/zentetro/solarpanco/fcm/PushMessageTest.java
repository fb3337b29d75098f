/*
 * Feeds data messages to MyFirebaseMessagingService and checks the notification it posts. A fake
 * running task whose base activity is MainActivity is where the notification's intent leads; with
 * the task list emptied, the intent opens LandingActivity instead. A message without a "message"
 * entry posts nothing, and later messages replace the notification with id 1 rather than adding
 * new ones.
 */
package com.zentetro.solarpanco.fcm;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zentetro.solarpanco.AppTestBase;
import com.zentetro.solarpanco.LandingActivity;
import com.zentetro.solarpanco.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A data message's text becomes a notification that returns to the running task, if any. */
public class PushMessageTest extends AppTestBase {

    @Test
    public void aDataMessageBecomesANotification() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        ShadowActivityManager activities = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // The shadow ActivityManager reports this single task as running.
        activities.setTasks(Collections.singletonList(task));
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap()));
        // A message with empty data posts no notification.
        assertEquals(0, notifications.size());
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "P003 is offline")));
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "P004 is offline")));

        // Two messages leave one notification, id 1, whose big text is the later one's.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(1);
        assertEquals("Solar Panco", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("P004 is offline", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The content intent targets the running task's base activity with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(task.baseActivity, back.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With no task of the app running, it opens the app at its launcher page.
        activities.setTasks(Collections.emptyList());
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "P005 is offline")));
        assertEquals(new ComponentName(app, LandingActivity.class),
                shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent().getComponent());
    }
}
