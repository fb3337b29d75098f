/*
 * Header item that also carries a section-ordering direction flag.
 */
package com.zentetro.solarpanco.spc_data.sortable;

public class  ItemSortableCheckBox extends ItemSortable {
    public boolean orderSectionsAsc;

    public ItemSortableCheckBox(String text) {
        super(text);
    }
}
