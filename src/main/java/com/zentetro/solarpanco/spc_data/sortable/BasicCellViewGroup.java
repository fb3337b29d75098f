package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

/**
 * The demo table's one cell kind. A row is a list of strings: the first is the fixed column's,
 * column c shows the one at c + 1.
 */
public class BasicCellViewGroup extends TextCellViewGroup implements
        TableFixHeaderAdapter.FirstHeaderBinder<String>,
        TableFixHeaderAdapter.HeaderBinder<String>,
        TableFixHeaderAdapter.FirstBodyBinder<List<String>>,
        TableFixHeaderAdapter.BodyBinder<List<String>>,
        TableFixHeaderAdapter.SectionBinder<List<String>> {

    public BasicCellViewGroup(Context context) {
        super(context, Color.WHITE);
    }

    @Override
    public void bindFirstHeader(String item) {
        textView.setText(item);
    }

    @Override
    public void bindHeader(String item, int column) {
        textView.setText(item);
    }

    @Override
    public void bindFirstBody(List<String> item, int row) {
        textView.setText(item.get(0));
    }

    @Override
    public void bindBody(List<String> item, int row, int column) {
        textView.setText(item.get(column + 1));
    }

    @Override
    public void bindSection(List<String> item, int row, int column) {
        textView.setText(column < 0 ? item.get(0) : "");
    }
}
