package com.dalroro.fun.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import java.util.concurrent.Executors;

/**
 * Compatibility helpers for older API levels
 */
@SuppressLint("NewApi")
public class CompatUtils {

	/**
	 * Execute async task using new executeOnExecutor method when available
	 *
	 * @param task
	 * @param params
	 */
	public static void executeAsyncTask(AsyncTask task, Object... params) {
		if (Build.VERSION.SDK_INT >= 11) {
			// From API 11 each call gets a new cached pool, so the task runs in parallel instead
			// of on the default serial executor. Older devices use plain execute.
			task.executeOnExecutor(Executors.newCachedThreadPool(), params);
		} else {
			task.execute(params);
		}
	}

	/**
	 * Set background for given view
	 *
	 * @param view
	 * @param background
	 */
	public static void setBackgroundCompat(View view, Drawable background) {
		// The API 16 call lives in a separate class, so devices below 16 only take the deprecated
		// path.
		if (Build.VERSION.SDK_INT >= 16)
			JellyBeanBackground.setBackground(view, background);
		else
			view.setBackgroundDrawable(background);
	}
}
