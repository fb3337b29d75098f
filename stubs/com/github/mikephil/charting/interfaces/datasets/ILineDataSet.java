package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart (not served here): a data set a LineChart draws.
 */
public interface ILineDataSet extends IDataSet {
}
