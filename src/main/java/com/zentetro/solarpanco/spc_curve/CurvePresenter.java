/*
 * Drives a curve screen that fetches plant chart data for a chosen period and keeps refreshing it
 * on a timer. A date mode (0 day, 1 month, 2 year, 3 a span of the previous and current year) and
 * an anchor date become start and end strings in loadChartData. A chart mode (10 bar, 11 line)
 * picks which of two Handler polling loops runs. Each loop tick subscribes to a request on an IO
 * thread and takes the result on the main thread. It then rebuilds the shared title list from the
 * returned series and hands the bean to the view, padding bar series with zero points so they
 * match the titles. The mode fields, the date range and the last beans are shared state read by
 * every step, so the range must be set before a loop starts.
 */
package com.zentetro.solarpanco.spc_curve;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.Config;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveDataBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.network.Observables;
import com.zentetro.solarpanco.network.Utils;
import com.zentetro.solarpanco.utils.CalendarUtils;
import com.zentetro.solarpanco.utils.DateUtils;
import com.zentetro.solarpanco.utils.KLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CurvePresenter implements ICurveContract.Presenter {
    private final String TAG = CurvePresenter.class.getSimpleName();
    /**
     * Joins the two years of a span label in loadChartData and in
     * loadChartDataFromPastYearsSpecify, so both produce the form "A - B".
     */
    private final String PAST_YEARS_SEPARATE = " - ";

    private final UserProfileManager mUserProfileManager;
    private final APIRepository mAPIRepository;
    private final ICurveContract.View mCurveView;
    private final Context mContext;

    /**
     * Range sent with every request, as yyyy-MM-dd strings; in day mode both hold the same day. It
     * is set by loadChartData or loadChartDataFromPastYearsSpecify before a loop starts, and every
     * later timed poll reads it again.
     */
    private String mStartDate;
    private String mEndDate;

    /**
     * Anchor day the range is built from. The next and previous methods move it by one day, month
     * or year, and start and loadChartData(int) reset it to today.
     */
    private Date mCurrentDate;

    /**
     * Axis titles shared by both chart kinds. The list is cleared and rebuilt from each successful
     * response, and getChartTitleList hands out this same object, so callers see every rebuild.
     */
    private final List<String> mChartTitleList = new ArrayList<>();

    /**
     * 0 day, 1 month, 2 year, 3 previous-and-current-year span, as the branches in loadChartData
     * show; it picks the range, the parse format, the title step and the label format.
     */
    private int mCurrentDateMode = 0;
    /**
     * The curve chart mode: bar (10) or line (11)
     */
    private int mCurrentChartMode = 10;

    /**
     * Last successful response of each kind, kept for the getters; handleBarChartDataList pads the
     * bar one in place.
     */
    private CurveLineChartBean mLineChartData;
    private CurveBarChartBean mBarChartData;

    /**
     * Set true by every user action so the next load shows the indicator. The polling runnables
     * set it false after their first run, so timed refreshes update without it.
     */
    private boolean mShowProgress = true;

    /**
     * Each dependency is checked for null up front, and the presenter then registers itself with
     * the view so the view holds a reference back to it.
     */
    public CurvePresenter(@NonNull UserProfileManager userProfileManager, @NonNull APIRepository apiRepository, @NonNull ICurveContract.View curveView) {
        mUserProfileManager = Preconditions.checkNotNull(userProfileManager, "userProfileManager cannot be null!");
        mAPIRepository = Preconditions.checkNotNull(apiRepository, "apiRepository cannot be null!");
        mCurveView = Preconditions.checkNotNull(curveView, "curveView cannot be null!");

        mContext = MyApplication.getAppContext();

        mCurveView.setPresenter(this);
    }

    @Override
    public void start() {
        // Resets the anchor to today before loading, so a restart opens on the current period.
        mCurrentDate = CalendarUtils.getCurrentDate();

        loadChartData();
    }

    @Override
    public String getName() {
        // Reads the selected plant name from the condition singleton; the presenter keeps no copy
        // of it.
        ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
        return conditionManager.getName("plant");
    }

    /**
     * Runs once per line polling tick. It resolves the selected plant aid and the user cetId,
     * clears the line chart and subscribes to the line request for the current mStartDate and
     * mEndDate. The aid is read on every tick, so a changed plant takes effect on the next run.
     * The request runs on the IO scheduler and its callbacks on the main thread, so every view
     * call inside the observer happens on the UI thread.
     */
    private synchronized void loadLineChartData() {
        // Only the first tick after a user action shows the indicator; later timed refreshes skip
        // it.
        if (mShowProgress) {
            mCurveView.setLoadingIndicator(true);
        }

        String aid = ConditionManager.getInstance(MyApplication.getAppContext()).getAidForPlant();
        final String cetId = mUserProfileManager.getCetId();

        // With no cetId no request is made, the chart is not cleared and the indicator goes again.
        if (TextUtils.isEmpty(cetId)) {
            mCurveView.setLoadingIndicator(false);
            return;
        }
        // The chart is cleared before the request so stale lines are not shown while waiting; when
        // the response fails it stays empty.
        mCurveView.clearLineChart();

        Observables.getChartS6_1Observable(cetId, aid, mStartDate, mEndDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CurveLineChartBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // An inactive view cancels the subscription at once, so no result or error
                        // reaches a screen that is gone; the indicator is turned off here because
                        // no later callback will do it.
                        if (!mCurveView.isActive()) {
                            MyApplication.loggerTitle("[api: api/chart/s6-1 dispose]");
                            MyApplication.logger("cetId: " + cetId);
                            MyApplication.logger("aid: " + aid);
                            MyApplication.logger("startDate: " + mStartDate);
                            MyApplication.logger("endDate: " + mEndDate);
                            mCurveView.setLoadingIndicator(false);
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(CurveLineChartBean value) {
                        String msg = value.getMsg();
                        // An empty msg marks success; any text in msg is a server-side error even
                        // though the request itself completed.
                        if (TextUtils.isEmpty(msg)) {
                            MyApplication.loggerTitle("[api: api/chart/s6-1 success]");
                            MyApplication.logger("cetId: " + cetId);
                            MyApplication.logger("aid: " + aid);
                            MyApplication.logger("startDate: " + mStartDate);
                            MyApplication.logger("endDate: " + mEndDate);

                            // Stored before the titles are built, since handleLineChartTitleList
                            // reads mLineChartData rather than this argument.
                            mLineChartData = value;

                            handleLineChartTitleList();

                            mCurveView.setLoadingIndicator(false);

                            // The view gets the bean only after the title list is rebuilt, so it
                            // can read getChartTitleList for the axis.
                            mCurveView.updateLineData(value);
                        } else {
                            // These two messages go, with the maintain content, to the HearBeat
                            // singleton instead of the view's failure callback; any other message
                            // is shown through loadDataFail.
                            if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                                MyApplication.loggerTitle("[api: api/chart/s6-1 error]");
                                MyApplication.logger("cetId: " + cetId);
                                MyApplication.logger("aid: " + aid);
                                MyApplication.logger("startDate: " + mStartDate);
                                MyApplication.logger("endDate: " + mEndDate);
                                MyApplication.logger("msg: " + msg);

                                HearBeat.getInstance().handleErrorMsg(msg, value.getMaintainContent());
                            } else {
                                MyApplication.loggerTitle("[api: api/chart/s6-1 error]");
                                MyApplication.logger("cetId: " + cetId);
                                MyApplication.logger("aid: " + aid);
                                MyApplication.logger("startDate: " + mStartDate);
                                MyApplication.logger("endDate: " + mEndDate);
                                MyApplication.logger("msg: " + msg);

                                mCurveView.setLoadingIndicator(false);
                                mCurveView.loadDataFail(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);

                        mCurveView.setLoadingIndicator(false);

                        // Every transport or parsing error is reported with the same timeout
                        // string resource, whatever its cause.
                        String msg = MyApplication.getAppContext().getResources().getString(R.string.msg_timeout);
                        mCurveView.loadDataFail(msg);

                        MyApplication.loggerTitle("[api: api/chart/s6-1 error]");
                        MyApplication.logger("cetId: " + cetId);
                        MyApplication.logger("aid: " + aid);
                        MyApplication.logger("startDate: " + mStartDate);
                        MyApplication.logger("endDate: " + mEndDate);
                        MyApplication.logger("msg: " + msg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    /**
     * Bar counterpart of loadLineChartData, with the same indicator, cetId and dispose rules. It
     * differs only in the request it makes and in padding the series after the titles are built.
     */
    private synchronized void loadBarChartData() {
        if (mShowProgress) {
            mCurveView.setLoadingIndicator(true);
        }

        String aid = ConditionManager.getInstance(MyApplication.getAppContext()).getAidForPlant();
        final String cetId = mUserProfileManager.getCetId();

        if (TextUtils.isEmpty(cetId)) {
            mCurveView.setLoadingIndicator(false);
            return;
        }

        mCurveView.clearBarChart();

        Observables.getChartS6Observable(cetId, aid, mStartDate, mEndDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CurveBarChartBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!mCurveView.isActive()) {
                            MyApplication.loggerTitle("[api: api/chart/s6 dispose]");
                            MyApplication.logger("cetId: " + cetId);
                            MyApplication.logger("aid: " + aid);
                            MyApplication.logger("startDate: " + mStartDate);
                            MyApplication.logger("endDate: " + mEndDate);
                            mCurveView.setLoadingIndicator(false);
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(CurveBarChartBean value) {
                        String msg = value.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            MyApplication.loggerTitle("[api: api/chart/s6 success]");
                            MyApplication.logger("cetId: " + cetId);
                            MyApplication.logger("aid: " + aid);
                            MyApplication.logger("startDate: " + mStartDate);
                            MyApplication.logger("endDate: " + mEndDate);

                            // Order matters here. The bean is stored first because both helpers
                            // read mBarChartData, and the titles are built before padding because
                            // handleBarChartDataList compares every series against
                            // mChartTitleList.
                            mBarChartData = value;

                            handleBarChartTitleList();
                            handleBarChartDataList();

                            mCurveView.setLoadingIndicator(false);

                            // The view receives the padded bean, the same object now held in
                            // mBarChartData.
                            mCurveView.updateBarData(value);
                        } else {
                            if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                                MyApplication.loggerTitle("[api: api/chart/s6 error]");
                                MyApplication.logger("cetId: " + cetId);
                                MyApplication.logger("aid: " + aid);
                                MyApplication.logger("startDate: " + mStartDate);
                                MyApplication.logger("endDate: " + mEndDate);
                                MyApplication.logger("msg: " + msg);

                                HearBeat.getInstance().handleErrorMsg(msg, value.getMaintainContent());
                            } else {
                                MyApplication.loggerTitle("[api: api/chart/s6 error]");
                                MyApplication.logger("cetId: " + cetId);
                                MyApplication.logger("aid: " + aid);
                                MyApplication.logger("startDate: " + mStartDate);
                                MyApplication.logger("endDate: " + mEndDate);
                                MyApplication.logger("msg: " + msg);

                                mCurveView.setLoadingIndicator(false);
                                mCurveView.loadDataFail(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);

                        mCurveView.setLoadingIndicator(false);

                        String msg = MyApplication.getAppContext().getResources().getString(R.string.msg_timeout);
                        mCurveView.loadDataFail(msg);

                        MyApplication.loggerTitle("[api: api/chart/s6 error]");
                        MyApplication.logger("cetId: " + cetId);
                        MyApplication.logger("aid: " + aid);
                        MyApplication.logger("startDate: " + mStartDate);
                        MyApplication.logger("endDate: " + mEndDate);
                        MyApplication.logger("msg: " + msg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    /**
     * Rebuilds mChartTitleList from mLineChartData, clearing it first so it stays empty when there
     * are no series or the first series is empty. Otherwise the earliest start and latest end over
     * all series are parsed with the mode's API format and walked in the mode's unit.
     */
    private synchronized void handleLineChartTitleList() {
        mChartTitleList.clear();
        List<CurveLineChartBean.DataBeanX> dataX = mLineChartData.getData();
        if (dataX == null || dataX.size() == 0) {
            return;
        }

        // Only the first series is checked here; other empty series are skipped later, in
        // getLineChartTitleStartAndEndDate.
        if (dataX.get(0).getData().size() == 0) {
            return;
        }

        // Curve.API_FORMAT_MAP is keyed by the date mode and gives the pattern the response's date
        // times are parsed with.
        String apiFormat = Curve.API_FORMAT_MAP.get(mCurrentDateMode);

        Date[] dateArray = getLineChartTitleStartAndEndDate(dataX, apiFormat);

        // A mode outside 0 to 3 leaves the list empty.
        if (mCurrentDateMode == 0) {
            handleChartTitleListWithDay(dateArray[0], dateArray[1]);
        } else if (mCurrentDateMode == 1) {
            handleChartTitleListWithMonth(dateArray[0], dateArray[1]);
        } else if (mCurrentDateMode == 2) {
            handleChartTitleListWithYear(dateArray[0], dateArray[1]);
        } else if (mCurrentDateMode == 3) {
            handleChartTitleListWithPastYears(dateArray[0], dateArray[1]);
        }
    }

    /**
     * Inserts zero-value points where a series has no entry for a title, so every series lines up with the title list.
     */
    private void handleBarChartDataList() {
        List<CurveBarChartBean.DataBeanX> dataX = mBarChartData.getData();
        if (dataX == null || dataX.size() == 0) {
            return;
        }

        if (dataX.get(0).getData().size() == 0) {
            return;
        }

        // Titles are in the chart format and series entries in the API format, so each entry is
        // converted before it is compared.
        String chartFormat = Curve.CHART_FORMAT_MAP.get(mCurrentDateMode);
        String apiFormat = Curve.API_FORMAT_MAP.get(mCurrentDateMode);

        int size = mBarChartData.getData().size();
        List<CurveDataBean> data;
        String dateTime;
        // Each series is padded in place, which changes the lists inside mBarChartData that the
        // view later receives.
        for (int j = 0; j < size; j++) {
            data = mBarChartData.getData().get(j).getData();

            int dataSize = data.size();
            int titleSize = mChartTitleList.size();

            // A series already as long as the title list is left untouched, even when its dates
            // differ from the titles.
            if (dataSize != titleSize) {
                // Every insert shifts the remaining entries right, so the next index compares the
                // same original entry again. With titles [1, 2, 3] and data [1, 3], index 1 finds 3
                // instead of 2, a zero is inserted there and data becomes [1, 0, 3]. Past the
                // series' last entry, zeros are appended up to the last title.
                for (int i = 0; i < titleSize; i++) {
                    dateTime = i < data.size() ? CalendarUtils.dateFormat(data.get(i).getDateTime(), apiFormat, chartFormat) : null;
                    if (!TextUtils.equals(mChartTitleList.get(i), dateTime)) {
                        data.add(i, new CurveDataBean(0F));
                    }
                }
            }
        }
    }

    @Override
    public List<String> getChartTitleList() {
        // Returns the field itself, so the caller sees each later clear and rebuild.
        return mChartTitleList;
    }

    /**
     * Bar twin of handleLineChartTitleList with the same empty-input rules; it must run before
     * handleBarChartDataList.
     */
    private void handleBarChartTitleList() {
        mChartTitleList.clear();
        List<CurveBarChartBean.DataBeanX> dataX = mBarChartData.getData();
        if (dataX == null || dataX.size() == 0) {
            return;
        }

        if (dataX.get(0).getData().size() == 0) {
            return;
        }

        String apiFormat = Curve.API_FORMAT_MAP.get(mCurrentDateMode);

        Date[] dateArray = getBarChartTitleStartAndEndDate(dataX, apiFormat);

        if (mCurrentDateMode == 0) {
            handleChartTitleListWithDay(dateArray[0], dateArray[1]);
        } else if (mCurrentDateMode == 1) {
            handleChartTitleListWithMonth(dateArray[0], dateArray[1]);
        } else if (mCurrentDateMode == 2) {
            handleChartTitleListWithYear(dateArray[0], dateArray[1]);
        } else if (mCurrentDateMode == 3) {
            handleChartTitleListWithPastYears(dateArray[0], dateArray[1]);
        }
    }

    @Override
    public CurveLineChartBean getLineChartData() {
        return mLineChartData;
    }

    @Override
    public CurveBarChartBean getBarChartData() {
        return mBarChartData;
    }

    @Override
    public void updateConditionValue(String conditionType, int value) {
        // Only a "plant" condition changes the selection here; any other type just reloads. The
        // loop of the current chart kind is restarted, and its next tick reads the new aid from
        // ConditionManager.
        mShowProgress = true;

        ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());

        if (TextUtils.equals(conditionType, "plant")) {
            conditionManager.selectionItem(conditionType, value);
        }

        if (mCurrentChartMode == 10) {
            mCurveView.clearBarChart();

            startUpdateBarChartDataThread();
        } else if (mCurrentChartMode == 11) {
            mCurveView.clearLineChart();

            startUpdateLineChartDataThread();
        }
    }

    @Override
    public String getTime(String dateTime) {
        // Converts a response date time to the axis label for the current mode. Day mode parses
        // minutes and the other modes parse a day; in mode 3, for example, a value in year Y
        // becomes "Y". A mode outside 0 to 3 gives an empty string.
        if (mCurrentDateMode == 0) {
            return DateUtils.dateFormat(dateTime, "yyyy-M-dd HH:mm", "HH:mm");
        } else if (mCurrentDateMode == 1) {
            return DateUtils.dateFormat(dateTime, "yyyy-M-d", "d日");
        } else if (mCurrentDateMode == 2) {
            return DateUtils.dateFormat(dateTime, "yyyy-M-d", "M月");
        } else if (mCurrentDateMode == 3) {
            return DateUtils.dateFormat(dateTime, "yyyy-M-d", "yyyy");
        }
        return "";
    }

    /**
     * Scans every non-empty series and keeps the earliest first time and the latest last time. If
     * every series is empty, both entries of the result are null, and the title builders then add
     * no titles.
     */
    private Date[] getLineChartTitleStartAndEndDate(List<CurveLineChartBean.DataBeanX> array, String apiFormat) {
        int size = array.size();
        Date minStartDate = null;
        Date maxEndDate = null;
        for (int i = 0; i < size; i++) {
            List<CurveDataBean> data = array.get(i).getData();
            int dataSize = data.size();
            if (dataSize == 0) continue;
            String dateTime = data.get(0).getDateTime();
            // Inside the loop size is always above zero, so the last entry is always used as the
            // series end. The first and last entries are taken as each series' earliest and latest
            // times. An empty series is skipped.
            String sourceEndDateTime = (size > 0) ? data.get(dataSize - 1).getDateTime() : dateTime;

            Date date = CalendarUtils.stringToDate(dateTime, apiFormat);
            Date sourceEndDate = CalendarUtils.stringToDate(sourceEndDateTime, apiFormat);

            if (minStartDate == null) {
                minStartDate = date;
            } else {
                if (date.before(minStartDate)) {
                    minStartDate = date;
                }
            }

            if (maxEndDate == null) {
                maxEndDate = sourceEndDate;
            } else {
                if (sourceEndDate.after(maxEndDate)) {
                    maxEndDate = sourceEndDate;
                }
            }
        }
        return new Date[]{minStartDate, maxEndDate};
    }

    /**
     * Same scan as getLineChartTitleStartAndEndDate, over bar series.
     */
    private Date[] getBarChartTitleStartAndEndDate(List<CurveBarChartBean.DataBeanX> array, String apiFormat) {
        int size = array.size();
        Date minStartDate = null;
        Date maxEndDate = null;
        for (int i = 0; i < size; i++) {
            List<CurveDataBean> data = array.get(i).getData();
            int dataSize = data.size();
            if (dataSize == 0) continue;
            String dateTime = data.get(0).getDateTime();
            String sourceEndDateTime = (size > 0) ? data.get(dataSize - 1).getDateTime() : dateTime;

            Date date = CalendarUtils.stringToDate(dateTime, apiFormat);
            Date sourceEndDate = CalendarUtils.stringToDate(sourceEndDateTime, apiFormat);

            if (minStartDate == null) {
                minStartDate = date;
            } else {
                if (date.before(minStartDate)) {
                    minStartDate = date;
                }
            }

            if (maxEndDate == null) {
                maxEndDate = sourceEndDate;
            } else {
                if (sourceEndDate.after(maxEndDate)) {
                    maxEndDate = sourceEndDate;
                }
            }
        }
        return new Date[]{minStartDate, maxEndDate};
    }


    /**
     * Adds one HH:mm title per minute from start to end inclusive. Date.compareTo returns 1 only
     * when date is after endDate, so the end itself is included. Start 00:00 and end 00:03 give
     * four titles, 00:00 through 00:03.
     */
    private void handleChartTitleListWithDay(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return;
        }

        Date date = startDate;
        String dateStr;
        while (date.compareTo(endDate) != 1) {
            dateStr = DateUtils.dateFormat(date, "HH:mm");
            mChartTitleList.add(dateStr);
            date = CalendarUtils.addMinute(date, 1);
        }
    }

    /**
     * Same inclusive walk one day at a time, titled with the d日 pattern. The padding in
     * handleBarChartDataList only lines up when the title pattern matches Curve.CHART_FORMAT_MAP
     * for the mode.
     */
    private void handleChartTitleListWithMonth(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return;
        }

        Date date = startDate;
        String dateStr;
        while (date.compareTo(endDate) != 1) {
            dateStr = DateUtils.dateFormat(date, "d日");
            mChartTitleList.add(dateStr);
            date = CalendarUtils.addDayOfMonth(date, 1);
        }
    }

    /**
     * Inclusive walk one month at a time, titled with the M月 pattern.
     */
    private void handleChartTitleListWithYear(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return;
        }

        Date date = startDate;
        String dateStr;
        while (date.compareTo(endDate) != 1) {
            dateStr = DateUtils.dateFormat(date, "M月");
            mChartTitleList.add(dateStr);
            date = CalendarUtils.addMonth(date, 1);
        }
    }

    /**
     * Inclusive walk one year at a time, titled with the four-digit year; a two-year span gives
     * two titles.
     */
    private void handleChartTitleListWithPastYears(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return;
        }

        Date date = startDate;
        String dateStr;
        while (date.compareTo(endDate) != 1) {
            dateStr = DateUtils.dateFormat(date, "yyyy");
            mChartTitleList.add(dateStr);
            date = CalendarUtils.addYear(date, 1);
        }
    }

    @Override
    public void loadChartData(int dateMode) {
        if (dateMode == 3) {
            mCurveView.showPastYearsMode();
        } else {
            mCurveView.showDateMode();
        }

        // Stored before loadChartData() is called, since that method branches on it.
        mCurrentDateMode = dateMode;

        mCurrentDate = CalendarUtils.getCurrentDate();

        mShowProgress = true;

        loadChartData();
    }

    @Override
    public void loadChartDataForSpecify(String dateStr) {
        // Parses the picked value with the mode's format. In mode 3 the anchor is left unchanged,
        // because year ranges go through loadChartDataFromPastYearsSpecify.
        if (mCurrentDateMode == 0) {
            mCurrentDate = CalendarUtils.stringToDate(dateStr, "yyyy-MM-dd");
        } else if (mCurrentDateMode == 1) {
            mCurrentDate = CalendarUtils.stringToDate(dateStr, "yyyy-MM");
        } else if (mCurrentDateMode == 2) {
            mCurrentDate = CalendarUtils.stringToDate(dateStr, "yyyy");
        }

        mShowProgress = true;

        loadChartData();
    }

    @Override
    public void loadChartDataFromPastYearsSpecify(int startYear, int endYear) {
        // Sets the range from the two years rather than from the anchor: years A and B give the
        // first day of A through the last day of B. mCurrentDate is not moved, so a later
        // loadChartData builds its own previous-and-current-year range again.
        Date startDate = CalendarUtils.stringToDate("" + startYear, "yyyy");
        Date endDate = CalendarUtils.stringToDate("" + endYear, "yyyy");

        mStartDate = CalendarUtils.dateFormat(CalendarUtils.getFirstDayOfYear(startDate), "yyyy-MM-dd");
        mEndDate = CalendarUtils.dateFormat(CalendarUtils.getLastDayOfYear(endDate), "yyyy-MM-dd");

        mCurveView.updateUIDate(startYear + PAST_YEARS_SEPARATE + endYear);

        mShowProgress = true;

        // Restarts the loop of the active chart kind and stops the other one, the same switch
        // loadChartData uses.
        if (mCurrentChartMode == 10) {
            mCurveView.clearBarChart();

            stopUpdateLineChartDataThread();
            startUpdateBarChartDataThread();
        } else if (mCurrentChartMode == 11) {
            mCurveView.clearLineChart();

            stopUpdateBarChartDataThread();
            startUpdateLineChartDataThread();
        }
    }

    @Override
    public void loadNextChartData() {
        // Steps the anchor by the mode's unit. In mode 3 it stays put, so the reload rebuilds the
        // same span.
        if (mCurrentDateMode == 0) {
            mCurrentDate = CalendarUtils.getNextDay(mCurrentDate);
        } else if (mCurrentDateMode == 1) {
            mCurrentDate = CalendarUtils.getNextMonth(mCurrentDate);
        } else if (mCurrentDateMode == 2) {
            mCurrentDate = CalendarUtils.getNextYear(mCurrentDate);
        }

        mShowProgress = true;

        loadChartData();
    }

    @Override
    public void loadPreviousChartData() {
        if (mCurrentDateMode == 0) {
            mCurrentDate = CalendarUtils.getPreviousDay(mCurrentDate);
        } else if (mCurrentDateMode == 1) {
            mCurrentDate = CalendarUtils.getPreviousMonth(mCurrentDate);
        } else if (mCurrentDateMode == 2) {
            mCurrentDate = CalendarUtils.getPreviousYear(mCurrentDate);
        }

        mShowProgress = true;

        loadChartData();
    }

    @Override
    public void changeChartMode(int mode) {
        // Stores the mode, then stops the other loop and starts the chosen one before switching
        // the view. A value other than 10 or 11 is stored but starts and stops nothing.
        mShowProgress = true;

        mCurrentChartMode = mode;

        if (mCurrentChartMode == 10) {
            stopUpdateLineChartDataThread();
            startUpdateBarChartDataThread();

            mCurveView.showBarMode();
        } else if (mCurrentChartMode == 11) {
            stopUpdateBarChartDataThread();
            startUpdateLineChartDataThread();

            mCurveView.showLineMode();
        }
    }

    @Override
    public int getChartMode() {
        return mCurrentChartMode;
    }

    @Override
    public int getDateMode() {
        return mCurrentDateMode;
    }

    @Override
    public void startLoadData() {
        // Restarts only the loop of the current chart kind, with the range already in mStartDate
        // and mEndDate; the range is not recomputed.
        mShowProgress = true;

        if (mCurrentChartMode == 10) {
            startUpdateBarChartDataThread();
        } else if (mCurrentChartMode == 11) {
            startUpdateLineChartDataThread();
        }
    }

    @Override
    public void stopLoadData() {
        // Stops both loops. Each stop returns at once when its handler is already null, so a
        // second call has no effect.
        stopUpdateLineChartDataThread();
        stopUpdateBarChartDataThread();
    }

    @Override
    public void showDateModeOption() {
        mCurveView.showDateModeOption();
    }

    @Override
    public void showDatePicker() {
        // Opens the picker kind that matches the date mode; a mode outside 0 to 3 opens none.
        if (mCurrentDateMode == 0) {
            mCurveView.showSpecifyDatePicker();
        } else if (mCurrentDateMode == 1) {
            mCurveView.showSpecifyMonthPicker();
        } else if (mCurrentDateMode == 2) {
            mCurveView.showSpecifyYearPicker();
        } else if (mCurrentDateMode == 3) {
            mCurveView.showSpecifyYearRangePicker();
        }
    }

    /**
     * Turns the anchor into the request range and the label the view shows, then restarts the loop
     * for the current chart kind and stops the other. Month mode spans the anchor's whole month
     * and year mode its whole year.
     */
    private void loadChartData() {
        if (mCurrentDateMode == 0) {
            mStartDate = CalendarUtils.dateFormat(mCurrentDate, "yyyy-MM-dd");
            mEndDate = mStartDate;
            mCurveView.updateUIDate(mStartDate);
        } else if (mCurrentDateMode == 1) {
            mStartDate = CalendarUtils.dateFormat(CalendarUtils.getFirstDayOfMonth(mCurrentDate), "yyyy-MM-dd");
            mEndDate = CalendarUtils.dateFormat(CalendarUtils.getLastDayOfMonth(mCurrentDate), "yyyy-MM-dd");
            mCurveView.updateUIDate(CalendarUtils.dateFormat(mCurrentDate, "yyyy-MM"));
        } else if (mCurrentDateMode == 2) {
            mStartDate = CalendarUtils.dateFormat(CalendarUtils.getFirstDayOfYear(mCurrentDate), "yyyy-MM-dd");
            mEndDate = CalendarUtils.dateFormat(CalendarUtils.getLastDayOfYear(mCurrentDate), "yyyy-MM-dd");
            mCurveView.updateUIDate(CalendarUtils.dateFormat(mCurrentDate, "yyyy"));
        } else if (mCurrentDateMode == 3) {
            // Mode 3 spans two years, from the first day of the year before the anchor to the last
            // day of the anchor's year. For anchor year Y the label is "Y-1 - Y".
            Date startDate = CalendarUtils.getPreviousYear(mCurrentDate);
            mStartDate = CalendarUtils.dateFormat(CalendarUtils.getFirstDayOfYear(startDate), "yyyy-MM-dd");
            mEndDate = CalendarUtils.dateFormat(CalendarUtils.getLastDayOfYear(mCurrentDate), "yyyy-MM-dd");

            String date = CalendarUtils.dateFormat(startDate, "yyyy") + PAST_YEARS_SEPARATE + CalendarUtils.dateFormat(mCurrentDate, "yyyy");
            mCurveView.updateUIDate(date);
        }

        if (mCurrentChartMode == 10) {
            // Clearing before the restart removes the old period's chart at once; the loop then
            // fetches on its next main-thread turn.
            mCurveView.clearBarChart();

            stopUpdateLineChartDataThread();
            startUpdateBarChartDataThread();
        } else if (mCurrentChartMode == 11) {
            mCurveView.clearLineChart();

            stopUpdateBarChartDataThread();
            startUpdateLineChartDataThread();
        }
    }

    /**
     * Created lazily on the first start with no Looper argument, so it runs on the thread that
     * starts it; null means the line loop is stopped.
     */
    private Handler mUpdateLineChartDataHandler;
    /**
     * Each run loads once, marks later loads as silent and schedules itself again after
     * Config.UPDATE_INTERVAL. The loop keeps running until its callbacks are removed.
     */
    private Runnable updateLineChartDataRunnable = new Runnable() {
        @Override
        public void run() {
            loadLineChartData();

            mShowProgress = false;

            mUpdateLineChartDataHandler.postDelayed(updateLineChartDataRunnable, Config.UPDATE_INTERVAL);
        }
    };

    /**
     * Pending callbacks are removed before posting, so only one run stays scheduled and repeated
     * starts do not stack loops. The first run is posted rather than called, so it happens after
     * the current call returns.
     */
    private void startUpdateLineChartDataThread() {
        if (mUpdateLineChartDataHandler == null) {
            mUpdateLineChartDataHandler = new Handler();
        } else {
            mUpdateLineChartDataHandler.removeCallbacks(updateLineChartDataRunnable);
        }
        mUpdateLineChartDataHandler.post(updateLineChartDataRunnable);

        KLog.i(TAG, "== start update line chart ==");
    }

    /**
     * Removes the pending run and drops the handler, so the next start creates a fresh one.
     */
    private void stopUpdateLineChartDataThread() {
        if (mUpdateLineChartDataHandler == null) {
            return;
        }
        mUpdateLineChartDataHandler.removeCallbacks(updateLineChartDataRunnable);
        mUpdateLineChartDataHandler = null;

        KLog.i(TAG, "== stop update line chart ==");
    }

    /**
     * Bar loop handler, with the same lazy creation and the same rule that null means stopped as
     * the line handler.
     */
    private Handler mUpdateBarChartDataHandler;
    /**
     * Bar twin of the line runnable on its own handler, so the two loops are scheduled and removed
     * independently.
     */
    private Runnable updateBarChartDataRunnable = new Runnable() {
        @Override
        public void run() {
            loadBarChartData();

            mShowProgress = false;

            mUpdateBarChartDataHandler.postDelayed(updateBarChartDataRunnable, Config.UPDATE_INTERVAL);
        }
    };

    /**
     * Same single-run restart rule as startUpdateLineChartDataThread, applied to the bar loop.
     */
    private void startUpdateBarChartDataThread() {
        if (mUpdateBarChartDataHandler == null) {
            mUpdateBarChartDataHandler = new Handler();
        } else {
            mUpdateBarChartDataHandler.removeCallbacks(updateBarChartDataRunnable);
        }
        mUpdateBarChartDataHandler.post(updateBarChartDataRunnable);

        KLog.i(TAG, "== start update bar chart ==");
    }

    /**
     * Removes the pending bar run and drops its handler; it does nothing if the bar loop is
     * already stopped.
     */
    private void stopUpdateBarChartDataThread() {
        if (mUpdateBarChartDataHandler == null) {
            return;
        }
        mUpdateBarChartDataHandler.removeCallbacks(updateBarChartDataRunnable);
        mUpdateBarChartDataHandler = null;

        KLog.i(TAG, "== stop update bar chart ==");
    }

}
