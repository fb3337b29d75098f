/*
 * Maps chart x values to labels from a time list by truncated index.
 */
package com.zentetro.solarpanco;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class TextAxisValueFormatterLine implements IAxisValueFormatter {
	
	private List<String> mTimeList;
	
	public TextAxisValueFormatterLine(List<String> timeList){
		this.mTimeList = timeList;
	}
	
	@Override
	public synchronized String getFormattedValue(float value, AxisBase axis) {
		
		if (mTimeList == null) {
			return "";
		}
		
		// Checked before the cast, so -0.5, which truncates to 0, still gives "". A value of 3.9
		// gives label 3, and an index past the end gives "".
		if (value < 0) {
			return "";
		}
		
		int index = (int) value;
		if (index > mTimeList.size() - 1) {
			return "";
		}
		
		return mTimeList.get(index);
	}
}
