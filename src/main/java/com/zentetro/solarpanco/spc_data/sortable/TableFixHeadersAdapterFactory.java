/*
 * Picks one of three table builders by an integer type and returns its adapter. Only
 * ORIGINAL_SORTABLE uses the data list, and 0 or any unknown type falls back to ORIGINAL.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.zentetro.solarpanco.bean.DataBeanNew;

import java.util.List;

public class TableFixHeadersAdapterFactory {
    public static final int ORIGINAL = 0;
    public static final int BASIC = 1;
    public static final int ORIGINAL_SORTABLE = 2;

    private Context context;

    public TableFixHeadersAdapterFactory(Context context) {
        this.context = context;
    }

    /**
     * BASIC and ORIGINAL ignore dataList, so a null list only matters for ORIGINAL_SORTABLE, where
     * it gives headers with no rows.
     */
    public BaseTableAdapter getAdapter(int type, List<DataBeanNew> dataList) {
        switch (type) {
            case ORIGINAL_SORTABLE:
                return new OriginalSortableTableFixHeader(context, dataList).getInstance();
            case BASIC:
                return new BasicTableFixHeader(context).getInstance();
            case ORIGINAL:
            default:
                return new OriginalTableFixHeader(context).getInstance();
        }
    }
}
