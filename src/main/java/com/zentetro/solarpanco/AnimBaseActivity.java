package com.zentetro.solarpanco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity that opens other screens with a transition.
 */
public class AnimBaseActivity extends AppCompatActivity {

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Opens cls with a transition; the bundle, when given, becomes the intent's extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The new screen fades in over this one.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * For going back to an earlier screen: it slides in from the left while this one leaves to
     * the right.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
