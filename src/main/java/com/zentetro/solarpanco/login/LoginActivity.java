/*
 * Login screen that fills the fields with the saved account and password and signs in
 * automatically when both are present. onCreate builds a presenter that registers itself through
 * setPresenter and links the screen to the heartbeat handler. It also decides whether auto-login
 * is allowed: a pending maintenance notice in Config is shown once and turns auto-login off.
 * onResume triggers login through the same click path as the button. The presenter reports back
 * through the progress, success and failure callbacks, and checks isActive to tell whether the
 * screen is in the foreground.
 */
package com.zentetro.solarpanco.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.Config;
import com.zentetro.solarpanco.DarkStatusBarActivity;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.MessageCode;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.utils.KLog;
import com.zentetro.solarpanco.utils.PageUtils;
import com.zentetro.solarpanco.utils.ToastUtils;

public class LoginActivity extends DarkStatusBarActivity implements ILoginContract.View, View.OnClickListener {

    private final String TAG = LoginActivity.class.getSimpleName();
    private ILoginContract.Presenter mPresenter;
    private EditText mAccountET;
    private EditText mPasswordET;
    private TextView mForgetPasswordTV;
    private Button mForgetPasswordBtn;
    /**
     * Set by the first Back press and cleared 2000 ms later; a second press while it is set leaves
     * the screen.
     */
    private boolean mDoubleBackToExitPressedOnce;
    private boolean mIsActive = true;
    /**
     * Decided once in onCreate and never changed afterwards, so the same value holds for every
     * later resume.
     */
    private boolean mAutoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViews();
        setListeners();
        setupVersion();
        new LoginPresenter(PrefsDataSource.getInstance(this), APIRepository.getInstance(),
                this);

        PrefsDataSource prefsDataSource = PrefsDataSource.getInstance(this);
        String account = prefsDataSource.getString("account", "");
        mAccountET.setText(account);
        String password = prefsDataSource.getString("password", "");
        mPasswordET.setText(password);

        HearBeat.getInstance().setActivity(this);
        // The flag is cleared before the dialog is shown, so the notice appears once; later
        // creations of this screen auto-login unless the flag is set again.
        if (Config.mShowMaintainDialog) {
            Config.mShowMaintainDialog = false;
            mAutoLogin = false;
            showServerMaintainMsgDialog();
        } else {
            mAutoLogin = true;
        }
    }

    @Override
    public void setPresenter(@NonNull ILoginContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
        // Runs on every resume, not only the first, so returning to this screen with both fields
        // filled starts another login. Clicking the view reuses onClick, keeping a single path
        // into the presenter.
        if (!TextUtils.isEmpty(mAccountET.getText()) && !TextUtils.isEmpty(mPasswordET.getText()) && mAutoLogin) {
            findViewById(R.id.login).callOnClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActive = false;
    }

    private void findViews() {
        mAccountET = (EditText) findViewById(R.id.name);
        mPasswordET = (EditText) findViewById(R.id.password);
        mForgetPasswordTV = (TextView) findViewById(R.id.forgetPasswordMsg);
        mForgetPasswordBtn = (Button) findViewById(R.id.forgetPassword);
    }

    private void setListeners() {
        findViewById(R.id.login).setOnClickListener(this);
        mForgetPasswordBtn.setOnClickListener(this);
    }

    private void setupVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            TextView versionTV = (TextView) findViewById(R.id.version);
            versionTV.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version label keeps whatever text the layout gives
            // it.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login: {
                String account = mAccountET.getText().toString();
                String password = mPasswordET.getText().toString();
                mPresenter.login(account, password);
            }
            break;

            case R.id.forgetPassword: {
                // Invisible rather than gone, so the button still takes its space and the layout
                // does not shift.
                mForgetPasswordBtn.setVisibility(View.INVISIBLE);
                mForgetPasswordTV.setVisibility(View.VISIBLE);
            }
            break;

        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast. A second press at 1500 ms exits, while one at
        // 2500 ms finds the flag cleared and shows the toast again.
        if (mDoubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.mDoubleBackToExitPressedOnce = true;
        Toast.makeText(this, MessageCode.messageCodeTransform(MyApplication.getAppContext(), MessageCode.EXIT_APP), Toast.LENGTH_LONG).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDoubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        PageUtils.openPage(this, MainActivity.class);
        // Finishing removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public void loginFail(String userMsg) {
        ToastUtils.showToast(this, userMsg);
    }

    @Override
    public boolean isActive() {
        return mIsActive;
    }

    private void showServerMaintainMsgDialog() {
        // Posts to the UI thread; when already on it, as when called from onCreate, the dialog is
        // built immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog maintainDialog = new AlertDialog.Builder(LoginActivity.this)
                        .setCancelable(false)
                        .setMessage(Config.mMaintainContent)
                        .setPositiveButton(android.R.string.ok, null) //set null, will override this click listener in onShowListener
                        .create();
                maintainDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialog) {
                        Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view)
                            {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                KLog.i(TAG, "== maintain dialog ==");
                KLog.i(TAG, "== show maintain dialog ==");
                maintainDialog.show();
            }
        });
    }
}
