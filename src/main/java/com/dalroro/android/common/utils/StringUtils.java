/*
 * Null-tolerant emptiness tests, plus lenient string parsers that return 0 or false instead of
 * throwing.
 */
package com.dalroro.android.common.utils;

import java.util.Collection;

public class StringUtils {

	/**
	 * True for null, an empty text and an empty collection. Any other value is not empty.
	 */
	public static boolean isEmpty(Object value) {
		if (value == null) return true;
		if (value instanceof CharSequence) return ((CharSequence) value).length() == 0;
		// Other types, a Map among them, are never empty, and " " counts as not empty.
		return value instanceof Collection && ((Collection<?>) value).isEmpty();
	}

	public static boolean isEmptyList(Collection<?> list) {
		return isEmpty(list);
	}

	public static boolean isNotEmpty(Object value) {
		return !isEmpty(value);
	}

	/**
	 * True for null and for text of white space only.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * The parsers below give 0 or false for null or text that does not parse.
	 */
	public static int toInt(String str) {
		try {
			// The text is trimmed first, so " 42 " gives 42, while "4.2" and out-of-range values
			// give 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long toLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float toFloat(String str) {
		try {
			return Float.parseFloat(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean toBoolean(String str) {
		// parseBoolean ignores case, so " TRUE " gives true and "yes" gives false.
		return str != null && Boolean.parseBoolean(str.trim());
	}
}
