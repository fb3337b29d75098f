/*
 * Shows an alert dialog holding a DatePicker inflated from a layout, with confirm and cancel
 * buttons. Confirm reads the picker's current year, month and day and passes them to the optional
 * callback. Cancel reports nothing. The picker's date is written to the dialog's saved state under
 * three keys and read back on restore. Each date change re-initialises the picker with the new
 * date, keeping this dialog as its listener.
 */
package com.zentetro.solarpanco.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.zentetro.solarpanco.R;

public class DateYMDPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both must use the same
     * keys for a restore to find the values.
     */
    private static final String START_YEAR = "start_year";
    private static final String START_MONTH = "start_month";
    private static final String START_DAY = "start_day";

    private final DatePicker mDatePickerStart;
    private final OnDateSetListener mCallBack;

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    public DateYMDPickerDialog(Context context, OnDateSetListener callBack, int year, int month, int dayOfMonth) {
        // Passes theme 0 so AlertDialog falls back to its default dialog theme.
        this(context, 0, callBack, year, month, dayOfMonth);
    }

    public DateYMDPickerDialog(Context context, int theme,
                            OnDateSetListener callBack, int year, int month, int dayOfMonth) {
        super(context, theme);

        setTitle(R.string.date);

        mCallBack = callBack;

        // getContext() returns the dialog's themed context, so the strings and the inflated layout
        // follow the dialog theme.
        Context themeContext = getContext();
        Resources res = themeContext.getResources();
        // Both buttons route clicks to onClick below; only the positive button leads to a
        // callback.
        setButton(BUTTON_POSITIVE, res.getString(R.string.confirm), this);
        setButton(BUTTON_NEGATIVE, res.getString(R.string.cancel), this);
        setIcon(0);

        LayoutInflater inflater =
                (LayoutInflater) themeContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because setView places it in the dialog's own content area.
        View view = inflater.inflate(R.layout.dialog_date_picker, null);
        setView(view);
        mDatePickerStart = (DatePicker) view.findViewById(R.id.datePickerStart);

        // Sets the starting date and registers this dialog for changes; the month is zero-based as
        // DatePicker expects, e.g. 0 is January.
        mDatePickerStart.init(year, month, dayOfMonth, this);
    }

    /**
     * The negative button falls to default and does nothing here; AlertDialog still dismisses the
     * dialog after either button.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                tryNotifyDateSet();
                break;
            default:
                break;
        }
    }

    /**
     * Only the picker with the datePickerStart id is handled; it is re-initialised with the date
     * just chosen and this listener.
     */
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        switch (view.getId()) {
            case R.id.datePickerStart:
                mDatePickerStart.init(year, month, day, this);
                break;
            default:
                break;
        }
    }

    public DatePicker getDatePickerStart() {
        return mDatePickerStart;
    }

    public void updateStartDate(int year, int monthOfYear, int dayOfMonth) {
        mDatePickerStart.updateDate(year, monthOfYear, dayOfMonth);
    }

    /**
     * Does nothing without a callback. clearFocus comes first so a value still being edited in a
     * focused field is committed before the getters read it.
     */
    private void tryNotifyDateSet() {
        if (mCallBack != null) {
            mDatePickerStart.clearFocus();
            mCallBack.onDateSet(mDatePickerStart, mDatePickerStart.getYear(),
                    mDatePickerStart.getMonth(), mDatePickerStart.getDayOfMonth());
        }
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Adds the picker's current date on top of the state that AlertDialog saves itself.
     */
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(START_YEAR, mDatePickerStart.getYear());
        state.putInt(START_MONTH, mDatePickerStart.getMonth());
        state.putInt(START_DAY, mDatePickerStart.getDayOfMonth());
        return state;
    }

    /**
     * getInt yields 0 for a missing key, so a bundle without these entries starts the picker at
     * year 0, January, day 0.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int year = savedInstanceState.getInt(START_YEAR);
        int month = savedInstanceState.getInt(START_MONTH);
        int day = savedInstanceState.getInt(START_DAY);
        mDatePickerStart.init(year, month, day, this);
    }
}
