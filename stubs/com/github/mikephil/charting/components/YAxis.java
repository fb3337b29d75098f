package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served here): a y axis; the chart reads only the left one's
 * minimum.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public enum AxisDependency { LEFT }

    public void setPosition(YAxisLabelPosition position) {}
    public void setSpaceTop(float percent) {}
}
