package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Column header of the sortable table: its label in bold, followed by the sort indicator.
 */
public class OriginalHeaderCellViewGroup extends TextCellViewGroup implements
        TableFixHeaderAdapter.HeaderBinder<ItemSortable> {

    static final int HEADER_COLOR = 0xFFE8E8E8;

    public OriginalHeaderCellViewGroup(Context context) {
        super(context, HEADER_COLOR);
        textView.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void bindHeader(ItemSortable item, int column) {
        textView.setText(withOrder(item));
    }

    /**
     * The label with " ▲" for order 1, " ▼" for order -1 and nothing for 0.
     */
    static String withOrder(ItemSortable item) {
        return item.text + (item.order == 1 ? " ▲" : item.order == -1 ? " ▼" : "");
    }
}
