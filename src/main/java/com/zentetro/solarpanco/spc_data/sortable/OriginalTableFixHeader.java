/*
 * Builds a non-sortable table adapter with a fixed "Addr" first header and 29 scrolling header
 * titles. Only the header titles and the listeners are set on the adapter. Each registered click
 * listener has an empty handler, so taps on headers, body cells or sections do nothing here.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.Arrays;
import java.util.List;

public class OriginalTableFixHeader {
    private Context context;

    public OriginalTableFixHeader(Context context) {
        this.context = context;
    }

    public BaseTableAdapter getInstance() {
        final OriginalTableFixHeaderAdapter adapter = new OriginalTableFixHeaderAdapter(context);

        // The first header is a plain string, so unlike the sortable table it carries no sort
        // state.
        adapter.setFirstHeader("Addr");
        adapter.setHeader(getHeader());
        setListeners(adapter);

        return adapter;
    }

    /**
     * One header listener serves both the first header and the scrolling headers, and one body
     * listener serves both the first column and the body. Section cells get their own listener,
     * and all three handlers are empty.
     */
    private void setListeners(final OriginalTableFixHeaderAdapter adapter) {
        TableFixHeaderAdapter.ClickListener<String, OriginalCellViewGroup> headerClickListener = new TableFixHeaderAdapter.ClickListener<String, OriginalCellViewGroup>() {
            @Override
            public void onClickItem(String item, OriginalCellViewGroup viewGroup, int row, int column) {
            }
        };

        TableFixHeaderAdapter.ClickListener<Nexus, OriginalCellViewGroup> bodyClickListener = new TableFixHeaderAdapter.ClickListener<Nexus, OriginalCellViewGroup>() {
            @Override
            public void onClickItem(Nexus item, OriginalCellViewGroup viewGroup, int row, int column) {
            }
        };

        TableFixHeaderAdapter.ClickListener<Nexus, OriginalCellViewGroup> sectionClickListener = new TableFixHeaderAdapter.ClickListener<Nexus, OriginalCellViewGroup>() {
            @Override
            public void onClickItem(Nexus item, OriginalCellViewGroup viewGroup, int row, int column) {
            }
        };

        adapter.setClickListenerFirstHeader(headerClickListener);
        adapter.setClickListenerHeader(headerClickListener);

        adapter.setClickListenerFirstBody(bodyClickListener);
        adapter.setClickListenerBody(bodyClickListener);

        adapter.setClickListenerSection(sectionClickListener);
    }

    /**
     * Twenty-nine short titles with no unit lines, using RVac/RIac-style names where the sortable
     * table has Vac1/Iac1, and with no Vpv4 group.
     */
    private List<String> getHeader() {
        return Arrays.asList(
                "Seq No.",
                "Time",
                "Mode",
                "Status",
                "KW-R",
                "Eday",
                "Eday/kW",
                "Temp",
                "Pac(kW)",
                "Etotal",
                "HTotal",
                "Vpv1",
                "Ipv1",
                "Ppv1",
                "Vpv2",
                "Ipv2",
                "Ppv2",
                "Vpv3",
                "Ipv3",
                "Ppv3",
                "RVac",
                "RIac",
                "SVac",
                "SIac",
                "TVac",
                "TIac",
                "Fac",
                "FW1",
                "Fw2"
        );
    }
}
