/*
 * Wraps android.util.Log behind one process-wide flag. debug, info, log and print output goes out
 * only while the flag is true, while warn and error output always goes out.
 */
package com.dalroro.android.common.utils;

import android.util.Log;

/**
 * Log output. setDebug(false) silences log, print, debug and info; warnings and errors always
 * go out.
 */
public class Logger {
	private static final String TAG = "Logger";
	/**
	 * Static, so setDebug affects every caller; it starts as true.
	 */
	private static boolean debug = true;

	public static void setDebug(boolean debug) {
		Logger.debug = debug;
	}

	public static void log(String msg) {
		debug(TAG, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String tag, String msg, Throwable tr) {
		if (debug) Log.d(tag, msg, tr);
	}

	public static void print(String msg) {
		if (debug) System.out.println(msg);
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		// String.valueOf turns a null message into the text "null".
		if (debug) Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void info(String tag, String msg) {
		if (debug) Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void logError(String tag, String msg) {
		error(tag, msg, null);
	}

	public static void error(String msg) {
		error(TAG, msg, null);
	}

	public static void error(String tag, String msg, Throwable tr) {
		// The throwable may be null, as logError and error(String) pass it.
		Log.e(tag, msg, tr);
	}
}
