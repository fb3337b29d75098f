/*
 * Keeps each axis's settings as plain fields that Chart reads while drawing.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart (not served here): the settings an axis keeps. The chart reads the
 * enabled flag, text size (dp) and colour, label flag and count, formatter and minimum; the other
 * setters only style and are ignored.
 */
public abstract class AxisBase {

    private boolean mEnabled = true;
    private boolean mDrawLabels = true;
    private boolean mHasAxisMinimum;
    private float mAxisMinimum;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;
    private int mLabelCount = 6;
    private IAxisValueFormatter mValueFormatter;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public boolean isEnabled() { return mEnabled; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; mHasAxisMinimum = true; }
    public boolean hasAxisMinimum() { return mHasAxisMinimum; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public void setTextSize(float size) { mTextSize = size; }
    public float getTextSize() { return mTextSize; }
    public void setTextColor(int color) { mTextColor = color; }
    public int getTextColor() { return mTextColor; }
    /**
     * The count is stored as given, while MPAndroidChart clamps it to 2–25; this stub also ignores
     * force, which in the library forces exactly that many labels.
     */
    public void setLabelCount(int count) { mLabelCount = count; }
    public void setLabelCount(int count, boolean force) { mLabelCount = count; }
    public int getLabelCount() { return mLabelCount; }
    public void setValueFormatter(IAxisValueFormatter formatter) { mValueFormatter = formatter; }
    public IAxisValueFormatter getValueFormatter() { return mValueFormatter; }
    public void setDrawGridLines(boolean enabled) {}
    public void setDrawAxisLine(boolean enabled) {}
    public void setGranularity(float granularity) {}
    public void setGranularityEnabled(boolean enabled) {}
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {}
}
