/*
 * Pairs the data screen's view, which shows a loading indicator, a table, three summary values and
 * failures, with a presenter that switches plant, reports its name and starts or stops loading.
 */
package com.zentetro.solarpanco.spc_data;

import com.zentetro.solarpanco.BasePresenter;
import com.zentetro.solarpanco.BaseView;
import com.zentetro.solarpanco.bean.DataBeanNew;

import java.util.List;

public interface IDataContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        /**
         * The list overload fills the table; the three-string overload fills the total, average
         * and price summary.
         */
        void updateData(List<DataBeanNew> list);

        void updateData(String total, String average, String price);

        void loadDataFail(String errorMsg);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {

        void updateConditionValue(String key, int index);

        String getName();

        void startLoadData();

        void stopLoadData();
    }
}
