/*
 * Chart payload: a unit string plus a list of series, where each series carries a name, a color
 * string and its own list of CurveDataBean points.
 */
package com.zentetro.solarpanco.bean;

import java.util.List;

public class CurveBarChartBean extends CheckBean {
	private String unit;
	private List<DataBeanX> data;

	public String getUnit() {
		return unit;
	}

	public List<DataBeanX> getData() {
		return data;
	}

	/**
	 * One series, whose color is kept as text, not parsed into a number.
	 */
	public static class DataBeanX {
		private String name;
		private String color;
		private List<CurveDataBean> data;

		public String getName() {
			return name;
		}

		public String getColor() {
			return color;
		}

		public List<CurveDataBean> getData() {
			return data;
		}
	}

}
