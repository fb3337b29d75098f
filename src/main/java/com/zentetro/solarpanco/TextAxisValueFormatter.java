package com.zentetro.solarpanco;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class TextAxisValueFormatter implements IAxisValueFormatter {
	
	private List<String> mLabels;
	
	public TextAxisValueFormatter(List<String> labels) {
		this.mLabels = labels;
	}
	
	/**
	 * Truncates x to a list index, so 2.7 gives mLabels.get(2). A null list or an index past the
	 * end gives "".
	 */
	@Override
	public synchronized String getFormattedValue(float value, AxisBase axis) {
		
		if (mLabels == null) {
			return "";
		}
		
		int index = (int) value;
		if (index > mLabels.size() - 1) {
			return "";
		}
		
		// The check is on the float, so -0.5 is rejected even though it truncates to index 0.
		if (value < 0) {
			return "";
		}
		
		return mLabels.get(index);
	}
}
