package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served here): the x axis; its labels are always drawn under the
 * chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {}
}
