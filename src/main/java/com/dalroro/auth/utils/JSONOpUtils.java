/*
 * Maps a flat JSONObject onto a new bean by reflection, one public field at a time. For example,
 * {"openid":"a","extra":1} mapped into QQBean sets openid to "a", leaves access_token null and
 * ignores extra.
 */
package com.dalroro.auth.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * Fills a bean's public fields from the JSON keys of the same names; other keys are skipped.
 */
public class JSONOpUtils {

	public static Object jsonToBean(JSONObject json, Class<?> cls) throws Exception {
		// newInstance needs an accessible no-argument constructor; without one this throws before
		// any field is read.
		Object bean = cls.newInstance();
		for (Field field : cls.getFields()) {
			String key = field.getName();
			// Static fields, missing keys and JSON null are skipped, so those fields keep their
			// default values.
			if (Modifier.isStatic(field.getModifiers()) || !json.has(key) || json.isNull(key)) {
				continue;
			}
			Class<?> type = field.getType();
			if (TypeValidation.isString(type)) {
				field.set(bean, json.getString(key));
			} else if (TypeValidation.isInteger(type)) {
				field.set(bean, json.getInt(key));
			} else if (TypeValidation.isLong(type)) {
				field.set(bean, json.getLong(key));
			} else if (TypeValidation.isDouble(type)) {
				field.set(bean, json.getDouble(key));
			} else if (TypeValidation.isBoolean(type)) {
				field.set(bean, json.getBoolean(key));
			} else {
				// A field of any type the checks above do not cover aborts the whole mapping, even
				// after earlier fields were set.
				throw new UnsupportedTypeException(key + ": " + type.getName());
			}
		}
		return bean;
	}
}
