/*
 * Static checks that sort a Class object into the kinds of value used when mapping data. Each
 * returns false for null. Otherwise it tests assignability, so a primitive and its wrapper (int
 * and Integer) both match, and so do subclasses or implementations of the tested type.
 */
package com.dalroro.auth.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;

/**
 * @category 判断类型的工具类
 *
 */
public class TypeValidation {
	/**
	 * A class counts as an array if it is a Java array, any Collection implementation or a
	 * JSONArray, so a List class passes here as well.
	 */
	public static boolean isArray(Class<?> cls) {
		return (cls != null)
				&& (cls.isArray() || Collection.class.isAssignableFrom(cls) || JSONArray.class
						.isAssignableFrom(cls));
	}

	/**
	 * Only arrays whose component type is primitive byte count as a blob. Byte[] gives false,
	 * because byte.class is assignable only from itself.
	 */
	public static boolean isBlob(Class<?> cls) {
		return cls != null && cls.isArray()
				&& byte.class.isAssignableFrom(cls.getComponentType());
	}

	public static boolean isBoolean(Class<?> cls) {
		return (cls != null) && (boolean.class.isAssignableFrom(cls) || Boolean.class.isAssignableFrom(cls));
	}

	public static boolean isByte(Class<?> cls) {
		if (cls == null) {
			return false;
		} else {
			if (byte.class.isAssignableFrom(cls)) {
				return true;
			} else
				return Byte.class.isAssignableFrom(cls);
		}
	}

	public static boolean isDouble(Class<?> cls) {
		if (cls == null) {
			return false;
		} else {
			if (double.class.isAssignableFrom(cls)) {
				return true;
			} else
				return Double.class.isAssignableFrom(cls);
		}
	}

	public static boolean isFloat(Class<?> cls) {
		if (cls == null) {
			return false;
		} else {
			if (float.class.isAssignableFrom(cls)) {
				return true;
			} else
				return Float.class.isAssignableFrom(cls);
		}
	}

	public static boolean isInteger(Class<?> cls) {
		if (cls == null) {
			return false;
		} else {
			if (int.class.isAssignableFrom(cls)) {
				return true;
			} else
				return Integer.class.isAssignableFrom(cls);
		}
	}

	public static boolean isJSONArray(Class<?> cls) {
		return (cls != null) && (JSONArray.class.isAssignableFrom(cls));
	}

	public static boolean isLong(Class<?> cls) {
		if (cls == null) {
			return false;
		} else {
			if (long.class.isAssignableFrom(cls)) {
				return true;
			} else
				return Long.class.isAssignableFrom(cls);
		}
	}

	public static boolean isMap(Class<?> cls) {
		return cls != null && Map.class.isAssignableFrom(cls);
	}

	/**
	 * Boxed types match through Number, so Byte and BigDecimal pass. Of the primitives only short,
	 * int, long, float and double are listed, so byte.class and char.class return false.
	 */
	public static boolean isNumber(Class<?> cls) {
		return (cls != null) && (short.class.isAssignableFrom(cls)
				|| int.class.isAssignableFrom(cls)
				|| long.class.isAssignableFrom(cls)
				|| float.class.isAssignableFrom(cls)
				|| double.class.isAssignableFrom(cls) || Number.class.isAssignableFrom(cls));
	}

	public static boolean isShort(Class<?> cls) {
		if (cls == null) {
			return false;
		} else {
			if (short.class.isAssignableFrom(cls)) {
				return true;
			} else
				return Short.class.isAssignableFrom(cls);
		}

	}

	/**
	 * char and Character also count as strings here, so a single character is treated the same as
	 * a String.
	 */
	public static boolean isString(Class<?> cls) {
		return cls != null && (String.class.isAssignableFrom(cls) || char.class.isAssignableFrom(cls) || Character.class.isAssignableFrom(cls));
	}
}
