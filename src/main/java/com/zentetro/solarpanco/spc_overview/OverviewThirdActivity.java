/*
 * Shows the third overview level: one plant within an area, on the shared OverviewActivity layout
 * and presenter. onCreate reads the title, GPS text, photo URL and plant id that
 * OverviewSecondActivity puts in the intent. It gives the area and plant to the presenter, passes
 * the area to ConditionManager.selectorWithPlant, and then starts the presenter. Only a status
 * filter row is offered, and it uses the same tag, choice dialog and panel animation flow as the
 * second level. Extra buttons open the plant photo or navigation to its GPS point, and tapping a
 * list item returns to MainActivity on its data page.
 */
package com.zentetro.solarpanco.spc_overview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.OnRecyclerViewItemClickListener;
import com.zentetro.solarpanco.PhotoActivity;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.custom.BoldTextView;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;
import com.zentetro.solarpanco.main.Main;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.utils.AnimUtils;
import com.zentetro.solarpanco.utils.PageUtils;

import java.util.List;

public class OverviewThirdActivity extends OverviewActivity implements OnRecyclerViewItemClickListener, View.OnClickListener {

    private static final String TAG = "OverviewThirdActivity";

    private String mArea;
    /**
     * mGps holds "latitude,longitude" text for the map button. mPhotoUrl is checked before the
     * photo page opens. mPlant is the item's aid from the previous screen.
     */
    private String mGps, mPhotoUrl, mPlant;
    private AlertDialog mDialog;

    private View.OnClickListener clickCondition = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView menuItem = (TextView) v;
            final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
            final String type = (String) menuItem.getTag();
            final List<ProfileByCommon> conditionList = conditionManager.getConditionList(type);

