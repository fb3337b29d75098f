package com.zentetro.solarpanco;

import android.view.View;

/**
 * Click and long-click callbacks for a list item, given its view and position.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
