/*
 * Header title plus sort state: 0 unsorted, 1 ascending, -1 descending.
 */
package com.zentetro.solarpanco.spc_data.sortable;

public class ItemSortable {
    public String text;
    public int order;

    public ItemSortable(String text) {
        this.text = text;
    }
}