            showConditionListDialog(type, conditionList);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get data
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            return;
        }
        mArea = extras.getString("title");
        mGps = extras.getString("gps");
        mPhotoUrl = extras.getString("photoUrl");
        mPlant = extras.getString("plant");

        // The presenter is set to the third page type and then given the area and plant. It is
        // started only at the end of onCreate, so start() runs after both values are set.
        setupPresenter(Overview.PAGE_TYPE_THIRD);

        // init handler
        mPresenter.changeArea(mArea);   // set area to presenter
        mPresenter.changePlant(mPlant);

        // init condition view
        setupToolbar();
        setupConditionView();
        setListeners();

        mAdapter.setListener(this);
        mContentBinding.area.setText(mArea);
        // Made visible here; its clicks reach the photo case of onClick.
        findViewById(R.id.photo).setVisibility(View.VISIBLE);

        final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
        conditionManager.selectorWithPlant(mArea);

        mPresenter.start();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        BoldTextView title = (BoldTextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(mArea);
    }

    /**
     * Only the status row is added, and updateConditionView below refreshes just that type.
     */
    private void setupConditionView() {
        mContentBinding.conditionView.addConditionView("status", clickCondition);
    }

    private void setListeners() {
        findViewById(R.id.photo).setOnClickListener(this);
        findViewById(R.id.sorting).setOnClickListener(this);
        findViewById(R.id.map).setOnClickListener(this);
        mContentBinding.mask.setOnClickListener(this);
        findViewById(R.id.year).setOnClickListener(this);
        findViewById(R.id.month).setOnClickListener(this);
        findViewById(R.id.today).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateConditionView();
    }

    /**
     * Hides the panel and mask at once, without animation, and closes an open choice dialog, so
     * the screen comes back with the panel closed and no leftover dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();

        mContentBinding.conditionView.setVisibility(View.GONE);
        mContentBinding.mask.setVisibility(View.GONE);
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A null or empty URL, or one equal to the fixed URL below, shows the no-photo
            // message. Any other URL opens PhotoActivity under the "photoUrl" key.
            case R.id.photo: {
                // open photo page
                if(TextUtils.isEmpty(mPhotoUrl) || TextUtils.equals(mPhotoUrl, "http://photo-server.example/")) {
                    showNoPhotoDialog();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("photoUrl", mPhotoUrl);
                    PageUtils.openPage(this, PhotoActivity.class, bundle);
                }
                break;
            }

            case R.id.sorting: {
                if (mContentBinding.conditionView.isShown()) {
                    showConditionView(false);
                } else {
                    showConditionView(true);
                }
                break;
            }

            case R.id.mask: {
                AnimUtils.animSlideTopUp(mContentBinding.conditionView);
                AnimUtils.animFadeOut(mContentBinding.mask);
                break;
            }

            // mGps is split at the comma into latitude, then longitude. For "23.5,120.4" the
            // intent URI becomes "google.navigation:q=23.5,120.4", and the intent is limited to
            // the maps app package. If either coordinate is exactly 0, the handler returns and
            // nothing opens.
            case R.id.map: {
                double latitude, longitude;
                String[] latLng = mGps.split(",");
                latitude = Double.valueOf(latLng[0]);
                longitude = Double.valueOf(latLng[1]);
                if(latitude == 0 || longitude == 0) {
                    return;
                }
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
                break;
            }

            // The three period buttons form one exclusive group. Each asks the presenter for data
            // under its period key ("year", "month" or "day") and marks itself as the only
            // selected button.
            case R.id.year: {
                mPresenter.loadFourGridData("year");
                mContentBinding.year.setSelected(true);
                mContentBinding.month.setSelected(false);
                mContentBinding.today.setSelected(false);
                break;
            }

            case R.id.month: {
                mPresenter.loadFourGridData("month");
                mContentBinding.year.setSelected(false);
                mContentBinding.month.setSelected(true);
                mContentBinding.today.setSelected(false);
                break;
            }

            case R.id.today: {
                mPresenter.loadFourGridData("day");
                mContentBinding.year.setSelected(false);
                mContentBinding.month.setSelected(false);
                mContentBinding.today.setSelected(true);
                break;
            }
        }
    }

    /**
     * The position is ignored, so every item opens the same data page.
     */
    @Override
    public void onItemClick(View v, int position) {
        openDataPage();
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    /**
     * Calls super.onBackPressed directly, so Up leaves the screen even while the panel is open,
     * unlike the back key handled below.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing MainActivity
     * and deliver the intent to it, so the overview screens are dropped. Main.openDataPage(true)
     * runs before startActivity, so it takes effect before MainActivity gets the intent. The exit
     * transition is applied right after the start.
     */
    private void openDataPage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Main.openDataPage(true);
        startActivity(intent);
        overridePendingTransitionExit();
    }

    /**
     * The dialog cannot be closed by back or outside taps. The OK button's listener is set in
     * onShow because getButton returns the button only once the dialog is shown, and that listener
     * simply dismisses the dialog.
     */
    private void showNoPhotoDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.msg_no_photo)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                AlertDialog dialog = (AlertDialog) d;
                Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Only "status" is refreshed, matching the single row built in setupConditionView.
     */
    @Override
    public void updateConditionView() {
        final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());

        final String status = conditionManager.getName("status");

        mContentBinding.conditionView.updateValue("status", status);
    }

    @Override
    public void showAreaModeBtn() {

    }

    @Override
    public void showBlockModeBtn() {

    }

    @Override
    public void showDataModeBtn() {

    }

    private void showConditionView(boolean isShow) {
        if(isShow) {
            AnimUtils.animSlideTopDown(mContentBinding.conditionView);
            AnimUtils.animFadeIn(mContentBinding.mask);
        }else {
            AnimUtils.animSlideTopUp(mContentBinding.conditionView);
            AnimUtils.animFadeOut(mContentBinding.mask);
        }
    }

    /**
     * The dialog items are the names in list order, so the tapped index equals the index into
     * conditionList. That index and the type go to the presenter, and then the panel closes. The
     * dialog is kept in mDialog so onPause can dismiss it.
     */
    private void showConditionListDialog(final String type, List<ProfileByCommon> conditionList) {
        final int size = conditionList.size();
        final String[] conditionArray = new String[size];
        for(int i = 0; i < size; i++) {
            conditionArray[i] = conditionList.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(conditionArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                mPresenter.updateConditionValue(type, position);

                showConditionView(false);
            }
        });
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * The first back press closes an open panel. Only a press made while the panel is hidden
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(mContentBinding.conditionView.isShown()) {
            showConditionView(false);
        }else {
            super.onBackPressed();
        }
    }
}
