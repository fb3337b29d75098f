/*
 * Base activity for content screens. On Android 6.0 and later it sets a gray_3 status bar with
 * dark icons. It runs the heartbeat only between onResume and onPause, and it owns a
 * non-cancelable spinner dialog that is hidden on pause.
 */
package com.zentetro.solarpanco;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LightStatusBarActivity extends AnimBaseActivity {
    
    private ProgressDialog mProgressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 6.0 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.gray_3));
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, which matches the M check
            // above; it draws dark status icons over the light bar color.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mProgressDialog = new ProgressDialog(this);
        Resources resources = getResources();
        mProgressDialog.setMessage(resources.getString(R.string.waiting));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        HearBeat.getInstance().startHearBeat(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the start in onResume, so the heartbeat runs only while this screen is in the
        // foreground and does not keep a paused activity as its target.
        HearBeat.getInstance().stopHearBeat();
        hideWaitDialog();
    }
    
    public void showWaitDialog() {
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }
    
    public void hideWaitDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }
}
