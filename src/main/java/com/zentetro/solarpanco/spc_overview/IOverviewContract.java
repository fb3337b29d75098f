/*
 * Defines the view and presenter roles of the overview screens. The shown activities start loading
 * through the Presenter when resumed (MapsActivity only once its map is ready) and stop it when
 * paused. Results come back through updateData, updateFourGridData or loadDataFail, and
 * setLoadingIndicator shows or hides the wait dialog.
 */
package com.zentetro.solarpanco.spc_overview;

import com.zentetro.solarpanco.BasePresenter;
import com.zentetro.solarpanco.BaseView;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;

public interface IOverviewContract {
    interface View extends BaseView<Presenter> {
        /**
         * The shown activities return false from onPause until the next onResume.
         */
        boolean isActive();

        void setLoadingIndicator(boolean active);

        void updateConditionView();

        void showDataModeBtn();

        void showBlockModeBtn();

        void showAreaModeBtn();

        void updateData(OverviewMapBean bean);

        void updateFourGridData(OverviewFourGridBean bean);

        void loadDataFail(String message);

    }

    interface Presenter extends BasePresenter {

        void updateConditionValue(String key, int position);

        void startLoadData();

        void stopLoadData();

        void changeArea(String areaName);

        void changePlant(String plantName);

        void loadDataWithMode();

        void loadDataWithCondition();

        void loadFourGridData(@Overview.FourGridType String type);

        OverviewMapBean.ContentBean getData(int index);

        @Overview.DataMode
        int getCurrentDataMode();
    }
}
