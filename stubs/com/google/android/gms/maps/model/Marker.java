// Stand-in for Google Maps (not served here for the support library): a marker on the map,
// keeping its position, tag, icon (the plain map draws a dot instead), visibility and whether its
// info window shows.
package com.google.android.gms.maps.model;

public final class Marker {
    private final Runnable mOnChange;
    private final LatLng mPosition;
    private Object mTag;
    private BitmapDescriptor mIcon;
    private boolean mVisible = true;
    private boolean mInfoWindowShown;

    /** Made by GoogleMap.addMarker; onChange redraws the map when visibility or the window changes. */
    public Marker(MarkerOptions options, Runnable onChange) {
        mPosition = options.getPosition();
        mOnChange = onChange;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mOnChange.run();
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
        mOnChange.run();
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mOnChange.run();
    }
}
