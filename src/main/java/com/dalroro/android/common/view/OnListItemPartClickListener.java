/*
 * Lets an adapter pass a click on a sub-view of a row, together with the row's data item, back to
 * the screen that owns the list.
 */
package com.dalroro.android.common.view;

import android.view.View;

/**
 * A click on a part of a list row: the part's view, the row's item and its position.
 */
public interface OnListItemPartClickListener {
	void onListItemPartClick(View view, Object item, int position);
}
