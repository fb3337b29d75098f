/*
 * Application entry point whose onCreate runs before any activity. It stores the instance and
 * application context in statics for code that has no Context of its own, then sets up the
 * networking client and the file logger. getInstance and getAppContext return null until onCreate
 * has run.
 */
package com.zentetro.solarpanco;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;
import com.bosphere.filelogger.FL;
import com.bosphere.filelogger.FLConfig;
import com.zentetro.solarpanco.utils.KLog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

	private final static String TAG = MyApplication.class.getSimpleName();
	
	private static MyApplication sInstance;
	private static Context mContext;
	
	public static MyApplication getInstance() {
		return sInstance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mContext = this.getApplicationContext();
		
		initOkHttpClient();
		
		// FileLogger
		FL.init(new FLConfig.Builder(this)
						.minLevel(0)
						.logToFile(true)
						.dir(new File(Environment.getExternalStorageDirectory(), "PV-EYE_Logger"))
						.retentionPolicy(1)
						.build());
		FL.setEnabled(false);
	}

	public static void logger(String text) {
		FL.i(text);
	}
	
	public static void loggerTitle(String title) {
		// For example, loggerTitle("api error") logs "==== api error ====".
		FL.i("==== " + title + " ====");
	}
	
	public static Context getAppContext(){
		return MyApplication.mContext;
	}
	
	private void initOkHttpClient() {
		// Connect, read and write each time out after 20 seconds, and this client is handed to
		// AndroidNetworking.
		OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
				.connectTimeout(20, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS)
				.build();
		AndroidNetworking.initialize(getApplicationContext(), okHttpClient);
		AndroidNetworking.enableLogging();
		
		AndroidNetworking.setConnectionQualityChangeListener(new ConnectionQualityChangeListener() {
			@Override
			public void onChange(ConnectionQuality currentConnectionQuality, int currentBandwidth) {
				KLog.d(TAG, "onChange: currentConnectionQuality : " + currentConnectionQuality
						+ " currentBandwidth : " + currentBandwidth);
			}
		});
	}
}
