// Stand-in for TableFixHeaders (not served here): the adapter a TableFixHeaders view asks for its cells.
package com.inqbarna.tablefixheaders.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a table's size, cell sizes and cell views. Rows and columns run from -1: row -1 holds the
 * fixed column headers, column -1 the fixed first column, and (-1, -1) is the fixed corner.
 */
public abstract class BaseTableAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getRowCount();

    public abstract int getColumnCount();

    /**
     * A view for the cell, reusing convertView (null or an earlier view of the same view type).
     */
    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    public abstract int getWidth(int column);

    public abstract int getHeight(int row);

    /**
     * From 0 to getViewTypeCount() - 1.
     */
    public abstract int getItemViewType(int row, int column);

    public abstract int getViewTypeCount();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Tells the table showing this adapter to lay its cells out again.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
