/*
 * Pairs the edit-profile screen with its presenter: the view shows progress and results and
 * reports whether it is in the foreground, while the presenter takes the five edited values.
 */
package com.zentetro.solarpanco.edit_profile;

import android.support.annotation.NonNull;

import com.zentetro.solarpanco.BasePresenter;
import com.zentetro.solarpanco.BaseView;

public interface IEditProfileContract {

    interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void updateSuccess();

        void updateFail(String msg);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        void update(@NonNull String name,
                    @NonNull String password,
                    @NonNull String phone,
                    @NonNull String job,
                    @NonNull String email);
    }
}
