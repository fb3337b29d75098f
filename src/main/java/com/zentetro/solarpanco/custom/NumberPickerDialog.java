package com.zentetro.solarpanco.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.NumberPicker;

import com.zentetro.solarpanco.R;

/**
 * One-picker dialog (the curve tab's year). It reports the picker on confirm, like
 * NumberPickerDialog2 does for two.
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, NumberPicker.OnValueChangeListener {

    private final NumberPicker mNumberPicker;
    private final NumberPicker.OnValueChangeListener mCallback;

    /**
     * The last change the picker reported; 0 until it is scrolled.
     */
    private int oldVal, newVal;

    public NumberPickerDialog(Context context,
                              NumberPicker.OnValueChangeListener callBack,
                              int maxValue, int minValue, int currentValue) {
        super(context, 0);

        mCallback = callBack;
        setIcon(0);
        setTitle(R.string.year);

        Context themeContext = getContext();
        Resources res = themeContext.getResources();
        setButton(DialogInterface.BUTTON_POSITIVE, res.getString(R.string.confirm), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(R.string.cancel), this);

        // A single picker needs no layout of its own.
        mNumberPicker = new NumberPicker(themeContext);
        setView(mNumberPicker);

        // Range before value, so the value is clamped into the new range.
        mNumberPicker.setMaxValue(maxValue);
        mNumberPicker.setMinValue(minValue);
        mNumberPicker.setValue(currentValue);
        mNumberPicker.setOnValueChangedListener(this);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.oldVal = oldVal;
        this.newVal = newVal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            mCallback.onValueChange(mNumberPicker, oldVal, newVal);
        }
    }

    /**
     * Sets the value without the listener. Returns this for chaining.
     */
    public NumberPickerDialog setCurrentValue(int currentValue) {
        mNumberPicker.setValue(currentValue);

        return this;
    }
}
