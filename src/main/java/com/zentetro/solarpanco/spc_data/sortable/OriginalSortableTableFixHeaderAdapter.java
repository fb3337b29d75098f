/*
 * Picks the cell view group for each type that TableFixHeaderAdapter asks for, and marks
 * one-string rows as sections. The generic parameters tie each cell type to its item. The corner
 * binds an ItemSortableCheckBox and the headers bind ItemSortable. The first body, body and
 * section cells all bind a NexusWithImage.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.view.View;

/**
 * Adapter of the sortable data table: sortable headers over NexusWithImage rows, whose first
 * value fills the fixed column and whose body cells may show status icons.
 */
public class OriginalSortableTableFixHeaderAdapter extends TableFixHeaderAdapter<
        ItemSortableCheckBox, OriginalFirstHeaderCellViewGroup,
        ItemSortable, OriginalHeaderCellViewGroup,
        NexusWithImage, OriginalFirstBodyCellViewGroup,
        NexusWithImage, OriginalBodyCellViewGroup,
        NexusWithImage, OriginalSectionCellViewGroup> {

    public OriginalSortableTableFixHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int viewType) {
        switch (viewType) {
            case TYPE_FIRST_HEADER:
                return new OriginalFirstHeaderCellViewGroup(context);
            case TYPE_HEADER:
                return new OriginalHeaderCellViewGroup(context);
            case TYPE_FIRST_BODY:
                return new OriginalFirstBodyCellViewGroup(context);
            case TYPE_SECTION:
                return new OriginalSectionCellViewGroup(context);
            // TYPE_BODY lands here, and so would any other value.
            default:
                return new OriginalBodyCellViewGroup(context);
        }
    }

    @Override
    protected boolean isSection(NexusWithImage item) {
        // The section test looks at the row's own data length, so one NexusWithImage list can
        // serve as both the body list and the section list.
        return item.isSection();
    }
}
