package com.zentetro.solarpanco.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens another screen from an activity. The caller decides whether to finish itself.
 */
public class PageUtils {

    public static void openPage(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * The bundle is copied into the intent's extras.
     */
    public static void openPage(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Like openPage, with the new screen fading in over the old one.
     */
    public static void openPageFadeIn(Activity activity, Class<?> cls) {
        openPage(activity, cls);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
