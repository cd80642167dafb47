/*
 * Wraps org.json access so missing or JSON-null values come back as null, and maps JSON objects
 * onto beans by reflection. toBean walks an object's keys and picks a setter or a public field for
 * each. It hands each value to convert, which recurses through toBean for nested objects and
 * through toList for arrays.
 */
package com.dalroro.android.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers and the JSON to bean mapping. A bean is filled key by key: through a public
 * setter named "set" + key (any case), the one taking the value as it is first, else through a
 * public field of the key's name. Nested objects become beans of the declared type (maps for a
 * Map field), arrays lists.
 */
public class JsonUtils {

	public static void put(JSONObject json, String key, Object value) {
		try {
			// A JSONException is logged, not thrown.
			json.put(key, value);
		} catch (JSONException e) {
			Logger.error("JsonUtils", "put " + key, e);
		}
	}

	public static void append(JSONArray array, JSONObject value) {
		array.put(value);
	}

	/**
	 * Null for null or text that is not a JSON object.
	 */
	public static JSONObject parse(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject toJSONObject(String text) {
		return parse(text);
	}

	/**
	 * The value, or null when the key is missing or JSON null.
	 */
	public static Object get(JSONObject json, String key) {
		// opt gives null for a missing key, and JSONObject.NULL is mapped to null as well.
		Object value = json.opt(key);
		return value == JSONObject.NULL ? null : value;
	}

	public static int getInt(JSONObject json, String key) {
		// 0 when the key is missing or its value cannot be read as a number.
		return json.optInt(key);
	}

	public static String getString(JSONObject json, String key) {
		Object value = get(json, key);
		// Non-text values become their text form; for example, 12 gives "12".
		return value == null ? null : value.toString();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ArrayList toList(JSONArray array, Class cls) throws Exception {
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			Object value = array.get(i);
			// Without a class, the raw org.json values are kept, and JSON null elements stay as
			// JSONObject.NULL. The class is also passed as its own generic type, so a nested array
			// becomes a list of raw values.
			list.add(cls == null || value == JSONObject.NULL ? value : convert(value, cls, cls));
		}
		return list;
	}

	@SuppressWarnings("rawtypes")
	public static ArrayList parseList(JSONArray array, Class cls) throws Exception {
		return toList(array, cls);
	}

	@SuppressWarnings("rawtypes")
	public static Object toBean(JSONObject json, Class cls) throws Exception {
		// Needs an accessible no-argument constructor.
		Object bean = cls.newInstance();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = json.get(key);
			// Skipping JSON null leaves the bean's default value in place.
			if (value == JSONObject.NULL) continue;
			Method setter = findSetter(cls, key, value);
			if (setter != null) {
				setter.invoke(bean, convert(value, setter.getParameterTypes()[0],
						setter.getGenericParameterTypes()[0]));
				continue;
			}
			try {
				// getField finds public fields only, inherited ones included; keys that match
				// neither a setter nor a field are ignored.
				Field field = cls.getField(key);
				field.set(bean, convert(value, field.getType(), field.getGenericType()));
			} catch (NoSuchFieldException e) {
				// a key the bean does not hold
			}
		}
		return bean;
	}

	@SuppressWarnings("rawtypes")
	public static Object fromJson(JSONObject json, Class cls) throws Exception {
		return toBean(json, cls);
	}

	@SuppressWarnings("rawtypes")
	public static Object parseObject(JSONObject json, Class cls) throws Exception {
		return toBean(json, cls);
	}

	private static Method findSetter(Class<?> cls, String key, Object value) {
		Method found = null;
		for (Method method : cls.getMethods()) {
			// Names match regardless of case, so key "userid" finds setUserId. A setter that takes
			// the value as it is returns at once; otherwise the first match by name is kept and
			// the value is converted to its parameter type.
			if (method.getParameterTypes().length == 1 && method.getName().equalsIgnoreCase("set" + key)) {
				if (method.getParameterTypes()[0].isInstance(value)) return method;
				if (found == null) found = method;
			}
		}
		return found;
	}

	private static Object convert(Object value, Class<?> type, Type genericType) throws Exception {
		// The checks run in order, so a value already of the type is passed unchanged, including
		// any value for an Object target.
		if (type.isInstance(value)) return value;
		if (type == String.class) return value.toString();
		if (type == boolean.class || type == Boolean.class) {
			// Numbers are true unless 0; text is true only for "true", in any case.
			return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.valueOf(value.toString());
		}
		if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
			// Text is parsed as BigDecimal and narrowed, so "1.9" into an int gives 1, and text
			// that does not parse throws NumberFormatException. Number types not listed, such as
			// byte, fall through to the exception at the end.
			Number number = value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
			if (type == int.class || type == Integer.class) return number.intValue();
			if (type == long.class || type == Long.class) return number.longValue();
			if (type == double.class || type == Double.class) return number.doubleValue();
			if (type == float.class || type == Float.class) return number.floatValue();
			if (type == short.class || type == Short.class) return number.shortValue();
		}
		// Targets such as Map and HashMap get a HashMap of raw values, with JSON null becoming
		// null.
		if (value instanceof JSONObject && type.isAssignableFrom(HashMap.class)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, get((JSONObject) value, key));
			}
			return map;
		}
		if (value instanceof JSONObject) return toBean((JSONObject) value, type);
		if (value instanceof JSONArray && type.isAssignableFrom(ArrayList.class)) {
			// The element class comes from a parameterized declaration such as List<Item>; a
			// wildcard or a type variable leaves the elements raw.
			Type element = genericType instanceof ParameterizedType
					? ((ParameterizedType) genericType).getActualTypeArguments()[0] : null;
			return toList((JSONArray) value, element instanceof Class ? (Class<?>) element : null);
		}
		throw new UnsupportedTypeException(value.getClass().getName() + " to " + type.getName());
	}
}
