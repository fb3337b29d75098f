/*
 * Common base carrying a message and maintenance text; the maintenance text starts as an empty
 * string rather than null.
 */
package com.zentetro.solarpanco.bean;

public class CheckBean {
	String msg;
	String maintaincontent = "";
	public String getMsg() {
		return msg;
	}

	public String getMaintainContent() {
		return maintaincontent;
	}

}
