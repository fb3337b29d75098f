/*
 * Pairs the login screen with its presenter: the presenter receives the account and password, and
 * the view shows progress, opens the next screen on success or shows the failure text.
 */
package com.zentetro.solarpanco.login;

import android.support.annotation.NonNull;

import com.zentetro.solarpanco.BasePresenter;
import com.zentetro.solarpanco.BaseView;
import com.zentetro.solarpanco.bean.LoginBean;

public interface ILoginContract {

    interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void loginSuccess(LoginBean loginBean);

        void loginFail(String userMsg);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        void login(@NonNull String account, @NonNull String password);
    }
}
