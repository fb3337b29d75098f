/*
 * A settings row that inflates its layout into itself, sets an icon and a subject once from XML
 * attributes, and lets callers change only the content text afterwards. The constructor must
 * inflate before looking up children, because the later lookups search the inflated views.
 */
package com.zentetro.solarpanco.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetro.solarpanco.R;

public class MySettingRowView extends FrameLayout {
    private TextView mContentTV;

    public MySettingRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Create the xml to View
        LayoutInflater.from(context).inflate(R.layout.custom_setting_row_view, this);

        // Both findViews and showMyAttrs look up child views by id, so they only work after the
        // inflate call above.
        findViews();

        // Show style attrs
        showMyAttrs(context, attrs);
    }

    private void findViews() {
        mContentTV = (TextView) this.findViewById(R.id.content);
    }

    private void showMyAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySettingRowAttr);
        final ImageView iconIV = (ImageView) findViewById(R.id.icon);
        // A missing icon attribute reads as 0.
        iconIV.setImageResource(a.getResourceId(R.styleable.MySettingRowAttr_settingIcon, 0));
        final TextView subjectTV = (TextView) findViewById(R.id.subject);
        // A missing subject attribute gives null, which TextView shows as empty text.
        subjectTV.setText(a.getString(R.styleable.MySettingRowAttr_settingSubject));
        // The TypedArray is released here, once both attributes have been read, and must not be
        // read after this.
        a.recycle();
    }

    public void setContent(String content) {
        mContentTV.setText(content);
    }

}
