package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served here): draws each entry as a rectangle from the y
 * minimum to its value, the data's bar width wide, in the set's colour for that entry.
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0.5f);
    }

    @Override
    protected void drawDataSet(Canvas canvas, IDataSet set, float density) {
        float half = getData().getBarWidth() / 2;
        List<? extends Entry> values = set.getValues();
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(px(e.getX() - half), py(e.getY()), px(e.getX() + half), py(mMinY), mPaint);
        }
    }
}
