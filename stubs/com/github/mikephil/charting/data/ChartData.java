package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served here): the data sets a chart draws. Ranges are worked
 * out when drawing, so notifyDataChanged has nothing to do.
 */
public abstract class ChartData<T extends IDataSet> {

    private final List<T> mDataSets;

    ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }
    public void notifyDataChanged() {}
}
