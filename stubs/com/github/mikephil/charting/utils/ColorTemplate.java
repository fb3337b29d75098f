package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart (not served here): the colours the app picks series colours from.
 */
public class ColorTemplate {

    /** Five plain, distinct series colours. */
    public static final int[] VORDIPLOM_COLORS = {
            0xFF4990E2, 0xFFE85D4A, 0xFF4CAF50, 0xFFF5A623, 0xFF9B59B6
    };

    public static int getHoloBlue() { return 0xFF33B5E5; }
}
