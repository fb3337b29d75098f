/*
 * An MVP contract for a summary screen: the view shows total, average and price strings and
 * refreshes its condition view, while the presenter loads power info and records condition choices
 * by key and position.
 */
package com.zentetro.solarpanco.spc_profile;

import com.zentetro.solarpanco.BasePresenter;
import com.zentetro.solarpanco.BaseView;

public interface IProfileContract {

    interface View extends BaseView<Presenter> {

        void updateData(String total, String average, String price);

        void updateConditionView();

        void loadDataFail(String msg);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {

        void loadPowerInfoData();

        void updateConditionValue(String key, int position);

        void startLoadData();

        void stopLoadData();
    }
}
