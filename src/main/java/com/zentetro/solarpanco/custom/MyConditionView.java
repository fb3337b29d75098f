/*
 * A vertical list of condition rows added at runtime. Each row is a styled TextView tagged and
 * keyed by its name, so updateValue can later change a row's text by name.
 */
package com.zentetro.solarpanco.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetro.solarpanco.R;

import java.util.HashMap;

public class MyConditionView extends FrameLayout{

    private Context mContext;
    private LinearLayout mRootV;
    /**
     * Lookup from row name to its view. Adding a duplicate name replaces the map entry while the
     * earlier view stays in the layout, so updates reach only the newest view.
     */
    private HashMap<String, TextView> mConditionMap = new HashMap<>();

    public MyConditionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_condition_view, this);
        mContext = context;
        mRootV = (LinearLayout) findViewById(R.id.root);
    }

    public void addConditionView(String name, View.OnClickListener listener){
        TextView tv = new TextView(mContext);
        tv.setTag(name);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are raw pixels, not dp; setTextSize(14) uses the default sp unit.
        layoutParams.setMargins(45,20,45,20);
        tv.setLayoutParams(layoutParams);
        tv.setBackgroundResource(R.drawable.view_bg_gray_filling);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setOnClickListener(listener);
        mConditionMap.put(name,tv);
        // Rows are added in call order at the end of the root container.
        mRootV.addView(tv);
    }

    /**
     * An unknown name is ignored, so updates before addConditionView have no effect.
     */
    public void updateValue(String name, String value){
        TextView tv = mConditionMap.get(name);
        if(tv == null){
            return;
        }
        tv.setText(value);
    }
}
