/*
 * Record of an address, sequence number, time string and int mode, all set once by the single
 * constructor and read back through getters.
 */
package com.zentetro.solarpanco.bean;

public class DataBean extends CheckBean {
	private String mAddr;
	private String mSeqNo;
	private String mTime;
	private int mMode;

	public DataBean(String addr, String seqNo, String time, int mode) {
		this.mAddr = addr;
		this.mSeqNo = seqNo;
		this.mTime = time;
		this.mMode = mode;
	}

	public String getAddr() {
		return mAddr;
	}

	public String getSeqNo() {
		return mSeqNo;
	}

	public String getTime() {
		return mTime;
	}

	public int getMode() {
		return mMode;
	}
}
