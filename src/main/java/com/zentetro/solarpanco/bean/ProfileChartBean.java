package com.zentetro.solarpanco.bean;

import java.util.List;

/**
 * One bar chart of the profile tab: a title and unit, a label per bar and one DataBean per bar.
 */
public class ProfileChartBean extends CheckBean {
	private String title;
	private String unit;
	private List<String> titleList;
	private List<DataBean> data;

	public String getTitle() {
		return title;
	}

	public String getUnit() {
		return unit;
	}

	public List<String> getTitleList() {
		return titleList;
	}

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * One bar: its value and its colour string (one that Color.parseColor accepts).
	 */
	public static class DataBean {
		private float data;
		private String color;

		public float getData() {
			return data;
		}

		public String getColor() {
			return color;
		}
	}
}
