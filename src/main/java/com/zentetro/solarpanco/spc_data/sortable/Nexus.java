package com.zentetro.solarpanco.spc_data.sortable;

/**
 * One table row built from its strings: data[0] is the fixed first column's value and data[c + 1]
 * column c's. A row of a single string is a section, whose title spans the row.
 */
public class Nexus {
    public String[] data;

    public Nexus(String... data) {
        this.data = data;
    }

    public boolean isSection() {
        return data.length == 1;
    }
}
