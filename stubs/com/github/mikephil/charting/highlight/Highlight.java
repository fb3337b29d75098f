package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart (not served here): a touched point. The stand-in charts take no
 * touches, so it carries nothing.
 */
public class Highlight {
}
