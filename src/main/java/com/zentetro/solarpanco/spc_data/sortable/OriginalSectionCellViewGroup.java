package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A section row's cell: the fixed column shows the section's title, the other columns the same
 * colour without text, so the section reads across the row.
 */
public class OriginalSectionCellViewGroup extends TextCellViewGroup implements
        TableFixHeaderAdapter.SectionBinder<NexusWithImage> {

    public OriginalSectionCellViewGroup(Context context) {
        super(context, 0xFFDCEBF7);
        textView.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void bindSection(NexusWithImage item, int row, int column) {
        textView.setText(column < 0 ? item.data[0] : "");
    }
}
