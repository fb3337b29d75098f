/*
 * An MVP contract for one bar chart: the presenter loads a ProfileChartBean, reports it through
 * updateData or loadDataFail, checks isActive first, and starts or stops its repeated loading on
 * request.
 */
package com.zentetro.solarpanco.spc_profile;

import com.zentetro.solarpanco.BasePresenter;
import com.zentetro.solarpanco.BaseView;
import com.zentetro.solarpanco.bean.ProfileChartBean;

public interface IProfileChartContract {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void updateData(ProfileChartBean bean);

        void loadDataFail(String msg);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        void loadData();

        void setType(int type);

        void startLoadData();

        void stopLoadData();
    }
}
