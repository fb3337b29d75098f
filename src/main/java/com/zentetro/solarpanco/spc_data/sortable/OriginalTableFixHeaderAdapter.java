/*
 * A single OriginalCellViewGroup serves all five cell types, because it implements every binder.
 * The base adapter casts the view to whichever binder the type needs.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.view.View;

/**
 * Adapter of the plain table: string headers and Nexus rows, all in OriginalCellViewGroup cells.
 */
public class OriginalTableFixHeaderAdapter extends TableFixHeaderAdapter<
        String, OriginalCellViewGroup,
        String, OriginalCellViewGroup,
        Nexus, OriginalCellViewGroup,
        Nexus, OriginalCellViewGroup,
        Nexus, OriginalCellViewGroup> {

    public OriginalTableFixHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int viewType) {
        return new OriginalCellViewGroup(context);
    }

    @Override
    protected boolean isSection(Nexus item) {
        // A Nexus holding exactly one string is a section.
        return item.isSection();
    }
}
