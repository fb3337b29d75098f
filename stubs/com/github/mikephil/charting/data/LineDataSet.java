package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served here): a line; only its first colour is used, and the
 * styling setters are ignored.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {}
    public void setLineWidth(float width) {}
    public void setFillAlpha(int alpha) {}
    public void setFillColor(int color) {}
    public void setCircleColors(int... colors) {}
    public void setHighLightColor(int color) {}
    public void setDrawCircleHole(boolean enabled) {}
    public void setDrawCircles(boolean enabled) {}
}
