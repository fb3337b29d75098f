/*
 * A panel that inflates a three-value layout into itself and lets callers replace the total,
 * average and price texts in one call.
 */
package com.zentetro.solarpanco.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentetro.solarpanco.R;

public class MyValueView extends FrameLayout {
    private TextView
            mTotalTV,
            mAverageTV,
            mPriceTV;

    public MyValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Create the xml to View
        LayoutInflater.from(context).inflate(R.layout.custom_profile_value_view, this);

        // The three text views are looked up once here, so updateData needs the layout to contain
        // views with these ids.
        findViews();
    }

    private void findViews() {
        mTotalTV = (TextView) findViewById(R.id.total);
        mAverageTV = (TextView) findViewById(R.id.ave);
        mPriceTV = (TextView) findViewById(R.id.price);
    }

    /**
     * The values arrive as ready-made strings and each is shown unchanged.
     */
    public void updateData(String total, String average, String price) {
        mTotalTV.setText(total);
        mAverageTV.setText(average);
        mPriceTV.setText(price);
    }
}
