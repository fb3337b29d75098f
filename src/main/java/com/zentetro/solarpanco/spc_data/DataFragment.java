/*
 * Shows the selected plant's data as a sortable table with fixed headers, plus a summary of total,
 * average and price, all filled by an IDataContract.Presenter that setPresenter must inject before
 * the view is created. Visibility drives the presenter. Resuming or being shown starts its polling
 * and makes this fragment the host's toolbar listener, while pausing or being hidden undoes both
 * and closes any open plant dialog. Picking a plant from the toolbar dialog hands its index to the
 * presenter and refreshes the plant label.
 */
package com.zentetro.solarpanco.spc_data;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.zentetro.solarpanco.BaseFragment;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.DataBeanNew;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.custom.MyValueView;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.main.MyToolbar;
import com.zentetro.solarpanco.main.MyToolbarListener;
import com.zentetro.solarpanco.spc_data.sortable.TableFixHeadersAdapterFactory;
import com.zentetro.solarpanco.utils.KLog;

import java.util.List;

/**
 * 資料的主要Fragment
 */
public class DataFragment extends BaseFragment implements
        IDataContract.View, MyToolbarListener {
    private static final String TAG = "DataFragment";

    private IDataContract.Presenter mPresenter;

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    private TextView mPlantTV;
    private MyValueView mValueView;

    private TableFixHeaders tableFixHeaders;
    private TableFixHeadersAdapterFactory tableFixHeadersAdapterFactory;
    private AlertDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_data, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        // Installs a table built from a null list so the table has an adapter before any data
        // arrives; each later updateData replaces it with a fresh adapter.
        tableFixHeaders.setAdapter(tableFixHeadersAdapterFactory.getAdapter(TableFixHeadersAdapterFactory.ORIGINAL_SORTABLE, null));
        // Throws NullPointerException if setPresenter was never called, since mPresenter is
        // assigned only there.
        mPresenter.start();
    }

    @Override
    public void setPresenter(@NonNull IDataContract.Presenter presenter) {
        // checkNotNull throws on null, so this method never leaves mPresenter null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void findViews(View root) {

        mPlantTV = (TextView) root.findViewById(R.id.plant);
        mValueView = (MyValueView) root.findViewById(R.id.valueView);

        // Runs from onViewCreated, where getView() already returns the inflated root, so this
        // finds the same view as root.findViewById would.
        tableFixHeaders = (TableFixHeaders) getView().findViewById(R.id.tablefixheaders);
        tableFixHeadersAdapterFactory = new TableFixHeadersAdapterFactory(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        KLog.e(TAG, "== resume is hidden == " + isHidden());
        // A fragment hidden through a transaction still resumes and pauses with its activity, so
        // work starts here only when it is visible; onHiddenChanged covers shows and hides while
        // resumed.
        if (!isHidden()) {
            mPresenter.startLoadData();
            registerToolbarListener();

            mPlantTV.setText(mPresenter.getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.e(TAG, "== pause is hidden == " + isHidden());
        if (!isHidden()) {
            removeToolbarListener();
            mPresenter.stopLoadData();
        }

        // The dialog is closed on every pause, hidden or not, so the plant dialog never stays open
        // across a pause.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            KLog.e(TAG, "== hidden ==");
            removeToolbarListener();
            mPresenter.stopLoadData();

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            KLog.e(TAG, "== show ==");
            registerToolbarListener();
            mPresenter.startLoadData();

            mPlantTV.setText(mPresenter.getName());
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    private void registerToolbarListener() {
        KLog.e(TAG, "== registerToolbarListener ==");
        // Assumes the host activity is MainActivity; any other host fails here with
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        activity.registerToolbarListener(this);
    }

    private void removeToolbarListener() {
        KLog.e(TAG, "== removeToolbarListener ==");
        MainActivity activity = (MainActivity) getActivity();
        activity.removeToolbarListener();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public void updateData(List<DataBeanNew> list) {
        tableFixHeaders.setAdapter(tableFixHeadersAdapterFactory.getAdapter(TableFixHeadersAdapterFactory.ORIGINAL_SORTABLE, list));
    }

    @Override
    public void updateData(String total, String average, String price) {
        mValueView.updateData(total, average, price);
    }

    @Override
    public void loadDataFail(String errorMsg) {
        KLog.e(TAG, errorMsg);
    }

    @Override
    public boolean isActive() {
        // True while the fragment is attached to an activity; the presenter checks this on each
        // subscription and disposes the request when it is false.
        return isAdded();
    }

    private void showPlantListDialog() {
        List<ProfileByCommon> list = ConditionManager.getInstance(MyApplication.getAppContext())
                .getConditionList("plant");

        // Titles are copied in list order, so the index the dialog reports is the position in this
        // list.
        int length = list.size();
        final String[] txtList = new String[length];

        for (int i = 0; i < length; i++) {
            ProfileByCommon bean = list.get(i);
            txtList[i] = bean.getTitle();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(txtList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The presenter selects that plant and restarts polling with the indicator shown.
                // The label is then read back from the presenter rather than from txtList.
                mPresenter.updateConditionValue("plant", which);

                String plantName = mPresenter.getName();
                mPlantTV.setText(plantName);
            }
        });
        // Kept in mDialog so that onPause and onHiddenChanged can dismiss it.
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void onClickToolbarButton(int id) {
        switch (id) {
            // Toolbar button DATA_PROCESSING_2 opens the plant picker.
            case MyToolbar.DATA_PROCESSING_2:
                showPlantListDialog();
                break;

            default:
                // do nothing
        }
    }
}
