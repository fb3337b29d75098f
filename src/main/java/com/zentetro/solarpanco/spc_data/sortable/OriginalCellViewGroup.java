/*
 * Binds one white text cell for every position of the plain table. Header strings are shown as
 * they are. Body cells read a Nexus row's data array shifted by one, because index 0 belongs to
 * the fixed column.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.graphics.Color;

/**
 * The header-only table's one cell kind: header labels, and Nexus rows whose data[0] is the fixed
 * column's and data[c + 1] column c's.
 */
public class OriginalCellViewGroup extends TextCellViewGroup implements
        TableFixHeaderAdapter.FirstHeaderBinder<String>,
        TableFixHeaderAdapter.HeaderBinder<String>,
        TableFixHeaderAdapter.FirstBodyBinder<Nexus>,
        TableFixHeaderAdapter.BodyBinder<Nexus>,
        TableFixHeaderAdapter.SectionBinder<Nexus> {

    public OriginalCellViewGroup(Context context) {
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
    public void bindFirstBody(Nexus item, int row) {
        textView.setText(item.data[0]);
    }

    @Override
    public void bindBody(Nexus item, int row, int column) {
        // Column 0 reads data[1]. A row with fewer than columns + 1 strings throws
        // ArrayIndexOutOfBoundsException.
        textView.setText(item.data[column + 1]);
    }

    @Override
    public void bindSection(Nexus item, int row, int column) {
        // Only the fixed column (column -1) shows the section title; every other cell in the row
        // stays blank.
        textView.setText(column < 0 ? item.data[0] : "");
    }
}
