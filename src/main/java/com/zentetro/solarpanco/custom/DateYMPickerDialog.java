/*
 * Shows a month picker: an alert dialog holding a DatePicker whose day column is hidden after the
 * date is set. Confirm passes the picker's year, month and day to the optional callback, and
 * cancel reports nothing. The date is kept across instance-state save and restore under three
 * bundle keys. Hiding the day uses the framework's "day" view id on Lollipop and later, and
 * reflection on the picker's fields on older versions. Any failure while hiding is caught and
 * printed, and the dialog still works with the day column shown.
 */
package com.zentetro.solarpanco.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.zentetro.solarpanco.R;

import java.lang.reflect.Field;

public class DateYMPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * Bundle keys shared by the save and restore methods below.
     */
    private static final String START_YEAR = "start_year";
    private static final String START_MONTH = "start_month";
    private static final String START_DAY = "start_day";

    private final DatePicker mDatePickerStart;
    private final OnDateSetListener mCallBack;

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    public DateYMPickerDialog(Context context, OnDateSetListener callBack, int year, int month, int dayOfMonth) {
        // Theme 0 lets AlertDialog use its default dialog theme.
        this(context, 0, callBack, year, month, dayOfMonth);
    }

    public DateYMPickerDialog(Context context, int theme,
                              OnDateSetListener callBack, int year, int month, int dayOfMonth) {
        super(context, theme);

        setTitle(R.string.month_2);

        mCallBack = callBack;

        // The themed context from getContext() supplies the strings and the layout inflater.
        Context themeContext = getContext();
        Resources res = themeContext.getResources();
        // Both buttons report to onClick; only the positive one triggers the callback.
        setButton(BUTTON_POSITIVE, res.getString(R.string.confirm), this);
        setButton(BUTTON_NEGATIVE, res.getString(R.string.cancel), this);
        setIcon(0);

        LayoutInflater inflater =
                (LayoutInflater) themeContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_date_picker, null);
        setView(view);
        mDatePickerStart = (DatePicker) view.findViewById(R.id.datePickerStart);

        // Sets the starting date and listener before hideDay runs, so the picker's child views
        // already exist when they are searched.
        mDatePickerStart.init(year, month, dayOfMonth, this);

        hideDay(mDatePickerStart);
    }

    /**
     * On API 21 and later it asks the system resources for the android "day" id; 0 means no such
     * id, and a null view means the picker has no child with it, and both cases are skipped. On
     * older versions it hides the field named mDaySpinner or mDayPicker. The outer catch absorbs
     * any exception, including a failed cast, so the dialog opens either way.
     */
    private void hideDay(DatePicker datePicker) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (dayId != 0) {
                    View dayPickerView = datePicker.findViewById(dayId);
                    if (dayPickerView != null) {
                        dayPickerView.setVisibility(View.GONE);
                    }
                }
            } else {
                // getDeclaredFields lists only fields declared on the picker's exact runtime
                // class, not those inherited from superclasses.
                for (Field datePickerField : datePicker.getClass().getDeclaredFields()) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker".equals(datePickerField.getName()))) {
                        // setAccessible is needed to read the private field.
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Non-positive buttons do nothing here; the dialog is still dismissed by AlertDialog.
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
     * Re-initialises the picker with the new date and this listener, but only for the
     * datePickerStart view.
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
     * The day passed on is whatever the hidden column holds, e.g. the dayOfMonth given at
     * construction if the user only moved month or year.
     */
    private void tryNotifyDateSet() {
        if (mCallBack != null) {
            // clearFocus commits any pending edit before the values are read.
            mDatePickerStart.clearFocus();
            mCallBack.onDateSet(mDatePickerStart, mDatePickerStart.getYear(),
                    mDatePickerStart.getMonth(), mDatePickerStart.getDayOfMonth());
        }
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Saves the picker's date, including the hidden day, alongside AlertDialog's own state.
     */
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(START_YEAR, mDatePickerStart.getYear());
        state.putInt(START_MONTH, mDatePickerStart.getMonth());
        state.putInt(START_DAY, mDatePickerStart.getDayOfMonth());
        return state;
    }

    /**
     * Missing keys read as 0 through getInt; the picker is then re-initialised with this listener.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int year = savedInstanceState.getInt(START_YEAR);
        int month = savedInstanceState.getInt(START_MONTH);
        int day = savedInstanceState.getInt(START_DAY);
        mDatePickerStart.init(year, month, day, this);
    }
}
