/*
 * A profile form row with a title label and an edit field. The title and input type come from the
 * MyEditProfileRowAttr XML attributes, and getContent and setContent read and write the field's
 * text.
 */
package com.zentetro.solarpanco.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentetro.solarpanco.R;

public class MyEditProfileRowView extends FrameLayout{

    private EditText mContentET;

    public MyEditProfileRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_edit_profile_row_view, this);
        findViews();
        showMyAttrs(context, attrs);
    }

    private void findViews() {
        mContentET = (EditText) findViewById(R.id.content);
    }

    /**
     * The title is read as a string, so an unset attribute leaves it blank. The array is recycled
     * after both reads.
     */
    private void showMyAttrs(Context ctx, AttributeSet attrs){
        TypedArray arr = ctx.obtainStyledAttributes(attrs, R.styleable.MyEditProfileRowAttr);

        TextView title = (TextView) findViewById(R.id.subject);
        String titleText = arr.getString(R.styleable.MyEditProfileRowAttr_rowTitle);
        title.setText(titleText);

        // Without the attribute the field falls back to plain text input; otherwise the value is
        // used as InputType flags.
        int inputType = arr.getInt(R.styleable.MyEditProfileRowAttr_rowInputType, InputType.TYPE_CLASS_TEXT);
        mContentET.setInputType(inputType);

        arr.recycle();
    }

    /**
     * Returns the field's current text; an empty field gives "".
     */
    public String getContent(){

        return mContentET.getText().toString();
    }

    public void setContent(String content){
        mContentET.setText(content);
    }
}
