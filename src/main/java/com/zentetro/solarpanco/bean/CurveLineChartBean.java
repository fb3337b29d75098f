package com.zentetro.solarpanco.bean;

import java.util.List;

/**
 * The line chart of the curve tab: a unit and one series per converter.
 */
public class CurveLineChartBean extends CheckBean {
	private String unit;
	private List<DataBeanX> data;

	public String getUnit() {
		return unit;
	}

	public List<DataBeanX> getData() {
		return data;
	}

	/**
	 * One converter's series: its address, a title and its list of CurveDataBean points.
	 */
	public static class DataBeanX {
		private String address;
		private String title;
		private List<CurveDataBean> data;

		public String getAddress() {
			return address;
		}

		public String getTitle() {
			return title;
		}

		public List<CurveDataBean> getData() {
			return data;
		}
	}
}
