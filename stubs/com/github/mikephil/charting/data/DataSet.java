package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served here): the entries and colours of one data set. Entry i
 * is drawn in colour i, wrapping around when there are fewer colours than entries.
 */
public abstract class DataSet<T extends Entry> implements IDataSet {

    private List<T> mValues;
    private int[] mColors = {0xFF8CC8F0};

    DataSet(List<T> values, String label) {
        mValues = values;
    }

    @Override
    public List<T> getValues() { return mValues; }
    public void setValues(List<T> values) { mValues = values; }

    @Override
    public int getColor(int index) { return mColors[index % mColors.length]; }
    public void setColor(int color) { mColors = new int[] {color}; }
    public void setColors(int... colors) { mColors = colors; }
    public void setDrawValues(boolean enabled) {}
    public void setDrawIcons(boolean enabled) {}
}
