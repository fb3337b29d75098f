/*
 * Holds total, average and price, each as a String with a getter and no setter.
 */
package com.zentetro.solarpanco.bean;

public class PowerInfoBean extends CheckBean {

	private String total;
	private String average;
	private String price;

	public String getTotal() {
		return total;
	}

	public String getAverage() {
		return average;
	}

	public String getPrice() {
		return price;
	}
}
