/*
 * Shows the overview data as markers on a Google map and frames the camera around them. The page
 * number from the intent selects the source list: PAGE_TYPE_SECOND uses the bean's content
 * entries, and every other value uses its map entries. Loading is started from onMapReady when
 * mIsActive is set and from onResume when mMap is set, and it is stopped in onPause. Each
 * updateData rebuilds all markers and loads their icons asynchronously with Picasso. It falls back
 * to showTaiwan when the list is empty or loading fails.
 */
package com.zentetro.solarpanco.spc_overview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.LightStatusBarActivity;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class MapsActivity extends LightStatusBarActivity implements IOverviewContract.View, OnMapReadyCallback {
    private IOverviewContract.Presenter mPresenter;
    private GoogleMap mMap;
    private String mArea;
    private String mPlant;
    /**
     * Zero when the intent has no extras; any value other than PAGE_TYPE_SECOND takes the map-list
     * branch.
     */
    private int mPage;
    private OverviewMapBean mData;
    /**
     * Markers now on the map, cleared together with mMap; zoomToFitAllMarkers frames exactly
     * these, including the hidden ones from showTaiwan.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    // Picasso holds its targets weakly, so the icon targets are kept here until they finish.
    private final List<Target> mTargets = new ArrayList<>();
    /**
     * False only between onPause and the next onResume; isActive reports it.
     */
    private boolean mIsActive = true;
    /**
     * Camera fitting happens only on the first non-empty marker update, so later refreshes leave
     * the camera where the user moved it. showTaiwan does not reset this flag, so a fallback shown
     * before the first data does not use it up.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously; mMap is null until onMapReady, and updateMarker and
        // showTaiwan need it set, so loading waits for it.
        mapFragment.getMapAsync(this);

        // Without extras, mArea and mPlant stay null and mPage stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mArea = extras.getString("area");
            mPlant = extras.getString("plant");
            mPage = extras.getInt("page");
        }

        new OverviewPresenter(mPage, UserProfileManager.getInstance(), APIRepository.getInstance(), this);
    }

    @Override
    public void setPresenter(@NonNull IOverviewContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
        // The area and plant from the intent are handed over as soon as the presenter is assigned.
        mPresenter.changeArea(mArea);
        mPresenter.changePlant(mPlant);
    }

    /**
     * Keeps a reference to the map once it is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The map may become ready while paused; loading then waits for onResume.
        if (mIsActive) mPresenter.startLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
        // Loading runs only while resumed and once the map is ready; onPause stops it.
        if (mMap != null) mPresenter.startLoadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActive = false;
        mPresenter.stopLoadData();
    }


    /**
     * Rebuilds every marker from mData. updateData calls it only with a non-null, non-empty list,
     * and mMap must already be set. Each entry's gps text is split on commas: "25.03,121.56" gives
     * latitude 25.03 and longitude 121.56. Parts past the second are ignored, an entry with fewer
     * than two parts is skipped, and a non-numeric part makes Double.valueOf throw
     * NumberFormatException.
     */
    private void updateMarker() {
        mMap.clear();
        mMarkerList.clear();

        if (mPage == Overview.PAGE_TYPE_SECOND) {
            List<OverviewMapBean.ContentBean> list = mData.getContent();

            for (int i = 0, size = list.size(); i < size; i++) {
                final OverviewMapBean.ContentBean contentBean = list.get(i);
                String[] gps = contentBean.getMap().getGps().split(",");
                if (gps.length < 2) {
                    continue;
                }
                double lati = Double.valueOf(gps[0]);
                double lonti = Double.valueOf(gps[1]);
                String iconUrl = contentBean.getMap().getIcon();

                LatLng latlng = new LatLng(lati, lonti);
                final Marker marker = mMap.addMarker(new MarkerOptions().position(latlng));
                // When the bitmap arrives it replaces the default pin; both success and failure
                // remove the target from mTargets, so the list does not keep it.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        mTargets.remove(this);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        mTargets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };


                // An empty icon URL leaves the default marker pin, and the target is never used.
                if (!TextUtils.isEmpty(iconUrl)) {
                    // Hold a strong reference so the target is not collected before loading ends
                    mTargets.add(target);
                    Picasso.with(MyApplication.getAppContext())
                            .load(iconUrl)
                            .resize(100, 120)
                            .into(target);
                }

                // InfoWindowAdapter reads this tag to fill the window from the ContentBean's
                // title, average and map photo.
                marker.setTag(contentBean);
                mMarkerList.add(marker);

                InfoWindowAdapter infoWindowAdapter = new InfoWindowAdapter(this);
                mMap.setInfoWindowAdapter(infoWindowAdapter);
            }
        } else {
            // Other pages read the map list and tag markers with MapBean, which InfoWindowAdapter
            // also handles.
            List<OverviewMapBean.MapBean> list = mData.getMap();

            for (int i = 0, size = list.size(); i < size; i++) {
                final OverviewMapBean.MapBean mapBean = list.get(i);
                String[] gps = mapBean.getGps().split(",");
                if (gps.length < 2) {
                    continue;
                }
                double lati = Double.valueOf(gps[0]);
                double lonti = Double.valueOf(gps[1]);
                String iconUrl = mapBean.getIcon();

                LatLng latlng = new LatLng(lati, lonti);
                final Marker marker = mMap.addMarker(new MarkerOptions().position(latlng));
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        mTargets.remove(this);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        mTargets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };


                if (!TextUtils.isEmpty(iconUrl)) {
                    mTargets.add(target);
                    Picasso.with(MyApplication.getAppContext())
                            .load(iconUrl)
                            .resize(100, 120)
                            .into(target);
                }

                marker.setTag(mapBean);
                mMarkerList.add(marker);

                InfoWindowAdapter infoWindowAdapter = new InfoWindowAdapter(this);
                mMap.setInfoWindowAdapter(infoWindowAdapter);
            }
        }

        // With no entry placed there is nothing to show.
        if (mMarkerList.isEmpty()) {
            showTaiwan();
            return;
        }

        if (mIsFirst) {
            zoomToFitAllMarkers();
            mIsFirst = false;
        }
    }

    /**
     * Frames all markers in mMarkerList. LatLngBounds.Builder.build throws IllegalStateException
     * on zero points, so callers only reach it with at least one marker: updateMarker returns
     * early when the list is empty, and showTaiwan adds two.
     */
    private void zoomToFitAllMarkers() {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Marker marker : mMarkerList) {
            builder.include(marker.getPosition());
        }

        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // On a screen 1080 px wide the padding is 108 px.
        int padding = (int) (width * 0.10); // offset from edges of the map 10% of screen


        // Passing the screen size lets the update be built without waiting for the map's layout,
        // treating the map as full screen.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        mMap.animateCamera(cu);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public boolean isActive() {
        return mIsActive;
    }

    /**
     * The map screen has no conditions or mode buttons, so these view callbacks do nothing.
     */
    @Override
    public void updateConditionView() {

    }

    @Override
    public void showDataModeBtn() {

    }

    @Override
    public void showBlockModeBtn() {

    }

    @Override
    public void showAreaModeBtn() {

    }

    @Override
    public void updateData(OverviewMapBean bean) {
        mData = bean;

        // A null or empty list goes to showTaiwan, so updateMarker never receives one.
        if (mPage == Overview.PAGE_TYPE_SECOND) {
            List<OverviewMapBean.ContentBean> list = mData.getContent();
            if (null == list || list.size() == 0) {
                showTaiwan();
            } else {
                updateMarker();
            }
        } else {
            List<OverviewMapBean.MapBean> list = mData.getMap();
            if (null == list || list.size() == 0) {
                showTaiwan();
            } else {
                updateMarker();
            }
        }
    }

    @Override
    public void updateFourGridData(OverviewFourGridBean bean) {

    }

    @Override
    public void loadDataFail(String message) {
        // A failure shows the same fallback as empty data, and that fallback also stops loading.
        showTaiwan();
    }

    /**
     * Replaces all markers with two hidden points, fits the camera to them, then stops loading.
     * Loading starts again only through a later onResume or onMapReady.
     */
    private void showTaiwan() {
        mMap.clear();
        mMarkerList.clear();

        // Two invisible markers spanning Taiwan, used only to frame the camera
        LatLng latlng = new LatLng(25.344623, 120.899897);
        Marker marker = mMap.addMarker(new MarkerOptions().position(latlng));
        marker.setVisible(false);
        // Adding the hidden markers to mMarkerList is what lets zoomToFitAllMarkers frame them.
        mMarkerList.add(marker);

        latlng = new LatLng(21.829103, 120.762891);
        marker = mMap.addMarker(new MarkerOptions().position(latlng));
        marker.setVisible(false);
        mMarkerList.add(marker);
        zoomToFitAllMarkers();

        mPresenter.stopLoadData();
    }
}
