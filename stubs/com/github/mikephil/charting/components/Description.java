package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served here): a chart description that is never drawn.
 */
public class Description {

    public void setEnabled(boolean enabled) {}
}
