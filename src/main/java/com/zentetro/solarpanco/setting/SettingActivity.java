/*
 * Shows the profile that UserProfileManager holds, in a photo and five setting rows. onCreate sets
 * up the toolbar with an up arrow, looks up the views once and wires the edit and logout buttons
 * to onClick. onResume then reads the manager and writes every row. Logout clears the stored
 * preferences and hands over to HearBeat to show the login page.
 */
package com.zentetro.solarpanco.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zentetro.solarpanco.Config;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.LightStatusBarActivity;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.custom.MySettingRowView;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.edit_profile.EditProfileActivity;

/**
 * The user's profile rows, refilled each time the screen comes to the front so edits show on
 * return; edit opens the profile editor and logout forgets the password and returns to login.
 */
public class SettingActivity extends LightStatusBarActivity implements View.OnClickListener {

    private ImageView mPhotoIV;
    private MySettingRowView mNameSRV;
    private MySettingRowView mJobSRV;
    private MySettingRowView mPhoneSRV;
    private MySettingRowView mEmailSRV;
    private MySettingRowView mNotificationSRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // two lines must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The fields must be set here, because onResume writes to them and always runs after
        // onCreate.
        findViews();
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserProfileManager profileManager = UserProfileManager.getInstance();
        String photoUrl = profileManager.getPhotoUrl();
        // PHOTO_CHECK is the photo host's bare address, given when the user has no photo.
        if (!TextUtils.isEmpty(photoUrl) && !TextUtils.equals(photoUrl, Config.PHOTO_CHECK)) {
            // Picasso loads in the background and fills the view when the image arrives. It is
            // given the application context rather than this activity's.
            Picasso.with(MyApplication.getAppContext()).load(photoUrl).into(mPhotoIV);
        }
        mNameSRV.setContent(profileManager.getName());
        mJobSRV.setContent(profileManager.getJob());
        mPhoneSRV.setContent(profileManager.getPhone());
        mEmailSRV.setContent(profileManager.getEmail());
        mNotificationSRV.setContent(profileManager.getNotification());
    }

    private void findViews() {
        mPhotoIV = (ImageView) findViewById(R.id.photo);
        mNameSRV = (MySettingRowView) findViewById(R.id.name);
        mJobSRV = (MySettingRowView) findViewById(R.id.job);
        mPhoneSRV = (MySettingRowView) findViewById(R.id.phone);
        mEmailSRV = (MySettingRowView) findViewById(R.id.email);
        mNotificationSRV = (MySettingRowView) findViewById(R.id.notification);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so it does the same as the back key. Returning true marks
        // the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // When the editor closes, onResume runs again and shows the edited values.
                startActivity(EditProfileActivity.class);
                break;

            case R.id.logout:
                // Order matters here: the preferences are cleared before HearBeat opens the login
                // page.
                PrefsDataSource.getInstance(MyApplication.getAppContext()).clear();
                HearBeat.getInstance().openLoginPage();
                break;
        }
    }
}
