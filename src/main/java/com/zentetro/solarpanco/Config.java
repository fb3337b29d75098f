/*
 * Shared constants: a one-minute update interval, a five-minute heartbeat interval and data mode
 * keys. Two mutable statics are set by HearBeat.handleErrorMsg to carry a maintenance notice.
 */
package com.zentetro.solarpanco;

public class Config {
	public final static long UPDATE_INTERVAL = 60000;
	public final static long UPDATE_HEAR_BEAT_INTERVAL = 300000;
	public final static String TYPE = "android";
	
	public static boolean mShowMaintainDialog = false;
	public static String mMaintainContent = "";
	public static final String DATA_MODE_RED = "mode_red";
	public static final String DATA_MODE_YELLOW = "mode_yellow";
	public static final String DATA_MODE_GREEN = "mode_green";
	public static final String DATA_MODE_GRAY = "mode_gray";
	
	public static final String PHOTO_CHECK = "http://photo-host.example/";
	
}
