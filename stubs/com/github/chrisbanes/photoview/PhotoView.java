// Stand-in for PhotoView (not served here): an ImageView that shows the whole picture and zooms
// with a pinch.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mDetector;
    private float mScale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Only a pinch changes the zoom here, clamped to 1–4 times; unlike PhotoView, this
                // stub has no double-tap zoom or dragging of a zoomed picture, and its top scale
                // is 4 rather than PhotoView's default of 3.
                float next = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                if (next == 1f) {
                    fitCenter();
                } else {
                    mMatrix.postScale(next / mScale, next / mScale, detector.getFocusX(), detector.getFocusY());
                    mScale = next;
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
        fitCenter();
    }

    /** Shows the whole picture centred in the view, unzoomed. */
    private void fitCenter() {
        Drawable d = getDrawable();
        // The super constructor may set a picture before this view's fields exist.
        if (mMatrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        return true;
    }
}
