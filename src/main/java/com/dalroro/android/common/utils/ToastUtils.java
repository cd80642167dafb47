/*
 * Shows a toast at a chosen screen gravity; both public methods end in the same Toast call, so
 * they behave identically.
 */
package com.dalroro.android.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
	 */
	public static void show(Context context, int gravity, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		// Zero x and y offsets place the toast exactly at the edge or centre that the gravity
		// picks.
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	public static void showToast(Context context, int gravity, String text, int duration) {
		show(context, gravity, text, duration);
	}
}
