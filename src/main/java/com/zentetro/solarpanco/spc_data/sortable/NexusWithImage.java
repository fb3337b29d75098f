package com.zentetro.solarpanco.spc_data.sortable;

/**
 * Row of the sortable table, whose body cells show status icons for "mode_" values.
 */
public class NexusWithImage extends Nexus {

    public NexusWithImage(String... data) {
        super(data);
    }
}
