/*
 * Four title and value String pairs named avg, pac, sell and power, plus an int percent, all read
 * through getters with no setters.
 */
package com.zentetro.solarpanco.bean;

public class OverviewFourGridBean extends CheckBean {

	private String avgtitle;
	private String avg;
	private String pactitle;
	private String pac;
	private String selltitle;
	private String sell;
	private String powertitle;
	private String power;
	/**
	 * The only numeric field; this class enforces no range on it, so a display must not assume it
	 * lies between 0 and 100.
	 */
	private int percent;

	public String getAvgtitle() {
		return avgtitle;
	}

	public String getAvg() {
		return avg;
	}

	public String getSelltitle() {
		return selltitle;
	}

	public String getSell() {
		return sell;
	}

	public String getPowertitle() {
		return powertitle;
	}

	public String getPower() {
		return power;
	}

	public String getPactitle() {
		return pactitle;
	}

	public String getPac() {
		return pac;
	}

	public int getPercent() {
		return percent;
	}

}
