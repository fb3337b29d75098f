package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The sortable table's fixed corner: the first column's label with its sort indicator.
 */
public class OriginalFirstHeaderCellViewGroup extends TextCellViewGroup implements
        TableFixHeaderAdapter.FirstHeaderBinder<ItemSortableCheckBox> {

    public OriginalFirstHeaderCellViewGroup(Context context) {
        super(context, OriginalHeaderCellViewGroup.HEADER_COLOR);
        textView.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void bindFirstHeader(ItemSortableCheckBox item) {
        textView.setText(OriginalHeaderCellViewGroup.withOrder(item));
    }
}
