// Stand-in for Google Maps (not served here for the support library): a map without tiles that
// keeps its markers, info-window adapter and camera bounds, draws each visible marker as a dot
// within those bounds and, on a tap on a dot, shows that marker's info window over the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its markers in a list and has mRefresh rebuild and redraw the view after each change to
 * markers, visibility, info windows or the camera. Unlike Google Maps, it scales latitude and
 * longitude linearly rather than by the Mercator projection, and a marker tap shows the window
 * without moving the camera.
 */
public class GoogleMap {

    /** Gives the view of a marker's info window: a whole window, or contents for the default frame. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            if (mLayout != null) {
                mLayout.refresh();
            }
        }
    };
    private InfoWindowAdapter mAdapter;
    private LatLngBounds mBounds = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 180));
    private int mPadding;
    private MapLayout mLayout;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mRefresh);
        mMarkers.add(marker);
        mRefresh.run();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        mMarkers.clear();
        mRefresh.run();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mAdapter = adapter;
    }

    /** Moves at once: the update's bounds become those the dots are scaled to. */
    public void animateCamera(CameraUpdate update) {
        mBounds = update.bounds;
        mPadding = update.padding;
        mRefresh.run();
    }

    View createView(Context context) {
        mLayout = new MapLayout(context);
        return mLayout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private class MapLayout extends ViewGroup {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mRadius;
        // The default frame around the adapter's getInfoContents view.
        private final FrameLayout mFrame;
        private final PointF mPoint = new PointF();
        private View mWindow;
        private Marker mWindowMarker;

        MapLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(0xFFE6ECEF);
            mRadius = 8 * getResources().getDisplayMetrics().density;
            mFrame = new FrameLayout(context);
            mFrame.setBackgroundColor(Color.WHITE);
            mFrame.setPadding((int) mRadius, (int) mRadius, (int) mRadius, (int) mRadius);
            refresh();
        }

        /** Puts the info window of the visible marker whose window shows over the map; redraws. */
        void refresh() {
            removeAllViews();
            mFrame.removeAllViews();
            mWindow = null;
            mWindowMarker = null;
            for (Marker marker : mMarkers) {
                if (mAdapter == null || !marker.isVisible() || !marker.isInfoWindowShown()) {
                    continue;
                }
                View window = mAdapter.getInfoWindow(marker);
                if (window == null) {
                    View contents = mAdapter.getInfoContents(marker);
                    if (contents != null) {
                        detach(contents);
                        mFrame.addView(contents);
                        window = mFrame;
                    }
                }
                if (window != null) {
                    detach(window);
                    // The window is a live child view, so its buttons and other controls can take
                    // touches here; Google Maps instead draws an info window as a still image.
                    addView(window);
                    mWindow = window;
                    mWindowMarker = marker;
                }
                break;
            }
            requestLayout();
            invalidate();
        }

        /** Where position falls in this view, the camera bounds fitted inside the padding. */
        private PointF project(LatLng position) {
            LatLng sw = mBounds.southwest;
            LatLng ne = mBounds.northeast;
            int pad = getWidth() > 2 * mPadding && getHeight() > 2 * mPadding ? mPadding : 0;
            // Plain degrees per pixel, with no Mercator stretching. For example, 10 degrees of
            // latitude near the pole take the same height as 10 degrees at the equator, whereas
            // Google Maps draws the polar ones taller.
            double scale = Math.min((getWidth() - 2 * pad) / Math.max(ne.longitude - sw.longitude, 1e-6),
                    (getHeight() - 2 * pad) / Math.max(ne.latitude - sw.latitude, 1e-6));
            mPoint.x = (float) (getWidth() / 2.0 + (position.longitude - (sw.longitude + ne.longitude) / 2) * scale);
            mPoint.y = (float) (getHeight() / 2.0 - (position.latitude - (sw.latitude + ne.latitude) / 2) * scale);
            return mPoint;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            if (mWindow != null) {
                measureChild(mWindow, widthMeasureSpec, heightMeasureSpec);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (mWindow == null) {
                return;
            }
            PointF p = project(mWindowMarker.getPosition());
            int w = mWindow.getMeasuredWidth();
            int h = mWindow.getMeasuredHeight();
            int left = Math.max(0, Math.min((int) p.x - w / 2, getWidth() - w));
            int top = Math.max(0, (int) (p.y - mRadius) - h);
            mWindow.layout(left, top, left + w, top + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Marker marker : mMarkers) {
                if (!marker.isVisible()) {
                    continue;
                }
                PointF p = project(marker.getPosition());
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, mRadius, mPaint);
                mPaint.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y, mRadius * 0.75f, mPaint);
            }
        }

        /** A tap on a dot shows that marker's window; any other tap hides the window. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            Marker hit = null;
            float best = 3 * mRadius;
            for (Marker marker : mMarkers) {
                if (!marker.isVisible()) {
                    continue;
                }
                PointF p = project(marker.getPosition());
                float d = (float) Math.hypot(p.x - event.getX(), p.y - event.getY());
                if (d <= best) {
                    best = d;
                    hit = marker;
                }
            }
            for (Marker marker : new ArrayList<>(mMarkers)) {
                if (marker != hit && marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
            if (hit != null) {
                hit.showInfoWindow();
            }
            return true;
        }
    }
}
