package com.zentetro.solarpanco.utils;

import android.widget.TextView;

public class TextStyleUtils {

    /**
     * Fake bold thickens the strokes, so the text turns bold whatever its typeface.
     */
    public static void setBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }
}
