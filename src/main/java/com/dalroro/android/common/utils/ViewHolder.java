/*
 * Caches child views per row so repeated lookups skip findViewById; findView and get are the same
 * cached lookup under other names.
 */
package com.dalroro.android.common.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Row views found once and kept in a SparseArray in the row's tag, which must be unset or
 * already such a SparseArray.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static View findCachedView(View parent, int id) {
		SparseArray<View> views = (SparseArray<View>) parent.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			parent.setTag(views);
		}
		View view = views.get(id);
		if (view == null) {
			// A view that is not found is stored as null, so the next call for that id searches
			// the row again.
			view = parent.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public static View findView(View parent, int id) {
		return findCachedView(parent, id);
	}

	public static View get(View parent, int id) {
		return findCachedView(parent, id);
	}
}
