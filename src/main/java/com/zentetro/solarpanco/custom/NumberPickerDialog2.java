/*
 * An alert dialog with two number pickers that keeps the first picker's value below the second's
 * and reports both values when confirmed. The constructor sets each picker's range and start value
 * and registers the dialog as listener for both. Each user scroll then records that picker's old
 * and new value and, if needed, moves the other picker to keep the order. On confirm the recorded
 * old values and the pickers' current values go to the caller's callback. Both ranges and values
 * are written to and read back from the dialog's saved-state bundle.
 */
package com.zentetro.solarpanco.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.zentetro.solarpanco.R;

public class NumberPickerDialog2 extends AlertDialog implements DialogInterface.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Callback for the confirm button, receiving each picker with its last recorded old value and
     * its current value.
     */
    public interface OnValueChangeListener {
        /**
         * @param picker  : The view associated with this listener.
         * @param oldVal0 : the value before change of mNumberPicker1.
         * @param newVal0 : The current value of mNumberPicker1.
         * @param picker2 : The view associated with this listener.
         * @param oldVal1 : the value before change of mNumberPicker2.
         * @param newVal1 : The current value of mNumberPicker2.
         */
        void onValueChange(NumberPicker picker, int oldVal0, int newVal0, NumberPicker picker2, int oldVal1, int newVal1);
    }

    /**
     * These keys hold the first picker's state; the second picker uses each key with 2 appended,
     * since maxValueKey + 2 concatenates "2" onto the string.
     */
    private final String maxValueKey = "最大值";
    private final String minValueKey = "最小值";
    private final String currentValueKey = "當前值";

    private final NumberPicker mNumberPicker1;
    private final NumberPicker mNumberPicker2;
    private final OnValueChangeListener mCallback;

    /**
     * These hold the last change each picker reported. They stay 0 until that picker is scrolled;
     * the new values reported on confirm are read from the pickers.
     */
    private int
            oldVal1, newVal1,
            oldVal2, newVal2;

    public NumberPickerDialog2(Context context,
                               OnValueChangeListener callBack,
                               int maxValue1, int minValue1, int currentValue1,
                               int maxValue2, int minValue2, int currentValue2) {
        // Theme 0 asks AlertDialog for its default theme; getContext() below then returns the
        // themed context used for the strings and the inflater.
        super(context, 0);

        mCallback = callBack;
        setIcon(0);
        setTitle(R.string.specify_the_year);

        Context themeContext = getContext();
        Resources res = themeContext.getResources();
        setButton(DialogInterface.BUTTON_POSITIVE, res.getString(R.string.confirm), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(R.string.cancel), this);

        LayoutInflater inflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_number_picker_2, null);
        setView(view);

        mNumberPicker1 = (NumberPicker) view.findViewById(R.id.number_picker_1);
        mNumberPicker2 = (NumberPicker) view.findViewById(R.id.number_picker_2);

        mNumberPicker1.setMaxValue(maxValue1);
        mNumberPicker1.setMinValue(minValue1);
        mNumberPicker1.setValue(currentValue1);
        // Both pickers share this dialog as listener, so scrolls on either reach onValueChange,
        // which tells them apart by view id.
        mNumberPicker1.setOnValueChangedListener(this);

        mNumberPicker2.setMaxValue(maxValue2);
        mNumberPicker2.setMinValue(minValue2);
        mNumberPicker2.setValue(currentValue2);
        mNumberPicker2.setOnValueChangedListener(this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The picker state is added to the dialog's own bundle, so onRestoreInstanceState must
        // read exactly these keys.
        Bundle state = super.onSaveInstanceState();
        state.putInt(maxValueKey, mNumberPicker1.getMaxValue());
        state.putInt(minValueKey, mNumberPicker1.getMinValue());
        state.putInt(currentValueKey, mNumberPicker1.getValue());
        state.putInt(maxValueKey + 2, mNumberPicker2.getMaxValue());
        state.putInt(minValueKey + 2, mNumberPicker2.getMinValue());
        state.putInt(currentValueKey + 2, mNumberPicker2.getValue());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A key missing from the bundle reads as 0.
        int maxValue = savedInstanceState.getInt(maxValueKey),
                minValue = savedInstanceState.getInt(minValueKey),
                currentValue = savedInstanceState.getInt(currentValueKey);

        mNumberPicker1.setMaxValue(maxValue);
        mNumberPicker1.setMinValue(minValue);
        mNumberPicker1.setValue(currentValue);
        mNumberPicker2.setMaxValue(savedInstanceState.getInt(maxValueKey + 2));
        mNumberPicker2.setMinValue(savedInstanceState.getInt(minValueKey + 2));
        mNumberPicker2.setValue(savedInstanceState.getInt(currentValueKey + 2));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The branch is chosen by the pickers' layout ids; a change from any other id is ignored.
        switch (picker.getId()) {
            case R.id.number_picker_1:
                oldVal1 = oldVal;
                newVal1 = newVal;

                // 校正 mNumberPicker2 的值，使其比 mNumberPicker1 大
                if (mNumberPicker2.getValue() <= newVal1) {
                    // Example: the first picker moves to 5 while the second shows 5, so the second
                    // is set to 6.
                    mNumberPicker2.setValue(newVal1 + 1);
                }

                break;
            case R.id.number_picker_2:
                oldVal2 = oldVal;
                newVal2 = newVal;

                // 校正 mNumberPicker1 的值，使其比 mNumberPicker2 小
                if (mNumberPicker1.getValue() >= newVal2) {
                    // Example: the second picker moves to 3 while the first shows 4, so the first
                    // is set to 2.
                    mNumberPicker1.setValue(newVal2 - 1);
                }

                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button has no case here, so cancel only closes the dialog and reports
        // nothing.
        switch (which) {
            case BUTTON_POSITIVE:

                // Only the positive button reports, and mCallback must be non-null then. The
                // current values are the pickers' own, which include corrections and unscrolled
                // starting values.
                mCallback.onValueChange(
                        mNumberPicker1, oldVal1, mNumberPicker1.getValue(),
                        mNumberPicker2, oldVal2, mNumberPicker2.getValue());

                break;
        }
    }

    /**
     * The values are applied as given, without the ordering correction done in onValueChange; the
     * dialog is returned so calls can be chained.
     */
    public NumberPickerDialog2 setCurrentValue(int currentValue1, int currentValue2) {
        mNumberPicker1.setValue(currentValue1);
        mNumberPicker2.setValue(currentValue2);

        return this;
    }
}
