package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Adapter of the demo table: strings for the headers, string lists for the rows, no sections.
 */
public class BasicTableFixHeaderAdapter extends TableFixHeaderAdapter<
        String, BasicCellViewGroup,
        String, BasicCellViewGroup,
        List<String>, BasicCellViewGroup,
        List<String>, BasicCellViewGroup,
        List<String>, BasicCellViewGroup> {

    public BasicTableFixHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int viewType) {
        return new BasicCellViewGroup(context);
    }

    @Override
    protected boolean isSection(List<String> item) {
        return false;
    }
}
