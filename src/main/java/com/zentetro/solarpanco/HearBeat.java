/*
 * Runs one app-wide heartbeat: while started, a runnable on mHandler reposts itself every five
 * minutes and sends the hello request. It opens the login screen when the reply is not "SUCCESS".
 * startHearBeat reads the ids and credentials, stores the activity and posts the runnable;
 * stopHearBeat removes the runnable and clears the activity. handleErrorMsg and openLoginPage act
 * only while an activity is stored.
 */
package com.zentetro.solarpanco;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zentetro.solarpanco.bean.MsgBean;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.login.LoginActivity;
import com.zentetro.solarpanco.network.APIManager;
import com.zentetro.solarpanco.network.Observables;
import com.zentetro.solarpanco.network.Utils;
import com.zentetro.solarpanco.utils.KLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HearBeat {
	
	private final String TAG = HearBeat.class.getSimpleName();
	
	/**
	 * Created lazily in getInstance under a class-level lock and never cleared, so one object
	 * serves the whole process.
	 */
	private static HearBeat instance;
	
	private long mLastSendTimeMills;
	private Handler mHandler;
	private String mCetId;
	private String mAccount;
	private String mToken;
	private Activity mActivity;
	
	private Runnable hearBeatRunnable = new Runnable() {
		@Override
		public void run() {
			sendHearBeat();
			mHandler.postDelayed(hearBeatRunnable, Config.UPDATE_HEAR_BEAT_INTERVAL);
		}
	};
	
	private HearBeat() {}
	
	public static HearBeat getInstance() {
		if (instance == null) {
			synchronized (HearBeat.class) {
				if (instance == null) {
					instance = new HearBeat();
				}
			}
		}
		return instance;
	}
	
	public synchronized void setActivity(Activity activity) {
		mActivity = activity;
	}
	
	public void startHearBeat(Activity activity) {
		KLog.i(TAG, "== start hear beat ==");
		
		// The Handler binds to the looper of the thread that calls this after a stop. The callers
		// shown call it from onResume, on the main thread.
		if (mHandler == null) mHandler = new Handler();
		mCetId = UserProfileManager.getInstance().getCetId();
		
		PrefsDataSource prefsDataSource =
				PrefsDataSource.getInstance(MyApplication.getAppContext());
		mAccount = prefsDataSource.getString("account", "");
		mToken = prefsDataSource.getString("token", "");
		
		mActivity = activity;
		
		mHandler.post(hearBeatRunnable);
	}
	
	public void stopHearBeat() {
		KLog.i(TAG, "== stop hear beat ==");
		mActivity = null;
		if (mHandler == null) return;
		mHandler.removeCallbacks(hearBeatRunnable);
		mHandler = null;
	}
	
	private void sendHearBeat() {
		// mLastSendTimeMills starts at 0, so the first call always sends. Example: after a send at
		// t=0, a pause and a resume at t=120000 ms, the immediate run is skipped; the next run at
		// t=420000 sends, since 420000 exceeds 300000. Returning on no network leaves the
		// timestamp unchanged, so the next run tries again.
		if (System.currentTimeMillis() - mLastSendTimeMills < Config.UPDATE_HEAR_BEAT_INTERVAL) return;
		if (!APIManager.isConnected(MyApplication.getAppContext())) return;
		
		KLog.i(TAG, "== send hear beat ==");
		KLog.e(TAG, "cet id => " + mCetId);
		KLog.e(TAG, "account => " + mAccount);
		KLog.e(TAG, "token => " + (TextUtils.isEmpty(mToken) ? "" : "***"));
		Observables.getHelloObservable(mCetId, mAccount, mToken)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<MsgBean>() {
					@Override
					public void onSubscribe(Disposable d) {}
					
					@Override
					public void onNext(MsgBean msgBean) {
						String msg = msgBean.getMsg();
						// TextUtils.equals treats a null msg as different from "SUCCESS", so a
						// missing message also leads to the login page. With no activity stored,
						// nothing happens.
						if (!TextUtils.equals(msg, "SUCCESS")) {
							if (mActivity == null) return;
							MyApplication.loggerTitle("[api: api/hello error]");
							MyApplication.logger("msg: " + msg);
							openLoginPage();
						}
					}
					
					@Override
					public void onError(Throwable e) {
						Utils.logError(TAG, e);
					}
					
					@Override
					public void onComplete() {
						Log.d(TAG, "onComplete");
					}
				});
		
		// The timestamp is set as soon as the request is subscribed, not when it succeeds, so a
		// failed call still waits a full interval before the next one.
		mLastSendTimeMills = System.currentTimeMillis();
	}
	
	public void handleErrorMsg(String errCode, String errMsg) {
		
		// Only the "Close" code records a maintenance notice, using errMsg, or the
		// service_maintain string when errMsg is empty. Every code then opens the login page.
		if (TextUtils.equals(errCode, "Close")) {
			String maintainContent = "";
			if (TextUtils.isEmpty(errMsg)) {
				maintainContent =
						MyApplication.getAppContext().getResources().getString(R.string.service_maintain);
			} else {
				maintainContent = errMsg;
			}
			
			Config.mShowMaintainDialog = true;
			Config.mMaintainContent = maintainContent;
		}

		HearBeat.getInstance().openLoginPage();
	}
	
	public void openLoginPage() {
		if (mActivity == null) return;
		Intent intent = new Intent(mActivity, LoginActivity.class);
		// These flags clear the task, so the login screen becomes its only activity and Back
		// cannot return to the screen that failed.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mActivity.startActivity(intent);
	}
	
	private void showMsgDialog() {
		final AlertDialog dialog =
				new AlertDialog.Builder(mActivity)
						.setMessage(R.string.msg_overdue)
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, null)
						.create();
		
		// The click listener is attached in onShow because AlertDialog buttons exist only once the
		// dialog is shown.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				AlertDialog d = (AlertDialog) dialog;
				Button button = d.getButton(AlertDialog.BUTTON_POSITIVE);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						mActivity.startActivity(intent);
						dialog.dismiss();
					}
				});
			}
		});
		dialog.show();
	}
}
