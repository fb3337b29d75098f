/*
 * A text view that switches on its paint's fake-bold flag when it is built from XML, so every
 * piece of text it draws appears in a synthetic bold weight.
 */
package com.zentetro.solarpanco.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextPaint tp = getPaint();
        tp.setFakeBoldText(true);
    }
}
