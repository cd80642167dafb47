/*
 * Application subclass that holds process-wide static state. onCreate sets the application context
 * and package name, and a counter hands out notification ids. It also keeps a list of activities,
 * which callers add and remove themselves.
 */
package com.dalroro.fun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalroro.android.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	private static int notificationId = 0;
	/**
	 * Pre-increment, so the first call returns 1, then 2, and so on.
	 */
	public static int nextNotificationId(){return ++MyApplication.notificationId;}
	
	public List<Activity> activities = new ArrayList<Activity>();
	public static String packageName;
	/** app的对象 */
	public static Context appContext;

	/** 获应用的包名 */
	public static String getAppPackageName() {
		// If onCreate has not set it yet, this falls back to the Java package name of this class.
		if (null == MyApplication.packageName) {
			packageName = MyApplication.class.getPackage().getName();
		}
		Logger.debug("MyApplication", "packageName:" + packageName);
		return MyApplication.packageName;
	}

	/** 获取上下文 */
	public static Context getAppContext() {
		if (null == appContext) {
			appContext = new MyApplication().getApplicationContext();
		}
		return appContext;
	}

	/** 添加Activity到容器中 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 从容器中除去Activity */
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// 关闭debug模式
		System.setProperty("isDedbug", "false");
		// 初始化appContext
		MyApplication.appContext = getApplicationContext();
		// 初始化包名
		MyApplication.packageName = getPackageName();
	}
}
