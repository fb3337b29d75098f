/*
 * Turns incoming Firebase data messages into a single system notification that reopens the app.
 * onMessageReceived ignores messages without data and passes the "message" entry to
 * sendNotification. That method picks the activity to launch, makes sure the notification channel
 * exists, and posts the notification.
 */
package com.zentetro.solarpanco.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentetro.solarpanco.LandingActivity;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.utils.KLog;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        KLog.e("FCM", "onMessageReceived");
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            KLog.d("ContentValues", "Message data payload: " + remoteMessage.getData());
            // Only the "message" key is read; if it is absent, the notification body is null.
            sendNotification(remoteMessage.getData().get("message"));
        }
    }

    private void sendNotification(String msg) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, whose base activity becomes the launch
        // target.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // With no task of the app running, the notification opens the app at its launcher page.
        ComponentName componentInfo = tasks.isEmpty() ? new ComponentName(this, LandingActivity.class) : tasks.get(0).baseActivity;
        Intent intent = new Intent().setComponent(componentInfo);
        // If the target is already in the task, the activities above it are closed and it is
        // brought forward rather than stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Recreating an existing channel with the same id
        // changes nothing, so doing it on every message is harmless.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("channel-01", "推播通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(MyApplication.getAppContext(), "channel-01")
                        .setSmallIcon(R.mipmap.notification)
                        .setContentTitle(MyApplication.getAppContext().getResources().getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setStyle(style.bigText(msg))
                        .setContentIntent(pendingIntent);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyApplication.getAppContext());
        stackBuilder.addNextIntent(intent);
        PendingIntent pi = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        // Replaces the intent set in the builder above, so tapping the notification launches
        // through this back-stack based PendingIntent.
        notificationBuilder.setContentIntent(pi);

        // The fixed id 1 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(1,notificationBuilder.build());
    }
}
