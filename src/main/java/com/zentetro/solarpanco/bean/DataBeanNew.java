/*
 * Flat record of one set of readings: the pv1 to pv4 groups with v, i and p suffixes, plus totals,
 * status, serial, address and other named values. Almost every field is a String, so callers parse
 * numbers themselves. Only the pv4 group can be changed through setters; every other field is
 * exposed through a getter alone.
 */
package com.zentetro.solarpanco.bean;

public class DataBeanNew extends CheckBean {

	private String pv1v;
	private String pv1i;

	private String pv1p;

	private String pv2v;
	private String pv2i;
	private String pv2p;

	private String pv3v;
	private String pv3i;
	private String pv3p;

	private String pv4v;
	private String pv4i;
	private String pv4p;

	private String status;
	private String mode_txt;

	private String htotal;

	private String log_time;
	private String serial;

	private String etotal;

	private String pac;

	private String address;
	/**
	 * mode is the only int field here, and mode_txt is kept as a separate String with no
	 * conversion between the two in this class.
	 */
	private int mode;
	private String kwp;
	private String fwv1;
	private String fwv2;
	private String fac;
	private String temperature;
	private String rvac;
	private String riac;
	private String svac;
	private String slac;
	private String tvac;
	private String tiac;

	// eday 等于今天的発電量
	private String etoday;
	/**
	 * Stored on its own and not computed from etoday or kwp here, so the two can disagree if the
	 * source sends values that do not match.
	 */
	private String etodaykwp;

	public String getPv4v() {
		return pv4v;
	}

	/**
	 * Setters exist only for pv4v, pv4i and pv4p; pv1 to pv3 have getters but no matching setters.
	 */
	public void setPv4v(String pv4v) {
		this.pv4v = pv4v;
	}

	public String getPv4i() {
		return pv4i;
	}

	public void setPv4i(String pv4i) {
		this.pv4i = pv4i;
	}

	public String getPv4p() {
		return pv4p;
	}

	public void setPv4p(String pv4p) {
		this.pv4p = pv4p;
	}

	public String getLog_time() {
		return log_time;
	}

	public String getSerial() {
		return serial;
	}

	public String getEtoday() {
		return etoday;
	}

	public String getEtotal() {
		return etotal;
	}

	public String getHtotal() {
		return htotal;
	}

	public int getMode() {
		return mode;
	}

	public String getAddress() {
		return address;
	}

	public String getKwp() {
		return kwp;
	}

	public String getPac() {
		return pac;
	}

	public String getFwv1() {
		return fwv1;
	}

	public String getFwv2() {
		return fwv2;
	}

	public String getFac() {
		return fac;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getRvac() {
		return rvac;
	}

	public String getRiac() {
		return riac;
	}

	public String getSvac() {
		return svac;
	}

	public String getSlac() {
		return slac;
	}

	public String getTvac() {
		return tvac;
	}

	public String getTiac() {
		return tiac;
	}

	public String getPv1v() {
		return pv1v;
	}

	public String getPv1i() {
		return pv1i;
	}

	public String getPv1p() {
		return pv1p;
	}

	public String getPv2v() {
		return pv2v;
	}

	public String getPv2i() {
		return pv2i;
	}

	public String getPv2p() {
		return pv2p;
	}

	public String getPv3v() {
		return pv3v;
	}

	public String getPv3i() {
		return pv3i;
	}

	public String getPv3p() {
		return pv3p;
	}

	public String getEtodaykwp() {
		return etodaykwp;
	}

	public String getMode_txt() {
		return mode_txt;
	}

	public String getStatus() {
		return status;
	}
}
