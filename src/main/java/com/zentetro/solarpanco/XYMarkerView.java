/*
 * Chart marker that shows, for a highlighted entry, the x label from the given axis formatter and
 * a "title: y" line, drawn centered above the point.
 */
package com.zentetro.solarpanco;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

public class XYMarkerView extends MarkerView {
    
    private TextView mName;
    private TextView mValue;
    private IAxisValueFormatter xAxisValueFormatter;
    private String mTitle;

    private DecimalFormat format;
    
    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        mName = (TextView) findViewById(R.id.name);
        mValue = (TextView) findViewById(R.id.value);
    }
    
    public void setTitle(String title) {
        this.mTitle = title;
    }
    
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The axis argument is null, so the formatter used must not read it;
        // TextAxisValueFormatterLine reads only the value.
        mName.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null));
        // With title "Total" and y 12.5, this reads "Total: 12.5".
        mValue.setText(mTitle + ": " + e.getY());
        super.refreshContent(e, highlight);
    }
    
    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom center
        // sits on the point: a 200 by 80 marker gets (-100, -80). Integer division makes a width
        // of 201 also give -100.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
