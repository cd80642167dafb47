/*
 * Holds one list item and its position, fixed when BaseListAdapter.bindPartClickListener creates
 * it, and on a click passes the clicked view, item and position to the adapter's part-click
 * listener.
 */
package com.dalroro.android.common;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    private final Object item;
    private final int position;
    final BaseListAdapter adapter;

    ItemClickListener(BaseListAdapter adapter, Object item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read on each click, so clicks before one is set do nothing and a
        // replacement takes effect at once.
        if (adapter.itemPartClickListener != null) {
            adapter.itemPartClickListener.onListItemPartClick(view, item, position);
        }
    }
};
