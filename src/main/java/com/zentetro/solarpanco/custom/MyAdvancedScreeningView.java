/*
 * A compound view with a title, three radio buttons and a text field, inflated from a layout and
 * filled from the XML attributes of the MyAdvancedScreeningAttr styleable. findViews must run
 * before showMyAttrs, because showMyAttrs writes into the views that findViews stores.
 */
package com.zentetro.solarpanco.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.zentetro.solarpanco.R;

public class MyAdvancedScreeningView extends FrameLayout {

    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    private EditText mContentET;

    public MyAdvancedScreeningView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_advanced_screening, this);
        findViews();
        showMyAttrs(context, attrs);
    }

    private void findViews() {
        mRadioButton1 = (RadioButton) findViewById(R.id.button_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.button_2);
        mRadioButton3 = (RadioButton) findViewById(R.id.button_3);
        mContentET = (EditText) findViewById(R.id.content);
    }

    /**
     * The title and hint are read as strings, so an unset attribute leaves them empty. Each option
     * is read as a resource id and passed to setText(int), so options must be string resource
     * references.
     */
    private void  showMyAttrs(Context ctx, AttributeSet attrs){
        TypedArray arr = ctx.obtainStyledAttributes(attrs, R.styleable.MyAdvancedScreeningAttr);

        BoldTextView title = (BoldTextView) findViewById(R.id.title);

        String titleText = arr.getString(R.styleable.MyAdvancedScreeningAttr_screeningTitle);
        title.setText(titleText);

        int titleRadiooption1 = arr.getResourceId(R.styleable.MyAdvancedScreeningAttr_screeningOption, 0);
        mRadioButton1.setText(titleRadiooption1);
        int titleRadiooption2 = arr.getResourceId(R.styleable.MyAdvancedScreeningAttr_screeningOption2, 0);
        mRadioButton2.setText(titleRadiooption2);
        int titleRadiooption3 = arr.getResourceId(R.styleable.MyAdvancedScreeningAttr_screeningOption3, 0);
        mRadioButton3.setText(titleRadiooption3);

        String hint = arr.getString(R.styleable.MyAdvancedScreeningAttr_screeningHint);
        mContentET.setHint(hint);

        // Recycles the array after the last read; it must not be used afterwards.
        arr.recycle();
    }
}
