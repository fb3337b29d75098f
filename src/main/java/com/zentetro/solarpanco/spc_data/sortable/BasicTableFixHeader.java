/*
 * Builds a demo table adapter filled with generated text: 20 header titles and 100 body rows of 30
 * cells each. getInstance creates the adapter and gives one body list to the first-column, body
 * and section slots. It then wires the click and long-click listeners. Each listener only recolors
 * the root view of the touched cell, with its own color resource for each header/body and
 * click/long-click pair, and it resolves that color through this object's context when it fires.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.zentetro.solarpanco.R;

import java.util.ArrayList;
import java.util.List;

public class BasicTableFixHeader {

    /**
     * Used to create the adapter and, later inside the click listeners, to resolve color
     * resources.
     */
    private Context context;

    public BasicTableFixHeader(Context context) {
        this.context = context;
    }

    public BaseTableAdapter getInstance() {
        BasicTableFixHeaderAdapter adapter = new BasicTableFixHeaderAdapter(context);
        List<List<String>> body = getBody();

        adapter.setFirstHeader("FH");
        adapter.setHeader(getHeader());
        // The one generated list fills the first column, the body and the sections, so all three
        // slots are given the same row objects.
        adapter.setFirstBody(body);
        adapter.setBody(body);
        adapter.setSection(body);
        setListeners(adapter);

        return adapter;
    }

    /**
     * The header listeners serve both the fixed first header and the scrolling headers. The body
     * listeners serve the first column, the body and the sections, so changing one listener
     * changes every slot it is registered for.
     */
    private void setListeners(final BasicTableFixHeaderAdapter adapter) {
        TableFixHeaderAdapter.ClickListener<String, BasicCellViewGroup> headerClickListener = new TableFixHeaderAdapter.ClickListener<String, BasicCellViewGroup>() {
            @Override
            public void onClickItem(String item, BasicCellViewGroup viewGroup, int row, int column) {
                int color = ContextCompat.getColor(context, R.color.colorAccent);
                viewGroup.vg_root.setBackgroundColor(color);
            }
        };

        TableFixHeaderAdapter.ClickListener<List<String>, BasicCellViewGroup> bodyClickListener = new TableFixHeaderAdapter.ClickListener<List<String>, BasicCellViewGroup>() {
            @Override
            public void onClickItem(List<String> item, BasicCellViewGroup viewGroup, int row, int column) {
                int color = ContextCompat.getColor(context, R.color.colorYellow);
                viewGroup.vg_root.setBackgroundColor(color);
            }
        };

        TableFixHeaderAdapter.LongClickListener<String, BasicCellViewGroup> headerLongClickListener = new TableFixHeaderAdapter.LongClickListener<String, BasicCellViewGroup>() {
            @Override
            public void onLongClickItem(String item, BasicCellViewGroup viewGroup, int row, int column) {
                int color = ContextCompat.getColor(context, R.color.colorPrimary);
                viewGroup.vg_root.setBackgroundColor(color);
            }
        };

        TableFixHeaderAdapter.LongClickListener<List<String>, BasicCellViewGroup> bodyLongClickListener = new TableFixHeaderAdapter.LongClickListener<List<String>, BasicCellViewGroup>() {
            @Override
            public void onLongClickItem(List<String> item, BasicCellViewGroup viewGroup, int row, int column) {
                int color = ContextCompat.getColor(context, R.color.colorBlue);
                viewGroup.vg_root.setBackgroundColor(color);
            }
        };

        adapter.setClickListenerFirstHeader(headerClickListener);
        adapter.setLongClickListenerFirstHeader(headerLongClickListener);

        adapter.setClickListenerHeader(headerClickListener);
        adapter.setLongClickListenerHeader(headerLongClickListener);

        adapter.setClickListenerFirstBody(bodyClickListener);
        adapter.setLongClickListenerFirstBody(bodyLongClickListener);

        adapter.setClickListenerBody(bodyClickListener);
        adapter.setLongClickListenerBody(bodyLongClickListener);

        adapter.setClickListenerSection(bodyClickListener);
        adapter.setLongClickListenerSection(bodyLongClickListener);
    }

    /**
     * The loop index is shifted by one, so the titles run from "H 1" to "H 20".
     */
    private List<String> getHeader() {
        List<String> header = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            header.add("H " + (i + 1));
        }

        return header;
    }

    /**
     * Rows are numbered from 1 and columns from 0, and column 0 gets an extra "F": row 3 yields
     * "FB (3, 0)", "B (3, 1)" … "B (3, 29)".
     */
    private List<List<String>> getBody() {
        List<List<String>> body = new ArrayList<>();

        for (int i = 1; i <= 100; i++) {
            List<String> bodyItem = new ArrayList<>();

            for (int j = 0; j < 30; j++) {
                String prefix = "B";

                if (j == 0) {
                    prefix = "F" + prefix;
                }

                bodyItem.add(prefix + " (" + i + ", " + j + ")");
            }

            body.add(bodyItem);
        }

        return body;
    }
}
