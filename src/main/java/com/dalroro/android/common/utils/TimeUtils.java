/*
 * Turns a stored timestamp string into relative display text by passing it unchanged to
 * DateUtils.toRelativeTime.
 */
package com.dalroro.android.common.utils;

public class TimeUtils {

	/**
	 * A "yyyy-MM-dd HH:mm:ss" time as relative text ("5分钟前", "昨天 12:30", ...).
	 */
	public static String formatTime(String createTime) {
		return DateUtils.toRelativeTime(createTime);
	}
}
