package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served here): what a chart reads from a data set to draw it.
 */
public interface IDataSet {

    List<? extends Entry> getValues();

    /** The colour of entry index. */
    int getColor(int index);
}
