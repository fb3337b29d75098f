package com.zentetro.solarpanco.custom;

import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;

/**
 * An info window is drawn once, so a photo that arrives later is only seen after the window is
 * drawn again. On success this reopens the marker's window if it is still open.
 */
public class PicassoMarkerCallback implements Callback {

    private final Marker mMarker;

    public PicassoMarkerCallback(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSuccess() {
        if (mMarker != null && mMarker.isInfoWindowShown()) {
            mMarker.hideInfoWindow();
            mMarker.showInfoWindow();
        }
    }

    @Override
    public void onError() {
        // The window keeps showing without the photo.
    }
}
