/*
 * Validates edited profile values and sends them to the server, updating local copies only after
 * the reply reports success. update checks the required fields in a fixed order and stops at the
 * first empty one. It then builds the request from the stored user id and saved account, runs it
 * on an IO thread and delivers results on the main thread. A reply with an empty message counts as
 * success, two specific connection messages go to the heartbeat handler, and any other text is
 * shown as a failure.
 */
package com.zentetro.solarpanco.edit_profile;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.MsgBean;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.network.Observables;
import com.zentetro.solarpanco.network.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EditProfilePresenter implements IEditProfileContract.Presenter {

    private final String TAG = EditProfilePresenter.class.getSimpleName();
    private final IEditProfileContract.View mEditProfileView;
    private final PrefsDataSource mPrefsDataSource;
    private final APIRepository mAPIRepository;
    /**
     * Resolved once from the application context and used for the validation messages.
     */
    private final Resources mResources;

    public EditProfilePresenter(@NonNull PrefsDataSource prefsDataSource,
                                @NonNull APIRepository apiRepository,
                                @NonNull IEditProfileContract.View editProfileView) {
        mPrefsDataSource = Preconditions.checkNotNull(prefsDataSource, "prefsDataSource cannot be null!");
        mAPIRepository = Preconditions.checkNotNull(apiRepository, "apiRepository cannot be null!");
        mEditProfileView = Preconditions.checkNotNull(editProfileView, "editProfileView cannot be null!");
        mResources = MyApplication.getAppContext().getResources();
        // Registering here means the view holds the presenter once construction finishes, so
        // callers need not keep the returned instance.
        mEditProfileView.setPresenter(this);
    }

    @Override
    public void update(@NonNull String name,
                       @NonNull String password,
                       @NonNull String phone,
                       @NonNull String job,
                       @NonNull String email) {
        // The password is not checked and may be empty. Order decides the message: with name "Ann"
        // and phone "", the result is msg_enter_phone and no request is made, even if job and
        // email are also empty.
        if (TextUtils.isEmpty(name)) {
            String msg = mResources.getString(R.string.msg_enter_name);
            mEditProfileView.updateFail(msg);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            String msg = mResources.getString(R.string.msg_enter_phone);
            mEditProfileView.updateFail(msg);
            return;
        }

        if (TextUtils.isEmpty(job)) {
            String msg = mResources.getString(R.string.msg_enter_job);
            mEditProfileView.updateFail(msg);
            return;
        }

        if (TextUtils.isEmpty(email)) {
            String msg = mResources.getString(R.string.msg_enter_email);
            mEditProfileView.updateFail(msg);
            return;
        }

        // The indicator is shown only after all checks pass, so every validation failure above
        // leaves it untouched.
        mEditProfileView.setProgressIndicator(true);
        UserProfileManager profileManager = UserProfileManager.getInstance();
        String account = mPrefsDataSource.getString("account", "");
        Observable<MsgBean> observable =
                Observables.getProfileObservable(profileManager.getCetId(), account, name, password, phone, job, email);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // If the screen was paused before the subscription, the indicator is
                        // hidden and the request disposed, so no onNext or onError arrives for it.
                        if (!mEditProfileView.isActive()) {
                            mEditProfileView.setProgressIndicator(false);
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(MsgBean bean) {
                        String msg = bean.getMsg();
                        // Local values change only on success. The password is stored only when
                        // non-empty, so leaving the field blank keeps the saved one.
                        if (TextUtils.isEmpty(msg)) {
                            profileManager.setName(name);
                            if (!TextUtils.isEmpty(password)) {
                                mPrefsDataSource.putString("password", password);
                            }
                            profileManager.setEmail(email);
                            profileManager.setJob(job);
                            profileManager.setPhone(phone);
                            mEditProfileView.setProgressIndicator(false);
                            mEditProfileView.updateSuccess();
                        } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                            HearBeat.getInstance().handleErrorMsg(msg, bean.getMaintainContent());
                        } else {
                            mEditProfileView.setProgressIndicator(false);
                            mEditProfileView.updateFail(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);
                        mEditProfileView.setProgressIndicator(false);
                        String msg = MyApplication.getAppContext().getResources().getString(R.string.msg_timeout);
                        mEditProfileView.updateFail(msg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    @Override
    public void start() {

    }
}
