package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart (not served here): a data set a BarChart draws.
 */
public interface IBarDataSet extends IDataSet {
}
