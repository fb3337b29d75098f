/*
 * Base fragment that owns one blocking spinner dialog. The dialog is built in onViewCreated and
 * shown or hidden by subclasses through showWaitDialog and hideWaitDialog. onPause dismisses it so
 * it is not left on screen while the fragment is paused.
 */
package com.zentetro.solarpanco;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zentetro.solarpanco.utils.KLog;

public abstract class BaseFragment extends Fragment {
	
	private final static String TAG = BaseFragment.class.getSimpleName();
	
	private ProgressDialog mProgressDialog;
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mProgressDialog = new ProgressDialog(getActivity());
		Resources resources = getResources();
		mProgressDialog.setMessage(resources.getString(R.string.waiting));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Non-cancelable, so Back and outside taps cannot close it; only hideWaitDialog or onPause
		// does.
		mProgressDialog.setCancelable(false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		KLog.i(TAG, "== onPause ==");
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	public void showWaitDialog() {
		// Needs onViewCreated to have run, since the dialog is created there. A finishing activity
		// skips the show.
		if (!mProgressDialog.isShowing() && !getActivity().isFinishing()) {
			mProgressDialog.show();
		}
	}
	
	public void hideWaitDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
		}
	}
}
