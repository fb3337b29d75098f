package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Base of the table's text cells, built in code: a root with a fill colour and a thin border,
 * holding one padded, centred text.
 */
abstract class TextCellViewGroup extends FrameLayout {

    public TextView textView;
    public View vg_root;

    TextCellViewGroup(Context context, int color) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setStroke(1, 0xFFDDDDDD);
        setBackground(background);
        vg_root = this;

        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
