package com.dalroro.fun.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Callers must check that SDK_INT is at least 16 before calling.
 */
@TargetApi(16)
class JellyBeanBackground {

	/**
	 * Set background for view using JellyBean API
	 *
	 * @param view
	 * @param background
	 */
	public static void setBackground(View view, Drawable background) {
		view.setBackground(background);
	}
}
