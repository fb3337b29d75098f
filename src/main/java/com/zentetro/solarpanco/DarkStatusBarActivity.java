/*
 * Base activity that paints the status bar black on Lollipop and later and owns one non-cancelable
 * spinner dialog. Subclasses show and hide the dialog through showWaitDialog and hideWaitDialog,
 * and onPause hides it so it does not stay up over a paused screen.
 */
package com.zentetro.solarpanco;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public abstract class DarkStatusBarActivity extends AppCompatActivity {
    
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            // setStatusBarColor only takes effect while this flag is set, so the flag is added
            // first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        mProgressDialog = new ProgressDialog(this);
        Resources resources = getResources();
        mProgressDialog.setMessage(resources.getString(R.string.waiting));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
    }
    
    public void showWaitDialog() {
        // Repeated calls show the dialog once, because a dialog that is already showing is
        // skipped.
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }
    
    public void hideWaitDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        hideWaitDialog();
    }
}
