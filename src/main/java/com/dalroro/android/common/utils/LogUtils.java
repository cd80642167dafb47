package com.dalroro.android.common.utils;

/**
 * The HTTP layer's name for Logger: the same static methods.
 */
public class LogUtils extends Logger {
}
