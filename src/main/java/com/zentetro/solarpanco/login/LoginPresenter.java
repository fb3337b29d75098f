/*
 * Drives the login screen. login checks the two fields, then sends them with the stored token
 * through an Rx observable on the io scheduler and handles the LoginBean on the main thread. An
 * empty msg means success: the returned account and the password go to preferences, the profile
 * fields to UserProfileManager and the six profile lists to ConditionManager, and only then is the
 * view told. Two named msg values are handed to HearBeat instead of the view. Any other msg, and
 * any stream error, ends in loginFail with the progress indicator cleared.
 */
package com.zentetro.solarpanco.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.MessageCode;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.network.Observables;
import com.zentetro.solarpanco.network.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoginPresenter implements ILoginContract.Presenter {

    private final String TAG = LoginPresenter.class.getSimpleName();

    private final ILoginContract.View mLoginView;
    private final PrefsDataSource mPrefsDataSource;
    private final APIRepository mAPIRepository;

    public LoginPresenter(@NonNull PrefsDataSource prefsDataSource,
                   @NonNull APIRepository apiRepository,
                   @NonNull ILoginContract.View loginView) {

        // checkNotNull throws NullPointerException with the given message, so a missing dependency
        // fails when the presenter is built rather than on the first login.
        mPrefsDataSource = Preconditions.checkNotNull(prefsDataSource, "prefsDataSource cannot be null!");
        mAPIRepository = Preconditions.checkNotNull(apiRepository, "apiRepository cannot be null!");
        mLoginView = Preconditions.checkNotNull(loginView, "loginView cannot be null!");
        // Hands this presenter to the view so the view's actions can call login; done last so
        // every field is already set.
        mLoginView.setPresenter(this);
    }

    @Override
    public void start() {
        // Do nothing
    }

    @Override
    public void login(@NonNull String account, @NonNull String password) {
        // Shown before the empty check; the empty case switches it off again right away.
        mLoginView.setProgressIndicator(true);
        // An empty or null value in either field stops here with no network call; e.g. account "a"
        // with password "" reports EMPTY_ACCOUNT_PASSWORD.
        if (isEmptyForAccountOrPassword(account, password)) {
            mLoginView.setProgressIndicator(false);
            mLoginView.loginFail(MessageCode.messageCodeTransform(MyApplication.getAppContext(), MessageCode.EMPTY_ACCOUNT_PASSWORD));
            return;
        }

        // With no token saved, an empty string is sent.
        String token = mPrefsDataSource.getString("token", "");
        Observables.getLoginObservable(account, password, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // If the view is no longer active when the subscription starts, the
                        // request is disposed at once, so its result should not reach that view.
                        if (!mLoginView.isActive()) {
                            MyApplication.loggerTitle("[login dispose]");
                            MyApplication.logger("account: " + account);
                            mLoginView.setProgressIndicator(false);
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(LoginBean item) {
                        String msg = item.getMsg();
                        // An empty or null msg is the success signal; any text in msg is a server
                        // message.
                        if (TextUtils.isEmpty(msg)) {
                            String cetId = item.getCetId();
                            LoginBean.ProfileBean profileBean = item.getProfile();
                            // This local shadows the account parameter, so preferences get the
                            // account as the server returns it, not as typed.
                            String account = profileBean.getAccount();
                            String name = profileBean.getName();
                            String level = profileBean.getLevel();
                            String icon = profileBean.getIcon();
                            String email = profileBean.getEmail();
                            String notification = profileBean.getNotification();
                            String job = profileBean.getJob();
                            String phone = profileBean.getPhone();
                            String defInstall = profileBean.getDef_install();
                            String defInstallName = profileBean.getDef_install_name();
                            String block = profileBean.getBlock();

                            MyApplication.loggerTitle("[login success]");
                            MyApplication.logger("cetId: " + cetId);
                            MyApplication.logger("account: " + account);
                            MyApplication.logger("name: " + name);

                            List<ProfileByCommon> plants = profileBean.getPlants();
                            List<ProfileByCommon> group = profileBean.getGroup();
                            List<ProfileByCommon> install = profileBean.getInstall();
                            List<ProfileByCommon> construction = profileBean.getConstruction();
                            List<ProfileByCommon> maintenance = profileBean.getMaintenance();
                            List<ProfileByCommon> managers = profileBean.getManagers();

                            mPrefsDataSource.putString("account", account);
                            mPrefsDataSource.putString("password", password);
                            // Both singletons are filled before loginSuccess, so they already hold
                            // the new user's data when the view reacts.
                            UserProfileManager.getInstance().setupData(cetId, name, level, email, notification, job, phone, icon, defInstall, defInstallName, block);
                            ConditionManager.getInstance(MyApplication.getAppContext()).setupCondition(plants, group, install, construction, maintenance, managers);

                            mLoginView.setProgressIndicator(false);
                            mLoginView.loginSuccess(item);
                        } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                            MyApplication.loggerTitle("[login error]");
                            MyApplication.logger("account: " + account);
                            MyApplication.logger("msg: " + msg);
                            HearBeat.getInstance().handleErrorMsg(msg, item.getMaintainContent());
                        } else {
                            MyApplication.loggerTitle("[login error]");
                            MyApplication.logger("account: " + account);
                            MyApplication.logger("msg: " + msg);
                            mLoginView.setProgressIndicator(false);
                            mLoginView.loginFail(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every stream error, whatever its kind, is reported as the timeout
                        // message.
                        Utils.logError(TAG, e);
                        mLoginView.setProgressIndicator(false);
                        String message = MyApplication.getAppContext().getResources().getString(R.string.msg_timeout);
                        mLoginView.loginFail(message);

                        MyApplication.loggerTitle("[login error]");
                        MyApplication.logger("account: " + account);
                        MyApplication.logger("msg: " + message);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    /**
     * True when either value is null or has length zero; whitespace-only input counts as filled.
     */
    private boolean isEmptyForAccountOrPassword(String account, String password) {
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(password);
    }
}
