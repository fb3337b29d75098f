package com.zentetro.solarpanco;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): plays the device's part. It builds the launcher activity and
 * each activity the app starts after it, idles the main looper so timers and replies arrive, types
 * the account and password given as system properties into the login form and taps login, and
 * saves a PNG of each screen reached under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device extends AppTestBase {

    private int mShots;

    @Test
    public void run() throws Exception {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(LandingActivity.class).setup();
        Intent next = null;
        for (int step = 0; step < 10; step++) {
            Activity activity = controller.get();
            for (int i = 0; i < 150 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = nextStarted();
            }
            save(activity);
            String account = System.getProperty("account");
            if (next == null && account != null && activity.findViewById(R.id.login) != null) {
                ((EditText) activity.findViewById(R.id.name)).setText(account);
                ((EditText) activity.findViewById(R.id.password)).setText(System.getProperty("password", ""));
                activity.findViewById(R.id.login).performClick();
                System.clearProperty("account");
                continue;
            }
            if (next == null) return;
            controller.pause().stop();
            controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            next = null;
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++mShots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file);
    }
}
