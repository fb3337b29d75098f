package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart (not served here): the shared base of BarChart and LineChart. It
 * keeps the data and settings it is given and draws the data sets scaled to the view, y from 0 (or
 * the left axis minimum) to the data maximum, with the x axis formatter's labels under them. Style,
 * gesture and animation calls are accepted and change nothing.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Data range in chart units and plot area in pixels, both set by onDraw. */
    protected float mMinX, mMaxX, mMinY, mMaxY, mLeft, mTop, mWidth, mHeight;
    private final float mXPad;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private MarkerView mMarker;
    private T mData;

    /** xPad widens the x range on both sides, in x units (half a bar for bar charts). */
    Chart(Context context, AttributeSet attrs, float xPad) {
        super(context, attrs);
        mXPad = xPad;
    }

    public T getData() { return mData; }
    public void setData(T data) { mData = data; invalidate(); }
    public void clear() { mData = null; invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description description) { mDescription = description; }
    public void setMarker(MarkerView marker) { mMarker = marker; }
    public void animateX(int durationMillis) { invalidate(); }
    public void animateY(int durationMillis) { invalidate(); }
    public void setDrawBorders(boolean enabled) {}
    public void setDrawGridBackground(boolean enabled) {}
    public void setTouchEnabled(boolean enabled) {}
    public void setDragEnabled(boolean enabled) {}
    public void setScaleEnabled(boolean enabled) {}
    public void setScaleYEnabled(boolean enabled) {}
    public void setPinchZoom(boolean enabled) {}
    public void setDoubleTapToZoomEnabled(boolean enabled) {}
    public void setHighlightPerDragEnabled(boolean enabled) {}
    public void setDragDecelerationFrictionCoef(float coef) {}

    /** Draws one data set inside the plot area, using px and py. */
    protected abstract void drawDataSet(Canvas canvas, IDataSet set, float density);

    protected float px(float x) { return mLeft + (x - mMinX) / (mMaxX - mMinX) * mWidth; }
    protected float py(float y) { return mTop + mHeight - (y - mMinY) / (mMaxY - mMinY) * mHeight; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        mMinX = Float.MAX_VALUE;
        mMaxX = mMaxY = -Float.MAX_VALUE;
        for (IDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                mMinX = Math.min(mMinX, e.getX());
                mMaxX = Math.max(mMaxX, e.getX());
                mMaxY = Math.max(mMaxY, e.getY());
            }
        }
        if (mMinX > mMaxX) {
            return; // no entries
        }
        mMinX -= mXPad;
        mMaxX = Math.max(mMaxX + mXPad, mMinX + 1);
        mMinY = mAxisLeft.hasAxisMinimum() ? mAxisLeft.getAxisMinimum() : 0;
        mMaxY = mMaxY > mMinY ? mMaxY : mMinY + 1;
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(mXAxis.getTextSize() * density);
        mLeft = getPaddingLeft();
        mTop = getPaddingTop();
        mWidth = getWidth() - mLeft - getPaddingRight();
        mHeight = getHeight() - mTop - getPaddingBottom() - mPaint.getTextSize() * 1.5f;
        for (IDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set, density);
        }
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        if (formatter == null || !mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Labels sit on whole x values, spaced so that at most the axis label count are drawn.
        int first = (int) Math.ceil(mMinX);
        int count = (int) Math.floor(mMaxX) - first + 1;
        int step = Math.max(1, (count + mXAxis.getLabelCount() - 1) / mXAxis.getLabelCount());
        for (int x = first; x < first + count; x += step) {
            canvas.drawText(formatter.getFormattedValue(x, mXAxis), px(x),
                    mTop + mHeight + mPaint.getTextSize() * 1.2f, mPaint);
        }
    }
}
