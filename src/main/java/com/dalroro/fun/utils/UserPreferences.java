/*
 * Process-wide store for login, session, location and app-state values backed by the "fun"
 * SharedPreferences file. Fields act as an in-memory cache: setters update the field and commit
 * the value at once, while getters reread from storage when their field is empty or unset. The
 * SharedPreferences handle is opened lazily from the static context, which getInstance refreshes
 * on every call, so each storage method does nothing (or returns a fallback) if no context was
 * ever supplied.
 */
package com.dalroro.fun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalroro.android.common.utils.Md5Utils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.R;

import java.io.File;

public class UserPreferences {
	private static Context context;
	private static UserPreferences instance;
	/**
	 * Guards only the first construction in getInstance.
	 */
	private static Object lock = new Object();
	
	private SharedPreferences prefs;

	private String appId,appSn,lastTime;
	private String uid;
	private String sessionId;
	private String name;
	private String username;
	private String password;
	
	
	/**用户常用地址**/
	private String usuallyCity;
	private String usuallyDistrict;
	
	/** 首页城市和区域**/
	private String indexCity;
	private String indexDistrict;
	private String indexCityId;
	private Boolean hasPayPassword;

	/**
	 * Relative path built once in loadPreferences: app name, MD5 hex of the package name, then
	 * "data/".
	 */
	public String dataDirectory;
	private String appName;

	private String userType;
	private String department;
	private String company;
	private String position;
	/**
	 * Zero or less means not yet read; getLastAppCheckTime then loads it from storage.
	 */
	private long lastAppCheckTime = 0;
	private String userBeanJson;
	private String getuiClientId;

	private UserPreferences(Context c) {
		context = c;
		loadPreferences();
	}

