/*
 * Supplies the contents of a Google Maps marker info window from the bean stored as the marker's
 * tag: a title, the average followed by a unit string, and an optional photo loaded with Picasso.
 * One inflated view is reused for every marker and refilled on each call. A set remembers which
 * markers have already had their photo requested, so only a marker's first request carries a
 * refresh callback.
 */
package com.zentetro.solarpanco.spc_overview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.custom.PicassoMarkerCallback;
import com.zentetro.solarpanco.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.HashSet;

public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Activity mActivity;
    private View mView;
    /**
     * Only ever added to, so each marker gets the callback at most once for this adapter's life.
     */
    private HashSet<Marker> mNotFirstMarkerSet = new HashSet<>();

    public InfoWindowAdapter(Activity activity) {
        mActivity = activity;
        mView = mActivity.getLayoutInflater().inflate(R.layout.custom_map_info_window, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map keep its default window frame and ask getInfoContents for
        // the inner view.
        return null;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        RelativeLayout container = (RelativeLayout) mView.findViewById(R.id.container);
        TextView title = (TextView) mView.findViewById(R.id.name);
        TextView value = (TextView) mView.findViewById(R.id.value);
        ImageView image = (ImageView) mView.findViewById(R.id.infoWindowPhoto);

        // A tag of any other type leaves these empty, giving blank texts and the short layout
        // without a photo.
        String nameStr = "";
        String valueStr = "";
        String photoStr = "";

        if (marker.getTag() instanceof OverviewMapBean.ContentBean) {
            OverviewMapBean.ContentBean bean = (OverviewMapBean.ContentBean) marker.getTag();
            nameStr = bean.getTitle();
            valueStr = bean.getAvg() + mActivity.getResources().getString(R.string.average_unit);
            // ContentBean takes its photo from its nested map bean, while MapBean carries the
            // photo itself.
            photoStr = bean.getMap().getPhoto();
        } else if (marker.getTag() instanceof OverviewMapBean.MapBean) {
            OverviewMapBean.MapBean mapBean = (OverviewMapBean.MapBean) marker.getTag();
            nameStr = mapBean.getTitle();
            valueStr = mapBean.getAvg() + mActivity.getResources().getString(R.string.average_unit);
            photoStr = mapBean.getPhoto();
        }

        title.setText(nameStr);
        value.setText(valueStr);

        // Without a usable photo, meaning empty or equal to the one fixed address compared here,
        // the window shrinks to text height (320x50 dp instead of 320x250 dp) and shows no picture.
        if (TextUtils.isEmpty(photoStr) || TextUtils.equals(photoStr, "http://solar-portal.example/")) {
            container.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.convertDIPToPixels(mActivity, 320), ScreenUtils.convertDIPToPixels(mActivity, 50)));
            image.setImageDrawable(null);
        } else {
            container.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.convertDIPToPixels(mActivity, 320), ScreenUtils.convertDIPToPixels(mActivity, 250)));

            // The first load uses a callback so the info window is refreshed once the photo arrives
            if (mNotFirstMarkerSet.contains(marker)) {
                // Scales the photo down to fit inside 500x500 px, keeping its aspect ratio.
                Picasso
                        .with(mActivity)
                        .load(photoStr)
                        .resize(500, 500)
                        .centerInside()
                        .into(image);
            } else {
                mNotFirstMarkerSet.add(marker);
                Picasso
                        .with(mActivity)
                        .load(photoStr)
                        .resize(500, 500)
                        .centerInside()
                        .into(image, new PicassoMarkerCallback(marker));
            }
        }

        // The same view object is returned for every marker; its texts and image were just
        // overwritten for this one.
        return mView;
    }
}
