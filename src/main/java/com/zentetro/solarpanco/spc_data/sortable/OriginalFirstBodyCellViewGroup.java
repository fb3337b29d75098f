package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;

/**
 * The sortable table's fixed first column: the row's first value (the address).
 */
public class OriginalFirstBodyCellViewGroup extends TextCellViewGroup implements
        TableFixHeaderAdapter.FirstBodyBinder<NexusWithImage> {

    public OriginalFirstBodyCellViewGroup(Context context) {
        super(context, 0xFFF5F5F5);
    }

    @Override
    public void bindFirstBody(NexusWithImage item, int row) {
        textView.setText(item.data[0]);
    }
}