	/**
	 * Double-checked locking builds the instance once; the context passed in still replaces the
	 * stored one on every call, even after construction.
	 */
	public static UserPreferences getInstance(Context c) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new UserPreferences(c);
			}
		}
		context = c;
		return instance;
	}

	private void putString(String key, String value) {
		if (prefs == null) {
			if (context == null) {
				return;
			}
			prefs = context.getSharedPreferences("fun", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * resultType selects the typed getter: 1 int, 2 long, 3 float, 4 boolean, anything else
	 * string. The default arrives as text and is converted with StringUtils, so
	 * getValue("lastAppCheckTime", "0", 2) returns Long 0 when the key is absent. If no
	 * preferences can be opened it returns an empty string whatever the type.
	 */
	private Object getValue(String key, String defaultValue, int resultType) {
		Object result;
		if (prefs == null) {
			if (context == null)
				return "";
			prefs = context
					.getSharedPreferences("fun", Context.MODE_PRIVATE);
		}
		switch (resultType) {
		case 1:
			result = Integer.valueOf(prefs.getInt(key,
					StringUtils.toInt(defaultValue)));
			break;
		case 2:
			result = Long.valueOf(prefs.getLong(key,
					StringUtils.toLong(defaultValue)));
			break;
		case 3:
			result = Float.valueOf(prefs.getFloat(key,
					StringUtils.toFloat(defaultValue)));
			break;
		case 4:// boolean
			result = Boolean.valueOf(prefs.getBoolean(key, StringUtils.toBoolean(defaultValue)));
			break;
		default:
			result = prefs.getString(key, defaultValue);
			break;
		}

		return result;
	}

	/**
	 * The first successful call also opens prefs and computes appName and dataDirectory; every
	 * call then rereads all cached string fields, so a getter that triggers it refreshes more than
	 * its own value.
	 */
	private void loadPreferences() {
		if (prefs == null) {
			if (context == null)
				return;
			appName = context.getResources().getString(R.string.app_name);

			prefs = context
					.getSharedPreferences("fun", Context.MODE_PRIVATE);
			dataDirectory = appName
					+ File.separator
					+ Md5Utils.md5Hex(MyApplication
									.getAppPackageName())
					+ File.separator + "data/";
		}

		appId = prefs.getString("appid", null);
		appSn = prefs.getString("appSn", "");
		lastTime = prefs.getString("lastTime", null);
		uid = prefs.getString("uid", "");
		sessionId = prefs.getString("sessionId", null);
		name = prefs.getString("name", null);
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
		usuallyCity = prefs.getString("usuallyCity", "");
		usuallyDistrict = prefs.getString("usuallyDistrict", "");
		// These three fall back to the current field values, so a missing key leaves whatever is
		// already in memory.
		indexCity = prefs.getString("indexCity", indexCity);
		indexCityId = prefs.getString("indexCityId", indexCityId);
		indexDistrict = prefs.getString("indexDistrict", indexDistrict);
	}

	public String getGetuiClientId() {
		// An empty id triggers a storage read on each call until a non-empty value is found.
		if (TextUtils.isEmpty(getuiClientId)) {
			getuiClientId = (String) getValue("getuiClientId", null, 0);
		}
		return getuiClientId;
	}

	public void setLastAppCheckTime(long lastAppCheckTime) {
		this.lastAppCheckTime = lastAppCheckTime;
		saveValue("lastAppCheckTime", lastAppCheckTime+"", 2);
	}

	public void setGetuiClientId(String getuiClientId) {
		this.getuiClientId = getuiClientId;
		putString("getuiClientId", getuiClientId);
	}

	/**
	 * Mirrors getValue's type codes: the value is converted from text before writing, e.g. "true"
	 * with type 4 stores boolean true, and the edit is committed synchronously.
	 */
	protected void saveValue(String key, String value, int resultType) {
		if (prefs == null) {
			if (context == null)
				return;
			prefs = context.getSharedPreferences("fun", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		switch (resultType) {
		case 1:
			editor.putInt(key, StringUtils.toInt(value));
			break;
		case 2:
			editor.putLong(key, StringUtils.toLong(value));
			break;
		case 3:
			editor.putFloat(key, StringUtils.toFloat(value));
			break;
		case 4:// boolean
			editor.putBoolean(key, StringUtils.toBoolean(value));
			break;
		default:
			editor.putString(key, String.valueOf(value));
			break;

		}
		editor.commit();
	}

	public void setHasPayPassword(boolean hasPayPassword) {
		this.hasPayPassword = hasPayPassword;
		saveValue("haspayPassword", hasPayPassword + "", 4);
	}

	public String getAppId() {
		// An empty value triggers loadPreferences, so the result is whatever storage holds when
		// nothing was set in memory.
		if (appId == null || appId.equals("")) {
			loadPreferences();
		}
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
		putString("appid", appId);
	}

	/**
	 * 设置是否有新版本
	 **/
	public void setHasNewVersion(boolean hasNewVersion) {
		saveValue("hasNewVersion", hasNewVersion + "", 4);
	}

	public String getUid() {
		if (uid == null || uid.length() == 0) {
			loadPreferences();
		}
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
		// The uid is also published as a system property, with null mapped to an empty string,
		// while storage receives the raw value.
		System.setProperty("uid", uid == null ? "" : uid);
		putString("uid", uid);
	}



	public String getSessionId() {
		if (sessionId == null || sessionId.length() == 0) {
			loadPreferences();
		}
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		System.setProperty("sessionId", sessionId == null ? "" : sessionId);
		putString("sessionId", sessionId);
	}



	/**
	 * 获取用户经常访问的城市
	 * 
	 * @return
	 */
	public String getUsuallyCity() {
		if (TextUtils.isEmpty(usuallyCity)) {
			loadPreferences();
		}
		return usuallyCity;
	}

	/**
	 * 设置用户经常访问的城市和区域,格式为"城市-区域"
	 */
	public void setUsuallyCityAndDistrict(String usuallyCityAndDistrict) {
		// Expects "city-district". setUsuallyCity drops the city's first 市, so "丽水市-龙泉市" gives
		// city "丽水" and district "龙泉市". Input without '-' throws ArrayIndexOutOfBoundsException.
		String[] strs = usuallyCityAndDistrict.split("-");
		setUsuallyCity(strs[0]);
		setUsuallyDistrict(strs[1]);
	}

	public String getUsuallyDistrict() {
		if (TextUtils.isEmpty(usuallyDistrict)) {
			loadPreferences();
		}
		return usuallyDistrict;
	}

	/**
	 * 设置用户经常访问的城市
	 * 
	 * @param usuallyCity
	 */
	public void setUsuallyCity(String usuallyCity) {
		// Only the first 市 is removed, so "市中区" becomes "中区" as well.
		this.usuallyCity = usuallyCity.replaceFirst("市", "");
		putString("usuallyCity", this.usuallyCity);
	}

	/**
	 * 清除已保存的用户资料
	 */
	public void clearUserInfo() {
		if (prefs == null) {
			if (context == null) {
				return;
			}
			prefs = context.getSharedPreferences("fun", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("uid");
		editor.remove("sessionId");
		editor.remove("username");
		editor.remove("password");
		editor.remove("userType");

		editor.remove("name");
		editor.remove("company");
		editor.remove("department");
		editor.remove("position");
		// Uses the uid still in memory, so this removal must stay before uid is reset below.
		editor.remove("chat_lastTime_"+uid);

		editor.remove("haspayPassword");
		editor.remove("UserBeanJson");
		editor.commit();
        uid = "";
		sessionId = null;
		name = null;
		username = "";
		password = "";
		userType = null;
		company = null;
		department = null;
		position = null;
		hasPayPassword = null;
		userBeanJson = null;
        // Besides the "fun" file, one key in the separate "global_sp" file is removed; this reads
        // context directly.
        SharedPreferences spg = context.getSharedPreferences("global_sp",
                Context.MODE_PRIVATE);
        spg.edit().remove("global_xisd").commit();
    }

	public void setUsuallyDistrict(String mUsuallyDistrict) {
		this.usuallyDistrict = mUsuallyDistrict;
		putString("usuallyDistrict", usuallyDistrict);
	}


	public void setUserBeanJson(String userBeanJson) {
		this.userBeanJson = userBeanJson;
		putString("UserBeanJson", userBeanJson);
	}

	public boolean isHasPayPassword() {
		// null means not yet read; absent storage yields false through the "false" default.
		if (null == hasPayPassword) {
			hasPayPassword = (Boolean) getValue("haspayPassword", "false", 4);
		}
		return hasPayPassword;
	}


	public String getUserBeanJson() {
		// Only null triggers a read, so a stored empty string is kept without rereading.
		if (userBeanJson == null) {
			userBeanJson = (String) getValue("UserBeanJson", null, 0);
		}
		return userBeanJson;
	}

	public long getLastAppCheckTime() {
		if (lastAppCheckTime <= 0) {
			lastAppCheckTime = (Long) getValue("lastAppCheckTime", "0" , 2);
		}
		return lastAppCheckTime;
	}
}
