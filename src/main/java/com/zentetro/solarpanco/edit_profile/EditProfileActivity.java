/*
 * Screen for editing the signed-in user's profile. It fills five editable rows from the shared
 * profile store and the saved password, then hands the edited values to a presenter when Save is
 * tapped. The presenter is built at the end of onCreate and registers itself back through
 * setPresenter. It reports through the progress, success and failure callbacks. It also reads
 * isActive, which onResume and onPause keep current, to drop requests subscribed while the screen
 * is not in the foreground.
 */
package com.zentetro.solarpanco.edit_profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zentetro.solarpanco.LightStatusBarActivity;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.custom.MyEditProfileRowView;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.utils.ToastUtils;

public class EditProfileActivity extends LightStatusBarActivity implements IEditProfileContract.View, View.OnClickListener {

    private IEditProfileContract.Presenter mPresenter;
    private MyEditProfileRowView mNameEPRV;
    private MyEditProfileRowView mPasswordEPRV;
    private MyEditProfileRowView mPhoneEPRV;
    private MyEditProfileRowView mJobEPRV;
    private MyEditProfileRowView mEmailEPRV;
    /**
     * Read by the presenter when a request is subscribed; true means the screen is currently
     * resumed.
     */
    private boolean mIsActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.edit);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        findViews();
        setListeners();
        UserProfileManager profileManager = UserProfileManager.getInstance();
        String name = profileManager.getName();
        String phone = profileManager.getPhone();
        String job = profileManager.getJob();
        String email = profileManager.getEmail();
        PrefsDataSource prefs = PrefsDataSource.getInstance(MyApplication.getAppContext());
        // The password comes from preferences rather than the profile store; an empty string is
        // shown when none was saved.
        String password = prefs.getString("password","");
        mNameEPRV.setContent(name);
        mPasswordEPRV.setContent(password);
        mPhoneEPRV.setContent(phone);
        mJobEPRV.setContent(job);
        mEmailEPRV.setContent(email);
        // The constructor calls setPresenter with itself, which is the only place mPresenter is
        // assigned; the instance is not kept anywhere else here.
        new EditProfilePresenter(PrefsDataSource.getInstance(MyApplication.getAppContext()), APIRepository.getInstance(), this);
    }

    @Override
    public void setPresenter(IEditProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActive = false;
    }

    private void findViews() {
        mNameEPRV = (MyEditProfileRowView) findViewById(R.id.chinese_name);
        mPasswordEPRV = (MyEditProfileRowView) findViewById(R.id.login_password);
        mPhoneEPRV = (MyEditProfileRowView) findViewById(R.id.phone_number);
        mJobEPRV = (MyEditProfileRowView) findViewById(R.id.job);
        mEmailEPRV = (MyEditProfileRowView) findViewById(R.id.email);
    }

    private void setListeners() {
        View saveBtn = findViewById(R.id.save);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar behaves exactly like Back; returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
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
    public void updateSuccess() {
        ToastUtils.showToast(this, R.string.msg_profile_update_success);
    }

    @Override
    public void updateFail(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save: {
                String name = mNameEPRV.getContent();
                String password = mPasswordEPRV.getContent();
                String phone = mPhoneEPRV.getContent();
                String job = mJobEPRV.getContent();
                String email = mEmailEPRV.getContent();
                mPresenter.update(name, password, phone, job, email);
            }
            break;
        }
    }
}
