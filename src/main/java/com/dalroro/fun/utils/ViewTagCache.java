package com.dalroro.fun.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewTagCache {

	/**
	 *
	 * Find view by id, cached in the parent's tag
	 *
	 * @param parent
	 * @param id
	 * @return findViewById result from tag cache when possible
	 */
	public static View findCachedView(View parent, final int id) {

		// The parent's tag serves as the cache. It must be unset or already a SparseArray, or the
		// cast throws.
		@SuppressWarnings("unchecked")
		SparseArray<View> views = (SparseArray<View>) parent.getTag();

		if (views == null) {
			views = new SparseArray<View>();
			parent.setTag(views);
		}

		View view = views.get(id);
		// A null lookup is stored too, but it reads back as absent and is searched again on the
		// next call.
		if (view == null) {
			view = parent.findViewById(id);
			views.put(id, view);
		}

		return view;
	}
}
