/*
 * Splash screen that waits two seconds, then opens the login screen with a fade and finishes
 * itself.
 */
package com.zentetro.solarpanco;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.zentetro.solarpanco.login.LoginActivity;
import com.zentetro.solarpanco.utils.PageUtils;

public class LandingActivity extends DarkStatusBarActivity {
	
	private CountDownTimer mTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);
		
		// Only onFinish acts; the 1000 ms tick does nothing.
		mTimer = new CountDownTimer(2000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				
				PageUtils.openPageFadeIn(LandingActivity.this, LoginActivity.class);
				finish();
			}
		}.start();
	}
	
	/**
	 * A splash that is gone opens no login page: a recreated one starts its own timer.
	 */
	@Override
	protected void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Left empty so Back cannot leave the splash before the timer fires.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
