/*
 * One chart point with a float value and two date fields; the constructor sets only the value and
 * leaves datetime and date null.
 */
package com.zentetro.solarpanco.bean;

import java.util.List;

public class CurveDataBean extends CheckBean {
	private float log;
	private String datetime;
	private List<String> date;

	public CurveDataBean(float log) {
		this.log = log;
	}

	public float getLog() {
		return log;
	}

	public String getDateTime() { return datetime; }

	public List<String> getDate() {
		return date;
	}
}
