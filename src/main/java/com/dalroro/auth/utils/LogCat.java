/*
 * Logs error messages under the fixed tag "auth".
 */
package com.dalroro.auth.utils;

import android.util.Log;

public class LogCat {
	private static final String TAG = "auth";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
